/*
 * Contract for a login model: start the login requests, or cancel them all.
 */
package com.evtanix.ifind.weituo.hkustrade.login;

public interface IHkUsLoginModel {

    /**
     * 加载登录相关的数据,一般用于发送请求，如果过程中有错误，统一调用{@link IHkUsLoginPresenter#onLoginError(int, Object)}
     */
    void loadData();

    /**
     * 取消所有请求等
     */
    void onRemove();
}
