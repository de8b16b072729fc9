/*
 * Collects static helpers for the quotation input box: multipart image upload with JSON result
 * parsing, bitmap cropping and EXIF-based rotation, keyboard-height caching, soft-keyboard and
 * toast control, icon loading, and window measurements. An upload runs in three steps:
 * createUploadCall builds an OkHttp call, uploadImage enqueues it, and handleUploadResponse turns
 * the reply into a single success or failure callback. getKeyboardHeight and saveKeyboardHeight
 * share keyboard height through the in-memory keyboardHeight field plus one preference entry per
 * screen orientation. loadRotatedBitmap chains getRotateDegree and rotateBitmap so decoded photos
 * come out upright.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.net.HxOkHttp3
import com.evtanix.net.okhttp.OkHttpUtils
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.component.imagecontainer.ImageContainerView
import com.zenvivo.b2c.android.quotations.inputbox.config.BaseFuncConfig
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftChestActivity
import com.zenvivo.b2c.android.quotations.inputbox.label.AtLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.ImageLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.StockLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.label.TopicLabelModel
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity

import java.io.File
import java.io.IOException

import kotlin.TypeCastException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * Because this is a Kotlin object, its mutable fields exist once per process and are shared by all
 * callers. keyboardHeight uses -1 to mean that no value has been cached yet.
 */
object Utils {
    private const val TAG = "Utils"

    // 上传返回结果成功码
    private const val SUCCESS_CODE = "0"

    // 重试的时间间隔
    private const val RETRY_DELAY_MILLIS = 50L

    // 键盘高度缓存SP名
    private const val KEYBOARD_HEIGHT_SP = "DEF_KEYBOARDHEIGHT_SP"

    // 键盘高度缓存key
    private const val KEY_KEYBOARD_HEIGHT_PORTRAIT = "DEF_KEYBOARDHEIGHT_PORTRAIT"
    private const val KEY_KEYBOARD_HEIGHT_LANDSCAPE = "DEF_KEYBOARDHEIGHT_LANDSCAPE"

    // 键盘最近一次高度值
    private var keyboardHeight = -1

    /**
     * Holds the last toast shown, so showToast can cancel it before showing the next one and rapid
     * messages do not queue up behind each other.
     */
    private var currentToast: Toast? = null

    /**
     * 上传图片
     *
     * @param file           上传图片文件
     * @param uploadUrl      地址
     * @param uploadCallBack 上传结果回调
     */
    @JvmStatic
    fun uploadImage(
        file: File,
        uploadUrl: String,
        uploadCallBack: ImageContainerView.UploadImageCallBack?
    ) {
        // If createUploadCall returns null because no OkHttp client is available, nothing is
        // enqueued and uploadCallBack is never invoked.
        createUploadCall(file, uploadUrl)
            ?.enqueue(object : Callback {
                // OkHttp calls both callbacks on its dispatcher thread, not the main thread, so
                // uploadCallBack gets its results off the UI thread. Network errors, timeouts and
                // cancellation all end up here as onUploadFailed.
                override fun onFailure(call: Call, e: IOException) {
                    HxLogUtils.getLogger()
                        .e("IMG_CONTAINER", "upload request onFailure() ", e)
                    uploadCallBack?.onUploadFailed()
                }

                override fun onResponse(call: Call, response: Response?) {
                    // Calling string() consumes the body, so it is read only once, and that one
                    // text is both logged and parsed. A missing body gives null, which
                    // handleUploadResponse treats as failure.
                    val responseString = response?.body()?.string()
                    HxLogUtils.getLogger().i(
                        "IMG_CONTAINER",
                        "upload request onResponse() responseString ={}",
                        responseString
                    )
                    handleUploadResponse(responseString, uploadCallBack)
                }
            })
    }

