/*
 * Holds the landscape draw-line button, the line-type picker and a fragment container, and
 * switches their visibility as drawing mode is entered or left. bindLandButton captures the button
 * first; enterDrawLine starts drawing through the DrawLineApi state, sets the active flag and
 * calls setupContainer, which shows the picker and pushes the current period and stock info into
 * the container fragment. The stockInfo and period setters forward new values to that fragment
 * while the weak reference still holds it, and exitDrawLine clears DrawLineManager state and
 * brings the button back. Every public method returns at once until DrawLineManager reports that
 * it is initialized.
 */
package com.evtanix.android.biz_quote.core.component.land

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.container.DrawLineContainerFragment
import com.evtanix.android.ui.framework.fragment.FragmentContainerComponent
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import java.lang.ref.WeakReference

/**
 * des: 画线模块管理类
 */
class DrawLineHolder {

    companion object {
        private const val logTag = "NewDrawLineHolder"
    }

    @SuppressLint("StaticFieldLeak")
    private var drawLineView: View? = null

    @SuppressLint("StaticFieldLeak")
    private var lineTypeHolder: View? = null

    private var drawLineActive: Boolean = false

    /**
     * A weak reference keeps this holder from holding the fragment alive; getContainerFragment
     * returns null before setupContainer runs or after the fragment is collected.
     */
    private var fragmentRef: WeakReference<Fragment>? = null

    private fun getContainerFragment(): Fragment? {
        val ref = fragmentRef
        return ref?.get()

    }


    @SuppressLint("StaticFieldLeak")
    private var containerComponent: FragmentContainerComponent? = null

    var stockInfo: EQBasicStockInfo? = null
        set(value) {
            field = value
            // Before setupContainer has resolved the fragment, the value is only stored here and
            // is pushed later in setupContainer.
            if (getContainerFragment() is DrawLineContainerFragment) {
                (getContainerFragment() as DrawLineContainerFragment).stockInfo = field
            }
        }

    // -1 表示尚未设置周期
    var period = -1
        set(value) {
            field = value
            if (getContainerFragment() is DrawLineContainerFragment) {
                (getContainerFragment() as DrawLineContainerFragment).period = field
            }
            // During drawing, a period change keeps the button hidden and tells the shared draw
            // container to react to the new period.
            if (drawLineActive) {
                drawLineView?.visibility = View.GONE
                DrawLineManager.drawContainer?.onPeriodChange()
            }
        }


    private fun setContainerFragment(fragment: Fragment?) {
        fragmentRef = if (fragment == null) null else WeakReference(fragment)
    }

    /**
     * 初始化容器
     */
    private fun setupContainer(view: View) {
        if (!DrawLineManager.isInitialized()) return
        view.findViewById<View>(R.id.line_type_select_container)?.visibility = View.VISIBLE
        lineTypeHolder = view.findViewById<View>(R.id.line_type_select_holder)?.apply {
            visibility = View.VISIBLE
        }

        containerComponent = view.findViewById<FragmentContainerComponent>(R.id.drawline_fragment_container)?.apply {
            visibility = View.VISIBLE
        }

        // The fragment is resolved and given the current state, and then onResume is called
        // directly; any Throwable is only logged, so entering draw mode still completes.
        try {
            setContainerFragment(containerComponent?.getFragment())
            if (getContainerFragment() is DrawLineContainerFragment) {
                (getContainerFragment() as DrawLineContainerFragment).period = period
                (getContainerFragment() as DrawLineContainerFragment).stockInfo = stockInfo
                (getContainerFragment() as DrawLineContainerFragment).onResume()
            }
        } catch (e: Throwable) {
            HXLog.drawLineLogger().e(logTag, "mContainerFragment exist leak instance!", e)
        }
    }

    /**
     * 退出画线
     */
    fun exitDrawLine(view: View) {
        if (!DrawLineManager.isInitialized()) return
        // Clearing the flag first lets a later enterDrawLine pass its guard.
        drawLineActive = false
        DrawLineManager.clearState()
        view.findViewById<View>(R.id.line_type_select_container)?.visibility = View.GONE
        lineTypeHolder?.visibility = View.GONE
        containerComponent?.visibility = View.GONE
        drawLineView?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.line_type_select_holder)?.visibility = View.GONE
    }

    /**
     * 点击进入画线
     */
    fun enterDrawLine(view: View) {
        // The active flag makes repeated taps no-ops, so drawing is not restarted and the
        // container is not set up twice.
        if (!DrawLineManager.isInitialized() || drawLineActive) return
        drawLineView?.visibility = View.GONE
        DrawLineApi.state.startDrawing()
        drawLineActive = true
        setupContainer(view)
    }

    fun bindLandButton(view: View, onViewClick: View.OnClickListener) {
        if (!DrawLineManager.isInitialized()) return
        drawLineView = view.findViewById(R.id.land_draw_line)
        drawLineView?.setOnClickListener(onViewClick)
        // Visibility follows the shared drawing state, so rebinding while a drawing is in progress
        // keeps the button hidden.
        if (DrawLineApi.state.isDrawing()) { // 正在绘制
            drawLineView?.visibility = View.GONE
        } else {
            drawLineView?.visibility = View.VISIBLE
        }
    }
}
