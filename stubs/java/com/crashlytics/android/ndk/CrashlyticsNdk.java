package com.crashlytics.android.ndk;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Stand-in of Crashlytics' NDK kit. Starting it is all it does here. */
public class CrashlyticsNdk extends Kit {

    @Override
    protected void start(Context context) {
        Log.i("CrashlyticsNdk", "started");
    }
}
