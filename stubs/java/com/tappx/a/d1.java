package com.tappx.a;

import android.content.Context;
import android.view.View;

/** Stand-in of the Tappx SDK's request runner, base of b1, for one kind of request T. */
public abstract class d1<T extends u1> {
    private final s2 provider;

    protected d1(s2 provider) {
        this.provider = provider;
    }

    protected s2 d() {
        return provider;
    }

    /** Starts the request; the listener hears how it ends. */
    protected abstract void b(Context context, b_2 listener, T request);

    /** The request's timeout, in milliseconds. */
    protected abstract long a(T request);

    /** Releases what the request loaded. */
    protected abstract void e();

    /** Stops telling the listener. */
    public abstract void g();

    /** Makes runners, for the requests that it takes. */
    public interface a_2<T extends u1> {
        d1<T> a();

        boolean a(u1 request);
    }

    /** Hears a request, as m0.c_2 does, with the runner. */
    public interface b_2 {
        void a(d1<?> runner, View view);

        void a(d1<?> runner, a2 error);

        void b(d1<?> runner);

        void c(d1<?> runner);

        void d(d1<?> runner);
    }
}
