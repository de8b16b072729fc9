/*
 * Holds the technical indicator list and a blacklist of indicator keys, and keeps the two
 * consistent: a key that is present in the list is removed from the blacklist. Assigning techList,
 * addTech and blackListClean clear keys from the blacklist, while removeTech2BlackList and
 * removeTech (for auto-added items only) put them back. Every method first asks PatchProxy with
 * changeQuickRedirect and skips its own body when the result isSupported. clone produces an
 * independent copy that contains only entries with non-blank keys.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 技术指标 配置列表的数据模型
 */
@Keep
class TechList {

    /**
     * changeQuickRedirect is static and is shared by every method's PatchProxy check.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "TechList"
    }

    /**
     * 技术指标分析列表
     */
    @SerializedName("metrics")
    var techList: MutableList<TechParam>? = null
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    16566,
                    arrayOf(MutableList::class.java),
                    Void.TYPE).isSupported
            ) {
                return
            }
            // Gson fills fields by reflection and bypasses this setter, so deserialized data does
            // not get this cleanup.
            field = value
            //techList 被赋值时，执行一次黑名单清理
            blackListClean()
        }


    /**
     * 确保黑名单里不会有 techList 里的科目id,否则清理黑名单里此科目id
     */
    private fun blackListClean() {
        if (PatchProxy.proxy(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                16567,
                arrayOf(),
                Void.TYPE).isSupported
        ) {
            return
        }
        // The loop walks techList and removes only from blackList, so iterating and removing never
        // touch the same list. For example, keys [A,B] and a blacklist of [B,C] leave the
        // blacklist as [C].
        techList?.forEach {
            if (it != null && blackList != null && blackList!!.isNotEmpty() && blackList?.contains(it.techKey) == true) {
                blackList?.remove(it.techKey)
                HXLog.multipleSubsLogger().i(TAG, "blackListClean():clear tech={} from blackList", it.techKey)
            }
        }
    }

    /**
     * 黑名单
     */
    @SerializedName("black_list")
    var blackList: MutableList<String>? = null


    /**
     * 深拷贝
     */
    fun clone(): TechList {
        val hxPatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            16568,
            arrayOf(),
            TechList::class.java)
        if (hxPatchProxyResult.isSupported) {
            return hxPatchProxyResult.result as TechList
        }
        // Lists that are null or empty in the source stay null in the copy instead of becoming
        // empty lists.
        val techList = TechList()

        if (!this.techList.isNullOrEmpty()) {
            val mutableListTmp = mutableListOf<TechParam>()
            this.techList?.forEach {
                // Entries with a null or blank techKey are dropped from the copy, and each kept
                // entry is copied through TechParam.clone.
                if (it?.techKey?.isNotBlank() == true) {
                    mutableListTmp.add(it.clone())
                }
            }
            techList.techList = mutableListTmp
        }

        if (!this.blackList.isNullOrEmpty()) {
            val mutableListTmp = mutableListOf<String>()
            mutableListTmp.addAll(this.blackList.orEmpty())
            techList.blackList = mutableListTmp
        }
        return techList
    }


    /**
     * 清理，techKey为空的数据
     */
    fun clearEmpty() {
        if (PatchProxy.proxy(arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                16569,
                arrayOf(),
                Void.TYPE).isSupported
        ) {
            return
        }
        // The iterator edits the existing list in place, so any other holder of this list sees the
        // removals.
        techList?.let {
            it.iterator().let { iterator ->
                while (iterator.hasNext()) {
                    val techParam: TechParam? = iterator.next()
                    val techKey = techParam?.techKey
                    if (techKey.isNullOrBlank()) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * 移除一条技术指标数据，并加入黑名单
     * @param techKey 指标key
     */
    fun removeTech2BlackList(techKey: String) {
        if (PatchProxy.proxy(arrayOf<Any>(techKey),
                this,
                changeQuickRedirect,
                false,
                16570,
                arrayOf(String::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        // Only the first entry with a matching key is removed, and an unknown key leaves both
        // lists unchanged.
        val delMtr: TechParam? = techList?.find {
            it.techKey == techKey
        } ?: return
        techList?.remove(delMtr)

        // The key goes on the blacklist whether or not the entry was auto-added, unlike in
        // removeTech.
        if (delMtr?.techKey != null) {
            if (blackList == null) {
                blackList = mutableListOf()
            }
            // The contains check stops a key from appearing on the blacklist twice.
            if (blackList?.contains(delMtr.techKey) == false) {
                blackList?.add(delMtr.techKey)
            }
        }
    }

    /**
     * 移除一条技术指标数据
     * @param techId 指标id
     */
    fun removeTech(techId: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(techId),
                this,
                changeQuickRedirect,
                false,
                16571,
                arrayOf(Int::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        // An entry whose techId is null never matches.
        val delMtr: TechParam? = techList?.find {
            it?.techId?.let {
                it1 -> it1 == techId
            } ?: false
        } ?: return
        techList?.remove(delMtr)

        //只有自动添加的指标被移除时才加入黑名单
        if (delMtr?.isAutoAdd() == true && delMtr.techKey != null) {
            if (blackList == null) {
                blackList = mutableListOf()
            }
            if (blackList?.contains(delMtr.techKey) == false) {
                blackList?.add(delMtr.techKey)
            }
        }
    }

    /**
     * 添加一条技术指标数据(指定添加到list的index)
     * @param index 即将添加到techList 的index
     * @param techParam 即将添加的 techParam
     */
    fun addTech(index: Int, techParam: TechParam) {
        if (PatchProxy.proxy(arrayOf<Any>(index, techParam),
                this,
                changeQuickRedirect,
                false,
                16572,
                arrayOf(Int::class.java, TechParam::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        // Creating the list goes through the setter, which runs blackListClean on the empty list.
        if (techList == null) {
            techList = mutableListOf()
        }
        val mutableList = techList!!
        // A null or blank key returns early, but by then the list may already have been created.
        if (techParam.techKey?.isBlank() != false) {
            return
        }
        if (mutableList.isEmpty()) {
            mutableList.add(techParam)
        } else {
            // A non-empty list only accepts inserts at 0..size, so an index outside that range is
            // silently ignored, as is a key that is already present. For example, with 3 items,
            // index 4 does nothing.
            if (index >= 0 && index <= mutableList.size) {
                val find: TechParam? = mutableList.find { techParamTmp ->
                    techParamTmp?.techKey == techParam.techKey
                }
                if (find == null) {
                    mutableList.add(index, techParam)
                }
            }
        }

        // The key comes off the blacklist even when the insert above was skipped because of a bad
        // index or a duplicate key.
        if (blackList != null && blackList!!.isNotEmpty()) {
            blackList?.remove(techParam.techKey)
        }
    }


    /**
     * 添加一条技术指标数据
     * @param techParam 即将添加的一个 techParam 对象
     */
    fun addTech(techParam: TechParam) {
        if (PatchProxy.proxy(arrayOf<Any>(techParam),
                this,
                changeQuickRedirect,
                false,
                16573,
                arrayOf(TechParam::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        if (techList == null) {
            techList = mutableListOf()
        }
        val mutableList = techList!!
        // This overload has no duplicate check and always appends at the end.
        if (techParam.techKey?.isBlank() != false) {
            return
        }
        mutableList.add(techParam)

        if (blackList != null && blackList!!.isNotEmpty()) {
            blackList?.remove(techParam.techKey)
        }
    }


}
