/*
 * Pluggable transfer contract: the caller passes a file or url plus a callback, and the
 * implementation reports completion through that callback.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

import com.zenvivo.b2c.android.quotations.inputbox.component.imagecontainer.ImageContainerView

import java.io.File

/*
    图片上传和下载回调,根据需要自定义实现
    */
interface PicUploadAndDownloadHandler {

    fun uploadImage(imageFile: File?, finishCallBack: ImageContainerView.UploadImageCallBack)

    fun downloadImage(imgUrl: String?, finishCallBack: ImageContainerView.DownloadImageCallBack)

}
