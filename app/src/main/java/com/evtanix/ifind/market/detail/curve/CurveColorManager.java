/*
 * Loads curve colors and curve text labels once, at class initialization, from three cached config
 * files into static maps that getCurveColor3 then reads. A color lookup first passes its key
 * through mapColorKey, which swaps the red and green keys when rise-down mode is 1. It then picks
 * the day or night map from the current theme. A parse error is logged and stops the current file
 * but keeps the lines read before it, while a lookup of an unknown key throws.
 */
package com.evtanix.ifind.market.detail.curve;

import android.content.Context;
import android.util.SparseArray;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class CurveColorManager {

    private static final String TAG = "CurveColorManager";
    public static final String CURVE_COLOR_FILE = "curvecolor.txt";
    public static final String CURVE_COLOR_NIGHT_FILE = "curvecolor_night.txt";
    public static final String CURVE_TEXT_COLOR_FILE = "curvetextcolor.txt";

    private static final String KLINE_DOWN_KEY = "kline_down";
    private static final String RED_KEY = "red";
    private static final String RED_INDEX_KEY = "red_index";
    private static final String GREEN_INDEX_KEY = "green_index";


    /**
     * Day-theme colors keyed by name; the values are already opaque ARGB ints.
     */
    private static HashMap<String, Integer> colorMap = new HashMap<>();
    /**
     * Night-theme counterpart, used for any theme value other than 0.
     */
    private static HashMap<String, Integer> nightColorMap = new HashMap<>();
    /**
     * Text labels keyed by integer id; each one stores a color key name, not a resolved color.
     */
    private static SparseArray<CurveTextModel> curveTextModels = new SparseArray<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class initializes, and nothing here reloads the files, so a missing
        // file leaves its map empty from then on.
        loadColorConfigs();
    }

    /**
     * 获取曲线的颜色
     *
     * @param colorKey 曲线的颜色key
     * @return Android 的颜色，即带 alpha 通道的8位十六进制
     */
    public static int getCurveColor3(String colorKey) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{colorKey}, null, changeQuickRedirect, true, 72175, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // An empty or null key is rejected before mapping. In rise-down mode 1, for example, "red"
        // is looked up as "kline_down", so the caller gets the color stored under kline_down.
        if (colorKey == null || "".equals(colorKey)) {
            throw new NullPointerException("getCurveColor():your input colorKey=" + colorKey);
        }

        Integer cr;
        String tempKey = mapColorKey(colorKey);
        // Theme 0 reads the day map; any other theme value reads the night map.
        if (HxThemeManager.getCurrentTheme() == 0) {
            cr = colorMap.get(tempKey);
        } else {
            cr = nightColorMap.get(tempKey);
        }

        // An unknown key throws instead of returning a default color, so every key a caller uses
        // must appear in the loaded file for the active theme.
        if (cr == null) {
            String errMessage = "getCurveColor():No color found by the key=" + tempKey;
            throw new IllegalArgumentException(errMessage);
        }

        return cr;
    }

    /**
     * 涨跌颜色反转模式下，互换红绿相关的颜色 key
     */
    public static String mapColorKey(String colorKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{colorKey}, null, changeQuickRedirect, true, 72180, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only mode 1 swaps, and only these four keys in pairs: red with kline_down, and red_index
        // with green_index. Any other key or mode returns the input unchanged.
        int riseDownMode = HxThemeManager.getRiseDownMode();
        if (riseDownMode == 1) {
            if (RED_KEY.equals(colorKey)) {
                return KLINE_DOWN_KEY;
            } else if (KLINE_DOWN_KEY.equals(colorKey)) {
                return RED_KEY;
            } else if (RED_INDEX_KEY.equals(colorKey)) {
                return GREEN_INDEX_KEY;
            } else if (GREEN_INDEX_KEY.equals(colorKey)) {
                return RED_INDEX_KEY;
            }
        }
        return colorKey;
    }


    /**
     * 加载颜色配置文件
     */
    private static void loadColorConfigs() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 72176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Day map, night map, then text models; each parser catches its own read errors, so one
        // bad file does not stop the others from loading.
        parseColorFile(CURVE_COLOR_FILE, colorMap);
        parseColorFile(CURVE_COLOR_NIGHT_FILE, nightColorMap);
        parseTextColorFile(CURVE_TEXT_COLOR_FILE, curveTextModels);
    }

    /**
     * True when every piece is non-null and non-empty, and an empty array passes. "=b" splits to
     * ["", "b"] and fails here, while "a=" splits to ["a"] because split drops trailing empty
     * pieces, so the callers' length-two check is what rejects it.
     */
    private static boolean isValidSplit(String[] arr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arr}, null, changeQuickRedirect, true, 72179, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (arr == null) {
            return false;
        }
        for (int i = 0; i < arr.length; i++) {
            String temp = arr[i];
            if (temp == null || "".equals(temp)) {
                return false;
            }
        }
        return true;
    }

    private static void parseColorFile(String fileName, HashMap<String, Integer> container) {
        if (PatchProxy.proxy(new Object[]{fileName, container}, null, changeQuickRedirect, true, 72177, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fileName == null || "".equals(fileName)) {
            throw new NullPointerException("parseCurveColor():fileName is null");
        }

        Context context = (Context) HxModuleManager.getInstance().getResult("market", new ModuleEvent(1));
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {

            // If getFileCache yields null, the InputStreamReader constructor throws, and the catch
            // below logs it, leaving the map empty.
            inputStream = FileUpdateCtrl.getInstance().getFileCache(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String strTmp = null;

            while ((strTmp = bufferedReader.readLine()) != null) {
                String[] arr = strTmp.split("=");

                if (isValidSplit(arr)) {
                    // Each line must be name=hex with no 0x prefix. "red=ff0000" stores 0xffff0000
                    // under red, and a later line with the same name overwrites it. A value such
                    // as ffffffff exceeds int range, so parseInt throws and the rest of the file
                    // is skipped.
                    if (arr.length == 2) {
                        // 0xff000000用于增加ALPHA通道，构建完整的Android颜色
                        container.put(arr[0], 0xff000000 | Integer.parseInt(arr[1], 16));
                    }
                }

            }
        } catch (Exception e) {
            // Any failure ends reading this file, but entries stored before the bad line remain.
            Log.error(TAG, "parseCurveColor():e=" + e.getMessage());
        } finally {
            try {
                // Closing the reader also closes the stream it wraps.
                if (bufferedReader != null) {
                    bufferedReader.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads lines of the form id=text,colorKey into CurveTextModel entries keyed by the integer
     * id; the text part may hold several labels joined by '&'.
     */
    private static void parseTextColorFile(String fileName, SparseArray<CurveTextModel> container) {
        if (PatchProxy.proxy(new Object[]{fileName, container}, null, changeQuickRedirect, true, 72178, new Class[]{String.class, SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fileName == null || "".equals(fileName)) {
            throw new NullPointerException("parseCurveColor():fileName is null");
        }

        Context context = (Context) HxModuleManager.getInstance().getResult("market", new ModuleEvent(1));
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {

            inputStream = FileUpdateCtrl.getInstance().getFileCache(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String strTmp = null;

            while ((strTmp = bufferedReader.readLine()) != null) {
                String[] arr = strTmp.split("=");
                if (isValidSplit(arr) && arr.length == 2) {
                    // A non-integer id throws NumberFormatException, which aborts the remaining
                    // lines of the file.
                    int key = Integer.parseInt(arr[0].trim());
                    String[] arr2 = arr[1].split(",");
                    CurveTextModel textModel = null;
                    // Exactly one comma is required, so label text cannot contain a comma, and
                    // such a line is skipped silently. Example: "3 = up&down , red" gives id 3,
                    // labels [up, down] and color key red.
                    if (isValidSplit(arr2) && arr2.length == 2) {
                        textModel = new CurveTextModel();
                        String strText = arr2[0].trim();
                        if (strText.indexOf('&') >= 0) {
                            textModel.setTextArray(strText.split("&"));
                        } else {
                            textModel.setTextArray(new String[]{strText});
                        }
                        textModel.setColorKey(arr2[1].trim());
                    }

                    if (textModel != null) {
                        // A duplicate id replaces the model stored earlier.
                        container.put(key, textModel);
                    }
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "parseCurveColor():e=" + e.getMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
