// Stand-in for Realm (io.realm, about 0.87): names the store's file, "default.realm" in the app's files folder.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), "default.realm"));
        }
    }
}
