/*
 * Supplies column counts, header cells and content cells to an HXTableAdapter table built from a
 * SimpleTableModel, where any column may split into sub-columns laid side by side. Title columns
 * are inflated and bound at creation through MergeHeadViewHolder, which builds
 * SortItemWithAutoScaleTextView cells via HeadCellViewHolder. Content columns keep a
 * MergeContentViewHolder in the view tag and are rebound per row with ContentCellViewHolder cells.
 * Sort state is shared through currentHeader and currentSortView: toggleSort advances and reports
 * it, and header binding restores it by matching key. mergeModel appends rows to the held model,
 * and cellRefreshListener is called after each content cell binds.
 */
package com.evtanix.ifind.market.first.item.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.util.Data2LinkUtil
import com.evtanix.hexinuilib.widget.textview.AutoScaleTextViewCompact
import com.evtanix.hexinuilib.widget.textview.SortItemWithAutoScaleTextView
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.SimpleTableModel
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode
import com.zenvivo.android.b2c.libandroid.view.more.HXTableMoreArrowView

class SimpleTableAdapter(mContext: Context) : HXTableAdapter(mContext) {

    companion object {
        const val TAG = "SimpleTableAdapter"

        /**
         * Sets a column view's start margin. A positive config.columnMarginStart wins; otherwise
         * position 0 gets DP_16 and any other position DP_8. For example, a column with margin 0
         * at position 2 gets DP_8. Views whose layoutParams are not MarginLayoutParams, including
         * null params, are left unchanged.
         */
        fun applyColumnMargin(
            view: View,
            position: Int,
            column: SimpleTableModel.ColumnBean? = null
        ) {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // The non-null assertions below are reached only after this check has shown config
                // is present and its margin is positive.
                val columnMarginStart = if ((column?.config?.columnMarginStart ?: 0) > 0) {
                    column!!.config!!.columnMarginStart
                } else {
                    if (position == 0) {
                        view.context.resources.getDimensionPixelSize(R.dimen.DP_16)
                    } else {
                        view.context.resources.getDimensionPixelSize(R.dimen.DP_8)
                    }
                }
                params.marginStart = columnMarginStart
            }
        }
    }

    /**
     * Header of the column last toggled; its key and sortMode let HeadCellViewHolder restore the
     * sort indicator when header cells are rebuilt.
     */
    var currentHeader: SimpleTableModel.HeaderBean? = null
    /**
     * Sort cell now showing a sort mode; it is reset to normal when a different header is toggled.
     */
    private var currentSortView: SortItemWithAutoScaleTextView? = null
    /**
     * Height given to every title column view; init sets it to DP_40.
     */
    var columnHeight: Int = 0

    var model: SimpleTableModel? = null
    var sortClickListener: OnSortClickListener? = null
    var cellRefreshListener: OnCellRefreshListener? = null

    init {
        columnHeight = mContext.resources.getDimensionPixelSize(R.dimen.DP_40)
    }

    /**
     * Keeps the first model it receives, even a null one. After that, a non-null model only
     * contributes its contents, appended to the existing rows, and its heads are ignored. Nothing
     * is appended when the held model has no contents list. The method does not refresh the table
     * itself.
     */
    fun mergeModel(model: SimpleTableModel?) {
        if (this.model == null) {
            this.model = model
        } else if (model != null) {
            model.contents?.let { contents ->
                this.model?.contents?.addAll(contents)
            }
        }
    }

    /**
     * Tapping a different header resets the previous cell and also resets the new one before
     * nextSort, so the new column starts from its first mode. Tapping the same cell again only
     * advances its mode. Either way the state is recorded before the listener is told.
     */
    fun toggleSort(headerBean: SimpleTableModel.HeaderBean, sortView: SortItemWithAutoScaleTextView) {
        if (currentSortView != sortView) {
            currentSortView?.let {
                it.mSorView?.resetNormal()
            }
            sortView.mSorView.resetNormal()
            headerBean.sortMode = sortView.mSorView.nextSort()
        } else {
            headerBean.sortMode = sortView.mSorView.nextSort()
        }
        currentSortView = sortView
        currentHeader = headerBean
        sortClickListener?.onSortClick(headerBean)
    }

    override fun getColumnCount(): Int {
        return model?.heads?.size ?: 0
    }

    override fun getDataCount(): Int {
        return model?.contents?.size ?: 0
    }

    /**
     * Returns null when the column count is exactly one more than getFirstVisibleColumnNum().
     * Otherwise it builds a DP_4 by DP_6 arrow tinted color_T2, placed at the parent's right with
     * a DP_4 right margin and centred.
     */
    override fun getMoreView(context: Context): View? {
        if (getColumnCount() == getFirstVisibleColumnNum() + 1) {
            return null
        }
        val view = HXTableMoreArrowView(context)
        view.setFillColor(SkinManager.getInstance().getColor(R.color.color_T2))
        val params = RelativeLayout.LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.DP_4),
            context.resources.getDimensionPixelSize(R.dimen.DP_6)
        )
        params.rightMargin = context.resources.getDimensionPixelSize(R.dimen.DP_4)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        view.layoutParams = params
        return view
    }

    /**
     * Only row indexes inside contents are bound. The holder comes from the tag set in
     * onCreateContentColumnView, and a view without one is skipped.
     */
    override fun onBindContentColumnView(
        parent: ViewGroup?,
        columnView: View?,
        columnPosition: Int,
        position: Int
    ) {
        model?.contents?.let { contents ->
            if (contents.size > position && position >= 0) {
                val holder = columnView?.tag as MergeContentViewHolder?
                holder?.let {
                    val bean = model?.contents?.get(position)?.columns?.get(columnPosition)
                    it.bindColumn(bean, columnPosition)
                }
            }
        }
    }

    /**
     * Storing the holder in the tag lets onBindContentColumnView reuse it for every row without
     * finding views again.
     */
    override fun onCreateContentColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_merge_column, parent, false)
        val holder = MergeContentViewHolder(view)
        holder.itemView.tag = holder
        return holder.itemView
    }

    /**
     * Title views are bound here at creation, from the head at columnPosition. The last column
     * also gets a DP_16 end margin so it does not touch the table edge.
     */
    override fun onCreateTitleColumnView(parent: ViewGroup?, columnPosition: Int): View {
        val columnBean = model?.heads?.get(columnPosition)
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_merge_column, parent, false)
        val holder = MergeHeadViewHolder(view)
        holder.bindColumn(columnBean, columnPosition)
        holder.itemView.layoutParams.height = columnHeight
        // 最后一个加margin
        if (columnPosition + 1 == getColumnCount() && holder.itemView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = mContext.resources.getDimensionPixelSize(R.dimen.DP_16)
        }
        return holder.itemView
    }

    /**
     * Ignores positions outside the row range and passes the row's link to Data2LinkUtil.
     */
    fun onItemClick(position: Int) {
        if (position in 0 until getDataCount()) {
            Data2LinkUtil.handleLink(mContext, model?.contents?.get(position)?.link)
        }
    }

    /**
     * Wraps the item_merge_column layout: tv_content holds a parent title and ll_sub_column holds
     * one cell per sub-column, or a single cell for the column itself.
     */
    open class BaseViewHolder(var itemView: View) {

        val contentText: TextView = itemView.findViewById(R.id.tv_content)
        val subColumnLayout: LinearLayout = itemView.findViewById(R.id.ll_sub_column)

        open fun createColumnView(columnBean: SimpleTableModel.ColumnBean?, columnPosition: Int): View {
            return View(itemView.context)
        }

        open fun bindColumn(column: SimpleTableModel.ColumnBean?, columnPosition: Int) {}

    }

    open class CellViewHolder(var itemView: View) {

        fun getContext(): Context {
            return itemView.context
        }

        fun getDimen(dimensId: Int): Int {
            return getContext().resources.getDimensionPixelSize(dimensId)
        }

        /**
         * Uses a positive config.columnWidth, else DP_88 from the application context. It assigns
         * fresh LinearLayout params at full height, which drops any margin set earlier, so margins
         * must be applied after this call.
         */
        fun applyColumnWidth(columnBean: SimpleTableModel.ColumnBean?) {
            val columnWidth = if ((columnBean?.config?.columnWidth ?: 0) > 0) {
                columnBean!!.config!!.columnWidth
            } else {
                HXCommonContext.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.DP_88)
            }
            itemView.layoutParams = LinearLayout.LayoutParams(columnWidth,
                LinearLayout.LayoutParams.MATCH_PARENT)
        }

        /**
         * The first column aligns its text to the start, every other column to the end.
         */
        fun applyGravity(textView: TextView, columnPosition: Int) {
            if (columnPosition == 0) {
                textView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            } else {
                textView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
        }

        /**
         * The first column's text wraps its content, while other columns stretch over the free
         * width with weight 1. The text view's params must already be LinearLayout params, or the
         * cast fails.
         */
        fun applyLayoutWeight(textView: TextView, columnPosition: Int) {
            val params = textView.layoutParams as LinearLayout.LayoutParams
            if (columnPosition == 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.weight = 0F
            } else {
                params.width = 0
                params.weight = 1F
            }
            textView.layoutParams = params
        }

        open fun bindColumn(columnBean: SimpleTableModel.ColumnBean?, columnPosition: Int) {}

    }

    /**
     * The itemView must be a SortItemWithAutoScaleTextView, because the cast below runs at
     * construction.
     */
    inner class HeadCellViewHolder(itemView: View) : CellViewHolder(itemView) {

        private val sortItemView: SortItemWithAutoScaleTextView = itemView as SortItemWithAutoScaleTextView

        override fun bindColumn(columnBean: SimpleTableModel.ColumnBean?, columnPosition: Int) {
            // Beans passed here, including the sub-columns handed down by MergeHeadViewHolder,
            // must be HeaderBean instances, or this cast throws.
            val columnBean = columnBean as SimpleTableModel.HeaderBean?
            applyColumnWidth(columnBean)
            applyGravity(sortItemView.mTextView, columnPosition)
            applyLayoutWeight(sortItemView.mTextView, columnPosition)
            sortItemView.mTextView.text = columnBean?.content ?: ""
            sortItemView.mTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
            // Registering the skin attribute makes the text colour follow later skin changes. The
            // cell context must be an Activity for this cast.
            SkinManager.getInstance().registerSkinAttr(getContext() as Activity?, sortItemView.mTextView, "textColor", R.color.color_T2)
            sortItemView.mTextView.defaultTextSize = getDimen(R.dimen.DP_14).toFloat()
            sortItemView.mTextView.minTextSize = (getDimen(R.dimen.DP_10)).toFloat()
            sortItemView.mTextView.ellipsize = TextUtils.TruncateAt.END
            sortItemView.mTextView.setMaxLines(1)
            // config sort
            if (columnBean != null && columnBean.supportSort()) {
                sortItemView.mSorView.visibility = View.VISIBLE
                sortItemView.mSorView.setSortModes(arrayOf(HXTableSortMode.DESCEND, HXTableSortMode.ASCEND))
                sortItemView.mSorView.setNormalColor(SkinManager.getInstance().getColor(R.color.color_Grey3))
                sortItemView.mSorView.setSortColor(SkinManager.getInstance().getColor(R.color.common_theme_color))
                // The whole cell is clickable, and the view passed on is this same sort cell,
                // which toggleSort casts back.
                itemView.setOnClickListener { view ->
                    onSortClick(this@SimpleTableAdapter, columnBean, view)
                }
                // restore sortMode
                if (currentHeader?.key == columnBean.key) {
                    sortItemView.mSorView.setCurrentSortMode(currentHeader?.sortMode)
                    currentSortView = sortItemView
                }
            } else {
                // Non-sortable columns hide the indicator and get no click listener.
                sortItemView.mSorView.visibility = View.GONE
            }
        }

        private fun onSortClick(adapter: SimpleTableAdapter, bean: SimpleTableModel.HeaderBean, view: View) {
            adapter.toggleSort(bean, view as SortItemWithAutoScaleTextView)
        }

    }

    /**
     * Binds one item_column_cell, with main text in atv_content and optional second-line text in
     * atv_sub_content.
     */
    inner class ContentCellViewHolder(itemView: View) : CellViewHolder(itemView) {

        private val contentTextView: AutoScaleTextViewCompact
        private val subContentTextView: AutoScaleTextViewCompact

        init {
            contentTextView = itemView.findViewById(R.id.atv_content)
            subContentTextView = itemView.findViewById(R.id.atv_sub_content)
        }

        override fun bindColumn(columnBean: SimpleTableModel.ColumnBean?, columnPosition: Int) {
            applyColumnWidth(columnBean)
            applyGravity(contentTextView, columnPosition)
            contentTextView.text = columnBean?.content ?: ""
            contentTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
            SkinManager.getInstance().registerSkinAttr(getContext() as Activity?, contentTextView, "textColor", R.color.color_T1)
            // A positive config.contentTextSize is used as given; otherwise DP_16 is the starting
            // size before auto-scaling down to DP_10.
            contentTextView.defaultTextSize = (
                if ((columnBean?.config?.contentTextSize ?: 0) > 0) {
                    columnBean?.config?.contentTextSize?.toFloat() ?: 0F
                } else {
                    getContext().resources.getDimensionPixelSize(R.dimen.DP_16).toFloat()
                }
            )
            contentTextView.minTextSize = (getContext().resources.getDimensionPixelSize(R.dimen.DP_10)).toFloat()
            contentTextView.ellipsize = TextUtils.TruncateAt.END
            contentTextView.setMaxLines(1)
            // Only non-head columns, or a missing bean, get config.contentTextStyle applied; a
            // missing style means style 0.
            if (columnBean == null || !columnBean.isHead) {
                contentTextView.setTypeface(contentTextView.typeface, columnBean?.config?.contentTextStyle ?: 0)
            }
            // bind sub content
            if (columnBean?.subContent.isNullOrEmpty()) {
                subContentTextView.visibility = View.GONE
            } else {
                subContentTextView.visibility = View.VISIBLE
                subContentTextView.text = columnBean?.subContent ?: ""
                subContentTextView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T3))
                subContentTextView.defaultTextSize = getDimen(R.dimen.DP_12).toFloat()
                subContentTextView.minTextSize = (getDimen(R.dimen.DP_10)).toFloat()
            }
            // refresh cell
            cellRefreshListener?.onCellRefresh(columnBean, itemView)
        }
    }

    /**
     * Builds header columns from sortable header cells, showing a parent title when the column has
     * sub-columns.
     */
    inner class MergeHeadViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun createColumnView(columnBean: SimpleTableModel.ColumnBean?, columnPosition: Int): View {
            val view = SortItemWithAutoScaleTextView(itemView.context)
            val holder = HeadCellViewHolder(view)
            holder.bindColumn(columnBean, columnPosition)
            return holder.itemView
        }

        /**
         * removeAllViews stops rebinding from stacking cells. Without sub-columns the title is
         * hidden and the column is its own single cell. With sub-columns, every sub cell is built
         * with the parent's columnPosition, so gravity and weight follow the parent column.
         */
        override fun bindColumn(column: SimpleTableModel.ColumnBean?, columnPosition: Int) {
            applyColumnMargin(itemView, columnPosition, column)
            subColumnLayout.removeAllViews()
            if (column?.subColumn.isNullOrEmpty()) {
                contentText.visibility = View.GONE
                subColumnLayout.addView(createColumnView(column, columnPosition))
            } else {
                contentText.text = column?.content ?: ""
                contentText.visibility = View.VISIBLE
                column?.subColumn?.forEachIndexed { index, subColumn: SimpleTableModel.ColumnBean ->
                    val view = createColumnView(subColumn, columnPosition)
                    if (index > 0) {
                        // Each sub cell after the first gets a margin chosen by its index and the
                        // parent's config. For example, with a parent margin of 0, index 1 gets
                        // DP_8. This runs after createColumnView because applyColumnWidth replaces
                        // the layout params.
                        applyColumnMargin(view, index, column)
                    }
                    subColumnLayout.addView(view)
                }
            }
        }

    }

    /**
     * Builds content columns the same way as headers, without a title line, inflating
     * item_column_cell with itemView as the parent but not attaching it.
     */
    inner class MergeContentViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun createColumnView(columnBean: SimpleTableModel.ColumnBean?, columnPosition: Int): View {
            val context = itemView.getContext()
            val view = LayoutInflater.from(context).inflate(R.layout.item_column_cell, itemView as ViewGroup, false)
            val holder = ContentCellViewHolder(view)
            holder.bindColumn(columnBean, columnPosition)
            return holder.itemView
        }

        /**
         * Each row bind clears and re-inflates every cell, so cells are never reused between rows.
         */
        override fun bindColumn(column: SimpleTableModel.ColumnBean?, columnPosition: Int) {
            applyColumnMargin(itemView, columnPosition, column)
            subColumnLayout.removeAllViews()
            if (column?.subColumn.isNullOrEmpty()) {
                subColumnLayout.addView(createColumnView(column, columnPosition))
            } else {
                column?.subColumn?.forEachIndexed { index, subColumn: SimpleTableModel.ColumnBean ->
                    val view = createColumnView(subColumn, columnPosition)
                    if (index > 0) {
                        applyColumnMargin(view, index, column)
                    }
                    subColumnLayout.addView(view)
                }
            }
        }

    }

    /**
     * Receives the header whose sortMode toggleSort has just advanced.
     */
    interface OnSortClickListener {

        fun onSortClick(headerBean: SimpleTableModel.HeaderBean)

    }

    /**
     * Called after each content cell binds, with its bean, which may be null, and the cell view.
     */
    interface OnCellRefreshListener {

        fun onCellRefresh(bean: SimpleTableModel.ColumnBean?, view: View?)

    }

}
