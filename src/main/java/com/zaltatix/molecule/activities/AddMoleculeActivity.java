/*
 * Lets a signed-in user choose a chemical from server suggestions, attach extra properties to it
 * and publish it. Typing in the name box runs fetchChemicalNames, and choosing a suggestion runs
 * fetchAndUpdateUI, which loads the shared compound field and lists its properties. The
 * add-property dialog appends maps to that same compound. Saving writes compound to Molecules,
 * then starts addScoreToUser, deleteMolecule and deleteChemicalList in parallel. Each of those
 * reports once to savedEveryThing, and the third report opens MainActivity; completeCount counts
 * the reports, and the save menu only starts a save while it is zero.
 */
package com.zaltatix.molecule.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.underscore.$;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zaltatix.molecule.R;
import com.zaltatix.molecule.adapters.Properties;
import com.zaltatix.molecule.models.Compound;
import com.zaltatix.molecule.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMoleculeActivity extends AppCompatActivity {
    AutoCompleteTextView chemicalNameAutoComplete;
    EditText chemicalFormulaEditText;
    EditText descriptionTextView;
    RecyclerView propertiesRecyclerView;
    LinearLayout addPropertiesLayout;
    RelativeLayout loading;
    /**
     * Suggestion adapter, replaced with a new instance after every successful name query.
     */
    ArrayAdapter adapter;
    private FirebaseFirestore firestoreDB;
    /**
     * The compound being edited: null until a chemical is chosen or a property is added. Its
     * properties list holds HashMap<String, String> entries keyed valueTitle, valueData,
     * valueImage and, for dialog additions, addedByUser.
     */
    private Compound compound;
    private User userModel;
    /**
     * Reference to the user's document in Users, set only by fetchUserData when a uid is stored;
     * addScoreToUser and createUser read and write through it.
     */
    private DocumentReference firebaseUserCollection;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    LinearLayoutManager linearLayoutManager;
    /**
     * True after the latest suggestion query succeeded and false after one failed; addMolecule
     * refuses to save while it is false.
     */
    Boolean isFromServer = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences userPref;
    /**
     * Number of save steps that have reported to savedEveryThing; a full save reaches 3, and any
     * non-zero value means a save is under way.
     */
    private int completeCount = 0;
    /**
     * Property titles not yet on compound, as computed by the last PropertyList fetch.
     */
    private List<String> propDifference = null;
    TextInputLayout chemicalNameTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_molecule);

        chemicalNameTextView = findViewById(R.id.chemicalNameTextView);
        chemicalNameAutoComplete = findViewById(R.id.chemicalNameAutoComplete);
        chemicalFormulaEditText = findViewById(R.id.chemicalFormulaEditText);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        propertiesRecyclerView = findViewById(R.id.propertiesRecyclerView);
        addPropertiesLayout = findViewById(R.id.addPropertiesLayout);
        loading = findViewById(R.id.loading);

        //Auto Complete Text View
        chemicalNameAutoComplete.addTextChangedListener(new MyTextWatcher(chemicalNameAutoComplete));
        // The field has not been assigned yet at this point; fetchChemicalNames builds and sets a
        // fresh adapter each time a query returns.
        chemicalNameAutoComplete.setAdapter(adapter);

        // Holds the signed-in uid and the USER_ACK agreement flag read by this screen.
        userPref = getSharedPreferences("USER_PREF", MODE_PRIVATE);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        // The description box shows at most three lines and scrolls inside itself beyond that.
        descriptionTextView.setScroller(new Scroller(this));
        descriptionTextView.setMaxLines(3);
        descriptionTextView.setVerticalScrollBarEnabled(true);
        descriptionTextView.setMovementMethod(new ScrollingMovementMethod());

        firestoreDB = FirebaseFirestore.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Fetch User Details
        fetchUserData();

        chemicalNameAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // fetchAndUpdateUI does not hide this overlay. Filling in the chosen text fires
                // the text watcher, and the callback of that suggestion query hides it.
                loading.setVisibility(View.VISIBLE);

                // Get selected value
                String selectedChemical = (String) parent.getItemAtPosition(pos);
                fetchAndUpdateUI(selectedChemical);
            }
        });

        addPropertiesLayout.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        updatePropListAndShowDialog(propDifference);
                    }
                }
        );

        //Show user agreement dialog
        if (!userPref.getBoolean("USER_ACK",false)){
            showAckDialog();
        }
    }

    /**
     * Agree stores USER_ACK as true so later launches skip the dialog. Cancel stores false, opens
     * LoginActivity and closes this screen.
     */
    public void showAckDialog() {
        View addPropView = LayoutInflater.from(this).inflate(R.layout.user_ack, null);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(addPropView)
                .setPositiveButton(R.string.agree,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SharedPreferences.Editor editor = userPref.edit();
                        editor.putBoolean("USER_ACK",true);
                        editor.apply();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SharedPreferences.Editor editor = userPref.edit();
                        editor.putBoolean("USER_ACK",false);
                        editor.apply();
                        Intent intent = new Intent(AddMoleculeActivity.this, LoginActivity.class );
                        startActivity(intent);
                        finish();
                    }
                })
                .create();

        dialog.show();
    }
    public void updatePropListAndShowDialog(List propertyList) {
        View addPropView = LayoutInflater.from(this).inflate(R.layout.add_properties_popup, null);
        final EditText value = addPropView.findViewById(R.id.value);
        final Spinner propNameSpinner = addPropView.findViewById(R.id.propNameSpinner);
        final RelativeLayout contentLayout = addPropView.findViewById(R.id.contentLayout);
        final ProgressBar loading = addPropView.findViewById(R.id.loading);

        contentLayout.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Add Property");
        bundle.putString("Action", "Click");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Only the first PropertyList document is read; its properties array is the full set of
        // titles.
        firestoreDB.collection("PropertyList").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A failed fetch leaves the dialog on its progress bar, with no titles in
                        // the spinner, so only Cancel closes it.
                        if (task.isSuccessful()) {
                            ArrayList<String> propFromCompound = new ArrayList<>();
                            ArrayList<String> propFromPropList = (ArrayList<String>) task.getResult().getDocuments().get(0).get("properties");
                            if (compound != null) {
                                if (compound.getProperties().size() > 0) {
                                    for (int i = 0; i < compound.getProperties().size(); i++) {
                                        String value = ((HashMap<String, String>) compound.getProperties().get(i)).get("valueTitle").toString();
                                        propFromCompound.add(value);
                                    }
                                }
                            }
                            // Titles already on the compound are removed. For example, list [A, B,
                            // C] with compound titles [B] leaves [A, C]; with no compound, every
                            // title stays.
                            propDifference = $.difference(propFromPropList, propFromCompound);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(AddMoleculeActivity.this,
                                    android.R.layout.simple_spinner_item);
                            adapter.addAll(propDifference);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            propNameSpinner.setAdapter(adapter);
                            contentLayout.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                        }
                    }
                });

        // The positive button gets a null listener here and is rewired in onShow, so a failed
        // check keeps the dialog open instead of auto-dismissing it.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(addPropView)
                .setPositiveButton(R.string.add, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button saveProp = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                saveProp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // String.valueOf turns a missing selection into the text "null", so the
                        // position check below, not this text, catches an empty spinner.
                        String selectedProp = String.valueOf(propNameSpinner.getSelectedItem());
                        String valueString = value.getText().toString();
                        // No selected title, before the list loads or when none remain, is refused.
                        if (propNameSpinner.getSelectedItemPosition() < 0) {
                            Toast.makeText(AddMoleculeActivity.this, "Please choose property type", Toast.LENGTH_LONG)
                                    .show();
                        } else if (!selectedProp.equals("") && !valueString.equals("")) {
                            Map<String, String> properties = new HashMap<>();
                            properties.put("valueTitle", selectedProp);
                            properties.put("valueData", valueString);
                            properties.put("valueImage", "Fire");
                            // The stored uid marks the property as this user's;
                            // calculatePropertiesAddedByUser later counts maps that carry this
                            // key.
                            if (userPref != null) {
                                String userUID = userPref.getString("uid","");
                                properties.put("addedByUser",userUID);
                                if (compound != null) {
                                    // The compound also records the uid of whoever added a
                                    // property most recently.
                                    compound.setAddedByUser(userUID);
                                }
                            }
                            if (compound != null && compound.getProperties() != null) {
                                compound.getProperties().add(properties);
                            } else {
                                // Without a loaded compound, a bare one is made to hold the
                                // property. It has no formula or IUPAC name, so addMolecule still
                                // refuses it, and choosing a chemical later replaces it with the
                                // fetched compound.
                                compound = new Compound();
                                compound.setProperties(new ArrayList<Object>());
                                compound.getProperties().add(properties);
                            }
                            updateProperties();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(AddMoleculeActivity.this, "Sorry! value cannot be empty", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_molecule_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            loading.setVisibility(View.VISIBLE);
            // A non-zero count means an earlier save is still reporting, so a second tap only
            // shows a toast; the overlay is shown in both cases.
            if (completeCount == 0) {
                addMolecule();
            } else {
                Toast.makeText(AddMoleculeActivity.this,"Please wait",Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every text change. The range filter with limit 10 returns the first ten chemicalName
     * values that sort at or after the input, so input "Be" yields names from "Be" upward, which
     * need not all start with "Be". Each success builds a fresh adapter, so the dropdown shows
     * whichever response arrives last.
     */
    public void fetchChemicalNames(String inputText) {

        final List<String> chemicalNames = new ArrayList<>();

        firestoreDB.collection("ChemicalList").
                whereGreaterThanOrEqualTo("chemicalName",inputText).limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot document : task.getResult()) {
                                String chemicalName = document.getString("chemicalName");
                                chemicalNames.add(chemicalName);
                            }
                            int layoutItemId = android.R.layout.simple_dropdown_item_1line;
                            adapter = new ArrayAdapter<>(AddMoleculeActivity.this,layoutItemId ,chemicalNames);
                            chemicalNameAutoComplete.setAdapter(adapter);
                            // A threshold of 1 opens the dropdown after a single typed character.
                            chemicalNameAutoComplete.setThreshold(1);
                            adapter.notifyDataSetChanged();
                            loading.setVisibility(View.GONE);
                            isFromServer = true;
                        } else {
                            isFromServer = false;
                            loading.setVisibility(View.GONE);
                            Log.w("Molecules", "Error getting Molecule documents.", task.getException());
                        }
                    }
                });
    }

    /**
     * An empty stored uid sends the user to LoginActivity. Otherwise userModel is filled in the
     * background. It stays null if no user document exists or the read fails, and scoring is then
     * skipped on save.
     */
    public void fetchUserData() {
        String uid = userPref.getString("uid","");
        if (!uid.equals("")) {
            firebaseUserCollection = firestoreDB.collection("Users").document(uid);
            firebaseUserCollection.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    DocumentSnapshot document = task.isSuccessful() ? task.getResult() : null;
                    if (document != null && document.exists()) {
                        userModel = document.toObject(User.class);
                    }
                }
            });
        } else {
            Intent intent = new Intent(AddMoleculeActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Forwards finished edits to a name lookup; only the chemical name box triggers any work.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.chemicalNameAutoComplete:
                    fetchChemicalNames(chemicalNameAutoComplete.getText().toString());
                    break;
            }
        }
    }

    /**
     * Loads the first ChemicalDataList document whose IUPACName equals the chosen name into
     * compound. An empty result or a failed query leaves compound and the fields unchanged.
     */
    private void fetchAndUpdateUI(final String selectedChemical) {
        firestoreDB.collection("ChemicalDataList")
                .whereEqualTo("IUPACName", selectedChemical)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            if (task.getResult().getDocuments().size() > 0) {

                                if (task.getResult().getDocuments().get(0).exists()) {
                                    compound = task.getResult().getDocuments().get(0).toObject(Compound.class);
                                    chemicalFormulaEditText.setText(compound.getChemicalFormula());
                                    descriptionTextView.setText(compound.getDescription());
                                    // The formula comes from the server and is locked. The
                                    // description is locked only when it is longer than 5
                                    // characters, so an empty or short one stays editable.
                                    chemicalFormulaEditText.setEnabled(false);
                                    if (descriptionTextView.getText().length() > 5) {
                                        descriptionTextView.setEnabled(false);
                                    }
                                    updateProperties();
                                }
                            }
                        } else {
                            Log.d("Chemical Task failed", "get failed with ", task.getException());
                        }
                    }
                });
    }

    /**
     * Saving needs a successful suggestion query and a compound with both a formula and an IUPAC
     * name. Otherwise it shows a toast and reports failure, which recreates the screen.
     */
    public void addMolecule() {
        if (!isFromServer) {
            Toast.makeText(AddMoleculeActivity.this,"Please Select Chemical Name",Toast.LENGTH_LONG).show();
            savedEveryThing("failed");
        } else if (compound != null && compound.getChemicalFormula() != null && compound.getIUPACName() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Save Molecule");
            bundle.putString("Action", "Click");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            // The document id is the chemical formula, and set replaces any existing Molecules
            // document with that id.
            firestoreDB.collection("Molecules").document(compound.getChemicalFormula())
                    .set(compound)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The three calls run concurrently. Each reports exactly once to
                            // savedEveryThing, on success or failure, so completeCount reaches 3
                            // whatever order they finish in.
                            addScoreToUser();
                            deleteMolecule();
                            deleteChemicalList();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            savedEveryThing("failed");
                            Log.w("Add Molecule", "Error writing document", e);
                        }
                    });
        } else {
            Toast.makeText(AddMoleculeActivity.this, "Sorry! Fields cannot be empty", Toast.LENGTH_LONG).show();
            savedEveryThing("failed");
        }
    }

    /**
     * Without a loaded userModel, scoring is skipped but the step still reports. Otherwise the
     * user document is read again so the update builds on stored values: score goes up by 1,
     * propertiesAdded grows by the count, and the formula is appended to chemicalFormulaList. A
     * missing document goes to createUser, which reports instead.
     */
    public void addScoreToUser() {
        if (userModel != null) {
            // Counted once before the read, from the compound as it was saved.
            final Integer finalPropertiesAddedByUser = calculatePropertiesAddedByUser();
            firebaseUserCollection.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if (document.exists()) {
                            userModel = document.toObject(User.class);
                            userModel.setScore(userModel.getScore() + 1);
                            userModel.setPropertiesAdded(userModel.getPropertiesAdded() + finalPropertiesAddedByUser);
                            userModel.getChemicalFormulaList().add(compound.getChemicalFormula());
                            // The write is not awaited; the step reports right after issuing it.
                            firebaseUserCollection.set(userModel);
                            savedEveryThing("");
                        } else {
                            createUser();
                        }
                    } else {
                        savedEveryThing("");
                        Log.d("User Ref", "get failed with ", task.getException());
                    }
                }
            });
        } else {
            savedEveryThing("");
        }
    }

    //Calculate properties added by user
    public Integer calculatePropertiesAddedByUser() {
        Integer propertiesAddedByUser = 0;
        for (int i = 0; i < compound.getProperties().size(); i++) {
            if (((HashMap<String, String>) compound.getProperties().get(i)).get("addedByUser")!=null) {
                propertiesAddedByUser = propertiesAddedByUser + 1;
            }
        }
        return propertiesAddedByUser;
    }

    /**
     * Removes the ChemicalDataList document whose id is the formula. Success and failure each
     * report once, so a failed delete does not block navigation.
     */
    public void deleteMolecule() {
        firestoreDB.collection("ChemicalDataList").document(compound.getChemicalFormula())
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        savedEveryThing("");
                        Log.d("Delete Molecule", "DocumentSnapshot successfully deleted!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        savedEveryThing("");
                        Log.w("Delete Molecule", "Error deleting document", e);
                    }
                });
    }

    /**
     * Same pattern for the ChemicalList document keyed by the formula; either outcome counts as
     * one finished step.
     */
    public void deleteChemicalList() {
        firestoreDB.collection("ChemicalList").document(compound.getChemicalFormula())
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        savedEveryThing("");
                        Log.d("Delete Chemical List", "DocumentSnapshot successfully deleted!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        savedEveryThing("");
                        Log.w("Delete Chemical List", "Error deleting document", e);
                    }
                });
    }

    /**
     * Rebinds the list with a new Properties adapter over compound's properties; a null or empty
     * list leaves the view as it was. compound must be non-null.
     */
    public void updateProperties() {
        if (compound.getProperties() != null) {
            if (compound.getProperties().size() > 0) {
                propertiesRecyclerView.setLayoutManager(recyclerViewLayoutManager);
                Properties adapter = new Properties(compound.getProperties());
                propertiesRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Starts this user's counters from the in-memory model: score 1, propertiesAdded from this
     * compound alone, and the formula appended. It reports once even when userModel is null and
     * nothing is written.
     */
    public void createUser() {
        if (userModel != null) {
            String profilePic = userModel.getProfilePic();
            String userName = userModel.getUserName();
            userModel.getChemicalFormulaList().add(compound.getChemicalFormula());
            userModel.setScore(1);
            userModel.setPropertiesAdded(calculatePropertiesAddedByUser());
            userModel.setProfilePic(profilePic);
            userModel.setUserName(userName);
            firebaseUserCollection.set(userModel);
        }
        savedEveryThing("");
    }

    /**
     * Each call counts one finished step, and reaching 3 opens MainActivity with the compound's
     * formula and closes this screen. "failed" hides the overlay and recreates the activity, whose
     * new instance starts with completeCount at 0 so saving can be retried; an empty string only
     * counts.
     */
    public void savedEveryThing(String error) {
        completeCount = completeCount + 1;
        if (completeCount >= 3 ) {
            loading.setVisibility(View.GONE);
            Intent intent = new Intent(AddMoleculeActivity.this,MainActivity.class);
            intent.putExtra("MoleculeFormula",compound.getChemicalFormula());
            startActivity(intent);
            finish();
        }
        if (!error.equals("")) {
            if (error.equals("failed")) {
                loading.setVisibility(View.GONE);
                recreate();
            }
        }
    }
}
