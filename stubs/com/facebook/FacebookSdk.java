// Stand-in for the Facebook SDK (sign-in is not rebuilt here): only what the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    /** Signs out when another application starts, so no sign-in outlives its application. */
    public static void sdkInitialize(Context context, InitializeCallback callback) {
        // Signing out on a new context is stub-only; the SDK keeps the sign-in.
        if (context.getApplicationContext() != applicationContext) {
            applicationContext = context.getApplicationContext();
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
        }
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
