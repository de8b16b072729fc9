/*
 * Holds three call-auction counts (down, up and zero) and derives two flags by comparing up
 * against down. Equal up and down counts make both isRainy and isSunny false, and zeroCount takes
 * no part in either flag.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class CallAuctionBarometerBean extends BaseRemoteBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int downCount;
    private int upCount;
    private int zeroCount;

    public int getDownCount() {
        return downCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public int getZeroCount() {
        return zeroCount;
    }

    public boolean isRainy() {
        return downCount > upCount;
    }

    public boolean isSunny() {
        return upCount > downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public void setZeroCount(int zeroCount) {
        this.zeroCount = zeroCount;
    }
}
