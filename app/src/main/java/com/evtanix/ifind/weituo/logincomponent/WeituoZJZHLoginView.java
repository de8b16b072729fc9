/*
 * Shows a login form that takes a capital account number, built on the fields and login flow of
 * WeituoAddAccountView. After inflation, initView shows a tip link; clicking it reports a "phone"
 * event and hands currentAccount2 to WeituoLoginComponentManager.updateLogin. initTheme hides tip
 * sections this form does not use, starts the login button disabled and prefills the account field
 * from an AccountKH. Each text change re-checks the input to enable or disable the button.
 * Pressing the button sends a tracking event and calls loginWeiTuo; afterwards gotoPageAfterLogin
 * may post a push and then switches to the latest account.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * description :资金账号登录
 */
public class WeituoZJZHLoginView extends WeituoAddAccountView implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeituoZJZHLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoZJZHLoginView(Context context) {
        super(context);
    }

    @Override
    public String getCBASObj() {
        return ".khcontrol";
    }

    @Override
    public String getPrefixCBASObj() {
        return "_khcontrol.%s";
    }

    @Override
    public void onFinishInflate() {
        // When PatchProxy reports the call as supported, the body below is skipped. The same guard
        // opens most methods in this class and in the other files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Runs after super.onFinishInflate, so child views such as change_phone_login are already
        // inflated when initView looks them up.
        initView();
    }

    @Override
    public void init(WeituoLoginComponentParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 95274, new Class[]{WeituoLoginComponentParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param is ignored and leaves the current base account as it was.
        if (param != null) {
            setBaseAccount(param.account);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // tipTextView is an inherited field. Here it is pointed at the phone-switch link and
        // routed to this class's onClick, which tells the link apart from the login button by view
        // id.
        tipTextView = (TextView) findViewById(R.id.change_phone_login);
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setOnClickListener(this);
    }

    /**
     * 初始化主题
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        // These three sections of the shared layout are hidden for this form.
        findViewById(R.id.tips_hs_info_layout).setVisibility(View.GONE);
        findViewById(R.id.rzrq_tips_layout).setVisibility(View.GONE);
        findViewById(R.id.space_view1).setVisibility(View.GONE);
        tipTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        // The button starts disabled. handleAfterTextChanged turns it on once
        // checkLoginPrameterValid returns true.
        setLoginButtonEnabled(false);
        // Runs after the tip has been coloured, so a successful prefill can hide it.
        fillAccountFromKH();
    }



    /**
     * Enabling applies the clickable skin and installs this view as the click listener. Disabling
     * only clears clickable and applies the grey skin, so clicks are not delivered until the
     * button is enabled again.
     */
    private void setLoginButtonEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95277, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loginButton.setClickable(enable);
        if (enable) {
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            loginButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            loginButton.setOnClickListener(this);
            return;
        }
        loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
        loginButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
    }

    private void fillAccountFromKH() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an AccountKH carries a capital account; any other account type leaves the field and
        // the tip unchanged.
        if (currentAccount2 instanceof AccountKH) {
            String clientCapitalAccount = ((AccountKH) currentAccount2).getClientCapitalAccount();
            // An empty value, or one with an asterisk such as "12**89", is not copied in, and the
            // tip link stays visible.
            if (TextUtils.isEmpty(clientCapitalAccount) || clientCapitalAccount.contains("*")) {
                return;
            }
            accountEdit.setText(((AccountKH) currentAccount2).getClientCapitalAccount());
            tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public TransLoginInfo getTransLoginInfo(int loginType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, 95284, new Class[]{Integer.TYPE}, TransLoginInfo.class);
        if (proxy.isSupported) {
            return (TransLoginInfo) proxy.result;
        }
        // Builds on the base result. A null from super is returned as is, and fakePhone and
        // realName are added only for an AccountKH.
        TransLoginInfo transLoginInfo = super.getTransLoginInfo(loginType);
        if (transLoginInfo != null && (currentAccount2 instanceof AccountKH)) {
            transLoginInfo.fakePhone = ((AccountKH) currentAccount2).getFakePhone();
            transLoginInfo.realName = ((AccountKH) currentAccount2).getRealName();
        }
        return transLoginInfo;
    }

    @Override
    public void gotoPageAfterLogin(StuffResourceStruct struct, String frameId, boolean isRzrq) {
        if (PatchProxy.proxy(new Object[]{struct, frameId, new Byte(isRzrq ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95272, new Class[]{StuffResourceStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.gotoPageAfterLogin(struct, frameId, isRzrq);
        // The push is posted only when the server clock is at or before the account's success
        // time, parsed with the "yyyy-MM-dd HH:mm:ss" pattern. For example, a success time one
        // minute in the future qualifies, and one an hour ago does not.
        if (currentAccount2 instanceof AccountKH && WeituoDateTimeManager.getInstance().getServerTimeMillis() <= DateUtil.dateToTimestamp(((AccountKH) currentAccount2).getSuccessTime(), "yyyy-MM-dd HH:mm:ss")) {
            WeituoKHBackDataManager.getInstance().postKaihuPush("op=addUserLogin&userid=%s&userStatus=%s", TradeProxy.getUserId(), "1");
        }
        // Runs whether or not the push was posted, so the view always ends up on the account
        // returned by getLatestAccount(116).
        setCurrentAccount(WeituoAccountUtils.getLatestAccount(116));
    }

    @Override
    public void handleAfterTextChanged(int type, Editable s) {
        if(PatchProxy.proxy(new Object[]{new Integer(type) , s} , this, changeQuickRedirect , false , 95280 , new Class[]{Integer.TYPE , Editable.class} , Void.TYPE).isSupported){
            return;
        }
        // Every edit recomputes validity, so clearing a field disables the button again.
        setLoginButtonEnabled(checkLoginPrameterValid());
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view} , this, changeQuickRedirect , false , 95282 , new Class[]{View.class} , Void.TYPE).isSupported){
            return;
        }
        int id = view.getId();
        if (id == R.id.weituo_btn_login) {
            PublicKeep.increaseSpannableTipCount();
            String cbas = "login";
            // With keep-login checked, the event becomes "login" followed by the keep-login view's
            // suffix. Otherwise it is just "login".
            if (keepLoginChecked) {
                cbas = "login" + keepLoginView.getKeepLoginCBAS();
            }
            WeituoLoginComponentManager.getInstance().sendCbasToFrame("_khcontrol.%s", cbas, 2635);
            doLogin();
        } else if (id == R.id.change_phone_login) {
            WeituoLoginComponentManager.getInstance().sendCbas(getPrefixCBASObj(), "phone");
            // Switches the login mode through the manager and passes currentAccount2 so the other
            // form can reuse it.
            WeituoLoginComponentManager.getInstance().updateLogin(4, currentAccount2, false);
        }
    }

    private void doLogin() {
        if(PatchProxy.proxy(new Object[0] , this, changeQuickRedirect , false , 95283 , new Class[0] , Void.TYPE).isSupported){
            return;
        }
        // The manager's completeLoginDialog runs before loginWeiTuo. The loginType 1 passed to
        // getTransLoginInfo goes through this class's override, so an AccountKH also sends its
        // fake phone and real name.
        WeituoLoginComponentManager.getInstance().completeLoginDialog();
        loginWeiTuo(loginStatusCallBack, getTransLoginInfo(1), 0, 10);
    }

    @Override
    public void showDialog(final String title, final String content) {
        if(PatchProxy.proxy(new Object[]{title , content} , this, changeQuickRedirect , false , 95281 , new Class[]{String.class , String.class} , Void.TYPE).isSupported){
            return;
        }
        // The dialog is built only when the posted Runnable runs, not during this call. title and
        // content are final so the Runnable can capture them.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0] , this, changeQuickRedirect , false , 95285 , new Class[0] , Void.TYPE).isSupported){
                    return;
                }
                String okText = WeituoZJZHLoginView.this.getResources().getString(R.string.button_ok);
                Dialog dialog = HXDialogFactory.createPromptDialog(WeituoZJZHLoginView.this.getContext(), title, content, okText);
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95286, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When loginPromptEnabled is set, pressing OK reopens the login page
                        // with type 5 and the same currentAccount before the dialog closes.
                        if (WeituoZJZHLoginView.this.loginPromptEnabled) {
                            WeituoLoginComponentManager.getInstance().showLoginDialogForAccount(WeituoZJZHLoginView.this.getContext(), 5, WeituoZJZHLoginView.this.currentAccount, false);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void showLoginComponentView(BaseAccount account, int pageId) {
        if(PatchProxy.proxy(new Object[]{account , new Integer(pageId)} , this, changeQuickRedirect , false , 95279 , new Class[]{BaseAccount.class , Integer.TYPE} , Void.TYPE).isSupported){
            return;
        }
        // accountType is set before delegating, so the value is already in place while
        // super.showLoginComponentView runs.
        accountType = 1;
        super.showLoginComponentView(account, pageId);
    }

}
