/*
 * Exercises the string and long preference helpers on the Robolectric application context. The
 * string test expects three things: a null write leaves the stored value unchanged, an empty
 * stored string reads back as the caller's default, and a null context returns the default without
 * throwing. The long test checks that the default comes back before anything is written, and that
 * the stored value comes back after a write.
 */
package com.evtanix.android.monitor.utils.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HXMonitorSPUtilsTest {

    @Test
    public void emptyStringReadsAsDefaultAndNullIsNotStored() {
        Context context = RuntimeEnvironment.getApplication();
        HXMonitorSPUtils.putStringPreference(context, "k", "v");
        assertEquals("v", HXMonitorSPUtils.getStringPreference(context, "k", "d"));
        HXMonitorSPUtils.putStringPreference(context, "k", null);
        assertEquals("v", HXMonitorSPUtils.getStringPreference(context, "k", "d"));
        HXMonitorSPUtils.putStringPreference(context, "k", "");
        assertEquals("d", HXMonitorSPUtils.getStringPreference(context, "k", "d"));
        assertEquals("d", HXMonitorSPUtils.getStringPreference(null, "k", "d"));
    }

    @Test
    public void longPreferenceRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(7L, HXMonitorSPUtils.getLongPreference(context, "t", 7L));
        HXMonitorSPUtils.putLongPreference(context, "t", 42L);
        assertEquals(42L, HXMonitorSPUtils.getLongPreference(context, "t", 7L));
    }
}
