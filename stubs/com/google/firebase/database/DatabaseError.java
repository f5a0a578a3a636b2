// Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): a failed read. The
// in-memory tree never fails, so nothing here creates one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
