package com.evtanix.b2c.android.devicefingerprint.support;

/**
 * 特征信息管理接口
 */
public interface ManagementSupport {
    /**
     * Set the flag
     *
     * @param index 特征下标
     */
    void setBit(int index);

    /**
     * To hex string
     *
     * @return hex string
     */
    String getHexString();
}
