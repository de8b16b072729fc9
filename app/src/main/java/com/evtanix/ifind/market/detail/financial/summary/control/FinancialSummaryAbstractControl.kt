/*
 * Base for the financial summary column's controls: each holds a context, the column configuration
 * and a list of related controls. Company type and report period changes pass depth-first to every
 * related control. The lifecycle hooks and dataReceive do nothing unless a subclass overrides
 * them, so a subclass only has to supply its view.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel

abstract class FinancialSummaryAbstractControl(context: Context, configModel: FinancialSummaryColumnConfigModel) {

    private lateinit var context: Context
    private lateinit var configModel: FinancialSummaryColumnConfigModel
    /**
     * Starts empty, so propagation does nothing until related controls are added or the list is
     * replaced.
     */
    private var relatedControl: MutableList<FinancialSummaryAbstractControl> = mutableListOf()

    /**
     * Assigns both lateinit fields during construction, so their getters never see them
     * uninitialized.
     */
    init {
        this.context = context
        this.configModel = configModel
    }

    open fun dataReceive(bean: FinancialSummaryColumnBean?) {
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getConfigModel(): FinancialSummaryColumnConfigModel {
        return configModel
    }

    fun setConfigModel(configModel: FinancialSummaryColumnConfigModel) {
        this.configModel = configModel
    }

    /**
     * Returns the live list, not a copy, so adding to it changes which controls receive later
     * company type and period changes.
     */
    fun getRelatedControl(): MutableList<FinancialSummaryAbstractControl> {
        return relatedControl
    }

    /**
     * Stores the passed list itself, so later edits the caller makes to that list are seen by the
     * propagation loops.
     */
    fun setRelatedControl(relatedControl: MutableList<FinancialSummaryAbstractControl>) {
        this.relatedControl = relatedControl
    }

    /** 获取view */
    abstract fun getContentView(parent: ViewGroup): View

    /** 公司类型切换时，同步给关联控件 */
    open fun setCompanyType(type: String) {
        // Each related control forwards the change to its own related controls in turn; overrides
        // must call super to keep this fan-out.
        for (control in relatedControl) {
            control.setCompanyType(type)
        }
    }

    /** 周期切换 直接切换 */
    open fun setReportPeriod(value: String) {
        for (control in relatedControl) {
            control.setReportPeriod(value)
        }
    }

    open fun onRemove(type: Int) {

    }

    open fun onForeground(type: Int) {

    }

    /** 退到后台时调用 */
    open fun onBackground(type: Int) {

    }

    open fun onClear(type: Int) {

    }

}
