// Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp): initializeApp only.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
