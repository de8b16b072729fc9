/*
 * Merges technical indicator configuration from a server with the client's copy and remembers, per
 * user and group, whether the merge found a conflict. The singleton passes all three interface
 * calls to a nested implementation. That implementation keeps conflict flags in memory and also
 * writes each one to shared preferences, so hasConflict can still answer from storage when the map
 * has no true entry. mergeTechLists merges the main list and every sub group list through
 * mergeList2, which merges matching items' parameters through mergeParamMap. Any item or parameter
 * the client lacks counts as a conflict, and the result is recorded through onConflictResult
 * before it is returned.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.TechParam
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.TechConfigData
import com.evtanix.android.biz_quote.tech_api.ITechConflictMerge
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.thslogin_export.service.provide.UserInfoProvider

object TechConflictMergeProcess : ITechConflictMerge<TechConfigData> {
    private val impl: ITechConflictMerge<TechConfigData> = TechConflictMergeImp()

    private val TAG = "TechConflictMergeManager"
    private val conflictSpKey = "techConflict"

    // Stored conflict flags are kept per user, sub type and business key
    private fun keyFor(metaData: MetaData?) =
        "${UserInfoProvider.userFuncId}_${metaData?.subType}_${metaData?.bizKey}"

    override fun hasConflict(configData: TechConfigData): Boolean {
        return impl.hasConflict(configData)
    }

    override fun onConflictResult(isConflict: Boolean, metaData: MetaData?) {
        impl.onConflictResult(isConflict, metaData)
    }

    override fun mergeTechLists(
        serverList: TechConfigData,
        localList: TechConfigData
    ): Pair<Boolean, TechConfigData>? {
        return impl.mergeTechLists(serverList, localList)
    }

    class TechConflictMergeImp : ITechConflictMerge<TechConfigData> {
        /**
         * Flags set in this process; only a true entry answers hasConflict directly, while a false
         * or missing entry falls through to the stored flag.
         */
        private val conflictMap: MutableMap<MetaData?, Boolean> = mutableMapOf()
        override fun hasConflict(configData: TechConfigData): Boolean {
            if (conflictMap[configData.metaData] == true) {
                HXLog.multipleSubsLogger().i(TAG, "isConflict():isConflict=true, meta={}", configData.metaData)
                return true
            }
            // The stored flag defaults to false when none was ever committed for this key.
            val key = keyFor(configData.metaData)
            val p =
                SPUtils.getBooleanDefault(conflictSpKey, key, false)
            HXLog.multipleSubsLogger().i(TAG, "isConflict():isConflict={}, key={}", p, key)
            return p
        }

        override fun onConflictResult(isConflict: Boolean, metaData: MetaData?) {
            // A null metaData records nothing, either in memory or in storage.
            metaData?.apply {
                val key = keyFor(this)
                conflictMap[this] = isConflict
                SPUtils.commitBooleanDefault(conflictSpKey, key, isConflict)
                HXLog.multipleSubsLogger()
                    .i(TAG, "setConflict():isConflict={}, key={}", isConflict, key)
            }
        }

        override fun mergeTechLists(
            serverData: TechConfigData,
            clientData: TechConfigData
        ): Pair<Boolean, TechConfigData>? {
            // Missing metadata or group data on either side returns null and leaves all conflict
            // flags as they were.
            if (serverData.metaData == null || serverData.groupData == null) {
                HXLog.multipleSubsLogger().e(TAG, "doConflictMerge():serverData is empty")
                return null
            }

            if (clientData.metaData == null || clientData.groupData == null) {
                HXLog.multipleSubsLogger().e(TAG, "doConflictMerge():clientData is empty")
                return null
            }
            // With equal versions no list merging happens: the flag for the server metadata is
            // cleared, and the client's groups are returned unchanged under the server metadata,
            // paired with true.
            if (clientData.metaData!!.version == serverData.metaData!!.version) {
                HXLog.multipleSubsLogger().w(
                    TAG,
                    "doConflictMerge():client and server have the same version, client={}, server={}",
                    clientData, serverData
                )
                onConflictResult(false, serverData.metaData)
                return true to TechConfigData(
                    serverData.metaData,
                    clientData.groupData
                )
            }
            // Start time, used only to log how long the merge took.
            val currentTimeMillis = System.currentTimeMillis()
            var isConflict: Boolean
            val mergeMain = mergeList2(serverData.mainTechList, clientData.mainTechList)
            isConflict = mergeMain.first
            val subList = mutableListOf<MutableList<TechParam>?>()
            // Merge every sub group index present on either side
            val intRange =
                0 until (serverData.subGroup?.size ?: 0).coerceAtLeast(clientData.subGroup?.size ?: 0)
            if (!intRange.isEmpty()) for (i in intRange) {
                val mergeSub = mergeList2(
                    serverData.subGroup?.getOrNull(i)?.techList,
                    clientData.subGroup?.getOrNull(i)?.techList
                )
                isConflict = isConflict or mergeSub.first
                subList.add(mergeSub.second)
            }

            // The merged lists are written back into the client's own group objects, so clientData
            // is changed in place.
            clientData.groupData?.apply {
                main?.techList = mergeMain.second
                subGroup?.forEachIndexed { index, techList -> techList?.techList = subList[index] }
            }

            // The flag is stored under the client metadata, while the returned data carries the
            // server metadata.
            onConflictResult(isConflict, clientData.metaData)
            HXLog.multipleSubsLogger().i(
                TAG,
                "doConflictMerge():merge finish, isConflict={}, take time={}",
                isConflict, System.currentTimeMillis() - currentTimeMillis
            )

            return isConflict to TechConfigData(serverData.metaData, clientData.groupData)
        }


        private fun mergeList2(
            serverList: List<TechParam>?,
            clientList: List<TechParam>?
        ): Pair<Boolean, MutableList<TechParam>> {
            var isConflict = false
            val result = mutableListOf<TechParam>()
            // If either list is null or empty there is nothing to match, so the result is client
            // items followed by server items and no conflict is reported; client [A, B] with
            // server [] gives [A, B] and false.
            if (serverList.isNullOrEmpty() || clientList.isNullOrEmpty()) {
                clientList?.let { result.addAll(it) }
                serverList?.let { result.addAll(it) }
                return isConflict to result
            }

            HXLog.multipleSubsLogger().d(
                TAG,
                "mergeList():serverData=${listToString(serverList)}, clientData=${listToString(
                    clientList
                )}"
            )
            // Client items keep their order and come first; each server item is matched to the
            // first client item with the same techKey.
            result.addAll(clientList!!)

            for (serverData in serverList) {
                val clientData = clientList.find { it.techKey == serverData.techKey }
                if (clientData != null) {
                    val mergeParam = mergeParamMap(serverData.param, clientData.param)
                    isConflict = isConflict or mergeParam.first
                    // The matched client item's param is replaced in place, so objects in the
                    // caller's client list change too.
                    clientData.param = mergeParam.second as HashMap<String, String>
                } else {
                    // A server item with no client match is appended at the end and counts as a
                    // conflict.
                    result.add(serverData)
                    HXLog.multipleSubsLogger().i(TAG, "mergeList():new data from server=$serverData")
                    isConflict = true
                }
            }
            HXLog.multipleSubsLogger().d(TAG, "mergeList():mergeData=" + listToString(result))
            return isConflict to result
        }

        /**
         * One line per item in toString form, used only in debug logs.
         */
        private fun listToString(lst: List<TechParam>?): String {
            val strBuild = StringBuilder()
            lst?.forEach {
                strBuild.append(it).append("\n")
            }
            return strBuild.toString()
        }

        @Suppress("UNCHECKED_CAST")
        private fun mergeParamMap(
            serverMap: Map<String, String?>?,
            clientMap: Map<String, String?>?
        ): Pair<Boolean, HashMap<String, String?>> {
            var isConflict = false
            val newMap = HashMap<String, String?>()
            // Client values win on shared keys, even when the client value is null; only
            // server-only keys are added, and each one marks a conflict. Client {a=1} with server
            // {a=2, b=3} gives {a=1, b=3} and true.
            clientMap?.apply {
                newMap.putAll(clientMap)
            }
            serverMap?.apply {
                (this as Map<String, String?>).entries.forEach {
                    if (newMap.containsKey(it.key)) return@forEach
                    newMap[it.key] = it.value
                    isConflict = true
                }
            }
            return isConflict to newMap
        }
    }

}
