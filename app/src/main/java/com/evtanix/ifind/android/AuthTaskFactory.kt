/*
 * Maps an auth type name to a new auth task, or returns null for a null or unknown name. Each call
 * builds a fresh task, so no task is shared between calls. Several names map to one task class:
 * ifindid and isSettle both give IFindIdAuthTask, and sessionid and data_broswer both give
 * JgbSessionIdAuthTask.
 */
package com.evtanix.ifind.android

import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.ifind.android.tasks.DataReminderAuthTask
import com.evtanix.ifind.android.tasks.ForeignExchangeAuthTask
import com.evtanix.ifind.android.tasks.IFindIdAuthTask
import com.evtanix.ifind.android.tasks.IFindUserAuthStateTask
import com.evtanix.ifind.android.tasks.JgbSessionIdAuthTask
import com.evtanix.ifind.android.tasks.LMEAuthTask
import com.evtanix.ifind.android.tasks.MyPageBaseInfoAuthTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AuthTaskFactory{

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Branches are tested from top to bottom with exact, case-sensitive string equality, and
         * the first match wins.
         */
        fun createTask(authType: String?):IAuthTask?{
            if(PatchProxy.isSupport(arrayOf<Any?>(authType), this, changeQuickRedirect, false, 59955, arrayOf<Class<*>>(String::class.java), IAuthTask::class.java)){
                return PatchProxy.accessDispatch(arrayOf<Any?>(authType), this, changeQuickRedirect, false, 59955, arrayOf<Class<*>>(String::class.java), IAuthTask::class.java) as IAuthTask?
            }
            when{
                authType == "lme_auth_type" ->{
                    return LMEAuthTask()
                }
                // This key and the MY_PAGE_BASE_INFO key are read from AuthType.authName rather
                // than written as literals, so they follow that enum.
                authType == AuthType.FOREIGN_EXCHANGE_PERMISSION.authName -> {
                    return ForeignExchangeAuthTask()
                }
                authType == "ifindid"->{
                    return IFindIdAuthTask()
                }
                authType == "isSettle"-> {
                    return IFindIdAuthTask()
                }
                authType == "data_reminder" -> {
                    return DataReminderAuthTask()
                }
                authType == AuthType.MY_PAGE_BASE_INFO.authName -> {
                    return MyPageBaseInfoAuthTask()
                }
                authType == "sessionid" -> {
                    return JgbSessionIdAuthTask()
                }
                authType == "data_broswer" ->{//数据浏览器，同金谷博types
                    return JgbSessionIdAuthTask()
                }
                authType == "ifind_auth_type"->{
                    return IFindUserAuthStateTask()
                }
                else -> return null
            }
        }
    }

}
