// Stand-in for Realm's internal Row: not the real library. One row of a Table, read and written in place.
package io.realm.internal;

public class Row {

    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public String getString(long columnIndex) {
        return (String) table.cells(index)[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        table.cells(index)[(int) columnIndex] = value;
    }

    public void setNull(long columnIndex) {
        table.cells(index)[(int) columnIndex] = null;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }
}
