package com.zenvivo.hxcbas.net.model.req

//{
//  "token": "xxx",
//  "sign":""
//}
data class TrackConfigRequestModel(
    val token: String,
    val sign: String
)
