/*
 * Stand-in for the Facebook SDK's LoginButton: a click starts the provider's login screen
 * (action com.facebook.login.LOGIN, the requested permissions in the extra "permissions") for a
 * result from the button's activity; the CallbackManager routes that result.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private String[] permissions = {};

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                while (!(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                Intent login = new Intent("com.facebook.login.LOGIN").putExtra("permissions", permissions);
                ((Activity) context).startActivityForResult(login, CallbackManager.LOGIN_REQUEST_CODE);
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }
}
