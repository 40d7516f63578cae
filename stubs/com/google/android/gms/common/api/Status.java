// Stand-in for the Google Play services Status (com.google.android.gms.common.api.Status),
// as returned by GoogleSignInResult.getStatus().
package com.google.android.gms.common.api;

public class Status {

    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /** May be null. */
    public String getStatusMessage() {
        return statusMessage;
    }
}
