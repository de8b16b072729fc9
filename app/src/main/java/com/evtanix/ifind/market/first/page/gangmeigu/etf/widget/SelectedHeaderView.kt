/*
 * A filter header bar for a US ETF list page. It has four entries (type, lever, income, more), and
 * each entry is a text plus an arrow icon. When the layout inflates, onFinishInflate binds the
 * child views, registers this view as their click listener and paints every entry in the open
 * style. setSelectedHeaderParams must then supply the page and data manager before any click or
 * setThemeChanged call, because both read the lateinit manager. A click restyles its entry and
 * builds a filter dialog from the manager's data. setThemeChanged later recolours all four entries
 * from the manager's selected ids and the current sort field.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.HangQingUsETFUtils
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfFilterDataHelper
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfPmRequestDataManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.HangQingUsETFMoreListPage
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.NewBaseUsEtfFilterCommonDialog
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.NewUsEtfFilterAllDialog
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.NewUsEtfFilterIncomeDialog
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.NewUsEtfFilterTypeDialog

/**
 * Only the AttributeSet constructor exists, so the view is meant to be inflated from XML, where
 * onFinishInflate runs the setup.
 */
class SelectedHeaderView : LinearLayout, View.OnClickListener {
    private lateinit var mHqUsEtfFilterTypeLl: LinearLayout
    private lateinit var mHqUsEtfFilterTypeText: TextView
    private lateinit var mHqUsEtfFilterTypeImage: ImageView
    private lateinit var mHqUsEtfFilterLeverLl: LinearLayout
    private lateinit var mHqUsEtfFilterLeverText: TextView
    private lateinit var mHqUsEtfFilterLeverImage: ImageView
    private lateinit var mHqUsEtfFilterIncomeLl: LinearLayout
    private lateinit var mHqUsEtfFilterIncomeText: TextView
    private lateinit var mHqUsEtfFilterIncomeImage: ImageView
    private lateinit var mHqUsEtfFilterMoreLl: LinearLayout
    private lateinit var mHqUsEtfFilterMoreText: TextView
    private lateinit var mHqUsEtfFilterMoreImage: ImageView


