/*
 * Inflates the account-switch form from its fragment's layout against a plain host module. It then
 * hands the form one account and a tip through an EQParam and brings it to the foreground. The
 * read-only name, the account line and the tip are then read back. The param is parsed before
 * onForeground, and the saved "ifind" module is restored afterwards because the registry outlives
 * the test.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Switching the trade account as route 2638 opens its form: the handed account shows read-only,
 * under its account type with the number masked, and the caller's multi-account tip shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleWeituoLoginTest {

    /**
     * The previously registered "ifind" module, restored in tearDown so the replacement does not
     * leak into other tests.
     */
    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void handedAccountShowsReadOnly() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        // Saved before the plain HostModuleImp takes its place.
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleWeituoLogin page = (SimpleWeituoLogin) LayoutInflater.from(activity)
                .inflate(new SimpleWeituoLoginFragment().getLayoutResId(), null);
        activity.setContentView(page);

        AccountHS account = new AccountHS(BaseAccount.ACCOUNT_NATURE_HS);
        account.setAccount("10001234");
        // The assertion below expects the label "资金账号", the second of the two '|'-separated names
        // in the broker's accountType, alongside account type "1".
        account.setAccountType("1");
        WeituoYYBInfo broker = new WeituoYYBInfo("9001", "1", "测试证券", "1");
        broker.accountType = "客户号|资金账号";
        account.setWeituoYYBInfo(broker);
        SimpleWeituoLogin.WeiTuoBindLoginEqParamObj param = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
        param.account = account;
        param.multiAccountTips = "已登录其他账户";
        // The first EQParam argument is 0; the form reads the account and tip from the value
        // object.
        page.parseRuntimeParam(new EQParam(0, param));
        page.onForeground();

        assertEquals("测试证券", ((TextView) page.findViewById(R.id.readonly_qsname)).getText().toString());
        // The expected text is built with the same mask helper, so the test does not depend on how
        // the prefix is masked.
        assertEquals("资金账号：" + BaseAccount.maskAccountPrefix("10001234"),
                ((TextView) page.findViewById(R.id.readonly_account)).getText().toString());
        TextView tips = (TextView) page.findViewById(R.id.multiaccount_login_tips);
        // The tip is shown with the caller's text unchanged.
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("已登录其他账户", tips.getText().toString());
    }
}
