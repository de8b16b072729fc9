/*
 * Base page for the config-driven view model framework on the AbstractPage host. Once the content
 * view exists, initView builds the ViewModelManager from getConfig(), attaches its root view to
 * vm_container and passes the page itself to the manager's init. Lifecycle events, parameters, tab
 * reselection and Hummer callbacks are then forwarded to that manager. Because viewModelManager is
 * lateinit, any forwarded call before onContentViewCreated throws. getPageInfoModel reports the
 * page id plus one card for each shown child view model that declares a pageInfoId.
 */
package com.evtanix.android.ui.frameworkjson.page

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * 默认的VM框架
 *
 */
open class VMDefaultPage : AbstractPage(), HxViewModel.OnPageDataUpdate,
    ITabClick, OnPageInfoController {
    lateinit var vmContainer: ViewGroup
    lateinit var containerView: View
    lateinit var viewModelManager: ViewModelManager

    override fun getLayoutResId(): Int {
        return getDefaultLayoutResId()
    }

    override fun getPageInfoModel(): PageInfoModel? {
        val model = PageInfoModel()
        // Prefers the id registered with CurPageInfoManager and falls back to the page node id; if
        // both are missing, pageId ends up null.
        var pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        if (TextUtils.isEmpty(pageId)) {
            pageId = this.pageNode?.nodeId?.toString()
        }
        model.pageId = pageId
        var childs = ArrayList<PageInfoModel>()
        viewModelManager.getGroupViewModel()?.viewModels?.forEach { interViewModel ->
            if (interViewModel.viewItem is BaseViewItem) {
                val childModel = PageInfoModel()
                val viewItem = interViewModel.viewItem as BaseViewItem
                // Hidden children, or children whose ancestors are hidden, are skipped; for
                // example, a group of three items with one hidden yields at most two cards.
                if (viewItem.containerView.isShown == true) {
                    // A shown child without a pageInfoId key in ext adds no card; one that has the
                    // key but is not an OnDetailPageInfoController adds a card carrying only its
                    // page id.
                    if (interViewModel.jsonModel?.ext?.containsKey("pageInfoId") == true) {
                        val pageInfoId = interViewModel.jsonModel?.ext?.get("pageInfoId")
                        childModel.pageId = pageInfoId?.toString()
                        if (interViewModel.viewItem is OnDetailPageInfoController) {
                            childModel.cardData =
                                (interViewModel.viewItem as OnDetailPageInfoController).onGetData()

                            childModel.cardDescription =
                                (interViewModel.viewItem as OnDetailPageInfoController).onGetDescription()

                        }
                        childs.add(childModel)
                    }
                }
            }
        }
        model.cards = childs
        return model
    }

    @CallSuper
    open fun getDefaultLayoutResId():Int {
        return R.layout.page_vm_abstract
    }

    @CallSuper
    open fun initViewModelManager() {
        val context = this.context
        val config = getConfig()
        viewModelManager = ViewModelManager(context, ViewModelManager.parse(context, config))
    }

    @CallSuper
    open fun initView() {
        initViewModelManager()
        vmContainer = containerView.findViewById(R.id.vm_container)
        // Returns the manager's root view, or null, in which case vm_container is left empty.
        val valView = viewModelManager.init(this)
        if (null != valView) {
            vmContainer.addView(valView)
        }
    }

    /**
     * Tab click listening is paired with foreground and background, so the page receives tab
     * reselection only between onForeground and onBackground.
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)
        viewModelManager.onBackground()
        // 移除Tab点击监听
        AppProvider.removeTabClick(this)
    }

    override fun onContentViewCreated(view: View) {
        this.containerView = view
        initView()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        viewModelManager.onForeground(false)
        // 添加Tab点击监听
        AppProvider.addTabClick(this)
    }

    override fun onRemove() {
        super.onRemove()
        viewModelManager.onRemove()
    }

    override fun updateUI(vmId: String?, data: BaseDataModel?) {

    }

    @CallSuper
    override fun onTabClick(old: Int, newIndex: Int) {
        // Reselecting a tab moves the view model content back to the top; the old and new indices
        // are not used.
        viewModelManager.moveToTop()

    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Parameters reach the manager after the superclass handles them; this requires initView
        // to have run already.
        viewModelManager.onParam(param)
    }

    fun setHummerCallback(callback: HXCommonHummerViewProtocol) {
        viewModelManager.setHummerViewProtocol(callback)
    }
}
