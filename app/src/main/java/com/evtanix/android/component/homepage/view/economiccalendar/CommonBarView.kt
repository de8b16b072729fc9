/*
 * Renders one bar row: a label made of a bold main-color name followed by an assist-color notice,
 * a value text, and a progress bar filled from a fractional ratio. onFinishInflate binds the three
 * child views, so setDate and setWidth may only run after inflation, or the lateinit fields throw.
 * setWidth gives the label and value views fixed pixel widths so that stacked rows line up. Every
 * method first asks the Robust PatchProxy whether an installed patch handles the call, and returns
 * at once if it does.
 */
package com.evtanix.android.component.homepage.view.economiccalendar

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CommonBarView : RelativeLayout{

    /**
     * Stays null until a Robust patch is installed; every PatchProxy.proxy call in this class
     * reads it to decide whether the original method body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null    }

    constructor(context: Context?) : super(context) {

    }

    /**
     * These three lateinit views are assigned only in onFinishInflate, and reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var nameTv: TextView
    private lateinit var numberTv: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Changes the width on the view's existing layout params and sets them back, which makes the
     * new width take effect at the next layout pass.
     */
    private fun setViewWidth(view: View, nameWidth: Int) {
        if (PatchProxy.proxy(
                arrayOf(view, nameWidth),
                this,
                changeQuickRedirect,
                false,
                25604,
                arrayOf(View::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
        layoutParams.width = nameWidth
        view.setLayoutParams(layoutParams)
    }

    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                25602,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        // The ids come from three different R classes, and each must exist in the inflated layout,
        // because a null from findViewById fails the non-null cast here.
        this.nameTv = findViewById(R.id.name) as TextView
        this.numberTv = findViewById(com.evtanix.ifind.android.R.id.number) as TextView
        this.progressBar = findViewById(com.fennevex.R.id.progressBar) as ProgressBar
    }

    /**
     * radio is treated as a fraction of a whole: it is scaled by 100 to match the progress bar's
     * default maximum of 100.
     */
    fun setDate(
        name: String?,
        nameNotice: String?,
        value: String?,
        radio: Float
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(name, nameNotice, value, radio),
                this,
                changeQuickRedirect,
                false,
                25605,
                arrayOf<Class<*>?>(
                    String::class.java, String::class.java,
                    String::class.java, Float::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null or empty name shows "--" in the main text color, and any notice is then dropped,
        // because the notice is only shown after a name.
        if (!android.text.TextUtils.isEmpty(name)) {
            val text = name + (nameNotice ?: "")
            nameTv.setText(text)
            // The spans index the concatenated text, so the name takes [0, name.length) and the
            // notice takes the range right after it; for example, name "CPI" with notice "(YoY)"
            // makes 0..3 bold main-color and 3..8 assist-color.
            val spannableString = SpannableStringBuilder(text)
            val mainTextSpan = ForegroundColorSpan(
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
            )
            val assistTextSpan =
                ForegroundColorSpan(
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color)
                )
            val styleSpan = StyleSpan(Typeface.BOLD)
            spannableString.setSpan(mainTextSpan, 0, name!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(styleSpan, 0, name!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (!TextUtils.isEmpty(nameNotice)) {
                spannableString.setSpan(
                    assistTextSpan,
                    name!!.length, name!!.length + nameNotice!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            nameTv.text = spannableString

        } else {
            nameTv.text = "--"
            val color = SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
            nameTv.setTextColor(color)
        }
        // A null or empty value also falls back to "--".
        if (!TextUtils.isEmpty(value)){
            numberTv.text = value
        }else{
            numberTv.text = "--"
        }
        // a small non-zero ratio still shows at least 1% progress
        var progress = (radio * 100).toInt()
        if (progress == 0&&radio>0) {
            progress++
        }
        progressBar.progress = progress
    }


    /**
     * Both arguments are pixel widths, applied to the name view and the value view respectively.
     */
    fun setWidth(nameWidth:Int,unitWidth:Int) {
        if (PatchProxy.proxy(
                arrayOf(nameWidth,unitWidth),
                this,
                changeQuickRedirect,
                false,
                25603,
                arrayOf(Int::class.javaPrimitiveType,Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        setViewWidth(nameTv, nameWidth)
        setViewWidth(numberTv, unitWidth)
    }


    /**
     * The constructors only forward to RelativeLayout; the (context, attrs) form is the one
     * LayoutInflater uses when this view is declared in XML.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {


    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){

    }

}
