/*
 * A RelativeLayout that, once inflated, formats a string resource around the hotline display text
 * and turns that text into a coloured, underlined link. Tapping the link opens the dialer with the
 * separate hotline call number.
 */
package com.evtanix.ifind.android

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager
import com.evtanix.ifind.tool.util.ResFinder

class CpuX86 : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onFinishInflate() {
        super.onFinishInflate()

        val tvPhoneNumber = findViewById<View>(R.id.phone_number) as TextView
        // LinkMovementMethod is needed so that the TextView passes taps on to the ClickableSpan.
        tvPhoneNumber.movementMethod = LinkMovementMethod.getInstance()
        val phoneNumber = GlobalAppInfoManager.getInstance().getHotlineShow()
        val detail =
            ResFinder.getStringResource(context, R.string.ifind_call_number)
        val phoneNumberStr = String.format(detail, phoneNumber)
        // 获取手机号在文案中的位置，然后设置点击事件和字体颜色
        val phoneNumberSpanStartIndex = phoneNumberStr.indexOf(phoneNumber)
        // Example: the format "Hotline: %s" with the display text "ABC" gives "Hotline: ABC", with
        // start 9 and end 12.
        val phoneNumberSpanEndIndex = phoneNumberSpanStartIndex + phoneNumber.length
        val text = SpannableString(phoneNumberStr)

        // When the display text is not found, no span is added and the TextView keeps the text
        // from its layout.
        if (phoneNumberSpanStartIndex != -1) {
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 进行电话呼叫
                    val hotlineCallNumber = GlobalAppInfoManager.getInstance().getHotlineCall()
                    startPhoneCallActivity(hotlineCallNumber)
                }

                // Not calling super skips the default that paints the text in linkColor, so the
                // visible colour comes from the ForegroundColorSpan.
                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = Color.parseColor("#4691ee")
                    ds.isUnderlineText = true
                }
            }

            text.setSpan(
                    clickableSpan1,
                    phoneNumberSpanStartIndex,
                    phoneNumberSpanEndIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val spanColor = ForegroundColorSpan(
                    context.resources.getColor(R.color.ifind_color_4691ee)
            )

            text.setSpan(
                    spanColor,
                    phoneNumberSpanStartIndex,
                    phoneNumberSpanEndIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvPhoneNumber.text = text
        }
    }

    fun startPhoneCallActivity(phone: String?) {
        if (phone == null) {
            return
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            intent?.let { context?.startActivity(it) };
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
