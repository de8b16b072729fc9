/*
 * Shows a horizontal row of tool shortcuts in a RecyclerView, each cell built from the SPappModel
 * held in an RvNode. onCreateViewHolder inflates hq_special_tools_item. onBindViewHolder fills the
 * icon, the title and the new-item badge and wires a click. A click goes to handleItemClick, which
 * sends an event and then passes the model to FirstpageAppClickProxy with the adapter's app
 * context. Each method lets a Robust patch set in changeQuickRedirect take over first.
 */
package com.evtanix.android.component.hangqingcenter.specialtools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.moretools.FirstpageAppClickProxy
import com.evtanix.android.component.moretools.model.RvNode
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.horizontalpaging.HorizonScrollAdapter
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.R
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.nostra13.universalimageloader.core.ImageLoader

class HQSpecialToolsAdapter(dataList: List<RvNode>?) :
    HorizonScrollAdapter<HQSpecialToolsAdapter.ItemViewHolder>() {

    /**
     * May be null, in which case getItemCount reports 0 and binding returns early.
     */
    private var dataList: List<RvNode>? = dataList
    /**
     * Application context from MiddlewareProxy, used for isShowNew and by the click handler
     * instead of any view's context.
     */
    private val context: Context = MiddlewareProxy.getAppContext()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                arrayOf(holder, Integer.valueOf(position)),
                this,
                changeQuickRedirect,
                false,
                25192,
                arrayOf(
                    ItemViewHolder::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            )
            if (result.isSupported) {
                return
            }
        }

        // With a null list the bound is -1, so every position returns here. Otherwise, positions
        // at or past the list size are ignored.
        if (position >= (dataList?.size ?: -1)) {
            return // Prevent index out of range crash
        }

        // Every node's data is cast to SPappModel, so the list must hold only such nodes, which is
        // how HQSpecialToolsHelper.createAdapter builds it.
        val model: SPappModel = dataList!![position].data as SPappModel
        // An icon that starts with "http" is loaded by URL through ImageLoader. Any other icon
        // uses iconResId, the drawable id the helper resolved from the icon name, fetched through
        // SkinManager.
        if (model.icon.startsWith("http")) {
            ImageLoader.getInstance().displayImage(model.icon, holder.iconView)
        } else {
            holder.iconView.setImageDrawable(
                SkinManager.getInstance().getDrawable(model.iconResId)
            )
        }
        holder.nameView.text = model.title

        // The listener captures this position's model, so it is set again on every bind as holders
        // are reused.
        holder.itemView.setOnClickListener(View.OnClickListener { view ->
            handleItemClick(model, this@HQSpecialToolsAdapter, view)
        })

        // Both branches set the visibility explicitly, so a recycled holder never keeps the badge
        // from a previous item.
        if (model.isShowNew(context)) {
            holder.newIconView.visibility = View.VISIBLE
        } else {
            holder.newIconView.visibility = View.GONE
        }
        // adjustItemWidth, inherited from HorizonScrollAdapter, is applied to each bound cell
        // view.
        adjustItemWidth(holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                arrayOf(
                    parent,
                    Integer.valueOf(viewType)
                ),
                this,
                changeQuickRedirect,
                false,
                25190,
                arrayOf(
                    ViewGroup::class.java,
                    Integer.TYPE
                ),
                ItemViewHolder::class.java
            )
            if (result.isSupported) {
                return result.result as ItemViewHolder
            }
        }
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.hq_special_tools_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25191,
                arrayOfNulls(0),
                Integer.TYPE
            )
            if (result.isSupported) {
                return (result.result as Int?)!!
            }
        }
        return dataList?.size ?: 0
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val newIconView: ImageView = itemView.findViewById(R.id.img_newIcon) // New item icon
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Lives in the companion, so its patch call passes a null receiver and true. It builds a
         * NewCBASBuilder event with the title as itemName and sends it to the id parsed from
         * model.burry_point. It then calls FirstpageAppClickProxy.onClick with the adapter's
         * context, the model and 3.
         */
        private fun handleItemClick(model: SPappModel, adapter: HQSpecialToolsAdapter, view: View) {
            if (changeQuickRedirect != null) {
                val result = PatchProxy.proxy(
                    arrayOf(model, adapter, view),
                    null,
                    changeQuickRedirect,
                    true,
                    25193,
                    arrayOf(
                        SPappModel::class.java,
                        HQSpecialToolsAdapter::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                )
                if (result.isSupported) {
                    return
                }
            }
            NewCBASBuilder().addParam("itemName", model.title)
                .send(NewCBASUtil.getInstance().parseCbasId(model.burry_point))

            FirstpageAppClickProxy.getInstance().onClick(adapter.context, model, 3)
        }
    }
}
