/*
 * Replaces raw numeric values in the labelled text items of a curve's info panel with display
 * text. applyTextItem picks a handler by the item's label. The signal type and stock status
 * handlers map fixed codes to string resources, while the operation advice handler looks the code
 * up in a text table parsed from the curve's extended data. Each handler first calls
 * isDataVisible, which blanks the newest six points for a tech that is not enabled. The parsed
 * advice table lives in a static cache that is filled once and kept until clearTextCache empties
 * it.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.content.res.Resources;

import com.evtanix.android.base_common_ui.CurveCoverTech;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj.EQCurveItemData;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取神奇电波中全部的文字信息，先后面板的中信息进行替换
 */
public class SQDBCypherHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by parseTextCache from JSON key/value pairs and shared by all curves until
     * clearTextCache runs.
     */
    private static HashMap<String, String> textCache;
    public static final String stockStatusTitle = "个股状态：";
    public static final String signalTypeTitle = "信号类型";
    public static final String adviceTitle = "操作建议：";
    public static final String waveTitle = "神奇电波";

    public static final String STATE_MINUS_ONE = "-1";
    public static final String STATE_ZERO = "0";
    public static final String STATE_ONE = "1";

    public static final String LEVEL_ZERO = "0";
    public static final String LEVEL_ONE = "1";
    public static final String LEVEL_TWO = "2";
    public static final String LEVEL_FOUR = "4";
    public static final String LEVEL_EIGHT = "8";

    private static void parseTextCache(String JSON) {
        if (PatchProxy.proxy(new Object[]{JSON}, null, changeQuickRedirect, true, 7503, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input is ignored and leaves any existing cache as it is.
        if ("".equals(JSON))
            return;
        if (textCache == null) {
            textCache = new HashMap<>();
        } else {
            // Once any entry is cached, later JSON is ignored, so the table from the first
            // successful parse is used until clearTextCache.
            if (textCache.size() != 0)
                return;
        }

        try {
            JSONObject obj = new JSONObject(JSON);
            Iterator<?> it = obj.keys();
            while (it.hasNext()) {
                String key = String.valueOf(it.next().toString());
                // optString stores every value as a string, including values that are numbers in
                // the JSON.
                String value = obj.optString(key);
                textCache.put(key, value);
            }
        } catch (JSONException e) {
            // A parse failure leaves the cache empty, so the next call tries again.
            e.printStackTrace();
        }
    }

    /**
     * 清除文字缓存
     */
    public static void clearTextCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (textCache != null && textCache.size() != 0) {
            textCache.clear();
        }
    }

    private static void applyTendencyText(ColorTextItem ci, EQCurveItemData itemsData, int pos, boolean payState) {
        if (PatchProxy.proxy(new Object[]{ci, itemsData, new Integer(pos), new Byte(payState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7499, new Class[]{ColorTextItem.class, EQCurveItemData.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = HexinApplication.getApplication().getResources();
        if (!isDataVisible(payState, ci, itemsData, pos))
            return;
        // The formatted value is matched as text: -1, 0 and 1 map to the weak, shock and strong
        // resources, an empty value becomes --, and any other value is left as is.
        String level = CurveUtil.formatValue(ci.getValue());
        switch (level) {
            case STATE_MINUS_ONE:
                ci.setValue(resources.getString(R.string.tendency_week));
                break;
            case STATE_ZERO:
                ci.setValue(resources.getString(R.string.tendency_shock));
                break;
            case STATE_ONE:
                ci.setValue(resources.getString(R.string.tendency_strong));
                break;
            case "":
                ci.setValue("--");
            default:
                break;
        }
    }

    private static void applyCachedText(ColorTextItem ci, EQCurveItemData itemsData, int pos, CurveObj curveObj, boolean payState) {
        if (PatchProxy.proxy(new Object[]{ci, itemsData, new Integer(pos), curveObj, new Byte(payState ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7501, new Class[]{ColorTextItem.class, EQCurveItemData.class, Integer.TYPE, CurveObj.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDataVisible(payState, ci, itemsData, pos))
            return;
        // The text table comes from extended data field 34846 of the curve's base file; if that is
        // not a string, the item keeps its value.
        Object obj = curveObj.getBaseFile().getExtData(34846);
        if (obj instanceof String) {
            parseTextCache((String) obj);
            // If parsing failed or the JSON held no keys, the item keeps its raw value.
            if (textCache != null && textCache.size() != 0) {
                // level
                String level = CurveUtil.formatValue(ci.getValue());
                // Code 0 and an empty value show --, while other codes are looked up in the table,
                // so a code the table lacks sets the value to null.
                switch (level) {
                    case STATE_ZERO:
                        ci.setValue("--");
                        break;
                    case "":
                        ci.setValue("--");
                        break;
                    default:
                        ci.setValue(textCache.get(level));
                        break;
                }
            }
        }
    }

    private static void applySignalText(boolean payState, ColorTextItem ci, EQCurveItemData itemsData, int pos) {
        if (PatchProxy.proxy(new Object[]{new Byte(payState ? (byte) 1 : (byte) 0), ci, itemsData, new Integer(pos)}, null, changeQuickRedirect, true, 7500, new Class[]{Boolean.TYPE, ColorTextItem.class, EQCurveItemData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = HexinApplication.getApplication().getResources();
        if (!isDataVisible(payState, ci, itemsData, pos))
            return;
        String level = CurveUtil.formatValue(ci.getValue());
        // -1 keeps the raw value, 0 and an empty value show --, and 1, 2, 4 and 8 map to resource
        // strings; other codes are left unchanged.
        switch (level) {
            case STATE_MINUS_ONE:
                break;
            case LEVEL_ZERO:
                ci.setValue("--");
                break;
            case LEVEL_ONE:
                ci.setValue(resources.getString(R.string.wave_low));
                break;
            case LEVEL_TWO:
                ci.setValue(resources.getString(R.string.short_term_underpricing));
                break;
            case LEVEL_FOUR:
                ci.setValue(resources.getString(R.string.horizontal_price_movement_low));
                break;
            case LEVEL_EIGHT:
                ci.setValue(resources.getString(R.string.top_signal));
                break;
            case "":
                ci.setValue("--");
            default:
                break;
        }
    }

    public static void applyTextItem(ColorTextItem ci, EQCurveItemData itemsData, CurveObj curveObj, int pos) {
        if (PatchProxy.proxy(new Object[]{ci, itemsData, curveObj, new Integer(pos)}, null, changeQuickRedirect, true, 7498, new Class[]{ColorTextItem.class, EQCurveItemData.class, CurveObj.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveCoverTech curveCoverTech = CurveCoverTech.getInstance();
        // Whether the newest points are shown depends on whether the curve's second tech type is
        // enabled in CurveCoverTech.
        int curTechId = curveObj.getTechType2();
        String strTitle = ci.getLabel();
        // Items without a label are left untouched.
        if (strTitle == null) return;
        boolean payState = curveCoverTech.isTechEnabled(curTechId);
        // Labels must match the title constants exactly, including the trailing colon on two of
        // them.
        switch (strTitle) {
            case signalTypeTitle: // 信号类型
                applySignalText(payState, ci, itemsData, pos);
                break;
            case stockStatusTitle: // 个股状态
                applyTendencyText(ci, itemsData, pos, payState);
                break;
            case adviceTitle: // 操作建议
                applyCachedText(ci, itemsData, pos, curveObj, payState);
                break;
            default:
                break;
        }
    }

    private static boolean isDataVisible(boolean payState, ColorTextItem ci, EQCurveItemData itemsData, int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(payState ? (byte) 1 : (byte) 0), ci, itemsData, new Integer(pos)}, null, changeQuickRedirect, true, 7502, new Class[]{Boolean.TYPE, ColorTextItem.class, EQCurveItemData.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // For a tech that is not enabled, the last six indexes of data7 are hidden. With 100
        // points, pos 94 to 99 get -- and return false, while pos 93 is shown, and a pos past the
        // end is also shown.
        double[] data7 = itemsData.getData7();
        if (!payState && (pos <= data7.length - 1 && pos >= (data7.length - 6))) { // 非付费状态，只显示6天前信息
            // The value is replaced before returning false, so callers only need to return.
            ci.setValue("--");
            return false;
        }
        return true;
    }
}
