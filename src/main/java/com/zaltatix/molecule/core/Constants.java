/*
 * Holds shared string keys and a base address for molecule images as static constants; the class
 * adds no behavior to the activity it extends.
 */
package com.zaltatix.molecule.core;

import android.support.v7.app.AppCompatActivity;

public class Constants extends AppCompatActivity {

    public static final String STRUCTURE = "structure";
    public static final String STRUCTURE_FORMULA = "true";
    public static final String USER_ACK = "USER_ACK";
    public static final String USER_PREF = "USER_PREF";
    public static final String IMAGE_URL = "http://images.example/molecule/images/";
}
