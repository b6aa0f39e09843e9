/*
 * Tests how `JiaLocationManager` picks the user's city and whether that city is in the recommended
 * list. `fresh` clears the singleton by reflection so that state comes only from the
 * `location_info` preferences, as in a new process. `locate` delivers a location through
 * `MyLocationListener`.
 */
package com.evvalio.zxmt.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.common.core.domain.model.City;
import com.evvalio.zxmt.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

public class JiaLocationManagerTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** A new process's manager: nothing in memory, only what the preferences hold. */
    private static JiaLocationManager fresh() throws Exception {
        Field f = JiaLocationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // A static field is set with a null target; the next `getInstance` builds a new manager.
        f.set(null, null);
        return JiaLocationManager.getInstance();
    }

    private void locate(String city) {
        BDLocation location = new BDLocation();
        location.setCity(city);
        new MyLocationListener(app).onReceiveLocation(location);
    }

    private static City city(String name) {
        City c = new City();
        c.setCityName(name);
        return c;
    }

    @Test
    public void userCityFallsBackToLocatedThenShanghaiAndIsKept() throws Exception {
        // With nothing saved and no location, the city falls back to 上海, and the fallback is
        // stored.
        assertEquals("上海", fresh().getUserSelectCity(app));
        // The fallback was saved: a later location does not replace it, even in a new process.
        locate("杭州");
        assertEquals("上海", JiaLocationManager.getInstance().getUserSelectCity(app));
        assertEquals("上海", fresh().getUserSelectCity(app));

        // Once the preferences are cleared, the located city is used, since no saved choice wins
        // over it.
        app.getSharedPreferences("location_info", Context.MODE_PRIVATE).edit().clear().commit();
        fresh();
        locate("杭州");
        assertEquals("杭州", JiaLocationManager.getInstance().getUserSelectCity(app));

        JiaLocationManager.getInstance().setUserSelectCity("成都", app);
        assertEquals("成都", fresh().getUserSelectCity(app));
    }

    @Test
    public void isIncludeCityChecksTheRecommendedList() throws Exception {
        JiaLocationManager manager = fresh();
        manager.setUserSelectCity("成都", app);
        // With no recommended list saved, any city counts as included.
        assertTrue(manager.isIncludeCity(app));

        manager.setRecommendCityList(Arrays.asList(city("北京"), city("成都")), app);
        // The list is read back from the preferences by a new manager; 成都 is in it, and 拉萨 is not.
        assertTrue(fresh().isIncludeCity(app)); // read back from the preferences
        JiaLocationManager.getInstance().setUserSelectCity("拉萨", app);
        assertFalse(JiaLocationManager.getInstance().isIncludeCity(app));
    }
}
