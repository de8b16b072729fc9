/*
 * Hosts a LinearViewModel built from a JSON config whose path subclasses supply, and forwards
 * lifecycle calls and stock info to it. The model is created in onFinishInflate, so every
 * lifecycle method relies on inflation having happened first. On the first foreground the model's
 * view is added into ll_content, then afterLinearViewModelInit runs. Stock info reaches the model
 * under the key stockInfo both on that first foreground and on each refresh.
 */
package com.evtanix.ifind.market.detail.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.market.first.model.LinearViewModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent

open class BaseThirdContentLayout :InformationGroupBase,IQuoteTabContent{

    companion object{
        private val TAG = "BaseThirdContentLayout"
        private const val STOCK_INFO_KEY = "stockInfo"
    }
    private lateinit var llContent: LinearLayout
    lateinit var linearViewModel:LinearViewModel
    /**
     * Set once the model's view has been added, so later foregrounds skip re-adding it; nothing
     * here resets it, clearUI included.
     */
    var isInit = false
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    private fun initLinearViewModel(){
        // Subclasses override getJsonFilePath to point parse at their own config.
        val jsonString = LinearViewModel.parse(context,getJsonFilePath())
        linearViewModel = LinearViewModel(context,jsonString)
    }

    open fun getJsonFilePath():String{
        return ""
    }

    override fun clearUI() {
        super.clearUI()
        linearViewModel.onRemove()
    }

    override fun getScrollChild(): View? {
        return null
    }

    override fun onActivity() {
        linearViewModel.onActivity()
    }

    override fun onBackGround() {
        super.onBackGround()
        linearViewModel.onBackground()

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        llContent = findViewById(R.id.ll_content)
        initLinearViewModel()
    }

    override fun onForeGround() {
        if (!isInit){
            // The model's view is added only once and fills ll_content; stockInfo set by an
            // earlier refreshPage is pushed to the model again after init().
            llContent.addView(linearViewModel.init(),LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ))
            stockInfo?.let {
                linearViewModel.putExtData(STOCK_INFO_KEY, it)
            }
            afterLinearViewModelInit()
            isInit = true
        }
        // Runs on every foreground, the first included, after any one-time setup.
        linearViewModel.onForeground(false)
        super.onForeGround()

    }

    /**
     * linearViewModel.init()执行完成之后调用
     */
    open fun afterLinearViewModelInit(){

    }

    /**
     * The extra objs are ignored. A null stockInfo is stored but not forwarded, so the model keeps
     * the last value it was given.
     */
    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {
        refreshPage(stockInfo)
    }

    private fun refreshPage(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo
        stockInfo?.let {
            linearViewModel.putExtData(STOCK_INFO_KEY, it)
        }

    }
}
