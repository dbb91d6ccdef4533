// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.DatabaseReference),
// in-process: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    DatabaseReference(final FirebaseDatabase database, final List<String> path) {
        super(database, path);
    }

    static List<String> split(final String path) {
        List<String> list = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list;
    }

    public DatabaseReference child(final String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** Stores a copy of the value at this path: a bean is kept as the map of its properties, null removes it. */
    @SuppressWarnings("unchecked")
    public void setValue(final Object value) {
        // Keys are not checked here; Firebase throws DatabaseException for keys containing '.',
        // '#', '$', '[' or ']'.
        Object stored = toStored(value);
        synchronized (database) {
            Map<String, Object> node = database.root;
            // An empty path fails here because subList(0, -1) throws, whereas Firebase lets
            // setValue on the root replace the whole tree.
            for (String key : path.subList(0, path.size() - 1)) {
                Object next = node.get(key);
                if (!(next instanceof Map)) {
                    next = new TreeMap<String, Object>();
                    node.put(key, next);
                }
                node = (Map<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (stored == null) {
                node.remove(last);
            } else {
                node.put(last, stored);
            }
        }
    }

    /** Nothing is connected to a server, so going offline changes nothing. */
    public static void goOffline() {
    }

    @SuppressWarnings("unchecked")
    private static Object toStored(final Object value) {
        if (value == null || value instanceof Number || value instanceof String || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = value instanceof Map
                ? (Map<String, Object>) value : MAPPER.convertValue(value, Map.class);
        // Keys sort here as plain strings, so "10" comes before "9"; Firebase orders integer-like
        // keys first, by number.
        Map<String, Object> node = new TreeMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object child = toStored(entry.getValue());
            if (child != null) {
                node.put(entry.getKey(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }
}
