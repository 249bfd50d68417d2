package com.google.firebase.k;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import stubs.Device;

/**
 * Stand-in of Firebase Remote Config. Values are kept as text, as the service keeps them. What
 * the server publishes comes from the system properties named "remote_config.KEY" (none by
 * default); a fetch fails when the device has no active network.
 */
public class a_2 {
    private static final String PUBLISHED = "remote_config.";
    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    a_2(Context context) {
        this.context = context;
    }

    public static a_2 c() {
        return FirebaseApp.service(a_2.class, a_2::new);
    }

    /** Sets the defaults. */
    public void a(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> value : values.entrySet())
            defaults.put(value.getKey(), String.valueOf(value.getValue()));
    }

    /** Fetches the published values; they count once activated. */
    public Task<Void> b() {
        return Task.of(() -> {
            // Fails whenever offline; Remote Config's fetch reuses a fetch younger than its cache
            // expiration without the network.
            if (!Device.online(context))
                throw new IOException("Remote config fetch failed: no network");
            fetched.clear();
            for (String name : System.getProperties().stringPropertyNames())
                if (name.startsWith(PUBLISHED))
                    fetched.put(name.substring(PUBLISHED.length()), System.getProperty(name));
            return null;
        });
    }

    /** Activates the fetched values. */
    public void a() {
        active.clear();
        active.putAll(fetched);
    }

    public boolean a(String key) {
        return value(key).matches("(?i)1|true|t|yes|y|on");
    }

    public long b(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String value(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }
}
