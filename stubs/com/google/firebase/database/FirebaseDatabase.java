// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.FirebaseDatabase),
// in-process: one database per process, its values kept in memory as a tree of maps keyed by path.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Root node; inner nodes are maps from child key to value, leaves are numbers, strings or booleans. */
    final Map<String, Object> root = new TreeMap<>();

    /**
     * Needs no initialized FirebaseApp here; Firebase's getInstance throws IllegalStateException
     * without one.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(final String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }
}
