/*
 * Wraps Google Sign-In, built with the default games options, and reports results to a
 * GoogleSignInInterface callback. signInSilently first looks for a cached signed-in account. If
 * that account holds the games scopes it goes to onSigninConnected; if not, a toast is shown and
 * nothing is reported. With no cached account it asks the client for a silent sign-in, and on
 * failure it hands the client's sign-in intent to onSigninUI so the caller can launch the
 * interactive flow. The caller can then store the resulting account through
 * setGoogleSigninAccount.
 */
package com.fenterix.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleGameHelper {

    private static final String DEBUG_MY_GAME_HELPER = "GOOGLE_GAME_HELPER";
    private static final boolean DEBUG_HELPER = true;

    private Activity myContext;
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleSignInAccount mSignedInAccount;
    private GoogleSignInInterface mSigninCallBack;


    public GoogleGameHelper(Activity context, GoogleSignInInterface callback) {
        mSigninCallBack = callback;
        myContext = context;
        mGoogleSignInClient = GoogleSignIn.getClient(myContext,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    /**
     * Stores the account for getAccount and also reports it through onSigninConnected.
     */
    public void setGoogleSigninAccount(GoogleSignInAccount account) {
        mSignedInAccount = account;
        if (mSigninCallBack != null) {
            mSigninCallBack.onSigninConnected(mSignedInAccount);
        }
    }



    /**
     * True whenever any account is cached, without checking that it holds the games scopes.
     */
    public boolean isSignedIn() {
        return (GoogleSignIn.getLastSignedInAccount(myContext) != null);
    }
    public void signInSilently() {
        if (myContext == null) {
            if (DEBUG_HELPER) Log.e(DEBUG_MY_GAME_HELPER, "No Context!");
            return;
        }
        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        if (isSignedIn()) {
            if (DEBUG_HELPER) Log.i(DEBUG_MY_GAME_HELPER, "Google Account has signed in");
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(myContext);
            // A cached account that lacks the games scopes ends the call with no callback at all,
            // so the caller is never told to show the sign-in UI.
            if (!GoogleSignIn.hasPermissions(account, signInOption.getScopeArray())) {
                if (DEBUG_HELPER) Log.e(DEBUG_MY_GAME_HELPER, "Google sign in have no permissions");
                if (myContext != null) {
                    Toast.makeText(myContext, "Google sign in has no permissions!", Toast.LENGTH_LONG).show();
                }
                return;
            }

            if (mSigninCallBack != null) {
                mSigninCallBack.onSigninConnected(account);
            }
        }
        else {
            if (DEBUG_HELPER) Log.i(DEBUG_MY_GAME_HELPER, "Google Account not signed in");
            // Silent sign-in failing means the player has to go through the sign-in UI
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(
                    myContext, new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                if (mSigninCallBack != null) {
                                    mSigninCallBack.onSigninConnected(task.getResult());
                                }
                            }
                            else {
                                if (DEBUG_HELPER) Log.i(DEBUG_MY_GAME_HELPER, "Player need to sign in via UI");
                                if ((mGoogleSignInClient != null) && (mSigninCallBack != null)) {
                                    mSigninCallBack.onSigninUI(mGoogleSignInClient.getSignInIntent());
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Holds only what setGoogleSigninAccount stored. signInSilently reports accounts through the
     * callback without setting this field, so it stays null until that call.
     */
    public GoogleSignInAccount getAccount() {
        return mSignedInAccount;
    }

    public GoogleSignInClient getClient() {
        return mGoogleSignInClient;
    }
}
