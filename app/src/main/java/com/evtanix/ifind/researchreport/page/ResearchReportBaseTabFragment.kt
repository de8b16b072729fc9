/*
 * Base fragment for research report tabs that switches between a tab's content view and a shared
 * CommonPage placeholder according to the tab detail's permission type. Subclasses assign
 * contentView and commonPage and call setTabDetail before refreshPermissionState; until both views
 * are set, the visibility calls do nothing.
 */
package com.evtanix.ifind.researchreport.page

import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel

open class ResearchReportBaseTabFragment : Fragment() {

    fun getTabDetail() = tabDetail

    fun setTabDetail(tabDetail: ResearchReportDetailModel.TabDetailBean?) {
        this.tabDetail = tabDetail
    }

    var commonPage: CommonPage? = null

    var contentView: View? = null

    /**
     * 刷新页面权限状态
     */
    open fun refreshPermissionState() {
        //权限
        commonPage?.setNoPermissionText(tabDetail?.nonePermissionTip ?: "")
        // Type 1 shows content, 3 shows the page variant and 2 the tip variant; null or any other
        // value leaves visibility unchanged.
        when (tabDetail?.permissionType) {
            PERMISSION_GRANTED -> {
                showContent()
            }

            PERMISSION_DENIED_PAGE -> {
                showNoPermissionPage()
            }

            PERMISSION_DENIED_TIP -> {
                showPermissionDeniedPage()
            }

            else -> {}
        }
    }

    open fun showContent() {
        contentView?.visibility = View.VISIBLE
        commonPage?.visibility = View.GONE
    }

    open fun showPermissionDeniedPage() {
        contentView?.visibility = View.GONE
        commonPage?.visibility = View.VISIBLE
        commonPage?.setPageType(25)
        commonPage?.noPermission()
    }

    open fun showNoPermissionPage() {
        contentView?.visibility = View.GONE
        commonPage?.visibility = View.VISIBLE
        commonPage?.setPageType(10)
        commonPage?.noPermission()
    }


    /**
     * Shows the empty-data state on commonPage without changing its page type.
     */
    open fun showNoData() {
        contentView?.visibility = View.GONE
        commonPage?.visibility = View.VISIBLE
        commonPage?.nodata()
    }

    /**
     * Null until setTabDetail runs; refreshPermissionState then only sets an empty no-permission
     * text.
     */
    private var tabDetail: ResearchReportDetailModel.TabDetailBean? = null

    companion object {
        const val PERMISSION_GRANTED = 1
        const val PERMISSION_DENIED_TIP = 2
        const val PERMISSION_DENIED_PAGE = 3
    }



}
