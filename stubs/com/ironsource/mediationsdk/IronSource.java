/* Stand-in for the IronSource mediation SDK (not served here): the lifecycle calls the app makes, doing nothing. */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
