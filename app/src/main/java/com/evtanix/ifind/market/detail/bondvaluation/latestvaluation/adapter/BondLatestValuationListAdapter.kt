/*
 * Feeds a bond's latest valuations into an HXTableAdapter table. setContentData stores the rows,
 * and getDataCount and getColumnCount size the grid from that list and from getColumnTitles. The
 * create and bind callbacks then build title cells and content cells. Column 0 gets a wider
 * fixed-width title and a name layout with an exercise tag, while the other columns share one
 * value layout. getCellText turns each bean field into display text, and a value cell whose text
 * equals LOCK_TEXT shows a no-permission icon instead of text; onItemClick shows a permission
 * dialog for rows whose hadPermission is not "1".
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.adapter

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.SortItemWithAutoScaleTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model.BondLatestValuationResponseModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode

/**
 * 作用：最新估值列表 HXTableAdapter
 */
open class BondLatestValuationListAdapter(mContext: Context) : HXTableAdapter(mContext) {
    companion object {
        const val EMPTY_VALUE = "--"

        const val TAG = "BondLatestValuationListAdapter"

        const val EXERCISABLE_TEXT = "行权"
        const val NON_EXERCISABLE_TEXT = "不行权"

        const val LOCK_TEXT = "锁"

        const val UNIT_PERCENT = "%"
        const val UNIT_YUAN = "元"

        private val COLUMN_TITLES = arrayOf(
            "估值机构",
            "估值日期",
            "收益率",
            "净价",
            "全价",
            "应计利息",
        )

        /**
         * Reachable without an instance, but unlike getColumnTitles it cannot be overridden, so
         * which array comes back depends on the class name used at the call site.
         */
        fun getDefaultColumnTitles(): Array<String> {
            return COLUMN_TITLES
        }

        const val FUNCTION_ID = "952555"
    }

    /**
     * Created on the first click into a row without permission and reused for later clicks.
     */
    private var dialogManager: BondValuationDialogManager? = null

    /**
     * 一级表头
     */
    open fun getColumnTitles(): Array<String> {
        // Column count, title text and cell text all key off this array, so a subclass that
        // returns a longer array needs a matching getCellText override.
        return COLUMN_TITLES
    }

    /**
     * 数据显示
     */
    open fun getCellText(columnPosition: Int, bean: BondLatestValuationResponseModel.Data): String {
        // Positions follow COLUMN_TITLES order. Name and date fall back to EMPTY_VALUE when null,
        // price-like fields go through formatValue, and any position past 5 yields EMPTY_VALUE.
        return when (columnPosition) {
            0 -> bean.name ?: EMPTY_VALUE
            1 -> bean.date ?: EMPTY_VALUE
            2 -> formatValue(bean.yieldd, UNIT_PERCENT)
            3 -> formatValue(bean.netPrice, UNIT_YUAN)
            4 -> formatValue(bean.fullPrice, UNIT_YUAN)
            5 -> formatValue(bean.accruedInterest, UNIT_YUAN)
            else -> EMPTY_VALUE
        }
    }

    /**
     * Null means zero rows. It can be replaced at any time through setContentData.
     */
    private var contentData: List<BondLatestValuationResponseModel.Data>? = null

    override fun getColumnCount(): Int {
        return getColumnTitles().size
    }

