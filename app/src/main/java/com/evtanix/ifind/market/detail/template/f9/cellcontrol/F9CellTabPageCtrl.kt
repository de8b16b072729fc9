/*
 * Hosts one tab page of cells. In init it builds each configured cell by reflection and places it
 * in one of up to three LinearLayouts, chosen by the page and item view types. It forwards
 * lifecycle calls to every built cell. request fetches the page data through F9RequestManager and
 * switches between the loading, no-data, retry and content views. On success, setCellParamData
 * hands each cell the value stored under its dataKey and hides cells whose value is missing or
 * empty. Cells call back through functionCallback to merge request params, clear themselves,
 * request again or share a screenshot. init must run first, because it assigns the lateinit
 * containers and each item's control.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.callback.F9CellFunctionCallback
import com.evtanix.ifind.market.detail.template.f9.callback.F9SinglePageRequestCallBack
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9RequestDataModule
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.market.detail.template.f9.request.F9RequestManager
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareNetworkProxy

import java.util.ArrayList
import java.util.HashMap

/**
 * cell列表模板
 */
class F9CellTabPageCtrl(context: Context, configModel: F9SecondLevelDataModule) : F9TabPageAbstractCtrl(context, configModel), F9CellFunctionCallback {
    companion object {
        const val TAG = "F9CellTabPageCtrl"
        /**
         * Page-level values, compared with configModel.viewType to pick the layout and where cells
         * go.
         */
        const val CELL_VIEW_TYPE_DEFAULT = "0"
        const val CELL_VIEW_TYPE_COORDINATOR = "1"
        const val CELL_VIEW_TYPE_LINEAR = "2"
        /**
         * Item-level values, compared with item.viewType. TOP and CONTENT are both "0", and
         * getCellParent checks TOP first, so an item with "0" lands in the top container.
         */
        const val ITEM_VIEW_TYPE_COORDINATOR_TOP = CELL_VIEW_TYPE_DEFAULT
        const val ITEM_VIEW_TYPE_COORDINATOR_FIXED = CELL_VIEW_TYPE_COORDINATOR
        const val ITEM_VIEW_TYPE_COORDINATOR_CONTENT = "0"
    }

    /**
     * The top and fixed containers are assigned only in coordinator mode. Every read of them is
     * guarded by the same check, so other modes never touch them uninitialised.
     */
    private lateinit var llContent: LinearLayout
    private lateinit var llTopContainer: LinearLayout
    private lateinit var llFixedContainer: LinearLayout

    /**
     * Option keys handed to ShareManager for the dialog that functionCallback type 4 opens.
     */
    private var shareItemList = arrayOf("share_supercall", "share_wechat", "share_wechat_friend",
            "share_weibo", "share_qq", "share_save_photo")

    /**
     * Coordinator is checked first. Any viewType other than "1" or "2", including null, falls back
     * to the plain list layout.
     */
    override fun getLayoutId(): Int {
        if (isCoordinatorLayout()) {
            return R.layout.layout_f9_coordinator_cell_list
        }
        if (isLinearLayout()) {
            return R.layout.layout_f9_linear_cell_list
        }
        return R.layout.layout_f9_cell_list
    }

    /**
     * In coordinator mode, item "0" goes to the top container, "1" to the fixed container and
     * anything else to llContent. Every other page type always uses llContent.
     */
    private fun getCellParent(item: F9NodeItemsDataModule): ViewGroup {
        if (configModel.viewType == CELL_VIEW_TYPE_COORDINATOR) {
            when (item.viewType) {
                ITEM_VIEW_TYPE_COORDINATOR_TOP -> return llTopContainer
                ITEM_VIEW_TYPE_COORDINATOR_FIXED -> return llFixedContainer
                else -> return llContent
            }
        } else {
            return llContent
        }
    }

    private fun isCoordinatorLayout(): Boolean {
        return configModel.viewType == CELL_VIEW_TYPE_COORDINATOR
    }

    private fun isLinearLayout(): Boolean {
        return configModel.viewType == CELL_VIEW_TYPE_LINEAR
    }

    override fun onBackground() {
        configModel.items?.forEach { it.control?.onBackground() }
    }

    override fun onClear() {
        configModel.items?.forEach { it.control?.onClear() }
    }

    override fun onForeground() {
        super.onForeground()
        // Requests again on return to the foreground only when the status frame reports type 1 and
        // the network check passes. Cells are notified either way.
        if (statusFrameLayout.currentType == 1) {
            if (MiddlewareNetworkProxy.checkNetwork(context, false)) {
                request()
            }
        }
        configModel.items?.forEach { it.control?.onForeground() }
    }

    override fun onRemove() {
        configModel.items?.forEach { it.control?.onRemove() }
    }

