/*
 * Builds a grid filter panel with an optional search box, a letter index bar and reset, commit,
 * clear and cancel buttons, driven by a FilterConfigModel. getContentView must run first, since it
 * inflates the layout and lets initViews wire the adapter, layout manager and listeners that every
 * other method touches. refresh then loads a model: it sets the column count and adapter flags,
 * and fills the adapter's selection and grid rows from copies of the model's lists. Typing filters
 * the model's flat list by name into the adapter's grid rows. Selection changes reach
 * selectionChangeListener through onSelect, reset, commit and cancel, and each reads the current
 * selection through getUnCommitSelectList.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.CommonTitleGridSelectionRecycleAdapter
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.touch.HideKeyboardLinearLayout
import com.evtanix.hexinuilib.component.view.LetterIndicatorView

/**
 * 标题网格筛选控件，支持搜索过滤、多选和分组展示。
 *
 * 负责管理筛选面板的整体流程，包含RecyclerView加载、右侧索引栏滚动、以及点击事件的转发处理。
 */
class CommonTitleGridSelectionLayoutControl : BaseSelectionControl(), View.OnClickListener, OnFilterItemSelectListener {
    /**
     * Assigned only in refresh; until then getFilterConfigModel returns null and filterBySearch
     * returns early, while methods reading it directly would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var filterConfigModel: FilterConfigModel
    /**
     * Starts at 3, so setColumnCount rebuilds the layout manager only when a refreshed model asks
     * for a different count.
     */
    private var columnCount: Int = 3
    private lateinit var contentView: View
    private lateinit var hideKeyboardLayout: HideKeyboardLinearLayout

    /**
     * 顶部搜索栏容器，按业务需求可整体隐藏。
     */
    lateinit var searchContainer: LinearLayout

    /**
     * 搜索输入背景容器。
     */
    private lateinit var searchBackground: LinearLayout

    /**
     * 搜索框清除按钮。
     */
    private lateinit var searchClearView: ImageView

    /**
     * 搜索取消按钮。
     */
    lateinit var searchCancelView: TextView

    /**
     * 搜索输入框。
     */
    private lateinit var etSearch: EditText

    /**
     * Grid网格布局选择适配器。
     */
    private lateinit var adapter: CommonTitleGridSelectionRecycleAdapter

    /**
     * 网格列表RecyclerView。
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * 无数据展示页。
     */
    private lateinit var commonNoDateView: CommonPage

    /**
     * 底部按钮容器。
     */
    private lateinit var bottomContainer: LinearLayout

    /**
     * 字母索引栏，仅对字母类数据显示。
     */
    private lateinit var indexBar: LetterIndicatorView

    /**
     * 筛选项选择回调。
     */
    private var filterItemSelectListener: OnFilterItemSelectListener? = null

    /**
     * 控件初始化完成监听。
     */
    private var controlInitializeListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    /**
     * 包含全部类型，表示仅选全部。
     */
    private var allSelectedOnly = false

    override fun getFilterConfigModel(): FilterConfigModel? {
        return if (::filterConfigModel.isInitialized) filterConfigModel else null
    }

