/*
 * Helpers for the indicator recommendation: cleaning server items before display, formatting
 * install counts with 万 and 亿 units, a time-of-day check, stored switches and expiry, opening an
 * indicator's detail page, and reporting recommendation clicks. State is kept through SPUtils
 * under SP_NAME: a check-deal-time switch and a tips switch, both read with a default of true, and
 * an expiry time keyed by user id. uploadRecommendClickEvent writes that expiry from the server
 * reply, and isRecommendExpired compares it with server time.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.recommend;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.tech.TechRepository;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.utils.DecimalFormat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TechRecommendUtils {

    private static final String SP_NAME = "_sp_indicator_recommend";
    /**
     * %s is filled with MiddlewareProxy.getUserId(), so each user has a separate expiry; the
     * getter and the setter must format the key the same way.
     */
    private static final String SP_KEY_EXPIRES =
            "sp_key_kline_recommend_expires_%s";
    private static final String SP_KEY_CHECK_DEAL_TIME =
            "sp_key_kline_recommend_is_check_deal_time";
    private static final String SP_KEY_TIPS =
            "sp_key_kline_recommend_tips";

    private static final String WAN_UNIT = "万";
    private static final String YI_UNIT = "亿";
    private static final String TAG = "TechRecommend_Utils";

    /**
     * 10^4 and 10^8, the sizes of the 万 and 亿 units used by formatValueWithUnit.
     */
    private static final double WAN_VALUE = 10000;
    private static final double YI_VALUE = 100000000;

    public static ChangeQuickRedirect changeQuickRedirect;

    private TechRecommendUtils() {

    }

    /**
     * Returns a new list holding only items with a nonzero id and a non-empty name, and logs each
     * skipped item. The kept items are changed in place, so the caller's objects change too: line
     * breaks in the instruction become spaces and a negative install count is set to 0.
     */
    @NonNull
    public static List<TechRecommendData> filterValidData(
            @NonNull List<TechRecommendData> techRecommendDataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techRecommendDataList}, null, changeQuickRedirect, true, 7748, new Class[]{List.class},
                List.class);
        if (result.isSupported) {
            return (List<TechRecommendData>) result.result;
        }

        List<TechRecommendData> techRecommendDataList2 = new ArrayList<>();
        for (TechRecommendData data : techRecommendDataList) {
            if (data.getId() == 0 || TextUtils.isEmpty(data.getName())) {
                HXLog.logLogger().w(TAG, "TechRecommendData is invalid：{}", data);
                continue;
            }
            String desc = data.getInstruction();
            // Each \r and each \n becomes one space, so a Windows line break "\r\n" turns into two
            // spaces.
            desc = desc.replace("\r", " ");
            desc = desc.replace("\n", " ");
            data.setInstruction(desc);

            if (data.getCurrentInstall() < 0) {
                data.setCurrentInstall(0);
            }

            techRecommendDataList2.add(data);
        }
        return techRecommendDataList2;
    }

    /**
     * Builds the BigDecimal from the decimal string rather than from the double, so 1.005 rounds
     * half-up to 1.01 instead of 1.00 from its binary value. NaN or an infinite value makes the
     * constructor throw NumberFormatException, which formatValueWithUnit catches.
     */
    private static double round(double value, int newScale) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, newScale}, null, changeQuickRedirect, true, 7744, new Class[]{double.class, int.class},
                double.class);
        if (result.isSupported) {
            return (double) result.result;
        }

        BigDecimal v = new BigDecimal(String.valueOf(value));
        return v.setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Below 10^4 the value is printed with pattern "#". Below 10^8 it is shown in 万, and otherwise
     * in 亿, rounded to two places. The double is joined directly to the unit, so trailing zeros
     * drop: 120000 gives 12.0万 and 250000000 gives 2.5亿. Any exception yields an empty string.
     */
    public static String formatValueWithUnit(double num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, null, changeQuickRedirect, true, 7743, new Class[]{double.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            if (num < WAN_VALUE) {
                return new DecimalFormat("#").format(num);
            } else if (num < YI_VALUE) {
                double tmp = round(num / WAN_VALUE, 2);
                // Rounding can reach 10^4 just under 10^8: 99999999 / 10^4 = 9999.9999, which
                // rounds to 10000.0. It is therefore divided again and shown as 1.0亿 rather than
                // 10000.0万.
                if (tmp < WAN_VALUE) {
                    return tmp + WAN_UNIT;
                } else {
                    tmp = round(tmp / WAN_VALUE, 2);
                    return tmp + YI_UNIT;
                }
            } else {
                double tmp = round(num / YI_VALUE, 2);
                return tmp + YI_UNIT;
            }
        } catch (Exception e) {
            HXLog.logLogger().w(TAG, "getValueWithUnit Exception {}" + e);
            return "";
        }
    }

    /**
     * 用于校验推荐Dialog时间是否开启
     */
    public static boolean isCheckDealTime() {
        // Returns true until setCheckDealTime has stored a value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7751, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return SPUtils.getBooleanDefault(SP_NAME, SP_KEY_CHECK_DEAL_TIME, true);
    }

    /**
     * 推荐是否过期
     */
    public static boolean isRecommendExpired() {
        // True once server time is past the expiry that setRecommendExpires stored for the current
        // user id.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7747, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return DateUtil.getServiceMillis() >
                SPUtils.getLongMultiProcessDefault(SP_NAME,
                        String.format(SP_KEY_EXPIRES, MiddlewareProxy.getUserId()));
    }

    /**
     * 根据当前时间判断是否处于非交易时段
     */
    public static boolean isInTradingTime() {
        // Returns true outside 9:15–11:30 and 13:00–17:30 of the current day, using server time in
        // Calendar's default time zone. The bounds are strict, so exactly 9:15, 11:30, 13:00 or
        // 17:30 returns false. E.g. 12:00 is after 11:30 and before 13:00, so true; 10:00 matches
        // no branch, so false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7745, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.getServiceMillis());
        // Each bound is a clone of the current time with only its clock fields replaced, so all
        // four bounds fall on the same date.
        Calendar futureStart = (Calendar) calendar.clone();
        futureStart.set(Calendar.HOUR_OF_DAY, 9);
        futureStart.set(Calendar.MINUTE, 15);
        futureStart.set(Calendar.SECOND, 0);
        futureStart.set(Calendar.MILLISECOND, 0);
        Calendar morningStart = (Calendar) calendar.clone();
        morningStart.set(Calendar.HOUR_OF_DAY, 11);
        morningStart.set(Calendar.MINUTE, 30);
        morningStart.set(Calendar.SECOND, 0);
        morningStart.set(Calendar.MILLISECOND, 0);
        Calendar afternoonStart = (Calendar) calendar.clone();
        afternoonStart.set(Calendar.HOUR_OF_DAY, 13);
        afternoonStart.set(Calendar.MINUTE, 0);
        afternoonStart.set(Calendar.SECOND, 0);
        afternoonStart.set(Calendar.MILLISECOND, 0);
        Calendar tradeEnd = (Calendar) calendar.clone();
        tradeEnd.set(Calendar.HOUR_OF_DAY, 17);
        tradeEnd.set(Calendar.MINUTE, 30);
        tradeEnd.set(Calendar.SECOND, 0);
        tradeEnd.set(Calendar.MILLISECOND, 0);

        if (calendar.before(futureStart)) {
            return true;
        } else if (calendar.after(morningStart) && calendar.before(afternoonStart)) {
            return true;
        } else if (calendar.after(tradeEnd)) {
            return true;
        }
        return false;
    }

    public static boolean isTipsEnabled() {
        // Returns true until disableTips stores false; no method here sets it back to true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7753, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return SPUtils.getBooleanDefault(SP_NAME, SP_KEY_TIPS, true);
    }

    public static void jumpToDetail(int originalTechId) {
        if (PatchProxy.proxy(new Object[]{originalTechId}, null, changeQuickRedirect, true, 7754, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sends a CBAS jump event, then opens the detail URL built from
        // indicator_square_detail_url with the id substituted; both calls use frame id 2804. E.g.
        // id 12 gives resource id free_zbpt_zbxq_12 and target zbpt_12.
        CbasJumpPageModel jumpPageModel = new CbasJumpPageModel();
        jumpPageModel.setmFrameId(String.valueOf(2804));
        jumpPageModel.setmWebResourceId("free_zbpt_zbxq_" + originalTechId);
        jumpPageModel.setExtraTargid("zbpt_" + originalTechId);
        HexinCBASUtil.sendJumpCbasWithPage("des.ZBPT" + originalTechId, jumpPageModel, true);

        ClientHtmlJump.openBrowserPage(
                String.format(HexinApplication.getApplication().getResources()
                                .getString(R.string.indicator_square_detail_url),
                        originalTechId)
                , "", 2804);
    }

    /**
     * 设置是否检查交易时间
     */
    public static void setCheckDealTime(boolean isNoShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNoShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7750, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Stores the inverse of isNoShow: passing true turns the check off, so isCheckDealTime
        // then returns false.
        SPUtils.commitBooleanDefault(SP_NAME, SP_KEY_CHECK_DEAL_TIME, !isNoShow);
    }

    public static void setRecommendExpires(long expires) {
        if (PatchProxy.proxy(new Object[]{expires}, null, changeQuickRedirect, true, 7746, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored unchanged under the current user's key, where isRecommendExpired reads it back.
        SPUtils.commitLongMultiProcessDefault(SP_NAME,
                String.format(SP_KEY_EXPIRES, MiddlewareProxy.getUserId()),
                expires);
    }

    /**
     * 关闭提示，之后不再出现
     */
    public static void disableTips() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPUtils.commitBooleanDefault(SP_NAME, SP_KEY_TIPS, false);
    }

    /**
     * 上报推荐点击事件
     *
     * @param originalId 推荐指标id
     * @param type       点击事件类型
     */
    public static void uploadRecommendClickEvent(int originalId,
                                                 @RecommendClickEvent int type) {
        if (PatchProxy.proxy(new Object[]{originalId, type}, null, changeQuickRedirect, true, 7749, new Class[]{int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }

        // MiddlewareProxy.isUserLoggedIn() returns isUserInfoMissing(), so the report is sent only
        // when user info is present, that is for a logged-in user.
        if (MiddlewareProxy.isUserLoggedIn()) {
            return;
        }

        // The request runs on the io scheduler and its reply is handled on the main thread.
        // doOnError logs any failure, and the empty error consumer in subscribe stops it from
        // reaching RxJava's global error handler.
        TechRepository.reportRecommendClick(originalId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(data -> {
                    if (PatchProxy.proxy(new Object[]{type, data}, null, changeQuickRedirect, true, 7756, new Class[]{int.class, TechRecommendServerData.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a type other than 3 updates the stored expiry, so a type-3 click leaves
                    // the next recommendation time unchanged.
                    if (type != 3) {
                        setRecommendExpires(data.getData().getNextRecommendTime());
                    }
                })
                .doOnError(e -> {
                    if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 7755, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HXLog.logLogger().e(TAG, "uploadRecommendClickEvent error={}"
                            , e.getMessage());
                })
                .subscribe(data -> {
                }, e -> {
                });
    }
}
