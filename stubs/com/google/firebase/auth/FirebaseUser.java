/* Stand-in for Firebase Authentication's FirebaseUser: the signed-in user. */
package com.google.firebase.auth;

public class FirebaseUser {
}
