/*
 * Declares the calls a phone-verification screen's presenter offers: code request and submission,
 * account checks, closing the dialog.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import com.evtanix.ifind.weituo.yyb.BaseAccount;

/**
 * 验证手机界面的Presenter
 */

public interface IVerifyPhonePresenter {

    void requestVerifyCode();

    void submitVerifyCode();

    void verifyAccount(BaseAccount account);

    /**
     * 关闭验证手机的弹框
     */
    void dismiss();
}
