/*
 * Stand-in for Firebase Authentication: a credential that carries a token signs in and makes its
 * user current; one without a token fails.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        Task<AuthResult> task = new Task<>();
        if (credential.token == null || credential.token.isEmpty()) {
            task.setException(new Exception("The credential carries no token"));
        } else {
            currentUser = new FirebaseUser();
            task.setResult(new AuthResult());
        }
        return task;
    }

    /** The current user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
