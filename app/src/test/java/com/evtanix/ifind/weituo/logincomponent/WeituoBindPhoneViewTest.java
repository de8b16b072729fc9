/*
 * Opens the trade login dialog for a fixed HS account of broker 901 and drives its bind-phone form
 * to a success reply and a refused one. setUp writes the stored bind-phone flag as true and wraps
 * the "ifind" module so the user reads as non-temporary. It then idles the main looper so the
 * dialog is showing before its content view is looked up. typeAndBind fills both fields and taps
 * bind. reply feeds a GBK-encoded JSON answer straight into the manager's network client, so no
 * request goes out. Each test then checks the dialog and the manager's callbacks.
 */
package com.evtanix.ifind.weituo.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.mastermodule.MasterModuleBridgeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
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

import java.nio.charset.Charset;

/**
 * An account whose broker needs a bound phone, with no phone on record, opens the trade login
 * dialog on the bind-phone form; the bind reply decides what follows.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoBindPhoneViewTest {

    private IModule hostBefore;
    private BaseAccount account;
    private Dialog loginDialog;
    private View content;

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The return value is discarded; the call is made only so the log is set up on this thread
        // before any background task writes to it.
        Log.isEnabled();
        // the broker check asks whether the trade library loaded, as the app's start sets it up
        MasterModuleBridgeManager.initContext(RuntimeEnvironment.getApplication(), null);
        // a signed-in (not temporary) user, as the host module answers it
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        final HostModuleImp host = new HostModuleImp();
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                host.execute(event);
            }

            // Only the temporary-user query is answered here; every other get, and every execute,
            // goes to the real host module.
            @Override
            public <T> T get(ModuleEvent event) {
                if (event.getType() == 6 && "get_user_info_temp".equals(event.getParam())) {
                    return (T) Boolean.FALSE;
                }
                return host.get(event);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before showLoginComponent, because the dialog picks its first form as it opens;
        // with true here it opens on the bind-phone form.
        SPConfig.writeBoolean(activity, "sp_name_bind_phone_trade", "sp_key_bind_phone_trade", true);

        account = BaseAccount.createByNature(BaseAccount.ACCOUNT_NATURE_HS);
        account.setQsId("901");
        account.setWeituoYYBInfo(new WeituoYYBInfo("901", "1", "测试证券", "0"));
        WeituoLoginComponentManager.getInstance().showLoginComponent(
                WeituoLoginComponentParam.Builder.createWithAccount(activity, account));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        loginDialog = ShadowDialog.getLatestDialog();
        content = loginDialog.findViewById(R.id.content);
    }

    @After
    public void tearDown() {
        // Callbacks live on the manager singleton, so the one added by the success test is removed
        // before the next test adds its own.
        WeituoBindPhoneManager.getInstance().clearCallBacks();
        WeituoLoginComponentManager.getInstance().releaseLoginView();
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    private void typeAndBind() {
        ((ClearableEditText) content.findViewById(R.id.bind_phone_edit)).setText("13812345678");
        // With only the phone typed, the code button becomes clickable, while bind stays off until
        // a code is entered too.
        assertTrue(content.findViewById(R.id.gain_verify_code).isClickable());
        assertFalse(content.findViewById(R.id.bind_phone_button).isClickable());
        ((ClearableEditText) content.findViewById(R.id.verify_code_edit)).setText("123456");
        View bind = content.findViewById(R.id.bind_phone_button);
        assertTrue(bind.isClickable());
        bind.performClick();
    }

    /** The bind reply as the auth server sends it, through the manager's bind client. */
    private static void reply(String json) {
        WeituoBindPhoneManager manager = WeituoBindPhoneManager.getInstance();
        // An inner-class instance needs its outer manager, hence manager.new. The JSON is encoded
        // as GBK, so the non-ASCII message in the refusal case reaches the client in that charset.
        manager.new WeituoBindPhoneNetWorkClient().receive(
                new StuffResourceStruct(4, json.getBytes(Charset.forName("GBK"))));
        // Runs whatever the client's handling posted to the main thread before the caller asserts
        // on the dialogs.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boundPhoneClosesTheDialogAndHandsTheAccountOn() {
        // Confirms that the dialog opened on the bind-phone form before anything is typed.
        assertNotNull(content.findViewById(R.id.bind_phone_edit));
        final BaseAccount[] bound = new BaseAccount[1];
        WeituoBindPhoneManager.getInstance().addCallBack(new WeituoBindPhoneManager.BindPhoneCallBack() {
            @Override
            public void onBindSuccess(BaseAccount baseAccount) {
                bound[0] = baseAccount;
            }
        });
        typeAndBind();
        // Code "0" with a masked mobile in data is the success case. The callback must receive the
        // same account object the dialog was opened with, and the login dialog must close.
        reply("{\"code\":\"0\",\"msg\":\"\",\"type\":\"wlh_check_signcode_mobile\",\"data\":[{\"mobile\":\"138****5678\"}]}");
        assertSame(account, bound[0]);
        assertFalse(loginDialog.isShowing());
    }

    @Test
    public void refusedBindShowsTheReasonAndClearsTheCode() {
        typeAndBind();
        // Code "-1" carries the reason in msg. The login dialog stays up, the code field is
        // emptied for retyping, and the reason shows in a separate dialog.
        reply("{\"code\":\"-1\",\"msg\":\"验证码错误\",\"type\":\"wlh_check_signcode_mobile\"}");
        assertTrue(loginDialog.isShowing());
        assertEquals("", ((ClearableEditText) content.findViewById(R.id.verify_code_edit)).getText());
        Dialog failDialog = ShadowDialog.getLatestDialog();
        // Comparing references ensures the latest dialog is a new one, not the login dialog
        // itself.
        assertTrue(failDialog != loginDialog && failDialog.isShowing());
        assertTrue(containsText(failDialog.getWindow().getDecorView(), "验证码错误"));
    }

    /**
     * Depth-first search of a view tree that returns true at the first TextView whose text equals
     * the string exactly. It returns false for an empty group or a leaf that is not a TextView.
     */
    private static boolean containsText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text with the same characters
        // also matches.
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
