/*
 * Shows a help dialog that lists explanation text read from resources, one string array per
 * column, in a scrollable list. setupContentView first reloads the columns into a shared
 * SparseArray keyed by column index, then caps the dialog height and works out how much of it the
 * list may take. The adapter, view holders and item decoration all read that same map: its size
 * picks the single- or two-column row layout, and its shortest column sets the row count.
 * createContentView only inflates the layout and gives it a themed rounded background.
 */
package com.evtanix.ifind.market.detail.handicap.dialog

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
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.handicap.view.AbstractExplainDialog
import com.evtanix.ifind.market.detail.template.f9.view.MaxHeightRecyclerView
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

/**
 * 行情页面行情列表解释对话框
 */
class HangQingExplainDialog(@ArrayRes val arrayResId: Int) : AbstractExplainDialog() {
    companion object {
        private const val SINGLE_COLUMN = 1

        private const val TWO_COLUMN = 2
    }

    /**
     * Column index to that column's strings; created on first access and refilled by every
     * loadColumnData call.
     */
    private val columnDataMap: Lazy<SparseArray<Array<String>>> = lazy {
        SparseArray()
    }

    private fun getColumnDataMap() = columnDataMap.value

    /**
     * Each entry of the outer typed array is the resource id of a string array, stored under its
     * own index, so valueAt(i) is column i.
     */
    private fun loadColumnData(context: Context) {
        val resId = arrayResId
        val typedArray = context.resources.obtainTypedArray(resId)
        // Clearing first stops higher keys from an earlier, longer load from surviving, because
        // put only overwrites the keys it reuses.
        getColumnDataMap().clear()
        val count = typedArray.length()
        repeat(count) { index ->
            val columnArrayResId = typedArray.getResourceId(index, 0)
            getColumnDataMap().put(index, context.resources.getStringArray(columnArrayResId))
        }
        // Recycled only after the loop, since the typed array can't be read once recycled.
        typedArray.recycle()
    }

    override fun createContentView(context: Context): View {
        // The same skin colour is passed for both colour arguments, with the dp_4 size and 0.
        return LayoutInflater.from(context).inflate(R.layout.ifind_dialog_pankou_help, null).apply {
            val color = HxThemeManager.getSkinColor(context, R.color.ifind_dialog_standrad_bg_color)
            background = HxDrawableUtil.createShapeDrawable(
                color,
                resources.getDimensionPixelSize(R.dimen.dp_4),
                color, 0
            )
        }
    }

