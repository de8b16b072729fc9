package com.evtanix.android.component.selfcode.group.repo

import com.evtanix.android.component.selfcode.group.fragment.DynamicGroupItem
import com.evtanix.android.component.stockgroup.BanKuaiModel

/**
 * 将动态自定义分组模型转化为分组条目
 */
fun BanKuaiModel.toGroupItem() = DynamicGroupItem(
    id = this.sn,
    name = this.bkName
)
