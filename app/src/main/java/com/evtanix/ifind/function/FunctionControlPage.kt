/*
 * A simple page that shows a message and a title for a function-switch jump. The layout comes from
 * getLayoutResId, and onContentViewCreated stores its text view. setParam then reads a map from
 * the incoming EQParam to set the message text and the title. getTitleBarStruct builds the title
 * bar from the stored title, falling back to a default string when none was given. The text view
 * must be stored before a param carrying "tip" arrives, because getTextView throws while it is
 * unset.
 */
package com.evtanix.ifind.function

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FunctionControlPage : AbstractPage() {
    /**
     * Title text for the bar. Null or empty means the default is used, and getTitleBarStruct
     * writes that default back into this field.
     */
    private var title: String? = null
    private var textView: TextView? = null
    fun getTitle3(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * 提示语
     */
    fun getTextView(): TextView {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 62829, arrayOfNulls<Class<*>>(0), TextView::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as TextView
            }
        }
        // Throws UninitializedPropertyAccessException rather than returning null when called
        // before onContentViewCreated has stored the view.
        return textView ?: throw UninitializedPropertyAccessException("lateinit property textView has not been initialized")
    }

    /**
     * 提示语
     */
    fun setTextView(textView: TextView) {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 62830, arrayOf(TextView::class.java), Void.TYPE)
            if (__patchProxyResult.isSupported) {
                return
            }
        }
        this.textView = textView
    }

    override fun getLayoutResId(): Int {
        return R.layout.ifind_layout_function_control
    }

    override fun onContentViewCreated(view: View) {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 62831, arrayOf(View::class.java), Void.TYPE)
            if (__patchProxyResult.isSupported) {
                return
            }
        }
        // This must run before applyParams sets a tip, since the tip is written through
        // getTextView.
        setTextView(view.findViewById(R.id.textView_show))
    }

    override fun setParam(param: EQParam?) {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 62832, arrayOf(EQParam::class.java), Void.TYPE)
            if (__patchProxyResult.isSupported) {
                return
            }
        }
        super.setParam(param)

        param?.let {
            // Only a map value is applied. Any other value, or a null param, leaves the text and
            // title untouched after super.setParam.
            if(it.value is MutableMap<*,*>){
                applyParams(it.value as MutableMap<String,Any>)
            }
        }
    }

    private fun applyParams(param: MutableMap<String, Any>) {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(param), this, changeQuickRedirect, false, 62834, arrayOf(MutableMap::class.java), Void.TYPE)
            if (__patchProxyResult.isSupported) {
                return
            }
        }
        if (param.containsKey("tip")) {
            // The casts expect String values, so a non-String or null value under "tip" or "title"
            // throws here.
            val tip = param["tip"] as String
            getTextView().text = tip
        }
        if (param.containsKey("title")) {
            val title = param["title"] as String
            // A title set here only appears the next time getTitleBarStruct builds the bar.
            this.title = title
        }
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 62833, arrayOfNulls<Class<*>>(0), TitleBarStruct::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as TitleBarStruct
            }
        }
        val struct = TitleBarStruct()
        if (TextUtils.isEmpty(title)) {
            // For an empty title, the default resource string is stored in the field, so later
            // calls reuse it without looking it up again.
            title = resources.getString(R.string.ifind_string_function_title)
        }
        val textView = TitleBarViewBuilder.buildTitleText(context, title) as TextView
        struct.setMiddleView(textView)
        return struct
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
