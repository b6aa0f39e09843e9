/*
 * Drives a BidActivity through its filled-in form, optionally clicking styles in its grid, and
 * captures the RequestParams that BidPresenter.submit passes to its view, so the posted JSON can
 * be checked. A dynamic proxy takes the place of BidView: its submit method records the params,
 * and every other call goes to the activity. Without params, only the five form fields are posted.
 * With a QuoteParam, the entity, bid type and picked styles are added.
 */
package com.evvalio.zxmt.vp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.common.core.domain.customdata.QuoteParam;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParams;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.reservation.BidActivity;
import com.evvalio.zxmt.activity.reservation.BidActivityTest;
import com.evvalio.zxmt.vp.view.BidView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.TreeSet;

@Config(qualifiers = "w360dp-h760dp")
public class BidPresenterTest extends AppTestBase {

    /** The JSON body BidPresenter.submit hands the filled-in form of a BidActivity started with these params. */
    private static JsonObject posted(String jsonParams, int... styles) throws Exception {
        // A null jsonParams also leaves extra_bid_type null, so the plain case carries no bid type
        // at all.
        BidActivity bid = BidActivityTest.open(BidActivity.getStartIntent(RuntimeEnvironment.getApplication(), jsonParams)
                .putExtra("extra_bid_type", jsonParams == null ? null : "2"));
        BidActivityTest.fill(bid);
        RecyclerView grid = (RecyclerView) bid.findViewById(R.id.recycler_view);
        for (int at : styles) {
            // Clicking a cell picks its style. The full case clicks positions 1 and 4 and expects
            // 北欧 and 美式, in that order.
            grid.findViewHolderForAdapterPosition(at).itemView.performClick();
        }
        if (styles.length == 0) {
            // With nothing clicked, the style list is null rather than empty, which matches
            // style_list being absent from the plain body.
            assertNull(bid.getStyleList());
        }
        RequestParams[] sent = new RequestParams[1];
        bid.presenter.setView((BidView) Proxy.newProxyInstance(BidView.class.getClassLoader(), new Class[]{BidView.class},
                (proxy, method, args) -> method.getName().equals("submit") ? sent[0] = (RequestParams) args[0] : method.invoke(bid, args)));
        bid.presenter.submit();
        return JsonParser.parseString(sent[0].getBody(RequestMethod.POST)).getAsJsonObject();
    }

    @Test
    public void submitPostsFieldsAndOnlyPickedStylesAndGivenEntity() throws Exception {
        JsonObject plain = posted(null);
        assertEquals(new TreeSet<>(Arrays.asList("nick_name", "city", "area", "budget", "phone")), new TreeSet<>(plain.keySet()));
        assertEquals("张三", plain.get("nick_name").getAsString());
        assertEquals("上海", plain.get("city").getAsString());
        assertEquals("120", plain.get("area").getAsString());
        assertEquals("5-10万", plain.get("budget").getAsString());
        assertEquals("13800138000", plain.get("phone").getAsString());

        QuoteParam param = new QuoteParam();
        param.setEntityId(7);
        param.setEntityType(3);
        JsonObject full = posted(JsonUtil.objectTojson(param), 1, 4);
        assertEquals(7, full.get("entity_id").getAsInt());
        assertEquals(3, full.get("entity_type").getAsInt());
        assertEquals("2", full.get("bid_type").getAsString());
        assertEquals("[\"北欧\",\"美式\"]", full.get("style_list").toString());
        assertEquals("120", full.get("area").getAsString());
    }
}
