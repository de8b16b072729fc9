/*
 * Adds, updates, checks and deletes events in the system calendar through the ContentResolver,
 * each event with one alert reminder, and wraps the calendar permission check and request. Writes
 * first take the first calendar row's id from getCalendarId, then insert the event through
 * insertUri, then insert a reminder keyed by the new event's id, so the event must exist before
 * its reminder. addEventWithReminder reports its outcome as an EnumMap keyed by CalendarDesc,
 * built by buildResult, and undoes the event with deleteEvent when the reminder insert fails. Most
 * methods first offer the call to PatchProxy and return the proxy's result when it reports the
 * call as supported. Apart from changeQuickRedirect, the only shared mutable state is the static
 * first-request flag, which callers set and read.
 */
package com.evtanix.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.webjs.data.CalendarActionData;
import com.evtanix.app.RuntimePermissionUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permission.requester.PermissionCallBack;
import com.evtanix.permission.requester.PermissionRequester;
import com.evtanix.permission.requester.strategy.BranchGrantor;
import com.evtanix.uicomponents.toast.SystemToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.EnumMap;

/**
 * 向系统日历添加事件日程提醒
 */
public class CalendarReminderUtils {
    /**
     * Log tag used by insertUri and by the invalid-data logs below.
     */
    public static final String TAG = "CalendarReminderUtils";

    //------ 以下为处理系统日历需要的plane-text
    private static final String CALENDARS_URI = "content://com.android.calendar/calendars";
    private static final String EVENTS_URI = "content://com.android.calendar/events";
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reminder rows are tied to events by EVENT_ID, so reminders are written only after the event
     * insert has returned its id, and deleted alongside the event.
     */
    private static final String REMINDERS_URI = "content://com.android.calendar/reminders";
    //------ 系统日历操作字段END

    /**
     * 首次请求使用日历权限是否被用户拒绝
     */
    private static boolean firstRequestCalendarPermission = true;

    /**
     * 设置首次请求使用日历权限是否被拒绝的变量
     * @param isChecked 是否被用户点击拒绝按钮
     */
    public static void setFirstRequestCalendarPermission(boolean isChecked) {
        // Plain static write with no synchronization; the value lives only as long as the process,
        // since the field starts as true each time the class is loaded.
        CalendarReminderUtils.firstRequestCalendarPermission = isChecked;
    }

    /**
     * 获取首次使用日历权限是否被用户拒绝
     */
    public static boolean isFirstRequestCalendarPermission() {
        return firstRequestCalendarPermission;
    }

