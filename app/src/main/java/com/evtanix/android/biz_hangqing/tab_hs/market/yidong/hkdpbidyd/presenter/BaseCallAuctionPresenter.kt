/*
 * Exposes the constructor's view through getView only between initialize and release; before
 * initialize and after release, getView returns null.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.presenter

import androidx.annotation.CallSuper
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.IBasePresenter
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.IView

/**
 * IBasePresenter的基础实现类，主要完成IView初始化
 * 传入IViewListener，调用initialize，IViewListener被持有
 * 调用release，IViewListener被释放
 */
abstract class BaseCallAuctionPresenter<IViewListener : IView> constructor(
    private val initialView: IViewListener?
) : IBasePresenter {

    private var attachedView: IViewListener? = null

    /**
     * Overrides must call super, or the view is never attached or never dropped.
     */
    @CallSuper
    override fun initialize() {
        attachedView = initialView
    }

    @CallSuper
    override fun release() {
        attachedView = null
    }

    fun getView(): IViewListener? {
        return attachedView
    }
}
