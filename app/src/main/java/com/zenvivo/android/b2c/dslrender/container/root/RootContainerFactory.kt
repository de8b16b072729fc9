/*
 * Maps a root node's type to its container: scrollView to RootRefreshScrollView, container to
 * RootVerticalScrollView and list to RootListView. Any other type throws IllegalArgumentException
 * with that type in the message.
 */
package com.zenvivo.android.b2c.dslrender.container.root

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvivo.android.b2c.dslrender.model.ViewNode

object RootContainerFactory {

    fun createRootContainer(
        viewNode: ViewNode,
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): IRootContainer {
        return when (viewNode.type) {
            "scrollView" -> RootRefreshScrollView.inflate(inflater, parent)
            "container" -> RootVerticalScrollView.inflate(inflater, parent)
            "list" -> RootListView.inflate(inflater, parent)
            else -> throw IllegalArgumentException("Illegal root container type: ${viewNode.type}")
        }
    }
}
