// Stand-in for Google Sign-In's GoogleSignInApi (com.google.android.gms.auth.api.signin),
// reached as Auth.GoogleSignInApi.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    /**
     * Reads a result intent of the sign-in screen. An intent carrying GoogleSignIn.EXTRA_ACCOUNT_NAME
     * or GoogleSignIn.EXTRA_ACCOUNT_EMAIL gives a successful result, and its account becomes the
     * last signed-in one, with the games scopes. Any other intent gives a failed result whose status
     * message is its GoogleSignIn.EXTRA_STATUS_MESSAGE (null if absent). A null intent gives null.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String name = data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME);
        String email = data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT_EMAIL);
        if (name == null && email == null) {
            return new GoogleSignInResult(null,
                    new Status(data.getStringExtra(GoogleSignIn.EXTRA_STATUS_MESSAGE)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(name, email,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray());
        GoogleSignIn.lastSignedInAccount = account;
        return new GoogleSignInResult(account, new Status(null));
    }
}
