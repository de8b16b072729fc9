/*
 * Carries calendar requests from a web page to the device calendar. A JSON message is parsed and
 * checked, then handled on the main thread, where calendar permission is requested before the
 * action runs. Each request item is then searched, added or deleted on a worker thread. The
 * per-item results go through CalendarActionCallBack.callBack, which calls a success or error
 * method of CalendarReminderCallback. Search requests with notAlert set to "1" skip the permission
 * request and only check stored reminders.
 */
package com.evtanix.android.component.webjs

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.evtanix.android.component.webjs.data.CalendarReminderData
import com.evtanix.android.component.webjs.data.CalendarResultData
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import com.evtanix.util.CalendarReminderUtils
import com.evtanix.util.Log
import com.evtanix.util.cancelCalendarReminder
import com.evtanix.util.hasCalendarReminder
import com.evtanix.util.hasStoredReminder
import com.evtanix.util.setCalendarReminder
import com.landevex.dialog.DialogFactory
import com.fennevex.R
import org.json.JSONObject

/**
 * Calendar event
 */
class CalendarReminderProtocolInterface : PrinterJavaScriptInterface() {

    /**
     * Created on first use, it calls back into this instance, so its replies end in
     * onActionSuccessCallBack or onActionErrorCallBack.
     */
    private val calendarCallback : CalendarActionCallBack by lazy {
        CalendarReminderCallback(this)
    }
    fun onActionErrorCallBack(calendar : CalendarReminderData) {
        val resultArray = ArrayList<CalendarResultData>()
        // Failure is reported per item: a request with two items yields two results, each with its
        // businessID and false.
        calendar.data.forEach { data ->
            resultArray.add(CalendarResultData(data.businessID, false))
        }
        // The Gson array text is put in as a string value, so the page gets the array JSON-encoded
        // inside the result string, not as a nested JSON array.
        onActionCallBack(JSONObject().put("result", Gson().toJson(resultArray)).toString())
    }

    fun onActionSuccessCallBack(arrayList: ArrayList<CalendarResultData>) {
        onActionCallBack(JSONObject().put("result", Gson().toJson(arrayList)).toString())
    }

    /**
     * convert json string to CalendarReminderData
     */
    private fun parseCalendarMessage(message : String) : CalendarReminderData? {
        return Gson().fromJson<CalendarReminderData>(message, CalendarReminderData::class.java)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.debug(TAG, "CalendarReminderProtocolInterface onEventAction message=$message")
        // Nothing is replied when the message, the WebView or its context is null, or when parsing
        // gives null or data that fails isValidData; only the invalid-data case is logged.
        message?.also {
            webview?.context?.also { context ->
                val calendarReminderData = parseCalendarMessage(it)?.takeIf { data ->
                    data.isValidData()
                }
                if (null != calendarReminderData) {
                    // The permission request and the calendar-id check then run on the main
                    // thread.
                    GlobalHandler.postToMain {
                        checkPermissionAndDispatch(calendarReminderData, context) }
                } else {
                    HXLog.calendarLogger().i(TAG, "calendar data invalid")
                }
            }
        }
    }

