/*
 * Posts delayed Handler messages for two fixed clock times of the current day, 9:15:00 and
 * 9:30:00, timed against the server-or-local time from WeituoDateTimeManager, and cancels them.
 * Each message carries its tag in obj and uses what 11 for TAG_PRE_OPEN and 12 otherwise.
 * cancelBidTasks removes both of these.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class BidTask {
    public static final int TAG_OPEN = 1;
    public static final int TAG_PRE_OPEN = 0;
    public static ChangeQuickRedirect changeQuickRedirect;


    private static void scheduleTask(int start_hour, int start_minute,int start_second, int tag, Handler handler) {
        if (PatchProxy.proxy(new Object[]{new Integer(start_hour), new Integer(start_minute),new Integer(start_second), new Integer(tag), handler}, null, changeQuickRedirect, true, 6052, new Class[]{Integer.TYPE, Integer.TYPE,Integer.TYPE, Integer.TYPE, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        Calendar oldTime = Calendar.getInstance();
        long now = WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true);
        oldTime.setTimeInMillis(now);
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the date stays
        // today and only the clock time changes.
        oldTime.set(11, start_hour);
        oldTime.set(12, start_minute);
        oldTime.set(13, start_second);

        long delayTime = oldTime.getTimeInMillis() - now;
        // A target that has already passed today fires at once. At 10:00 the 9:15 target gives a
        // negative delay, which is clamped to 0. At 8:00 it gives 4,500,000 ms.
        if (delayTime < 0) {
            delayTime = 0;
        }

        if (handler != null) {
            int task = TAG_PRE_OPEN == tag ? 11 : 12;
            // Pending messages with the same what are removed first, which keeps at most one
            // queued per tag.
            handler.removeMessages(task);
            Message message = Message.obtain();
            message.what = task;
            message.obj = tag;
            handler.sendMessageDelayed(message, delayTime);
        }
        Log.info("AM_CURVE", "BidTask_cronJob() : handle tag = " + tag + ", delaytime = " + delayTime);
    }

    public static void scheduleBidTasks(Handler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 6053, new Class[]{Handler.class}, Void.TYPE).isSupported || handler == null) {
            return;
        }
        // The two checks are independent, so both messages, one of them, or neither may be posted.
        if (!DateUtil.isTradingDay()) {
            scheduleTask(9, 15,0, 0, handler);
        }
        if (!DateUtil.isTradingTime()) {
            scheduleTask(9, 30,0, 1, handler);
        }

    }

    public static void cancelBidTasks(Handler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 6054, new Class[]{Handler.class}, Void.TYPE).isSupported || handler == null) {
            return;
        }

        handler.removeMessages(11);
        handler.removeMessages(12);
    }

}
