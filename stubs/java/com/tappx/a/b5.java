package com.tappx.a;

/** Stand-in of the Tappx SDK's ad slot. */
public class b5 {

    /** Hears the slot's load. */
    public interface a_2 {
        /** Loaded. */
        void e();

        /** Failed to load. */
        void a();
    }
}
