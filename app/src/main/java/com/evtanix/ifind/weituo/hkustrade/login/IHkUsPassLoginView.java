package com.evtanix.ifind.weituo.hkustrade.login;

public interface IHkUsPassLoginView {

    /**
     * 当{@link IHkUsLoginPresenter#onLoginError(int, Object)}时用于展示错误信息，具体实现看子类
     *
     * @param loginType 登录方式
     * @param o         错误对象信息
     */
    void handleErrorInfo(int loginType, Object o);


}
