/*
 * Checks that ThsVipNewsActivity, fully set up under Robolectric with the app's application class
 * and the MMKV shadow, still shows a PageVipNewsFragment after it is recreated. The fragment must
 * come first in the new fragment manager, and its view must be attached to a parent.
 */
package com.evtanix.ifind.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.evtanix.android.component.other.PageVipNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The VIP news activity still shows its page when it is recreated, as on a rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ThsVipNewsActivityTest {

    @Test
    public void recreatedActivityKeepsItsPage() {
        ActivityController<ThsVipNewsActivity> controller =
                Robolectric.buildActivity(ThsVipNewsActivity.class).setup();

        controller.recreate();

        // get(0) assumes the recreated activity's fragment manager holds at least one fragment; an
        // empty list throws IndexOutOfBoundsException before either assertion runs.
        Fragment page = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof PageVipNewsFragment);
        assertNotNull("the page's view is in the new container", page.getView().getParent());
    }
}
