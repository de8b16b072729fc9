/*
 * Opens the F9 page for a stock by building a parameter map and dispatching a frame switch through
 * ModuleProxy. openF9Page stops unless it has a stock, a current activity and an authorization
 * check that passes. It then fills keys that depend on jumpOldPage: the new page gets code, name
 * and templateExt strings plus selectedNodeKey and selectedBottomIndex, while the old page gets
 * the stock object itself under jump-prefixed keys. putF9TypeParam then adds f9Type for either
 * page. A separate node key string lives in this object behind three accessors, and openF9Page
 * does not read it.
 */
package com.evtanix.ifind.market.detail.template.f9.util

import android.content.Context
import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * f9 页面跳转工具
 */
object F9JumpUtils {

    const val JUMP_MODE_OLD_PAGE = 2

    const val JUMP_MODE_NEW_PAGE = 3

    const val F9_ANALYTICS_PREFIX = "a_f9"

    /**
     * 基金类型
     */
    const val F9_FUND_TYPE = "F9Fund"

    private const val TAG = "F9JumpUtils"

    /**
     * 债券类型
     */
    private const val F9_BOND_TYPE = "F9Bond"
    /**
     * 跳转参数中用于保存选中tab的key
     */
    private val NODE_KEY_PARAM = "selectedNodeKey"

    /**
     * 选中底部tab的index
     */
    private val BOTTOM_INDEX_PARAM = "selectedBottomIndex"

    private val WILDCARD = "*"

    /**
     * 当前页面的 node key
     * */
    private var currentNodeKey = ""

    /**
     * 获取当前的 node key
     * */
    fun getCurrentNodeKey(): String {
        return currentNodeKey
    }

    /**
     * 设置当前的 node key
     * */
    fun setCurrentNodeKey(nodeKey: String) {
        currentNodeKey = nodeKey
    }

    /**
     * 删除当前保存的 node key
     * */
    fun clearCurrentNodeKey() {
        // An empty string, not null, marks that no node key is saved, so readers of
        // getCurrentNodeKey test for empty.
        currentNodeKey = ""
    }

    /**
     * 跳转到 f9 页面
     * @param nodeId 子节点id
     * @param selectIndex 默认展示子tab index
     * @param stockInfo 本地股票对象
     * @param jumpOldPage 是否跳转老页面
     */
    fun openF9Page(
        context: Context,
        stockInfo: EQBasicStockInfo?,
        nodeId: String? = "",
        selectIndex: Int? = -1,
        jumpOldPage: Boolean = false,
        f9Type: String? = null
    ) {
        // A null stock returns silently, and the caller gets no signal that nothing opened.
        if (null == stockInfo) {
            return
        }
        if (AppProvider.getActivity() == null) {
            return
        }
        // The non-null assertion assumes getActivity still returns an activity on this second
        // read; a failed authorization drops the jump.
        if (!HxAuthDialogManager.getInstance().ensureAuthorized(AppProvider.getActivity()!!)) {
            return
        }
        val paramsMap = HashMap<String, Any>()
        val gotoFrameId: Int
        if (!jumpOldPage) {
            gotoFrameId = 11145
            // 跳转参数map
            paramsMap["hexinCode"] = stockInfo.getmHexinCode() ?: ""
            paramsMap["stockName"] = stockInfo.mStockName ?: ""
            paramsMap["templateExt"] = stockInfo.templateExt ?: ""
            // 设置默认选中的nodeId
            if (!TextUtils.isEmpty(nodeId)) {
                // TextUtils.isEmpty is true for both null and "", so the default nodeId adds no
                // key and the assertion only runs on a non-empty value.
                paramsMap[NODE_KEY_PARAM] = nodeId!!
            }
            // 设置默认选中的bottom index
            if (selectIndex != null && selectIndex >= 0) {
                // The default -1 and null both leave the key out, while 0 is passed through.
                paramsMap[BOTTOM_INDEX_PARAM] = selectIndex
            }
        } else {
            gotoFrameId = 11081
            // 跳转参数map
            paramsMap["jumpStockInfo"] = stockInfo
            // 设置默认选中的nodeId
            if (!TextUtils.isEmpty(nodeId)) {
                paramsMap["jumpNodeId"] = nodeId!!
            }
            // 设置默认选中的bottom index
            if (selectIndex != null && selectIndex >= 0) {
                paramsMap["jumpSelectIndex"] = selectIndex
            }
        }
        // f9Type goes under the same key for both pages.
        putF9TypeParam(f9Type, paramsMap, stockInfo)
        val loadAction = EQGotoFrameAction(1, gotoFrameId)
        val eqParam = EQParam(170, paramsMap)
        loadAction.setReplaceOld(true)
        loadAction.param = eqParam
        ModuleProxy.executeAction(AppProvider.findActivityFrom(context), loadAction)
    }

    /**
     * An explicit f9Type wins even when it is an empty string, and only null falls back to the
     * F9HummerConfig lookup. If that lookup finds no model or a null key, the map gets no f9Type
     * entry. For example, passing F9_FUND_TYPE stores "F9Fund".
     */
    private fun putF9TypeParam(f9Type: String?,
                               jumpF9Params: HashMap<String, Any>,
                               stockInfo: EQBasicStockInfo) {
        // 增加自定义的f9Type配置
        if (f9Type != null) {
            jumpF9Params["f9Type"] = f9Type
        } else {
            // 根据StockInfo获取相应的f9Type
            val f9Type = F9HummerConfig.instance
                .getModelByStock(stockInfo)?.key
            if (f9Type != null) {
                jumpF9Params["f9Type"] = f9Type
            }
        }
    }
}
