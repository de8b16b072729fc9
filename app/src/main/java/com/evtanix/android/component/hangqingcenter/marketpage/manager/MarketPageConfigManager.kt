/*
 * Loads the market page tab configuration once per process, when the lazy singleton is first
 * built, and keeps it as a PageModel plus its tab list. The load picks a JSON source by a stored
 * boolean flag, reads the update cache or falls back to a file, and merges the result with the
 * copy saved through SPConfig. setTabs and saveTabs write the current model back, so the next load
 * merges against it. The redirect methods search the same model to point a goto action at id 2833
 * with childPath and childTabPath arguments.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.manager

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evtanix.android.component.hangqingcenter.marketpage.MarketPageFragment
import com.evtanix.android.component.hangqingcenter.marketpage.model.PageModel
import com.evtanix.android.uiframe.page.UIControllerParamTransfer
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * 行情中心分类栏目接口配置管理类
 */
class MarketPageConfigManager private constructor() {

    private val tabPath = "market/market_page_tab.json"

    private val hideBondListPath = "market/market_page_tab_hide_bond_list.json"

    /**
     * Fallback locations passed to FileUtil.openFileOrAsset when the update cache returns nothing
     * for the matching relative path.
     */
    private val fileUpdateTabPath = "fileupdate" + File.separator + tabPath
    private val fileUpdateHideBondListPath =
        "fileupdate" + File.separator + hideBondListPath

    private val saveFileName = "market_page_tab_save_file"

    private val saveAddedKey = "market_page_tab_save_added_key"

    /**
     * Starts empty and stays empty if no config stream could be opened; getTabs hands out this
     * reference directly.
     */
    private var tabs: List<PageModel.TabBean> = mutableListOf()

