/*
 * A request whose id is "request_zixuan_filter_id" unless another is passed in, and whose JSON
 * response ZiXuanDataManager.getFilterData parses into filter data.
 */
package com.evtanix.android.component.selfcode.newslist

import com.evtanix.request.BaseRequest

class ZiXuanFilterRequestImp : BaseRequest<ZiXuanFilterTag.InnerFilterData>{

    private var requestZiXuanFilterId:String = "request_zixuan_filter_id"

    constructor():super(){}
    constructor(requestZiXuanFilterId:String):this(){
        this.requestZiXuanFilterId = requestZiXuanFilterId
    }

    override fun getRequestId(): String = requestZiXuanFilterId

    /**
     * A null body and any exception thrown while parsing both give null.
     */
    override fun parseJson(json: String?): ZiXuanFilterTag.InnerFilterData? {
        return if (null != json) {
            try {
                ZiXuanDataManager.getFilterData(json)
            } catch (e: Exception) {
                return null
            }
        } else null
    }
}
