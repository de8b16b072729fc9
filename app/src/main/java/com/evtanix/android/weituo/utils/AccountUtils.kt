/*
 * Masks an account string for display and decides whether two accounts are the same by comparing
 * their unique ids. Each method first passes its arguments to PatchProxy with the shared
 * changeQuickRedirect field, and when the proxy result reports support it returns that result
 * instead of running its own body.
 */
package com.evtanix.android.weituo.utils

import android.text.TextUtils
import com.evtanix.android.weituo.yyb.BaseAccount
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 账户处理工具类
 */
object AccountUtils {

    /**
     * Shared by both methods' proxy calls; while it is null, the bodies below run.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 脱敏账户显示方式，截取后5位，前面***代替
     */
    fun maskAccount(account: String?): String? {
        var protectedAccount = account
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(account), this, changeQuickRedirect, false, 46160, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // Null or empty input comes back unchanged, as does any string of five characters or
        // fewer; for example "12345678" becomes "***45678" and "12345" stays "12345".
        if (!TextUtils.isEmpty(protectedAccount)) {
            if (protectedAccount!!.length > 5) {
                val temp = protectedAccount.substring(protectedAccount.length - 5)
                protectedAccount = "***$temp"
            }
        }
        return protectedAccount
    }

    /**
     * 比较两个账户是否为同一个账户
     */
    fun isSameAccount(account1: BaseAccount?, account2: BaseAccount?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(account1, account2), this, changeQuickRedirect, false, 46159, arrayOf<Class<*>>(BaseAccount::class.java, BaseAccount::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // When either account is null the result is false, even if both are null.
        return if (account1 != null && account2 != null) {
            account1.getUniqueId() == account2.getUniqueId()
        } else {
            false
        }
    }
}
