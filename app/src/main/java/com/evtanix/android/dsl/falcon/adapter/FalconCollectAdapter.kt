/*
 * Connects the Falcon collect (add/remove) contract to the home-page common tools list held by
 * FirstpageFeedNodeManager. A program id is first resolved to a feed node, and the node's id, not
 * the program id, is what the list stores. setCollectState reads the list, edits it, and saves the
 * whole list back, then tells the listener and shows a toast. getCollectState reads the same list,
 * plus two store lookups, to report ADDED, REMOVED or NOT_SUPPORT.
 */
package com.evtanix.android.dsl.falcon.adapter

import android.content.Context
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.toast.SystemToastUtils
import com.zenvivo.android.b2c.falcon.adapter.CollectAdapter

class FalconCollectAdapter : CollectAdapter {
    override fun setCollectState(context: Context, programId: String,
                                 newState: CollectAdapter.CollectState,
                                 listener: CollectAdapter.OnCollectStateChangeListener) {
        // An unknown program id ends the call silently, so the listener is never told and no toast
        // appears.
        val node = FirstpageFeedNodeManager.getInstance().findNodeInMaps(programId) ?: return
        if (newState == CollectAdapter.CollectState.REMOVED) {
            val commons = FirstpageFeedNodeManager.getInstance().getCommonUseToolIds()
            // If the id is not in the list, nothing is removed, but the list is still saved, the
            // toast is shown and REMOVED is reported.
            commons.remove(node.id)
            FirstpageFeedNodeManager.getInstance().saveToolConfig(commons)
            SystemToastUtils.makeText(context, context.resources.getString(R.string.remove_home_success), 2000).show()
            listener.onCollectStateChanged(CollectAdapter.CollectState.REMOVED)
        } else if (newState == CollectAdapter.CollectState.ADDED) {
            val commons = FirstpageFeedNodeManager.getInstance().getCommonUseToolIds()
            // A node that is already listed returns without notifying the listener or showing a
            // toast.
            if (commons.contains(node.id)) {
                return
            }

            // The common tools list is full; replace an existing entry instead
            if (commons.size >= 9) {
                // At 9 or more entries the id is not appended. replaceTool settles the outcome
                // through its callback, and the listener and toast fire only when it reports
                // success. A failure reports nothing.
                FirstpageFeedNodeManager.getInstance().replaceTool(context, node.id) { isSuccess: Boolean ->
                    if (isSuccess) {
                        listener.onCollectStateChanged(CollectAdapter.CollectState.ADDED)
                        SystemToastUtils.makeText(context, context.resources.getString(R.string.add_home_success), 2000).show()
                    }
                }
                return
            }

            // Below the limit the id is appended directly, so 8 entries become 9, which is saved
            // before ADDED is reported.
            commons.add(node.id)
            FirstpageFeedNodeManager.getInstance().saveToolConfig(commons)
            listener.onCollectStateChanged(CollectAdapter.CollectState.ADDED)
            SystemToastUtils.makeText(context, context.resources.getString(R.string.add_home_success), 2000).show()
        }
    }

    override fun getCollectState(programId: String): CollectAdapter.CollectState {
        val node = FirstpageFeedNodeManager.getInstance().findNodeInMaps(programId) ?: return CollectAdapter.CollectState.NOT_SUPPORT
        // A node without an id cannot be in the list, so it counts as NOT_SUPPORT.
        node.id ?: return CollectAdapter.CollectState.NOT_SUPPORT

        if (FirstpageFeedNodeManager.getInstance().isInCommonTools(node.id)) {
            return CollectAdapter.CollectState.ADDED
        } else {
            // The store lookups use the program id, not the node id. A program known to either
            // store is REMOVED (addable), and one known to neither is NOT_SUPPORT.
            val isFalcon = FirstpageFeedNodeManager.getInstance().isFalconIdInStore(programId)
            val isApp = FirstpageFeedNodeManager.getInstance().isAppInStore(programId)
            if (!isFalcon && !isApp) {
                return CollectAdapter.CollectState.NOT_SUPPORT
            } else {
                return CollectAdapter.CollectState.REMOVED
            }

        }
    }

}
