package com.milanex.mindset.classes;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Holds one shared database for the whole app and reads the signed in user.
 */
public class FireUtils {

    // Variables
    private static FirebaseDatabase mDatabase;

    // Method returns the firebase database
    public static FirebaseDatabase fireDatabase() {
        // The database instance is fetched once and reused.
        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
        }
        return mDatabase;
    }

    // Method returns the firebase reference
    public static DatabaseReference fireReference() {
        return fireDatabase().getReference();
    }

    // Method returns the firebase user
    public static FirebaseUser fireUser() {
        // The user is read on each call, so a later sign in or sign out is seen.
        return FirebaseAuth.getInstance().getCurrentUser();
    }


    // Method returns the firebase user id
    public static String fireUserId() {
        // Throws if no user is signed in, so callers check the current user first.
        return fireUser().getUid();
    }

}
