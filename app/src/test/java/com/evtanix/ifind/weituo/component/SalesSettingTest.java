/*
 * Stores two accounts in the shared account manager, swaps the "ifind" host module for one that
 * reports a non-temporary user, then inflates the settings page and brings it to the foreground.
 * The test checks one row, deletes it through the confirmation dialog, and compares the list with
 * what the manager still holds. Both the manager and the module registry are process-wide
 * singletons. The accounts and the stub module are put in place before the page is inflated, and
 * tearDown undoes all of them so later tests start clean.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.other.PageSalesSettingFragment;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The broker account settings page as route 2015 opens it: it lists the stored accounts, the
 * delete button turns on once a row is checked, and confirming the delete removes just the
 * checked account.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesSettingTest {

    /**
     * The module registered under "ifind" before this test swapped it, kept so tearDown can
     * register it again.
     */
    private IModule hostBefore;
    /**
     * Kept in a field so tearDown can background and remove the page even when an assertion fails
     * partway; it stays null if the test stops before inflating.
     */
    private SalesSetting page;
    /**
     * The two stored accounts are fields so tearDown can remove both from the shared manager,
     * including the one the test did not delete.
     */
    private BaseAccount first;
    private BaseAccount second;

    /**
     * Cleanup runs in this order: the page is taken down first, then the stored accounts are
     * removed, and the saved host module is restored last.
     */
    @After
    public void tearDown() {
        // A test that failed before inflation leaves no page to take down.
        if (page != null) {
            page.onBackground();
            page.onRemove();
        }
        WeituoAccountManager.getInstance().removeAccount(first);
        WeituoAccountManager.getInstance().removeAccount(second);
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    /**
     * Builds accounts that share the nature, type "0", broker id "901" and broker info, so two
     * rows differ only in their number. The broker name "测试证券" is what the row's name field is
     * expected to show.
     */
    private static BaseAccount account(String number) {
        BaseAccount account = new AccountHS(BaseAccount.ACCOUNT_NATURE_HS);
        account.setAccount(number);
        account.setAccountType("0");
        account.setQsId("901");
        account.setAccountTypeName("请在下栏输入资金账号");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
        return account;
    }

    @Test
    public void deletesOnlyTheCheckedAccount() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Saved before the stub replaces it.
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        // Delegate for every event the stub does not answer itself.
        final HostModuleImp host = new HostModuleImp();
        // a signed-in (not temporary) user, whose trade accounts the page lists
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                host.execute(event);
            }

            // Only one query is intercepted: type 6 with param "get_user_info_temp" gets FALSE.
            // All other queries go to the real host module.
            @Override
            public <T> T get(ModuleEvent event) {
                // Calling equals on the constant keeps a null param from throwing.
                if (event.getType() == 6 && "get_user_info_temp".equals(event.getParam())) {
                    return (T) Boolean.FALSE;
                }
                return host.get(event);
            }
        });
        // The accounts are stored before the page exists, so the list it builds on foreground can
        // include them.
        first = account("10001");
        second = account("10002");
        WeituoAccountManager.getInstance().updateAccount(first);
        WeituoAccountManager.getInstance().updateAccount(second);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = (SalesSetting) LayoutInflater.from(activity)
                .inflate(new PageSalesSettingFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onForeground();
        // Runs whatever the page posted to the main looper, so the list is filled before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) page.findViewById(R.id.sales_list);
        // Two rows, one per stored account. This assumes the manager held no other accounts.
        assertEquals(2, list.getAdapter().getCount());
        // Which account sits at position 1 depends on the manager's order, so the test reads it
        // from the adapter rather than assuming it is the second one.
        BaseAccount checked = (BaseAccount) list.getAdapter().getItem(1);
        // A null convertView makes the adapter build a fresh row to inspect.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("测试证券", ((TextView) row.findViewById(R.id.tv_qs_name)).getText().toString());
        assertEquals("资金账号：" + checked.getAccount(),
                ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        View delete = page.findViewById(R.id.ll_delete_account);
        // With no row checked, delete starts off.
        assertFalse(delete.isClickable());

        // Routes a tap at position 1 through the list's item-click listener, which checks that
        // row.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        assertTrue(delete.isClickable());
        delete.performClick();
        // The confirmation is the most recent dialog Robolectric saw; its ok button carries out
        // the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        // Lets the refresh that follows the delete run before the counts are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        List<BaseAccount> left = WeituoAccountManager.getInstance().getAllAccounts();
        assertFalse(left.contains(checked));
        // Picks whichever account was not checked, whatever position it held. assertSame demands
        // that very object remain in the list.
        assertSame(checked == first ? second : first, list.getAdapter().getItem(0));
        // Once its checked row is gone, nothing is checked, so delete turns off again.
        assertFalse(delete.isClickable());
    }
}
