/* Replacement for the Firebase Realtime Database's DatabaseError: a read that failed. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /** An exception that says what failed. */
    public Exception toException() {
        return new Exception(message);
    }
}
