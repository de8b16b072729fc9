/*
 * Models an image label: realData encodes the image URL and title in tagged text, while showData
 * builds a display span whose first character carries a custom icon span and whose remaining text
 * is colored from the theme skin.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext

class ImageLabelModel(
    @SerializedName("imageUrl")
    var imageUrl: String?,
    @SerializedName("title")
    var title: String?
) : ILabel {

    override fun getLabelKey(): String = Const.KEY

    override fun realData(): CharSequence {
        return String.format(Const.REAL_FORMAT, imageUrl, title)
    }

    override fun showData(): CharSequence {
        // 在左侧留出空白给图标
        val span = SpannableString(String.format(Const.SHOW_FORMAT, " $title"))

        // 自定义图标
        span.setSpan(
            ImageLabelSpan(
                InputBoxContext.INSTANCE.getAppContext(),
                ThemeSkinManager.getInstance()
                    .resolveResourceId(R.drawable.icon_picture_label)
            ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 图标之后的文字着色
        span.setSpan(
            ForegroundColorSpan(
                ThemeSkinManager.getInstance()
                    .getColor(R.color.hux_color_5385D9_3D76B8)
            ), 1, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return span
    }

    object Const {
        const val KEY = "image"
        const val REAL_FORMAT = "<hx_image>imageUrl:%s,title:%s</hx_image>"
        const val SHOW_FORMAT = " %s"
    }
}
