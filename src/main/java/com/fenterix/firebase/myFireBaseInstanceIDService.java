/*
 * Receives each newly issued Firebase Cloud Messaging registration token and only writes it to the
 * debug log.
 */
package com.fenterix.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class myFireBaseInstanceIDService extends FirebaseMessagingService{

    @Override
    public void onNewToken(String token) {
        Log.d("FIREBASE_SERVICE", "Refreshed token: " + token);
    }
}
