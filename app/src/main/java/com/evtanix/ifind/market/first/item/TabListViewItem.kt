/*
 * Renders a card of tabbed sub-lists: each sub view model in the card's JSON config becomes an
 * HxViewModel with its own tab title, and only the selected one is requested and shown. A tab
 * click stops the outgoing model's TCP request, switches currentIndex and currentViewModel, logs
 * analytics, updates the "more" jump index and requests again. Results come back through updateUI,
 * which accepts data only for the current model and rebuilds the rows in llContainer, reusing
 * cached row views keyed by index and appending the "more" footer at the end. The order in init
 * matters: initSubViewItem fills titles and viewModels, and initTab and initTitleViews both read
 * them.
 */
package com.evtanix.ifind.market.first.item

import android.content.DialogInterface
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.QueueManagement
import com.qmuiteam.qmui.widget.QMUITabSegment
import org.json.JSONObject

class TabListViewItem : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate {

    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var llContainer: LinearLayout

    private var tvName: TextView? = null
    private lateinit var tvTitle1: AutoTextView
    private lateinit var tvTitle2: AutoTextView
    private var tvTitle3: AutoTextView? = null

    private var titleView: View? = null
    private lateinit var moreView: View
    private var tipImageView: ImageView? = null

    /**
     * Parallel to viewModels: a title is added only when its model was built, so a tab index is
     * also the index into viewModels.
     */
    private val titles = ArrayList<String>()
    private val viewModels = ArrayList<HxViewModel>()
    /**
     * Cached row views keyed by row index 0..n-1, kept between data updates so rows can be rebound
     * rather than inflated again.
     */
    private val itemViews = LinkedHashMap<Int, View>()
    /**
     * Header labels in layout order (tvName when present, then tvTitle1, tvTitle2 and tvTitle3
     * when present); updateTitles compares their count with listTitles.
     */
    private val titleViews = ArrayList<TextView>()

