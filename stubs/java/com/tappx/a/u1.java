package com.tappx.a;

/** Stand-in of the Tappx SDK's ad request. */
public class u1 {
    private final String appKey;

    public u1(String appKey) {
        this.appKey = appKey;
    }

    /** The app key that the request is made for. */
    public String f() {
        return appKey;
    }
}
