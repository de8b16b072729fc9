/*
 * Drives a bottom-sheet filter dialog for the US ETF list, built on DialogPlus. Its title and
 * height come from filterKey, and a separate publisher page can slide in over the "more" view.
 * showDialog inflates the layout, bindViews looks up its views, and applyTheme and the subclass
 * hooks (showContent, initListener, refreshContent) fill it, so showDialog must run before
 * bindViews. requestFilterData sends the header's base state plus the shared tempMoreIds to
 * USETFRankViewModel, and the observer set by initObserver writes the returned stock count onto
 * the confirm button. Dismissing the dialog runs onDestroy, which drops the listeners and the view
 * model's data.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.dialog.dialogplus.DefaultHolder
import com.evtanix.ifind.dialog.dialogplus.DialogPlus
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.base.ViewModelComponent
import com.evtanix.ifind.market.first.page.gangmeigu.etf.HangQingUsETFUtils
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFRequestParams
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfFilterDataHelper
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.TopSelectedAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfFilterEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.EtfPublisherEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.HttpRankEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.viewmodel.USETFRankViewModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.NewUSPublisherSelectContainer
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SelectedHeaderView
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.ifind.tool.util.toIntOrDefault
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * us_etf筛选通用弹窗，放在recyclerview实现
 */
