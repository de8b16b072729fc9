/*
 * Builds one vertical page from a JSON tab configuration. The config text is parsed into a page
 * model, and each child view model's viewId and netId are resolved against the page-level view and
 * net lists. Each child then builds a view that is stacked into a single LinearLayout. init must
 * run first: it parses, marks the page initialised, builds the views and starts the immediate
 * requests, in that order. Lifecycle calls (foreground, background, remove, activity) are
 * forwarded to each child's view item. Background drops network clients, which lets a later
 * foreground start the requests again.
 */
package com.evtanix.ifind.market.first.model

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HQJsonNet
import com.evtanix.android.ui.frameworkjson.model.HQJsonTabModel
import com.evtanix.android.ui.frameworkjson.model.HQJsonView
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.android.ui.frameworkjson.view.IViewItem
import com.evtanix.android.ui.frameworkjson.view.LayedViewItem
import com.evtanix.android.ui.frameworkjson.view.LayoutViewItem
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.QueueManagement
import com.evtanix.request.imp.HttpRequest

/**
 * config holds the page's JSON text. It is read only by initViewModels, and the class registers
 * itself as page-data updater on every child it builds.
 */
open class LinearViewModel(context: Context, private var config: String) : HxViewModel(), HxViewModel.OnPageDataUpdate {

    /**
     * Stays null until a parse succeeds. A parse failure on the first call leaves it null, so
     * viewModels stays empty.
     */
    private var mPageModel: HQJsonTabModel? = null

    /**
     * Set before views are built. onForeground uses it to choose between the first full init and a
     * refresh.
     */
    var isInit: Boolean = false
        private set
    /**
     * Filled only by initViewModels, in config order. Calling that method again appends a second
     * set of children.
     */
    val viewModels = mutableListOf<HxViewModel>()

    private var mContext: Context? = context

    /**
     * Assigned in initViews, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llContainer: LinearLayout

    /**
     * Views need built models, and requests need built views, because initNetWorks asks each view
     * item through beforeRequest whether to skip.
     */
    fun init(): View {
        initViewModels()
        isInit = true
        initViews()
        initNetWorks()
        return llContainer
    }

    private fun initNetWorks() {

        for (vm in viewModels) {
            val net = vm.jsonModel.net
            if (vm.viewItem is BaseViewItem) {
                // A true result skips both the request and onSetGroupType for that model.
                if ((vm.viewItem as BaseViewItem).beforeRequest()) {
                    continue
                }
            }
            // Only nets flagged for immediate request fire here. Others wait for an explicit
            // request.
            if (net != null && net.isReqImmediately) {
                vm.request()
            }
            onSetGroupType(vm)
        }

    }

    private fun initViews() {
        llContainer = LinearLayout(mContext)

        // The page background is applied to the container before any child is added.
        ModelParser.handlePageBackground(llContainer)
        llContainer.orientation = LinearLayout.VERTICAL
        for (vm in viewModels) {
            val view = vm.buildView(llContainer, null)

           // Every child gets its cell background with index 0. The call is made even when
           // buildView returned null.
           ModelParser.handleCellBackground(view, vm.jsonModel.view.ext,0)

            if (view != null) {
                llContainer.addView(view)
            }
        }
    }

