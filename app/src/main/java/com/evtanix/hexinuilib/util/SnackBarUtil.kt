/*
 * Shows a Snackbar restyled like a toast, with a centred white message, a drawable background, no
 * padding, wrap-content size and a bottom-centred position with a DP_15 margin. Invalid input
 * returns before Snackbar.make, and show() runs only after every style change.
 */
package com.evtanix.hexinuilib.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.evtanix.hexinuilib.R

/**
 * SnackBar工具类
 *
 */
object SnackBarUtil {
    /**
     * @param context 上下文
     * @param contentView 挂在哪个view上显示
     * @param content 文案
     * @param duration [BaseTransientBottomBar.LENGTH_LONG]
     */
    fun showSnackBar(
        context: Context?,
        contentView: View?,
        content: String?,
        duration: Int
    ) {
        // Because && binds tighter than ||, the duration check rejects any value other than the
        // three length constants, including custom millisecond durations.
        if (null == context || null == contentView || null == content ||
            duration != BaseTransientBottomBar.LENGTH_SHORT &&
            duration != BaseTransientBottomBar.LENGTH_LONG && duration != BaseTransientBottomBar.LENGTH_INDEFINITE
        ) {
            return
        }

        val snackBar = Snackbar.make(contentView, content, duration)
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
        val tvMessage =
            snackBarLayout.findViewById<TextView>(com.evtanix.hexinuilib.R.id.snackbar_text)
        // Stays null when the message view is missing or its parent is not a
        // SnackbarContentLayout, so the content keeps its own size.
        var contentLayout: SnackbarContentLayout? = null
        if (null != tvMessage) {
            tvMessage.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            tvMessage.gravity = Gravity.CENTER
            tvMessage.setTextColor(context.resources.getColor(R.color.white))
            if (tvMessage.parent is SnackbarContentLayout) {
                contentLayout = tvMessage.parent as SnackbarContentLayout
            }
        }
        contentLayout?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //修改背景图片
        snackBarLayout.background =
            context.resources.getDrawable(R.drawable.toast_back)
        snackBarLayout.setPadding(0, 0, 0, 0)
        snackBarLayout.minimumWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        // Only CoordinatorLayout and FrameLayout parents get the gravity and margin.
        // CoordinatorLayout.LayoutParams does not extend FrameLayout.LayoutParams, hence the two
        // branches, and other parents keep their default position.
        val layoutParams = snackBarLayout.layoutParams
        if (null != layoutParams) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //处理控件显示位置
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
                layoutParams.bottomMargin = context.resources
                    .getDimensionPixelSize(R.dimen.DP_15)
            } else if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER
                layoutParams.bottomMargin = context.resources
                    .getDimensionPixelSize(R.dimen.DP_15)
            }
        }
        snackBar.show()
    }
}
