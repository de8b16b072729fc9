/*
 * Resolves day-theme resource ids to the colour values, drawable ids and bitmaps of the current
 * day or night theme. The theme is a static flag, and switchTheme also pushes it to
 * HxThemeManager. Each lookup first passes the id through getThemeResId, which swaps rise and fall
 * resources in inverted mode, then reads one of six maps in colorCache, keyed by collect kind and
 * theme. On a miss, collectResources finds the id's "_night" sibling and fills the day and night
 * maps together, so a later theme switch hits the cache. Night bitmaps are recoloured through the
 * shared BitmapToneHandler, and theme switches are broadcast to registered listeners.
 */
package com.evtanix.uicomponents.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.tool.theme.BitmapToneHandler;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.interfaces.ISourceErrorListener;
import com.fennevex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class CommonThemeManager {
 public static final int DAY_THEME = 0;
 public static final int NIGHT_THEME = 1;
 private static final String drawableType = "drawable";
 private static final String colorType = "color";
 private static final String nightSuffix = "_night";
 /**
  * Collect kinds; each is a single digit so that, joined with the theme digit, it forms one of six
  * distinct two-character cache keys.
  */
 private static final int colorCollectKey = 1;
 private static final int dayDrawableCollectKey = 2;
 private static final int drawableCollectKey = 3;
 /**
  * Read from HxThemeManager once at class load; afterwards only switchTheme and setTheme change
  * it, and only switchTheme writes it back.
  */
 private static int currentTheme = HxThemeManager.getCurrentTheme();
 private static BitmapToneHandler toneHandler = new BitmapToneHandler();
 /**
  * Keys are collect kind followed by theme, e.g. colours in the night theme use "11". Colour maps
  * hold day id to resolved colour int; drawable maps hold day id to the theme's drawable id.
  */
 private static HashMap<String, ConcurrentHashMap<Integer, Integer>> colorCache = new HashMap<String, ConcurrentHashMap<Integer, Integer>>();
 @NonNull
 private static List<OnThemeChangeListener> themeListeners = new ArrayList<>();
 private static ISourceErrorListener errorListener = null;

 static {
  // Must run before any getCollectMap call, which throws when its key is absent.
  initCache();
 }

 /**
  * 添加主题切换监听，以便响应主题切换事件。
  *
  * @param listener 主题切换监听，为 null 或已添加时忽略
  */
 public static void addThemeChangeListener(OnThemeChangeListener listener) {
  if (listener != null) {
   if (!themeListeners.contains(listener)) {
    themeListeners.add(listener);
   }
  }
 }

 @Deprecated
 public static void toggleTheme() {
  switchTheme(true);
 }

 //切换主题，notify 为 true 时通知每个监听者
 public static void switchTheme(boolean notify) {
  // Any value other than DAY_THEME, such as one set through setTheme, switches to day.
  if (currentTheme == DAY_THEME) {
   currentTheme = NIGHT_THEME;//改为夜间
   HxThemeManager.setTheme(NIGHT_THEME);
  } else {
   currentTheme = DAY_THEME;
   HxThemeManager.setTheme(DAY_THEME);
  }
  if (notify) {
   notifyThemeChanged2();
  }
 }

 /**
  * 将调用来源回调给错误监听者
  *
  * @param s 调用来源
  */
 private static void notifyKeyError(String s) {
  // Read once into a local so the null check and the call see the same listener even if
  // setErrorListener runs in between.
  ISourceErrorListener listener = errorListener;
  if (listener != null)
   listener.onErrorMessage(s);
 }

 /**
  * 按页面分组获取白天资源对应当前主题的 bitmap
  */
 public static Bitmap getPageBitmap(Context context, int page, int resid) {
  notifyKeyError("getBitmap");
  // 0 means not yet collected, since orZero turns a missing entry into 0.
  int mapped = orZero(getCollectMap(dayDrawableCollectKey).get(resid));
  if (mapped == 0) {//还没收集
   collectDayDrawable(context, resid);
   // collectDayDrawable has by now stored both the day and night ids for resid, or it has thrown
   // for a missing "_night" sibling.
   mapped = getCollectMap(dayDrawableCollectKey).get(resid);
  }
  Bitmap cvbitmap = null;
  if (context != null) {
   cvbitmap = BitmapCacheManager.getInstance().getPageResourceBitmap(context, page, mapped);
  }
  return cvbitmap;
 }

 /**
  * 如果有变色需求，可以使用如下的接口获取
  */
 public static BitmapToneHandler getToneHandler() {
  return toneHandler;
 }

 private static ConcurrentHashMap<Integer, Integer> getCollectMap(int collectKey) {
  // Same format as buildCacheKey but unchecked; with a theme other than 0 or 1, e.g. 2 from
  // setTheme, no map exists and this throws.
  String key = "" + collectKey + currentTheme;
  ConcurrentHashMap<Integer, Integer> data = colorCache.get(key);
  if (data == null) {
   throw new IllegalArgumentException("your input key is illegal!");
  }
  return data;
 }

 /**
  * 获取当前主题下的色值，未缓存时先收集白天和夜间色值
  *
  * @param context  用于读取资源
  * @param colorRes 白天色值资源 id
  * @return 当前主题的色值，context 为 null 时返回 0
  */
 public static int getColor(Context context, int colorRes) {
  notifyKeyError("getColor");
  // The swap happens before the cache lookup, so in inverted mode entries are keyed by the swapped
  // id.
  colorRes = getThemeResId(colorRes);

  boolean isColorBlindMode = ColorBlindnessManager.isColorBlindMode();//是色盲模式
  if (isColorBlindMode) {
   // A non-zero colour-blind colour for the id is returned as is; 0 falls through to the normal
   // lookup.
   int blindnessColor = ColorBlindnessManager.getThemedColorById(colorRes);
   if (blindnessColor != 0) {
    return blindnessColor;
   }
  }
  if (context != null) {
   ConcurrentHashMap<Integer, Integer> data = getCollectMap(colorCollectKey);
   if (data != null) {
    int value = orZero(data.get(colorRes));
    // A cached colour whose value is 0 (fully transparent black) looks the same as a miss and is
    // collected again on every call.
    if (value == 0) {
     //还没被缓存过
     collectColor(context, colorRes);
     value = orZero(data.get(colorRes));
    }
    return isColorBlindMode ? ColorBlindnessManager.mapAndCacheColorById(value, colorRes) : value;
   }
  }
  return 0;
 }

 public static ColorStateList getColorStateList(Context context, int colorRes) {
  // Nothing is cached here; each call resolves the "_night" sibling in the context's package and
  // throws if it is missing, even in the day theme.
  Objects.requireNonNull(context, "mappingRes():content is null");
  Resources resources = context.getResources();
  ColorStateList colorStateList = null;
  int night_id;
  String file_name = resources.getResourceEntryName(colorRes);
  String file_type = resources.getResourceTypeName(colorRes);
  if (file_name != null && !"".equals(file_name)) {
   night_id = resources.getIdentifier(file_name + nightSuffix, file_type, context.getPackageName());
   if (night_id == 0) {
    throw new IllegalArgumentException(
        "mappingRes():resource name is not standard, please fix it!for example:res+'_night' ");
   }
   if (currentTheme == CommonThemeManager.DAY_THEME) {
    colorStateList = resources.getColorStateList(colorRes);
   } else {
    colorStateList = resources.getColorStateList(night_id);
   }
  }
  if (colorStateList == null) {
   colorStateList = ColorStateList.valueOf(colorRes);
  }
  return colorStateList;
 }

 public static int getCurrentTheme() {
  return currentTheme;
 }

 /**
  * 获取正确主题的 drawable id，如果是白天还是原来图，晚上去找对应的后缀的图
  *
  * @param drawableRes 白天的 drawable id
  * @return 当前主题的 drawable id
  */
 public static int getDrawableRes(Context context, int drawableRes) {
  notifyKeyError("getDrawableRes");
  drawableRes = getThemeResId(drawableRes);

  // These maps are separate from the dayDrawableCollectKey ones used by getPageBitmap, so the same
  // id is collected once for each.
  ConcurrentHashMap<Integer, Integer> data = getCollectMap(drawableCollectKey);
  int mapped = orZero(data.get(drawableRes));
  if (mapped == 0) {
   //还没被缓存过
   collectResources(context, drawableType, drawableCollectKey, drawableRes);
   mapped = orZero(data.get(drawableRes));
  }

  // In the day theme a mapped id that differs from the day id is reported, and the day id is
  // returned.
  if (!isNightTheme() && drawableRes != mapped) {
   ISourceErrorListener listener = errorListener;
   if (listener != null) {
    listener.onSourceError(drawableRes, mapped);
   }
   return drawableRes;
  }
  return mapped;
 }

 //每多一个key就多两个缓存Map
 private static String buildCacheKey(int collectKey, int dayorNight) {
  // Rejects kinds other than the three collect keys and themes other than DAY_THEME or
  // NIGHT_THEME, so only the six keys "10" to "31" can be built.
  if (collectKey == drawableCollectKey || collectKey == dayDrawableCollectKey
      || collectKey == colorCollectKey)
  {

  } else {
   throw new IllegalArgumentException("your input key is illegal!");
  }
  if (dayorNight == DAY_THEME || dayorNight == NIGHT_THEME) {
  } else {
   throw new IllegalArgumentException("your input dayorNight is illegal!");
  }
  return "" + collectKey + dayorNight;
 }

 /**
  * 反色模式下将涨跌对应的资源互换，其他情况原样返回
  *
  * @param res 资源 id
  * @return 映射后的资源 id
  */
 public static int getThemeResId(int res) {
  // Mode 1 is the inverted rise/fall colouring; each case returns the resource for the opposite
  // direction.
  if (HxThemeManager.getRiseDownMode() == 1) {
   //现在是反色模式
   switch (res) {
    case R.color.color_e93030:
     return R.color.theme_style_curve_green;
    case R.color.theme_style_curve_green:
     return R.color.color_e93030;
    // Three red ids all go to green_009900, which maps back only to red_E93030, so this group is
    // not a two-way swap.
    case R.color.red_E93030:
    case R.color.red_E93030_FD4332:
    case R.color.add_account_text:
     return R.color.green_009900;
    case R.color.new_red:
     return R.color.new_green;
    case R.color.new_green:
     return R.color.new_red;
    case R.color.green_009900:
     return R.color.red_E93030;
    case com.evtanix.ifind.android.R.color.color_green_07AB4B:
     return com.evtanix.ifind.market.R.color.color_red_FF2436;
    case com.evtanix.ifind.market.R.color.color_red_FF2436:
     return com.evtanix.ifind.android.R.color.color_green_07AB4B;
    case com.evtanix.ifind.android.R.color.red_F06F6F_A32222:
     return R.color.green_4db84d;
    case R.color.green_4db84d:
     return com.evtanix.ifind.android.R.color.red_F06F6F_A32222;
    case com.evtanix.ifind.android.R.drawable.qjbj_page_mark_buy:
     return com.evtanix.ifind.android.R.drawable.qjbj_page_mark_sell;
    case com.evtanix.ifind.android.R.drawable.qjbj_page_mark_sell:
     return com.evtanix.ifind.android.R.drawable.qjbj_page_mark_buy;
    case com.evtanix.ifind.android.R.drawable.level2_order_mark_blue_circle:
     return com.evtanix.ifind.android.R.drawable.level2_order_mark_red_circle;
    case com.evtanix.ifind.android.R.drawable.level2_order_mark_red_circle:
     return com.evtanix.ifind.android.R.drawable.level2_order_mark_blue_circle;
    case R.color.mmdl_buy_bg_color:
     return R.color.mmdl_sell_bg_color;
    case R.color.mmdl_sell_bg_color:
     return R.color.mmdl_buy_bg_color;
    case R.color.mmdl_buy_queue_color:
     return R.color.mmdl_sell_queue_color;
    case R.color.mmdl_sell_queue_color:
     return R.color.mmdl_buy_queue_color;
    case R.color.mmdl_buy_gra_color:
     return R.color.mmdl_sell_gra_color;
    case R.color.mmdl_sell_gra_color:
     return R.color.mmdl_buy_gra_color;
    default:
     break;
   }
  }
  return res;
 }

 public static Bitmap loadBitmap(Context context, int resid) {
  Bitmap bitmap = null;
  bitmap = BitmapCacheManager.getInstance().getResourceBitmap(context, resid);
  // Unlike getPageBitmap, these loaders use the resource id as given and recolour the bitmap for
  // night instead of loading a "_night" drawable.
  return applyTone(bitmap);
 }

 public static Bitmap loadPageBitmap(Context context, int page, int resid) {
  Bitmap bitmap = BitmapCacheManager.getInstance().getPageResourceBitmap(context, page, resid);
  return applyTone(bitmap);
 }

 /**
  * 对图片进行变色，方便起见统一从这里处理，图片变色之前判断为空
  *
  * @param bitmap 原图
  * @return 当前主题下的图，原图为 null 时返回 null
  */
 public static Bitmap applyTone(Bitmap bitmap) {
  if (bitmap == null) {
   return null;
  }
  Bitmap finalmap = null;
  if (currentTheme == CommonThemeManager.DAY_THEME) {
   finalmap = bitmap;
  } else {//反色处理
   finalmap = toneHandler.applyTone(bitmap);
  }
  return finalmap;
 }

 public static void initCache() {
  // Public: a later call drops every collected value, so each id is read from resources again on
  // its next lookup.
  colorCache.clear();
  colorCache.put(buildCacheKey(colorCollectKey, CommonThemeManager.DAY_THEME), new ConcurrentHashMap<Integer, Integer>());
  colorCache.put(buildCacheKey(colorCollectKey, CommonThemeManager.NIGHT_THEME), new ConcurrentHashMap<Integer, Integer>());
  colorCache.put(buildCacheKey(dayDrawableCollectKey, CommonThemeManager.DAY_THEME), new ConcurrentHashMap<Integer, Integer>());
  colorCache.put(buildCacheKey(dayDrawableCollectKey, CommonThemeManager.NIGHT_THEME), new ConcurrentHashMap<Integer, Integer>());
  colorCache
      .put(buildCacheKey(drawableCollectKey, CommonThemeManager.DAY_THEME), new ConcurrentHashMap<Integer, Integer>());
  colorCache
      .put(buildCacheKey(drawableCollectKey, CommonThemeManager.NIGHT_THEME), new ConcurrentHashMap<Integer, Integer>());
 }

 public static void setTheme(int theme) {
  // Only the local flag changes; HxThemeManager is not updated and no listener is notified.
  if (currentTheme == theme) {
   return;
  } else {
   currentTheme = theme;
  }
 }

 public static void setErrorListener(ISourceErrorListener listener) {
  errorListener = listener;
 }

 /**
  * The id of the resource the current theme uses in place of a day resource of any type (the
  * callers pass drawable and colour ids and use the result as a resource id): its "_night"
  * sibling of the same type in the night theme, when there is one; else the id itself.
  */
 public static int getThemeResourceColor(Context context, int resId) {
  // In the day theme or without a context the id is returned unchanged, without touching
  // resources.
  if (context == null || currentTheme != NIGHT_THEME) {
   return resId;
  }
  Resources resources = context.getResources();
  // getResourceEntryName and getResourceTypeName throw Resources.NotFoundException for an id that
  // is not a known resource.
  int nightId = resources.getIdentifier(resources.getResourceEntryName(resId) + nightSuffix,
      resources.getResourceTypeName(resId), AppUtils.getAppPackageName());
  return nightId != 0 ? nightId : resId;
 }

 public static boolean isNightTheme() {
  return currentTheme == NIGHT_THEME;
 }

 private static void collectDayDrawable(Context context, int dayRes) {
  collectResources(context, drawableType, dayDrawableCollectKey, dayRes);
 }

 private static void collectColor(Context context, int dayRes) {
  collectResources(context, colorType, colorCollectKey, dayRes);
 }

 /**
  * 收集同系列的资源
  *
  * @param context     寄存页面
  * @param typeNameStr 资源类型
  * @param collectKey  收集key
  * @param dayRes      资源id
  */
 private static void collectResources(Context context, String typeNameStr, int collectKey, int dayRes) {
  // Collection needs a context for its Resources; every caller reaches here only on a cache miss.
  if (context == null) {
   throw new NullPointerException("mappingRes():content is null");
  }
  int tem;
  if (collectKey == dayDrawableCollectKey || collectKey == drawableCollectKey || collectKey == colorCollectKey) {
   tem = collectKey;
  } else {
   throw new IllegalArgumentException("mappingRes():collectkey is not correct!");
  }
  int dayres = dayRes;
  int nightres = -1;
  String file_name;
  String file_type;
  int night_id;
  Resources resources;
  resources = context.getResources();
  file_name = resources.getResourceEntryName(dayres);
  file_type = resources.getResourceTypeName(dayres);
  // The id's actual type must match the requested kind, case-insensitively; e.g. passing a colour
  // id to getDrawableRes throws here.
  if (typeNameStr == null || !typeNameStr.equalsIgnoreCase(file_type)) {
   throw new IllegalArgumentException(
       "mappingRes():type is not correct,now type is " + file_type + "，need type=" + typeNameStr);
  }
  if (file_name != null && !"".equals(file_name)) {
   // The sibling is looked up in the app package by name and type; e.g. drawable "icon_arrow"
   // needs a drawable "icon_arrow_night", or collection throws.
   night_id = resources.getIdentifier(file_name + nightSuffix, file_type, AppUtils.getAppPackageName());
   if (night_id == 0) {
    throw new IllegalArgumentException(
        "mappingRes():resource name[" + file_name + "] is not standard, please fix it!for example:res+'_night' ");
   }
   nightres = night_id;
   if (tem == colorCollectKey) {
    // Both theme maps are filled from one lookup, so after a switch the other map already holds
    // the entry; colours are stored resolved, drawables as ids with the day id mapping to itself.
    colorCache.get(buildCacheKey(tem, DAY_THEME)).put(dayres, resources.getColor(dayres));
    colorCache.get(buildCacheKey(tem, NIGHT_THEME)).put(dayres, resources.getColor(nightres));
   } else {
    colorCache.get(buildCacheKey(tem, DAY_THEME)).put(dayres, dayres);
    colorCache.get(buildCacheKey(tem, NIGHT_THEME)).put(dayres, nightres);
   }
  }
 }

 /**
  * 主题切换通知
  */
 public static void notifyThemeChanged2() {
  // Iterates over a snapshot, so a listener that adds or removes listeners during its callback
  // does not cause a ConcurrentModificationException.
  ArrayList<OnThemeChangeListener> entries = new ArrayList<>(themeListeners);
  for (OnThemeChangeListener entry : entries) {
   entry.notifyThemeChanged();
  }
 }

 /**
  * 移除主题切换监听
  *
  * @param listener 主题切换监听，为 null 时忽略
  */
 public static void removeThemeChangeListener(OnThemeChangeListener listener) {
  if (listener != null) {
   themeListeners.remove(listener);
  }
 }

 /**
  * 空值按 0 处理
  *
  * @param data 缓存中的值
  * @return 值本身，为 null 时返回 0
  */
 private static int orZero(Integer data) {
  if (data == null) {
   return 0;
  } else {
   return data;
  }
 }
}
