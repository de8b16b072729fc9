/*
 * Extends EQBasicStockInfo with a single boolean flag, true unless setGeGuFenShi changes it, read
 * and written through a plain getter and setter; it adds no other state or behaviour.
 */
package com.evtanix.ifind.market.detail.warrant.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 个股分时信息实体对象
 */

public class FenShiLunZhengDataModel extends EQBasicStockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否是个股分时
     */
    private boolean isGeGuFenShi = true;

    public boolean isGeGuFenShi() {
        return isGeGuFenShi;
    }

    public void setGeGuFenShi(boolean geGuFenShi) {
        isGeGuFenShi = geGuFenShi;
    }
}
