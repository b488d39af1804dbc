// Stand-in for Realm (io.realm, about 0.87): the objects a query found, in order; clear() deletes them
// from the store.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, List<E> objects) {
        super(objects);
        this.realm = realm;
    }

    @Override
    public void clear() {
        realm.delete(this);
        super.clear();
    }
}
