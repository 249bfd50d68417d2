package com.tappx.a;

import android.content.Context;

public class b1 extends d1<y1> {

    /**
     * Factory that creates b1 instances and accepts only y1 requests.
     */
    public static class a_2 implements d1.a_2<y1> {
        private final s2 a;

        public a_2(final s2 provider) {
            this.a = provider;
        }

        @Override
        public d1<y1> a() {
            return new b1(a);
        }

        @Override
        public boolean a(final u1 u) {
            return u instanceof y1;
        }

    }

    private c1 f;

    b1(final s2 provider) {
        super(provider);
    }

    /**
     * Does nothing until b() has created f.
     */
    @Override
    protected void e() {
        if (f!= null) {
            f.a();
        }
    }

    /**
     * Does nothing until b() has created f.
     */
    @Override
    public void g() {
        if (f != null) {
            f.b();
        }
    }

    @Override
    protected void b(final Context context, final d1.b_2 listener, final y1 u) {
        d().a(u.f());
        f = new c1(context);
        f.a(u, listener, this);
    }

    /**
     * Uses the request's own timeout when it is positive. Zero or negative falls back to n.d.
     */
    @Override
    protected long a(final y1 u) {
        int timeout = u.k();
        if (timeout > 0) {
            return timeout;
        } else {
            return n.d;
        }
    }

}
