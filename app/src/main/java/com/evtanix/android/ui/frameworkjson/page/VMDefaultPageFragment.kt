/*
 * Hosts a page whose content comes from a ViewModelManager built from the fragment's config, and
 * passes lifecycle events, params and tab clicks on to that manager. When the content view is
 * created, initView gets the manager, finds the vm_container group in the layout and adds the
 * manager's root view to it once. While the page is in the foreground it is registered for tab
 * clicks, and each click scrolls the content to the top. getPageInfoModel walks the manager's view
 * models to report the page id and one card for each shown item that declares a pageInfoId.
 */
package com.evtanix.android.ui.frameworkjson.page

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.AbstractPageViewModel
import com.evtanix.ifind.tool.bean.param.EQParam

/**
 * 通过 View Model 解析、管理最简单页面的 Fragment
 */
open class VMDefaultPageFragment : AbstractPageFragment(), HxViewModel.OnPageDataUpdate, ITabClick {

    //ViewModel 管理
    private var viewModelManager: ViewModelManager? = null

    /**
     * Set in onContentViewCreated. It is lateinit, so reading it through getContainerView3 before
     * then throws.
     */
    private lateinit var containerView: View

    /**
     * Assigned in initView from the layout's vm_container. addVmContainerView reads it, so it must
     * be set before that call.
     */
    private lateinit var vmContainer: ViewGroup

    override fun getPageInfoModel(): PageInfoModel {
        //返回页面的PageInfoModel组合
        val pageInfoModel = PageInfoModel()

        //取pageId
        var pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        // Falls back to this fragment's own pageId when the manager has no id for it, or only an
        // empty one.
        if (TextUtils.isEmpty(pageId)) {
            pageId = this.pageId.toString()
        }
        pageInfoModel.pageId = pageId

        //取cards
        val cards = arrayListOf<PageInfoModel>()
        val groupViewModel = viewModelManager?.getGroupViewModel()
        if (groupViewModel != null) {
            val viewModels = groupViewModel.viewModels
            if (viewModels != null) {
                for (viewModel in viewModels) {
                    if (viewModel.viewItem is BaseViewItem) {
                        val cardItem = PageInfoModel()
                        //视图是显示状态，此card才有意义
                        if ((viewModel.viewItem as BaseViewItem).containerView.isShown) {
                            //如果定义了pageInfoId，才需要后续的操作
                            val pageInfoId = viewModel.jsonModel.ext?.containsKey("pageInfoId")
                            // The containsKey check yields null when ext is null, so comparing
                            // with true treats a missing ext like a missing key. Example: with
                            // three items where one is hidden and one lacks the key, only one card
                            // is added.
                            if (pageInfoId == true) {
                                cardItem.pageId = viewModel.jsonModel.ext?.get("pageInfoId")?.toString()
                                // Items that don't implement this controller still produce a card,
                                // but it carries only the pageId.
                                if (viewModel.viewItem is OnDetailPageInfoController) {
                                    cardItem.cardData = (viewModel.viewItem as OnDetailPageInfoController).onGetData()
                                    cardItem.cardDescription = (viewModel.viewItem as OnDetailPageInfoController).onGetDescription()
                                }
                                cards.add(cardItem)
                            }
                        }
                    }
                }
            }
        }
        pageInfoModel.cards = cards
        return pageInfoModel
    }

    fun getViewModelManager(): ViewModelManager? {
        return viewModelManager
    }

    fun setViewModelManager(viewModelManager: ViewModelManager?) {
        this.viewModelManager = viewModelManager
    }

    /**
     * Open so subclasses can use another layout. That layout must hold a ViewGroup with id
     * vm_container, which initView looks up.
     */
    open fun getLayoutRes(): Int {
        return R.layout.page_vm_abstract
    }

    override fun getLayoutResId(): Int {
        return getLayoutRes()
    }

    fun getContainerView3(): View {
        return containerView
    }

    fun setContainerView(view: View) {
        this.containerView = view
    }

    fun getVmContainer(): ViewGroup {
        return vmContainer
    }

    fun setVmContainer(vmContainer: ViewGroup) {
        this.vmContainer = vmContainer
    }

    /**
     * 初始化ViewModelManager
     */
    open fun initViewModelManager() {
        // Stores the manager in the page view model under the "ViewModelManager" key. The create
        // callback builds one from the page config, parsed with this fragment's context.
        viewModelManager = abstractPageViewModel.getOrCreateVariable("ViewModelManager", object : AbstractPageViewModel.VariableCallback {
            override fun create(): Any {
                return ViewModelManager(
                        this@VMDefaultPageFragment.context,
                        ViewModelManager.parse(this@VMDefaultPageFragment.context, this@VMDefaultPageFragment.config)
                )
            }
        }) as ViewModelManager?

        viewModelManager?.setPageDataUpdater(this)
    }

    fun setHummerCallback(callback: HXCommonHummerViewProtocol) {
        viewModelManager?.setHummerViewProtocol(callback)
    }

    /**
     * 添加父容器 view
     */
    fun addVmContainerView() {
        // Skips when a view with id view_vm_container is already inside, so repeated calls add the
        // content only once. The id set below is what this check finds.
        if (vmContainer.findViewById<View?>(R.id.view_vm_container) == null) {
            // 解析对应的 View
            val hxViewModel = this.viewModelManager?.init()
            // 解析到 view 成功才添加
            if (hxViewModel != null) {
                hxViewModel.id = R.id.view_vm_container
                vmContainer.addView(hxViewModel)
            }
        }
    }

    /**
     * The order matters: the manager must exist before addVmContainerView calls its init, and
     * vmContainer must be set before that call reads it.
     */
    open fun initView() {
        initViewModelManager()
        val view = getContainerView3().findViewById<ViewGroup>(R.id.vm_container)
        setVmContainer(view)
        addVmContainerView()
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        viewModelManager?.onBackground()
        // Paired with addTabClick in onForeground, so onTabClick reaches this page only while it
        // is in the foreground.
        AppProvider.getInstance().removeTabClick(this)
    }

    override fun onContentViewCreated(view: View) {
        setContainerView(view)
        initView()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        viewModelManager?.onForeground(false)
        AppProvider.getInstance().addTabClick(this)
    }

    override fun onRemove() {
        super.onRemove()
        viewModelManager?.onRemove()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Params that arrive before initViewModelManager runs reach only the superclass.
        viewModelManager?.onParam(param)
    }

    override fun updateUI(vmId: String?, data: BaseDataModel?) {
    }

    override fun onTabClick(position: Int, index: Int) {
        viewModelManager?.moveToTop()
    }
}
