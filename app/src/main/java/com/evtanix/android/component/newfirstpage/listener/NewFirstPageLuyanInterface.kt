/*
 * Declares a single callback that passes data of any type into a view.
 */
package com.evtanix.android.component.newfirstpage.listener

interface NewFirstPageLuyanInterface {
    fun updateView(data: Any)
}
