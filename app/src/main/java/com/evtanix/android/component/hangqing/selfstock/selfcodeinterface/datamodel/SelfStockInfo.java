/*
 * Represents a stock by its code and market id, with a flag saying whether it is in the
 * self-selected list. The request parser always creates it with the flag false, and query replies
 * write the flag out as isSelfCode.
 */
package com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel;

public class SelfStockInfo {

    public SelfStockInfo(String code, String marketId, boolean isSelfCode) {
        this.code = code;
        this.marketId = marketId;
        this.selfCode = isSelfCode;
    }

    /**
     * 代码
     */
    private String code;

    /**
     * 市场
     */
    private String marketId;

    /**
     * 是否为自选股
     */
    private boolean selfCode;

    public String getCode() {
        return code;
    }

    public String getMarketId() {
        return marketId;
    }

    public boolean getSelfCode() {
        return selfCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setSelfCode(boolean selfCode) {
        this.selfCode = selfCode;
    }
}
