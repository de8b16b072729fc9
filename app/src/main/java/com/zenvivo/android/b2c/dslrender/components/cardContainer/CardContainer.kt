/*
 * Implements a DSL container whose view is a vertical, full-width RoundCornerLayout. addChild puts
 * each child into both the children list and the layout, so the node list and the view hierarchy
 * keep the same order.
 */
package com.zenvivo.android.b2c.dslrender.components.cardContainer

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase

/**
 * Card container: a vertical RoundCornerLayout that clips its children to rounded corners;
 * "borderRadius" sets the corner radius.
 */
@DSLComponent("CardContainer")
class CardContainer(context: DSLContext, viewID: String?) :
    DSLBase<RoundCornerLayout>(context, viewID), IContainerComponent {

    private val children = arrayListOf<DSLBase<out View>>()

    override fun createView(context: DSLContext?): RoundCornerLayout {
        // The non-null assertion throws if createView receives a null DSLContext.
        return RoundCornerLayout(context!!.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }
    }

    override fun addChild(childView: DSLBase<out View>) {
        children.add(childView)
        getView().addView(childView.getView())
    }

    override fun childCreated() {
        Logger.d("CardContainer", "childCreated")
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    override fun getChildrenDslNodes(): ArrayList<DSLBase<out View>> = children

    override fun applyStyle(key: String, value: Any): Boolean {
        // Only borderRadius is handled here and returns true; every other key returns false.
        if (key == "borderRadius") {
            getView().cornerRadius = HummerStyleUtils.h(value, true)
            // Invalidating makes the view redraw with the new radius.
            getView().invalidate()
            return true
        }
        return false
    }
}
