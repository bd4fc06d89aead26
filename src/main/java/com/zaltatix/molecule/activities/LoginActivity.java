/*
 * The button starts Google sign-in, and the result comes back through onActivityResult. That
 * method stores the account id in preferences and then reads the account's Users document. A
 * missing document is created from the display name and photo URL. An existing one is left
 * untouched, so its score and lists survive later sign-ins. Whatever the read returns, the profile
 * screen opens and this one finishes.
 */
package com.zaltatix.molecule.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zaltatix.molecule.R;
import com.zaltatix.molecule.models.User;

/**
 * Google sign-in. Stores the account id as "uid" in "USER_PREF", creates the "Users" document of
 * a new account, then opens the profile.
 */
public class LoginActivity extends Activity {
    /**
     * Request code that marks the sign-in result when it comes back to onActivityResult.
     */
    private static final int RC_SIGN_IN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        findViewById(R.id.signInButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = GoogleSignIn.getClient(LoginActivity.this, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of any other request are ignored.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(data);
        // A cancelled or failed sign-in shows a toast and returns before anything is stored, so
        // the screen stays open.
        if (!signIn.isSuccessful()) {
            Toast.makeText(this, R.string.sign_in_cancelled, Toast.LENGTH_LONG).show();
            return;
        }
        final GoogleSignInAccount account = signIn.getResult();
        // Written before the Firestore read, so the uid is saved even when that read fails.
        getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit().putString("uid", account.getId()).apply();

        final DocumentReference userDocument = FirebaseFirestore.getInstance().collection("Users").document(account.getId());
        userDocument.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // Only a successful read that finds no document creates one; score and
                // propertiesAdded keep their int default of 0.
                if (task.isSuccessful() && !task.getResult().exists()) {
                    User user = new User();
                    user.setUserName(account.getDisplayName());
                    if (account.getPhotoUrl() != null) {
                        user.setProfilePic(account.getPhotoUrl().toString());
                    }
                    userDocument.set(user);
                }
                // Outside the check, so the profile opens also when the read failed or the user
                // already existed.
                startActivity(new Intent(LoginActivity.this, UserProfileActivity.class));
                finish();
            }
        });
    }
}
