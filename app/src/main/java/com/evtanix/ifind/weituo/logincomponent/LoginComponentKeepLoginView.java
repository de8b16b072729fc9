/*
 * Bar shown above the soft keyboard in the login component, holding a keep-login checkbox and a
 * hide-keyboard arrow. It contains two keep-login views. initTheme styles the plain keepLoginView,
 * while initBindTheme hides it and shows sixPassportKeepLoginView. Clicks and CBAS queries go to
 * keepLoginView when it is visible and to the six-passport view otherwise. Keep-login choices are
 * reported to the registered listener and written through SPUtils under "sp_wt_keep_login_new" for
 * each account in the matching bound or unbound list. Child views are bound in onFinishInflate, so
 * the view must be inflated from a layout before any other method is used.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.keeplogin.CommonKeepLoginView;
import com.evtanix.ifind.weituo.keeplogin.KeepLoginView;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportKeepLoginView;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

/**
 * 登录组件键盘上方的保持登录栏
 */
public class LoginComponentKeepLoginView extends RelativeLayout implements View.OnClickListener, CommonKeepLoginView.OnKeepLoginSelectListener{

    /**
     * Host callbacks: onHidSoftKeyboard after the arrow area is clicked, and onKeepLoginClick with
     * the keep-login choice whenever it is set up or changed.
     */
    public interface SoftKeyboarTopViewClickListener{
        void onHidSoftKeyboard();
        void onKeepLoginClick(boolean isKeepLogin);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private KeepLoginView keepLoginView;
    private SixPassportKeepLoginView sixPassportKeepLoginView;
    private ImageView hideImage;
    /**
     * A single listener; null until registered, and every notification is skipped while it is
     * null.
     */
    private SoftKeyboarTopViewClickListener clickListener;

    public LoginComponentKeepLoginView(Context context) {
        super(context);
    }

    /**
     * 初始化根据需要的业务画面绑定View
     */
    private void bindViews() {
        // When the redirect in changeQuickRedirect supports a call, the method returns at once and
        // the redirect replaces the whole body; the same check opens most methods in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both keep-login views must exist in the inflated layout, because later methods use them
        // without null checks.
        this.keepLoginView = findViewById(R.id.keeplogin_view);
        this.sixPassportKeepLoginView = findViewById(R.id.bind_keeplogin_view);
        ((LinearLayout) findViewById(R.id.hide_image_layout)).setOnClickListener(this);
        this.hideImage = findViewById(R.id.hide_image);
        // Both check_layout children share one id, so onClick picks the target by which keep-login
        // view is visible, not by which view was clicked.
        keepLoginView.findViewById(R.id.check_layout).setOnClickListener(this);
        sixPassportKeepLoginView.findViewById(R.id.check_layout).setOnClickListener(this);
    }

    /**
     * 通知业务模块带记住密码登录事件
     */
    private void notifyKeepLoginSelected(boolean isKeepLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isKeepLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94806, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (clickListener != null) {
            Log.i("PublicKeep", "LoginComponentKeepLoginView onKeepLoginSelect: " + isKeepLogin);
            clickListener.onKeepLoginClick(isKeepLogin);
        }
    }

    /**
     * 获取keepLogin输入框CBAS信息
     */
    public String getKeepLoginCBAS() {
        String cbasObj = "";
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94803, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A GONE or INVISIBLE keepLoginView makes this read the six-passport view instead.
        if (keepLoginView.getVisibility() == VISIBLE) {
            cbasObj = keepLoginView.getKeepLoginCBAS();
        } else {
            cbasObj = sixPassportKeepLoginView.getKeepLoginCBAS();
        }
        return cbasObj;
    }

