/*
 * Loads every Users document sorted by score, highest first, and shows one text row per user in
 * the activity's list. The adapter is set only when the query succeeds; on failure the list stays
 * empty.
 */
package com.zaltatix.molecule.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.zaltatix.molecule.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of "Users" ranked by score, highest first.
 */
public class LeaderBoard extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sort happens in the query, so documents arrive already ranked and the loop keeps
        // their order.
        FirebaseFirestore.getInstance().collection("Users")
                .orderBy("score", Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            List<String> rows = new ArrayList<>();
                            for (DocumentSnapshot document : task.getResult()) {
                                User user = document.toObject(User.class);
                                // Name and score are joined by two spaces, giving rows such as
                                // "High  90", which is the form AccountTest looks for.
                                rows.add(user.getUserName() + "  " + user.getScore());
                            }
                            setListAdapter(new ArrayAdapter<>(LeaderBoard.this, android.R.layout.simple_list_item_1, rows));
                        }
                    }
                });
    }
}
