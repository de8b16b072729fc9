/*
 * A market list card with two levels of tabs, plus an optional title row and item rows below them
 * for whichever view model is currently selected. initContainerView inflates the layout and builds
 * a tree of HxViewModel objects from the card's JSON subViewModel config: top-level models become
 * main tabs, and nested ones become second-level tabs or entries of a drop-down tab. Selecting a
 * tab stops the previous model's TCP request, swaps currentModel and calls initRequest, which
 * resolves the model, refreshes the title labels and tip icon, and starts a request. Results
 * return through updateUI, which accepts only currentModel's data and rebuilds the rows in
 * llContainer. selectedTabIndex, selectedSubTabIndex and currentModel must stay consistent,
 * because currentModel is re-derived from the indexes only when it is null.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.QueueManagement
import com.qmuiteam.qmui.widget.QMUITabSegment

import org.json.JSONObject

/**
 * Implements OnPageDataUpdate so every built view model reports its data back through updateUI,
 * and OnItemClickListener so a pick in a drop-down tab rebinds the sub tabs.
 */
class DoubleTabListViewItem : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate , HQDialogSelectTabView.OnItemClickListener{
    companion object{
        const val TAG = "DoubleTabListViewItem"
        /**
         * Ext key on the view config; updateTipIcon shows the info icon only when this value is
         * true.
         */
        const val SHOW_TIP_KEY = "showTip"
    }

    private lateinit var tabSegment: QMUITabSegment
    private lateinit var subTabSegment: CommonStyleQMUITabSegment
    private lateinit var llContainer: LinearLayout
    /**
     * Nullable like tvTitle3 and tipIcon, and added to titleTextViews only when the inflated title
     * layout contains it, so the label count follows the layout.
     */
    private var tvName: TextView? = null
    private lateinit var tvTitle1: AutoTextView
    private lateinit var tvTitle2: AutoTextView
    private var tvTitle3: AutoTextView? = null
    private var titleView: View? = null
    /**
     * Inflated once in init and reused. refreshItemViews appends it after the rows, and
     * bindSubTabs detaches it so the next model's rows come before it.
     */
    private lateinit var moreView: View
    private var tipIcon: ImageView? = null

    /**
     * Position shared by tabSegment and tabViewModels; initRequest does nothing when it is out of
     * range.
     */
    private var selectedTabIndex = 0

    /**
     * The model whose rows are shown and requested. resolveCurrentModel recomputes it only while
     * it is null; otherwise the tab listeners set it.
     */
    private var currentModel: HxViewModel? = null
    private var infoDialog: CustomDialog? = null

    /**
     * One entry per main tab, added in the same order as initTab adds tabs, so a tab index is also
     * a list index.
     */
    private val tabViewModels = mutableListOf<HxViewModel>()
    /**
     * Row views keyed by row position 0..n-1, reused by refreshItemViews and emptied on
     * configuration change.
     */
    private var itemViews = mutableMapOf<Int, View>()

    /**
     * Title row labels in layout order. updateTitleTexts writes to them only when their count
     * equals the model's listTitles size.
     */
    private var titleTextViews = mutableListOf<TextView>()

    private var jsonSubViewModels = mutableListOf<JsonViewModel>()
    /**
     * 递归组装subViewModels
     */
    private fun buildSubViewModels(parentViewModel: HxViewModel, viewModel: JsonViewModel?){
        // Depth first: each child gets its own descendants before it is attached to the parent.
        // Every model built at any depth goes into allViewModels, so updates from nested models
        // can be matched by id. When buildViewModel returns null, that child and its whole subtree
        // are skipped.
        viewModel?.subViewModel?.forEach { jsonViewModel ->
            val vm = HxViewModel.buildViewModel(jsonViewModel) ?: return@forEach
            vm.ext = jsonViewModel.ext
            // Registering this item makes the model's data arrive in updateUI.
            vm.setPageDataUpdater(this)
            if(jsonViewModel.action != null){
                // The goto-frame action targets the JSON action's frameGo; a parameter is attached
                // only when paramType is non-zero.
                val eqAction: EQAction = EQGotoFrameAction(-1, jsonViewModel.action.frameGo)
                if (jsonViewModel.action.paramType != 0) {
                    eqAction.param = EQParam(jsonViewModel.action.paramType, jsonViewModel.action.realParamValue)
                }
                vm.setMoreAction(eqAction)
            }
            buildSubViewModels(vm,jsonViewModel)
            parentViewModel.addSubListViewModel(vm)

            allViewModels.add(vm)
        }
    }



