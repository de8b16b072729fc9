/*
 * Decides whether an operations-slot entry (big picture, text, notice, card or topic) may be shown
 * now, by chaining up to three checks: a time rule in q, an account filter in m and a show-count
 * rule in r; text and notice entries are first rejected by their close mode against the login
 * state. Callers use the typed entry points or d, which dispatches on the runtime type. q handles
 * the fixed trade-date modes itself and passes listed windows to k, which matches a weekday or
 * calendar date and then uses j for exclusive start and end bounds. m picks among n, o and p by
 * login state and by whether a broker id was supplied. Under count mode "2", l detects a new
 * calendar day and calls s, which rereads the cached json.txt for the event on HexinThreadPool and
 * stores it through GMGYYWManager with status "0". Every method first offers the call to
 * PatchProxy and returns the patched result when it reports support.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BaseYunyingInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BigPicInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.CardInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.EffectTimeGap;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.NoticeInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.TextInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.TopicItem;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：运营位校验工具类
 */
public class GMGYYWEffectManager {
    /**
     * Passed to each PatchProxy.proxy call below; a method runs its own body only when the
     * returned result reports no support.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String EFFECT_TYPE_WEEKLY_STR = "1";

    private static final String EFFECT_TYPE_DATE_STR = "2";

    private static final String EFFECT_FLAG_SHOW = "1";

    private static final String EFFECT_FLAG_CLOSED = "0";

    /**
     * The four close-mode values match the literals f tests: "1" and "2" hide a notice while
     * logged in, "3" and "4" hide it while logged out.
     */
    private static final String LOGGED_IN_CLOSE_1 = "1";

    private static final String LOGGED_IN_CLOSE_2 = "2";

    private static final String LOGGED_OUT_CLOSE_1 = "3";

    private static final String LOGGED_OUT_CLOSE_2 = "4";

    /**
     * These six values match the literals q switches on, in the same order, from always-valid to
     * the listed time windows.
     */
    private static final String TYPE_ALWAYS = "1";

    private static final String TYPE_TRADE_DATE = "2";

    private static final String TYPE_TRADE_DATE_AND_HOURS = "3";

    private static final String TYPE_NOT_TRADE_DATE = "4";

    private static final String TYPE_NOT_TRADE_OR_HOURS = "5";

    private static final String TYPE_TIME_GAPS = "6";

    public static final String ACTION_TYPE_SHOW = "1";

    public static final String ACTION_TYPE_CLOSE = "2";

    public static final String ACTION_TYPE_DIALOG_OK = "3";

    public static final String FLAG_ON = "1";

    public static final String FLAG_OFF = "0";

    /**
     * Match the literal gap types k compares against getType(): 1 selects a weekday match, 2 a
     * calendar-date match.
     */
    private static final int EFFECT_TIME_TYPE_WEEK = 1;

    private static final int EFFECT_TIME_TYPE_DATE = 2;

    /**
     * Same pattern as the literal k uses to format the current time before comparing it with the
     * window bounds.
     */
    private static final String TIME_FORMAT_HOUR_MINUTE = "HH:mm";

    /**
     * Calendar numbers Sunday as 1, so k's minus-one gives 0 for Sunday; this value replaces it so
     * weekdays run from "1" for Monday to "7" for Sunday.
     */
    private static final String WEEK_SUNDAY_VALUE = "7";

    /**
     * Only static methods exist, so the constructor is private and the class is never instantiated
     * from outside.
     */
    private GMGYYWEffectManager() {
    }

