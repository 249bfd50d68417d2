package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/** Stand-in of Firestore's DocumentSnapshot: a document as read, or one that does not exist. */
public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data == null ? null : new HashMap<>(data);
    }

    public boolean exists() {
        return data != null;
    }

    /** A fresh mutable map of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : new HashMap<>(data);
    }
}
