/*
 * Builds tab titles from yyyyMMdd date strings and computes the sealed share of a ZhangDieModel.
 * Both title methods follow the same steps. An empty date gives the bare title. Any other date is
 * reformatted to MM-dd, then the today suffix is added when the date is today, and the title comes
 * last.
 */
package com.evtanix.android.component.hotresolution.util;

import android.text.TextUtils;

import com.evtanix.retrofit.bean.hotdepthresolution.ZhangDieModel;
import com.evtanix.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotTrackUtil {
    private static final String heatMoodTitle = "热点情绪";
    private static final String riseTitle = "涨跌分析";
    private static final String todaySuffix = "(今日)";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取涨跌分析tab的title
     * @param date 日期
     * @return tab title
     */
    public static String getRiseAnalysisTitle(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 25965, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // isTodayDate runs even for an empty date, though its result is then unused. A yyyyMMdd
        // date for today becomes its MM-dd form, then the (今日) suffix, then 涨跌分析; on other days
        // the suffix is left out.
        boolean isToday = DateUtil.isTodayDate(date, true);
        return TextUtils.isEmpty(date) ? riseTitle : DateUtil.transformDateFormat(date, "yyyyMMdd", "MM-dd")
                + (isToday ? todaySuffix : "") + riseTitle;
    }

    /**
     * 热点情绪时间判断，如果是今天则加上(今日)字样
     *
     * @param date 日期
     * @return tab title
     */
    public static String getHeatMoodTitle(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 25966, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same steps as the rise title, but with 热点情绪 as the trailing text.
        boolean isToday = DateUtil.isTodayDate(date, true);
        return TextUtils.isEmpty(date) ? heatMoodTitle : DateUtil.transformDateFormat(date, "yyyyMMdd", "MM-dd")
                + (isToday ? todaySuffix : "") + heatMoodTitle;
    }

    /**
     * 获取涨停占比
     * @param data model
     * @return 占比
     */
    public static float getRatio(ZhangDieModel data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 25967, new Class[]{ZhangDieModel.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        float seal = data.getSealNum();
        float open = data.getOpenNum();
        // Returns seal / (open + seal), using 0 when both counts are 0 so that 0/0 never yields
        // NaN. For example, seal 3 and open 1 give 3 / 4 = 0.75.
        return seal == 0 && open == 0 ? 0 : (seal / (open + seal));
    }
}
