package com.zenvivo.android.b2c.falcon.api.cloudstore

import com.google.gson.reflect.TypeToken

/**
 * StoreData数据格式
 */
internal class StoreDataTypeToken : TypeToken<HashMap<String, Any>>()
