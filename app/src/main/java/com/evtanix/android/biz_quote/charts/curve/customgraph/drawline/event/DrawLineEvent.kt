/*
 * Holds the string names of four draw-line events (data update, cookie update, page finish, user
 * status change) as instance properties.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.event

class DrawLineEvent {

    /**
     * 接收到数据更新事件
     */
    val dataUpdateEvent = "ON_DATA_UPDATE"

    /**
     * 接收到cookie更新事件
     */
    val cookieUpdateEvent = "ON_COOKIE_UPDATE"

    /**
     * 接收到关闭页面事件
     */
    val finishDrawLineEvent = "FINISH_DRAW_LINE"

    /**
     * 用户状态改变事件
     */
    val userStatusChangeEvent = "USER_STATUS_CHANGE"
}
