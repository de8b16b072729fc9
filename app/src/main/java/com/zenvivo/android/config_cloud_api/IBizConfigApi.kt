/*
 * Contract for the business config store. query reads a cached value by model and falls back to
 * defaultValue. modify pushes one entry and reports back through the callback. update takes server
 * version records to compare, and cacheBizArray stores entries with a caller-supplied value
 * function. Listeners are keyed by biz type and module name.
 */
package com.zenvivo.android.config_cloud_api

import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.annotation.ModuleName
import com.zenvivo.android.config_cloud_api.model.BizConfigModel
import com.zenvivo.android.config_cloud_api.model.BizConfigVersionModel

interface IBizConfigApi {

    /**
     * 查询并返回缓存中某个biz的值
     * @param bizConfig BizConfigModel biz信息
     * @return String 结果
     */
    fun query(bizConfig: BizConfigModel, defaultValue: String = ""): String

    /**
     * 针对某一个数据Biz 进行更新
     * @param bizConfig BizConfigModel biz数据
     */
    fun modify(bizConfig: BizConfigModel, callback: BizConfigDataCallback?)

    /**
     * 根据版本对比更新Biz 结果
     * @param bizArray List<BizConfigVersionModel> biz信息的versionModel
     */
    fun update(bizArray: List<BizConfigVersionModel>)

    /**
     * 缓存Biz 数据
     * @param bizArray List<BizConfigModel> biz数据
     */
    fun cacheBizArray(bizArray: List<BizConfigModel>, diffBizModelValue: (String) -> String?)

    /**
     * With only a listener given, registration targets BASIC_CONFIG in the "custom" module, and
     * unRegisterListener needs the same pair to match.
     */
    fun registerListener(
        bizType: BizType = BizType.BASIC_CONFIG,
        moduleName: String = ModuleName.DEFAULT_MODULE_NAME,
        listener: UserConfigChangedListener
    )

    fun unRegisterListener(
        bizType: BizType = BizType.BASIC_CONFIG,
        moduleName: String = ModuleName.DEFAULT_MODULE_NAME,
        listener: UserConfigChangedListener
    )

    companion object {
        const val TAG = "IBizConfigApi"
    }
}
