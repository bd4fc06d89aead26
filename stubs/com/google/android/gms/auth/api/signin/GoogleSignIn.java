// Stand-in for Google Sign-In (play-services-auth): there is no sign-in service here. The
// client's sign-in intent is answered by the host, whose result Intent carries the extras "id",
// "displayName" and "photoUrl" of the chosen account; an answer without "id" is a cancelled
// sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account last signed in, or null before any. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new Exception("Sign-in cancelled"));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("displayName"), photoUrl == null ? null : Uri.parse(photoUrl));
        return Tasks.forResult(lastSignedInAccount);
    }
}
