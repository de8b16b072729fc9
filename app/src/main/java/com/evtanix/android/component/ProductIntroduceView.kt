/*
 * A LinearLayout that acts as a frame Component. Once inflated, it fills tv_introduce with the
 * product_introduce string formatted with the hotline display number and makes that number
 * tappable. Tapping opens the dialer with the separate call number from GlobalAppInfoManager.
 * Every Component lifecycle callback is empty, and OnNotifyProcess always returns 0.
 */
package com.evtanix.android.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager
import com.evtanix.ifind.tool.util.ResFinder

public class ProductIntroduceView : LinearLayout, Component {

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val introduceTv = findViewById<TextView>(R.id.tv_introduce)
        // Without LinkMovementMethod, the ClickableSpan set below would not receive taps.
        introduceTv.movementMethod = LinkMovementMethod.getInstance()
        var product_introduce = ResFinder.getStringResource(context, R.string.product_introduce)
        val phone = GlobalAppInfoManager.getInstance().getHotlineShow()
        // The display number replaces the format placeholder in the resource string.
        product_introduce = String.format(product_introduce, phone)
        // If the number does not appear, indexOf gives -1; then no span is added and the TextView
        // keeps its inflated text.
        val start = product_introduce.indexOf(phone)
        val end = start + phone.length
        val ss = SpannableString(product_introduce)
        if (start != -1) {
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The dial number is read at tap time and may differ from the display number
                    // shown in the text.
                    startPhoneCallActivity(GlobalAppInfoManager.getInstance().getHotlineCall())
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            introduceTv.text = ss
        }
    }

    /**
     * 跳转至拨打电话界面
     */
    fun startPhoneCallActivity(phoneNumber: String?) {
        // A null number does nothing.
        if (phoneNumber != null) {
            val phoneCall: Intent
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. A failure, such as no app handling the intent, is printed, not thrown.
                phoneCall = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber))
                context?.startActivity(phoneCall)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun parseRuntimeParam(param: EQParam) {
    }

    override fun onActivity() {
    }

    override fun onForeground() {
    }

    override fun onBackground() {
    }

    override fun onRemove() {
    }

    override fun OnNotifyProcess(url: String): Int {
        return 0
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onPageFinishInflate() {
    }
}
