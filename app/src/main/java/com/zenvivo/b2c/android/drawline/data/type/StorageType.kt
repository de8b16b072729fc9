/*
 * Storage modes; NORMAL has ordinal zero and CROSS_PERIOD ordinal one.
 */
package com.zenvivo.b2c.android.drawline.data.type

enum class StorageType {
    NORMAL,  //默认存储方式，即普通
    CROSS_PERIOD  //跨周期
}
