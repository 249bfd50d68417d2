/*
 * Holds one a0 result, fixed at construction, and returns it from a().
 */
package com.tappx.a;

class a6 extends y5 {

    private final a0 result;

    a6(final a0 result) {
        this.result = result;
    }

    public a0 a() {
        return result;
    }

}