    private fun checkPermissionAndDispatch(calendar : CalendarReminderData, context: Context) {
        try {
            // A silent search of locally stored reminders needs no permission, so it returns
            // before the request; the string comparison also holds when notAlert is null.
            if ("1" == calendar.notAlert && ACTION_SEARCH == calendar.action){
                dispatchLocalMessage(calendar, context)
                return
            }
            // getFragmentActivity throws when neither the context nor the top activity is a
            // FragmentActivity; the catch below only logs this, so the page gets no reply.
            SimpleCheckPermissions.instance.requestCalendarPermission(getFragmentActivity(context), object : SimpleCheckPermissions.OnRequestListener{
                override fun onSuccess(isSync : Boolean): Boolean {
                    CalendarReminderUtils.setFirstRequestCalendarPermission(true)
                    dispatchMessage(calendar, context)
                    return false
                }

                override fun onFailed(isSync : Boolean): Boolean {
                    // Denied permission answers the page with every item false.
                    onActionErrorCallBack(calendar)
                    HXLog.permissionLogger().e(TAG, "Fail to request calendar permission")
                    return false
                }
            })
        } catch (e: Exception) {
            HXLog.permissionLogger().e(TAG, "Fail to request calendar permission", e)
        }
    }
    //对查询安卓本地已存在事件
    private fun dispatchLocalMessage(calendar: CalendarReminderData, context: Context) {
        HexinThreadPool.execute3 {
            val list = ArrayList<CalendarResultData>()
            calendar.data.forEach { data ->
                val result = when(calendar.action) {
                    // Runs on a worker thread; hasStoredReminder is given the whole item, not only
                    // its businessID.
                    ACTION_SEARCH -> hasStoredReminder(calendar.businessDepartment, data)
                    else -> false
                }
                list.add(CalendarResultData(data.businessID, result))
            }
            calendarCallback.callBack(list, calendar, context)
        }
    }
    private fun dispatchMessage(calendar: CalendarReminderData, context : Context) {
        // When getCalendarId returns -1 there is no calendar account. The user is told, and
        // every item is reported as false before any calendar work starts.
        if (CalendarReminderUtils.getCalendarId(context) == -1) {
            //提示用户没有日历帐户
            val message = context.resources.getString(com.evtanix.ifind.android.R.string.calendar_no_account)
            showSimpleDialog(context, message)
            //没有日历，不执行接下来的事件
            onActionErrorCallBack(calendar)
            return
        }
        // The per-item calendar work runs off the main thread; each item gives one result, in
        // request order, and an unknown action gives false.
        HexinThreadPool.execute3 {
            val list = ArrayList<CalendarResultData>()
            calendar.data.forEach { data ->
                val result = when(calendar.action) {
                    ACTION_SEARCH -> hasCalendarReminder(calendar.businessDepartment, data.businessID)
                    ACTION_ADD -> setCalendarReminder(calendar.businessDepartment, data)
                    ACTION_DELETE -> cancelCalendarReminder(calendar.businessDepartment, data.businessID)
                    else -> false
                }
                list.add(CalendarResultData(data.businessID, result))
            }
            // Results reach the page only through callBack's routing, on this worker thread.
            calendarCallback.callBack(list, calendar, context)
        }
    }

    private fun getFragmentActivity(context: Context): FragmentActivity {
        val activity: Activity? = if (context is Activity) {
            context
        } else ActivityUtils.getTopActivity()
        require(activity is FragmentActivity) { "$activity is not a fragmentActivity" }
        return activity
    }

    private fun showSimpleDialog(context: Context, text: String) {
        GlobalHandler.postToMain {
            val showDialog = DialogFactory.getPromptDialog(context, "",
                    text, context.resources.getString(R.string.i_know))
            if (!showDialog.isShowing) {
                showDialog.findViewById<Button>(R.id.ok_btn)!!.setOnClickListener {
                    showDialog.dismiss()
                }
                showDialog.show()
            }
        }
    }

    abstract class CalendarActionCallBack {
        fun callBack(list : ArrayList<CalendarResultData>?, calendar : CalendarReminderData?, context: Context?) {
            // A request that fails these checks gets no reply at all, not even an error.
            if (null == list || list.isEmpty() || null == calendar || !calendar.isValidData() || null == context) {
                return
            }
            // One true result is enough for a success reply, and the whole list is passed on; for
            // example, an add with results true and false still counts as a success. An unknown
            // action with a true result produces no reply.
            if (list.any { it.result}) {
                when(calendar.action) {
                    ACTION_SEARCH -> searchCalendarSuccess(list, calendar, context)
                    ACTION_ADD -> addCalendarSuccess(list, calendar, context)
                    ACTION_DELETE -> deletedCalendarSuccess(list, calendar, context)
                    else -> {}
                }
            } else {
                actionCalendarError(calendar)
            }
        }
        abstract fun searchCalendarSuccess(list : ArrayList<CalendarResultData>, calendar : CalendarReminderData, context: Context)
        abstract fun addCalendarSuccess(list : ArrayList<CalendarResultData>, calendar : CalendarReminderData, context: Context)
        abstract fun deletedCalendarSuccess(list : ArrayList<CalendarResultData>, calendar : CalendarReminderData, context: Context)
        abstract fun actionCalendarError(calendar : CalendarReminderData)
    }

    companion object {
        /**
         * Action codes compared with the request's action string; any other value counts as an
         * unknown action.
         */
        private const val ACTION_SEARCH = "0"
        private const val ACTION_ADD = "1"
        private const val ACTION_DELETE = "2"
        private const val TAG = "CalendarReminderProtocolInterface"
    }
}
