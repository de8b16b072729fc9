/*
 * Turns each finished calendar action into a reply for the web page and, for add and delete, a tip
 * posted to the main thread. Successes pass the full result list, false items included, to
 * onActionSuccessCallBack, and errors go to onActionErrorCallBack, which reports every item as
 * false.
 */
package com.evtanix.android.component.webjs

import android.content.Context
import com.evtanix.android.component.webjs.data.CalendarReminderData
import com.evtanix.android.component.webjs.data.CalendarResultData
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.util.CalendarReminderUtils

/**
 * Calendar  callback
 */
class CalendarReminderCallback(private val protocolInterface: CalendarReminderProtocolInterface) : CalendarReminderProtocolInterface.CalendarActionCallBack() {


    override fun searchCalendarSuccess(list : ArrayList<CalendarResultData>, calendar : CalendarReminderData, context: Context) {
        protocolInterface.onActionSuccessCallBack(list)
    }

    override fun addCalendarSuccess(list : ArrayList<CalendarResultData>, calendar : CalendarReminderData, context: Context) {
        if (list.isNotEmpty()) {
            // first picks the earliest item whose result is true and throws if there is none;
            // callBack calls this method only after checking that some result is true. That
            // businessID finds the matching request item, whose firstShow text becomes the tip.
            val businessID = list.first {
                it.result
            }.businessID
            GlobalHandler.postToMain {
                val calendarDataArray = calendar.data
                val index = calendar.data.indexOfFirst {
                    it.businessID == businessID
                }
                CalendarReminderUtils.showTips(context, true, calendarDataArray[index].firstShow)
            }
        } else {
            GlobalHandler.postToMain {
                CalendarReminderUtils.showTips(context, true, "")
            }
        }
        // The tip is only posted, so this reply may be sent before the tip appears.
        protocolInterface.onActionSuccessCallBack(list)
    }

    override fun deletedCalendarSuccess(list : ArrayList<CalendarResultData>, calendar : CalendarReminderData, context: Context) {
        GlobalHandler.postToMain {
            CalendarReminderUtils.showTips(context, false, "")
        }
        protocolInterface.onActionSuccessCallBack(list)
    }

    override fun actionCalendarError(calendar : CalendarReminderData) {
        protocolInterface.onActionErrorCallBack(calendar)
    }
}
