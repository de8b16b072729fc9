/*
 * Checks that TestPage's buttons switch its StatusFrameLayout root between types. The no-data
 * button gives type 2, the loading button gives type 3, and loading falls back to type 0 on its
 * own later.
 */
package com.evtanix.app.robust;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evtanix.hexinuilib.widget.StatusFrameLayout;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.node.EQPageNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestPageTest {

    @Test
    public void itsButtonsSwitchThePageBetweenItsStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestPage page = new TestPage();
        StatusFrameLayout root = (StatusFrameLayout) page.doGetContentView(new EQPageNode(0), activity);
        activity.setContentView(root);
        assertEquals(0, root.getCurrentType());

        root.findViewById(R.id.button_nodata).performClick();
        // idleMainLooper advances the clock by a second and runs whatever became due, so delayed
        // switches take effect before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, root.getCurrentType());

        // show(0) returns the page to type 0 first, so the later 3 comes from the loading button
        // alone.
        page.show(0);
        root.findViewById(R.id.button_loading).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, root.getCurrentType());
        // The loading state goes back to the content two seconds later.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, root.getCurrentType());
    }
}
