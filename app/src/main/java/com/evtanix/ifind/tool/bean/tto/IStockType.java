/*
 * Lets a type carry a TTOFstockType and maps integer codes back to constants. Each constant wraps
 * a fixed int that value() returns, and getTTOFStockType scans values() for a matching code,
 * returning null when none matches.
 */
package com.evtanix.ifind.tool.bean.tto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IStockType {
    /**
     * Codes 0 to 25 match the ordinals, but the last two jump to 511 and 512, so lookups must use
     * value(), not ordinal().
     */
    public enum TTOFstockType {
        TTOF_GZ(0),
        TTOF_HS(1),
        TTOF_MG(2),
        TTOF_HK(3),
        TTOF_SB(4),
        TTOF_JJ_KF(5),
        TTOF_JJ_HB(6),
        TTOF_JJ_FB_FJ(7),
        TTOF_QQ(8),
        TTOF_QQ_RGRG(9),

        TTOF_SM(10),
        TTOF_ZQ(11),
        TTOF_QH(12),
        TTOF_WH(13),
        TTOF_ASSET_A(14), // 资产A
        TTOF_ASSET_B(15), // 资产B

        TTOF_ASSET_C(16), // 资产C
        TTOF_UK(17), // 英股

        TTOF_KCB_TYPE(18), // 科创板
        TTOF_CYB_TYPE(19), // 创业板
        TTOF_BJ(20), // 北京股
        TTOF_TLBJ(21),
        TTOF_ZQ_CONVERTIBLE(22), // 可转债
        TTOF_BOND_BJ(23),
        TTOF_JJ_FB_FJ_H(24),
        TTOF_BOND_M(25),

        TTOF_JJ_B(511),
        TTOF_ZQ_HS(512);
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int mType;

        TTOFstockType(int type) {
            this.mType = type;
        }

        public final int value() {
            return this.mType;
        }

        public static TTOFstockType getTTOFStockType(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 84766, new Class[]{Integer.TYPE}, TTOFstockType.class);
            if (result.isSupported) {
                return (TTOFstockType) result.result;
            }
            // Linear scan over a fresh values() array on each call; the codes are distinct, so at
            // most one constant matches, and an unknown code such as 26 yields null, which callers
            // must handle.
            for (TTOFstockType stockType : values()) {
                if (stockType.value() == type) {
                    return stockType;
                }
            }
            return null;
        }
    }

    TTOFstockType getStockType();

    void setStockType(TTOFstockType stockType);
}
