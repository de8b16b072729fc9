/*
 * Declares the outcomes of one page request: failure (optionally with tip and code), empty result,
 * or success with its data.
 */
package com.evtanix.ifind.market.detail.template.f9.callback

import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule

interface F9SinglePageRequestCallBack {

    fun requestFailCallBack();


    fun requestFailCallBack(failTip: String, errCode: String);


    fun requestEmptyCallBack();


    fun requestSuccessCallBack(obj: F9RequestDataModule);
}
