package com.tappx.a;

/** Stand-in of the Tappx SDK's inline ad request: a tag, a size in dp and a timeout. */
public class y1 extends u1 {
    private final String tag;
    private final int widthDp;
    private final int heightDp;
    private final int timeout;

    public y1(String appKey, String tag, int widthDp, int heightDp, int timeout) {
        super(appKey);
        this.tag = tag;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.timeout = timeout;
    }

    public String h() {
        return tag;
    }

    public int j() {
        return heightDp;
    }

    /** The timeout in milliseconds; 0 or less for the default. */
    public int k() {
        return timeout;
    }

    public int l() {
        return widthDp;
    }
}
