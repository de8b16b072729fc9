/*
 * Saves a shared image to the device, taking one of two routes chosen by share(). With an
 * in-memory thumbBitmap, saveImage checks that the heap has room for twice the bitmap and posts a
 * storage permission request through GlobalHandler. On grant, the bitmap is written on a new
 * thread by BitmapUtils.saveBitmapToAlbum. With only an imagePath, permission is requested
 * directly and the file is copied into MediaStore on Android Q and later, or into a public
 * "/iFinD" directory before that. isRecycleBitmap decides whether the bitmap is recycled after the
 * save or after a refusal.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.FileUtils
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.util.BitmapUtils
import com.evtanix.permission.requester.PermissionBranch
import com.evtanix.permissionlibrary.SimpleCheckPermissions
import com.hxshare.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

/**
 * 保存图片
 */
class SavePhotoImpl(context: Context, shareConfig: ShareConfig) : BaseShareImp(context, shareConfig) {
    /**
     * Defaults to true, so the bitmap is recycled once the background save ends or permission is
     * refused. Set it to false before share or saveImage if the caller keeps using the bitmap. The
     * setter only stores the value.
     */
    var isRecycleBitmap = true
        set(isRecycleBitmap) {
            field = isRecycleBitmap
        }

    /**
     * 获取图片字节大小
     *
     * @param bitmap 图片
     * @return 图片字节大小
     */
    private fun getBitmapByteSize(bitmap: Bitmap): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(bitmap), this, changeQuickRedirect, false, 84343, arrayOf(Bitmap::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // allocationByteCount counts the whole allocated buffer, which can exceed the pixels in
        // use when a bitmap is reused. Older levels fall back to byteCount, and below API 12 to
        // rowBytes times height; for example, 400 rows of 1600 bytes give 640000.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
            bitmap.allocationByteCount
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            bitmap.byteCount
        } else bitmap.rowBytes * bitmap.height
    }

    /**
     * Asks for storage permission and, on grant, hands the bitmap to saveBitmapInBackground. On
     * refusal it only recycles the bitmap when isRecycleBitmap is set, and shows no toast. Each
     * callback returns whether permission was granted.
     */
    private fun requestStoragePermissionAndSave(context: Context, bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any>(context, bitmap), this, changeQuickRedirect, false, 84344, arrayOf(Context::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.d(TAG, "requestStoragePermission: requestStoragePermission start")
        SimpleCheckPermissions.instance.requestStoragePermission(context, PermissionBranch.STORAGE_DEFAULT, object : SimpleCheckPermissions.OnRequestListener {
            override fun onSuccess(isShowDialog: Boolean): Boolean {
                val result = PatchProxy.proxy(arrayOf<Any>((if (isShowDialog) 1 else 0).toByte()), this, changeQuickRedirect, false, 84348, arrayOf(Boolean::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                Log.d(TAG, "requestStoragePermission: requestStoragePermission onSuccess")
                saveBitmapInBackground(context, bitmap)
                return true
            }

            override fun onFailed(isShowDialog: Boolean): Boolean {
                val result = PatchProxy.proxy(arrayOf<Any>((if (isShowDialog) 1 else 0).toByte()), this, changeQuickRedirect, false, 84349, arrayOf(Boolean::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                Log.d(TAG, "requestStoragePermission: requestStoragePermission onFailed")
                if (isRecycleBitmap) {
                    bitmap.recycle()
                }
                return false
            }
        })
    }

    /**
     * Copies the file at imagePath into shared storage, naming it with the current time in
     * milliseconds plus ".jpg". On Q and later it goes through the app context's ContentResolver
     * into MediaStore and yields a Uri; earlier it copies into "/iFinD" and the Uri is made from
     * the new file. Either result counts as success and leads to a media scan broadcast plus a
     * success toast. When both are null, a failure toast appears.
     */
    private fun saveImageToStorage(imagePath: String) {
        if (PatchProxy.proxy(arrayOf<Any>(imagePath), this, changeQuickRedirect, false, 84341, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val imageName = System.currentTimeMillis().toString() + ".jpg"
        var targetFile: File? = null
        var targetUri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = HXCommonContext.getAppContext().contentResolver
            targetUri = FileUtils.copyToMediaStore(File(imagePath), "image/*", imageName, resolver)
        } else {
            targetFile = FileUtils.copyFileToPublicDirectory(File(imagePath), "/iFinD", imageName)
        }
        // Only the pre-Q branch sets targetFile, so this gives that branch a Uri for the scan
        // broadcast.
        if (targetFile != null) {
            targetUri = Uri.fromFile(targetFile)
        }
        if (targetFile == null && targetUri == null) {
            ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.share_save_bitmap_failed), 2000)
        } else {
            BitmapUtils.sendMediaScanBroadcast(context, targetUri)
            ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.share_save_bitmap_success), 2000)
        }
    }

    /**
     * Writes the bitmap on a new thread, so the permission callback returns without waiting for
     * the write, and shows its toasts through showTextToastOnMain. Recycling comes last, after
     * saveBitmapToAlbum has returned, so the bitmap is never freed mid-write.
     */
    private fun saveBitmapInBackground(context: Context, bitmap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any>(context, bitmap), this, changeQuickRedirect, false, 84345, arrayOf(Context::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.d(TAG, "saveBitmapToAlbum: start")
        Thread {
            if (PatchProxy.proxy(arrayOf<Any>(context, bitmap, this@SavePhotoImpl), null, changeQuickRedirect, true, 84347, arrayOf(Context::class.java, Bitmap::class.java, SavePhotoImpl::class.java), Void.TYPE).isSupported) {
                return@Thread
            }
            Log.d(TAG, "saveBitmapToAlbum: thread start")
            if (BitmapUtils.saveBitmapToAlbum(context, bitmap)) {
                Log.d(TAG, "saveBitmapToAlbum: success")
                ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.share_save_bitmap_success), 2000)
            } else {
                Log.d(TAG, "saveBitmapToAlbum: failed")
                ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.share_save_bitmap_failed), 2000)
            }
            // 按设置回收bitmap
            if (isRecycleBitmap) {
                bitmap.recycle()
            }
        }.start()
    }

    //剩余内存大于bitMap两倍大小才存储，否则保存失败
    fun saveImage(context: Context, bitMap: Bitmap) {
        if (PatchProxy.proxy(arrayOf<Any>(context, bitMap), this, changeQuickRedirect, false, 84342, arrayOf(Context::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.d(TAG, "saveImage: start")
        // Example: with a 256 MB max heap and 200 MB in use, 56 MB remain. A 1080x1920 ARGB_8888
        // bitmap takes 1080*1920*4, about 8.3 MB, so 16.6 MB is needed and the save goes ahead.
        // When the check fails, the bitmap is not recycled.
        var isHasStartSavePic = false
        //获取已使用的内存大小
        val allocMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        //获取最大可用内存
        val maxMemory = Runtime.getRuntime().maxMemory()
        //如果剩余内存大于两倍 bitMap size 则存储，否则不存储
        if (maxMemory - allocMemory > 2 * getBitmapByteSize(bitMap)) {
            Log.d(TAG, "saveImage: start requestStoragePermission")
            isHasStartSavePic = true
            // The permission request runs from a runnable posted to GlobalHandler, so saveImage
            // returns before it is made. Because the flag is already true, no failure toast comes
            // from here whatever the result.
            GlobalHandler.post {
                if (PatchProxy.proxy(arrayOf<Any>(this@SavePhotoImpl, context, bitMap), null, changeQuickRedirect, true, 84346, arrayOf(SavePhotoImpl::class.java, Context::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
                    return@post
                }
                requestStoragePermissionAndSave(context, bitMap)
            }
        }
        // The flag is still false only when the memory check failed.
        if (!isHasStartSavePic) {
            ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.share_save_bitmap_failed), 2000)
        }
    }

    /**
     * A thumbBitmap takes precedence over imagePath, and with neither a failure toast appears.
     * Only the bitmap route checks free memory or uses isRecycleBitmap.
     */
    override fun share(key: String?, shareModel: ShareModel?) {
        if (PatchProxy.proxy(arrayOf(key, shareModel), this, changeQuickRedirect, false, 84340, arrayOf(String::class.java, ShareModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (shareModel == null) {
            return
        }
        val thumbBitmap = shareModel.thumbBitmap
        val imagePath = shareModel.imagePath
        if (thumbBitmap != null) {
            saveImage(context, thumbBitmap)
        } else if (imagePath != null) {
            // Unlike the bitmap route, this request is made directly rather than posted to
            // GlobalHandler. A refusal shows no toast.
            SimpleCheckPermissions.instance.requestStoragePermission(context, PermissionBranch.STORAGE_DEFAULT, object : SimpleCheckPermissions.OnRequestListener {
                override fun onSuccess(isShowDialog: Boolean): Boolean {
                    val result = PatchProxy.proxy(arrayOf<Any>((if (isShowDialog) 1 else 0).toByte()), this, changeQuickRedirect, false, 84350, arrayOf(Boolean::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    Log.d(TAG, "requestStoragePermission: requestStoragePermission onSuccess")
                    saveImageToStorage(imagePath)
                    return true
                }

                override fun onFailed(isShowDialog: Boolean): Boolean {
                    val result = PatchProxy.proxy(arrayOf<Any>((if (isShowDialog) 1 else 0).toByte()), this, changeQuickRedirect, false, 84351, arrayOf(Boolean::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    Log.d(TAG, "requestStoragePermission: requestStoragePermission onFailed")
                    return false
                }
            })
        } else {
            ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.share_save_bitmap_failed), 2000)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TAG = "SavePhotoImpl"
    }
}
