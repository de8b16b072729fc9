/*
 * Sends a one-time display event for order marks. The constructor sets the view type (queue or
 * buy/sell) and setOrigin sets the side. report maps that pair to an event name and sends it at
 * most once per instance. An unmatched type or side sends nothing and leaves the instance able to
 * report later.
 */
package com.evtanix.android.biz_hangqing.level2;

import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标注功能CBAS统计类
 */
public final class Level2OrderMarkCBAS {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OriInt {
        /** 未指定*/
        int NONE = 0;
        /** 买方*/
        int BUY = 1;
        /** 卖方*/
        int SELL = 2;
    }

    private int origin = OriInt.NONE;
    private int type = TypeInt.NONE;
    /**
     * Cleared only once a name is found, so a report call with no matching name does not use up
     * the single send.
     */
    private boolean needsReport = true;

    public Level2OrderMarkCBAS(int typeInt) {
        setType(typeInt);
    }

    public interface TypeInt {
        /** 未指定*/
        int NONE = 0;
        /** 挂单队列*/
        int QUEUE = 1;
        /** 买卖*/
        int BUY_SELL = 2;
    }

    /**
     * Queue views use the same name for both sides; NONE yields null, which report treats as
     * nothing to send.
     */
    private String getQueueShowName() {
        if (origin == OriInt.BUY || origin == OriInt.SELL) {
            return "queuebuyshow";
        }
        return null;
    }

    private String getShowName() {
        if (origin == OriInt.BUY) {
            return "buyshow";
        } else if (origin == OriInt.SELL) {
            return "saleshow";
        }
        return null;
    }

    public void report() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.needsReport) {
            return;
        }

        String showName = null;
        if (type == TypeInt.QUEUE) {
            showName = getQueueShowName();
        } else if (type == TypeInt.BUY_SELL) {
            showName = getShowName();
        }

        if (showName != null) {
            // Cleared before sending, so later calls from other highlighted rows return at the
            // needsReport check.
            this.needsReport = false;
            HexinCBASUtil.sendOperateCbasWithPage(1, showName, null, true);
        }
    }

    public void setOrigin(int i) {
        this.origin = i;
    }

    public void setType(int type) {
        this.type = type;
    }
}
