package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

/**
 * 中美债tab：展示名称，以及选中时请求带上的参数名和参数值
 */
class ChinaUSABondTabModel(
    val tabName: String,
    val requestKey: String,
    val requestValue: String
)
