/*
 * Opens a QuoteActivity, types the area and phone rows of its QuoteFillInFragment, and captures
 * the RequestParams its presenter hands to a proxied QuoteView, to check the posted JSON with and
 * without a QuoteParam. The city is not typed: it is read from the first row as the activity shows
 * it after setup, and the body must carry the same text. With a QuoteParam, its entity and label
 * list are posted alongside the typed fields.
 */
package com.evvalio.zxmt.vp;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.common.core.domain.customdata.FilterZhuangXiuRequestParam;
import com.common.core.domain.customdata.QuoteParam;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParams;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.quote.QuoteActivity;
import com.evvalio.zxmt.fragment.quote.QuoteFillInFragment;
import com.evvalio.zxmt.vp.view.QuoteView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class QuoteFillInPresenterTest extends AppTestBase {

    /**
     * The city text shown in the first row by the latest posted call, compared with the posted
     * city.
     */
    private String city;

    /** The JSON body that the filled-in form of a QuoteActivity started with these params posts. */
    private JsonObject posted(String jsonParams) {
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class,
                QuoteActivity.getStartIntent(RuntimeEnvironment.getApplication(), jsonParams)).setup().get();
        city = ((TextView) quote.findViewById(R.id.view1).findViewById(R.id.rowSubText)).getText().toString();
        // Each pair is a row id and the value to type. Zero means the phone number, so the area
        // row gets 88 and the other row gets 13800138000.
        for (int[] row : new int[][]{{R.id.view2, 88}, {R.id.view3, 0}}) {
            EditText edit = (EditText) quote.findViewById(row[0]).findViewById(R.id.rowEdit);
            edit.requestFocus();
            edit.setText(row[1] > 0 ? "" + row[1] : "13800138000");
        }
        RequestParams[] sent = new RequestParams[1];
        QuoteView view = (QuoteView) Proxy.newProxyInstance(QuoteView.class.getClassLoader(), new Class[]{QuoteView.class},
                (proxy, method, args) -> method.getName().equals("submit") ? sent[0] = (RequestParams) args[0] : null);
        QuoteFillInFragment form = (QuoteFillInFragment) quote.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Here submit takes the view as an argument, so the proxy needs no setView. The presenter
        // comes from the fragment in fragment_container.
        form.presenter.submit(view);
        return JsonParser.parseString(sent[0].getBody(RequestMethod.POST)).getAsJsonObject();
    }

    @Test
    public void submitPostsFieldsAndOnlyTheGivenEntityAndLabels() {
        JsonObject plain = posted(null);
        assertEquals(new TreeSet<>(Arrays.asList("area", "city", "phone")), new TreeSet<>(plain.keySet()));
        assertEquals(city, plain.get("city").getAsString());
        assertEquals("88", plain.get("area").getAsString());
        assertEquals("13800138000", plain.get("phone").getAsString());

        HashMap<String, List<FilterZhuangXiuRequestParam>> labels = new HashMap<>();
        // One label with category 1 and label 102, which come back below as category_id and
        // label_id.
        labels.put("label_info_list", Arrays.asList(new FilterZhuangXiuRequestParam(1, 102, "风格")));
        QuoteParam param = new QuoteParam();
        param.setLabelInfoList(labels);
        param.setEntityId(6);
        param.setEntityType(3);
        JsonObject full = posted(JsonUtil.objectTojson(param));
        assertEquals(6, full.get("entity_id").getAsInt());
        assertEquals(3, full.get("entity_type").getAsInt());
        JsonObject label = full.getAsJsonArray("label_info_list").get(0).getAsJsonObject();
        assertEquals(1, label.get("category_id").getAsInt());
        assertEquals(102, label.get("label_id").getAsInt());
        assertEquals("88", full.get("area").getAsString());
    }
}
