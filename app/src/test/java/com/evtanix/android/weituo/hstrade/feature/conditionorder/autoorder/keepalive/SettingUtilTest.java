/*
 * Checks where openAutoStartSettings sends the user on the plain device Robolectric presents. The
 * next started activity must be the system app details screen for this package. The test runs
 * under the app's own Application class, with ShadowMMKV shadowing MMKV, whose package must be
 * instrumented for the shadow to take effect.
 */
package com.evtanix.android.weituo.hstrade.feature.conditionorder.autoorder.keepalive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The auto-start settings a user is sent to, so that condition orders keep running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class SettingUtilTest {

    @Test
    public void autoStartOnAPlainDeviceOpensTheAppDetailsPage() {
        Application app = RuntimeEnvironment.getApplication();
        SettingUtilKt.openAutoStartSettings(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data must be this app's package: URI, which tells the details screen which app to
        // show.
        assertEquals("package:" + app.getPackageName(), started.getDataString());
    }
}
