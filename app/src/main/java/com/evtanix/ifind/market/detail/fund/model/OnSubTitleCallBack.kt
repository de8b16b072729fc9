/*
 * Receives subtitle updates and a "more" label with its arrow visibility.
 */
package com.evtanix.ifind.market.detail.fund.model

interface OnSubTitleCallBack {
    /**
     * 副标题更新
     */
    fun updateSubTitle(subTitle: String?)

    /**
     * 更多更新
     */
    fun updateMore(more: String?, isArrowShow: Boolean)
}
