/*
 * Checks ActivityUtil in Robolectric. getActivity finds the activity behind nested context
 * wrappers and returns null for the application. getWindow returns the activity's window.
 * getNavgationActivity, given only the application, falls back to the front activity.
 */
package com.evtanix.android.base_common_util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTest {

    @Test
    public void activityIsFoundThroughWrappersElseTheFrontOneIsUsed() {
        // the front-activity tracker follows this test's application, as the app's start sets it up
        Utils.init(RuntimeEnvironment.getApplication());
        // setup moves the activity through create, start and resume, which makes it the front
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two layers of wrappers must be unwrapped to reach the activity.
        ContextThemeWrapper wrapped = new ContextThemeWrapper(new ContextWrapper(activity), 0);
        assertSame(activity, ActivityUtil.getActivity(wrapped));
        assertSame(activity.getWindow(), ActivityUtil.getWindow(activity));
        // The application context has no activity behind it, so getActivity returns null.
        assertNull(ActivityUtil.getActivity(RuntimeEnvironment.getApplication()));
        // Given the same application context, getNavgationActivity must return the resumed
        // activity instead.
        assertSame(activity, ActivityUtil.getNavgationActivity(RuntimeEnvironment.getApplication()));
    }
}
