/*
 * Holds one row of a holdings list as mostly raw server strings and turns them into display
 * values. getDisplayFields lists 19 texts in a fixed order, and getColorArray returns 19 colors at
 * the same positions. getFloatingAmount and getCostAmount multiply price or cost by the holdings
 * count. Colors come from the current skin through HxThemeManager, with dataColor as the neutral
 * color for missing or special values. getRecordKey and getCodeKey build string keys from the
 * row's fields.
 */
package com.evtanix.ifind.weituo.plugininterface;

import android.text.TextUtils;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoCalculateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockListModel {
    private static final int COLOR_ARRAY_SIZE = 19;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String availableFunds;
    public String chenben;
    /**
     * Resolved from the skin at construction, so a later skin change is not picked up unless
     * setDataColor is called; it fills every color slot that has no rise or fall meaning.
     */
    private int dataColor = HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.new_while);
    public String dailyProfit;
    public String dailyProfitRatio;
    public String displayFieldB;
    public String displayFieldC;
    public String displayFieldE;
    public String displayFieldF;
    public String extraFieldG;
    public String extraFieldH;
    public String extraFieldI;
    public String extraFieldJ;
    public String extraInfo;
    public String flag;
    public String holdings;
    public String marketValue;
    public String oldPrice;
    public String priceText;
    public double priceValue;
    public String stockCode;
    public String stockName;
    public int tagIndex;
    public double totalAssets;
    public String volumeText;
    public double assetsValue;
    public double costValue;
    public double marketRatio;
    public String volumeRatio;
    public String xianjia;
    public String yingkui;
    public String yingkuibi;
    public String zhangdie;
    public double zhangdieAmount;
    public String zhangfu;
    public int sortType = 0;
    public String marketId;
    public String tradeMarket;
    public String shareholderAccount;
    public String cangWei;
    public String holdDays;
    public int stockType;
    public int holdingCount;
    public String oldMarketValueText;
    public double oldMarketValue;
    public String oldYingkuiText;
    public String oldYingkuibi;
    public double oldYingkui;
    public double oldXianjia;
    public String taskId;
    public String refreshHQ;
    /** Today's bought / sold amount and share count of a hand-kept holding, as the server sends them. */
    public String todayBuy;
    public String todayBuyNumber;
    public String todaySell;
    public String todaySellNumber;

    /**
     * All 19 slots get dataColor, one for each entry of getDisplayFields.
     */
    private int[] createColorArray() {
        int[] iArr = new int[19];
        for (int i = 0; i < 19; i++) {
            iArr[i] = this.dataColor;
        }
        return iArr;
    }

    /**
     * Returns redColor when dailyProfit parses to zero or more, and also for text that
     * StringUtils.isNumeric rejects, which counts as 0; blueColor only for a negative value.
     * Example: "-12.5" gives blueColor, "--" gives redColor.
     */
    private int chooseZhangfuColor(int redColor, int blueColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(redColor), new Integer(blueColor)}, this, changeQuickRedirect, false, 96810, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        double parseDouble = StringUtils.isNumeric(this.dailyProfit) ? Double.parseDouble(this.dailyProfit) : 0.0d;
        if (parseDouble >= 0.0d) {
            return redColor;
        }
        return blueColor;
    }

    public StockListModel() {
    }

    /**
     * Only null, "" and "--" count as missing; any other text passes, whether or not it parses as
     * a number.
     */
    public static boolean isValidData(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 96805, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return value != null && !"".equals(value) && !"--".equals(value);
    }

    /**
     * Order is fixed and matches getColorArray slot for slot: index 13 is dailyProfit and index 14
     * is dailyProfitRatio, the two slots that getColorArray colors by the daily profit.
     */
    public String[] getDisplayFields() {
        return new String[]{this.stockName, this.yingkui, this.yingkuibi, this.zhangfu, this.xianjia, this.zhangdie, this.chenben, this.holdings, this.marketValue, this.stockCode, this.availableFunds, this.flag, this.extraInfo, this.dailyProfit, this.dailyProfitRatio, this.displayFieldB, this.displayFieldC, this.displayFieldE, this.displayFieldF};
    }

    /**
     * Colors by the sign of yingkui: zero or more gives ifind_new_red, below zero gives new_blue,
     * and null, "" or "--" keep dataColor. Example: "-3.2" gives new_blue, "0" gives
     * ifind_new_red.
     */
    public int getYingkuiColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96808, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int riseColor = HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.ifind_new_red);
        int fallColor = HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.new_blue);
        int color = this.dataColor;
        if (this.yingkui != null && !"".equals(this.yingkui) && !"--".equals(this.yingkui)) {
            try {
                String value = this.yingkui;
                // For codes that HexinUtils.isHkStock recognizes, a prefix is stripped from the
                // value before it is parsed.
                if (HexinUtils.isHkStock(this.stockCode)) {
                    value = HexinUtils.stripHkPrefix(value);
                }
                // Text that StringUtils.isNumeric rejects is read as 0 and so gets the rise color.
                double parseDouble = StringUtils.isNumeric(value) ? Double.parseDouble(value) : 0.0d;
                if (parseDouble >= 0.0d) {
                    color = riseColor;
                } else {
                    color = fallColor;
                }
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
        }
        return color;
    }

    /**
     * Uses the same sign test as getYingkuiColor, but the fall color is
     * weituo_sell_button_bg_color instead of new_blue; codes that
     * WeiTuoCalculateUtil.isSpecialStock accepts get dataColor in every slot.
     */
    public int[] getColorArray() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96809, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        } else if (WeiTuoCalculateUtil.isSpecialStock(this.stockCode)) {
            return createColorArray();
        } else {
            int riseColor = HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.ifind_new_red);
            int fallColor = HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.weituo_sell_button_bg_color);
            int color = this.dataColor;
            if (!(this.yingkui == null || "".equals(this.yingkui) || "--".equals(this.yingkui))) {
                try {
                    String value = this.yingkui;
                    if (HexinUtils.isHkStock(this.stockCode)) {
                        value = HexinUtils.stripHkPrefix(value);
                    }
                    double parseDouble = StringUtils.isNumeric(value) ? Double.parseDouble(value) : 0.0d;
                    if (parseDouble >= 0.0d) {
                        color = riseColor;
                    } else {
                        color = fallColor;
                    }
                } catch (NumberFormatException e) {
                    Log.printStackTrace(e);
                }
            }
            // The daily-profit slots follow the sign of dailyProfit, independent of yingkui.
            int chooseZhangfuColor = chooseZhangfuColor(riseColor, fallColor);
            // 19 entries in getDisplayFields order: slots 13 and 14 take the daily-profit color,
            // and every other slot takes the yingkui color.
            return new int[]{color, color, color, color, color, color, color, color, color, color, color, color, color, chooseZhangfuColor, chooseZhangfuColor, color, color, color, color};
        }
    }

    /**
     * Value of the holding as xianjia times holdings, truncated toward zero to int; results beyond
     * the int range clamp under Java's cast rules. Any parse failure, including a null holdings
     * that makes Double.parseDouble throw, is logged and yields 0. Example: xianjia "10.5" and
     * holdings "200" give 2100.
     */
    public int getFloatingAmount() {
        int amount = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96806, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            if (HexinUtils.isHkStock(this.stockCode)) {
                // 港股价格需去掉前缀后按汇率折算
                String price = HexinUtils.stripHkPrefix(this.xianjia);
                if (StringUtils.isNumeric(price)) {
                    // Example: a stripped price of 10 with holdings of 100 gives 10 * 100 * 0.7895
                    // = 789.5, returned as 789. A non-numeric stripped price falls through to the
                    // general branch, which uses the unstripped xianjia.
                    return (int) (Double.parseDouble(price) * Double.parseDouble(this.holdings) * 0.7895d);
                }
            }
            if (isValidData(this.xianjia)) {
                amount = (int) (Double.parseDouble(this.xianjia) * Double.parseDouble(this.holdings));
            }
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        } catch (Exception e2) {
            Log.printStackTrace(e2);
        }
        return amount;
    }

    /**
     * Cost of the holding as chenben times holdings, truncated to int. A missing chenben,
     * unparsable text, or a null holdings (a NullPointerException inside Double.parseDouble,
     * caught below) gives 0. Example: chenben "10.5" and holdings "200" give 2100.
     */
    public int getCostAmount() {
        int amount = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96804, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            if (this.chenben != null && !"".equals(this.chenben) && !"--".equals(this.chenben)) {
                amount = (int) (Double.parseDouble(this.chenben) * Double.parseDouble(this.holdings));
            }
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        } catch (NullPointerException e2) {
            Log.printStackTrace(e2);
        }
        return amount;
    }

    /**
     * True only when flag is exactly "1"; TextUtils.equals returns false for a null flag.
     */
    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96814, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.equals("1", this.flag);
    }

    /**
     * Produces name|code|holdings|chenben#, for example "X|600000|200|10.5#", so two rows share a
     * key only when all four fields match; a null field appears as the text null.
     */
    public String getRecordKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96811, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.stockName);
        sb.append('|');
        sb.append(this.stockCode);
        sb.append('|');
        sb.append(this.holdings);
        sb.append('|');
        sb.append(this.chenben);
        sb.append('#');
        return sb.toString();
    }

    /**
     * Code followed by '|', for example "600000|"; unlike getRecordKey, it ignores name, holdings
     * and cost.
     */
    public String getCodeKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96812, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.stockCode);
        sb.append('|');
        return sb.toString();
    }

    public void setChenben(String chenben) {
        this.chenben = chenben;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the current skin;
     * later calls to the color methods use the new value.
     */
    public void setDataColor(int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 96807, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dataColor = HxThemeManager.getSkinColor(HXCommonContext.getContext(), colorId);
    }

    public void setDailyProfit(String dailyProfit) {
        this.dailyProfit = dailyProfit;
    }

    public void setDailyProfitRatio(String dailyProfitRatio) {
        this.dailyProfitRatio = dailyProfitRatio;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setXianjia(String xianjia) {
        this.xianjia = xianjia;
    }

    public void setYingkui(String yingkui) {
        this.yingkui = yingkui;
    }

    public void setYingkuibi(String yingkuibi) {
        this.yingkuibi = yingkuibi;
    }

    public void setTotalAssets(double totalAssets) {
        this.totalAssets = totalAssets;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96813, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("StockListModel [stockname=");
        sb.append(this.stockName);
        sb.append(", stockCode=");
        sb.append(this.stockCode);
        sb.append(", yingkui=");
        sb.append(this.yingkui);
        sb.append(", yingkuibi=");
        sb.append(this.yingkuibi);
        sb.append(", zhangfu=");
        sb.append(this.zhangfu);
        sb.append(", xianjia=");
        sb.append(this.xianjia);
        sb.append(", zhangdie=");
        sb.append(this.zhangdie);
        sb.append(", chenben=");
        sb.append(this.chenben);
        sb.append(", chicang=");
        sb.append(this.holdings);
        sb.append(", shizhi=");
        sb.append(this.marketValue);
        sb.append(", keyong=");
        sb.append(this.availableFunds);
        sb.append(", dataColor=");
        sb.append(this.dataColor);
        sb.append(" oldshijia=");
        sb.append(this.oldPrice);
        sb.append(" oldshijia=");
        sb.append(this.oldPrice);
        sb.append("]");
        return sb.toString();
    }
}
