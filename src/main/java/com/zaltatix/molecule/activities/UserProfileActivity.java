/*
 * Shows the signed-in user's profile: the Google account photo and name, a score read from
 * Firestore, and three cards that open the molecule form, a dialog listing the user's
 * contributions, or the leaderboard. onCreate finds the views, fills in account details, calls
 * fetchUserData and attaches the click listeners. fetchUserData loads the user document in the
 * background into userModel, which the contribution dialog reads when it opens and when its
 * refresh button is pressed. Each card click logs a SELECT_CONTENT analytics event with the card's
 * item name and "Action" set to "Click".
 */
package com.zaltatix.molecule.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zaltatix.molecule.R;
import com.zaltatix.molecule.models.User;

public class UserProfileActivity extends Activity{
    /**
     * Photo URL with "?size=200" appended; assigned only when the account's photo URL can be read,
     * otherwise the exception is printed and the field keeps its previous value.
     */
    String url;
    ImageView userProfilePhoto;
    TextView userProfileName;
    CardView addMoleculeCardView;
    CardView youContribution;
    CardView leaderBoard;
    TextView iconScore;
    /**
     * Stays null until the Firestore callback in fetchUserData succeeds, and is replaced on each
     * successful load.
     */
    private User userModel;
    /**
     * Held as a field and reassigned every time the contribution dialog opens, so the refresh
     * handler of that dialog hides the progress bar of the same dialog.
     */
    private ProgressBar contributeProgress;
    private SharedPreferences userPref;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseFirestore firestoreDB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_view);

        // Null when nobody is signed in with Google, in which case the photo and name keep
        // whatever the layout shows.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        firestoreDB = FirebaseFirestore.getInstance();
        addMoleculeCardView = findViewById(R.id.addMoleculeCardView);
        youContribution = findViewById(R.id.youContribution);
        leaderBoard = findViewById(R.id.leaderBoard);
        iconScore = findViewById(R.id.iconScore);
        userProfilePhoto = findViewById(R.id.user_profile_photo) ;
        userProfileName = findViewById(R.id.user_profile_name);

        // Private preferences file from which fetchUserData reads the "uid" key.
        userPref = getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (account!=null) {

            try {
                url = account.getPhotoUrl().toString() + "?size=200";
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ImageLoadTask(url, userProfilePhoto).execute();
            userProfileName.setText(account.getDisplayName());
        }
        // Returns before the document arrives; the score and userModel are filled in later from
        // the completion callback.
        fetchUserData();
        addMoleculeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent AddMolecule = new Intent(UserProfileActivity.this, AddMoleculeActivity.class);
                startActivity(AddMolecule);

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Add Molecule");
                params.putString("Action", "Click");

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });
        youContribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh view is inflated on every click, so each dialog gets its own list,
                // buttons and empty-state layout.
                View contributeView = LayoutInflater.from(UserProfileActivity.this).inflate(R.layout.user_contribution, null);
                final ListView list = contributeView.findViewById(R.id.list);
                contributeProgress = contributeView.findViewById(R.id.progressBar);
                final Button addMolecule = contributeView.findViewById(R.id.addMolecule);
                final Button refresh = contributeView.findViewById(R.id.refresh);
                final RelativeLayout noContributionsLayout= contributeView.findViewById(R.id.noContributionsLayout);
                // Shown here but hidden again before this handler returns, because both branches
                // below check userModel synchronously.
                contributeProgress.setVisibility(View.VISIBLE);
                final AlertDialog dialog = new AlertDialog.Builder(UserProfileActivity.this).setView(contributeView).create();
                dialog.show();

                addMolecule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent AddMolecule = new Intent(UserProfileActivity.this, AddMoleculeActivity.class);
                        startActivity(AddMolecule);
                    }
                });
                // Re-reads userModel so data that arrived after the dialog opened can still be
                // shown. For example, if the dialog opens before Firestore answers, the empty
                // layout appears; pressing refresh after the load completes hides it and fills the
                // list.
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userModel!=null && userModel.getChemicalFormulaList().size()>0) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(UserProfileActivity.this, android.R.layout.simple_dropdown_item_1line, userModel.getChemicalFormulaList());
                            if (adapter.getCount() <= 0){
                                adapter.addAll(userModel.getChemicalFormulaList());
                            }
                            contributeProgress.setVisibility(View.GONE);
                            noContributionsLayout.setVisibility(View.GONE);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            list.setAdapter(adapter);
                        } else {
                            contributeProgress.setVisibility(View.GONE);
                            noContributionsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Hands the tapped formula string to MainActivity under the "MoleculeFormula"
                // extra; the dialog is left open.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String item = (String) list.getItemAtPosition(position);
                        Intent mainActivity = new Intent(UserProfileActivity.this, MainActivity.class);
                        mainActivity.putExtra("MoleculeFormula", item);
                        startActivity(mainActivity);
                    }
                });

                // Same decision as the refresh button, made once when the dialog opens: a non-null
                // userModel with at least one formula fills the list, and anything else shows the
                // no-contributions layout.
                if (userModel!=null && userModel.getChemicalFormulaList().size()>0) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(UserProfileActivity.this, android.R.layout.simple_dropdown_item_1line, userModel.getChemicalFormulaList());
                    if (adapter.getCount() <= 0){
                        adapter.addAll(userModel.getChemicalFormulaList());
                    }
                    contributeProgress.setVisibility(View.GONE);
                    noContributionsLayout.setVisibility(View.GONE);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    list.setAdapter(adapter);
                } else {
                    contributeProgress.setVisibility(View.GONE);
                    noContributionsLayout.setVisibility(View.VISIBLE);
                }

                // Logged after the dialog is shown, whichever branch was taken.
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Your Contribution");
                params.putString("Action", "Click");

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });

        leaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent LeaderBoard = new Intent(UserProfileActivity.this, LeaderBoard.class);
                startActivity(LeaderBoard);

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Leader Board");
                params.putString("Action", "Click");

                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });
    }
    /**
     * Back always opens MainActivity and closes this screen, rather than returning to whatever
     * screen came before.
     */
    @Override
    public void onBackPressed() {
        Intent HomeScreen = new Intent(this, MainActivity.class);
        startActivity(HomeScreen);
        finish();
    }

    /**
     * Reads the uid saved in "USER_PREF". A missing or empty uid starts LoginActivity without
     * finishing this screen. If the user document does not exist or cannot be read, userModel and
     * the score stay unchanged.
     */
    public void fetchUserData(){
        // The default "" stands for "no uid saved" and sends the user to login below.
        String uid = userPref.getString("uid","");
        if (!uid.equals("")) {
            // The user document is keyed by the stored uid inside the "Users" collection.
            DocumentReference firebaseUserCollection = firestoreDB.collection("Users").document(uid);
            firebaseUserCollection.get()
                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                            // A failed task is treated the same as a missing document, so errors
                            // leave userModel and the score untouched.
                            DocumentSnapshot document = task.isSuccessful() ? task.getResult() : null;
                            if (document != null && document.exists()) {
                                // Maps the document's fields onto User; the contribution dialog
                                // reads this result through getChemicalFormulaList.
                                userModel = document.toObject(User.class);
                                iconScore.setText(String.valueOf(userModel.getScore()));
                            }

                        }
                    });
        } else {
            // LoginActivity is started on top of this screen, which stays on the back stack.
            Intent userLogin = new Intent(this, LoginActivity.class);
            startActivity(userLogin);
        }
    }
}
