/*
 * Checks that a HexinEditInputConnection over an EditText writes committed text and deletions
 * straight into that view, and reports key events as not handled.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HexinEditInputConnectionTest {

    @Test
    public void keyboardEditsGoStraightIntoTheTargetView() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText("600");
        view.setSelection(3);
        // The cursor sits at the end of "600", so committed text is appended.
        HexinEditInputConnection connection = new HexinEditInputConnection(view);

        connection.commitText("519", 1);
        assertEquals("600519", view.getText().toString());
        // The five characters before the cursor, which now follows "600519", are "00519".
        assertEquals("00519", connection.getTextBeforeCursor(5, 0).toString());

        connection.deleteSurroundingText(2, 0);
        // Deleting two characters before the cursor turns "600519" into "6005".
        assertEquals("6005", view.getText().toString());

        // Key events have no view to go to and are not handled.
        assertFalse(connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        assertEquals("6005", view.getText().toString());
    }
}
