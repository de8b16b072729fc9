/*
 * Writes each saved report as its own text file in a directory chosen by the subclass. The file
 * starts with key=value lines about the user, app and device, and ends with a monitorInfo line
 * holding the report. When the writer is constructed, it first deletes expired files and then
 * trims the directory to the file-count limit, using the subclass's abstract properties. saveInfo
 * drops empty input and gives up if the directory cannot be made. Otherwise it names the file from
 * monitorType and the current time and passes the text to HXFileIOUtils.
 */
package com.evtanix.android.monitor.exceptionfile.writer

import com.evtanix.android.monitor.HXMonitor
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.utils.CaserEncryptUtil
import com.evtanix.android.monitor.utils.HXFileIOUtils
import com.evtanix.android.monitor.utils.HXMonitorDeviceUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXMonitorTools
import com.zenvivo.android.b2c.logger.lognetcore.utils.FileUtils
import java.io.File

abstract class BaseFileWriter(appConfig: IMonitorAppConfig) : IFileWriter {

    companion object {
        private const val lineBreak = "\r\n"
        private const val keyValueSeparator = "="

        private const val exceptionFileSuffix = ".exc"

        private const val keyUserId = "userID"
        private const val keySystemType = "systemType"
        private const val keyPackageName = "packageName"
        private const val keyVersionName = "versionName"
        private const val keySvnVersion = "svnVersion"
        private const val keyPhoneModel = "phoneModel"
        private const val keyApiLevel = "apiLevel"
        private const val keyMonitorType = "monitorType"
        private const val keyMonitorInfo = "monitorInfo"

        private const val systemTypeValue = "ANDROID"
    }

    private val config: IMonitorAppConfig = appConfig

    /**
     * 文件保存目录
     */
    abstract val fileDir: String

    /**
     * monitorType 类型
     */
    abstract val monitorType: Int

    /**
     * 文件最长保留时间,ms
     */
    abstract val retentionMillis: Long

    /**
     * 最大文件数量
     */
    abstract val maxFileCount: Int

    /**
     * This block reads the abstract properties before the subclass is constructed. Overrides
     * computed by getters, as in BlockFileWriter, give their values here, but overrides stored in
     * backing fields would not be set yet. Expired files are removed before the count trim, so old
     * files do not count toward the limit.
     */
    init {
        cleanOldFiles()// 清理过期文件
        trimFileCount()// 数量限额
    }

    override fun saveInfo(info: String) {
        if (info.isEmpty()) {
            HXMonitorLogger.logWarn("Monitor.Writer", "save -> info.isEmpty")
            return
        }
        val fileDirPath = this.fileDir
        if (!ensureDirectory(fileDirPath)) {
            HXMonitorLogger.logError("Monitor.Writer", "save -> info.isEmpty")
            return
        }

        // For example, monitorType 3 at time 123456 gives the file name 3_123456.exc.
        val fileName = monitorType.toString() + "_" + System.currentTimeMillis() + exceptionFileSuffix
        val content = buildCommonInfo()
        val fileInfo = StringBuilder(content)
            .append(keyMonitorInfo).append(keyValueSeparator).append(info).append(lineBreak).toString()

        // The path is plain concatenation with no separator added, so fileDir must end with "/".
        val file = File(fileDirPath + fileName)
        HXFileIOUtils.writeFileFromString(file, fileInfo)
    }

    /**
     * 公用信息
     */
    private fun buildCommonInfo(): String {
        val model = HXMonitorDeviceUtils.getModel()
        val sdkVersionInfo = HXMonitorDeviceUtils.getSdkVersionInfo()
        // Each entry is key=value and ends with \r\n, including the last, so saveInfo can append
        // the monitorInfo line directly. The user id goes through CaserEncryptUtil.encrypt. The
        // svnVersion entry is filled from config.getDeviceId(). Null values become empty strings.
        return StringBuilder(keyUserId).append(keyValueSeparator)
            .append(CaserEncryptUtil.encrypt(config.getUserId() ?: ""))
            .append(lineBreak).append(keySystemType).append(keyValueSeparator).append(systemTypeValue)
            .append(lineBreak).append(keyPackageName).append(keyValueSeparator).append(getPackageName())
            .append(lineBreak).append(keyVersionName).append(keyValueSeparator).append(getAppVersion())
            .append(lineBreak).append(keySvnVersion).append(keyValueSeparator).append(config.getDeviceId() ?: "")
            .append(lineBreak).append(keyPhoneModel).append(keyValueSeparator).append(model ?: "")
            .append(lineBreak).append(keyApiLevel).append(keyValueSeparator).append(sdkVersionInfo ?: "")
            .append(lineBreak).append(keyMonitorType).append(keyValueSeparator).append(monitorType)
            .append(lineBreak)
            .toString()
    }

    /**
     * 目录不存在时，尝试创建目录
     */
    private fun ensureDirectory(dir: String): Boolean {
        // Returns true if the path already exists, otherwise the result of mkdirs. Any exception
        // during the check counts as failure.
        return try {
            val rootDir = File(dir)
            if (rootDir.exists()) {
                true
            } else {
                rootDir.mkdirs()
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 文件数量限制
     */
    private fun trimFileCount() {
        FileUtils.trimCacheFiles(fileDir, maxFileCount)
    }

    /**
     * 清理过期文件
     */
    private fun cleanOldFiles() {
        FileUtils.deleteExpiredFiles(fileDir, retentionMillis)
    }

    private fun getPackageName(): String {
        // Empty when HXMonitor has no instance or no application.
        return HXMonitor.getInstance()?.getApplication()?.packageName ?: ""
    }

    private fun getAppVersion(): String {
        // A non-empty configured version wins; otherwise the app's own version name is read.
        val configVersion = config.getVersion()
        return if (configVersion.isNullOrEmpty()) {
            HXMonitorTools.getAppVersionName(HXMonitor.getInstance()?.getApplication())
        } else {
            configVersion
        }
    }

}