    fun initViewModels() {
        try {
            // On malformed JSON the error is logged and mPageModel keeps its previous value.
            mPageModel = HexinUtils.getGson().fromJson<HQJsonTabModel>(config, HQJsonTabModel::class.java)
        } catch (ex: JsonParseException) {
            Log.errorLocal(TAG, ex.message, true)
        }

        if (mPageModel == null || mPageModel?.viewModel == null) {
            return
        }
        for (vmModel in mPageModel!!.viewModel) {

            // Models that buildViewModel cannot create are skipped. Positions in viewModels can
            // therefore differ from positions in the config list.
            val vm = buildViewModel(vmModel) ?: continue
            vm.setExt(vmModel.ext)
            vm.setPageDataUpdater(this)
            // Resolves this model's viewId and netId references, and those of its sub-models,
            // against the page-level lists.
            setModelJsonView(vmModel)

            setModelJsonNet(vmModel)

            if (vmModel.subViewModel != null && !vmModel.subViewModel.isEmpty()) {
                for (subVmModel in vmModel.subViewModel) {
                    setModelJsonView(subVmModel)
                    setModelJsonNet(subVmModel)
                }
            }
            val jsonView = vmModel.view

            if (jsonView != null) {
                onSetJsonView(jsonView)
                // A view with a layout name but no class defaults to LayoutViewItem, and the
                // layout name is passed on under ext key hx_layout_id.
                if (!TextUtils.isEmpty(jsonView.layout) && TextUtils.isEmpty(jsonView.className)) {
                    jsonView.className = LayoutViewItem::class.java.getName()
                    if (jsonView.ext == null) {
                        jsonView.ext = LinkedTreeMap()
                    }
                    jsonView.ext.put("hx_layout_id", jsonView.layout)
                }
                // This runs only while className is still empty, so a layout set on the same view
                // takes precedence over viewRid.
                if (!TextUtils.isEmpty(jsonView.viewRid) && TextUtils.isEmpty(jsonView.className)) {
                    jsonView.className = LayedViewItem::class.java.getName()
                    if (jsonView.ext == null) {
                        jsonView.ext = LinkedTreeMap()
                    }
                    jsonView.ext.put("hx_view_id", jsonView.viewRid)
                }
            }

            onDealInitExt(vmModel.ext)
            if (vmModel.action != null) {
                // Builds a goto-frame action from frameGo. A parameter is attached only when
                // paramType is non-zero.
                val action: EQAction = EQGotoFrameAction(-1, vmModel.action.frameGo)
                if (vmModel.action.paramType != 0) {
                    action.param = EQParam(vmModel.action.paramType, vmModel.action.realParamValue)
                }
                vm.moreAction = action
            }

            viewModels.add(vm)
        }
    }

    private fun setModelJsonView(vmModel: JsonViewModel) {
        val viewId = vmModel.viewId
        if (!TextUtils.isEmpty(viewId)) {
            // The loop does not break, so when ids repeat the last matching view wins.
            for (view in mPageModel!!.view) {
                if (TextUtils.equals(view.id, viewId)) {
                    vmModel.view = view
                }
            }
        }
    }

    private fun setModelJsonNet(vmModel: JsonViewModel) {
        val netId = vmModel.netId
        if (!TextUtils.isEmpty(netId)) {
            // Every matching net triggers onSetJsonNet, and the last match is the one kept.
            for (model in mPageModel!!.nets) {
                if (TextUtils.equals(model.id, netId)) {
                    onSetJsonNet(model)
                    vmModel.net = model
                }
            }
        }
    }

    /**
     * Hook with an empty body, called once per matched net during resolution.
     */
    fun onSetJsonNet(net: HQJsonNet?) {

    }

    fun onSetJsonView(view: HQJsonView?) {

    }

    /**
     * Returns the item of the first model whose resolved view id equals viewId, comparing in
     * viewModels order.
     */
    fun findViewByViewId(viewId: String): IViewItem? {
        for (vm in viewModels) {
            if (viewId == vm.jsonModel.view.id) {

                return vm.viewItem
            }
        }
        return null
    }

    /**
     * Searches the raw page view list, including views that no model references.
     */
    fun findJsonViewById(viewId: String): HQJsonView? {
        if (mPageModel == null || mPageModel?.view == null) {
            return null
        }

        for (view in mPageModel!!.view) {
            if (viewId == view.id) {
                return view
            }
        }

        return null
    }

    fun findJsonNetById(netId: String): HQJsonNet? {
        if (mPageModel == null || mPageModel?.nets == null) {
            return null
        }

        for (net in mPageModel!!.nets) {
            if (netId == net.id) {
                return net
            }
        }

        return null
    }

    /**
     * Only BaseViewItems whose viewKey is in the set receive data. A null set notifies none of
     * them.
     */
    fun notifyDataChange(viewKey: HashSet<String>?, data: Any?) {

        for (vm in viewModels) {
            if (vm.viewItem is BaseViewItem) {
                var notify = false
                if (viewKey != null) {
                    notify = viewKey.contains((vm.viewItem as BaseViewItem).viewKey)
                }

                if (notify) {
                    (vm.viewItem as BaseViewItem).notifyDataChange(data)
                }
            }
        }

    }

