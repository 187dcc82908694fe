/* Stand-in for the Facebook SDK's LoginManager. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** Logs out: there is no current token afterwards. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
