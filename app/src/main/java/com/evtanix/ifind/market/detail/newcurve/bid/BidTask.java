/*
 * Posts Handler messages at two fixed morning moments, 9:15:00 and 9:30:00, with delays computed
 * from server time. scheduleOpenJobs posts only the moments still ahead, and cancelJobs removes
 * both pending messages by their what codes 11 and 12. Each method returns early when a Robust
 * patch redirect handles the call.
 */
package com.evtanix.ifind.market.detail.newcurve.bid;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public class BidTask {

    public static boolean scheduled;
    public static final int TAG_AUCTION_START = 0;
    public static final int TAG_TRADING_START = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 执行定时任务
     *  @param hour   小时
     * @param minute 分钟
     * @param second 秒
     * @param tag  消息标记
     * @param mHandler 接收消息的Handler
     */
    private static void scheduleMessage(int hour, int minute, int second, int tag, Handler mHandler) {
        if (PatchProxy.proxy(new Object[]{new Integer(hour), new Integer(minute), new Integer(second), new Integer(tag), mHandler}, null, changeQuickRedirect, true, 74770, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = ServerTimeProvider.Companion.getCurrentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        // Builds today's target time in the default time zone. The millisecond field is left
        // unchanged, so it cancels out of the difference. Example: server time 9:10:00.500 and
        // target 9:15 give 9:15:00.500 − 9:10:00.500 = 300000 ms.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        long delayTime = calendar.getTimeInMillis() - currentTimeMillis;
        // A moment already passed gives a negative delay; with 0 the message is sent at once.
        if (delayTime < 0) {
            delayTime = 0;
        }

        if (mHandler != null) {
            // 竞价开始与正式开盘分别使用不同的消息what
            int what = tag == 0 ? 11 : 12;
            // Removing pending messages with the same what first stops repeated calls from queuing
            // duplicates.
            mHandler.removeMessages(what);
            Message msg = Message.obtain();
            msg.what = what;
            // The receiver can read the original tag from obj as an Integer.
            msg.obj = tag;
            mHandler.sendMessageDelayed(msg, delayTime);
        }

        Log.i("AM_CURVE", "BidTask_cronJob() : handle tag = " + tag + ", delaytime = " + delayTime);
    }

    /**
     * 启动开市前的定时任务
     */
    public static void scheduleOpenJobs(Handler mHandler) {
        if (PatchProxy.proxy(new Object[]{mHandler}, null, changeQuickRedirect, true, 74771, new Class[]{Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHandler == null) {
            return;
        }

        // Each moment is scheduled only while DateUtil reports it is still ahead.
        if(!DateUtil.isAfterAuctionStart()) {
            scheduleMessage(9, 15,  0, TAG_AUCTION_START, mHandler);
        }
        if(!DateUtil.isAfterNineThirty()) {
            scheduleMessage(9, 30, 0, TAG_TRADING_START, mHandler);
        }
    }

    public static void cancelJobs(Handler mHandler) {
        if (PatchProxy.proxy(new Object[]{mHandler}, null, changeQuickRedirect, true, 74772, new Class[]{Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHandler != null) {
            // Removes both what codes used by scheduleMessage, whichever tag posted them.
            mHandler.removeMessages(11);
            mHandler.removeMessages(12);
        }
    }


}
