/*
 * The host: stands in for an Android device running the app. Robolectric plays the phone; this class
 * only does what the device and its user do (mount its external storage, grant the splash's permissions, launch the app, wait,
 * look at the screen) and starts the API stand-in that the app is pointed at. The app's own classes do the rest. Run it with the README's start command.
 */
package com.evvalio.zxmt.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.librarywrap.network.RequestFactory;
import com.evvalio.zxmt.activity.splash.SplashActivity;
import com.evvalio.zxmt.api.ZxmtApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The app's server can't be had: its stand-in runs on this machine and the app is pointed at it.
        ZxmtApiServer server = new ZxmtApiServer().start(0);
        RequestFactory.getInstance().getRequestConfig().setHost("127.0.0.1:" + server.getPort() + "/zxmt/");
        try {
            run();
        } finally {
            RequestFactory.getInstance().getRequestConfig().getRequestQueue().stop();
            server.stop();
        }
    }

    private void run() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // The screen: frames of 16 ms while the app's answers and pictures arrive, each one drawn, since
        // Robolectric draws nothing itself (Fresco fades its pictures in over the drawn frames).
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
            bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
        }
        System.out.println("home screen shows:");
        printTexts(root);
        File out = new File("target/screens/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
