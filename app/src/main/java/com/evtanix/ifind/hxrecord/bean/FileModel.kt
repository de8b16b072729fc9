/*
 * Describes one file through its path, names, extensions, size, timestamp, duration, folder,
 * selection and playable flags. loadFromFile fills these from a java.io.File, using extensionOf
 * and RecordUtils for derived values. It does nothing when the file is null or does not exist.
 * compareTo orders models by lastModified. Each method first gives PatchProxy, through the shared
 * changeQuickRedirect, the chance to supply its result.
 */
package com.evtanix.ifind.hxrecord.bean

import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.control.RecordUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.File

class FileModel : Comparable<FileModel> {
  var title: String? = null

  var contentType: String? = null

  var filePath: String? = null

  var selected: Boolean = false

  var fileExtension: String? = null

  var extension: String? = null

  var playable: Boolean = false

  var folder: String? = null

  var displayName: String? = ""

  var lastModified: Long? = 0L

  var duration: Int? = 0

  var size: Long? = 0L

  private fun extensionOf(name: String): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(name), this, changeQuickRedirect, false, 62960,
      arrayOf<Class<*>>(String::class.java), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // A name with no dot, or whose only dot is its first character, gets an empty result. For
    // example, ".nomedia" gives "", "a.tar.gz" gives "gz", and "a." gives "" because nothing
    // follows the dot.
    return if (name.lastIndexOf(".") == -1 || name.lastIndexOf(".") == 0) {
      ""
    } else name.substring(name.lastIndexOf(".") + 1)
  }

  fun loadFromFile(
    file: File?,
    folderName: String
  ) {
    if (PatchProxy.proxy(arrayOf<Any?>(file, folderName), this, changeQuickRedirect, false, 62959,
        arrayOf<Class<*>>(File::class.java, String::class.java), Void.TYPE).isSupported) {
      return
    }

    // A null or nonexistent file leaves every field unchanged, so a reused model keeps its earlier
    // values.
    file?.apply {
      if (exists()) {
        filePath = path
        displayName = if (TextUtils.isEmpty(name)) {
          HXCommonContext.getAppContext().getString(R.string.hxrecord_text_unnamed)
        } else {
          name
        }

        if (!TextUtils.isEmpty(name)) {
          // The length check keeps substring in range when the dot comes last: "clip.mp4" gives
          // "mp4", while "clip." has length 5, equal to 4 + 1, and gives "".
          fileExtension = if (name.length > name.lastIndexOf(".") + 1) name.substring(name
          .lastIndexOf(".") + 1) else ""
        }

        // Inside apply, these names resolve to the model's lastModified and size, because File
        // offers only the methods lastModified() and length().
        lastModified = lastModified()
        size = length()

        if (!TextUtils.isEmpty(displayName)) {
          // The qualifier is needed because inside apply the read-only Kotlin File.extension
          // property would otherwise be chosen instead of the model's field.
          this@FileModel.extension = extensionOf(displayName.orEmpty())
        }

        // Playability is decided from the display name rather than the path.
        playable = RecordUtils.isVideoFile(displayName)
        folder = folderName
        // The duration is looked up from the path and narrowed to Int with toInt().
        duration = RecordUtils.getDurationSeconds(path).toInt()
      }
    }
  }

  // Newer files sort first; a missing timestamp on either side sorts as greater.
  override fun compareTo(other: FileModel): Int {
    // Example: a model with 2000 compared against one with 1000 returns -1, so the 2000 model
    // sorts first.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 62961,
      arrayOf<Class<*>>(FileModel::class.java), Int::class.java)
    if (result.isSupported) {
      return result.result as Int
    }
    val lastModified = lastModified
    val lastModifiedOther = other.lastModified
    return if (null == lastModified || lastModifiedOther == null) {
      1
    } else if (lastModified == lastModifiedOther) {
      0
    } else if (lastModified > lastModifiedOther) {
      -1
    } else 1
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    const val SHORT_DURATION_LIMIT = 10800L

    /**
     * In bytes this is 524,288,000, and the Long factor makes the product a Long; the small and
     * medium sizes below are 10,485,760 and 209,715,200 bytes.
     */
    const val MAX_FILE_SIZE = 500 * 1024 * 1024L // 500MB

    const val SMALL_FILE_SIZE = 10 * 1024 * 1024L // 10MB

    const val MEDIUM_FILE_SIZE = 200 * 1024 * 1024L // 200MB
  }
}
