/*
 * Gives the app one static entry point for theme state, theme-aware colors and themed images. Most
 * of the work is handed to HxThemeManager, CommonThemeManager, SkinManager and BitmapCacheManager.
 * When the class loads, it reads three asset files into shared static tables: day curve colors,
 * night curve colors, and curve text models keyed by an integer id. getCurveColor2 combines those
 * tables with the current theme type, the color-inversion setting and color-blind mode to produce
 * a paint color. Nearly every method first asks PatchProxy whether to answer in its place.
 */
package com.evtanix.android.base_theme.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveTextModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * All members are static, and the only mutable state is the three lookup tables filled once at
 * class load and the redirect field.
 */
public class ThemeManager {

    /**
     * This field is passed to every PatchProxy.proxy call below. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;



    
    /**
     * This tag is used when the two asset loaders log a caught exception.
     */
    private static final String TAG = "ThemeManager";

    /**
     * 主题模式1
     */
    public static final int THEME_MODE_1 = 1;
    /**
     * 主题模式2
     */
    public static final int THEME_MODE_2 = 2;
    /**
     * 主题模式3
     */
    public static final int THEME_MODE_3 = 3;

    /**
     * 日间模式
     */
    public static final int THEME_MODE_DAY = 0;
    /**
     * 夜间模式
     */
    public static final int THEME_MODE_NIGHT = 1;

    /**
     * These three plain keys are swapped by getStockColorKey and getInvertedColorKey alongside the
     * kline keys.
     */
    public static final String COLOR_GREY = "grey";

    public static final String COLOR_RED = "red";

    public static final String COLOR_GREEN = "green";
    
    /**
     * The day and night files share one key set in the form key=hex. Which one is consulted
     * depends on getThemeType at lookup time.
     */
    private static final String CURVE_COLOR_FILE = "curvecolor.txt";

    private static final String CURVE_COLOR_NIGHT_FILE = "curvecolor_night.txt";

    private static final String CURVE_TEXT_COLOR_FILE = "curvetextcolor.txt" ;

    /**
     * The kline keys come in rise/down pairs, each with a solid variant. getInvertedColorKey swaps
     * every pair, including the multi-stock ones. getStockColorKey swaps only the plain and solid
     * single-stock pairs.
     */
    private static final String KLINE_DOWN_KEY = "kline_down";

    private static final String KLINE_DOWN_SOLID_KEY = "kline_down_solid";

    private static final String KLINE_RISE_KEY = "kline_rise";

    private static final String KLINE_RISE_SOLID_KEY = "kline_rise_solid";

    private static final String KLINE_DOWN_MULTI_STOCK_KEY = "kline_down_multi_stock";

    private static final String KLINE_DOWN_MULTI_STOCK_SOLID_KEY = "kline_down_multi_stock_solid";

    private static final String KLINE_RISE_MULTI_STOCK_KEY = "kline_rise_multi_stock";

    private static final String KLINE_RISE_MULTI_STOCK_SOLID_KEY = "kline_rise_multi_stock_solid";

    /**
     * 多空强弱红色
     */
    private static final String DKQS_RED_KEY = "dkqs_red";
    /**
     * 多空强弱绿色
     */
    private static final String DKQS_GREEN_KEY = "dkqs_green";

    /**
     * 分时曲线的画笔属性的存储map.
     * 根据分时曲线的画笔id号取得对应的CurveTextModel对象属性信息.
     */
    private static SparseArray<CurveTextModel> curveTextModels = new SparseArray<>();
    
    
    /**
     * 存放日间模式下，正常颜色范围对应的Hashmap
     */
    private static HashMap<String, Integer> dayColorMap = new HashMap<String, Integer>();
    /**
     * 存放夜间模式下，正常颜色范围对应的Hashmap
     */
    private static HashMap<String, Integer> nightColorMap = new HashMap<String, Integer>();
    
    
    static {
        // This block sits after the field initializers, so the two HashMaps and the SparseArray
        // already exist when the loaders write into them. Loading happens once per class load, and
        // nothing here reloads it after a theme change.
        loadAllCurveColors();
    }
    

