/*
 * Builds an opening account of nature 10 with status "1", a masked phone and a stored capital
 * account, then opens the trade login dialog for it. Before the dialog opens,
 * WeituoKHBackDataManager is given the real phone behind the masked one. That singleton's
 * listeners and remembered phone are reset in tearDown. Plugin replies are simulated by calling
 * BullKaihuBackToWeituoImpl.onOpenAccountFailed with maps keyed result, zjzh and failinfo. The
 * main looper is idled afterwards so the account and dialog changes have run before they are
 * checked.
 */
package com.evtanix.ifind.weituo.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The trade login dialog for an opening still under review (status "1") opens with the phone
 * login; the opening plugin's query replies update the opening record.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoPhoneLoginViewTest {

    private IModule hostBefore;
    private AccountKH account;
    private Dialog loginDialog;

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        Log.isEnabled();
        // a signed-in (not temporary) user, as the host module answers it
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        final HostModuleImp host = new HostModuleImp();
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPConfig.writeBoolean(activity, "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", false);

        // The cast holds only if createByNature returns an AccountKH for nature 10. The tests rely
        // on that type's status, phone and capital account setters.
        account = (AccountKH) BaseAccount.createByNature(10);
        account.setQsId("901");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
        account.setStatus("1");
        account.setFakePhone("138****5678");
        account.setClientCapitalAccount("880012345");
        // the plugin handed back this opening with its real phone
        WeituoKHBackDataManager.getInstance().rememberPhone("138****5678", "13812345678");
        WeituoLoginComponentManager.getInstance().showLoginComponent(
                WeituoLoginComponentParam.Builder.createWithAccount(activity, account));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        loginDialog = ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        WeituoKHBackDataManager.getInstance().setQueryResultListener(null);
        WeituoKHBackDataManager.getInstance().setVerifyCodeListener(null);
        // Overwrites the phone remembered for this masked number with null, so the number set up
        // here does not carry into later tests.
        WeituoKHBackDataManager.getInstance().rememberPhone("138****5678", null);
        WeituoLoginComponentManager.getInstance().releaseLoginView();
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    /**
     * Builds one plugin query answer. A null argument is stored as a null value, which HashMap
     * accepts.
     */
    private static Map<String, String> reply(String result, String zjzh, String failInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        map.put("zjzh", zjzh);
        map.put("failinfo", failInfo);
        return map;
    }

    @Test
    public void openingUnderReviewShowsPhoneLoginWithItsPhone() {
        assertNotNull(loginDialog);
        View content = loginDialog.findViewById(R.id.content);
        ClearableEditText phone = (ClearableEditText) content.findViewById(R.id.phone_edit);
        // The field holds the full remembered number, not the masked one on the account, and
        // cannot take focus, so it cannot be edited.
        assertEquals("13812345678", phone.getText());
        assertFalse(phone.getEditText().isFocusable());
        // no code typed yet: next stays off
        assertFalse(content.findViewById(R.id.next_button).isClickable());
    }

    @Test
    public void approvedReplyKeepsStoredAccountWhenMaskedAndOpensAccountLogin() {
        // Result "0" moves the account to status "0". The returned zjzh is masked with asterisks,
        // so the stored 880012345 is kept rather than replaced by 880****45.
        new BullKaihuBackToWeituoImpl().onOpenAccountFailed(reply("0", "880****45", null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", account.getStatus());
        assertEquals("880012345", account.getClientCapitalAccount());

        // Advancing the clock two seconds runs work posted with a delay, after which the latest
        // dialog holds the account login form.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertNotNull(content.findViewById(R.id.weituo_edit_account));
    }

    @Test
    public void rejectedReplyShowsTheReason() {
        // Result "3" with a failinfo reason sets the status to "3" and shows that reason in a
        // separate dialog on top of the login dialog.
        new BullKaihuBackToWeituoImpl().onOpenAccountFailed(reply("3", "", "证件照片不清晰"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", account.getStatus());
        Dialog failDialog = ShadowDialog.getLatestDialog();
        assertTrue(failDialog != loginDialog && failDialog.isShowing());
        assertTrue(containsText(failDialog.getWindow().getDecorView(), "证件照片不清晰"));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the string
     * exactly, and false if no view in the tree matches.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
