package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in of Firebase's default app: the application context and the services that the other
 * Firebase stand-ins keep for it. A new application gets a new app.
 */
public class FirebaseApp {
    private static FirebaseApp app;
    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** Sets up the default app. */
    public static FirebaseApp a(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the app and its services here; Firebase keeps
        // the first default app.
        if (app == null || app.context != application)
            app = new FirebaseApp(application);
        return app;
    }

    /** The service of that type of the default app, made on first use. */
    public static <T> T service(Class<T> type, Function<Context, T> make) {
        if (app == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        return type.cast(app.services.computeIfAbsent(type, t -> make.apply(app.context)));
    }
}