    private var isTypeFilterActive = false  // 是否为选中状态
    /**
     * Set only by setSelectedHeaderParams. Any click or setThemeChanged before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUsEtfPmRequestDataManager: USEtfPmRequestDataManager // 原始数据缓存管理类
    private var isLeverFilterActive = false
    private var isIncomeFilterActive = false
    private var isMoreFilterActive = false
    var mSourceChildType: String? = null   // 外层类型的childId
    var mSourceTypeIndex = 0 // 外层类型的默认位置， index
    /**
     * Replaced by each click's dialog, so onRemove only reaches the most recently built one.
     */
    private var filterDialog: NewBaseUsEtfFilterCommonDialog? = null // 筛选类型弹框
    var mPage: HangQingUsETFMoreListPage? = null
    var mIsOutType: Boolean = true // 是否是type二级类型筛选
    /**
     * Starts as the "today" label string. setThemeChanged compares against that same resource to
     * decide whether the income entry is styled as changed.
     */
    var mIncomeType: String // 排序字段
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mIncomeType = context.resources.getString(R.string.hq_us_etf_filter_today_text)
    }


    /**
     * 切换表头的排序字段
     */
    fun changeHeaderSort(incomeType: String) {
        // Stored before forwarding so that a later setThemeChanged sees the new sort field.
        this.mIncomeType = incomeType
        // Does nothing if no page has been set yet.
        mPage?.changeHeaderSort(incomeType)
    }

    /**
     * 初始化时的主题
     */
    fun initTheme() {
        // This does not read the data manager, so it is usable before setSelectedHeaderParams.
        setOpenState(mHqUsEtfFilterTypeImage, mHqUsEtfFilterTypeText)
        setOpenState(mHqUsEtfFilterLeverImage, mHqUsEtfFilterLeverText)
        setOpenState(mHqUsEtfFilterIncomeImage, mHqUsEtfFilterIncomeText)
        setOpenState(mHqUsEtfFilterMoreImage, mHqUsEtfFilterMoreText)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // bindViews must come first, because the listener and theme steps dereference the lateinit
        // views it assigns.
        bindViews()
        setClickListeners()
        initTheme()
    }

    /**
     * 绑定View
     */
    private fun bindViews() {
        mHqUsEtfFilterTypeLl = findViewById(R.id.hq_us_etf_filter_type_ll)
        mHqUsEtfFilterTypeText = findViewById(R.id.hq_us_etf_filter_type_text)
        mHqUsEtfFilterTypeImage = findViewById(R.id.hq_us_etf_filter_type_image)
        mHqUsEtfFilterLeverLl = findViewById(R.id.hq_us_etf_filter_lever_ll)
        mHqUsEtfFilterLeverText = findViewById(R.id.hq_us_etf_filter_lever_text)
        mHqUsEtfFilterLeverImage = findViewById(R.id.hq_us_etf_filter_lever_image)
        mHqUsEtfFilterIncomeLl = findViewById(R.id.hq_us_etf_filter_income_ll)
        mHqUsEtfFilterIncomeText = findViewById(R.id.hq_us_etf_filter_income_text)
        mHqUsEtfFilterIncomeImage = findViewById(R.id.hq_us_etf_filter_income_image)
        mHqUsEtfFilterMoreLl = findViewById(R.id.hq_us_etf_filter_more_ll)
        mHqUsEtfFilterMoreText = findViewById(R.id.hq_us_etf_filter_more_text)
        mHqUsEtfFilterMoreImage = findViewById(R.id.hq_us_etf_filter_more_image)
        // The hidden entry is still bound and still gets a listener, so the other methods that
        // touch it work unchanged.
        if (!HangQingUsETFUtils.isMoreFilterEnabled()) {
            // 不支持时隐藏“更多”选项
            mHqUsEtfFilterMoreLl.visibility = GONE
        }

    }

    /**
     * 设置点击事件
     */
    private fun setClickListeners() {
        mHqUsEtfFilterTypeLl.setOnClickListener(this)
        mHqUsEtfFilterLeverLl.setOnClickListener(this)
        mHqUsEtfFilterIncomeLl.setOnClickListener(this)
        mHqUsEtfFilterMoreLl.setOnClickListener(this)
    }
    /**
     * 设置类型的的Open、Active、Inactive状态
     */
    private fun setTypeOpenState() {
        isTypeFilterActive = false
        setOpenState(mHqUsEtfFilterTypeImage, mHqUsEtfFilterTypeText)
    }

    /**
     * Active style means a filter has been applied: red text with the red open icon.
     */
    private fun setTypeActiveState() {
        isTypeFilterActive = false
        setActiveState(mHqUsEtfFilterTypeImage, mHqUsEtfFilterTypeText)
    }

    /**
     * Inactive style is applied while the entry's dialog is being opened: red text with the red
     * close icon.
     */
    private fun setTypeInactiveState() {
        setInactiveState(mHqUsEtfFilterTypeImage, mHqUsEtfFilterTypeText)
    }

    /**
     * 设置杠杆的Open、Active、Inactive状态
     */
    private fun setLeverOpenState() {
        isLeverFilterActive = false
        setOpenState(mHqUsEtfFilterLeverImage, mHqUsEtfFilterLeverText)
    }

    private fun setLeverActiveState() {
        isLeverFilterActive = false
        setActiveState(mHqUsEtfFilterLeverImage, mHqUsEtfFilterLeverText)
    }

    private fun setLeverInactiveState() {
        setInactiveState(mHqUsEtfFilterLeverImage, mHqUsEtfFilterLeverText)
    }


    /**
     * 设置收益的Open、Active、Inactive状态
     */
    private fun setIncomeOpenState() {
        isIncomeFilterActive = false
        setOpenState(mHqUsEtfFilterIncomeImage, mHqUsEtfFilterIncomeText)
    }

    private fun setIncomeActiveState() {
        isIncomeFilterActive = false
        setActiveState(mHqUsEtfFilterIncomeImage, mHqUsEtfFilterIncomeText)
    }

    private fun setIncomeInactiveState() {
        setInactiveState(mHqUsEtfFilterIncomeImage, mHqUsEtfFilterIncomeText)
    }


    /**
     * 设置更多的Open、Active、Inactive状态
     */
    private fun setMoreOpenState() {
        isMoreFilterActive = false
        setOpenState(mHqUsEtfFilterMoreImage, mHqUsEtfFilterMoreText)
    }

    private fun setMoreActiveState() {
        isMoreFilterActive = false
        setActiveState(mHqUsEtfFilterMoreImage, mHqUsEtfFilterMoreText)
    }

    private fun setMoreInactiveState() {
        setInactiveState(mHqUsEtfFilterMoreImage, mHqUsEtfFilterMoreText)
    }

    /**
     * 设置两种状态
     *  1. Open黑色下三角
     *  2. Active/Inactive红色图标
     */
    private fun setOpenState(imageView: ImageView, textView: TextView) {
        // Open (default) style: dark gray text with the plain open icon. Drawables and colours
        // come from SkinManager, so they follow the current skin.
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.wlnx_filter_icon_open))
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_gray_323232))
    }

    private fun setActiveState(imageView: ImageView, textView: TextView) {
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.wlnx_filter_icon_open_red))
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030))
    }

    private fun setInactiveState(imageView: ImageView, textView: TextView) {
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.wlnx_filter_icon_close_red))
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030))
    }


    /**
     * 绘制筛选弹框
     */
    private fun showTypeDialog() {
        // 类型选中时表头为收起红色
        setTypeInactiveState()
        // 重新设置左右展示树形结构
        mUsEtfPmRequestDataManager.rebuildTypeLists(mUsEtfPmRequestDataManager.getFilterTypes())
        // The type tree is rebuilt from getFilterTypes just before this, so the left and right
        // lists passed here reflect the manager's current types. Only the dialog is constructed
        // here, and the reference is kept for onRemove.
        filterDialog = NewUsEtfFilterTypeDialog(
            this,
            context,
            "filter_type",
            mUsEtfPmRequestDataManager.getSelectedTypeIndex(),
            mUsEtfPmRequestDataManager.getTypeLeftLists(),
            mUsEtfPmRequestDataManager.getTypeRightLists(),
            mUsEtfPmRequestDataManager.getSelectedChildIds()
        )
    }

    /**
     * 绘制杠杆弹框
     */
    private fun showLeverDialog() {
        // 类型选中时表头为收起红色
        setLeverInactiveState()
        // Lever and more share NewUsEtfFilterAllDialog through showAllDialog. Only the source tag
        // and the data list tell them apart.
        showAllDialog("filter_lever", mUsEtfPmRequestDataManager.getSourceLeverData())
    }


    /**
     * 绘制收益弹框
     */
    private fun showIncomeDialog() {
        // 类型选中时表头为收起红色
        setIncomeInactiveState()
        // Unlike the other dialogs, the income dialog receives an empty id list instead of the
        // manager's selected child ids.
        filterDialog = NewUsEtfFilterIncomeDialog(
            this,
            context,
            "filter_income",
            ArrayList(),
            mUsEtfPmRequestDataManager.getSourceIncomeData()
        )
    }

    /**
     * 绘制更多弹框
     */
    private fun showMoreDialog() {
        // 类型选中时表头为收起红色
        setMoreInactiveState()
        showAllDialog("filter_more", mUsEtfPmRequestDataManager.getSourceMoreData())
    }

    private fun showAllDialog(source: String, list: List<DoubleModel>) {
        val selectedIds = mUsEtfPmRequestDataManager.getSelectedChildIds()
        // The dialog gets its own copy, for example [1005, 3002], so its edits do not change the
        // manager's list. The manager changes only when updateSelectedIds is called.
        val newList = ArrayList<Int>()
        if (selectedIds.isNotEmpty()) newList.addAll(selectedIds) // 拷贝已选择的ID
        filterDialog = NewUsEtfFilterAllDialog(
            this,
            context,
            source,
            newList,
            list
        )
    }

    override fun onClick(v: View) {
        // Clicks from any view other than these four entry layouts are ignored.
        when (v.id) {
            R.id.hq_us_etf_filter_type_ll -> {
                showTypeDialog()
            }
            R.id.hq_us_etf_filter_lever_ll -> {
                showLeverDialog()
            }
            R.id.hq_us_etf_filter_income_ll -> {
                showIncomeDialog()
            }
            R.id.hq_us_etf_filter_more_ll -> {
                showMoreDialog()
            }
        }
    }

    /**
     * 为此View设置Page、DataManager
     */
    fun setSelectedHeaderParams(page: HangQingUsETFMoreListPage, usEtfPmRequestDataManager: USEtfPmRequestDataManager) {
        // Must run before any entry is clicked or setThemeChanged is called.
        this.mPage = page
        this.mUsEtfPmRequestDataManager = usEtfPmRequestDataManager
    }

    /**
     * 切换标题主题
     */
    fun setThemeChanged() {
        // 判断是否已经筛选过
        if (mUsEtfPmRequestDataManager.getSelectedOutType() > 0) {
            // A selected out type above 0 marks the type entry as filtered. A value of 0 or below
            // returns it to the open style.
            setTypeActiveState()
        } else {
            setTypeOpenState()
        }
        // The lever and more checks scan the same selected id list by range. For ids [5, 1500],
        // 1500 falls in 1000..2999, so lever is active, and 5 falls in 0..9, so more is active
        // too. An id of 7000 matches neither check, and an empty list leaves both entries open.
        if (hasLeverFilterSelected()) {
            setLeverActiveState()
        } else {
            setLeverOpenState()
        }
        // 收益默认为最新
        if (!(mIncomeType.equals(context.resources.getString(R.string.hq_us_etf_filter_today_text)))) {
            // Any sort field other than the "today" label, as set through changeHeaderSort, counts
            // as a changed income filter.
            setIncomeActiveState()
        } else {
            setIncomeOpenState()
        }
        // More is active when any id lies in 0..9 or 3000..6999. For example, 3000 counts while
        // 2999 counts only for lever.
        if (hasMoreFilterSelected()) {
            setMoreActiveState()
        } else {
            setMoreOpenState()
        }
    }

    /**
     * 是否有杠杆筛选
     */
    private fun hasLeverFilterSelected(): Boolean {
        // 如果id属于1000-2999之间，则判断已经被选中
        return mUsEtfPmRequestDataManager.getSelectedChildIds().any { it in 1000..2999}
    }

    /**
     * 是否有更多筛选
     */
    private fun hasMoreFilterSelected(): Boolean {
        // 如果id属于0-9或3000-6999之间，则判断已经被选中
        return mUsEtfPmRequestDataManager.getSelectedChildIds().any { it in 0..9 || it in 3000..6999}
    }

    /**
     * 移除多选框
     */
    fun onRemove() {
        // onDestroy runs before dismissDialog. If no dialog has been built, both calls are
        // skipped, but USEtfFilterDataHelper.deselectAll still clears the selection.
        filterDialog?.onDestroy()
        filterDialog?.dismissDialog()
        USEtfFilterDataHelper.deselectAll()
    }

    /**
     * 更新选中的参数
     */
    fun updateSelectedIds(newData: MutableList<Int>) {
        // This only replaces the manager's ids. The header colours change only when
        // setThemeChanged is called afterwards.
        mUsEtfPmRequestDataManager.setSelectedChildIds(newData)
    }
    /**
     * 更新stockList
     */
    fun updateStockListText(stockListText: String?) {
        // Forwards the text to the page unchanged, and does nothing if no page has been set.
        mPage?.refreshStockList(stockListText)
    }

}