    /**
     * 创建上传网络请求
     *
     * @param file      上传图片文件
     * @param uploadUrl 地址
     */
    @JvmStatic
    fun createUploadCall(file: File, uploadUrl: String): Call? {
        // Initializes the HTTP layer with the input box application context when an upload happens
        // before it has been set up.
        if (null == HxOkHttp3.getApplication()) {
            val appContext = InputBoxContext.INSTANCE.getAppContext()
            HxOkHttp3.init(appContext as Application?)
        }

        // Builds a form-data body with the image under the field name upfile, declared as
        // image/jpeg whatever the file's real format, plus fixed appName and appCode fields.
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("upfile", file.name, RequestBody.create(MediaType.parse("image/jpeg"), file))
            .addFormDataPart("appName", "sns")
            .addFormDataPart("appCode", "0")
            .build()

        val request = Request.Builder().url(uploadUrl).post(builder).build()
        // Returns null when OkHttpUtils has no client. The call is only created here; the caller
        // decides how to run it.
        return OkHttpUtils.getInstance().client?.newCall(request)
    }

    /**
     * 解析上传网络请求结果
     *
     * @param string         返回结果
     * @param uploadCallBack 上传结果回调
     */
    @JvmStatic
    fun handleUploadResponse(
        string: String?,
        uploadCallBack: ImageContainerView.UploadImageCallBack?
    ) {
        // A null or empty response fails at once, without any attempt to parse it.
        if (TextUtils.isEmpty(string)) {
            uploadCallBack?.onUploadFailed()
            return
        }
        try {
            // Malformed JSON throws here and reaches the catch below, which reports a failure.
            val resultJsonObject: JSONObject? = JSONObject(string)
            val errorCode = resultJsonObject!!.optString("errorCode")
            // A missing or non-object result field throws, so even errorCode "0" fails unless
            // result is present. For example, {"errorCode":"0","result":{"url":"u"}} yields
            // onUploadSuccess("u"), while {"errorCode":"0"} yields onUploadFailed.
            val data = resultJsonObject.optJSONObject("result")
                ?: throw TypeCastException("null cannot be cast to non-null type org.json.JSONObject")
            if (TextUtils.equals(SUCCESS_CODE, errorCode)) {
                val url = data.optString("url")
                HxLogUtils.getLogger().i("IMG_CONTAINER", "upload request onResponse()  url = {}", url)
                // A success code with an empty or absent url is still reported as a failure, so
                // onUploadSuccess only ever receives a non-empty URL.
                if (TextUtils.isEmpty(url)) {
                    uploadCallBack?.onUploadFailed()
                } else {
                    uploadCallBack?.onUploadSuccess(url)
                }
            } else {
                uploadCallBack?.onUploadFailed()
            }
        } catch (e: Exception) {
            HxLogUtils.getLogger().e("IMG_CONTAINER", "upload failed", e)
            uploadCallBack?.onUploadFailed()
        }
    }


    /**
     * 裁剪图片到指定宽高比，取中间区域并保持图片比例(充满不拉伸)
     *
     * @param src       原始图片
     * @param newWidth  目标宽
     * @param newHeight 目标高
     */
    @JvmStatic
    fun centerCropBitmap(src: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = src.width
        val height = src.height

        // 原图的宽高比
        val originRatio = 1.0 * width / height
        // 目标的宽高比
        val squareRatio = 1.0 * newWidth / newHeight
        // 宽截取尺寸
        var dstWidth = width
        // 高截取尺寸
        var dstHeight = height
        // Compares the aspect ratios to decide which side of the source stays whole. For a 400x300
        // source and a 1x1 target, 1.33 > 1, so the height stays 300 and dstWidth becomes 1*300/1
        // = 300. The offset below is then (400-300)/2 = 50, which trims 50 pixels from each side.
        if (originRatio > squareRatio) {
            // 原图更宽扁，截取的高为原图的高，宽按目标比例计算
            dstWidth = newWidth * height / newHeight
        } else {
            // 原图更瘦高，截取的宽为原图的宽，高按目标比例计算
            dstHeight = newHeight * width / newWidth
        }
        // Centers the crop window. When the excess is odd, integer division drops the half pixel,
        // so the crop sits one pixel closer to the left or top.
        val xOffset = if (width > dstWidth) (width - dstWidth) / 2 else 0
        val yOffset = if (height > dstHeight) (height - dstHeight) / 2 else 0
        // Cuts the region out with no matrix, so the result has the target aspect ratio but keeps
        // the source's pixel scale rather than newWidth by newHeight.
        return Bitmap.createBitmap(src, xOffset, yOffset, dstWidth, dstHeight, null, false)
    }

