/*
 * Shows a help dialog that lists explanation text in one or two columns, given as a SparseArray of
 * string lists keyed by column. When the content view is set up, the lists are first copied into a
 * cached SparseArray of arrays, which the adapter, its row count and both view holder types then
 * read. The dialog's content height is capped from the screen height, and the list may use only
 * what is left after the divider and the OK button. The list appears only when there are exactly
 * one or two columns; in every other case no adapter is set.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.base_common_util.UICreateUtils
import com.evtanix.android.biz_hangqing.customview.LimitMaxHeightRecyclerView
import com.evtanix.android.component.tools.DisplayUtil
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.R.color.pankou_dialog_line_color
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinUtils
import com.fennevex.R.color.dialog_standrad_bg_color
import com.fennevex.R.color.gray_323232
import com.fennevex.R.color.gray_999999
import com.fennevex.R.drawable.jiaoyi_standard_dialog_btn_bg

/**
 * The constructor argument is only stored; nothing is copied or checked until initContentView
 * runs.
 */
class DynamicExplainDialog(mSparseArrayRes: SparseArray<ArrayList<String>>) : AbstractExplainDialog() {

    /**
     * 多列数据，key为列的index，只支持一列或者两列数据
     */
    private var columnData : SparseArray<ArrayList<String>>  = mSparseArrayRes

    /**
     * The cache is created once and reused, and copyColumnData clears it before each fill. A later
     * setColumnData therefore shows up only after the next initContentView.
     */
    private val columnDataLazy : Lazy<SparseArray<Array<String>>> = lazy {
        SparseArray<Array<String>>()
    }

    private val columnDataMap : SparseArray<Array<String>>
        get() {
            return columnDataLazy.value
        }

