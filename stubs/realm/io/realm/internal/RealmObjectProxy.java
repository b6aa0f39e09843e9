// Stand-in for Realm's internal RealmObjectProxy: not the real library. Marks generated proxies and
// carries the cache entry that detached copies use.
package io.realm.internal;

import io.realm.RealmObject;

public interface RealmObjectProxy {

    class CacheData<E extends RealmObject> {

        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
