// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin).
// The signed-in account is kept process-wide; it is set only by
// Auth.GoogleSignInApi.getSignInResultFromIntent reading an intent that carries an account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class GoogleSignIn {

    /** Action of the intent GoogleSignInClient.getSignInIntent() returns (the sign-in screen). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    /** Extras of a sign-in screen result intent: the account's name and e-mail ... */
    public static final String EXTRA_ACCOUNT_NAME = "com.google.android.gms.auth.extra.ACCOUNT_NAME";
    public static final String EXTRA_ACCOUNT_EMAIL = "com.google.android.gms.auth.extra.ACCOUNT_EMAIL";
    /** ... or, with no account, the status message of the failure. */
    public static final String EXTRA_STATUS_MESSAGE = "com.google.android.gms.auth.extra.STATUS_MESSAGE";

    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }
}
