package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.GuideView;
import com.evtanix.evmelin.LoginAndRegisterActivity;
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
 * The first start as a device runs it: HexinApplication (Tinker hands off to IFinDApplicationLike), then
 * AndroidLogoActivity's own flow: the privacy agreement, confirmed as a user does it; the hot-update process
 * (records its check time); the app's init with its server list; the logo process, whose network check goes on
 * from a thread of its own; then gotoMain2's choice for a first run without an account: the guide, which a user
 * pages through and taps, and the sign-in page LoginAndRegisterActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AppStartTest {
    @Test
    public void firstStartShowsTheGuideThenTheSignInPage() throws InterruptedException {
        AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class).setup().get();
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog shown", privacy);
        privacy.findViewById(R.id.ok_btn).performClick();
        assertTrue(SPUtils.getBoolean("sp_name_privacy_agree", "sp_key_is_agree", false));

        GuideView guide = null;
        for (int i = 0; i < 300 && guide == null; i++) {
            idle();
            guide = find(logo.getWindow().getDecorView(), GuideView.class);
            if (guide == null) {
                Thread.sleep(100);
            }
        }
        assertTrue("hot-update process ran", SPConfig.readLong(logo, "sp_key_hot_update", "hot_update_time") > 0);
        assertNotNull("first run shows the guide", guide);

        ViewPager pager = find(guide, ViewPager.class);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        idle();
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertNotNull("the guide hands on", next);
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
