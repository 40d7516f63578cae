// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms.auth.api.signin).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.List;

public class GoogleSignInAccount {

    private final String givenName;
    private final String email;
    private final List<Scope> grantedScopes;

    GoogleSignInAccount(String givenName, String email, Scope[] grantedScopes) {
        this.givenName = givenName;
        this.email = email;
        this.grantedScopes = Arrays.asList(grantedScopes);
    }

    public String getGivenName() {
        return givenName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Package-private List here; the library's public getGrantedScopes returns a Set.
     */
    List<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
