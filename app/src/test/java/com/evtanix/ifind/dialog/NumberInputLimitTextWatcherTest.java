/*
 * Checks that NumberInputLimitTextWatcher, set for integers with bounds 1 and 100, rolls back
 * input whose digits overflow an int. After the valid 42, the value 99999999999 (above 2147483647)
 * is replaced by 42 again.
 */
package com.evtanix.ifind.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberInputLimitTextWatcherTest {

    @Test
    public void digitsBeyondTheIntRangeRestoreTheLastValidNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        editText.addTextChangedListener(new NumberInputLimitTextWatcher(editText, NumberInputLimitTextWatcher.TYPE_INTEGER, 1, 100));

        editText.setText("42");
        editText.setText("99999999999");

        assertEquals("42", editText.getText().toString());
    }
}
