/*
 * Tests the splash screen's permission request, its delay before opening HomeActivity and its
 * location lookup. The located city is fed in through a LocationClient system property, which
 * forgetCity clears after each test so later tests start without one. Granting the three
 * PERMISSIONS up front lets the screen continue without asking; otherwise it asks with request
 * code 16, and one refusal among the three answers finishes it without opening HomeActivity.
 */
package com.evvalio.zxmt.activity.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.activity.home.HomeActivity;
import com.evvalio.zxmt.location.JiaLocationManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    /**
     * Order matters: assertArrayEquals compares the request element by element.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @After
    public void forgetCity() {
        System.clearProperty(LocationClient.CITY_PROPERTY);
    }

    @Test
    public void grantedOpensHomeAfterDelayAndLocatesCity() {
        System.setProperty(LocationClient.CITY_PROPERTY, "杭州");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The city is located during setup, before the delay runs out.
        assertEquals("杭州", JiaLocationManager.getInstance().getLocationCity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // Nothing has started after 900 ms, yet HomeActivity has started after 1000 ms, so the
        // delay lies between the two.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oneRefusedPermissionClosesWithoutHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(16, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        // Only the second permission is refused.
        splash.onRequestPermissionsResult(16, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(splash.isFinishing());
        // Consumes the recorded start so the next check sees only starts made after this.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // Two seconds is well past the home delay, so no start means HomeActivity was never
        // scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void destroyStopsLocationBeforeItAnswers() {
        System.setProperty(LocationClient.CITY_PROPERTY, "成都");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Destroyed straight after create, before the location answer is delivered.
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivered nothing: stopping location on destroy kept the city from being set.
        assertFalse("成都".equals(JiaLocationManager.getInstance().getLocationCity()));
    }
}
