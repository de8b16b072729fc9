/*
 * Models a topic label: realData encodes the name and code in tagged text, while showData wraps
 * only the name in "#" and colors it from the theme skin.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.solnedex.android.theme.skin.ThemeSkinManager
import com.google.gson.annotations.SerializedName
import com.zenvivo.b2c.android.quotations.inputbox.R

/**
 * 话题
 * 格式为 #topicName#
 */
open class TopicLabelModel(
    @SerializedName("topicName")
    var topicName: String?,
    @SerializedName("topicCode")
    var topicCode: String?
) : ILabel {
    /**
     * For topicName "news" and topicCode "T1" this gives
     * "<hx_topic>topicName:news,topicCode:T1</hx_topic>". A null field is written as "null".
     */
    override fun realData(): CharSequence {
        return String.format(Const.REAL_FORMAT, topicName, topicCode)
    }

    override fun showData(): CharSequence {
        val span = SpannableString(String.format(Const.SHOW_FORMAT, topicName))

        // 整段文字着色
        span.setSpan(
            ForegroundColorSpan(
                ThemeSkinManager.getInstance()
                    .getColor(R.color.hux_color_5385D9_3D76B8)
            ), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    /**
     * Returns "#", the same character SHOW_FORMAT puts at both ends of the name.
     */
    override fun getLabelKey(): String = Const.KEY

    object Const {
        const val KEY = "#"
        const val SHOW_FORMAT = "#%s#"
        const val REAL_FORMAT = "<hx_topic>topicName:%s,topicCode:%s</hx_topic>"
    }
}
