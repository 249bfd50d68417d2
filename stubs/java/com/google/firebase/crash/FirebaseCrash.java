package com.google.firebase.crash;

import android.util.Log;

/** Stand-in of Firebase Crash Reporting: the switch that turns crash collection on or off. */
public class FirebaseCrash {

    public static void b(boolean enabled) {
        Log.i("FirebaseCrash", "crash collection " + (enabled ? "on" : "off"));
    }
}
