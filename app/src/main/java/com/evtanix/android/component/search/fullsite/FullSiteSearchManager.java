/*
 * Static helpers for the full-site search screens, all sharing class-level state instead of
 * instance state. Search history is kept per type as one comma-joined string in SPConfig storage:
 * saveSearchHistory puts the newest entry first, removeSearchHistory rebuilds the list without an
 * entry, and getSearchHistory splits it back into a list. Other helpers label market tags and
 * colour rise/drop values on TextViews, highlight keywords or tag-marked text, and strip markup
 * tags. Search events go out over the default EventBus, while analyst changes go straight to a
 * synchronized static listener list. Each method first hands its arguments to PatchProxy.proxy
 * and, when the result reports isSupported, returns that result without running its own body.
 */
package com.evtanix.android.component.search.fullsite;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 手机热点搜索框数据管理类
 */
public class FullSiteSearchManager {

    /**
     * Passed with a per-method numeric id to every PatchProxy.proxy call below; the id differs per
     * method, so a copied method needs its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 搜索历史记录存储文件名
     */
    private static final String searchNameSpKey = "sp_full_site_search_name";
    /**
     * The key for one history list is this prefix plus the caller's type string, inside the
     * searchNameSpKey store, so each type keeps a separate list.
     */
    private static final String searchKeyPrefix = "sp_full_site_search_key_";
    /**
     * 搜索框热点关闭标志存储文件名
     */
    private static final String hotCloseNameSpKey = "sp_full_site_search_hot_close_name";
    /**
     * Each hot-close flag is stored under this prefix plus the caller's flag string, inside the
     * hotCloseNameSpKey store.
     */
    private static final String hotCloseKeyPrefix = "sp_full_site_search_hot_close_key_";

    static final String stockType = "stock";
    static final String luyanType = "luyan";
    static final String analystType = "analyst";
    static final String strategyType = "strategy";
    /**
     * wrapWithEmTag passes these two tags to wrapWithTags; stripEmTags removes the same literal
     * text.
     */
    public static final String emOpenTag = "<em>";
    public static final String emCloseTag = "</em>";
    /**
     * stripRedSpanTags removes only this exact opening tag, attribute text included, so a span
     * with other attributes or spacing stays.
     */
    public static final String redSpanOpenTag = "<span class=\"is_red\">";
    public static final String spanCloseTag = "</span>";
    // 北交所A
    public static final String beijingAMarketText = "京A";

    /**
     * Shared by every caller through the static setter and getter; it is not cleared when the
     * screen goes away and keeps the last value set.
     */
    private static String currentEditString; // 当前搜索框中的输入的字符串

    /**
     * The only difference from marketCodes is the two extra codes "161" and "162"; isSpecialMarket
     * picks one list by a code switch.
     */
    private static final String[] marketCodesWithUk = new String[]{"17", "18", "21", "22", "33", "34", "37", "38",
            "73", "145", "146", "153", "161", "162", "169", "170", "177", "178", "185", "186", "187", "188", "189",
            "200", "201", "202"};
    private static final String[] marketCodes = new String[]{"17", "18", "21", "22", "33", "34", "37", "38",
            "73", "145", "146", "153", "169", "170", "177", "178", "185", "186", "187", "188", "189",
            "200", "201", "202"};

