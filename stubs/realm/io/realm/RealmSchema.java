// Stand-in for Realm's schema (io.realm 0.8x): not the real library. Shared by every Realm opened on
// one file: its tables, the lock that writes take, and each model's column info, made on first use
// by the model's generated proxy io.realm.<SimpleName>RealmProxy (initTable, then validateTable).
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmSchema {

    final ImplicitTransaction transaction;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<Class<?>, ColumnInfo>();

    RealmSchema(ImplicitTransaction transaction) {
        this.transaction = transaction;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        writeLock.lock();
        try {
            ColumnInfo info = columnInfos.get(clazz);
            if (info == null) {
                invokeProxy(clazz, "initTable", transaction);
                info = (ColumnInfo) invokeProxy(clazz, "validateTable", transaction);
                columnInfos.put(clazz, info);
            }
            return info;
        } finally {
            writeLock.unlock();
        }
    }

    Table getTable(Class<? extends RealmObject> clazz) {
        getColumnInfo(clazz);
        return transaction.getTable((String) invokeProxy(clazz, "getTableName"));
    }

    /** A new, still unbound proxy of the model class. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E newProxy(Class<E> clazz) {
        try {
            Constructor<?> constructor = proxyClass(clazz).getDeclaredConstructor(ColumnInfo.class);
            constructor.setAccessible(true);
            return (E) constructor.newInstance(getColumnInfo(clazz));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the public static method of that name on the model's proxy class. */
    static Object invokeProxy(Class<? extends RealmObject> clazz, String name, Object... args) {
        try {
            for (Method method : proxyClass(clazz).getMethods()) {
                if (method.getName().equals(name)) {
                    return method.invoke(null, args);
                }
            }
            throw new IllegalStateException("No method " + name + " in the proxy of " + clazz.getName());
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> proxyClass(Class<? extends RealmObject> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm", e);
        }
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
