package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in of a Fabric kit: something that Fabric starts. */
public abstract class Kit {
    protected abstract void start(Context context);
}
