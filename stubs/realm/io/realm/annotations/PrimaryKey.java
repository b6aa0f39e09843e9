// Stand-in for Realm's @PrimaryKey (io.realm 0.8x): not the real library. Marks a model's key field;
// the store learns the key from the generated proxy's initTable, so this is a marker only.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
