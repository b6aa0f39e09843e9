/*
 * Round-trips QuotePriceDetail through a Parcel. A detail parsed by JsonUtil, with prices, house
 * type and two nested lists, must survive intact, including the difference between a missing item
 * list and an empty one. A default-constructed detail must keep its nulls.
 */
package com.common.core.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.common.core.librarywrap.json.JsonUtil;
import com.evvalio.zxmt.AppTestBase;

import org.junit.Test;

public class QuotePriceDetailTest extends AppTestBase {

    private static QuotePriceDetail roundTrip(QuotePriceDetail detail) {
        Parcel parcel = Parcel.obtain();
        // Writes the detail into a fresh Parcel.
        detail.writeToParcel(parcel, 0);
        // Reading must start from the beginning; without rewinding, the read would begin where
        // writing ended.
        parcel.setDataPosition(0);
        QuotePriceDetail back = QuotePriceDetail.CREATOR.createFromParcel(parcel);
        // The data is already copied into back, so the parcel can go back to the pool.
        parcel.recycle();
        return back;
    }

    @Test
    public void parcelRoundTripKeepsPricesAndBothLists() {
        // banbao_calculate_detail comes back as getHalfCoverList and zhucai_calculate_detail as
        // getMaterialList.
        QuotePriceDetail back = roundTrip(JsonUtil.jsonToObject("{'zhucai_price':'300','banbao_price':'200',"
                + "'total_price':'500','house_type':'两室一厅',"
                + "'banbao_calculate_detail':[{'name':'水电','total_price':'200','item_list':[{'item_name':'电路','item_price':'200'}]}],"
                + "'zhucai_calculate_detail':[{'name':'地面','total_price':'300'},{'name':'墙面','total_price':'0','item_list':[]}]}",
                QuotePriceDetail.class));
        assertEquals("300", back.getZhuCaiPrice());
        assertEquals("200", back.getBanBaoPrice());
        assertEquals("500", back.getTotalPrice());
        assertEquals("两室一厅", back.getHouseType());
        assertEquals("电路", back.getHalfCoverList().get(0).getList().get(0).getItemName());
        assertEquals("200", back.getHalfCoverList().get(0).getList().get(0).getItemPrice());
        assertEquals(2, back.getMaterialList().size());
        assertEquals("墙面", back.getMaterialList().get(1).getName());
        // The first material entry had no item_list in the JSON and stays null, while the second
        // had [] and stays an empty list.
        assertNull(back.getMaterialList().get(0).getList());
        assertEquals(0, back.getMaterialList().get(1).getList().size());

        // A detail with every field unset round-trips without error, and its lists and prices stay
        // null.
        QuotePriceDetail empty = roundTrip(new QuotePriceDetail());
        assertNull(empty.getHalfCoverList());
        assertNull(empty.getMaterialList());
        assertNull(empty.getTotalPrice());
    }
}
