package com.tappx.a;

/** Stand-in of the Tappx SDK's settings: d is the default request timeout, in milliseconds. */
public class n {
    public static final long d = 10000;
}
