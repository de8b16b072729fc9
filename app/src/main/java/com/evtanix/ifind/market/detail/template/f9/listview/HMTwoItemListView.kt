/*
 * Hummer script component whose root is an empty LinearLayout; the first setData reads
 * style.listStyle.listType from the JSON and inflates a list child (types 1, 2 and 4, or
 * unparsable JSON) or a linear child (type 3) as its only child. That child, kept in
 * hxhmTwoItemListProtocol, then receives every data, clear and event call. registerEvent may come
 * before or after the child exists, because the callback is kept and handed to each new child.
 */
package com.evtanix.ifind.market.detail.template.f9.listview

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.didi.hummer.annotation.Component
import com.didi.hummer.annotation.JsMethod
import com.didi.hummer.context.HummerContext
import com.didi.hummer.core.engine.JSCallback
import com.didi.hummer.core.engine.JSValue
import com.didi.hummer.render.component.view.HMBase
import com.evtanix.ifind.market.R
import org.json.JSONException
import org.json.JSONObject

@Component("HXSingleListView")
class HMTwoItemListView constructor(
    context: HummerContext?, jsValue: JSValue?, viewID: String?
) : HMBase<LinearLayout>(
    context, jsValue, viewID
), HXHMTwoItemListProtocol<String> {

    /**
     * Null until setData picks a layout; while it is null, clearData and setData forwarding do
     * nothing.
     */
    private var hxhmTwoItemListProtocol: HXHMTwoItemListProtocol<String>? = null
    private var currentJSCallback: JSCallback? = null
    /**
     * Assigned in createViewInstance, which must run before setData builds a child.
     */
    private lateinit var linearLayout: LinearLayout

    @JsMethod("clearData")
    override fun clearData() {
        hxhmTwoItemListProtocol?.clearData()
    }

    @JsMethod("registerEvent")
    override fun registerEvent(jsCallback: JSCallback?) {
        // Stored for children created later and forwarded to the existing child, if any.
        currentJSCallback = jsCallback
        hxhmTwoItemListProtocol?.registerEvent(jsCallback)
    }

    override fun createViewInstance(context: Context?): LinearLayout {
        linearLayout = LinearLayout(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        linearLayout.layoutParams = params
        return linearLayout
    }

    @JsMethod("setData")
    override fun setData(jsonData: String?) {
        // The child is chosen only once; later setData calls reuse it even if their listType
        // differs.
        if (hxhmTwoItemListProtocol == null) {
            try {
                val styleJson = JSONObject(jsonData)
                val listStyleJson = styleJson
                    .optJSONObject("style")?.optJSONObject("listStyle")
                // Null when style or listStyle is absent, and 0 when listType is missing, so
                // neither branch runs and no child is made; a later setData will try again.
                val listType = listStyleJson?.optInt("listType")
                if (listType == 1 || listType == 2 || listType == 4) {
                    //列表样式
                    createListView()
                } else if (listType == 3) {
                    //宫格样式
                    createLinearView()
                }
            } catch (e: JSONException) {
                // Malformed JSON falls back to the list layout.
                createListView()
            }
        }
        // With no child yet, this payload is dropped.
        hxhmTwoItemListProtocol?.setData(jsonData!!)
    }

    private fun createListView() {
        val inflater = LayoutInflater.from(context)
        val listView =
            inflater.inflate(
                R.layout.layout_two_item_list_view, null, false
            ) as HXTwoItemListView
        listView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Clearing first keeps the root holding exactly one child.
        linearLayout.removeAllViews()
        linearLayout.addView(listView)
        hxhmTwoItemListProtocol = listView
        // Hands over any callback registered before this child existed; it may be null.
        listView.registerEvent(currentJSCallback)
    }

    private fun createLinearView() {
        val inflater = LayoutInflater.from(context)
        val linearView =
            inflater.inflate(
                R.layout.layout_two_item_linear_view,
                null,
                false
            ) as HXTwoItemLinearView
        linearView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        linearLayout.removeAllViews()
        linearLayout.addView(linearView)
        hxhmTwoItemListProtocol = linearView
        linearView.registerEvent(currentJSCallback)
    }

}
