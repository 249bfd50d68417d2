package com.tappx.a;

/** Stand-in of the Tappx SDK's load errors. */
public enum a2 {
    UNSPECIFIED
}
