/*
 * Replacement for the Firebase Realtime Database client: the value at a path is the JSON in
 * <path>.json on an HTTP file server on this machine, under the URL in the system property
 * firebase.database.url (default http://127.0.0.1:8000/database).
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    static String url() {
        return System.getProperty("firebase.database.url", "http://127.0.0.1:8000/database");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
