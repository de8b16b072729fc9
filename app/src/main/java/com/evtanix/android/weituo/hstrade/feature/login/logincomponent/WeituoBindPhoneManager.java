package com.evtanix.android.weituo.hstrade.feature.login.logincomponent;

/**
 * 用于绑定手机号功能
 */
public class WeituoBindPhoneManager extends com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager {
}
