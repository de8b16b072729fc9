package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 自定义数据起始位置接口
 */
public interface EQDataSizeCustomAble {
    /**
     * 获取数据截取起始位置
     * @return
     */
    public int getDataStartPos();

    /**
     * 获取数据截取大小
     * @return
     */
    public int getDataSize();
}
