/*
 * Compound is a mutable bean describing one chemical compound, filled either by
 * JSONParser.parseCompound or by Firestore mapping through the no-argument constructor and the
 * getter/setter pairs. The IUPACName annotations fix the stored key name, while the remaining
 * properties follow the usual bean naming from their accessors.
 */
package com.zaltatix.molecule.models;

import android.support.annotation.Nullable;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;

public class Compound {

    /**
     * The same annotation sits on the field and both accessors so that reading and writing agree
     * on the key IUPACName.
     */
    @PropertyName("IUPACName")
    private String IUPACName;

    private String chemicalFormula;
    private String chemicalFormulaLong;
    private String Description;
    private String moleculeImage;
    /**
     * Each entry is untyped; parseCompound stores a Map of String to String per property, so
     * readers must cast.
     */
    private ArrayList<Object> properties;

    /**
     * Stays null unless set explicitly; parseCompound never assigns it.
     */
    @Nullable
    private String addedByUser;

    public Compound() {
    }

    public Compound(Compound compound) {

    }


    public ArrayList<Object> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<Object> properties) {
        this.properties = properties;
    }

    @PropertyName("IUPACName")
    public String getIUPACName() {
        return IUPACName;
    }

    @PropertyName("IUPACName")
    public void setIUPACName(String IUPACName) {
        this.IUPACName = IUPACName;
    }

    public String getChemicalFormula() {
        return chemicalFormula;
    }

    public void setChemicalFormula(String chemicalFormula) {
        this.chemicalFormula = chemicalFormula;
    }

    public String getMoleculeImage() {
        return moleculeImage;
    }

    public void setMoleculeImage(String moleculeImage) {
        this.moleculeImage = moleculeImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getChemicalFormulaLong() {
        return chemicalFormulaLong;
    }

    public void setChemicalFormulaLong(String chemicalFormulaLong) {
        this.chemicalFormulaLong = chemicalFormulaLong;
    }

    @Nullable
    public String getAddedByUser() {
        return addedByUser;
    }

    public void setAddedByUser(@Nullable String addedByUser) {
        this.addedByUser = addedByUser;
    }
}
