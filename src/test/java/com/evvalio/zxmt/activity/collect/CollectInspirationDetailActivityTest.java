/*
 * Checks the round trip between the collections list and its detail screen, using open, collect
 * and shown from MyCollectListFragmentTest. The list opens with three pictures and the second one
 * is tapped, which opens CollectInspirationDetailActivity on that picture with count "1". Tapping
 * collect there drops the count to "0", and the test waits until the screen's request tag reads 7.
 * Going back then returns RESULT_OK, and passing that result to the list makes it reload with the
 * remaining two pictures, 7 then 5.
 */
package com.evvalio.zxmt.activity.collect;

import static com.evvalio.zxmt.fragment.collect.MyCollectListFragmentTest.collect;
import static com.evvalio.zxmt.fragment.collect.MyCollectListFragmentTest.open;
import static com.evvalio.zxmt.fragment.collect.MyCollectListFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class CollectInspirationDetailActivityTest extends AppTestBase {

    @Test
    public void collectedPictureOpensDetailWhereUncollectingReloadsTheList() throws Exception {
        collect(true, 5, 6, 7);
        MyCollectListActivity list = open(3);
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Grid position 1 is the middle of the three pictures; judging by the final list of 7 and
        // 5, it is picture 6.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.picture_iv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CollectInspirationDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<CollectInspirationDetailActivity> controller =
                Robolectric.buildActivity(CollectInspirationDetailActivity.class, intent).setup();
        CollectInspirationDetailActivity detail = controller.get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.myviwepager);
        TextView collectView = (TextView) detail.findViewById(R.id.title_collect);
        // The pager holds all three collected pictures and opens on the tapped one, index 1.
        assertTrue(idleUntil(() -> pager.getAdapter().getCount() == 3));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1", collectView.getText().toString());

        // The count text changes at once on tap, before the request to the server is seen.
        collectView.performClick();
        assertEquals("0", collectView.getText().toString());
        assertTrue(idleUntil(() -> detail.getCurrentRequestTag() == 7));
        // Going back after a change finishes with RESULT_OK, which is what makes the list reload.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Hands the detail's result code and intent to the list as the result for the intent that
        // started the detail.
        shadowOf(list).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(idleUntil(() -> shown(list).size() == 2));
        assertEquals(Arrays.asList(7, 5), shown(list));
    }
}
