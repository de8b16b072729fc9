/*
 * Gives quote code the current user's token and an optional Rx stream of user changes, both
 * nullable.
 */
package com.evtanix.android.biz_quote.dependproxy

import com.evtanix.android.biz_sub_account.user.UserModify
import io.reactivex.Observable

/**
 * 与user相关的一些初始化参数
 */
interface IExtraUserInfoDaoImpl {

    fun getUserToken(): String?

    fun getUserModifyStream(): Observable<UserModify>?

}
