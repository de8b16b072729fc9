/*
 * Bridges a WebView file-upload request to an Android picker and hands the chosen Uri back to the
 * page. openFileChooser checks for a suitable current activity and asks for storage permission. It
 * then registers this object with ImageSelectManager and launches the Intent built by
 * createChooserIntent. Every outcome (denial, launch failure, a selection or a cancel) ends in
 * handleFileChooseResult, which forwards only the first result.
 */
package com.tordabex.util

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import com.evtanix.android.activity.manager.ImageSelectManager
import com.evtanix.ifind.android.AbstractHexin
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permissionlibrary.SimpleCheckPermissions

/**
 * 处理 WebView 的文件选择，并把选择结果回调给网页
 */
class WebViewFileChooserHandler(private val uploadInfoCallback: ValueCallback<Array<Uri>>) : ImageSelectManager.OnSelectImageCallBack {
  companion object {
    private const val TAG = "WebViewFileChooserHandler"
    private const val ALL_MIME_TYPES = "*/*"
    private const val IMAGE_MIME_TYPE = "image/*"
    private const val VIDEO_MIME_TYPE = "video/*"
    private const val MIME_SEPARATOR = '/'
    private const val IMAGE_TYPE = "image"
    private const val VIDEO_TYPE = "video"
  }

  /**
   * Set by the first handleFileChooseResult call and never cleared, so uploadInfoCallback receives
   * at most one value per handler instance; null means nothing was chosen.
   */
  private var isReceivedValue = false

  /**
   * 选择文件
   */
  fun openFileChooser(mimeTypes: Array<String>?) {
    HXLog.logLogger().e(TAG, "openFileChooser for mimeTypes: ${mimeTypes.contentToString()}")
    // When the current activity is missing or is not an AbstractHexin, no picker can be started,
    // so the page gets a null result right away.
    val activity = MiddlewareProxy.getCurrentActivity() as? AbstractHexin
    if (activity == null) {
      handleFileChooseResult()
    } else {
      requestStoragePermission(activity) {
        // Registering the callback comes before the launch so the selection can reach this object;
        // if either step throws, for example when no app handles the Intent, the page is answered
        // with null instead of being left waiting.
        val result = runCatching {
          ImageSelectManager.getInstance().setSelectImageCallBack(this@WebViewFileChooserHandler)
          activity.startActivityForResult(createChooserIntent(mimeTypes), 3)
        }
        if (result.exceptionOrNull() != null) {
          handleFileChooseResult(null)
        }
      }
    }
  }

  /**
   * 根据文件类型创建对应的选择 Intent
   *
   * 只有图片或只有视频类型时使用 [Intent.ACTION_PICK]，其余情况使用 [Intent.ACTION_GET_CONTENT]
   */
  private fun createChooserIntent(mimeTypes: Array<String>?) : Intent {
    // A null or empty list, or an empty first entry, opens a generic picker for any openable file.
    return if (mimeTypes.isNullOrEmpty() || mimeTypes[0] == "") {
      val intent = Intent(Intent.ACTION_GET_CONTENT)
      intent.type = ALL_MIME_TYPES
      intent.addCategory(Intent.CATEGORY_OPENABLE)
      intent
    } else {
      // 只有一个类型时直接使用该类型
      val type = if (mimeTypes.size == 1) mimeTypes[0] else null
      val types = mimeTypes.map {
        it.split(MIME_SEPARATOR).firstOrNull()
      }.filterNotNull().distinct()
      if (types.size == 1) {
        when (types[0]) {
          IMAGE_TYPE -> {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = type ?: IMAGE_MIME_TYPE
            intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            intent
          }
          VIDEO_TYPE -> {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = type ?: VIDEO_MIME_TYPE
            intent.data = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            intent
          }
          else -> {
            // A single category other than image or video, e.g. application/pdf, uses GET_CONTENT
            // with the full list passed in EXTRA_MIME_TYPES.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = type ?: ALL_MIME_TYPES
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent
          }
        }
      } else {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = type ?: ALL_MIME_TYPES
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent
      }
    }
  }

  /**
   * 把选择结果回调给网页，只回调一次
   */
  private fun handleFileChooseResult(values: Array<Uri>? = null) {
    HXLog.logLogger().e(TAG, "handleFileChoseResult values:${values.contentToString()}, isReceivedValue:$isReceivedValue")
    if (!this.isReceivedValue) {
      this.isReceivedValue = true
      this.uploadInfoCallback.onReceiveValue(values)
    }
  }

  /**
   * Runs permissionGranted only after storage access is granted; a denial reports a null result to
   * the page.
   */
  private fun requestStoragePermission(activity: FragmentActivity, permissionGranted: () -> Unit) {
    val checkPermissions = SimpleCheckPermissions.instance
    checkPermissions.requestStoragePermission(activity, PermissionBranch.STORAGE_DEFAULT, object : SimpleCheckPermissions.OnRequestListener {
      override fun onSuccess(isSync: Boolean): Boolean {
        permissionGranted.invoke()
        return true
      }

      override fun onFailed(isSync: Boolean): Boolean {
        handleFileChooseResult()
        return false
      }
    })
  }

  /**
   * imagePath is not used; the result comes from intent.data alone.
   */
  override fun onImageSelected(imagePath: String?, intent: Intent?) {
    HXLog.logLogger().d(TAG, "onNotifyImageReceivedSuccess, isReceivedValue: ${this.isReceivedValue}")
    var result: Array<Uri>? = null
    // let yields Unit when data is present and null otherwise, so isOK is true only when the
    // Intent carries a data Uri.
    val isOK = if (intent != null) {
      intent.data?.let { data -> result = arrayOf(data) } != null
    } else {
      false
    }
    if (isOK) {
      handleFileChooseResult(result)
    } else {
      handleFileChooseResult(null)
    }
  }

  /**
   * 选择失败的回调
   */
  override fun onSelectCancelled() {
    HXLog.logLogger().d(TAG, "onNotifyImageReceivedFail, isReceivedValue: $isReceivedValue")
    // A cancel is reported as null, the same as a selection without data.
    handleFileChooseResult()
  }

}
