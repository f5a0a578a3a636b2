// Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): a writable path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> keys) {
        super(database, keys, null);
    }

    public DatabaseReference child(String path) {
        List<String> child = new ArrayList<>(keys);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                child.add(key);
            }
        }
        return new DatabaseReference(database, child);
    }

    // Takes strings, numbers, booleans and maps of them; null removes the node
    public void setValue(Object value) {
        // Returns nothing here; Firebase returns a Task.
        database.write(keys, value);
    }
}
