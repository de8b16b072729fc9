/*
 * Builds and shows two tip popups tied to an anchor view: one dropped below it with a triangle
 * moved to point at the anchor's center, and one placed at offsets the caller gives. Each
 * PopupView is inflated and configured only on its first show call and reused afterwards, so the
 * text, gravity, close-button visibility and popupWidth from that first call stay fixed;
 * setPopupWidth and the gravity properties must come before it. A show call does nothing while its
 * popup is already showing. Every dismissal of either popup reaches the one OnDismissListener, and
 * on API 26 any touch on a popup dismisses both.
 */
package com.evtanix.ifind.dialog

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.widget.pop.PopupView

/**
 * Shows tip popups below or beside an anchor view.
 */
class ShowTipPopManager(private val context: Context) {

    /**
     * Fired after either popup dismisses, since one listener serves both.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    private var dismissListener: OnDismissListener? = null

    /**
     * Created lazily by showTopTip and showSideTip and never reset to null, so later calls reuse
     * the first instance.
     */
    private var tipPopupView: PopupView? = null
    private var leftTipPopupView: PopupView? = null
    /**
     * Used as the width when each popup is created, and stays 0 until setPopupWidth is called;
     * changing it later doesn't resize an existing popup.
     */
    private var popupWidth: Int = 0

    // Gravity of the tip text in the down and side popups
    var topGravity: Int = Gravity.CENTER
    var sideGravity: Int = Gravity.CENTER

    fun setPopupWidth(width: Int) {
        popupWidth = width
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    /**
     * Down tip with no vertical offset and a close button.
     */
    fun showTip(tip: String, anchor: View?) = showTopTip(tip, anchor, 0, true)

    fun showTopTip(tip: String, anchor: View?, yOffset: Int, showClose: Boolean) {
        if (anchor == null) return

        if (tipPopupView == null) {
            val contentLayout =  LayoutInflater.from(context)
                .inflate(R.layout.down_view_show_tips, null) as RelativeLayout

            (contentLayout.findViewById<View>(R.id.tv_title) as TextView).apply {
                this.text = tip
                gravity = topGravity
            }
            (contentLayout.findViewById<View>(R.id.iv_close) as ImageView).apply {
                visibility = if (showClose) View.VISIBLE else View.GONE
                setOnClickListener { onTipCloseClick(this) }
            }


            // The height comes from the DP_50 dimension, and the other constructor arguments are
            // passed as they stand.
            tipPopupView = PopupView(
                context,
                popupWidth,
                context.resources.getDimension(R.dimen.DP_50).toInt(),
                1,
                0.0,
                false,
                contentLayout
            ).also { popupView ->
                popupView.contentView = contentLayout
                // Touches outside the popup dismiss it.
                popupView.isOutsideTouchable = true
                popupView.setBackgroundDrawable(context.getDrawable(R.color.transparent))
                popupView.setOnDismissListener { notifyTipDismiss() }
            }

            // Ensure triangle position is adjusted when layout is ready
            contentLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs after the first layout, when screen positions and the triangle's width are
                // known. It then removes itself, so it uses the anchor from the first call only.
                override fun onGlobalLayout() {
                    // The non-null assertion holds because this listener is added after
                    // tipPopupView is assigned.
                    val popup = tipPopupView!!
                    updateTriangleOffset(popup, contentLayout, anchor)
                    contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            // Enable extra touch interceptor when required by target API
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setupPopups()
            }
        }

        if (!tipPopupView!!.isShowing) {
            // BadTokenException from showing on an invalid window token is printed, and the tip is
            // then not shown.
            try {
                // The x offset puts the popup's left edge DP_15 left of the anchor's center; with
                // an anchor 100 px wide and DP_15 at 30 px, the offset is -(30 - 50) = 20.
                tipPopupView!!.showAsDropDown(
                    anchor,
                    -(context.resources.getDimension(R.dimen.DP_15) - anchor.width / 2).toInt(),
                    yOffset,
                    Gravity.CENTER
                )
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }

    // Update triangle offset to properly point at anchor center
    private fun updateTriangleOffset(popupView: PopupWindow, contentView: View, anchor: View) {
        val view = contentView.findViewById<View>(R.id.view_triangle)
        val contentLocation = IntArray(2)
        contentView.getLocationOnScreen(contentLocation)
        val contentStart = contentLocation[0]
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)
        val anchorStart = anchorLocation[0]
        // Centers the triangle under the anchor: with content at screen x 40, the anchor at 100
        // and 80 wide, and the triangle 20 wide, the margin is 60 + 40 - 10 = 90.
        val triangleLeftMargin = (anchorStart - contentStart) + anchor.width / 2 - view.width / 2
        (view.layoutParams as RelativeLayout.LayoutParams).apply {
            leftMargin = triangleLeftMargin
            // Reassigning layoutParams requests a new layout, so the margin takes effect.
            view.layoutParams = this
        }
    }

    /**
     * Show a tip panel at a side anchor.
     */
    fun showSideTip(tip: String, anchor: View?, x: Int, y: Int, showClose: Boolean) {
        if (anchor == null) return

        if (leftTipPopupView == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.left_view_show_tips, null) as RelativeLayout

            (contentView.findViewById<View>(R.id.tv_title) as TextView).apply {
                this.text = tip
                gravity = sideGravity
            }
            (contentView.findViewById<View>(R.id.iv_close) as ImageView).apply {
                visibility = if (showClose) View.VISIBLE else View.GONE
                setOnClickListener { onSideCloseClick(this) }
            }

            leftTipPopupView = PopupView(
                context,
                popupWidth,
                context.resources.getDimension(R.dimen.DP_50).toInt(),
                1,
                0.0,
                false,
                contentView
            ).also { popup ->
                popup.contentView = contentView
                popup.isOutsideTouchable = true
                popup.setBackgroundDrawable(context.getDrawable(R.color.transparent))
                popup.setOnDismissListener { notifySideDismiss() }
            }

            // Enable extra touch interceptor when required by target API
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setupPopups()
            }
        }

        if (!leftTipPopupView!!.isShowing) {
            try {
                // x and y go straight to showAsDropDown, and this tip gets no triangle adjustment.
                leftTipPopupView!!.showAsDropDown(anchor, x, y)
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called after each popup is created on API 26, so it configures whichever popups exist at
     * that moment. An interceptor returning false lets the touch go on to normal handling after
     * dismissAll.
     */
    private fun setupPopups() {
        tipPopupView?.apply {
            isFocusable = true
            setTouchInterceptor { _, _ ->
                // Any touch dismisses all popups
                dismissAll()
                false
            }
        }

        leftTipPopupView?.apply {
            isFocusable = true
            setTouchInterceptor { _, _ ->
                dismissAll()
                false
            }
        }
    }

    /**
     * Each dismissed popup fires its own dismiss callback, so the OnDismissListener can run twice
     * here.
     */
    fun dismissAll() {
        tipPopupView?.apply { if (isShowing) dismiss() }
        leftTipPopupView?.apply { if (isShowing) dismiss() }
    }

    private fun onTipCloseClick(view: View) {
        // The close button dismisses only its own popup, and the dismiss callback then notifies
        // the listener.
        tipPopupView?.apply { if (isShowing) dismiss() }
    }

    private fun notifyTipDismiss() {
        dismissListener?.onDismiss()
    }

    private fun onSideCloseClick(view: View) {
        leftTipPopupView?.apply { if (isShowing) dismiss() }
    }

    private fun notifySideDismiss() {
        dismissListener?.onDismiss()
    }

}
