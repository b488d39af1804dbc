// Stand-in for Realm (io.realm, about 0.87): column types (only what the generated BannerRealmProxy uses).
package io.realm;

public enum RealmFieldType {
    STRING
}
