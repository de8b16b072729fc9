package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.view.GuideView;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.LoginAndroid;
import com.evtanix.evmelin.SignInStandInServer;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.imsdk.service.HXIMService;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The first start as a device runs it: HexinApplication (Tinker hands off to IFinDApplicationLike), then
 * AndroidLogoActivity's own flow: the privacy agreement, confirmed as a user does it; the hot-update process
 * (records its check time); the app's init with its server list; the logo process, whose network check goes on
 * from a thread of its own; then gotoMain2's choice for a first run without an account: the guide, which a user
 * pages through and taps, and the sign-in page LoginAndRegisterActivity. Signed in (through the sign-in
 * stand-in), the app starts Hexin, which shows its tab bar as the app's tab config (resource.dat) lists it.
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

    @Test
    public void signedInStartShowsHexinWithItsTabBar() throws Exception {
        try (SignInStandInServer server = new SignInStandInServer(Collections.singletonMap("demo01", "secret88"))) {
            Application app = RuntimeEnvironment.getApplication();
            // the app's server setting points the quote server at this machine; the page opens on account and password
            SPUtils.putString("sp_name_change_server", "sp_key_change_server_ip", server.getHost());
            SPUtils.putInt("sp_name_change_server", "sp_key_change_server_port", server.getPort());
            SPConfig.writeInt(app, "sp_login_type", "sp_key_login_type", LoginAndroid.LOGIN_ACCOUNT);
            LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup(new Bundle()).get();
            Intent service = shadowOf(app).getNextStartedService();
            ServiceController<CommunicationService> communication =
                    Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
            waitFor(() -> server.getRequests().stream().anyMatch(r -> r.frameId == 0), 15000);
            ((CustomEditText) login.findViewById(R.id.login_acc_edit)).getInnerEditText().setText("demo01");
            ((CheckBox) login.findViewById(R.id.agree_select)).setChecked(true);
            ((CustomEditText) login.findViewById(R.id.login_pwd_edit)).getInnerEditText().setText("secret88");
            idle();
            login.findViewById(R.id.login_login).performClick();
            waitFor(() -> PassportDataManager.INSTANCE.isLogin(app) && shadowOf(login).peekNextStartedActivity() != null, 20000);
            Intent next = shadowOf(login).getNextStartedActivity();
            assertNotNull("signed in, the main activity is started", next);
            assertEquals(Hexin.class.getName(), next.getComponent().getClassName());

            // as the system does for a bound service: the IM client's bind gets the app's own HXIMService binder
            Intent im = new Intent(app, HXIMService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                    Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
            Hexin hexin = Robolectric.buildActivity(Hexin.class, next).setup().get();
            idle();
            TabWidget tabs = hexin.findViewById(R.id.tab_widget);
            assertNotNull("Hexin's frame holds the tab bar", tabs);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
            assertEquals(Arrays.asList("首页", "行情", "自选", "资讯", "我的"), titles);
            // the service closes its connection before the server stops
            communication.destroy();
        }
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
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
