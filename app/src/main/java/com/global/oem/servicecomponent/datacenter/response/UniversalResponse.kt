package com.global.oem.servicecomponent.datacenter.response

/**
 * UniversalResponse 实现（无请求参数包装数据模型）
 */

class UniversalResponse: BaseResponse()
