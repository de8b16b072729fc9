/*
 * Contract for a login input component. It is set up through init with a
 * WeituoLoginComponentParam, then shown for an account and a status, hidden or focused. It also
 * reports its content view, its fold state and its CBAS strings.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.view.View;

import com.evtanix.ifind.weituo.yyb.BaseAccount;

/**
 *@Description 委托登录组件接口
 */
public interface IWeituoLoginComponentView {
    void init(WeituoLoginComponentParam componentParam);

    boolean isFold();

    /**
     * 显示登录输入框
     */
    void showLoginComponentView(BaseAccount account, int status);

    /**
     * 隐藏登录输入框
     */
    void hideLoginComponentView();

    /**
     * 请求登录输入框焦点，弹起键盘
     */
    void requestLoginComponentFocus();

    /**
     * 获取输入框viewCbas
     */
    String getCBASObj();

    /**
     * 获取前缀CBAS
     */
    String getPrefixCBASObj();


    View getContentView();

    /**
     * 登录组件移除时回调
     */
    void onWeituoLoginComponentRemove();

}