    /**
     * 判断用户是否允许使用日历权限
     */
    public static boolean hasCalendarPermission() {
        // When PatchProxy reports the call as supported, its boxed result replaces the permission
        // check below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110593, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both READ_CALENDAR and WRITE_CALENDAR must be granted; the application context is used,
        // so no Activity is needed.
        return RuntimePermissionUtil.hasAllPermissions(HexinApplication.getApplication(),
                new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR});
    }

    /**
     * 显示应用提醒信息
     * @param content 添加时的提示文字，为空时使用默认文字
     */
    public static void showTips(Context context, boolean flag, String content) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(flag ? (byte) 1 : (byte) 0), content}, null, changeQuickRedirect, true, 110604, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With flag true, a null or empty content falls back to the add text; with flag false the
        // delete text is shown and content is ignored, e.g. showTips(ctx, false, "x") never shows
        // "x".
        if (flag) {
            content = TextUtils.isEmpty(content) ? context.getResources().getString(R.string.ths_add_calenter) : content ;
        } else {
            content = context.getResources().getString(R.string.ths_delete_calenter);
        }
        SystemToastUtils.makeText(context, content, 2000).show();
    }

    /**
     * Asks for WRITE_CALENDAR and READ_CALENDAR through PermissionRequester on the given activity;
     * the callback may be null, and the grantor gets two DEFAULT branches, as many as there are
     * permission keys.
     */
    public static void requestCalendarPermission(@NonNull FragmentActivity fragmentActivity,
                                                 @Nullable PermissionCallBack permissionCallBack) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity, permissionCallBack}, null, changeQuickRedirect, true, 110594, new Class[]{FragmentActivity.class, PermissionCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionRequester.create(fragmentActivity)
                .setPermissionKeys(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .setGrantor(BranchGrantor.of(fragmentActivity,
                        new PermissionBranch[]{PermissionBranch.DEFAULT, PermissionBranch.DEFAULT}))
                .request(permissionCallBack);
    }

    /**
     * 获取日历账户id
     */
    public static int getCalendarId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 110595, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Queries every calendar with no projection or filter; try-with-resources closes the
        // cursor on every path, including the early returns.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI), null, null, null, null)) {
            if (cursor == null) {
                // -1 stands for "no calendar"; every caller here tests calendarId < 0.
                return -1;
            }
            if (cursor.getCount() <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            // Only the first row is used, so with several calendar accounts the event goes to
            // whichever calendar the provider lists first.
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
    }

    /**
     * 添加日历匹配事件项
     * @param   context  上下文
     * @param   title  事件标题
     * @param   desc  事件描述
     * @param   startTime  事件开始时间(ms)
     * @param   endTime  事件结束时间(ms)
     * @return 添加成功:true 添加失败:false
     */
    public static boolean addEvent(Context context, String title, String desc, long startTime, long endTime) {
        PatchProxyResult objAddEvent = PatchProxy.proxy(new Object[]{context, title, desc, new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, 110596, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (objAddEvent.isSupported) {
            return ((Boolean) objAddEvent.result).booleanValue();
        }
        // Title and description must be non-empty here, while addEventWithReminder leaves validity
        // to CalendarActionData.isValidData.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            return false;
        }
        int calendarId = getCalendarId(context);
        if (calendarId < 0) {  // 获取日历账户id, 查询是否存在
            return false;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, desc);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // Times go in as their decimal string, e.g. 1700000000000 becomes "1700000000000".
        event.put(CalendarContract.Events.DTSTART, String.valueOf(startTime));
        event.put(CalendarContract.Events.DTEND, String.valueOf(endTime));
        // Fixed time zone ID, whatever zone the device is set to.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        // insertUri turns any insert exception into null, so a provider error ends here as false.
        Uri newEvent = insertUri(context, EVENTS_URI, event);
        if (newEvent == null) { //添加日历事件失败直接返回
            return false;
        }
        // 事件提醒的设定
        ContentValues values = new ContentValues();
        // parseId reads the id from the last path segment of the returned event URI.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提醒方式：用通知方式
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // 提醒分钟数
        values.put(CalendarContract.Reminders.MINUTES, 0);
        // 插入代表增加了提醒
        Uri uri = insertUri(context, REMINDERS_URI, values);
        // A reminder insert failure gives false, but the event inserted above is kept;
        // addEventWithReminder deletes it in the same case.
        return uri != null;
    }

    /**
     * 添加日历事件
     * @param context 上下文
     * @param calendarActionData 事件数据
     * @return 如果成功，那么EnumMap中包含事件id和成功标识true；若失败，事件id为0，成功标识为false
     */
    public static EnumMap<CalendarDesc, Object> addEventWithReminder(Context context, CalendarActionData calendarActionData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, calendarActionData}, null, changeQuickRedirect, true, 110599, new Class[]{Context.class, CalendarActionData.class}, EnumMap.class);
        if (proxy.isSupported) {
            return (EnumMap) proxy.result;
        }
        // A null context, null data or data failing isValidData all log and return the failure map
        // with id 0.
        if(context == null || calendarActionData == null || !calendarActionData.isValidData()){
            HXLog.calendarLogger().i(TAG, "CalendarActionData is Invalid");
            return buildResult(0, false);
        }

        // Same account lookup as addEvent, so the event lands in the first calendar row.
        int calendarId = getCalendarId(context);  // 获取日历账户id, 查询是否存在
        if (calendarId < 0) {
            return buildResult(0, false);
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, calendarActionData.getTitle());
        event.put(CalendarContract.Events.DESCRIPTION, calendarActionData.getDesc());
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, String.valueOf(calendarActionData.getStartTime()));
        event.put(CalendarContract.Events.DTEND, String.valueOf(calendarActionData.getEndTime()));
        // Location is the only column set here that addEvent does not set.
        event.put(CalendarContract.Events.EVENT_LOCATION, calendarActionData.getLocation());
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        Uri newEvent = insertUri(context, EVENTS_URI, event);
        if (newEvent == null) { // 添加日历事件失败直接返回
            return buildResult(0, false);
        }

         //事件提醒的设定
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        //提醒方式：用通知方式
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        //提醒分钟数
        values.put(CalendarContract.Reminders.MINUTES, 0);
        //插入代表提醒成功
        Uri uri = insertUri(context, REMINDERS_URI, values);
        if(uri == null) { // 若提醒设置失败那么需要将插入的日历事件删除
            // Rollback by id removes the event and any reminder rows for it, so no event is left
            // without its alert; the reported id is 0, not the deleted one.
            deleteEvent(context, ContentUris.parseId(newEvent));
            return buildResult(0, false);
        }
        // Success carries the provider's event id, e.g. a returned URI ending in /events/42 gives
        // EVENT_ID 42.
        return buildResult(ContentUris.parseId(newEvent), true);
    }

    /**
     * 更新事件
     * @param context 上下文
     * @param eventID 事件id
     * @param calendarActionData 事件数据
     * @return 更新结果，true为成功，false为失败
     */
    public static boolean updateEvent(Context context, long eventID, CalendarActionData calendarActionData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(eventID), calendarActionData}, null, changeQuickRedirect, true, 110602, new Class[]{Context.class, Long.TYPE, CalendarActionData.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same validity rule as addEventWithReminder, logged the same way.
        if(context == null || calendarActionData == null || !calendarActionData.isValidData()){
            HXLog.calendarLogger().i(TAG, "CalendarActionData is Invalid");
            return false;
        }

        //事件初始化数据
        ContentValues event = new ContentValues();
        // Calendar id and time zone are not written, so they keep their stored values.
        event.put(CalendarContract.Events.TITLE, calendarActionData.getTitle());
        event.put(CalendarContract.Events.DESCRIPTION, calendarActionData.getDesc());
        event.put(CalendarContract.Events.DTSTART, String.valueOf(calendarActionData.getStartTime()));
        event.put(CalendarContract.Events.DTEND, String.valueOf(calendarActionData.getEndTime()));
        event.put(CalendarContract.Events.EVENT_LOCATION, calendarActionData.getLocation());
        event.put(CalendarContract.Events.DELETED, "0");
        //更新日历事件
        String updateSel = "(" + CalendarContract.Events._ID + " = ?)";
        // The id is bound as a selection argument rather than joined into the SQL text.
        String [] updateArgs = {String.valueOf(eventID)};
        // Updates by id only, without a calendar id; zero matched rows count as failure,
        // as does -1.
        int updateRes = context.getContentResolver().update(Uri.parse(EVENTS_URI), event, updateSel, updateArgs);
        if (updateRes <= 0) { // 更新日历事件失败直接返回
            return false;
        }

        //事件提醒的设定
        ContentValues values = new ContentValues();
        //提醒方式：用通知方式
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        //更新提醒
        String updateSelForReminder = "(" + CalendarContract.Reminders.EVENT_ID + " = ?)";
        String[] updateArgsForReminder = {String.valueOf(eventID)};
        // Only METHOD is written to this event's reminder rows; MINUTES and EVENT_ID keep their
        // stored values.
        int updateResForReminder = context.getContentResolver().update(Uri.parse(REMINDERS_URI), values, updateSelForReminder, updateArgsForReminder);
        // Zero updated reminder rows still count as success; only -1 gives false, e.g. an event
        // with no reminder still returns true.
        return updateResForReminder != -1;
    }

    /**
     * 删除日历事件
     * @param context 上下文
     * @param eventID 事件id
     * @return 删除结果，true为成功，false为失败
     */
    public static boolean deleteEvent(Context context, long eventID) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(eventID)}, null, changeQuickRedirect, true, 110600, new Class[]{Context.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Id 0 is the failure id from buildResult, so it is refused before any delete.
        if(context == null || eventID == 0){
            return false;
        }
        String deleteEventSel = "(" + CalendarContract.Events._ID + " = ?)";
        String [] deleteEventArgs = {String.valueOf(eventID)};
        int deleteEventRes = context.getContentResolver().delete(Uri.parse(EVENTS_URI), deleteEventSel, deleteEventArgs);
        if (deleteEventRes == -1) { // 删除日历事件失败直接返回
            return false;
        }

        //删除事件提醒的设定
        String deleteReminderSel = "(" + CalendarContract.Reminders.EVENT_ID + " = ?)";
        String [] deleteReminderArgs = {String.valueOf(eventID)};
        // The reminder delete result is ignored, and an event delete of zero rows also reaches
        // true, e.g. for an id that no longer exists.
        context.getContentResolver().delete(Uri.parse(REMINDERS_URI), deleteReminderSel, deleteReminderArgs);
        return true;
    }

    /**
     * 查询日历事件中是否包含该事件
     * @param context 上下文
     * @param eventID 事件id
     * @return true ：存在；false：不存在
     */
    public static boolean isEventExists(Context context, long eventID) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(eventID)}, null, changeQuickRedirect, true, 110601, new Class[]{Context.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        // Builds "( (_id = ?) and (deleted != 1) )", so rows flagged deleted but still present
        // count as absent.
        String existsEru = new StringBuilder()
                .append("( ")
                .append("(").append(CalendarContract.Events._ID).append(" = ?)")
                .append(" and ")
                .append("(").append(CalendarContract.Events.DELETED).append(" != 1)")
                .append(" )")
                .toString();
        String[] existsEruArgs = {String.valueOf(eventID)};
        // count stays 0 when the provider returns a null cursor, which reads as not existing.
        int count = 0;
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, existsEru, existsEruArgs, null)) {
            if (cursor != null) {
                count = cursor.getCount();
            }
        }
        return count > 0;
    }

    /**
     * 日历中是否有开始时间和结束时间匹配的事件
     * @param context 上下文
     * @param title 事件的标题
     * @param desc 事件的主题内容
     * @param startTime 事件的开始时间
     * @param endTime 事件的结束时间
     * @return true：表示已经添加过了；false：表示没有添加过
     */
    public static boolean hasMatchingEvent(Context context, String title, String desc, long startTime, long endTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, desc, new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, 110598, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }

        //查询条件为空，返回所有日历事件
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, null, null, null)) {
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() > 0) {
                // Every event row is loaded and filtered in Java, so the cost grows with the size
                // of the whole calendar.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    //删除的标志，不为0时表示已删除
                    boolean isDeleted = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DELETED)) != 0;
                    if (!isDeleted) {
                        //当前事件的标题
                        String currentTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                        //当前事件的主题内容
                        String currentDesc = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                        //当前事件的开始时间
                        long currentStartTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                        //当前事件的结束时间
                        long currentEndTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
                        // TextUtils.equals treats two nulls as equal, so a null desc matches an
                        // event with no description; times must equal the stored millis exactly,
                        // e.g. 1000 does not match 1001.
                        if (TextUtils.equals(title, currentTitle)
                                && TextUtils.equals(desc, currentDesc)
                                && startTime == currentStartTime
                                && endTime == currentEndTime) {
                            // Stops at the first match; the try block still closes the cursor.
                            return true;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        }

        return false;
    }

    /**
     * 删除日历中标题、内容、开始时间和结束时间都匹配的事件
     * @param context 上下文
     * @param title 事件的标题
     * @param desc 事件的主题内容
     * @param startTime 事件的开始时间
     * @param endTime 事件的结束时间
     * @return true：表示已经删除成功；false：表示没有删除成功
     */
    public static boolean deleteMatchingEvent(Context context, String title, String desc, long startTime, long endTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, desc, new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, 110597, new Class[]{Context.class, String.class, String.class, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return false;
        }

        //查询条件为空，返回所有日历事件
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, null, null, null)) {
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Unlike hasMatchingEvent, rows with DELETED set are not skipped, so they can be
                // matched and deleted again.
                while (!cursor.isAfterLast()) {
                    //当前事件的标题
                    String currentTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    //当前事件的主题内容
                    String currentDesc = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    //当前事件的开始时间
                    long currentStartTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                    //当前事件的结束时间
                    long currentEndTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
                    if (TextUtils.equals(title, currentTitle)
                            && TextUtils.equals(desc, currentDesc)
                            && startTime == currentStartTime
                            && endTime == currentEndTime) {
                        // The id is read as an int and appended to the events URI, so the delete
                        // targets one row with no selection.
                        int currentEventID = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri currentEventuri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), currentEventID);
                        //删除当前事件
                        int deletedOptResult =  context.getContentResolver().delete(currentEventuri, null, null);
                        if (deletedOptResult == -1) { // 删除日历事件失败直接返回
                            // Rows already deleted earlier in this scan stay deleted.
                            return false;
                        }
                    }
                    // Scanning continues after a match, so every matching event is removed, not
                    // just the first.
                    cursor.moveToNext();
                }
            }
        }

        // Also true when nothing matched, e.g. an empty calendar gives true.
        return true;
    }

    /**
     * Inserts contentValues at the URI given as a string and returns the new row's URI, or null
     * when the provider returns null or throws; a thrown exception is logged with the values, and
     * the add methods treat null as their failure signal.
     */
    @Nullable
    private static Uri insertUri(@NonNull Context context, @NonNull String uriStr, @NonNull ContentValues contentValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uriStr, contentValues}, null, changeQuickRedirect, true, 110605, new Class[]{Context.class, String.class, ContentValues.class}, Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        try {
            return context.getContentResolver().insert(Uri.parse(uriStr), contentValues);
        } catch (Exception e) {
            HXLog.logLogger().w(TAG, "Fail to insert " + uriStr + " with content:" + contentValues, e);
        }

        return null;
    }

    /**
     * 构造包含事件id和成功标识的结果
     */
    private static EnumMap<CalendarDesc, Object> buildResult(long eventID, boolean isSuccess) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(eventID), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110603, new Class[]{Long.TYPE, Boolean.TYPE}, EnumMap.class);
        if (proxy.isSupported) {
            return (EnumMap) proxy.result;
        }
        // EVENT_ID holds a boxed Long and ACTION_RESULT a boxed Boolean, so readers must cast the
        // Object values to those types.
        EnumMap<CalendarDesc, Object> result = new EnumMap<>(CalendarDesc.class);
        result.put(CalendarDesc.EVENT_ID, eventID);
        result.put(CalendarDesc.ACTION_RESULT, isSuccess);
        return result;
    }

    /**
     * 对添加日历事件进行一定的描述标识
     */
    public enum CalendarDesc {
        /**
         * Key for the event id, a Long that is 0 on failure.
         */
        EVENT_ID,
        /**
         * Key for the success flag, a Boolean.
         */
        ACTION_RESULT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
