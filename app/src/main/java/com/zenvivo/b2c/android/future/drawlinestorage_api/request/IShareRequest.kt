package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.DownloadPlanLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.RecommendPlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.SubscribeBean
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

/**
 * 用户分享
 */
interface IShareRequest {
    // 推荐方案列表
    fun fetchRecommendPlans(
        code: String,
        market: String,
        callBack: IResponseCallback<List<RecommendPlanBean>>
    )

    // 拉取推荐方案的线
    fun downloadSharePlanLines(
        shareId: String,
        callBack: IResponseCallback<DownloadPlanLinesBean>
    )

    // 订阅方案，分享者列表
    fun fetchSubscribes(callBack: IResponseCallback<List<SubscribeBean>>)

    // 取消分享
    fun cancelShare(shareId: String, callBack: IResponseCallback<Any>)

    // 获取方案列表
    fun fetchPlans(
        code: String,
        market: String,
        period: String?,
        callBack: IResponseCallback<List<PlanBean>>
    )

    // 取消订阅
    fun unsubscribeShare(shareId: String, callBack: IResponseCallback<Any>)
}
