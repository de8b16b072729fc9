/*
 * Binds a list of function rows, each with a localized name, a description and an on/off switch,
 * and keeps the function toggles from dropping below a minimum. convert fills each row from its
 * bean and attaches a switch listener that sends every change through the companion's
 * onSwitchChanged. That method reads the current enabled count from SelfCodeIndexRequestManager,
 * then either rejects the change or writes it to the bean, notifies the registered
 * FunctionItemClickListener and sends a tracking event.
 */
package com.evtanix.android.component.selfstock.indexedit.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evtanix.android.base_common_ui.HXSwitchButtonNew
import com.evtanix.android.component.selfstock.indexedit.manager.SelfCodeIndexRequestManager
import com.evtanix.android.component.selfstock.indexedit.model.EditResultModel
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder

class FunctionAdapter(mContext: Context?)
    : HXBaseAdapter<EditResultModel.FunctionDataBean>(mContext, HXBaseAdapter.MultiLayout<EditResultModel.FunctionDataBean> { b -> getItemLayout(b) }) {

    var mContext: Context? = null
    private var itemClickListener: FunctionAdapter.FunctionItemClickListener? = null
    // Turning a switch off is refused while the manager reports this many or fewer enabled
    // functions; turning one on has no upper limit here.
    private val minLimit = 4

    init {
        this.mContext = mContext
    }

    fun getFunctionDescribe(function: String?): String {
        // A null function is treated as an empty key, matches no branch and yields an empty
        // description; a null context or resources object also yields an empty string.
        when (function ?: "") {
            "report" -> return context?.resources?.getString(R.string.index_function_describe_report) ?: ""
            "news" -> return context?.resources?.getString(R.string.index_function_describe_news) ?: ""
            "announcement" -> return context?.resources?.getString(R.string.index_function_describe_announcement)
                    ?: ""
            "capital" -> return context?.resources?.getString(R.string.index_function_describe_capital) ?: ""
            "monitor" -> return context?.resources?.getString(R.string.index_function_describe_monitor) ?: ""
        }
        return ""
    }

    fun getFunctionName(function: String?): String {
        // Maps the same keys as getFunctionDescribe to name strings. onSwitchChanged also uses
        // this result as the tracked itemName, so a new function key must be added here to be both
        // shown and tracked.
        when (function ?: "") {
            "report" -> return context?.resources?.getString(R.string.index_function_name_report) ?: ""
            "news" -> return context?.resources?.getString(R.string.index_function_name_news) ?: ""
            "announcement" -> return context?.resources?.getString(R.string.index_function_name_announcement)
                    ?: ""
            "capital" -> return context?.resources?.getString(R.string.index_function_name_capital) ?: ""
            "monitor" -> return context?.resources?.getString(R.string.index_function_name_monitor) ?: ""
        }
        return ""
    }

    override fun convert(holder: HXBaseViewHolder, position: Int, layoutId: Int) {
        val bean = getItem(position)
        val functionNameView = holder.findView<View>(R.id.function_name) as TextView?
        val functionDescribeView = holder.findView<View>(R.id.function_describe) as TextView?
        val itemSwitch = holder.findView<View>(R.id.item_switch) as HXSwitchButtonNew?

        functionNameView?.let { it.setText(getFunctionName(bean?.function)) }
        functionDescribeView?.let { it.setText(getFunctionDescribe(bean?.function)) }
        // A null bean or null isChecked shows the switch as off.
        itemSwitch?.let { it.setCheckStatus(bean?.isChecked ?: false) }
        itemSwitch?.let {
            // A new listener is set on every bind and captures this row's bean, so a recycled view
            // always reports changes against the bean it currently shows.
            it.setOnChangedListener({ switchView, isSwitchOn ->
                onSwitchChanged(this, itemSwitch, bean, switchView, isSwitchOn)
            })
        }
    }

    fun setFunctionItemClickListener(functionItemClickListener: FunctionAdapter.FunctionItemClickListener?) {
        this.itemClickListener = functionItemClickListener
    }

    companion object {
        private fun getItemLayout(b: EditResultModel.FunctionDataBean): Int {
            return R.layout.self_code_funtion_item_view_layout
        }

        /**
         * view and view1 both receive the same switch in convert; only view is used to undo a
         * rejected change.
         */
        private fun onSwitchChanged(adapter: FunctionAdapter, view: HXSwitchButtonNew?, bean: EditResultModel.FunctionDataBean?, view1: HXSwitchButtonNew?,
                                    b: Boolean) {
            val enabledFunctionCount = SelfCodeIndexRequestManager.getInstance().getEnableFunctionCount()
            // Example: with 4 functions enabled, switching one off gives 4 <= 4, so the toast is
            // shown and the switch is set back on; with 5 enabled the change is accepted.
            if (!b && (enabledFunctionCount <= adapter.minLimit)) {
                ToastUtil.showResToastOnMain(HXCommonContext.getAppContext(),
                        R.string.index_function_limit_min_notice, 2000)
                view?.setCheckStatus(!b)
            } else {
                // The bean is updated before the listener is told, so onFunctionChanged sees the
                // new "1" or "0" value.
                bean?.switch = if (b) "1" else "0"
                adapter.itemClickListener?.onFunctionChanged()
                NewCBASBuilder()
                        .addParam("type", bean?.switch)
                        .addParam("itemName", adapter.getFunctionName(bean?.function))
                        .send("ziXuanSheZhi_bianJiZhiShuLan_gongNengXianYin")
            }
        }
    }

    interface FunctionItemClickListener {
        fun onFunctionChanged()
    }
}
