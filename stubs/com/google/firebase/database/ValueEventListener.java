// Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): told of a path's value.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
