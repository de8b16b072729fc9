/*
 * Static helpers that turn curve data into chart text, indices and tech-line choices. They compute
 * time spans from a curve object's stored time range, pad and punctuate numeric date and time
 * strings, map tech ids and market ids to display names and type codes, and map a cursor x
 * position or a timestamp to a data index. The main path is getColorTextItems,
 * getTimeColorTextItem and decorateTimeList, which call decorateColorTextItem2; that method
 * resolves the value, handles missing values, labels and scales it, formats it and colours it.
 * Shared state is a lazily created Calendar, used by the two minute-index methods, and a list of
 * quick-setting listeners. Many methods first offer their arguments to PatchProxy and return its
 * result instead when it reports the call as supported.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.BandRadarModleUtils;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.data.MainForceCypherHelper;
import com.evtanix.android.biz_quote.charts.curve.data.SQDBCypherHelper;
import com.evtanix.android.biz_quote.charts.curve.tech.select.SelectTechRepository;
import com.evtanix.android.biz_quote.core.component.fenshitab.component.ShowQuickSettingListener;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.DrawIdMappingUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.TechABHelper;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.landevex.utils.UnifyUrlManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.formula.model.api.FormulaResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 *
 *  comment 曲线绘制辅助工具
 */

public class CurveUtil {

    private static final String TAG = "CurveUtil";
    /**
     * Placeholder that getTechIntroUrl replaces with a tech key inside the intro URL template;
     * String.replace swaps every occurrence, not just the first.
     */
    private static final String PERCENT_FORMAT="%s";

    /**
     * Redirect handle passed to every PatchProxy.proxy call; while it yields no supported result,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DEFAULT_DISPLAY_COUNT = 7;
    /**
     *
     *  comment 万字单位量化数值
     */
    private static final int UNIT_WAN = 10000;
    /**
     * Divisor getTradingDuration uses to turn second values into whole minutes.
     */
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR = 60;
    /**
     * One Calendar shared by getMinuteIndex and getRelativeMinuteIndex, created on first use; each
     * call overwrites its time, so a result must be read before the next call.
     */
    private static Calendar calendar = null;

    /**
     *
     *  comment 隐藏技术线
     *
     */
    private static final int[] HIDDEN_TECH_IDS = {29,57,58,65,87,71,100,101};

    /**
     *
     *  comment 快速设置监听对象
     */
    private static List<ShowQuickSettingListener> quickSettingListeners
            = new LinkedList<>();

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private CurveUtil() {
    }

    /**
     * Despite its name, returns a tech id stored in the runtime curve data: the time-share tech id
     * for the market's type code, or the second or first K-line tech id. Returns 0 when the
     * runtime manager or its curve data is missing.
     */
    public static int getDisplayCount(String marketId, boolean isFenshi, boolean isVolUnit) {
        // The PatchProxy call packs booleans as bytes 1 or 0; a supported result replaces the
        // whole body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId, Byte.valueOf(isFenshi ? (byte) 1 : (byte) 0), Byte.valueOf(isVolUnit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8922, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int klineDisplayCount = 0;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager == null) {
            return 0;
        }
        CurveRuntimeDataStruct curveData = runtimeDataManager.getCurveData();

        if (curveData == null) {
            return 0;
        }

        // Time-share wins over isVolUnit; the market id is first reduced to a type code by
        // getMarketTypeCode, so unknown or blank markets share code 0.
        if (isFenshi) {
            klineDisplayCount = curveData.getFenShiTechId(CurveUtil.getMarketTypeCode(marketId));
        }
        else if (isVolUnit) {
            // Only reached when not time-share, so isVolUnit is ignored for time-share charts.
            klineDisplayCount = curveData.getKlineTechId2();
        }
        else {
            klineDisplayCount = curveData.getKlineTechId();
        }

