/*
 * Checks UserGuideUtil's show-and-dismiss rule against the app's stored state. The red point guide
 * keeps showing on repeated checks until it is dismissed. Dismissing it leaves the tech dialog
 * guide showing, and an unregistered key is not shown.
 */
package com.evtanix.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserGuideUtilTest {

    @Test
    public void anUnlimitedGuideShowsUntilItIsDismissed() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());

        assertTrue(UserGuideUtil.shouldShowGuide(UserGuideUtil.KEY_RED_POINT_GUIDE));
        // A second true result shows that checking alone does not use up this guide.
        assertTrue(UserGuideUtil.shouldShowGuide(UserGuideUtil.KEY_RED_POINT_GUIDE));

        UserGuideUtil.dismissGuide(UserGuideUtil.KEY_RED_POINT_GUIDE);

        assertFalse(UserGuideUtil.shouldShowGuide(UserGuideUtil.KEY_RED_POINT_GUIDE));
        assertTrue(UserGuideUtil.shouldShowGuide(UserGuideUtil.KEY_TECH_DIALOG_GUIDE));
        assertFalse(UserGuideUtil.shouldShowGuide("key_not_registered"));
    }
}
