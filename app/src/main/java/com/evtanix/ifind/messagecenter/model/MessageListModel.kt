package com.evtanix.ifind.messagecenter.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel

/**
 * The message-center list response; "data" is the list of messages, as in [LatestMsgModel].
 */
@KeepNotProguard
class MessageListModel : NewBaseResponseModel<List<MsgBean>>()
