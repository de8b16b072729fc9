/*
 * Inflates the remark editor layout with the application context and drives its EditText directly,
 * checking the counter and clear icon after each change. Appending to the Editable fires the same
 * text watchers as typing does, so the cap is seen on a real edit.
 */
package com.evtanix.android.component.ggremark;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stock remark editor (frame 5402): input past 100 characters is cut back to 100 at the
 * cursor, the counter shows "length/100", and the clear icon shows only while there is text.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkEditTest {

    @Test
    public void inputIsCappedAndCounted() {
        Context context = RuntimeEnvironment.getApplication();
        RemarkEdit page = (RemarkEdit) LayoutInflater.from(context).inflate(R.layout.component_remark_edit, null);
        EditText edit = page.findViewById(R.id.et_remark);
        TextView counter = page.findViewById(R.id.tv_input_number);
        View clear = page.findViewById(R.id.img_delete_remark);

        edit.setText("备注");
        // 备注 is two characters, so the counter reads 2/100.
        assertEquals("2/100", counter.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            longText.append('a');
        }
        edit.setText(longText);
        edit.setSelection(100);
        // The cursor is at 100 before appending, so the added b is the 101st character, and the
        // cut at the cursor removes it.
        edit.getText().append('b');
        assertEquals(longText.toString(), edit.getText().toString());
        assertEquals("100/100", counter.getText().toString());

        edit.setText("");
        assertEquals("0/100", counter.getText().toString());
        // INVISIBLE rather than GONE keeps the icon's space when the text is empty.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }
}
