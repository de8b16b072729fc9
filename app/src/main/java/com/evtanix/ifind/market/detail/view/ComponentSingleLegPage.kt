/*
 * A container page that inflates one ComponentSingleLegContent, forwards instrument changes to it
 * and resizes it to fit its rows. refreshPage packs the stock info under key 1, and an optional
 * single extra under key 5, into an EQParam for the table. onForeGround passes activation on to
 * the table's onForeground, which triggers its request. The listener set in init turns each
 * reported row count into a fixed height. Most other Component hooks do nothing.
 */
package com.evtanix.ifind.market.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component

class ComponentSingleLegPage : InformationGroupBase, Component {

    private var contentView: ComponentSingleLegContent? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }


    override fun parseRuntimeParam(param: EQParam?) {

    }

    /**
     * 初始化视图
     */
    private fun init() {
        // Any earlier children are removed, so repeated init leaves one table.
        contentView = inflate(context, R.layout.single_leg_list, null) as ComponentSingleLegContent
        removeAllViews()
        addView(contentView)
        val listener = object : ComponentStockTableListener() {
            override fun onRowCountChanged(rowcount: Int) {
                // rowcount 5 with DP_52 = 156 px and DP_40 = 120 px gives 5 * (156 + 1) + 120 =
                // 905 px.
                val height = rowcount * (context.resources.getDimensionPixelSize(R.dimen.DP_52) + 1) + context.resources.getDimensionPixelSize(R.dimen.DP_40)
                contentView?.layoutParams= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                contentView?.postInvalidate()
                this@ComponentSingleLegPage.postInvalidate()
            }
        }

        contentView?.setComponentStockTableListener(listener)
    }

    override fun onPageFinishInflate() {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    override fun onActivity() {

    }

    override fun onForeground() {

    }

    override fun onBackground() {

    }

    override fun onForeGround() {
        super.onForeGround()
        contentView?.onForeground()
    }

    override fun lock() {

    }

    override fun onRemove() {

    }

    override fun unlock() {

    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        super.refreshPage(stockInfo, *objs)
        var param = EQParam().apply {
            setValue(1, stockInfo)
            // Key 5 is set only when exactly one extra argument is passed.
            if (objs.size == 1) {
                setValue(5, objs[0])
            }
        }
        contentView?.parseRuntimeParam(param)
    }
}
