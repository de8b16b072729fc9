/*
 * Keeps one text file of system indicator meta info in a systemindicator folder under the app
 * cache directory, with the file name built from the signed-in user's phone number. The path is
 * rebuilt on every call, so reads, writes and clears always act on the file for whichever user is
 * signed in at that moment.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository

import android.text.TextUtils
import androidx.annotation.Nullable
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import java.io.File

object SystemIndicatorMetaInfoCacheHelper {

    private const val tag = "SystemIndicatorMetaInfoCacheHelper"
    private const val metaInfoFileName = "systemindicator_metainfolist_config_v1"
    private const val dirName = "systemindicator"

    /**
     * The path ends with a separator so a file name can be appended directly.
     */
    private fun getCacheDirPath(): String {
        return ApplicationUtil.getContext().cacheDir.absolutePath + File.separator + dirName + File.separator
    }

    private fun buildUserFileName(name: String): String {
        val user = UserInfoProvider.getPhoneNumberOrEmpty()
        return if (TextUtils.isEmpty(user)) {
            "null"
        } else {
            user + "_" + name
        }
    }

    private fun getMetaInfoFile(): File {
        return File(getCacheDirPath() + buildUserFileName(metaInfoFileName))
    }

    fun clearCache() {
        FileUtils.deleteFile(getMetaInfoFile().path)
    }

    @Nullable
    fun readCache(): String? {
        val cache: File = ApplicationUtil.getContext().cacheDir
        if (!cache.exists()) {
            cache.mkdirs()
        }
        return FileUtils.readFileText(getMetaInfoFile())
    }

    fun writeCache(data: String) {
        FileUtils.writeFileText(getMetaInfoFile(), data)
    }
}
