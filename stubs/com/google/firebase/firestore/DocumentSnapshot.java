// Stand-in for Cloud Firestore's DocumentSnapshot (Firestore is not served here): a copy of one
// document of the in-memory FirebaseFirestore, or of its absence.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    DocumentSnapshot(Map<String, Object> data) {
        this.data = data == null ? null : (Map<String, Object>) Mapper.copy(data);
    }

    public boolean exists() {
        return data != null;
    }

    public Object get(String field) {
        return data == null ? null : Mapper.copy(data.get(field));
    }

    public String getString(String field) {
        return (String) get(field);
    }

    /** A new instance filled through its setters, or null when the document doesn't exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Mapper.toObject(data, valueType);
    }
}
