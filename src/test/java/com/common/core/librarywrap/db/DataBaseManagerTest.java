/*
 * Checks WrapPO.generatePrimaryKey and DataBaseManager's save and lookup, which are keyed by
 * class, app version and filter key. Runs with RobolectricTestRunner directly rather than through
 * AppTestBase.
 */
package com.common.core.librarywrap.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.core.domain.db.WrapPO;
import com.common.core.domain.response.FilterResult;
import com.common.core.librarywrap.json.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Realm stand-in store as the app's cache uses it (DataBaseManager is set up by ZxmtApplication). */
@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {

    @Test
    public void primaryKeyJoinsTheNonEmptyPartsInOrder() {
        // Parts appear as name=value in the order class, version, filter, joined by "|". Empty or
        // null parts are dropped, so ("A", "", "k") gives "beanClassName=A|filterParams=k".
        assertEquals("beanClassName=A|appVersion=1.0|filterParams=k", WrapPO.generatePrimaryKey("A", "1.0", "k"));
        assertEquals("beanClassName=A|filterParams=k", WrapPO.generatePrimaryKey("A", "", "k"));
        assertEquals("appVersion=1.0", WrapPO.generatePrimaryKey(null, "1.0", null));
    }

    @Test
    public void savedObjectReadsBackByClassVersionAndKeyAndIsReplaced() {
        DataBaseManager db = DataBaseManager.getInstance();
        db.addOrUpdate(JsonUtil.jsonToObject("{\"message\":\"first\"}", FilterResult.class), "1.0", "filters");
        // A second save under the same class, version and key replaces the first.
        db.addOrUpdate(JsonUtil.jsonToObject("{\"message\":\"second\"}", FilterResult.class), "1.0", "filters");
        assertEquals("second", db.query(FilterResult.class, "1.0", "filters").getMessage());
        // Changing any one part of the key (version, filter key or class) finds nothing.
        assertNull(db.query(FilterResult.class, "1.1", "filters"));
        assertNull(db.query(FilterResult.class, "1.0", "other"));
        assertNull(db.query(String.class, "1.0", "filters"));
    }
}
