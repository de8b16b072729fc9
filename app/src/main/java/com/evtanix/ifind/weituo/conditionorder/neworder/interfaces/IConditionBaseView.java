/*
 * Defines what a host needs from a condition view: a listener, data in and out as Object or a
 * my-order string, show, hide, child theme, keyboard hiding and removal.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

/**
 * The type ConditionBaseView.
 * （条件单）外部实例创建和设置的接口
 */
public interface IConditionBaseView {

    void setConditionViewEventListener(
            IConditionViewEventListener iNewOrderConditionPageListener);

    /**
     * 获取整个新建页面内容
     */
    Object getData();

    /**
     * 设置原有数据
     */
    void setData(Object data);

    /**
     * 设置数据
     */
    void setDataFormMyOrder(String data);

    void showView();

    void hideView();

    /**
     * 设置子视图主题
     */
    void setChildTheme();

    /**
     * 隐藏软键盘
     */
    void hideSoftKeyboard();

    /**
     * 销毁
     */
    void remove();
}
