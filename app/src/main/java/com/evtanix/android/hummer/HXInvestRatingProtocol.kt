package com.evtanix.android.hummer

import com.evtanix.hexinuilib.model.InvestRatingModel

/**
 *@description: 投资评级文本数据模型
 */
interface HXInvestRatingProtocol: IHXComponentData<InvestRatingModel>,IHXHMComponentEvent
