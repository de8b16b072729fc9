/*
 * Hands a share to whatever app handles a generic send intent, after recording an analytics event.
 * Share types 1 and 3 skip the intent and go to HexinUtils.shareText with the title and URL. For
 * any other type, the model's image path, if set, is attached as a stream and the intent is
 * started; launch failures are only logged.
 */
package com.evtanix.ifind.share.imp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.HexinUtils
import java.io.File

class ShareMoreImpl(context: Context, shareConfig: ShareConfig) :
    BaseShareImp(context, shareConfig) {

    companion object {
        const val TAG = "ShareMoreImpl"
    }

    override fun share(key: String?, shareModel: ShareModel?) {
        // Sent before the direct-share check, so the event is recorded on every call, including
        // text shares.
        CBASUtil.sendCbas("fx.gengduo")
        if (handleDirectShare(shareModel)) return
        val mIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // NEW_TASK is needed because the context need not be an Activity, and starting an
            // activity from a non-Activity context requires this flag.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "*/*"
        }
        shareModel?.let { model ->
            if (model.shareWay == 14) {
                mIntent.type = "image/*"
            }
            shareModel.imagePath?.let {
                val file = File(it)
                mIntent.apply {
                    putExtra(
                        Intent.EXTRA_STREAM,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                context,
                                FileUtil.getFileProviderAuthority(context),
                                file
                            )
                        } else {
                            Uri.fromFile(file)
                        }
                    )
                }
            }
        }
        try {
            context.startActivity(
                mIntent
            )
        } catch (e: SecurityException) {
            Log.debug(TAG, "SecurityException" + e.message)
        } catch (e: ActivityNotFoundException) {
            Log.debug(TAG, "ActivityNotFoundException" + e.message)
        }
    }

    private fun handleDirectShare(shareModel: ShareModel?): Boolean {
        return when (shareModel?.shareType) {
            3 -> {
                HexinUtils.shareText(shareModel!!.title, shareModel.url, context)
                true
            }
            1 -> {
                HexinUtils.shareText(shareModel!!.title, shareModel.url, context)
                true
            }
            else -> false
        }
    }
}
