/*
 * Handles button clicks on the dialog shown when fingerprints are not enrolled or have changed.
 * Each click sends a tracking event chosen by state and button. On confirm, the user is led to log
 * in another way. If the current user has a binding key, confirm opens the protect-password
 * dialog; once a key is bound, it saves the enrolled fingerprint ids and resumes the page's
 * pending login for the held account. Otherwise confirm posts a frame jump that carries the
 * account to the main thread.
 */
package com.evtanix.ifind.weituo.weituologin;

import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.fingerprint.OnFingerprintExceptionalStateDialogClickListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;

/**
 * 指纹异常状态弹窗的点击事件
 */
public class FingerprintExceptionListener implements OnFingerprintExceptionalStateDialogClickListener {

    final WeiTuoLoginBindListPage page;
    final BaseAccount account;
    FingerprintExceptionListener(WeiTuoLoginBindListPage page, BaseAccount account) {
        this.page = page;
        this.account = account;
    }

    //state为1、2时表示未录入指纹，为3时表示指纹有变更
    @Override
    public void onExceptionalStateClick(int state, boolean isPositiveButton, boolean isSingleButton) {

        // Only two-button dialogs are handled here; when isSingleButton is true, no event is sent
        // and nothing happens.
        if (!isSingleButton) {
            if (isPositiveButton) {//点击确认按钮
                if (page.bindingAccountsManager.hasBindingKey(TradeProxy.getUserId())) {//密保
                    // A state other than 1, 2 or 3 sends no event but still opens the password
                    // dialog.
                    if (state == 1 || state == 2) {//密保&&未录入
                        TradeCBASUtil.sendBehaviorCbas(WeiTuoLoginBindListPage.dialogPrefix + "zwno.kjpwd",false);
                    } else if (state == 3) {
                        TradeCBASUtil.sendBehaviorCbas(WeiTuoLoginBindListPage.dialogPrefix + "zwupdate.kjpwd",false);
                    }
                    page.bindingAccountsManager.showProtectPasswordDialogWithExtra(page.getContext(), new OnBindingProtectPasswordKeyStatusChangeListener() {
                        @Override
                        public void onPasswordBound(String s) {
                            page.bindingAccountsManager.putBindingKey(TradeProxy.getUserId(), s);
                            //密码验证完成后调用可以录入指纹时，保存录入指纹的信息
                            FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
                            page.startPendingLogin(account);
                        }

                        @Override
                        public void onProtectStateChanged(boolean b) {

                        }

                        @Override
                        public void onPasswordUnbound() {

                        }
                    }, "", WeiTuoLoginBindListPage.dialogPrefix, false);
                } else {//密码
                    if (state == 1 || state == 2) {//密码 && 未录入
                        TradeCBASUtil.sendJumpCbas(WeiTuoLoginBindListPage.dialogPrefix + "zwno.jypwd",2638,false);
                    } else if (state == 3) {
                        TradeCBASUtil.sendJumpCbas(WeiTuoLoginBindListPage.dialogPrefix + "zwupdate.jypwd",2638,false);
                    }

                    // The jump uses the same frame id as the events sent just above, and the
                    // account travels to that frame inside the EQParam.
                    EQAction eqAction = new EQGotoFrameAction(0, 2638);
                    EQParam eqParam = new EQParam(0, account);
                    // Only state 3 adds save_fingerprint, so states 1 and 2 open the frame without
                    // that flag.
                    if (state == 3) {
                        eqParam.putExtraKeyValue("save_fingerprint", Boolean.TRUE);
                    }
                    eqAction.setParam(eqParam);
                    // The action is handed to TradeProxy.runOnMainThread instead of being run
                    // directly in this handler.
                    TradeProxy.runOnMainThread(eqAction);
                }
            } else {//点击取消按钮
                // Cancel only records an event and causes no navigation; any other state records
                // nothing.
                if (state == 1 || state == 2) {
                    TradeCBASUtil.sendBehaviorCbas(WeiTuoLoginBindListPage.dialogPrefix + "zwno.quxiao",false);
                } else if (state == 3) {
                    TradeCBASUtil.sendBehaviorCbas(WeiTuoLoginBindListPage.dialogPrefix + "zwupdate.quxiao",false);
                }
            }
        }
    }
}
