package com.tappx.a;

/** Stand-in of the Tappx SDK's ad formats. */
public enum a4 {
    INLINE, INTERSTITIAL
}
