package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in of Fabric: starts the kits that it is given. */
public class Fabric {

    public static void with(Context context, Kit... kits) {
        // Starts each kit on the caller's thread; Fabric starts kits in the background.
        for (Kit kit : kits)
            kit.start(context.getApplicationContext());
    }
}
