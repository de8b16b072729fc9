/*
 * Logs in the account given at construction once a fingerprint check succeeds, using the page that
 * showed the fingerprint dialog. It reads and drives that page's bindingAccountsManager,
 * loginTypeKey and login methods. If the current user has a stored binding key, login waits behind
 * a protect-password dialog, and an unbound result sends the user to the trade login frame
 * instead. On both login paths the tracking jump is sent before loginBindAccount.
 */
package com.evtanix.ifind.weituo.weituologin;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.fingerprint.BaseFingerprintCheckListener;
import com.evtanix.ifind.weituo.fingerprint.CheckFingerprintDialog;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;

/**
 * 指纹登录弹窗功能
 */
public class FingerprintCheckListener extends BaseFingerprintCheckListener {

    final WeiTuoLoginBindListPage page;
    final BaseAccount account;

    /**
     * Package-private, so only code in this package can create the listener.
     */
    FingerprintCheckListener(WeiTuoLoginBindListPage page, BaseAccount account) {
        this.page = page;
        this.account = account;
    }

    @Override
    public void onFingerprintCheckSuccess(CheckFingerprintDialog checkFingerprintDialog) {
        String cbasSuffix;
        int nature = account.getAccountNature();
        // Account natures 2 and 6 pick the "rzrq.kaitong" suffix; any other value, such as 0 or 1,
        // picks "agu.kaitong".
        if (nature != 2 && nature != 6) {
            cbasSuffix = "agu.kaitong";
        } else {
            cbasSuffix = "rzrq.kaitong";
        }
        //如果密保码可用，要密保码
        if (page.bindingAccountsManager.hasBindingKey(TradeProxy.getUserId())) {
            page.bindingAccountsManager.showProtectPasswordDialogWithExtra(page.getContext(), new OnBindingProtectPasswordKeyStatusChangeListener() {
                @Override
                public void onPasswordBound(String s) {
                    // The key returned by the dialog is stored for the current user id before the
                    // fingerprint ids are saved and login proceeds.
                    page.bindingAccountsManager.putBindingKey(TradeProxy.getUserId(), s);
                    //密码验证完成后调用可以录入指纹时，保存录入指纹的信息
                    FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                    // The event name is the page's loginTypeKey joined to the suffix, so key "k"
                    // with nature 6 gives "k.rzrq.kaitong".
                    page.trackCbasJump(page.loginTypeKey + "." + cbasSuffix,2940);
                    page.loginBindAccount(account);
                }

                @Override
                public void onPasswordUnbound() {
                    page.gotoTradeLoginFrame();
                }

                @Override
                public void onProtectStateChanged(boolean b) {

                }
            }, "", WeiTuoLoginBindListPage.dialogPrefix, false);

        }  else {//如果没有密保
            // With no binding key, the same event and login run at once with no password prompt.
            page.trackCbasJump(page.loginTypeKey + "." + cbasSuffix,2940);
            page.loginBindAccount(account);
        }
    }
}
