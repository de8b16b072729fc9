/*
 * Holds one parsed cloud switch entry: its state value, plan items, label, detail, and the handler
 * it is later bound to.
 */
package com.evtanix.ifind.weituo.usercontrol;

/**
 * 云推协议开关及方案数据
 */
public class SwitchData {

    /**
     * 开关状态值,一般设定
     */
    public int switchValue;

    /**
     * 方案
     */
    public String[] items;

    /**
     * 标识名称
     */
    public String label;

    /**
     * 内容
     */
    public String detail;

    /**
     * 消息处理器
     */
    public UserControlSwitchHandler handler;

    /**
     * 解析出的开关数据，尚未关联消息处理器
     */
    public SwitchData() {
    }

    /**
     * Used when the handler is known up front. The no-argument form leaves the handler null.
     */
    public SwitchData(UserControlSwitchHandler handler) {
        this.handler = handler;
    }

    /**
     * 是否扩展协议
     */
    public boolean isExtendedState() {
        // True only for states 2 and 3, which are the alternate pair.
        return UserControlSwitchHandler.STATE_ALT_ON == switchValue || UserControlSwitchHandler.STATE_ALT_OFF == switchValue;
    }

    /**
     * 是否启用状态
     */
    public boolean isActiveState() {
        // True only for 1 and 3. A value of 0, 2 or any other number is inactive.
        return UserControlSwitchHandler.STATE_ON == switchValue || UserControlSwitchHandler.STATE_ALT_ON == switchValue;
    }

}
