/*
 * Replacement for Firebase Storage's client: a storage object is the file at its path on an HTTP
 * file server on this machine, under the URL in the system property firebase.storage.url
 * (default http://127.0.0.1:8000/storage). All buckets share that one folder.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    static String url() {
        return System.getProperty("firebase.storage.url", "http://127.0.0.1:8000/storage");
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** A gs://bucket/path URL. */
    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// URL: " + url);
        }
        int slash = url.indexOf('/', "gs://".length());
        return new StorageReference(slash < 0 ? "" : url.substring(slash + 1));
    }
}
