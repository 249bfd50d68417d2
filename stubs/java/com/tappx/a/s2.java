package com.tappx.a;

/** Stand-in of the Tappx SDK's request settings: the app key that requests are made for. */
public class s2 {
    private String appKey;

    public void a(String appKey) {
        this.appKey = appKey;
    }
}
