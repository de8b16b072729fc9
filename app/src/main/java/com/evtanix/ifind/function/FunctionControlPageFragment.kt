/*
 * Shows a page whose tip text and title can come from a parameter map handed to setParam.
 * onContentViewCreated binds the tip TextView, setParam unpacks a Map value into applyParams, and
 * getTitleBarStruct builds the title bar from the stored title or from a string resource. Each
 * method first asks PatchProxy whether it takes over the call, and returns that result instead
 * when isSupported is true.
 */
package com.evtanix.ifind.function

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouterUri(path = ["ifind.id/2730"])
@FragmentInfo(
    title = "功能维护",
    cbasId = "test"
)
class FunctionControlPageFragment : AbstractPageFragment() {

    /**
     * Null or empty until applyParams supplies a "title" entry; getTitleBarStruct reads it when
     * called and fills it from a resource if it is still empty.
     */
    var title: String? = null
    lateinit var tipTextView: TextView

    override fun onContentViewCreated(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 62837, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        tipTextView = view.findViewById(R.id.textView_show)
    }

    override fun getLayoutResId(): Int {
        return R.layout.ifind_layout_function_control
    }

    override fun getTitleBarStruct(): TitleBarStruct? {
        val patchRet = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 62839, arrayOf(), TitleBarStruct::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as TitleBarStruct?
        }
        val titleBarStruct = TitleBarStruct()

        if (TextUtils.isEmpty(title)) {
            title = resources.getString(R.string.ifind_string_function_title)
        }
        val middleText = TitleBarViewBuilder.buildTitleText(context, title)
        titleBarStruct.setMiddleView(middleText as TextView)
        return titleBarStruct
    }

    override fun setParam(param: EQParam?) {
        if (PatchProxy.proxy(arrayOf(param), this, changeQuickRedirect, false, 62838, arrayOf(EQParam::class.java), Void.TYPE).isSupported) {
            return
        }
        super.setParam(param)
        // A null param, a null value or a value that is not a Map is ignored; the cast assumes the
        // map's keys are Strings.
        param?.value?.let {
            if (it is Map<*, *>) {
                applyParams(it as Map<String, Any>)
            }
        }
    }

    private fun applyParams(param: Map<String, Any>) {
        if (PatchProxy.proxy(arrayOf(param), this, changeQuickRedirect, false, 62840, arrayOf(Map::class.java), Void.TYPE).isSupported) {
            return
        }
        // Writes to tipTextView, so onContentViewCreated must have run first; a "tip" or "title"
        // value that is not a String throws on the cast.
        if (param.containsKey("tip")) {
            tipTextView.text = param["tip"] as String
        }
        if (param.containsKey("title")) {
            title = param["title"] as String
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
