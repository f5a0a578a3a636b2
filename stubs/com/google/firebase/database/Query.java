// Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): a path in the in-memory
// tree, optionally ordered by a child's value.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> keys;
    private final String orderBy;

    Query(FirebaseDatabase database, List<String> keys, String orderBy) {
        this.database = database;
        this.keys = keys;
        this.orderBy = orderBy;
    }

    /**
     * A second call replaces the ordering here; Firebase throws instead.
     */
    public Query orderByChild(String child) {
        return new Query(database, keys, child);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unwatch(listener);
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(database.read(keys), orderBy);
    }
}
