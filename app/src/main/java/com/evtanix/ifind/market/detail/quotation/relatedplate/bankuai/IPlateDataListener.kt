/*
 * Callback with three no-argument hooks: one start signal and two outcomes, failure or success.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai

interface IPlateDataListener {
    fun onStart()

    fun onFailed()

    fun onSuccess()
}
