package com.tappx.a;

/** Stand-in of the Tappx SDK's a0, the value that a6 holds. */
public class a0 {
}
