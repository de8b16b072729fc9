package com.evtanix.ifind.weituo.weituologin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.mastermodule.MasterModuleBridgeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The quick login account list as route 2934 opens it: a stored account not yet bound shows as a
 * row of the unbound list with its broker, and the bound list stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoLoginBindListPageTest {

    private IModule hostBefore;
    private BaseAccount account;

    @After
    public void tearDown() {
        WeituoAccountManager.getInstance().removeAccount(account);
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void unboundAccountShowsAsRow() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        // the page opens the login dialog for its account, which asks the master module (as the app's start sets it up)
        MasterModuleBridgeManager.initContext(RuntimeEnvironment.getApplication(), null);
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        final HostModuleImp host = new HostModuleImp();
        // a signed-in (not temporary) user, whose trade accounts the page lists
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                host.execute(event);
            }

            @Override
            public <T> T get(ModuleEvent event) {
                if (event.getType() == 6 && "get_user_info_temp".equals(event.getParam())) {
                    return (T) Boolean.FALSE;
                }
                return host.get(event);
            }
        });
        account = new AccountHS(BaseAccount.ACCOUNT_NATURE_HS);
        account.setAccount("10001");
        account.setAccountType("0");
        account.setQsId("901");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
        WeituoAccountManager.getInstance().updateAccount(account);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiTuoLoginBindListPage page = (WeiTuoLoginBindListPage) LayoutInflater.from(activity)
                .inflate(new WeiTuoLoginBindListPage2934Fragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onForeground();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ViewGroup unbound = (ViewGroup) page.findViewById(R.id.nobindlist);
        assertEquals(View.VISIBLE, unbound.getVisibility());
        assertEquals(1, unbound.getChildCount());
        assertEquals("测试证券", ((TextView) unbound.getChildAt(0).findViewById(R.id.txt_qsname)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.bindlist).getVisibility());
    }
}
