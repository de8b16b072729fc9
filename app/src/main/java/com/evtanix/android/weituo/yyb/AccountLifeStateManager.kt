/*
 * Singleton exposing onAccountChanged, which accepts a nullable account, plus a patch redirect
 * field.
 */
package com.evtanix.android.weituo.yyb

import com.meituan.robust.ChangeQuickRedirect

object AccountLifeStateManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun onAccountChanged(account: BaseAccount?) {
    }
}
