package com.tappx.sdk.android;

/** Stand-in of the Tappx SDK's ad errors. */
public enum TappxAdError {
    NO_CONNECTION
}
