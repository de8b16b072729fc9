/*
 * Wraps one tips view and controls its visibility, with an optional delayed hide posted to the
 * shared GlobalHandler. showTips cancels any pending hide before it sets visibility, so a hide
 * posted earlier cannot close a tip that was just shown again.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import android.view.View
import androidx.annotation.IdRes
import com.evtanix.ifind.biz.common_utils.GlobalHandler

/**
 * 需要管理的提示View 的配置类
 */
class TipsViewConfig(val tipsView: View, @IdRes val idsArray: IntArray) {

    var isNeedAutoClose: Boolean = false

    private var delayTime: Long = 0L

    /**
     * The lazy delegate gives the same Runnable instance on every call, which removeCallbacks
     * needs in order to match the one posted.
     */
    private val closeViewRunnable by lazy {
        Runnable {
            tipsView.visibility = View.GONE
        }
    }

    private fun getCloseRunnable(): Runnable {
        return closeViewRunnable
    }

    fun showTips(isShowTipSView: Boolean = false) {
        GlobalHandler.removeCallbacks(getCloseRunnable())
        tipsView.visibility = if (isShowTipSView) View.VISIBLE else View.GONE
    }

    fun postAutoClose() {
        // isNeedAutoClose is not read here, and delayTime stays 0 until setAutoCloseConfig is
        // called, so the view hides on the next handler pass.
        GlobalHandler.postDelayed(getCloseRunnable(), delayTime)


    }

    /**
     * 设置自动关闭的View配置
     * isNeedAutoClose:  true 需要自动关闭，反之false
     * delayTime:  自动关闭的延迟时间
     */
    fun setAutoCloseConfig(isNeedAutoClose: Boolean, delayTime: Long) {
        this.isNeedAutoClose = isNeedAutoClose
        this.delayTime = delayTime
    }

}
