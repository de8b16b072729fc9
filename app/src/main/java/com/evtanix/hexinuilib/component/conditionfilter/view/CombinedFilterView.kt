/*
 * A single on/off filter item: init copies a CombinedFilterModel's name, search code, id and
 * selected flag into the view, builds a fresh FilterConfigModel whose id is the search code, and
 * then notifies the inherited default-select-finished and selection-added listeners. Tapping
 * either the check view or the name label toggles the selected state. applySelection then rebuilds
 * the config's selectList from getUnCommitSelectList and reports the config to the select-result
 * listener. The view returns itself as both its content view and its selection control, and
 * onFinishInflate must run before init or any click because it binds the lateinit child views.
 */
package com.evtanix.hexinuilib.component.conditionfilter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.CombinedFilterModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel

class CombinedFilterView : FilterView, View.OnClickListener, ISelectionControl {

    /**
     * The isSelected flag of this view is the only record of whether the item is checked.
     */
    private lateinit var selectCheck: View
    private lateinit var tvFilterName: TextView

    /**
     * searchCode becomes the config model's id, while itemId is the id placed in the selection
     * list, so the two ids can differ.
     */
    private var searchCode: String? = null
    private var itemId: String? = null

    /**
     * Backing field for the overridden initAddView property, which only reads and writes this
     * value.
     */
    private var initAddView2 : Boolean = false


    override var initAddView: Boolean
        get() = initAddView2
        set(`val`) {
            this.initAddView2 = `val`
        }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getContentView(context: Context): View {
        return this
    }

    override fun getCurrentSelectionControl(): ISelectionControl {
        return this
    }

    /**
     * Replaces any earlier model with a new one, and notifies both listeners only after model is
     * set.
     */
    fun init(combinedFilterModel: CombinedFilterModel) {
        tvFilterName.text = combinedFilterModel.name;
        this.searchCode = combinedFilterModel.searchCode
        this.itemId = combinedFilterModel.id
        selectCheck.isSelected = combinedFilterModel.isSelectedFlag()


        model = FilterConfigModel()
        model?.id = searchCode
        model?.name = combinedFilterModel.name;

        onDefaultSelectFinishListener?.onDefaultSelectFinished(this)
        onActionListener?.onSelectionAdded(this)
    }

    override fun refresh(model: FilterConfigModel?) {
    }

    override fun refreshCommitText(text: String) {
    }

    override fun getFilterConfigModel(): FilterConfigModel? {
        return model
    }

    override fun refreshView() {
    }

    /**
     * Yields either an empty list or exactly one item carrying itemId; for example, checked with
     * itemId "a" gives one item with id "a".
     */
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        val list = mutableListOf<FilterSelectionItemModel>()
        if (selectCheck.isSelected) {
            FilterSelectionItemModel().apply {
                this.id = itemId
                list.add(this)
            }
        }
        return list;
    }

    override fun setFilterItemSelectListener(filterItemSelectListener: OnFilterItemSelectListener?) {
    }

    override fun setControlInitializeListener(controlInitializeListener: HorizontalMultipleFilterLayout.OnActionListener?) {
    }

    override fun setSelectionListener(selectionListener: OnSelectionChangeListener?) {
    }

    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        selectCheck = findViewById(R.id.view_check)
        // Both child views share this click handler, so tapping the check or the label toggles the
        // same state.
        selectCheck.setOnClickListener(this)
        tvFilterName = findViewById(R.id.tv_filter_name)
        tvFilterName.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        applySelection(!selectCheck.isSelected)
    }

    private fun applySelection(isChecked: Boolean) {
        selectCheck.isSelected = isChecked
        // Before init, model is null, so a click only flips the check state and notifies nobody.
        model?.selectList = getUnCommitSelectList()
        model?.let { config -> onSelectResultListener?.onSelectResultChanged(config) }
    }
}
