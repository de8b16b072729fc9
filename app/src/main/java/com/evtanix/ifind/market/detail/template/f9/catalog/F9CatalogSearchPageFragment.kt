/*
 * Lists the F9 catalog's second-level entries whose tab title contains the text typed into the
 * title bar's search field. Each keystroke goes through onTextChanged, which gives the keyword to
 * the adapter and calls searchCatalog; the keyboard's search action also calls searchCatalog.
 * catalogSearchList is the same list object the adapter holds, so it is refilled in place and the
 * adapter is then notified. In the foreground the status bar is recoloured and the keyboard is
 * shown after a delay; in the background both are restored. Both exits, the right title-bar button
 * and inner back, set F9Constants.enabled to true.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.textview.HXEditText
import com.evtanix.hexinuilib.widget.title.CustomSearchTitleBar
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.F9ConfigManager
import com.evtanix.ifind.market.detail.template.f9.constant.F9Constants
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

@FragmentInfo(cbasId = "stockf9", title = "F9")
@RouterUri(path = ["ifind.id/11082"])
class F9CatalogSearchPageFragment : AbstractPageFragment(), TextWatcher {
    lateinit var catalogSearchCommonPage: CommonPage
    lateinit var contentView: View
    lateinit var catalogSearchRecyclerView: RecyclerView
    lateinit var catalogSearchAdapter: F9CatalogSearchAdapter
    /**
     * The adapter keeps this reference, so searches must clear and refill this list rather than
     * assign a new one, or the adapter would keep showing the old list.
     */
    lateinit var catalogSearchList: MutableList<F9CatalogNode>
    var savedBackground: Any? = null
    /**
     * Assigned in getTitleBarStruct; the lifecycle callbacks reach it through safe calls, so a
     * null value just skips focusing and hiding the keyboard.
     */
    var searchEditText: HXEditText? = null

    companion object {
        const val pageTag = "F9CatalogSearchPage"
    }

    override fun getLayoutResId(): Int {
        return R.layout.hxmarket_f9_catalog_search_page_layout
    }

    override fun onContentViewCreated(view: View) {
        contentView = view
        initView()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        val statusBar = ModuleProxy.getStatusBarView(context)
        // Kept so onBackground can restore the status bar's background
        savedBackground = statusBar?.background
        statusBar?.background = ColorDrawable(SkinManager.getInstance().getColor(R.color.common_content_bg))
        QMUIStatusBarHelper.setStatusBarLightMode(ModuleProxy.getCurrentActivity())
        // Focusing the field and forcing the keyboard open run 200 ms later, not during this
        // callback.
        GlobalHandler.postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            searchEditText?.requestFocus()
            imm?.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED)
        }, 200)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        val statusBar = ModuleProxy.getStatusBarView(context)
        if (savedBackground is Drawable) statusBar.background = savedBackground as Drawable
        QMUIStatusBarHelper.setStatusBarDarkMode(ModuleProxy.getCurrentActivity())
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText?.windowToken, 0)
    }

    override fun onRemove() {
        super.onRemove()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
    }

    private fun initView() {
        // The list is created before the adapter because the adapter is built around this exact
        // instance.
        catalogSearchList = ArrayList()
        catalogSearchRecyclerView = (contentView.findViewById(R.id.recyclerView_f9_catlog_search) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@F9CatalogSearchPageFragment.context)
            catalogSearchAdapter = F9CatalogSearchAdapter(this@F9CatalogSearchPageFragment.context, catalogSearchList)
            adapter = catalogSearchAdapter
        }
        catalogSearchCommonPage = (contentView.findViewById(R.id.commonPage_catalog_search) as CommonPage).apply {
            setPageType(11)
            complete()
        }
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        val searchTitleBar = CustomSearchTitleBar.Builder(context)
                .setBackgroundColor3(SkinManager.getInstance().getColor(R.color.common_content_bg))
                .setMiddleBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_divide_bg))
                .setRightTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))
                .setEditHint(ResFinder.getStringResource(context, R.string.market_string_f9_catlog_search_hint))
                .setImeOptions(EditorInfo.IME_ACTION_SEARCH)

                .setTextWatcher(this)
                .setEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val keyword = v.text.toString()
                        // complete() runs before the search, so any nodata() call that
                        // searchCatalog makes comes after it.
                        catalogSearchCommonPage.complete()
                        searchCatalog(keyword)
                    }
                    // Returning false marks the action as not consumed, so the edit view's default
                    // handling still runs.
                    false
                }
                .setRightListener {
                    // The flag is set before the back action, as in onInnerBack.
                    F9Constants.enabled = true
                    ModuleProxy.executeBackAction(getContext())
                }
                .build() as CustomSearchTitleBar
        // Kept so onForeground can focus this view and onBackground can hide the keyboard using
        // its window token.
        searchEditText = searchTitleBar.editView
        titleBarStruct.setmTitleBar(searchTitleBar)
        return titleBarStruct
    }

    /**
     * Rebuilds the results by walking every first-level module and then its second-level modules
     * in config order. A match is case-sensitive: the key "Fin" matches the title "Financials" but
     * not "financials". If there is no config data, the list stays empty and the page shows
     * nodata.
     */
    private fun searchCatalog(key: String) {
        catalogSearchList.clear()
        if (TextUtils.isEmpty(key)) {
            catalogSearchCommonPage.nodata()
            catalogSearchAdapter.notifyDataSetChanged()
            return
        }
        F9ConfigManager.getInstance().configDataModule?.f9FirstLevelDataModules?.forEach {
            it.f9SecondLevelDataModules?.forEach { secondLevelDataModule ->
                if (!secondLevelDataModule.catalogIgnore && (secondLevelDataModule.tabTitle?.contains(key) == true)) {
                    catalogSearchList.add(
                            F9CatalogNode().apply {
                                data = secondLevelDataModule
                                nodeId = secondLevelDataModule.nodeId
                            }
                    )
                }
            }
        }
        // nodata() is called only for an empty result; a non-empty result keeps whatever state the
        // caller's complete() set.
        if (catalogSearchList.size == 0) {
            catalogSearchCommonPage.nodata()
        }
        // This single full-refresh notify covers both the cleared rows and the newly added rows.
        catalogSearchAdapter.notifyDataSetChanged()
    }

    override fun onInnerBack(): Boolean {
        F9Constants.enabled = true
        // Sets the same flag as the right button, so the flag is set whichever of the two ways the
        // page is closed.
        return super.onInnerBack()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Every text change runs a full rescan of the config. An empty field clears the list without
     * calling nodata(), so no empty state is shown while the field is blank.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        catalogSearchCommonPage.complete()
        (s?.toString() ?: "").let {
            if (!TextUtils.isEmpty(it)) {
                // The keyword is set before searchCatalog notifies the adapter, so the refresh
                // happens with the current keyword already in place.
                catalogSearchAdapter.keyword = it
                searchCatalog(it)
            } else {
                catalogSearchAdapter.keyword = ""
                catalogSearchList.clear()
                catalogSearchAdapter.notifyDataSetChanged()
            }
        }
    }
}
