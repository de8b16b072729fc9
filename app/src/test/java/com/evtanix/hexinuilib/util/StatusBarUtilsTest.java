/*
 * Checks that StatusBarUtils.setStatusBarDarkMode switches the light-status-bar appearance of the
 * window: true turns it on and false turns it off.
 */
package com.evtanix.hexinuilib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilsTest {

    @Test
    public void darkModeSwitchesTheStatusBarTextColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Reads the appearance through WindowInsetsControllerCompat on the activity's window and
        // decor view.
        WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(activity.getWindow(), decor);
        StatusBarUtils.INSTANCE.setStatusBarDarkMode(activity, true);
        // Dark mode true maps to the light status bar appearance, which draws dark icons and text.
        assertTrue(bars.isAppearanceLightStatusBars());
        StatusBarUtils.INSTANCE.setStatusBarDarkMode(activity, false);
        // False turns that appearance off again.
        assertFalse(bars.isAppearanceLightStatusBars());
    }
}
