package com.google.firebase.firestore;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

import stubs.Device;

/**
 * Stand-in of Cloud Firestore: a small document server kept in memory, documents by collection
 * and id. Whole numbers are stored as Long, as the server returns them. A read or a write fails
 * when the device has no active network.
 */
public class f {
    private final Context context;
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    f(Context context) {
        this.context = context;
    }

    public static f e() {
        return FirebaseApp.service(f.class, f::new);
    }

    public CollectionReference a(String collection) {
        return new CollectionReference(collection);
    }

    private void checkOnline() {
        if (!Device.online(context))
            throw new IllegalStateException("Failed to reach the server because the client is offline.");
    }

    public class CollectionReference {
        private final String collection;

        CollectionReference(String collection) {
            this.collection = collection;
        }

        public DocumentReference a(String document) {
            return new DocumentReference(collections.computeIfAbsent(collection, c -> new HashMap<>()), document);
        }
    }

    public class DocumentReference {
        private final Map<String, Map<String, Object>> documents;
        private final String id;

        DocumentReference(Map<String, Map<String, Object>> documents, String id) {
            this.documents = documents;
            this.id = id;
        }

        /** Writes the whole document. */
        public Task<Void> a(Map<String, Object> data) {
            return Task.of(() -> {
                // Offline, the write fails; Firestore instead keeps it locally and completes the
                // task once the server has it.
                checkOnline();
                Map<String, Object> stored = new HashMap<>();
                for (Map.Entry<String, Object> field : data.entrySet()) {
                    Object value = field.getValue();
                    boolean whole = value instanceof Integer || value instanceof Short || value instanceof Byte;
                    stored.put(field.getKey(), whole ? Long.valueOf(((Number) value).longValue()) : value);
                }
                documents.put(id, stored);
                return null;
            });
        }

        /** Reads the document. */
        public Task<DocumentSnapshot> a() {
            return Task.of(() -> {
                // Offline, the read fails; Firestore's get falls back to its cache and fails only
                // if the document is not there.
                checkOnline();
                return new DocumentSnapshot(documents.get(id));
            });
        }
    }
}