    /**
     * Flat list of every model built, top level and nested, searched linearly by
     * findViewModelById.
     */
    private var allViewModels = mutableListOf<HxViewModel>()

    /**
     * Last chosen sub tab position. bindSubTabs reuses it when rebinding and falls back to 0 when
     * it exceeds the new list; setJumpIndex reports it as index.
     */
    private var selectedSubTabIndex = 0

    /**
     * Builds one main tab. When the model's ext doubleTabList is "1" and the model has children,
     * the tab embeds an HQDialogSelectTabView over those children, wrapped in an
     * ExpandTabViewHolder stored as the view's tag. Other code recognises drop-down tabs only by
     * that tag type. The font size is 0 when mContext is null.
     */
    private fun createTab(isSelect: Boolean, bean: HxViewModel): QMUITabSegment.Tab {
        val fontSize = mContext?.resources?.getDimensionPixelSize(R.dimen.DP_14) ?: 0
        val tab = QMUITabSegment.Tab(bean.jsonModel.title)
        //处理tab主题
        tab.U(SkinManager.getInstance().getColor(R.color.color_T2), SkinManager.getInstance().getColor(R.color.color_T1))
        if("1" == bean.jsonModel.getExtValue("doubleTabList") as String?){
            if(bean.subListViewModel != null && bean.subListViewModel.isNotEmpty()){
                tab.T("")
                // Inflated without a parent, so the layout params are set explicitly below to
                // centre the view vertically.
                val view = LayoutInflater.from(mContext).inflate(R.layout.hq_dialog_select_tab_view, null) as HQDialogSelectTabView
                view.setData(0, bean.subListViewModel)
                // Picks in the drop-down come back through onItemClick.
                view.setItemClickListener(this)
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                view.layoutParams = params
                val viewHolder = ExpandTabViewHolder(view)
                // Starts out showing the first child, with the selection state passed in.
                viewHolder.refreshView(isSelect,bean.subListViewModel.first())
                view.tag = viewHolder
                tab.c(view)
            }
        }
        tab.Q(1)
        tab.V(fontSize)
        return tab
    }

    /**
     * The picked drop-down entry becomes the source of the second-level tabs; its own
     * subListViewModel supplies their titles.
     */
    override fun onItemClick(data: HxViewModel?) {
        bindSubTabs(data)
    }

