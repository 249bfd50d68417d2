package com.facebook.e0;

import android.app.Activity;
import android.util.Log;

/** Stand-in of the Facebook SDK's app events: activation while the app is in front. */
public class g {

    /** Activates app events for the activity. */
    public static void b(Activity activity) {
        Log.i("AppEvents", "activated " + activity.getLocalClassName());
    }

    /** Deactivates app events for the activity. */
    public static void a(Activity activity) {
        Log.i("AppEvents", "deactivated " + activity.getLocalClassName());
    }
}
