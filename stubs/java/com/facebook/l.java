package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in of the Facebook SDK's setup. */
public class l {

    /** Sets up the SDK for the application. */
    public static void c(Context applicationContext) {
        Log.i("FacebookSdk", "initialized for " + applicationContext.getPackageName());
    }
}
