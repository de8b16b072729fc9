/*
 * Response type whose payload is a list of KnowledgeBaseModel entries.
 */
package com.tordabex.bean

import com.evtanix.request.model.NewBaseResponseModel

class KnowledgeListResponseModel : NewBaseResponseModel<ArrayList<KnowledgeBaseModel>>()
