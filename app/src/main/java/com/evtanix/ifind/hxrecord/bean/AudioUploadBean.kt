/*
 * Holds the mutable state of one audio upload: identity, sizes, part progress, lifecycle state,
 * priority, error code and free-form attributes and extras. state takes one of the STATE_
 * constants, and stateLabel turns it into a text label. clone produces a copy, and toString prints
 * a subset of the fields. Both overrides first defer to PatchProxy through the shared
 * changeQuickRedirect.
 */
package com.evtanix.ifind.hxrecord.bean

import com.google.gson.internal.LinkedTreeMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class AudioUploadBean : Cloneable {
  var id: String? = null

  var name: String? = null

  var fileExtension: String? = null

  var totalSize: Long = 0L

  var uploadSize: Long = 0L

  var partSize: Long = 0L

  /**
   * A new bean starts pending, with high upload priority and errorCode -1.
   */
  var state: Int = STATE_PENDING

  var leadTime: Long = 0L

  var filePath: String? = null

  var duration: Int = 0

  var attributes: ArrayList<LinkedTreeMap<String, Any?>>? = null

  var partCount: Int = 0

  var uploadedParts: Int = 0

  var uploadUrl: String? = null

  var extras: LinkedTreeMap<String, String>? = null

  var uploadPriority: Int = PRIORITY_HIGH

  var errorCode: Int = -1

  /**
   * Only pending and uploading have labels; STATE_COMPLETED, STATE_ERROR, STATE_UNKNOWN and any
   * other value give an empty string.
   */
  val stateLabel: String
    get() = when (state) {
      STATE_PENDING -> "pending"
      STATE_UPLOADING -> "uploading"
      else -> ""
    }

  public override fun clone(): Any {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62958,
      arrayOf<Class<*>>(), Any::class.java)
    if (result.isSupported) {
      return result.result
    }
    // Object.clone copies fields shallowly, so the clone shares the same attributes list and
    // extras map with the original, and changes to their contents show in both.
    return super.clone()
  }

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62957,
      arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Six fields are left out of this string: attributes, partCount, uploadedParts, uploadUrl,
    // extras and errorCode.
    return buildString {
      append("AudioUploadBean(")
      append("id=").append(id)
      append(", name=").append(name)
      append(", fileExtension=").append(fileExtension)
      append(", totalSize=").append(totalSize)
      append(", uploadSize=").append(uploadSize)
      append(", partSize=").append(partSize)
      append(", state=").append(state)
      append(", uploadPriority=").append(uploadPriority)
      append(", leadTime=").append(leadTime)
      append(", filePath=").append(filePath)
      append(", duration=").append(duration)
      append(')')
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    const val STATE_UNKNOWN = -1

    const val STATE_PENDING = 0

    const val STATE_UPLOADING = 1

    const val STATE_COMPLETED = 2

    const val STATE_ERROR = 3

    const val PRIORITY_NORMAL = 0

    const val PRIORITY_HIGH = 1

    private const val UPLOADING_LABEL = "uploading"

    private const val PENDING_LABEL = "pending"
  }
}
