package com.tappx.a;

import android.content.Context;

/** Stand-in of the Tappx SDK's renderer factory. */
public class v3 {

    public static s3 a(Context context, String adUnitId) {
        return new s3(context);
    }
}
