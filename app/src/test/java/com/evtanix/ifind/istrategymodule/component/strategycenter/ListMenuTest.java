package com.evtanix.ifind.istrategymodule.component.strategycenter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The strategy center's sort menu: when a later item is selected and the options are replaced by
 * a shorter array, the selection goes back to the first item.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMenuTest {

    @Test
    public void shorterArrayResetsSelectionToFirstItem() {
        ListMenu menu = new ListMenu(RuntimeEnvironment.getApplication());
        menu.setMenuStringArray(new String[]{"策略收益", "今日涨跌", "收藏人数"});
        menu.setSelection(2);

        menu.setMenuStringArray(new String[]{"最新", "最热"});

        assertEquals("最新", ((TextView) menu.getChildAt(0)).getText().toString());
    }
}
