/*
 * Checks how TabBaseItem shows selection. setSelectedBg applies the selected text colour and shows
 * the bottom line, and setDefaultBg restores the default colour and hides the line while keeping
 * its space. A builder with setBottomVisible(false) keeps the line hidden even when the item is
 * selected.
 */
package com.evtanix.hexinuilib.component.tabconfig.tabitem;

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
public class TabBaseItemTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void selectionSwapsTextColorAndShowsTheBottomLine() {
        // Built through TabBaseItemParams with the default options.
        TabBaseItem item = new TabBaseItem.TabBaseItemParams(app).build();
        item.setTabName("Quotes");
        TextView text = item.findViewById(R.id.textView);
        View line = item.findViewById(R.id.bottomLine);

        item.setSelectedBg();
        assertEquals(app.getColor(R.color.text_dark_select_color), text.getCurrentTextColor());
        assertEquals(View.VISIBLE, line.getVisibility());

        item.setDefaultBg();
        assertEquals(app.getColor(R.color.tab_text_default_color), text.getCurrentTextColor());
        // The line is INVISIBLE rather than GONE, and the colour changes leave the tab name
        // untouched.
        assertEquals(View.INVISIBLE, line.getVisibility());
        assertEquals("Quotes", text.getText().toString());
    }

    @Test
    public void hiddenBottomLineStaysHiddenWhenSelected() {
        // setBottomVisible(false) on the params keeps the line hidden whatever the selection
        // state.
        TabBaseItem item = new TabBaseItem.TabBaseItemParams(app).setBottomVisible(false).build();
        item.setDefaultBg();
        item.setSelectedBg();
        assertEquals(View.INVISIBLE, item.findViewById(R.id.bottomLine).getVisibility());
    }
}
