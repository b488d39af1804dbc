// Stand-in for Realm (io.realm, about 0.87): base class of the models. The stand-in store keeps the
// model objects themselves, so realm and row stay null (only generated proxies would use them).
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Row row;
    protected BaseRealm realm;

    /** True only for a proxy bound to a row; plain model objects are never proxies here. */
    public final boolean isValid() {
        return row != null;
    }
}
