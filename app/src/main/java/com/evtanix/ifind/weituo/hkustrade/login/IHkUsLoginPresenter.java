package com.evtanix.ifind.weituo.hkustrade.login;

/**
 * <hr/>
 * {@link IHkUsLoginModel}的操作管理接口，负责发起登录并处理{@link #onLoginSuccess(int)}、{@link #onLoginError(int, Object)}两个回调。<br/>
 * 对于一个登录页面，使用一个{@link IHkUsLoginModel}即可，**对于有多种不同登录方式的页面，不同的登录方式应有自己的{@link IHkUsLoginModel}** <br/>
 */
public interface IHkUsLoginPresenter<T> {


    /**
     * 登录操作
     *
     * @param param 登录参数,在Presenter中进行注入
     */
    void login(T param);


    /**
     * 登录成功
     *
     * @param loginType 登录方式,
     *                  如：{@link PassLoginModel#TYPE_LOGIN_RESULT}
     */
    void onLoginSuccess(int loginType);


    /**
     * 登录认证成功后，继续走登录流程
     *
     * @param loginWayBeforeVerify 登录方式
     */
    void continueAfterVerify(int loginWayBeforeVerify);

    /**
     * 登录错误
     *
     * @param loginType 登录方式,如：{@link PassLoginModel#TYPE_LOGIN_RESULT}
     * @param o         错误信息,具体看每种方式的具体实现
     */
    void onLoginError(int loginType, Object o);

    /**
     * 进行移除操作，主要用于处理模型的注销，网络请求的移除操作
     */
    void onRemove();


}
