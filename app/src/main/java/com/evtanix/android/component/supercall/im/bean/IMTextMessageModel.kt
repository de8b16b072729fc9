/*
 * Response model whose payload is a plain String; it adds no members of its own.
 */
package com.evtanix.android.component.supercall.im.bean

import com.evtanix.request.model.NewBaseResponseModel

class IMTextMessageModel : NewBaseResponseModel<String>() {
}