    /**
     * Stays null when no stream was opened or the file model is null; setTabs then changes only
     * tabs.
     */
    private var pageModel: PageModel? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance by lazy {
            MarketPageConfigManager()
        }
    }

    /**
     * Config is read inside the constructor, so the first access to instance does the file and
     * preference reads on the calling thread.
     */
    init {
        loadPageConfig()
    }

    /**
     * 按债券开关选择栏目配置文件，优先读取更新缓存，没有则读取内置文件，
     * 再与本地保存的栏目配置合并
     */
    private fun loadPageConfig() {
        // When a Robust patch reports that it handles this call, the patched code runs instead and
        // the body is skipped; every method here except getTabs follows the same pattern.
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25123, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // true selects market_page_tab.json and false the hide-bond-list file; the default is
        // false when the flag was never stored.
        val useLatestKey = SPUtils.getBoolean(
            "sp_name_user_control",
            "IFIND_BOND_MARKET_LIST_NEW",
            false
        )
        val marketIn = FileUpdateCtrl.getInstance().getFileCache(if (useLatestKey) tabPath else hideBondListPath)
            ?: FileUtil.openFileOrAsset(
                HXCommonContext.getAppContext(),
                if (useLatestKey) fileUpdateTabPath else fileUpdateHideBondListPath
            )
        // With no stream nothing is merged, leaving tabs empty and pageModel null.
        marketIn?.let {
            val model = GsonUtil.fromJsonClass(
                FileUtil.readStreamAsString(it),
                PageModel::class.java
            )
            // pageConfig 为本地保存的栏目配置
            val pageConfig = GsonUtil.fromJsonClass(readSavedPageJson(), PageModel::class.java)

            // The saved model is the first argument, so its tab order and its other fields take
            // precedence over the freshly read file.
            mergeTabs(pageConfig, model)
        }
    }

    /**
     * Builds the list in two passes: saved keys in saved order, each replaced by the file's entry
     * with that key and dropped if the file lacks it, then file tabs whose key was never saved,
     * appended in file order. Example: saved keys B, A, X and file keys A, B, C give B, A, C.
     */
    private fun mergeTabs(cachePageModel: PageModel?, tempPageModel: PageModel?) {
        if (PatchProxy.proxy(
                arrayOf(cachePageModel, tempPageModel),
                this,
                changeQuickRedirect,
                false,
                25124, arrayOf(PageModel::class.java, PageModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val cacheTabs = cachePageModel?.tabs
        val tempTabs = tempPageModel?.tabs
        // If either side has no tab list, no merge happens.
        if (cacheTabs != null && tempTabs != null) {
            val newTabs = mutableListOf<PageModel.TabBean>()

            cacheTabs.forEach { tab ->
                tempTabs.firstOrNull { it.key == tab.key }?.let { newTabs.add(it) }
            }

            // 优先缓存
            tempTabs.forEach { tab ->
                if (!cacheTabs.any { it.key == tab.key }) {
                    newTabs.add(tab)
                }
            }

            // The saved model object becomes pageModel with its tabs replaced, so tabs and
            // pageModel.tabs refer to the same list.
            cachePageModel?.tabs = newTabs
            pageModel = cachePageModel
            tabs = newTabs
        } else {
            // With no saved tabs or no file tabs, the file model is used as is; a null file model
            // leaves pageModel null and tabs empty.
            pageModel = tempPageModel
            val list = tempTabs ?: emptyList()
            tabs = list
            pageModel?.tabs = list
        }
    }

    private fun readSavedPageJson(): String? {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            25126, arrayOf(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Returns the JSON that saveTabs last stored under this file and key.
        return SPConfig.readString(HXCommonContext.getAppContext(), saveFileName, saveAddedKey)
    }

    fun getTabs(): List<PageModel.TabBean> {
        return tabs
    }

    fun saveTabs() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25127, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Persists the whole model, not only the tabs; loadPageConfig later reads this back as the
        // saved side of the merge.
        val value = GsonUtil.toJson(pageModel)
        SPConfig.writeString(HXCommonContext.getAppContext(), saveFileName, saveAddedKey, value)
    }

    fun setTabs(tabList: List<PageModel.TabBean>) {
        if (PatchProxy.proxy(
                arrayOf(tabList),
                this,
                changeQuickRedirect,
                false,
                25125, arrayOf(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Replaces the list without merging and keeps pageModel.tabs equal to it, so the saved
        // JSON carries the new order.
        tabs = tabList
        pageModel?.tabs = tabs
        saveTabs()
    }

    /**
     * 处理跳转请求：若目标 id 存在则修改 action（gotoFrameId+arguments）并将必要参数放入 bundle。
     * - 当 action 的 `gotoFrameId` 能在 `pageModel` 中找到对应 tab 或 child 时，会替换 gotoFrameId
     * 并在 arguments 中写入 `childPath` / `childTabPath`。
     * - 若 action 是原始 id 且未在 pageModel 中找到匹配项，则把 `action.param.arguments` 合并到 bundle。
     */
    fun handleFrameRedirect(fragment: Fragment?, bundle: Bundle?, action: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(fragment, bundle, action),
            this,
            changeQuickRedirect,
            false,
            25130, arrayOf(Fragment::class.java, Bundle::class.java, Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only a MarketPageFragment host with an EQGotoFrameAction is handled; anything else
        // returns false.
        if (fragment !is MarketPageFragment) return false
        if (action is EQGotoFrameAction) {
            val act = action as? EQGotoFrameAction ?: return false

            val param = act.param
            if (param != null && bundle != null) {
                // The param object is registered before applyTabArguments may replace its
                // arguments, and only the returned id goes into the bundle.
                val transferId = UIControllerParamTransfer.saveParam(param)
                bundle.putString("param_transfer_id", transferId)
            }
            // If gotoFrameId matches a configured tab id or child id, replace action's gotoFrameId and set bundle accordingly.
            val gotoId = act.gotoFrameId

            // return true inside these inline forEach lambdas exits handleFrameRedirect itself, so
            // the first match wins. Example: a child whose pageId equals gotoId yields childPath
            // as the parent key and childTabPath as the child key, in both the bundle and
            // action.param.arguments, with gotoFrameId set to 2833.
            pageModel?.tabs?.forEach { tab ->
                if (tab.pageId?.toInt() == gotoId) {
                    applyTabArguments(act, tab, null)
                    bundle?.putString("childPath", tab.key)
                    return true
                }
                tab.params?.tabs?.forEach { child ->
                    if (child.pageId?.toInt() == gotoId) {
                        applyTabArguments(act, tab, child)
                        bundle?.putString("childPath", tab.key)
                        bundle?.putString("childTabPath", child.key)
                        return true
                    }
                }
            }

            // Fallback: if no tab/child found, but original id is a known root id, merge its params into bundle
            if (gotoId == 2833) {
                act.param?.arguments?.let { args ->
                    bundle?.putAll(args)
                }
                return true
            }
        }
        return false
    }

    /**
     * 若 action 的 id 与 `pageModel` 中 tab/child 匹配，则将其替换为行情中心页面 id，并将 `childPath`/`childTabPath` 写入 `action.param.arguments`。
     * 该方法不处理第三方 arguments 合并。
     */
    fun applyFrameAction(action: EQGotoFrameAction) {
        if (PatchProxy.proxy(
                arrayOf(action),
                this,
                changeQuickRedirect,
                false,
                25128, arrayOf(EQGotoFrameAction::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val gotoId = action.gotoFrameId
        // The first match, top-level or child, ends the search, so later tabs or children with
        // the same id are not used.
        loop@ for (tab in pageModel?.tabs ?: emptyList<PageModel.TabBean>()) {
            if (tab.pageId?.toInt() == gotoId) {
                applyTabArguments(action, tab, null)
                break@loop
            }
            // A child match leaves through a non-local return rather than the labeled break, with
            // the same effect.
            tab.params?.tabs?.forEach { child ->
                if (child.pageId?.toInt() == gotoId) {
                    applyTabArguments(action, tab, child)
                    return
                }
            }
        }
    }

    private fun applyTabArguments(action: EQGotoFrameAction, parenTab: PageModel.TabBean, childTab: PageModel.TabBean?) {
        if (PatchProxy.proxy(
                arrayOf(action, parenTab, childTab),
                this,
                changeQuickRedirect,
                false,
                25129,
                arrayOf(EQGotoFrameAction::class.java, PageModel.TabBean::class.java, PageModel.TabBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // This fixed id is the same one that the fallback in handleFrameRedirect checks for.
        action.gotoFrameId = 2833
        // Creates and attaches an EQParam when the action has none, so the arguments can always be
        // set.
        val p = action.param ?: EQParam().also { action.param = it }
        // A fresh Bundle replaces any existing arguments, so earlier entries are dropped;
        // childTabPath is only present for a child match.
        val args = Bundle()

        parenTab.key?.let { args.putString("childPath", it) }
        childTab?.key?.let { args.putString("childTabPath", it) }
        p.arguments = args
    }

}
