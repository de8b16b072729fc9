/*
 * Loads a JSON configuration of self-selected stock indicators once, when the shared instance is
 * first created, and serves views of it to the edit and display code. The constructor runs
 * loadConfig, which takes a stream from the file update cache or falls back to
 * FileUtil.openFileOrAsset. It parses the stream into defaultConfig, and buildIndexMap then
 * flattens every classification's indexes into a map keyed by thsCode. The public methods read
 * either defaultConfig or that map, and several of them drop indexes whose permissionType is
 * "ifind" while HxAuthDialogManager reports the user as not authorized. If neither source yields a
 * stream, defaultConfig stays null and the map stays empty, so lookups return empty lists, null or
 * zero.
 */
package com.evtanix.android.component.selfstock.indexedit.manager

import android.text.TextUtils
import com.evtanix.android.component.selfstock.indexedit.model.EditResultModel
import com.evtanix.android.component.selfstock.indexedit.model.IndexContentDataEntity
import com.evtanix.android.component.selfstock.indexedit.model.SelfCodeDefaultConfigModel
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.bond.model.level1quote.TitleItemEntity
import com.evtanix.ifind.tool.util.gson.GsonUtil
import java.io.File

/**
 * @ClassName   SelfCodeIndexConfigManager
 * @Description  自选指标默认配置管理器（单例），配置来自 json 文件。
 *
 * 将 [SelfCodeDefaultConfigModel] 中解析好的配置映射到编辑/展示所需的数据结构：
 *  - [fillDefaultCodes] / [buildIndexMap] / [getIndexCount] 维护 thsCode -> 指标的映射并补全默认指标
 *  - [buildTitleItems] 将指标分类映射为编辑面板的树结构
 *  - [getFunctionBeans] 提供功能入口列表
 */
class SelfCodeIndexConfigManager {

    /**
     * Stays null when no config stream is found.
     */
    private var defaultConfig: SelfCodeDefaultConfigModel? = null
    /**
     * Insertion order follows classification order and then index order within each
     * classification, and fillDefaultCodes takes codes in this order. A repeated thsCode replaces
     * the value but keeps the key's first position.
     */
    private var indexBeanByCode: LinkedHashMap<String, SelfCodeDefaultConfigModel.IndexBean> = LinkedHashMap()

    // 需授权才可见的指标权限类型
    private val ownPermissionType = "ifind"

    /**
     * The held instance is created on first access, and that runs init and the synchronous config
     * read on the calling thread.
     */
    object InstanceHelper {
        private val manager = SelfCodeIndexConfigManager()

        fun getManager(): SelfCodeIndexConfigManager {
            return manager
        }
    }

    companion object {
        /**
         * Used as the lookup key for the file update cache, while configUpdatePath prefixes it
         * with the fileupdate directory for the fallback open.
         */
        private val configAssetPath = "selfcodeindex/self_stock_reference_index_config_917.json"
        private val configUpdatePath = "fileupdate${File.separator}$configAssetPath"

        fun getInstance(): SelfCodeIndexConfigManager {
            return InstanceHelper.getManager()
        }
    }

    init {
        loadConfig()
    }

    /**
     * 构建 thsCode -> IndexBean 的索引映射。
     *
     * 遍历所有分类时把每个指标放入该 map，并把分类级的默认盘口回填到其下未显式声明 handicapType 的指标上。
     */
    private fun buildIndexMap() {
        // This mutates the parsed IndexBean objects in place, so defaultConfig and the map share
        // the same instances.
        defaultConfig?.selectionClassification?.forEach { classification ->
            val classDefaultHandicap = classification.defaultHandicapType
            classification.indexs?.forEach { indexBean ->
                if (TextUtils.isEmpty(indexBean.handicapType)) {
                    indexBean.handicapType = classDefaultHandicap
                }
                // An index without a thsCode is stored under the empty-string key.
                indexBeanByCode?.put(indexBean.thsCode ?: "", indexBean)
            }
        }
    }

    /**
     * 读取默认配置（优先取文件更新缓存，其次取本地文件）并缓存到内存。
     */
    private fun loadConfig() {
        val inputStream = FileUpdateCtrl.getInstance().getFileCache(configAssetPath)
            ?: FileUtil.openFileOrAsset(HXCommonContext.getAppContext(), configUpdatePath)
        // Without a stream nothing is parsed and the map is left empty.
        if (inputStream != null) {
            defaultConfig = GsonUtil.fromJsonClass(FileUtil.readStreamAsString(inputStream), SelfCodeDefaultConfigModel::class.java)
            // This must run after defaultConfig is assigned, because buildIndexMap reads from it.
            buildIndexMap()
        }
    }

