package com.evtanix.ifind.weituo.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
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
 * The trade first page as route 2635 opens it: brought to the foreground with a selected
 * Shanghai/Shenzhen account, its function grid shows the built-in functions, new-share
 * subscription first, in pairs (an odd count is padded with the "coming soon" cell).
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoFirstPageTest {

    private WeituoFirstPage page;
    private BaseAccount account;
    private IModule hostBefore;

    @After
    public void tearDown() {
        if (page != null) {
            page.onBackground();
            page.onRemove();
        }
        if (account != null) {
            WeituoAccountManager.getInstance().removeAccount(account);
        }
        // the host module goes back to what it was, so later tests see no module of this test's
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void foregroundShowsFunctionGrid() {
        // the app context and the trade module's native part, as the application starts them
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        WTModuleManager.loadMasterModule();
        // the host module the trade pages ask (broker logos, user), as the app registers it
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());
        account = new AccountHS(BaseAccount.ACCOUNT_NATURE_HS);
        account.setAccount("10001");
        account.setAccountType("1");
        account.setQsId("901");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
        account.setLastSelectTime(1L);
        account.setLoginSuccessTime(1L);
        WeituoAccountManager.getInstance().updateAccount(account);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = (WeituoFirstPage) LayoutInflater.from(activity)
                .inflate(new WeituoFirstPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onForeground();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        GridView gridView = (GridView) page.findViewById(R.id.grid_view);
        ListAdapter grid = gridView.getAdapter();
        assertTrue(grid.getCount() >= 2);
        assertEquals(0, grid.getCount() % 2);
        View first = grid.getView(0, null, gridView);
        assertEquals(activity.getString(R.string.weituo_firstpage_xgsg_text),
                ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // the month profit card is the pager's page for an account without local calculation
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_pager).getVisibility());
    }
}
