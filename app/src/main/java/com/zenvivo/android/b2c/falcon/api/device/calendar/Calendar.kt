/*
 * Exposes device-calendar operations to Falcon callers: adding a one-off or repeating event, and
 * opening the calendar app at a given date. The public entry points first reject a null param
 * through notNullOrReject. For events, addCalendarEvent finds a FragmentActivity and asks for
 * calendar read and write permission on the main thread. Only when both are granted does
 * insertCalendarEvent convert the second-based times and pass them to
 * CalendarReminderUtils.addEvent. Outcomes are reported through callback.resolve, where null means
 * success and an ErrorInfo means failure.
 */
package com.zenvivo.android.b2c.falcon.api.device.calendar

import android.content.Context
import com.didi.hummer.render.utility.ToastUtil
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.permission.requester.Permission
import com.evtanix.permission.requester.PermissionCallBack
import com.evtanix.permission.requester.PermissionRequester
import com.evtanix.permission.requester.PermissionResult
import com.evtanix.permission.requester.strategy.NoGrantor
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.R
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.notNullOrReject
import com.zenvivo.android.b2c.falcon.withMessage
import com.zenvivo.android.b2c.falcon.util.CalendarReminderUtils
import com.zenvivo.android.b2c.falcon.util.FalconUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@FalconComponent("fl")
class Calendar : IFalconComponent {

    /**
     * All fields are nullable, and required values are checked where they are used: startTime and
     * title when inserting, date when opening the calendar. startTime, endTime and repeatEndTime
     * are in seconds, and alarmOffset is divided by 60 before use.
     */
    data class CalendarParam(
        val title: String?,
        val startTime: Long?,
        val endTime: Long?,
        val date: Long?,
        val repeatEndTime: Long?,
        val allDay: Boolean?,
        val alarm: Boolean?,
        val alarmOffset: Long?,
        val description: String?,
        val location: String?,
        val repeatInterval: String?
    ) {

        /**
         * Builds the recurrence rule; [repeatEndTime] is given in seconds.
         */
        fun toRecurrenceRule(): String {
            // A null or unrecognised repeatInterval falls back to monthly, so "hour" yields
            // "FREQ=MONTHLY;".
            val freq = when (repeatInterval) {
                "day" -> "FREQ=DAILY;"
                "week" -> "FREQ=WEEKLY;"
                "month" -> "FREQ=MONTHLY;"
                "year" -> "FREQ=YEARLY;"
                else -> "FREQ=MONTHLY;"
            }
            // Without repeatEndTime the suffix is empty, so the rule has no end, e.g.
            // "FREQ=WEEKLY;" alone.
            val until = repeatEndTime?.let {
                // The formatter uses UTC and only the date, so any moment on a UTC day becomes
                // UNTIL at 00:00 UTC of that day, independent of the device time zone.
                val sd = SimpleDateFormat("yyyyMMdd").apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val endDate = sd.format(Date(it * 1000))
                "UNTIL=${endDate}T000000Z"
            } ?: ""
            return freq + until
        }
    }

