/*
 * Base for market tab pages built from a JSON view description: onContentViewCreated parses the
 * subclass's getViewJson into a LinearViewModel, and the first onForeground adds that model's view
 * to ll_container and calls onViewAttached. Foreground, background and removal are passed on to
 * the model, so onContentViewCreated must run before any of them, because both fields are
 * lateinit. getPageInfoModel reports the page id plus one card per visible child that declares a
 * pageInfoId.
 */
package com.evtanix.ifind.market.first.page

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.OnDetailPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.LinearViewModel
import org.json.JSONObject

/**
 * 行情中心标签页
 */
abstract class HQCenterTabPage :HQTitleAbstractPage(),HxViewModel.OnPageDataUpdate {
    private lateinit var llContainer:LinearLayout

    lateinit var contentView: View

    open fun getPageInfoExtra():JSONObject?=null

    lateinit var linearViewModel:LinearViewModel

    open fun onViewAttached(){

    }

    override fun getLayoutResId(): Int {
        return R.layout.page_hq_center_tab_page
    }

    override fun getBottomVisible(): Boolean = true

    override fun onContentViewCreated(view: View) {
        contentView = view
        initLinearViewModel()
    }

    /**
     * The model's view is created and attached only once, on the first foreground; the boolean
     * passed on is true only when type equals 257.
     */
    override fun onForeground(type: Int) {
        if (!linearViewModel.isInit){
            llContainer.addView(linearViewModel.init(), LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            onViewAttached()
        }
        linearViewModel.onForeground(type == 257)
        super.onForeground(type)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        linearViewModel.onBackground()
    }

    /**
     * Reads ll_container from contentView, so it can only run after onContentViewCreated has
     * stored that view.
     */
    fun initLinearViewModel() {
        llContainer = contentView.findViewById(R.id.ll_container)
        linearViewModel = LinearViewModel(context, LinearViewModel.parse(context,
                getViewJson()))
        linearViewModel.setPageDataUpdater(this)

    }


    override fun onRemove() {
        super.onRemove()
        linearViewModel.onRemove()
        isInited = false
    }

    abstract fun getViewJson():String

    override fun updateUI(vmId: String?, data: BaseDataModel?) {
    }

    private var isInited = false

    /**
     * The page id comes from CurPageInfoManager and falls back to the page node id when that is
     * null or empty.
     */
    override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        var pageId: String? = CurPageInfoManager.getInstance().getPageInfoId(this)
        if (TextUtils.isEmpty(pageId)){
            pageId = pageNode?.nodeId?.toString()
        }
        pageInfoModel.pageId = pageId
        pageInfoModel.cardDescription = getPageInfoExtra()
        val cardModels = ArrayList<PageInfoModel>()
        // A child yields a card only if its viewItem is a BaseViewItem with a visible container
        // and its ext has pageInfoId. A child that is not an OnDetailPageInfoController still adds
        // a card carrying just that page id.
        linearViewModel.viewModels.forEach {
            if(it.viewItem is BaseViewItem){
                val model = PageInfoModel()
                if (CurPageInfoManager.getInstance().isViewVisible ((it.viewItem as BaseViewItem).containerView)
                ){
                    if(it.jsonModel.ext?.containsKey("pageInfoId") == true){
                        model.pageId = it.jsonModel.ext["pageInfoId"]?.toString()
                        if (it.viewItem is OnDetailPageInfoController){
                            model.cardData = (it.viewItem as OnDetailPageInfoController).onGetData()
                            // A cardDescription in ext that Gson parsed as a LinkedTreeMap is
                            // converted to a JSONObject and is used instead of the controller's
                            // own description.
                            if (it.getExtValue("cardDescription") is LinkedTreeMap<*, *>){
                                model.cardDescription =
                                        JSONObject(it.getExtValue("cardDescription") as LinkedTreeMap<*, *>)
                            }else{
                                model.cardDescription = (it.viewItem as OnDetailPageInfoController).onGetDescription()
                            }
                        }
                        cardModels.add(model)
                    }
                }
            }
        }
        pageInfoModel.cards = cardModels
        return pageInfoModel
    }
}
