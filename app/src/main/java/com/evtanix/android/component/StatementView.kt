/*
 * A RelativeLayout that acts as a frame Component. When inflated, it fills statement_content with
 * the product_introduce string, formatted with the hotline display number. The number becomes a
 * link that opens the dialer with the call number from GlobalAppInfoManager. Every Component
 * lifecycle callback is empty, and OnNotifyProcess always returns 0.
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
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager
import com.evtanix.ifind.tool.util.ResFinder

public class StatementView : RelativeLayout, Component {

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val statementContentTv = findViewById<TextView>(R.id.statement_content)
        // LinkMovementMethod lets the ClickableSpan below react to taps.
        statementContentTv.movementMethod = LinkMovementMethod.getInstance()
        val mianzeContent = ResFinder.getStringResource(getContext(), R.string.product_introduce)
        val phone = GlobalAppInfoManager.getInstance().getHotlineShow()
        val phoneMianze = String.format(mianzeContent, phone)
        // Only the first occurrence of the number is linked. If it is absent (-1), no span is set
        // and the inflated text stays.
        val start = phoneMianze.indexOf(phone)
        val end = start + phone.length
        val ss = SpannableString(phoneMianze)
        if (start != -1) {
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The number dialed comes from getHotlineCall at tap time, not from the
                    // displayed text.
                    startPhoneCallActivity(GlobalAppInfoManager.getInstance().getHotlineCall())
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            statementContentTv.text = ss
        }
    }

    /**
     * 跳转至拨打电话界面
     */
    fun startPhoneCallActivity(phoneNumber: String?) {
        // A null number is ignored.
        if (phoneNumber != null) {
            val phoneCall: Intent
            try {
                phoneCall = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                // The dial intent only fills in the dialer. Exceptions, such as no activity
                // handling it, are printed and do not reach the caller.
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
