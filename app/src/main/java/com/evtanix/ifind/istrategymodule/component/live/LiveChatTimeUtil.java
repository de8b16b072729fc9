/*
 * Converts a server timestamp in seconds to display text: only the time for today, and month-day
 * plus time otherwise, both in the default locale.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 把服务器返回的时间转换成能看懂的时间
 * 当天：HH:mm，其他日期：MM-dd HH:mm
 *
 */
public class LiveChatTimeUtil {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static String formatTime(String utcspan) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{utcspan}, null, changeQuickRedirect, true, 65090, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// utcspan must be a decimal count of seconds or parseLong throws; 90 becomes 90000 ms.
		long targetMilliSeconds = Long.parseLong(utcspan) * 1000;
		// Today's year, month and day are read before the same Calendar is moved to the target, so
		// one object serves both.
		Calendar nowCal = Calendar.getInstance(Locale.getDefault());
		int year = nowCal.get(Calendar.YEAR);
		int month = nowCal.get(Calendar.MONTH);
		int day = nowCal.get(Calendar.DAY_OF_MONTH);
		nowCal.setTimeInMillis(targetMilliSeconds);
		// All three fields must match; the same month and day in another year falls to the longer
		// format.
		if (nowCal.get(Calendar.YEAR) == year && nowCal.get(Calendar.MONTH) == month && nowCal.get(Calendar.DAY_OF_MONTH) == day) {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
			return format.format(nowCal.getTime());
		}
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		return format.format(nowCal.getTime());
	}
}
