package com.evvalio.zxmt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.common.core.librarywrap.network.RequestFactory;
import com.evvalio.zxmt.api.ZxmtApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Every test runs the app (a new ZxmtApplication per test) on a phone with its external storage mounted,
 * against its own API stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ZxmtApiServer server;

    @Before
    public void startApi() throws Exception {
        // a phone with its external storage mounted, as phones have it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new ZxmtApiServer().start(0);
        RequestFactory.getInstance().getRequestConfig().setHost("127.0.0.1:" + server.getPort() + "/zxmt/");
    }

    @After
    public void stopApi() {
        RequestFactory.getInstance().getRequestConfig().getRequestQueue().stop();
        server.stop();
    }

    /** Runs the main looper in 16 ms frames until the condition holds (or about 5 s pass); returns it. */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
