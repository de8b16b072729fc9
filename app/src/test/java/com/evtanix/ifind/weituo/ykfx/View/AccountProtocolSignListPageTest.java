/*
 * Opens the agreement list page with one unsigned account and a signed count of one. One test
 * checks the row and the skip button; the other presses confirm and then raises a sign timeout.
 * openPage sets things up in a fixed order: app context, skin, log settings, a new HostModuleImp
 * under "ifind", inflation, the runtime parameter, and finally onForeground. The page and the
 * replaced module are kept in fields so that tearDown can remove the page and put the module back
 * even when an assertion fails.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.ykfx.YKAgreementManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The account analysis agreement list as route 2935 opens it: the accounts still to sign show as
 * rows with their broker, and with fewer than two accounts signed there is no skip button.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProtocolSignListPageTest {

    private IModule hostBefore;
    private AccountProtocolSignListPage page;

    @After
    public void tearDown() {
        // page is still null if openPage threw before returning.
        if (page != null) {
            page.onRemove();
        }
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void unsignedAccountsShowWithoutSkip() {
        page = openPage();

        ListView list = (ListView) page.findViewById(R.id.bindlist);
        // There is one row because the model lists one unsigned account.
        assertEquals(1, list.getAdapter().getCount());
        // The row view is taken from the adapter directly, so no layout pass of the ListView is
        // needed to read it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("测试证券", ((TextView) row.findViewById(R.id.txt_qsname)).getText().toString());
        // The signed count is 1, fewer than two, so the skip button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.btn_bindjump).getVisibility());
    }

    @Test
    public void signTimeoutLetsTheUserConfirmAgain() {
        page = openPage();
        View sure = page.findViewById(R.id.btn_bindsure);
        // Pressing confirm disables the button until an answer or a timeout arrives.
        sure.performClick();
        assertFalse(sure.isEnabled());

        // Raised through the static manager, as it would be when the sign request gets no answer
        // in time.
        YKAgreementManager.notifyYKAgreementTimeOut2("请求超时，请稍后重试!");

        assertTrue(sure.isEnabled());
        // Besides enabling confirm again, the page must show a dialog to the user.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private AccountProtocolSignListPage openPage() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        // A new HostModuleImp is registered as is, with none of its answers overridden.
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountProtocolSignListPage page = (AccountProtocolSignListPage) LayoutInflater.from(activity)
                .inflate(new AccountProtocolSignListPageFragment().getLayoutResId(), null);
        activity.setContentView(page);

        BaseAccount account = new AccountHS(BaseAccount.ACCOUNT_NATURE_HS);
        account.setAccount("10001");
        account.setQsId("901");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
        // The model carries the accounts still to sign and how many are already signed. It is
        // parsed before onForeground, which is when the page's state is first checked.
        AccountProtocolSignListPage.FWXYParamModel model = new AccountProtocolSignListPage.FWXYParamModel();
        model.setNotAgreementAccounts(Collections.singletonList(account));
        model.setAgreementAccountsNum(1);
        page.parseRuntimeParam(new EQParam(93, model));
        page.onForeground();
        return page;
    }
}