    /**
     * 用配置中的指标为自选列表兜底填充：无权限则跳过需授权的指标，至少补到 3 个。
     */
    fun fillDefaultCodes(codeList: ArrayList<String>): ArrayList<String> {
        // The caller's list is mutated and returned; with three or more entries it comes back
        // untouched.
        if (codeList.size >= 3) return codeList
        val loginStatus = HxAuthDialogManager.getInstance().isAuthorized()
        // Example: with codeList ["a"] and unrestricted map keys a, b, c, d, the code skips "a"
        // because it is present, adds "b" and "c", and returns at size 3 without reaching "d".
        indexBeanByCode?.forEach { (_, indexBean) ->
            if (ownPermissionType == indexBean.permissionType && !loginStatus) {
                return@forEach
            }
            val code = indexBean.thsCode ?: return@forEach
            if (!codeList.contains(code)) {
                codeList.add(code)
            }
            if (codeList.size >= 3) {
                // This is a non-local return, so it exits the whole function, not just the lambda.
                return codeList
            }
        }
        // Reached when the map runs out, so the list can still hold fewer than three codes.
        return codeList
    }

    /**
     * 将配置中的 selectionClassification 转换为编辑面板可用的 TitleItemEntity 树结构。
     */
    fun buildTitleItems(): ArrayList<TitleItemEntity> {
        val titleItemList = ArrayList<TitleItemEntity>()
        defaultConfig?.selectionClassification?.forEachIndexed { index, classification ->
            val titleItem = TitleItemEntity(classification.name)
            titleItemList.add(titleItem)
            titleItem.depth = 0
            // Only the first classification gets state 1; the others keep the entity's default
            // state.
            if (index == 0) {
                titleItem.state = 1
            }

            val loginStatus = HxAuthDialogManager.getInstance().isAuthorized()
            // The title is added even when every child is filtered out, so an unauthorized user
            // can see a classification with no children.
            classification.indexs?.forEach { indexBean ->
                if (ownPermissionType == indexBean.permissionType && !loginStatus) {
                    return@forEach
                }
                val childItem = IndexContentDataEntity(indexBean)
                childItem.depth = 1
                titleItem.addChild(childItem)
            }
        }
        return titleItemList
    }

    /**
     * Filled lazily, and the same list instance is returned on every call, so changes made by
     * callers persist.
     */
    private val functionBeans: ArrayList<EditResultModel.FunctionDataBean> = ArrayList()

    private val defaultFunctionNames = arrayOf("news", "announcement", "report", "capital", "monitor")

    /**
     * 自选功能入口列表（新闻/公告/研报/资金/监控），默认全部开启。
     */
    fun getFunctionBeans(): ArrayList<EditResultModel.FunctionDataBean> {
        // If a caller empties the list, the next call refills it.
        if (functionBeans.isEmpty()) {
            defaultFunctionNames.forEach { name ->
                val functionDataBean = EditResultModel.FunctionDataBean()
                functionDataBean.function = name
                // "1" is the value FunctionDataBean.isChecked treats as on.
                functionDataBean.switch = "1"
                functionBeans.add(functionDataBean)
            }
        }
        return functionBeans
    }

    /**
     * 获取默认分类中指定分组的 thsCode 列表。
     *
     * @param groupId 默认分类的分组标识
     */
    fun getGroupIndexCodes(groupId: String): ArrayList<String>? {
        // Returns null when the config or the group is missing.
        return defaultConfig?.defaultClassification?.get(groupId)
    }

    /**
     * 根据指标列表获取主要指标的配置信息
     * @param codeList 指标列表
     * @return 主要指标的配置信息
     */
    fun getIndexBeansByCodes(codeList: ArrayList<String>?): ArrayList<SelfCodeDefaultConfigModel.IndexBean> {
        val indexBeans = ArrayList<SelfCodeDefaultConfigModel.IndexBean>()
        if (codeList.isNullOrEmpty() || indexBeanByCode.isNullOrEmpty()) {
            return indexBeans
        }
        val loginStatus = HxAuthDialogManager.getInstance().isAuthorized()
        codeList.forEach { code ->
            val indexBean = indexBeanByCode?.get(code) ?: return@forEach
            if (ownPermissionType == indexBean.permissionType && !loginStatus) {
                return@forEach
            }
            indexBeans.add(indexBean)
        }
        return indexBeans
    }

    /**
     * 返回当前配置中索引项的总数量。
     */
    fun getIndexCount(): Int {
        // Counts distinct thsCode keys, so a duplicate code counts once.
        return indexBeanByCode.size
    }

    /**
     * 返回 thsCode -> IndexBean 的映射（用于按 thsCode 快速查找）。
     */
    fun getIndexMap(): LinkedHashMap<String, SelfCodeDefaultConfigModel.IndexBean> {
        // Returns the live map rather than a copy, so caller edits affect every other method.
        return indexBeanByCode
    }

    /**
     * 根据指标收集盘口信息
     * @param thsCode 指标字段
     * @return 盘口信息
     */
    fun getHandicapBeans(thsCode: String): ArrayList<SelfCodeDefaultConfigModel.HandicapBean> {
        //info: thsCode-> IndexBean
        val indexBean = indexBeanByCode?.get(thsCode)
        // When the code is unknown or its handicapType has no entry, the lookup yields null and a
        // new empty list is returned.
        return defaultConfig?.indexHandicapClassification?.get(indexBean?.handicapType) ?: ArrayList()
    }
}
