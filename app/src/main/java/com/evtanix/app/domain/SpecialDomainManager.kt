/*
 * Loads a JSON table of string lists keyed by name and picks one entry of a list by index.
 * loadDomainList first asks the module manager for event 65618 with the asset path and expects an
 * InputStream back, then tries the fileupdate path through openFileOrAsset. Both sources feed
 * loadFromStream, which sets the shared domainMap. getSelectedDomain only reads that map, so it
 * returns null until a load has succeeded. getInstance hands out one lazily built instance, and
 * every method first lets PatchProxy answer instead whenever it reports support.
 */
package com.evtanix.app.domain

import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.InputStream

class SpecialDomainManager {

    /**
     * Null means nothing parsed yet. Once it is non-null, loadDomainList returns early, so a
     * failed or null parse leaves the next call free to try again.
     */
    private var domainMap: HashMap<Any?, Any?>? = null

    private val domainListPath = "domain/special_domain_list.json"
    /**
     * Prefixes the asset path with a fileupdate folder, e.g.
     * fileupdate/domain/special_domain_list.json where the separator is a slash.
     */
    private val updatedDomainListPath = "fileupdate${File.separator}$domainListPath"

    fun loadDomainList() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 46549, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        if (domainMap != null) {
            return
        }
        try {
            val result = HxModuleManager.getInstance().getResult<Any>("ifind", ModuleEvent(65618, domainListPath))
            // A result that is not an InputStream makes this cast throw, which lands in the catch
            // and takes the same fallback path.
            loadFromStream(result as InputStream?)
            // Fall back to the updated copy when the module gave nothing usable
            if (domainMap == null) {
                loadFromStream(FileUtil.openFileOrAsset(HXCommonContext.getAppContext(), updatedDomainListPath))
            }
        } catch (e: Exception) {
            loadFromStream(FileUtil.openFileOrAsset(HXCommonContext.getAppContext(), updatedDomainListPath))
        }
    }

    private fun loadFromStream(inputStream: InputStream?) {
        if (PatchProxy.proxy(arrayOf<Any?>(inputStream), this, changeQuickRedirect, false, 46550, arrayOf<Class<*>?>(InputStream::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null stream leaves domainMap as it was, so an earlier value or null remains.
        inputStream?.let {
            val jsonString = FileUtil.readStreamAsString(inputStream)
            domainMap = GsonUtil.fromJsonClass(jsonString, HashMap::class.java) as HashMap<Any?, Any?>?
        }
    }

    fun getSelectedDomain(domainKey: String?, selectedIndex: Int): String? {
        val logonPageDomainPatchRedirect = PatchProxy.proxy(arrayOf<Any?>(domainKey, Integer.valueOf(selectedIndex)), this, changeQuickRedirect, false, 46551, arrayOf<Class<*>?>(String::class.java, Integer.TYPE), String::class.java)
        if (logonPageDomainPatchRedirect.isSupported) {
            return logonPageDomainPatchRedirect.result as String?
        }
        // When domainMap is null the safe call gives null, which is not false, so the method goes
        // on and ends at the final return null.
        if (domainMap?.containsKey(domainKey) == false) {
            return null
        }
        val selectedList = domainMap?.get(domainKey)
        // A value that is not a list, or an empty list, also yields null.
        if (selectedList is List<*> && selectedList.isNotEmpty()) {
            // An out-of-range index falls back to the first entry, e.g. index 3 on a two-item list
            // returns item 0. A negative index also falls back to the first entry.
            return if (selectedIndex >= 0 && selectedList.size > selectedIndex) {
                selectedList[selectedIndex] as String?
            } else {
                selectedList[0] as String?
            }
        }
        return null
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getInstance(): SpecialDomainManager {
            val logonPageDomainPatchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 46552, arrayOfNulls<Class<*>?>(0), SpecialDomainManager::class.java)
            return if (logonPageDomainPatchRedirect.isSupported) {
                logonPageDomainPatchRedirect.result as SpecialDomainManager
            } else instanceLazy.value
        }

        /**
         * The synchronized lazy builds the instance only once, even if several threads call
         * getInstance for the first time together.
         */
        private val instanceLazy: Lazy<SpecialDomainManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val logonPageDomainPatchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 46553, arrayOfNulls<Class<*>?>(0), SpecialDomainManager::class.java)
            if (logonPageDomainPatchRedirect.isSupported) {
                return@lazy logonPageDomainPatchRedirect.result as SpecialDomainManager
            }
            SpecialDomainManager()
        }
        const val sourceTag = "qidongcha"
    }

}