    /**
     * 未确认的筛选列表。
     * 根据搜索状态返回对应的选中数据集合。
     */
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        // The search text picks the source of the selection, so the same call can return a
        // different list once the keyword changes.
        val searchText = etSearch.text.toString()
        if (!TextUtils.isEmpty(searchText)) {
            val arrayList = arrayListOf<FilterSelectionItemModel>()
            // With a keyword, selection is gathered from the full allList by selectStatus, so
            // selected items hidden by the filter still count; the result is a fresh list in
            // allList order.
            filterConfigModel.allList.forEach {
                if (it.selectStatus) arrayList.add(it)
            }
            return arrayList
        }
        // With no keyword the adapter's own list is returned, not a copy; onClick clears the
        // adapter list in place.
        return adapter.selectedItems
    }

    /**
     * 搜索输入事件处理（软键盘搜索按钮触发）。
     */
    private fun handleSearchAction(
        control: CommonTitleGridSelectionLayoutControl,
        view: TextView,
        i: Int,
        event: KeyEvent?
    ): Boolean {
        // Only the search action filters and hides the keyboard, but true is returned for every
        // action, so the editor never handles any action itself.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            control.filterBySearch(control.etSearch.text.toString())
            control.hideKeyboardLayout.hideSoftKeyboard()
        }
        return true
    }

    override fun getCurrentSelectionControl(): ISelectionControl {
        return this
    }

    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        filterItemSelectListener = listener
    }

    companion object {
        private const val TAG: String = "CommonTitleGridSelectionLayoutControl"

        /**
         * normalType, titleStyleType, secondStyleType and thirdStyleType are compared with
         * FilterSelectionItemModel.styleType; here only titleStyleType changes behaviour, making a
         * row span the whole width.
         */
        val normalType = 0

        private const val SPAN_SINGLE = 1

        val titleStyleType = 1

        val secondStyleType = 2

        val thirdStyleType = 3

        /**
         * Key looked up in the model's ext map by refresh to set allSelectedOnly.
         */
        const val allSelectedOnlyAllKey = "allSelectedOnlyAll"
    }

    /**
     * 判断是否支持多选。
     * 根据筛选配置返回当前筛选控件是否支持多选。
     */
    private fun isSupportMultiSelect(): Boolean {
        return filterConfigModel.supportMultiSelect
    }

    /**
     * 组装展示列表数据。
     * 根据筛选配置构建网格列表所需的数据模型列表。
     */
    private fun buildSelectionList(model: FilterConfigModel?): List<FilterSelectionItemModel> {
        // Items are added by reference, so later selectStatus changes on grid rows also change the
        // model's items.
        return arrayListOf<FilterSelectionItemModel>().apply {
            // A flat allList takes precedence; the grouped form is used only when allList is null
            // or empty. Each group adds one titleStyleType header row, then its items.
            if (!model?.allList.isNullOrEmpty()) {
                model?.allList?.let { addAll(it) }
            } else {
                model?.subFilterConfigModel?.forEach {
                    add(FilterSelectionItemModel().apply {
                        this.id = it.id
                        name = it.name
                        styleType = titleStyleType
                    })
                    // For type "16", each child gets its group's id as parentId; this writes into
                    // the model's own items on every refresh.
                    if (model.type == "16") {
                        it.allList.forEach { item ->
                            item.parentId = it.id
                        }
                    }
                    addAll(it.allList)
                }
            }
        }
    }

    /**
     * 设置列数。
     * 列数变化时刷新布局管理器。
     */
    private fun setColumnCount(column: Int) {
        // Skipping equal values avoids recreating the GridLayoutManager, which would reset the
        // list's layout state.
        if (column != columnCount) {
            columnCount = column
            updateLayoutManager()
        }
    }

    /**
     * 更新字母索引栏。
     * 根据筛选配置类型更新右侧字母索引栏的数据源。
     */
    private fun updateIndexBar(model: FilterConfigModel) {
        // Only type "13" shows the bar; letters are the first character of each non-empty
        // sub-config name, in order with duplicates kept, e.g. names "Apple", "Berry", "Bean" give
        // ["A", "B", "B"].
        val isLetterSelection = model.type == "13"
        if (isLetterSelection) {
            indexBar.setVisibility(View.VISIBLE)
            var indexArray = arrayOf<String>()
            model.subFilterConfigModel.forEach {
                if (!TextUtils.isEmpty(it.name)) {
                    indexArray += it.name!!.substring(0, 1)
                }
            }
            indexBar.setData(indexArray)
        } else {
            indexBar.setVisibility(View.GONE)
        }
    }

    /**
     * 更新适配器中的已选列表。
     * 根据外部传入的已选列表刷新适配器中的已选状态。
     */
    private fun updateItems(list: MutableList<FilterSelectionItemModel>) {
        // The adapter receives this list object itself; refresh passes a copy so selection edits
        // do not alter the model's selectList.
        adapter.selectedItems = list
    }

    /**
     * 拷贝列表。
     * 通过创建新的ArrayList并添加原列表元素，实现列表的浅拷贝。
     */
    private fun copySelectList(list: List<FilterSelectionItemModel>): MutableList<FilterSelectionItemModel> {
        // Shallow copy: the new list can be changed freely, but its items are shared with the
        // source, so selectStatus changes show in both.
        return ArrayList<FilterSelectionItemModel>().apply {
            addAll(list)
        }
    }

    /**
     * 更新布局管理器，支持分组标题横向占满整行。
     * 通过重新创建GridLayoutManager并设置SpanSizeLookup来更新布局管理器。
     */
    private fun updateLayoutManager() {
        // Title rows take all columnCount spans and every other row takes one. With 3 columns and
        // rows [title, a, b, c, d], the title fills a row, a b c fill the next, and d starts a
        // third.
        val layoutManager = GridLayoutManager(context, columnCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // gridItems is read at layout time, so the lookup follows filtered or refreshed
                // rows without being rebuilt.
                val list = adapter.gridItems
                if (position < 0 || position >= (list?.size ?: 0)) {
                    return SPAN_SINGLE
                }
                return if (titleStyleType == list?.get(position)?.styleType) columnCount else SPAN_SINGLE
            }
        }
        recyclerView.setLayoutManager(layoutManager)
    }

    /**
     * 初始化子视图及事件。
     * 初始化布局文件中的子视图，设置点击事件和搜索框监听。
     */
    private fun initViews() {
        hideKeyboardLayout = contentView.findViewById(R.id.hideKeyboardLinearLayout)
        searchContainer = contentView.findViewById(R.id.ll_search_container)
        searchBackground = contentView.findViewById(R.id.ll_search_bg)
        searchClearView = contentView.findViewById(R.id.iv_search_clear)
        searchCancelView = contentView.findViewById(R.id.tv_search_cancel)
        etSearch = contentView.findViewById(R.id.et_search)
        commonNoDateView = contentView.findViewById(R.id.common_no_date)
        bottomContainer = contentView.findViewById(R.id.ll_bottom_container)
        tvReset = contentView.findViewById<TextView>(R.id.tv_reset)
        tvCommit = contentView.findViewById<TextView>(R.id.tv_commit)

        recyclerView = contentView.findViewById(R.id.recyclerView)
        indexBar = contentView.findViewById(R.id.indexbar_view)
        // The adapter takes the listener held at this moment; the adapter must exist before
        // updateLayoutManager so the span lookup can read it.
        adapter = CommonTitleGridSelectionRecycleAdapter(context)
        adapter.filterListener = filterItemSelectListener
        updateLayoutManager()
        recyclerView.setAdapter(adapter)
        indexBar.setOnItemLetterClickListener { i, letter ->
            scrollToLetter(this, i, letter)
        }

        // Registering the search box lets the layout hide the keyboard for it.
        hideKeyboardLayout.addFocusView(etSearch)
        searchClearView.setOnClickListener(this)
        searchCancelView.setOnClickListener(this)
        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)

        commonNoDateView.setPageType(11)
        commonNoDateView.complete()

        etSearch.setFocusable(true)
        etSearch.setFocusableInTouchMode(true)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs on every change, including setText("") from refresh, clear and cancel, so each
            // of these also resets the clear icon and refilters the grid.
            override fun afterTextChanged(s: Editable) {
                adapter.searchKeyword = s.toString()
                searchClearView.setVisibility(if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE)
                filterBySearch(s.toString())
            }
        })

        etSearch.setOnEditorActionListener { view, i, event ->
            handleSearchAction(this, view, i, event)
        }
        updateButtonBackgrounds()
    }

    /**
     * 根据字母跳转，滚动到对应标题位置。
     */
    private fun scrollToLetter(
        control: CommonTitleGridSelectionLayoutControl,
        i: Int,
        s: String
    ) {
        // The cast relies on the GridLayoutManager installed by updateLayoutManager; offset 0 puts
        // the matched row at the top of the list.
        val index: Int = control.adapter.getPositionForLetter(s)
        (control.recyclerView.getLayoutManager() as GridLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    /**
     * 根据搜索关键字过滤列表。
     * 名称包含关键字即可展示。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun filterBySearch(searchContent: String?) {
        // Needed because refresh clears the text before assigning the model, so on the first
        // refresh the text watcher calls in here with no model yet.
        if (!::filterConfigModel.isInitialized) return
        filterConfigModel.let { config ->
            if (config.type != "11")
                return@let
            val filteredData: MutableList<FilterSelectionItemModel> = ArrayList<FilterSelectionItemModel>()
            // An empty or null keyword keeps every item; otherwise the match is a case-sensitive
            // substring test and items with a null name never match, e.g. "an" matches "Banana"
            // but not "ANT".
            config.allList.forEach { item ->
                if (TextUtils.isEmpty(searchContent) ||
                    item.name?.contains(searchContent!!) == true
                ) {
                    filteredData.add(item)
                }
            }
            // On no match the list is hidden and the no-data page shown, but the adapter keeps its
            // previous rows.
            if (filteredData.isEmpty()) {
                recyclerView.setVisibility(View.GONE)
                commonNoDateView.nodata()
            } else {
                recyclerView.setVisibility(View.VISIBLE)
                commonNoDateView.complete()
                adapter.gridItems = filteredData
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 根据传入的选中项更新列表选中状态。
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {
        // Ids are matched against the rows currently shown, so an id hidden by an active keyword
        // is not selected.
        val list = defaultSelectModel.secSelectedIds
        // Each id marks the first grid item with that id and appends it to the selection; ids with
        // no match are ignored, and an item whose id is already selected is not added again.
        if (adapter.gridItems != null && list != null) {
            list.forEach { id ->
                adapter.gridItems?.let {
                    for (item in it) {
                        if (id == item.id) {
                            item.selectStatus = true
                            if (adapter.selectedItems.none { selected -> selected.id == item.id }) {
                                adapter.selectedItems.add(item)
                            }
                            break
                        }
                    }
                }
            }
            // A single full refresh after all ids are applied.
            adapter.notifyDataSetChanged()
        }
    }

    override fun getContentView(context: Context): View {
        // Context must be set before initViews, which builds the adapter and layout manager from
        // it.
        this.context = context
        contentView = View.inflate(context, R.layout.layout_filter_selection_search_grid_view, null)
        initViews()
        return contentView
    }

    /**
     * 处理重置、确定、清除搜索和取消搜索按钮的点击，并将选中结果同步回调给上层。
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        // Reset reports the now empty selection with true as the second argument.
        if (v == tvReset) { //重置，清空选择
            clearSelection()
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        } else if (v == tvCommit) { //确定
            // Commit changes nothing and only reports the current selection.
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        } else if (v == searchClearView) {
            // Clearing the text restores the full list through the text watcher but sends no
            // selection callback.
            etSearch.setText("")
        } else if (v == searchCancelView) {
            // Selection is cleared on the adapter list before the text is emptied. The callback
            // below runs after the text is cleared and reads the adapter list.
            clearSelection()
            etSearch.setText("")
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelection() {
        // Both the shown rows and the full allList are cleared, so selected items hidden by a
        // keyword are reset too.
        adapter.gridItems?.let {
            for (items in it) {
                items.selectStatus = false
            }
        }
        getFilterConfigModel()?.allList?.forEach { it.selectStatus = false }
        // The adapter list is cleared directly, so the reset also holds while a keyword
        // filters the grid.
        adapter.selectedItems.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * 当网格条目发生选择变化时，通知外层控件更新状态。
     */
    override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
        // The second argument is the negation of supportMultiSelect: true for single-select, false
        // for multi-select.
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), !isSupportMultiSelect())
    }

    /**
     * 刷新控件显示。
     * 根据外部传入的筛选配置刷新布局管理器、搜索框、列表数据等视图。
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun refresh(model: FilterConfigModel?) {
        model?.let {
            // The search bar is shown only for type "11", the only type filterBySearch acts on.
            searchContainer.setVisibility(if (it.type == "11") View.VISIBLE else View.GONE)
            // The text watcher fires here with the previous model, or returns early on the first
            // refresh, since the new model is assigned on the next line.
            etSearch.setText("")
            filterConfigModel = it
            setColumnCount(it.column)
            adapter.multiSelectEnabled = it.supportMultiSelect
            adapter.exclusiveCustom = it.subSupportMultiSelect
            adapter.allLinked = it.type == "16"
            // The selection is set before the grid rows, so the adapter already holds the selected
            // list when refreshItems runs.
            updateItems(copySelectList(it.selectList))
            adapter.parentIndex = it.parentIndex
            // Grid rows come from allList or, when that is empty, from the grouped sub-configs
            // with a title row per group.
            adapter.refreshItems(copySelectList(buildSelectionList(it)))
            adapter.notifyDataSetChanged()
            updateIndexBar(it)
            val extData = it.ext
            // The flag is read only when ext is a LinkedTreeMap, as Gson produces for an untyped
            // JSON object; otherwise it keeps its value from an earlier refresh.
            if (extData is LinkedTreeMap<*, *>) {
                // Only a Boolean true under this key enables the flag; a missing key disables it.
                allSelectedOnly = extData.get(allSelectedOnlyAllKey) == true
            }
            // Called last, once the grid, flags and index bar reflect the new model.
            controlInitializeListener?.onSelectionAdded(this)
        }
    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        controlInitializeListener = listener
    }

    /**
     * 刷新视图，强制重新布局。
     * 当列表数据发生变化时，需要重新扩展布局。
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun refreshView() {
        adapter.notifyDataSetChanged()
        val view = contentView
        // requestLayout makes the content view measure again after its rows change.
        view.requestLayout()
    }

    /**
     * 更新提交按钮文字。
     */
    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    override fun setJudgeSupportMultiSelect(supportMultiSelect: Boolean) {
        // 本控件无需处理
    }

    /**
     * 获取最终保留的选中结果集合。
     * 根据实际搜索条件和筛选模型，决定最终可用的筛选结果集合。
     */
    fun getResultSelectList(): List<FilterSelectionItemModel> {
        val selectList = getUnCommitSelectList()
        // For type "16" whose first selected item is the all type: with allSelectedOnly only that
        // item is returned, otherwise it is dropped; [All, X, Y] gives [All] or [X, Y]. Both
        // results are subList views of selectList, not copies.
        if (filterConfigModel.type == "16" && selectList.isNotEmpty() && selectList[0].isAllType()) {
            return if (allSelectedOnly) selectList.subList(0, 1) else selectList.subList(1, selectList.size)
        }
        return selectList
    }

}
