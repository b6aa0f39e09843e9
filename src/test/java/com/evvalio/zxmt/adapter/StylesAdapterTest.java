/*
 * Checks StylesAdapter's selection through BidActivity's style grid: taps on positions 0, 0, 1, 2,
 * 1, 0 leave positions 0 to 2 selected, in the order first picked and without duplicates.
 */
package com.evvalio.zxmt.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.reservation.BidActivity;
import com.evvalio.zxmt.activity.reservation.BidActivityTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@Config(qualifiers = "w360dp-h760dp")
public class StylesAdapterTest extends AppTestBase {

    @Test
    public void tappingAPickedStyleAgainNeitherDropsNorRepeatsIt() throws Exception {
        BidActivity bid = BidActivityTest.open(BidActivity.getStartIntent(RuntimeEnvironment.getApplication(), null));
        RecyclerView grid = (RecyclerView) bid.findViewById(R.id.recycler_view);
        // Repeat taps keep a style picked; had they counted as new picks, the three-style limit
        // would have dropped position 0.
        for (int at : new int[]{0, 0, 1, 2, 1, 0}) {
            grid.findViewHolderForAdapterPosition(at).itemView.performClick();
        }
        assertEquals(Arrays.asList("现代简约", "北欧", "新中式"), ((StylesAdapter) grid.getAdapter()).getSelectedTypes());
    }
}
