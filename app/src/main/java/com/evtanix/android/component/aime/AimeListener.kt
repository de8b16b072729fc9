/*
 * Callback that receives a recommendation text for an entry scene.
 */
package com.evtanix.android.component.aime

interface AimeListener {
    fun onEntrySceneRecommend(entryScene: String?, recommend: String?)
}
