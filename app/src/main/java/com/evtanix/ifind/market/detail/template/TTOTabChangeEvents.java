/*
 * Holds two string keys for tab switch events; neither field is static, so reading them needs an
 * instance.
 */
package com.evtanix.ifind.market.detail.template;

/**
 * @describe Tab切换公共事件类
 */
public class TTOTabChangeEvents {

    public TTOTabChangeEvents() {
    }

    /**
     * tab控件类型的键
     */
    String tabControlTypeKey = "SEC_TAB_CONTROL_TYPE";

    String isSecSingleKey = "IS_SEC_SINGLE";
}
