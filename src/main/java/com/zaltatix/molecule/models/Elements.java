/*
 * Bean holding one element's name, symbol and int quantity. The strings are null and the quantity
 * is 0 until their setters run.
 */
package com.zaltatix.molecule.models;

public class Elements {

    private String elementName;
    private String elementSymbol;
    private int quantity;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getElementSymbol() {
        return elementSymbol;
    }

    public void setElementSymbol(String elementSymbol) {
        this.elementSymbol = elementSymbol;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
