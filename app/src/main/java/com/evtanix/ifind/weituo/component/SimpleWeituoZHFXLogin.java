/*
 * A SimpleWeituoLogin variant that signals success instead of navigating to a page after login.
 * gotoPageAfterLogin posts message 1 to a main-looper handler, which runs EQBackAction(1) and then
 * calls zhfxLoginCallback.onWeituoLoginSuccess. Back cancels through loginCancel before the
 * parent's back handling. The remaining overrides relabel the login button and choose which
 * password field ends input.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleWeituoZHFXLogin extends SimpleWeituoLogin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches the literal 1 that gotoPageAfterLogin sends and handleMessage checks; if these
     * values drift apart, the success message is dropped.
     */
    private static final int loginMessage = 1;

    /**
     * Bound to the main looper, so notifyLoginSuccess runs on the UI thread whichever thread calls
     * gotoPageAfterLogin.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 89027, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Other message codes are ignored.
            if (msg.what == 1) {
                SimpleWeituoZHFXLogin.this.notifyLoginSuccess();
            }
        }
    };

    public SimpleWeituoZHFXLogin(Context context) {
        super(context);
    }

    public SimpleWeituoZHFXLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifyLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the back action before the callback, passing empty strings and null because no
        // account data is forwarded.
        TradeProxy.runOnMainThread(new EQBackAction(1));
        if (this.zhfxLoginCallback != null) {
            this.zhfxLoginCallback.onWeituoLoginSuccess("", "", null);
        }
    }

    @Override
    public void gotoPageAfterLogin(StuffResourceStruct rstruct, String accountE, boolean isTrue) {
        if (PatchProxy.proxy(new Object[]{rstruct, accountE, new Byte(isTrue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89023, new Class[]{StuffResourceStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The resource, account and flag arguments are ignored; only the signal is passed on.
        this.mainHandler.sendEmptyMessage(1);
    }

    @Override
    public void handleBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback hears about the cancel before the parent's back handling runs.
        if (this.zhfxLoginCallback != null) {
            this.zhfxLoginCallback.loginCancel();
        }
        super.handleBackAction();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Set after super.onForeground, so this label replaces any text the parent sets on the
        // button.
        loginButton.setText(R.string.weituo_login_zcfx_btnstr);
    }

    @Override
    public void setEditTextIMEOption(int imeOption) {
        if (PatchProxy.proxy(new Object[]{new Integer(imeOption)}, this, changeQuickRedirect, false, 89026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Option 1 makes tradePassword the last field. Option 2 moves the done action to
        // comPassword, and option 3 moves it to comDynamicPassword. Earlier fields get NEXT with
        // an empty label, and the last field gets DONE labelled with fenxiStr. Any other value
        // changes nothing. The ids 5 and 6 equal EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE.
        String fenxiStr = getResources().getString(R.string.fenxi_str);
        if (imeOption != 1) {
            if (imeOption != 2) {
                if (imeOption == 3) {
                    tradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePassword.setImeActionLabel("", 5);
                    comPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    comPassword.setImeActionLabel("", 5);
                    comDynamicPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    comDynamicPassword.setImeActionLabel(fenxiStr, 6);
                    return;
                }
                return;
            }
            tradePassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            tradePassword.setImeActionLabel("", 5);
            comPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
            comPassword.setImeActionLabel(fenxiStr, 6);
            return;
        }
        tradePassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tradePassword.setImeActionLabel(fenxiStr, 6);
    }
}