        return klineDisplayCount;
    }

    /**
     * Returns the length of the stored data time range (end minus start), or 1200 when the object
     * is null or the range is missing, malformed or not increasing. Example: a range {34200,
     * 54000} gives 19800.
     */
    public static int getDataSpan(CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj}, null, changeQuickRedirect, true, 8936, new Class[]{CurveObj.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (curveObj == null) {
            return 20 * 60;
        }
        int baseSpan = 20 * 60;
        // Prefers the extension file and falls back to the base file; the code then expects at
        // least one of them to be non-null.
        StuffCurveStruct stuffCurveStruct = curveObj.getExtFile();
        if (stuffCurveStruct == null) {
            stuffCurveStruct = curveObj.getBaseFile();
        }

        // 32770：数据时间范围
        Object extData = stuffCurveStruct.getExtData(32770);

        // Only a two-element int array counts as a range; any other shape keeps the 1200 default.
        if (extData instanceof int[]) {
            int[] timeRange = (int[]) extData;
            if (timeRange != null && timeRange.length == 2) {
                int startTime = timeRange[0];
                int endTime = timeRange[1];
                // Equal or reversed bounds are rejected so the span is never zero or negative.
                if (startTime < endTime) {
                    baseSpan = endTime - startTime;
                }
            }
        }
        return baseSpan;
    }

    /**
     * Reads the same stored time range as getDataSpan but returns the bounds themselves; {0, 0} is
     * returned for a null object or a missing or malformed range.
     */
    public static int[] getTimeRange(CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj}, null, changeQuickRedirect, true, 8937, new Class[]{CurveObj.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (curveObj == null) {
            return new int[]{0,0};
        }

        int startTime = 0;
        int endTime = 0;

        StuffCurveStruct stuffCurveStruct = curveObj.getExtFile();
        if (stuffCurveStruct == null) {
            stuffCurveStruct = curveObj.getBaseFile();
        }

        // 32770：数据时间范围
        Object extData = stuffCurveStruct.getExtData(32770);

        // Unlike getDataSpan, reversed or equal bounds are returned as stored, without checking
        // their order.
        if (extData instanceof int[]) {
            int[] timeRange = (int[]) extData;
            if (timeRange != null && timeRange.length == 2) {
                startTime = timeRange[0];
                endTime = timeRange[1];
            }
        }

        return new int[]{startTime, endTime};
    }

    /**
     * Sums the lengths of every start/end pair in the item data's time range and returns at least
     * the object's item count. Example: {570, 690, 780, 900} sums to 120 + 120 = 240; with 241
     * items the result is 241.
     */
    public static int getActiveDuration(CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj}, null, changeQuickRedirect, true, 8919, new Class[]{CurveObj.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int duration = 0;
        if (curveObj == null) {
            return duration;
        }

        // 32770：数据时间范围
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(32770);
        // Without range item data the result is 0, and the item-count floor below is not applied.
        if (itemData == null) {
            return duration;
        }
        if (itemData.getExtData() instanceof int[]) {
            int[] range = (int[])itemData.getExtData();
            // An odd trailing element has no partner and is ignored.
            int range_len = range.length / 2;
            for (int i = 0; i < range_len; i++) {
                duration += range[2*i+1] - range[2*i];
            }
        }
        // The floor keeps the duration from falling below the number of data points actually
        // present.
        duration = Math.max(duration, curveObj.getItemCount());
        return duration;
    }

    /**
     * Turns second values into minutes and sums the start/end pairs. Every element but the last is
     * rounded down to a multiple of 5; the last is reduced by one minute. Example: {34200, 41400,
     * 46800, 54000} becomes 570, 690, 780, 899 and gives 120 + 119 = 239.
     */
    public static int getTradingDuration(int[] data) {
        if (data == null || data.length <= 0) {
            return 0;
        }
        int i = 0;
        int nLen = data.length;
        int lastIndex = nLen - 1;
        // Works on a copy, so the caller's array is left unchanged.
        int[] t = new int[nLen];
        for (i = 0; i < nLen; ++i) {
            t[i] = data[i] / SECONDS_PER_MINUTE;
            // Only the final end time gets the one-minute reduction; it is not rounded to 5.
            if ((i == lastIndex)) {
                --t[i];
            }
            else {
                // Values already on a 5-minute boundary are left as they are; others are floored,
                // e.g. 573 becomes 570.
                if ((t[i] % 5 == 0)) {
                }
                else {
                    t[i] = (t[i] / 5) * 5;
                }
            }
        }
        int duration = 0;
        // Pairs are read in order (0,1), (2,3) and so on; an odd final element is skipped.
        int lenx = t.length / 2;
        for (i = 0; i < lenx; ++i) {
            duration += t[i * 2 + 1] - t[i * 2];
        }
        return duration;
    }

    /**
     *
     *  comment 按长度补齐并格式化日期或日期时间
     *
     * @param temp : 时间字符串
     */
    private static void formatDateByLength(StringBuffer temp) {
        if (PatchProxy.proxy(new Object[]{temp}, null, changeQuickRedirect, true, 8909,
                new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Up to 8 characters is treated as a date, up to 12 as a date with time; longer text is
        // left untouched.
        if (temp.length() <= 8) {
            padDateTime8(temp, 8);
        }
        else if (temp.length() <= 12) {
            padDateTime12(temp, 12);
        }
    }

    /**
     *
     *  comment 四位时间格式化为 HH:mm，超过万位时按日期格式化
     *
     * @param temp
     */
    private static void formatTimeCompact4(StringBuffer temp) {
        if (PatchProxy.proxy(new Object[]{temp}, null, changeQuickRedirect, true, 8905,
                new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }

        // The text must parse as a number, or parseDouble throws. Values above 10000 go to
        // DateUtil.formatDateNumber; exactly 10000 takes the short path and, having five digits,
        // gets no colon.
        if ((double) Double.parseDouble(temp.toString()) / UNIT_WAN > 1.0D) {
            String date = DateUtil.formatDateNumber(Double.parseDouble(temp.toString()));
            temp.setLength(0);
            temp.append(date);
        }
        else {
            // Left-pads short values to four digits, then splits hours and minutes: "930" becomes
            // "0930" and then "09:30".
            int length = 4 - temp.length();
            if (length > 0) {
                char[] cs = new char[length];
                for (int i = 0; i < length; i++) {
                    cs[i] = '0';
                }
                temp.insert(0, cs, 0, length);
            }

            // Text that was already longer than four characters gets no colon.
            if (temp.length() == 4) {
                temp.insert(2, ':');
            }
        }
    }

    /**
     *  comment 八位时间格式化为 MM-dd HH:mm
     *
     * @param temp
     */
    private static void formatTimeCompact8(StringBuffer temp) {
        if (PatchProxy.proxy(new Object[]{temp}, null, changeQuickRedirect, true, 8906,
                new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Left-pads to eight digits, then inserts separators in turn: "12345678" becomes
        // "12-345678", "12-34 5678" and "12-34 56:78". Each insert index counts the separators
        // added before it.
        int length = 8 - temp.length();
        if (length > 0) {
            char[] cs = new char[length];
            for (int i = 0; i < length; i++) {
                cs[i] = '0';
            }
            temp.insert(0, cs, 0, length);
        }

        // Text longer than eight characters is left without separators.
        if (temp.length() == 8) {
            temp.insert(2, '-');
            temp.insert(5, ' ');
            temp.insert(8, ':');
        }
    }

    /**
     * Left-pads to the given length with zeros and, when the length then matches exactly, inserts
     * '/' after the fourth and sixth digits: "1234567" becomes "01234567" and then "0123/45/67".
     */
    private static void padDateTime8(StringBuffer temp, int timeLen8) {
        if (PatchProxy.proxy(new Object[]{temp, new Integer(timeLen8)}, null, changeQuickRedirect, true, 8911,
                new Class[]{StringBuffer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A negative difference, meaning longer input, skips padding, and the length check below
        // then skips the separators.
        int l = timeLen8 - temp.length();
        if (l > 0) {
            char[] cs = new char[l];
            for (int i = 0; i < l; i++) {
                cs[i] = '0';
            }
            temp.insert(0, cs, 0, l);
        }

        // Index 7 accounts for the '/' already inserted at index 4.
        if (temp.length() == timeLen8) {
            temp.insert(4, '/');
            temp.insert(7, '/');
        }
    }

    /**
     * Same padding as padDateTime8, then adds a space and a colon: "123456789012" becomes
     * "1234/56/78 90:12"; indices 10 and 13 count the separators inserted before them.
     */
    private static void padDateTime12(StringBuffer temp, int timeLen12) {
        if (PatchProxy.proxy(new Object[]{temp, new Integer(timeLen12)}, null, changeQuickRedirect, true, 8910,
                new Class[]{StringBuffer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Padding only happens when the text is shorter than the target; longer text is left as
        // is.
        int l = timeLen12 - temp.length();
        if (l > 0) {
            char[] cs = new char[l];
            for (int i = 0; i < l; i++) {
                cs[i] = '0';
            }
            temp.insert(0, cs, 0, l);
        }

        // Insertion order matters, because each index is computed on the text as already changed.
        if (temp.length() == timeLen12) {
            temp.insert(4, '/');
            temp.insert(7, '/');
            temp.insert(10, ' ');
            temp.insert(13, ':');
        }
    }

    /**
     *
     *  comment 取得技术线中的展示技术名称
     *
     * @param  techIdList:技术线ID
     *
     * @param  isShortName:是否是简写
     *
     * @return {@link String[]}
     */
    public static String[] getTechNames(List<Integer> techIdList, boolean isShortName) {
        // Returns one name per id, in list order, or null when the list itself is null; an empty
        // list gives an empty array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techIdList, Byte.valueOf(isShortName ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8924, new Class[]{List.class, Boolean.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String[] techNames = null;
        // Resources come from the application, so this works without a view context.
        Resources res = HexinApplication.getApplication().getResources();
        if (techIdList != null) {
            int count = techIdList.size();
            techNames = new String[count];
            for (int i = 0; i < count; i++) {
                int id = techIdList.get(i);
                // Display names come from TechABHelper; a missing or empty name becomes the "--"
                // placeholder and is never shortened.
                String name = TechABHelper.INSTANCE.getTechDisplayName(id);
                if (!TextUtils.isEmpty(name)) {
                    if (isShortName) {
                        // The short form replaces the display name only for ids listed in
                        // getShortTechName; other ids keep the display name.
                        name = getShortTechName(res, name, id);
                    }
                    techNames[i] = name;
                }
                else {
                    techNames[i] = "--";
                }
            }
        }
        return techNames;
    }

    /**
     *
     *  comment 获得技术线简称
     *
     * @param res
     * @param defaultName
     * @param techid
     * @return
     */
    private static String getShortTechName(Resources res, String defaultName, int techid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{res, defaultName, new Integer(techid)}, null, changeQuickRedirect, true, 8925, new Class[]{Resources.class, String.class, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String result;
        // Each listed id maps to a string resource; ids 7144, 7145, 7142, 7143 and 7037 read their
        // strings from the other R class.
        switch (techid) {
            case 1001:
                result = res.getString(R.string.kline_ZLLD);
                break;
            case 7030:
                result = res.getString(R.string.fenshi_BBD);
                break;
            case 7031:
                result = res.getString(R.string.fenshi_DDJL);
                break;
            case 7032:
                result = res.getString(R.string.fenshi_DDJE);
                break;
            case 7102:
                result = res.getString(R.string.kline_VOL);
                break;
            case 7133:
                result = res.getString(R.string.kline_zlmm);
                break;
            case 7131:
                result = res.getString(R.string.kline_ddjl);
                break;
            case 7132:
                result = res.getString(R.string.kline_ddje);
                break;
            case 7134:
                result = res.getString(R.string.kline_sqdb);
                break;
            case 7135:
                result = res.getString(R.string.kline_sunshine);
                break;
            case 7136:
                result = res.getString(R.string.kline_MACD_CLOUD);
                break;
            case 7137:
                result = res.getString(R.string.kline_KDJ_CLOUD);
                break;
            case 7138:
                result = res.getString(R.string.kline_WR_CLOUD);
                break;
            case 7139:
                result = res.getString(R.string.kline_RSI_CLOUD);
                break;
            case 7140:
                result = res.getString(R.string.kline_dxb_hptp);
                break;
            case 7141:
                result = res.getString(R.string.fenshi_zlcc);
                break;
            case 7144:
                result = res.getString(com.evtanix.ifind.android.R.string.zlmima_name);
                break;
            case 7145:
                result = res.getString(com.evtanix.ifind.android.R.string.bdld_name);
                break;
            case 7142:
                result = res.getString(com.evtanix.ifind.android.R.string.kline_ai_hyd);
                break;
            case 7143:
                result = res.getString(com.evtanix.ifind.android.R.string.kline_ai_yjd);
                break;
            case 7037:
                result = res.getString(com.evtanix.ifind.android.R.string.fenshi_ai_dingdi);
                break;
            // Any unlisted id keeps the display name passed in.
            default:
                result = defaultName;
                break;
        }
        return result;
    }

    /**
     *
     *  comment 取得技术线介绍页地址，无介绍时返回 null
     *
     * @param techId
     * @return
     */
    public static String getTechIntroUrl(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techId)}, null, changeQuickRedirect, true, 8927, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The template is fetched before the id check, so this lookup happens even when the method
        // ends up returning null.
        String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.fenshi_tech_intro_url);
        String techKey;
        // 7006 is the only id with a key; every other id returns null.
        if (techId == 7006) {
            techKey = "zjby";
        }
        else {
            techKey = "";
        }
        if (!TextUtils.isEmpty(techKey)) {
            // Fills the "%s" placeholder in the template with the key.
            return url.replace(PERCENT_FORMAT, techKey);
        }
        return null;
    }

    /**
     *
     *  comment 取得分时技术线名称
     *
     * @param techid
     * @return
     */
    public static String getFenshiTechName(int techid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techid)}, null, changeQuickRedirect, true, 8926, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Resources res = HexinApplication.getApplication().getResources();
        String name;
        // Maps time-share tech ids to their string resources; 7003 and 7004 share one name.
        switch (techid) {
            case 7037:
                name = res.getString(com.evtanix.ifind.android.R.string.fenshi_ai_dingdi);
                break;
            case 7039:
                name = res.getString(com.evtanix.ifind.android.R.string.fenshi_typzqs);
                break;
            case 7051:
                name = res.getString(R.string.fenshi_macd);
                break;
            case 7003:
            case 7004:
                name = res.getString(R.string.fenshi_VOL);
                break;
            case 7005:
                name = res.getString(R.string.fenshi_liangbi);
                break;
            case 7006:
                name = res.getString(R.string.fenshi_zjby);
                break;
            case 7007:
                name = res.getString(R.string.fenshi_qh_ccl);
                break;
            case 7008:
                name = res.getString(R.string.fenshi_cjdb);
                break;
            case 7030:
                name = res.getString(R.string.fenshi_dp_bbd);
                break;
            case 7031:
                name = res.getString(R.string.fenshi_ddjl);
                break;
            case 7032:
                name = res.getString(R.string.fenshi_ddje);
                break;
            case 7033:
                name = res.getString(R.string.fenshi_zljg);
                break;
            case 7034:
                name = res.getString(R.string.fenshi_shsl);
                break;
            case 7035:
                name = res.getString(R.string.fenshi_gpdx);
                break;
            // Unknown ids give an empty string, not null, unlike getTechIntroUrl.
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     *
     *  comment 判断时间是否对应 9:15 起的偏移秒数
     *
     * @param point 偏移秒数
     * @param dataTime 时间数据值（秒）
     * @return 是否是点击点的时间
     */
    public static boolean isTimeAtOffset(int point, double dataTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(point), new Double(dataTime)}, null, changeQuickRedirect, true, 8933, new Class[]{Integer.TYPE, Double.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // The input is in seconds; it is rounded to the nearest second before being turned
            // into milliseconds.
            Date date = new Date(Math.round(dataTime) * 1000L);
            // Only the minute and second within the hour are used; the hour is not compared.
            int time = date.getMinutes() * 60 + date.getSeconds();
            // Matches when that minute-and-second value equals 15 minutes (900 s) plus the offset,
            // e.g. an offset of 30 matches mm:ss 15:30.
            return time == 60 * 15 + point;
        } catch (Exception e) {
            // Any exception while building or reading the date gives false.
            return false;
        }
    }

    /**
     * Inclusive range 5 to 9, the same values mapPeriodCode produces for its codes 16384 through
     * 28672.
     */
    public static boolean isPeriodInRange(int period) {
        return period >= 5 && period <= 9;
    }

    /**
     * Same range as isPeriodInRange but with 5 excluded, so only 6 to 9.
     */
    public static boolean isPeriodMidRange(int period) {
        return period > 5 && period <= 9;
    }

    /**
     * Maps each listed code to a small index; unlisted values pass through unchanged, so a
     * passed-through small value can coincide with a mapped one (an input of 3 returns 3, like
     * 12318).
     */
    public static int mapPeriodCode(int period) {
        switch (period) {
            case 12289:
                return 0;
            case 12293:
                return 1;
            case 12303:
                return 2;
            case 12318:
                return 3;
            case 12348:
                return 4;
            case 12408:
                return 10;
            case 16384:
                return 5;
            case 20480:
                return 6;
            case 24576:
                return 7;
            case 24579:
                return 8;
            case 28672:
                return 9;
        }
        // Reached only when no case matched, which also covers values already in mapped form.
        return period;
    }

    /**
     * Decodes a packed date from its bit fields: minute in bits 0-5, hour in 6-10, day in 11-15,
     * month in 16-19 (stored 1-based), and year minus 1900 in 20-27. The fraction of the double is
     * dropped.
     */
    public static long fromPackedDate(double timeStamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(timeStamp)}, null, changeQuickRedirect, true, 8930, new Class[]{Double.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A fresh Calendar starts at the current time, so the seconds and milliseconds of the
        // result come from the moment of the call, not from the packed value.
        Calendar calendar = Calendar.getInstance();
        long time = (long) timeStamp;
        // Example of the time part: the low bits 606 decode as minute 606 & 63 = 30 and hour (606
        // & 1984) >> 6 = 9.
        calendar.set(Calendar.MINUTE, (int) (0x3f & time));
        calendar.set(Calendar.HOUR_OF_DAY, (int) ((0x7c0 & time) >> 6));
        calendar.set(Calendar.DATE, (int) ((0xf800 & time) >> 11));
        calendar.set(Calendar.MONTH, (int) ((0xf0000 & time) >> 16) - 1);
        // Eight year bits limit the decoded year to 1900 through 2155.
        calendar.set(Calendar.YEAR, (int) (((0xff00000 & time) >> 20) + 1900L));
        return calendar.getTimeInMillis();
    }

    /**
     * Inverse of fromPackedDate at minute precision: seconds and milliseconds are dropped, and
     * each field is masked to its bit width.
     */
    public static long toPackedDate(long timeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, null, changeQuickRedirect, true, 8931, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Example of the low bits: 09:30 packs as (9 << 6) | 30 = 606. The result fits in 28 bits,
        // so the long carries no higher bits.
        return ((calendar.get(Calendar.YEAR) - 1900) << 20 & 0xff00000) | ((calendar
                .get(Calendar.MONTH) + 1) << 16 & 0xf0000) | (calendar.get(Calendar.DATE) << 11
                & 0xf800) | (calendar.get(Calendar.HOUR_OF_DAY) << 6 & 0x7c0) | (calendar
                .get(Calendar.MINUTE) & 0x3f);
    }

    /**
     * 
     *  comment 取得市场ID对应的分时、K线类型编码
     *
     * @param marketIdStr 市场ID
     * @return : 类型编码，空值或未知市场时为 0
     */
    public static int getMarketTypeCode(String marketIdStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketIdStr}, null, changeQuickRedirect, true, 8939, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Empty ids and ids that StockMarketUtils reports as blank both give 0, the same code as
        // an unknown market.
        if (TextUtils.isEmpty(marketIdStr) || StockMarketUtils.isBlankMarket(marketIdStr)) {
            return 0;
        }
        // After the check above the id is never empty here, so tempMarketId always ends up equal
        // to marketIdStr.
        String tempMarketId = "";
        if (!TextUtils.isEmpty(marketIdStr)) {
            tempMarketId = marketIdStr;
        }
        // Switching on a String compares with equals; ids must match exactly, with no trimming or
        // case folding.
        switch (tempMarketId) {
            case "16":
            case "32":
                return 2;
            case "17":
            case "18":
            case "21":
            case "22":
            case "23":
            case "33":
            case "34":
            case "37":
            case "38":
            case "39":
                return 1;
            case "19":
            case "25":
            case "35":
            case "100":
            case "144":
            case "145":
            case "146":
            case "150":
            case "151":
            case "219":
            case "233":
                return 7;
            case "20":
            case "36":
                return 9;
            case "48":
            case "49":
                return 3;
            case "57":
            case "65":
            case "66":
            case "67":
            case "68":
            case "69":
            case "70":
            case "129":
            case "130":
            case "UGFF":
                return 5;
            case "72":
            case "152":
            case "153":
            case "169":
            case "170":
            case "171":
            case "172":
            case "176":
            case "177":
            case "178":
            case "179":
            case "180":
            case "181":
            case "182":
            case "185":
            case "186":
            case "201":
            case "202":
            case "UOCC":
                return 4;
            case "81":
            case "92":
            case "217":
                return 8;
            case "88":
            case "97":
            case "98":
            case "99":
            case "216":
                return 6;
            case "218":
            case "UAGM":
                return 10;
            // Unlisted ids fall back to 0, which getDisplayCount then uses as the type code.
            default:
                return 0;
        }
    }

    /**
     * Exclusive bounds: 7001 to 7098.
     */
    public static boolean isTechRangeB(int tech) {
        return tech > 7000 && tech < 7099;
    }

    /**
     * Exclusive bounds: 7101 to 7198.
     */
    public static boolean isTechRangeD(int tech) {
        return tech > 7100 && tech < 7199;
    }

    /**
     * Cover techs are the intraday (B range) and K-line (D range) indicators that
     * CurveCoverTech lists per stock.
     */
    public static boolean isCoverTech(int techId) {
        return isTechRangeB(techId) || isTechRangeD(techId);
    }

    /**
     * The techs whose display CurveCoverTech.isTechEnabled decides by the user's permissions: the
     * paid ones it checks (the quick-setting ranges and 7128). The plain techs (分时量, 成交量...)
     * are free.
     */
    public static boolean isPermissionTech(int techId) {
        // True for ids 7030 to 7048, 7130 to 7148, and the single id 7128.
        return isQuickSettingTech(techId) || techId == 7128;
    }

    /**
     * Turns a numeric text such as "1.000" into its whole-number text ("1"), the form of the state
     * and level constants it is compared with. Text that is not a number comes back unchanged, and
     * null as "".
     */
    public static String formatValue(String value) {
        // Null becomes an empty string, so callers can compare the result without a null check.
        if (value == null) {
            return "";
        }
        try {
            // The cast truncates toward zero: "1.999" gives "1" and "-1.5" gives "-1". "NaN"
            // parses and becomes "0"; a very large value saturates at Long.MAX_VALUE.
            return String.valueOf((long) Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            // On failure the original text is returned, untrimmed, though the parse attempt
            // trimmed it.
            return value;
        }
    }

    /**
     * Exclusive bounds: 7030 to 7048.
     */
    private static boolean isTechRangeA(int tech) {
        return tech > 7029 && tech < 7049;
    }

    /**
     * Exclusive bounds: 7130 to 7148.
     */
    private static boolean isTechRangeC(int tech) {
        return tech > 7129 && tech < 7149;
    }

    /**
     *
     *  comment 是否属于快速设置相关的技术区间
     *
     * @param tech
     * @return
     */
    public static boolean isQuickSettingTech(int tech) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tech)}, null, changeQuickRedirect, true, 8932, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Quick-setting techs are the two sub-ranges, 7030 to 7048 and 7130 to 7148;
        // isPermissionTech adds 7128 to them.
        return isTechRangeA(tech) || isTechRangeC(tech);
    }

    /**
     * Null market ids are treated as disabled.
     */
    public static boolean isPriceLimitEnabled(@Nullable String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId}, null, changeQuickRedirect, true, 8946, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (marketId == null) {
            return false;
        }
        // All three conditions must hold and are checked in order with short-circuiting, so the
        // user-control switch and the configure flag are only read for protocol C markets.
        return StockMarketUtils.isStockMarketProtocolC(marketId)
                && CurveNeedProxyUtil
                .curveNeedProxyApi.HeXinCustomUserControlKeys_WT_PRICE_LIMIT_HS_isSwitchOn()
                && QuoteConfigure.getInstance().isTtoEnabled();
    }

    /**
     * Takes a rid, not a tech id: true when the rid is in HIDDEN_TECH_IDS or CurveConfig reports
     * tech selection disabled for it.
     */
    private static boolean isHiddenTech(int curRid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(curRid)}, null, changeQuickRedirect, true, 8921, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A linear scan suffices for the eight fixed ids.
        for (int techId : HIDDEN_TECH_IDS) {
            if (curRid == techId) {
                return true;
            }
        }

        // Rids not in the fixed list still defer to CurveConfig.
        return CurveConfig.isTechSelectDisabled(curRid);
    }

    /**
     *
     *  comment 保存显示技术线
     *
     * @param marketId: 市场ID
     * @param techId: 技术线ID
     * @param rid : 当前rId
     * @param position: 下标
     */
    public static void selectTech(String marketId, int techId, int rid, int position) {
        if (PatchProxy.proxy(new Object[]{marketId, new Integer(techId), new Integer(rid), new Integer(position)}, null, changeQuickRedirect, true, 8920, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hidden rids save nothing, so a choice made on such a page is not remembered.
        if (isHiddenTech(rid)) {
            return;
        }
        // Time-share or K-line is decided from the rid; the saved slot is keyed by market, that
        // flag and the position.
        boolean isFenshi = CurveConfig.isFenshi(rid);
        // A new repository is built per call; the method keeps no state between calls.
        SelectTechRepository repository = new SelectTechRepository();
        repository.saveSelectTechIdByFlag(marketId, isFenshi, position, techId);
    }

    /**
     * 
     *  comment 获取服务器时间（秒）
     *
     * @return
     */
    public static long getCurrentServerTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8938, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The manager returns milliseconds; integer division drops the sub-second part.
        return WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true) / 1000L;
    }

    /**
     * Lets callers concatenate or compare without null checks; other strings are returned as they
     * are.
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     *
     *  comment 是否为无数据占位值 "--"
     *
     * @param value
     * @return
     */
    public static final boolean isEmptyValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 8940, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact two-character placeholder counts; null gives false.
        return "--".equals(value);
    }

    /**
     * Lowers the paint's text size in 0.5 steps until the text fits maxWidth or the size reaches 5
     * or below. The paint is changed in place, so callers that reuse it must restore the size
     * themselves.
     */
    public static void shrinkTextToFit(Paint paint, String drawText, float maxWidth) {
        if (PatchProxy.proxy(new Object[]{paint, drawText, new Float(maxWidth)}, null, changeQuickRedirect, true, 8897, new Class[]{Paint.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null arguments or a non-positive width leave the paint unchanged.
        if (paint == null || drawText == null || maxWidth <= 0) {
            return;
        }

        // Fit is tested at the current size before any change, so text that already fits keeps its
        // size.
        float textLength = paint.measureText(drawText);
        if (textLength <= maxWidth) {
            return;
        }

        float textSize = paint.getTextSize();
        // Floor: at 5 or below no further shrinking happens, even if the text still overflows.
        if (textSize <= 5F) {
            return;
        }
        // Example: starting at 12 it takes at most 14 steps to reach 5.0, which then stops the
        // recursion.
        textSize -= 0.5F;
        paint.setTextSize(textSize);
        // Each call re-measures at the new size; recursion depth is bounded by the size floor.
        CurveUtil.shrinkTextToFit(paint, drawText, maxWidth);
    }

    /**
     *
     *  comment 按数据点填充曲线描述对应的文字项
     *
     * @param item 描述item
     * @param dataPosition 下标位置
     * @param desc : 当前曲线描述
     * @param curveObj 数据对象
     * @param isDataByKline : 是否是kLine数据
     */
    public static void decorateColorTextItem2(ColorTextItem item, int dataPosition,
            CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj,
            boolean isDataByKline) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(dataPosition), desc, curveObj,
                Byte.valueOf(isDataByKline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 8902, new Class[]{ColorTextItem.class, Integer.TYPE,
                        CurveLineParser.EQCurveLineDesc.class, CurveObj.class,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int drawId;
        int decimal;
        double value = 0;
        int equationId;
        CurveObj.EQCurveItemData itemData;
        StringBuffer sb = new StringBuffer();
        sb.setLength(0);
        // Read before the null check on curveObj, so desc itself must not be null.
        int[] drawDataIds = desc.getDrawDataIds();
        if (drawDataIds == null || curveObj == null) {
            return;
        }

        // The last draw-data id selects the equation data; earlier ids are only used for naming in
        // decorateTargetName.
        equationId = drawDataIds[drawDataIds.length - 1];
        itemData = curveObj.getEqCurveItemData(equationId);
        if (itemData == null) {
            // With no data, the item is cleared unless the description asks to keep its text;
            // either way nothing else is written.
            if (!desc.isShowTextWhenNoValue()) {
                item.setLabelAndValue(null, null);
            }
            return;
        }

        // The data id is the same last id; for K-line data it is then remapped to its draw id.
        // formatTimeValue later checks this mapped id.
        item.setDataId(desc.getDrawDataIds()[drawDataIds.length - 1]);
        if (isDataByKline) {
            item.setDataId(DrawIdMappingUtil.mapKlineToDrawId(item.getDataId()));
        }
        drawId = equationId;
        decimal = desc.getParamDec();

        // Server-supplied decimals replace the description's: line type 140 with draw id 36060
        // uses the scale type, everything else the sub type.
        if (desc.useServerDecimal()) {
            if (desc.getLineType() == 140 && drawId == 36060) {
                decimal = curveObj.getScaleType();
            }
            else {
                decimal = curveObj.getSubType();
            }
        }
        // 3006 始终使用描述中的小数位
        if (drawId == 3006) {
            decimal = desc.getParamDec();
        }

        // The value starts at 0 and is only replaced if resolveItemValue finds data, so an
        // ext-data line without a Double keeps 0.
        value = resolveItemValue(dataPosition, desc, value, itemData);
        // For draw id 36049 an invalid value is shown as the label with "亏损" as its value, before
        // the generic empty handling below.
        if (drawId == 36049) {
            if (CurveObj.isInvalidValue(value)) {
                item.setLabelAndValue(desc.getParamName(), "亏损");
                return;
            }
        }
        // When the value is invalid, decorateEmptyValue writes the label and placeholder and
        // colours, and the item is finished.
        if (decorateEmptyValue(item, dataPosition, desc, value, itemData)) {
            return;
        }

        // The label is set only after the empty check, so an empty item keeps the plain parameter
        // name.
        decorateName(item, dataPosition, desc, curveObj, drawDataIds);
        // Scales by the description's divisor, e.g. 1500 with a divisor of 100 becomes 15; a
        // divisor of 1 skips the division.
        if (desc.getParamDiv() != 1) {
            value = value / desc.getParamDiv();
        }

        // The tech-specific divisor in adjustByDivisor applies to non-K-line data only.
        if (!isDataByKline) {
            value = adjustByDivisor(curveObj, value, drawId);
        }

        String unit = null;
        // Time values carry no unit suffix.
        if (!desc.isTimeType()) {
            unit = desc.getUnit();
        }

        String unitStr = null;
        // When the item data asks for it, formatAmountUnit writes the scaled number into sb and
        // returns a unit suffix; a null return means no unit applied.
        if (itemData.getNeedFormat()) {
            unitStr = CurveObj.formatAmountUnit(value, sb);
        }

        // With an amount unit, the description's unit is appended after it and the decimal,
        // percent, scale and time formatting below is skipped.
        if (unitStr != null) {
            sb.append(unitStr);
            if (unit != null) {
                sb.append(unit);
            }
        }
        else {
            // Decimal formatting into sb; the branches below only add prefixes, suffixes or time
            // separators to that text.
            HXMath.formatDecimal(value, decimal, true, sb);

            // Percent values get a '%' suffix, and a '+' sign for zero or positive values only
            // when rise/fall colouring is on.
            if (desc.isPercentType()) {
                if (value >= 0 && desc.useRisedownColor()) {
                    sb.insert(0, '+');
                }

                sb.append('%');
            }
            else if (desc.isScaleType() && value >= 0) {
                sb.insert(0, '+');
            }
            else if (desc.isTimeType()) {
                formatTimeValue(item, curveObj, sb, isDataByKline);
            }
        }

        // Label-only descriptions show no value, though the value was still computed and
        // formatted.
        if (desc.isLabelOnly()) {
            item.setValue("");
        }
        else {
            item.setValue(sb.toString());
        }
        // 时间类型的数值颜色使用 colors[0]
        if (desc.isTimeType()) {
            if (desc.getColors() != null && desc.getColors().length > 0) {
                item.setValueColor(ThemeManager.getCurveColor2(desc.getColors()[0]));
            }
        }

        // Colour precedence: rise/fall colouring first, then per-point colours when the
        // description has several colours and no zero axis, then a colour stored in the item's ext
        // data.
        boolean applyTripleColor = desc.useRisedownColor();
        if (applyTripleColor) {
            applyItemColor(item, itemData, dataPosition, desc, curveObj);
        }
        else if (desc.getColors() != null && desc.getColors().length > 1
                && !desc.isZeroAxis()) {
            applyItemColor(item, itemData, dataPosition, desc, curveObj);
        }
        else if (desc.useExtDataColor()) {
            Object colorValue = itemData.getExtDataColor();
            if (colorValue instanceof Integer) {
                final int themeColor = (Integer) colorValue;
                item.setValueColor(themeColor);
                item.setLabelColor(themeColor);
            }
        }

        // showValue is captured before the "--" substitution and before the SQDB helper runs; the
        // 3006 branch below builds its text from this captured value.
        final String showValue = item.getValue();
        if (TextUtils.isEmpty(showValue) && !desc.isLabelOnly()) {
            item.setValue("--");
        }
        // Items for tech type 7134 get further changes from SQDBCypherHelper after the generic
        // formatting.
        if (curveObj.getTechType2() == 7134) {
            SQDBCypherHelper.applyTextItem(item, itemData, curveObj, dataPosition);
        }
        // For 3006 the "BP" text replaces whatever the two steps above set, since it is built from
        // showValue.
        if (drawId == 3006) {
            final String toDraw = showValue + "BP";
            item.setValue(toDraw);
        }

        // The two helpers run last for every item that reached this point, so any changes they
        // make win over all the formatting above.
        MainForceCypherHelper.INSTANCE.updateTextItem(item, curveObj, dataPosition, desc);
        BandRadarModleUtils.applyWaveTextStyle(item, curveObj, dataPosition, desc);
    }

    /**
     * Returns the item's ext-data Double when the description uses ext data, otherwise the data7
     * value at the position; the value passed in is returned when ext data is not a Double.
     */
    private static double resolveItemValue(int dataPosition, CurveLineParser.EQCurveLineDesc desc,
            double value, CurveObj.EQCurveItemData itemData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataPosition), desc, new Double(value), itemData},
                null, changeQuickRedirect, true, 8914,
                new Class[]{Integer.TYPE, CurveLineParser.EQCurveLineDesc.class, Double.TYPE,
                        CurveObj.EQCurveItemData.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (desc.useExtData()) {
            Object extData = itemData.getExtData();
            if (extData instanceof Double) {
                value = (Double) extData;
            }
        }
        else {
            double[] data = itemData.getData7();
            // A missing array or an out-of-range position is logged and produces the sentinel
            // below instead of throwing.
            if (data == null || dataPosition < 0 || dataPosition >= data.length) {
                Log.debug(TAG,
                        "decorateColorTextItem --> data == null || dataPosition < 0 || dataPosition >=" + " data.length");
                // This sentinel equals Integer.MIN_VALUE as a double.
                value = -2.147483648E09;
            }
            else {
                value = data[dataPosition];
            }
        }
        return value;
    }

    /**
     *
     *  comment 部分技术 除以技术参数 进一步归一化
     *
     * @param curveObj
     * @param value
     * @param lastId
     * @return
     */
    private static double adjustByDivisor(CurveObj curveObj, double value, int lastId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, new Double(value), new Integer(lastId)}, null,
                changeQuickRedirect, true, 8903,
                new Class[]{CurveObj.class, Double.TYPE, Integer.TYPE},
                Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Only tech types 7001 and 7002 whose last draw id is 13 are divided; all other values are
        // returned unchanged.
        int techId = curveObj.getTechType2();
        if ((techId == 7001 || techId == 7002)
                && lastId == 13) {
            StuffCurveStruct baseFile = curveObj.getBaseFile();
            if (baseFile != null) {
                double divisor = toDouble(baseFile.getExtData(33286));
                // Zero or NaN divisors are logged and skipped instead of producing infinity or
                // NaN; otherwise, e.g., 300 with a divisor of 3 becomes 100.
                if (divisor == 0 || Double.isNaN(divisor)) {
                    HXLog.curveLogger().d(TAG, "divisor is invalid");
                }
                else {
                    value /= divisor;
                }
            }
            else {
                HXLog.curveLogger().d(TAG, "baseFile is null");
            }

        }
        return value;
    }

    /**
     *
     *  comment 将数值对象转换为 double，非数值时为 0
     *
     * @param data
     * @return
     */
    private static double toDouble(Object data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 8908,
                new Class[]{Object.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }

        double ret;
        // Only Integer, Double and Float are recognised; other types, including Long, and null
        // give 0.
        if (data instanceof Integer) {
            ret = ((Integer) data).intValue();
        }
        else if (data instanceof Double) {
            ret = (Double) data;
        }
        else if (data instanceof Float) {
            ret = (Float) data;
        }
        else {
            HXLog.curveLogger().d(TAG, "data is not number");
            ret = 0;
        }
        return ret;
    }

    /**
     * Returns true after filling the item with the label and a placeholder when the value is
     * invalid, telling decorateColorTextItem2 to stop; returns false and writes nothing otherwise.
     */
    private static boolean decorateEmptyValue(ColorTextItem item, int dataPosition,
            CurveLineParser.EQCurveLineDesc desc, double value, CurveObj.EQCurveItemData itemData) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{item, new Integer(dataPosition), desc, new Double(value), itemData},
                null, changeQuickRedirect, true, 8907,
                new Class[]{ColorTextItem.class, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class,
                        Double.TYPE, CurveObj.EQCurveItemData.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Label-only descriptions get an empty value instead of "--".
        if (CurveObj.isInvalidValue(value)) {
            String valueStr = "--";
            if (desc.isLabelOnly()) {
                valueStr = "";
            }
            item.setLabelAndValue(desc.getParamName(), valueStr);
            // Colours follow the same first two precedence rules as decorateColorTextItem2, but
            // applyItemColor gets no curve object, so point colours are not mapped to a stock
            // colour key.
            if (desc.useRisedownColor()) {
                applyItemColor(item, itemData, dataPosition, desc, null);
            }
            else if (desc.getColors() != null && desc.getColors().length > 1
                    && !desc.isZeroAxis()) {
                applyItemColor(item, itemData, dataPosition, desc, null);
            }

            return true;
        }
        return false;
    }

    /**
     *
     *  comment 根据不同的技术线绘制不同的时间类型
     *
     * @param item
     * @param curveObj
     * @param temp
     * @param isDataByKline
     */
    private static void formatTimeValue(ColorTextItem item, CurveObj curveObj, StringBuffer temp,
            boolean isDataByKline) {
        if (PatchProxy.proxy(new Object[]{item, curveObj, temp, Byte.valueOf(isDataByKline ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 8904, new Class[]{ColorTextItem.class, CurveObj.class, StringBuffer.class,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Tech type 7038 values are six-digit times: "93000" is padded to "093000", then colons go
        // in at indices 2 and 5, giving "09:30:00".
        if (curveObj.getTechType2() == 7038) {
            if (temp.length() == 5) {
                temp.insert(0, "0");
            }
            // Values that are not exactly six digits after padding stay as they are.
            if (temp.length() == 6) {
                for (int i = 2; i < 6; i += 3) {
                    temp.insert(i, ':');
                }
            }
        }
        else {
            // Data id 35000 uses the eight-digit month-day-time form for non-K-line data and
            // length-based date formatting for K-line data; every other id uses the four-digit
            // time form.
            if (item.getDataId() == 35000) {
                if (!isDataByKline) {
                    formatTimeCompact8(temp);
                }
                else {
                    formatDateByLength(temp);
                }
            }
            else {
                formatTimeCompact4(temp);
            }
        }
    }

    /**
     * Sets the item's label from the description, unless the description hides the name, in which
     * case the label is cleared to null.
     */
    private static void decorateName(ColorTextItem item, int dataPosition,
            CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj, int[] ids) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(dataPosition), desc, curveObj, ids}, null,
                changeQuickRedirect, true, 8912, new Class[]{ColorTextItem.class, Integer.TYPE,
                        CurveLineParser.EQCurveLineDesc.class, CurveObj.class, int[].class},
                Void.TYPE).isSupported) {
            return;
        }
        if (!desc.hiddenTargetName()) {
            String name = desc.getParamName();
            // A null parameter name leaves the existing label untouched.
            if (name != null) {
                decorateTargetName(item, dataPosition, desc, curveObj, ids, name);
            }
        }
        else {
            item.setLabel(null);
        }
    }

    /**
     * Picks the label in order: the parameter name, then the end name for the last data point,
     * then the gold-open name, then the RSI form; each later rule overrides the earlier ones.
     */
    private static void decorateTargetName(ColorTextItem item, int dataPosition,
            CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj, int[] ids, String tempStr) {
        if (PatchProxy.proxy(
                new Object[]{item, new Integer(dataPosition), desc, curveObj, ids, tempStr}, null,
                changeQuickRedirect, true, 8913,
                new Class[]{ColorTextItem.class, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class,
                        CurveObj.class, int[].class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only the final data point, at index item count minus one, uses the end name, and only
        // when it is non-empty.
        int lastIndex = curveObj.getItemCount() - 1;
        if (lastIndex == dataPosition) {
            // 最后一个数据点使用结束名称
            String specialName = desc.getEndName();
            if (!TextUtils.isEmpty(specialName)) {
                tempStr = specialName;
            }
        }
        // Checked against the full draw id list and the object's market.
        final boolean jinkai =
                isJinkaiTech(ids, curveObj);
        if (jinkai) {
            // 是金开指标 就换名字成金开
            tempStr = HexinApplication.getApplication().getString(R.string.jinkai);
        }
        // Example: a first tech parameter of 6 gives the label "RSI6:"; the description must have
        // at least one tech parameter.
        final boolean rsi = isRsiDesc(desc);//rsi 要显示参数
        if (rsi) {
            CharSequence ext = "RSI" + desc.getTechParam()[0] + ":";
            tempStr = (String) ext;
        }
        // The label is set even when no rule changed the name.
        item.setLabel(tempStr);
    }

    /**
     *
     *  comment 判断是不是金开的东东
     *
     * @return
     */
    private static boolean isJinkaiTech(int[] ids, CurveObj curveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids, curveObj}, null, changeQuickRedirect, true, 8917,
                new Class[]{int[].class, CurveObj.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the first draw id is 7 and StockMarketUtils places the object's market in
        // its M0 or Y group; null or empty inputs give false.
        return ids != null && curveObj != null && ids.length > 0 && ids[0] == 7
                && StockMarketUtils.isM0OrYMarket(curveObj.getMarketId());
    }

    /**
     *
     *  comment 是否是RSI指标要特殊处理
     *
     * @return
     */
    private static boolean isRsiDesc(CurveLineParser.EQCurveLineDesc desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc}, null, changeQuickRedirect, true, 8918,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null description counts as not RSI.
        return desc != null && desc.getTechType() == 8206;
    }

    /**
     *
     *  comment 用平台技术线数据填充文字项
     *
     * @param item ColorTextItem
     * @param dataPosition 数据点下标值
     * @param platFormTechData 平台技术线对象
     */
    public static void decoratePlatformItem(ColorTextItem item, int dataPosition,
            PlatFormTechData platFormTechData) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(dataPosition), platFormTechData}, null,
                changeQuickRedirect, true, 8900, new Class[]{ColorTextItem.class, Integer.TYPE,
                        PlatFormTechData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lines are looked up by the item's current label, so the label must already be set to the
        // line name.
        double[] data = platFormTechData.getLineDataByName(item.getLabel());

        // Only the upper bound is checked; callers pass a non-negative position.
        if (data == null || data.length <= dataPosition) {
            Log.debug("AM_CURVE",
                    "CurveUtil.decorateColorTextItem() -> data == null || data.length <= dataPosition");
            return;
        }
        int[] colors = platFormTechData.getColorsByName(item.getLabel());
        // The colour array must reach the position too, or the item is left unchanged.
        if (colors == null || colors.length <= dataPosition) {
            Log.debug("AM_CURVE",
                    "CurveUtil.decorateColorTextItem() -> colors == null || colors.length <= dataPosition");
            return;
        }

        StringBuffer sb = new StringBuffer();
        String ext = "--";
        // NaN values show as "--" and keep the colours below.
        if (!Double.isNaN(data[dataPosition])) {
            String numberUnit = CurveObj.formatAmountUnit(data[dataPosition], sb);
            if (numberUnit != null) {
                sb.append(numberUnit);
            }
            else {
                // The platform tech type is passed as the decimal count when no amount unit
                // applies.
                HXMath.formatDecimal(data[dataPosition], platFormTechData.getPlatformTechType(), true, sb);
            }
            ext = sb.toString();

            // Only strictly positive values get '+'; zero and negative values are shown as
            // formatted.
            if (data[dataPosition] > 0) {
                ext = "+" + ext;
            }
        }
        // The value carries a leading colon because it is shown right after the label.
        item.setValue(":" + ext);
        item.setLabelColor(colors[dataPosition]);
        item.setValueColor(colors[dataPosition]);
    }

    /**
     *
     *  comment 用公式计算结果填充文字项
     *
     * @param item ColorTextItem
     * @param dataPosition 数据点下标值
     * @param time 后台返回日期
     * @param formulaResultContext 公式计算结果
     */
    public static void decorateFormulaItem(ColorTextItem item, int dataPosition, String time,
            FormulaResult formulaResultContext) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(dataPosition), time, formulaResultContext}, null,
                changeQuickRedirect, true, 8901, new Class[]{ColorTextItem.class, Integer.TYPE,
                        String.class, FormulaResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null item or result does nothing; the item keeps its previous value.
        if (item == null || formulaResultContext == null) {
            return;
        }

        final int dataId = item.getDataId();
        // Data is looked up by the item's data id, so that id must already be set.
        final double[] data = formulaResultContext.getData(dataId);

        // A missing series or an out-of-range position is logged as an error and the item is left
        // unchanged.
        if (data == null || dataPosition < 0 || data.length <= dataPosition) {
            HXLog.indicatorLogger().e(TAG, "decorateColorTextItem():dataId={}, find no data", dataId);
            return;
        }

        double value = data[dataPosition];
        String ext = "--";
        StringBuffer sb = new StringBuffer();
        // NaN and negative zero show as "--"; Double.compare separates -0.0 from 0.0, so positive
        // zero is still formatted.
        if (!Double.isNaN(value) && Double.compare(value, -0.0) != 0) {
            String numberUnit = CurveObj.formatAmountUnit(value, sb);
            if (numberUnit != null) {
                sb.append(numberUnit);
            }
            else {
                // Without an amount unit the value is formatted with two decimals.
                HXMath.formatDecimal(value, 2, true, sb);
            }
            ext = sb.toString();

            if (value > 0) {
                ext = '+' + ext;
            }
        }
        // With a time, the value reads as time, ':', the number, then ", pos=" and the position;
        // without one it is just ':' and the number.
        if (TextUtils.isEmpty(time)) {
            item.setValue(":" + ext);
        }
        else {
            item.setValue(time + ":" + ext + ", pos=" + dataPosition);
        }
    }

    /**
     *
     *  comment 根据数据点颜色设置文字项颜色
     *
     * @param item
     * @param itemData
     * @param dataPosition
     * @param desc
     * @param curveObj
     */
    public static void applyItemColor(ColorTextItem item, CurveObj.EQCurveItemData itemData,
            int dataPosition, CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{item, itemData, new Integer(dataPosition), desc, curveObj}, null,
                changeQuickRedirect, true, 8915,
                new Class[]{ColorTextItem.class, CurveObj.EQCurveItemData.class, Integer.TYPE,
                        CurveLineParser.EQCurveLineDesc.class, CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }

        // Point colours are keys into the theme, one per data position.
        String[] colors = itemData.getColor();
        // The trend colour is applied first, even when no point colour exists, and a point colour
        // below overrides its value colour.
        applyTrendColor(item, itemData, dataPosition, desc);
        if (colors == null || dataPosition >= colors.length) {
            Log.verbose("AM_CURVE",
                    "CurveButtomFloater_updateColorTextItemByDataPoint2:point= " + dataPosition);
            return;
        }

        String color = colors[dataPosition];
        // With a curve object, the key is first passed through ThemeManager.getStockColorKey with
        // the stock info; decorateEmptyValue passes null and skips this.
        if (curveObj != null) {
            color = ThemeManager.getStockColorKey(color, curveObj.getStockInfo());
        }

        if (!TextUtils.isEmpty(color)) {
            int color2 = ThemeManager.getCurveColor2(color);
            item.setValueColor(color2);
            // The label takes the point colour only when a description exists that uses neither
            // rise/fall nor fixed colouring.
            if (desc != null && !(desc.useRisedownColor() || desc.useFixedColor())) {
                item.setLabelColor(color2);
            }
        }
    }

    /**
     * Only for tech type 8013: colours the value by sign, with colors[0] for positive, colors[1]
     * for negative, and colors[2] for zero or invalid. The description must then have at least
     * three colours.
     */
    private static void applyTrendColor(ColorTextItem item, CurveObj.EQCurveItemData itemData,
            int dataPosition, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{item, itemData, new Integer(dataPosition), desc}, null,
                changeQuickRedirect, true, 8916,
                new Class[]{ColorTextItem.class, CurveObj.EQCurveItemData.class, Integer.TYPE,
                        CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (desc == null || 8013 != desc.getTechType()) {
            return;
        }
        String[] colors = desc.getColors();
        // Reads the item's data field directly, not data7 as resolveItemValue does.
        double[] data = itemData.data;
        if (dataPosition < 0 || dataPosition >= data.length) {
            return;
        }
        // Invalid values share the zero colour.
        if (CurveObj.isInvalidValue(data[dataPosition])) {
            item.setValueColor(ThemeManager.getCurveColor2(colors[2]));
        }
        else if (data[dataPosition] > 0) {
            item.setValueColor(ThemeManager.getCurveColor2(colors[0]));
        }
        else if (data[dataPosition] < 0) {
            item.setValueColor(ThemeManager.getCurveColor2(colors[1]));
        }
        else {
            item.setValueColor(ThemeManager.getCurveColor2(colors[2]));
        }
    }

    /**
     * @param colorValue 颜色值：10 为红，2 为绿，其余为蓝
     * @return 颜色名称
     */
    public static String getColorName(int colorValue) {
        return colorValue == 10 ? "red" : (colorValue == 2 ? "green" : "blue");
    }

    /**
     *
     *  comment
     *
     * @param cursorX 十字光标所在的x坐标
     * @param unit
     * @return 点击的K线是第几根K线
     */
    public static int getCursorDataIndex(float cursorX, CurveUnit unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(cursorX), unit}, null, changeQuickRedirect,
                true, 8898, new Class[]{Float.TYPE, CurveUnit.class},
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A missing unit, data object or graph gives -1.
        if (unit == null) {
            return -1;
        }
        CurveDataBase curveObj = unit.getCurveObj();
        if (curveObj == null) {
            return -1;
        }
        CurveView curveGraph = unit.getCurveGraph();
        if (curveGraph == null) {
            return -1;
        }
        int curveTotalCnt = curveObj.getItemCount();
        // Zero or negative x means no cursor and selects the last data point.
        if (cursorX <= 0.0F) {
            return curveTotalCnt - 1;
        }
        // Offset from the graph's left edge; an x left of that edge gives a negative offset and is
        // not clamped below.
        float component = 1.0F * cursorX - curveGraph.mLeft;
        int curveWidth = curveGraph.mWidth;
        int drawCount = unit.getDrawCount(unit.getPageZoomIndex());
        int drawStartIdx = unit.getDrawStart();
        // Zero width, an unknown draw count (-1) or empty data give -1, which also prevents
        // division by zero below.
        if (curveWidth == 0 || drawCount == -1 || curveTotalCnt == 0) {
            return -1;
        }
        // The offset is turned into per-mille of the width in integer math, then into visible
        // bars, then shifted by the first drawn index. Example: left 10, x 210, width 400, 60
        // bars, start 100: 200*1000/400 = 500, 500*60/1000 = 30, result 130.
        int clickPos = (int) (component * 1000 / curveWidth) * drawCount / 1000 + drawStartIdx;
        // Clamped so positions past the right edge select the last data point.
        if (clickPos > curveTotalCnt - 1) {
            clickPos = curveTotalCnt - 1;
        }
        return clickPos;
    }

    /**
     *
     *  comment 在有序数组中查找值的位置
     *
     * @param startIndex 起始下标
     * @param endIndex 结束下标
     * @param dataArray 查找的数组
     * @param value 关键字
     * @return 关键字位置
     */
    public static int findIndex(int startIndex, int endIndex, double[] dataArray, double value) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(startIndex), new Integer(endIndex), dataArray, new Double(value)},
                null, changeQuickRedirect, true, 8928,
                new Class[]{Integer.TYPE, Integer.TYPE, double[].class, Double.TYPE},
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Non-exact mode: when the value lies between two elements, the index of the larger one is
        // returned.
        return binarySearchIndex(startIndex, endIndex, dataArray, value, false);
    }

    /**
     *
     *  comment 二分变形查找
     *
     * @param startIndex
     * @param endIndex 此位置数据
     * @param dataArray
     * @param value
     * @param isFindExactly 是否精确查找
     * @return 关键字位置 >=0时对应的上下标，否则取绝对值-1为对应的上下标
     */
    public static int binarySearchIndex(int startIndex, int endIndex, final double[] dataArray,
            double value, boolean isFindExactly) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(startIndex), new Integer(endIndex), dataArray,
                new Double(value), Byte.valueOf(isFindExactly ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 8929, new Class[]{Integer.TYPE, Integer.TYPE,
                        double[].class, Double.TYPE, Boolean.TYPE},
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Invalid arguments give -1; endIndex is inclusive and must lie inside the array.
        if (dataArray == null || startIndex < 0 || endIndex < startIndex || endIndex >= dataArray.length) {
            return -1;
        }

        double curr;
        int low = startIndex;
        int high = endIndex;
        while (low <= high) {
            // Unsigned shift keeps the midpoint from overflowing for large indices.
            int mid = (low + high) >>> 1;
            curr = dataArray[mid];
            if (curr < value) {
                // -1 is returned when the probe reaches the array's last element (not endIndex)
                // with a smaller value.
                if (mid == dataArray.length - 1) {
                    return -1;
                }
                // Non-exact stop: the value falls between mid and mid+1, so the upper neighbour is
                // returned. Example: {1,3,5,7} with value 4 probes index 1 (3), sees 5 next and
                // returns 2.
                if (!isFindExactly && dataArray[mid + 1] > value) {
                    return mid + 1;
                }
                low = mid + 1;
            }
            else if (curr > value) {
                if (mid == 0) {
                    return -1;
                }
                // Mirror case: the value falls between mid-1 and mid, so mid, the larger element,
                // is returned.
                if (!isFindExactly && dataArray[mid - 1] < value) {
                    return mid;
                }
                high = mid - 1;
            }
            else {
                // Reached when neither less nor greater holds: equal values, zeros of either sign,
                // or NaN. Equal non-zero values return at once.
                if (curr != 0 && curr == value) {
                    return mid;
                }
                // Comparing bit patterns orders -0.0 before 0.0 and treats NaN as equal to NaN, as
                // java.util.Arrays.binarySearch does.
                long curr1 = Double.doubleToLongBits(curr);
                long key1 = Double.doubleToLongBits(value);
                if (curr1 < key1) {
                    if (mid == dataArray.length - 1) {
                        return -1;
                    }
                    if (!isFindExactly && dataArray[mid + 1] > value) {
                        return mid + 1;
                    }
                    low = mid + 1;
                }
                else if (curr1 > key1) {
                    if (mid == 0) {
                        return -1;
                    }
                    if (!isFindExactly && dataArray[mid - 1] < value) {
                        return mid;
                    }
                    high = mid - 1;
                }
                else {
                    return mid;
                }
            }
        }

        // Not found: ~low equals -(low + 1). Example: exact search for 4 in {1,3,5,7} ends with
        // low 2 and returns -3, whose absolute value minus one is 2.
        return ~low;
    }


    /**
     * Turns a time in seconds into seconds after 9:15 in the default time zone, for times in hour
     * 9 only; other hours give -1. Example: 9:20:30 gives 5*60+30 = 330.
     */
    public static int getMinuteIndex(double dataTime) {
        int dataPos;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(dataTime)}, null, changeQuickRedirect, true, 8934, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Lazily creates the shared Calendar; later calls reuse and overwrite it.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(Math.round(dataTime * 1000));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Times before 9:15 within hour 9 give negative positions, e.g. 9:10:00 gives -300; only
        // the upper end is capped.
        if (hour == 9) {
            dataPos = (minute - 15) * 60 + second;
        }
        else {
            dataPos = -1;
        }
        // Caps at 599, the last index of a 600-second window.
        return dataPos > 599 ? 599 : dataPos;
    }

    /**
     * Returns the seconds between the time's second of day and the start of the curve's stored
     * time range, capped at span minus one, or -1 outside the range. Example: range {34200,
     * 41400}, time 10:00:00 (36000) gives 1800.
     */
    public static int getRelativeMinuteIndex(double dataTime, CurveObj curveObj) {
        int dataPos;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(dataTime), curveObj}, null, changeQuickRedirect, true, 8935, new Class[]{Double.TYPE, CurveObj.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }


        // The span falls back to 1200 when no valid range exists, while getTimeRange then returns
        // {0, 0}.
        int duration = getDataSpan(curveObj);

        calendar.setTimeInMillis(Math.round(dataTime * 1000));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Second of day in the default time zone, comparable to the stored range bounds.
        int secondOfDay = hour * 60 * 60 + minute * 60 + second;
        int[] timeRange = getTimeRange(curveObj);

        // Both bounds are inclusive, so the end second itself passes and is then capped by the
        // line below.
        if (duration > 0 && timeRange[0] <= secondOfDay && timeRange[1] >= secondOfDay) {
            dataPos = secondOfDay - timeRange[0];
        }
        else {
            dataPos = -1;
        }

        // With a range of {34200, 41400} the span is 7200, so the end second 41400 maps to 7199
        // instead of 7200.
        return dataPos > duration - 1 ? duration - 1 : dataPos;
    }

    /**
     *
     *  comment K线时间文字项填充
     *
     * @param colorTextModel
     * @param curveObj
     * @param timeList
     */
    public static void decorateTimeList(CurveHeadTextModel colorTextModel, CurveObj curveObj,
            ArrayList<ColorTextItem> timeList) {
        int size;
        if (PatchProxy.proxy(new Object[]{colorTextModel, curveObj, timeList}, null, changeQuickRedirect, true, 8945, new Class[]{CurveHeadTextModel.class, CurveObj.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (colorTextModel == null || timeList == null) {
            return;
        }
        // Searches the model's descriptions for the time line: the first one whose first draw id
        // is 1.
        size = colorTextModel.getItemCount();
        CurveLineParser.EQCurveLineDesc timeDesc = null;
        boolean isTimeDesc = false;

        // If no description matches, the flag stays false and no item is changed, even though
        // timeDesc holds the last description checked.
        for (int i = 0; i < size; i++) {
            timeDesc = colorTextModel.getLineDesc2(i);
            // 首个绘制ID为 1 的描述是时间线
            if (timeDesc.getDrawDataIds() != null && timeDesc.getDrawDataIds().length >= 1 && timeDesc.getDrawDataIds()[0] == 1) {
                isTimeDesc = true;
                break;
            }
        }
        // Each item in the list is filled from the data point with the same index, with K-line
        // handling on.
        if (isTimeDesc) {
            for (int i = 0; i < timeList.size(); i++) {
                ColorTextItem item = timeList.get(i);
                decorateColorTextItem2(item, i, timeDesc, curveObj, true);
            }
        }
    }

    /**
     *
     *  comment 取得头部时间文字项
     *
     * @param colorTextModel
     * @param curveObj
     * @param dataPos
     * @return
     */
    @Nullable
    public static ColorTextItem getTimeColorTextItem(CurveHeadTextModel colorTextModel, CurveObj curveObj, int dataPos) {
        int size;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorTextModel, curveObj, new Integer(dataPos)}, null, changeQuickRedirect, true, 8944, new Class[]{CurveHeadTextModel.class, CurveObj.class, Integer.TYPE}, ColorTextItem.class);
        if (result.isSupported) {
            return (ColorTextItem) result.result;
        }
        if (colorTextModel == null) {
            return null;
        }
        size = colorTextModel.getItemCount();
        boolean isTimeDesc = false;
        CurveLineParser.EQCurveLineDesc timeDesc = null;
        // Same time-line search as decorateTimeList; returns null when the model is null or has no
        // time description.
        for (int i = 0; i < size; i++) {
            timeDesc = colorTextModel.getLineDesc2(i);
            // 首个绘制ID为 1 的描述是时间线
            if (timeDesc.getDrawDataIds() != null && timeDesc.getDrawDataIds().length >= 1 && timeDesc.getDrawDataIds()[0] == 1) {
                isTimeDesc = true;
                break;
            }
        }
        // A new item is built for each call, so the model's own items are not changed.
        ColorTextItem timeColorTextItem = null;
        if (isTimeDesc) {
            timeColorTextItem = new ColorTextItem();
            decorateColorTextItem2(timeColorTextItem, dataPos, timeDesc, curveObj, true);
        }
        return timeColorTextItem;
    }

    /**
     * Fills the model's own items in place for one data position and returns that same list; null
     * when the model or its item list is null.
     */
    public static List<ColorTextItem> getColorTextItems(CurveColorTextModel colorTextModel, CurveObj curveObj, int dataPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorTextModel, curveObj, new Integer(dataPos)}, null, changeQuickRedirect, true, 8899, new Class[]{CurveColorTextModel.class, CurveObj.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (colorTextModel == null) {
            return null;
        }
        // The loop runs over the model's description count, so the item list must have at least
        // that many entries.
        int size = colorTextModel.getItemCount();
        List<ColorTextItem> items = colorTextModel.getItems();
        if (items == null) {
            return null;
        }

        for (int i = 0; i < size; i++) {
            CurveLineParser.EQCurveLineDesc desc = colorTextModel.getLineDesc2(i);
            // A position of -1 means no point is selected: items are returned without being
            // refreshed.
            if (dataPos != -1) {
                decorateColorTextItem2(items.get(i), dataPos, desc, curveObj, false);
            }
        }
        // Items are filled with K-line handling off, so the non-K-line divisor step in
        // decorateColorTextItem2 applies.
        return items;
    }

    /**
     * Null listeners are ignored, and a listener equal to one already present is not added twice.
     */
    public static void addQuickSettingListener(ShowQuickSettingListener showQuickSettingListener) {
        if (PatchProxy.proxy(new Object[]{showQuickSettingListener}, null, changeQuickRedirect, true, 8941, new Class[]{ShowQuickSettingListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showQuickSettingListener == null) {
            return;
        }

        if (!quickSettingListeners.contains(showQuickSettingListener)) {
            quickSettingListeners.add(showQuickSettingListener);
        }
    }

    /**
     * Removes by equals; null is ignored.
     */
    public static void removeQuickSettingListener(ShowQuickSettingListener showQuickSettingListener) {
        if (PatchProxy.proxy(new Object[]{showQuickSettingListener}, null, changeQuickRedirect, true, 8942, new Class[]{ShowQuickSettingListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showQuickSettingListener != null) {
            quickSettingListeners.remove(showQuickSettingListener);
        }
    }

    /**
     * Posts the notification through GlobalHandler instead of calling listeners at once, so it
     * runs later on that handler's thread and loop.
     */
    public static void notifyQuickSettingListeners() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8943, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        GlobalHandler.post(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8947, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The list field is never reassigned, so this check always passes; listeners are
                // read from the live list when the runnable runs, not from a snapshot taken when
                // it was posted.
                if (quickSettingListeners != null) {
                    for (ShowQuickSettingListener listener : quickSettingListeners) {
                        listener.onShowQuickSetting();
                    }
                }
            }
        });
    }

    /**
     * Same as getDisplayCount, with the time-share flag taken from the rid through
     * CurveConfig.isFenshi.
     */
    public static int getDisplayCountByTech(String marketId, int rid, boolean isVolUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId, new Integer(rid), Byte.valueOf(isVolUnit ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8923, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getDisplayCount(marketId, CurveConfig.isFenshi(rid), isVolUnit);
    }
}
