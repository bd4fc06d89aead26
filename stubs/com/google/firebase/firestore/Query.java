// Stand-in for Cloud Firestore's Query (Firestore is not served here): filters, orders and limits
// the documents of one collection of the in-memory FirebaseFirestore. Like Firestore, a range
// filter or orderBy leaves out documents that lack the field and orders by it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String collection;
    private final List<Predicate<Map<String, Object>>> filters = new ArrayList<>();
    private String orderField;
    private Direction direction = Direction.ASCENDING;
    private long limit = Long.MAX_VALUE;

    Query(FirebaseFirestore db, String collection) {
        this.db = db;
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(db, collection);
        query.filters.addAll(filters);
        query.orderField = orderField;
        query.direction = direction;
        query.limit = limit;
        return query;
    }

    public Query whereEqualTo(final String field, final Object value) {
        Query query = copy();
        query.filters.add(document -> Objects.equals(document.get(field), value)
                || (document.get(field) instanceof Number && value instanceof Number && compare(document.get(field), value) == 0));
        return query;
    }

    public Query whereGreaterThanOrEqualTo(final String field, final Object value) {
        Query query = orderBy(field, Direction.ASCENDING);
        // Values of another type are ordered by Java class name here, so a String field passes a
        // filter on a number ("java.lang.String" sorts after "java.lang.Integer"). In Firestore, a
        // range filter matches only values of the filter's type.
        query.filters.add(document -> compare(document.get(field), value) >= 0);
        return query;
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orderField = field;
        query.direction = direction;
        return query;
    }

    /**
     * A limit of 0 gives an empty result here, and a negative limit fails at subList. Firestore
     * throws IllegalArgumentException for any limit that is not positive.
     */
    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Task<QuerySnapshot> get() {
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> document : db.documents(collection).values()) {
            if (filters.stream().allMatch(filter -> filter.test(document))
                    && (orderField == null || document.get(orderField) != null)) {
                matched.add(document);
            }
        }
        if (orderField != null) {
            Comparator<Map<String, Object>> order = (a, b) -> compare(a.get(orderField), b.get(orderField));
            Collections.sort(matched, direction == Direction.ASCENDING ? order : order.reversed());
        }
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (Map<String, Object> document : matched.subList(0, (int) Math.min(limit, matched.size()))) {
            documents.add(new DocumentSnapshot(document));
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    /** Numbers by value, strings in their natural order; other values of differing types by type name. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
