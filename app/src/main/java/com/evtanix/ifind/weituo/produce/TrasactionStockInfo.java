/*
 * Extends basic stock info with the display flags, prompt texts, qsId list, support type and stock
 * type tag that a transaction screen reads. The factories create one, call setmEQBasicStockInfo to
 * copy the base fields, then fill the rest through setters. getmUnitPrice derives the price step
 * from the stock type tag and an account check in WeiTuoUtil. It caches the result in mUnitPrice.
 */
package com.evtanix.ifind.weituo.produce;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TrasactionStockInfo extends EQBasicStockInfo {

    /**
     * Fixed step returned by getmUnitPrice when the type is not HK and
     * WeiTuoUtil.isHkUsStockForAccount accepts this object.
     */
    public static final double A50_PRICE_UNIT = 2.5;

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isShowXiaDan = false;
    private boolean isShowIndex = false;
    /**
     * Starts at 1 and is replaced by the value copied in setmEQBasicStockInfo or set directly.
     */
    private int mMarketType = 1;
    private String mFengXianTiShiMaiChuText;
    private String mFengXianTiShiMaiRuText;
    /**
     * Starts empty and only grows; setmQsId appends, and getmQsId hands out this same list, so
     * changes made by callers affect this object.
     */
    private List<String> qsIds = new ArrayList<>();
    private String mGouMaiLiText;
    private String mCanBuyText;
    private String mCanSaleText;
    private String mT0text;
    private String mZuoDuoTip;
    private String mZuoKongTip;
    /**
     * Stays -1 until a factory sets it: 3 from the A50 and US factories, 2 from the HK one.
     */
    private int mSupportType = -1;

    //当前交易的股票类型：港股HK，美股US
    private String mCurrentStockType;
    /**
     * Last value computed by getmUnitPrice, the only place it is written.
     */
    private double mUnitPrice;

    public String getfengXianTiShiMaiChuText() {
        return mFengXianTiShiMaiChuText;
    }

    public String getfengXianTiShiMaiRuText() {
        return mFengXianTiShiMaiRuText;
    }

    public String getmCanBuyText() {
        return mCanBuyText;
    }

    public String getmCanSaleText() {
        return mCanSaleText;
    }

    public String getmCurrentStockType() {
        return mCurrentStockType;
    }

    public String getmGouMaiLiText() {
        return mGouMaiLiText;
    }

    public int getmMarketType() {
        return mMarketType;
    }

    public List<String> getmQsId() {
        return qsIds;
    }

    public int getmSupportType() {
        return mSupportType;
    }

    public String getmT0text() {
        return mT0text;
    }

    /**
     * Returns the price step for price, passing isSub through to the HexinUtils helpers. The
     * branches are tried in order and the first match wins.
     */
    public double getmUnitPrice(boolean isSub,double price) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isSub ? (byte) 1 : (byte) 0), new Double(price)}, this, changeQuickRedirect, false, 96848, new Class[]{boolean.class, double.class}, double.class);
        if (patchProxyResult.isSupported) {
            return (Double) patchProxyResult.result;
        }
        // The constant comes first, so a null tag, as left by the A50 factory, fails this test
        // without throwing. An HK tag never reaches the fixed 2.5 step.
        if ("HK".equals(mCurrentStockType)) {
            mUnitPrice = HexinUtils.getPriceTick(price,isSub);
        } else if (WeiTuoUtil.isHkUsStockForAccount(this)) {
            // Example: a non-HK object accepted by the account check gets 2.5 whatever price and
            // isSub are.
            mUnitPrice = TrasactionStockInfo.A50_PRICE_UNIT;
        } else {
            mUnitPrice = HexinUtils.getTickSizeForAction(price,isSub);
        }
        return mUnitPrice;
    }

    public String getmZuoDuoTip() {
        return mZuoDuoTip;
    }

    public String getmZuoKongTip() {
        return mZuoKongTip;
    }

    public boolean isShowIndex() {
        return isShowIndex;
    }

    public boolean isShowXiaDan() {
        return isShowXiaDan;
    }

    public void setShowIndex(boolean isShowIndex) {
        this.isShowIndex = isShowIndex;
    }

    public void setShowXiaDan(boolean isShowXiaDan) {
        this.isShowXiaDan = isShowXiaDan;
    }

    public void setmCanBuyText(String mCanBuyText) {
        this.mCanBuyText = mCanBuyText;
    }

    public void setmCanSaleText(String mCanSaleText) {
        this.mCanSaleText = mCanSaleText;
    }

    public void setmCurrentStockType(String mCurrentStockType) {
        this.mCurrentStockType = mCurrentStockType;
    }

    public void setmEQBasicStockInfo(EQBasicStockInfo mEQBasicStockInfo) {
        // Throws NullPointerException on a null argument, since the first field read dereferences
        // it.
        mMarket = mEQBasicStockInfo.mMarket;
        mStockCode = mEQBasicStockInfo.mStockCode;
        mStockName = mEQBasicStockInfo.mStockName;
        mMoreParams = mEQBasicStockInfo.mMoreParams;
        mWTOrderNum = mEQBasicStockInfo.mWTOrderNum;
        mPrice = mEQBasicStockInfo.mPrice;
        mStockPingY = mEQBasicStockInfo.mStockPingY;
        // This class declares its own mMarketType, which hides the inherited one, so the copied
        // value lands in the field getmMarketType returns.
        mMarketType = mEQBasicStockInfo.mMarketType;
        mWtAmount = mEQBasicStockInfo.mWtAmount;
        mFzAmount = mEQBasicStockInfo.mFzAmount;
    }

    public void setmFengXianTiShiMaiChuText(String mFengXianTiShiText) {
        this.mFengXianTiShiMaiChuText = mFengXianTiShiText;
    }

    public void setmFengXianTiShiMaiRuText(String mFengXianTiShiText) {
        this.mFengXianTiShiMaiRuText = mFengXianTiShiText;
    }

    public void setmGouMaiLiText(String mGouMaiLiText) {
        this.mGouMaiLiText = mGouMaiLiText;
    }

    public void setmMarketType(int mMarketType) {
        this.mMarketType = mMarketType;
    }

    public void setmQsId(String mQsId) {
        if (PatchProxy.proxy(new Object[]{mQsId}, this, changeQuickRedirect, false, 96849, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Duplicates are kept: calling this twice with the same id leaves two entries.
        qsIds.add(mQsId);
    }

    public void setmSupportType(int mSupportType) {
        this.mSupportType = mSupportType;
    }

    public void setmT0text(String mT0text) {
        this.mT0text = mT0text;
    }

    public void setmZuoDuoTip(String mZuoDuoTip) {
        this.mZuoDuoTip = mZuoDuoTip;
    }

    public void setmZuoKongTip(String mZuoKongTip) {
        this.mZuoKongTip = mZuoKongTip;
    }
}
