/*
 * Response model whose payload is a list of string-keyed row maps.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail

import com.evtanix.request.model.NewBaseResponseModel

class F5TodayTradeModel : NewBaseResponseModel<ArrayList<HashMap<String, String>>>()
