/*
 * Declares a Moshi-generated, keep-marked response type whose payload is a list of
 * FilterSelectionItemModel.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FilterSearchSelectionResponseModel: NewBaseResponseModel<List<FilterSelectionItemModel>>()