    /**
     * description 是否是日间模式主题
     *
     * @return true 日间模式
     * false:夜间模式
     */
    public static boolean isThemeEnabled() {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3479,new Class[]{},boolean.class);
            // When the redirect reports isSupported, its boxed result is returned and the body
            // below never runs. The same guard opens most methods in this class, each with its own
            // argument array and return type.
            if (res.isSupported) {
                return (boolean) res.result;
            }
            
        // The result is true in the day theme, as HxThemeManager.isDayTheme reports it.
        return HxThemeManager.isDayTheme();
    }

    /**
     * description 是否是主题颜色
     * @param color 颜色值
     * @return true 主题颜色
     * false 不是主题颜色
     */
    public static boolean isThemeColor(int color) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 3490,new Class[]{int.class},boolean.class);
            if (res.isSupported) {
                return (boolean) res.result;
            }
        
        // A theme color here is exactly what HxThemeManager.isWhiteColor accepts; no other test is
        // applied.
        return HxThemeManager.isWhiteColor(color);
    }

    /**
     * 解析配置文件, 文件格式为: key1=color1
     * 并把解析文件的内容存放到指定的map中。
     *
     * @param fileName     要解析的文件路径名称;
     *                     如: “curvecolor.txt”
     * @param colorMapping 保存key-color的hashmap
     */
    private static void loadColorMapping(String fileName
            , HashMap<String, Integer> colorMapping) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{fileName, colorMapping}, null, changeQuickRedirect, true, 3475,new Class[]{String.class, HashMap.class},void.class);
            if (res.isSupported) {
                return;
            }
            
        // A null or empty name is rejected before any asset access. The only caller passes
        // constant names, so this check does not fire there.
        if (fileName == null || "".equals(fileName)) {
            throw new NullPointerException("parseCurveColor():fileName is null");
        }
        // Assets are opened through the application context. A missing file throws inside the try,
        // is logged, and leaves the map untouched.
        Context context = HexinApplication.getApplication();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open(fileName);
            // The asset is decoded as UTF-8. If building the reader throws, br stays null while is
            // is open, which is why the finally block closes the two separately.
            br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                // The line "kline_rise=ff3333" splits into two parts. "a=b=c" gives three parts,
                // and "a=" gives one because split drops trailing empty strings; both are skipped
                // by the check below.
                String[] results = line.split("=");
                // Keys are not trimmed here, unlike in loadCurveTextModels. A key with surrounding
                // spaces is stored with them and must be looked up the same way.
                if (allNonEmpty(results) && results.length == 2) {
                    // The value is parsed as long hex and kept as its low 32 bits. "ff0000" gives
                    // 0x00FF0000. An 8-digit value keeps its alpha byte, so "ff00ff00" gives
                    // 0xFF00FF00.
                    int colorId = (int) Long.parseLong(results[1], 16);
                    // Only exactly six digits receive an opaque alpha byte. Other lengths are
                    // stored as parsed, so "fff" gives 0x00000FFF, which is fully transparent.
                    if (results[1].length() == 6) {
                        //当颜色前两位缺省时，添加FF
                        colorId |= 0xFF000000;
                        // HashMap.put overwrites any earlier entry, so a later line with the same
                        // key replaces an earlier one.
                        colorMapping.put(results[0], colorId);
                    } else {
                        colorMapping.put(results[0], colorId);
                    }
                }
            }
        } catch (Exception e) {
            // A malformed hex value throws NumberFormatException here. That ends reading for the
            // whole file: entries stored from earlier lines remain, and later lines are never
            // read.
            Log.debug(TAG, "parseCurveColor():" + "e=" + e.getMessage());
        } finally {
            try {
                // Closing the reader also closes the wrapped stream. The separate is.close covers
                // the case where the reader was never built.
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * 解析绘制分时文字的配置文件,文件格式为：id=文字1&文字2,colorKey
     *
     * @param fileName          要解析的文件路径名称;
     *                          如: “curvetextcolor.txt”
     * @param curveTextModelMap 存放的SparseArray
     */
    private static void loadCurveTextModels(String fileName,
                                            SparseArray<CurveTextModel> curveTextModelMap) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{fileName, curveTextModelMap}, null, changeQuickRedirect, true, 3476,new Class[]{String.class, SparseArray.class},void.class);
            if (res.isSupported) {
                return;
            }
            
        // The same name check and the same close handling as loadColorMapping apply here.
        if (fileName == null || "".equals(fileName)) {
            throw new NullPointerException("parseCurveColor():fileName is null");
        }
        Context context = HexinApplication.getApplication();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            CurveTextModel module;
            int colorID;
            while ((line = br.readLine()) != null) {
                module = null;
                String[] results = line.split("=");
                if (allNonEmpty(results) && results.length == 2) {
                    // For "12=最高&最低,red", the id is 12 and the right side is "最高&最低,red". A
                    // non-numeric id throws, and the catch below stops the rest of the file.
                    colorID = Integer.parseInt(results[0].trim());
                    // The right side must split into exactly two non-empty parts, text and
                    // colorKey. A second comma gives three parts, so no model is made and the line
                    // is skipped.
                    results = results[1].split(",");
                    if (allNonEmpty(results) && results.length == 2) {
                        module = new CurveTextModel();
                        String str = results[0].trim();
                        // Text containing '&' becomes several entries, e.g. "最高&最低" becomes ["最高",
                        // "最低"]. Without '&' it becomes a one-element array.
                        if (str.indexOf('&') >= 0) {
                            module.setTextArray(str.split("&"));
                        } else {
                            module.setTextArray(new String[]{str});
                        }
                        module.setColorKey(results[1].trim());
                    }
                    // A model is stored only when both splits succeeded. SparseArray.put replaces
                    // any earlier model with the same id.
                    if (module != null) {
                        curveTextModelMap.put(colorID, module);
                    }
                }
            }
        } catch (Exception e) {
            // As with the color files, one bad line ends loading; models stored before it remain
            // in curveTextModels.
            Log.debug(TAG, "parseCurveColor():" + "e=" + e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * 添加主题切换监听
     */
    public static void addThemeChangeListener(OnThemeChangeListener listener) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 3488,new Class[]{OnThemeChangeListener.class},void.class);
            if (res.isSupported) {
                return;
            }
            
        HxThemeManager.addThemeChangeListener(listener);
    }

    /**
     * Sets v's background to the current skin's drawable for a default-theme resource id, as
     * SkinManager resolves it.
     */
    public static void setViewBackground(Context context,View v ,final int imageResIdOfDefaultTheme) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{context, v, new Integer(imageResIdOfDefaultTheme)}, null, changeQuickRedirect, true, 3498,new Class[]{Context.class, View.class, int.class},void.class);
            if (res.isSupported) {
                return;
            }
            
        // A null context or view makes this a no-op. Beyond this check the context is not used.
        if (context == null || v == null) {
            return;
        }
        // 从资源文件加载背景图
        SkinManager instance = SkinManager.getInstance();
        // The drawable comes from SkinManager, so its look follows the active skin rather than the
        // raw resource.
        Drawable d = instance.getDrawable(imageResIdOfDefaultTheme);
        v.setBackground(d);
    }

    /**
     * The drawable of the current theme for a default-theme resource id, from SkinManager as
     * setViewBackground takes it; null for a null context.
     */
    public static Drawable getDrawable(Context context, int imageResIdOfDefaultTheme) {
        if (context == null) {
            return null;
        }
        return SkinManager.getInstance().getDrawable(imageResIdOfDefaultTheme);
    }

    /**
     * 主题切换
     *
     * @param themeMode 主题模式
     */
    public static void setTheme(int themeMode) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(themeMode)}, null, changeQuickRedirect, true, 3478,new Class[]{int.class},void.class);
            if (res.isSupported) {
                return;
            }
            
        // The mode is passed straight to HxThemeManager. Listeners registered through
        // addThemeChangeListener are held there, not in this class.
        HxThemeManager.setTheme(themeMode);
    }

    /**
     * 移除主题切换监听
     */
    public static void removeThemeChangeListener(OnThemeChangeListener listener) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 3489,new Class[]{OnThemeChangeListener.class},void.class);
            if (res.isSupported) {
                return;
            }
            
        HxThemeManager.removeThemeChangeListener(listener);
    }

    /**
     * 重置主题
     */
    public static void resetTheme() {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3487,new Class[]{},void.class);
            if (res.isSupported) {
                return;
            }
            
        HxThemeManager.resetTheme();
        getThemeType();
    }

    /**
     * Returns false for a null array or any null or empty element, and true for an empty array.
     * That is why both callers also require length == 2.
     */
    private static boolean allNonEmpty(String[] array) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 3477,new Class[]{String[].class},boolean.class);
            if (res.isSupported) {
                return (boolean) res.result;
            }
            
        if (array == null) {
            return false;
        }
        for (String s : array) {
            if (TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * description 根据当前主题获取页面图片
     */
    public static Bitmap getThemeBitmap(Context context, int theme1Resource, int theme2Resource) {
        // CommonThemeManager chooses between the two resources according to the current theme; no
        // guard precedes this call.
        return CommonThemeManager.getPageBitmap(context, theme1Resource, theme2Resource);
    }

    /**
     * 当前主题下颜色的展示的颜色(解决纯白色主题下纯白文字看不清的问题)
     */
    public static int getDisplayColor(int color) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 3492,new Class[]{int.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
        //日间主题非常接近纯白色时返回其他颜色
        if (getThemeType() == THEME_MODE_DAY) {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // Alpha is ignored and each channel must exceed 200. 0xFFF0F0F0 becomes rgb(67, 66,
            // 66), while 0xFFC8FFFF keeps its color because its red value of 200 is not above 200.
            if (red > 200 && green > 200 && blue > 200) {
                //返回深灰色
                color = Color.rgb(67, 66, 66);
            }
        }
        return color;

    }

    /**
     * 根据当前主题获取颜色
     *
     * @param context       上下文环境
     * @param defaultResIId 默认主题对应的颜色资源
     * @return 跟进主题返回响应的 color
     */
    public static int getThemeColor(Context context, int defaultResIId) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{context, new Integer(defaultResIId)}, null, changeQuickRedirect, true, 3482,new Class[]{Context.class, int.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        // Resolution of the resource color for the current theme is done entirely in
        // CommonThemeManager.
        return CommonThemeManager.getColor(context, defaultResIId);
    }

    /**
     * description 根据id 获取换肤资源的颜色值
     */
    public static int getSkinColor(Context context, int id, int colorId) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{context, new Integer(id), new Integer(colorId)}, null, changeQuickRedirect, true, 3483,new Class[]{Context.class, int.class, int.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        SkinManager manager = SkinManager.getInstance();
        return manager.getColor(colorId);
    }

    /**
     * 获取当前主题
     *
     * @return 当前主题
     */
    public static int getCurrentTheme() {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3495,new Class[]{},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        return HxThemeManager.getCurrentTheme();
    }

    /**
     * 获取当前的主题模式
     *
     * @return 当前的模式  0：日间模式，1：夜间模式
     */
    public static int getThemeType() {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3480,new Class[]{},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        // This reads the same value as getCurrentTheme. Code in this class compares it with 0
        // (THEME_MODE_DAY) to choose day behavior, and any other value counts as night.
        return HxThemeManager.getCurrentTheme();
    }
    
    
    
     /**
     * description 获取曲线的画笔颜色. 如果该画笔颜色可以匹配上主题， 则画笔的颜色随主题变化而变化。
     * @param colorKey 画笔的配置名称. 在assets/curvecolor.txt中对应的key。
     * @return 返回色弱矫正后的颜色.
     */
    public static int getCurveColor2(String colorKey) {
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{colorKey}, null, changeQuickRedirect, true, 3499,new Class[]{String.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        // A null or empty key throws NullPointerException, not IllegalArgumentException.
        if (TextUtils.isEmpty(colorKey)) {
            throw new NullPointerException("getCurveColor():your input colorKey=" + colorKey);
        }
        //如果主题配置了颜色反转则获取反转后的key
        String invertedColorKey = getInvertedColorKey(colorKey);
        // Inversion is applied first, so both the color-blind lookup and the map lookup use the
        // swapped key. Under inversion, "red" reads the "green" entry.
        boolean isColorBlind = ColorBlindnessManager.isColorBlindMode();
        if (isColorBlind) {
            int themedColorByName = ColorBlindnessManager.getThemedColorByName(invertedColorKey);
            // A zero from the color-blind table means no themed color, so lookup falls back to the
            // loaded maps. For that reason a fully transparent black entry cannot be returned from
            // this branch.
            if (themedColorByName != 0) {
                return themedColorByName;
            }
        }
        Integer colorInt;
        // Theme type 0 reads the day table; every other value reads the night table.
        if (getThemeType() == 0) {
            colorInt = dayColorMap.get(invertedColorKey);
        } else {
            colorInt = nightColorMap.get(invertedColorKey);
        }
        // A key missing from the chosen table, including one lost because a file stopped loading
        // early, throws here rather than returning a default.
        if (colorInt == null) {
            throw new IllegalArgumentException("getCurveColor():No color found by the key="
                    + invertedColorKey);
        }
        // In color-blind mode, the table color is passed through ColorBlindnessManager together
        // with the key, which may also cache the mapping.
        return isColorBlind ? ColorBlindnessManager.mapAndCacheColorByName(colorInt, invertedColorKey)
                : colorInt;
    }

    /**
     * 获取曲线画笔对应的一系列属性信息.
     * @return 返回存有所有画笔属性信息的SparseArray
     */
    public static SparseArray<CurveTextModel> getCurveTextModels() {
        // Returns the shared static SparseArray itself. Changes made by a caller are seen by every
        // later caller.
        return curveTextModels;
    }

    /**
     * Returns the color adjusted by HxThemeManager.adjustColorForNight; any decision about the
     * active theme is made there.
     */
    public static int getThemedColor(int color) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 3491,new Class[]{int.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        return HxThemeManager.adjustColorForNight(color);
    }

    /**
     * description 获取当前主题下, 颜色等级 level 分别对应的颜色
     *
     * @param colorInt 颜色的原始值，int
     * @param level    颜色等级
     * @return 当前等级对应的颜色
     */
    public static int getLevelColor(int colorInt, int level) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(colorInt), new Integer(level)}, null, changeQuickRedirect, true, 3493,new Class[]{int.class, int.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        return HxThemeManager.darkenColor(colorInt, level);
    }

    /**
     * description 获取当前主题下, 类似报价颜色等级 level 分别对应的颜色
     *
     * @param colorInt 颜色的原始值，int
     * @param level    颜色等级
     * @return 当前等级对应的颜色
     */
    public static int getAlternateLevelColor(int colorInt, int level) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(colorInt), new Integer(level)}, null, changeQuickRedirect, true, 3494,new Class[]{int.class, int.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        return HxThemeManager.adjustColorBrightness(colorInt, level);
    }

    /**
     * @description 获取资源文件中的颜色值
     * @param: context
     * @param: theme1ColorId 颜色资源
     * @return: int
     */
    public static int getThemeResourceColor(Context context,  int theme1ColorId) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{context, new Integer(theme1ColorId)}, null, changeQuickRedirect, true, 3481,new Class[]{Context.class, int.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        // This delegates to CommonThemeManager with the single theme-1 color resource.
        return CommonThemeManager.getThemeResourceColor(context, theme1ColorId);
    }

    /**
     * 根据股票信息类型获取正确的红涨绿跌颜色
     */
    public static int getStockColor(int colorId, EQBasicStockInfo stockInfo) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(colorId), stockInfo}, null, changeQuickRedirect, true, 3502,new Class[]{int.class, EQBasicStockInfo.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        //此类股票红绿颜色互换
        if (StockMarketUtils.isFundOrTbmStock(stockInfo)) {
            // Only the exact constants Color.GREEN (0xFF00FF00) and Color.RED (0xFFFF0000) are
            // swapped. Any other shade, such as 0xFFFF3333, is returned unchanged even for
            // matching stocks.
            if (colorId == Color.GREEN) {
                return Color.RED;
            } else if (colorId == Color.RED) {
                return Color.GREEN;
            }
        }
        return colorId;
    }

    /**
     * 获取股票的颜色类型key
     */
    public static String getStockColorKey(String colorKey, EQBasicStockInfo stockInfo) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{colorKey, stockInfo}, null, changeQuickRedirect, true, 3501,new Class[]{String.class, EQBasicStockInfo.class},String.class);
            if (res.isSupported) {
                return (String) res.result;
            }
            
        //此类股票红绿颜色key互换
        if (StockMarketUtils.isFundOrTbmStock(stockInfo)) {
            // colorKey must be non-null when the stock check passes, because a switch on a null
            // String throws NullPointerException. When the check fails, null is returned as given.
            switch (colorKey) {
                case COLOR_RED:
                    return COLOR_GREEN;
                case COLOR_GREEN:
                    return COLOR_RED;
                // Keys not listed, such as the multi-stock, dkqs and standard kline keys, fall out
                // of the switch and are returned unchanged.
                case KLINE_RISE_KEY:
                    return KLINE_DOWN_KEY;
                case KLINE_RISE_SOLID_KEY:
                    return KLINE_DOWN_SOLID_KEY;
                case KLINE_DOWN_KEY:
                    return KLINE_RISE_KEY;
                case KLINE_DOWN_SOLID_KEY:
                    return KLINE_RISE_SOLID_KEY;
            }
        }
        return colorKey;
    }

    /**
     * 根据colorKey获取当前所在主题颜色反转后的colorKey
     * @param colorKey 画笔的配置名称. 在assets/curvecolor.txt中对应的key。
     * @return 返回颜色反转后的colorkey
     */
    public static String getInvertedColorKey(String colorKey) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{colorKey}, null, changeQuickRedirect, true, 3500,new Class[]{String.class},String.class);
            if (res.isSupported) {
                return (String) res.result;
            }
            
        // Keys are swapped only when the inversion type is exactly 1; any other value returns the
        // key as given.
        int colorInversionType = HxThemeManager.getColorInversionType();
        //如果设置了颜色反转则返回反转后的key
        if (colorInversionType == 1) {
            // Each branch swaps one pair, so applying this twice gives back the original key. For
            // example, "kline_rise_solid" becomes "kline_down_solid". equals is called on the
            // constants, so a null key simply falls through and is returned.
            if (COLOR_RED.equals(colorKey)) {
                return COLOR_GREEN;
            } else if (COLOR_GREEN.equals(colorKey)) {
                return COLOR_RED;
            } else if (KLINE_DOWN_KEY.equals(colorKey)) {
                return KLINE_RISE_KEY;
            } else if (KLINE_RISE_KEY.equals(colorKey)) {
                return KLINE_DOWN_KEY;
            } else if (KLINE_DOWN_SOLID_KEY.equals(colorKey)) {
                return KLINE_RISE_SOLID_KEY;
            } else if (KLINE_RISE_SOLID_KEY.equals(colorKey)) {
                return KLINE_DOWN_SOLID_KEY;
            }  else if (KLINE_DOWN_MULTI_STOCK_KEY.equals(colorKey)) {
                return KLINE_RISE_MULTI_STOCK_KEY;
            } else if (KLINE_RISE_MULTI_STOCK_KEY.equals(colorKey)) {
                return KLINE_DOWN_MULTI_STOCK_KEY;
            } else if (KLINE_DOWN_MULTI_STOCK_SOLID_KEY.equals(colorKey)) {
                return KLINE_RISE_MULTI_STOCK_SOLID_KEY;
            } else if (KLINE_RISE_MULTI_STOCK_SOLID_KEY.equals(colorKey)) {
                return KLINE_DOWN_MULTI_STOCK_SOLID_KEY;
            } else if (DKQS_RED_KEY.equals(colorKey)) {
                return DKQS_GREEN_KEY;
            } else if (DKQS_GREEN_KEY.equals(colorKey)) {
                return DKQS_RED_KEY;
            } else if ("kline_down_standard".equals(colorKey)) {
                return "kline_rise_standard";
            } else if ("kline_rise_standard".equals(colorKey)) {
                return "kline_down_standard";
            }
        }
        // Unlisted keys, and every key when inversion is off, pass through unchanged.
        return colorKey;
    }

    /** 从服务器获取的颜色值转化为本地对应的一套颜色值。 */
    public static int convertServerColor(int serColor, Context context) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(serColor), context}, null, changeQuickRedirect, true, 3497,new Class[]{int.class, Context.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        // This makes the same HxThemeManager.resolveServerColor call as resolveServerColor below,
        // so both methods give the same result for the same input.
        return HxThemeManager.resolveServerColor(serColor, context);
    }

    /**
     * description 获取当前页面下的图片
     *
     * @param context        当前Activity
     * @param imageResIdOfDefaultTheme 图片资源ID
     * @return 返回存有该页面对应图片的Bitmap
     */
    public static Bitmap getCachedBitmap(Context context, int imageResIdOfDefaultTheme) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{context, new Integer(imageResIdOfDefaultTheme)}, null, changeQuickRedirect, true, 3484,new Class[]{Context.class, int.class},Bitmap.class);
            if (res.isSupported) {
                return (Bitmap) res.result;
            }
            
        // The bitmap cache supplies the untinted image, and applyThemeToBitmap tones it for the
        // current theme before it is returned.
        Bitmap bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context, imageResIdOfDefaultTheme);
        return applyThemeToBitmap(bitmap);
    }

    /**
     * description 获取指定页面的图片
     *
     * @param context          当前Activity
     * @param pageId           页面的编号
     * @param imageResIdOfDefaultTheme 图片资源ID
     * @return 返回存有该页面对应图片的Bitmap
     */
    public static Bitmap getCachedPageBitmap(Context context, int pageId,
                                             int imageResIdOfDefaultTheme) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{context, new Integer(pageId), new Integer(imageResIdOfDefaultTheme)}, null, changeQuickRedirect, true, 3485,new Class[]{Context.class, int.class, int.class},Bitmap.class);
            if (res.isSupported) {
                return (Bitmap) res.result;
            }
            
        // The lookup is keyed by both pageId and resource id, and the result is then toned exactly
        // as in getCachedBitmap.
        Bitmap bitmap = BitmapCacheManager.getInstance().getPageResourceBitmap(context, pageId,
                imageResIdOfDefaultTheme);
        return applyThemeToBitmap(bitmap);
    }

    /**
     * 该方法用于把当前的主题应用到图片上
     *
     * @param srcBmp 未改变过颜色主题的图片
     * @return 返回应用主题后的图片
     */
    public static Bitmap applyThemeToBitmap(Bitmap srcBmp) {
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{srcBmp}, null, changeQuickRedirect, true, 3486,new Class[]{Bitmap.class},Bitmap.class);
            if (res.isSupported) {
                return (Bitmap) res.result;
            }
            
     
        // Toning is done wholly by HxThemeManager.toneBitmap; both cached-bitmap getters route
        // through here.
        return HxThemeManager.toneBitmap(srcBmp);
    }

    /**
     * 把从服务器获取的色值转为当前主题下的色值
     */
    public static int resolveServerColor(int serverColor, Context context) {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{new Integer(serverColor), context}, null, changeQuickRedirect, true, 3496,new Class[]{int.class, Context.class},int.class);
            if (res.isSupported) {
                return (int) res.result;
            }
            
        return HxThemeManager.resolveServerColor(serverColor, context);
    }

    /**
     * 获取全部的画笔属性等相关信息.
     */
    private static void loadAllCurveColors() {
        
        
            /* PatchedByRobust Begin */
            PatchProxyResult res = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3474,new Class[]{},void.class);
            if (res.isSupported) {
                return;
            }
            
        // Each file fills its own table and fails independently. A broken night file leaves the
        // day colors intact, and the reverse also holds.
        loadColorMapping(CURVE_COLOR_FILE, dayColorMap);
        //加载夜间模式下的颜色配置文件
        loadColorMapping(CURVE_COLOR_NIGHT_FILE, nightColorMap);
        // Text models are keyed by integer id, and their colorKey strings refer to keys in the
        // curve color files.
        loadCurveTextModels(CURVE_TEXT_COLOR_FILE, curveTextModels);

    }

    /**
     * description 资源加载前计算主题后的 id, 当前直接返回传入的资源 id
     *
     * @param context      当前Activity
     * @param currentId    主题
     * @param currentResId 资源ID
     * @return 返回资源 id
     */
    public static int resolveDayKey(Context context, int  currentId,int currentResId) {
        // Returns currentResId unchanged; context and currentId do not affect the result.
        return currentResId;
    }

    /**
     * 获取主题名称
     *
     * @param theme 主题模式, 0 为日间
     * @return "day" 或 "night"
     */
    public static String getThemeName(int theme) {
        // Only 0 gives "day". Any other value, including THEME_MODE_2 and THEME_MODE_3, gives
        // "night".
        return theme == 0 ? "day" : "night";
    }

}
