// Stand-in for Realm's RealmObject: not the real library. A model object is managed when a proxy
// of it is bound to a realm and a row of its table; a plain instance keeps its own fields.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Realm realm;
    protected Row row;

    /** True while bound to a row of a realm that is still open. */
    public boolean isValid() {
        return row != null && !realm.closed;
    }
}
