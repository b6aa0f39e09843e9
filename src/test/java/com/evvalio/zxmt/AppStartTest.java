/*
 * Boots the app and follows its start-up path. It checks the singletons the application sets up:
 * the data manager's version, the request queue, the default cookie handler, the Fresco pipeline,
 * and a database write-and-read round trip. Then SplashActivity runs with its permissions already
 * granted, finishes, and starts HomeActivity. HomeActivity, built from that intent, must show a
 * visible HomeInspirationFragment in out_container.
 */
package com.evvalio.zxmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.common.core.librarywrap.datamanager.DataManager;
import com.common.core.librarywrap.db.DataBaseManager;
import com.common.core.librarywrap.network.RequestFactory;
import com.evvalio.zxmt.activity.home.HomeActivity;
import com.evvalio.zxmt.activity.splash.SplashActivity;
import com.evvalio.zxmt.application.ZxmtApplication;
import com.evvalio.zxmt.fragment.home.HomeInspirationFragment;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.CookieManager;

public class AppStartTest extends AppTestBase {

    @Test
    public void applicationSetsUpAndSplashOpensHome() throws Exception {
        // Robolectric creates the application class named in the manifest, so this cast checks it
        // is ZxmtApplication, and getInstance must return that same object.
        ZxmtApplication app = (ZxmtApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, ZxmtApplication.getInstance());
        assertEquals(BuildConfig.VERSION_NAME, DataManager.getInstance().getAppVersion());
        assertNotNull(RequestFactory.getInstance().getRequestConfig().getRequestQueue());
        assertTrue(CookieHandler.getDefault() instanceof CookieManager);
        assertNotNull(Fresco.getImagePipeline());
        // Round trip: "cached" stored under version "1.0.0" and key "key" must come back from a
        // String.class query with the same version and key.
        DataBaseManager.getInstance().addOrUpdate("cached", "1.0.0", "key");
        assertEquals("cached", DataBaseManager.getInstance().query(String.class, "1.0.0", "key"));

        // Granting these three permissions beforehand lets the splash screen carry on to the next
        // screen without waiting on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes after starting its next screen; the started intent is only read once
        // it has finished.
        idleUntil(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the intent the splash started, so it receives whatever extras the
        // splash put there.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.out_container);
        assertTrue(shown instanceof HomeInspirationFragment);
        // isVisible is true only once the fragment is added and shown, which setup() reaches by
        // driving the activity to resumed.
        assertTrue(shown.isVisible());
    }
}