    /**
     * The inflated layout gets a themed background, rounded by dp_4, that uses the same color for
     * fill and border with a border width of 0.
     */
    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dynamic_help_dialog,null)
        val colorId = CommonThemeManager.getColor(context, dialog_standrad_bg_color)
        view.background = UICreateUtils.createRoundedDrawable(
            colorId,
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_4),
            colorId,
            0
        )
        return view
    }

    /**
     * 对话框最大高度为屏幕高度 * 0.8 或 0.6
     * 内容高度大于maxHeight时，内容区域滑动
     */
    override fun initContentView(dynamicContext: Context, dynamicContentView: View) {
        // This must run before the adapter is created, because the row count and binding read only
        // the copied data and never columnData itself.
        copyColumnData()
        var maxHeight = 0//内容区域最大的高度
        // Only an Activity context sets the screen-based cap; with any other context maxHeight
        // stays 0 before the subtractions below.
        val activity = if (dynamicContext is Activity) {
            dynamicContext
        } else {
            null
        }
        activity?.let { mActivity ->
            val dynamicCl = dynamicContentView.findViewById<ConstraintLayout>(R.id.id_dynamic_cl)
            dynamicCl?.apply {
                val reqHeight = DisplayUtil.getScreenHeight(mActivity)
                val reqWidth = DisplayUtil.getScreenWidth(mActivity)
                // Example: on a 2000px-tall screen the cap is 1600px with the module enabled and
                // 1200px otherwise.
                this.maxHeight = (reqHeight * if (HexinUtils.isModuleEnabled()) 0.8f else 0.6f).toInt()
                maxHeight = this.maxHeight
                // Measuring here with AT_MOST screen bounds gives the divider and the button a
                // measuredHeight, which the steps below subtract.
                measure(
                    View.MeasureSpec.makeMeasureSpec(reqWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(reqHeight, View.MeasureSpec.AT_MOST),
                )
            }
        }
        val lineView = dynamicContentView.findViewById<View>(com.evtanix.ifind.market.R.id.id_line)
        lineView?.apply {
            setBackgroundColor(
                CommonThemeManager.getColor(dynamicContext, pankou_dialog_line_color)
            )
            // Continuing the example, a 1px divider leaves 1199px.
            maxHeight -= measuredHeight
        }
        val okClicked = dynamicContentView.findViewById<TextView>(R.id.id_ok)
        okClicked?.apply {
            setBackgroundResource(
                CommonThemeManager.getDrawableRes(
                    dynamicContext,
                    jiaoyi_standard_dialog_btn_bg
                )
            )
            setTextColor(CommonThemeManager.getColor(dynamicContext, gray_323232))
            setOnClickListener(::onOkClicked)
            // A 120px button then leaves 1079px as the list's maximum height.
            maxHeight -= measuredHeight
        }
        val dynamicRv = dynamicContentView.findViewById<LimitMaxHeightRecyclerView>(R.id.id_dynamic_rv)
        dynamicRv?.apply {
            setMaxHeight(maxHeight)//防止内容展示区域过大，挤开底部按钮
            layoutManager = LinearLayoutManager(dynamicContext)
            addItemDecoration(DynamicDecoration(dynamicContext))
            // Any other column count leaves the list with no adapter, so it shows no rows.
            if (columnDataMap.size() == SINGLE_COLUMN_TYPE || columnDataMap.size() == TWO_COLUMN_TYPE) {
                adapter = DynamicExplainAdapter()
            }
        }
    }

    /**
     * Bound to the button through a function reference, so it takes the clicked view but does not
     * use it.
     */
    private fun onOkClicked(view: View) {
        dismissDialog()
    }

    fun getColumnData(): SparseArray<ArrayList<String>> {
        return columnData
    }

    /**
     * This only swaps the reference; the dialog keeps showing the old rows until initContentView
     * copies the data again.
     */
    fun setColumnData(data: SparseArray<ArrayList<String>>) {
        columnData = data
    }

    /**
     * An inner class, so that it reads the enclosing dialog's copied column data directly.
     */
    inner class DynamicExplainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The same size test as in onBindViewHolder chooses the holder type, so each holder is
         * bound with data of matching shape.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (columnDataMap.size() == TWO_COLUMN_TYPE) {
                ExplainTwoColumnViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_explain_two_column_adapter,
                        parent,
                        false
                    )
                )
            } else {
                DynamicSingleColumnViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_explain_single_column_adapter,
                        parent,
                        false
                    )
                )
            }
        }

        /**
         * 两列数据单位个数可能不同，以最小的数作为展示的总数
         */
        override fun getItemCount(): Int {
            // The first column sets the starting value, so an empty column caps the count: with
            // columns of 3, 0 and 5 items the result is 0.
            var minCount = 0
            val size = columnDataMap.size()
            if (size > 0) {
                var i = 0
                do {
                    // valueAt goes in ascending key order, so index 0 is the column with the
                    // smallest key.
                    val index = i++
                    val count = columnDataMap.valueAt(index).size
                    minCount =
                        if (index == 0) {
                            count
                        } else {
                            minCount.coerceAtMost(count)
                        }
                } while (i < size)
            }
            return minCount
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Column 0 supplies the key and column 1 the value. Because getItemCount returns the
            // shorter length, position is valid in both arrays.
            if (columnDataMap.size() == TWO_COLUMN_TYPE) {
                (holder as? ExplainTwoColumnViewHolder)?.bindKeyValue(columnDataMap.valueAt(0)[position],
                    columnDataMap.valueAt(1)[position])
            } else {
                (holder as? DynamicSingleColumnViewHolder)?.bindText(
                    columnDataMap.valueAt(0)[position]
                )
            }
        }
    }

    /**
     * Reads columns by key from 0 up to size-1, so the source data is expected to use those
     * consecutive keys.
     */
    private fun copyColumnData() {
        val sparseArray = columnData
        columnDataMap.clear()
        val size = sparseArray.size()
        if (size > 0) {
            var i = 0
            do {
                // The copied arrays are stored under the same keys, which keeps getItemCount and
                // binding in that order.
                val index = i++
                val list = sparseArray.get(index)
                columnDataMap.put(index,list.toTypedArray())
            } while (i < size)
        }
    }

    /**
     * The TextView is found once per holder and cached. The text color is looked up again on each
     * bind, so it follows the current theme.
     */
    class DynamicSingleColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val explainTvLazy : Lazy<TextView?> = lazy {
            itemView.findViewById<TextView>(R.id.explain_tv)
        }

        private val explainTextView : TextView?
        get() {
            return explainTvLazy.value
        }

        fun bindText(value: String) {
            explainTextView?.apply {
                text = value
                setTextColor(CommonThemeManager.getColor(context, gray_323232))
            }
        }
    }

    /**
     * Key and value views are found lazily once per holder and get different themed colors on each
     * bind.
     */
    class ExplainTwoColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val keyTvLazy : Lazy<TextView?> = lazy {
            itemView.findViewById<TextView>(R.id.explain_key_tv)
        }

        private val valueTvLazy : Lazy<TextView?> = lazy {
            itemView.findViewById<TextView>(R.id.explain_value_tv)
        }

        private val keyTextView : TextView?
        get() {
            return keyTvLazy.value
        }

        private val valueTextView : TextView?
            get() {
                return valueTvLazy.value
            }

        fun bindKeyValue(key: String,value: String) {
            keyTextView?.apply {
                text = key
                setTextColor(CommonThemeManager.getColor(context, gray_999999))
            }
            valueTextView?.apply {
                text = value
                setTextColor(CommonThemeManager.getColor(context, gray_323232))
            }
        }
    }

    class DynamicDecoration(val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The adapter position is used, so the gap stays the same while scrolling.
            val index = parent.getChildAdapterPosition(view)
            // Adds a 16dp gap above every row except the first item, so spacing appears only
            // between rows.
            if (index > 0) {
                outRect.set(
                    0,
                    context.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_16),
                    0,
                    0
                )
            } else {
                // The first row falls through to here, and so does a detached view whose adapter
                // position is NO_POSITION (-1). The default implementation gives them zero
                // offsets.
                super.getItemOffsets(outRect, view, parent, state)
            }

        }
    }

    /**
     * These constants are compared against the number of columns in the copied data, not against
     * adapter view types.
     */
    companion object {
        //一列数据的情况
        private const val SINGLE_COLUMN_TYPE = 1
        //两列数据的情况
        private const val TWO_COLUMN_TYPE = 2
    }
}