    companion object {

        const val TAG = "Calendar"

        private const val ERR_PARAM_NULL = "param is need."

        private fun addCalendarEvent(
            context: Context, param: CalendarParam, isRepeat: Boolean, callback: FalconCallback
        ) {
            // The permission request needs a FragmentActivity; without one the call fails at once
            // with INTERNAL_ERROR and no permission prompt.
            val activity = FalconUtil.getFragmentActivity(context)
            if (activity != null) {
                // The prompt is built and requested on the main thread, and its outcome arrives
                // later through the PermissionCallBack below.
                GlobalHandler.runOnMain {
                    val permission = Permission.builder(
                        "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"
                    ).setTitle(activity.getString(R.string.falcon_tip))
                        .setContent(activity.getString(R.string.falcon_calendar_permission_tip)).build()
                    PermissionRequester.create(activity)
                        .setPermission(permission).setGrantor(NoGrantor.getInstance())
                        .request(object : PermissionCallBack {
                            override fun onFailure(exception: Exception) {
                                callback.resolve(
                                    withMessage(ErrorInfo.INTERNAL_ERROR, exception.message)
                                )
                            }

                            override fun onResult(permissionResult: PermissionResult) {
                                // Both calendar permissions must be granted; a partial grant is
                                // handled as a denial, which shows a toast for 2000 and resolves
                                // SYSTEM_PERMISSION_DENIED.
                                if (permissionResult.isAllGranted()) {
                                    insertCalendarEvent(context, param, callback, isRepeat)
                                } else {
                                    ToastUtil.c(
                                        activity.getString(R.string.falcon_calendar_permission_toast),
                                        2000
                                    )
                                    callback.resolve(
                                        withMessage(ErrorInfo.SYSTEM_PERMISSION_DENIED, "calendar permission denied")
                                    )
                                }
                            }
                        })
                }
            } else {
                callback.resolve(
                    withMessage(ErrorInfo.INTERNAL_ERROR, "Activity must extend FragmentActivity.")
                )
            }
        }

        private fun insertCalendarEvent(context: Context, param: CalendarParam, callback: FalconCallback, isRepeat: Boolean) {
            val startTime = notNullOrReject(param.startTime, callback, "startTime is need.")
            if (startTime != null) {
                // Times arrive in seconds; the event defaults to ten minutes long
                val startTimeInMillis = startTime * 1000L
                // For example, startTime 1000 becomes 1,000,000 ms, and with no endTime the end
                // becomes 1,600,000 ms.
                val endTimeInMillis = param.endTime?.let { it * 1000L } ?: (startTimeInMillis + 600_000)
                val title = notNullOrReject(param.title, callback, "title is need.")
                if (title != null) {
                    val dis = param.description ?: ""
                    val rule =
                        if (isRepeat) param.toRecurrenceRule() else null
                    // The alarm is on unless explicitly false. The offset is divided by 60 with
                    // integer truncation, so 150 becomes 2, 59 becomes 0, and a missing offset
                    // gives 0.
                    val isAlert = param.alarm ?: true
                    val alarmOffset = param.alarmOffset ?: 0L
                    val alarmInDay = (alarmOffset / 60).toInt()
                    val result = CalendarReminderUtils.addEvent(
                        context,
                        title,
                        dis,
                        startTimeInMillis,
                        endTimeInMillis,
                        rule,
                        isAlert,
                        alarmInDay
                    )
                    // addEvent only reports success or failure, so a failure resolves plain
                    // INTERNAL_ERROR with no message.
                    callback.resolve(if (result) null else ErrorInfo.INTERNAL_ERROR)
                }
            }
        }

        @JvmStatic
        @FalconApi
        fun addPhoneCalendar(
            context: FalconContext, param: CalendarParam?, callback: FalconCallback
        ) {
            // Same path as addPhoneRepeatCalendar except that isRepeat is false, so no recurrence
            // rule is built and rule stays null.
            notNullOrReject(param, callback, ERR_PARAM_NULL)?.let {
                addCalendarEvent(context.context, it, false, callback)
            }
        }

        @JvmStatic
        @FalconApi
        fun addPhoneRepeatCalendar(
            context: FalconContext, param: CalendarParam?, callback: FalconCallback
        ) {
            // Passing true makes insertCalendarEvent attach the rule from toRecurrenceRule.
            notNullOrReject(param, callback, ERR_PARAM_NULL)?.let {
                addCalendarEvent(context.context, it, true,callback)
            }
        }

        @JvmStatic
        @FalconApi
        fun jumpCalendar(
            context: FalconContext, param: CalendarParam?, callback: FalconCallback
        ) {
            // Despite sharing CalendarParam, this path adds no event; it only opens the calendar
            // at param.date.
            notNullOrReject(param, callback, ERR_PARAM_NULL)?.let {
                addReminderAtDate(context, it, callback)
            }
        }

        private fun addReminderAtDate(
            context: FalconContext, param: CalendarParam, callback: FalconCallback
        ) {
            // Here any Activity is accepted and no calendar permission is requested, unlike the
            // event-adding path.
            val activity = FalconUtil.getActivity(context.context)
            if (activity != null) {
                val date = notNullOrReject(param.date, callback, "date is need.") ?: return
                // date is passed on unscaled, unlike the seconds-based event times. Zero or
                // negative values resolve INTERNAL_ERROR with "date <= 0".
                if (date > 0) {
                    CalendarReminderUtils.openCalendarAtTime(activity, date)
                    callback.resolve(null)
                } else {
                    callback.resolve(
                        withMessage(ErrorInfo.INTERNAL_ERROR, "date <= 0")
                    )
                }
            } else {
                callback.resolve(
                    withMessage(ErrorInfo.INTERNAL_ERROR, "activity is null")
                )
            }
        }
    }
}
