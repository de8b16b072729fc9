/*
 * Supplies a ViewPager with one filter page for each FilterConfigModel. The first time a position
 * is instantiated, a selection control is built through FilterViewFactory from the model's type,
 * and the control and its content view are cached by page index in pageControls and contentViews.
 * Later instantiations reattach the cached view. configModels drives getCount and which control
 * type is built. The two listeners are handed to a control only when it is built, so they must be
 * set before the pager creates pages. refreshControls pushes the current models into controls that
 * already exist.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterViewFactory
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout

class MultiTabViewPagerAdapter(private var context: Context) : PagerAdapter() {

    /**
     * Keyed by page index and replaceable through setPageControls. A control is reused only while
     * contentViews also holds that position; otherwise a new control overwrites it.
     */
    private var pageControls : MutableMap<Int, ISelectionControl> = LinkedHashMap()

    /**
     * Lets a page that was destroyed and then instantiated again reattach the same view instead of
     * building a new one.
     */
    private var contentViews : MutableMap<Int, View> = LinkedHashMap()

    private var configModels : ArrayList<FilterConfigModel> = ArrayList()

    fun getContext(): Context {
        return context
    }

    /**
     * Entries whose key is at or beyond configModels.size are skipped. With 2 models, a control
     * cached at key 3 is left untouched.
     */
    fun refreshControls(){
        for (entry in pageControls.entries){
            if(entry.key < configModels.size){
                val selectionControl = entry.value
                selectionControl.refresh(configModels[entry.key])
            }
        }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * 传入下级筛选项数据
     */
    fun setConfigModels(configModels:List<FilterConfigModel>?){
        // A null list is ignored and keeps the previous models. The caches are not cleared, so
        // controls already built need refreshControls to show the new data.
        if(configModels != null){
            this.configModels.clear()
            this.configModels.addAll(configModels)
        }
    }

    /**
     * Only detaches the view; the view and its control stay cached for the next instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item:Any) {
        if(item is View){
            container.removeView(item)
        }
    }

    fun setPageControls(pageControls: MutableMap<Int, ISelectionControl>) {
        this.pageControls = pageControls
    }

    private var actionListener :HorizontalMultipleFilterLayout.OnActionListener? = null

    fun setActionListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        this.actionListener = listener
    }

    private var filterItemSelectListener: OnFilterItemSelectListener? = null

    fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        this.filterItemSelectListener = listener
    }

    override fun getCount(): Int {
        return configModels.size
    }

    /**
     * instantiateItem returns the content view itself as the page key.
     */
    override fun isViewFromObject(view: View, item:Any): Boolean {
        return view == item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var selectControl : ISelectionControl? = pageControls[position]
        var contentView : View? = contentViews[position]
        // A rebuild happens when either cache lacks this position.
        if(selectControl == null || contentView == null){
            // A position past the end of the models builds nothing and falls through to the blank
            // placeholder.
            if(configModels.size > position){
                selectControl = FilterViewFactory.createSelectionControlByType(configModels[position].type)
                selectControl.setFilterItemSelectListener(filterItemSelectListener)
                selectControl.setControlInitializeListener(actionListener)
                pageControls[position] = selectControl
                contentView = selectControl.getContentView(context)
                contentViews[position] = contentView
                // Hides the view's bottom container while it is nested as a page.
                contentView.findViewById<LinearLayout>(R.id.ll_bottom_container)?.visibility = View.GONE
                val filterConfigModel = configModels[position]
                // The flag is set on the shared model before refresh, so the control receives it
                // with its first data.
                filterConfigModel.isSubFilterItem = true
                selectControl.refresh(filterConfigModel)
            }
        }
        (contentView?.parent as ViewGroup?)?.removeView(contentView)
        contentView?.let {container.addView(it) }
        // A position without a model gets a blank View that is not added to the container.
        return contentView ?: View(context)
    }
}
