package com.tappx.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in of the Tappx SDK's privacy manager: the user's consent, kept on the device. */
public class TappxPrivacyManager {
    private final SharedPreferences store;

    TappxPrivacyManager(Context context) {
        store = context.getSharedPreferences("tappx_privacy", Context.MODE_PRIVATE);
    }

    public void denyPersonalInfoConsent() {
        store.edit().putBoolean("personal_info_consent", false).apply();
    }
}