    /**
     * Removal uses equals, so only the first matching registration is removed if the same listener
     * was added twice.
     */
    public static void removeAnalystChangeListener(AnalystChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 30210, new Class[]{AnalystChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Locks on the list object itself, the same monitor addAnalystChangeListener and
        // notifyAnalystChange use, so changes and notification never overlap.
        synchronized (analystListeners) {
            analystListeners.remove(listener);
        }
    }

    /**
     * 搜索内容变化监听
     */
    public interface OnSearchContentChangeListener {
        public void onSearchContentChange(String symbol);
    }


    /**
     * A dot followed by three or more copies of itself, so it matches runs of four or more dots;
     * "a......b" becomes "a...b" and exactly three dots stay as they are.
     */
    public static Pattern repeatedDotsPattern = Pattern.compile("(\\.)\\1{3,}");

    /**
     * 判断是否是特殊市场
     *
     * @return 是否特殊市场
     */
    public static boolean isSpecialMarket(final EQBasicStockInfo eqBasicStockInfo) {
        // The info argument must be non-null; its fields are read without a null check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eqBasicStockInfo}, null, changeQuickRedirect, true, 30228, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isSpecialMarket = false;
        // The market-code test runs only for a non-empty market; a null or empty market leaves the
        // result false unless the template check below sets it.
        if (eqBasicStockInfo.mMarket != null && !eqBasicStockInfo.mMarket.isEmpty()) {
            // The switch defaults to false when unset, so the shorter marketCodes list applies
            // unless the switch is on.
            boolean switchFullSearchMarketUk = CodeSwitch.getSwitchFlagWithDefault("switch_full_search_market_uk", false);
            isSpecialMarket = (switchFullSearchMarketUk ? Arrays.asList(marketCodesWithUk).contains(eqBasicStockInfo.mMarket) : Arrays.asList(marketCodes).contains(eqBasicStockInfo.mMarket));
        }
        // The template checks can only raise the result to true, never clear it; for example
        // market "99" with template "kcb" returns true, and template "-" leaves the market result
        // as it was.
        if (!TextUtils.isEmpty(eqBasicStockInfo.template) && !eqBasicStockInfo.template.equals("-")) {
            if ("gdr".equals(eqBasicStockInfo.template)) {
                isSpecialMarket = true;
            }
            if ("kcb".equals(eqBasicStockInfo.template)) {
                isSpecialMarket = true;
            }
            if ("cdr".equals(eqBasicStockInfo.template)) {
                isSpecialMarket = true;
            }
            if ("cyb".equals(eqBasicStockInfo.template)) {
                isSpecialMarket = true;
            }
        }
        return isSpecialMarket;
    }

    /**
     * 绑定市场logo
     *
     * @param eqBasicStockInfo
     * @param view             市场logo
     */
    public static void bindMarketIcon(EQBasicStockInfo eqBasicStockInfo, TextView view, Context context) {
        // Picks one label and, for some kinds, a text colour and background for the tag view. The
        // kind is found by trying the StockMarketUtils checks in a fixed order.
        if (PatchProxy.proxy(new Object[]{eqBasicStockInfo, view, context}, null, changeQuickRedirect, true, 30229, new Class[]{EQBasicStockInfo.class, TextView.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info leaves the view untouched, including its visibility and its previous text.
        if (eqBasicStockInfo == null) {
            return;
        }

        // Resets colour and background to the grey default before any branch runs, so a reused
        // view never keeps the style of an earlier item when the matching branch sets no style of
        // its own.
        applyMarketIconStyle(view, "#666666", R.drawable.ifind_drawable_shape_666666);
        view.setVisibility(View.VISIBLE);

        // Stays as the label when no check below matches.
        String marketStr = "其他";
        // Only the first matching check applies, so order decides the label for items that several
        // checks accept; moving a branch changes labels for such items.
        if (StockMarketUtils.isGdrStock(eqBasicStockInfo)) {
            applyMarketIconStyle(view, "#fea31e", R.drawable.ifind_drawable_shape_fea31e);
            marketStr = "GDR";
        } else if (StockMarketUtils.isKcbStock(eqBasicStockInfo)) {
            applyMarketIconStyle(view, "#FDA31E", R.drawable.ifind_drawable_shape_fda31e);
            marketStr = "科创";
        } else if (StockMarketUtils.isCdrStock(eqBasicStockInfo)) {
            applyMarketIconStyle(view, "#fea31e", R.drawable.ifind_drawable_shape_fea31e);
            marketStr = "CDR";
        } else if (StockMarketUtils.isCybStock(eqBasicStockInfo)) {
            applyMarketIconStyle(view, "#FF9B1A", R.drawable.ifind_drawable_shape_fda31e);
            marketStr = "创";
        } else if (StockMarketUtils.isBondIssueMarket(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#fea31e", R.drawable.ifind_drawable_shape_fea31e);
            marketStr = "京A";
        } else if (StockMarketUtils.isExtCodeG(eqBasicStockInfo)) {
            // These branches take their labels from string resources and keep the grey default
            // style.
            marketStr = context.getResources().getString(R.string.ifind_full_site_search_overseas_bond);
        } else if (StockMarketUtils.isExtCodeH(eqBasicStockInfo)) {
            marketStr = context.getResources().getString(R.string.ifind_full_site_search_regional_equity);
        } else if (StockMarketUtils.isBankfStock(eqBasicStockInfo)
                || StockMarketUtils.isBankfsAnyStock(eqBasicStockInfo)) {
            marketStr = context.getResources().getString(R.string.ifind_full_site_search_bank_financing);
        } else if (StockMarketUtils.isStandard181Stock(eqBasicStockInfo)) {
            marketStr = "港债";
        } else if (StockMarketUtils.isStandard180Stock(eqBasicStockInfo)) {
            marketStr = "港基";
        } else if (StockMarketUtils.isBondStock(eqBasicStockInfo) || StockMarketUtils.isAssetStock(eqBasicStockInfo) || StockMarketUtils.isBondNyStock(eqBasicStockInfo)) {
            marketStr = "债券";
        } else if (StockMarketUtils.isHBondStock(eqBasicStockInfo)) {
            marketStr = "沪债";
        } else if (StockMarketUtils.isSBondStock(eqBasicStockInfo)) {
            marketStr = "深债";
        } else if (StockMarketUtils.isBjBondStock(eqBasicStockInfo)) {
            marketStr = "京债";
        } else if (StockMarketUtils.isSbBondStock(eqBasicStockInfo)) {
            marketStr = "股转债";
        } else if (StockMarketUtils.isStandard20Stock(eqBasicStockInfo)) {
            applyMarketIconStyle(view, "#ff5d4f", R.drawable.ifind_drawable_shape_ff5d4f);
            marketStr = "沪基";
        } else if (StockMarketUtils.isStandard36Stock(eqBasicStockInfo)) {
            applyMarketIconStyle(view, "#ff5d4f", R.drawable.ifind_drawable_shape_ff5d4f);
            marketStr = "深基";
        } else if (StockMarketUtils.isFundStock(eqBasicStockInfo)) {
            marketStr = "基金";
        } else if (StockMarketUtils.isSimuStock(eqBasicStockInfo)) {
            marketStr = "私募";
        } else if (StockMarketUtils.isIndexMarket(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#fea31e", R.drawable.ifind_drawable_shape_fea31e);
            marketStr = "沪A";
        } else if (StockMarketUtils.isMarket33Or37(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#fea31e", R.drawable.ifind_drawable_shape_fea31e);
            marketStr = "深A";
        } else if (StockMarketUtils.isMarket179Or182(eqBasicStockInfo.mMarket)) {
            marketStr = "权证";
        } else if (StockMarketUtils.isInsuranceMarket(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#9c27b0", R.drawable.ifind_drawable_shape_9c27b0);
            marketStr = "贵";
        } else if (StockMarketUtils.isMarket18(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#fea31e", R.drawable.ifind_drawable_shape_fea31e);
            marketStr = "沪B";
        } else if (StockMarketUtils.isMarket34(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#fea31e", R.drawable.ifind_drawable_shape_fea31e);
            marketStr = "深B";
        } else if (StockMarketUtils.isEtfMarket(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#d85c91", R.drawable.ifind_drawable_shape_d85c91);
            marketStr = "美股";
        } else if (StockMarketUtils.isBondSubMarket(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#4691ee", R.drawable.ifind_drawable_shape_4691ee);
            marketStr = "港股";
        } else if (StockMarketUtils.isWarrantIssueMarket(eqBasicStockInfo.mMarket)) {
            applyMarketIconStyle(view, "#1D50A4", R.drawable.ifind_drawable_shape_1d50a4);
            marketStr = "英股";
        } else if (StockMarketUtils.isConvertibleMarket(eqBasicStockInfo.mMarket)) {
            marketStr = "三板";
        } else if (StockMarketUtils.isFuturesMarket(eqBasicStockInfo.mMarket)) {
            marketStr = "期货";
        } else if (StockMarketUtils.isBztlStock(eqBasicStockInfo)) {
            marketStr = "套利";
        } else if (StockMarketUtils.isOptionStock(eqBasicStockInfo)) {
            marketStr = "期权";
        } else if (StockMarketUtils.isWarrantMarket(eqBasicStockInfo.mMarket)) {
            marketStr = "外汇";
        } else if (StockMarketUtils.isStockMarketStock(eqBasicStockInfo)) {
            marketStr = "指数";
        } else if (eqBasicStockInfo.isBondEntity()) {
            marketStr = "主体";
        } else if (StockMarketUtils.isTbmStock(eqBasicStockInfo)) {
            marketStr = context.getResources().getString(R.string.ifind_full_site_search_us_bond);
        } else if (StockMarketUtils.isStockHwStock(eqBasicStockInfo)) {
            marketStr = context.getResources().getString(R.string.ifind_full_site_search_over_seas);
        } else if (StockMarketUtils.isTwStock(eqBasicStockInfo)) {
            marketStr = context.getResources().getString(R.string.ifind_full_site_search_taiwan);
        } else if (StockMarketUtils.isAssetMStock(eqBasicStockInfo) || StockMarketUtils.isPensionStock(eqBasicStockInfo)
                || StockMarketUtils.isPensionAnyStock(eqBasicStockInfo)) {
            marketStr = context.getResources().getString(R.string.ifind_full_site_search_asset_management);
        }

        // The label is set on every non-null path, even when it is the default.
        view.setText(marketStr);

    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string; every caller passes
     * a literal in #RRGGBB form.
     */
    private static void applyMarketIconStyle(TextView view, String color, int resId) {
        if (PatchProxy.proxy(new Object[]{view, color, new Integer(resId)}, null, changeQuickRedirect, true, 30230, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setTextColor(Color.parseColor(color));
        view.setBackgroundResource(resId);
    }

    /**
     * 设置涨跌幅颜色
     */
    public static void setRiseDropTextColor(TextView tv, String riseStr, String dropStr) {
        // Colours the view by comparing the rise value with the reference value, then shows the
        // rise text unchanged.
        if (PatchProxy.proxy(new Object[]{tv, riseStr, dropStr}, null, changeQuickRedirect, true, 30226, new Class[]{TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A "--" rise value skips parsing and uses the neutral main text colour.
        if ("--".equals(riseStr)) {
            tv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));
        } else {
            // A "--" reference is treated as zero, so a rise of "1.5" against "--" compares 1.5
            // with 0 and gets the rise colour.
            if ("--".equals(dropStr)) {
                dropStr = "0";
            }
            try {
                // Any parse failure, including a null or non-numeric string, falls to the catch
                // block and gets the neutral colour.
                float rf = Float.parseFloat(riseStr);
                float dr = Float.parseFloat(dropStr);
                if (rf > dr) {
                    tv.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color));
                } else if (Math.abs(rf - dr) < 0.0000001) {
                    tv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));
                } else {
                    tv.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
                tv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));
            }
        }
        // String.valueOf shows the text "null" for a null rise value instead of clearing the view.
        tv.setText(String.valueOf(riseStr));
    }

    /**
     * Guarded by its own monitor in add, remove and notify; duplicates and nulls are not rejected
     * on add.
     */
    private static ArrayList<AnalystChangeListener> analystListeners = new ArrayList<>();

    public static void addAnalystChangeListener(AnalystChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 30209, new Class[]{AnalystChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (analystListeners) {
            analystListeners.add(listener);
        }
    }

    /**
     * 清除搜索历史
     */
    public static void clearSearchHistory(Context ctx, String type) {
        // Writing an empty string is how an empty history is stored; every reader treats null and
        // empty alike as no history.
        if (PatchProxy.proxy(new Object[]{ctx, type}, null, changeQuickRedirect, true, 30204, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeString(ctx, searchNameSpKey, searchKeyPrefix + type, "");
    }

    public static TextView createTagView(Context context) {
        // Builds a small tag label with a themed colour and background; the caller adds it to a
        // layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30224, new Class[]{Context.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView tagText = new TextView(context);
        // The dimension is read in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_12));
        tagText.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main));
        tagText.setBackground(SkinManager.getInstance().getDrawable(R.drawable.bg_full_site_search_enterprise_item1));
        // Alpha 77 out of 255 leaves the background at roughly 30% opacity.
        tagText.getBackground().setAlpha(77);

        tagText.setPadding(context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_5), 0,
                context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_5), 0);

        // These are LinearLayout params, so they only take effect when the view is added to a
        // LinearLayout; the right margin spaces out tags placed in a row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_5);
        tagText.setLayoutParams(layoutParams);

        return tagText;
    }

    /**
     * 删除单个搜索历史
     */
    public static void removeSearchHistory(Context ctx, String rstr, String type) {
        // Rebuilds the stored list without every entry equal to rstr, keeping the others in order.
        if (PatchProxy.proxy(new Object[]{ctx, rstr, type}, null, changeQuickRedirect, true, 30202, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is changed when no list is stored for this type.
        String s = SPConfig.readString(ctx, searchNameSpKey, searchKeyPrefix + type);
        if (s != null && !"".equals(s)) {
            StringBuilder sb = new StringBuilder();
            // For stored "a,b,a" and rstr "a", only "b" is appended, giving "b," before the
            // trailing comma is cut.
            String[] arr = s.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (!arr[i].equals(rstr)) {
                    sb.append(arr[i]);
                    sb.append(",");
                }
            }

            // Each kept entry adds a trailing comma, so the last character is dropped before
            // writing; "b," becomes "b".
            if (sb.length() > 0) {
                String resultString = sb.substring(0, sb.length() - 1);
                clearSearchHistory(ctx, type);
                SPConfig.writeString(ctx, searchNameSpKey, searchKeyPrefix + type, resultString);
            } else {
                // 列表被删空了
                clearSearchHistory(ctx, type);
            }
        }

    }

    /**
     * Defaults to 0 until setCurrentBoardType is called; the value is shared by all callers.
     */
    public static int getCurrentBoardType() {
        return currentBoardType;
    }

    public static void setCurrentBoardType(int currentBoardType) {
        FullSiteSearchManager.currentBoardType = currentBoardType;
    }

    private static int currentBoardType = 0;

    private static HashMap<String, String> cache = null;

    /**
     * Only stores the value; postEditString is what broadcasts it.
     */
    public static void setCurrentEditString(String currentEditString) {
        FullSiteSearchManager.currentEditString = currentEditString;
    }

    public static String getCurrentEditString() {
        return currentEditString;
    }

    /**
     * 获取周期(用于绑定时间)
     *
     * @param period 周期(D,W,M,Q,Y)
     * @return 周期文本
     */
    public static String getPeriodText(String period) {
        // Turns a one-letter period code into its display word; any other code returns null, so
        // callers must handle null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{period}, null, changeQuickRedirect, true, 30225, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // period must be non-null: a switch on a null String throws NullPointerException.
        switch (period) {
            case "D":
                return "日";
            case "W":
                return "周";
            case "M":
                return "月";
            case "Q":
                return "季度";
            case "Y":
                return "年";
            default:
                return null;
        }

    }


    /**
     * Delegates the span work to StringUtils with the same fixed colour that highlightKeyword and
     * highlightKeywords use.
     */
    public static CharSequence highlightRange(String input, int startIndex, int endIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input, new Integer(startIndex), new Integer(endIndex)}, null, changeQuickRedirect, true, 30208, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return StringUtils.applyColorSpan(input, startIndex, endIndex, 0xffea433a);
    }

    /**
     * 高亮替换搜索框关键词
     */
    public static CharSequence highlightKeyword(String str, String key) {
        // Calls the coloured variant with that fixed colour, so both entry points highlight alike.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, key}, null, changeQuickRedirect, true, 30206, new Class[]{String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return highlightKeywordWithColor(str, key, 0xffea433a);
    }

    /**
     * 高亮替换搜索框关键词，并且指定高亮度文字的color
     *
     * @param str           原搜索值
     * @param key           待匹配的关键字
     * @param highlightText 高亮部分的文字颜色
     */
    public static CharSequence highlightKeywordWithColor(String str, String key, int highlightText) {
        // highlightText is an ARGB colour int, not text; matching is left entirely to
        // StringUtils.highlightText.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, key, new Integer(highlightText)}, null, changeQuickRedirect, true, 30207, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return StringUtils.highlightText(str, key, highlightText);
    }

    /**
     * 将开始标签与结束标签之间的文字高亮
     *
     * @param openTag       开始标签
     * @param closeTag      结束标签
     * @param srcStr        原字符串
     * @param highlightText 高亮部分的文字颜色
     * @return 高亮后的文字
     */
    @Deprecated
    @Nullable
    public static CharSequence wrapWithTags(String openTag,
                                            String closeTag,
                                            String srcStr,
                                            int highlightText) {
        // The only method here without the PatchProxy.proxy step; it returns whatever
        // StringUtils.colorTaggedText returns, which may be null.
        return StringUtils.colorTaggedText(openTag, closeTag, srcStr, highlightText);
    }

    /**
     * Applies the colour to the text between em tags by way of wrapWithTags.
     */
    public static CharSequence wrapWithEmTag(String srcStr, int highlightText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcStr, new Integer(highlightText)}, null, changeQuickRedirect, true, 30218, new Class[]{String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else {
            return wrapWithTags(emOpenTag, emCloseTag, srcStr, highlightText);
        }
    }

    /**
     * 高亮替换搜索框关键词 -- 有可能会有一个关键字拆成多个关键字进行匹配（比如以空格隔开）
     */
    public static CharSequence highlightKeywords(String str, String key) {
        // Highlights each space-separated word of key inside str, one span per word.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, key}, null, changeQuickRedirect, true, 30205, new Class[]{String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // A null str or key returns str as given, which may be null.
        if (key == null || str == null) {
            return str;
        }
        // With no space in key the split gives one word and str is returned unchanged, so
        // single-word keys need highlightKeyword instead.
        String[] words = key.split(" ");
        if (words == null || words.length < 2) {
            return str;
        }
        int len = words.length;
        boolean matched = false;
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        for (int i = 0; i < len; i++) {
            String word = words[i];

            // Only the first occurrence of each word is coloured, and matching is case-sensitive.
            int colorIndex = str.indexOf(word);
            int lenWord = words[i].length();
            int end = colorIndex + lenWord;
            // end > colorIndex skips empty words, which two spaces in a row produce; for "ab cd"
            // in "xxcdab" the spans cover 4..6 and 2..4.
            if (colorIndex >= 0 && end > colorIndex && str.length() >= end) {
                sp.setSpan(new ForegroundColorSpan(0xffea433a), colorIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!matched) {
                    matched = true;
                }
            }
        }

        // The plain string comes back when no word matched, so callers may get either a String or
        // a SpannableStringBuilder.
        if (matched) {
            return sp;
        } else {
            return str;
        }
    }

    /**
     * 判断是否开启当前标签的热点闭锁功能
     *
     * @param ctx  context
     * @param flag 标签标志
     * @return 闭锁状态
     */
    public static boolean isHotCloseEnabled(Context ctx, String flag) {
        // Reads the flag stored for this tag in the hot-close store.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, flag}, null, changeQuickRedirect, true, 30216, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean showHotSearch = false;
        // Only the exact value "1" yields true; a missing, empty or any other stored value yields
        // false.
        String value = SPConfig.readString(ctx, hotCloseNameSpKey, hotCloseKeyPrefix + flag);
        if (value != null && !value.isEmpty()) {
            if (value.equals("1")) {
                showHotSearch = true;
            }
        }
        return showHotSearch;
    }

    /**
     * 保存搜索关闭标志
     *
     * @param ctx   context
     * @param flag  标签标志
     * @param value 搜索关闭标志值
     */
    public static void saveHotCloseValue(Context ctx, String flag, String value) {
        // Stores value as given; isHotCloseEnabled treats only "1" as on, so other values act as
        // off.
        if (PatchProxy.proxy(new Object[]{ctx, flag, value}, null, changeQuickRedirect, true, 30217, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeString(ctx, hotCloseNameSpKey, hotCloseKeyPrefix + flag, value);
    }

    /**
     * 保存最新的搜索历史记录
     */
    public static void saveSearchHistory(Context ctx, String rstr, String type) {
        // Puts rstr first, drops any older copy of it, and caps the list at maxHistoryCount
        // entries.
        if (PatchProxy.proxy(new Object[]{ctx, rstr, type}, null, changeQuickRedirect, true, 30201, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String s = SPConfig.readString(ctx, searchNameSpKey, searchKeyPrefix + type);
        String str = rstr;
        // With nothing stored, rstr alone is written as the new list.
        if (s != null && !"".equals(s)) {
            StringBuilder sb = new StringBuilder();
            // For stored "b,a,c" and rstr "a", the result is "a,b,c".
            sb.append(str);
            // Counts entries already in the builder, starting at 1 for rstr, so the cap includes
            // the new entry.
            int use = 1;
            String[] arr = s.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (!arr[i].equals(rstr)) {
                    sb.append(",");
                    sb.append(arr[i]);
                    use++;
                }
                // Once the count reaches 50, older entries are dropped, so the oldest fall off the
                // end.
                if (use >= maxHistoryCount) {
                    break;
                }
            }
            str = sb.toString();
            // The cleared value is overwritten straight away by the write below.
            clearSearchHistory(ctx, type);
        }
        SPConfig.writeString(ctx, searchNameSpKey, searchKeyPrefix + type, str);
    }

    /**
     * Upper bound on entries kept per history type; saveSearchHistory reads it on each save.
     */
    private static int maxHistoryCount = 50;

    /**
     * 获取搜索历史
     */
    public static ArrayList getSearchHistory(Context ctx, String type) {
        // Returns the stored entries in saved order, newest first.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, type}, null, changeQuickRedirect, true, 30203, new Class[]{Context.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Stays null when nothing is stored, so callers get null, not an empty list, for an empty
        // history.
        ArrayList arList = null;
        String s = SPConfig.readString(ctx, searchNameSpKey, searchKeyPrefix + type);
        if (s != null && !"".equals(s)) {
            arList = new ArrayList();
            String[] arr = s.split(",");
            for (int i = 0; i < arr.length; i++) {
                arList.add(arr[i]);
            }
        }
        return arList;
    }

    /**
     * 去掉所有<em>内容
     */
    public static String stripEmTags(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 30219, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null input is returned as null; all em tags are removed wherever they appear, matched
        // or not.
        return str != null ? str.replace("<em>", "").replace("</em>", "") : str;
    }

    @Nullable
    public static String stripRedSpanTags(String srcStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcStr}, null, changeQuickRedirect, true, 30220, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Removes every "</span>", including ones that close spans other than the red one.
            return srcStr != null ? srcStr.replace(redSpanOpenTag, "").replace(spanCloseTag, "") : srcStr;
        }
    }

    /**
     * 将连续四个及以上的点压缩为省略号
     */
    public static String collapseRepeatedDots(String s) {
        // A null input returns null before the pattern is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 30221, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (s == null) return null;
        return repeatedDotsPattern.matcher(s).replaceAll("...");
    }

    /**
     * Numbers below 10000 come back as plain digits; larger ones are scaled down by 10000 and
     * given the unit string from resources.
     */
    public static String formatNumberWithUnit(int number, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(number), context}, null, changeQuickRedirect, true, 30227, new Class[]{Integer.TYPE, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (number < 10000) {
            return String.valueOf(number);
        }
        // Float division keeps the fraction; 12345 gives 1.2345.
        float result = number / 10000f;
        // One decimal place, so 12345 becomes "1.2" before the unit is added; String.format uses
        // the default locale for the decimal mark.
        String formattedResult = String.format("%.1f", result);
        return formattedResult + context.getResources().getString(R.string.ifind_string_single_word_10000); // 添加单位
    }

    public static void postSearchEvent(String source) {
        if (PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 30212, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        postSearchEventWithExtra(source, null);
    }

    /**
     * extraLogMap may be null; postSearchEvent passes null.
     */
    public static void postSearchEventWithExtra(String source, HashMap<String, Object> extraLogMap) {
        if (PatchProxy.proxy(new Object[]{source, extraLogMap}, null, changeQuickRedirect, true, 30213, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Subscribers of the default EventBus tell this event apart by its
        // FullSiteSearchEventAttri type.
        FullSiteSearchEventAttri eventAttri = new FullSiteSearchEventAttri(source, extraLogMap);
        EventBus.getDefault().post(eventAttri);
    }

    public static void postSearchHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, null, changeQuickRedirect, true, 30214, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted as an EventResult whose first number, 127, is how subscribers pick out search
        // hints.
        EventBus.getDefault().post(new EventResult(127, 1, hint));
    }

    /**
     * Calls every registered non-null listener with the selection state and name.
     */
    public static void notifyAnalystChange(boolean select, String name) {
        // The boolean goes to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(select ? (byte) 1 : (byte) 0), name}, null, changeQuickRedirect, true, 30211, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners run while the lock is held, so a listener that adds or removes from another
        // thread waits until notification ends.
        synchronized (analystListeners) {
            if (analystListeners.size() > 0) {
                // Iterating over a copy keeps the loop stable if a listener removes itself on this
                // thread during its callback.
                ArrayList<AnalystChangeListener> temp = new ArrayList<>(analystListeners);
                for (int i = 0; i < temp.size(); i++) {
                    AnalystChangeListener listener = temp.get(i);
                    if (null != listener) {
                        listener.onAnalystChanged(select, name);
                    }
                }
            }
        }
    }

    /**
     * Broadcasts the given text as an EventResult with first number 137; it does not update the
     * stored currentEditString.
     */
    public static void postEditString(String currentEditString) {
        if (PatchProxy.proxy(new Object[]{currentEditString}, null, changeQuickRedirect, true, 30215, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Subscribers tell this event apart from the hint event by the first number, 137 here and
        // 127 there.
        EventBus.getDefault().post(new EventResult(137, 1, currentEditString));
    }

    /**
     * An empty or null total leaves the view's previous text in place, as does a null view.
     */
    public static void setTotalNumText(TextView personTextView, String totalNum) {
        if (PatchProxy.proxy(new Object[]{personTextView, totalNum}, null, changeQuickRedirect, true, 30222, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(totalNum) && personTextView != null) {
            personTextView.setText(totalNum);
        }
    }

    /**
     * Same rule as setTotalNumText: empty or null input leaves the view as it was.
     */
    public static void setPersonNumText(TextView personTextView, String personNum) {
        if (PatchProxy.proxy(new Object[]{personTextView, personNum}, null, changeQuickRedirect, true, 30223, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(personNum) && personTextView != null) {
            personTextView.setText(personNum);
        }
    }
}