    /**
     * 通过剪切板中的内容创建post信息
     *
     * @param clipData 剪切板内容
     * @param config   InputBox配置信息
     * @return post信息
     */
    @JvmStatic
    fun createPostContent(clipData: ClipData, config: Config): PostContentEntity {
        val postContentEntity = PostContentEntity()
        // Reads only the first clip item. Its text becomes the post body, and all four label lists
        // are extracted from that same string using the configured expressions; image labels use
        // the fixed expression "image".
        val item = clipData.getItemAt(0)
        postContentEntity.postContent = item.text.toString()
        val postContent = postContentEntity.postContent
        postContentEntity.atLabelList = (
            LabelUtils.extractLabels(
                postContent.toString(),
                config.atConfig.labelExpress,
                AtLabelModel::class.java
            )
        )
        postContentEntity.stockLabelList = (
            LabelUtils.extractLabels(
                postContent.toString(),
                config.stockConfig.labelExpress,
                StockLabelModel::class.java
            )
        )
        postContentEntity.topicLabelList = (
            LabelUtils.extractLabels(
                postContent.toString(),
                config.topicConfig.labelExpress,
                TopicLabelModel::class.java
            )
        )
        postContentEntity.imageLabelList = (
            LabelUtils.extractLabels(
                postContent.toString(),
                "image",
                ImageLabelModel::class.java
            )
        )
        return postContentEntity
    }

    /**
     * dp转换为px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return px值
     */
    @JvmStatic
    fun dipToPx(context: Context, dpValue: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (dpValue * density + 0.5f).toInt()
    }

