// Stand-in for Realm (io.realm, about 0.87): an in-memory store of model objects per class. Queries give
// the stored objects themselves; each committed transaction writes the whole store as JSON to the
// configuration's file, which is read back when the configuration is set on the next start.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.realm.annotations.Ignore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Realm extends BaseRealm {

    private static Store defaultStore;
    private static final ThreadLocal<Realm> threadInstance = new ThreadLocal<Realm>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<Class<?>, List<Field>>();

    private final Store store;

    private Realm(Store store) {
        super(store.file.getPath());
        this.store = store;
    }

    /** Sets the store's file and loads what was committed to it before. */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultStore = new Store(configuration.file);
    }

    /** One instance per thread, counted: each call must be matched by a close(). */
    public static synchronized Realm getDefaultInstance() {
        if (defaultStore == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        Realm realm = threadInstance.get();
        if (realm == null || realm.references == 0 || realm.store != defaultStore) {
            realm = new Realm(defaultStore);
            threadInstance.set(realm);
        }
        realm.references++;
        return realm;
    }

    public interface Transaction {
        void execute(Realm realm);

        class Callback {
            public void onSuccess() {
            }

            public void onError(Exception e) {
            }
        }
    }

    /** Runs the transaction now and commits it; on an exception the store goes back to the last commit. */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        synchronized (store) {
            try {
                transaction.execute(this);
                store.commit();
            } catch (RuntimeException | Error e) {
                store.rollback();
                throw e;
            }
        }
    }

    /** As above, then the callback's onSuccess or onError runs later on the main thread. */
    public void executeTransaction(Transaction transaction, final Transaction.Callback callback) {
        // This stub runs the transaction on the calling thread before the method returns and
        // always posts the callback to the main thread, while Realm's two-argument
        // executeTransaction runs the transaction on a background thread and calls back on the
        // calling thread's looper.
        Exception failure = null;
        try {
            executeTransaction(transaction);
        } catch (Exception e) {
            failure = e;
        }
        final Exception error = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz, (List<E>) store.of(clazz));
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        // Realm throws IllegalStateException when data is changed outside a write transaction, but
        // this stub has no such check, here or in createObject and copyToRealm. Such changes stay
        // in memory until the next commit writes them or a rollback drops them.
        store.of(clazz).clear();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        E object = newInstance(clazz);
        store.of(clazz).add(object);
        return object;
    }

    /** Stores a copy of the object (fields marked @Ignore are not kept) and returns that copy. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        E copy = copy(object);
        store.of(object.getClass()).add(copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    /** A detached copy of a stored object: changing it does not change the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkIfValid();
        if (object == null || indexOf(store.of(object.getClass()), object) < 0) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        // In this stub the copy is shallow, so fields that hold lists or other model objects still
        // point at the stored ones, while Realm copies linked objects in depth.
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    void delete(Collection<? extends RealmObject> objects) {
        checkIfValid();
        for (RealmObject object : objects) {
            List<RealmObject> stored = store.of(object.getClass());
            int i = indexOf(stored, object);
            if (i >= 0) {
                stored.remove(i);
            }
        }
    }

    private static int indexOf(List<RealmObject> list, Object object) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    // ---- model fields by reflection: the private fields of the model classes below RealmObject ----

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldCache.get(clazz);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                            && !f.isAnnotationPresent(Ignore.class)) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            fieldCache.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("A Realm model needs a public no-argument constructor: " + clazz, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        E copy = (E) newInstance(object.getClass());
        for (Field f : fields(object.getClass())) {
            set(f, copy, get(f, object));
        }
        return copy;
    }

    /** The objects of each class, with the JSON text of the last commit (also kept in the file). */
    private static final class Store {
        final File file;
        final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<Class<?>, List<RealmObject>>();
        String committed;

        Store(File file) {
            this.file = file;
            if (file.exists()) {
                try {
                    InputStream in = new FileInputStream(file);
                    try {
                        ByteArrayOutputStream data = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            data.write(buffer, 0, n);
                        }
                        committed = data.toString("UTF-8");
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    throw new RuntimeException("Cannot read " + file, e);
                }
            }
            rollback();
        }

        List<RealmObject> of(Class<?> clazz) {
            List<RealmObject> list = objects.get(clazz);
            if (list == null) {
                list = new ArrayList<RealmObject>();
                objects.put(clazz, list);
            }
            return list;
        }

        void commit() {
            JSONObject all = new JSONObject(true);
            for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject object : e.getValue()) {
                    JSONObject row = new JSONObject(true);
                    for (Field f : fields(e.getKey())) {
                        row.put(f.getName(), get(f, object));
                    }
                    rows.add(row);
                }
                all.put(e.getKey().getName(), rows);
            }
            String text = all.toJSONString();
            try {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(text.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                throw new RuntimeException("Cannot write " + file, e);
            }
            committed = text;
        }

        /** Puts back the objects of the last commit (new instances). */
        void rollback() {
            // Every stored object is replaced by a new instance, so objects obtained before a
            // failed transaction are no longer found by copyFromRealm or delete. In Realm, objects
            // that existed before a cancelled transaction stay valid.
            objects.clear();
            if (committed == null) {
                return;
            }
            JSONObject all = JSON.parseObject(committed);
            for (Iterator<String> it = all.keySet().iterator(); it.hasNext(); ) {
                String name = it.next();
                Class<?> clazz;
                try {
                    clazz = Class.forName(name, true, Realm.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Stored class is gone: " + name, e);
                }
                List<RealmObject> list = of(clazz);
                for (Object o : all.getJSONArray(name)) {
                    JSONObject row = (JSONObject) o;
                    RealmObject object = (RealmObject) newInstance(clazz);
                    for (Field f : fields(clazz)) {
                        if (row.containsKey(f.getName())) {
                            set(f, object, row.getObject(f.getName(), f.getGenericType()));
                        }
                    }
                    list.add(object);
                }
            }
        }
    }
}
