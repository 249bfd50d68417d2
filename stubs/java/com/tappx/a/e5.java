package com.tappx.a;

/** Stand-in of the Tappx SDK's interstitial settings. */
public class e5 {
    private boolean showWhenReady;

    public void a(boolean showWhenReady) {
        this.showWhenReady = showWhenReady;
    }

    /** Whether the ad is shown as soon as it is loaded. */
    public boolean g() {
        return showWhenReady;
    }
}
