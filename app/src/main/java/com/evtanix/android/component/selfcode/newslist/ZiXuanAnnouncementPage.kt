/*
 * Loads announcement lists over HTTP for a watchlist page. getRequestParams builds the post
 * parameters, resetting to page 1 on refresh and merging group, market and filter values.
 * requestAnnouncement reuses one GsonBaseRequestImp, stopping any request in flight before
 * starting the next. Successful responses are converted by ZiXuanDataManager, given sort flags on
 * page 1 and passed to doWhenReceive, while failures go to doWhenError. requestNextBoardData lets
 * the global news list player drive paging when its tag is "zixuan_notice".
 */
package com.evtanix.android.component.selfcode.newslist

import android.content.Context
import android.util.AttributeSet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

class ZiXuanAnnouncementPage : ZiXuanZXPage {
    /**
     * Created on the first request and reused after that.
     */
    private var request: GsonBaseRequestImp? = null

    constructor(context: Context?) : super(
        context
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initView() {
        super.initView()
        setType("gonggao")
        // INVISIBLE hides the view but keeps its layout space.
        mImportanceFirst?.visibility = INVISIBLE
    }

    override fun request(isRefresh: Boolean) {
        requestAnnouncement(getRequestParams(isRefresh))
    }

    private fun requestAnnouncement(requestParams: Map<String, String>?) {
        if (request == null) {
            request = GsonBaseRequestImp(
                "search_announcement_list",
                AnnouncementListResponseModel::class.java
            )
        } else {
            // Stops the previous request so an older reply does not arrive after a newer call.
            request?.stopRequest()
        }
        // Captured now so the callback checks the page this request asked for, even if
        // mCurrentPage changes before the reply.
        val requestPage = mCurrentPage
        val model = HttpRequestModel()
        model.urlStr =
            AppProvider.getServer("search_announcement_list")
        model.cookie = MiddlewareProxy.getLoginCookie()
        model.setPostParams(requestParams)
        model.timeout = 5000
        request?.startRequest(model, object : BaseRequest.IOnParseFinishListener<AnnouncementListResponseModel> {
            override fun onParseFinish(data: AnnouncementListResponseModel?) {
                if (data != null && data.requestSuccess()) {
                    commonPage?.complete()
                    val model = ZiXuanDataManager.convertToInnerZXDataModel(data)

                    // 保持原始公告列表的排序，列表项依次加上从20递减的值
                    if (requestPage == 1 && model != null) {
                        // With three items, their cTimeSortFlag values grow by 20, 19 and 18, so
                        // response order is kept in the flags; later pages get no flags.
                        var flag = 20
                        val nlist = model.nlist
                        if (nlist != null) {
                            for (item in nlist) {
                                item.cTimeSortFlag += flag--
                            }
                        }
                    }
                    doWhenReceive(model)
                } else {
                    doWhenError()
                }
            }

            // Failures are posted to GlobalHandler, while onParseFinish calls doWhenReceive or
            // doWhenError directly.
            override fun onFailed(canToast: Boolean) {
                GlobalHandler.post {doWhenError()}
            }
        })
    }

    override fun requestNextBoardData() {
        val zixunPlayer = GlobalPlayerManager.getInstance(context).zixunPlayer
        // Any other player, or another tag, means nothing is requested.
        if (zixunPlayer is NewsListPlayer && "zixuan_notice" == zixunPlayer.getPlayerTag()) {
            val requestParams = getRequestParams(false)
            val params = zixunPlayer.extraParams
            // The player's "page" value replaces the page from mCurrentPage;
            // getRequestParams(false) leaves mCurrentPage unchanged.
            val page = params?.get("page")
            if (page != null) {
                requestParams?.put("page", page)
            }
            requestAnnouncement(requestParams)
        }
    }

    /**
     * On refresh this gives page=1, pageSize=20, nodeId=912, showHqMarket=1 and empty groupName
     * and groupId when groupBean is null; filter values are added last, so same-named keys replace
     * the defaults, and LinkedHashMap keeps insertion order.
     */
    override fun getRequestParams(isRefresh: Boolean): MutableMap<String, String>? {
        if (isRefresh) {
            mCurrentPage = 1
        }
        val params: MutableMap<String, String> = LinkedHashMap()
        params["page"] = mCurrentPage.toString()
        params["pageSize"] = 20.toString()
        params["nodeId"] = "912"
        params["showHqMarket"] = "1"
        params["groupName"] = groupBean?.name ?: ""
        params["groupId"] = groupBean?.id ?: ""
        params["hqMarket"] = mZiXuanCode
        val filterParams = mFilterParams
        if (filterParams != null) {
            params.putAll(filterParams)
        }
        return params
    }
}
