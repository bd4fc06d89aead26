/*
 * Holds one int count, 0 until set, with a plain getter and setter.
 */
package com.zaltatix.molecule.models;

public class Count {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
