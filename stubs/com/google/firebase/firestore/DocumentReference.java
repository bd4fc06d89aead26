// Stand-in for Cloud Firestore's DocumentReference (Firestore is not served here): reads, writes
// and deletes one document of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(db.documents(collection).get(id)));
    }

    /** Stores a copy: a Map as it is, any other object through its getters. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        db.documents(collection).put(id, (Map<String, Object>) Mapper.copy(data));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        db.documents(collection).remove(id);
        return Tasks.forResult(null);
    }
}
