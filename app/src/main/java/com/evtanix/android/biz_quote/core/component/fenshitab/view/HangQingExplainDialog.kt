/*
 * Shows an explanation dialog whose rows come from a typed array resource, where each entry of
 * arrayResId names a string array that becomes one column. initContentView first loads those
 * columns into a shared SparseArray. It then caps the dialog body at a share of the screen height
 * and subtracts the divider and OK button heights to get the list's maximum height. It attaches
 * ExplainAdapter only when there are exactly one or two columns. The adapter reads the same map to
 * count rows and to choose single- or two-column holders, so the map must be filled before the
 * list is laid out.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.UICreateUtils
import com.evtanix.android.biz_hangqing.customview.LimitMaxHeightRecyclerView
import com.evtanix.android.component.tools.DisplayUtil
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinUtils
import kotlin.math.min

/**
 * title: 表格解析的弹窗
 *
 */
class HangQingExplainDialog(@ArrayRes val arrayResId: Int) : AbstractExplainDialog() {

    /**
     * Keys are column indexes 0 to n-1, inserted in order, so valueAt(i) is column i; the adapter
     * reads it without copying, so reloading changes what the list shows.
     */
    private val columnDataMap = lazy { SparseArray<Array<String>>() }

    private fun getColumnDataMap() = columnDataMap.value

    private fun loadColumnData(context: Context) {
        val columnDataArray = context.resources.obtainTypedArray(arrayResId)
        // Clearing first keeps a repeated initContentView call from leaving columns from the
        // previous load.
        getColumnDataMap().clear()
        columnDataArray.length().takeIf { it > 0 }?.let { columnCount ->
            for (index in 0 until columnCount) {
                // Each typed-array slot holds the id of a string array; that array's items become
                // the rows of column index.
                getColumnDataMap().put(index, context.resources.getStringArray(columnDataArray.getResourceId(index, 0)))
            }
        }
        // The TypedArray is recycled only after every resource id has been read from it.
        columnDataArray.recycle()
    }

