/*
 * Drives ArrayWheelPicker through its content view: move the wheel, press collapse and then sure,
 * swap in a longer list, move the wheel and press sure again. The listener receives the picker's
 * tag and the selected index.
 */
package com.common.core.common.widget;

import static org.junit.Assert.assertEquals;

import com.common.core.R;
import com.evvalio.zxmt.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import antistatic.spinnerwheel.AbstractWheel;

public class ArrayWheelPickerTest extends AppTestBase {

    @Test
    public void sureReportsTheIndexTheWheelChangedToAndNewDataKeepsIt() {
        ArrayWheelPicker picker = new ArrayWheelPicker(RuntimeEnvironment.getApplication());
        List<String> picked = new ArrayList<>();
        // Records the tag joined to the index, e.g. tag "budget" with index 2 gives "budget2".
        picker.setItemSelectedListener((tag, index) -> picked.add(tag + index));
        picker.setTag("budget");
        picker.setDataArrays(new String[]{"a", "b", "c"});
        AbstractWheel wheel = (AbstractWheel) picker.getContentView().findViewById(R.id.wheel_picker);
        wheel.setCurrentItem(2);
        // Collapse is pressed first; the sure press after it still reports index 2.
        picker.getContentView().findViewById(R.id.collapse_button).performClick();
        picker.getContentView().findViewById(R.id.sure_button).performClick();
        // A new, longer list keeps the wheel at index 2 instead of resetting it.
        picker.setDataList(Arrays.asList("w", "x", "y", "z"));
        assertEquals(2, wheel.getCurrentItem());
        wheel.setCurrentItem(3);
        picker.getContentView().findViewById(R.id.sure_button).performClick();
        // Two reports in order: index 2 from the first list and index 3 from the second.
        assertEquals(Arrays.asList("budget2", "budget3"), picked);
    }
}
