/*
 * Checks that a market-list group header, once given an activity and a title, builds a collapsed
 * group view. That view's title text shows the given title, and its expand label shows the
 * collapsed-state text. Robolectric supplies the real activity the header's layout is built in.
 */
package com.evtanix.ifind.market.first.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A group header of the market list, built from its layout and bound as the list binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class HQGroupItemTest {

    @Test
    public void collapsedHeaderBindsWithTitleAndExpandLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HQGroupItem item = new HQGroupItem();
        item.init(activity);
        item.setTitle("港股");

        // Asks for group 0 in its collapsed state (false), with null as the view argument.
        View header = item.getGroupView(0, false, null);

        assertEquals("港股", ((TextView) header.findViewById(R.id.showtext)).getText().toString());
        assertEquals("展开", ((TextView) header.findViewById(R.id.expand_text)).getText().toString());
    }
}
