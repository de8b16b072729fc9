/*
 * Holds two lists of column configs, header and group, which stay null unless set or present in
 * JSON.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class TableConfigModel {
  var header: MutableList<TableConfigItemModel>? = null
  var group: MutableList<TableConfigItemModel>? = null
}
