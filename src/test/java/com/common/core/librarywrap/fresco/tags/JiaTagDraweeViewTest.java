package com.common.core.librarywrap.fresco.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.zxmt.AppTestBase;
import com.facebook.drawee.controller.BaseControllerListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tags on a loaded picture: a tap on a tag reports it, a tap elsewhere does not. */
public class JiaTagDraweeViewTest extends AppTestBase {

    private final List<String> clicked = new ArrayList<>();
    private final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    private Activity activity;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Tag[] tags(String json) {
        return new Gson().fromJson(json, Tag[].class);
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** One 16 ms frame, drawn as a screen would (Robolectric draws nothing itself). */
    private void frame() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Thread.sleep(10);
        activity.getWindow().getDecorView().draw(new Canvas(screen));
    }

    /** A 300 x 300 px view showing the stand-in's picture 1 (300 x 200, centre-cropped: 1.5 times, 75 px cut on each side). */
    private JiaTagDraweeView loadedPicture() throws Exception {
        JiaTagDraweeView view = new JiaTagDraweeView(activity);
        view.setListener((context, tag) -> clicked.add(tag.getTitle()));
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 300));
        boolean[] loaded = {false};
        view.setImageUrl("http://127.0.0.1:" + server.getPort() + "/zxmt/image/1.png", null, new BaseControllerListener<Object>() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                loaded[0] = true;
            }
        });
        for (int i = 0; i < 400 && !loaded[0]; i++) {
            frame();
        }
        assertTrue(loaded[0]);
        return view;
    }

    @Test
    public void tapOnTagReportsThatTagElsewhereNothing() throws Exception {
        JiaTagDraweeView view = loadedPicture();
        // dots at (150, 60), (150, 240) and (285, 150); 窗帘's label has no room on the right and is drawn on the left
        view.setTags(tags("[{title:'沙发',point_x:50,point_y:20},{title:'台灯',point_x:50,point_y:80},{title:'窗帘',point_x:80,point_y:50}]"));
        frame();
        tap(view, 180, 230); // on 台灯's label
        tap(view, 150, 150); // between the tags
        tap(view, 255, 140); // on 窗帘's label, left of its dot
        tap(view, 150, 60);  // on 沙发's dot
        assertEquals(Arrays.asList("台灯", "窗帘", "沙发"), clicked);
    }

    @Test
    public void hiddenTagsReportNothingAndTagsNeedAPicture() throws Exception {
        assertThrows(NullPointerException.class, () -> new JiaTagDraweeView(activity).setTags(tags("[]")));
        JiaTagDraweeView view = loadedPicture();
        view.setTags(tags("[{title:'沙发',point_x:50,point_y:50}]"));
        view.setIsShowTags(false);
        tap(view, 150, 150);
        view.setIsShowTags(true);
        tap(view, 150, 150);
        assertEquals(Arrays.asList("沙发"), clicked);
    }
}
