/*
 * Click listener base that drops any click arriving within delayMillis of the previous click and
 * forwards the rest to onSingleClick, which is the only method subclasses implement. The throttle
 * state belongs to the instance, so views that share one instance share one throttle.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

import android.view.View

import com.zenvivo.b2c.android.quotations.inputbox.utils.HxLogUtils

/**
 *   description 添加防快速点击重复点击的监听
 */
abstract class SingleClickListener(private var delayMillis: Int = DEFAULT_DELAY_MILLS) :
    View.OnClickListener {

    /**
     * Starts at 0, so the gap for the first click is the whole epoch time and that click passes.
     */
    private var lastClickTime: Long = 0

    /**
     * 判断点击时间差是否小于限制delayMillis
     *
     * @return true：快速点击，false：正常点击
     */
    private fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val temp = currentTime - lastClickTime
        val isFastClick = temp < delayMillis
        // Updated even for rejected clicks, so a steady burst stays suppressed: with the 300 ms
        // default, clicks at 1000, 1200 and 1450 ms give gaps of 200 and 250, and the last two are
        // both rejected.
        lastClickTime = currentTime
        return isFastClick
    }

    override fun onClick(v: View?) {
        if (isDoubleClick().not()) {
            onSingleClick(v)
        } else {
            HxLogUtils.getLogger().d("Single", "doubleClick")
        }
    }

    abstract fun onSingleClick(v: View?)

    companion object {
        private const val DEFAULT_DELAY_MILLS = 300
    }
}
