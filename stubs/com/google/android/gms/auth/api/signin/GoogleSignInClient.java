/* Stand-in for Google Sign-In's GoogleSignInClient, under the names this app calls it by. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The provider's account picker; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    /** Signs out. The stand-in keeps no Google session, so there is nothing to end. */
    public void b() {
    }
}
