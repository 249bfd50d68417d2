package com.tappx.a;

/** Stand-in of the Tappx SDK's switches: a, when set, has a5 report an ad without loading one. */
public class g {
    public static boolean a;
}
