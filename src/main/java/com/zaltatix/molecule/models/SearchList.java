/*
 * SearchList is a lighter compound record for search results, with name, formula, image and
 * description but no properties list. parseSearchList fills it through the no-argument constructor
 * and setters, while the four-argument constructor sets the same fields at once.
 */
package com.zaltatix.molecule.models;

public class SearchList {

    private String IUPACName;
    private String chemicalFormula;
    private String moleculeImage;
    private String Description;

    public SearchList() {
    }

    /**
     * All four parameters are strings, so passing them in a different order than name, formula,
     * image, description still compiles but mixes up fields.
     */
    public SearchList(String IUPACName, String chemicalFormula, String moleculeImage, String description) {
        this.IUPACName = IUPACName;
        this.chemicalFormula = chemicalFormula;
        this.moleculeImage = moleculeImage;
        Description = description;
    }

    public String getChemicalFormula() {
        return chemicalFormula;
    }

    public void setChemicalFormula(String chemicalFormula) {
        this.chemicalFormula = chemicalFormula;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIUPACName() {
        return IUPACName;
    }

    public void setIUPACName(String IUPACName) {
        this.IUPACName = IUPACName;
    }

    public String getMoleculeImage() {
        return moleculeImage;
    }

    public void setMoleculeImage(String moleculeImage) {
        this.moleculeImage = moleculeImage;
    }
}
