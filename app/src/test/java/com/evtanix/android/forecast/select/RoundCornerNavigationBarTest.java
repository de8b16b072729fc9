/*
 * Builds a two-tab round-corner navigation bar through its builder. It checks that the first tab
 * gets the selected text colour and the second the unselected one, with both colours resolved
 * through the skin manager.
 */
package com.evtanix.android.forecast.select;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundCornerNavigationBarTest {

    @Test
    public void builderPaintsSelectedTabInSelectedTextColour() {
        // The app context is set before the bar or the skin manager is used.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        RoundCornerNavigationBar bar = new RoundCornerNavigationBar(RuntimeEnvironment.getApplication());
        int selected = com.evtanix.form.R.color.ifind_red_E93030;
        int normal = com.fennevex.R.color.white;
        // Every colour slot but the third gets the normal colour, so the first tab can only show
        // the red one through the selected slot.
        new RoundCornerNavigationBar.Builder().area(60, 30).colors(normal, normal, selected, normal, normal, normal)
                .strArray(new String[]{"30", "60"}).textUnClickColor(normal).build(bar);
        // Resource ids are turned into colours through SkinManager, the same way the bar gets
        // them.
        assertEquals(SkinManager.getInstance().getColor(selected), ((TextView) bar.getChildAt(0)).getCurrentTextColor());
        assertEquals(SkinManager.getInstance().getColor(normal), ((TextView) bar.getChildAt(1)).getCurrentTextColor());
    }
}
