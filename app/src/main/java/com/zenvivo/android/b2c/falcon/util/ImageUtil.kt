/*
 * Loads an image with Glide, either as a bitmap into a caller's target or straight into an
 * ImageView. Both methods pick the source the same way: network URLs load as given, and any other
 * path is joined to the configured configKey and loaded as a local file.
 */
package com.zenvivo.android.b2c.falcon.util

import android.content.Context
import android.graphics.Bitmap
import android.webkit.URLUtil
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import java.io.File

/**
 * 图片相关工具方法
 */
object ImageUtil {

    fun loadBitmap(context: Context, imagePath: String?, target: SimpleTarget<Bitmap>) {
        Glide.with(context)
            .asBitmap()
            .let {
                // Only http and https URLs count as network; a null path falls through to the file
                // branch.
                if (URLUtil.isNetworkUrl(imagePath)) {
                    it.load(imagePath)
                } else {
                    val rootPath: String =
                        FalconAppContext.sharedInstance.config?.configKey + imagePath
                    it.load(File(rootPath))
                }
            }
            .into(target)
    }

    fun loadImageView(imageView: ImageView, imagePath: String?) {
        Glide.with(imageView)
            .let {
                if (URLUtil.isNetworkUrl(imagePath)) {
                    it.load(imagePath)
                } else {
                    val rootPath: String =
                        FalconAppContext.sharedInstance.config?.configKey + imagePath
                    it.load(File(rootPath))
                }
            }
            .into(imageView)
    }

}
