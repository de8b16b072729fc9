/*
 * A tab header that shows the selected model's title with an arrow icon and opens a popup list for
 * picking another model. onFinishInflate binds the title and arrow views and builds the dialog
 * content with its adapter. setData stores the list and selected index and pushes the list into
 * that adapter. Tapping a row updates currentModel and the title, notifies the listener, redraws
 * the rows and closes the popup. Opening and closing the popup swap the arrow icon, while
 * refreshView styles the title and arrow by selected state.
 */
package com.evtanix.ifind.market.first.item

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class HQDialogSelectTabView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var titleView: TextView

    private lateinit var expandView: ImageView

    /**
     * collapseIconRes is shown while the popup is open, expandIconRes when it closes, and
     * unselectExpandIconRes when refreshView is called with selected false.
     */
    private var collapseIconRes = R.drawable.ifind_drawable_index_select_coollapse_grey

    private var expandIconRes = R.drawable.ifind_drawable_index_select_expand_grey

    private var unselectExpandIconRes = R.drawable.ifind_drawable_index_unselect_expand_grey

    private var dataList: List<HxViewModel>? = null

    /**
     * 默认选中的item项
     */
    var currentModel: HxViewModel? = null
        private set

    private var itemClickListener: OnItemClickListener? = null

    private var popupDialogManager: PopupDialogManager? = null

    private var dialogView: View? = null

    private var recyclerView: RecyclerView? = null

    private var adapter: SelectAdapter? = null

    private var tabLayout: LinearLayout? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The inflated layout must contain tab_title and tab_expand, and these lateinit fields
        // must be set before refreshView or updateExpandIcon runs, or Kotlin throws
        // UninitializedPropertyAccessException.
        titleView = findViewById(R.id.tab_title)
        expandView = findViewById(R.id.tab_expand)
        // Building the dialog content here creates the adapter early, so a later setData can fill
        // the list before the popup is first shown.
        createDialogView()
    }

    /**
     * A null model keeps the current title text and only changes weight, colour and arrow; for
     * example, refreshView(false) gives a normal typeface, color_T2 and the unselected arrow.
     */
    fun refreshView(selected: Boolean, model : HxViewModel? = null) {
        if (model != null) {
            titleView.text = model.jsonModel?.title ?: ""
        }
        titleView.setTypeface(Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL))
        titleView.setTextColor(SkinManager.getInstance().getColor(if (selected) R.color.color_T1 else R.color.color_T2))
        expandView.setImageDrawable(SkinManager.getInstance()
            .getDrawable(if (selected) expandIconRes else unselectExpandIconRes))
    }

    fun setData(selectIndex: Int, data : List<HxViewModel>) {
        dataList = data
        // getOrNull means an out-of-range index, such as 5 with three items or -1, leaves
        // currentModel null, so no row gets the check mark.
        currentModel = data.getOrNull(selectIndex)
        refreshAdapterData()
    }

    fun setItemClickListener(onItemClickListener: OnItemClickListener?) {
        itemClickListener = onItemClickListener
    }

    private fun updateExpandIcon(expand: Boolean) {
        expandView.setImageDrawable(
            SkinManager.getInstance().getDrawable(
                if (expand) {
                    collapseIconRes
                } else {
                    expandIconRes
                }
            )
        )
    }

    fun showSelectTabViewDialog() {
        // The popup manager is built once and reused; createDialogView returns the cached view.
        if (popupDialogManager == null) {
            popupDialogManager = PopupDialogManager.Builder(context)
                    .setMiddleTextId(R.string.please_select)
                    .setLeftVisible(View.GONE)
                    .setRightVisible(View.GONE)
                    .setContentView(createDialogView())
                    .setOnDismissListener { dismissSelectDialog() }
                    .build()
        }
        tabLayout?.setOnClickListener { dismissSelectDialog() }
        updateExpandIcon(true)
        popupDialogManager?.show()
    }

    fun dismissSelectDialog() {
        // The dismiss listener set on the builder also calls this method; the isShowing check
        // keeps that second call from dismissing twice, and the icon reset is harmless to repeat.
        if (popupDialogManager != null && popupDialogManager!!.isShowing) {
            popupDialogManager!!.dismiss()
        }
        updateExpandIcon(false)
    }

    /**
     * 更新adapter数据
     */
    private fun refreshAdapterData() {
        adapter?.replaceItems(dataList)
    }

    private fun createDialogView() : View? {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.hq_dialog_select_tab_dialog_view, null)
            recyclerView = dialogView?.findViewById(R.id.id_common_list)
            recyclerView?.layoutManager = LinearLayoutManager(context)
            adapter = SelectAdapter(context)
            recyclerView?.adapter = adapter
        }
        val cancel = dialogView?.findViewById<Button>(R.id.id_btn_cancel)
        // The cancel button's background is rebuilt on every call, including the cached-view path,
        // so its colour is read again from SkinManager each time.
        cancel?.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color),
            context.resources.getDimensionPixelSize(R.dimen.DP_4), 0, 0
        )
        cancel?.setOnClickListener { dismissSelectDialog() }
        return dialogView
    }

    interface OnItemClickListener {

        fun onItemClick(data: HxViewModel?)
    }

    inner class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.id_tv_title)

        val checkedIcon: ImageView = itemView.findViewById(R.id.id_checked)
    }

    /**
     * The adapter keeps its own ArrayList, and replaceItems copies entries into it rather than
     * keeping the caller's list.
     */
    inner class SelectAdapter(private var context: Context, private var items: ArrayList<HxViewModel> = ArrayList()) : RecyclerView.Adapter<SelectViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
            val contentView = LayoutInflater.from(context).inflate(R.layout.hq_dialog_select_tab_item_view, parent, false)
            return SelectViewHolder(contentView)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
            val data = items.getOrNull(position)
            holder.tvTitle.text = data?.jsonModel?.title ?: ""
            // Rows are matched to the selection by title, not identity. Two items with the same
            // non-empty title both show the check mark, and an item with an empty or missing title
            // never does.
            if (!TextUtils.isEmpty(data?.jsonModel?.title)
                    && data?.jsonModel?.title == currentModel?.jsonModel?.title) {
                holder.checkedIcon.visibility = View.VISIBLE
            } else {
                holder.checkedIcon.visibility = View.GONE
            }
            // currentModel is set before notifyDataSetChanged so the rebinding pass moves the
            // check mark to the tapped row. The popup is dismissed only after the listener has
            // been called.
            holder.itemView.setOnClickListener {
                currentModel = data
                titleView.text = currentModel?.jsonModel?.title ?: ""
                itemClickListener?.onItemClick(data)
                notifyDataSetChanged()
                dismissSelectDialog()
            }
        }

        /**
         * A null list clears the rows, leaving an empty list in the popup.
         */
        fun replaceItems(data: List<HxViewModel>?) {
            items.clear()
            data?.let {
                items.addAll(it)
            }
            notifyDataSetChanged()
        }
    }

}
