// Stand-in for the Firebase Realtime Database SDK and its server, which can't be had here: one
// in-memory tree per process. As with the real SDK, a listener is called later on the main looper,
// once when it is added and again after each write that touches its path, until it is removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private record Watch(Query query, ValueEventListener listener) { }

    private final List<Watch> watches = new ArrayList<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    Object read(List<String> keys) {
        Object node = root;
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void write(List<String> keys, Object value) {
        root = put(root, keys, 0, copy(value));
        for (Watch watch : watches) {
            List<String> watched = watch.query().keys;
            int common = Math.min(watched.size(), keys.size());
            // Any write on, above or below the path posts the listener, even an equal value;
            // Firebase calls it only on a change.
            if (watched.subList(0, common).equals(keys.subList(0, common))) {
                post(watch);
            }
        }
    }

    void watch(Query query, ValueEventListener listener) {
        Watch watch = new Watch(query, listener);
        watches.add(watch);
        post(watch);
    }

    void unwatch(ValueEventListener listener) {
        watches.removeIf(watch -> watch.listener() == listener);
    }

    private void post(Watch watch) {
        new Handler(Looper.getMainLooper()).post(() -> watch.listener().onDataChange(watch.query().snapshot()));
    }

    // Empty maps and nulls are not kept, as in Firebase, where a node without value does not exist
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, int index, Object value) {
        if (index == keys.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(keys.get(index)), keys, index + 1, value);
        if (child == null) {
            map.remove(keys.get(index));
        } else {
            map.put(keys.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
