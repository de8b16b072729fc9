package com.evtanix.ifind.market.detail.template.f9

import android.content.Context
import android.widget.FrameLayout
import com.evtanix.ifind.market.detail.template.f9.cellcontrol.F9TabPageAbstractCtrl

/**
 * The view of the F9 Hummer node (HXF9NodeView): holds the node's single-page controller, whose
 * content view F9HummerNode adds to it, so the page's share can take that controller's
 * screenshot. A node set up again with a new controller drops the previous controller's view and
 * removes that controller.
 */
class F9HummerNodeLayout(context: Context) : FrameLayout(context) {

    private var f9TabPageAbstractCtrl: F9TabPageAbstractCtrl? = null

    fun getF9TabPageAbstractCtrl(): F9TabPageAbstractCtrl? = f9TabPageAbstractCtrl

    fun setF9TabPageAbstractCtrl(ctrl: F9TabPageAbstractCtrl?) {
        val previous = f9TabPageAbstractCtrl
        if (previous != null && previous !== ctrl) {
            removeAllViews()
            previous.onRemove()
        }
        f9TabPageAbstractCtrl = ctrl
    }
}
