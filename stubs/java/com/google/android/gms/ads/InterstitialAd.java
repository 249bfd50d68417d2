package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import stubs.Device;

/**
 * Stand-in of Google Mobile Ads' interstitial. A load needs an ad unit id and an active network;
 * a loaded ad, shown, opens and is closed at once.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial loadAd " + adUnitId + " " + request);
        // Error codes as the SDK gives them: 1 an invalid request, 2 a network error.
        final int error = adUnitId == null ? 1 : Device.online(context) ? 0 : 2;
        Device.post(() -> {
            loaded = error == 0;
            if (loaded)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(error);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.i("Ads", "interstitial shown");
        // Skips onAdOpened, which the SDK calls before onAdClosed.
        Device.post(() -> listener.onAdClosed());
    }
}
