/*
 * Stand-in for Google Sign-In's GoogleSignIn. The sign-in screen's result carries the chosen
 * account's id token in the extra "id_token".
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The account whose id token the result carries, or a failure with ApiException when none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Task<GoogleSignInAccount> task = new Task<>();
        String idToken = data == null ? null : data.getStringExtra("id_token");
        if (idToken != null) {
            task.setResult(new GoogleSignInAccount(idToken));
        } else {
            task.setException(new ApiException("Sign-in gave no account"));
        }
        return task;
    }
}
