/*
 * Holds one row of stock data for an expandable quote panel, including a change string with its
 * colour, a weight string and an int of flag bits. Most members are plain setters and getters. The
 * rest turn the strings into numbers or test the flag bits. isTabEnabled and isTabShown map the
 * four TAB_ constants onto the hasBit methods, so which tabs appear and respond depends only on
 * industryConceptFlags.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PanKouExpandableViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;
    public static final String TAG = "PanKouExpandableViewModel";
    private boolean showZhangTingTag;
    private int zhangTingNum;//涨停次数
    private int zhangFuColor;//涨幅 颜色
    /**
     * Plain flag set through setAdded and read through isAdded; nothing else in this class reads
     * it.
     */
    private boolean added;
    private String zhangFu;
    private String stockName;
    private String stockCode;
    private String marketId;
    // bit flags checked by the hasBit* methods
    private int industryConceptFlags;
    private String mquanZhong;
    private String hxCode;

    public void setMarketId(String id) {
        marketId = id;
    }

    public void setMquanZhong(String quanZhong) {
        mquanZhong = quanZhong;
    }

    public void setShowZhangTingTag(boolean showZhangTingTag) {
        this.showZhangTingTag = showZhangTingTag;
    }

    public void setStockCode(String code) {
        this.stockCode = code;
    }

    public void setIndustryConceptFlags(int stockIndustryAndConceptFlag) {
        this.industryConceptFlags = stockIndustryAndConceptFlag;
    }

    public void setStockName(String name) {
        this.stockName = name;
    }

    public void setZhangFu(String zhangFu) {
        this.zhangFu = zhangFu;
    }

    public void setZhangFuColor(int zhangFuColor) {
        this.zhangFuColor = zhangFuColor;
    }

    public void setZhangTingNum(int zhangTingNum) {
        this.zhangTingNum = zhangTingNum;
    }

    public String getHxCode() {
        return hxCode;
    }

    public String getMarketId() {
        return marketId;
    }

    /**
     * Returns 0 when the weight string is not numeric or cannot be parsed as an int, for example a
     * value past Integer.MAX_VALUE, so 0 also stands for a missing value.
     */
    public int getMquanZhongValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76104, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        int quanZhong = 0;
        if (HexinUtils.isNumeric(mquanZhong)) {
            try {
                quanZhong = Integer.parseInt(mquanZhong);
            } catch (Exception e) {

            }
        }
        return quanZhong;
    }

    public String getStockCode() {
        return stockCode;
    }

    public int getIndustryConceptFlags() {
        return industryConceptFlags;
    }

    public String getStockName() {
        return stockName;
    }

    public String getZhangFu() {
        return zhangFu;
    }

    public int getZhangFuColor() {
        return zhangFuColor;
    }

    /**
     * Strips the trailing percent sign and parses the rest, so "3.25%" gives 3.25. A null string,
     * one without the sign, or an unparsable number gives -Double.MAX_VALUE, which is below any
     * finite parsed value.
     */
    public double getZhangFuValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76102, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return (double) result.result;
        }
        if (zhangFu != null && zhangFu.endsWith("%")) {
            try {
                return Double.parseDouble(zhangFu.substring(0, zhangFu.length() - 1));
            } catch (NumberFormatException e) {
                Log.d(TAG, "ZhangFu parseDouble is error");
                return -Double.MAX_VALUE;
            }
        }
        return -Double.MAX_VALUE;
    }

    /**
     * Takes the absolute value of the parsed number times 10000 and truncates it to int, so
     * "-3.25%" gives 3.25 * 10000 = 32500. A null string, one without the percent sign, or an
     * unparsable one gives 0, and a product too large for an int is clamped to Integer.MAX_VALUE
     * by the cast.
     */
    public int getZhangFuBasisPoints() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76103, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }


        if (zhangFu != null && zhangFu.endsWith("%")) {
            double bp = 0d;
            try {
                bp = Math.abs(Double.parseDouble(zhangFu.substring(0, zhangFu.length() - 1)) * 10000.0);
            } catch (NumberFormatException e) {
                Log.d(TAG, "ZhangFu parseDouble is error");
                return 0;
            }
            return (int) bp;
        }
        return 0;
    }

    public int getZhangTingNum() {
        return zhangTingNum;
    }

    public boolean isAdded() {
        return added;
    }

    /**
     * True when the lowest bit (value 1) is set.
     */
    public boolean hasBitOne() {
        final int mask = 1;
        if ((industryConceptFlags & mask) == mask) {
            return true;
        }
        return false;
    }


    /**
     * Tab 0 needs both bits of mask 5 (1 and 4), tab 1 needs bit 1, tab 2 needs all of mask 7 and
     * tab 3 needs bit 2; any other index gives false.
     */
    public boolean isTabEnabled(int tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tab)}, this, changeQuickRedirect, false, 76099, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        switch (tab) {
            case TAB_FIRST:
                return hasBitsFive();
            case TAB_SECOND:
                return hasBitOne();
            case TAB_THIRD:
                return hasBitsSeven();
            case TAB_FOURTH:
                return hasBitTwo();
            default:
                return false;
        }
    }


    /**
     * Uses the same mapping as isTabEnabled except for tab 0, which needs only bit 4. With flags
     * 4, the first tab is shown (4 & 4 == 4) but not enabled (4 & 5 == 4, not 5).
     */
    public boolean isTabShown(int tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tab)}, this, changeQuickRedirect, false, 76100, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        switch (tab) {
            case TAB_FIRST:
                return hasBitFour();
            case TAB_SECOND:
                return hasBitOne();
            case TAB_THIRD:
                return hasBitsSeven();
            case TAB_FOURTH:
                return hasBitTwo();
            default:
                return false;
        }
    }


    public boolean hasBitFour() {
        final int mask = 4;

        return (industryConceptFlags & mask) == mask;

    }

    /**
     * Requires all three low bits: flags 3 gives 3 & 7 == 3, which is false, while flags 7 or 15
     * give true.
     */
    public boolean hasBitsSeven() {
        final int mask = 7;
        if ((industryConceptFlags & mask) == mask) {
            return true;
        }

        return false;

    }


    public boolean hasBitsFive() {
        final int mask = 5;

        return (industryConceptFlags & mask) == mask;
    }


    /**
     * Tests the 256 bit on its own; hasBit512 below tests the next bit up.
     */
    public boolean hasBit256() {
        final int mask = 256;
        return (industryConceptFlags & mask) == mask;
    }

    public boolean hasBit512() {
        final int mask = 512;
        return (industryConceptFlags & mask) == mask;
    }

    public boolean hasBitTwo() {
        final int mask = 2;
        if ((industryConceptFlags & mask) == mask) {
            return true;
        }
        return false;
    }


    /**
     * Requires both the 2 and 4 bits, so flags 6 or 7 pass and flags 4 does not.
     */
    public boolean hasBitsSix() {
        final int mask = 6;
        if ((industryConceptFlags & mask) == mask) {
            return true;
        }
        return false;
    }

    public boolean isShowZhangTingTag() {
        return showZhangTingTag;
    }


    public void setAdded(boolean add) {
        added = add;
    }

    public void setHxCode(String hxCode) {
        this.hxCode = hxCode;
    }

    /**
     * Returns the parsed int only when StringUtils.isInt accepts the string and 0 otherwise, so a
     * result of 0 does not tell a real zero from bad input.
     */
    public static int parseIntOrDefault(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 76101, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        if (StringUtils.isInt(value)) {
            return Integer.parseInt(value);
        }
        return 0;

    }

}
