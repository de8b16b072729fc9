/*
 * Loads images into ImageViews with Glide, applying rounded corners, a placeholder and an error
 * drawable, and exposes a size limit for images. The limit is computed once, when the object is
 * first used: its init block asks every EGL configuration of the default display for its maximum
 * pbuffer width, keeps the largest, and never lets the result fall below 2048.
 */
package com.evtanix.ifind.tool.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.util.glide.GlideRoundedCornersTransform
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

object ImageUtils {
    /**
     * 默认最大纹理大小
     */
    private val DEFAULT_MAX_SIZE = 2048

    /**
     * 纹理大小限制
     */
    private var maxTextureSize = DEFAULT_MAX_SIZE

    /**
     * Six below the limit, e.g. 2042 when the limit stays at 2048.
     */
    fun getImageMaxSize() : Int = maxTextureSize - 6

    init {
        //获取设备最大纹理大小
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        egl.eglInitialize(display, version)
        val totalConfigurations = IntArray(1)
        // This first call passes a null array and only counts the configurations; that count sizes
        // the array filled by the second call.
        egl.eglGetConfigs(display, null, 0, totalConfigurations)
         val configurationsList = arrayOfNulls<EGLConfig>(totalConfigurations[0])
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations)
        val textureSize = IntArray(1)
        var maximumTextureSize = 0
        for (i in 0 until totalConfigurations[0]) {
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize)
            // Keep track of the maximum texture size
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0]
            }
        }
        // Releases the display initialised above once all widths have been read.
        egl.eglTerminate(display)
        // If no configuration reports more than 2048, or the query returns nothing, the default of
        // 2048 is kept.
        maxTextureSize = Math.max(maximumTextureSize, DEFAULT_MAX_SIZE)
    }

    /**
     * 异步加载图片
     * @param url 图片地址
     * @param image ImageView
     * @param requestOptions 请求参数
     */
    private fun loadImage(url: String?, image: ImageView, requestOptions: RequestOptions) {
        Glide.with(image.context).load(url).apply(requestOptions).into(image)
    }

    fun loadRoundedImage(
        url: String?,
        dpWidth: Int,
        dpHeight: Int,
        image: ImageView,
        radius: Float,
        errorImage: Drawable?,
        placeHolder: Drawable?,
        cornerType: GlideRoundedCornersTransform.CornerType?
    ) {
        val options = RequestOptions()
        // The radius is converted from dp and rounded to a whole pixel, e.g. a converted 10.5
        // becomes 11.
        options.transform(
            GlideRoundedCornersTransform(
                dpWidth,
                dpHeight,
                (HexinUtils.dpToPx(radius, HXCommonContext.getAppContext()) + 0.5f).toInt().toFloat(),
                cornerType
            )
        )
        options.error(errorImage)
        options.placeholder(placeHolder)
        ImageUtils.loadImage(url, image, options)
    }


}
