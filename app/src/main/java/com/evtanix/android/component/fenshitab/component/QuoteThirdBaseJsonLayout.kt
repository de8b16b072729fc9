/*
 * A container whose content is built from a JSON layout description the first time a stock is
 * known. Runtime params are reduced to an EQBasicStockInfo, and applyStockInfo creates the
 * ViewModelManager on first use and adds its view to flContainer. It then passes the stock on in a
 * fresh EQParam. Lifecycle callbacks reach the manager only after it exists, and flContainer must
 * be found in onFinishInflate before any param arrives or the scroll child is asked for.
 */
package com.evtanix.android.component.fenshitab.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evtanix.android.component.fenshitab.data.FenShiTabUrlParamModel
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.form.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent

/**
 * 基于 FlowGroup 解析的 3to1 区域布局容器
 */
open class QuoteThirdBaseJsonLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr), Component,
    IQuoteTabContent {
    var isInit: Boolean = false

    // 当前页面股票信息
    var stockInfo: EQBasicStockInfo? = null

    // JSON 节点
    private lateinit var flContainer: FrameLayout
    /**
     * This is created lazily on the first non-null stock info. Until then, onBackground,
     * onForeground and onRemove do nothing.
     */
    private lateinit var viewModelManager: ViewModelManager

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // flContainer is lateinit. getScrollChild or a param that triggers initViewModel before
        // this point would fail with an uninitialized-property error.
        flContainer = findViewById(com.evtanix.ifind.android.R.id.fl_container)
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {}

    override fun unlock() {}

    override fun onActivity() {}

    override fun onBackground() {
        if (::viewModelManager.isInitialized) viewModelManager.onBackground()
    }

    override fun onForeground() {
        if (::viewModelManager.isInitialized) viewModelManager.onForeground(false)
    }

    override fun onPageFinishInflate() {}

    override fun onRemove() {
        if (::viewModelManager.isInitialized) viewModelManager.onRemove()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        param?.let {
            // Values of any other type leave stockInfo as it was, so the previous stock is applied
            // again. A null param does nothing at all.
            when (val value = it.value) {
                is EQBasicStockInfo -> {
                    stockInfo = value
                }
                is FenShiTabUrlParamModel -> {
                    stockInfo = value.stockInfo
                }
            }
            applyStockInfo(stockInfo)
        }
    }

    /**
     * Subclasses override this to name their layout JSON. It is read once, inside initViewModel,
     * so later changes have no effect on an existing manager.
     */
    open fun getJsonFilePath(): String {
        return ""
    }

    override fun getScrollChild(): View? {
        // The search covers only flContainer's subtree, so it can find the list only after
        // initViewModel has added the parsed view tree.
        return flContainer.findViewById<View>(R.id.rv_flow_group_recycle_view)
    }

    private fun initViewModel() {
        // Parsing and building happen together. The root view from init() is added once, filling
        // the container in both directions.
        viewModelManager = ViewModelManager(context, ViewModelManager.parse(context, getJsonFilePath()))
        flContainer.addView(viewModelManager.init(), FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        ))
    }

    private fun applyStockInfo(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
        stockInfo?.let {
            // This guard makes the build happen once. Later stocks reuse the same manager and only
            // trigger onParam.
            if (!::viewModelManager.isInitialized) {
                initViewModel()
            }

            // A null stock, for example from a FenShiTabUrlParamModel without one, skips both
            // creation and this call.
            viewModelManager.onParam(EQParam().apply { value = it })
        }
    }
}
