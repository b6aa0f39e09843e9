/*
 * Maps WrapPO objects to rows of the "class_WrapPO" table, which has five string columns.
 * primaryKey is non-nullable, indexed and the table's primary key; the other four columns are
 * nullable. WrapPOColumnInfo resolves the column indices once and is shared by every proxy of the
 * class. Each accessor first calls realm.checkIfValid() and then reads or writes the bound row
 * through those indices. Static helpers create or validate the table, build objects from JSON,
 * copy unmanaged objects into a Realm or merge them into rows that already exist, and make
 * detached copies. validateTable supplies the column info that the constructor casts.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.common.core.domain.db.WrapPO;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WrapPORealmProxy extends WrapPO
    implements RealmObjectProxy {

    /**
     * Holds each field's column position, looked up by name in the given table. The positions are
     * kept as final fields for the accessors and also in a name-to-index map passed to
     * setIndicesMap; the map capacity of 5 matches the five fields.
     */
    static final class WrapPOColumnInfo extends ColumnInfo {

        public final long primaryKeyIndex;
        public final long beanClassNameIndex;
        public final long appVersionIndex;
        public final long filterParamsIndex;
        public final long dataIndex;

        WrapPOColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.primaryKeyIndex = getValidColumnIndex(path, table, "WrapPO", "primaryKey");
            indicesMap.put("primaryKey", this.primaryKeyIndex);
            this.beanClassNameIndex = getValidColumnIndex(path, table, "WrapPO", "beanClassName");
            indicesMap.put("beanClassName", this.beanClassNameIndex);
            this.appVersionIndex = getValidColumnIndex(path, table, "WrapPO", "appVersion");
            indicesMap.put("appVersion", this.appVersionIndex);
            this.filterParamsIndex = getValidColumnIndex(path, table, "WrapPO", "filterParams");
            indicesMap.put("filterParams", this.filterParamsIndex);
            this.dataIndex = getValidColumnIndex(path, table, "WrapPO", "data");
            indicesMap.put("data", this.dataIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Unmodifiable and listed in the same column order that initTable uses; getFieldNames hands
     * out this same instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("primaryKey");
        fieldNames.add("beanClassName");
        fieldNames.add("appVersion");
        fieldNames.add("filterParams");
        fieldNames.add("data");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private final WrapPOColumnInfo columnInfo;

    /**
     * The cast throws ClassCastException if column info of another class is passed. realm and row
     * are not set here; callers assign them, as the lookup paths below do, before any accessor is
     * used.
     */
    WrapPORealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WrapPOColumnInfo) columnInfo;
    }

    @Override
    public String getPrimaryKey() {
        // Fails before touching the row if the owning Realm is no longer usable.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.primaryKeyIndex);
    }

    @Override
    public void setPrimaryKey(String value) {
        realm.checkIfValid();
        // The null check matches the non-nullable primaryKey column created in initTable, so a
        // null key is rejected here instead of being written.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field primaryKey to null.");
        }
        row.setString(columnInfo.primaryKeyIndex, value);
    }

    @Override
    public String getBeanClassName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.beanClassNameIndex);
    }

    @Override
    public void setBeanClassName(String value) {
        realm.checkIfValid();
        // beanClassName is a nullable column, so null is stored as a column null through setNull.
        // The three setters below follow the same pattern.
        if (value == null) {
            row.setNull(columnInfo.beanClassNameIndex);
            return;
        }
        row.setString(columnInfo.beanClassNameIndex, value);
    }

    @Override
    public String getAppVersion() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.appVersionIndex);
    }

    @Override
    public void setAppVersion(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.appVersionIndex);
            return;
        }
        row.setString(columnInfo.appVersionIndex, value);
    }

    @Override
    public String getFilterParams() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.filterParamsIndex);
    }

    @Override
    public void setFilterParams(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.filterParamsIndex);
            return;
        }
        row.setString(columnInfo.filterParamsIndex, value);
    }

    @Override
    public String getData() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.dataIndex);
    }

    @Override
    public void setData(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.dataIndex);
            return;
        }
        row.setString(columnInfo.dataIndex, value);
    }

    /**
     * Creates the table only on first use: primaryKey is added non-nullable and the rest nullable,
     * then it is indexed and marked as primary key. A table that already exists is returned as it
     * is, with no checks; validateTable does those.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WrapPO")) {
            Table table = transaction.getTable("class_WrapPO");
            table.addColumn(RealmFieldType.STRING, "primaryKey", false);
            table.addColumn(RealmFieldType.STRING, "beanClassName", true);
            table.addColumn(RealmFieldType.STRING, "appVersion", true);
            table.addColumn(RealmFieldType.STRING, "filterParams", true);
            table.addColumn(RealmFieldType.STRING, "data", true);
            table.addSearchIndex(table.getColumnIndex("primaryKey"));
            table.setPrimaryKey("primaryKey");
            return table;
        }
        return transaction.getTable("class_WrapPO");
    }

    /**
     * Checks an existing file against the expected schema and fails fast with
     * RealmMigrationNeededException. The column count must be exactly 5, so a file with 6 columns
     * fails before any name is checked. On success it returns the column info the proxies need.
     */
    public static WrapPOColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WrapPO")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The WrapPO class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_WrapPO");
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from the five columns so that each field can then be checked
        // by name whatever its position.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final WrapPOColumnInfo columnInfo = new WrapPOColumnInfo(transaction.getPath(), table);

        // primaryKey must exist, be a string, be non-nullable, be the table's primary key and have
        // a search index, checked in that order.
        if (!columnTypes.containsKey("primaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'primaryKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("primaryKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'primaryKey' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.primaryKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'primaryKey' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'primaryKey' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("primaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'primaryKey' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("primaryKey"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'primaryKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each of the four remaining fields must exist as a nullable string column; a non-nullable
        // one fails the same way a missing one does.
        if (!columnTypes.containsKey("beanClassName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'beanClassName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("beanClassName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'beanClassName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.beanClassNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'beanClassName' is required. Either set @Required to field 'beanClassName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("appVersion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'appVersion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appVersion") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'appVersion' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.appVersionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'appVersion' is required. Either set @Required to field 'appVersion' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("filterParams")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'filterParams' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filterParams") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'filterParams' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.filterParamsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'filterParams' is required. Either set @Required to field 'filterParams' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("data")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'data' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("data") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'data' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.dataIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'data' is required. Either set @Required to field 'data' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_WrapPO";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, looks up an existing row by the JSON primaryKey string and wraps it in a
     * new proxy. If there is no match, or update is false, a new object is created with that key.
     * After that, only keys present in the JSON are written, so absent keys leave a found row's
     * fields unchanged. For example, with update true, {"primaryKey":"a","data":null} and an
     * existing row "a", only that row's data becomes null.
     */
    @SuppressWarnings("cast")
    public static WrapPO createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        WrapPO obj = null;
        if (update) {
            Table table = realm.getTable(WrapPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("primaryKey")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("primaryKey"));
                // findFirstString returns -1 when no row holds the key.
                if (rowIndex != -1L) {
                    obj = new WrapPORealmProxy(realm.schema.getColumnInfo(WrapPO.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("primaryKey")) {
                if (json.isNull("primaryKey")) {
                    obj = realm.createObject(WrapPO.class, null);
                } else {
                    obj = realm.createObject(WrapPO.class, json.getString("primaryKey"));
                }
            } else {
                // No primaryKey entry at all, so the object is created without a key value.
                obj = realm.createObject(WrapPO.class);
            }
        }
        // Runs on a found row too, writing back the same key it was found by.
        if (json.has("primaryKey")) {
            if (json.isNull("primaryKey")) {
                obj.setPrimaryKey(null);
            } else {
                obj.setPrimaryKey(json.getString("primaryKey"));
            }
        }
        if (json.has("beanClassName")) {
            if (json.isNull("beanClassName")) {
                obj.setBeanClassName(null);
            } else {
                obj.setBeanClassName(json.getString("beanClassName"));
            }
        }
        if (json.has("appVersion")) {
            if (json.isNull("appVersion")) {
                obj.setAppVersion(null);
            } else {
                obj.setAppVersion(json.getString("appVersion"));
            }
        }
        if (json.has("filterParams")) {
            if (json.isNull("filterParams")) {
                obj.setFilterParams(null);
            } else {
                obj.setFilterParams(json.getString("filterParams"));
            }
        }
        if (json.has("data")) {
            if (json.isNull("data")) {
                obj.setData(null);
            } else {
                obj.setData(json.getString("data"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object up front, with no lookup of existing rows, then fills fields in
     * whatever order the stream gives them.
     */
    public static WrapPO createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        WrapPO obj = realm.createObject(WrapPO.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("primaryKey")) {
                // A JSON null token must be consumed with skipValue before the field is set, or
                // the next nextName call would find the reader misaligned.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPrimaryKey(null);
                } else {
                    obj.setPrimaryKey(reader.nextString());
                }
            } else if (name.equals("beanClassName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBeanClassName(null);
                } else {
                    obj.setBeanClassName(reader.nextString());
                }
            } else if (name.equals("appVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAppVersion(null);
                } else {
                    obj.setAppVersion(reader.nextString());
                }
            } else if (name.equals("filterParams")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFilterParams(null);
                } else {
                    obj.setFilterParams(reader.nextString());
                }
            } else if (name.equals("data")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setData(null);
                } else {
                    obj.setData(reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their values, so the reader stays in
                // step.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns an object already managed by a Realm with the same path unchanged. With update set,
     * a null primary key throws IllegalArgumentException. A matching row is registered in the
     * cache and overwritten through update; otherwise a new row is made through copy. The cache
     * maps each source object to its managed proxy.
     */
    public static WrapPO copyOrUpdate(Realm realm, WrapPO object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        WrapPO realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WrapPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getPrimaryKey() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPrimaryKey());
            if (rowIndex != -1L) {
                realmObject = new WrapPORealmProxy(realm.schema.getColumnInfo(WrapPO.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row holds the key, so the update falls back to inserting a new row.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the source's key and registers it in the cache before any field is
     * copied, then sets the key again and copies the four other fields.
     */
    public static WrapPO copy(Realm realm, WrapPO newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        WrapPO realmObject = realm.createObject(WrapPO.class, newObject.getPrimaryKey());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setPrimaryKey(newObject.getPrimaryKey());
        realmObject.setBeanClassName(newObject.getBeanClassName());
        realmObject.setAppVersion(newObject.getAppVersion());
        realmObject.setFilterParams(newObject.getFilterParams());
        realmObject.setData(newObject.getData());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for null input; for example, currentDepth 3 with maxDepth 2
     * gives null. The cache records the shallowest depth at which each source has been copied. A
     * later request at the same or a deeper level returns the cached copy. A shallower one refills
     * that same object and lowers minDepth, so copying first at depth 2 and then at depth 1 yields
     * one instance with minDepth 1.
     */
    public static WrapPO createDetachedCopy(WrapPO realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        WrapPO standaloneObject;
        CacheData<WrapPO> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new WrapPO();
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setPrimaryKey(realmObject.getPrimaryKey());
        standaloneObject.setBeanClassName(realmObject.getBeanClassName());
        standaloneObject.setAppVersion(realmObject.getAppVersion());
        standaloneObject.setFilterParams(realmObject.getFilterParams());
        standaloneObject.setData(realmObject.getData());
        return standaloneObject;
    }

    /**
     * The primary key is not written because the row was found by it; only the four other fields
     * are overwritten from newObject.
     */
    static WrapPO update(Realm realm, WrapPO realmObject, WrapPO newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setBeanClassName(newObject.getBeanClassName());
        realmObject.setAppVersion(newObject.getAppVersion());
        realmObject.setFilterParams(newObject.getFilterParams());
        realmObject.setData(newObject.getData());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid gives a fixed text instead of reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WrapPO = [");
        stringBuilder.append("{primaryKey:");
        // Appended directly because the column is non-nullable; the other fields print the text
        // "null" when empty.
        stringBuilder.append(getPrimaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beanClassName:");
        stringBuilder.append(getBeanClassName() != null ? getBeanClassName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appVersion:");
        stringBuilder.append(getAppVersion() != null ? getAppVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filterParams:");
        stringBuilder.append(getFilterParams() != null ? getFilterParams() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(getData() != null ? getData() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity (Realm path, table name and row index), not its field values, so
     * two proxies on the same row hash alike. The 64-bit index is folded into an int by XOR-ing
     * its high half into its low half.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for the same proxy class on the same Realm path, table and row index; field
     * values are never compared, which keeps equals consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WrapPORealmProxy aWrapPO = (WrapPORealmProxy)o;

        String path = realm.getPath();
        String otherPath = aWrapPO.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aWrapPO.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aWrapPO.row.getIndex()) return false;

        return true;
    }

}