    override fun init() {
        super.init()
        llContent = containerView.findViewById(R.id.ll_content) as LinearLayout
        if (isCoordinatorLayout()) {
            llTopContainer = containerView.findViewById(R.id.ll_top_container) as LinearLayout
            llFixedContainer = containerView.findViewById(R.id.ll_fixed_container) as LinearLayout
        }
        // The class named in item.view must extend F9CellAbstractCtrl and have a (Context,
        // F9NodeItemsDataModule) constructor. Only a missing class is caught and logged, and that
        // item is then left without a control.
        configModel.items?.forEach {
            try {
                it.view?.apply {
                    val bean = Class.forName(this)
                    val obj = bean.getDeclaredConstructor(Context::class.java, F9NodeItemsDataModule::class.java)
                            .newInstance(context, it)
                    if (obj is F9CellAbstractCtrl) {
                        // The cell gets its config map before its content view is built. Callbacks
                        // are set after the view is added, and hasAddToContent runs last.
                        obj.cellConfigMap = it.cellConfig
                        val parentView = getCellParent(it)
                        parentView.addView(obj.getContentView(parentView))
                        obj.functionCallback = this@F9CellTabPageCtrl
                        obj.viewPagerHeightCallBack = viewPagerHeightCallBack
                        obj.hasAddToContent()
                        // Assigning the control is what links the cell to lifecycle forwarding,
                        // status updates and clearing. Items skipped here are silently ignored by
                        // all of those.
                        it.control = obj
                    }
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                Log.warn(TAG, "e:" + e)
            }
        }
        // The page starts in the loading state until request resolves it.
        showLoadingView()
    }

    /**
     * Sends the stock info and the current configModel, including any params merged by
     * functionCallback. Success shows the content before handing out data. Both failure overloads
     * lead to the retry view.
     */
    override fun request() {
        F9RequestManager.getInstance().requestSinglePageData(mStockInfo, configModel, object : F9SinglePageRequestCallBack {
            override fun requestSuccessCallBack(obj: F9RequestDataModule) {
                showContentView()
                setCellParamData(obj)
            }

            override fun requestEmptyCallBack() {
                showNoDataView()
            }

            override fun requestFailCallBack() {
                showRetryView()
            }

            override fun requestFailCallBack(failTip: String, errCode: String) {
                showRetryView()
            }
        })
    }

    override fun functionCallback(type: Int, params: Any?) {
        when (type) {
            // only update the request params
            2 -> {
                if (params is Map<*, *>) {
                    configModel.requestParams.putAll(params as Map<String, String>)
                }
            }
            // update the request params and request again
            1 -> {
                if (params is Map<*, *>) {
                    configModel.requestParams.putAll(params as Map<String, String>)
                }
                request()
            }
            // update the request params, clear the cells that ask for it and request again
            3 -> {
                if (params is Map<*, *>) {
                    configModel.requestParams.putAll(params as Map<String, String>)
                }
                configModel.items?.forEach {
                    if (it.isNeedClearDataWithRequest) {
                        it.control?.onClear()
                    }
                }
                request()
            }
            // take a screenshot and share it
            4 -> {
                // A single View is captured with shotView. For an array, only Views with a
                // positive width are kept, and the first becomes the main view. If nothing
                // qualifies, bitmap stays null and no dialog opens.
                var bitmap: Bitmap? = null
                if (params is View) {
                    bitmap = shotView(params)
                } else if (params is Array<*>) {
                    val shotParams = getShotParams(null)
                    shotParams.viewList = ArrayList()
                    params.forEach { if (it is View && it.width > 0) shotParams.viewList.add(it) }
                    if (shotParams.viewList.size > 0) {
                        shotParams.setView(shotParams.viewList[0])
                        bitmap = ScreenshotUtils.capture(shotParams)
                    }
                }

                if (bitmap == null) return
                // Shares the captured bitmap through the default dialog, using the option keys
                // from shareItemList.
                var shareManager = ShareManager(context, shareItemList)
                var shareModel = ShareModel()
                shareModel.mediaType = 3
                shareModel.setBitmapWithDefault(bitmap, false)
                shareModel.shareWay = 16
                shareModel.hideDialog = true
                shareManager.shareModel = shareModel
                shareManager.showDefaultShareDialog()
            }
        }
    }

    override fun getCellParamData(): HashMap<String, Any> {
        val paramData = HashMap<String, Any>()
        configModel.items?.forEach {
            // Cells without a control or a dataKey add nothing, so the map may be empty. A cell
            // with no status adds nothing either: setCellParamData treats a missing key as a null one.
            val status = it.control?.getCellCurrentStatus()
            if (it.control != null && it.dataKey != null && status != null) {
                paramData.put(it.dataKey!!, status)
            }
        }
        return paramData
    }

    /**
     * When the page flag is set, each cell's own isNeedNotifyAllData decides whether it also gets
     * the whole response through setCellCurrentStatusAll. Otherwise only the value under its
     * dataKey is passed on, through the map overload.
     */
    override fun setCellParamData(allData: F9RequestDataModule) {
        if (configModel.isNeedNotifyAllData) {
            configModel.items?.forEach {
                // A key that is absent, or present with null, hides the cell and resets its status
                // to null, the same as an empty value.
                if (allData.data.containsKey(it.dataKey) && allData.data.get(it.dataKey!!) != null) {
                    var isDataRight = judgeDataRight(allData.data, it)
                    if (it.isNeedNotifyAllData) {
                        if (isDataRight) {
                            it.control?.setContentViewVisibility(true)
                            it.control?.setCellCurrentStatusAll(allData, allData.data.get(it.dataKey!!)!!)
                        } else {
                            it.control?.setContentViewVisibility(false)
                            it.control?.setCellCurrentStatus(null)
                        }
                    } else {
                        if (isDataRight) {
                            it.control?.setContentViewVisibility(true)
                            it.control?.setCellCurrentStatus(allData.data.get(it.dataKey!!)!!)
                        } else {
                            it.control?.setContentViewVisibility(false)
                            it.control?.setCellCurrentStatus(null)
                        }
                    }
                } else {
                    it.control?.setContentViewVisibility(false)
                    it.control?.setCellCurrentStatus(null)
                }
            }
        } else {
            setCellParamData(allData.data)
        }
    }

    /**
     * Every item is visited, so cells missing from the map are hidden and reset rather than
     * keeping stale data. For example, data {"a": [1]} shows cell "a" and hides cell "b".
     */
    override fun setCellParamData(cellParamData: HashMap<String, Any>) {
        configModel.items?.forEach {
            if (cellParamData.containsKey(it.dataKey) && cellParamData.get(it.dataKey!!) != null) {
                if (judgeDataRight(cellParamData, it)) {
                    it.control?.setContentViewVisibility(true)
                    it.control?.setCellCurrentStatus(cellParamData.get(it.dataKey!!)!!)
                } else {
                    it.control?.setContentViewVisibility(false)
                    it.control?.setCellCurrentStatus(null)
                }
            } else {
                it.control?.setContentViewVisibility(false)
                it.control?.setCellCurrentStatus(null)
            }

        }
    }

    /**
     * Only an empty List, Map or String counts as bad data. For example, "" or an empty list gives
     * false, while 0 or "x" gives true. Other types always pass.
     */
    private fun judgeDataRight(cellParamData: HashMap<String, Any>, f9NodeItemsDataModule: F9NodeItemsDataModule): Boolean {
        if (cellParamData.get(f9NodeItemsDataModule.dataKey!!) is List<*>) {
            if ((cellParamData.get(f9NodeItemsDataModule.dataKey!!) as List<*>).isEmpty()) {
                return false
            }
        } else if (cellParamData.get(f9NodeItemsDataModule.dataKey!!) is Map<*, *>) {
            if ((cellParamData.get(f9NodeItemsDataModule.dataKey!!) as Map<*, *>).isEmpty()) {
                return false
            }
        } else if (cellParamData.get(f9NodeItemsDataModule.dataKey!!) is String) {
            if ((cellParamData.get(f9NodeItemsDataModule.dataKey!!) as String).isEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * Clears the page's params first, then each built cell's params. Items without a control are
     * skipped.
     */
    override fun clearRequestParams() {
        configModel.requestParams.clear()
        configModel.items?.forEach { if (it.control != null) it.control!!.clearRequestParams() }
    }

    override fun getShareShot(): Bitmap? {
        // In coordinator mode, the top container is the main view and all three containers are
        // captured in order. In linear mode, each current child of llContent is listed.
        var shotParams = getShotParams(llContent);
        when {
            isCoordinatorLayout() -> {
                shotParams.setView(llTopContainer)
                shotParams.viewList = ArrayList()
                shotParams.viewList.add(llTopContainer)
                shotParams.viewList.add(llFixedContainer)
                shotParams.viewList.add(llContent)
            }
            isLinearLayout() -> {
                shotParams.viewList = ArrayList()
                val childCount = llContent.childCount
                if (childCount > 0) {
                    (0..childCount - 1).forEach { shotParams.viewList.add(llContent.getChildAt(it)) }
                }
            }
            else -> shotParams.setView(llContent);
        }

        // Returns null when the main view has no width yet, for example before layout, so the
        // capture is skipped.
        if (shotParams.view.width <= 0) return null

        return ScreenshotUtils.capture(shotParams)
    }

}
