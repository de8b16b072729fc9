package com.evtanix.evmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.hangqingcenter.marketpage.MarketPageFragment;
import com.evtanix.evmelin.logintool.AgreementUrlGetter;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.imsdk.service.HXIMService;
import com.evtanix.ifind.android.AndroidLogoActivity;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.market.first.page.HushenPageFragment;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.QuoteStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The login page's own sign-in: account and password typed into its fields, its login button, the
 * request over the app's communication service to the stand-in sign-in server (reached through the
 * app's server setting), and the signed-in state the app keeps; then the main activity Hexin the page starts,
 * with its tab bar and its first page, the home page; then a link handed to the running Hexin opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class LoginSignInTest {
    @Test
    public void signsInWithTheTypedAccount() throws Exception {
        try (QuoteStandIn server = new QuoteStandIn(new File(getClass().getResource("/quotedata/users.txt").toURI()).getParentFile())) {
            Application app = RuntimeEnvironment.getApplication();
            // the app's server setting points the quote server at this machine
            SPUtils.putString("sp_name_change_server", "sp_key_change_server_ip", server.getHost());
            SPUtils.putInt("sp_name_change_server", "sp_key_change_server_port", server.getPort());
            // the page opens on the login type used last: account and password
            SPConfig.writeInt(app, "sp_login_type", "sp_key_login_type", LoginAndroid.LOGIN_ACCOUNT);

            // opened as the system restores it in a new process: the page then registers the app frame and loads its
            // resources itself (the start's part, which this test does not run)
            LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup(new Bundle()).get();
            // the page asks for the communication service; the system starts it
            Intent service = shadowOf(app).getNextStartedService();
            assertNotNull("communication service asked for", service);
            ServiceController<CommunicationService> communication =
                    Robolectric.buildService(CommunicationService.class, service).create().startCommand(0, 1);
            waitFor(SignedInRun::sessionOpened, 15000);

            ((CustomEditText) activity.findViewById(R.id.login_acc_edit)).getInnerEditText().setText("demo01");
            ((CheckBox) activity.findViewById(R.id.agree_select)).setChecked(true);
            // a wrong password: the server refuses, the button shows its tip, nobody is signed in
            EditText password = ((CustomEditText) activity.findViewById(R.id.login_pwd_edit)).getInnerEditText();
            password.setText("secret99");
            idle();
            assertTrue(activity.findViewById(R.id.login_login).performClick());
            TextView buttonText = activity.findViewById(R.id.login_text);
            waitFor(() -> "账号或密码错误".contentEquals(buttonText.getText()), 20000);
            assertEquals("账号或密码错误", buttonText.getText().toString());
            assertFalse(PassportDataManager.INSTANCE.isLogin(app));
            assertFalse(MiddlewareProxy.isLoggedIn());
            // an account the server's users.txt lacks is refused the same way, and the page stays
            EditText account = ((CustomEditText) activity.findViewById(R.id.login_acc_edit)).getInnerEditText();
            account.setText("trial7");
            password.setText("secret88");
            idle();
            assertTrue(activity.findViewById(R.id.login_login).performClick());
            waitFor(() -> signIns(server) == 2 && "账号或密码错误".contentEquals(buttonText.getText()), 20000);
            assertEquals(2, signIns(server));
            assertEquals("账号或密码错误", buttonText.getText().toString());
            assertFalse(PassportDataManager.INSTANCE.isLogin(app));
            assertNull("the sign-in page stays", shadowOf(activity).peekNextStartedActivity());

            account.setText("demo01");
            idle();
            assertTrue(activity.findViewById(R.id.login_login).performClick());

            waitFor(() -> PassportDataManager.INSTANCE.isLogin(app) && shadowOf(activity).peekNextStartedActivity() != null, 20000);
            System.out.println("[login] frames the server received: " + server.getRequests().stream().map(r -> r.frameId).collect(Collectors.toList()));
            assertTrue("passport kept", PassportDataManager.INSTANCE.isLogin(app));
            assertTrue("signed in", MiddlewareProxy.isLoggedIn());
            assertEquals("demo01", MiddlewareProxy.getUserInfo().getUserName());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull("main activity started", next);
            assertEquals(Hexin.class.getName(), next.getComponent().getClassName());

            // the main activity the page starts, signed in: its tab bar and its first page, the home page
            Intent im = new Intent(app, HXIMService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                    Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
            ActivityController<Hexin> hexinController = Robolectric.buildActivity(Hexin.class, next).setup();
            Hexin hexin = hexinController.get();
            // the launch view goes after its time on the main looper's clock; parts go on from threads of their own
            for (long end = System.currentTimeMillis() + 20000; !homePageShown(hexin) && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            TabWidget tabs = hexin.findViewById(R.id.tab_widget);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
            assertEquals(Arrays.asList("首页", "行情", "自选", "资讯", "我的"), titles);
            assertTrue("the home page shows", homePageShown(hexin));
            ArrayList<View> cards = new ArrayList<>();
            hexin.getWindow().getDecorView().findViewsWithText(cards, "经济日历", View.FIND_VIEWS_WITH_TEXT);
            assertFalse("with its card from its config", cards.isEmpty());

            // a link (the app's push form: ACT 1000 goes to the frame pageId, 2833 the market page) while Hexin runs:
            // the user has left it, the system hands the link to the activity that takes the app's links, which
            // brings the running Hexin to the front with it (onNewIntent)
            hexinController.pause().stop();
            // the user agreed to the privacy terms on the first start (this test opened the sign-in page directly):
            // stored as the privacy dialog's confirm stores it
            SPUtils.putBoolean("sp_name_privacy_agree", "sp_key_is_agree", true);
            SPUtils.putInt("sp_name_privacy_agree", "sp_key_version", new AgreementUrlGetter().getPrivacyVersion(app));
            Intent view = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("ifindamihexin://page=normal&json=" + Uri.encode("{\"ACT\":\"1000\",\"pageId\":2833}")))
                    .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, AndroidLogoActivity.class.getName());
            AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class, view).setup().get();
            for (long end = System.currentTimeMillis() + 20000;
                 shadowOf(logo).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            Intent toHexin = shadowOf(logo).getNextStartedActivity();
            assertNotNull("the link goes on to Hexin", toHexin);
            assertEquals(Hexin.class.getName(), toHexin.getComponent().getClassName());
            hexinController.restart().newIntent(toHexin).resume();
            for (long end = System.currentTimeMillis() + 20000;
                 !pageShown(hexin, MarketPageFragment.class) && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(50);
            }
            assertTrue("the link opens the market page", pageShown(hexin, MarketPageFragment.class));
            // the page's frame is the 行情 tab's root (the page config's navigations), so the tab bar selects that tab
            assertEquals("the tab bar selects 行情", 1, tabs.getCurrentIndex());
            // the market page's tabs from its tab list (fileupdate/market/market_page_tab_hide_bond_list.json), each a
            // page the market router init registers; the first one, A股, is made through the router and shows
            MarketPageFragment market = (MarketPageFragment) hexin.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MarketPageFragment).findFirst().get();
            TabLayout marketTabs = market.requireView().findViewById(R.id.tabLayout);
            waitFor(() -> marketTabs.getTabCount() > 0 && market.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof HushenPageFragment), 20000);
            List<String> marketTitles = new ArrayList<>();
            for (int i = 0; i < marketTabs.getTabCount(); i++) {
                marketTitles.add(String.valueOf(marketTabs.getTabAt(i).getText()));
            }
            assertEquals(Arrays.asList("A股", "港股", "美股", "基金"), marketTitles);
            assertTrue("the first tab's page", market.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof HushenPageFragment));
            // the service closes its connection before the server stops
            communication.destroy();
        }
    }

    private static long signIns(QuoteStandIn server) {
        return server.getRequests().stream().filter(r -> r.frameId == 2054 && r.section != null && "1001".equals(r.section.get("id"))).count();
    }

    private static boolean pageShown(Hexin hexin, Class<?> page) {
        return hexin.getSupportFragmentManager().getFragments().stream().anyMatch(f -> page.isInstance(f) && f.isVisible());
    }

    private static boolean homePageShown(Hexin hexin) {
        View home = hexin.findViewById(com.evtanix.form.R.id.vm_container);
        return home != null && home.isShown();
    }

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
