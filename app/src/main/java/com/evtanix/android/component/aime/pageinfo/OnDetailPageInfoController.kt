package com.evtanix.android.component.aime.pageinfo

import org.json.JSONObject

/**
 * PageInfoContent注解的页面，可以实现OnDetailPageInfoController，提供页面的数据与说明
 */
interface OnDetailPageInfoController {

    /**
     * 返回注解Page的实体内容
     * @return 返回注解Page的实体内容
     */
    fun onGetData(): JSONObject?

    /**
     * 返回注解Page的说明内容
     * @return 返回注解Page的说明内容
     */
    fun onGetDescription(): JSONObject?
}
