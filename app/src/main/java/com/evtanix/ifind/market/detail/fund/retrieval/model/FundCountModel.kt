/*
 * Specializes NewBaseResponseModel with an Int type argument and adds no members.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.evtanix.request.model.NewBaseResponseModel

class FundCountModel : NewBaseResponseModel<Int>()
