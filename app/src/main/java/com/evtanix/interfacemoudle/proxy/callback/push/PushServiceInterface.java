package com.evtanix.interfacemoudle.proxy.callback.push;

/**
 * 推送服务
 *
 */
public interface PushServiceInterface {

    /**
     * 默认推送模式
     */
    int PUSH_TYPE_DEFAULT = 3;

    /**
     * 设置固定时间间隔
     *
     * @param time 间隔时间
     */
    void setPushInterval(long time);

    /**
     * 用于设置推送是哪种类型的模式
     *
     * @param mode 推送模式
     */
    void setPushMode(int mode);
}
