/* Stand-in for the Facebook SDK's login manager, under the names this app calls it by. */
package com.facebook.login;

import com.facebook.AccessToken;

public class m {
    private static final m instance = new m();

    public static m a() {
        return instance;
    }

    /** Logs out: there is no current token afterwards. */
    public void b() {
        AccessToken.setCurrentAccessToken(null);
    }
}
