/*
 * Styles small stock label TextViews and builds lists of FenshiStockInfoTag from numeric stock
 * flag strings and market codes. Flag strings are parsed to int and tested bit by bit through
 * hasFlag. resolveFlagType and convertFlagToType reduce a flag to one type code, and bindFlagTag
 * turns that code into a label text, a width and a fill color. Every view-binding method first
 * applies the shared background, text size and text color, then sets a width and fill for the
 * matched case. setTagColor needs the background set by setTagBackground first. The list builders
 * return tags in the order their checks run, and the class keeps no state between calls.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.FenshiStockInfoTag;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TagTextViewHelper {
    private static final String TAG = "TagTextViewHelper";

    /**
     * Market code that getFlagTags and resolveFlagType refuse to label as HK, even when
     * StockMarketUtils.isHkMarket accepts it.
     */
    public static final String EXCLUDED_MARKET = "176";
    /**
     * Keys for the setTagColor switch, not colors themselves. Several share one resource: 1, 7, 8
     * and 10 all read biaozhu_bg_new_color, while 12 and 13 both read color_P2. Types 4, 5 and 6
     * have no case there, so their fill stays 0.
     */
    private static final int COLOR_TYPE_1 = 1;
    private static final int COLOR_TYPE_2 = 2;
    private static final int COLOR_TYPE_3 = 3;
    private static final int COLOR_TYPE_4 = 4;
    private static final int COLOR_TYPE_5 = 5;
    private static final int COLOR_TYPE_6 = 6;
    private static final int COLOR_TYPE_7 = 7;
    private static final int COLOR_TYPE_8 = 8;
    private static final int COLOR_TYPE_9 = 9;
    private static final int COLOR_TYPE_10 = 10;
    private static final int COLOR_TYPE_11 = 11;
    private static final int COLOR_TYPE_12 = 12;
    private static final int COLOR_TYPE_13 = 13;
    /**
     * 指定TextView的尺寸类型为标准
     */
    private static final int SIZE_TYPE_STANDARD = 1;
    /**
     * 指定TextView的尺寸类型为小
     */
    private static final int SIZE_TYPE_SMALL = 2;
    /**
     * 指定TextView的尺寸类型为大
     */
    private static final int SIZE_TYPE_LARGE = 3;

    /**
     * Only the exact string "T+0" shows a label; any other value hides the view. A null type
     * throws NullPointerException, because a switch on a String dereferences it.
     */
    public static void setTagText(Context context, TextView text, String type) {
        bindTagText(context, text, type);
    }

    private static void bindTagText(Context context, TextView view, String type) {
        setTagBackground(view);
        setTagTextSize(view);
        setTagTextColor(context, view);
        switch (type) {
            case "T+0":
                // Width comes straight from DP_22 rather than from setTagWidth, so this label
                // matches none of the three size types.
                view.setWidth(DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_22));
                view.setVisibility(View.VISIBLE);
                setTagColor(context, view, COLOR_TYPE_1);
                view.setText("T+0");
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示T+0标签
     */
    private static void showT0Tag(Context context, TextView view) {
        setTagBackground(view);
        setTagTextSize(view);
        setTagTextColor(context, view);
        view.setWidth(DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_22));
        view.setVisibility(View.VISIBLE);
        setTagColor(context, view, 1);
        view.setText("T+0");
    }

    /**
     * Takes a type code, not a raw flag, such as the value returned by resolveFlagType or
     * convertFlagToType.
     */
    public static void setFlagTag(Context context, TextView view, int flag) {
        bindFlagTag(context, view, flag);
    }

    /**
     * Shared style is applied before the switch, so even a hidden view ends up with the tag
     * background, size and text color. Several codes map to one label, for example 4 and 131072
     * both give "US".
     */
    private static void bindFlagTag(Context context, TextView view, int flag) {
        setTagBackground(view);
        setTagTextSize(view);
        setTagTextColor(context, view);
        switch (flag) {
            // Reached from the overseas-market fallback in resolveFlagType, which returns
            // Integer.MIN_VALUE.
            case Integer.MIN_VALUE:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_11);
                view.setText("外股");
                break;
            case 2:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_2);
                view.setText("HK");
                break;
            case 4:
            case 131072:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_3);
                view.setText("US");
                break;
            case 7:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_8);
                view.setText("CDR");
                break;
            case 8:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_1);
                view.setText("融");
                break;
            case 16:
            case 32768:
            case 65536:
            case 268435456:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_4);
                view.setText("贵");
                break;
            case 256:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_6);
                view.setText("优");
                break;
            case 512:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_2);
                view.setText("沪深");
                break;
            case 1024:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_2);
                view.setText("沪港");
                break;
            case 2048:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_2);
                view.setText("深港");
                break;
            case 4096:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_1);
                view.setText("新");
                break;
            case 8192:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_1);
                view.setText("次新");
                break;
            case 16384:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_2);
                view.setText("AH");
                break;
            case 262144:
                showTagWithSize(view, SIZE_TYPE_LARGE);
                setTagColor(context, view, COLOR_TYPE_7);
                view.setText("高质押");
                break;
            case 1048576:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_9);
                view.setText("UK");
                break;
            case 2097152:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_8);
                view.setText("科创");
                break;
            case 4194304:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_8);
                view.setText("GDR");
                break;
            case 8388608:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_5);
                view.setText("基础");
                break;
            // This code has its own case only to hide the view, the same as the default.
            case 16777216:
                view.setVisibility(View.GONE);
                break;
            case 33554432:
            case 67108864:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_1);
                view.setText("创");
                break;
            case 134217728:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_3);
                view.setText("OTC");
                break;
            case 536870912:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_1);
                view.setText("京");
                break;
            case 1073741824:
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_12);
                view.setText("TW");
                break;
            // Differs from the TW code above by exactly one, so the two must stay separate cases.
            case 1073741825:
                showTagWithSize(view, SIZE_TYPE_STANDARD);
                setTagColor(context, view, COLOR_TYPE_13);
                view.setText("资管");
                break;
            // Hides the view for every code without a case, including 0 from resolveFlagType, 1
            // from convertFlagToType and 128 from resolveFlagType.
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据TextView的尺寸类型显示TextView
     */
    private static void showTagWithSize(TextView view, int sizeType) {
        // Width is set before the view is made visible, so the first layout pass already uses the
        // chosen size.
        setTagWidth(view, sizeType);
        view.setVisibility(View.VISIBLE);
    }

    private static void setTagTextColor(Context context, TextView text) {
        // Every tag gets the same text color, read through SkinManager; only the background fill
        // changes per case.
        text.setTextColor(SkinManager.getInstance()
                .getColor(R.color.market_color_bfbfbf_ffffff));
    }

    private static void setTagTextSize(TextView text) {
        // The unit is COMPLEX_UNIT_PX, so the DP_10 value from DimensHelper is used as pixels with
        // no second scaling.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(R.dimen.DP_10));
    }

    /**
     * Maps SIZE_TYPE_SMALL to DP_17, STANDARD to DP_23 and LARGE to DP_32. Any other type leaves
     * width at 0.
     */
    private static void setTagWidth(TextView text, int type) {
        int width = 0;
        if (type == SIZE_TYPE_SMALL) {
            width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_17);
            Log.i("text_tag", "setWidth" + width);
        } else if (type == SIZE_TYPE_STANDARD) {
            width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_23);
            Log.i("text_tag", "setWidth" + width);
        } else if (type == SIZE_TYPE_LARGE) {
            width = DimensHelper.Companion.getDimensionPixelSize(R.dimen.DP_32);
            Log.i("text_tag", "setWidth" + width);
        }
        text.setWidth(width);
    }

    /**
     * Log tag used by setExpandTag when it cannot match a flag value.
     */
    private static final String TEXT_TAG = "text_tag";
    private static final String METHOD_SET_WIDTH = "setWidth";

    /**
     * 设置背景
     */
    private static void setTagBackground(TextView text) {
        // Must run before setTagColor, which casts this background to GradientDrawable.
        text.setBackgroundResource(R.drawable.tag_text_view);
    }

    /**
     * 设置背景颜色根据标志
     */
    private static void setTagColor(Context context, TextView text, int type) {
        // Picks a skin color by type and leaves 0 when no case matches; for example, COLOR_TYPE_7
        // and COLOR_TYPE_10 read the same resource as COLOR_TYPE_1.
        int color = 0;
        switch (type) {
            case COLOR_TYPE_1:
            case COLOR_TYPE_8:
                color = SkinManager.getInstance()
                        .getColor(R.color.biaozhu_bg_new_color);
                break;
            case COLOR_TYPE_3:
                color = SkinManager.getInstance()
                        .getColor(R.color.biaozhu_bg_us_color);
                break;
            case COLOR_TYPE_2:
                color = SkinManager.getInstance().getColor(R.color.biaozhu_bg_ganggu);
                break;
            case COLOR_TYPE_7:
                color = SkinManager.getInstance().getColor(R.color.biaozhu_bg_new_color);
                break;
            case COLOR_TYPE_10:
                color = SkinManager.getInstance().getColor(R.color.biaozhu_bg_new_color);
                break;
            case COLOR_TYPE_9:
                color = SkinManager.getInstance().getColor(R.color.ifind_biaozhu_bg_uk);
                break;
            case COLOR_TYPE_11:
                color = SkinManager.getInstance().getColor(R.color.biaozhu_bg_over_seas_color);
                break;
            case COLOR_TYPE_12:
                color = SkinManager.getInstance().getColor(R.color.color_P2);
                break;
            case COLOR_TYPE_13:
                color = SkinManager.getInstance().getColor(R.color.color_P2);
                break;
        }
        // mutate() gives this view its own drawable state, so setting the fill does not recolor
        // other views loaded from the same resource. The cast throws ClassCastException if the
        // background is not a GradientDrawable.
        GradientDrawable backGroundDrawable = (GradientDrawable) text.getBackground().mutate();
        backGroundDrawable.setColor(color);
    }

    /**
     * Only the value "29" is handled. Any other value logs a message and keeps the view's earlier
     * visibility and text, unlike bindFlagTag, which hides it.
     */
    public static void setExpandTag(@NonNull Context context, @NonNull TextView view,
            @NonNull String typeFlagValue) {
        setTagBackground(view);
        setTagTextSize(view);
        setTagTextColor(context, view);
        switch (typeFlagValue) {
            case "29":
                showTagWithSize(view, SIZE_TYPE_SMALL);
                setTagColor(context, view, COLOR_TYPE_10);
                view.setText("空");
                break;
            default:
                Log.debug(TEXT_TAG, "TagTextViewHelper can not parse expand stock tags");
                break;
        }
    }

    /**
     * 给TextView设置标签
     */
    public static void setTagByFlag(Context context, TextView text, String market,
            int typeFlagValue) {
        setTagBackground(text);
        setTagTextSize(text);
        setTagTextColor(context, text);
        if (typeFlagValue == 1) {
            showTagWithSize(text, SIZE_TYPE_SMALL);
            setTagColor(context, text, COLOR_TYPE_1);
            text.setText("融");
        } else if (typeFlagValue == 16384) {
            showTagWithSize(text, SIZE_TYPE_LARGE);
            setTagColor(context, text, COLOR_TYPE_7);
            text.setText("高质押");
        } else if (typeFlagValue == 384) {
            showTagWithSize(text, SIZE_TYPE_LARGE);
            setTagColor(context, text, COLOR_TYPE_2);
            text.setText("港股通");
        } else if (typeFlagValue == 4096) {
            // The market is compared as a string, so "33" gives 深股通, "17" gives 沪股通, and any other
            // market under flag 4096 changes nothing.
            if (String.valueOf(33).equals(market)) {
                showTagWithSize(text, SIZE_TYPE_LARGE);
                setTagColor(context, text, COLOR_TYPE_1);
                text.setText("深股通");
            } else if (String.valueOf(17).equals(market)) {
                showTagWithSize(text, SIZE_TYPE_LARGE);
                setTagColor(context, text, COLOR_TYPE_1);
                text.setText("沪股通");
            }
        } else if (typeFlagValue == 1048576) {
            // Sets only size and fill here; the text stays as it was.
            showTagWithSize(text, SIZE_TYPE_LARGE);
            setTagColor(context, text, COLOR_TYPE_7);
        } else if (typeFlagValue == 2097152 || typeFlagValue == 4194304) {
            showTagWithSize(text, SIZE_TYPE_SMALL);
            setTagColor(context, text, COLOR_TYPE_1);
            text.setText("创");
        } else if (typeFlagValue == 33554432) {
            showTagWithSize(text, SIZE_TYPE_STANDARD);
            setTagColor(context, text, COLOR_TYPE_8);
            text.setText("科创");
        }
    }

    /**
     * Returns at most one tag, "空", and only when nowMarket is US or HK and the list contains
     * "29". Any other market gives an empty list.
     */
    public static List<FenshiStockInfoTag> getExpandTags(@NonNull List<String> expandStockFlag, @Nullable String nowMarket) {
        List<FenshiStockInfoTag> tags = new ArrayList<>();
        if (StockMarketUtils.isUsMarket(nowMarket) || StockMarketUtils.isHkMarket(nowMarket)) {
            if (expandStockFlag.contains("29")) {
                tags.add(new FenshiStockInfoTag("空", R.color.biaozhu_bg_new_color));
            }
        }
        return tags;
    }

    public static List<FenshiStockInfoTag> getStockInfoTags(String flag, EQBasicStockInfo stockInfo) {
        int intFlag = 0;
        // A non-digit flag keeps intFlag at 0, so no bit tag is added. A digit string too large
        // for int, such as "3000000000", throws inside parseInt, is logged, and also leaves 0.
        if (StringUtils.isDigits(flag)) {
            try {
                intFlag = Integer.parseInt(flag.trim());
            } catch (Exception e) {
                Log.d(TAG, "setDataToComponent():" + e.getMessage());
            }
        }
        List<FenshiStockInfoTag> stockInfoTags = new ArrayList<>();
        // Market and stock-kind tags come first, then the bit tags, and the list keeps this order.
        // A stock can collect several, for example both CDR and 科创.
        if (StockMarketUtils.isCdrStock(stockInfo)) {
            stockInfoTags.add(new FenshiStockInfoTag("CDR", R.color.ifind_tag_yellow));
        }
        if (StockMarketUtils.isUsMarket(stockInfo.mMarket)) {
            stockInfoTags.add(new FenshiStockInfoTag("US", R.color.ifind_tag_purple));
        }
        if (StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            stockInfoTags.add(new FenshiStockInfoTag("HK", R.color.ifind_tag_blue));
        }
        // A UK-market stock gets exactly one of UK or GDR, depending on isGdrStock.
        if (StockMarketUtils.isUkMarket(stockInfo.mMarket)) {
            if (!StockMarketUtils.isGdrStock(stockInfo)) {
                stockInfoTags.add(new FenshiStockInfoTag("UK", R.color.ifind_tag_cherry));
            } else {
                stockInfoTags.add(new FenshiStockInfoTag("GDR", R.color.ifind_tag_yellow));
            }
        }
        if (StockMarketUtils.isKcbStock(stockInfo)) {
            stockInfoTags.add(new FenshiStockInfoTag("科创", R.color.ifind_tag_yellow));
        }
        if (StockMarketUtils.isStockHwStock(stockInfo)) {
            stockInfoTags.add(new FenshiStockInfoTag("外股", R.color.biaozhu_bg_over_seas_color));
        }
        if (StockMarketUtils.isTwStock(stockInfo)) {
            stockInfoTags.add(new FenshiStockInfoTag("TW", R.color.biaozhu_bg_over_taiwan));
        }
        // The 创 tag needs both the stored switch "switch_hangqing_cyb" and isCybStock; the switch
        // is checked first.
        if (CodeSwitch.getStoredSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag) && StockMarketUtils.isCybStock(stockInfo)) {
            stockInfoTags.add(new FenshiStockInfoTag("创", R.color.ifind_tag_yellow));
        }
        // Each bit is tested on its own, so flag "9" (1 | 8) adds both 融 and 创新.
        if ((intFlag & 1) == 1) {
            stockInfoTags.add(new FenshiStockInfoTag("融", R.color.ifind_tag_yellow));
        }
        if ((intFlag & 8) == 8) {
            stockInfoTags.add(new FenshiStockInfoTag("创新", R.color.ifind_tag_yellow));
        }
        // Any one of four bits adds a single 通 tag; for example, 0x280 sets two of them but still
        // adds only one tag.
        if ((intFlag & 0x200) == 0x200 || (intFlag & 0x400) == 0x400
                || (intFlag & 0x80) == 0x80 || (intFlag & 0x100) == 0x100) {
            stockInfoTags.add(new FenshiStockInfoTag("通", R.color.ifind_tag_yellow));
        }
        if ((intFlag & 0x10000000) == 0x10000000) {
            stockInfoTags.add(new FenshiStockInfoTag("限制减持", R.color.ifind_tag_orange));
        }
        return stockInfoTags;
    }

    /**
     * Builds a new tag object on every call.
     */
    public static FenshiStockInfoTag createPenTag() {
        return new FenshiStockInfoTag("笔", R.color.biaozhu_bg_ganggu);
    }

    /**
     * Parses flag the same way as getStockInfoTags, so invalid or overflowing input behaves as 0.
     * Example: flag "33" (32 | 1) with a market that is neither US nor HK gives [融, 新], and
     * addStockConnectTags adds nothing because bits 16384, 0x80, 0x100 and 0x1000 are clear.
     */
    public static List<FenshiStockInfoTag> getFlagTags(String flag, String market) {
        int intFlag = 0;
        if (StringUtils.isDigits(flag)) {
            try {
                intFlag = Integer.parseInt(flag.trim());
            } catch (Exception e) {
                Log.d(TAG, "setDataToComponent():" + e.getMessage());
            }
        }
        List<FenshiStockInfoTag> stockInfoTags = new ArrayList<>();

        if (hasFlag(intFlag, 2097152)) {
            stockInfoTags.add(new FenshiStockInfoTag("创", R.color.biaozhu_bg_new_color));
        }
        // These three branches exclude one another. With bit 4194304 set, neither US nor HK is
        // added, even on a US market.
        if (hasFlag(intFlag, 4194304)) {
            stockInfoTags.add(new FenshiStockInfoTag("创", R.color.biaozhu_bg_new_color));
        } else if (hasFlag(intFlag, 2048)
                || StockMarketUtils.isUsMarket(market)) {
            stockInfoTags.add(new FenshiStockInfoTag("US", R.color.biaozhu_bg_us_color));
        } else if (!TextUtils.equals(market, EXCLUDED_MARKET)
                && StockMarketUtils.isHkMarket(market)) {
            stockInfoTags.add(new FenshiStockInfoTag("HK", R.color.biaozhu_bg_ganggu));
        }
        if (hasFlag(intFlag, 1)) {
            stockInfoTags.add(new FenshiStockInfoTag("融", R.color.biaozhu_bg_new_color));
        }
        if (hasFlag(intFlag, 512)) {
            stockInfoTags.add(new FenshiStockInfoTag("AH", R.color.biaozhu_bg_ganggu));
        }
        // 新 takes precedence: flag "96" (32 | 64) adds only 新.
        if (hasFlag(intFlag, 32)) {
            stockInfoTags.add(new FenshiStockInfoTag("新", R.color.biaozhu_bg_new_color));
        } else if (hasFlag(intFlag, 64)) {
            stockInfoTags.add(new FenshiStockInfoTag("次新", R.color.biaozhu_bg_new_color));
        }
        // Runs last, so its tags always follow the others in the list.
        addStockConnectTags(intFlag, market, stockInfoTags);
        return stockInfoTags;
    }

    /**
     * Appends to the caller's list in place. 港股通 (bit 0x80 or 0x100) blocks the 0x1000 branch, so
     * flag 0x1080 gives only 港股通.
     */
    private static void addStockConnectTags(int flag, String market, List<FenshiStockInfoTag> stockInfoTags) {
        if (hasFlag(flag, 16384)) {
            stockInfoTags.add(new FenshiStockInfoTag("高质押", R.color.biaozhu_bg_new_color));
        }
        if ((flag & 0x80) == 0x80
                || (flag & 0x100) == 0x100) {
            stockInfoTags.add(new FenshiStockInfoTag("港股通", R.color.biaozhu_bg_ganggu));
        } else if ((flag & 0x1000) == 0x1000) {
            // Under bit 0x1000 only markets "33" and "17" add a tag; any other market adds
            // nothing.
            if (String.valueOf(33).equals(market)) {
                stockInfoTags.add(new FenshiStockInfoTag("深股通", R.color.biaozhu_bg_new_color));
            } else if (String.valueOf(17).equals(market)) {
                stockInfoTags.add(new FenshiStockInfoTag("沪股通", R.color.biaozhu_bg_new_color));
            }
        }
    }

    /**
     * Delegates entirely to AndroidColumnDragableTableModel.getMarketFlag.
     */
    public static int getStockTagType(EQBasicStockInfo stockInfo) {
        return AndroidColumnDragableTableModel.getMarketFlag(stockInfo);
    }

    /**
     * 通过flag转换为对应的type
     */
    public static int convertFlagToType(String stockFlag) {
        // 1 is returned for non-numeric input, for a parse failure and when no bit matches;
        // bindFlagTag has no case for 1, so that view is hidden.
        int type = 1;
        if (HexinUtils.isNumeric2(stockFlag)) {
            try {
                int markType = Integer.valueOf(stockFlag);
                // Checks run in a fixed order and the first set bit wins. Example: "96" (32 | 64)
                // returns 4096, because 32 is tested before 64, and bindFlagTag shows that as 新.
                // The market is never consulted here.
                if (hasFlag(markType, 4194304)) {
                    type = 67108864;
                } else if (hasFlag(markType, 32768)) {
                    type = 7;
                } else if (hasFlag(markType, 524288)) {
                    type = 4194304;
                } else if (hasFlag(markType, 16384)) {
                    type = 262144;
                } else if (hasFlag(markType, 32)) {
                    type = 4096;
                } else if (hasFlag(markType, 64)) {
                    type = 8192;
                } else if (hasFlag(markType, 1)) {
                    type = 8;
                } else if (hasFlag(markType, 131072)) {
                    type = 2097152;
                } else if (hasFlag(markType, 2097152)) {
                    type = 33554432;
                }
            } catch (NumberFormatException e) {
                // 无法解析时保持默认类型
            }
        }
        return type;
    }

    /**
     * 根据股票flag和市场类型获取对应的标签类型
     * @param flag 股票状态
     * @return 标签类型
     */
    public static int getFlagType(String flag, String market) {
        // Same as resolveFlagType with needAHTag true, so an AH bit outranks the HK market.
        return resolveFlagType(flag, market, true);
    }

    /**
     * Returns one bindFlagTag code from a priority chain in which the first match wins. Flag bits
     * and market checks are interleaved, so a stock's market can outrank some bits. Invalid or
     * overflowing flags count as 0, which can still yield a market-only code.
     */
    public static int resolveFlagType(String flag, String market, boolean needAHTag) {
        int typeFlag = 0;
        if (StringUtils.isDigits(flag)) {
            try {
                typeFlag = Integer.parseInt(flag.trim());
            } catch (Exception e) {
                Log.d(TAG, "setDataToComponent():" + e.getMessage());
                typeFlag = 0;
            }
        }
        // These three bits outrank everything, including the UK market test below.
        if (hasFlag(typeFlag, 4194304)) {
            return 67108864;
        } else if (hasFlag(typeFlag, 32768)) {
            return 7;
        } else if (hasFlag(typeFlag, 524288)) {
            return 4194304;
        } else if (StockMarketUtils.isUkMarket(market)) {
            return 1048576;
        } else if (needAHTag && hasFlag(typeFlag, 512)) {
            // AH标签
            return 16384;
        } else if (!TextUtils.equals(market, EXCLUDED_MARKET)
                && StockMarketUtils.isHkMarket(market)) {
            // 港股
            return 2;
        } else if (hasFlag(typeFlag, 16384)) {
            // 高质押
            return 262144;
        } else if (hasFlag(typeFlag, 32)) {
            // 新股
            return 4096;
        } else if (hasFlag(typeFlag, 64)) {
            // 次新股
            return 8192;
        } else if (StockMarketUtils.isNeeqMarket(market) && hasFlag(typeFlag, 16777216)) {
            // Bits 16777216 and 8388608 count only on markets that isNeeqMarket accepts; elsewhere
            // the chain moves on.
            return 16777216;
        } else if (hasFlag(typeFlag, 8)) {
            return 128;
        } else if (StockMarketUtils.isNeeqMarket(market) && hasFlag(typeFlag, 8388608)) {
            return 8388608;
        } else if (hasFlag(typeFlag, 16)) {
            return 256;
        } else if (hasFlag(typeFlag, 1)) {
            return 8;
        } else if (hasFlag(typeFlag, 131072)) {
            return 2097152;
        } else if (hasFlag(typeFlag, 2097152)) {
            return 33554432;
        } else if (hasFlag(typeFlag, 32768)) {
            return 32768;
        } else if (hasFlag(typeFlag, 16)) {
            return 16;
        } else if (hasFlag(typeFlag, 65536)) {
            return 65536;
        } else if (hasFlag(typeFlag, 2048)) {
            return 131072;
        }

        // Reached only when no flag branch matched. An empty market or "--" skips the market
        // checks and returns 0, which bindFlagTag hides.
        if (!TextUtils.isEmpty(market)
                && !TextUtils.equals(market, "--")) {
            if (StockMarketUtils.isUsMarket(market)) {
                // 美股
                return 4;
            } else if (StockMarketUtils.isOverseasMarket(market)) {
                // 外股标识
                return Integer.MIN_VALUE;
            } else if (StockMarketUtils.isTwMarket(market)) {
                // 台湾标识
                return 1073741824;
            }
        }

        return 0;
    }


    /**
     * 判断是否有新股标志
     */
    public static boolean hasNewStockFlag(int flag) {
        // -1 has every bit set and would pass hasFlag for any mask, so it is excluded before the
        // 4096 bit is tested.
        return flag != -1 && hasFlag(flag, 4096);
    }

    /**
     * 判断value中是否包含flag的全部位
     */
    public static boolean hasFlag(int value, int flag) {
        // True only when every bit of flag is set in value. Example: hasFlag(0x180, 0x80) is true,
        // while hasFlag(0x80, 0x180) is false. A flag of 0 always returns true.
        return (value & flag) == flag;
    }
}
