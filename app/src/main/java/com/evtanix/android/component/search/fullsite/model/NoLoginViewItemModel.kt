/*
 * Holds a nullable hint text and button text pair for one view item.
 */
package com.evtanix.android.component.search.fullsite.model

class NoLoginViewItemModel {
    var hintText: String? = null

    var buttonText: String? = null
}
