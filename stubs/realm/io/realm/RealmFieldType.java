// Stand-in for Realm's RealmFieldType: not the real library. Only the column type the app's model uses.
package io.realm;

public enum RealmFieldType {
    STRING
}
