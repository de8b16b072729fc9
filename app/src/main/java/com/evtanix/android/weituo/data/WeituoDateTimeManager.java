/*
 * Provides time and trading-window checks for the trade screens, evaluated in GMT+8. The
 * deprecated methods and isServiceTimeInRange hand off to the trade-date helper or to the
 * WeituoDateTimeManager in com.evtanix.ifind.weituo.data for trading days, server time and
 * second-level ranges. getCalendar, getDate and isInTimeRange each set the process-wide default
 * time zone to GMT+8 before building calendar values, and isDateInTimeRange feeds a Date's millis
 * into isInTimeRange. The guarded methods first offer the call to PatchProxy.proxy and return its
 * result when isSupported is set.
 */
package com.evtanix.android.weituo.data;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WeituoDateTimeManager {
    private static WeituoDateTimeManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeituoDateTimeManager() {
    }

    public static WeituoDateTimeManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45954, new Class[0], WeituoDateTimeManager.class);
        if (proxy.isSupported) {
            return (WeituoDateTimeManager) proxy.result;
        }
        // Created on the first call and kept in the static field, so later calls return the same
        // object.
        if (instance == null) {
            instance = new WeituoDateTimeManager();
        }
        return instance;
    }

    @Deprecated
    public boolean isTradeDate(boolean useServiceTime) {
        return TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(useServiceTime);
    }

    public boolean isInLimitWindow(boolean useServiceTime, int openingHour, int openingMinute, int closingHour, int closingMinute, int timeoutMillis) {
        return false;
    }

    @Deprecated
    public long getCurrentTimeMillis(boolean useServiceTime) {
        // When true, reads server time through getServiceTimeMillis; when false, reads the device
        // clock.
        return useServiceTime ? getServiceTimeMillis() : System.currentTimeMillis();
    }

    @Deprecated
    public long getServiceTimeMillis() {
        return com.evtanix.ifind.weituo.data.WeituoDateTimeManager.getInstance().getServerTimeMillis();
    }

    public Calendar getCalendar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45959, new Class[0], Calendar.class);
        if (proxy.isSupported) {
            return (Calendar) proxy.result;
        }
        // TimeZone.setDefault changes the default for the whole process, so Calendar.getInstance
        // here, and any later default-zone date handling elsewhere, works in GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        return Calendar.getInstance();
    }

    public Date getDate(boolean useServiceTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(useServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45958, new Class[]{Boolean.TYPE}, Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        // The zone only affects how this Date is later formatted or split into fields. The
        // millisecond value itself comes straight from getCurrentTimeMillis.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        return new Date(getCurrentTimeMillis(useServiceTime));
    }

    public boolean isDateInTimeRange(@NonNull Date date, Calendar calendarReuse, int openingHour, int openingMinute, int closingHour, int closingMinute, int toleranceOrPadding) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date, calendarReuse, new Integer(openingHour), new Integer(openingMinute), new Integer(closingHour), new Integer(closingMinute), new Integer(toleranceOrPadding)}, this, changeQuickRedirect, false, 45955, new Class[]{Date.class, Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isInTimeRange(date.getTime(), calendarReuse, openingHour, openingMinute, closingHour, closingMinute, toleranceOrPadding);
    }

    public boolean isInTimeRange(long currentMillis, Calendar calendarReuse, int openingHour, int openingMinute, int closingHour, int closingMinute, int toleranceOrPadding) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(currentMillis), calendarReuse, new Integer(openingHour), new Integer(openingMinute), new Integer(closingHour), new Integer(closingMinute), new Integer(toleranceOrPadding)}, this, changeQuickRedirect, false, 45956, new Class[]{Long.TYPE, Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // A calendarReuse passed in is changed in place and is left holding that day's closing
        // time when the method returns.
        Calendar calendarInstance = calendarReuse == null ? Calendar.getInstance() : calendarReuse;
        calendarInstance.setTimeInMillis(currentMillis);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, read in GMT+8
        // because of the default set above.
        int year = calendarInstance.get(1);
        int month = calendarInstance.get(2);
        int day = calendarInstance.get(5);
        // The six-argument set leaves the MILLISECOND field as it came from currentMillis, so both
        // bounds carry the same millisecond offset. Example: currentMillis at 10:15:20.345 with a
        // 9:30 to 15:00 window gives bounds of 09:30:00.345 and 15:00:00.345 on the same day.
        calendarInstance.set(year, month, day, openingHour, openingMinute, 0);
        long openTimeMillis = calendarInstance.getTimeInMillis();
        calendarInstance.set(year, month, day, closingHour, closingMinute, 0);
        // Both bounds fall on the same calendar day, so a window crossing midnight, such as 21:00
        // to 02:30, gives a closing bound earlier than the opening bound. How toleranceOrPadding
        // widens or narrows the range is decided inside WeiTuoUtil.isInRange.
        return WeiTuoUtil.isInRange(currentMillis, openTimeMillis, calendarInstance.getTimeInMillis(), toleranceOrPadding);
    }

    public boolean isServiceTimeInRange(boolean useLinkedTime, int openingHour, int openingMinute, int openingSecond, int closingHour, int closingMinute, int closingSecond) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(useLinkedTime ? (byte) 1 : (byte) 0), new Integer(openingHour), new Integer(openingMinute), new Integer(openingSecond), new Integer(closingHour), new Integer(closingMinute), new Integer(closingSecond)}, this, changeQuickRedirect, false, 45957, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        // All seven arguments pass unchanged to the other manager's isBetweenTimes, which unlike
        // isInTimeRange also compares seconds.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : com.evtanix.ifind.weituo.data.WeituoDateTimeManager.getInstance().isBetweenTimes(useLinkedTime, openingHour, openingMinute, openingSecond, closingHour, closingMinute, closingSecond);
    }
}
