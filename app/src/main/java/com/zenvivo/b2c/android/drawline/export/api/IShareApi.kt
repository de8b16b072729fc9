/*
 * Declares plan sharing. Queries for subscriptions, recommended plans and plans report through
 * callbacks. PlanBean values are read, checked, saved and deleted synchronously by code, market
 * and period, and upload plan lines are built, held, published, deleted and subscribed to.
 */
package com.zenvivo.b2c.android.drawline.export.api

import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.RecommendPlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.SubscribeBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.UploadPlanLinesBean
import java.text.ParseException

interface IShareApi {
    /**
     * Each query callback here takes a nullable list, so a handler must accept null as well as an
     * empty list.
     */
    fun querySubscribes(callBack: (List<SubscribeBean>?) -> Unit)

    fun queryRecommendPlans(
        code: String,
        market: String,
        callBack: (List<RecommendPlanBean>?) -> Unit
    )

    /**
     * period is nullable here, unlike in getPlan, hasPlan and savePlan.
     */
    fun queryPlans(
        code: String,
        market: String,
        period: String?,
        callBack: (List<PlanBean>?) -> Unit
    )

    /**
     * Returns a MutableList directly with no callback, unlike queryPlans.
     */
    fun getPlans(code: String, market: String): MutableList<PlanBean>

    fun getPlan(code: String, market: String, period: String): PlanBean?

    fun hasPlan(code: String, market: String, period: String): Boolean

    fun savePlan(code: String, market: String, period: String, planBean: PlanBean)

    /**
     * Accepts a null period, as queryPlans does.
     */
    fun deletePlan(code: String, market: String, period: String?)

    /**
     * Declared to throw ParseException, which Kotlin callers are not forced to catch, and may
     * return null.
     */
    @Throws(ParseException::class)
    fun buildUploadPlanLines(
        param: DrawLineParam,
        picUrl: String,
        stockName: String,
        varietyCode: String,
        varietyName: String,
        numMarket: String,
        market: String,
        periodName: String,
        bizType: Int,
    ): UploadPlanLinesBean?

    fun deleteShare(shareId: String, callBack: (Boolean?) -> Unit)

    /**
     * The callback takes Boolean?, so it may receive null besides true or false; deleteShare and
     * subscribePlan use the same form.
     */
    fun publishShare(shareId: String, callBack: (Boolean?) -> Unit)

    /**
     * Setter for the value getUploadPlanLines returns; null is accepted.
     */
    fun setUploadPlanLines(uploadPlanLinesBean: UploadPlanLinesBean?)

    fun getUploadPlanLines(): UploadPlanLinesBean?

    fun subscribePlan(period: String, shareId: String, planId: String, callback: (Boolean?) -> Unit)
}
