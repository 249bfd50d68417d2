package com.tappx.sdk.android;

import android.content.Context;

/** Stand-in of the Tappx SDK's entry point. */
public class Tappx {

    public static TappxPrivacyManager getPrivacyManager(Context context) {
        return new TappxPrivacyManager(context);
    }
}
