/*
 * Hummer component registered as HXF9NodeView that hosts one F9 tab page inside a script-driven
 * view. Hummer calls createViewInstance to build the container, then the script calls setData with
 * JSON holding a node key, stock code, stock name and optional bottom index. setData stores these
 * and calls createF9Node, which looks the key up in F9ConfigManager's node map and reflectively
 * builds the controller class named by the module's view field. That controller's view is added to
 * the container, the bottom index is passed to it when given, and reRequest starts loading.
 * Background, foreground and remove calls are forwarded to the controller, and the container's
 * measured height is reported as the view pager height.
 */
package com.evtanix.ifind.market.detail.template.f9

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.market.detail.template.f9.callback.F9ViewPagerHeightCallBack
import com.evtanix.ifind.market.detail.template.f9.cellcontrol.F9TabPageAbstractCtrl
import com.evtanix.ifind.market.detail.template.f9.module.F9SecondLevelDataModule
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import java.lang.reflect.Type

@SuppressLint("NewApi")
@Component("HXF9NodeView")
class F9HummerNode(context: HummerContext?, jsValue: JSValue?, viewID: String?) :
    HMBase<View>(context, jsValue, viewID), F9HummerNodeInterface,
    F9ViewPagerHeightCallBack {

    private var f9SinglePageCtrl: F9TabPageAbstractCtrl? = null

    /**
     * Assigned only in createViewInstance when the context is non-null; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var contentView: F9HummerNodeLayout

    private var nodeId = ""
    private var thsCode = ""
    private var stockName = ""
    /**
     * Null means no index was supplied; only values of 0 or more reach the controller.
     */
    private var selectedBottomIndex: Int? = null
    private var mStockInfo: EQBasicStockInfo? = null

    companion object {
        const val NODE_KEY = "nodeKey"
        const val HEXIN_CODE = "hexinCode"
        const val STOCK_NAME = "stockName"
        const val SELECTED_BOTTOM_INDEX = "selectedBottomIndex"
    }

    private fun createF9Node() {
        if (context == null) return
        // With no nodeKey received yet, nodeId is empty and no page is built.
        if (!TextUtils.isEmpty(nodeId)) {
            //  Hummer 管理的节点
            if (F9ConfigManager.getInstance().getSecondLevelModuleMap().containsKey(nodeId)) {
                val module = F9ConfigManager.getInstance().getSecondLevelModuleMap()[nodeId]!!
                val nodeType = module.view
                val f9CtrlView: F9TabPageAbstractCtrl? =
                    createSinglePageCtrlByType(nodeType, context, module)
                f9SinglePageCtrl = f9CtrlView
                f9SinglePageCtrl?.viewPagerHeightCallBack = this
                if (f9SinglePageCtrl != null) {
                    // Each setData call with a known key builds a new controller and adds its
                    // view; earlier children are not removed by this method.
                    val abstractCtrlView = f9SinglePageCtrl!!.getContentView()
                    abstractCtrlView.setBackgroundColor(
                        SkinManager.getInstance().getColor(R.color.common_content_bg)
                    )
                    //  将每个单页逻辑添加到容器，跟单页生命周期保持一致
                    contentView.setF9TabPageAbstractCtrl(f9CtrlView)
                    contentView.addView(abstractCtrlView)
                    //  设置EQParam，并需在reRequest前调用
                    if (selectedBottomIndex != null && selectedBottomIndex!! >= 0) {
                        //  若存在角标，则应设置角标解析所需EQParam
                        val eqParam = EQParam()
                        val jumpParam = HashMap<String, Any>()
                        jumpParam["jumpSelectIndex"] = selectedBottomIndex!!
                        eqParam.value = jumpParam
                        f9SinglePageCtrl!!.parseRuntimeParam(eqParam)
                    }
                    f9SinglePageCtrl!!.reRequest()
                }
            }
        }
    }

    /**
     * 按类名反射创建单页控制器
     */
    private fun createSinglePageCtrlByType(
        type: String?,
        context: Context,
        f9SecondNode: F9SecondLevelDataModule
    ): F9TabPageAbstractCtrl? {
        // A missing class, a missing (Context, F9SecondLevelDataModule) constructor, or a failing
        // constructor is logged, and null is returned.
        if (type == null) return null
        try {
            val ctrlClass = Class.forName(type)
            val con = ctrlClass.getDeclaredConstructor(Context::class.java, F9SecondLevelDataModule::class.java)
            val obj = con.newInstance(context, f9SecondNode)
            // The stock info uses thsCode and stockName as set by the current setData call; an
            // instance of any other class is dropped and null is returned.
            if (obj is F9TabPageAbstractCtrl) {
                val stockInfo = EQBasicStockInfo()
                mStockInfo = stockInfo
                stockInfo.mHexinCode = thsCode
                stockInfo.mStockName = stockName
                obj.setStockInfo(stockInfo)
                return obj
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.warn("F9MainViewPager", "e:$e")
        }
        return null
    }

    override fun createViewInstance(context: Context?): View {
        // With a null context a plain View is returned and contentView stays unassigned.
        return context?.let {
            contentView = F9HummerNodeLayout(it)
            contentView.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentView.setBackgroundColor(
                SkinManager.getInstance().getColor(R.color.common_content_bg)
            )
            contentView
        } ?: View(context)
    }

    override fun getViewPagerHeight(): Int {
        return contentView.measuredHeight
    }

    fun onBackground() {
        f9SinglePageCtrl?.onBackground()
    }

    fun onForeground() {
        f9SinglePageCtrl?.onForeground()
    }

    fun onRemove() {
        f9SinglePageCtrl?.onRemove()
    }

    /**
     * 更新节点
     *
     * @param json 数据包括
     * nodeKey 节点唯一码
     */
    @JsMethod("setData")
    override fun setData(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            // Keys absent from the JSON leave the earlier values in place; Gson reads untyped JSON
            // numbers as Double, so an index of 1 arrives as 1.0 and becomes 1.
            val dataMap = HexinUtils.getGson().fromJson<MutableMap<String, Any>>(json, MutableMap::class.java as Type)
            dataMap[NODE_KEY]?.let { nodeId = it.toString() }
            dataMap[HEXIN_CODE]?.let { thsCode = it.toString() }
            dataMap[STOCK_NAME]?.let { stockName = it.toString() }
            (dataMap[SELECTED_BOTTOM_INDEX] as? Double)?.let{ selectedBottomIndex = it.toInt() }
            createF9Node()
        }
    }

    /**
     * This and registerEvent do nothing: no data is cleared and no callback is stored.
     */
    @JsMethod("clearData")
    override fun clearData() {
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
    }
}