    /** 验证大图运营位是否有效 */
    public static boolean a(BigPicInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, (Object) null, changeQuickRedirect, true, 94399, new Class[]{BigPicInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the time rule applies to big pictures: no account filter and no show-count rule. A
        // null info throws on the getter.
        return q(info.getEffectTime(), info.getEffectTimeGaps());
    }

    /** 验证文本运营位在当前界面是否有效，注意不验证是否关闭 */
    public static boolean b(TextInfo info, Boolean isLogined, String eventName, String cacheType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, isLogined, eventName, cacheType}, (Object) null, changeQuickRedirect, true, 94401, new Class[]{TextInfo.class, Boolean.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Unlike a, c and the notice and text variants, this entry point accepts a null info and
        // reports it as invalid.
        if (info == null) {
            return false;
        }
        String closedMode = info.getIsClose();
        // Close mode "1" hides the text while logged out and "0" hides it while logged in. This
        // differs from h, where "2" is the logged-in value. isLogined is unboxed here, so it must
        // not be null.
        if (!isLogined && "1".equals(closedMode) || isLogined && "0".equals(closedMode)) {
            return false;
        }
        // The account check runs as logged out with no broker id and with accountValidWhenEmpty
        // false. An empty broker list therefore fails, and a non-empty one passes only if o finds
        // a matching stored account.
        return q(info.getEffectTime(), info.getEffectTimeGaps()) && m(info.getEffectBrokers(), false, (String) null, false) && r(eventName, cacheType, info.getEffectCount(), info.getLastEffectTime(), info.getRecordEffectCount(), info.getId());
    }

    /** 验证卡片有效性 */
    public static boolean c(CardInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, (Object) null, changeQuickRedirect, true, 94406, new Class[]{CardInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Cards differ from text in two ways: an empty broker list counts as valid (last argument
        // true), and the count state is kept under the fixed event "sp_key_card_status" and cache
        // type "a".
        return q(info.getEffectTime(), info.getEffectTimeGaps()) && m(info.getEffectBrokers(), false, (String) null, true) && r("sp_key_card_status", "a", info.getEffectCount(), info.getLastEffectTime(), info.getRecordEffectCount(), info.getId());
    }

    /**
     * Dispatches by runtime type, testing TextInfo, then BigPicInfo, then NoticeInfo. Any other
     * type, CardInfo included, and null all yield false. The notice path unboxes isLogined, and h
     * does too, so null isLogined throws there.
     */
    public static boolean d(BaseYunyingInfo info, Boolean isLogined, String eventName, String cacheType, String currentqsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, isLogined, eventName, cacheType, currentqsid}, (Object) null, changeQuickRedirect, true, 94403, new Class[]{BaseYunyingInfo.class, Boolean.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (info instanceof TextInfo) {
            return h((TextInfo) info, isLogined, eventName, cacheType, currentqsid);
        } else if (info instanceof BigPicInfo) {
            return a((BigPicInfo) info);
        } else if (info instanceof NoticeInfo) {
            return f((NoticeInfo) info, isLogined, eventName, cacheType, currentqsid);
        }
        return false;
    }

    /** 验证区域运营位内容在当前界面是否有效，注意不验证是否关闭 */
    public static boolean e(NoticeInfo info, boolean isLogined, String eventName, String cacheType) {
        Object[] objArr = new Object[]{info, new Byte(isLogined ? (byte) 1 : (byte) 0), eventName, cacheType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 94404, new Class[]{NoticeInfo.class, Boolean.TYPE, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null currentqsid makes a logged-out check fall through m to o, which matches against
        // every stored account instead of one broker.
        return f(info, isLogined, eventName, cacheType, (String) null);
    }

    /** 验证区域运营位内容在当前界面是否有效，注意不验证是否关闭 */
    public static boolean f(NoticeInfo info, boolean isLogined, String eventName, String cacheType, String currentqsid) {
        Object[] objArr = new Object[]{info, new Byte(isLogined ? (byte) 1 : (byte) 0), eventName, cacheType, currentqsid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 94405, new Class[]{NoticeInfo.class, Boolean.TYPE, String.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String closedMode = info.getIsClose();
        // A logged-in user hides the notice with close mode "1" or "2"; a logged-out user with "3"
        // or "4". Any other value, null included, lets the later checks decide.
        if (isLogined && ("1".equals(closedMode) || "2".equals(closedMode)) || !isLogined && ("3".equals(closedMode) || "4".equals(closedMode))) {
            return false;
        }
        // Unlike b, the real login state goes to m. Logged in, the broker list is matched against
        // the latest account; logged out, it is matched against currentqsid or all stored
        // accounts. An empty list always fails here.
        return q(info.getEffectTime(), info.getEffectTimeGaps()) && m(info.getEffectBrokers(), isLogined, currentqsid, false) && r(eventName, cacheType, info.getEffectCount(), info.getLastEffectTime(), info.getRecordEffectCount(), info.getId());
    }

    /** 验证文本运营位内容在当前界面是否有效 */
    public static boolean g(TextInfo info, Boolean isLogined, String eventName, String cacheType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, isLogined, eventName, cacheType}, (Object) null, changeQuickRedirect, true, 94400, new Class[]{TextInfo.class, Boolean.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Passing a null broker id makes a logged-out check match against all stored accounts
        // through o.
        return h(info, isLogined, eventName, cacheType, (String) null);
    }

    /** 验证文本运营位内容在当前界面是否有效 */
    public static boolean h(TextInfo info, Boolean isLogined, String eventName, String cacheType, String currentqsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, isLogined, eventName, cacheType, currentqsid}, (Object) null, changeQuickRedirect, true, 94402, new Class[]{TextInfo.class, Boolean.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String closedMode = info.getIsClose();
        // Close mode "2" hides the text while logged in and "1" while logged out, so "0" is not a
        // hiding value on this path.
        if (isLogined && "2".equals(closedMode) || !isLogined && "1".equals(closedMode)) {
            return false;
        }
        return q(info.getEffectTime(), info.getEffectTimeGaps()) && m(info.getEffectBrokers(), isLogined.booleanValue(), currentqsid, false) && r(eventName, cacheType, info.getEffectCount(), info.getLastEffectTime(), info.getRecordEffectCount(), info.getId());
    }

    /** 验证类目运营位是否有效 */
    public static boolean i(TopicItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, (Object) null, changeQuickRedirect, true, 94407, new Class[]{TopicItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Topics are always checked as logged in, so a non-empty broker list must contain the
        // latest account's id from n. An empty list fails, and there is no show-count rule.
        return q(item.effectTimeType, item.effectTimeGaps) && m(item.effectBrokers, true, (String) null, false);
    }

    /**
     * Returns true only when timeItem is strictly later than hourOfChecking. Both are compared as
     * integers after removing colons, so "09:30" against "10:00" compares 930 with 1000 and gives
     * true. Equal, empty or non-numeric input gives false.
     */
    private static boolean j(String hourOfChecking, String timeItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hourOfChecking, timeItem}, (Object) null, changeQuickRedirect, true, 94412, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(hourOfChecking) || TextUtils.isEmpty(timeItem)) {
            return false;
        }
        String checkingTime = hourOfChecking.replaceAll(":", "");
        String itemTime = timeItem.replaceAll(":", "");
        if (!StringUtils.isInt(checkingTime) || !StringUtils.isInt(itemTime) || Integer.parseInt(itemTime) <= Integer.parseInt(checkingTime)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as one gap matches today and the current minute lies strictly inside
     * its start and end. A null or empty list, null entries and unknown types yield false.
     */
    private static boolean k(List<EffectTimeGap> effectTimeGaps) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{effectTimeGaps}, (Object) null, changeQuickRedirect, true, 94409, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (WeiTuoUtil.listSize(effectTimeGaps) <= 0) {
            return false;
        }
        for (int i = 0; i < effectTimeGaps.size(); i++) {
            EffectTimeGap timeGap = effectTimeGaps.get(i);
            boolean dateValid = false;
            if (timeGap != null && timeGap.getType() == 1) {
                String weekStr = timeGap.getWeekDay();
                Calendar c = Calendar.getInstance();
                c.setTime(new Date(System.currentTimeMillis()));
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0
                // to 6 before Sunday is remapped to "7".
                int weekOfDay = c.get(Calendar.DAY_OF_WEEK) - 1;
                String weekOfDayStr = "" + weekOfDay;
                if ("0".equals(weekOfDayStr)) {
                    weekOfDayStr = WEEK_SUNDAY_VALUE;
                }
                // Example: a Wednesday gives 4 - 1 = 3, so a gap with weekDay "3" matches.
                dateValid = TextUtils.equals(weekOfDayStr, weekStr);
            } else if (timeGap != null && timeGap.getType() == 2) {
                String currentDate = DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
                dateValid = currentDate.equals(timeGap.getSpecialDay());
            }
            if (dateValid) {
                String currentTime = DateUtil.formatMillis(System.currentTimeMillis(), "HH:mm");
                // Both bounds are exclusive through j. For a gap from "09:00" to "15:00", 10:15
                // passes (900 < 1015 < 1500), but exactly 09:00 fails.
                if (j(timeGap.getStartTime(), currentTime) && j(currentTime, timeGap.getEndTime())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Daily reset for count mode "2": eventDate holds the last show time in milliseconds and
     * ydayOpenNum the recorded count, as passed by r. A recorded count of "0" means the entry is
     * still allowed.
     */
    private static boolean l(String eventName, String cacheType, String eventDate, String ydayOpenNum, String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventName, cacheType, eventDate, ydayOpenNum, id}, (Object) null, changeQuickRedirect, true, 94411, new Class[]{String.class, String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.equals(ydayOpenNum, "0")) {
            return true;
        }
        // A missing or non-numeric last time gives false, so under this mode the entry stays
        // hidden until a count of "0" is recorded.
        if (!TextUtils.isEmpty(eventDate) && StringUtils.isInt(eventDate)) {
            long eventTime = Long.parseLong(eventDate);
            long now = System.currentTimeMillis();
            Date nowTime = new Date(now);
            Date yesterdayTime = new Date(eventTime);
            // Days are compared as yyyyMMdd integers in the default time zone, so only a change of
            // calendar day counts, not 24 elapsed hours. A later day always yields a larger
            // number.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            if (StringUtils.isInt(dateFormat.format(yesterdayTime)) && StringUtils.isInt(dateFormat.format(nowTime))) {
                int yyyyMMdd = Integer.parseInt(dateFormat.format(yesterdayTime));
                if (Integer.parseInt(dateFormat.format(nowTime)) > yyyyMMdd) {
                    // The reset is only scheduled: s stores status "0" on a background thread, and
                    // this call already reports the entry as valid.
                    s(eventName, cacheType, id, "0");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty or null broker list returns accountValidWhenEmpty without any account lookup.
     * Otherwise logged-in users go to n, logged-out users without a broker id to o, and those with
     * one to p.
     */
    private static boolean m(String[] accountArray, boolean isLogined, String currentqsid, boolean accountValidWhenEmpty) {
        Object[] objArr = new Object[]{accountArray, new Byte(isLogined ? (byte) 1 : (byte) 0), currentqsid, new Byte(accountValidWhenEmpty ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect2, true, 94413, new Class[]{String[].class, Boolean.TYPE, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (WeiTuoUtil.arrayLength(accountArray) <= 0) {
            return accountValidWhenEmpty;
        }
        if (isLogined) {
            return n(accountArray);
        } else if (TextUtils.isEmpty(currentqsid)) {
            return o(accountArray);
        } else {
            return p(accountArray, currentqsid);
        }
    }

    private static boolean n(String[] accountArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountArray}, (Object) null, changeQuickRedirect, true, 94416, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String currentAccount = "";
        // Valid only if this account has a non-empty qsId present in the broker list; a null
        // account gives false.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            currentAccount = account.getQsId();
        }
        if (!TextUtils.isEmpty(currentAccount)) {
            for (String str : accountArray) {
                if (currentAccount.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean o(String[] accountArray) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountArray}, (Object) null, changeQuickRedirect, true, 94415, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Passes if any stored account's non-empty qsId appears in the broker list. No stored
        // accounts gives false.
        List<BaseAccount> accountList = WeituoAccountManager.getInstance().getHsAccounts(false);
        if (WeiTuoUtil.listSize(accountList) > 0) {
            for (BaseAccount account : accountList) {
                String currentAccount = account.getQsId();
                if (!TextUtils.isEmpty(currentAccount)) {
                    for (String str : accountArray) {
                        if (currentAccount.equals(str)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean p(String[] accountArray, String currentqsid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountArray, currentqsid}, (Object) null, changeQuickRedirect, true, 94414, new Class[]{String[].class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        for (String str : accountArray) {
            // m only reaches here with a non-empty currentqsid, so the emptiness test never
            // rejects on that path.
            if (!TextUtils.isEmpty(currentqsid) && currentqsid.equals(str)) {
                return true;
            }
        }
        return false;
    }

    private static boolean q(String effectTimeType, List<EffectTimeGap> effectTimeGaps) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{effectTimeType, effectTimeGaps}, (Object) null, changeQuickRedirect, true, 94408, new Class[]{String.class, List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(effectTimeType)) {
            return false;
        }
        // c starts at 65535, which matches no case below, so null, empty and unknown types all end
        // in the default false.
        char c = 65535;
        // The values 49 to 54 are the hash codes of "1" to "6". Each case confirms the match with
        // equals before setting an index from 0 to 5.
        switch (effectTimeType.hashCode()) {
            case 49:
                if (effectTimeType.equals("1")) {
                    c = 0;
                    break;
                }
                break;
            case 50:
                if (effectTimeType.equals("2")) {
                    c = 1;
                    break;
                }
                break;
            case 51:
                if (effectTimeType.equals("3")) {
                    c = 2;
                    break;
                }
                break;
            case 52:
                if (effectTimeType.equals("4")) {
                    c = 3;
                    break;
                }
                break;
            case 53:
                if (effectTimeType.equals("5")) {
                    c = 4;
                    break;
                }
                break;
            case 54:
                if (effectTimeType.equals("6")) {
                    c = 5;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return true;
            case 1:
                // Modes "2" and "4" are exact opposites on trade date. Mode "3" needs trading
                // hours and a trade date, and mode "5" is its negation.
                return WeituoDateTimeManager.getInstance().isTradeDate(true);
            case 2:
                return WeituoDateTimeManager.getInstance().isDuringTradingHours(true) && WeituoDateTimeManager.getInstance().isTradeDate(true);
            case 3:
                return !WeituoDateTimeManager.getInstance().isTradeDate(true);
            case 4:
                return !WeituoDateTimeManager.getInstance().isDuringTradingHours(true) || !WeituoDateTimeManager.getInstance().isTradeDate(true);
            case 5:
                return k(effectTimeGaps);
            default:
                return false;
        }
    }

    /**
     * Callers pass getEffectCount as effectNum, getLastEffectTime as effectCondition and
     * getRecordEffectCount as eventDate, so eventDate here is a recorded count, not a date.
     */
    private static boolean r(String eventName, String cacheType, String effectNum, String effectCondition, String eventDate, String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventName, cacheType, effectNum, effectCondition, eventDate, id}, (Object) null, changeQuickRedirect, true, 94410, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // effectNum "1" is valid unless the manager reports the id as already shown (isIdAllowed). "2" goes through the
        // daily-reset check. "3" is valid only while eventDate is "0". Any other value, including
        // null, is invalid.
        if (EFFECT_TYPE_WEEKLY_STR.equals(effectNum)) {
            return !GMGYYWManager.getInstance().isIdAllowed(id);
        } else if (EFFECT_TYPE_DATE_STR.equals(effectNum)) {
            // The argument order moves effectCondition, the last show time, into l's eventDate,
            // and this method's eventDate, the recorded count, into ydayOpenNum.
            return l(eventName, cacheType, effectCondition, eventDate, id);
        } else {
            return "3".equals(effectNum) && TextUtils.equals(eventDate, "0");
        }
    }

    /**
     * Returns before any file is read: the work runs on HexinThreadPool, so a caller that checks
     * validity right after may not yet see the new status.
     */
    public static void s(final String eventName, final String cacheType, final String id, final String globalStatus) {
        if (PatchProxy.proxy(new Object[]{eventName, cacheType, id, globalStatus}, (Object) null, changeQuickRedirect, true, 94417, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.execute(t(eventName, cacheType, id, globalStatus));
    }

    private static Runnable t(final String eventName, final String cacheType, final String id, final String globalStatus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventName, cacheType, id, globalStatus}, (Object) null, changeQuickRedirect, true, 94418, new Class[]{String.class, String.class, String.class, String.class}, Runnable.class);
        if (proxyResult.isSupported) {
            return (Runnable) proxyResult.result;
        }
        return new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94419, new Class[0], Void.TYPE).isSupported) {
                    String separator = File.separator;
                    // Reads <cache dir>/wt_yunying_cache/<cacheType>/<eventName>/json.txt, the
                    // same cacheType and eventName pair that keys the count state checked in r.
                    String receyleData = FileUtils.readString(new File(HXCommonContext.getContext().getCacheDir() + separator + "wt_yunying_cache" + separator + cacheType + separator + eventName + separator + "json.txt"));
                    // If the cached text is empty, nothing is saved and the stored status is left
                    // unchanged.
                    if (!TextUtils.isEmpty(receyleData)) {
                        // Saves the cached JSON again under the same id, with the given status and
                        // the current time in milliseconds as a decimal string.
                        GMGYYWManager.getInstance().saveEffectJson(eventName, cacheType, id, receyleData, globalStatus, System.currentTimeMillis() + "");
                    }
                }
            }
        };
    }
}
