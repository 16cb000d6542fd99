// Stand-in for the Facebook SDK (sign-in is not rebuilt here): nothing is recorded.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