    /**
     * 绑定tab的sub model
     */
    private fun bindSubTabs(subModel: HxViewModel?) {

        // Removing the footer first lets refreshItemViews re-append it after the new model's rows.
        llContainer.removeView(moreView)

        // An out-of-range main index hides the sub strip and leaves currentModel unchanged.
        selectedTabIndex?.let {
            if (it < 0 || it >= tabViewModels.size) {
                subTabSegment.visibility = View.GONE
                return
            }
        }
        val subViewModels = subModel?.subListViewModel
        subViewModels?.let {
            // subModels is cleared on each main tab selection, so it collects the sub models bound
            // since the last main tab change.
            subModels.addAll(it);
        }
        val subTitles = mutableListOf<String>()
        subViewModels?.let {
            if (it.isNotEmpty()) {
                subViewModels?.forEach {
                    subTitles.add(it.jsonModel?.title ?: "")
                }
                subTabSegment.visibility = View.VISIBLE;
                subTabSegment.reset()
                subTabSegment.initTab(subTitles)
                subTabSegment.handleCompact = true
                subTabSegment.setHasIndicator(false)
                subTabSegment.setOptimizeSelectedTabCenter(true)
                // Each listener closes over its own subViewModels list. Removing old listeners
                // keeps a stale one from switching to a model from the previous set.
                subTabSegment.clearOnTabSelectedListeners()
                subTabSegment.addOnTabSelectedListener(object: QMUITabSegment.OnTabSelectedListener{
                    override fun onTabSelected(index: Int) {
                        if(index < 0 || index >= subViewModels.size){
                            return;
                        }
                        //stop old tcp
                        currentModel?.stopTCPRequest()
                        // Order matters: the old request is stopped and the old model's viewItem
                        // resets the cached rows before currentModel is replaced. After the swap,
                        // the reset would go through the new model instead.
                        resetItemViews()
                        currentModel = subViewModels[index]
                        selectedSubTabIndex = index
                        // Reported after the swap so the event carries the new sub tab's title.
                        reportSubClickCbas()
                        setJumpIndex(index)

                        //request
                        initRequest()
                        // Only the first sub tab also dispatches module event 4105 to the ifind
                        // module.
                        if(index == 0){
                            HxModuleManager.getInstance().dispatch("ifind",
                                    ModuleEvent(4105, true))
                        }
                    }

                    override fun onTabUnselected(index: Int) {
                    }

                    override fun onTabReselected(index: Int) {
                    }

                    override fun onDoubleTap(index: Int) {
                    }

                })
                // Example: a selectedSubTabIndex of 3 with only 2 sub tabs selects index 0. The
                // model switch and request happen in this listener's onTabSelected.
                subTabSegment.selectTab(if (selectedSubTabIndex < subViewModels.size) selectedSubTabIndex else 0)
                subTabSegment.notifyDataChanged()
            } else {
                // An empty list and a null list both hide the strip and leave currentModel as it
                // was.
                subTabSegment.visibility = View.GONE
            }
        } ?: run {
            subTabSegment.visibility = View.GONE
        }
    }

    /**
     * Stored as the tag of a drop-down tab's view. Its type is how onTabSelected, onTabReselected,
     * getCurrentTabTitle and resolveCurrentModel tell drop-down tabs from plain ones.
     */
    class ExpandTabViewHolder(var tabView: HQDialogSelectTabView) {

        fun showSelectTabDialog() {
            tabView.showSelectTabViewDialog()
        }

        fun getCurrentModel():HxViewModel? {
            // The entry currently chosen in the drop-down; its children become the sub tabs.
            return tabView.currentModel
        }

        fun refreshView(selected: Boolean, hxViewModel:HxViewModel?=null) {
            tabView.refreshView(selected,hxViewModel)
        }
    }


    /**
     * 展开的二级菜单model
     */
    private val subModels: MutableList<HxViewModel> = mutableListOf()

