/*
 * Holds the app's global display state (day or night theme and the red-up or green-up rise colors)
 * in static fields, and maps raw or server-sent colors and bitmaps to what that state calls for.
 * Theme and rise-mode setters push the state into SkinManager, which supplies every skin color
 * looked up here, and clear the shared color cache so resolved colors are looked up again.
 * toggleTheme, refreshTheme and saveRiseDownMode then call each registered OnThemeChangeListener
 * in registration order. Server-color and chart-line methods either translate a fixed set of
 * colors to skin colors or adjust them for the night theme; two of them memoize results per
 * mapping table.
 */
package com.evtanix.hexinuilib.component.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.collection.ArrayMap;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.theme.BitmapToneHandler;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HxThemeManager {

    /***
     * theme = 0 --->night theme
     * theme = 1 ---> day theme
     */
    public final static int THEME_NIGHT = 0;
    public final static int THEME_DAY = 1;

    private static final String UP_FLAG = "10"; // 红色
    private static final String DOWN_FLAG = "2"; // 绿色

    public static final int RISE_MODE_GREEN_UP = 0;
    public static final int RISE_MODE_RED_UP = 1;

    private static final int defaultBackgroundColor = Color.parseColor("#F9F9F9");

    /**
     * Boxed Integer; the == checks against int constants unbox it, so they compare values.
     */
    private static Integer theme = THEME_DAY;
    private static int riseDownMode = RISE_MODE_RED_UP;
    /**
     * Listeners are notified in insertion order; addThemeChangeListener keeps each instance at
     * most once.
     */
    private static List<OnThemeChangeListener> themeChangeListeners = new ArrayList<OnThemeChangeListener>();
    private static BitmapToneHandler bitmapToneHandler = new BitmapToneHandler();

    /**
     * Two-level cache: the outer key names a mapping table (normalCacheKey or ttofCacheKey), the
     * inner map goes from server color to resolved color. Every theme or rise-mode change empties
     * it, so no entry outlives the state it was resolved under.
     */
    private static Map<String, Map<Integer, Integer>> colorCacheByKey = Collections.synchronizedMap(new ArrayMap<String, Map<Integer, Integer>>());
    private static final String normalCacheKey = "color_cache_normal";
    private static final String ttofCacheKey = "color_cache_ttof";

    public static boolean isDayTheme() {
        return theme == THEME_DAY;
    }

    public static boolean isNightTheme() {
        return theme == THEME_NIGHT;
    }

    public static boolean isRiseDownRedUp() {
        return riseDownMode == RISE_MODE_RED_UP;
    }

    public static int getRiseDownMode() {
        return riseDownMode;
    }

    /**
     * 1 when the red/green colors are inverted (green for a rise), 0 in the default red-up mode: the mode as the
     * settings page saves it (HQRiseDownColorSetPage: 0 红涨绿跌, 1 绿涨红跌) and isRiseDownRedUp's callers read it.
     */
    public static int getColorInversionType() {
        return riseDownMode == 1 ? 1 : 0;
    }

    /**
     * A color counts as dark when its relative luminance is below one half.
     */
    public static boolean isDarkColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Translates the fixed server colors (white, black, red, green, the yellow 0xFFFFFF54, cyan)
     * to skin colors, with green and cyan both going to new_blue. Any other color, or a null
     * context, comes back unchanged; nothing is cached.
     */
    public static int resolveServerColor(int serColor, Context context) {
        if (context != null) {
            if (serColor == Color.WHITE || serColor == Color.BLACK) {
                serColor = HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color);
            } else if (serColor == Color.RED) {
                serColor = HxThemeManager.getSkinColor(context, R.color.ifind_new_red);
            } else if (serColor == Color.GREEN) {
                serColor = HxThemeManager.getSkinColor(context, R.color.new_blue);
            } else if (serColor == 0xFFFFFF54) { //黄色
                serColor = HxThemeManager.getSkinColor(context, R.color.new_yellow);
            } else if (serColor == Color.CYAN) {
                serColor = HxThemeManager.getSkinColor(context, R.color.new_blue);
            }
        }
        return serColor;
    }

    /**
     * Unlike resolveServerColor, unmatched colors are not passed through but fall back to the gray
     * skin color, and red and green map to the rise and drop colors.
     */
    public static int getColorForRawColor(Context context, int rawColor) {
        int toneColor;

        if (Color.RED == rawColor) {
            toneColor = HxThemeManager.getSkinColor(context, R.color.common_stock_rise_color);
        } else if (Color.GREEN == rawColor) {
            toneColor = HxThemeManager.getSkinColor(context, R.color.common_stock_drop_color);
        } else if (rawColor == 0xFFFFFF54) { //黄色
            toneColor = HxThemeManager.getSkinColor(context, R.color.new_yellow);
        } else if (rawColor == Color.CYAN) {
            toneColor = HxThemeManager.getSkinColor(context, R.color.new_blue);
        } else {
            toneColor = HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232);
        }
        return toneColor;
    }

    /**
     * The flag is a string code: "10" picks the red price color, "2" the green one, and anything
     * else, including an empty flag or a null context, the black one.
     */
    public static int getPriceTextColor(String colorFlag, Context context) {
        if (TextUtils.isEmpty(colorFlag) || context == null) {
            return getSkinColor(context, R.color.qs_set_price_black);
        }
        if (TextUtils.equals(colorFlag, UP_FLAG)) {
            return getSkinColor(context, R.color.qs_set_price_red);
        } else if (TextUtils.equals(colorFlag, DOWN_FLAG)) {
            return getSkinColor(context, R.color.qs_set_price_green);
        } else {
            return getSkinColor(context, R.color.qs_set_price_black);
        }
    }

    /**
     * Only updates memory and SkinManager; unlike saveRiseDownMode it neither persists the mode,
     * clears the color cache nor notifies listeners.
     */
    public static void setRiseDownMode(int mode) {
        riseDownMode = mode;
        SkinManager.getInstance().setRedUpMode(riseDownMode == RISE_MODE_RED_UP ? true : false);
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it persists the mode, then clears the
     * cache before notifying listeners so that any color they resolve while repainting uses the
     * new mode.
     */
    public static void saveRiseDownMode(Context context, int mode) {
        if (mode != riseDownMode) {
            riseDownMode = mode;
            SPConfig.writeInt(context, "sp_name_rise_down_mode", "sp_key_rise_down_mode", riseDownMode);
            colorCacheByKey.clear(); //紅綠制調整需要清理颜色缓存
            SkinManager.getInstance().setRedUpMode(riseDownMode == RISE_MODE_RED_UP ? true : false);
            for (OnThemeChangeListener themeListener : themeChangeListeners) {
                themeListener.notifyThemeChanged();
            }
        }
    }

    /**
     * Unlike toggleTheme, this does not notify listeners. A theme change clears the color cache,
     * so colors cached under the previous theme are not reused.
     */
    public synchronized static void setTheme(int theme) {
        if (HxThemeManager.theme != theme) {
            HxThemeManager.theme = theme;
            colorCacheByKey.clear();
        }
        // Runs even when the theme did not change, so SkinManager is resynchronised on every call.
        SkinManager.getInstance().setDayTheme(HxThemeManager.theme == THEME_DAY ? true : false);
    }

    /**
     * Any value other than night, including one set through setTheme, switches to night.
     */
    public synchronized static void toggleTheme() {
        if (HxThemeManager.theme == THEME_NIGHT) {
            HxThemeManager.theme = THEME_DAY;
        } else {
            HxThemeManager.theme = THEME_NIGHT;
        }
        colorCacheByKey.clear();
        SkinManager.getInstance().setDayTheme(HxThemeManager.theme == THEME_DAY ? true : false);
        for (OnThemeChangeListener themeListener : themeChangeListeners) {
            themeListener.notifyThemeChanged();
        }
    }

    /**
     * Applies the current theme again, as toggleTheme does without switching: the color cache is
     * cleared, SkinManager is set and the listeners are notified.
     */
    public synchronized static void refreshTheme() {
        colorCacheByKey.clear();
        SkinManager.getInstance().setDayTheme(HxThemeManager.theme == THEME_DAY);
        for (OnThemeChangeListener themeListener : themeChangeListeners) {
            themeListener.notifyThemeChanged();
        }
    }

    /**
     * Back to the default day theme; like setTheme, listeners are not notified.
     */
    public synchronized static void resetTheme() {
        HxThemeManager.theme = THEME_DAY;
        colorCacheByKey.clear();
        SkinManager.getInstance().setDayTheme(true);
    }

    public static int getCurrentTheme() {
        return theme;
    }

    public static int getSkinColorForTheme(Context context, int theme, int colorId) {
        return SkinManager.getInstance().getColor(colorId);
    }

    public static int getSkinColor(Context context, int colorId) {
        return SkinManager.getInstance().getColor(colorId);
    }

    public static ColorStateList getSkinColorStateList(int id) {
        return SkinManager.getInstance().getColorStateList(id);
    }

    /**
     * Only near-white colors, with all three channels above 200, are replaced by a dark gray in
     * the night theme; e.g. (230, 230, 230) becomes (67, 66, 66), while (255, 200, 255) is kept
     * because green is not above 200.
     */
    public static int adjustColorForNight(int color) {
        if (getCurrentTheme() == THEME_NIGHT) {
            int redValue = Color.red(color);
            int greenValue = Color.green(color);
            int blueValue = Color.blue(color);

            if (redValue > 200 && greenValue > 200 && blueValue > 200) {
                color = Color.rgb(67, 66, 66);
            }
        }
        return color;
    }

    /**
     * In night theme the value (brightness) is scaled by percent / 100, keeping hue and
     * saturation, so grays and whites are dimmed and stay gray.
     */
    public static int adjustColorBrightness(int color, int percent) {
        if (getCurrentTheme() == THEME_NIGHT) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Example: percent 50 on a color with value 0.8 gives 0.4; percent 100 leaves the
            // color unchanged.
            hsv[2] = hsv[2] * percent / 100f;
            color = Color.HSVToColor(hsv);
        }
        return color;
    }

    /**
     * In the night theme near-white colors become the same dark gray as in adjustColorForNight;
     * other colors have each channel scaled by (10 - factor) / 10 with integer division, so factor
     * 0 keeps the color and factor 10 gives black.
     */
    public static int darkenColor(int color, int factor) {
        if (getCurrentTheme() == THEME_NIGHT) {
            int redValue = Color.red(color);
            int greenValue = Color.green(color);
            int blueValue = Color.blue(color);

            if (redValue > 200 && greenValue > 200 && blueValue > 200) {
                return Color.rgb(67, 66, 66);
            }

            int newFactor = 10 - factor;
            // Example: factor 3 on (100, 150, 50) gives newFactor 7 and (70, 105, 35).
            redValue = redValue * newFactor / 10;
            greenValue = greenValue * newFactor / 10;
            blueValue = blueValue * newFactor / 10;

            return Color.rgb(redValue, greenValue, blueValue);
        } else
            return color;
    }

    /**
     * Null and already-registered listeners are ignored, so one listener is never called twice per
     * change.
     */
    public static void addThemeChangeListener(OnThemeChangeListener themeChangeListener) {
        if (themeChangeListener != null && !themeChangeListeners.contains(themeChangeListener)) {
            themeChangeListeners.add(themeChangeListener);
        }
    }

    public static void removeThemeChangeListener(OnThemeChangeListener themeChangeListener) {
        if (themeChangeListener != null)
            themeChangeListeners.remove(themeChangeListener);
    }

    /**
     * 为列表设置随主题变化的分割线
     */
    public static void setListViewDivider(ListView listView, boolean isNeedSetHeader, boolean isNeedAddFooter) {
        // Needs a context that resolves to an Activity; for any other context the divider is left
        // as it was.
        Activity activity = HexinUtils.getActivity(listView.getContext());
        if (activity != null) {
            int dividerColorId = R.color.strategy_detail_relatezixun_table_color;
            // Sets the current divider color and then registers the "divider" attribute with the
            // activity's inflater factory so a later skin change can reapply it. The cast requires
            // that factory to be a ThemeInflaterFactory, otherwise it throws ClassCastException.
            listView.setDivider(new ColorDrawable(SkinManager.getInstance().getColor(dividerColorId)));
            ((ThemeInflaterFactory) activity.getLayoutInflater().getFactory())
                    .addSkinAttr(activity, listView, "divider", dividerColorId);
            listView.setDividerHeight(1);
        }
    }

    public static Bitmap getThemeBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context, resId);
        return toneBitmap(bitmap);
    }

    public static Bitmap getThemeBitmapForPage(Context context, int pageId, int resId) {
        Bitmap bitmap = BitmapCacheManager.getInstance().getPageResourceBitmap(context, pageId, resId);
        return toneBitmap(bitmap);
    }

    /**
     * Null input gives null. In the night theme the bitmap is returned as loaded; in the day theme
     * it goes through the shared BitmapToneHandler.
     */
    public static Bitmap toneBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (getCurrentTheme() == THEME_NIGHT) {
            return bitmap;
        } else {
            return bitmapToneHandler.applyTone(bitmap);
        }
    }

    /**
     * Memoized under normalCacheKey in both themes. The resolved color is stored even when no case
     * matched, so the unchanged color is cached too. Because the miss marker -1 is also
     * Color.WHITE's int value, a color whose stored result is white reads as a miss and is
     * resolved again, with the same outcome.
     */
    public static int getNormalThemeColor(int serColor, Context context) {
        if (context != null) {
            // With a null context the cache is neither read nor written and the input is returned
            // as is.
            int cachedColor = getCachedColor(normalCacheKey, serColor);
            if (cachedColor != -1) {
                serColor = cachedColor;
            } else {
                int resolveColor = serColor;
                if (serColor == Color.WHITE) {
                    resolveColor = SkinManager.getInstance().getColor(R.color.color_T1);
                } else if (serColor == Color.RED) {
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.color_hangqing_red);
                } else if (serColor == Color.GREEN) {
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.color_hangqing_green);
                } else if (serColor == 0xFFFFFF54) {//黄色
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.new_yellow);
                } else if (serColor == Color.CYAN) {
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.color_P6);
                }
                putCachedColor(normalCacheKey, serColor, resolveColor);
                serColor = resolveColor;
            }
        }
        return serColor;
    }

    /**
     * In the day theme the input is returned at once and the cache is not touched; only
     * night-theme results are memoized, under a key separate from getNormalThemeColor because
     * white and cyan map to different colors here.
     */
    public static int getTtofThemeColor(int serColor, Context context) {
        if (THEME_DAY == getCurrentTheme()) {
            return serColor;
        }

        if (context != null) {
            int cachedColor = getCachedColor(ttofCacheKey, serColor);
            if (cachedColor != -1) {
                serColor = cachedColor;
            } else {
                int resolveColor = serColor;
                if (serColor == Color.WHITE) {
                    resolveColor = SkinManager.getInstance().getColor(R.color.text_dark_color_qita);
                } else if (serColor == Color.RED) {
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.color_hangqing_red);
                } else if (serColor == Color.GREEN) {
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.color_hangqing_green);
                } else if (serColor == 0xFFFFFF54) {//黄色
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.new_yellow);
                } else if (serColor == Color.CYAN) {
                    resolveColor = HxThemeManager.getSkinColor(context, R.color.new_blue);
                } else if (serColor == Color.LTGRAY) {//LTGRAY 显示为 GRAY
                    resolveColor = Color.GRAY;
                }
                putCachedColor(ttofCacheKey, serColor, resolveColor);
                serColor = resolveColor;
            }
        }
        return serColor;
    }

    public static int resolveDayKey(Context context, int dayKey) {
        return dayKey;
    }

    public static int resolveDayKeyForTheme(Context context, int theme, int dayKey) {
        return dayKey;
    }

    /**
     * Returns one of four codes: night or day, split by whether the device runs API level 21 or
     * later.
     */
    public static int getThemeStyleCode() {
        int currentTheme = getCurrentTheme();
        if (Build.VERSION.SDK_INT >= 21) {
            return currentTheme == THEME_NIGHT ? 3 : 2;
        } else {
            return currentTheme == THEME_NIGHT ? 5 : 4;
        }
    }

    /**
     * Exact match only: a white with a different alpha does not count.
     */
    public static boolean isWhiteColor(int color) {
        return Color.WHITE == color;
    }

    public static boolean isGrayColor(int color) {
        return Color.LTGRAY == color;
    }

    /**
     * Same test as adjustColorForNight, but near-white becomes a mid gray (158, 158, 158) instead
     * of a dark one.
     */
    public static int adjustColorForNightGray(int color) {
        if (getCurrentTheme() == THEME_NIGHT) {
            int redValue = Color.red(color);
            int greenValue = Color.green(color);
            int blueValue = Color.blue(color);

            if (redValue > 200 && greenValue > 200 && blueValue > 200) {
                color = Color.rgb(158, 158, 158);
            }
        }
        return color;
    }

    /**
     * Passes a null context, so the STOCK_* types keep non-white colors unchanged at night,
     * because getTtofThemeColor returns its input when the context is null.
     */
    public static int getLineColor(final int color, LineColorType type) {
        return getLineColorWithContext(color, type, null);
    }

    /**
     * <p>简述：获取行情曲线进行主题化适配的颜色方法</p>
     * <ul>
     * <li>1.获取当前主题</li>
     * <li>2.设置主题对应的颜色的映射关系</li>
     * </ul>
     *
     * @param color 指标公式的颜色
     * @param type  指标公式颜色类型
     * @return 进行主题适配的颜色值
     */
    public static int getLineColorWithContext(final int color, LineColorType type, Context context) {
        int resultColor = color;
        if (getCurrentTheme() == THEME_NIGHT) {
            // Types without a case here, such as most CURVE_GRAPH_* values, keep their color at
            // night.
            switch (type) {
                //白色变成黑色，其他不变
                case CURVE_GRAPH_LINE:
                    if (isWhiteColor(color)) {
                        resultColor = Color.BLACK;
                    }
                    break;
                // White turns black; other colors go through the night mapping of
                // getTtofThemeColor, e.g. red becomes the color_hangqing_red skin color when a
                // context is given.
                case STOCK_CURVE_COLOR_TEXT:
                case STOCK_HEAD_INFO:
                    if (isWhiteColor(color)) {
                        resultColor = Color.BLACK;
                    } else {
                        resultColor = getTtofThemeColor(color, context);
                    }
                    break;
                //白色变成黑色，其他不变
                case OTHERS_WHITE_TO_BLACK:
                    if (isWhiteColor(color)) {
                        resultColor = Color.BLACK;
                    }
                    break;
                //黑色变成白色，其他不变
                case OTHERS_BLACK_TO_WHITE:
                    if (Color.BLACK == color) {
                        resultColor = Color.WHITE;
                    }
                    break;
                case OTHERS_FLOAT_LABEL:
                    Log.d("OTHERS_FLOAT_LABEL", "color=" + Integer.toHexString(color));
                    // Only these two exact reds and greens are replaced; black becomes the light
                    // default background #F9F9F9 rather than white.
                    if (color == Color.parseColor("#B70000")) { // 红色
                        resultColor = Color.parseColor("#ff2208"); //夜间模式使用的红色
                    } else if (color == Color.parseColor("#186409")) { // 绿色
                        resultColor = Color.parseColor("#33fe28"); //夜间模式下使用的绿色
                    } else if (Color.BLACK == color) {
                        resultColor = defaultBackgroundColor;
                    }
                    break;
                case OTHERS_OPTION_TITLE:
                    if (isGrayColor(color)) {
                        resultColor = Color.parseColor("#000000");
                    }
                    break;
            }
        } else {
            // In the day theme only these two types change, and only white, which becomes the
            // light default background #F9F9F9; every other color and type passes through.
            switch (type) {
                case STOCK_CURVE_COLOR_TEXT:
                case OTHERS_FLOAT_LABEL:
                    if (isWhiteColor(color)) {
                        resultColor = defaultBackgroundColor;
                    }
                    break;
                default:
                    break;
            }
        }
        return resultColor;
    }

    public static int[] getLineColors(final int[] colors, LineColorType type) {
        return getLineColorsWithContext(colors, type, null);
    }

    /**
     * In the day theme the same array is returned, not a copy, because getLineColorWithContext
     * would at most change white for two types. At night a new array of the same length is filled
     * element by element; a null array gives null.
     */
    public static int[] getLineColorsWithContext(final int[] colors, LineColorType type, Context context) {
        if (THEME_DAY == getCurrentTheme()) {
            return colors;
        }

        if (colors != null) {
            int[] resultColors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                resultColors[i] = getLineColorWithContext(colors[i], type, context);
            }
            return resultColors;
        }
        return null;
    }

    /**
     * -1 marks a miss, since the inner map holds boxed Integers and get returns null for an absent
     * key.
     */
    private static int getCachedColor(String key, int color) {
        Integer cachedColor = getColorCache(key).get(color);
        return cachedColor != null ? cachedColor : -1;
    }

    private static void putCachedColor(String key, int serverColor, int resolveColor) {
        getColorCache(key).put(serverColor, resolveColor);
    }

    /**
     * Creates the inner map on first use of a key. The check and the put are two separate calls on
     * the synchronized outer map, so two threads can each install a map for the same key and one
     * set of entries is replaced.
     */
    private static Map<Integer, Integer> getColorCache(String key) {
        Map<Integer, Integer> cacheForKey = colorCacheByKey.get(key);
        if (cacheForKey == null) {
            cacheForKey = Collections.synchronizedMap(new ArrayMap<Integer, Integer>());
            colorCacheByKey.put(key, cacheForKey);
        }
        return cacheForKey;
    }

    /**
     * <p>简述：行情曲线进行主题化适配颜色枚举类型定义</p>
     * <ul>
     * <li>1.变白色为黑色</li>
     * <li>2.白色的黑色进行互换</li>
     * <li>3.其他不变</li>
     * </ul>
     */
    public static enum LineColorType {
        CURVE_GRAPH_LINE,        //折线
        CURVE_GRAPH_REDGREEN,
        CURVE_GRAPH_VOLUME,
        CURVE_GRAPH_HISTOGRAM,   //直方图和空心直方图
        CURVE_GRAPH_KLINE,       //K线图：OHLC线
        CURVE_GRAPH_HISTOGRAMPATH, //PATH直方图
        CURVE_GRAPH_CQG,
        CURVE_GRAPH_BAR,
        CURVE_GRAPH_SQDB,
        CURVE_GRAPH_DPQYB,
        CURVE_GRAPH_BOOL,
        CURVE_GRAPH_SAR,
        CURVE_GRAPH_I_STRATEGY, // i策略 标记线
        STOCK_HEAD_INFO,
        STOCK_CURVE_COLOR_TEXT,
        OTHERS_WHITE_TO_BLACK,
        OTHERS_BLACK_TO_WHITE,
        OTHERS_FLOAT_LABEL,
        OTHERS_OPTION_TITLE // 通用自选选项标题颜色
    }
}
