/* Replacement for the Firebase Realtime Database's DataSnapshot: a value read from a path. */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as the given type; null for a JSON null. */
    public <T> T getValue(Class<T> type) {
        return type.cast(value == JSONObject.NULL ? null : value);
    }
}
