package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import stubs.Device;

/**
 * Stand-in of the Consent SDK's ConsentInformation. The user's choice lives on the device,
 * UNKNOWN until made; asking for it fails when the device has no active network.
 */
public class ConsentInformation {
    private final Context context;
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        this.context = context;
        store = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new object over the same stored preferences, whereas the Consent SDK's
     * getInstance returns one shared instance.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Test devices matter only to a consent server, which none of this stand-in talks to. */
    public void addTestDevice(String deviceId) {
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final boolean online = Device.online(context);
        Device.post(() -> {
            if (online)
                listener.onConsentInfoUpdated(status());
            else
                listener.onFailedToUpdateConsentInfo("Could not reach the consent server: no network");
        });
    }

    /** No server tells the location here, so it stays unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    ConsentStatus status() {
        return ConsentStatus.valueOf(store.getString("status", ConsentStatus.UNKNOWN.name()));
    }

    void store(ConsentStatus status) {
        store.edit().putString("status", status.name()).apply();
    }
}
