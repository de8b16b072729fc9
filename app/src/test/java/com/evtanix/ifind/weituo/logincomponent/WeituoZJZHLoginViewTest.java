package com.evtanix.ifind.weituo.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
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

/**
 * The trade login dialog for an opened account whose opening was approved (status "0"): it opens
 * with the capital-account login, the capital account of the opening record filled in, the
 * switch-to-phone tip hidden, and the login button off until the password is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoZJZHLoginViewTest {

    private IModule hostBefore;

    @After
    public void tearDown() {
        WeituoLoginComponentManager.getInstance().releaseLoginView();
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void approvedOpeningLogsInWithCapitalAccount() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the app's log is set up on the main thread when the app starts, before any background
        // task (here the trade flag fetch) writes to it
        Log.isEnabled();
        // the host module the trade views ask (broker logos, user), as the app registers it, for
        // a signed-in (not temporary) user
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
        // the user's phone check for trading is off (its switch), so the dialog goes straight to
        // the account's login
        SPConfig.writeBoolean(activity, "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", false);

        AccountKH account = (AccountKH) BaseAccount.createByNature(10);
        account.setQsId("901");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
        account.setStatus("0");
        account.setClientCapitalAccount("880012345");
        WeituoLoginComponentManager.getInstance().showLoginComponent(
                WeituoLoginComponentParam.Builder.createWithAccount(activity, account));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View form = dialog.findViewById(R.id.content);
        assertEquals("880012345", ((EditText) form.findViewById(R.id.weituo_edit_account)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.change_phone_login).getVisibility());
        assertFalse(form.findViewById(R.id.weituo_btn_login).isClickable());
    }
}