    /**
     * Resolves a resource id name within the current activity's package and searches only inside
     * this page's container. An unknown name yields id 0.
     */
    fun findRealViewByRId(realRid: String?): View? {

        val parent = ModuleProxy.getCurrentActivity() ?: return null
        val packageName = ModuleProxy.getCurrentActivity().packageName
        val resID = parent.resources.getIdentifier(realRid, "id", packageName)

        return llContainer.findViewById(resID)
    }

    fun onActivity() {
        for (vm in viewModels) {
            if (vm.viewItem is BaseViewItem) {
                (vm.viewItem as BaseViewItem).onActivity()
            }
        }
    }

    /**
     * Nulling the client after removing it from the queue is what onForeground later checks to
     * decide whether requests must restart.
     */
    override fun onBackground() {
        for (vm in viewModels) {

            vm.viewItem?.onBackground()

            if (vm.netWorkClinet != null) {
                QueueManagement.removeClient(vm.netWorkClinet)
                vm.netWorkClinet = null
            }
        }
    }


    override fun request(vararg param: Any) {

    }


    /**
     * The first call does the whole init. Later calls pass isInit (true at that point) to each
     * item, rebuild every view and restart networking when the first model has no client.
     */
    override fun onForeground(vi: Boolean) {
        if (!isInit) {
            init()
        } else {
            for (vm in viewModels) {
                val bvi = vm.viewItem ?: continue
                bvi.onForeground(isInit)
            }
            updateView()
            // Only the first model's client is checked, as a sign for the whole page.
            if (isInit && viewModels.size > 0 && viewModels[0].netWorkClinet == null) {

                initNetWorks()
            }

        }
    }

    override fun onRemove() {
        for (vm in viewModels) {

            vm.viewItem?.onRemove()
        }
    }

    /**
     * Items whose extData is null are skipped without error.
     */
    fun putExtData(key: String, value: Any) {
        for (vm in viewModels) {
            if (vm.viewItem is BaseViewItem && (vm.viewItem as BaseViewItem).extData != null) {
                (vm.viewItem as BaseViewItem).extData.put(key, value)
            }
        }
    }

    /**
     * buildView(null, 0, 0) asks each existing item to refresh its current view rather than create
     * a new one in the container.
     */
    fun updateView() {
        for (vm in viewModels) {

            vm.viewItem?.buildView(null, 0, 0)
        }
    }


    /**
     * Refreshes only the matching child, then always forwards the update to the outer updater if
     * one is still held.
     */
    override fun updateUI(vmID: String?, datamodel: BaseDataModel?) {
        if (vmID != null) {
            val vml = getViewModelById(vmID)
            if (vml != null) {

                vml.viewItem?.buildView(null, 0, 0)
            }
        }
        pageDataUpdater?.get()?.updateUI(vmID, datamodel)
    }

    fun onDealInitExt(jsonExt: LinkedTreeMap<String, Any>?) {}

    fun onSetGroupType(vmll: HxViewModel?) {}

    fun onDealNetExt(jsonExt: LinkedTreeMap<String, Any>?, vmll: HxViewModel?, index: Int, http: HttpRequest?) {

    }

    /**
     * Returns the position in the built viewModels list, or -1 when no model has that id.
     */
    fun getVmPosById(vmId: String): Int {
        var index = 0
        for (vm in viewModels) {
            if (vmId == vm.jsonModel.id) {
                return index
            }
            index++
        }
        return -1
    }

    fun getViewModelById(vmId: String): HxViewModel? {
        for (vm in viewModels) {
            if (vmId == vm.jsonModel.id) {
                return vm
            }
        }
        return null
    }

    /**
     * Adds one entry per model, with "" where the ext value is missing, so positions line up with
     * viewModels. A non-string value makes the cast throw ClassCastException.
     */
    fun getAllViewModelExt(extField: String): MutableList<String> {
        val extList = mutableListOf<String>()
        for (vm in viewModels) {
            val ext = vm.getExtValue(extField) as String?
            if (ext != null) {
                extList.add(ext)
            } else {
                extList.add("")
            }
        }
        return extList
    }

    companion object {

        const val TAG = "LinearViewModel"

        /**
         * Returns the tab JSON text that ModelParser's cache holds for filePath, in the form
         * accepted as config.
         */
        fun parse(context: Context, filePath: String): String {
            return ModelParser.getTabJsonStringCache(context, filePath)
        }
    }
}
