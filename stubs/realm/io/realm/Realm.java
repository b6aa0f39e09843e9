// Stand-in for Realm (io.realm 0.8x): not the real library. A small store of tables kept in the file
// named by the default configuration: every instance on one file shares its tables (loaded from the
// file on the first open in the process), a transaction holds that file's write lock, and
// commitTransaction writes all tables back to the file. Models are reached through their generated
// proxies, io.realm.<SimpleName>RealmProxy.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.ImplicitTransaction;

import java.util.HashMap;
import java.util.Map;

public final class Realm {

    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, RealmSchema> SCHEMAS = new HashMap<String, RealmSchema>();

    final RealmSchema schema;
    boolean closed;

    private Realm(RealmSchema schema) {
        this.schema = schema;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        String path = defaultConfiguration.getPath();
        synchronized (SCHEMAS) {
            RealmSchema schema = SCHEMAS.get(path);
            if (schema == null) {
                schema = new RealmSchema(new ImplicitTransaction(path));
                SCHEMAS.put(path, schema);
            }
            return new Realm(schema);
        }
    }

    public String getPath() {
        return schema.transaction.getPath();
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Waits until no other thread is writing to this file. */
    public void beginTransaction() {
        checkIfValid();
        schema.writeLock.lock();
    }

    public void commitTransaction() {
        checkIfValid();
        try {
            schema.transaction.commit();
        } finally {
            schema.writeLock.unlock();
        }
    }

    public void close() {
        closed = true;
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        return schema.getTable(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    /** A new row whose primary key is set to primaryKeyValue, which no other row may have. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        Table table = getTable(clazz);
        if (primaryKeyValue != null && table.findFirstString(table.getPrimaryKey(), (String) primaryKeyValue) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = get(clazz, table.addEmptyRow());
        object.row.setString(table.getPrimaryKey(), (String) primaryKeyValue);
        return object;
    }

    /** Copies a plain object into its table, or updates the row that already has its primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        Class<?> clazz = object.getClass();
        while (clazz.getSuperclass() != RealmObject.class) {
            clazz = clazz.getSuperclass();
        }
        return (E) RealmSchema.invokeProxy((Class<? extends RealmObject>) clazz, "copyOrUpdate",
                this, object, true, new HashMap<RealmObject, RealmObjectProxy>());
    }

    /** A proxy of the model bound to a row of its table. */
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        E object = schema.newProxy(clazz);
        object.realm = this;
        object.row = getTable(clazz).getUncheckedRow(rowIndex);
        return object;
    }
}
