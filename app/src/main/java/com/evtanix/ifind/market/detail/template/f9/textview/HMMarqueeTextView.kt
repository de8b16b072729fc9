/*
 * Exposes a marquee text view to Hummer JavaScript as the "HXMarqueeView" component. The host
 * calls createViewInstance, which inflates the layout and keeps the instance in textView. JS then
 * calls setData with a JSON string; it is parsed with Gson into HXMarqueeTextViewModel and handed
 * to the view. clearData, startScroll and stopScroll forward to the view unchanged.
 * createViewInstance must run before any JS method, or the lateinit field throws.
 */
package com.evtanix.ifind.market.detail.template.f9.textview

import android.content.Context
import android.view.LayoutInflater
import com.blankj.utilcode.util.GsonUtils
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.R

@Component("HXMarqueeView")
class HMMarqueeTextView(context: HummerContext?, jsValue: JSValue?, viewId: String?) :
    HMBase<HXMarqueeTextView?>(context, jsValue, viewId), HXHMMarqueeTextViewProtocol<String?> {
    /**
     * Assigned only in createViewInstance, so calling any JS method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textView: HXMarqueeTextView

    @JsMethod("registerEvent")
    override fun registerEvent(callback: JSCallback?) {
    }

    @JsMethod("clearData")
    override fun clearData() {
        textView.clearData()
    }

    @JsMethod("startScroll")
    override fun startScroll() {
        textView.startScroll()
    }

    @JsMethod("stopScroll")
    override fun stopScroll() {
        textView.stopScroll()
    }

    override fun createViewInstance(context: Context?): HXMarqueeTextView {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent and not attached, so Hummer can attach it itself. The cast
        // requires the layout root to be HXMarqueeTextView, or it throws ClassCastException.
        textView = inflater.inflate(
            R.layout.layout_hm_marquee_text_view,
            null,
            false
        ) as HXMarqueeTextView
        return textView
    }

    @JsMethod("setData")
    override fun setData(jsonData: String?) {
        // A parse error, or an exception from the view while it applies the model (such as a
        // non-numeric fontSize), is caught and only logged. The view then keeps whatever it showed
        // before.
        try {
            val model = GsonUtils.fromJson(jsonData, HXMarqueeTextViewModel::class.java)
            textView.setData(model)
        } catch (e: Exception) {
            ElkLogUploadManager.logDebug(TAG, e.message)
        }
    }

    companion object {
        const val TAG = "HMMarqueeTextView"
    }
}
