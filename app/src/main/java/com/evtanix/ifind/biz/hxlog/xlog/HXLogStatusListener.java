package com.evtanix.ifind.biz.hxlog.xlog;

/**
 * 用于xlog日志行为监听注册，以及日志是否开启
 */
public interface HXLogStatusListener {

    /**
     * 是否开启日志保存，该行为监听需要在{@link #saveBehaviorStr}保存之前起作用，或者在内部实现该判断
     */
    boolean isEnabled();

    /**
     * 会话id
     */
    String getSessionId();

    /**
     * 日志内容监听与保存
     *
     * @param text 保存的日志内容
     * @param type 日志类型，固定为41
     */
    void saveBehaviorStr(String text, int type);
}
