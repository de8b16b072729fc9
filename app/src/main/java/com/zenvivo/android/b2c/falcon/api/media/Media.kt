package com.zenvivo.android.b2c.falcon.api.media

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.AppUtils
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.permission.requester.Permission
import com.evtanix.permission.requester.PermissionCallBack
import com.evtanix.permission.requester.PermissionRequester
import com.evtanix.permission.requester.PermissionResult
import com.evtanix.permission.requester.strategy.NoGrantor
import com.didi.hummer.render.utility.ToastUtil
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconCoroutine
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.R
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.api.file.FileSystemManager
import com.zenvivo.android.b2c.falcon.ui.MediaDialog
import com.zenvivo.android.b2c.falcon.util.FalconUtil
import com.zenvivo.android.b2c.falcon.checkParam
import com.zenvivo.android.b2c.falcon.launchSafely
import com.zenvivo.android.b2c.falcon.errorWithMessage
import com.zenvivo.android.buffett.Buffett
import com.zenvivo.android.buffett.BuffettCreator
import com.zenvivo.android.buffett.MimeType
import com.zenvivo.android.buffett.OnResultCallbackListener
import com.zenvivo.android.buffett.engine.CropFileEngine
import com.zenvivo.android.buffett.internal.entity.CaptureStrategy
import com.zenvivo.android.buffett.utils.MediaUtils
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * All behaviour lives in the companion object; the class itself only carries the component
 * annotation and the nested data type.
 */
@FalconComponent("fl")
class Media : IFalconComponent {
    data class MediaData(
        val tempFilePath: String,
        val size: Long,
        val duration: Long,
        val width: Int,
        val height: Int,
        val thumbTempFilePath: String,
        val fileType: String
    )

