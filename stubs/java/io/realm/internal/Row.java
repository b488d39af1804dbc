// Stand-in for Realm (io.realm, about 0.87): a table row behind a managed proxy. The stand-in store
// keeps plain objects and never makes proxies, so nothing implements this.
package io.realm.internal;

public interface Row {

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    Table getTable();

    long getIndex();
}