    override fun createContentView(context: Context): View {
        val dialogContentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_pankou_help, null)
        // 背景跟着主题色走
        val contentBgColor =
            CommonThemeManager.getColor(context, com.fennevex.R.color.dialog_standrad_bg_color)
        dialogContentView.background = UICreateUtils.createRoundedDrawable(
            contentBgColor,
            dialogContentView.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4),
            contentBgColor,
            0
        )
        return dialogContentView
    }

    override fun initContentView(context: Context, contentView: View) {
        loadColumnData(context)
        // Starts as the body's max height and loses the divider and button heights below; it stays
        // 0 before those subtractions when context is not an Activity.
        var rvMaxHeight = 0
        //设置弹窗可用的高度
        contentView.findViewById<ConstraintLayout>(R.id.id_dynamic_cl)?.apply {
            val activity = context as? Activity
            if (activity != null) {
                val contentHeight = DisplayUtil.getScreenHeight(activity)
                val contentWidth = DisplayUtil.getScreenWidth(activity)
                //最大高度取屏幕高度的 80% 或 60%
                val moduleEnabled = HexinUtils.isModuleEnabled()
                val alpha = if (moduleEnabled) 0.8f else 0.6f
                // For example, a screen height of 2000 px gives a cap of 1600 px when the module
                // is enabled, or 1200 px otherwise.
                setMaxHeight((contentHeight * alpha).toInt())
                rvMaxHeight = this.maxHeight
                // Measuring here gives the divider and button below a measuredHeight to subtract;
                // without it those reads would come before any layout pass.
                measure(
                    View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.AT_MOST)
                )
            }
        }
        //2. 内容
        //2.1 分割线

        contentView.findViewById<View>(com.fennevex.R.id.line)?.apply {
            setBackgroundColor(
                CommonThemeManager.getColor(
                    context,
                    R.color.pankou_dialog_line_color
                )
            )
            rvMaxHeight -= measuredHeight
        }

        //2.2 确定按钮
        contentView.findViewById<TextView>(com.evtanix.form.R.id.ok)?.apply {
            setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    context,
                    com.fennevex.R.drawable.jiaoyi_standard_dialog_btn_bg
                )
            )
            setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
            setOnClickListener {
                dismissDialog()
            }
            rvMaxHeight -= measuredHeight
        }

        //2.3 列表内容
        contentView.findViewById<LimitMaxHeightRecyclerView>(R.id.id_dynamic_rv)?.apply {
            // Continuing the example, 1600 minus a 1 px divider and a 120 px button leaves a list
            // cap of 1479 px.
            setMaxHeight(rvMaxHeight)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ExplainDecoration(context))
            // With zero or more than two columns no adapter is set, so the list stays empty.
            if (getColumnDataMap().size() == COLUMN_COUNT_ONE || getColumnDataMap().size() == COLUMN_COUNT_TWO) {
                adapter = ExplainAdapter()
            }
        }
    }

    /**
     * Spaces the explanation rows vertically; the gap is read from resources on every offset
     * query.
     */
    class ExplainDecoration(val context: Context) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemIndex = parent.getChildAdapterPosition(view)
            // Adds a dp_16 top gap above every item except the first adapter item, which keeps the
            // default offset. getChildAdapterPosition gives the adapter position, not the position
            // among attached children.
            if (itemIndex > 0) {
                outRect.set(
                    0,
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16), 0, 0
                )
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }

        }
    }


    /**
     * Declared inner so it reads the dialog's column map directly; every row uses the same layout,
     * chosen by the column count.
     */
    inner class ExplainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Row count is the shortest column's length, so two-column binding never indexes past
         * either array; for example, columns of 5 and 3 items give 3 rows, and an empty map gives
         * 0.
         */
        override fun getItemCount(): Int {
            var columnRowCount = 0
            getColumnDataMap().size().takeIf { it > 0 }?.let {
                for (columnIndex in 0 until it) {
                    val columnData = getColumnDataMap().valueAt(columnIndex)
                    columnRowCount = if (columnIndex == 0) {
                        columnData.size
                    } else {
                        //取每一列的最小值
                        min(columnRowCount, columnData.size)
                    }
                }
            } ?: return 0
            return columnRowCount
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder type was chosen by the same column-count test in onCreateViewHolder; the
            // safe cast makes a mismatched holder bind nothing instead of throwing.
            if (getColumnDataMap().size() == COLUMN_COUNT_TWO) {
                (holder as? ExplainTwoColumnViewHolder)?.bindKeyValue(
                    getColumnDataMap().valueAt(0)[position],
                    getColumnDataMap().valueAt(1)[position]
                )
            } else {
                (holder as? ExplainSingleColumnViewHolder)?.bindValue(getColumnDataMap().valueAt(0)[position])
            }

        }


        /**
         * viewType is ignored because all rows share one layout; two columns get a key/value row,
         * and anything else gets a single text row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (getColumnDataMap().size() == COLUMN_COUNT_TWO) {
                ExplainTwoColumnViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_explain_two_column_adapter,
                        parent,
                        false
                    )
                )
            } else {
                ExplainSingleColumnViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_explain_single_column_adapter,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * title: 单列显示
     *
     */
    class ExplainSingleColumnViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView is looked up once on first bind and reused; a missing id leaves it null, so
         * bindValue does nothing.
         */
        private val explainTvLazy = lazy {
            itemView.findViewById<TextView>(R.id.explain_tv)
        }

        private val explainTv
            get() = explainTvLazy.value
        fun bindValue(value: String) {
            explainTv?.apply {
                text = value
                setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
            }
        }
    }

    /**
     * title: 双列显示
     *
     */
    class ExplainTwoColumnViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val explainKeyTvLazy = lazy {
            itemView.findViewById<TextView>(R.id.explain_key_tv)
        }

        private val explainValueTvLazy = lazy {
            itemView.findViewById<TextView>(R.id.explain_value_tv)
        }

        private val explainKeyTv
            get() = explainKeyTvLazy.value

        private val explainValueTv
            get() = explainValueTvLazy.value
        /**
         * The key uses the lighter gray_999999 color and the value the darker gray_323232, both
         * resolved through the current theme on each bind.
         */
        fun bindKeyValue(key: String, value: String) {
            explainKeyTv?.apply {
                text = key
                setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_999999))
            }
            explainValueTv?.apply {
                text = value
                setTextColor(CommonThemeManager.getColor(context, com.fennevex.R.color.gray_323232))
            }
        }
    }

    /**
     * Compared against the map size in both initContentView and the adapter, so the list's column
     * rules live in these two values.
     */
    companion object {
        private const val COLUMN_COUNT_TWO = 2
        private const val COLUMN_COUNT_ONE = 1
    }
}
