/*
 * Declares four split-order UI actions (a confirm dialog, a failure dialog, success and error),
 * each returning an RxJava Observable of Int that callers subscribe to for the result.
 */
package com.evtanix.android.weituo.separateorder.interfaces

import io.reactivex.Observable

interface SeparateViewInterface {

    /**
     * 切片确认dialog
     */
    fun showSeparateConfirmDialog(okStr:String?,cancelStr:String?,title:String?,content:String?): Observable<Int>


    /**
     * 交易失败dialog
     */
    fun tradeFail(btnStr:String?,title:String?,content:String?): Observable<Int>


    /**
     * 交易成功
     */
    fun tradeSuccess(): Observable<Int>


    /**
     * 请求异常
     */
    fun errorResponse(): Observable<Int>

}
