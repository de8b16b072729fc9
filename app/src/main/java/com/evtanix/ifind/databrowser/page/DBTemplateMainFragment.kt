/*
 * Shows the data browser as a strip of tabs over swipeable pages, built from a JSON tab config. On
 * the first view creation the config is loaded through FileUpdateCtrl and parsed with Gson into
 * DBTabModel objects. If the list is not empty, the TabLayout and ViewPager2 are wired to a
 * DBTemplatePagerAdapter, and the list is also handed to DBTemplateManager on a pool thread. Each
 * tab gets a custom TextView: the tab at currentPosition is bold with color T1, the rest are
 * normal with T2. The style pass and the selection listener both read and write currentPosition.
 */
package com.evtanix.ifind.databrowser.page

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediatorCopy
import com.google.gson.reflect.TypeToken
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.databrowser.DBTemplateManager
import com.evtanix.ifind.databrowser.R
import com.evtanix.ifind.databrowser.model.DBTabModel
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import java.io.InputStream

/**
 * 数据浏览器菜单容器主页
 */
@FragmentInfo(title = "数据浏览器", cbasId = "shujuliulanqi")
@RouterUri(path = ["ifind.id/2803"])
@SupportPage(cbasId = "shujuliulanqi", frameId = 2803, stackLevel = 20)
class DBTemplateMainFragment:Fragment(R.layout.data_layout_main_page), OnThemeChangeListener {

  companion object {
    /**
     * Path passed to FileUpdateCtrl.loadFile; the JSON there is parsed as an array of DBTabModel.
     */
    const val CONFIG_PATH = "data_browser/data_browser_tab_config.json"
  }
  /**
   * Assigned only in initView, which runs only after a non-empty config is parsed; touching these
   * views earlier throws.
   */
  lateinit var tabLayout: TabLayout
  lateinit var viewPager: ViewPager2
  private var pagerAdapter: DBTemplatePagerAdapter? = null
  /**
   * Index of the tab currently styled as selected; read by updateAllTabStyles and changed only by
   * onTabSelected.
   */
  private var currentPosition = 0
  /**
   * Kept across onCreateView calls so a recreated view hierarchy reuses the already wired tabs and
   * pager.
   */
  private var rootView: View? = null
  /**
   * Set after the first load so the config is not fetched again when the view is recreated.
   */
  private var dataRequested = false
  private var tabModels: ArrayList<DBTabModel> = ArrayList()

