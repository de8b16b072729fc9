/*
 * Keeps one calendar reminder event per business record by mapping the key businessDepartment +
 * "_" + businessID to a system calendar event ID in multi-process shared preferences. Setting a
 * reminder updates the stored event while it still exists, or else adds a new event and stores its
 * ID. Cancelling deletes the event and then drops the stored ID. A stored ID of 0 means no
 * reminder, so every lookup treats 0 as absent.
 */
package com.evtanix.util

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.component.webjs.data.CalendarActionData
import com.evtanix.hxutils.util.SPUtils

/**
 * 日历提醒添加、取消、查询 帮助类
 *
 */

/**
 * 为要提醒业务日历事件添加提醒
 *
 * @param businessDepartment 业务部门
 * @param calendarData 日历事件的数据
 * @return 添加是否成功
 */
fun setCalendarReminder(businessDepartment:String?, calendarData:CalendarActionData?):Boolean{
    if(calendarData!=null && !calendarData.businessID.isNullOrEmpty() && !businessDepartment.isNullOrEmpty()){
        // For department "A" and business ID "42" the key is "A_42", stored under the preference
        // key "sp_key_A_42".
        val eventID = getStoredEventId(businessDepartment + "_" + calendarData.businessID)
        //之前添加过的事件，更新
        if(eventID!=0L && CalendarReminderUtils.isEventExists(ApplicationUtil.getContext(),eventID)){
            return CalendarReminderUtils.updateEvent(ApplicationUtil.getContext(),eventID,calendarData)
        }else{
            val calendarDescs = CalendarReminderUtils.addEventWithReminder(ApplicationUtil.getContext(), calendarData)
            val isSuccess = calendarDescs[CalendarReminderUtils.CalendarDesc.ACTION_RESULT] as Boolean
            if(isSuccess){
                val defaultEventID = calendarDescs[CalendarReminderUtils.CalendarDesc.EVENT_ID] as Long
                // A successful add that reports event ID 0 still returns false and stores nothing,
                // because 0 is the not-stored marker.
                if(defaultEventID!=0L){
                    saveEventId(businessDepartment + "_" + calendarData.businessID,defaultEventID)
                    return true
                }
            }
        }
    }
    return false
}

/**
 * 为要提醒业务日历事件取消提醒
 *
 * @param businessDepartment 业务部门
 * @param businessID 消息对应的BusinessID
 * @return 取消是否成功
 */
fun cancelCalendarReminder(businessDepartment: String?, businessID:String?):Boolean{
    if(!businessID.isNullOrEmpty() && !businessDepartment.isNullOrEmpty()){
        val eventID = getStoredEventId(businessDepartment + "_" + businessID)
        if(eventID != 0L){
            // The stored ID is removed only after a successful delete, so a failed delete keeps it
            // and returns false.
            val isSuccess = CalendarReminderUtils.deleteEvent(ApplicationUtil.getContext(), eventID)
            if(isSuccess){
                removeStoredEventId(businessDepartment + "_" + businessID)
                return true
            }
        }
    }
    return false
}


/**
 * 读取存储的事件id
 *
 */
private fun getStoredEventId(businessKey: String) : Long {
    // Callers treat a result of 0 as no stored event.
    return SPUtils.getLongMultiProcessDefault("sp_name_calendar_reminder_event", "sp_key_${businessKey}")
}

/**
 * 移除存储的事件id
 *
 */
private fun removeStoredEventId(businessKey: String) {
    SPUtils.removeCommitDefault("sp_name_calendar_reminder_event", "sp_key_${businessKey}")
}


/**
 * 储存事件id
 *
 */
private fun saveEventId(businessKey: String,eventID:Long){
    SPUtils.commitLongMultiProcessDefault("sp_name_calendar_reminder_event", "sp_key_${businessKey}", eventID)
}

/**
 * 查询BusinessID对应的事件是否已存在日历提醒
 *
 * @param businessDepartment 业务部门
 * @param businessID BusinessID
 * @return 该BusinessID对应的事件是否存在日历提醒
 */
fun hasCalendarReminder(businessDepartment:String?, businessID:String?):Boolean{
    if(!businessID.isNullOrEmpty() && !businessDepartment.isNullOrEmpty()){
        val eventID = getStoredEventId(businessDepartment + "_" + businessID)
        if(eventID != 0L){
            // Unlike hasStoredReminder, this also checks that the event still exists in the
            // calendar.
            return CalendarReminderUtils.isEventExists(ApplicationUtil.getContext(), eventID)
        }
    }
    return false
}


/**
 * 本地查询，不查询数据库，
 * 查询该时间是否有提醒，true有提醒，false无提醒
 * @param businessDepartment
 * @param calendarData
 * @return true 有提醒。false 无提醒
 */
fun hasStoredReminder(businessDepartment:String?, calendarData:CalendarActionData?):Boolean{
    if(calendarData != null && !calendarData.businessID.isNullOrEmpty() && !businessDepartment.isNullOrEmpty()){
        val eventID = getStoredEventId(businessDepartment + "_" + calendarData.businessID)

        // Only the preference is read, so an event deleted outside this code still counts as a
        // reminder.
        if(eventID != 0L){
            return true
        }
    }
    return false
}
