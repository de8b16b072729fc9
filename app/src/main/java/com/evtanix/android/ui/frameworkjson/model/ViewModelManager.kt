/*
 * Builds a page from a JSON config string and hands the result to one group view model that owns
 * the page's view. init stores the update listener and parses the config. It builds one
 * HxViewModel per top-level entry, attaching the matching view and net definitions by id,
 * recursively through sub view models, and also sets layout class names and a goto-frame
 * more-action. The entry with id "groupViewModel" becomes the group, and the remaining models are
 * passed to it. Lifecycle calls are forwarded only to that group, so they do nothing before init
 * or when no such entry exists.
 */
package com.evtanix.android.ui.frameworkjson.model

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.android.ui.frameworkjson.view.LayedViewItem
import com.evtanix.android.ui.frameworkjson.view.LayoutViewItem
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * 根据页面配置构建并管理 ViewModel
 */
class ViewModelManager(private val mContext: Context, private val config: String) : HxViewModel() {

    companion object {
        const val TAG = "ViewModelManager"
        const val CONFIG_TYPE_ALL_VIEW_MODEL = "all"
        const val CONFIG_TYPE_MAIN_VIEW_MODEL = "groupViewModel"

        /**
         * Returns the cached tab JSON for filePath, or an empty string when nothing is cached.
         */
        fun parse(context: Context, filePath: String): String {
            val cache = ModelParser.getTabJsonStringCache(context, filePath)
            return cache ?: ""
        }
    }


    private var containerView: View? = null
    private var mPageModel: HQJsonTabModel? = null
    /**
     * Holds every model built from the config, including the group model; it is rebuilt on each
     * init.
     */
    private var allModels: MutableList<HxViewModel> = mutableListOf()
    /**
     * Holds allModels without the group model; this is the list given to the group's init.
     */
    private var viewModels: MutableList<HxViewModel> = mutableListOf()
        private set
    private var viewModel: GroupViewModel? = null
    private var onPageDataUpdate: OnPageDataUpdate? = null


    /**
     * Walks subViewModel depth-first, attaching each child's view and net before descending into
     * it. A null or empty list ends the recursion, and children get no HxViewModel of their own
     * here.
     */
    private fun dealViewModels(model: JsonViewModel) {
        if (model.subViewModel == null) {
            return
        }
        val viewModels = model.subViewModel ?: return
        if (viewModels.isNotEmpty()) {
            model.subViewModel?.forEach {
                setModelJsonView(it)
                setModelJsonNet(it)
                dealViewModels(it)
            }
        }
    }

    private fun filterViewModels() {
        // A fresh list is created, so a list already handed to the group is not modified.
        viewModels = mutableListOf()
        allModels.forEach {
            if (it != viewModel) {
                viewModels.add(it)
            }
        }
    }

    private fun initViewModels() {
        // Clearing first keeps repeated init calls from duplicating models.
        allModels.clear()
        //初始化模型
        try {
            // Only JsonParseException is caught. If parsing fails on the first call, mPageModel
            // stays null and no models are built.
            mPageModel = HexinUtils.getGson().fromJson(config, HQJsonTabModel::class.java)
        } catch (e: JsonParseException) {
            Log.d(TAG, e.message)
        }
        mPageModel?.viewModel?.forEach {
            // Entries that buildViewModel turns into null are skipped entirely, including their
            // view and net lookups.
            val hxViewModel = HxViewModel.buildViewModel(it) ?: return@forEach
            hxViewModel.ext = it.ext
            hxViewModel.setPageDataUpdater(onPageDataUpdate)
            setModelJsonView(it)
            setModelJsonNet(it)
            dealViewModels(it)
            //处理layout
            it.view?.let { view ->
                if (!TextUtils.isEmpty(view.layout) && TextUtils.isEmpty(view.className)) {
                    // A view with a layout but no className is shown by LayoutViewItem, which
                    // receives the layout through the ext key "hx_layout_id".
                    view.className = LayoutViewItem::class.java.name
                    if (view.ext == null) {
                        view.ext = LinkedTreeMap()
                    }
                    view.ext?.put("hx_layout_id", view.layout)
                }
                // This check runs after the layout check. When both layout and viewRid are set,
                // className is already filled, so this branch is skipped.
                if (!TextUtils.isEmpty(view.viewRid) && TextUtils.isEmpty(view.className)) {
                    view.className = LayedViewItem::class.java.name
                    if (view.ext == null) {
                        view.ext = LinkedTreeMap()
                    }
                    view.ext?.put("hx_view_id", view.viewRid)
                }
            }
            //处理moreAction
            it.action?.let { action ->
                val eqAction: EQAction = EQGotoFrameAction(-1, it.action.frameGo)
                // A param is attached only when paramType is non-zero; frameGo alone selects the
                // target frame.
                if (it.action.paramType != 0) {
                    eqAction.setParam(EQParam(it.action.paramType, it.action.realParamValue))
                }
                hxViewModel.moreAction = eqAction
            }

            allModels.add(hxViewModel)
        }
    }

    /**
     * 给 JsonViewModel 添加具体 JsonView 对象。
     */
    private fun setModelJsonView(model: JsonViewModel) {
        val id = model.viewId
        if (TextUtils.isEmpty(id)) {
            return
        }
        // mPageModel is non-null here, because these lookups are reached only from inside
        // mPageModel?.forEach. The loop does not stop at a match, so with duplicate ids the last
        // match wins.
        mPageModel!!.view.forEach {
            if (TextUtils.equals(it.id, id)) {
                model.view = it
            }
        }
    }

    /**
     * 给 JsonViewModel 添加具体 JsonNet 对象。
     */
    private fun setModelJsonNet(model: JsonViewModel) {
        val id = model.netId
        if (TextUtils.isEmpty(id)) {
            return
        }
        // As with views, duplicate net ids resolve to the last match.
        mPageModel!!.nets.forEach {
            if (TextUtils.equals(it.id, id)) {
                model.setNet(it)
            }
        }
    }

    fun getViewModelById(vmId: String): HxViewModel? {

           // Returns the first model whose JSON id equals vmId.
           allModels.forEach {
               if(vmId == it.jsonModel.id){
                   return it
               }
           }
        return null
    }

    fun getGroupViewModel(): GroupViewModel? {
        return viewModel
    }

    /**
     * @param onPageDataUpdate 数据监听回调
     */
    fun init(onPageDataUpdate: OnPageDataUpdate? = null): View? {
        this.onPageDataUpdate = onPageDataUpdate
        initViewModels()
        // A missing entry gives null. An entry that was built as a different subtype throws
        // ClassCastException at this cast.
        viewModel = getViewModelById(CONFIG_TYPE_MAIN_VIEW_MODEL) as GroupViewModel?
        filterViewModels()
        // This is null when there is no group model.
        containerView = viewModel?.init(mContext, viewModels)
        return containerView
    }

    fun moveToTop() {
        viewModel?.moveToTop()
    }
    /**
     * Each lifecycle override is forwarded only to the group model.
     */
    override fun onForeground(isInit: Boolean) {
        viewModel?.onForeground(isInit)
    }

    override fun onBackground() {
        viewModel?.onBackground()
    }

    override fun onRemove() {
        viewModel?.onRemove()
    }

    override fun onParam(param: EQParam?) {
        viewModel?.onParam(param)
    }

    fun setHummerViewProtocol(callback: HXCommonHummerViewProtocol) {
        viewModel?.setHummerViewProtocol(callback)
    }

}
