/*
 * Shows the trade accounts of one type as a pickable list inside the login component, and routes a
 * tapped account into the right login path. showLoginComponentView fills itemEntities and
 * selectedItem, hands them to the parent layout's init, wires the footer and row listeners, and
 * fixes the height. A row tap resolves the matching BaseAccount. Depending on its state, it goes
 * to the broker SDK, an account switch, an automatic login with the stored password, a keep-login
 * refresh, a binding-based quick login, or the regular login view. onWeituoLoginComponentRemove
 * clears the list and the selection, after which row taps do nothing.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WTYYWManager;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWManager;
import com.evtanix.ifind.weituo.keeplogin.OnKeepLoginFinishListener;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.SimpleCallback;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.SwitchAccountDialog;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountContentLayout;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountManager;
import com.evtanix.middleware.data.StuffBaseStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeituoLoginComponentAccountListView extends WeituoSwitchAccountContentLayout implements IWeituoLoginComponentView, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Preselected row, set by loadAccountItems; switchToAccount compares a tapped row with it to
     * tell a real switch from a re-tap of the current account.
     */
    protected SwitchAccountDialog.ItemEnity selectedItem = null;
    /**
     * Rows built from bound accounts followed by unbound ones; emptied when the component is
     * removed.
     */
    private List<SwitchAccountDialog.ItemEnity> itemEntities;

    public WeituoLoginComponentAccountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLoginComponentFocus(){
    }

    public WeituoLoginComponentAccountListView(Context context) {
        super(context);
    }

    /**
     * The parameter is ignored; all setup happens in showLoginComponentView.
     */
    @Override
    public void init(WeituoLoginComponentParam param) {

    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void showLoginComponentView(BaseAccount accountContext, int type) {
        // Must run before super.init, which consumes selectedItem and itemEntities; a positive
        // type passes false as the last flag, zero or negative passes true.
        loadAccountItems(accountContext, type);
        setOrientation(LinearLayout.VERTICAL);
        if (type > 0) {
            super.init(selectedItem, itemEntities, true, false);
        } else {
            super.init(selectedItem, itemEntities, true, true);
        }
        if (mHeadView != null) {
            mHeadView.setVisibility(View.GONE);
        }
        // Lets the list grow; adjustLayoutHeight below sets its height explicitly instead.
        mLimitListHeight = false;
        if (mFooterView != null) {
            mFooterView.setOnClickListener(this);
        }
        setOnItemClickListener(this);
        // Runs last so it sees the list and footer as prepared above; if either is null, only the
        // outer height is set.
        adjustLayoutHeight();
    }

    private void adjustLayoutHeight() {
        // Example: a content height of 300 px and an item height of 48 px give the list 252 px,
        // leaving one item height for the footer, while the whole view takes 300 px.
        int mContentMaxHeight = getResources().getDimensionPixelSize(R.dimen.weituo_login_component_content_height);
        int mFootLayoutheight = getResources().getDimensionPixelSize(R.dimen.switch_account_item_height);
        if (mWeituoSwitchAccountItemList != null && mFooterView != null) {
            LayoutParams tempParams = (LayoutParams) mWeituoSwitchAccountItemList.getLayoutParams();
            int mListMaxHeight = mContentMaxHeight - mFootLayoutheight;
            tempParams.height = mListMaxHeight;
            mWeituoSwitchAccountItemList.setLayoutParams(tempParams);
        }
        // The view must already carry layout params of this LayoutParams type, or the cast fails.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.height = mContentMaxHeight;
        setLayoutParams(params);
    }

    @Override
    public void hideLoginComponentView() {

    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // The list widget reference is dropped only when items exist; once dropped, onItemClick
        // ignores taps.
        if (itemEntities != null) {
            itemEntities.clear();
            mWeituoSwitchAccountItemList = null;
        }
        selectedItem = null;
    }

    @Override
    public void onClick(View v) {
        // Only the footer is wired to this listener, and it opens the add-account page.
        if (v == mFooterView) {
            WeituoLoginComponentManager.getInstance().gotoAddAccountPage();
        }
    }

    private void loadAccountItems(BaseAccount accountContext, int type) {
        // If the converted list is null or empty, selectedItem keeps whatever value it had before.
        List<BaseAccount> accountList = getAccountsByType(type);
        itemEntities = WeituoSwitchAccountManager.getInstance().toItemEntities(accountList);
        if (itemEntities != null && itemEntities.size() > 0) {
            if (accountContext == null) {
                selectedItem = null;
            } else {
                selectedItem = WeituoSwitchAccountManager.getInstance().toItemEntity(accountContext);
            }
            // Falls back to the first row when no context account is given or it converts to null.
            if (selectedItem == null) {
                selectedItem = itemEntities.get(0);
            }
        }
    }

    /**
     * Bound accounts come first, so they fill the top rows and supply the default selection; the
     * map must hold both keys with non-null lists, or addAll throws.
     */
    private List<BaseAccount> getAccountsByType(int type) {
        Map<String, List<BaseAccount>> datas = YKBindingAccountsManager.getInstance().getBindingAccountsMap(type);
        List<BaseAccount> hasBindList = datas.get("KEY_HAS_BIND_ACCOUNT");
        List<BaseAccount> noBindedList = datas.get("KEY_NO_BIND_ACCOUNT");
        List<BaseAccount> accountList = new ArrayList<>();
        accountList.addAll(hasBindList);
        accountList.addAll(noBindedList);
        return accountList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mWeituoSwitchAccountItemList != null) {
            // The switch happens before the statistics check, so disabling statistics never blocks
            // it.
            switchToAccount(mWeituoSwitchAccountItemList.adapter.getItem(position));
            //统计
            String mCbasObj = WeituoLoginComponentManager.getInstance().buildCbasObj("_jycontrol_qiehuan.%s", String.valueOf(position + 1));
            if (!WTModuleSwitchUtils.isCbasSendAllowed()) {
                return;
            }
            TradeCBASUtil.sendStandardFunctionCbas(1, mCbasObj, null, false);
        }
    }

    /**
     * Format with one placeholder, filled by the caller, for this component's statistics names.
     */
    @Override
    public String getPrefixCBASObj() {
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
    }

    @Override
    public boolean isFold() {
        // This view never folds.
        return false;
    }

    //切换账户
    private void switchToAccount(SwitchAccountDialog.ItemEnity itemEntity) {
        // A null row, or a row with no matching account, just closes the dialog.
        WeituoLoginComponentManager manager = WeituoLoginComponentManager.getInstance();
        if (itemEntity == null) {
            manager.completeLoginDialog();
            return;
        }
        BaseAccount account = WeituoSwitchAccountManager.getInstance().findMatchingAccount(itemEntity, 1);
        if (account == null) {
            manager.completeLoginDialog();
            return;
        }
        // Accounts of nature 9 skip the trade login entirely: the dialog closes and the account
        // goes to the SDK.
        if (account.getAccountNature() == 9) {
            manager.completeLoginDialog();
            notifyQsSdkAccount(account);
            return;
        }

        // A positive login time means the account is already logged in; it is marked selected, and
        // the switch notifications go out only when the tapped row differs from selectedItem.
        if (account.getLoginSuccessTime() > 0) {//已登录状态
            account.markSelected();
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
            if (selectedItem == null || !selectedItem.isSameItem(itemEntity)) {
                manager.notifySelectedLoginedAccount();
                GMGYYWManager.getInstance().notifyAccountSwitch(account);
                WTYYWManager.getInstance().notifyAccountSwitched(account);
            } else {
                manager.completeLoginDialog();
                manager.notifyLoginItemClicked();
            }
        } else if (!TextUtils.isEmpty(account.getJyPassword())) {//切换账户，自动登录
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
            WeituoSwitchAccountManager.getInstance().loginSwitchedAccount(account, new WeituoLoginStatusCallBack() {
                @Override
                public void onWeituoDialogDismiss() {
                }

                @Override
                public void handleReceiveData(StuffBaseStruct stuffTextStruct, TransLoginInfo loginInfo) {

                }

                @Override
                public void onWeituoLoginFaild(String s, String s1, TransLoginInfo transLoginInfo) {
                    WeituoLoginComponentManager manager1 = WeituoLoginComponentManager.getInstance();
                    int loginType = manager1.determineLoginType(account);
                    manager1.showLoginDialogForAccount(getContext(), loginType, account, false);
                }

                @Override
                public void onWeituoLoginSuccess(String vct, String result, TransLoginInfo loginInfo) {
                    boolean isRZRQ = false;
                    if(loginInfo != null){
                        // Nature types 2 and 6 are reported as the RZRQ kind on success.
                        if(loginInfo.accountNatureType == 2
                        || loginInfo.accountNatureType == 6){
                            isRZRQ = true;
                        }
                    }
                    WeituoLoginComponentManager.getInstance().notifyLoginSuccess(null,isRZRQ,loginInfo);
                }
            });
        } else {
            // Cached before either branch below, so the keep-login or login view that follows
            // works on this account.
            WeituoAccountManager.getInstance().cacheLoginAccount(account);
            // Keep-login path: finishing without a result falls back to the login dialog, and a
            // result counts as RZRQ by account class rather than by nature type.
            if (PublicKeep.needsKeepLogin(account)) {//需要保持后台刷新
                WeituoLoginComponentManager.getInstance().completeLoginDialog();
                PublicKeep.startKeepLogin(account, new SimpleCallback(account, new OnKeepLoginFinishListener() {
                    @Override
                    public void onKeepLoginFinished() {
                        int loginType = WeituoLoginComponentManager.getInstance().determineLoginType(account);
                        WeituoLoginComponentManager.getInstance().showLoginDialogForAccount(getContext(), loginType, account, false);
                    }

                    @Override
                    public void onKeepLoginResult(String vct, String result, TransLoginInfo loginInfo) {
                        boolean isRZRQ = false;
                        if(account instanceof AccountRZRQStepOne || account instanceof AccountRZRQStepTwo){
                            isRZRQ = true;
                        }
                        WeituoLoginComponentManager.getInstance().notifyLoginSuccess(null,isRZRQ,loginInfo);
                    }
                }));
            } else { //普通账户，启动登录提示框
                // A row with binding info takes the binding login, and the row's wtId is first
                // overwritten with the account's so that login targets it; otherwise the regular
                // login view opens with type 1.
                BindingWTInfo itemEntityBind = itemEntity.bindingInfo;

                if (itemEntityBind != null) {
                    itemEntityBind.wtId = account.getWtId();
                    loginWithBinding(account, itemEntity.bindingInfo);
                } else {
                    WeituoLoginComponentManager.getInstance().updateLoginView(1, account, account.getWeituoYYBInfo(), false, false);
                }

            }
        }
    }

    private void loginWithBinding(final BaseAccount account, final BindingWTInfo bindingInfo) {
        // Checks run in a fixed order, and the first hit wins: phone binding required by the
        // branch info gives type 6, phone binding required by the account gives 9, then incomplete
        // binding info gives type 1 with true, then no fingerprint login and no binding key gives
        // 8 or 2. A null account skips the phone checks.
        if (bindingInfo != null) {
            boolean isEnterFlash = YKBindingAccountsManager.getInstance().isFingerprintBound();
            boolean isBinding = YKBindingAccountsManager.getInstance().hasBindingKey(TradeProxy.getUserId());

            if (account != null) {
                if (WeiTuoUtil.isPhoneBindRequiredForYyb(account.getWeituoYYBInfo())) {
                    WeituoLoginComponentManager.getInstance().showLogin(6, account, false);
                    return;
                } else if (WeiTuoUtil.isPhoneBindRequiredForAccount(account)) {
                    WeituoLoginComponentManager.getInstance().showLogin(9, account, false);
                    return;
                }
            }

            if (!bindingInfo.isStatusValid()) {//账号信息不完整，跳转常规登录
                WeituoLoginComponentManager.getInstance().showLogin(1, account, true);
                return;
            }

            if ((!isEnterFlash) && !isBinding) {//未开启闪登且未绑定，跳转登录界面
                // Type 8 when an encrypted fingerprint password is stored, type 2 otherwise.
                if (bindingInfo.encryptedFingerPrintPwd != null) {
                    WeituoLoginComponentManager.getInstance().showLogin(8, account, false);
                } else {
                    WeituoLoginComponentManager.getInstance().showLogin(2, account, false);
                }
                return;
            }

            // Example: fingerprint login enabled but no encrypted fingerprint password stays at 2;
            // both present give 1.
            int loginType = 2;
            if (isEnterFlash && bindingInfo.encryptedFingerPrintPwd != null) {
                loginType = 1;
            }

            // The dialog closes and the account context is set before tdxLogin, so the bind
            // manager works on this account.
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
            WeituoBindLoginComponentManager.getInstance().setAccountContext(getContext(), account);
            WeituoBindLoginComponentManager.getInstance().tdxLogin(bindingInfo,
                    6, 1, 2, loginType);
        }
    }

    private void notifyQsSdkAccount(BaseAccount account) {
        // Caches the account, then passes its qsId and qsName with the manager's bundle to the SDK
        // login.
        WeituoAccountManager.getInstance().cacheLoginAccount(account);
        Map<String, Object> data = new HashMap<>();
        data.put("qsId", account.getQsId());
        data.put("qsName", account.getQsNameOrInfo());
        WeituoQsSDKManager.getInstance().loginSdk(data, WeituoLoginComponentManager.getInstance().getBundle());
    }
}
