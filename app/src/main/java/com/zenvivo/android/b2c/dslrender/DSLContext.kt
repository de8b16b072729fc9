/*
 * Bundles what a DSL page's components need: the Android context, the hosting DslPageFragment, and
 * a ViewPool for finding components by id. Page params, card creation and visibility refresh are
 * all forwarded to the fragment.
 */
package com.zenvivo.android.b2c.dslrender

import android.content.Context
import com.zenvivo.android.b2c.dslrender.container.DslPageFragment
import com.zenvivo.android.b2c.dslrender.container.IContainerComponent
import com.zenvivo.android.b2c.dslrender.model.ViewNode

class DSLContext(val context: Context, mDslPageFragment: DslPageFragment) {
    val fragment = mDslPageFragment
    val viewPool = ViewPool()

    /**
     * Read from the fragment on each access, so it always reflects the fragment's current params.
     */
    val pageParams: Map<String, Any>?
        get() = fragment.appDslParams

    fun createComponent(viewNode: ViewNode, container: IContainerComponent?) = fragment.createCard(viewNode, container)

    fun findView(id: String) = viewPool.getView(id)

    fun invalidatePage() {
        fragment.notifyCardVisibleChange()
    }
}
