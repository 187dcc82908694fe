/* Stand-in for Google Sign-In's GoogleSignInClient. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The provider's account picker; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    /** The stand-in keeps no Google session, so there is nothing to end. */
    public void signOut() {
    }
}
