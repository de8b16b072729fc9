package com.evtanix.ifind.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start as a device runs it: HexinApplication (Tinker hands off to IFinDApplicationLike), then
 * AndroidLogoActivity's own flow: the first-run privacy agreement, confirmed as a user does it, then the hot-update
 * process, which the app's own WMRouter registry hands out (IHotUpdateService) and which records its check time
 * when it is done and hands the start on (to the app's init and the logo process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AppStartTest {
    @Test
    public void startRunsThroughPrivacyAndHotUpdate() throws InterruptedException {
        AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup().get();
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog shown", privacy);
        View confirm = privacy.findViewById(R.id.ok_btn);
        confirm.performClick();
        assertTrue(SPUtils.getBoolean("sp_name_privacy_agree", "sp_key_is_agree", false));
        assertFalse(privacy.isShowing());
        // the hot-update check answers (no hot-update server here) and the process records its time
        for (int i = 0; i < 100 && SPConfig.readLong(logo, "sp_key_hot_update", "hot_update_time") == 0; i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue("hot-update process ran", SPConfig.readLong(logo, "sp_key_hot_update", "hot_update_time") > 0);
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
