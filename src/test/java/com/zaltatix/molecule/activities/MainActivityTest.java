/*
 * Tests MainActivity with Robolectric against documents written through FirebaseFirestore before
 * each test. Each test opens the activity with a formula extra and drains the main looper so Task
 * callbacks have run. It then lays out a RecyclerView so its rows exist as child views, and checks
 * the views or the Intent the activity started. Three paths are covered: showing a found molecule
 * and opening a tapped property in DetailsModalActivity, a toast for an unknown formula, and
 * search results that reopen MainActivity with the chosen formula.
 */
package com.zaltatix.molecule.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.zaltatix.molecule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds one entry of a molecule's properties list. The details test expects the title and
     * data given here to reach DetailsModalActivity unchanged.
     */
    static Map<String, Object> property(String title, String data, String image) {
        Map<String, Object> property = new HashMap<>();
        property.put("valueTitle", title);
        property.put("valueData", data);
        property.put("valueImage", image);
        return property;
    }

    /**
     * moleculeImage is derived from the formula, so "H2O" gives "H2O.png". properties is typed
     * Object so a caller can pass any list, including an empty one.
     */
    static Map<String, Object> molecule(String name, String formula, String description, Object properties) {
        Map<String, Object> molecule = new HashMap<>();
        molecule.put("IUPACName", name);
        molecule.put("chemicalFormula", formula);
        molecule.put("description", description);
        molecule.put("moleculeImage", formula + ".png");
        molecule.put("properties", properties);
        return molecule;
    }

    /**
     * A null formula still puts the extra, with a null value; the search test opens the activity
     * this way. setup() runs the lifecycle up to resume, and idle() then runs work posted to the
     * main looper, so results delivered there are on screen before any assertion.
     */
    static MainActivity open(String formula) {
        Intent intent = new Intent().putExtra("MoleculeFormula", formula);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A RecyclerView that was never measured and laid out has no child views, so getChildCount
     * would be 0. A raw 1000 is an UNSPECIFIED measure spec, which leaves room for every row used
     * here.
     */
    static void layOut(RecyclerView recyclerView) {
        recyclerView.measure(1000, 1000);
        recyclerView.layout(0, 0, 1000, 1000);
    }

    @Before
    public void storeMolecules() {
        // Each test rewrites the same three ids, so a repeated set replaces a document rather than
        // adding one. H2O's properties keep the order Phase, Mass. CH4 ("Methane") does not
        // contain "Ox", so it is the one that must not match the search.
        FirebaseFirestore.getInstance().collection("Molecules").document("H2O").set(molecule("Oxidane", "H2O", "Water",
                Arrays.asList(property("Phase", "Liquid at room temperature", "Liquid"), property("Mass", "18 g/mol", "Mass"))));
        FirebaseFirestore.getInstance().collection("Molecules").document("O2").set(molecule("Oxygen", "O2", "A gas", Arrays.asList()));
        FirebaseFirestore.getInstance().collection("Molecules").document("CH4").set(molecule("Methane", "CH4", "A gas", Arrays.asList()));
    }

    @Test
    public void showsTheMoleculeAndATappedPropertyInDetails() {
        MainActivity activity = open("H2O");
        assertEquals("Oxidane", ((TextView) activity.findViewById(R.id.compoundName)).getText().toString());
        assertEquals("H2O", ((TextView) activity.findViewById(R.id.compoundFormula)).getText().toString());
        assertEquals("Water", ((TextView) activity.findViewById(R.id.compoundDescription)).getText().toString());

        RecyclerView properties = activity.findViewById(R.id.propertiesRecyclerView);
        layOut(properties);
        assertEquals(2, properties.getChildCount());
        // Child 1 is the second property, "Mass", following the seeded order.
        properties.getChildAt(1).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        // The details activity is built from the Intent that the click produced, so the assertions
        // check what MainActivity put into that Intent.
        DetailsModalActivity modal = Robolectric.buildActivity(DetailsModalActivity.class, details).setup().get();
        assertEquals("Mass", ((TextView) modal.findViewById(R.id.valueTitle)).getText().toString());
        assertEquals("18 g/mol", ((TextView) modal.findViewById(R.id.valueData)).getText().toString());
        ImageView icon = modal.findViewById(R.id.icon_view);
        // getCreatedFromResId shows that the icon was loaded from the pro_mass resource, not just
        // that some drawable was set.
        assertEquals(R.drawable.pro_mass, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnknownFormulaIsToldInAToast() {
        // "XeF9" is not one of the seeded ids, so the lookup finds no document.
        open("XeF9");
        assertEquals("Molecule not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsMatchingMoleculesAndATapOpensTheFormula() {
        MainActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.searchField)).setText("Ox");
        // Typing into the field only queues work; idling delivers the search results before the
        // list is laid out.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView results = activity.findViewById(R.id.searchRecyclerView);
        layOut(results);
        assertEquals(2, results.getChildCount());
        assertEquals("Oxidane", ((TextView) results.getChildAt(0).findViewById(R.id.moleculeName)).getText().toString());
        assertEquals("Oxygen", ((TextView) results.getChildAt(1).findViewById(R.id.moleculeName)).getText().toString());

        // Tapping the second row (Oxygen) must restart MainActivity with formula "O2", read back
        // as a CharSequence extra.
        results.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O2", next.getCharSequenceExtra("MoleculeFormula").toString());
    }
}
