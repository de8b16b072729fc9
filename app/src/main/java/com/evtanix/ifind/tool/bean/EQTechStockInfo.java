/*
 * Stock info that also records the last change requested for a tech view: either a tech id, or a
 * page navigation id with a controller id. An info type tags which of the two was set, and isType
 * tests it.
 */
package com.evtanix.ifind.tool.bean;

public class EQTechStockInfo extends EQBasicStockInfo {
    public static int TECHINFO_TYPE_CHANGE_TECH = 1;
    public static int TECHINFO_TYPE_CHANGE_PAGENAVI = 2;
    private int mTechId = 0;
    private int mPageNaviId = 0;
    private int mControllerId = 0;
    /**
     * Defaults to 0, which matches neither type constant, so isType returns false for both until
     * setTech or setPageNavi runs.
     */
    private int mInfoType;

    public EQTechStockInfo(String stockName, String stockCode) {
        super(stockName, stockCode);
    }

    public EQTechStockInfo(String stockName, String stockCode, String market) {
        super(stockName, stockCode, market);
    }

    public EQTechStockInfo(String stockName, String stockCode, int marketType) {
        super(stockName, stockCode, marketType);
    }

    /**
     * The copy carries over the tech id, the page navigation ids and the info type, so isType on
     * the copy matches the source.
     */
    public EQTechStockInfo(EQTechStockInfo srcStockInfo) {
        super(srcStockInfo);
        this.mTechId = srcStockInfo.mTechId;
        this.mPageNaviId = srcStockInfo.mPageNaviId;
        this.mControllerId = srcStockInfo.mControllerId;
        this.mInfoType = srcStockInfo.mInfoType;
    }

    /**
     * Each setter overwrites the info type, so only the last call counts; setTech leaves the page
     * navigation ids in place, and setPageNavi leaves the tech id.
     */
    public void setTech(int techId) {
        mInfoType = TECHINFO_TYPE_CHANGE_TECH;
        this.mTechId = techId;
    }

    public void setPageNavi(int pageNaviId, int controllerId) {
        mPageNaviId = pageNaviId;
        mControllerId = controllerId;
        mInfoType = TECHINFO_TYPE_CHANGE_PAGENAVI;
    }

    public boolean isType(int type) {
        return (mInfoType == type);
    }

    public int getTech() {
        return mTechId;
    }

    public int getControllerId() {
        return mControllerId;
    }

}
