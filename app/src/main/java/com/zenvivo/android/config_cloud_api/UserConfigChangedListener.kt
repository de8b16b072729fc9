/*
 * Change listener with empty default handlers, so subclasses override only the basic or collection
 * change they need.
 */
package com.zenvivo.android.config_cloud_api

import com.zenvivo.android.config_cloud_api.model.BasicConfigModel
import com.zenvivo.android.config_cloud_api.model.CollectionConfigModel

open class UserConfigChangedListener {
   open fun onCollectionChanged(bizValue: CollectionConfigModel) {

    }

   open fun onBasicChanged(changedDataList: List<BasicConfigModel>) {

    }

}
