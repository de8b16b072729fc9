/*
 * Shows a financial summary column as a table of name, value and year-on-year rows inside one
 * LinearLayout. getContentView inflates the layout and calls init to find the row container.
 * dataReceive then rebuilds the rows from a FinancialSummaryColumnBean, and refreshView inflates
 * one item view per row.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.hexinuilib.component.customchart.util.ChartLog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnBean
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryListItemData
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryReportBean
import com.evtanix.ifind.market.detail.financial.summary.view.FinancialSummaryListItem

open class FinancialSummaryThreeColsControl(context: Context,configModel:FinancialSummaryColumnConfigModel):FinancialSummaryAbstractControl(context,configModel) {

    private var dataList:MutableList<FinancialSummaryListItemData> = mutableListOf<FinancialSummaryListItemData>()

    /**
     * Assigned in init, so refreshView or dataReceive before getContentView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llContent:LinearLayout

    /**
     * Replaces the rows without redrawing; refreshView must be called afterwards.
     */
    fun setDataList(value: MutableList<FinancialSummaryListItemData>){
        dataList=value
    }
    fun getDataList():MutableList<FinancialSummaryListItemData> =
            dataList


    override fun getContentView(parent: ViewGroup): View {
        val view= LayoutInflater.from(getContext())
                .inflate(R.layout.layout_financial_summary_three_cols, parent, false)

        init(view)
        return view
    }

    /**
     * Subclasses may override this to find more views, but they must still assign llContent.
     */
    open fun init(contentView: View){
        llContent=contentView.findViewById(R.id.ll_content)
    }

    override fun dataReceive(data: FinancialSummaryColumnBean?) {
        dataList= mutableListOf<FinancialSummaryListItemData>()
        // Only the first entry of each bean's detail map is used, and beans with no entries add no
        // row. The report period comes from the bean at position 0, so if that bean has no detail
        // entries the period is never set.
        data?.dataList?.forEachIndexed { index, financialSummaryIndexDataBean ->
            val iterator = financialSummaryIndexDataBean.detail?.entries?.iterator()
            if(iterator!=null&&iterator!!.hasNext()){
                val financialSummaryReportBean: FinancialSummaryReportBean = iterator!!.next().value
                if(index==0){
                    setReportPeriod(financialSummaryReportBean.reportName)
                }
                dataList.add(FinancialSummaryListItemData().apply {
                    name=financialSummaryIndexDataBean.name
                    value=financialSummaryReportBean.value
                    unit=financialSummaryIndexDataBean.unit
                    // An empty percent is shown as "--".
                    percent=if(TextUtils.isEmpty(financialSummaryReportBean.percent)) "--" else financialSummaryReportBean.percent
                })
            }
        }
        setCompanyType(data?.companyType?:"")
        // The header row goes in at position 0 with type 1, so two index beans give three rows,
        // header first.
        dataList?.add(0,FinancialSummaryListItemData().apply {
            type=1
            name="类别"
            value="数值"
            percent="同比"
        })
        refreshView()
    }

    open fun refreshView(){
        // Old rows are removed first, so repeated calls do not stack up duplicate rows.
        llContent.removeAllViews()
        val inflater=LayoutInflater.from(getContext())
        dataList.forEach {
            ChartLog.logMessage("refreshView(),"+it.name)
            // type 1 为表头行，使用灰色背景布局
            val layoutId =
                if(it.type != 1){
                    // Type 1 marks the header row, which gets the gray layout.
                    R.layout.layout_financial_summary_list_item as Int
                }else{
                    R.layout.layout_financial_summary_list_item_gray as Int
                }
            // Both item layouts must have a FinancialSummaryListItem as their root, or this cast
            // throws.
            val view=inflater.inflate(layoutId,llContent,false) as FinancialSummaryListItem
            view.setData(it)
            llContent.addView(view)
        }
    }

}
