/*
 * Checks that the message variant of the common page builds its empty view with its own
 * empty-message string.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageCommonPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void emptyMessageListSaysSo() {
        View empty = new MessageCommonPage(app).createEmptyView();
        // The tip must read the commonpage_empty_message string resource.
        assertEquals(app.getString(R.string.commonpage_empty_message),
                ((TextView) empty.findViewById(R.id.tv_tips)).getText().toString());
    }
}
