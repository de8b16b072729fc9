/*
 * Callback through which a list row reports a tap, with its position and item.
 */
package com.evtanix.ifind.announcement.list

import android.view.View
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel.DataBean

interface IListItem {
    fun onItemClick(view: View, position: Int,dataBean: DataBean?)
}
