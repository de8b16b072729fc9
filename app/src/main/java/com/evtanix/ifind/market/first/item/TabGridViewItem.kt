/*
 * A view item that shows a row of tabs above a container, with one sub view model per tab, built
 * from the parent model's sub view model list. A tab click stops the old tab's TCP request, hides
 * its view, sends analytics, writes the tab's jump index into the parent's more-action params and
 * requests the new tab's data. Results arrive in updateUI, which keeps only data for the selected
 * model, then builds or reuses that tab's view and passes the update up. viewCache maps a tab
 * index to the view it added to llContainer, and it is cleared together with the container when
 * the configuration changes.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.hxcbas.model.CBASVersionType
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.util.DimensHelper
import org.json.JSONObject

/**
 * onGetData and onGetDescription pass through to the selected tab's view item when it implements
 * OnDetailPageInfoController, and return null otherwise.
 */
class TabGridViewItem : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate, OnDetailPageInfoController {
    /**
     * 当前tab下标
     */
    private var currentIndex: Int = 0
    /**
     * 二级tab数据
     */
    private lateinit var tabSegment: HkUsTabSegment
    private lateinit var llContainer: LinearLayout
    private var stockType: Int = 0
    /**
     * Model of the visible tab. It stays null until initRequest picks viewModels[currentIndex],
     * and updateUI ignores data from any other model.
     */
    private var selectedModel: HxViewModel? = null
    private var configListener: OnConfigurationChangedListener? = null
    private var previousIndex = 0  //前一次索引
    /**
     * titles and viewModels are filled side by side in initSubViewItem, so tab position i shows
     * viewModels[i].
     */
    private val titles = mutableListOf<String>()
    private val viewModels = mutableListOf<HxViewModel>()
    private var subModels: List<JsonViewModel> = mutableListOf()
    /**
     * Tab index to the view that tab added to llContainer. updateTabViews compares its size with
     * the container's child count.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * 每行的栏目数量
     */
    private var columnCount = 3


    /**
     * 更新tab子布局
     */
    private fun updateTabViews() {
        // No view is built until the selected tab has data.
        if (selectedModel?.data == null) {
            return
        }
        var curView: View? = null
        //缓存了就直接拿
        if (viewCache.containsKey(currentIndex)) {
            curView = viewCache[currentIndex]
        }
        val preView = viewCache[previousIndex]
        // Hides the previous tab's view once the index has changed. A missing entry gives null,
        // which is not GONE, so the branch runs and does nothing.
        if (preView?.visibility != View.GONE) {
            if (currentIndex != previousIndex) {
                val view = viewCache[previousIndex]
                view?.visibility = View.GONE
            }
        }
        // A cached view is reused as is, and nothing is built again.
        if (curView != null) {
            return
        }
        if (selectedModel?.viewItem == null) {
            selectedModel?.buildViewItem(mContext)
        }
        selectedModel?.buildView(mContext, llContainer, null, 0)
        val childCount = llContainer.childCount
        //如果创建后，child 比缓存的viewCache多，说明创建了新的view，放进缓存。
        //不能用selectedModel 对比是否为null，因为selectedModel 创建的view可能为null
        if(childCount>viewCache.size){
            val curView= llContainer.getChildAt(childCount-1)
            viewCache[currentIndex] = curView
        }
    }

    /**
     * 预处理跳转需要的参数
     * @param index tab索引
     */
    private fun readExtIndex(index: Int): Int {
        // Gson reads JSON numbers as Double, so 2.0 becomes 2. A missing value or any other type
        // falls back to the tab index.
        val value = selectedModel?.ext?.get("index")
        return when (value) {
            is Int -> value
            is Double -> value.toInt()
            else -> index
        }
    }

    /**
     * Linear search that returns the first model with a matching id, or null.
     */
    private fun findModelById(vmId: String?): HxViewModel? {
        for (viewModel in viewModels) {
            if (vmId == viewModel.jsonModel.id) {
                return viewModel
            }
        }
        return null
    }