    override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val textView = SortItemWithAutoScaleTextView(mContext)
        val height = mContext.resources.getDimensionPixelSize(R.dimen.DP_36)
        val layoutParams: LinearLayout.LayoutParams
        // The first column gets a fixed DP_89 width and start alignment; the other columns get
        // width 0 and are sized by the table.
        if (columnPosition == 0) {
            layoutParams =
                LinearLayout.LayoutParams(mContext.resources.getDimensionPixelSize(R.dimen.DP_89), height)
            //文本左对齐
            textView.mTextView.gravity = Gravity.START or Gravity.CENTER
        } else {
            layoutParams = LinearLayout.LayoutParams(0, height)
        }
        textView.mTextView.text = getColumnTitles()[columnPosition]
        textView.mTextView.setTextColor(
            SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        )
        textView.layoutParams = layoutParams
        // Registers the title color with SkinManager so a skin change recolors it. The cast
        // requires the adapter to be built with an Activity context.
        SkinManager.getInstance().addSkinAttr(
            mContext as Activity,
            textView.mTextView,
            "textColor",
            R.color.common_assist_text_color
        )
        textView.mTextView.defaultTextSize =
            mContext.resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
        textView.mSorView.visibility = View.GONE //去掉排序图标显示
        return textView
    }


    override fun getTableViewColumnMode(): HXTableColumnMode? {
        return HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE
    }


    override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val columnView: View
        // Clears the parent's background each time a content column view is created.
        parent?.setBackgroundResource(0)
        if (columnPosition == 0) {
            columnView = LayoutInflater.from(mContext)
                .inflate(
                    R.layout.stock_list_bond_valuation_header_column_item,
                    parent, false
                )
        } else {
            columnView =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.bond_latest_clumn_item, parent, false)
        }
        return columnView
    }

    fun setContentData(contentDate: List<BondLatestValuationResponseModel.Data>?) {
        this.contentData = contentDate
    }

    override fun getDataCount(): Int {
        return contentData?.size ?: 0
    }

    override fun onBindContentColumnView(
        parent: ViewGroup?,
        columnView: View?,
        columnPosition: Int,
        position: Int,
    ) {
        // Skips binding before data is set or for an out-of-range position; for example, position
        // 3 with 3 rows leaves the view untouched.
        if (contentData != null) {
            if ((contentData?.size ?: 0) > position && position >= 0) {
                val bean = contentData?.get(position) ?: return
                if (columnPosition == 0) {
                    bindNameColumn(columnView, columnPosition, bean)
                } else {
                    bindValueColumn(columnView, columnPosition, bean)
                }
            }
        }
    }

    override fun getFirstVisibleColumnNum(): Int {
        return 3 //横向滑动显示后部分
    }


    /**
     * 设置内容区
     */
    private fun bindValueColumn(
        columnView: View?,
        columnPosition: Int,
        bean: BondLatestValuationResponseModel.Data,
    ) {
        val viewValue = columnView?.findViewById<TextView>(R.id.bond_content_view)
        val tipIcon = columnView?.findViewById<ImageView>(R.id.icon_no_permission)
        val valueText = getCellText(columnPosition, bean)
        // LOCK_TEXT reaches here unchanged, so an exact match hides the text and shows the icon.
        // Both branches set both visibilities, so the result does not depend on the view's earlier
        // state.
        if (LOCK_TEXT == valueText) {
            viewValue?.visibility = View.GONE
            tipIcon?.visibility = View.VISIBLE
        } else {
            viewValue?.visibility = View.VISIBLE
            tipIcon?.visibility = View.GONE
            viewValue?.text = valueText
            viewValue?.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
        }
    }

    private fun bindNameColumn(
        columnView: View?,
        columnPosition: Int,
        bean: BondLatestValuationResponseModel.Data,
    ) {
        val viewName = columnView?.findViewById<TextView>(R.id.bond_stock_name)
        viewName?.text = getCellText(columnPosition, bean)

        // If the layout has no exercise view, the method stops after setting the name.
        val exerciseText = columnView?.findViewById<TextView>(R.id.bond_exercise) ?: return
        val type = bean.type
        // Type "1" shows EXERCISABLE_TEXT and "0" shows NON_EXERCISABLE_TEXT; any other value,
        // including null, hides the tag.
        when (type) {
            "1" -> {
                exerciseText.text = EXERCISABLE_TEXT
                exerciseText.visibility = View.VISIBLE
            }

            "0" -> {
                exerciseText.text = NON_EXERCISABLE_TEXT
                exerciseText.visibility = View.VISIBLE
            }

            else -> {
                exerciseText.visibility = View.GONE
            }
        }
    }

    /**
     * Numeric strings get the unit appended, so "3.25" with UNIT_PERCENT gives "3.25%". LOCK_TEXT
     * passes through unchanged so the lock icon can be shown, and any other non-numeric value
     * becomes EMPTY_VALUE.
     */
    private fun formatValue(value: String?, unit: String): String {
        var rs = value
        if (HexinUtils.isNumeric(value)) {
            rs = value + unit
        } else if (LOCK_TEXT != value) {
            rs = EMPTY_VALUE
        }
        return rs ?: EMPTY_VALUE
    }


    fun onItemClick(position: Int) {
        // Uses the same bounds check as binding. Only rows whose hadPermission is not exactly "1",
        // including null, show the dialog; rows with permission do nothing here.
        if (contentData != null && position >= 0 && position < (contentData?.size ?: 0)) {
            val hadPermission = contentData?.get(position)?.hadPermission
            if (hadPermission != "1") {
                if (dialogManager == null) {
                    dialogManager = BondValuationDialogManager(mContext)
                }
                dialogManager?.showMessage(mContext.resources.getString(R.string.zz_permission_dialog_tip))
            }
        }
    }
}
