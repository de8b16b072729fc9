/*
 * Lists every sub-filter as a tile row: each row shows a title and hosts the content view of a
 * selection control built through FilterViewFactory from its model's type. Controls and views are
 * cached per position in pageControls and contentViews and are moved into whichever recycled
 * holder binds that position. setConfigModels drops both caches when a different model list
 * arrives, so the next binds rebuild them. Each built model gets isSubFilterItem and parentIndex
 * set, and its name is stored in the view's tag to title the row. The listeners reach a control
 * only when it is built.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterViewFactory
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout

class SelectionTileSecondRecycleViewAdapter(private var context: Context) : RecyclerView.Adapter<SelectionTileSecondRecycleViewAdapter.TileSecondViewHolder>() {


    /**
     * Views outlive holder recycling; a view can move from one holder to another as rows are
     * rebound.
     */
    private var contentViews : MutableMap<Int, View> = LinkedHashMap()

    private var configModels : ArrayList<FilterConfigModel> = ArrayList()

    private var pageControls : MutableMap<Int, ISelectionControl> = LinkedHashMap()


    fun refreshControls(){
        for (entry in pageControls.entries){
            if(entry.key < configModels.size){
                val selectionControl = entry.value
                selectionControl.refresh(configModels[entry.key])
            }
        }
    }

    fun setConfigModels(configModels:List<FilterConfigModel>?){
        if(configModels != null){
            // Other configs drop the cached rows; the same configs, pushed again on each expand,
            // keep them.
            if(this.configModels != configModels){
                contentViews.clear()
                // A map passed through setPageControls is the same object, so the caller's map is
                // cleared too.
                pageControls.clear()
            }
            this.configModels.clear()
            this.configModels.addAll(configModels)
        }
    }

    /**
     * 传入页面管理Map
     */
    fun setPageControls(pageControls: MutableMap<Int, ISelectionControl>) {
        // Held by reference rather than copied, so setConfigModels and onBindViewHolder write into
        // the caller's map.
        this.pageControls = pageControls
    }

    private var actionListener : HorizontalMultipleFilterLayout.OnActionListener? = null

    fun setActionListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        this.actionListener = listener
    }

    private var filterItemSelectListener: OnFilterItemSelectListener? = null

    fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        this.filterItemSelectListener = listener
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    override fun getItemCount() = configModels.size

    override fun onBindViewHolder(holder: TileSecondViewHolder, position: Int) {
        var selectControl : ISelectionControl? = pageControls[position]
        var contentView : View? = contentViews[position]
        // A rebuild happens when either cache lacks this position; a position past the models
        // builds nothing and leaves the holder as it was.
        if(selectControl == null || contentView == null){
            if(configModels.size > position){
                selectControl = FilterViewFactory.createSelectionControlByType(configModels[position].type)
                selectControl.setFilterItemSelectListener(filterItemSelectListener)
                selectControl.setControlInitializeListener(actionListener)
                pageControls[position] = selectControl
                contentView = selectControl.getContentView(context)
                contentViews[position] = contentView
                contentView.findViewById<LinearLayout>(R.id.ll_bottom_container)?.visibility = View.GONE
                val filterConfigModel = configModels[position]
                filterConfigModel.isSubFilterItem = true
                // Records the row index on the model, e.g. the third row gets 2.
                filterConfigModel.parentIndex = position
                selectControl.refresh(filterConfigModel)
                // Later binds from the cache take the title from this tag without needing the
                // model.
                contentView.tag = filterConfigModel.name
            }
        }
        (contentView?.parent as ViewGroup?)?.removeView(contentView)
        if(contentView != null){
            // Drops whatever view this recycled holder showed for its previous position.
            holder.getContainerLayout().removeAllViews()
            holder.getContainerLayout().addView(contentView)
            holder.getTitleView().text = contentView.tag.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileSecondViewHolder {
        return TileSecondViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_filter_tile_second_item,
                parent, false))
    }

    /**
     * Only looks up the title and the container. The setters swap the references without changing
     * the inflated layout.
     */
    inner class TileSecondViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var titleView: TextView = itemView.findViewById(R.id.tv_title)
        private var containerLayout :LinearLayout = itemView.findViewById(R.id.ll_container)
        fun getContainerLayout(): LinearLayout {
            return containerLayout
        }

        fun setContainerLayout(containerLayout: LinearLayout) {
            this.containerLayout = containerLayout
        }

        fun getTitleView(): TextView {
            return titleView
        }

        fun setTitleView(titleView: TextView) {
            this.titleView = titleView
        }
    }
}