    /**
     * 初始化
     */
    private fun init(view: View) {
        // Views must be bound before initTab uses tabSegment, and initSubViewItem must fill titles
        // before the adapter is set.
        tabSegment = view.findViewById(R.id.tab_segment)
        llContainer = view.findViewById(R.id.ll_sub_container)
        initSubViewItem()
        initTab()
        //注册屏幕旋转监听
        val appProvider = AppProvider
        // The rotation listener is only registered on iPad or when the switch is on. onRemove
        // unregisters it.
        if (appProvider.isIpad(mContext) || appProvider.isSwitchOn()) {
            configListener = OnConfigurationChangedListener { onConfigurationChanged(it) }
            configListener?.let { appProvider.addOnConfigurationChangedListener(it) }
        }
    }

    private fun initRequest() {
        // Guards against no tabs or an out-of-range index. A selection already made by a tab click
        // is kept.
        if (viewModels.isNotEmpty() && currentIndex < viewModels.size) {
            if (selectedModel == null) {
                selectedModel = viewModels[currentIndex]
            }
            selectedModel?.setPageDataUpdater(this)
            selectedModel?.jsonModel?.net?.requestModel?.setShouldFlush(true)
            selectedModel?.request()
        }
    }

    /**
     * 初始化子页面
     */
    private fun initSubViewItem() {
        // subModels stays an empty list when the parent has no sub view models.
        if (mModel?.jsonModel?.subViewModel != null) {
            subModels = mModel.jsonModel.subViewModel
        }
        if (subModels.isNotEmpty()) {
            for (subJsonModel in subModels) {
                val viewModel = HxViewModel.buildViewModel(subJsonModel)
                    ?: continue
                viewModel.setExt(subJsonModel.ext)
                viewModel.setPageDataUpdater(this)
                titles.add(subJsonModel.title ?: "")
                subJsonModel.action?.run {
                    val gotoFrameAction = EQGotoFrameAction(-1, frameGo)
                    // The action only gets a param when paramType is non-zero.
                    if (paramType != 0) {
                        gotoFrameAction.param = EQParam(this.paramType, realParamValue)
                    }
                    viewModel.setMoreAction(gotoFrameAction)
                }

                viewModels.add(viewModel)
            }
        }
    }

    private fun initTab() {
        tabSegment.run {
            initDefaultTheme()
            setDefaultConfig()
            tsCorner = DimensHelper.getDimension(R.dimen.dp_4)
            setTsSliderCorner(DimensHelper.getDimension(R.dimen.dp_2))
            setOnItemClickListener(object : HkUsTabSegment.OnItemClickListener {
                override fun onSegmentItemClick(from: Int, index: Int) {
                    // Clicks on the current tab, or on a position past viewModels, are ignored.
                    if (index == currentIndex || index >= viewModels.size) return
                    selectedModel?.stopTCPRequest()
                    previousIndex = currentIndex
                    // If the target view is cached, the old view is removed at once. Otherwise it
                    // stays INVISIBLE and keeps its space until updateTabViews hides it after the
                    // new tab's data arrives.
                    if (viewCache[index] != null) {
                        viewCache[previousIndex]?.visibility = View.GONE
                    } else {
                        viewCache[previousIndex]?.visibility = View.INVISIBLE
                    }
                    selectedModel = viewModels[index]
                    currentIndex = index
                    viewCache[index]?.visibility = View.VISIBLE
                    sendCBAS()
                    setJumpIndex(readExtIndex(index))
                    initRequest()
                }
            })

            // Inside run, this is tabSegment, and that is the same listener onRemove unregisters.
            ThemeManager.addThemeChangeListener(this)
            setAdapter(object : HkUsTabSegment.Adapter {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getItem(position: Int): String {
                    return titles[position]
                }
            })
        }
    }

