package com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin;

import com.evtanix.android.weituo.hstrade.feature.login.TransLoginInfo;

/**
 * 一键登录结束的监听器
 */
public interface OnKeepLoginFinishListener {

    /**
     * 发起一键登录结束
     */
    void onKeepLoginFinish();

    /**
     * 一键登录成功
     *
     * @param accountID         交易账户id
     * @param verifyCode        校验码
     * @param keepTransLoginKey 一键登录信息
     */
    void onKeepLoginSuccess(String accountID, String verifyCode, TransLoginInfo keepTransLoginKey);
}
