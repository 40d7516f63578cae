/*
 * Callbacks through which sign-in results reach the caller, including an intent for interactive
 * sign-in.
 */
package com.fenterix.utils;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface GoogleSignInInterface {
    void onSigninConnected(GoogleSignInAccount account);
    void onSigninDisconnected();
    void onSigninUI(Intent intent);
}
