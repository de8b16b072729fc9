/*
 * Maps an integer font-style code to a Typeface and checks whether a TextView's text was cut off
 * with a trailing ellipsis; both functions are stateless and independent.
 */
package com.evtanix.ifind.tool.f9

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.FontManager

object F9Utils {
    const val STYLE_DEFAULT = 0
    private const val STYLE_BOLD = 1
    private const val STYLE_REGULAR = 2
    const val STYLE_MEDIUM = 3
    private const val STYLE_ALT_REGULAR = 4

    /**
     * Null and any code other than 0 to 4 fall back to Typeface.DEFAULT, and codes 2 and 4 both
     * give FontManager's regular face.
     */
    fun getTypeface(fontStyle: Int?): Typeface {
        return when (fontStyle) {
            STYLE_DEFAULT -> { Typeface.DEFAULT }
            STYLE_BOLD -> { Typeface.DEFAULT_BOLD }
            STYLE_REGULAR, STYLE_ALT_REGULAR -> {
                FontManager.getInstance().getRegularTypeface(HXCommonContext.getAppContext())
            }
            STYLE_MEDIUM -> {
                FontManager.getInstance().getMediumTypeface(HXCommonContext.getAppContext())
            }
            else -> {
                Typeface.DEFAULT
            }
        }
    }

    fun isEllipsized(textView: TextView): Boolean {
        if (textView.ellipsize != TextUtils.TruncateAt.END) {
            return false
        }
        // The layout is null until the view has been laid out, so calling this earlier returns
        // false.
        val layout = textView.layout
        return layout != null && layout.getEllipsisCount(layout.lineCount - 1) > 0
    }
}
