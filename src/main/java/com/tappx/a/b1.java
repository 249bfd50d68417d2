/*
 * A d1 subclass for y1 requests. It builds a c1 loader on each b() call and forwards e() and g()
 * to it. Its factory a_2 accepts only y1 requests.
 */
package com.tappx.a;

import android.content.Context;

public class b1 extends d1<y1> {

    public static class a_2 implements d1.a_2<y1> {
        private final s2 provider;

        public a_2(final s2 provider) {
            this.provider = provider;
        }

        @Override
        public d1<y1> a() {
            return new b1(provider);
        }

        @Override
        public boolean a(final u1 request) {
            return request instanceof y1;
        }

    }

    private c1 loader;

    b1(final s2 provider) {
        super(provider);
    }

    /**
     * Does nothing until b() has created the loader.
     */
    @Override
    protected void e() {
        if (loader!= null) {
            loader.a();
        }
    }

    /**
     * Does nothing until b() has created the loader.
     */
    @Override
    public void g() {
        if (loader != null) {
            loader.b();
        }
    }

    @Override
    protected void b(final Context context, final d1.b_2 listener, final y1 request) {
        d().a(request.f());
        // Each call replaces any earlier loader, so e() and g() act on the newest one.
        loader = new c1(context);
        loader.a(request, listener, this);
    }

    @Override
    protected long a(final y1 request) {
        int timeout = request.k();
        // A positive timeout from the request wins, and zero or negative falls back to n.d; for
        // example, k() returning 0 gives n.d.
        if (timeout > 0) {
            return timeout;
        } else {
            return n.d;
        }
    }

}
