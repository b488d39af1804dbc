// Stand-in for Realm (io.realm, about 0.87): a query over the stored objects of one model class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> matches;

    RealmQuery(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        // The query keeps its own copy of the objects it is given, so findAll and findAllSorted
        // return a fixed snapshot. In Realm, RealmResults are live and follow later writes.
        this.matches = new ArrayList<E>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(clazz, fieldName);
        for (Iterator<E> it = matches.iterator(); it.hasNext(); ) {
            Object v = Realm.get(field, it.next());
            if (value == null ? v != null : !value.equals(v)) {
                it.remove();
            }
        }
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, matches);
    }

    /** Ascending by the field's value (int, long, String, ...); nulls first. */
    public RealmResults<E> findAllSorted(String fieldName) {
        final Field field = Realm.field(clazz, fieldName);
        List<E> sorted = new ArrayList<E>(matches);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.get(field, a);
                Object y = Realm.get(field, b);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            }
        });
        return new RealmResults<E>(realm, sorted);
    }
}
