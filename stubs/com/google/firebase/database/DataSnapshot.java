// Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase): the value at a path when
// a listener is called.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;
    private final String orderBy;

    DataSnapshot(Object value, String orderBy) {
        this.value = value;
        this.orderBy = orderBy;
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    // By key, or by the ordered child's value: nulls, booleans, numbers, strings, then maps
    public Iterable<DataSnapshot> getChildren() {
        List<Map.Entry<?, ?>> entries = new ArrayList<>();
        if (value instanceof Map) {
            // Without an ordered child, children come in the stored map's own order, which is
            // plain string order in this in-memory tree. Firebase instead puts integer-like keys
            // first, in numeric order.
            entries.addAll(((Map<?, ?>) value).entrySet());
        }
        if (orderBy != null) {
            entries.sort((a, b) -> compare(childOf(a.getValue()), childOf(b.getValue())));
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : entries) {
            children.add(new DataSnapshot(entry.getValue(), null));
        }
        return children;
    }

    // A map becomes an object of the given class through its public setters, one per key
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        try {
            T object = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                for (Method method : type.getMethods()) {
                    if (method.getName().equalsIgnoreCase("set" + entry.getKey()) && method.getParameterCount() == 1) {
                        method.invoke(object, convert(entry.getValue(), method.getParameterTypes()[0]));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + type.getSimpleName() + ": " + e);
        }
    }

    private Object childOf(Object node) {
        return node instanceof Map ? ((Map<?, ?>) node).get(orderBy) : null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == int.class || type == Integer.class) {
            // A number outside the int range is silently truncated here, unlike Firebase, which
            // throws a DatabaseException for it.
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        return type == double.class || type == Double.class ? number.doubleValue() : value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null || a instanceof Map) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        return value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
