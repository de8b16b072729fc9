/*
 * Shares a model to Weibo through the Weibo SDK: the init block registers the app, and share waits
 * for that registration to succeed. A share requested too early is stored and replayed from
 * onInitSuccess. Once the SDK is ready, share reports to the web whether Weibo is installed and
 * stops with a toast if it is not; otherwise sendMultiMessage builds the text plus either a
 * file-URI image list or embedded image data. SDK outcomes are reported both to the web through
 * notifyResult and to ShareCallbackManager.
 */
package com.evtanix.ifind.share.imp

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.share.ShareConfigManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.callback.ShareCallbackManager
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import com.hxshare.android.R
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback
import java.io.File

class WeiboShareImpl(context: Context, shareConfig: ShareConfig) :
    BaseShareImp(context, shareConfig) {

    private val TAG = "WeiboShareImpl"

    private val NOT_ACTIVITY_MESSAGE = "init context is not Activity"

    private val REDIRECT_URL_KEY = "weibo_redirect_url"

    private val CBAS_ID = "fx.wb"

    private var wbApi: IWBAPI? = null

    /**
     * These hold the last requested key and model so onInitSuccess can replay the share; each call
     * to share overwrites them.
     */
    private var pendingKey: String? = null

    private var pendingModel: ShareModel? = null
    override fun share(key: String?, shareModel: ShareModel?) {
        // This runs on every call, including the replay from onInitSuccess, so it runs twice for a
        // share that had to wait.
        super.share(key, shareModel)
        shareModel ?: return
        pendingKey = key
        pendingModel = shareModel
        // Returning here is not a failure: the registration listener calls share again with the
        // stored values once initialization succeeds.
        if (!sdkInitialized) {
            return
        }
        HxModuleManager.getInstance().dispatch(
            "ifind",
            ModuleEvent(4233, CbasModel(1, getCbas(CBAS_ID, shareModel), null, null))
        )
        sendNativeEventToWeb(
            3,
            wbApi?.isWBAppInstalled ?: false
        )
        // A null wbApi also counts as not installed, so a missing SDK object ends in code 64 and
        // the toast as well.
        if (wbApi?.isWBAppInstalled != true) {
            ShareCallbackManager.notifyResult(64)
            ToastUtil.showTextToastOnMain(
                context,
                context.resources.getString(R.string.share_weibo_not_installed),
                2000
            )
            return
        }
        val message = WeiboMultiMessage()

        wbApi?.let {
            sendMultiMessage(shareModel, message)
        }

    }

    companion object {
        /**
         * Because it lives in the companion, all instances share this flag: after one registration
         * succeeds, later instances no longer wait in share and never replay from their own
         * listener.
         */
        private var sdkInitialized = false
        private const val FILE_PROVIDER_SUFFIX = ".fileprovider"
    }

    private fun initSdk(config: ShareConfig?) {
        val event = ModuleEvent(
            4248, REDIRECT_URL_KEY
        )
        event.putExtra("res_id", R.string.weibo_redirect_url)
        // The redirect URL for AuthInfo comes from the module manager, which receives the key and
        // the weibo_redirect_url resource id.
        val result = HxModuleManager.getInstance().getResult("ifind", event) as String?
        val act = HxModuleManager.getInstance().getResult(
            "ifind",
            ModuleEvent(81)
        ) as Activity?
        if (act != null) {
            // Registration needs an Activity; if the module manager returns none, wbApi stays null
            // and this instance's shares stop at the sdkInitialized check unless another instance
            // has already set it.
            val authInfo = AuthInfo(
                act, config?.appId, result,
                authScope
            )
            wbApi = WBAPIFactory.createWBAPI(act)
            ShareConfigManager.getInstance().iwbApi = (wbApi)
            // The callback is stored on ShareConfigManager next to the API object; each outcome
            // pairs a web code with a ShareCallbackManager code: complete 0 and 32, error 1 and
            // 64, cancel 2 and 16.
            ShareConfigManager.getInstance()
                    .weiboShareCallback = (object : WbShareCallback {
                override fun onComplete() {
                    notifyResult(0)
                    ShareCallbackManager.notifyResult(32)
                }

                override fun onError(p0: UiError?) {
                    notifyResult(1)
                    ShareCallbackManager.notifyResult(64)

                }

                override fun onCancel() {
                    notifyResult(2)
                    ShareCallbackManager.notifyResult(16)
                }
            })
            wbApi?.registerApp(context, authInfo, object : SdkListener {
                override fun onInitSuccess() {
                    // Replays the share that was requested before the SDK finished initializing
                    if (!sdkInitialized) {
                        sdkInitialized = true
                        // The flag is set before the pending checks, so a registration with
                        // nothing pending still marks the SDK ready for later calls.
                        pendingKey ?: return
                        pendingModel ?: return
                        share(pendingKey, pendingModel)
                    }
                }

                override fun onInitFailure(p0: Exception?) {
                    // Failure is reported only when a share is waiting; sdkInitialized stays
                    // false, so later shares keep waiting.
                    if (pendingModel != null) {
                        notifyResult(1)
                        ShareCallbackManager.notifyResult(64)
                    }
                }
            })
        } else {
            Log.debug(TAG, NOT_ACTIVITY_MESSAGE)
        }
    }

    private fun notifyResult(result: Int) {
        AppProvider
            .notifyNativeShareToWeb("share_4", result, arrayOf("wbsina"), "hexinShare")
    }

    val shareSuffix = " (来自@ExampleApp)"

    val authScope =
        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"

    private fun sendMultiMessage(
        shareModel: ShareModel,
        message: WeiboMultiMessage
    ) {
        val textObject = TextObject()
        val result = StringBuilder()
        if (!TextUtils.isEmpty(shareModel.title)) {
            result.append("【" + shareModel.title!!.trim() + "】")
            if (isValidUrl(shareModel.url)) {
                result.append("\n")
            }
        }
        if (isValidUrl(shareModel.url)) {
            result.append(
                ShareUtil.appendShareSource(
                    shareModel.url!!.trim())
            )
        }
        result.append(shareSuffix)
        textObject.text = result.toString()
        message.textObject = textObject

        var imageObject: ImageObject?
        val multiImageObject: MultiImageObject?

        if (shareModel.shareWay == 16) {

            val bitMap = shareModel.thumbBitmap
            var filePath: String? = ""
            if (bitMap != null) {
                filePath = saveBitmap(bitMap)
            } else {
                // Without a thumbnail bitmap, the image at imagePath is copied into the files
                // directory under the name shortUrl; filePath changes only if the copy returns
                // non-null.
                val copyPath = EnvironmentUtils.getFilesDirPathWithSlash("")
                if (FileUtils.copyFileToPath(
                        File(shareModel.imagePath ?: ""), copyPath, shareModel.shortUrl
                    ) != null
                ) {
                    filePath = copyPath + shareModel.shortUrl
                }
            }
            // When the size check returns true, the share stops here without calling the SDK and
            // isNeedDismissDialog is cleared.
            if (checkImageSizeLimit("share_weibo", filePath)) {
                isNeedDismissDialog = (false)
                return
            }
            multiImageObject = MultiImageObject()
            // A path naming no existing file gives a null URI, and the image list is then sent
            // empty.
            val fileUri = getFileUri(context, filePath)
            val fileUris = ArrayList<Uri>()
            if (fileUri != null) {
                fileUris.add(fileUri)
            }
            multiImageObject.imageList = fileUris
            message.multiImageObject = multiImageObject
        } else {

            imageObject = ImageObject()
            val weiboBitmap = shareModel.weiboBitmap
            // weiboBitmap takes priority; thumbBitmap is used only when isBitmapDefault is false,
            // and with neither the ImageObject is sent without data.
            if (weiboBitmap != null) {
                imageObject!!.setImageData(weiboBitmap)
            } else {
                if (!shareModel.isBitmapDefault) {
                    val statusImgBitmap = shareModel.thumbBitmap
                    if (statusImgBitmap != null) {
                        imageObject!!.setImageData(statusImgBitmap)
                    }
                }
            }
            message.imageObject = imageObject
        }

        val act = HxModuleManager.getInstance().getResult(
            "ifind",
            ModuleEvent(81)
        ) as Activity?
        wbApi?.shareMessage(act, message, true)
    }

    private fun getFileUri(context: Context?, path: String?): Uri? {
        if (context == null || path == null) {
            return null
        }
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider; getUriForFile throws if no
            // provider with that authority is declared.
            FileProvider.getUriForFile(
                context, context.packageName + FILE_PROVIDER_SUFFIX,
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    private fun isValidUrl(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            // Null, empty or non-HTTP strings count as invalid, so such URLs are left out of the
            // text.
            !TextUtils.isEmpty(url) && HexinUtils.isHttpUrl(url)
        }
    }

    /**
     * This block sits last so that every property above, including authScope, is already set when
     * initSdk runs; Kotlin runs initializers in textual order.
     */
    init {
        initSdk(shareConfig)
    }
}
