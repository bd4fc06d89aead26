/*
 * Drives LoginActivity, UserProfileActivity and LeaderBoard through Robolectric. Each test seeds
 * preferences and Users documents with the helpers first and then builds the activity. It idles
 * the main looper so completion callbacks run, then checks views, stored data and started intents.
 * Results are read with get().getResult() right after the call, so the tests rely on those
 * Firestore tasks being already complete. AddMoleculeActivityTest reuses account, signedIn and
 * startedActivity.
 */
package com.zaltatix.molecule.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zaltatix.molecule.R;
import com.zaltatix.molecule.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, profile, contributions and leaderboard (jobs 5, 6, 7 and 9). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The extras carry the id, display name and photo URL of a sign-in result. The photo points at
     * a drawable file on disk, so the profile test has an image it can load.
     */
    static Intent account(String id, String name) {
        return new Intent().putExtra("id", id).putExtra("displayName", name)
                .putExtra("photoUrl", new File("src/main/res/drawable/pro_gas.png").toURI().toString());
    }

    /** What LoginActivity leaves behind: the stored uid and the host's answer remembered. */
    static void signedIn(String uid, String name, int score, String... formulas) {
        // commit finishes the write before it returns, so the activity built next reads the uid.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
        GoogleSignIn.getSignedInAccountFromIntent(account(uid, name));
        User user = new User();
        user.setUserName(name);
        user.setScore(score);
        // Copied into an ArrayList because the setter takes one; with no formulas given, the user
        // gets an empty list.
        user.setChemicalFormulaList(new ArrayList<>(Arrays.asList(formulas)));
        // set replaces the whole document, so seeding the same uid twice keeps only the last
        // values.
        FirebaseFirestore.getInstance().collection("Users").document(uid).set(user);
    }

    /**
     * Each call takes the next started intent off the queue, so consecutive calls see activities
     * in the order they were started. It fails with a NullPointerException when nothing was
     * started.
     */
    static String startedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The intent sent for result is answered with RESULT_OK and Ada's account, and idling lets the
     * Firestore callback run. The checks are that the uid was stored, the new user has score 0,
     * the profile was started and login is finishing.
     */
    @Test
    public void signInStoresTheUidCreatesTheUserAndOpensTheProfile() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.signInButton).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, account("ada-1", "Ada"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ada-1", activity.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).getString("uid", ""));
        DocumentSnapshot user = FirebaseFirestore.getInstance().collection("Users").document("ada-1").get().getResult();
        assertEquals("Ada", user.getString("userName"));
        assertEquals(0, user.toObject(User.class).getScore());
        assertEquals(UserProfileActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledSignInStaysAndSaysSo() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.signInButton).performClick();
        // A cancel comes back with null data, so no account is available.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sign in cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The default "" comes back, showing that no uid was stored.
        assertEquals("", activity.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).getString("uid", ""));
    }

    @Test
    public void profileShowsTheAccountAndScoreAndOpensTheOtherScreens() throws InterruptedException {
        signedIn("grace-1", "Grace", 7, "H2O");
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ImageView photo = activity.findViewById(R.id.user_profile_photo);
        // The photo arrives from background work that posts its result to the main thread. Each
        // round sleeps 20 ms so that work can progress, then idles to deliver it, for up to 100
        // rounds, about 2 seconds.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
        assertEquals("Grace", ((TextView) activity.findViewById(R.id.user_profile_name)).getText().toString());
        // The seeded score of 7 is shown as text.
        assertEquals("7", ((TextView) activity.findViewById(R.id.iconScore)).getText().toString());

        activity.findViewById(R.id.addMoleculeCardView).performClick();
        assertEquals(AddMoleculeActivity.class.getName(), startedActivity(activity));
        activity.findViewById(R.id.leaderBoard).performClick();
        assertEquals(LeaderBoard.class.getName(), startedActivity(activity));
        // Back from the profile opens MainActivity rather than just closing.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void profileWithoutUidOpensLogin() {
        // No uid in preferences, so the profile sends the user to login.
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void contributionsListTheFormulasAndOpenTheTappedOne() {
        // Two formulas are seeded, so the contributions list should have two rows and the empty
        // layout should be hidden.
        signedIn("linus-1", "Linus", 2, "H2O", "CO2");
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.youContribution).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.noContributionsLayout).getVisibility());
        // Position 1 is the second formula, "CO2", which is passed to MainActivity as the formula
        // extra.
        list.performItemClick(null, 1, 1);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("CO2", main.getStringExtra("MoleculeFormula"));

        dialog.findViewById(R.id.addMolecule).performClick();
        assertEquals(AddMoleculeActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void noContributionsShowTheEmptyStateAlsoOnRefresh() {
        // No formulas given, so the contributions list is empty.
        signedIn("mary-1", "Mary", 0);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.youContribution).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.noContributionsLayout).getVisibility());
        dialog.findViewById(R.id.refresh).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.noContributionsLayout).getVisibility());
        // After refresh, the empty state stays and the list still has no adapter.
        assertNull(((ListView) dialog.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void leaderBoardRanksUsersByScore() {
        // Seeded out of score order, so the ranking must come from the query and not from the
        // order of insertion.
        signedIn("low-1", "Low", 3);
        signedIn("high-1", "High", 90);
        signedIn("mid-1", "Mid", 50);
        LeaderBoard activity = Robolectric.buildActivity(LeaderBoard.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter rows = activity.getListView().getAdapter();
        ArrayList<Object> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add(rows.getItem(i));
        }
        // indexOf gives -1 for a missing row, so these checks also fail when Mid or Low is absent.
        // Other rows may appear between them.
        assertTrue(shown.indexOf("High  90") < shown.indexOf("Mid  50"));
        assertTrue(shown.indexOf("Mid  50") < shown.indexOf("Low  3"));
        assertTrue(shown.indexOf("High  90") >= 0);
    }
}
