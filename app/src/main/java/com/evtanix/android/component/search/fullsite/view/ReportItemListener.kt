/*
 * Handles clicks on research report items in a search page. It sends a tracking event for the
 * clicked report, then passes the click on to the page's itemClick. Deleting an item does nothing.
 */
package com.evtanix.android.component.search.fullsite.view

import android.view.View

import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.middleware.MiddlewareProxy

class ReportItemListener(private val item: Any, private val page: FullSiteSearchBasePage) :
    IReportItem {
    override fun onItemClick(
        view: View,
        position: Int,
        dataBean: SearchReportResponseModel.DataBean?
    ) {
        val cbasJumpPageModel = CbasJumpPageModel()
        // The stored item, not the dataBean argument, supplies the seq and url. An item that is
        // not a DataBean throws a ClassCastException.
        cbasJumpPageModel.setExtraTargid((item as SearchReportResponseModel.DataBean).seq)
        cbasJumpPageModel.setmWebResourceId((item as SearchReportResponseModel.DataBean).url)
        cbasJumpPageModel.setmFrameId("5014")

        // On the "zonghe" tab the position is first mapped through
        // getComprehensiveRelativePosition. Both branches are 1-based, so position 2 on another
        // tab gives "<type>.jieguo.3".
        val pos = if (page.type == "zonghe") {
            (page.type + ".yanbao.jieguo." + (page.getComprehensiveRelativePosition(position) + 1))
        } else {
            page.type + ".jieguo." + (position + 1)
        }
        MiddlewareProxy.sendCbasModel(CbasModel(1, pos, cbasJumpPageModel, null))

        page.itemClick(position, item)

    }

    override fun onItemDelete(
        view: View,
        position: Int,
        dataBean: SearchReportResponseModel.DataBean?
    ) {
    }

}
