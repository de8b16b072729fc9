/*
 * Keeps a page's components in a map keyed by view id, so they can be looked up, removed, or sent
 * lifecycle events together. Every method is marked main-thread and the HashMap has no locking, so
 * all calls must come from the main thread.
 */
package com.zenvivo.android.b2c.dslrender

import android.view.View
import androidx.annotation.MainThread
import com.zenvivo.android.b2c.dslrender.components.webComponent.WebComponent
import com.zenvivo.android.b2c.dslrender_api.export.view.DSLBase
import com.zenvivo.android.b2c.dslrender_api.export.view.ILifeCycle

class ViewPool {

    /**
     * putView with an existing id replaces the earlier component without notifying it.
     */
    private val views: HashMap<String, DSLBase<out View>> = HashMap()

    @MainThread
    fun clearViews() {
        views.clear()
    }

    @MainThread
    fun getView(viewId: String): DSLBase<out View>? {
        return views[viewId]
    }

    @MainThread
    fun getWebComponents(): List<WebComponent> {
        val webComponentCards = mutableListOf<WebComponent>()
        for ((_, uiCard) in views) {
            if (uiCard is WebComponent) {
                webComponentCards.add(uiCard)
            }
        }
        // Returns a new list, so later changes to the map do not alter it.
        return webComponentCards
    }

    @MainThread
    fun destroyAll() {
        // Only components that implement ILifeCycle receive the call. Entries stay in the map
        // until clearViews or removeView.
        for ((_, uiCard) in views) {
            (uiCard as? ILifeCycle)?.onDestroy()
        }
    }

    @MainThread
    fun pauseAll() {
        for ((_, uiCard) in views) {
            (uiCard as? ILifeCycle)?.onPause()
        }
    }

    @MainThread
    fun resumeAll() {
        for ((_, uiCard) in views) {
            (uiCard as? ILifeCycle)?.onResume()
        }
    }

    @MainThread
    fun removeView(viewId: String) {
        views.remove(viewId)
    }

    /**
     * 添加view到views
     */
    @MainThread
    fun putView(viewId: String, dslBase: DSLBase<out View>) {
        views[viewId] = dslBase
    }
}
