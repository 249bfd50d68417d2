package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Stand-in of Crashlytics, a crash-reporting service: starting it is all it does here. */
public class Crashlytics extends Kit {

    @Override
    protected void start(Context context) {
        Log.i("Crashlytics", "started for " + context.getPackageName());
    }
}
