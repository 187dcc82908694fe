/*
 * Stand-in for the Facebook SDK's start-up call, under the name this app calls it by. Sign-in
 * services are not rebuilt here, so there is nothing to start.
 */
package com.facebook;

import android.content.Context;

public final class o {
    public static void a(Context context) {
    }
}
