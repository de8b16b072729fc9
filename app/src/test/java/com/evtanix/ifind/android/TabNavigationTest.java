package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtanix.android.component.hangqingcenter.marketpage.MarketPageFragment;
import com.evtanix.android.component.homepage.view.HomePageFragment;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.LoginAndroid;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.imsdk.service.HXIMService;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.QuoteStandIn;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Hexin as the start builds it for a signed-in user: a tap on a tab of its tab bar opens that tab's root frame (the
 * page the router registers for it) on the tab's stack, a frame jump through the app's own action opens the frame's
 * page, which has no node of its own in the node table, and the back key goes back. The tab roots keep the tab bar
 * (资讯 and 我的 too), and 首页 → 行情 → 首页 leaves one page in the page frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TabNavigationTest {
    @Test
    public void aTabTapAFrameJumpAndBack() throws Exception {
        try (QuoteStandIn server = new QuoteStandIn(Collections.singletonMap("demo01", "secret88"))) {
            Application app = RuntimeEnvironment.getApplication();
            SPUtils.putString("sp_name_change_server", "sp_key_change_server_ip", server.getHost());
            SPUtils.putInt("sp_name_change_server", "sp_key_change_server_port", server.getPort());
            SPConfig.writeInt(app, "sp_login_type", "sp_key_login_type", LoginAndroid.LOGIN_ACCOUNT);
            LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup(new Bundle()).get();
            ServiceController<CommunicationService> communication =
                    Robolectric.buildService(CommunicationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            waitFor(SignedInRun::sessionOpened);
            ((CustomEditText) login.findViewById(R.id.login_acc_edit)).getInnerEditText().setText("demo01");
            ((CheckBox) login.findViewById(R.id.agree_select)).setChecked(true);
            ((CustomEditText) login.findViewById(R.id.login_pwd_edit)).getInnerEditText().setText("secret88");
            idle();
            login.findViewById(R.id.login_login).performClick();
            waitFor(() -> PassportDataManager.INSTANCE.isLogin(app) && shadowOf(login).peekNextStartedActivity() != null);
            Intent toHexin = shadowOf(login).getNextStartedActivity();
            assertNotNull("signed in", toHexin);
            Intent im = new Intent(app, HXIMService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                    Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
            Hexin hexin = Robolectric.buildActivity(Hexin.class, toHexin).setup().get();
            TabWidget tabs = hexin.findViewById(R.id.tab_widget);
            waitFor(() -> tabs.getChildCount() == 5 && topFrame(hexin) == 2790);

            // the finger goes down on the 行情 tab: its root frame 2833 opens on the tab's stack
            long now = SystemClock.uptimeMillis();
            tabs.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            waitFor(() -> pageShown(hexin, MarketPageFragment.class));
            assertEquals(1, tabs.getCurrentIndex());
            assertTrue("the market page shows", pageShown(hexin, MarketPageFragment.class));
            assertEquals(2833, topFrame(hexin));

            // a jump to the full-site search, a frame only the router names
            MiddlewareProxy.executeAction(hexin, new EQGotoFrameAction(1, 7340));
            waitFor(() -> topFrame(hexin) == 7340);
            assertEquals(7340, topFrame(hexin));
            assertTrue("its page shows", pageShown(hexin,
                    com.evtanix.android.component.search.fullsite.FullSiteSearchContainerFragment.class));

            // the back key goes back to the tab's root
            hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            hexin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            waitFor(() -> topFrame(hexin) == 2833);
            assertEquals(2833, topFrame(hexin));

            // 资讯 and 我的 keep the tab bar: a tap on 行情 there shows the market page
            for (int tab : new int[] {3, 4}) {
                tapTab(hexin, tabs, tab);
                waitFor(() -> tabs.getCurrentIndex() == tab && !pageShown(hexin, MarketPageFragment.class));
                assertEquals(tab == 3 ? 2690 : 6038, topFrame(hexin));
                tapTab(hexin, tabs, 1);
                waitFor(() -> pageShown(hexin, MarketPageFragment.class));
                assertTrue("the market page shows from tab " + tab, pageShown(hexin, MarketPageFragment.class));
            }

            // 首页 → 行情 → 首页: the home page opens through the router's page, and one page shows at a time
            tapTab(hexin, tabs, 0);
            waitFor(() -> pageShown(hexin, HomePageFragment.class));
            tapTab(hexin, tabs, 1);
            waitFor(() -> pageShown(hexin, MarketPageFragment.class));
            tapTab(hexin, tabs, 0);
            waitFor(() -> pageShown(hexin, HomePageFragment.class));
            assertEquals(2790, topFrame(hexin));
            ViewGroup pages = hexin.findViewById(R.id.page_content);
            assertEquals("one page in the page frame", 1, pages.getChildCount());
            assertFalse(pageShown(hexin, MarketPageFragment.class));
            communication.destroy();
        }
    }

    /** A finger down and up at the middle of the tab as the screen shows it: a bar the page hides takes no tap. */
    private static void tapTab(Hexin hexin, TabWidget tabs, int index) {
        idle();
        View tab = tabs.getChildAt(index);
        Rect shown = new Rect();
        assertTrue("tab " + index + " is on the screen", tab.getGlobalVisibleRect(shown) && shown.height() > 0);
        long now = SystemClock.uptimeMillis();
        View window = hexin.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
    }

    /** The frame on top of the shown tab's stack. */
    private static int topFrame(Hexin hexin) {
        return hexin.getTabManager().getCurrentController().getTopFrameId();
    }

    private static boolean pageShown(Hexin hexin, Class<?> page) {
        return hexin.getSupportFragmentManager().getFragments().stream().anyMatch(f -> page.isInstance(f) && f.isVisible());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** The main looper's clock goes on a second: the pages' delayed work runs. */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