    companion object {
        /**
         * JPEG quality used by compressImage for picked images; the crop engine sets its own
         * quality of 80 separately.
         */
        private const val QUALITY = 75

        /** CropImage 目标尺寸（px），600x600 正方形 */
        private const val CROP_SIZE = 600

        /** CropImage 裁剪比例的高度基准，同时作为默认宽高比 1.0（1:1 正方形） */
        private const val ASPECT_RATIO_HEIGHT = 1f

        /** 前置摄像头参数值 */
        private const val FRONT_CAMERA = "front"

        /** 图片媒体类型 */
        private const val MEDIA_TYPE_IMAGE = "image"
        /** 视频媒体类型 */
        private const val MEDIA_TYPE_VIDEO = "video"

        /** 最大可选数量 */
        private const val MAX_COUNT = 9

        /** 缩略图文件后缀 */
        private const val THUMB_SUFFIX = "_thumb.jpg"

        /**
         * Reads the keys count, sizeType, sourceType, camera and cropImage from params; every key
         * is optional.
         */
        @JvmStatic
        @FalconApi
        fun chooseMedia(context: FalconContext, params: Map<String, Any?>?, callback: FalconCallback) {
            handleChooseMedia(context, params, callback)
        }

        /**
         * Thin entry point; permission, path checks and copying all happen in handleSaveImage.
         */
        @JvmStatic
        @FalconApi
        fun saveImageToPhotosAlbum(
            context: FalconContext,
            param: SaveImageToPhotosAlbumParam?,
            callback: FalconCallback
        ) {
            handleSaveImage(context, param, callback)
        }

        @Keep
        data class SaveImageToPhotosAlbumParam(val filePath: String?)

        /**
         * Runs func only after the storage permission is fully granted, and only on a
         * FragmentActivity. A denial resolves SYSTEM_PERMISSION_DENIED, a requester failure
         * resolves INTERNAL_ERROR with the exception message, and a missing activity resolves
         * INTERNAL_ERROR before anything is requested.
         */
        private fun checkStoragePermission(context: Context, callback: FalconCallback, func: () -> Unit) {
            val activity = FalconUtil.findFragmentActivity(context)
            if (activity != null) {
                GlobalHandler.runOnMain {
                    val permission = Permission.builder(storagePermission())
                        .setTitle(activity.getString(com.zenvivo.android.b2c.falcon.api.R.string.falcon_tip))
                        .setContent(activity.getString(com.zenvivo.android.b2c.falcon.api.R.string.falcon_external_storage_permission_toast))
                        .build()
                    PermissionRequester.create(activity)
                        .setPermission(permission)
                        .setGrantor(NoGrantor.getInstance())
                        .request(object : PermissionCallBack {
                            override fun onFailure(exception: Exception) {
                                callback.resolve(errorWithMessage(ErrorInfo.INTERNAL_ERROR, exception.message))
                            }

                            override fun onResult(permissionResult: PermissionResult) {
                                if (permissionResult.isAllGranted) {
                                    func()
                                } else {
                                    ToastUtil.c(
                                        activity.getString(com.zenvivo.android.b2c.falcon.api.R.string.falcon_external_storage_permission_toast),
                                        2000
                                    )
                                    callback.resolve(errorWithMessage(ErrorInfo.SYSTEM_PERMISSION_DENIED, "storage permission denied"))
                                }
                            }
                        })
                }
             } else {
                callback.resolve(errorWithMessage(ErrorInfo.INTERNAL_ERROR, "Activity must extend FragmentActivity."))
            }
        }

        /**
         * Picks the permission by API level: 33+ gets READ_MEDIA_IMAGES, 29–32
         * READ_EXTERNAL_STORAGE, and older levels WRITE_EXTERNAL_STORAGE, which the pre-Q branch
         * of handleSaveImage needs because it writes straight into the public Pictures folder.
         */
        private fun storagePermission(): String {
            return when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_IMAGES
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Manifest.permission.READ_EXTERNAL_STORAGE
                else -> Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        }

        /**
         * 压缩图片：从 filePath 读取原图，压缩后覆写到 filePath
         * 调用时机：选择结果回调中，源文件已通过 copyFile 复制到 filePath
         */
        private fun compressImage(path: String) {
            // Rewrites the file at the same path, so only the fltemp copy changes and the file at
            // the picker's path stays as it was; the file name and extension are kept.
            val bitmap = BitmapFactory.decodeFile(path)
            MediaUtils.saveBitmapAsJpeg(bitmap, path, QUALITY)
        }

        /**
         * 文件拷贝：将 srcPath 的内容拷贝到 destPath，覆盖已存在的文件
         */
        private fun copyFile(srcPath: String, destPath: String) {
            val srcFile = File(srcPath)
            // Kotlin copyTo creates missing parent folders and throws if the source does not
            // exist. Because the destination name comes only from the source file name, two picked
            // files with the same name end up at the same temp path, and the later one wins.
            srcFile.copyTo(File(destPath), overwrite = true)
        }

        /**
         * 添加视频：提取缩略图、获取视频尺寸和时长、构建媒体数据
         */
        private fun addVideo(context: FalconContext, path: String, pathRelative: String): MediaData {
            val file = File(path)
            val thumbPath = MediaUtils.getVideoFrame(path)?.let {
                val thumbTempFilePath = "fltemp://${file.name}${THUMB_SUFFIX}"
                MediaUtils.saveBitmap(it, FileSystemManager.resolvePath(context, thumbTempFilePath))
                thumbTempFilePath
            } ?: ""
            // Size, duration and length are read from the picker's original path, not from the
            // fltemp copy. size[0] goes into width and size[1] into height, following MediaData's
            // field order.
            val size = MediaUtils.getVideoSize(path)
            val videoDuration = MediaUtils.getVideoDuration(path).toLong()
            return MediaData(
                pathRelative,
                file.length(),
                videoDuration,
                size[0],
                size[1],
                thumbPath,
                MEDIA_TYPE_VIDEO
            )
        }

        /**
         * 构建 ContentValues
         *
         * 用于将图片插入系统相册时提供必要的元数据。
         *
         * 为什么要用这些字段：
         * - MediaStore.Images.Media.DISPLAY_NAME：显示名称
         *   作用：在相册中显示的文件名
         * - MediaStore.Images.Media.MIME_TYPE：MIME类型
         * - Environment.DIRECTORY_PICTURES：系统图片目录名称常量（"Pictures"）
         * - AppUtils.getAppName()：图片目录下的子文件夹名称
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private fun contentValues(file: File) = ContentValues().apply {
            this.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // The check is case-sensitive and only looks at the suffix: "a.jpg" and "a.jpeg" give
            // image/jpeg, while "A.JPG", "a.webp" or a name with no extension are all labelled
            // image/png.
            this.put(MediaStore.Images.Media.MIME_TYPE, if (file.name.endsWith(".jpg") || file.name.endsWith(".jpeg")) "image/jpeg" else "image/png")
            // On API 29+ the image lands in Pictures/<AppUtils.getAppName()>. This is the same folder the
            // pre-Q branch builds by hand.
            this.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + AppUtils.getAppName())
        }

        /**
         * 解析 CropImage crop 参数中的 cropScale 字符串为长宽比浮点值。
         *
         * 格式为 "x:y"（例如 "16:9"），格式不符或数值不为正时返回默认值 1.0f（方形）。
         *
         * @param cropScale 来自 cropImage.cropScale 参数的比例字符串，可为 null
         * @return 宽高比浮点值（x/y），格式不符时返回 1.0f
         */
        private fun parseCropRatio(cropScale: String?): Float {
            // Worked cases: null or "" gives 1.0, "16/9" splits into one part and gives 1.0, "a:2"
            // fails to parse and gives 1.0, "0:5" is not positive and gives 1.0, and "4:3" gives
            // about 1.333.
            if (cropScale.isNullOrEmpty()) return ASPECT_RATIO_HEIGHT
            val parts = cropScale.split(":")
            // 格式必须为 "x:y" 两部分，且两边均为正数
            if (parts.size != 2) return ASPECT_RATIO_HEIGHT
            val x = parts[0].toFloatOrNull() ?: return ASPECT_RATIO_HEIGHT
            val y = parts[1].toFloatOrNull() ?: return ASPECT_RATIO_HEIGHT
            if (x > 0f && y > 0f) {
                // 限制比例在 0.25~4.0 范围内
                return (x / y).coerceIn(0.25f, 4f)
            }
            return ASPECT_RATIO_HEIGHT
        }

        fun handleChooseMedia(context: FalconContext, params: Map<String, Any?>?, callback: FalconCallback) {
            // The whole request, including reading params and opening the picker, runs inside the
            // block passed to GlobalHandler.runOnMain.
            GlobalHandler.runOnMain {
                // 提取入参
                val count: Int = params?.get("count")?.toString()?.toInt() ?: MAX_COUNT
                // sizeType is kept under the name isOriginal and only reaches isOriginalOnly
                // through createResultCallback. Both arrays are cast with as, so they must arrive
                // as arrays.
                val isOriginal = params?.get("sizeType") as Array<Any?>?
                val sourceType = params?.get("sourceType") as Array<Any?>?
                val isFrontCamera = TextUtils.equals(params?.get("camera") as String?, FRONT_CAMERA)
                // Any cropImage map, even an empty one, turns cropping on; cropScale and
                // isCircleCrop inside it are both optional.
                val cropImageMap = params?.get("cropImage") as Map<String, Any?>?
                val cropScale = cropImageMap?.get("cropScale") as String?
                val isCircleCrop = cropImageMap?.get("isCircleCrop") as Boolean?

                val ac = FalconUtil.findActivity(context.context)
                // Inside this branch the local callback shadows the bridge callback; the else
                // branch below still resolves the bridge callback directly.
                if (ac != null) {
                    // 构建回调（两种来源共用）
                    val callback = createResultCallback(context, isOriginal, callback)
                    // 构建 Buffett 创建器（两种来源共用）
                    val buffettCreator = Buffett.from(ac)
                        .choose(MimeType.ofImageWithoutGIF())
                        .setCaptureStrategy(
                            CaptureStrategy(
                                true,
                                "${ac.packageName}.fileprovider"
                            )
                        )
                        .setCountable(true)
                        .apply {
                            // 如果需要裁剪，设置裁剪引擎
                            if (cropImageMap != null) {
                                // Called inside apply, so the crop engine is set on the same
                                // creator before the front-camera and count settings are applied.
                                setCrop(this, isCircleCrop, cropScale)
                            }
                        }
                        .setFrontCamera(isFrontCamera)
                        .setMaxSelectable(count.coerceAtMost(MAX_COUNT))
                        .setImageSize(ac.resources.getDimensionPixelSize(R.dimen.dp_88))

                    // 打开相机
                    val openCamera = {
                        buffettCreator
                            .setOpenCamera(true).setDirectCapture(true)
                            .startWithListener(callback)
                    }
                    // 打开相册
                    val openGallery = {
                        buffettCreator
                            .setOpenCamera(false)
                            .startWithListener(callback)
                    }

                    // Both "album" and "camera" show the dialog; only "camera", for example
                    // ["camera"], opens the camera directly; anything else, including null, an
                    // empty array or ["album"], opens the gallery.
                    if (containsAlbum(sourceType) && containsCamera(sourceType)) {
                        // 显示对话框让用户选择
                        val decorView = ac.window.decorView
                        // The dialog is attached to the window's decor view; the first listener
                        // opens the camera and the second opens the gallery.
                        MediaDialog.show(
                            decorView,
                            View.OnClickListener { openCamera() },
                            View.OnClickListener { openGallery() }
                        )
                    } else if (containsCamera(sourceType)) {
                        // 只打开相机
                        openCamera()
                    } else {
                        // 只打开相册
                        openGallery()
                    }
                } else {
                    callback.resolve(errorWithMessage(ErrorInfo.INTERNAL_ERROR, "activity is null"))
                }
            }
        }

        /**
         * Array.contains compares with equals, so only the exact string "album" matches; "Album"
         * or a non-string value does not.
         */
        private fun containsAlbum(sourceType: Array<Any?>?): Boolean {
            return sourceType != null && sourceType.contains("album")
        }

        private fun containsCamera(sourceType: Array<Any?>?): Boolean {
            return sourceType != null && sourceType.contains("camera")
        }

        /**
         * Only an array of exactly ["original"] skips compression; null, [] and ["original",
         * "compressed"] all lead to compression.
         */
        private fun isOriginalOnly(sizeType: Array<Any?>?): Boolean {
            return sizeType != null && sizeType.contains("original") && sizeType.size == 1
        }

        /**
         * 创建结果回调
         */
        private fun createResultCallback(
            context: FalconContext,
            sizeType: Array<Any?>?,
            callback: FalconCallback
        ): OnResultCallbackListener {
            // The listener does the file work inside launchSafely on FalconCoroutine.io(), and
            // passes the bridge callback along with the block.
            return object : OnResultCallbackListener {
                override fun onResult(intent: Intent?) {
                    // 处理结果
                    // Step 1：在 IO 线程中完成全部耗时文件操作，避免阻塞主线程
                    launchSafely(FalconCoroutine.io(), {
                        // Selected paths are handled in order, so tempFiles keeps the picker's
                        // order. If Buffett returns no path list, tempFiles is null and the reply
                        // is {"tempFiles": null}.
                        val tempFiles = Buffett.getSelectedPaths(intent)?.map { path ->
                            val pathRelative = "fltemp://${File(path).name}"
                            val filePath =
                                FileSystemManager.resolvePath(context, pathRelative)
                            // The copy is made before the type check, so every picked file,
                            // including one of an unsupported type, is written to fltemp.
                            copyFile(path, filePath)
                            val fileType = MediaUtils.getMediaType(path)
                            // Only "image" and "video" produce entries; any other type maps to
                            // null and is dropped by filterNotNull below.
                            when (fileType) {
                                MEDIA_TYPE_IMAGE -> {
                                    if (!isOriginalOnly(sizeType)) {
                                        compressImage(filePath)
                                    }

                                    // The size is read after compressImage has run, so it reports
                                    // the compressed file's bytes.
                                    MediaData(
                                        pathRelative,
                                        File(filePath).length(),
                                        0,
                                        0,
                                        0,
                                        "",
                                        MEDIA_TYPE_IMAGE
                                    )
                                }

                                MEDIA_TYPE_VIDEO -> {
                                     // Passes the original path so addVideo reads metadata from
                                     // the source, while pathRelative still points the result at
                                     // the copy.
                                     addVideo(context, path, pathRelative)
                                }

                                else -> null
                            }
                        }
                        // Step 2：回调结果
                        callback.resolve(
                            mapOf(
                                "tempFiles" to tempFiles?.filterNotNull()
                            )
                        )
                    }, callback)
                }
            }
        }

        fun handleSaveImage(context: FalconContext, param: SaveImageToPhotosAlbumParam?, callback: FalconCallback) {
            (param?.filePath.checkParam(callback) as String?)?.let {
                checkStoragePermission(context.context, callback) {
                    launchSafely(FalconCoroutine.io(), {
                         val contentResolver = context.context.contentResolver
                        // 保存到系统提供的媒体路径中
                        val sourceTempPath = FileSystemManager.resolvePath(context, it)
                        val sourceFile = File(sourceTempPath)
                        if (!sourceFile.exists()) {
                            callback.resolve(ErrorInfo.LOCAL_IMAGE_TO_SAVE_NOT_EXIST_ERROR)
                            return@launchSafely
                        }
                        // The input stream is opened before the output is chosen, so each early
                        // return below has to close it itself.
                        val input = FileInputStream(sourceFile)
                        var outFile: File? = null
                        var insertedUri: Uri? = null
                        // API 29+ inserts a MediaStore row using contentValues and writes through
                        // its Uri. insertedUri is kept so the row can be deleted if no stream
                        // opens or the copy fails. Older levels write Pictures/<app name>/<source
                        // name> directly.
                        val output = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val uri = contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues(sourceFile)
                            )
                            insertedUri = uri
                            uri?.let { resolver -> contentResolver.openOutputStream(resolver) }
                        } else {
                            @Suppress("DEPRECATION")
                            val directory: File = File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES
                                ), AppUtils.getAppName()
                            )
                            // Creates Pictures/<app name> on first use. FileOutputStream then
                            // truncates any existing file with the same name.
                            if (!directory.exists()) {
                                directory.mkdirs()
                            }
                            outFile = File(directory, sourceFile.name)
                            FileOutputStream(outFile)
                        }
                        // A null stream, when the insert returned no Uri, skips the copy and
                        // resolves an error.
                        if (output == null) {
                            input.close()
                            insertedUri?.let { uri -> contentResolver.delete(uri, null, null) }
                            callback.resolve(errorWithMessage(ErrorInfo.INTERNAL_ERROR, "cannot open output stream"))
                            return@launchSafely
                        }
                        // Copies in 1 KB blocks until read returns -1 at the end of the file.
                        val buf = ByteArray(1024)
                        var len: Int
                        try {
                            while ((input.read(buf).also { len = it }) > 0) {
                                output.write(buf, 0, len)
                            }
                        } catch (e: IOException) {
                            // Removes the half-written MediaStore row so no empty gallery entry
                            // stays, then rethrows the IOException into launchSafely.
                            insertedUri?.let { uri -> contentResolver.delete(uri, null, null) }
                            throw e
                        } finally {
                            // Both streams are closed whether the copy finished or threw.
                            input.close()
                            output.close()
                        }
                        // 文件写入到 PICTURES 目录后，触发媒体库扫描，使新图片在相册中可见
                        outFile?.let {
                            MediaScannerConnection.scanFile(
                                context.context,
                                arrayOf(it.absolutePath),
                                null, null
                            )
                        }
                        // The success reply is the ErrorInfo.OK value itself, not wrapped by
                        // errorWithMessage.
                        callback.resolve(ErrorInfo.OK)
                    }, callback)
                }
            }
        }

        /**
         * 配置 CropImage 裁剪引擎
         * 根据提供的参数配置裁剪选项，包括是否圆形裁剪、裁剪输出图片质量、裁剪比例等
         * 仅在 cropImage != null 时调用
         */
        private fun setCrop(buffettCreator: BuffettCreator, isCircleCrop: Boolean?, cropScale: String?) {
            // isCircleCrop: true 表示圆形裁剪（自带 1:1 锁定，此时忽略 cropScale）
            val isCircle = isCircleCrop == true
            // 根据 isCircleCrop 决定最终使用的裁剪比例
            // 圆形裁剪时强制 1:1（真正的圆形无法通过 UCrop.withAspectRatio(x, y) 直接表达，仅用矩形框近似）
            val finalAspectRatio = if (isCircle) 1f else parseCropRatio(cropScale)

            buffettCreator.setCropEngine(object : CropFileEngine {
                // Buffett calls this with the source and destination Uris and a requestCode; start
                // passes that requestCode on, so the crop result comes back to the activity under
                // the same code.
                override fun crop(activity: Activity, source: Uri, destination: Uri, dataSource: ArrayList<String>, requestCode: Int) {
                    // 配置 UCrop 的裁剪比例：x/y 表示裁剪框的宽高比
                    val uCrop = UCrop.of(source, destination)
                        .withAspectRatio(finalAspectRatio, ASPECT_RATIO_HEIGHT)
                    // 配置高级裁剪选项
                    val options = UCrop.Options().apply {
                        // 是否开启圆形裁剪界面
                        setCircleDimmedLayer(isCircleCrop == true)
                        // 设置裁剪输出图片的压缩质量
                        setCompressionQuality(80)
                        // The rectangular crop frame stays visible, even over the round overlay,
                        // and the grid lines are hidden.
                        setShowCropFrame(true)
                        setShowCropGrid(false)
                        // 配置裁剪页面的颜色主题和样式
                        setToolbarColor(activity.resources.getColor(R.color.buffett_theme))
                        setStatusBarColor(activity.resources.getColor(R.color.buffett_theme))
                        setToolbarWidgetColor(activity.resources.getColor(R.color.buffett_title))
                    }
                    // 应用
                    uCrop.withOptions(options)
                        // 设置裁剪后的输出图片大小（600x600 正方形）
                        .withMaxResultSize(CROP_SIZE, CROP_SIZE)
                        // 启动裁剪 Activity
                        .start(activity, requestCode)
                }
            })
        }
    }
}
