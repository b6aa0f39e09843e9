/*
 * Tests InfoInputLine, which wraps an EditText and drives an InfoValidator. The validator here
 * appends each callback to calls, so each assertion compares the ordered list of callbacks. Focus
 * changes go straight to the focus listener that InfoInputLine installed on the field. Observer
 * notifications are counted separately.
 */
package com.common.core.common.inputline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.evvalio.zxmt.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoInputLineTest extends AppTestBase {

    private final List<String> calls = new ArrayList<>();
    private final EditText edit = new EditText(RuntimeEnvironment.getApplication());
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh field, line
     * and calls list.
     */
    private final InfoInputLine line = new InfoInputLine(edit, new InfoValidator() {
        @Override
        protected boolean isValid() {
            calls.add("valid?");
            return edit.getText().toString().equals("ok");
        }

        @Override
        protected void onTextChanged(CharSequence s) {
            calls.add("text " + s);
        }

        @Override
        protected void onPass() {
            calls.add("pass");
        }

        @Override
        protected void onError() {
            calls.add("error");
        }

        @Override
        protected void OnEditLengthChanged(int style) {
            calls.add("style " + style);
        }
    });

    /**
     * Clears calls first, so only the callbacks caused by this focus change are returned.
     */
    private List<String> focus(boolean hasFocus) {
        calls.clear();
        edit.getOnFocusChangeListener().onFocusChange(edit, hasFocus);
        return calls;
    }

    @Test
    public void focusPicksTheStyleAndLeavingAFilledFieldValidatesIt() {
        // Gaining focus reports style 1 only. An empty field losing focus triggers nothing, not
        // even validation.
        assertEquals(Arrays.asList("style 1"), focus(true));
        assertEquals(Arrays.asList(), focus(false));
        // setText also records a text change, but focus() clears it before the comparison.
        edit.setText("ok");
        // A filled field losing focus reports style 3, then asks isValid, then calls pass or error
        // depending on the answer.
        assertEquals(Arrays.asList("style 3", "valid?", "pass"), focus(false));
        edit.setText("no");
        assertEquals(Arrays.asList("style 3", "valid?", "error"), focus(false));
        // With a null validator, validate returns false instead of throwing.
        assertFalse(new InfoInputLine(new EditText(RuntimeEnvironment.getApplication()), null).validate());
    }

    @Test
    public void everyEditAndUpdateReachesTheObservers() {
        int[] updates = new int[1];
        line.addObserver((o, arg) -> updates[0]++);
        // One edit gives exactly one onTextChanged and one observer notification.
        edit.setText("12");
        assertEquals(Arrays.asList("text 12"), calls);
        assertEquals(1, updates[0]);
        // updateObservers notifies again without any edit.
        line.updateObservers();
        assertEquals(2, updates[0]);
    }
}
