/*
 * Damped over-scroll mapping: computeOffset turns both offsets into multiples of unit, halves and
 * negates each through dampen, and scales the difference back. The result is half the move, with
 * the opposite sign.
 */
package com.evtanix.android.biz_quote.charts.curve.view.landkcurve;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OverScrollOffsetCompute extends AbsOffsetCompute {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float overScrollFactor = 0.5f;
    /**
     * Scale the offsets are divided by, set once in the constructor; zero or less makes
     * computeOffset return 0.
     */
    private float unit;

    public OverScrollOffsetCompute(float unit) {
        this.unit = unit;
    }

    private float computeDelta(float currentOffset, float newOffset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(currentOffset), Float.valueOf(newOffset)}, this,
                changeQuickRedirect, false, 9781, new Class[]{Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return dampen(newOffset) - dampen(currentOffset);
    }

    private float dampen(float offset) {
        return (-offset) * overScrollFactor;
    }

    //线性映射
    @Override
    public int computeOffset(int currentOffset,int newOffset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(currentOffset), Integer.valueOf(newOffset)}, this,
                changeQuickRedirect, false, 9780, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float unit = this.unit;
        if (unit <= 0.0f) {
            return 0;
        }
        // The unit cancels out: for current 100 and new 40 the result is 0.5 × (100 − 40) = 30,
        // and for 40 and 100 it is −30; the cast truncates toward zero.
        return (int) (computeDelta(currentOffset / unit, ((float) newOffset)/unit ) * unit);
    }
}
