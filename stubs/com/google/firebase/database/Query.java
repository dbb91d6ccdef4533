// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.Query),
// in-process: reads the in-memory tree of FirebaseDatabase and answers on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final boolean byValue;
    private final int limitLast;

    Query(final FirebaseDatabase database, final List<String> path) {
        this(database, path, false, 0);
    }

    private Query(final FirebaseDatabase database, final List<String> path, final boolean byValue, final int limitLast) {
        this.database = database;
        this.path = path;
        this.byValue = byValue;
        this.limitLast = limitLast;
    }

    public Query orderByValue() {
        return new Query(database, path, true, limitLast);
    }

    /**
     * A limit of zero or less means no limit here, whereas Firebase's limitToLast throws
     * IllegalArgumentException for it.
     */
    public Query limitToLast(final int limit) {
        return new Query(database, path, byValue, limit);
    }

    /** Delivers one snapshot of the data as it is now to the listener, on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // onCancelled is never called here, whereas Firebase calls it when the read is denied.
        final DataSnapshot snapshot = snapshot();
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    @SuppressWarnings("unchecked")
    private DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        synchronized (database) {
            Object value = database.root;
            for (String part : path) {
                value = value instanceof Map ? ((Map<String, Object>) value).get(part) : null;
            }
            if (!(value instanceof Map) || (!byValue && limitLast <= 0)) {
                return new DataSnapshot(key, copy(value));
            }
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            // A child that is not a number throws ClassCastException here; Firebase instead ranks
            // booleans, numbers, strings and objects in that order.
            if (byValue) {
                // the game orders only nodes of scores, so every child is a number
                children.sort(Comparator.comparingDouble((Map.Entry<String, Object> e) -> ((Number) e.getValue()).doubleValue())
                        .thenComparing(Map.Entry::getKey));
            }
            if (limitLast > 0 && children.size() > limitLast) {
                children = children.subList(children.size() - limitLast, children.size());
            }
            Map<String, Object> ordered = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children) {
                ordered.put(child.getKey(), copy(child.getValue()));
            }
            return new DataSnapshot(key, ordered);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(final Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