    private fun sendCBAS() {
        if (selectedModel == null || mModel == null) {
            return
        }
        val parentClickStr: Any? = mModel?.jsonModel?.getExtValue("clickStr")
        val imiClickStr: Any? = selectedModel?.jsonModel?.getExtValue("clickStr")
        // Sends only when both the parent and the tab have a String clickStr. The old-version id
        // is the parent's parsed id followed by the tab's.
        if (parentClickStr is String && imiClickStr is String) {
            var cbasId =
                NewCBASUtil.getInstance().parseCbasId(parentClickStr, CBASVersionType.OLD)
            cbasId =
                cbasId + NewCBASUtil.getInstance().parseCbasId(imiClickStr, CBASVersionType.OLD)
            CBASUtil.sendCbasModel(CbasModel(1, cbasId, CbasJumpPageModel(true)))
            val eventId = NewCBASUtil.getInstance().parseCbasId(parentClickStr)
            val title = selectedModel?.jsonModel?.title
            // A second event carries the tab title as itemName, and only when both the title and
            // the event id are non-empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(eventId)) {
                NewCBASBuilder().addParam("itemName", title!!).send(eventId)
            }
        }
    }

    private fun setJumpIndex(index: Int) {
        // Only a HashMap param value is updated, in place, so the parent's more action opens at
        // the chosen tab.
        if (mModel?.moreAction?.param?.value != null && mModel?.moreAction?.param?.value is HashMap<*, *>) {
            val parmaMap =
                mModel?.moreAction?.param?.value as HashMap<String, Any>
            parmaMap["index"] = index
            mModel?.moreAction?.param?.value = parmaMap
        }
    }

    fun setStockType(stockType: Int) {
        this.stockType = stockType
    }

    override fun beforeRequest(): Boolean {
        // Starts the selected tab's request before the parent's own request handling.
        initRequest()
        return super.beforeRequest()
    }

    /**
     * 获取item布局
     */
    override fun initContainerView(): View {
        val root: View =
                View.inflate(mContext, R.layout.hq_tab_bankuai, null)
        init(root)
        return root
    }


    override fun onClickMore() {
        // The tab's own more action comes first, and the parent's handling runs only when the tab
        // has none.
        if (selectedModel?.moreAction != null) {
            clickMoreJump(selectedModel?.moreAction)
        } else {
            super.onClickMore()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        tabSegment.setDefaultConfig()
        // The container and cache are cleared together, which keeps the child-count check in
        // updateTabViews valid. The current tab's view is then rebuilt.
        llContainer.removeAllViews()
        viewCache.clear()
        updateTabViews()
    }

    override fun onGetData(): JSONObject? {
        val viewItem: Any? = selectedModel?.viewItem
        if (viewItem is OnDetailPageInfoController) {
            return viewItem.onGetData()
        }
        return null
    }

    override fun onGetDescription(): JSONObject? {
        val viewItem: Any? = selectedModel?.viewItem
        if (viewItem is OnDetailPageInfoController) {
            return viewItem.onGetDescription()
        }
        return null
    }

    override fun onRemove() {
        super.onRemove()
        // Stops the visible tab's TCP request and detaches both listeners.
        selectedModel?.stopTCPRequest()
        if (configListener != null) {
            val appProvider = AppProvider
            appProvider.removeOnConfigurationChangedListener(configListener!!)
        }
        ThemeManager.removeThemeChangeListener(tabSegment)
    }

    override fun setExtData(extData: LinkedTreeMap<String, Any>?) {
        super.setExtData(extData)
        if (extData != null && extData.size > 0 && extData["columnCount"] != null) {
            // The value is expected as a Gson Double.
            columnCount = (extData["columnCount"] as Double).toInt()
        }
    }


    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if (vmId == null||data==null) {
            return
        }
        val viewModel = findModelById(vmId)
        // 请求回来的必须是当前展示的
        if (viewModel != selectedModel) {
            return
        }
        selectedModel?.setData(data)
        updateTabViews()
        val viewItem = selectedModel?.viewItem
        if (viewItem is BaseViewItem) {
            viewItem.refreshView()
        }
        //回调通知上级
        pageDataUpdater?.get()?.updateUI(vmId, data)
    }

    companion object {
        const val TAG = "TabGridViewItem"
    }
}