open class NewBaseUsEtfFilterCommonDialog(private val selectedHeaderView: SelectedHeaderView,
                                          private val context:Context,
                                          private val filterKey:String,
                                          var tempMoreIds :List<Int>,
                                          private val datas : List<DoubleModel>?):ViewModelComponent<USETFRankViewModel> {

    companion object {
        /**
         * Passed to each PatchProxy.proxy guard below; when a guard reports isSupported, the
         * method returns the proxy's result instead of running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Despite the WIDTH prefix, these three ratios scale the real screen height in
         * calcDialogHeight; the publisher ratio is used by showPublisherView.
         */
        private const val WIDTH_RATIO_TYPE = 0.65
        private const val WIDTH_RATIO_LEVER = 0.6
        private const val WIDTH_RATIO_INCOME = 0.52
        private const val HEIGHT_RATIO_PUBLISHER = 0.66
    }

    /**
     * Built on first use from getSelectedIds, so a read-only tempMoreIds is swapped for its
     * mutable copy at that moment.
     */
    private val topSelectedAdapter: TopSelectedAdapter by lazy { TopSelectedAdapter(getSelectedIds()) }
    private val viewModel: USETFRankViewModel by lazy { USETFRankViewModel() }
    private lateinit var popContainer: ViewGroup                        //筛选弹窗容器
    lateinit var llContainer: ViewGroup                          //已选【更多】的筛选容器
    lateinit var btnConfirm: Button                              //底部确认按钮
    lateinit var singleRv: RecyclerView                          //下拉枚举的集合
    lateinit var selectedRv: RecyclerView                        //更多dialog 勾选展示集合
    lateinit var leftRv: RecyclerView                            //双列表左侧列表
    lateinit var rightRv: RecyclerView                           //双列表右侧列表
    lateinit var doubleListContainer: ViewGroup                  //双列表容器
    private lateinit var btnCancel: Button                       //取消按钮
    private lateinit var llReset: LinearLayout                   //重置按钮
    private lateinit var publisherContainer: NewUSPublisherSelectContainer     //发行商
    private lateinit var ivBack: ImageView              //返回图标（返回弹窗）
    private lateinit var contentView : View
    private lateinit var tvTitle : TextView                              //筛选标题
    private lateinit var tvSelectedCount : TextView                      //已选条数
    private var changed: Boolean = false                    //是否有修改
    lateinit var dialog:DialogPlus
    private var onClickConfirmListener: OnClickConfirmBtuListener? = null  //确认按钮的点击事件
    /**
     * Kept so the same instance that was added to rankFilterListLiveData can be referred to later.
     */
    private var observer: Observer<List<HttpRankEntity.ListBean>>? = null
    private var onResetListener : OnResetBtuListener? = null
    private lateinit var bottomGradientView : View
    private lateinit var hintText: TextView
    lateinit var topTitleLine: View
    private lateinit var filterTopView:View
    private lateinit var llButtonContainer:View
    private var hasSelected: Boolean = true   //表示已选列表中没有任何的item

    /**
     * Must run before requestFilterData, or the result count never reaches the confirm button.
     */
    override fun initObserver() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82124, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        observeFilterData()
    }

    /**
     * Subclasses return their own key, which sendCbas appends to the "list_usetf." event name.
     */
    open fun getDefaultKey(): String = ""

    open fun initData() {
    }

    /**
     * Decides whether a selected id belongs to this dialog's filter, so updateSelectedCount counts
     * only ids of the current kind.
     */
    private fun isFilterSelected(id: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, 82137, arrayOf(Int::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // For example, with "filter_lever", id 1500 is counted and id 5 is not; with
        // "filter_more", ids 5 and 3500 are counted and 2000 is not; any other key counts nothing.
        val isLever = filterKey == "filter_lever" && id in 1000 until 3000
        val isMore = (id in 0 until 10) || id in 3000 until 7000
        return isLever || (filterKey == "filter_more" && isMore)
    }

    /**
     * The lambda captures the dialog rather than the view, so each result calls
     * onFilterDataChanged on this instance.
     */
    private fun observeFilterData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82125, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val dialog = this
        // observeForever is not tied to any lifecycle, so the observer stays registered until
        // viewModel.refreshData() runs in onDestroy. Each call to initObserver registers one more
        // observer.
        observer = Observer<List<HttpRankEntity.ListBean>> { dialog.onFilterDataChanged(it) }
        observer?.let {
            viewModel.rankFilterListLiveData.addObserver(it)
        }
    }

    private fun sendEtfSelectCbas() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82146, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        CBASUtil.sendCbasModel(CbasModel("etf_select.jk"))
    }

    fun isDataChanged(): Boolean = changed

    /**
     * Only RelativeLayout params are touched; under any other parent the height is left as laid
     * out.
     */
    private fun setPopContainerHeight(height: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(height), this, changeQuickRedirect, false, 82128, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        if (popContainer.layoutParams is RelativeLayout.LayoutParams) {
            val p = popContainer.layoutParams
            (p as RelativeLayout.LayoutParams).height = height
            popContainer.layoutParams = p
        }
    }

    /**
     * Receives each list posted to rankFilterListLiveData and turns it into the count shown on the
     * confirm button.
     */
    private fun onFilterDataChanged(it: List<HttpRankEntity.ListBean>) {
        if (PatchProxy.proxy(arrayOf<Any>(this, it), null, changeQuickRedirect, true, 82151, arrayOf(NewBaseUsEtfFilterCommonDialog::class.java, List::class.java), Void.TYPE).isSupported) {
            return
        }
        updateResultCount(USETFRequestParams.countStocks(it))
    }

    /**
     * The count is formatted into the wlsx_result_count string, so the confirm button reads as the
     * number of matching stocks.
     */
    private fun updateResultCount(count: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(count), this, changeQuickRedirect, false, 82138, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        btnConfirm.text = context.getString(R.string.wlsx_result_count, count)
    }

    /**
     * Picks the sheet height from filterKey; on a 2400 px real screen height, "filter_type" gives
     * 1560, "filter_lever" 1440 and "filter_income" 1248.
     */
    private fun calcDialogHeight(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82127, arrayOf(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        val realScreenHeight = ScreenUtils.getRealScreenHeight(context)
        when (filterKey) {
            "filter_type" -> {
                return (realScreenHeight * WIDTH_RATIO_TYPE).toInt()
            }
            "filter_lever" -> {
                return (realScreenHeight * WIDTH_RATIO_LEVER).toInt()
            }
            "filter_income" -> {
                return (realScreenHeight * WIDTH_RATIO_INCOME).toInt()
            }
            else -> {
                // "filter_more" and unknown keys fill the whole screen below the status bar, the
                // same height that showMoreView restores.
                return UIFrameworkConfig.getScreenHeight(context) -
                        UIFrameworkConfig.getSystemStatusBarHeight(context)
            }
        }
    }

    //当已选列表有数据时，文字提示消失
    private fun refreshHintVisibility() {
        // hasSelected is true when nothing is selected, so the hint text and the selected list are
        // always shown one at a time.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82123, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        hintText.visibility = if (hasSelected ) View.VISIBLE else View.GONE
        selectedRv.visibility = if (hasSelected) View.GONE else View.VISIBLE
    }

    /**
     * Unknown keys leave the title empty; onTitleSet then lets a subclass change the title or the
     * views around it.
     */
    fun setTitleByFilterKey(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82134, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        tvTitle.text = when (filterKey) {
            "filter_lever" -> context.resources.getString(R.string.hq_us_etf_filter_lever_text)
            "filter_more" -> context.resources.getString(R.string.more)
            "filter_type" -> context.resources.getString(R.string.hq_us_etf_filter_type_text)
            "filter_income" -> context.resources.getString(R.string.hq_us_etf_filter_income_text)
            else -> ""
        }
        onTitleSet()
    }

    open fun onTitleSet() {
    }

     /**
      * Must follow bindViews, since every view it styles is a lateinit field set there.
      */
     fun applyTheme() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82122, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // One line with a trailing ellipsis keeps a long result-count text from growing the
        // button.
        btnConfirm.maxLines = 1
        btnConfirm.ellipsize = TextUtils.TruncateAt.END
        leftRv.background = SkinManager.getInstance().getDrawable(R.drawable.bg_gredient_f6f6f6_to_ffffff)
        rightRv.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919))
        singleRv.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919))
        topTitleLine.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_dividing_line_color))
        filterTopView.background = SkinManager.getInstance().getDrawable(R.drawable.bg_corner_12dp_white)
        llButtonContainer.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919))
        doubleListContainer.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF_191919))
        bottomGradientView.background = SkinManager.getInstance().getDrawable(R.drawable.bg_gredient_ffffff_to_00ffffff)
        ivBack.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.im_back))
        hintText.text = hintText.context.resources.getString(R.string.hq_us_etf_filter_hint_text)
        hintText.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        // Ends by syncing the hint and selected list with the current hasSelected value.
        refreshHintVisibility()
    }

    /**
     * Reached for every click that DialogPlus forwards through onViewClickInternal.
     */
    fun onViewClick(v:View){
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 82144, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        when (v.id) {
            // A tap on the DialogPlus container closes the sheet without confirming.
            R.id.dialogplus_view_container -> dismissDialog()
            R.id.btn_cancel, R.id.iv_back -> onBackClick()
            R.id.ll_reset->{
                onResetListener?.onReset()
            }
            R.id.btn_confirm -> {
                // While the publisher page is open, confirm only returns to the "more" view and
                // keeps the picks; the list filter is not submitted.
                if (publisherContainer.visibility == View.VISIBLE) {
                    showMoreView()
                    onEmptyAction()
                } else {
                    // The rank parameter is built from whatever result the view model last posted,
                    // so it matches the count shown on the button.
                    val stockListText = USETFRequestParams.buildRankParam(viewModel.rankFilterListLiveData.value)
                    // The listener is called before dismissDialog because the dismiss listener
                    // runs onDestroy, which clears onClickConfirmListener.
                    onClickConfirmListener?.onClickConfirm(stockListText)
                    dismissDialog()
                    sendConfirmCbas()
                }
            }
        }
    }

    /**
     * Subclass hook run after confirm on the publisher page has switched back to the "more" view.
     */
    open fun onEmptyAction() {
    }

    /**
     * Shared by the cancel button, the back icon and the system back key: it steps back from the
     * publisher page to the "more" view, otherwise it closes the dialog.
     */
    private fun onBackClick() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82145, arrayOf(), Void.TYPE).isSupported) {
            return
        } else if (publisherContainer.visibility == View.VISIBLE) {
            // Publisher picks made on this visit are dropped before leaving the page.
            publisherContainer.resetSelectDataId()
            showMoreView()
        } else {
            dismissDialog()
        }
    }

    /**
     * Each call sends an "etf_select.jk" event and asks for a fresh result count; the answer
     * arrives later through the observer set in initObserver.
     */
    fun requestFilterData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82131, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        sendEtfSelectCbas()
        val requestParam = EtfFilterEntity()
        // The base of the request comes from the header's data manager, and the ids edited in this
        // dialog are layered on top by the two fill calls.
        requestParam.total = selectedHeaderView.mUsEtfPmRequestDataManager.getSelectedOutType()
        requestParam.code = HangQingUsETFUtils.normalizeSubType(selectedHeaderView.mSourceChildType)
        requestParam.pageSize = "0".toIntOrDefault()
        USETFRequestParams.fillLeverageFilter(
            context,
            requestParam,
            selectedHeaderView.mUsEtfPmRequestDataManager.getSourceLeverData(),
            tempMoreIds
        )
        USETFRequestParams.fillRequestParams(
            context,
            requestParam,
            selectedHeaderView.mUsEtfPmRequestDataManager.getSourceMoreData(),
            tempMoreIds
        )
        // The second argument is passed as false for this count request.
        viewModel.loadRankFilter(requestParam, false)

    }

    /**
     * Runs from the dismiss listener, so each dismissal releases the view model data, the
     * publisher container and both listeners.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82148, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Per the note in observeFilterData, this is the call that ends the observer's
        // registration.
        viewModel.refreshData()
        publisherContainer.onDestroy()
        onResetListener = null
        onClickConfirmListener = null
    }

    /**
     * The publisher container gets this dialog so it can call refreshView after each pick; the
     * preselected publishers are set before the list is requested.
     */
    fun showPublisherPage(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82139, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        publisherContainer.setPopupWindow(this)
        val selectPublishers = buildSelectPublishers()
        publisherContainer.setSelectPublisher(selectPublishers)
        publisherContainer.requestPublisherList()
    }

    /**
     * Collects the publishers that should appear already selected when the publisher page opens.
     */
    private fun buildSelectPublishers(): MutableList<EtfPublisherEntity> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82141, arrayOf(), MutableList::class.java)
        if (result.isSupported) {
            return result.result as MutableList<EtfPublisherEntity>
        }
        val selectPublishers = mutableListOf<EtfPublisherEntity>()
        // Entry 3 of datas holds the publisher group; with null datas the result is empty, and a
        // non-null list needs at least four entries for get(3).
        val doubleModel = datas?.get(3) ?: return selectPublishers
        // The helper's cached children replace the model's own only when entry 3 is titled as the
        // publisher group and the cache is non-empty.
        val cachedChildren = if (doubleModel.title == context.resources.getString(R.string.hq_us_etf_filter_publisher_text)
            && USEtfFilterDataHelper.getCachedChildren().isNotEmpty()
        ) {
            USEtfFilterDataHelper.getCachedChildren()
        } else {
            doubleModel.childList
        }
        collectSelectedPublishers(cachedChildren, selectPublishers)
        return selectPublishers
    }

    /**
     * A null list adds nothing, and target is appended to, not cleared.
     */
    private fun collectSelectedPublishers(children: List<DoubleModel.Child>?, target: MutableList<EtfPublisherEntity>) {
        if (PatchProxy.proxy(arrayOf<Any?>(children, target), this, changeQuickRedirect, false, 82142, arrayOf(MutableList::class.java, MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        // A child is taken if its id is among the edited ids, or if it is checked and is not the
        // "all" entry; each child is added at most once per pass.
        children?.forEach { child ->
            val shouldAdd = child.childId in tempMoreIds
                    || (child.isChildChecked && child.childTitle != context.resources.getString(R.string.hq_us_etf_filter_all_text))
            if (shouldAdd) {
                target.add(child.toPublisherEntity())
            }
        }
    }

    /**
     * Converts a chosen child into a publisher entry that is already marked selected.
     */
    private fun DoubleModel.Child.toPublisherEntity(): EtfPublisherEntity {
        val result = PatchProxy.proxy(arrayOf<Any>(this), this@NewBaseUsEtfFilterCommonDialog, changeQuickRedirect, false, 82143, arrayOf(DoubleModel.Child::class.java), EtfPublisherEntity::class.java)
        if (result.isSupported) {
            return result.result as EtfPublisherEntity
        }
        return EtfPublisherEntity().apply {
            sortIndex = childId
            fullName = childTitle
            selected = true
            // The sort key is the first title letter in upper case, so a title "abc" gets "A"; an
            // empty title makes childTitle[0] throw.
            sortKey = childTitle[0].uppercaseChar().toString()
        }
    }

    /**
     * Switches the sheet into the publisher page: it shows the back icon, hides the lists and
     * cancel button, and grows the sheet to 0.66 of the real screen height, so 2400 px gives 1584.
     */
    fun showPublisherView(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82132, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        ivBack.visibility = View.VISIBLE
        publisherContainer.visibility = View.VISIBLE
        llContainer.visibility = View.GONE
        doubleListContainer.visibility = View.GONE
        btnCancel.visibility = View.GONE
        tvTitle.text = context.resources.getString(R.string.hq_us_etf_filter_publisher_text)
        setPopContainerHeight(
            (ScreenUtils.getRealScreenHeight(context)  * HEIGHT_RATIO_PUBLISHER).toInt()
        )
    }

    /**
     * Sent from onViewClick after a confirm that submits the filter.
     */
    fun sendConfirmCbas() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82147, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        CBASUtil.sendCbasModel(CbasModel("list_usetf.all.select"))
    }

    fun setChanged(isChanged: Boolean) {
        changed = isChanged
    }

    fun setOnClickConfirmListener(listener: OnClickConfirmBtuListener) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 82150, arrayOf(OnClickConfirmBtuListener::class.java), Void.TYPE).isSupported) {
            return
        }
        onClickConfirmListener = listener
    }

    interface OnClickConfirmBtuListener {
        fun onClickConfirm(stockListText: String?)
    }

    fun setOnResetListener(listener: OnResetBtuListener){
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 82149, arrayOf(OnResetBtuListener::class.java), Void.TYPE).isSupported) {
            return
        }
        onResetListener = listener
    }

    interface OnResetBtuListener {
        fun onReset()
    }

    /**
     * The reverse of showPublisherView: it restores the lists, cancel button and "more" title, and
     * sets the full height below the status bar.
     */
    private fun showMoreView(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82133, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        ivBack.visibility = View.GONE
        publisherContainer.visibility = View.GONE
        doubleListContainer.visibility = View.VISIBLE
        llContainer.visibility = View.VISIBLE
        btnCancel.visibility = View.VISIBLE
        tvTitle.text = context.resources.getString(R.string.more)
        setPopContainerHeight(
            UIFrameworkConfig.getScreenHeight(context) - UIFrameworkConfig.getSystemStatusBarHeight(
                context
            )
        )
    }

    /**
     * Each call inflates a fresh layout and replaces dialog and contentView, so views bound before
     * it refer to the old layout until bindViews runs again.
     */
    fun showDialog(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82126, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.us_etf_filter_common_dialog, null, false)
        val holder = DefaultHolder(contentView)
        val dialog = this
        // Back presses go through onBackPressed and clicks through onViewClickInternal;
        // setCancelable(false) leaves closing to those paths and to dismissDialog.
        this.dialog = DialogPlus.newBuilder(context).setOnBackPressListener { onBackPressed(dialog, it) }.setOnClickListener { d, v -> onViewClickInternal(dialog, d, v) }.setContentHolder(holder).setInAnimation(R.anim.function_dialog_inanim).setOutAnimation(R.anim.function_dialog_outanim).setBackInAnimation(R.anim.function_back_inanim)
            .setBackOutAnimation(R.anim.function_back_outanim).setContentBackgroundResource(R.color.transparent).setOverlayBackgroundResource(R.color.color_T2_reverse).setContentHeight(calcDialogHeight()).setCancelable(false).setExpanded(true).setOnDismissListener { onDialogDismissed(dialog, it) }.create()
        this.dialog.show()

    }
    /**
     * Returns true so DialogPlus treats the back key as handled; onBackClick decides whether to
     * close.
     */
    private fun onBackPressed(dialog: NewBaseUsEtfFilterCommonDialog, d: DialogPlus): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(dialog, d), null, changeQuickRedirect, true, 82152, arrayOf(NewBaseUsEtfFilterCommonDialog::class.java, DialogPlus::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        dialog.onBackClick()
        return true
    }

    private fun onViewClickInternal(dialog: NewBaseUsEtfFilterCommonDialog, d: DialogPlus, v: View) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog, d, v), null, changeQuickRedirect, true, 82153, arrayOf(NewBaseUsEtfFilterCommonDialog::class.java, DialogPlus::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.onViewClick(v)
    }

    /**
     * Every dismissal, whatever its cause, refreshes the header's theme and then tears the dialog
     * down through onDestroy.
     */
    private fun onDialogDismissed(dialog: NewBaseUsEtfFilterCommonDialog, d: DialogPlus) {
        if (PatchProxy.proxy(arrayOf<Any>(dialog, d), null, changeQuickRedirect, true, 82154, arrayOf(NewBaseUsEtfFilterCommonDialog::class.java, DialogPlus::class.java), Void.TYPE).isSupported) {
            return
        }
        dialog.selectedHeaderView.setThemeChanged()
        dialog.onDestroy()
    }

    /**
     * Needs showDialog to have run, since dialog is lateinit; a dialog that is not showing is left
     * alone, so a second call does nothing.
     */
    fun dismissDialog(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82130, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Clears the adapter's title flags and redraws the whole selected list.
     */
    fun resetTopAdapter(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82135, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        topSelectedAdapter.resetTitleFlag()
        topSelectedAdapter.notifyDataSetChanged()
    }

    /**
     * Recounts the selection and updates both the hint and the "selected (n)" label.
     */
    @SuppressLint("SetTextI18n")
    fun updateSelectedCount() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82136, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Duplicates are counted each time; for example, ids [2, 1500, 4000] give 2 under
        // "filter_more", 1 under "filter_lever" and 0 under any other key.
        val count = tempMoreIds.filter { isFilterSelected(it) }.size
        // A count of 0 sets hasSelected to true, which shows the hint in place of the selected
        // list.
        hasSelected = count <= 0
        refreshHintVisibility()
        tvSelectedCount.text = context.getString(R.string.wlsx_selected) + "(" + count + ")"
    }

    /**
     * Returns the publisher group's children from entry 3 of datas, or null when datas is null.
     */
    fun getChildList(): List<DoubleModel.Child>? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82140, arrayOf(), MutableList::class.java)
        if (result.isSupported) {
            return result.result as List<DoubleModel.Child>
        } else {
            return datas?.get(3)?.childList
        }
    }
    /**
     * Must follow showDialog, because it reads contentView from the layout that showDialog
     * inflates.
     */
    fun bindViews(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 82129, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val view = contentView
        popContainer = view.findViewById(R.id.pop_container)
        llContainer = view.findViewById(R.id.ll_selected_container)
        selectedRv = view.findViewById(R.id.rv_selected_container)
        doubleListContainer = view.findViewById(R.id.rl_list_container)
        singleRv = view.findViewById(R.id.rv_single_list)
        leftRv = view.findViewById(R.id.rv_left_list)
        rightRv = view.findViewById(R.id.rv_right_list)
        tvTitle = view.findViewById(R.id.tv_title)
        topTitleLine = view.findViewById(R.id.top_title_line)
        tvSelectedCount = view.findViewById(R.id.tv_selected_count)
        llReset = view.findViewById(R.id.ll_reset)
        publisherContainer = view.findViewById(R.id.publisher_container)
        ivBack = view.findViewById(R.id.iv_back)
        btnCancel = view.findViewById(R.id.btn_cancel)
        btnConfirm = view.findViewById(R.id.btn_confirm)
        bottomGradientView = view.findViewById(R.id.bottom_gradient_view)
        hintText = view.findViewById(R.id.rv_selected_empty_text)
        filterTopView = view.findViewById(R.id.us_etf_filter_top_view)
        llButtonContainer = view.findViewById(R.id.ll_button_container)
        // The height is set from calcDialogHeight again on the bound container, matching the
        // height given to DialogPlus.
        setPopContainerHeight(calcDialogHeight())
    }

    /**
     * False until a subclass sets it through setLeftClickScroll.
     */
    private var leftClickScroll = false

    /**
     * The ids being edited in this dialog. Every opener hands in a mutable list (the header's copy
     * or the data manager's own list); a read-only one is copied once so edits have a place to go.
     */
    fun getSelectedIds(): MutableList<Int> {
        val ids = tempMoreIds
        if (ids is MutableList<Int>) {
            return ids
        }
        return ids.toMutableList().also { tempMoreIds = it }
    }

    fun getSelectedAdapter(): TopSelectedAdapter = topSelectedAdapter

    fun getBottomButtonLayout(): View = llButtonContainer

    fun getListTitleView(): View = tvTitle

    /**
     * The fade at the foot of the lists, shown under the two-pane type filter.
     */
    fun typeFilterBottomView(): View = bottomGradientView

    /**
     * Builds and shows the dialog once; the subclasses call this before initView, and initView
     * calls it itself for those that do not.
     */
    fun initDialog() {
        // The isInitialized check stops initView from building a second dialog when a subclass has
        // already called showDialog through initDialog.
        if (!::dialog.isInitialized) {
            showDialog()
        }
    }

    /**
     * Binds the dialog's views, sets the title and theme, then lets the subclass fill its content.
     */
    fun initView() {
        // The order matters: the dialog and contentView first, then bound views, then title, theme
        // and subclass content, each step needing the one before.
        initDialog()
        bindViews()
        setTitleByFilterKey()
        applyTheme()
        showContent()
    }

    /**
     * Subclass hook: fills the lists shown by this dialog.
     */
    open fun showContent() {
    }

    /**
     * Subclass hook for the lists filled by initContentView.
     */
    open fun showFilterViews() {
    }

    fun initContentView() {
        showFilterViews()
    }

    /**
     * Subclass hook for list click listeners; the dialog's own buttons reach onViewClick through
     * the DialogPlus click listener set in showDialog.
     */
    open fun initListener() {
    }

    /**
     * Subclass hook: redraws the content after the selection changed elsewhere (the publisher page).
     */
    open fun refreshContent() {
    }

    /**
     * Called by the publisher page after each pick: redraws the content and asks for the new
     * result count.
     */
    fun refreshView() {
        refreshContent()
        requestFilterData()
    }

    /**
     * Opens the publisher ("more") page in a dialog of its own. The dialog closed just before has
     * released its view model observer and listeners (onDestroy runs in the dismiss listener), so
     * they are set up again on the fresh dialog.
     */
    fun showMoreDialog() {
        initObserver()
        showDialog()
        bindViews()
        setTitleByFilterKey()
        applyTheme()
        showContent()
        initListener()
        // The count and hint are refreshed before the switch, so they are up to date when the user
        // returns from the publisher page to the "more" view.
        updateSelectedCount()
        // The publisher view is shown after showContent, so its visibility settings win over
        // whatever the subclass set.
        showPublisherView()
        showPublisherPage()
    }

    fun isLeftClickScroll(): Boolean = leftClickScroll

    /**
     * Marks that the right list is scrolling because a left item was tapped, so its scroll
     * listener does not move the left selection back.
     */
    fun setLeftClickScroll(leftClickScroll: Boolean) {
        this.leftClickScroll = leftClickScroll
    }

    /**
     * The subclass's choice was applied: the dialog counts as changed and the choice is recorded.
     */
    fun onFilterChanged() {
        setChanged(true)
        sendCbas()
    }

    /**
     * Records the subclass's key (getDefaultKey) under the list page's cbas name, as the confirm
     * event "list_usetf.all.select" does.
     */
    fun sendCbas() {
        CBASUtil.sendCbasModel(CbasModel("list_usetf." + getDefaultKey()))
    }

}
