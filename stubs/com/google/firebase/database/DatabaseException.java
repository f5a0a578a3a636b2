// Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): a failed read or
// conversion.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