    override fun setupContentView(context: Context, contentView: View) {
        // 先加载列数据
        loadColumnData(context)
        // Set only when the context is an Activity and explain_cl exists; otherwise it stays 0
        // before the line and button heights are taken off below.
        var availableHeight = 0
        val act = context as? Activity
        act?.let {
            // 计算对话框最大高度
            val constraintLayout = contentView.findViewById<ConstraintLayout>(R.id.explain_cl)
            constraintLayout?.let {
                val screenHeight = HexinUtils.getScreenHeight(act)
                val screenWidth = HexinUtils.getScreenWidth(act)
                // For example, a 2000px-tall screen gives 1200px in portrait (60%), and a
                // 1080px-tall one gives 864px in landscape (80%).
                val maxHeight = if (ModuleProxy.isActivityLandscape()) {
                    // 横屏限制对话框最大可用高度为屏幕的80%
                    (screenHeight * 0.8F)
                } else {
                    // 竖屏限制对话框最大可用高度为屏幕的60%
                    (screenHeight * 0.6F)
                }
                constraintLayout.maxHeight = maxHeight.toInt()
                // Read back from the view so the whole-pixel value actually applied is used.
                availableHeight = constraintLayout.maxHeight
                // Measuring with AT_MOST screen bounds here gives the line and button real
                // measuredHeight values before any layout pass, which the subtractions below
                // depend on.
                constraintLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        screenWidth,
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        screenHeight,
                        View.MeasureSpec.AT_MOST
                    )
                )
            }
        }
        // 分割线
        val line = contentView.findViewById<View>(R.id.line)
        line?.let {
            it.setBackgroundColor(
                HxThemeManager.getSkinColor(
                    context,
                    R.color.common_main_line_color
                )
            )
            availableHeight -= it.measuredHeight
        }
        // 底部按钮
        val btn = contentView.findViewById<TextView>(R.id.ok)
        btn?.let {
            it.background = SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg)
            it.setTextColor(
                HxThemeManager.getSkinColor(
                    context,
                    R.color.common_main_text_color
                )
            )
            it.setOnClickListener {
                dismissDialog()
            }
            // For example, 1200 − 1 (line) − 120 (button) leaves 1079px as the list's maximum
            // height.
            availableHeight -= it.measuredHeight
        }
        // RecyclerView
        val recyclerView = contentView.findViewById<MaxHeightRecyclerView>(R.id.explain_rv)
        recyclerView?.let {
            recyclerView.setMaxHeight(availableHeight)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(ExplainDecoration(context))
            // Only one or two columns get an adapter; any other count, including zero, leaves the
            // list with no rows.
            if (getColumnDataMap().size() == 1 || getColumnDataMap().size() == 2) {
                recyclerView.adapter = ExplainAdapter()
            }
        }
    }

    inner class ExplainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Every view type gets the same choice, driven only by the column count, so all rows
            // share one layout.
            return if (getColumnDataMap().size() == TWO_COLUMN) {
                // 两列
                ExplainTwoColumnViewHolder(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.layout_explain_two_column_adapter, parent, false)
                )
            } else {
                // 单列
                ExplainSingleColumnViewHolder(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.layout_explain_single_column_adapter, parent, false)
                )
            }
        }

        override fun getItemCount(): Int {
            // For example, columns of 5 and 3 strings give 3 rows, and an empty map gives 0.
            var count = 0
            val columnCount = getColumnDataMap().size()
            repeat(columnCount) { columnIndex ->
                val array = getColumnDataMap().valueAt(columnIndex)
                // The first column sets the count; each later column can only reduce it.
                count = if (columnIndex == 0) {
                    array.size
                } else {
                    array.size.coerceAtMost(count)
                }
            }
            return count
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both columns are indexed at the same position; getItemCount keeps position below
            // both sizes because it returns the shortest length.
            if (getColumnDataMap().size() == TWO_COLUMN) {
                // A safe cast: a holder of the other type yields null and the bind is skipped.
                val twoColumnViewHolder = holder as? ExplainTwoColumnViewHolder
                twoColumnViewHolder?.bindKeyValue(
                    getColumnDataMap().valueAt(0)[position],
                    getColumnDataMap().valueAt(1)[position]
                )
            } else {
                val singleColumnViewHolder = holder as? ExplainSingleColumnViewHolder
                singleColumnViewHolder?.bindValue(getColumnDataMap().valueAt(0)[position])
            }
        }

    }

    /**
     * Holds one key/value row. The key is drawn in the assist text colour and the value in the
     * main text colour.
     */
    class ExplainTwoColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up once per holder and then reused on every rebind.
         */
        private val keyTvLazy = lazy {
            itemView.findViewById<TextView>(R.id.explain_key_tv)
        }

        private fun getKeyTv() = keyTvLazy.value

        private val valueTvLazy = lazy {
            itemView.findViewById<TextView>(R.id.explain_value_tv)
        }

        private fun getValueTv() = valueTvLazy.value

        /**
         * 绑定数据
         *
         * @param key 键
         * @param value 值
         */
        fun bindKeyValue(key: String, value: String) {
            // Colours are fetched on every bind, so a recycled row picks up the current skin.
            getKeyTv()?.let {
                it.text = key
                it.setTextColor(
                    HxThemeManager.getSkinColor(
                        it.context, R.color.common_assist_text_color
                    )
                )
            }
            getValueTv()?.let {
                it.text = value
                it.setTextColor(
                    HxThemeManager.getSkinColor(
                        it.context, R.color.common_main_text_color
                    )
                )
            }
        }
    }

    /**
     * Holds one row of plain text in the main text colour.
     */
    class ExplainSingleColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val explainTvLazy = lazy {
            itemView.findViewById<TextView>(R.id.explain_tv)
        }

        private fun getExplainTv() = explainTvLazy.value

        /**
         * 绑定单列数据
         */
        fun bindValue(value: String) {
            // Skipped when the inflated layout has no explain_tv.
            getExplainTv()?.let {
                it.text = value
                it.setTextColor(
                    HxThemeManager.getSkinColor(
                        it.context, R.color.common_main_text_color
                    )
                )
            }
        }
    }

    /**
     * Adds vertical spacing between list rows and none above the list.
     */
    class ExplainDecoration(val context: Context) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Uses the adapter position, so only the first row of the list gets no 16dp top gap.
            if (parent.getChildAdapterPosition(view) > 0) {
                // Only the top offset is set, pushing the row down from the one above it.
                outRect.set(
                    0, context.resources.getDimensionPixelSize(R.dimen.dp_16), 0, 0
                )
            } else {
                // Reached for position 0 and for a view with no adapter position (-1). The default
                // implementation leaves zero offsets.
                super.getItemOffsets(outRect, view, parent, state)
            }
        }

    }

}
