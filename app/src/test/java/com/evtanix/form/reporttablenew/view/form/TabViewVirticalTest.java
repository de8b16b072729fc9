/*
 * Checks that calling setData twice on the vertical tab view leaves one child list rather than
 * adding a second, so the view can be refilled.
 */
package com.evtanix.form.reporttablenew.view.form;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabViewVirticalTest {

    @Test
    public void secondSetDataKeepsOneList() {
        TabViewVirtical view = new TabViewVirtical(RuntimeEnvironment.getApplication());
        view.setData(new ArrayList<>(), null);
        view.setData(new ArrayList<>(), null);

        // One child after two calls means the second call did not add another list.
        assertEquals(1, view.getChildCount());
    }
}
