/*
 * Wraps a parsed technical-indicator response: metadata plus a TechGroup with one main list and
 * indexed sub lists. The getters read through the nullable parts on every call and cache nothing,
 * so changes from setMainTechList or clearEmpty show up at once.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam

/**
 * 技术指标请求返回内容
 */
@Keep
class TechConfigData(
    @SerializedName(value = "meta_data")
    val metaData: MetaData? = null,
    @SerializedName(value = "group_data")
    val groupData: TechGroup? = null,
) {
    val subGroup: MutableList<TechList>? get() {
        return groupData?.subGroup
    }

    val main: TechList? get() {
        return groupData?.main
    }

    /**
     * Builds a new list on each call with one entry per sub group, so its indexes match subGroup;
     * for example, [A with two params, null, C empty] gives [[p1, p2], [], []].
     */
    val subParamGroup: List<MutableList<TechParam>> get() {
        val result = arrayListOf<MutableList<TechParam>>()
        groupData?.subGroup?.forEach {
            // Null entries and empty lists are kept as empty placeholders
            if (it?.techList.isNullOrEmpty()) {
                result.add(arrayListOf())
            } else {
                result.add(it.techList!!)
            }
        }
        return result
    }

    val mainTechList: MutableList<TechParam>? get() {
        return groupData?.main?.techList
    }

    fun getTechSubList(subIndex: Int): TechList? {
        return groupData?.subGroup?.getOrNull(subIndex)
    }

    val mainBlackList: MutableList<String>? get() {
        return groupData?.main?.blackList
    }

    val subType: String? get() {
        return metaData?.subType
    }

    fun clearEmpty() {
        groupData?.clearEmpty()
    }

    /**
     * Copies the metadata with its copy() and the group through TechGroup.clone.
     */
    fun clone(): TechConfigData {
        return TechConfigData(metaData?.copy(), groupData?.clone())
    }

    /**
     * Does nothing when groupData is null; otherwise it creates main if it is missing and stores a
     * mutable copy of the given list.
     */
    fun setMainTechList(techList: List<TechParam>) {
        groupData?.let {
            if (it.main == null) {
                it.main = TechList()
            }
            it.main?.techList = techList.toMutableList()
        }
    }

    val metaId: String? get() {
        return metaData?.metaId
    }

    /**
     * This is a substring match, so a bizKey such as "X_DEFAULT" also counts; missing metadata or
     * a missing bizKey gives false.
     */
    fun isDefault(): Boolean {
        return metaData?.bizKey?.contains(DEFAULT) ?: false
    }

    companion object {
        const val DEFAULT = "DEFAULT"
    }
}
