// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.DataSnapshot),
// in-process: a copy of one node of the in-memory tree, its children in query order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(final String key, final Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** Converts the node to the given type (a bean is filled through its setters); null when the node is absent. */
    public <T> T getValue(final Class<T> valueType) {
        // Jackson does the conversion here, so Firebase annotations such as @Exclude and
        // @PropertyName are not honored.
        return value == null ? null : DatabaseReference.MAPPER.convertValue(value, valueType);
    }
}
