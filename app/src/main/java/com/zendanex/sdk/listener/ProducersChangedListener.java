package com.zendanex.sdk.listener;

/**
 * 本人上行流改变监听类
 */
public interface ProducersChangedListener {
    /**
     * 添加上行流
     *
     * @param producerId 上行流ID
     * @param kind       上行流类型
     */
    void addProducer(String producerId, String kind);

    /**
     * 移除上行流
     *
     * @param producerId 上行流ID
     * @param kind       上行流类型
     */
    void removeProducer(String producerId, String kind);

    /**
     * 上行流暂停/关闭
     *
     * @param kind       上行流类型
     * @param originator 暂停/关闭方
     */
    void producerPaused(String kind, String originator);

    /**
     * 上行流恢复/打开
     *
     * @param kind       上行流类型
     * @param originator 恢复/打开方
     */
    void producerResumed(String kind, String originator);
}
