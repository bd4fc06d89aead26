// Stand-in for Cloud Firestore's CollectionReference (Firestore is not served here): a query over
// all documents of one collection of the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String name) {
        super(db, name);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, collection, id);
    }
}
