/*
 * Placeholder Component built on a constraint layout that implements every lifecycle callback as a
 * no-op and only keeps the last stock info handed to it through parseRuntimeParam.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.land

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.meituan.robust.ChangeQuickRedirect

class BondF5LandPleaseWaitComponent : ConstraintLayout, Component {

    /**
     * Holds the last EQBasicStockInfo received and starts as null.
     */
    private var stockInfo: EQBasicStockInfo? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * 不处理通知，直接返回-1
     * @param url 通知字符串
     */
    override fun OnNotifyProcess(url: String?): Int = -1

    override fun onForeground() {

    }

    override fun onBackground() {

    }

    override fun onRemove() {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    /**
     * 下发运行时参数：记录个股信息
     */
    override fun parseRuntimeParam(param: EQParam?) {
        // A null param, or a value of any other type, leaves the previous stockInfo in place
        // instead of clearing it.
        val stock = param?.value
        if (stock is EQBasicStockInfo) {
            stockInfo = stock
        }
    }

    /**
     * 当控件加载完成后回调
     */
    override fun onPageFinishInflate() {

    }

    /**
     * 该组件被选中
     */
    override fun onActivity() {

    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
