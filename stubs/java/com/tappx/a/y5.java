package com.tappx.a;

/** Stand-in of the Tappx SDK's y5, base of a6. */
public abstract class y5 {
}
