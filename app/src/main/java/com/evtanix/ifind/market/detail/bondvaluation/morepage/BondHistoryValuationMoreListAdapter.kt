/*
 * Feeds the bond valuation history table: each row is one BondValuationDateValue, and the five
 * columns are date, yield, net price, full price and accrued interest. Cell text is looked up in
 * each entry's values map under the key chosen by institutionIndex, so callers set both
 * contentDates and institutionIndex before the table binds. Rows show contentDates in reverse
 * order. Touches start a 500 ms delayed message on longPressHandler. If no up or cancel event
 * removes it first, the listener gets onItemLongClick; up or cancel clears the highlight and calls
 * onItemLongClickCancel.
 */
package com.evtanix.ifind.market.detail.bondvaluation.morepage

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.widget.textview.SortItemWithAutoScaleTextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.model.bond.BondValuationModel.BondValuationDateValue
import com.evtanix.ifind.tool.util.HexinUtils
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode

class BondHistoryValuationMoreListAdapter(mContext: Context) : HXTableAdapter(mContext) {

    /**
     * A null list gives zero rows, and onBindContentColumnView then writes nothing.
     */
    private var contentDates: List<BondValuationDateValue>? = null
    /**
     * Only 0 to 3 map to an institution key, so the default -1 leaves every cell showing
     * EMPTY_VALUE until a valid index is set.
     */
    private var institutionIndex = -1

    /**
     * 列表item长按后松手或出异常会触发这个listener
     */
    var longClickCancelListener: OnItemLongClickCancelListener? = null

    /**
     * Only stores the reference; nothing here refreshes the table.
     */
    fun setContentDates(contentDate: List<BondValuationDateValue>?) {
        this.contentDates = contentDate
    }

    fun setInstitutionIndex(institutionIndex: Int) {
        this.institutionIndex = institutionIndex
    }

    override fun getTableViewColumnMode(): HXTableColumnMode? {
        return HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE
    }

    override fun getFirstVisibleColumnNum(): Int {
        return 2
    }

    override fun getDataCount(): Int {
        return contentDates?.size ?: 0
    }

    /**
     * getCellText has branches only for columns 0 to 4, so any new title needs a matching branch
     * there or its cells show "--".
     */
    override fun getColumnCount(): Int {
        return COLUMN_TITLES.size
    }

