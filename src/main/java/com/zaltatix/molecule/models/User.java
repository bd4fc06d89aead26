/*
 * Holds one user's name, profile picture, score, count of properties added and chemical formulas;
 * Mapper stores it through its getters under names like userName and rebuilds it with the
 * no-argument constructor and setters.
 */
package com.zaltatix.molecule.models;

import java.util.ArrayList;

/**
 * A document of the "Users" collection, keyed by the signed-in account's id.
 */
public class User {

    private String userName;
    private String profilePic;
    /**
     * Mapper.toObject turns a stored number into an int here; a stored null is skipped for
     * primitives, leaving 0.
     */
    private int score;
    private int propertiesAdded;
    /**
     * Starts empty, so a document without this field still yields an empty list rather than null.
     */
    private ArrayList<String> chemicalFormulaList = new ArrayList<>();

    /**
     * Mapper.toObject creates instances through this constructor, so it must remain.
     */
    public User() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPropertiesAdded() {
        return propertiesAdded;
    }

    public void setPropertiesAdded(int propertiesAdded) {
        this.propertiesAdded = propertiesAdded;
    }

    public ArrayList<String> getChemicalFormulaList() {
        return chemicalFormulaList;
    }

    public void setChemicalFormulaList(ArrayList<String> chemicalFormulaList) {
        this.chemicalFormulaList = chemicalFormulaList;
    }
}
