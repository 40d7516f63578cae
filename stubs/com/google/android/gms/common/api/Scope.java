// Stand-in for the Google Play services Scope (com.google.android.gms.common.api.Scope),
// the element type of GoogleSignInOptions.getScopeArray().
package com.google.android.gms.common.api;

public final class Scope {

    private final String name;

    public Scope(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
