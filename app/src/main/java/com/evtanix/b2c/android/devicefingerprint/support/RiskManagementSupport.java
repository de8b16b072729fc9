package com.evtanix.b2c.android.devicefingerprint.support;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Analysis use identifies
 * 处理存储信息 生成十六进制格式字段
 */
public class RiskManagementSupport implements ManagementSupport {
    //常量 
    private static final int ONE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    //bits
    private long bits;

    //设置特征下表位置 （按顺序）
    @Override
    public void setBit(int index) {
        final int SIZE = SupportConfig.l.length;
        if (index > 0 && index <= SIZE) {
            bits |= ONE << (SIZE - index);
        }
    }

    /**
     * To hex string
     *
     * @return hex string
     */
    @Override
    public String getHexString() {
        // If a patch handles this method, its result is returned instead of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47823, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Shifts left by 4 - SIZE % 4 so the last index lands on a whole hex digit. With SIZE
            // = 11 and only index 10 set, 0x2 << 1 gives "4".
            final int SIZE = SupportConfig.l.length;
            return Integer.toHexString((int) (bits << (4 - SIZE % 4)));
        }
    }
}