    /**
     * 创建标题行
     * 1.基金适当化标题行
     * 2.沪深与股票标题行分别创建
     * 需要动态创建
     */
    private fun initTitleViews() {
        // Without tabs there is no model to build a title row for.
        if (tabViewModels.isEmpty()) {
            return
        }

        val listTitleSize = currentModel?.jsonModel?.listTitles?.size

        // Example: 3 list titles inflate jijin_listview_item_title with a tip icon, and 4 inflate
        // hushen_listview_item_title. Any other count, or a null currentModel, leaves titleView as
        // it was.
        when (listTitleSize) {
            3 -> {
                //等同于基金
                titleView = LayoutInflater.from(mContext).inflate(R.layout.jijin_listview_item_title, null, false)
                tipIcon = titleView?.findViewById(R.id.ivTip)
            }
            4 -> {
                titleView = LayoutInflater.from(mContext).inflate(R.layout.hushen_listview_item_title, null, false)
            }
        }

        if (titleView != null) {
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.resources.getDimensionPixelOffset(R.dimen.DP_36))
            titleView!!.layoutParams = layoutParams
            // Added before any rows so it is the container's first child, which the footer check
            // in refreshItemViews relies on.
            llContainer.addView(titleView)
            tvName = titleView!!.findViewById(R.id.tvName)
            // Labels are appended in the order tvName, tvTitle1, tvTitle2, tvTitle3, matching how
            // listTitles are written. The list is not cleared here, so a caller that rebuilds the
            // row clears it first, as onConfigurationChanged does.
            tvName?.let { titleTextViews.add(it) }
            tvTitle1 = titleView!!.findViewById(R.id.tvTitle1)
            tvTitle2 = titleView!!.findViewById(R.id.tvTitle2)
            titleTextViews.add(tvTitle1)
            titleTextViews.add(tvTitle2)
            tvTitle3 = titleView!!.findViewById(R.id.tvTitle3)
            tvTitle3?.let { titleTextViews.add(it) }
        }
    }

    /**
     * Reapplies the colours and drop-down selection state to every tab; used after theme and
     * configuration changes.
     */
    private fun refreshTabs() {
        val tabCount = tabSegment.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                updateTabStyle(tabSegment.getTab(i), i, selectedTabIndex == i)
            }
        }

        val adapter = tabSegment.adapter
        adapter?.k()
    }

    /**
     * 刷新tab的文字颜色及展开菜单的选中状态
     */
    private fun updateTabStyle(tab: QMUITabSegment.Tab?, position: Int, selected: Boolean) {
        // Positions outside tabViewModels are ignored.
        if (tab != null && position >= 0 && position < tabViewModels.size) {
            tab.U(SkinManager.getInstance().getColor(R.color.color_T2), SkinManager.getInstance().getColor(R.color.color_T1))
            val tag = tab.h()?.getOrNull(0)?.tag
            // Only drop-down tabs need their embedded view refreshed; plain tabs rely on the
            // colours set above.
            if (tag is ExpandTabViewHolder) {
                (tab.h()?.getOrNull(0)?.tag as ExpandTabViewHolder).refreshView(selected)
            }
        }
    }

    /**
     * Passes each cached row view, keys 0..size-1, to the current model's
     * BaseViewItem.resetItemView. Callers run it before switching currentModel so the outgoing
     * model handles its own rows. It does nothing when there are no rows, no model or no viewItem.
     */
    private fun resetItemViews() {
        if (itemViews.isEmpty() || currentModel == null || currentModel!!.viewItem == null) {
            return
        }
        val total = itemViews.size
        var i = 0
        if (total > 0) {
            do {
                (currentModel!!.viewItem as BaseViewItem).resetItemView(itemViews[i])
                i++
            } while (i < total)
        }
    }

    /**
     * Must run before anything that touches the lateinit views. initSubViewItem comes before
     * initTab because the tabs are created from tabViewModels.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.tabSegment)
        subTabSegment = view.findViewById(R.id.qmui_tab)
        llContainer = view.findViewById(R.id.ll_sub_container)
        moreView = LayoutInflater.from(mContext).inflate(R.layout.hushen_listview_item_more, null, false)
        initSubViewItem()
        initTab()
        // Paired with removeThemeChangeListener in onRemove.
        ThemeManager.addThemeChangeListener(subTabSegment)
    }

    override fun initContainerView(): View {
        val containerView = View.inflate(mContext, R.layout.double_hq_tab_grid, null)
        init(containerView)
        return containerView
    }

    /**
     * Starts the current model's request before the base pre-request logic runs.
     */
    override fun beforeRequest(): Boolean {
        initRequest()
        return super.beforeRequest()
    }

    /**
     * Shared entry for every switch: resolve the model, derive the title row and tip icon from its
     * JSON, then request. Data comes back asynchronously through updateUI. Nothing happens when
     * there are no tabs or the index is out of range.
     */
    private fun initRequest() {
        if (tabViewModels.isNotEmpty() && selectedTabIndex < tabViewModels.size) {
            resolveCurrentModel()
            updateTitleTexts()
            updateTipIcon()
            currentModel?.jsonModel?.net?.requestModel?.isShouldFlush = true
            currentModel?.setPageDataUpdater(this)
            currentModel?.request()
        }
    }

    /**
     * Builds the top level of the model tree from mModel's JSON subViewModel list, with the same
     * per-model setup as buildSubViewModels. Each top-level model becomes one main tab, and a
     * config without sub view models yields no tabs.
     */
    private fun initSubViewItem() {
        val jlist = mModel?.jsonModel?.subViewModel
        jlist?.let {
            jsonSubViewModels = mModel.jsonModel.subViewModel
        }
        if (jsonSubViewModels.isNotEmpty()) {
            jsonSubViewModels.forEach {
                val vm = HxViewModel.buildViewModel(it) ?: return@forEach
                vm.ext = it.ext
                vm.setPageDataUpdater(this)
                if(it.action != null){
                    val eqAction: EQAction = EQGotoFrameAction(-1, it.action.frameGo)
                    if (it.action.paramType != 0) {
                        eqAction.param = EQParam(it.action.paramType, it.action.realParamValue)
                    }
                    vm.setMoreAction(eqAction)
                }
                buildSubViewModels(vm,it)

                tabViewModels.add(vm)
                allViewModels.add(vm)
            }
        }
    }

    /**
     * Lets onTabReselected check whether the tab at index is a drop-down tab.
     */
    private fun getTabTagAt(index: Int): Any? {
        return tabSegment.getTab(index).h()?.getOrNull(0)?.tag
    }

    private fun initTab() {
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setReselectedCenter(true)
        tabSegment.setInterceptOnLayout(true)
        //添加下划线
        val indicatorDrawable: Drawable? =  SkinManager.getInstance().getDrawable(R.drawable.drawable_tablayout_indicator)
        tabSegment.setIndicatorDrawable(indicatorDrawable)
        tabSegment.setIndicatorWidth(mContext?.resources?.getDimensionPixelSize(R.dimen.DP_12) ?:0)
        // Cleared before adding so a rebuilt strip has exactly one listener.
        tabSegment.clearOnTabSelectedListeners()
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onDoubleTap(index: Int) {
            }

            // Tapping an already selected drop-down tab opens its selection dialog; reselecting a
            // plain tab does nothing.
            override fun onTabReselected(index: Int) {
                val tag = getTabTagAt(index)
                if(tag is ExpandTabViewHolder){
                    tag.showSelectTabDialog()
                }
            }

            override fun onTabSelected(index: Int) {
                selectedTabIndex = index
                val tab = tabSegment.getTab(selectedTabIndex)
                updateTabStyle(tab, selectedTabIndex, true)
                val tabViewModel = tabViewModels.getOrNull(selectedTabIndex)
                // Emptied on every main tab change; bindSubTabs refills it for the new tab.
                subModels.clear()
                val tag = tab.h()?.getOrNull(0)?.tag

                // A drop-down tab takes its sub tabs from the entry chosen in its dialog, not from
                // the tab's own model.
                if(tag is ExpandTabViewHolder){
                    bindSubTabs(tag.getCurrentModel())
                }else{
                    val models = tabViewModel?.subListViewModel
                    if ( tabViewModel!= null &&
                            models != null && models.isNotEmpty()) {
                        //有二级菜单
                            bindSubTabs(tabViewModel)
                    } else {
                        //无二级菜单（展开功能ui）
                        subTabSegment.visibility = View.GONE
                        //stop old tcp
                        currentModel?.stopTCPRequest()
                        // Same stop, reset and switch order as the sub tab listener, using the
                        // main tab's model directly since it has no children.
                        resetItemViews()
                        currentModel = tabViewModel
                        selectedSubTabIndex = index

                        setJumpIndex(index)
                        //request
                        initRequest()
                    }
                }
                // Reported after the switch so getCurrentTabTitle reads the new index.
                reportClickCbas()
            }

            override fun onTabUnselected(index: Int) {
                updateTabStyle(tabSegment.getTab(index), index, false)
            }
        })
        tabSegment.reset()
        tabViewModels.forEachIndexed { i, vm ->
            tabSegment.addTab(createTab(isSelect = i == selectedTabIndex,bean = vm))
        }
        // selectedTabIndex starts at 0, so the first tab is selected on the first build.
        tabSegment.selectTab(selectedTabIndex)
        tabSegment.notifyDataChanged()
    }

    /**
     * Sends a click event only when the card's ext has a clickStr string that parseCbasId turns
     * into a non-empty id. tabName comes from getCurrentTabTitle.
     */
    private fun reportClickCbas() {
        val tag = mModel!!.jsonModel.getExtValue("clickStr")
        if(tag is String){
            var cbasIdDefault = NewCBASUtil.getInstance().parseCbasId(tag)
            if (!TextUtils.isEmpty(cbasIdDefault)) {
                NewCBASBuilder()
                        .addParam("tabName", getCurrentTabTitle())
                        .send(cbasIdDefault)

            }
        }

    }

    /**
     * Works like reportClickCbas but is keyed by subClickStr. tabName carries the sub tab's title
     * and modFaId the main tab's title.
     */
    private fun reportSubClickCbas() {
        val tag = mModel!!.jsonModel.getExtValue("subClickStr")
        if(tag is String){
            var cbasIdDefault = NewCBASUtil.getInstance().parseCbasId(tag)
            if (!TextUtils.isEmpty(cbasIdDefault)) {
                NewCBASBuilder()
                        .addParam("tabName", currentModel?.jsonModel?.title?:"")
                        .addParam("modFaId", getCurrentTabTitle())
                        .send(cbasIdDefault)
            }
        }
    }

    /**
     * For a drop-down tab, returns the chosen entry's title; otherwise returns the main tab
     * model's title. The result is null when neither is available.
     */
    private fun getCurrentTabTitle(): String? {
        val mainTabView = tabViewModels.getOrNull(selectedTabIndex)
        val tag = tabSegment.getTab(selectedTabIndex).h()?.getOrNull(0)?.tag
        if(tag is ExpandTabViewHolder){
            return tag.getCurrentModel()?.jsonModel?.title
        }
        return mainTabView?.jsonModel?.title
    }

    /**
     * 解析正确的CurrentModel
     */
    private fun resolveCurrentModel() {
        // Fills in a missing model only. Example: a plain tab with children [A, B] and
        // selectedSubTabIndex 1 resolves to B. For a drop-down tab, the index is applied to the
        // chosen entry's children, and the main model is kept when that child is absent.
        if (currentModel == null) {
            currentModel  =tabViewModels[selectedTabIndex]
            val tag = tabSegment.getTab(selectedTabIndex).h()?.getOrNull(0)?.tag
            if(tag is ExpandTabViewHolder){
                val firstModel = tag.getCurrentModel()
                val currentSubModel = firstModel?.getSubListViewModel()?.getOrNull(selectedSubTabIndex)
                if(currentSubModel != null){
                    currentModel = currentSubModel
                }
            }else{
                if(currentModel?.subListViewModel.isNullOrEmpty().not()){
                    val currentSubModel = currentModel?.subListViewModel?.getOrNull(selectedSubTabIndex)
                    currentModel = currentSubModel
                }
            }
        }
    }

    /**
     * 刷新title字段，若提供的
     */
    private fun updateTitleTexts() {
        // Builds the row lazily on first use. That needs currentModel already resolved, because
        // the layout depends on its listTitles count.
        if (titleView == null) {
            initTitleViews()
        }
        val listTitles = currentModel?.jsonModel?.listTitles
        if (listTitles.isNullOrEmpty()) {
            return
        }
        // Example: 4 titles against 4 labels shows the row and writes the titles in order, while 3
        // titles against 4 labels hides it.
        if (listTitles.size != titleTextViews.size) {
            //titleview 不显示
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            val size = titleTextViews.size
            if (size > 0) {
                var i = 0
                do {
                    titleTextViews[i].text = listTitles[i]
                    i++
                } while (i < size)
            }
        }
    }

    /**
     * 设置是否显示提示信息模块
     * 1.根据showTip显示info icon
     * 2.点击icon后，弹出dialog 显示提示信息
     * 3.dialog 属性来自view的ext配置
     */
    private fun updateTipIcon() {
        // The value is read as a Boolean; when it is absent or false, the icon is hidden.
        val showTip = currentModel?.jsonModel?.view?.getExtValue(SHOW_TIP_KEY)
        if (showTip != null && showTip as Boolean && showTip) {
            //show tip
            tipIcon?.visibility = View.VISIBLE
            // The listener reads currentModel at click time, so the dialog takes title, content
            // and commit from the ext map of whichever model is current then.
            tipIcon?.setOnClickListener {
                //dialog
                val tipInfo = currentModel?.jsonModel?.view?.getExtValue("dialog")
                if (tipInfo != null && tipInfo is Map<*, *>) {
                    val title = tipInfo["title"] as String?
                    val content = tipInfo["content"] as String?
                    val commit = tipInfo["commit"] as String?
                    val paddingSize = mContext.resources.getDimensionPixelOffset(R.dimen.DP_24)
                    // Kept in a field so onBackground can dismiss it.
                    infoDialog = CustomDialog.Builder(mContext)
                            .setTitleText(title)
                            .setTitleSize(mContext.resources.getDimension(R.dimen.DP_20))
                            .setMessage(content)
                            .setMessageSize(mContext.resources.getDimension(R.dimen.DP_17))
                            .setMessageViewGravity(Gravity.LEFT)
                            .setMessagePadding(intArrayOf(paddingSize, mContext.resources.getDimensionPixelOffset(R.dimen.DP_8), paddingSize, 0))
                            .setNeutralButton(commit ?: "") { dialog, which -> dialog.dismiss() }
                            .setNeutralColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                            .setSingleButtonChangeColor(false)
                            .create()
                    infoDialog?.show()
                }

            }
        } else {
            tipIcon?.visibility = View.GONE
        }
    }

    /**
     * Linear search by JSON id across models at every depth; if ids repeat, the first match wins.
     */
    private fun findViewModelById(vmId: String): HxViewModel? {
        for (model in allViewModels) {
            if (vmId == model.jsonModel.id) {
                return model
            }
        }
        return null
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        refreshTabs()
    }

    /**
     * Dismisses the tip dialog and removes the main tab models' network clients from
     * QueueManagement, nulling each reference so it is not removed twice.
     */
    override fun onBackground() {
        infoDialog?.dismiss()
        for (model in tabViewModels) {
            if (model.netWorkClinet != null) {
                QueueManagement.removeClient(model.netWorkClinet)
                model.netWorkClinet = null
            }
        }
    }

    override fun onClickMore() {

        // Uses the card's own more action rather than the current model's, and returns when the
        // card has none.
        val moreAction = this.mModel.getMoreAction() ?: return

        val tag = this.mModel.jsonModel.getExtValue("clickStr")
        val tag2 = this.currentModel?.jsonModel?.getExtValue("clickStr")

        // Creates the parameter when it is missing, then stores the card title and the current tab
        // title in it.
        moreAction.param = moreAction.param ?: EQParam(12, null)
        moreAction.param.setValue(174, mModel?.jsonModel?.title)
        moreAction.param.setValue(0, getCurrentTabTitle())
        if (tag is String) {
            moreAction.param.putExtraKeyValue("clickStr", tag)
            // Example: a clickStr of "x" on the card and "y" on the current model gives
            // "xygengduo"; without the model's value the result is "xgengduo".
            val clickStr = if(tag2 is String && !TextUtils.isEmpty(tag2.toString())) {
                tag + tag2 + "gengduo"
            }else{
                tag + "gengduo"
            }
            var gotoFrameId = -1
            if (moreAction is EQGotoFrameAction) {
                gotoFrameId = moreAction.gotoFrameId
            }
            CBASUtil.sendCbasWithOptions(clickStr, gotoFrameId, null, true, true)
        }

        val tag3 = this.mModel.jsonModel.getExtValue("moreCbas")
        // Parsed as a new-version id; the event is sent only when the id is non-empty and the
        // current model has a title.
        var cbasId = NewCBASUtil.getInstance().parseCbasId(tag3 as String?,CBASVersionType.NEW)
        if (!TextUtils.isEmpty(cbasId) && currentModel?.jsonModel?.title != null) {
            NewCBASBuilder()
                    .addParam("tabName", getCurrentTabTitle())
                    .addParam("subTab", currentModel?.jsonModel?.title as String)
                    .send(cbasId!!)
        }
        // Once a more action exists, it is dispatched whether or not any analytics were sent.
        HxModuleManager.getInstance().dispatch("ifind",
                ModuleEvent(4097, moreAction))
    }

    /**
     * Rebuilds the container from scratch. Rows and the title row are removed and their caches
     * cleared; then the title row is re-added first and rows are rebuilt from currentModel's
     * existing data, without a new request.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        refreshTabs()
        subTabSegment.notifyThemeChanged()
        llContainer.removeAllViews()
        titleTextViews.clear()
        itemViews.clear()
        initTitleViews()
        updateTitleTexts()
        refreshItemViews()
    }

    /**
     * 构造宿主需要的数据
     *
     * @return JSONObject
     */
    override fun onGetData(): JSONObject? {
        val viewItem = currentModel?.viewItem
        if (viewItem != null && viewItem is OnDetailPageInfoController) {
            return (viewItem as OnDetailPageInfoController).onGetData()
        }
        return super.onGetData()
    }

    /**
     * Removes the theme listener added in init and forwards removal to the view items of the main
     * tab models.
     */
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(subTabSegment)
        for (model in tabViewModels) {
            model.viewItem?.onRemove()
        }
    }


    /**
     * 返回当前界面，改变当前显示的index
     */
    private fun setJumpIndex(tabIndex: Int) {
        //当前tab选中的
        if (mModel?.moreAction?.param?.value != null) {
            // When the card's more action holds a HashMap value, topTabName and
            // selectedSubTabIndex are written into it so the more action carries the current
            // selection; other value types are left alone.
            if (mModel.moreAction.param.value is HashMap<*, *>) {
                val hashMap: MutableMap<String, Any> =
                        mModel.moreAction.param.value as java.util.HashMap<String, Any>
                hashMap["topTabName"] = getCurrentTabTitle() ?: ""
                hashMap["index"] = selectedSubTabIndex
                mModel.moreAction.param.value = hashMap
            }
        }
    }

    /**
     * Makes one row per item of currentModel's data. A cached view goes through viewItem.buildView
     * for reuse; otherwise the model builds a fresh view. Returns early when there is no model or
     * data.
     */
    private fun refreshItemViews() {
        val totalSize = currentModel?.data?.totalSize ?: return
        if (totalSize > 0) {
            var i = 0
            do {
                //重新刷新
                var itemView: View? = null
                if (i < itemViews.size) {
                    itemView = itemViews[i]
                }
                // Builds the view item lazily so the reuse path can be taken.
                if (currentModel!!.viewItem == null) {
                    currentModel!!.buildViewItem(mContext)
                }
                val view: View?
                view = if (itemView != null && currentModel!!.viewItem != null) {
                    currentModel!!.viewItem.buildView(itemView, 0, i)
                } else {
                    currentModel!!.buildView(mContext, null, null, i)
                }
                if (view != null) {
                    itemViews[i] = view
                }

                if (view != null) {
                    // Reused views are already in the container, so only new ones are added, in
                    // row order.
                    if (llContainer!!.indexOfChild(view) == -1) {
                        llContainer!!.addView(view)
                    }
                }
                i++
            } while (i < totalSize)
        }
        // Example: with totalSize 5 and a title row the container must hold at least 6 children
        // (title plus five rows) before the "more" view is considered.
        val pageSize = totalSize + if (titleView != null && llContainer.indexOfChild(titleView) != -1) 1 else 0
        // When present, the first child is the title view, so the container holds at least pageSize
        // views only once every row has been added; only then is the bottom "more" view appended,
        // which keeps it after the last row.
        if (totalSize > 0 && llContainer!!.childCount >= pageSize) {
            if (llContainer!!.indexOfChild(moreView) == -1) {
                // The footer is added only once, and only when the model's JSON enables it.
                if (currentModel!!.jsonModel?.isShowBottomMoreView!!) {
                    llContainer!!.addView(moreView)
                    moreView.setOnClickListener { onClickMore() }
                }
            }
        }
    }

    /**
     * Null ids or data are ignored.
     */
    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if (vmId == null || data == null) {
            return
        }

        val shouldUpdateViewModel = findViewModelById(vmId)
        // Data for any model other than currentModel is dropped. Example: after switching from A
        // to B, a late reply with A's id finds A, which is not B, so B's rows stay untouched.
        val shouldUpdate = shouldUpdateViewModel == currentModel
        if (!shouldUpdate) {
            return
        }
        currentModel?.setData(data)
        if (currentModel != null) {
            refreshItemViews()
        }
    }
}
