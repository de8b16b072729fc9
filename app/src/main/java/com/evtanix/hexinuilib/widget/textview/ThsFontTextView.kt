/*
 * Applies one of three FontManager typefaces, chosen by the font_type XML attribute. The attribute
 * is read once in the three-argument constructor, to which the other two constructors delegate.
 * The codes "0", "1" and "2" pick regular, medium and bold; FONT_DEFAULT or any other string keeps
 * the inherited typeface.
 */
package com.evtanix.hexinuilib.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.evtanix.hexinuilib.R
import com.evtanix.ifind.tool.FontManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ThsFontTextView : TextView {

    private var fontType: String = FONT_DEFAULT

    companion object {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
        const val FONT_THS_REGULAR = "0"
        const val FONT_THS_MEDIUM = "1"
        const val FONT_THS_BOLD = "2"
        const val FONT_DEFAULT = "-1"
    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val ta = context?.obtainStyledAttributes(
            attrs,
            R.styleable.ThsFontTextView
        )
        if (ta != null) {
            // An undefined attribute returns null and falls back to FONT_DEFAULT.
            fontType = ta.getString(R.styleable.ThsFontTextView_font_type) ?: FONT_DEFAULT
        }
        ta?.recycle()
        // With a null context no attributes are read and no typeface is set.
        context?.let { applyFontType(it) }
    }

    private fun applyFontType(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 58803, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        // Has no else branch, so unmatched codes keep the typeface set by the superclass.
        when (fontType) {
            FONT_THS_REGULAR -> typeface = FontManager.getInstance().getRegularTypeface(context)
            FONT_THS_MEDIUM -> typeface = FontManager.getInstance().getMediumTypeface(context)
            FONT_THS_BOLD -> typeface = FontManager.getInstance().getBoldTypeface(context)
        }
    }

}
