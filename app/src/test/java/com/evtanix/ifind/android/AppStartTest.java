package com.evtanix.ifind.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evtanix.ifind.tool.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start as a device runs it: HexinApplication (Tinker hands off to IFinDApplicationLike, the router and
 * its navigation service), then AndroidLogoActivity's own flow: the first-run privacy agreement, confirmed as a user
 * does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AppStartTest {
    @Test
    public void startRunsToThePrivacyAgreement() {
        ActivityController<AndroidLogoActivity> logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup();
        idle();
        // first run: the privacy agreement dialog; the user presses its confirm button
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog shown", privacy);
        View confirm = privacy.findViewById(R.id.ok_btn);
        assertNotNull(confirm);
        confirm.performClick();
        idle();
        // the agreement is stored as the dialog's confirm does it
        assertTrue(SPUtils.getBoolean("sp_name_privacy_agree", "sp_key_is_agree", false));
        assertFalse(privacy.isShowing());
        Intent next = shadowOf(logo.get()).getNextStartedActivity();
        System.out.println("start reached: " + (next != null ? next.getComponent() : logo.get().getWindow().getDecorView()));
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
