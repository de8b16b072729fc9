/*
 * A search page over the F9 catalog. Each text change in the title bar's search field filters the
 * second-level modules from F9ConfigManager down to those not marked catalogIgnore whose tabTitle
 * contains the text, and lists them in a RecyclerView. onContentViewCreated must run initView
 * before any text or search event, because filterCatalog and onTextChanged use the lateinit list,
 * adapter and CommonPage. onForeground swaps the status bar background and shows the keyboard;
 * onBackground puts the saved background back and hides the keyboard. The cancel button and
 * onInnerBack both set F9Constants.enabled to true before going back.
 */
package com.evtanix.ifind.market.detail.template.f9.catalog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hexinuilib.widget.title.CustomSearchTitleBar
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.F9ConfigManager
import com.evtanix.ifind.market.detail.template.f9.constant.F9Constants
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class F9CatalogSearchPage : AbstractPage(), TextWatcher {

    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place;
     * reassigning it would leave the adapter showing the old list.
     */
    lateinit var catalogSearchList: MutableList<F9CatalogNode>
    lateinit var catalogSearchRecyclerView: RecyclerView
    lateinit var catalogSearchCommonPage: CommonPage
    lateinit var catalogSearchAdapter: F9CatalogSearchAdapter
    /**
     * Set in getTitleBarStruct; the delayed keyboard request focuses it, and onBackground uses its
     * window token to hide the keyboard.
     */
    var editView: HXEditText? = null
    lateinit var contentView: View

    /**
     * F9状态栏原本颜色,回收时需恢复
     */
    var savedBackground: Any? = null


    /**
     * 按关键字筛选未被忽略的二级模块,无结果时显示空页面
     */
    private fun filterCatalog(key: String) {
        // Clearing first means an empty key or no match leaves the list empty before the adapter
        // is notified.
        catalogSearchList.clear()
        // An empty key skips the scan, shows the no-data state and refreshes the now empty list.
        if (TextUtils.isEmpty(key)) {
            catalogSearchCommonPage.nodata()
            catalogSearchAdapter.notifyDataSetChanged()
            return
        }
        // Matching is a case-sensitive substring test on tabTitle, e.g. key "Fin" matches
        // "Finance" but not "finance"; if the config or its module lists are null, nothing is
        // added and the no-data branch below runs.
        F9ConfigManager.getInstance().configDataModule?.f9FirstLevelDataModules?.forEach {
            it.f9SecondLevelDataModules?.forEach { module ->
                if (!module.catalogIgnore && module.tabTitle != null && module.tabTitle!!.contains(
                        key
                    )
                ) {
                    val f9CatalogNode = F9CatalogNode()
                    f9CatalogNode.data = module
                    f9CatalogNode.nodeId = module.nodeId
                    catalogSearchList.add(f9CatalogNode)
                }
            }
        }
        // With matches, the CommonPage is left as it is; both callers call complete() before
        // filtering, so results are not hidden behind an earlier no-data state.
        if (catalogSearchList.size == 0) {
            catalogSearchCommonPage.nodata()
        }
        catalogSearchAdapter.notifyDataSetChanged()
    }

    private fun initView() {
        catalogSearchList = mutableListOf()

        catalogSearchRecyclerView = contentView.findViewById(R.id.recyclerView_f9_catlog_search)
        catalogSearchRecyclerView.layoutManager = LinearLayoutManager(context)
        // Passing catalogSearchList here is what lets filterCatalog update the display just by
        // changing the list and calling notifyDataSetChanged.
        catalogSearchAdapter = F9CatalogSearchAdapter(context, catalogSearchList)
        catalogSearchRecyclerView.adapter = catalogSearchAdapter


        catalogSearchCommonPage = contentView.findViewById(R.id.commonPage_catalog_search)
        catalogSearchCommonPage.setPageType(11)
        catalogSearchCommonPage.complete()
    }

    override fun getLayoutResId(): Int {
        return R.layout.hxmarket_f9_catalog_search_page_layout
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        val titleBar = CustomSearchTitleBar.Builder(context)
            .setBackgroundColor3(SkinManager.getInstance().getColor(R.color.common_content_bg))
            .setMiddleBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_divide_bg))
            .setRightTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
            .setEditHint(ResFinder.getStringResource(context, R.string.market_string_f9_catlog_search_hint))
            .setImeOptions(EditorInfo.IME_ACTION_SEARCH)
            .setTextWatcher(this@F9CatalogSearchPage)
            .setEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key runs the same filter that onTextChanged already ran for this
                    // text.
                    val query = v.text.toString()
                    catalogSearchCommonPage.complete()
                    filterCatalog(query)
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                false
            })
            .setRightListener(View.OnClickListener {
                // Sets the same flag as onInnerBack, so both ways of leaving the page restore it.
                F9Constants.enabled = true
                ModuleProxy.executeBackAction(context)
            })
            .build() as CustomSearchTitleBar
        editView = titleBar.editView
        struct.setmTitleBar(titleBar)
        return struct
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        val statusBarView = ModuleProxy.getStatusBarView(context)
        // Saved before the overwrite so onBackground can put the F9 color back.
        savedBackground = statusBarView?.background
        statusBarView?.background = ColorDrawable(
            SkinManager.getInstance().getColor(R.color.common_content_bg)
        )
        QMUIStatusBarHelper.setStatusBarLightMode(ModuleProxy.getCurrentActivity())
        // 延迟弹出软键盘
        GlobalHandler.postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            editView?.requestFocus()
            imm.showSoftInput(editView, InputMethodManager.SHOW_FORCED)
        }, 200)

    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        val statusBarView = ModuleProxy.getStatusBarView(context)
        // The is-check guards the cast; any other value is not restored.
        if (savedBackground is Drawable) {
            statusBarView.background = savedBackground as Drawable
        }
        QMUIStatusBarHelper.setStatusBarDarkMode(ModuleProxy.getCurrentActivity())
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using the search field's window token; with a null editView a null
        // token is passed.
        imm.hideSoftInputFromWindow(editView?.windowToken, 0)
    }

    override fun onInnerBack(): Boolean {
        F9Constants.enabled = true
        return super.onInnerBack()
    }

    override fun onContentViewCreated(view: View) {
        contentView = view
        initView()
    }

    override fun onRemove() {
        super.onRemove()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * complete() clears any no-data state first, so each keystroke starts from the content view.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        catalogSearchCommonPage.complete()
        // Emptying the field only clears the list and keyword; unlike filterCatalog with an empty
        // key, it does not call nodata().
        if (TextUtils.isEmpty(s?.toString())) {
            catalogSearchAdapter.keyword = ""
            catalogSearchList.clear()
            catalogSearchAdapter.notifyDataSetChanged()
        } else {
            // The keyword is set before filterCatalog notifies the adapter, so rows rebind with
            // the current text, e.g. typing "Fi" then "Fin" rebinds with "Fin".
            catalogSearchAdapter.keyword = s.toString()
            filterCatalog(s.toString())
        }

    }

    companion object {
        const val TAG = "F9CatalogSearchPage"
    }
}
