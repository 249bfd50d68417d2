package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in of Google Mobile Ads' AdSize: the smart banner, screen-wide and 50 dp high. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    public int getWidthInPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeightInPixels(Context context) {
        // Always 50 dp; the SDK's smart banner height varies with the screen height.
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
