/*
 * Provides a page-queue fragment with a fixed layout, tab titles styled by checked state, and a
 * page-info model built from the router page id and the focused child fragment. updateTabTextStyle
 * lets the base class style the tab first and then replaces its size and color. getPageInfoModel
 * may return null to report no page info.
 */
package com.evtanix.ifind

import android.util.TypedValue
import android.widget.TextView
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.page.PageQueueFragment
import com.evtanix.android.uiframe.page.getRouterPageId
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.tool.util.DimensHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class DefaultPageQueueFragment : PageQueueFragment(), OnPageInfoController {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_page_queue_default
    }

    override fun updateTabTextStyle(tabTitle: TextView, isChecked: Boolean) {
        if (PatchProxy.isSupport(arrayOf(tabTitle, (if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, 59751, arrayOf(TextView::class.java, Boolean::class.java), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOf(tabTitle, (if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, 59751, arrayOf(TextView::class.java, Boolean::class.java), Void.TYPE)
            return
        }
        // The base styling runs first, so the size and color set below take precedence over it.
        super.updateTabTextStyle(tabTitle, isChecked)


        // The dimension is applied as pixels. Checked tabs get color_T1 and unchecked tabs get
        // color_T2, both read from SkinManager on every call.
        tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.getDimension(R.dimen.DP_16))
        tabTitle.setTextColor(if (isChecked)
            SkinManager.getInstance().getColor(R.color.color_T1)
        else
            SkinManager.getInstance().getColor(R.color.color_T2))

    }

    /**
     * Returns null only when a focused fragment exists, it contributes no card, and the page is
     * not a news-hub page. With no focused fragment, the model carries only the page name and no
     * cards.
     */
    override fun getPageInfoModel(): PageInfoModel? {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 59752, arrayOfNulls<Class<*>>(0), PageInfoModel::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 59752, arrayOfNulls<Class<*>>(0), PageInfoModel::class.java) as PageInfoModel?
        }
        val pageInfoModel = PageInfoModel()

        val pageId = getRouterPageId().toString()
        pageInfoModel.pageId = CurPageInfoManager.getInstance().getPageName(pageId)

        val focusFragment = getFocusFragment(false)
        if (focusFragment != null) {
            val pageModels = ArrayList<PageInfoModel>()

            val viewpagerPageInfo = CurPageInfoManager.getInstance().getFragmentPageInfo(focusFragment)
            if (viewpagerPageInfo != null) {
                // A card without a pageId is still kept on news-hub pages. Example: focused info
                // with an empty pageId on another page adds nothing, so the check below returns
                // null.
                if (!viewpagerPageInfo.pageId.isNullOrEmpty() || CurPageInfoManager.getInstance().isNewsHubPage(pageId)) {
                    pageModels.add(viewpagerPageInfo)
                }
            }

            if (pageModels.isEmpty() && !CurPageInfoManager.getInstance().isNewsHubPage(pageId)) {
                return null
            }

            pageInfoModel.cards = pageModels
        }
        return pageInfoModel
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
