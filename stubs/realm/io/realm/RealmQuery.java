// Stand-in for Realm's RealmQuery: not the real library. Finds a model's first row whose string
// field equals a value.
package io.realm;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private long columnIndex;
    private String value;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Long index = realm.schema.getColumnInfo(clazz).getIndicesMap().get(fieldName);
        if (index == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        this.columnIndex = index;
        this.value = value;
        return this;
    }

    /** The matching object bound to its row, or null when no row matches. */
    public E findFirst() {
        realm.checkIfValid();
        long rowIndex = realm.getTable(clazz).findFirstString(columnIndex, value);
        return rowIndex == -1 ? null : realm.get(clazz, rowIndex);
    }
}
