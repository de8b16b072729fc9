/*
 * Turns a share request from a Falcon page into a native share. share fills in the app id and maps
 * the page's platform to a channel key, picks an Activity, builds a ShareManager over a fixed list
 * of channel keys, and then dispatches on type to one of three builders. Each builder fills a
 * fresh ShareModel, attaches the common callback, hands the model to the ShareManager, triggers
 * the chosen channel with shareByKey, and resolves the page callback with OK. The common callback
 * relaunches the requesting Falcon app by appId, so share must set appId before any builder runs.
 */
package com.evtanix.android.dsl.falcon.hostapis.share

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import com.evtanix.android.dsl.falcon.FalconJumpClient
import com.evtanix.android.dsl.falcon.FalconMenuConfig
import com.evtanix.android.dsl.falcon.aivoice.HxAIVoiceFalconApi
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.callback.IShareCallback
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.util.BitmapUtils
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.util.Log
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback

class FalconShare {
    companion object {
        const val TITLE_KEY = "title"
        const val CONTENT_KEY = "content"
        const val TYPE_KEY = "type"
        const val PLATFORM_KEY = "platform"
        const val URL_KEY = "url"
        const val BMP_URL_KEY = "bmpUrl"
        const val BMP_RES_KEY = "bmpRes"
        const val WEIXIN_MINI_PROGRAM_KEY = "weixinMiniProgram"

        /**
         * These are the values of FalconShareModel.type that share dispatches on; any other type,
         * including null, matches no branch, so nothing is shared and jsCallback is never
         * resolved.
         */
        const val IMAGE_TYPE = "image"
        const val WEB_TYPE = "web"
        const val FILE_TYPE = "file"

        /**
         * 若sharePlatform为保存到相册，则返回context对应的activity，否则返回AppProvider的activity
         */
        private fun getShareActivity(sharePlatform: String?, context: FalconContext?) =
            if (sharePlatform == "share_save_photo") HexinUtils.getActivity(context?.context) else AppProvider.getActivity()

        /**
         * 分享文件
         */
        private fun shareFile(
            shareManager: ShareManager,
            falconShareModel: FalconShareModel,
            nameSpace: String?,
            jsCallback: FalconCallback,
            callback: IShareCallback
        ) {
            val shareModel = ShareModel()
            shareModel.mediaType = 3
            shareModel.shareWay = 13
            // The title falls back to the file name and then to an empty string, so a file share
            // with neither still gets a non-null title; the description uses the same chain,
            // starting from content.
            shareModel.title = falconShareModel.title ?: falconShareModel.fileName ?: ""
            shareModel.description = falconShareModel.content ?: falconShareModel.fileName ?: ""
            // The app logo is used as the bitmap for file shares, just as it is for web shares.
            val bitmap = ShareUtil.getAppLogo(AppProvider.getActivity())
            shareModel.setBitmapWithDefault(bitmap, true)
            // filePath is resolved into a local path against the requester's namespace, and the
            // result is carried in imagePath.
            shareModel.imagePath = HxAIVoiceFalconApi.toLocalFilePath(falconShareModel.filePath, nameSpace)
            // The url, or an empty string if it is missing, fills both contentId and extraText,
            // while shortUrl carries the file name.
            shareModel.contentId = falconShareModel.url ?: ""
            shareModel.extraText = falconShareModel.url ?: ""
            shareModel.shortUrl = falconShareModel.fileName ?: ""
            // The requesting app id travels with the model as an extra named falconAppId.
            shareModel.putExtra("falconAppId", falconShareModel.appId)
            shareModel.setCallback(callback)
            shareManager.setShareModel(shareModel)
            shareManager.shareByKey(falconShareModel.sharePlatform)
            // The page is resolved with OK right after shareByKey returns, without waiting for the
            // outcome, which arrives only through callback.
            jsCallback.resolve(ErrorInfo.OK)
        }

        /**
         * 分享图片
         */
        private fun shareImage(
            shareManager: ShareManager,
            falconShareModel: FalconShareModel,
            activity: Activity,
            jsCallback: FalconCallback,
            callback: IShareCallback
        ) {
            val shareModel = ShareModel()
            val bitmap: Bitmap?
            if (!TextUtils.isEmpty(falconShareModel.bmpUrl)) {
                bitmap = com.evtanix.lib.utils.BitmapUtils.getBitmapFromUrl(falconShareModel.bmpUrl)
            } else {
                val captureActivity = ScreenshotUtils.captureActivity(activity)
                bitmap = ShareUtil.appendTopBanner(HXCommonContext.getAppContext(), captureActivity)
            }
            shareModel.mediaType = 3
            shareModel.setBitmapWithDefault(bitmap, false)
            shareModel.shareWay = 16
            // hideDialog and cancelled are set only for image shares, not for file or web shares.
            shareModel.hideDialog = true
            shareModel.cancelled = true
            shareModel.putExtra("falconAppId", falconShareModel.appId)
            shareModel.setCallback(callback)
            shareManager.setShareModel(shareModel)
            shareManager.shareByKey(falconShareModel.sharePlatform)
            jsCallback.resolve(ErrorInfo.OK)
        }

        /**
         * 分享网页
         */
        private fun shareWeb(
            shareManager: ShareManager,
            falconShareModel: FalconShareModel,
            jsCallback: FalconCallback,
            callback: IShareCallback
        ) {
            val shareModel = ShareModel()
            shareModel.mediaType = 3
            shareModel.shareWay = 5
            // Unlike shareFile, this copies url, title and content without fallbacks, so a missing
            // value stays null in the model.
            shareModel.contentId = falconShareModel.url
            shareModel.urlFriendster = falconShareModel.url
            shareModel.title = falconShareModel.title
            shareModel.description = falconShareModel.content
            val bitmap = ShareUtil.getAppLogo(AppProvider.getActivity())
            shareModel.setBitmapWithDefault(bitmap, true)
            shareModel.putExtra("falconAppId", falconShareModel.appId)
            shareModel.setCallback(callback)
            shareManager.setShareModel(shareModel)
            shareManager.shareByKey(falconShareModel.sharePlatform)
            jsCallback.resolve(ErrorInfo.OK)
        }

        /**
         * 分享
         */
        fun share(context: FalconContext?, falconShareModel: FalconShareModel?, jsCallback: FalconCallback?) {
            // Without a callback or a model the request is dropped silently, since there is
            // nothing to resolve.
            if (jsCallback == null || falconShareModel == null) return
            val type = falconShareModel.type
            // The namespace of the requesting context serves as appId; it is also passed to
            // shareFile to resolve filePath and used by the result callback to relaunch that app.
            val appId = context?.getNamespace()
            falconShareModel.appId = appId
            // The page's platform is mapped to a native channel key, and that key decides both the
            // Activity chosen below and the channel that shareByKey triggers.
            falconShareModel.sharePlatform = FalconMenuConfig.toShareChannel(falconShareModel.platform)
            // For share_save_photo the context's own Activity is used, otherwise AppProvider's; if
            // that lookup yields null, the request ends without resolving jsCallback.
            val activity = getShareActivity(falconShareModel.sharePlatform, context) ?: return
            // A new manager is created for each request, limited to this fixed list of channel
            // keys.
            val shareManager = ShareManager(
                activity,
                arrayOf(
                    "share_supercall",
                    "share_wechat",
                    "share_wechat_friend",
                    "share_weibo",
                    "share_qq",
                    "share_more",
                    "share_save_photo"
                )
            )
            // On any share result, whatever sdkType and resCode are, the appId is logged and that
            // Falcon app is launched again; onShareCallback ignores its payload.
            val shareCallBack = object : IShareCallback {
                override fun onShareResult(sdkType: Int, resCode: Int) {
                    Log.verbose("FalconShare", appId)
                    FalconJumpClient.getInstance().launchFalconByAppId(appId)
                }

                override fun onShareCallback(cbas: String?) {}
            }
            when (type) {
                FILE_TYPE -> {
                    // The namespace passed here is the same value stored in appId above.
                    shareFile(shareManager, falconShareModel, context?.getNamespace(), jsCallback, shareCallBack)
                }
                IMAGE_TYPE -> {
                    // The screenshot source is the context's activity even when the ShareManager
                    // uses AppProvider.activity; without one it falls back to the ShareManager's
                    // activity.
                    val top = HexinUtils.getActivity(context?.context) ?: activity
                    shareImage(shareManager, falconShareModel, top, jsCallback, shareCallBack)
                }
                WEB_TYPE -> {
                    shareWeb(shareManager, falconShareModel, jsCallback, shareCallBack)
                }
            }
        }
    }
}
