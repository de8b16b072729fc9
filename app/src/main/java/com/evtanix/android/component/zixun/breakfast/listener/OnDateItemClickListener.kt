/*
 * Single-method callback that hands the chosen FinancialBreakfastDateModel to its implementer
 * through onDateItemClicked.
 */
package com.evtanix.android.component.zixun.breakfast.listener

import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastDateModel

interface OnDateItemClickListener {

    fun onDateItemClicked(model: FinancialBreakfastDateModel)

}
