/*
 * Models an @-mention label with two renderings of one user: realData encodes the id and name in
 * tagged text, while showData shows only the name, colored from the theme skin.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.quotations.inputbox.R

/**
 * 艾特好友
 * 格式为 @userName
 */
@Keep
open class AtLabelModel(
    @SerializedName("userId")
    var userId: String?,
    @SerializedName("userName")
    var userName: String?
) : ILabel {

    /**
     * For userId "42" and userName "Tom" this yields "<hx_at>userId:42,userName:Tom</hx_at>". A
     * null field is written as "null".
     */
    override fun realData(): CharSequence {
        return String.format(Const.REAL_FORMAT, userId, userName)
    }

    override fun showData(): CharSequence {
        val span =
            SpannableString(String.format(Const.SHOW_FORMAT, userName))

        // 整段文字着色
        span.setSpan(
            ForegroundColorSpan(
                ThemeSkinManager.getInstance()
                    .getColor(R.color.hux_color_5385D9_3D76B8)
            ), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    override fun getLabelKey(): String = Const.KEY

    object Const {
        const val KEY = "@"
        const val SHOW_FORMAT = "@%s"
        const val REAL_FORMAT = "<hx_at>userId:%s,userName:%s</hx_at>"
    }
}