    /**
     * 绑定登录主题色
     */
    public void initBindTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.input_key_bg_up));
        findViewById(R.id.line0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_DDDDDD));
        // The bound-account sync and the first notification use the six-passport status before
        // that view's select listener is attached, so this initial state does not pass through
        // onKeepLoginSelect.
        keepLoginView.setVisibility(View.GONE);
        keepLoginView.setOnKeepLoginSelectListener(this);
        sixPassportKeepLoginView.setVisibility(View.VISIBLE);
        sixPassportKeepLoginView.initLoginComponentKeepLoginTheme();
        uniformAllBindAccountKeepLoginStatus();
        hideImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.softkeyboard_icon_arrowdown));
        // The status is an int, and any non-zero value counts as keep-login: 1 gives true and 0
        // gives false.
        notifyKeepLoginSelected(sixPassportKeepLoginView.getKeepLoginStatus() !=0);
        sixPassportKeepLoginView.setOnKeepLoginSelectListener(this);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike initBindTheme, this leaves visibility as the layout set it and notifies no one;
        // setBindAccount reports the plain view's status.
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.input_key_image_bg));
        findViewById(R.id.line0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_DDDDDD));
        keepLoginView.initLoginComponentKeepLoginTheme();
        keepLoginView.setOnKeepLoginSelectListener(this);
        hideImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.softkeyboard_icon_arrowdown));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 94804, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.check_layout) {
            if (keepLoginView.getVisibility() == VISIBLE) {
                keepLoginView.onClickCheckLayout();
            } else {
                sixPassportKeepLoginView.onClickCheckLayout();
            }
        } else if (id == R.id.hide_image_layout) {
            // The close CBAS event is sent only when the module switch allows it; hiding the
            // keyboard proceeds either way.
            if (WTModuleSwitchUtils.isCbasSendAllowed()) {
                TradeCBASUtil.sendStockOperateCbas(1, "jp.close", null);
            }
            if (clickListener != null) {
                clickListener.onHidSoftKeyboard();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's inflation step runs first so the children looked up in bindViews are
        // attached.
        super.onFinishInflate();

        bindViews();
    }


    @Override
    public void onKeepLoginSelect(int keepLogin) {
        if (PatchProxy.proxy(new Object[]{new Integer(keepLogin)}, this, changeQuickRedirect, false, 94805, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a choice made while keepLoginView is visible syncs the unbound accounts; a
        // six-passport choice is reported but not written through SPUtils here.
        if (keepLoginView.getVisibility() == VISIBLE) {
            uniformAllNoBindAccountKeepLoginStatus();
        }
        notifyKeepLoginSelected(keepLogin!=0);
    }

    /**
     * Replaces any earlier listener, and passing null has the same effect as
     * removeSoftKeyboardTopViewClickListener.
     */
    public void registerSoftKeyboardTopViewClickListener(SoftKeyboarTopViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void removeSoftKeyboardTopViewClickListener() {
        if (this.clickListener != null) {
            this.clickListener = null;
        }
    }

    public void setBindAccount(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 94802, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the account into the plain view, then reports that view's status so the host
        // matches what is shown.
        keepLoginView.setBindAccount(account);
        notifyKeepLoginSelected(keepLoginView.getKeepLoginStatus()!=0);
    }

    public LoginComponentKeepLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginComponentKeepLoginView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }


    /**
     * 已绑定的账号将记住密码状态同步，并sp读写
     */
    public void uniformAllBindAccountKeepLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YKBindingAccountsManager ykBindingAccountsManager = YKBindingAccountsManager.getInstance();
        // Only the "KEY_HAS_BIND_ACCOUNT" entry of the map for 0 is used; if it is missing,
        // nothing is written.
        Map<String, List<BaseAccount>> bindingAccountsMap = ykBindingAccountsManager.getBindingAccountsMap(0);
        final List<BaseAccount> hasBindAccountList = bindingAccountsMap.get("KEY_HAS_BIND_ACCOUNT");
        if (hasBindAccountList != null) {
            for (BaseAccount baseAccount : hasBindAccountList) {
                // Accounts for which needsKeepLogin returns true are skipped; each other account
                // gets the same status, so a status of 1 with three such accounts writes 1 under
                // three keys.
                if(PublicKeep.needsKeepLogin(baseAccount)) {
                    continue;
                }
                String key = PublicKeep.buildAccountKey(baseAccount);
                // Keyed per account by buildAccountKey, so two accounts with the same key just
                // overwrite the same value.
                SPUtils.putInt(getContext(), "sp_wt_keep_login_new", key, sixPassportKeepLoginView.getKeepLoginStatus());
            }
        }
    }

    /**
     * 未绑定的账号将记住密码状态统一，并sp读写
     */
    public void uniformAllNoBindAccountKeepLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YKBindingAccountsManager ykBindingAccountsManager = YKBindingAccountsManager.getInstance();
        Map<String, List<BaseAccount>> bindingAccountsMap = ykBindingAccountsManager.getBindingAccountsMap(0);
        // Mirrors the bound-account sync, but reads the "KEY_NO_BIND_ACCOUNT" list; if it is
        // missing, nothing is written.
        final List<BaseAccount> noHasBindAccountList = bindingAccountsMap.get("KEY_NO_BIND_ACCOUNT");
        if (noHasBindAccountList != null) {
            for (BaseAccount baseAccount : noHasBindAccountList) {
                if(PublicKeep.needsKeepLogin(baseAccount)) {
                    continue;
                }
                String key = PublicKeep.buildAccountKey(baseAccount);
                // The value comes from the plain keepLoginView, whereas the bound-account sync
                // uses the six-passport view.
                SPUtils.putInt(getContext(), "sp_wt_keep_login_new", key, keepLoginView.getKeepLoginStatus());
            }
        }
    }
}