    /**
     * Column 0 gets a fixed DP_89 width and start alignment; the other headers get width 0, which
     * leaves their width to the table's column mode. The sort arrow is hidden, and the skin
     * registration keeps the title color in step with theme changes.
     */
    override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val sortItemTextView = SortItemWithAutoScaleTextView(mContext)
        val mStockListHeaderDefaultHeight =
                mContext.resources.getDimensionPixelSize(R.dimen.DP_36)
        val params = if (columnPosition == 0) {
            sortItemTextView.mTextView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            LinearLayout.LayoutParams(
                    mContext.resources.getDimensionPixelSize(R.dimen.DP_89),
                    mStockListHeaderDefaultHeight
            )
        } else {
            LinearLayout.LayoutParams(0, mStockListHeaderDefaultHeight)
        }
        sortItemTextView.mTextView.text = COLUMN_TITLES[columnPosition]
        sortItemTextView.mTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        sortItemTextView.layoutParams = params
        // The cast needs mContext to be an Activity; any other Context throws ClassCastException
        // here.
        SkinManager.getInstance().addSkinAttr(
                mContext as Activity, sortItemTextView.mTextView, "textColor", R.color.common_assist_text_color
        )
        sortItemTextView.mTextView.defaultTextSize = mContext.resources.getDimensionPixelSize(R.dimen.DP_14).toFloat()
        sortItemTextView.mSorView.visibility = View.GONE
        return sortItemTextView
    }

    override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
        // Clears the row container's background each time a cell is created.
        parent?.setBackgroundResource(0)
        return LayoutInflater.from(mContext).inflate(
                R.layout.stock_list_column_item, parent, false
        )
    }

    override fun onBindContentColumnView(
            parent: ViewGroup?,
            columnView: View?,
            columnPosition: Int,
            position: Int
    ) {
        contentDates?.let {
            // An out-of-range position returns early and leaves the recycled view's old text in
            // place.
            if (it.size <= position || position < 0) {
                return
            }
            // Reverses the order: with 10 entries, position 0 reads index 9 and position 9 reads
            // index 0.
            val conventPosition = it.size - position - 1
            val dateValue = it[conventPosition]
            // The stock_list_column_item layout root must be a TextView for the cell to get any
            // text.
            val tv = columnView as TextView?
            tv?.text = getCellText(columnPosition, dateValue)
            tv?.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
        }

    }

    override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Listeners are set again on every bind, so each one captures the row's current adapter
        // position.
        holder.rowLayout.setOnTouchListener { v, event ->
            handleLongPressTouch(v, event, position)
        }
        holder.contentLayout.setOnTouchListener { v, event ->
            // 按压内容区域时，按压效果显示在整行布局上
            handleLongPressTouch(holder.rowLayout, event, position)
        }
    }

    /**
     * On down it returns true only if the message was queued, which keeps the later up or cancel
     * events coming to this listener. In every other case it returns false.
     */
    private fun handleLongPressTouch(view: View, event: MotionEvent, position: Int): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val msg = Message()
            msg.obj = position
            msg.what = 1
            if (longPressHandler.sendMessageDelayed(msg, 500)) {
                SkinManager.getInstance().setViewBackground(view, R.drawable.ifind_list_item_pressed_bg)
                return true
            }
        } else if (event.action == MotionEvent.ACTION_UP
                || event.action == MotionEvent.ACTION_CANCEL
        ) {
            // Drops the pressed background both directly and through the skin manager.
            view.background = null
            SkinManager.getInstance().setViewBackground(view, 0)
            longClickCancelListener?.onItemLongClickCancel()
            // Removes a pending long press. If the message has already fired,
            // onItemLongClickCancel is still called on release.
            longPressHandler.removeMessages(1)
        }
        return false
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter. msg.obj
     * carries the adapter position, not the contentDates index, which is size - index - 1.
     */
    private val longPressHandler: Handler =
            object : Handler() {
                override fun handleMessage(msg: Message) {
                    longClickCancelListener?.onItemLongClick(msg.obj as Int)
                }
            }


    /**
     * For example "3.25" with "%" gives "3.25%". The lock text passes through unchanged, and any
     * non-numeric or empty value becomes "--".
     */
    private fun formatCellValue(value: String, unit: String): String {
        return if (HexinUtils.isNumeric(value) && !TextUtils.isEmpty(unit)) {
            value + unit
        } else if (LOCK_TEXT == value) {
            value
        } else {
            EMPTY_VALUE
        }
    }

    /**
     * Index 2 gives "institution2". Every other index, including -1, falls to the else branch.
     */
    private fun getInstitutionKey(): String {
        return when (institutionIndex) {
            0 -> {
                "${INSTITUTION_KEY}0"
            }

            1 -> {
                "${INSTITUTION_KEY}1"
            }

            2 -> {
                "${INSTITUTION_KEY}2"
            }

            3 -> {
                "${INSTITUTION_KEY}3"
            }

            else -> {
                ""
            }
        }
    }


    /**
     * If the values map is null or has no entry for the institution key, every column shows "--",
     * including the date column.
     */
    private fun getCellText(columnPosition: Int, bean: BondValuationDateValue): String {
        val dataMap = bean.values
        var result: String = EMPTY_VALUE
        dataMap?.let {
            it.get(getInstitutionKey())?.let { cellValue ->
                when (columnPosition) {
                    0 -> {
                        if(!TextUtils.isEmpty(bean.date)){
                            result = bean.date!!
                        }
                    }

                    1 -> {
                        result = formatCellValue(cellValue.yieldd, "%")
                    }

                    2 -> {
                        result = formatCellValue(cellValue.netPrice, "元")
                    }

                    3 -> {
                        result = formatCellValue(cellValue.fullPrice, "元")
                    }

                    4 -> {
                        result = formatCellValue(cellValue.accruedInterest, "元")
                    }
                }
            }
        }
        return result
    }


    /**
     * onItemLongClick receives the adapter position described above.
     */
    interface OnItemLongClickCancelListener {
        fun onItemLongClick(index: Int)
        fun onItemLongClickCancel()
    }


    companion object {
        const val TAG = "BondHistoryValuationMoreListAdapter"

        const val LOCK_TEXT = "锁"

        val COLUMN_TITLES = arrayOf(
                "日期",
                "收益率",
                "净价",
                "全价",
                "应计利息"
        )

        const val EMPTY_VALUE = "--"
        const val INSTITUTION_KEY = "institution"
    }
}
