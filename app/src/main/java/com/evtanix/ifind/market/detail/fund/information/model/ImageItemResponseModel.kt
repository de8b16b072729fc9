package com.evtanix.ifind.market.detail.fund.information.model

import com.evtanix.request.model.NewBaseResponseModel

/**
 * ClassName:     com.evtanix.ifind.market.detail.fund.information.model.ImageItemResponseModel
 * Function:      基金相关图片item
 */
class ImageItemResponseModel : NewBaseResponseModel<String>()
