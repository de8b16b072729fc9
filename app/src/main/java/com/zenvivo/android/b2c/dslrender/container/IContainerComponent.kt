/*
 * Contract for DSL containers that receive child components. The default visibility method sets
 * each child's visibility and recurses into nested containers. It does nothing unless
 * getChildrenDslNodes is overridden to return the children.
 */
package com.zenvivo.android.b2c.dslrender.container

import android.view.View

import androidx.annotation.MainThread

import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase

interface IContainerComponent {
    @MainThread
    fun addChild(childView: DSLBase<out View>)
    fun childCreated()

    fun getChildrenDslNodes(): ArrayList<DSLBase<out View>>? {
        return null
    }

    fun setChildrenDslNodeVisible(visible: Boolean) {
        Logger.d("IContainerComponent", "setChildrenDslNodeVisible: $visible")
        getChildrenDslNodes()?.forEach {
            it.setVisible(visible)
            if (it is IContainerComponent) {
                it.setChildrenDslNodeVisible(visible)
            }
        }
    }
}
