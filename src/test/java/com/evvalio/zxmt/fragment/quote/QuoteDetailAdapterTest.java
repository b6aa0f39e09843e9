/*
 * Checks the quote detail expandable adapter built from `QuotePriceDetail` JSON. A group that has
 * items shows a header row ("项目名称" / "报价") followed by one row per item. Prices show with the
 * suffix 元, and a recycled row is restyled for its new place in the list.
 */
package com.evvalio.zxmt.fragment.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.core.domain.model.QuotePriceDetail;
import com.common.core.librarywrap.json.JsonUtil;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class QuoteDetailAdapterTest extends AppTestBase {

    private static TextView name(View row) {
        return (TextView) row.findViewById(R.id.row_name);
    }

    private static TextView price(View row) {
        return (TextView) row.findViewById(R.id.row_sub_name);
    }

    @Test
    public void eachGroupHasAHeaderRowThenItsPricedItems() {
        Context context = RuntimeEnvironment.getApplication();
        QuotePriceDetail detail = JsonUtil.jsonToObject("{'banbao_calculate_detail':["
                + "{'name':'水电工程','total_price':'700','item_list':["
                + "{'item_name':'水路改造','item_price':'280'},{'item_name':'电路改造','item_price':'420'}]},"
                + "{'name':'其他','total_price':'0'}]}", QuotePriceDetail.class);
        // The group's child count is its 2 items plus the header row, giving 3; a group with no
        // `item_list` gets no header either, giving 0.
        QuoteDetailFragment.QuoteDetailAdapter adapter = new QuoteDetailFragment.QuoteDetailAdapter(context, detail.getHalfCoverList());
        FrameLayout parent = new FrameLayout(context);
        assertEquals(2, adapter.getGroupCount());
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(1));
        // A null list gives zero groups rather than failing.
        assertEquals(0, new QuoteDetailFragment.QuoteDetailAdapter(context, null).getGroupCount());

        View group = adapter.getGroupView(0, false, null, parent);
        assertEquals("水电工程", name(group).getText().toString());
        assertEquals("700元", price(group).getText().toString());

        View row = adapter.getChildView(0, 0, false, null, parent);
        // Child 0 is the header row, drawn in fake bold.
        assertEquals("项目名称", name(row).getText().toString());
        assertEquals("报价", price(row).getText().toString());
        assertTrue(name(row).getPaint().isFakeBoldText());
        // The header's recycled row becomes the last item, in the item style.
        assertEquals(row, adapter.getChildView(0, 2, true, row, parent));
        assertEquals("电路改造", name(row).getText().toString());
        assertEquals("420元", price(row).getText().toString());
        assertFalse(name(row).getPaint().isFakeBoldText());
        // Item prices use `colorAccent`.
        assertEquals(ContextCompat.getColor(context, R.color.colorAccent), price(row).getCurrentTextColor());
    }
}
