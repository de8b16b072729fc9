/*
 * Turns a roadshow's current, start and end instants into a TimeState, which holds a numeric state
 * and a display text. The text is a date-and-time range, a countdown or the live label. The static
 * buildTimeState works from three timestamps in one call. An instance built with the
 * three-argument constructor keeps the dates as fields, so tickCurrentSecond can advance its
 * current time and computeTimeState can be called again on the same object. Both paths share
 * formatCountdown and the two date formatters, and every method except the constructors first
 * offers itself to PatchProxy.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.util;

import com.evtanix.android.component.roadshow.TimeState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LuyanTimeUtil {

    /**
     * Millisecond units; formatCountdown divides a difference by each in turn, from days down to
     * seconds.
     */
    private static final long SECOND_MILLIS = 1000L;
    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int DAY_MILLIS_INT = 24 * 60 * 60 * 1000;

    /**
     * Passed to the PatchProxy.proxy call at the top of each method; when that call reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once by the three-argument constructor and reused: computeTimeState overwrites its
     * state and text and returns this same object on every call.
     */
    private TimeState timeState;

    //开始时间
    private Date startDate;
    //截止时间
    private Date endDate;
    //当前时间
    private Date currentDate;

    //原始的当前时间
    private Date originDate;

    /**
     * Leaves every date and timeState null, so computeTimeState and tickCurrentSecond need an
     * object from the three-argument constructor.
     */
    public LuyanTimeUtil() {
    }

    public LuyanTimeUtil(long currentTime, long startTime , long endTime){
        currentDate = new Date(currentTime);
        startDate = new Date(startTime);
        endDate = new Date(endTime);
        // Kept apart from currentDate because tickCurrentSecond replaces currentDate while this
        // keeps the construction-time value.
        originDate = new Date(currentTime);
        timeState = new TimeState();
    }


    //辅助方法，格式化剩余时间
    public static String formatCountdown(long endTimeStamp, long nowTimeStamp) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(endTimeStamp), new Long(nowTimeStamp)}, null,
                changeQuickRedirect, true, 66874, new Class[]{long.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        long endTime = endTimeStamp;
        long nowTime = nowTimeStamp;

        // Example: a difference of 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second
        // and prints 1天1时1分, because seconds are dropped once days is positive; 125,000 ms prints
        // 2分5秒 with no hour part. Callers in this class only pass an end later than now, so diff
        // is positive there.
        long diff = endTime - nowTime;
        long days = diff / DAY_MILLIS;
        diff = diff % DAY_MILLIS;

        long hours = diff / HOUR_MILLIS;
        diff = diff % HOUR_MILLIS;

        long minutes = diff / MINUTE_MILLIS;
        diff = diff % MINUTE_MILLIS;

        long seconds = diff / SECOND_MILLIS;

        StringBuilder buffer = new StringBuilder();

        if (days > 0) {
            buffer.append(days);
            buffer.append("天");
        }
        if (hours > 0) {
            buffer.append(hours);
            buffer.append("时");
        }
        // Minutes are printed even when zero, so a 45-second wait reads 0分45秒.
        buffer.append(minutes);
        buffer.append("分");
        if (days <= 0) {
            buffer.append(seconds);
            buffer.append("秒");
        }

        return buffer.toString();
    }


    /**
     * Converts both dates to epoch milliseconds and delegates to formatCountdown; a null argument
     * throws NullPointerException at getTime.
     */
    public static String formatCountdownDates(Date endTimem , Date nowTime){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{endTimem, nowTime}, null, changeQuickRedirect, true,
                66875, new Class[]{Date.class, Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return formatCountdown(endTimem.getTime(),nowTime.getTime());
    }

    /**
     * Only the start's date is printed, so a range that ends after midnight still shows the start
     * day; both times use the device's default time zone.
     */
    public static String formatTimeRange(long start , long end){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, null,
                changeQuickRedirect, true, 66877, new Class[]{long.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        Date startm = new Date(start);
        Date endm = new Date(end);

        return dateFormat().format(startm) + "  " + hourMinuteFormat().format(startm) + "~" + hourMinuteFormat().format(endm) ;
    }


    private static SimpleDateFormat dateFormat(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 66870, new Class[0],
                SimpleDateFormat.class);
        if (result.isSupported) {
            return (SimpleDateFormat) result.result;
        }

        // Builds a new formatter on every call, as hourMinuteFormat does, since a SimpleDateFormat
        // keeps mutable state and is not meant to be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    private static SimpleDateFormat hourMinuteFormat(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 66871, new Class[0],
                SimpleDateFormat.class);
        if (result.isSupported) {
            return (SimpleDateFormat) result.result;
        }

        return new SimpleDateFormat("HH:mm");
    }




    /**
     * Decides "same day" by comparing yyyy-MM-dd strings in the default time zone. State 0 means
     * the start is on another day and not yet reached. State 1 means it is later today, with a
     * countdown text. State 2 runs from start up to, but not including, end, with the live label.
     * State 3 covers every other case, with the date-time range as text.
     */
    public static TimeState buildTimeState(long curTime , long startTime , long endTime){

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(curTime), new Long(startTime), new Long(endTime)},
                null, changeQuickRedirect, true, 66876, new Class[]{long.class, long.class, long.class}, TimeState.class);
        if (result.isSupported) {
            return (TimeState) result.result;
        }

        TimeState timeState = new TimeState();

        StringBuilder sb = new StringBuilder();

        Date currentDate = new Date(curTime);
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);

        if(!(dateFormat().format(startDate).equals(dateFormat().format(currentDate)))) {
            // 路演为非当天预热步骤
            sb.append(dateFormat().format(startDate));
            sb.append("  ");
            sb.append(hourMinuteFormat().format(startDate));
            sb.append("~");
            sb.append(hourMinuteFormat().format(endDate));

            // On another day only the start is compared: an event that started yesterday and ends
            // today yields 3 here, never 2.
            if(curTime < startTime ){
                timeState.state = 0;
            }else{
                timeState.state = 3;
            }
        }else {
            // 当天路演
            if (currentDate.getTime() < startDate.getTime()) {

                // 路演中预热步骤
                sb.append(formatCountdownDates(startDate,currentDate));
                timeState.state = 1;
            } else {
                // The first comparison is always true in this branch; the end comparison is
                // exclusive, so at exactly endTime the state becomes 3.
                if (currentDate.getTime() >= startDate.getTime() && currentDate.getTime() < endDate.getTime()) {
                    sb.append("直播中");
                    timeState.state = 2;
                } else {
                    sb.append(dateFormat().format(startDate));
                    sb.append("  ");
                    sb.append(hourMinuteFormat().format(startDate));
                    sb.append("~");
                    sb.append(hourMinuteFormat().format(endDate));
                    timeState.state = 3;
                }
            }
        }

        timeState.text = sb.toString();

        return timeState;

    }

    /**
     * Reads the fields, so calling tickCurrentSecond between calls moves the countdown toward the
     * start. Unlike buildTimeState, a start on another day gives state 0 whether it lies before or
     * after the current time.
     */
    public TimeState computeTimeState() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66872, new Class[0],
                TimeState.class);
        if (result.isSupported) {
            return (TimeState) result.result;
        }

        StringBuilder sb = new StringBuilder();

        if(! dateFormat().format(startDate).equals(dateFormat().format(currentDate))){
            // 路演为非当天预热步骤
            sb.append(dateFormat().format(startDate));
            sb.append("  ");
            sb.append(hourMinuteFormat().format(startDate));
            sb.append("~");
            sb.append(hourMinuteFormat().format(endDate));
            timeState.state = 0;
        }else{
            // 当天路演
            if( currentDate.getTime() < startDate.getTime()) {

                // 路演中预热步骤
                sb.append(formatCountdownDates(startDate,currentDate));
                timeState.state = 1;
            }else{
                if( currentDate.getTime() >= startDate.getTime() && currentDate.getTime() < endDate.getTime()){
                    sb.append("直播中");
                    timeState.state = 2;
                }else{
                    sb.append(dateFormat().format(startDate));
                    sb.append("  ");
                    sb.append(hourMinuteFormat().format(startDate));
                    sb.append("~");
                    sb.append(hourMinuteFormat().format(endDate));
                    timeState.state = 3;
                }
            }
        }

        timeState.text = sb.toString();

        return timeState;
    }

    // 当前时间前进一秒
    public void tickCurrentSecond() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66873, new Class[0], void.class).isSupported) {
            return;
        }

        // Calendar is lenient by default, so setting second 60 rolls over into the next minute,
        // hour or day as needed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 1);
        currentDate = calendar.getTime();
    }
}