  /**
   * Positions beyond the parsed list are left untitled instead of throwing.
   */
  private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
    if (position < tabModels.size) {
      tab.text = tabModels[position].title
    }
  }

  private fun loadTabConfig() {
    // The stream goes straight to parseTabConfig; a null stream leaves the page empty.
    FileUpdateCtrl.getInstance().loadFile(CONFIG_PATH) { loadFileResult: InputStream? ->
      parseTabConfig(loadFileResult)
    }
  }

  private fun parseTabConfig(loadFileResult: InputStream?) {
    if (loadFileResult != null) {
      val content = FileUtil.readStreamAsString(loadFileResult)
      if (!TextUtils.isEmpty(content)) {
        // The TypeToken keeps the generic element type, which a plain class literal would lose to
        // erasure.
        val type = object : TypeToken<ArrayList<DBTabModel?>?>() {}.type
        tabModels = GsonUtil.getGson().fromJson(content, type)
        // With an empty array no views are set up, but the empty list is still cached below.
        if (tabModels.isNotEmpty()) {
          initView()
        }
        HexinThreadPool.getExecutor().execute {
          cacheTabModels()
        }
      }
    }
  }

  /**
   * 缓存页面配置
   */
  private fun cacheTabModels() {
    DBTemplateManager.getInstance().setTabModels(tabModels)
  }

  /**
   * 更新全部tab样式
   */
  private fun updateAllTabStyles() {
    val tabCount: Int = tabLayout.getTabCount()
    if (tabCount > 0) {
      for (i in 0 until tabCount) {
        // With currentPosition 2 and four tabs, tab 2 becomes bold T1 and tabs 0, 1 and 3 become
        // normal T2.
        updateTabStyle(currentPosition, i)
      }
    }
  }

  private fun updateTabStyle(selectPosition: Int, tabPositon: Int) {
    val tab = tabLayout.getTabAt(tabPositon)
    if (tab != null) {
      var tabSelected: TextView? = null

      // The first styling of a tab builds its TextView from the current tab.text, with 12dp side
      // padding and a 16dp text size in pixels; later calls reuse that view, so the title must
      // already be set.
      if (tab.customView == null) {
        val lp = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val textView = TextView(context)
        textView.layoutParams = lp
        textView.text = tab.text
        val textPadding =
          DimensHelper.getDimensionPixelOffset(R.dimen.DP_12)
        textView.setPadding(textPadding, 0, textPadding, 0)
        textView.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          DimensHelper.getDimensionPixelOffset(R.dimen.DP_16).toFloat()
        )
        tab.setCustomView(textView)
        tabSelected = textView
      } else {
        // Any custom view placed on a tab must be a TextView, or this cast fails.
        tabSelected = tab.getCustomView() as TextView?
      }
      if (tabSelected != null) {
        tabSelected.setTextColor(
          if (selectPosition == tabPositon) SkinManager.getInstance()
            .getColor(R.color.color_T1) else SkinManager.getInstance()
            .getColor(R.color.color_T2)
        )
      }

      if (tabSelected != null) {
        tabSelected.setTypeface(
          if (tabPositon == selectPosition
          ) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
            Typeface.NORMAL
          )
        )
      }
    }
  }

  private fun initView() {
    tabLayout = requireView().findViewById(R.id.tab_layout)
    viewPager = requireView().findViewById(R.id.view_pager)
    initViewPager()
  }

  private fun initViewPager() {
    // Keeps one page on each side of the current one alive.
    viewPager.setOffscreenPageLimit(1)
    if (pagerAdapter == null) {
      pagerAdapter = DBTemplatePagerAdapter()
    }
    pagerAdapter?.setTabModels(tabModels)
    viewPager.setAdapter(pagerAdapter)
    //关联TabLayout与ViewPager2
    TabLayoutMediatorCopy(tabLayout, viewPager) { Tab: TabLayout.Tab, position: Int ->
      bindTabTitle(Tab, position)
    }.attach()
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        val customView: View? = tab?.getCustomView()
        // Reselecting the tab already at currentPosition, or a tab with no TextView, changes
        // nothing.
        if (customView is TextView && tab != null && tab.position != currentPosition) {
          currentPosition = tab.position
          customView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T1))
          customView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
        val customView: View? = tab?.getCustomView()
        if (customView is TextView) {
          customView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
          customView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
      }

      override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
    // Keeps the adapter's selectedPosition in step with the pager; onPageScrolled reports the
    // leftmost visible page, so mid-swipe from 1 to 2 it stays 1 until page 2 is selected.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
      ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        pagerAdapter?.setSelectedPosition(position)
      }

      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        pagerAdapter?.setSelectedPosition(position)
      }
    })
    // Styles the tabs present at this point against currentPosition, which is 0 on the first
    // setup.
    updateAllTabStyles()
    // Uses the adapter's recorded position; a freshly created adapter gives 0.
    viewPager.setCurrentItem(pagerAdapter?.getSelectedPosition() ?: 0)
  }

  override fun notifyThemeChanged() {}

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Fragment's own onCreateView inflates the layout given to the constructor; it is done only
    // once per fragment instance.
    if (rootView == null) {
      rootView = super.onCreateView(inflater, container, savedInstanceState)
    }
    return rootView
  }

  override fun onResume() {
    super.onResume()

    // The title is set on every resume, so it is restored whenever this page returns to the front;
    // a missing title bar is skipped.
    val titleBarStruct = TitleBarStruct()
    val title = ResFinder.getStringResource(
      context, R.string.data_browser_title
    )
    titleBarStruct.setTitle(title)
    val titleBar = AppProvider.getTitleBar(requireContext()) as TitleBar?
    if (titleBar != null) {
      titleBar.setTitleBarStruct(
        titleBarStruct, titleBarStruct.title
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Loads the config only once per fragment instance, matching the cached rootView.
    if (!dataRequested) {
      loadTabConfig()
      dataRequested = true
    }
  }
}
