/*
 * Builds and drives a filter option panel: an optional search box, a list of options, and reset
 * and confirm buttons, all inflated from one layout. getContentView must run first, because it
 * sets the context, finds the views and creates the adapter. refresh(model) must come after it,
 * since it loads the model and rebuilds the list. The adapter's selectedItems acts as the
 * uncommitted selection. Searching rebuilds the list from model.allList as clones marked selected
 * by id, and every change is reported through selectionListener.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.OnSelectionChangeListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.touch.HideKeyboardLinearLayout
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import kotlin.jvm.internal.Ref

/**
 * 筛选项的布局控制器
 */
open class SelectionLayoutControl : View.OnClickListener, OnFilterItemSelectListener, ISelectionControl {

    companion object {
        /**
         * Returns true for every editor action, so all actions are consumed, but only the search
         * action filters the list and hides the keyboard.
         */
        private fun handleSearchAction(
            control: SelectionLayoutControl,
            textView: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                control.filterItems(control.etSearch.text.toString())
                control.hideKeyboardLinearLayout.hideSoftKeyboard()
            }
            return true
        }

        /**
         * Runs from a posted callback once layout has happened; if the row is still not laid out
         * it stays null and no scroll happens.
         */
        private fun scrollToItemAfterLayout(
            selectedItem: Ref.ObjectRef<View?>,
            layoutManager: RecyclerView.LayoutManager?,
            firstSelectedIndex: Int,
            control: SelectionLayoutControl
        ) {
            selectedItem.element = layoutManager?.findViewByPosition(firstSelectedIndex)
            selectedItem.element?.let { control.scrollItemToCenter(it) }
        }
    }

    /**
     * Assigned only in getContentView; updateBackgrounds and refresh read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private lateinit var contentView: View

    private lateinit var hideKeyboardLinearLayout: HideKeyboardLinearLayout

    /**
     * 整个搜索框区域
     */
    lateinit var llSearchContainer: LinearLayout

    private lateinit var llSearchBg: LinearLayout

    private lateinit var ivSearchClear: ImageView
    /**
     * 搜索框取消
     */
    lateinit var tvSearchCancel: TextView

    lateinit var tvNoData: TextView

    private lateinit var etSearch: EditText

    private lateinit var recyclerView: RecyclerView

    private lateinit var tvReset: TextView

    private lateinit var tvCommit: TextView

    private lateinit var topDivider: View

    private var titleLayout: View? = null

    private var titleText: TextView? = null

    private var cancelLayout: View? = null

    /**
     * 底部布局包括重置与确定按钮
     */
    lateinit var llBottomContainer: LinearLayout

    /**
     * Created by the overridable initAdapter inside initViews; its selectedItems backs
     * getUnCommitSelectList, so that list is unavailable until getContentView has run.
     */
    lateinit var adapter: SelectionRecyclerViewAdapter

    /**
     * Assigned only by refresh with a non-null model; filterItems and isSupportMultiSelect read it
     * and throw before that.
     */
    lateinit var model: FilterConfigModel

    private var selectionListener: OnSelectionChangeListener? = null

    private var filterItemSelectListener: OnFilterItemSelectListener? = null

    private var controlInitializeListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    /**
     * Remembered only when clickItem selects by index, so that the reset button can replay those
     * default indexes.
     */
    private var defaultSelectModel: HMFilterDefaultSelectModel? = null

    /**
     * 重新设置已选中的列表
     */
    private fun updateAdapterList(selectedItemSet: MutableList<FilterSelectionItemModel>) {
        // Replaces the uncommitted selection that getUnCommitSelectList returns from then on.
        adapter.selectedItems = selectedItemSet
    }

    /**
     * 拷贝item，并按未提交的选中列表设置选中状态
     */
    private fun copyItemWithSelectStatus(model: FilterSelectionItemModel): FilterSelectionItemModel {
        // The clone lets selectStatus change without touching the model's own item; the loop only
        // ever sets the flag to true, so a clone that is already selected stays selected.
        val copyModel = model.clone()
        for (selectedItem in getUnCommitSelectList()) {
            if (selectedItem.id == model.id) {
                copyModel.selectStatus = true
            }
        }
        return copyModel
    }

    private fun isSupportMultiSelect(): Boolean {
        return model.supportMultiSelect
    }

    private fun scrollItemToCenter(selectedItem: View) {
        // Computes how far the item's centre sits from the list's centre. For example, top 300,
        // height 100 and list height 400 give 350 - 200 = 150, and scrolling by 150 puts the
        // item's centre at 200, the middle of the list.
        val itemCenter = selectedItem.top + selectedItem.height / 2
        val recyclerViewCenter = itemCenter - recyclerView.height / 2
        recyclerView.scrollBy(0, recyclerViewCenter)
    }

    /**
     * 滚动到已选项
     */
    private fun scrollToSelectedItem() {
        // Multi-select lists never auto-scroll.
        if (!isSupportMultiSelect()) {
            val firstSelectedIndex = adapter.getFirstSelectedIndex()
            val layoutManager = recyclerView.layoutManager
            // scrollToPosition only requests a scroll, so the row may not exist yet and
            // findViewByPosition can return null; in that case the lookup is retried after the
            // next layout by posting to contentView.
            layoutManager?.scrollToPosition(firstSelectedIndex)
            val selectedItem: Ref.ObjectRef<View?> = Ref.ObjectRef()
            selectedItem.element = layoutManager?.findViewByPosition(firstSelectedIndex)
            if (selectedItem.element == null) {
                contentView.post {
                    scrollToItemAfterLayout(
                        selectedItem,
                        layoutManager,
                        firstSelectedIndex,
                        this@SelectionLayoutControl
                    )
                }
            } else {
                selectedItem.element?.let {
                    scrollItemToCenter(it)
                }
            }
        }
    }

    /**
     * 保留当前已经选中的项
     */
    fun copySelectItems(selectList: List<FilterSelectionItemModel>): MutableList<FilterSelectionItemModel> {
        // Called by refresh before the adapter list is replaced, so the clones are marked against
        // the selection that was held before the refresh.
        val itemsSet = ArrayList<FilterSelectionItemModel>()
        for (model in selectList) {
            itemsSet.add(copyItemWithSelectStatus(model))
        }
        return itemsSet
    }

    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {
        // Ignored until getContentView has created the adapter.
        if (::adapter.isInitialized) {
            if (defaultSelectModel.selectList.isNotEmpty()) {
                // Default selection by id: each adapter item whose id appears in selectList is
                // selected. Duplicate ids in selectList collapse into one map key, and only the
                // keys are used.
                val selectModelMap =
                    defaultSelectModel.selectList.map { it.id to it }.toMap()
                adapter.items?.forEach {
                    if (selectModelMap.containsKey(it.id)) {
                        adapter.selectItem(it)
                    }
                }
                // Only multi-select reports here, and it reports as final (true).
                if (isSupportMultiSelect()) {
                    selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
                }
                return
            }

            /*
             * 如果selectList为空，并且selectItemsIndex不为空，
             * 此时记录defaultSelectModel并按下标选中
             */
            defaultSelectModel.let {
                // Selects by position only when selectList is empty; each index is converted with
                // toInt before being passed to the adapter.
                if (!it.selectItemsIndex.isNullOrEmpty()) {
                    this.defaultSelectModel = it
                    it.selectItemsIndex?.forEach {
                        adapter.selectItemAt(it.toInt())
                    }
                    if (isSupportMultiSelect()) {
                        selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
                    }
                }
            }
        }
    }

    override fun getContentView(context: Context): View {
        this.context = context
        // Inflated without a parent, so the caller is responsible for attaching the returned view.
        contentView = View.inflate(context, R.layout.layout_filter_selection_view, null)
        initViews()
        return contentView
    }

    override fun getFilterConfigModel(): FilterConfigModel? {
        if (::model.isInitialized) {
            return model
        }
        return null
    }

    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        return adapter.selectedItems
    }

    open fun initAdapter() {
        adapter = SelectionRecyclerViewAdapter()
    }

    open fun initViews() {
        hideKeyboardLinearLayout = contentView.findViewById(R.id.hideKeyboardLinearLayout)
        llSearchContainer = contentView.findViewById(R.id.ll_search_container)
        llSearchBg = contentView.findViewById(R.id.ll_search_bg)
        ivSearchClear = contentView.findViewById(R.id.iv_search_clear)
        tvSearchCancel = contentView.findViewById(R.id.tv_search_cancel)
        tvNoData = contentView.findViewById(R.id.tv_no_data)
        etSearch = contentView.findViewById(R.id.et_search)
        recyclerView = contentView.findViewById(R.id.recyclerView)
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        llBottomContainer = contentView.findViewById(R.id.ll_bottom_container)
        titleLayout = contentView.findViewById(R.id.rl_title)
        titleText = contentView.findViewById(R.id.tv_title)
        cancelLayout = contentView.findViewById(R.id.rl_cancel)
        topDivider = contentView.findViewById(R.id.top_divider)
        cancelLayout?.setOnClickListener(this)
        initAdapter()
        // selectionListener is copied into the adapter at this moment, so a setSelectionListener
        // call made after getContentView does not reach the adapter.
        adapter.itemSelectListener = this
        adapter.selectionChangeListener = selectionListener
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        hideKeyboardLinearLayout.addFocusView(etSearch)
        ivSearchClear.setOnClickListener(this)
        tvSearchCancel.setOnClickListener(this)
        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        etSearch.isFocusable = true
        etSearch.isFocusableInTouchMode = true
        etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit sets the highlight keyword before re-filtering, so the rebound rows use
            // the new keyword; an empty text hides the clear icon and restores the full list.
            override fun afterTextChanged(s: Editable) {
                adapter.highlightKeyword = s.toString()
                ivSearchClear.visibility = if (s.toString().isNullOrEmpty())
                    View.GONE
                else
                    View.VISIBLE //清除图标显示/隐藏逻辑
                filterItems(s.toString())
            }
        })
        // The keyboard's search key also runs the filter and closes the keyboard.
        etSearch.setOnEditorActionListener { textView, actionId, event ->
            SelectionLayoutControl.handleSearchAction(
                this,
                textView,
                actionId,
                event
            )
        }
        updateBackgrounds()
    }

    override fun onClick(v: View?) {
        if (v == ivSearchClear) {
            // Setting empty text fires afterTextChanged, which re-filters and shows every item
            // again.
            etSearch.setText("")
        } else if (v == tvSearchCancel) {
            // The cancel and reset paths both unselect the visible items, empty the uncommitted
            // list and clear the search, which rebuilds the list from allList with nothing marked.
            adapter.items?.forEach { it.selectStatus = false }
            getUnCommitSelectList().clear()
            adapter.notifyDataSetChanged()
            etSearch.setText("")
            selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
        } else if (v == tvReset) {
            adapter.items?.forEach { it.selectStatus = false }
            getUnCommitSelectList().clear()
            adapter.notifyDataSetChanged()
            etSearch.setText("")
            // Reset replays the remembered index defaults through clickItem, which only reports in
            // multi-select mode; with no defaults, the empty selection is reported as final.
            defaultSelectModel?.let {
                clickItem(it)
            } ?: run {
                selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
            }
        } else if (v == cancelLayout) {
            selectionListener?.onCancelSelect()
        } else if (v == tvCommit) {
            selectionListener?.onSelectionChange(getUnCommitSelectList(), true)
        }
    }

    override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
        // The second argument is true for single select, the same value the confirm button sends,
        // and false for multi-select, where only confirm sends true.
        selectionListener?.onSelectionChange(getUnCommitSelectList(), !isSupportMultiSelect())
        filterItemSelectListener?.onSelect(item, selectStatus)
    }

    /**
     * Reads the current SkinManager colours on each call, so calling it again picks up whatever
     * colours the skin returns at that time.
     */
    fun updateBackgrounds() {
        HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance()
                .getColor(R.color.common_table_out_data_alpha_4_color),
            context.resources
                .getDimensionPixelSize(R.dimen.DP_4), 0, 0
        ).let { llSearchBg.background = it }
        HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_label_bg_color),
            context.resources.getDimensionPixelSize(R.dimen.DP_4),
            0, 0
        ).let {
            tvReset.background = it
        }
        HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(R.color.common_theme_color),
            context.resources.getDimensionPixelSize(R.dimen.DP_4),
            0, 0
        ).let {
            tvCommit.background = it
        }
    }

    override fun refresh(model: FilterConfigModel?) {
        // A null model leaves the previous state untouched.
        model ?: return
        this.model = model
        // 类型为"2"时显示搜索框
        llSearchContainer.visibility =
            if (model.type == "2") View.VISIBLE else View.GONE
        adapter.multiSelect = model.supportMultiSelect
        adapter.config = model
        // Must run before setText(""): clearing the text triggers filterItems over the new
        // allList, and that filtering marks items against this new selection.
        updateAdapterList(copySelectItems(model.selectList))
        etSearch.setText("")
        // 如果是单选 不显示底部的确定布局 显示搜索取消按钮
        if (!isSupportMultiSelect()) {
            // In the multi-select branch, tvSearchCancel's visibility is not changed.
            tvSearchCancel.visibility = View.VISIBLE
            llBottomContainer.visibility = View.GONE
        } else {
            llBottomContainer.visibility = View.VISIBLE
        }
        // The listener is notified before the title, the background and the scroll position are
        // set up.
        controlInitializeListener?.onSelectionAdded(this)
        if (model.showFromBottom) {
            titleLayout?.visibility = View.VISIBLE
            cancelLayout?.visibility = View.VISIBLE
            topDivider.visibility = View.GONE
            if (TextUtils.isEmpty(model.name)) {
                titleText?.text = context.resources.getText(R.string.please_choose)
            } else {
                titleText?.text = model.name
            }
            val radius: Float = context.resources.getDimension(R.dimen.DP_10)
            val gradientDrawable = GradientDrawable()
            // GradientDrawable takes x,y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so only the top two corners are rounded.
            gradientDrawable.cornerRadii = floatArrayOf(
                radius, radius, radius, radius,
                0f, 0f, 0f, 0f
            )
            gradientDrawable.setColor(
                SkinManager.getInstance()
                    .getColor(R.color.common_content_bg)
            )
            contentView.background = gradientDrawable
        } else {
            titleLayout?.visibility = View.GONE
            cancelLayout?.visibility = View.GONE
            topDivider.visibility = View.VISIBLE
            contentView.background = ColorDrawable(
                SkinManager.getInstance()
                    .getColor(R.color.common_content_bg)
            )
        }
        // Runs last, after the list has been rebuilt, so the first selected index refers to the
        // new items.
        scrollToSelectedItem()
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    override fun refreshView() {
        contentView.requestLayout()
    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        controlInitializeListener = listener
    }

    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        filterItemSelectListener = listener
    }

    /**
     * Does nothing; the multi-select mode comes only from model.supportMultiSelect.
     */
    override fun setJudgeSupportMultiSelect(flag: Boolean) {}

    override fun setSelectionListener(listener: OnSelectionChangeListener?) {
        selectionListener = listener
    }

    override fun getCurrentSelectionControl(): ISelectionControl {
        return this
    }

    /**
     * Matching is a case-sensitive substring test: "ab" keeps "cab" but drops "AB". While a search
     * is active, items with a null name are dropped; a null or empty search keeps everything.
     */
    open fun filterItems(searchContent: String?) {
        val filteredItems = ArrayList<FilterSelectionItemModel>()
        for (item in model.allList) {
            if (!TextUtils.isEmpty(searchContent)) {
                if (item.name?.contains(searchContent!!) != true) {
                    continue
                }
            }

            /*
             * 保留已选中状态
             */
            filteredItems.add(copyItemWithSelectStatus(item))
        }
        // Replaces the whole item list and rebinds every row, so each search rebuilds the entire
        // list view.
        adapter.items = filteredItems
        adapter.notifyDataSetChanged()
    }
}
