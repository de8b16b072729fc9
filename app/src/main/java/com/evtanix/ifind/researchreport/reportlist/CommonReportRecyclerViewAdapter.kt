/*
 * Turns dataList into RecyclerView rows whose views are built in code rather than inflated. The
 * noMoreData flag, together with a non-empty dataList, adds one footer at position dataList.size.
 * Setters that change what rows look like call notifyDataSetChanged, so every visible row binds
 * again with the new style, cancel text or item type. Click handlers read reportItem and
 * itemClickOutside when the click happens, so changing those takes effect without a rebind.
 */
package com.evtanix.ifind.researchreport.reportlist

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.center.model.ResearchReportStyleModel
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel

/**
 * Rows of a report list (title, source and date, labels), with a footer row once the last page
 * has been loaded. List item type 1 adds a cancel action to each row, which reports
 * onItemDelete. A row tap is passed to the report item listener and, unless the click is handled
 * outside, opens the report's detail page.
 */
class CommonReportRecyclerViewAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Row kinds as returned by getItemViewType; only the footer uses VIEW_TYPE_FOOTER.
         */
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_FOOTER = 1

        /** Plain report rows. */
        const val LIST_ITEM_TYPE_DEFAULT = 0

        /** Rows with a cancel action (collected or downloaded reports). */
        const val LIST_ITEM_TYPE_CANCEL = 1
    }

    /** The rows shown, in order; callers may remove from it and then notify. */
    val dataList: MutableList<SearchReportResponseModel.DataBean> = ArrayList()

    /**
     * Shows the footer only while dataList is non-empty as well; see hasFooter.
     */
    private var noMoreData = false
    /**
     * Gives the minimum row height and whether labels are hidden; null means no minimum and labels
     * shown.
     */
    private var reportStyle: ResearchReportStyleModel? = null
    private var cancelText: String? = null
    private var reportItem: IReportItem? = null
    private var itemClickOutside = false
    /**
     * Read at bind time: LIST_ITEM_TYPE_CANCEL shows the cancel action, and any other value hides
     * it.
     */
    private var listItemType = LIST_ITEM_TYPE_DEFAULT

    /** Replaces the rows; a new first page also takes the footer away. */
    fun setLists(list: List<SearchReportResponseModel.DataBean>?) {
        // Starts again from the given rows; a null list leaves the adapter empty.
        dataList.clear()
        list?.let { dataList.addAll(it) }
        // A new first page can have more pages after it, so the footer goes until setNoMoreData
        // says otherwise.
        noMoreData = false
        notifyDataSetChanged()
    }

    fun addLists(list: List<SearchReportResponseModel.DataBean>?) {
        // Appends a later page and leaves noMoreData as it is, so a footer already shown stays at
        // the new end.
        list?.let { dataList.addAll(it) }
        notifyDataSetChanged()
    }

    fun clearLists() {
        dataList.clear()
        // Empties the list and drops the end-of-list flag.
        noMoreData = false
        notifyDataSetChanged()
    }

    /** Shows (or hides) the footer row that marks the end of the list. */
    fun setNoMoreData(noMoreData: Boolean) {
        this.noMoreData = noMoreData
        notifyDataSetChanged()
    }

    fun removeFootView() {
        // Redraws only when a footer flag was actually set.
        if (noMoreData) {
            noMoreData = false
            notifyDataSetChanged()
        }
    }

    fun setReportStyle(model: ResearchReportStyleModel?) {
        reportStyle = model
        notifyDataSetChanged()
    }

    fun setCancelText(cancelText: String?) {
        this.cancelText = cancelText
        notifyDataSetChanged()
    }

    fun setReportItem(reportItem: IReportItem?) {
        // No redraw is needed, because click handlers look this field up at click time.
        this.reportItem = reportItem
    }

    /** With true the report item listener handles the tap alone and no detail page is opened. */
    fun setItemClickOutside(itemClickOutside: Boolean) {
        this.itemClickOutside = itemClickOutside
    }

    fun setListItemType(type: Int) {
        listItemType = type
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 20 rows and noMoreData set, the count is 21. With no rows the count stays 0 even
        // when noMoreData is set.
        return dataList.size + if (hasFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only position dataList.size can reach here as a footer, because getItemCount adds at
        // most one.
        return if (position >= dataList.size) VIEW_TYPE_FOOTER else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FOOTER) FooterViewHolder(parent.context) else ReportViewHolder(parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
        if (holder is ReportViewHolder) {
            holder.bind(dataList[position])
        } else if (holder is FooterViewHolder) {
            holder.bind()
        }
    }

    private fun hasFooter(): Boolean = noMoreData && dataList.isNotEmpty()

    /**
     * The listener always hears the tap first; the detail page opens only when the click is not
     * handled outside.
     */
    private fun onRowClick(view: View, position: Int, bean: SearchReportResponseModel.DataBean) {
        reportItem?.onItemClick(view, position, bean)
        if (!itemClickOutside) {
            AppProvider.jumpResearchReportDetail(bean)
        }
    }

    /**
     * Despite the name, this returns the pixel size of a dimension resource, not a dp conversion.
     */
    private fun dp(context: Context, resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    inner class ReportViewHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val titleView = TextView(context)
        private val infoView = TextView(context)
        private val labelView = TextView(context)
        private val cancelView = TextView(context)

        init {
            val root = itemView as LinearLayout
            root.orientation = LinearLayout.HORIZONTAL
            root.gravity = Gravity.CENTER_VERTICAL
            // RecyclerView layout params make each row span the list's width.
            root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            root.setPadding(dp(context, R.dimen.DP_16), dp(context, R.dimen.DP_12),
                dp(context, R.dimen.DP_16), dp(context, R.dimen.DP_12))

            val textColumn = LinearLayout(context)
            textColumn.orientation = LinearLayout.VERTICAL
            // Zero width with weight 1 gives the text column all width the cancel action does not
            // take.
            root.addView(textColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Long titles stop at two lines and end with an ellipsis.
            titleView.maxLines = 2
            titleView.ellipsize = TextUtils.TruncateAt.END
            textColumn.addView(titleView)

            infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            infoView.setSingleLine()
            infoView.ellipsize = TextUtils.TruncateAt.END
            val infoParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            infoParams.topMargin = dp(context, R.dimen.DP_8)
            textColumn.addView(infoView, infoParams)

            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            labelView.setSingleLine()
            val labelParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            labelParams.topMargin = dp(context, R.dimen.DP_4)
            textColumn.addView(labelView, labelParams)

            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            cancelView.gravity = Gravity.CENTER
            cancelView.setPadding(dp(context, R.dimen.DP_12), dp(context, R.dimen.DP_4),
                0, dp(context, R.dimen.DP_4))
            root.addView(cancelView)
        }

        fun bind(bean: SearchReportResponseModel.DataBean) {
            val skin = SkinManager.getInstance()
            itemView.setBackgroundColor(skin.getColor(R.color.common_content_bg))
            // Without a style the row has no minimum height.
            itemView.minimumHeight = reportStyle?.minHeight ?: 0

            titleView.setTextColor(skin.getColor(R.color.common_main_text_color))
            titleView.text = bean.title

            infoView.setTextColor(skin.getColor(R.color.common_assist_text_color))
            // Source falls back to ybSource. The date is the first non-null of publishDate,
            // pubtime and ctime.
            val source = bean.source ?: bean.ybSource
            val date = bean.publishDate ?: bean.pubtime ?: bean.ctime
            // Null and empty parts are dropped before joining, so a source "A" with no date shows
            // just "A", without a trailing separator.
            infoView.text = listOfNotNull(source, date).filter { it.isNotEmpty() }.joinToString("  ")

            // Label names that are null or empty are dropped, and a null label list counts as
            // none.
            val labels = bean.labels?.mapNotNull { it.name }?.filter { it.isNotEmpty() } ?: emptyList()
            // The label line is hidden when the style hides labels or when no names are left.
            if (reportStyle?.hideLabel == true || labels.isEmpty()) {
                labelView.visibility = View.GONE
            } else {
                labelView.visibility = View.VISIBLE
                labelView.setTextColor(skin.getColor(R.color.common_main))
                labelView.text = labels.joinToString("  ")
            }

            if (listItemType == LIST_ITEM_TYPE_CANCEL) {
                cancelView.visibility = View.VISIBLE
                cancelView.setTextColor(skin.getColor(R.color.common_main))
                cancelView.text = cancelText
                // The position is read when the click happens, so it accounts for rows removed
                // from dataList since this bind.
                cancelView.setOnClickListener { v ->
                    reportItem?.onItemDelete(v, bindingAdapterPosition, bean)
                }
            } else {
                cancelView.visibility = View.GONE
                // Clears the listener so a recycled row that showed the cancel action no longer
                // reports deletes.
                cancelView.setOnClickListener(null)
            }
            // Set on every bind, so a recycled holder reports the bean it currently shows.
            itemView.setOnClickListener { v -> onRowClick(v, bindingAdapterPosition, bean) }
        }
    }

    inner class FooterViewHolder(context: Context) : RecyclerView.ViewHolder(TextView(context)) {
        init {
            val footer = itemView as TextView
            footer.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            footer.gravity = Gravity.CENTER
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            footer.setPadding(0, dp(context, R.dimen.DP_12), 0, dp(context, R.dimen.DP_12))
            // The footer text is fixed once when the holder is created.
            footer.setText(R.string.voice_text_no_more)
        }

        /**
         * Only the color is applied per bind, so a skin change shows up when the footer binds
         * again.
         */
        fun bind() {
            (itemView as TextView).setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        }
    }
}
