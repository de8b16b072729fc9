package com.evtanix.ifind.market.detail.positiontracking.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel

/**
 * 加载公共的带表头的Table表格的数据
 */
@KeepNotProguard
class HttpDataSimpleTableCellResponseModel: NewBaseResponseModel<List<Map<String,Any>>>()
