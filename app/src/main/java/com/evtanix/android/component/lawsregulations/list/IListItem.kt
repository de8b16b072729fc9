/*
 * Contract for list items to handle a click, given the view, the position and a possibly null data
 * bean.
 */
package com.evtanix.android.component.lawsregulations.list

import android.view.View
import com.evtanix.android.component.lawsregulations.model.LawRegListResponseModel

interface IListItem {

    /**
     * 处理列表Item点击
     */
    fun handleItemClick(view: View, position: Int, dataBean: LawRegListResponseModel.DataBean?): Boolean
}
