/*
 * Feeds a three-column control from FinancialSummaryRequestManager's custom data listener instead
 * of column beans; the bean overload of dataReceive is empty. Both init and onForeground assign
 * this control to the manager's single listener property, so the control that ran most recently
 * receives the data. dataReceive(Any) pads the values to the number of configured names and takes
 * the first value as the report period. It pairs the remaining values with the headline names in
 * order, then refreshView inflates one two-column item per pair into llContent.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.evtanix.hexinuilib.component.customchart.util.ChartLog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryListItemData
import com.evtanix.ifind.market.detail.financial.summary.view.FinancialSummaryListTwoColumnItem

/**
 * 基本面  数据控件  盈利预测控件
 */
class FinancialSummaryYlycControl(context: Context, configModel: FinancialSummaryColumnConfigModel) : FinancialSummaryThreeColsControl(context, configModel), FinancialSummaryRequestManager.OnCustomDataReceiveListener {
    private lateinit var ylycIndexNames: Array<String>
    override fun init(contentView: View) {
        super.init(contentView)
        ylycIndexNames = getContext().resources.getStringArray(R.array.caibao_ylyc_digest_headlines)
        // This is a plain property assignment, so registering replaces whatever listener was set
        // before.
        FinancialSummaryRequestManager.getInstance().onCustomDataReceiveListener = this
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // Registering again on return to the foreground takes the slot back if another control
        // replaced this listener meanwhile.
        FinancialSummaryRequestManager.getInstance().onCustomDataReceiveListener = this
    }

    override fun dataReceive(data: Any) {
        val valueList = ArrayList<String>()
        val headline = ArrayList<String>()
        // Data that is not a list leaves valueList empty, and elements that are not strings are
        // dropped.
        if (data is MutableList<*>) {
            data.filterIsInstance<String>().forEach {
                valueList.add(it)
            }
        }
        var index = 0
        // This pads valueList with "--" up to the number of names. With 4 names and data
        // ["a","b"], valueList becomes ["a","b","--","--"], while longer data is left as it is.
        ylycIndexNames.forEach {
            if (valueList.size <= index) {
                valueList.add(index, "--")
            }
            // headline holds every name except ones equal to this literal. The values after the
            // first are matched to it by position.
            if (it != "盈利预测") {
                headline.add(it)
            }
            index++
        }
        ChartLog.logMessage("dataReceive()," + headline.size + ", " + valueList.size)
        // valueList can only be empty here when there are no names and the data held no strings.
        if (valueList.size < 1) {
            return
        }
        val timeValue:String = valueList[0]
        valueList.removeAt(0)
        var timeStr:String = timeValue
        // A "--" placeholder in the first slot becomes an empty period rather than being passed on
        // as text.
        if (timeValue == "--") {
            timeStr = ""
        }
        setReportPeriod(timeStr)
        ChartLog.logMessage("dataReceive(),setReportPeriod()," + timeStr)

        // A fresh list replaces the previous rows, so repeated callbacks do not pile up entries.
        setDataList(ArrayList<FinancialSummaryListItemData>())
        index = 0
        for( headlineStr in headline){
            FinancialSummaryListItemData().run {
                name = headlineStr
                value = valueList.get(index)
                supportFormat = false
                getDataList().add(this)
            }
            index ++
        }
        ChartLog.logMessage("dataReceive(),dataList.size,"+ getDataList().size)
        refreshView()


    }

    /**
     * Column-bean updates are ignored; rows come only from the custom data callback.
     */
    override fun dataReceive(bean: FinancialSummaryColumnBean?) {
    }

    override fun refreshView() {
        // Existing rows are cleared first so each refresh rebuilds the list from getDataList
        // alone.
        llContent.removeAllViews()
        val inflater = LayoutInflater.from(getContext())
        getDataList().forEach { data ->
            ChartLog.logMessage("refreshView()," + data.name)
            val view: FinancialSummaryListTwoColumnItem =
                inflater.inflate(R.layout.layout_financial_summary_list_item_ylyc, llContent, false) as FinancialSummaryListTwoColumnItem
            view.setData(data)
            llContent.addView(view)
        }
    }
}
