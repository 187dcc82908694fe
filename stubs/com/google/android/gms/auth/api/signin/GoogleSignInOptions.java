/*
 * Stand-in for Google Sign-In's GoogleSignInOptions, under the names this app calls it by. The
 * stand-in sign-in screen takes no options, so none are kept.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** Default sign-in. */
    public static final GoogleSignInOptions f = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** Asks for an id token for the given server client id. */
        public Builder a(String serverClientId) {
            return this;
        }

        /** Asks for the email address. */
        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
