package com.google.android.gms.ads;

/** Stand-in of Google Mobile Ads' AdListener. */
public abstract class AdListener {
    /**
     * Only these three callbacks exist here; the SDK's AdListener also has onAdOpened, onAdClicked
     * and onAdImpression.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
