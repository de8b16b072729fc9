/*
 * Reads and writes a JSON file, located by market and code, that holds a list of OriginalMeta
 * entries. findMetadata loads the list and picks one entry for a period and file type.
 * saveMetadata loads the same list, drops the first entry matching the new entry's period, appends
 * the new entry and writes the whole list back. Both go through loadMetadataList, which yields
 * null when the file can't be resolved, doesn't exist or has no text.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import android.util.Log
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.gson.GsonUtil
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

object MetadataFileUtil {
    private const val metadataFileName = "metadata.json"

    /**
     * Only the file lookup is inside runCatching. A failed lookup or a missing file gives null,
     * and empty text also gives null rather than an empty list.
     */
    private fun loadMetadataList(market: String, code: String): List<OriginalMeta>? = runCatching {
        FileUtil.getTargetFile(market, code, metadataFileName)
    }.onFailure {
        it.printStackTrace()
    }.getOrNull()?.takeIf { it.exists() }?.let { file ->
        val metadataText = FileUtil.readFileText(file)
        return if (metadataText.isNotEmpty()) {
            //使用泛型反序列化表达式处理画线list
            GsonUtil.listFromJson(metadataText, OriginalMeta::class.java)
        } else null
    }

    /**
     * Returns null when nothing or an empty list is stored. The Int period is compared in its
     * string form, so 20480 matches an entry whose period is "20480".
     */
    fun findMetadata(
        market: String,
        code: String,
        period: Int,
        fileType: DrawLineFileType
    ): OriginalMeta? = loadMetadataList(market, code)?.takeIf { it.isNotEmpty() }?.let { metas ->
        return metas.findMetadataForPeriod(period.toString(), fileType)
    }

    fun saveMetadata(
        market: String,
        code: String,
        metadata: OriginalMeta,
        fileType: DrawLineFileType
    ) {
        // Any failure below is reported as a runtime ELK log carrying the stack trace and is not
        // rethrown.
        runCatching {
            // If no target file can be resolved, this returns from saveMetadata without writing or
            // logging anything.
            val metadataFile =
                FileUtil.getTargetFile(market, code, metadataFileName) ?: return

            // Creates the file on the first save so writeFileText has a target.
            if (!metadataFile.exists()) metadataFile.createNewFile()

            val saveTo = loadMetadataList(market, code).let { metasList ->
                if (!metasList.isNullOrEmpty()) {
                    metasList.toMutableList().apply {
                        // The match follows the file type's rule in findMetadataForPeriod, and
                        // only the first match is removed. The new entry then goes to the end, so
                        // the list order changes on every update. A missing or empty list becomes
                        // a one-element list.
                        findMetadataForPeriod(metadata.period, fileType)?.also { mtdt ->
                            //优先通过page匹配，如果没有，再通过period匹配
                            remove(mtdt)
                        }
                        add(metadata)
                    }
                } else listOf(metadata)
            }.let(GsonUtil::toJson)

            FileUtil.writeFileText(saveTo, metadataFile)
        }.onFailure { e ->
            DrawLineSynElkBean(
                logType = "runtime",
                requestType = "saveMetadataByUser"
            ).apply {
                errorMsg = Log.getStackTraceString(e)
            }.upload()
        }
    }
}
