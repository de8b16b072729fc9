/*
 * Static data only: a public array of eleven DisposeConfig codes, CODE_10501 through CODE_10511,
 * kept in ascending order.
 */
package com.evtanix.b2c.android.devicefingerprint.support;

import com.evtanix.b2c.android.devicefingerprint.dispose.DisposeConfig;

/**
 * 特征位的配置：按顺序列出接入方可支持的处置码，下标 n（从 1 开始）对应第 n 位
 */
public class SupportConfig {

    /**
     * 按特征下标顺序排列的处置码
     */
    public static final int[] l = {
            DisposeConfig.CODE_10501,
            DisposeConfig.CODE_10502,
            DisposeConfig.CODE_10503,
            DisposeConfig.CODE_10504,
            DisposeConfig.CODE_10505,
            DisposeConfig.CODE_10506,
            DisposeConfig.CODE_10507,
            DisposeConfig.CODE_10508,
            DisposeConfig.CODE_10509,
            DisposeConfig.CODE_10510,
            DisposeConfig.CODE_10511,
    };

    /**
     * Private so the class is never instantiated; callers read the array directly.
     */
    private SupportConfig() {
    }
}
