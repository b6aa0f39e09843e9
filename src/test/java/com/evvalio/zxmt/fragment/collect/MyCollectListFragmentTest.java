/*
 * Robolectric tests for the screen that lists the pictures this device has collected. `collect`
 * adds or removes collections through the app's own request code and waits for each reply before
 * sending the next one. `open` starts `MyCollectListActivity` and waits for two things: the
 * fragment's list, read by reflection in `shown`, must reach the expected size, and the grid must
 * show rows only when that size is above zero. The tests check the title, the hidden filter tabs,
 * paging at 15 per page with the newest first, that a recreated screen keeps one fragment, the
 * empty text, and how a picture click and the detail screen's result are handled.
 */
package com.evvalio.zxmt.fragment.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.common.core.domain.customdata.InspirationParam;
import com.common.core.domain.response.BaseResponse;
import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.network.RequestFactory;
import com.common.core.librarywrap.network.RequestParams;
import com.common.core.librarywrap.network.listener.ResponseListener;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.collect.CollectInspirationDetailActivity;
import com.evvalio.zxmt.activity.collect.MyCollectListActivity;
import com.evvalio.zxmt.fragment.BaseInspirationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyCollectListFragmentTest extends AppTestBase {

    /** Collects (or un-collects) pictures for this device through the app's request code. */
    public static void collect(boolean add, int... ids) throws Exception {
        for (int id : ids) {
            // A one-element array lets the anonymous listener set the flag that the wait below
            // polls.
            boolean[] done = {false};
            RequestParams params = RequestParams.getNewInstance();
            params.addParam("entity_type", 3);
            params.addParam("entity_id", id);
            // The URL is one of two string resources, picked by `add`, so one call both collects
            // and un-collects; the entity id and type travel as request params.
            RequestFactory.getInstance().createHttpApiRequest(8, 1, RuntimeEnvironment.getApplication().getString(
                    add ? R.string.collect_inspiration : R.string.delete_collect_inspiration), params, BaseResponse.class,
                    new ResponseListener<BaseResponse>() {
                        public int getCurrentRequestTag() { return 8; }
                        public void setCurrentRequestTag(Object tag) { }
                        // An error also ends the wait; `collect` checks only that a reply arrived,
                        // not what it said.
                        public void onErrorResponse(VolleyError error) { done[0] = true; }
                        public void onResponse(BaseResponse response) { done[0] = true; }
                    });
            // Each id waits for its own reply before the next is sent, so the server sees the ids
            // in order; the paging test relies on this order, since id 17 is collected last and is
            // expected first in the list.
            assertTrue(idleUntil(() -> done[0]));
        }
    }

    /** The ids of the pictures the list holds. */
    @SuppressWarnings("unchecked")
    public static List<Integer> shown(MyCollectListActivity activity) {
        List<Integer> ids = new ArrayList<>();
        try {
            // The field is declared on `BaseInspirationFragment`, so it is looked up there and
            // read from whatever fragment sits in `out_container`.
            Field f = BaseInspirationFragment.class.getDeclaredField("pictureList");
            f.setAccessible(true);
            for (InspirationDataList.PictureDataModel p : (List<InspirationDataList.PictureDataModel>)
                    f.get(activity.getSupportFragmentManager().findFragmentById(R.id.out_container))) {
                ids.add(p.getId());
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an `AssertionError`, so `shown` can be called inside
            // `idleUntil` lambdas without a throws clause.
            throw new AssertionError(e);
        }
        return ids;
    }

    public static MyCollectListActivity open(int expectedCount) throws Exception {
        MyCollectListActivity activity = Robolectric.buildActivity(MyCollectListActivity.class,
                MyCollectListActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Relational operators bind tighter than `==`, so the second half is `(childCount > 0) ==
        // (expectedCount > 0)`; `open(0)` therefore also waits until the grid has no rows.
        assertTrue(idleUntil(() -> shown(activity).size() == expectedCount && grid.getChildCount() > 0 == expectedCount > 0));
        return activity;
    }

    @Test
    public void showsThisDevicesCollectionsPagedWithTabsHidden() throws Exception {
        // Seventeen collections make one full page of 15 plus a second page of 2.
        collect(true, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17);
        MyCollectListActivity activity = open(15);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.trianglesLayout).getVisibility());
        assertEquals(17, (int) shown(activity).get(0));

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Scrolling far past the end reaches the last row, which starts the load of page two; 15 +
        // 2 gives 17, with id 1, the oldest, last.
        grid.scrollBy(0, 100000);
        assertTrue(idleUntil(() -> shown(activity).size() == 17));
        assertEquals(1, (int) shown(activity).get(16));
        assertFalse(((MyCollectListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.out_container)).hasMoreItems());
    }

    @Test
    public void recreatedScreenKeepsOneList() throws Exception {
        collect(true, 1, 2);
        ActivityController<MyCollectListActivity> controller = Robolectric.buildActivity(MyCollectListActivity.class,
                MyCollectListActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        // After the recreate, `out_container` must hold exactly one child, meaning the restored
        // fragment was not added a second time beside a new one.
        controller.recreate();
        assertTrue(idleUntil(() -> shown(controller.get()).size() == 2));
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.out_container)).getChildCount());
    }

    @Test
    public void noCollectionsShowsTheEmptyText() throws Exception {
        MyCollectListActivity activity = open(0);
        // The hint view may be added only after the empty reply arrives, so the test waits for it
        // to exist before reading its text.
        assertTrue(idleUntil(() -> activity.findViewById(R.id.recommand_hint) != null));
        assertEquals("您还没有收藏灵感图", ((TextView) activity.findViewById(R.id.recommand_hint)).getText().toString());
    }

    @Test
    public void pictureClickOpensDetailAtPageAndIndexAndOnlyResultOkReloads() throws Exception {
        collect(true, 3, 4, 5);
        MyCollectListActivity activity = open(3);
        MyCollectListFragment fragment = (MyCollectListFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.out_container);
        // Position 37 splits into page 37 / 15 = 2 and index 37 % 15 = 7, which the detail
        // intent's JSON must carry along with the page size of 15.
        fragment.onPictureClick(37);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectInspirationDetailActivity.class.getName(), detail.getComponent().getClassName());
        InspirationParam param = JsonUtil.jsonToObject(detail.getStringExtra("extra_json_params_key"), InspirationParam.class);
        assertEquals(2, param.pageIndex);
        assertEquals(7, param.pictureIndex);
        assertEquals(15, param.pageSize);

        // Id 4 is removed on the server first, so any reload would now return two pictures and
        // would be seen by the checks below.
        collect(false, 4);
        shadowOf(activity).receiveResult(detail, Activity.RESULT_CANCELED, null);
        // This waits out the whole idle window: after `RESULT_CANCELED` the list must keep its 3
        // pictures, meaning no reload happened.
        assertFalse(idleUntil(() -> shown(activity).size() != 3));
        fragment.onPictureClick(0);
        // Only `RESULT_OK` reloads, which picks up the server's list of two pictures without id 4.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> shown(activity).size() == 2));
        assertFalse(shown(activity).contains(4));
    }
}
