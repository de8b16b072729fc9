/*
 * Holds state shared across the risk monitor screens in a lazily created singleton: the chosen
 * period index, a cached period picker list, a search-page callback and two one-shot change flags.
 * It also maps biz type codes to display titles and turns detail templates into picker items.
 */
package com.evtanix.android.riskmonitor.model

import com.evtanix.android.riskmonitor.page.RiskMonitorSearchPage
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView

class RiskMonitorDataManager {

    companion object {
        val instance: RiskMonitorDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RiskMonitorDataManager()
        }

        /** 1.舆情预警 **/
        val badNewsType = "bad_news"

        /** 2.大事提醒 **/
        val eventReminderType = "event_reminder"

        /** 3.违规处罚 **/
        val violationPenaltyType = "violation_penalty"

        /** 4.司法风险 **/
        val lawRiskType = "law_risk"

    }

    var selectedIndex: Int = 0

    private var pickerItems: MutableList<ExpandPopupWindowPickerView.Item>? = null
    var callBackListener: RiskMonitorSearchPage.CallBackListener? = null
    private var changedFlag: Boolean = false
    private var statusFlag: Boolean = false

    /**
     * After reset, the next getPeriodItems call rebuilds the cached list.
     */
    fun reset() {
        this.selectedIndex = 0
        pickerItems = null
    }

    /**
     * Builds three period items with values 0, 1 and 2 on first use, then returns that same list
     * until reset clears it.
     */
    fun getPeriodItems(): List<ExpandPopupWindowPickerView.Item> {
        if (pickerItems == null) {
            pickerItems = ArrayList()
            pickerItems?.add(ExpandPopupWindowPickerView.Item("近1天", 0))
            pickerItems?.add(ExpandPopupWindowPickerView.Item("近1周", 1))
            pickerItems?.add(ExpandPopupWindowPickerView.Item("近1月", 2))
        }
        return pickerItems!!
    }

    /**
     * Each non-null entry becomes an item labelled by templateName that carries the whole Data
     * object as its value; a null list gives an empty result.
     */
    fun toPickerItems(data: ArrayList<RiskMonitorDetailModel.Data>?): MutableList<ExpandPopupWindowPickerView.Item> {
        val result = ArrayList<ExpandPopupWindowPickerView.Item>()
        data?.forEach {
            if (it != null) {
                result.add(ExpandPopupWindowPickerView.Item(it.templateName, it))
            }
        }
        return result
    }

    /**
     * Sets both flags together, but each consume method clears only its own: after
     * setStatusChanged(true), consumeChangedFlag returns true and then false, while
     * consumeStatusFlag still returns true once.
     */
    fun setStatusChanged(status: Boolean) {
        changedFlag = status
        statusFlag = status
    }

    fun consumeChangedFlag(): Boolean {
        val result = changedFlag
        changedFlag = false
        return result
    }

    fun consumeStatusFlag(): Boolean {
        val result = statusFlag
        statusFlag = false
        return result
    }

    /**
     * Unknown or null codes get an empty title.
     */
    fun getBizTypeTitle(bizType: String?): String {
        return when (bizType) {
            badNewsType -> {
                "舆情预警"
            }
            eventReminderType -> {
                "大事提醒"
            }
            violationPenaltyType -> {
                "违规处罚"
            }
            lawRiskType -> {
                "司法风险"
            }
            else -> {
                ""
            }
        }
    }

}
