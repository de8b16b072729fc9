/*
 * Renders the DSL "container" component as a vertical linear layout that stacks child components,
 * with optional colored divider views between them. updateProps builds a Divider from the
 * "divider" prop map, and addChild reads it when each child is appended, so props must be set
 * before children are added for dividers to appear. Divider views are kept so that onResume can
 * recolor them for the current dark or light mode. onResume fires "init" once and "onShow" on
 * every call, then forwards resume to children; onPause fires "onHide".
 */
package com.zenvivo.android.b2c.dslrender.components.view

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent
import com.zenvivo.android.b2c.dslrender.render.style.HummerStyleUtils
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider
import com.zenvivo.android.b2c.libandroid.layout.HXLinearLayout

@DSLComponent("container")
class ContainerView(context: DSLContext, viewID: String?) :
    DSLBase<HXLinearLayout>(context, viewID), IContainerComponent, ILifeCycle {
    companion object {
        /**
         * Keys read from the "divider" prop map; HEIGHT_KEY is also the one style key handled in
         * applyStyle.
         */
        const val DIVIDER_KEY = "divider"
        const val HEIGHT_KEY = "height"
        const val DARK_COLOR_KEY = "darkColor"
        const val LIGHT_COLOR_KEY = "lightColor"
    }

    /**
     * Set on the first onResume so that "init" fires only once per instance.
     */
    private var initialized = false
    private var divider: Divider? = null
    /**
     * Divider views in insertion order, so onResume can recolor each of them; cleared in
     * onDestroy.
     */
    private val dividerViews = arrayListOf<View>()
    /**
     * Child components in the order they were added; getChildrenDslNodes returns this same list.
     */
    private val childNodes = arrayListOf<DSLBase<out View>>()

    private fun applyHeight(height: Any?) {
        val view = getView()
        if (view != null) {
            val heightPx = HummerStyleUtils.h(height, true)
            val params = view.layoutParams.apply {
                // The converted height is truncated to whole pixels.
                this.height = heightPx.toInt()
            }
            // Assigning layoutParams back, rather than only mutating them, makes the view request
            // a new layout.
            view.layoutParams = params
        }
    }

    override fun createView(context: DSLContext?): HXLinearLayout {
        return HXLinearLayout(context?.context).apply {
            // Full width and wrap-content height until a "height" style overrides it.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }
    }

    override fun addChild(childView: DSLBase<out View>) {
        // A divider is placed between children, never before the first one
        divider?.let {dividerValue ->
            val dividerHeight = dividerValue.getHeightText().orEmpty().toIntOrNull()
            val bgColor = if (DSLRenderProvider.isDarkMode()) {
                dividerValue.getDarkThemeColor()
            } else {
                dividerValue.getLightThemeColor()
            }
            // childCount is 0 only before the first child, so three children get two dividers
            // between them.
            if (dividerHeight != null && getView().childCount != 0) {
                val dividerView = View(getContext()).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        HummerStyleUtils.toPx(dividerHeight).toInt()
                    )
                    // With no color set for the current mode, the divider gets no background
                    // color.
                    bgColor?.let { bgColorValue ->
                        setBackgroundColor(YogaAttrUtils.parseColor(bgColorValue))
                    }
                }
                getView().addView(dividerView)
                dividerViews.add(dividerView)
            }
        }
        getView().addView(childView.getView())
        childNodes.add(childView)
    }

    override fun getChildrenDslNodes(): ArrayList<DSLBase<out View>>? = childNodes

    /**
     * Passes resume on to the children that follow the page lifecycle.
     */
    private fun dispatchResume() {
        childNodes.forEach { (it as? ILifeCycle)?.onResume() }
    }

    override fun childCreated() {
        Logger.d("ContainerView", "childCreated")
    }

    override fun onCreate() {
        Logger.d("Container", "onCreate")
    }

    override fun onDestroy() {
        Logger.d("Container", "onDestroy")
        dividerViews.clear()
    }

    override fun onPause() {
        Logger.d("Container", "onPause")
        eventContext.triggerEvent("onHide", null)
    }

    override fun onResume() {
        Logger.d("Container", "onResume")
        // Re-apply divider colors in case the theme changed
        dividerViews.forEach {dividerView ->
            divider ?: return@forEach
            val bgColor = if (DSLRenderProvider.isDarkMode()) {
                divider!!.getDarkThemeColor()
            } else {
                divider!!.getLightThemeColor()
            }
            bgColor ?: return@forEach
            dividerView.setBackgroundColor(YogaAttrUtils.parseColor(bgColor))
        }
        // "init" fires before "onShow" on the first resume only; later resumes fire just "onShow".
        if (!initialized ) {
            eventContext.triggerEvent("init", null)
            initialized = true
        }

        eventContext.triggerEvent("onShow", null)
        // Children resume after this container has fired its own events.
        dispatchResume()
    }

    /**
     * Returns true only for "height"; any other key returns false.
     */
    override fun applyStyle(key: String, value: Any): Boolean {
        when (key) {
            HEIGHT_KEY -> {
                applyHeight(value)
                return true
            }
        }
        return false
    }

    override fun updateProps(props: MutableMap<String, Any>) {
        super.updateProps(props)
        // A divider value that is not a map is treated as absent.
        val dividerMap = if (props[DIVIDER_KEY] is MutableMap<*, *>) {
            props[DIVIDER_KEY] as MutableMap<*, *>
        } else {
            null
        }
        // A Divider is built even with no map, with all fields null; addChild then adds no
        // dividers because the height is null.
        divider =  Divider(
            dividerMap?.get(HEIGHT_KEY) as String?,
            dividerMap?.get(DARK_COLOR_KEY) as String?,
            dividerMap?.get(LIGHT_COLOR_KEY) as String?
        )
    }
}
