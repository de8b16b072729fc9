/*
 * Opens the trade login dialog for a fixed HS account of broker 901 with an explicit login type,
 * and checks which form lands in the dialog's content container. setUp initialises the context,
 * skin, log and module bridge as the app's start does. It also wraps the "ifind" module so the
 * user reads as non-temporary and writes the bind-phone flag as false. open sets the type on a
 * fresh param and idles the looper so the dialog is showing. It also requires exactly one child in
 * the container before a test inspects that child.
 */
package com.evtanix.ifind.weituo.logincomponent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.mastermodule.MasterModuleBridgeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.passwordview.GridPasswordView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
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

/**
 * The trade login dialog opens on the form its login type asks for: the phone verification
 * (type 9) and the quick-password login of a bound account (type 2).
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoLoginFormsTest {

    private IModule hostBefore;
    private Activity activity;
    private BaseAccount account;

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        Log.isEnabled();
        // Initialised before any dialog opens, since the broker check reads this bridge while the
        // dialog picks its form.
        MasterModuleBridgeManager.initContext(RuntimeEnvironment.getApplication(), null);
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        final HostModuleImp host = new HostModuleImp();
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                host.execute(event);
            }

            @Override
            public <T> T get(ModuleEvent event) {
                // Only the temporary-user query is answered here; every other get, and every
                // execute, goes to the real host module.
                if (event.getType() == 6 && "get_user_info_temp".equals(event.getParam())) {
                    return (T) Boolean.FALSE;
                }
                return host.get(event);
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // no broker asks for a bound phone here, so the requested form is the one shown
        SPConfig.writeBoolean(activity, "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", false);
        account = BaseAccount.createByNature(BaseAccount.ACCOUNT_NATURE_HS);
        account.setQsId("901");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
    }

    @After
    public void tearDown() {
        // The login component manager is a singleton, so the dialog one test opened is released
        // before the next test opens its own.
        WeituoLoginComponentManager.getInstance().releaseLoginView();
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    private View open(int loginType) {
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(activity, account);
        // Set after the builder has run, so it replaces whatever type the builder chose for the
        // account.
        param.loginType = loginType;
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The most recent dialog Robolectric recorded, which is the login dialog as long as
        // opening it showed no later one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.findViewById(R.id.content);
        // Exactly one child means the container holds only the requested form.
        assertTrue(((ViewGroup) content).getChildCount() == 1);
        return content;
    }

    @Test
    public void phoneVerificationFormOpens() {
        View content = open(9);
        // Type 9 is checked only as some login component view, then recognised by its grid code
        // input and its button.
        assertTrue(((ViewGroup) content).getChildAt(0) instanceof IWeituoLoginComponentView);
        assertTrue(content.findViewById(R.id.verify_phone_input) instanceof GridPasswordView);
        assertNotNull(content.findViewById(R.id.verify_phone_button));
    }

    @Test
    public void quickPasswordFormOpens() {
        View content = open(2);
        assertTrue(((ViewGroup) content).getChildAt(0) instanceof WeituoBindingLoginView);
        assertTrue(content.findViewById(R.id.password_view) instanceof GridPasswordView);
        // hasOnClickListeners proves that the forgot-password link has a handler without tapping
        // it and leaving the form.
        assertTrue(content.findViewById(R.id.forget_password).hasOnClickListeners());
    }
}