    /**
     * 图片旋转方向
     *
     * @param bitmap       原图位图
     * @param rotateDegree 旋转角度
     * @return 图片
     */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, rotateDegree: Int): Bitmap {
        var resultBitmap = bitmap
        // Zero or negative angles return the same Bitmap instance unchanged. Otherwise a new,
        // filtered, rotated copy is made, and for 90 or 270 degrees its width and height are
        // swapped.
        if (rotateDegree > 0) {
            val matrix = Matrix()
            matrix.postRotate(rotateDegree.toFloat())
            val width = bitmap.width
            val height = bitmap.height
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
        return resultBitmap
    }

    /**
     * 从path获取旋转后的图片
     *
     * @param path 路径
     * @return 图片
     */
    @JvmStatic
    fun loadRotatedBitmap(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        // Decodes the whole file at full resolution. An unreadable or non-image path yields null,
        // which is returned without reading EXIF.
        val bitmapOrigin = BitmapFactory.decodeFile(path)
        if (bitmapOrigin != null) {
            bitmap = rotateBitmap(bitmapOrigin, getRotateDegree(path))
        }
        return bitmap
    }

    /**
     * 获取保存的当前键盘高度
     *
     * @param context 上下文
     * @return 键盘高度
     */
    @JvmStatic
    fun getKeyboardHeight(context: Context?): Int {
        // Without a context, the cached value is returned as it is, which is -1 if no earlier call
        // has filled it.
        if (context == null) {
            return keyboardHeight
        }
        // The first call with a context seeds the cache with the hux_300dp dimension, used as a
        // fallback when no height has been stored.
        if (keyboardHeight < 0) {
            // 记录默认值
            keyboardHeight = context.resources.getDimensionPixelSize(R.dimen.hux_300dp)
        }
        // 按横竖屏取出保存的键盘高度
        var height: Int = if (ScreenUtils.isPortrait()) {
            // Heights are stored per orientation, and 0 is the default meaning nothing has been
            // stored for this orientation.
            SPUtils.getIntDefault(KEYBOARD_HEIGHT_SP, KEY_KEYBOARD_HEIGHT_PORTRAIT, 0)
        } else {
            SPUtils.getIntDefault(KEYBOARD_HEIGHT_SP, KEY_KEYBOARD_HEIGHT_LANDSCAPE, 0)
        }
        // Falls back to the in-memory value when nothing is stored for this orientation, so before
        // any save this returns the hux_300dp default. Otherwise the stored height for the current
        // orientation is returned.
        if (height <= 0 || keyboardHeight == height) {
            height = keyboardHeight
        }
        return height
    }

    /**
     * 创建圆角矩形背景
     *
     * @param color   颜色
     * @param context 上下文
     * @return Drawable
     */
    @JvmStatic
    fun createRoundedBackground(color: Int, context: Context): GradientDrawable {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(color)
        // The corner radius comes from the hux_4dp dimension converted to pixels, so it scales
        // with screen density.
        backgroundDrawable.cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.hux_4dp).toFloat()
        return backgroundDrawable
    }

    /**
     * 获取图片的旋转方向
     *
     * @param filePath 图片文件路径
     * @return 图片旋转方向
     */
    @JvmStatic
    fun getRotateDegree(filePath: String): Int {
        var rotateDegree = 0
        try {
            // Constructing ExifInterface on a missing or unreadable file throws; the error is
            // logged and the angle stays 0.
            val exifInterface: ExifInterface = ExifInterface(filePath)
            val orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three plain rotations are mapped. Mirrored, transposed, transverse and
            // unknown orientations all return 0, so rotateBitmap leaves such images as they are.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotateDegree = 270
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotateDegree = 180
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotateDegree = 90
            }
        } catch (e: Exception) {
            HxLogUtils.getLogger().e(TAG, "getRotateDegree fail", e)
        }
        return rotateDegree
    }

    /**
     * 获取屏幕中内容区的高度
     *
     * @param window 当前Window
     * @return 内容区高度
     */
    fun getContentHeight(window: Window?): Int {
        var contentHeight = 0
        if (null != window) {
            val contentView = window.decorView.findViewById<View>(android.R.id.content)
            if (null != contentView) {
                // measuredHeight stays 0 until the content view has been measured, so calling this
                // before layout returns 0.
                contentHeight = contentView.measuredHeight
            }
        }
        return contentHeight
    }

    /**
     * 获取activity窗口可见区域的高度
     *
     * @param activity 当前Activity
     * @return 可见高度
     */
    @JvmStatic
    fun getVisibleHeight(activity: Activity?): Int {
        if (activity != null) {
            val visibleRect = Rect()
            if (activity.window != null && activity.window.decorView != null) {
                // The visible display frame excludes the parts covered by system bars and an open
                // soft keyboard, so the result shrinks while the keyboard is shown. With no
                // window, the rect stays empty and the result is 0.
                activity.window.decorView.getWindowVisibleDisplayFrame(visibleRect)
            }
            return visibleRect.bottom - visibleRect.top
        }
        return 0
    }

    /**
     * 跳转到草稿箱
     *
     * @param activity 当前activity
     * @param config   输入框初始化参数实体类
     * @param callback 草稿选择结果回调
     */
    @JvmStatic
    fun openDraftChest(
        activity: FragmentActivity?,
        config: Config,
        callback: ActivityResultRequest.Callback,
    ) {
        if (null != activity) {
            // The draft screen receives the config tag, the user id and the whole config
            // serialized as JSON; the chosen draft comes back through callback.
            val intent = Intent(activity, DraftChestActivity::class.java)
            intent.putExtra("KEY_TAG", config.tag)
            intent.putExtra("KEY_USER_ID", config.userId)
            intent.putExtra("KEY_CONFIG_JSON", GsonUtils.toJson(config))
            ActivityResultRequest(activity).startForResult(intent, callback)
        }
    }

    /**
     * 设置功能按钮图标
     *
     * @param context         上下文
     * @param imageView       图标控件
     * @param baseFuncConfig  功能按钮配置
     * @param defaultIconRes  默认图标
     */
    @JvmStatic
    fun setIconImage(
        context: Context?,
        imageView: ImageView,
        baseFuncConfig: BaseFuncConfig,
        defaultIconRes: Int?,
    ) {
        // The default icon is resolved through the theme skin. A null resource id gives no
        // placeholder and no error image.
        val drawable = defaultIconRes?.let { ThemeSkinManager.getInstance().getDrawable(it) }
        if (context != null) {
            // Clears any pending Glide load on this view first, so an earlier request cannot
            // finish later and overwrite the icon set below.
            Glide.with(context).clear(imageView)
        }

        // Remote icons are used only when both the day and night URLs are set and a context
        // exists. Otherwise the configured local resource is shown through the theme skin.
        if (TextUtils.isEmpty(baseFuncConfig.iconUrl) || TextUtils.isEmpty(baseFuncConfig.iconUrlNight) || context == null) {
            val drawableId = baseFuncConfig.iconResId
            imageView.setImageDrawable(ThemeSkinManager.getInstance().getDrawable(drawableId))
        } else {
            Glide.with(context)
                .load(
                    if (ThemeSkinManager.getInstance().isLoaded) baseFuncConfig.iconUrl
                    else baseFuncConfig.iconUrlNight
                )
                .error(drawable)
                .placeholder(drawable)
                .into(imageView)
        }
    }

    /**
     * 保存键盘高度到SP中
     *
     * @param context        上下文
     * @param currentKeyboardHeight 键盘高度
     */
    @JvmStatic
    fun saveKeyboardHeight(context: Context?, currentKeyboardHeight: Int) {
        if (context == null) {
            return
        }
        //如果保存的数据和当前的数据不符合，刷新一下
        if (keyboardHeight != currentKeyboardHeight) {
            if (ScreenUtils.isPortrait()) {
                SPUtils.commitIntDefault(
                    KEYBOARD_HEIGHT_SP,
                    KEY_KEYBOARD_HEIGHT_PORTRAIT,
                    currentKeyboardHeight
                )
            } else {
                SPUtils.commitIntDefault(
                    KEYBOARD_HEIGHT_SP,
                    KEY_KEYBOARD_HEIGHT_LANDSCAPE,
                    currentKeyboardHeight
                )
            }
            keyboardHeight = currentKeyboardHeight
        }
    }

    /**
     * 延时显示或隐藏系统输入法
     *
     * @param show  显示或隐藏
     * @param focus 焦点控件
     * @param count 最大重试次数
     */
    fun showOrHideSystemInputDelayed(show: Boolean, focus: View?, count: Int) {
        // Each attempt runs on the main thread 50 ms after the previous one, and the chain stops
        // at the first success. With count 3 there are at most three tries over about 150 ms; a
        // count of 0 or less does nothing.
        if (count > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!showOrHideSystemInput(show, focus)) {
                    showOrHideSystemInputDelayed(show, focus, count - 1);
                }
            }, RETRY_DELAY_MILLIS)
        }
    }

    /**
     * 显示或隐藏系统输入法
     *
     * @param show  显示或隐藏
     * @param focus 焦点控件
     */
    @JvmStatic
    fun showOrHideSystemInput(show: Boolean, focus: View?): Boolean {
        if (focus != null) {
            // A null context, or a service that is not an InputMethodManager, throws here instead
            // of returning false.
            val imm = focus.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as? InputMethodManager
                ?: throw TypeCastException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager")
            val isWork: Boolean
            if (show) {
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. The returned
                // flag, which the delayed retry relies on, reports whether the request was
                // accepted.
                isWork = imm.showSoftInput(focus, InputMethodManager.SHOW_FORCED)
            } else {
                // Hiding also takes focus away from the view before the keyboard is dismissed.
                focus.clearFocus()
                isWork = imm.hideSoftInputFromWindow(focus.windowToken, 0)
            }
            HxLogUtils.getLogger().i(TAG, "showOrHideSystemInput isShowInput=$show isWork=$isWork")
            return isWork
        }
        // A null view counts as a failure, so the delayed variant keeps retrying until its count
        // runs out.
        return false
    }

    /**
     * 显示Toast
     *
     * @param msg 要显示Toast文案
     */
    @JvmStatic
    fun showToast(msg: String) {
        currentToast?.cancel()
        val appContext = InputBoxContext.INSTANCE.getAppContext()
        // Uses the application context, so the toast keeps no reference to an activity. The text
        // is set after creation, and the toast is centered on screen.
        currentToast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT).apply {
            setText(msg)
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    /**
     * Makes the status bar transparent and lets content draw beneath it, choosing flags by API
     * level.
     */
    @JvmStatic
    fun setStatusBarTransparent(window:Window) {
        val version = Build.VERSION.SDK_INT
        if (version >= 21) {
            // 系统栏背景由窗口绘制（配合setStatusBarColor使用）
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Kotlin's infix and/or evaluate left to right, so the current visibility is first
            // masked down to its light-status-bar bit, and only then are the two layout flags
            // added.
            if (version >= 23) {
                // 只保留浅色状态栏标志，并让布局延伸到状态栏下
                window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                        and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                // 21-22 不支持浅色状态栏，只让布局延伸到状态栏下
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            // The transparent color takes effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was
            // added above.
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // 低版本使用半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
