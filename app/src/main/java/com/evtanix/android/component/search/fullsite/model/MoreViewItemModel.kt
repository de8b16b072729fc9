/*
 * Holds a nullable label, link URL and expanded flag for one item.
 */
package com.evtanix.android.component.search.fullsite.model

class MoreViewItemModel {
    var label: String? = null

    var linkUrl: String? = null

    var expanded: Boolean? = null
}
