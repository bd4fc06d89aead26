/*
 * Wires a search field to a Firestore query on Molecules: every edit runs searchMolecules, whose
 * result replaces the search list's adapter. A profile button opens the profile screen. When the
 * activity is started with a formula extra, fetchMolecule loads that one document and fills the
 * name, formula and description views and a properties list. Both lookups are asynchronous and
 * touch the views only in their completion callbacks, after onCreate has found them.
 */
package com.zaltatix.molecule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.zaltatix.molecule.R;
import com.zaltatix.molecule.adapters.Properties;
import com.zaltatix.molecule.adapters.Search;
import com.zaltatix.molecule.models.Compound;
import com.zaltatix.molecule.models.SearchList;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: a molecule search and, with the "MoleculeFormula" extra, that molecule from
 * Molecules with its properties.
 */
public class MainActivity extends AppCompatActivity {
    EditText searchField;
    RecyclerView searchRecyclerView;
    TextView compoundName;
    TextView compoundFormula;
    TextView compoundDescription;
    RecyclerView propertiesRecyclerView;
    private FirebaseFirestore firestoreDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        searchField = findViewById(R.id.searchField);
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        compoundName = findViewById(R.id.compoundName);
        compoundFormula = findViewById(R.id.compoundFormula);
        compoundDescription = findViewById(R.id.compoundDescription);
        propertiesRecyclerView = findViewById(R.id.propertiesRecyclerView);
        // Both lists get a layout manager here, so that the adapters set later by the callbacks
        // can lay out rows.
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        propertiesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        firestoreDB = FirebaseFirestore.getInstance();

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs after each change, deletions included, so each keystroke starts a new query;
            // clearing the field searches for "".
            public void afterTextChanged(Editable editable) {
                searchMolecules(editable.toString());
            }
        });

        findViewById(R.id.profileButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, UserProfileActivity.class));
            }
        });

        // ListAdapter and Search send the row's TextView text, so the extra is a CharSequence.
        CharSequence formula = getIntent().getCharSequenceExtra("MoleculeFormula");
        if (formula != null) {
            // Only with the extra present; a plain launch shows just the search.
            fetchMolecule(formula.toString());
        }
    }

    /**
     * Like AddMoleculeActivity.fetchChemicalNames: up to 10 molecules whose name sorts at or
     * after the input.
     */
    public void searchMolecules(String inputText) {
        // Firestore orders a range query by its field, so rows come in IUPACName order. For "Eth",
        // "Ethanoic acid", "Ethanol" and "Methane" all pass in that order, while "Acetone" does
        // not. An empty input matches every name and returns the first 10.
        firestoreDB.collection("Molecules")
                .whereGreaterThanOrEqualTo("IUPACName", inputText).limit(10)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // On failure the previous adapter stays in place.
                        if (task.isSuccessful()) {
                            List<SearchList> searchLists = new ArrayList<>();
                            for (DocumentSnapshot document : task.getResult()) {
                                // Each field is read on its own, so a missing field gives a null
                                // entry rather than an error.
                                searchLists.add(new SearchList(document.getString("IUPACName"),
                                        document.getString("chemicalFormula"),
                                        document.getString("moleculeImage"),
                                        document.getString("description")));
                            }
                            searchRecyclerView.setAdapter(new Search(searchLists));
                        }
                    }
                });
    }

    public void fetchMolecule(String formula) {
        // The document id is the chemical formula, so the extra is used directly as the key.
        firestoreDB.collection("Molecules").document(formula).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // A failed read and a missing document both end in the not-found toast.
                        if (task.isSuccessful() && task.getResult().exists()) {
                            Compound compound = task.getResult().toObject(Compound.class);
                            compoundName.setText(compound.getIUPACName());
                            compoundFormula.setText(compound.getChemicalFormula());
                            compoundDescription.setText(compound.getDescription());
                            // Without properties, the list keeps whatever adapter it had before.
                            if (compound.getProperties() != null) {
                                propertiesRecyclerView.setAdapter(new Properties(compound.getProperties()));
                            }
                        } else {
                            Toast.makeText(MainActivity.this, R.string.molecule_not_found, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
