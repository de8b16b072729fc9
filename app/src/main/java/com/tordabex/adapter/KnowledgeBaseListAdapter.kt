/*
 * Lists knowledge base entries in a RecyclerView, each with a title, an optional source count and
 * a check icon the user toggles by tapping the row. setModels copies the incoming list and posts
 * the swap and refresh to GlobalHandler, so the adapter's data changes only inside that posted
 * block. checkedUids records the uids of checked rows, and each bind re-applies it so a selection
 * survives rebinding and list replacement.
 */
package com.tordabex.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordabex.bean.KnowledgeBaseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import java.util.ArrayList

class KnowledgeBaseListAdapter(mContext: Context) : RecyclerView.Adapter<KnowledgeBaseListAdapter.ViewHolder>() {
    var mContext: Context

    fun getModels(): ArrayList<KnowledgeBaseModel>? {
        return models
    }

    private var models: ArrayList<KnowledgeBaseModel>? = null
    /**
     * Never cleared here, so uids checked before a setModels call still mark matching items in the
     * new list.
     */
    private var checkedUids = ArrayList<String?>()
    fun setModels(datas: ArrayList<KnowledgeBaseModel>?) {
        // A null list is ignored and the current rows stay. An empty list clears them.
        if (datas == null) return
        // The copy is made now, so changes the caller makes to its list after this call don't
        // reach the posted update.
        val items = ArrayList(datas)
        // The items are swapped and the list refreshed together, later on the handler's thread.
        GlobalHandler.post {
            // The existing list instance is reused when present, so a reference from getModels
            // sees the new contents.
            if (models == null) models = ArrayList() else models!!.clear()
            models?.addAll(items)
            notifyRefresh(this)
        }

    }

    private fun notifyRefresh(adapter: KnowledgeBaseListAdapter) {
        adapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.knowledge_base_list_item_layout, viewGroup, false) as RelativeLayout)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Positions past the end, or any position while models is null, bind nothing.
        if (position < (if (models == null) 0 else models!!.size)) {
            val itemModel = models!![position]
            if (itemModel != null) {
                viewHolder.bindTexts(itemModel)
                // Restore the check state of items the user already selected
                if (!TextUtils.isEmpty(itemModel.uid)) {
                    if (checkedUids.contains(itemModel.uid)) {
                        // This only ever sets the flag to true, so an item already flagged true
                        // stays checked even if its uid is absent.
                        itemModel.checkStatus = true
                    }
                }
                viewHolder.bindCheckIcon(itemModel)
                // The tap toggles the model flag, keeps checkedUids in step with it and redraws
                // only the icon, without notifying the adapter.
                viewHolder.itemView.setOnClickListener { _  ->
                    itemModel.checkStatus = !itemModel.checkStatus
                    if (itemModel.checkStatus) {
                        checkedUids.add(itemModel.uid)
                    } else {
                        checkedUids.remove(itemModel.uid)
                    }
                    viewHolder.bindCheckIcon(itemModel)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return if (models == null) 0 else models!!.size
    }

    class ViewHolder(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvTotal: TextView
        var imgStatus: ImageView
        fun bindTexts(itemModel: KnowledgeBaseModel) {
            tvTitle.setText(itemModel.name)
            if (itemModel.totalFile == null) {
                // INVISIBLE keeps the count's space in the row layout rather than collapsing it.
                tvTotal.setVisibility(View.INVISIBLE)
            } else {
                tvTotal.setVisibility(View.VISIBLE)
                // The count is converted to an Int before the label suffix is appended.
                tvTotal.setText(itemModel.totalFile!!.toInt().toString() + "个来源")
            }
        }

        fun bindCheckIcon(itemModel: KnowledgeBaseModel) {
            if (itemModel.checkStatus) {
                imgStatus.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.knowledge_base_check_icon))
            } else {
                imgStatus.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.knowledge_base_uncheck_icon))
            }
        }

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvTotal = itemView.findViewById(R.id.tv_total)
            imgStatus = itemView.findViewById(R.id.img_status)
        }
    }

    init {
        // The stored context is used to inflate every row in onCreateViewHolder.
        this.mContext = mContext
    }

}
