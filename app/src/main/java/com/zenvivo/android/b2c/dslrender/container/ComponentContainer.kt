/*
 * Vertical container for DSL components. Each addChild call appends the child's view in call
 * order, and childCreated only logs.
 */
package com.zenvivo.android.b2c.dslrender.container

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.libandroid.layout.HXLinearLayout

class ComponentContainer(context: Context?, attrs: AttributeSet?) : HXLinearLayout(context, attrs),
    IContainerComponent {

    override fun addChild(childView: DSLBase<out View>) {
        addView(childView.getView())
    }

    override fun childCreated() {
        Logger.d("ComponentContainer", "childCreated")
    }
}
