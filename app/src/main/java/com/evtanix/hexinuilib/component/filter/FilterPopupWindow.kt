/*
 * Shows a bottom-anchored filter panel built from a JSON config of groups, each listing selectable
 * items in a grid. The constructor parses the config, inflates the views and sets up the
 * PopupWindow. Groups are deep-copied from the parsed model, so the user's edits never touch the
 * parsed config. Showing the panel dims the host Activity, and dismissing it restores the
 * Activity. Commit hands the edited copies to the registered listener.
 */
package com.evtanix.hexinuilib.component.filter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.filter.model.FilterConfigGroupModel
import com.evtanix.hexinuilib.component.filter.model.FilterConfigParseModel
import com.evtanix.ifind.tool.util.gson.GsonUtil

/**
 * The context must be an Activity, because showing and dismissing cast it to dim and restore its
 * window. The default h of -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
 */
class FilterPopupWindow(private val context: Context, config: String, h: Int = -2) { //所有view初始化都需要在开始。
    private lateinit var contentView: View
    private lateinit var tvReset: TextView
    private lateinit var ivClose: ImageView
    private lateinit var tvCommit: TextView
    private lateinit var popupWindow: PopupWindow//PopupWindow对象
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FilterGroupAdapter
    /**
     * These are the working copies the user edits. They are replaced on each reset and passed to
     * the commit listener.
     */
    var groups = listOf<FilterConfigGroupModel>()
        private set
    private var configModel: FilterConfigParseModel? = null
    private var commitListener: OnCommitListener? = null

    companion object {
        /**
         * Returns the id of the first item marked selected, or null when no item in the group is
         * selected.
         */
        fun findSelectedItemId(group: FilterConfigGroupModel): String? {
            for (item in group.items) {
                if (item.selected) {
                    return item.id
                }
            }
            return null
        }
    }

    init {
        parseConfig(config)
        initViews()
        popupWindow = PopupWindow()
        popupWindow.contentView = contentView
        // The window is outside-touchable and focusable, and a non-null background drawable is
        // set, so touching outside the panel or pressing back dismisses it.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = h
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Every dismissal path runs this restore, including commit, close, and outside touch.
        popupWindow.setOnDismissListener {
            restoreWindowAlpha(context as Activity)
        }
    }

    private fun initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_filter_popupwindow, null)
        recyclerView = contentView.findViewById(R.id.recyclerView)
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        ivClose = contentView.findViewById(R.id.iv_close)
        adapter = FilterGroupAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setList(groups)
        adapter.notifyDataSetChanged()
        tvReset.setOnClickListener {
            // Rebuilding the copies from the parsed config drops every selection made since the
            // last load. A fresh data refresh is then needed because the adapter now holds new
            // objects.
            loadGroups() //重新加载配置表才是重置。
            adapter.notifyDataSetChanged()
        }
        tvCommit.setOnClickListener {
            // Dismissing first undims the Activity before the listener receives the edited groups.
            popupWindow.dismiss()
            commitListener?.onSelectResult(groups)
        }
        ivClose.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    private fun parseConfig(config: String) {
        try {
            configModel =
                GsonUtil.fromJsonClass(config, FilterConfigParseModel::class.java)
            if (configModel != null && configModel?.groups != null) {
                loadGroups()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun restoreWindowAlpha(activity: Activity) {
        val attributes = activity.window.attributes
        attributes.alpha = 1.0f
        // Clears the dim flag set in dimWindow and resets alpha to 1.0, undoing both of its
        // changes.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = attributes
    }

    private fun dimWindow(activity: Activity) {
        val attributes = activity.window.attributes
        // An alpha of 0.7 applies to the Activity's own window, on top of the dim-behind flag.
        attributes.alpha = 0.7f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = attributes
    }

    fun loadGroups() {
        // When nothing was parsed, the current groups and adapter are left unchanged.
        if (configModel?.groups != null) {
            val source = configModel!!.groups!!
            // Each group is cloned, so selections made in the panel stay on these copies and never
            // reach configModel.
            groups = source.map { it.clone() }
            adapter.setList(groups)
        }
    }

    fun setOnCommitListener(listener: OnCommitListener) {
        commitListener = listener
    }

    fun show(view: View){
        // Refreshes the list before showing, so it reflects the current groups.
        adapter.notifyDataSetChanged()
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        dimWindow(context as Activity)
    }


    interface OnCommitListener {
        fun onSelectResult(groups: List<FilterConfigGroupModel>)
    }

    class FilterGroupAdapter(private val context: Context) :
        RecyclerView.Adapter<FilterGroupAdapter.GroupViewHolder>() {
        private var groups = listOf<FilterConfigGroupModel>()

        class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
            var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            // The view is inflated without a parent, so the full-width, wrap-height params are set
            // by hand.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_filter_group, null)
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return GroupViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return groups.size
        }

        /**
         * Only swaps the reference. Callers must call notifyDataSetChanged themselves.
         */
        fun setList(list: List<FilterConfigGroupModel>) {
            groups = list
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            val item = groups[position]
            holder.tvTitle.text = item.name
            // The grid and item adapter are built only on a holder's first bind. A recycled holder
            // keeps the column count and type of the group it was first bound to.
            if (holder.recyclerView.adapter !is FilterItemAdapter) {
                holder.recyclerView.layoutManager =
                    GridLayoutManager(context, item.col)
                val adapter = FilterItemAdapter(item.type)
                holder.recyclerView.adapter = adapter
            }
            // A group with null items keeps whatever items the reused holder showed last.
            if (item.items != null) {
                (holder.recyclerView.adapter as FilterItemAdapter).setItems(item.items!!)
                (holder.recyclerView.adapter as FilterItemAdapter).notifyDataSetChanged()
            }
        }
    }
}
