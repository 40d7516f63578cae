// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics); records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    /**
     * The flag is ignored here.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
