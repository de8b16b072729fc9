/*
 * Plain mutable holder with five nullable string fields, all null until assigned and with no
 * behaviour of its own.
 */
package com.evtanix.android.component.zixun.radio

import com.evtanix.ifind.tool.util.gson.KeepNotProguard

/**
 * 资讯播报类型配置
 */
@KeepNotProguard
class ZixunRadioConfig {

     var key: String? = null

     var name: String? = null

     var iconUrl: String? = null

     var cbas: String? = null

     var drawableRes: String? = null
}
