/*
 * Hosts a LinearViewModel built from a config path that subclasses supply, and shows its view
 * inside ll_container. onContentViewCreated stores the content view, then gets or creates the
 * model through getVariable and registers this fragment for data updates. onForeground inserts the
 * model's view the first time and then passes foreground, background and remove calls on to the
 * model. getPageInfoModel reads the model's view models at call time to build a page description
 * with one card per qualifying item.
 */
package com.evtanix.ifind.market.first.page

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.ifind.AbstractPageViewModel
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.LinearViewModel
import org.json.JSONObject

abstract class HQCenterTabPageFragment : HQTitleAbstractPageFragment(), HxViewModel.OnPageDataUpdate {

    private lateinit var llContainer: LinearLayout

    private var viewReady = false

    lateinit var contentView: View

    lateinit var linearViewModel: LinearViewModel


    override fun getLayoutResId(): Int = R.layout.page_hq_center_tab_page

    override fun onContentViewCreated(view: View) {
        this.contentView = view
        initLinearViewModel()
    }

    override fun onForeground(isForeground: Int) {
        // The model's view is added only while the model reports it is not initialised, and
        // onViewAdded runs right after, so subclasses see the inserted views.
        if (!linearViewModel.isInit) {
            llContainer.addView(linearViewModel.init(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            onViewAdded()
        }
        // The model gets true only when the flag is exactly 257; any other value passes false.
        linearViewModel.onForeground(isForeground == 257)

        super.onForeground(isForeground)
    }

    override fun onRemove() {
        super.onRemove()
        linearViewModel.onRemove()
        viewReady = false
    }

    override fun onBackground(isForeground: Int) {
        super.onBackground(isForeground)
        linearViewModel.onBackground()
    }


    /**
     * viewModel里面的View添加完成
     */
    open fun onViewAdded() {

    }

    fun initLinearViewModel() {
        llContainer = contentView.findViewById(R.id.ll_container)
        // Under the key "LinearViewModel", getVariable either returns an object it holds or calls
        // create, which builds a model from the config parsed at getConfigPath(); either way the
        // result is cast to LinearViewModel.
        linearViewModel = getVariable("LinearViewModel", object : AbstractPageViewModel.VariableCallback {
            override fun create(): Any {
                return LinearViewModel(
                        context,
                        LinearViewModel.parse(context, getConfigPath())
                )
            }
        }) as LinearViewModel
        // Updates arrive through updateUI, which does nothing here.
        linearViewModel.setPageDataUpdater(this@HQCenterTabPageFragment)
    }

    abstract fun getConfigPath(): String

    override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        val pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        // TextUtils.isEmpty is true for both null and "", so either case falls back to
        // getPageId().
        pageInfoModel.pageId = if (TextUtils.isEmpty(pageId)) {
            getPageId().toString()
        } else {
            pageId
        }
        pageInfoModel.cardDescription = getPageInfoData()
        val cards = ArrayList<PageInfoModel>()
        // A card is made only for a BaseViewItem whose container view is visible and whose ext
        // contains "pageInfoId"; all other items are skipped.
        for (vm in linearViewModel.viewModels) {
            if (vm.viewItem is BaseViewItem) {
                val cardPageInfoModel = PageInfoModel()
                val containerView = (vm.viewItem as BaseViewItem).containerView
                if (CurPageInfoManager.getInstance().isViewVisible(containerView)) {
                    if (vm.jsonModel.ext != null && vm.jsonModel.ext.containsKey("pageInfoId")) {
                        cardPageInfoModel.pageId = vm.jsonModel.ext["pageInfoId"]?.toString()
                        if (vm.viewItem is OnDetailPageInfoController) {
                            cardPageInfoModel.cardData = (vm.viewItem as OnDetailPageInfoController).onGetData()
                            // A "cardDescription" ext value parsed by Gson as a LinkedTreeMap is
                            // turned into a JSONObject; any other value falls back to the
                            // controller's own description.
                            cardPageInfoModel.cardDescription = if (vm.getExtValue("cardDescription") is LinkedTreeMap<*, *>) {
                                JSONObject(vm.getExtValue("cardDescription") as LinkedTreeMap<*, *>)
                            } else {
                                (vm.viewItem as OnDetailPageInfoController).onGetDescription()
                            }
                        }
                        // Items that are not OnDetailPageInfoController still add a card, carrying
                        // only the pageId.
                        cards.add(cardPageInfoModel)
                    }
                }
            }
        }
        pageInfoModel.cards = cards
        return pageInfoModel
    }

    open fun getPageInfoData(): JSONObject? {
        return null
    }

    override fun updateUI(vmId: String?, data: BaseDataModel?) {}

    override fun getBottomVisible(): Boolean {
        return true
    }
}
