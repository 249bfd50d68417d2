package com.tappx.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in of the Tappx SDK's ad manager: keeps the ad of each slot id and hands it back. */
public class d5 {
    private static final d5 INSTANCE = new d5();
    private final Map<Integer, a_2> ads = new HashMap<>();

    public static d5 a() {
        return INSTANCE;
    }

    public void a(int slotId, b5 slot, s3 ad) {
        ads.put(slotId, new a_2(ad));
    }

    public a_2 a(int slotId) {
        return ads.get(slotId);
    }

    /** The ad kept for a slot. */
    public static class a_2 {
        private final s3 ad;

        a_2(s3 ad) {
            this.ad = ad;
        }

        public s3 a() {
            return ad;
        }
    }
}
