/*
 * Seeds ChemicalList with three names keyed by formula, a ChemicalDataList draft for C2H6O holding
 * one Mass property, the PropertyList titles Mass and Odor, and a signed-in user with score 4 and
 * formula H2O. The tests then drive AddMoleculeActivity through the acknowledgement dialog, the
 * name autocomplete, the add-property dialog and the save menu item. They check what lands in
 * Molecules and Users, what is deleted, and which toasts appear when input is missing.
 */
package com.zaltatix.molecule.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import com.google.firebase.firestore.FirebaseFirestore;
import com.zaltatix.molecule.R;
import com.zaltatix.molecule.models.Compound;
import com.zaltatix.molecule.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMoleculeActivityTest {
    /**
     * Shared Firestore instance for seeding and for reading back what the activity wrote.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void storeChemicalsAndUser() {
        // Documents are keyed by formula and hold the name; the formula is what a picked name
        // fills in.
        db.collection("ChemicalList").document("C2H6O").set(Collections.singletonMap("chemicalName", "Ethanol"));
        db.collection("ChemicalList").document("C2H4O2").set(Collections.singletonMap("chemicalName", "Ethanoic acid"));
        db.collection("ChemicalList").document("CH4").set(Collections.singletonMap("chemicalName", "Methane"));
        // The draft gives the compound a description and one Mass property, so Mass is already
        // taken when titles are offered.
        Map<String, Object> ethanol = MainActivityTest.molecule("Ethanol", "C2H6O", "A clear liquid",
                Collections.singletonList(MainActivityTest.property("Mass", "46 g/mol", "Mass")));
        db.collection("ChemicalDataList").document("C2H6O").set(ethanol);
        db.collection("PropertyList").document("all").set(Collections.singletonMap("properties",
                Arrays.asList("Mass", "Odor")));
        // Score 4 and one formula, so a single save should give score 5 and the list H2O, C2H6O.
        AccountTest.signedIn("rosalind-1", "Rosalind", 4, "H2O");
    }

    /**
     * The acknowledgement flag is written before the activity is built, so false makes it show the
     * agreement dialog and true skips it.
     */
    private static AddMoleculeActivity open(boolean agreed) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit().putBoolean("USER_ACK", agreed).commit();
        AddMoleculeActivity activity = Robolectric.buildActivity(AddMoleculeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idling after setText lets the name query's callback fill the suggestions.
     */
    private static void type(AddMoleculeActivity activity, String text) {
        ((AutoCompleteTextView) activity.findViewById(R.id.chemicalNameAutoComplete)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingStoresTheAcknowledgementAndDecliningOpensLogin() {
        AddMoleculeActivity activity = open(false);
        // Positive stores the acknowledgement.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).getBoolean("USER_ACK", false));

        activity = open(false);
        // On a fresh screen, Negative opens login and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), AccountTest.startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedNameIsFilledInGivenPropertiesAndSaved() {
        AddMoleculeActivity activity = open(true);
        AutoCompleteTextView name = activity.findViewById(R.id.chemicalNameAutoComplete);
        type(activity, "Eth");
        // Names at or after the typed text, in order.
        assertEquals(3, name.getAdapter().getCount());
        assertEquals("Ethanoic acid", name.getAdapter().getItem(0));
        assertEquals("Methane", name.getAdapter().getItem(2));

        name.showDropDown();
        // A tap on the second suggestion of the drop-down list.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads AutoCompleteTextView's private mPopup field to reach the ListView of the
        // drop-down.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(name, "mPopup")).getListView();
        // Position 1 is "Ethanol", whose formula is C2H6O.
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText formula = activity.findViewById(R.id.chemicalFormulaEditText);
        // The formula comes from the picked name, and the field is then disabled so it cannot be
        // edited.
        assertEquals("C2H6O", formula.getText().toString());
        assertFalse(formula.isEnabled());
        assertEquals("A clear liquid", ((EditText) activity.findViewById(R.id.descriptionTextView)).getText().toString());
        RecyclerView properties = activity.findViewById(R.id.propertiesRecyclerView);
        // One row, from the draft's single Mass property.
        assertEquals(1, properties.getAdapter().getItemCount());

        activity.findViewById(R.id.addPropertiesLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = dialog.findViewById(R.id.propNameSpinner);
        SpinnerAdapter titles = spinner.getAdapter();
        // Titles already on the compound are left out; the first one left can be added.
        assertEquals(1, titles.getCount());
        assertEquals("Odor", titles.getItem(0));

        EditText value = dialog.findViewById(R.id.value);
        // With the value empty, Add shows a toast and keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Sorry! value cannot be empty", ShadowToast.getTextOfLatestToast());
        value.setText("None");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With a value, the dialog closes and Odor joins Mass in the list.
        assertFalse(dialog.isShowing());
        assertEquals(2, properties.getAdapter().getItemCount());

        // With no title left, Add asks for one.
        activity.findViewById(R.id.addPropertiesLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Odor was the last free title, so this press finds no type chosen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please choose property type", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();

        shadowOf(activity).clickMenuItem(R.id.save);
        shadowOf(Looper.getMainLooper()).idle();
        Compound saved = db.collection("Molecules").document("C2H6O").get().getResult().toObject(Compound.class);
        assertEquals("Ethanol", saved.getIUPACName());
        // Index 1 is the property added here; Firestore hands it back as a map.
        HashMap<?, ?> added = (HashMap<?, ?>) saved.getProperties().get(1);
        assertEquals("Odor", added.get("valueTitle"));
        assertEquals("None", added.get("valueData"));
        // The property is tagged with the signed-in uid.
        assertEquals("rosalind-1", added.get("addedByUser"));
        User user = db.collection("Users").document("rosalind-1").get().getResult().toObject(User.class);
        // 4 + 1 for the property added in this session.
        assertEquals(5, user.getScore());
        assertEquals(1, user.getPropertiesAdded());
        assertEquals(Arrays.asList("H2O", "C2H6O"), user.getChemicalFormulaList());
        // After saving, both the draft and the name entry for the formula are expected to be gone.
        assertFalse(db.collection("ChemicalDataList").document("C2H6O").get().getResult().exists());
        assertFalse(db.collection("ChemicalList").document("C2H6O").get().getResult().exists());
        // Saving opens MainActivity on the new formula and finishes this screen.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("C2H6O", main.getStringExtra("MoleculeFormula"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveWithoutAPickedNameIsRefused() {
        AddMoleculeActivity activity = open(true);
        // Nothing typed: saving is refused with the name toast.
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("Please Select Chemical Name", ShadowToast.getTextOfLatestToast());

        activity = open(true);
        // A name typed but not picked from the suggestions still leaves the fields empty, so a
        // different toast appears.
        type(activity, "Eth");
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("Sorry! Fields cannot be empty", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // toObject gives null for a document that does not exist, showing that nothing was written
        // to Molecules.
        assertNull(db.collection("Molecules").document("C2H6O").get().getResult().toObject(Compound.class));
    }
}
