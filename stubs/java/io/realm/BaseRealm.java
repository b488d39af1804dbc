// Stand-in for Realm (io.realm, about 0.87): the open/closed state and file path of a Realm instance.
package io.realm;

public abstract class BaseRealm {

    private final String path;
    int references;

    BaseRealm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void checkIfValid() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Each getDefaultInstance() is matched by one close(); the last close closes the instance. */
    public void close() {
        if (references > 0) {
            references--;
        }
    }
}