    private var subViewModels: List<JsonViewModel> = ArrayList()
    /**
     * Starts at 0 to match selectTab(0) in initTab.
     */
    private var currentIndex: Int = 0
    /**
     * Stays null until the first initRequest or tab click.
     */
    private var currentViewModel: HxViewModel? = null
    private var dialog: CustomDialog? = null

    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.qmui_tab)
        llContainer = view.findViewById(R.id.ll_sub_container)
        // Inflated once; updateItemViews detaches and re-appends it so it always sits below the
        // rows.
        moreView = LayoutInflater.from(mContext).inflate(R.layout.hushen_listview_item_more, null, false)

        initSubViewItem()
        initTab()
        initTitleViews()
        ThemeManager.addThemeChangeListener(tabSegment)
    }

    /**
     * Entries whose model fails to build are skipped with continue, so they get no tab and titles
     * stays aligned with viewModels.
     */
    private fun initSubViewItem() {
        if (mModel?.jsonModel?.subViewModel != null) {
            subViewModels = mModel.jsonModel.subViewModel
        }
        if (subViewModels.isEmpty()) {
            return
        }
        for (jsonViewModel in subViewModels) {
            val vm = HxViewModel.buildViewModel(jsonViewModel) ?: continue
            vm.ext = jsonViewModel.ext
            vm.setPageDataUpdater(this)
            titles.add(jsonViewModel.title ?: "")
            if (jsonViewModel.action != null) {
                // Each sub entry with an action gets its own goto action; a param is attached only
                // when paramType is non-zero.
                val moreAction = EQGotoFrameAction(-1, jsonViewModel.action.frameGo)
                if (jsonViewModel.action.paramType != 0) {
                    moreAction.param = EQParam(jsonViewModel.action.paramType, jsonViewModel.action.realParamValue)
                }
                vm.setMoreAction(moreAction)
            }
            viewModels.add(vm)
        }
    }

    /**
     * The header layout is chosen from the first model's listTitles count: 3 gives the layout with
     * the tip icon, 4 the other one, and any other count leaves titleView null and titleViews
     * empty.
     */
    private fun initTitleViews() {
        if (viewModels.isEmpty()) {
            return
        }
        val jsonModel0 = viewModels[0].jsonModel
        val titlesSize = jsonModel0?.listTitles?.size
        if (titlesSize == 3) {
            titleView = LayoutInflater.from(mContext).inflate(R.layout.jijin_listview_item_title, null, false)
            tipImageView = titleView?.findViewById(R.id.ivTip)
        } else if (titlesSize == 4) {
            titleView = LayoutInflater.from(mContext).inflate(R.layout.hushen_listview_item_title, null, false)
        }

        titleView?.let {
            it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.resources.getDimensionPixelOffset(R.dimen.DP_36))
            llContainer.addView(it)

            tvName = it.findViewById(R.id.tvName)
            tvName?.let { name -> titleViews.add(name) }

            tvTitle1 = it.findViewById(R.id.tvTitle1)
            tvTitle2 = it.findViewById(R.id.tvTitle2)
            titleViews.add(tvTitle1)
            titleViews.add(tvTitle2)

            tvTitle3 = it.findViewById(R.id.tvTitle3)
            tvTitle3?.let { tv3 -> titleViews.add(tv3) }
        }
    }

    private fun initTab() {
        tabSegment.reset()
        tabSegment.initTab(titles)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.selectTab(0)
        tabSegment.notifyDataChanged()
        tabSegment.setOnTabClickListener(object : QMUITabSegment.OnTabClickListener {
            override fun onTabClick(index: Int) {
                // Reselecting the current tab is ignored, as is any index with no matching model.
                if (index == currentIndex || index >= viewModels.size) {
                    return
                }
                // Stopping the outgoing model's request and resetting the cached rows happen
                // before currentViewModel is reassigned, so the reset uses the outgoing model's
                // viewItem.
                currentViewModel?.stopTCPRequest()
                resetItemViews()
                currentViewModel = viewModels[index]
                currentIndex = index
                sendCBAS()
                // Keeps the card's "more" action pointing at the tab now shown.
                setJumpIndex(index)
                initRequest()
                if (index == 0) {
                    val moduleEvent = ModuleEvent(4105, true)
                    HxModuleManager.getInstance().dispatch("ifind", moduleEvent)
                }
            }
        })
    }

    /**
     * On the first call currentViewModel is picked lazily from currentIndex. The header and tip
     * icon are refreshed before the request, and the updater is registered again so results reach
     * updateUI.
     */
    private fun initRequest() {
        if (viewModels.isEmpty() || currentIndex >= viewModels.size) {
            return
        }
        if (currentViewModel == null) {
            currentViewModel = viewModels[currentIndex]
        }
        updateTitles()
        updateTipView()
        val requestModel = currentViewModel?.jsonModel?.net?.requestModel
        requestModel?.setShouldFlush(true)
        currentViewModel?.let {
            it.setPageDataUpdater(this)
            it.request()
        }
    }

    /**
     * Every request of the card is routed to the selected tab's model before the base class
     * continues.
     */
    override fun beforeRequest(): Boolean {
        initRequest()
        return super.beforeRequest()
    }

    /**
     * This needs both the card's and the current tab's "clickStr" as Strings. The old-format id
     * plus the tab suffix is sent as one event. A new-format event with tabName and sector params
     * is sent only when the parsed key is not empty.
     */
    private fun sendCBAS() {
        currentViewModel ?: return
        val clickStr = mModel.jsonModel.getExtValue("clickStr")
        val subClickStr = currentViewModel?.jsonModel?.getExtValue("clickStr")
        if (clickStr is String && subClickStr is String) {
            val newCBASUtil = NewCBASUtil.getInstance()
            val cbasStr = newCBASUtil.parseCbasId(clickStr, CBASVersionType.OLD)
            CBASUtil.sendCbasModel(CbasModel(1, cbasStr + subClickStr, CbasJumpPageModel(true)))
            val cbasKey = newCBASUtil.parseCbasId(clickStr)
            if (!TextUtils.isEmpty(cbasKey)) {
                NewCBASBuilder()
                        .addParam("tabName", currentViewModel?.jsonModel?.title)
                        .addParam("sector", mModel.jsonModel.title)
                        .send(cbasKey)
            }
        }
    }

    /**
     * Edits the more action's HashMap param in place. If the map already has "subIndex", that key
     * is updated, otherwise "index" is written; for example {subIndex=0} becomes {subIndex=2}
     * after clicking tab 2. Values of any other type are left alone.
     */
    private fun setJumpIndex(index: Int) {
        if (mModel?.moreAction?.param?.value != null) {
            if (mModel.moreAction.param.value is java.util.HashMap<*, *>) {
                val map = mModel.moreAction.param.value as HashMap<String, Any>
                if (map.containsKey("subIndex")) {
                    map["subIndex"] = index
                } else {
                    map["index"] = index
                }
                mModel.moreAction.param.value = map
            }
        }
    }

    /**
     * Walks keys 0 to size-1, relying on itemViews keys being contiguous from 0.
     */
    private fun resetItemViews() {
        if (itemViews.isEmpty() || currentViewModel?.viewItem == null) {
            return
        }
        val size = itemViews.size
        var i = 0
        while (i < size) {
            (currentViewModel?.viewItem as BaseViewItem).resetItemView(itemViews[i])
            i++
        }
    }

    /**
     * Called by the base item to build the card body; init wires every view and listener from this
     * layout.
     */
    override fun initContainerView(): View {
        val v = View.inflate(mContext, R.layout.hq_tab_grid, null)
        init(v)
        return v
    }

    /**
     * The header is shown only when the label count matches the title count. For example, 4 titles
     * with 4 labels are written in order, while 3 titles with 4 labels hide the header. A null or
     * empty list leaves the header as it is.
     */
    private fun updateTitles() {
        val titles = currentViewModel?.jsonModel?.listTitles
        if (titles == null || titles.isEmpty()) {
            return
        }
        if (titles.size != titleViews.size) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            val size = titleViews.size
            var i = 0
            while (i < size) {
                titleViews[i].text = titles[i]
                i++
            }
        }
    }

    /**
     * The tip icon appears only when the view's "showTip" ext value is true, and tapping it opens
     * the tip dialog.
     */
    private fun updateTipView() {
        val tip = currentViewModel?.jsonModel?.view?.getExtValue(SHOW_TIP_KEY)
        if (tip != null && tip as Boolean) {
            tipImageView?.visibility = View.VISIBLE
            tipImageView?.setOnClickListener { v -> showTipDialog(v) }
        } else {
            tipImageView?.visibility = View.GONE
        }
    }

    /**
     * Reads the "title", "content" and "commit" entries of the view's "dialog" ext map; if the
     * value is not a map, nothing is shown. The dialog is kept in a field so onBackground can
     * dismiss it.
     */
    private fun showTipDialog(v: View) {
        val dialog = currentViewModel?.jsonModel?.view?.getExtValue("dialog")
        if (dialog is Map<*, *>) {
            dialog as MutableMap<String, String>
            val title = dialog["title"]
            val content = dialog["content"]
            val confirm = dialog["commit"]
            val pad = mContext.resources.getDimensionPixelOffset(R.dimen.DP_24)
            this.dialog = CustomDialog.Builder(mContext)
                    .setTitleText(title)
                    .setTitleSize(mContext.resources.getDimension(R.dimen.DP_20))
                    .setMessage(content)
                    .setMessageSize(mContext.resources.getDimension(R.dimen.DP_17))
                    .setMessageViewGravity(Gravity.LEFT)
                    .setMessagePadding(intArrayOf(pad, mContext.resources.getDimensionPixelOffset(R.dimen.DP_8), pad, 0))
                    .setNeutralButton(confirm ?: "") { dialog, which -> dismissDialog(dialog, which) }
                    .setNeutralColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                    .setSingleButtonChangeColor(false)
                    .create()
            this.dialog?.show()
        }
    }

    private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Returns early without a more action. If the action has no param, one is created with type
     * 12; the card title is then stored under key 174. With a non-empty tab clickStr the analytics
     * id is clickStr + subClickStr + "gengduo", for example "a." and "b." give "a.b.gengduo";
     * otherwise it is clickStr + "gengduo". The target frame id is sent when the action is a
     * goto-frame action, and -1 otherwise.
     */
    override fun onClickMore() {
        val action = mModel.moreAction ?: return
        var eqParam = action.param
        eqParam = eqParam ?: EQParam(12, null)
        action.param = eqParam
        eqParam.setValue(174, mModel?.jsonModel?.title)
        val clickStr = mModel.jsonModel.getExtValue("clickStr")
        val subClickStr = currentViewModel?.jsonModel?.getExtValue("clickStr")
        if (clickStr is String) {
            eqParam.putExtraKeyValue("clickStr", clickStr)
            CBASUtil.sendCbasWithOptions(if (subClickStr is String && !TextUtils.isEmpty(subClickStr.toString())) clickStr + subClickStr + "gengduo" else clickStr + "gengduo",
                    if (action is EQGotoFrameAction) {
                        action.gotoFrameId
                    } else {
                        -1
                    },
                    null,
                    true,
                    true)
        }
        // The optional "moreCbas" id is sent with the current tab title as "type" only when it
        // parses to a non-empty id and the tab has a title.
        val cbasId = NewCBASUtil.getInstance().parseCbasId(mModel.jsonModel.getExtValue("moreCbas") as String?, CBASVersionType.NEW)
        if (!TextUtils.isEmpty(cbasId)) {
            currentViewModel?.jsonModel?.title?.let {
                NewCBASBuilder()
                        .addParam("type", currentViewModel?.jsonModel?.title as String)
                        .send(cbasId)
            }
        }
        // The navigation itself is delegated by dispatching the action through the module manager.
        val moduleEvent = ModuleEvent(4097, action)
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent)
    }

    /**
     * removeAllViews also drops the rows and moreView. Clearing the caches makes initTitleViews
     * and updateItemViews rebuild everything from the current model's data.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        tabSegment.notifyThemeChanged()
        llContainer.removeAllViews()
        titleViews.clear()
        itemViews.clear()
        initTitleViews()
        updateTitles()
        updateTipView()
        updateItemViews()
    }

    /**
     * Dismisses any open tip dialog and detaches each model's network client from the queue,
     * nulling it on the model.
     */
    override fun onBackground() {
        dialog?.dismiss()

        for (vm in viewModels) {
            if (vm.netWorkClinet != null) {
                QueueManagement.removeClient(vm.netWorkClinet)
                vm.netWorkClinet = null
            }
        }
    }

    /**
     * Drops null input and data for any model other than the current one, such as a late response
     * from a tab the user has left.
     */
    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if (vmId == null || data == null) {
            return
        }
        val vm = findViewModelById(vmId)
        if (vm != currentViewModel) {
            return
        }
        currentViewModel?.data = data
        updateItemViews()
    }

    /**
     * Linear search by JSON id; the first match wins, and null is returned when none matches.
     */
    private fun findViewModelById(vmId: String): HxViewModel? {
        for (vm in viewModels) {
            if (vmId == vm.jsonModel.id) {
                return vm
            }
        }
        return null
    }

    /**
     * If the row count changed, moreView is detached first so it can be re-appended last. When the
     * list shrinks, surplus rows are removed; for example 5 cached rows and totalSize 3 drop keys
     * 3 and 4. Each row is then rebound or built, and added only if not already a child, so
     * existing rows keep their positions.
     */
    private fun updateItemViews() {
        val viewModel = currentViewModel ?: return
        viewModel.data ?: return

        val totalSize = viewModel.data.totalSize
        if (totalSize != itemViews.size) {
            if (llContainer.indexOfChild(moreView) != -1) {
                llContainer.removeView(moreView)
            }
        }

        if (totalSize < itemViews.size) {
            // filterKeys returns a new map, so removing from itemViews inside forEach does not
            // touch the collection being iterated.
            itemViews.filterKeys { it >= totalSize }.keys.forEach { key ->
                itemViews[key]?.let { view ->
                    if (llContainer.indexOfChild(view) != -1) {
                        llContainer.removeView(view)
                    }
                }
                itemViews.remove(key)
            }
        }

        if (totalSize > 0) {
            var i = 0
            while (i < totalSize) {
                var view = if (i < itemViews.size) itemViews[i] else null
                // The view item is built lazily, once per model, on first render.
                if (viewModel.viewItem == null) {
                    viewModel.buildViewItem(mContext)
                }
                // reuse an existing row view when the view item can rebind it
                view = if (view != null) {
                    if (viewModel.viewItem != null) {
                        viewModel.viewItem!!.buildView(view, 0, i)
                    } else {
                        viewModel.buildView(mContext, null, null, i)
                    }
                } else {
                    viewModel.buildView(mContext, null, null, i)
                }
                // A row that fails to build is neither cached nor added, which makes the
                // child-count check below fail and keeps the footer off.
                if (view != null) {
                    itemViews[i] = view
                }
                if (view != null) {
                    if (llContainer.indexOfChild(view) == -1) {
                        llContainer.addView(view)
                    }
                }
                i++
            }
        }
        if (totalSize <= 0) {
            return
        }

        // the container holds the title view, when present, plus one view per item before "more" is appended
        if (llContainer.childCount != totalSize + (if (titleView != null) 1 else 0)) {
            return
        }
        // The footer is added only once and only when the current model's JSON enables the bottom
        // "more" view.
        if (llContainer.indexOfChild(moreView) == -1 && viewModel.jsonModel?.isShowBottomMoreView!!) {
            llContainer.addView(moreView)
            moreView.setOnClickListener { onClickMore() }
        }
    }

    /**
     * Undoes the theme listener registered in init and forwards removal to every tab's view item,
     * not just the selected one.
     */
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(tabSegment)
        for (viewModel in viewModels) {
            viewModel.viewItem?.onRemove()
        }
    }

    /**
     * Page data comes from the selected tab's view item when it implements
     * OnDetailPageInfoController; otherwise the base result is used.
     */
    override fun onGetData(): JSONObject? {
        if (currentViewModel?.viewItem is OnDetailPageInfoController) {
            return (currentViewModel?.viewItem as OnDetailPageInfoController).onGetData()
        }
        return super.onGetData()
    }

    companion object {
        const val TAG = "TabListViewItem"
        /**
         * Ext key read from the view model's view config by updateTipView.
         */
        const val SHOW_TIP_KEY = "showTip"
    }
}
