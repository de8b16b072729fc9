/*
 * Keeps per-business table snapshots in an in-memory concurrent map, backed by one serialized file
 * per business under the app's cache directory. loadDataFromCache fills the map from disk once, in
 * a background coroutine that callers cannot wait on. getCachedTableData reads only the map, so it
 * returns null until loading or a save has put an entry there. serializeDataToFile updates the map
 * first and then writes the file.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.cache

import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TableDataCacheManager {
    private const val TAG = "CacheManager"

    private const val CACHE_DIR_NAME = "indicator_cache_data"
    /**
     * Keyed by business name, which is also the cache file's name on disk.
     */
    private val cachedDataMap = ConcurrentHashMap<String, TableDataCacheModel>()

    private fun deserializeDataFromFile(cacheFile: File): TableDataCacheModel {
        Logger.debug(TAG, "deserializeDataFromFile : cacheFile=${cacheFile}")

        // Throws ClassCastException if the file holds another type.
        val cachedData = FileInputStream(cacheFile).use { fis ->
            ObjectInputStream(fis).use { ois -> ois.readObject() as TableDataCacheModel }
        }
        Logger.debug(TAG, "deserializeDataFromFile, finished")
        return cachedData
    }

    // One cache file per business, inside the app's cache directory
    private fun buildCacheFile(business: String): File {
        val baseDir = File(ApplicationUtil.getApplication().cacheDir, CACHE_DIR_NAME)
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        return File(baseDir, business)
    }

    /**
     * Never touches disk; unknown businesses, or a call made before background loading reaches
     * that file, give null.
     */
    fun getCachedTableData(business: String): TableDataCacheModel? {
        val tableData = cachedDataMap[business]
        Logger.debug(TAG, "getCachedTableData: business:$business, tableData=$tableData")
        return tableData
    }

    fun loadDataFromCache() {
        // Any entry, including one put by an earlier save, makes this skip the disk scan entirely.
        if (cachedDataMap.isNotEmpty()) {
            Logger.debug(TAG, "loadDataFromCache: cache has loaded")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            Logger.debug(TAG, "loadDataFromCache: start")
            runCatching {
                val cacheDir = File(ApplicationUtil.getApplication().cacheDir, CACHE_DIR_NAME)
                if (cacheDir.isDirectory && cacheDir.exists()) {
                    val files = cacheDir.listFiles()

                    // An unreadable file is logged and skipped, so later files are still loaded.
                    files?.forEach {
                        val fileName = it.name
                        runCatching {
                            // buildCacheFile rebuilds the same path from the listed name and
                            // recreates the directory if it has vanished.
                            val tableDataCacheModel = deserializeDataFromFile(buildCacheFile(fileName))
                            // A file loaded here never replaces an entry put in memory meanwhile,
                            // since loading runs in the background.
                            cachedDataMap.putIfAbsent(fileName, tableDataCacheModel)
                        }.onFailure { e ->
                            Logger.errorWithThrowable(TAG, "loadDataFromCache: failed for $fileName", e)
                        }
                    }
                }
                Logger.debug(TAG, "loadDataFromCache: finished, cachedDataMap=$cachedDataMap")
            }.onFailure {
                Logger.errorWithThrowable(TAG, "loadDataFromCache failed", it)
            }
        }
    }

    suspend fun serializeDataToFile(
        business: String,
        cacheData: TableDataCacheModel,
    ): Result<Unit> {
        // Failures are logged and returned as a failed Result instead of being thrown to the
        // caller.
        return withContext(Dispatchers.IO) {
            runCatching {
                // Set before writing, so if the write fails the new data stays in memory while its
                // file is removed.
                cachedDataMap[business] = cacheData
                val cacheFile = buildCacheFile(business)
                try {
                    FileOutputStream(cacheFile).use { fos ->
                        ObjectOutputStream(fos).use { oos -> oos.writeObject(cacheData) }
                    }
                } catch (e: Exception) {
                    // Deleting a partly written file keeps a truncated stream from being read on
                    // the next load; the original error is then rethrown to runCatching.
                    cacheFile.delete()
                    throw e
                }
            }.onFailure {
                Logger.errorWithThrowable(TAG, "serializeDataToFile: failed", it)
            }
        }
    }

}
