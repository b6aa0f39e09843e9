/*
 * Follows the personal-centre path. Tapping the home title starts PersonCenterActivity, whose
 * three rows show fixed labels and a version line formatted from version_format and
 * BuildConfig.VERSION_NAME. The collections row starts MyCollectListActivity, the about row starts
 * AboutUsActivity, and the version row starts nothing. AboutUsActivity, built from its intent,
 * must show the app name and the same version line.
 */
package com.evvalio.zxmt.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.BuildConfig;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.AboutUsActivity;
import com.evvalio.zxmt.activity.collect.MyCollectListActivity;
import com.evvalio.zxmt.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonCenterActivityTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTitleOpensCenterWhoseRowsOpenCollectionsAndAbout() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_title).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), next.getComponent().getClassName());

        PersonCenterActivity center = Robolectric.buildActivity(PersonCenterActivity.class, next).setup().get();
        // Formatting version_format with the version name must give "当前版本：" followed by the
        // version, so one check covers both the format string and the row text.
        String version = center.getString(R.string.version_format, BuildConfig.VERSION_NAME);
        assertEquals("个人中心", text(center, R.id.tv_title));
        assertEquals("我的收藏", text(center, R.id.text_view_1));
        assertEquals("关于我们", text(center, R.id.text_view_2));
        assertEquals("当前版本：" + BuildConfig.VERSION_NAME, version);
        assertEquals(version, text(center, R.id.text_view_3));

        // The version row starts nothing, so the queue of started intents is still empty.
        center.findViewById(R.id.text_view_3).performClick();
        assertNull(shadowOf(center).getNextStartedActivity());
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start caused by its own click.
        center.findViewById(R.id.text_view_1).performClick();
        assertEquals(MyCollectListActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.text_view_2).performClick();
        next = shadowOf(center).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals(about.getString(R.string.app_name), text(about, R.id.about_app_name));
        // About repeats exactly the version line that the centre shows.
        assertEquals(version, text(about, R.id.about_version));
    }
}
