/*
 * Shows one tab page of EDB items as a paged pull-to-refresh list; page type 2 or 3 decides the
 * header texts, the sort tabs and how paging advances. The first onViewCreated binds the views and
 * creates a fragment-scoped EDBListViewModel. It then registers observers on the view model's
 * LiveData, builds the adapter and tabs, and sends the first request. Every request first asks
 * HXAuthorManager for a session id, and only then calls viewModel.requestList. Results come back
 * only through the observers, which fill the adapter, switch the CommonPage state and change the
 * pull mode. Edit mode keeps its per-row selection in adapter.selectedFlags, and the selection bar
 * and the delete dialog read those same flags.
 */
package com.evtanix.android.component.edb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.edb.adapter.CommonEDBRecyclerViewAdapter
import com.evtanix.android.component.edb.model.EDBListResponseModel
import com.evtanix.android.component.edb.model.EDBViewModel
import com.evtanix.android.component.edb.viewmodel.EDBListViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * EDB主页标签分页（收藏，订阅）
 *
 * @param tabType 标签页类型 2：收藏 3：订阅
 * @param functionType 功能类型
 *
 */
@FragmentInfo(title = "EDB")
@RouterUri(path = ["ifind.id/11132"])
@SupportPage(cbasId = "EDB", frameId = 11132)
class EDBHomePageTabView(tabType: Int = 2, functionType: Int = 2 ) :
  Fragment(com.evtanix.ifind.android.R.layout.edb_home_page_tab_view) {

  /**
   * View references stay null until bindViews runs on the first onViewCreated; every access uses a
   * safe call, so earlier calls do nothing.
   */
  private var tabSegment: QMUITabSegment? = null
  private var functionText: TextView? = null
  private var listInfoContainer: RelativeLayout? = null
  private var infoIcon: ImageView? = null
  private var infoText: TextView? = null
  private var managerIcon: ImageView? = null
  private var managerText: TextView? = null
  private var refreshView: PullToRefreshRecyclerView? = null

  //选择控件
  private var editButtonContainer: LinearLayout? = null
  private var selectAllButton: LinearLayout? = null
  private var selectAllIcon: ImageView? = null
  private var confirmButton: TextView? = null
  private var commonPage: CommonPage? = null  // 无数据 网络问题 空界面 按钮

  private var adapter: CommonEDBRecyclerViewAdapter? = null
  private var viewModel: EDBListViewModel? = null

  /**
   * Index into tabTitles sent with every request; only a tab click changes it, and tabs exist only
   * for page type 3.
   */
  private var tabIndex = 0    // tab index
  var pageType = tabType  // 页面类型 2：收藏 3：订阅
  var functionType = functionType
  private var editMode = false
  private var allSelected = false
  /**
   * Last non-null value from totalLiveData; the delete dialog uses it to work out the remaining
   * count, e.g. total 10 with 3 selected gives 3 and 7.
   */
  private var totalCount = 0  // 总数

  /**
   * tabTitles and tabStatCodes are parallel arrays: clicking tab i sends stat code i.
   */
  private val tabTitles = arrayOf("按最近更新", "按添加时间")
  private val tabStatCodes = arrayOf("zuijingengxin", "tianjiashijian")

  /**
   * Page type 2 starts at 0 because load-more passes an item offset; other types start at 1 and
   * count pages.
   */
  private var pageNumber = if (tabType == 2) FIRST_PAGE_INDEX else SECOND_PAGE_INDEX
  /**
   * cachedView lets onViewCreated run again on the same view, so this flag keeps binding and the
   * first request to one run per fragment instance.
   */
  private var firstLoad = true
  /**
   * Set when emptyLiveData reports empty; the next list delivery then starts another first-page
   * refresh instead of showing content or the no-data page.
   */
  private var pendingReload = false
  /**
   * Returned again by onCreateView after onDestroyView, so bound views and listeners stay valid;
   * it is cleared only in onDestroy.
   */
  private var cachedView: View? = null  // 页面缓存机制

  var orderTotalListener: OnOrderTotalChangeListener?  = null
  /**
   * Prefix for stat event names, e.g. "EDB.guanli" when entering edit mode.
   */
  var cbasId: String = "EDB"
  /**
   * Does nothing in edit mode; otherwise sends a stat event and opens frame 11133, passing the
   * size of selectedFlags (0 when there is no adapter) as EQParam 189.
   */
  private fun addOrder() {
    if (editMode) {
      return
    }
    MiddlewareProxy.sendCbasJump("${cbasId}.tianjiadingyue", 11133)
    EQGotoFrameAction(1, 11133).apply { setParam(EQParam(189, adapter?.selectedFlags?.size ?: 0)) }.run {
      MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), this)
    }
  }

  /**
   * Both branches read editMode before it is flipped at the end. Leaving edit mode restores the
   * type 3 header, function text and clickable tabs. Entering it clears every selection, resets
   * the confirm button and greys out the type 3 controls.
   */
  private fun toggleEditMode() {
    var cbasAction = "guanli"
    managerIcon?.apply {
      if (editMode) {
        if (pageType == 3) {
          infoIcon?.visibility = View.VISIBLE
          infoText?.text = String.format(resources.getString(R.string.ifind_add_order_num),
            viewModel?.items?.size)
          functionText?.setTextColor(SkinManager.getInstance().getColor(R.color.common_Level_1_alpha_84_text_color))
          functionText?.isClickable = true
          setupTabs(true)
        }
        managerText?.text = resources.getString(R.string.ifind_manager_str)
        managerText?.setTextColor(SkinManager.getInstance().getColor(R.color.common_Level_3_alpha_32_text_color))
        allSelected = false
        editButtonContainer?.visibility = View.GONE
        // The stat action is "guanli" when entering edit mode and "wancheng" when leaving it.
        cbasAction = "wancheng"
      } else {
        resetConfirmButton()
        //清空已经选中的
        val realCount = adapter?.getRealItemCount()!!
        if (realCount > 0) {
          for (j in 0 until realCount) {
            if (j < (adapter?.selectedFlags?.size ?: -1)) {
              adapter?.selectedFlags?.set(j, false)
            }
          }
        }
        if (pageType == 3) {
          infoIcon?.visibility = View.GONE
          infoText?.text =
            String.format(resources.getString(R.string.ifind_ordered_num), viewModel?.items?.size)
          functionText?.setTextColor(SkinManager.getInstance().getColor(R.color.common_Level_4_alpha_18_text_color))
          functionText?.isClickable = false
          setupTabs(false)
        }
        managerText?.text = resources.getString(R.string.ifind_finish)
        managerText?.setTextColor(SkinManager.getInstance().getColor(R.color.common_rise_red))
        editButtonContainer?.visibility = View.VISIBLE
      }

      // editMode still holds the old value here, so the manager icon is hidden on entering edit
      // mode and shown again on leaving it.
      visibility = if (editMode) View.VISIBLE else View.GONE
    }
    MiddlewareProxy.sendCbasJump("$cbasId.$cbasAction", -1)
    // The flip comes after the UI work, because the branches above depend on the previous value.
    // The new value is then pushed to the adapter and the view model, and the rows are redrawn.
    editMode = !editMode
    adapter?.editMode = editMode
    viewModel?.isLoadingMore = editMode
    adapter?.notifyDataSetChanged()  // 刷新
  }

  /**
   * Counts the true flags and rebuilds the confirm button from that count. Example: 2 of 5
   * selected on type 2 gives the delete text plus "(2)", a clickable button at alpha 1, and
   * allSelected false.
   */
  private fun updateSelectionState(flags: BooleanArray?) {
    if (flags == null) {
      return
    }

    var selectedCount = 0
    for (i in flags.indices) {
      if (flags[i]) {
        selectedCount += 1
      }
    }

    var numStr = ""
    if (selectedCount > 0) {
      confirmButton?.isClickable = true
      numStr = "($selectedCount)"
    } else {
      confirmButton?.isClickable = false
    }
    confirmButton?.text = when (pageType) {
      2 ->
        "${resources.getString(R.string.ifind_delete)}${numStr}"
      3 ->
        "${resources.getString(R.string.ifind_cancel_order)}${numStr}"
      else -> resources.getString(com.fennevex.R.string.button_cancel)
    }
    // Guards against an empty array, where 0 == 0 would set allSelected to true; allSelected then
    // keeps its previous value.
    if (flags.isNotEmpty()) {
      allSelected = selectedCount == flags.size//是否全选
    }
    selectAllIcon?.background = SkinManager.getInstance()
      .getDrawable(if (allSelected) R.drawable.ic_select_all else R.drawable.ic_no_select_all)
    confirmButton?.alpha = if (selectedCount > 0) 1f else 0.3f
  }

  /**
   * The arguments are passed explicitly rather than read from fields, so each caller decides the
   * page and whether the loading page shows. Without a "sessionid" entry in the auth result,
   * pulling is disabled, the header is hidden and the no-permission page is shown.
   */
  private fun request(requestType: String, pageNumber: Int, tabType: Int, tabIndex: Int, isShowLoading: Boolean) {

    HXAuthorManager.getInstance().getAuth("sessionid",object : AuthListener() {
      override fun authRet(bRet: Boolean, ret: Map<String, Any?>?) {
        if( ret != null && ret.get("sessionid") != null) {
          if (isShowLoading) {
            commonPage?.loading()
          }
          // Uses the same condition as updateHeaderState, so a successful auth re-shows a header
          // that a failed auth hid.
          if ((tabType == 2 ||
              tabType == 3) && functionType == 2 ) {
            listInfoContainer?.visibility = View.VISIBLE
          }
          viewModel?.requestList(requestType, pageNumber, tabType, tabIndex)
        }else{
          refreshView?.mode = PullToRefreshBase.Mode.DISABLED
          listInfoContainer?.visibility = View.GONE
          commonPage?.noPermission()
        }
      }
    })
  }

  /**
   * Uses the same start rule as the field initializer; call it whenever pageType changes or a
   * refresh starts from the top.
   */
  private fun resetPageNumber() {
    pageNumber = if (pageType == 2) FIRST_PAGE_INDEX else SECOND_PAGE_INDEX
  }

  /**
   * Puts the confirm button back into its disabled state with no count, and unchecks the
   * select-all icon; allSelected is not changed here.
   */
  private fun resetConfirmButton() {
    confirmButton?.text = when (pageType) {
      2 -> resources.getString(R.string.ifind_delete)
      3 -> resources.getString(R.string.ifind_cancel_order)
      else -> ""
    }
    selectAllIcon?.background = SkinManager.getInstance()
      .getDrawable(R.drawable.ic_no_select_all)
    confirmButton?.alpha = 0.3f
    confirmButton?.isClickable = false
  }

  /**
   * Sets each flag within bounds to the given value. updateSelectionState then recomputes the
   * button text and allSelected from the flags themselves.
   */
  private fun selectAll(isSelectAll: Boolean) {
    val count = adapter?.getRealItemCount()!!
    if(count > 0){
      for (j in 0 until count){
        if (j < (adapter?.selectedFlags?.size ?: -1)){
          adapter?.selectedFlags?.set(j, isSelectAll)
        }
      }
    }

    allSelected = isSelectAll
    updateSelectionState(adapter?.selectedFlags)
    adapter?.notifyDataSetChanged()
  }

  /**
   * A clickable tab gets different normal and selected colors. A disabled tab gets the same faded
   * color for both, so its selection does not show. Colors are set only while a context is
   * attached.
   */
  private fun createTab(title: String, isClickable: Boolean): QMUITabSegment.Tab {
    val tab = QMUITabSegment.Tab(title).apply {
      context?.run {
        if (isClickable) {
          setTextColor(
            CompatibilityMethod.getColor(this, R.color.common_Level_2_alpha_52_text_color),
            CompatibilityMethod.getColor(this, R.color.common_main)
          )
        } else {
          setTextColor(
            CompatibilityMethod.getColor(this, R.color.common_Level_4_alpha_18_text_color),
            CompatibilityMethod.getColor(this, R.color.common_Level_4_alpha_18_text_color)
          )
        }
      }

      // getDimension returns pixels, truncated to Int for the tab text size.
      setTextSize(resources.getDimension(com.fennevex.R.dimen.DP_14).toInt())
    }
    return tab
  }

  /**
   * The dialog counts the selected flags. Type 2 messages get the selected count and totalCount
   * minus it; other types get only the selected count.
   */
  private fun showDeleteDialog() {
    val builder = CustomDialog.Builder(context)
    builder.setTitleRes(if (pageType == 2) R.string.ifind_del_collection else R.string.ifind_del_order)

    var selectedNum = 0
    adapter?.selectedFlags?.let {
      for (selected in it) {
        if (selected) {
          selectedNum += 1
        }
      }
    }

    val message = if (pageType == 2) {
      String.format(
        resources.getString(R.string.ifind_del_collection_notice),
        selectedNum, totalCount - selectedNum
      )
    } else {
      String.format(resources.getString(R.string.ifind_del_order_notice), selectedNum)
    }
    builder.setMessage(message)

    builder.setNegativeButtonRes(com.fennevex.R.string.button_cancel) { dialog, _ ->
      dialog.dismiss()
    }

    builder.setPositiveButtonRes(R.string.ifind_delete) { dialog, _ ->
      dialog.dismiss()
      // The whole flag array goes to the view model. This method does not change the adapter; the
      // updated list arrives through the observers.
      viewModel?.requestMutilOrderOrCollectionDel(adapter?.selectedFlags)
    }

    // show dialog
    builder.create().show()
  }

  /**
   * Kotlin builds a no-arg constructor from the default arguments. A fragment recreated by the
   * system therefore starts as type 2/2, and the saved bundle restores the real types here.
   * pageNumber is recomputed because its start depends on pageType.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    Log.debug(LOG_TAG, "onCreate()")
    super.onCreate(savedInstanceState)
    savedInstanceState?.let {
      pageType = it.getInt(KEY_PAGE_TYPE, pageType)
      functionType = it.getInt(KEY_FUNCTION_TYPE, functionType)
      resetPageNumber()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(KEY_PAGE_TYPE, pageType)
    outState.putInt(KEY_FUNCTION_TYPE, functionType)
  }

  /**
   * The inflated layout is kept and returned again, so the same view tree is reused after
   * onDestroyView.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    Log.debug(LOG_TAG, "onCreateView()")
    if (cachedView == null) {
      cachedView = super.onCreateView(inflater, container, savedInstanceState)
    }
    return cachedView
  }

  /**
   * Only the first call binds the views and loads data; later calls on the cached view keep the
   * existing state.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    Log.debug(LOG_TAG, "onViewCreated()")
    super.onViewCreated(view, savedInstanceState)
    if (firstLoad) {
      firstLoad = false
      bindViews()
      request(REQUEST_TYPE_REFRESH, pageNumber, pageType, tabIndex, true)
    }
  }

  /**
   * These lifecycle overrides only log before delegating.
   */
  override fun onResume() {
    Log.debug(LOG_TAG, "onResume()")
    super.onResume()
  }

  override fun onPause() {
    Log.debug(LOG_TAG, "onPause()")
    super.onPause()
  }

  override fun onStop() {
    Log.debug(LOG_TAG, "onStop()")
    super.onStop()
  }

  override fun onDestroyView() {
    Log.debug(LOG_TAG, "onDestroyView()")
    super.onDestroyView()
  }

  override fun onDestroy() {
    Log.debug(LOG_TAG, "onDestroy()")
    super.onDestroy()
    // Dropping the cache here means the view tree lives exactly as long as the fragment instance.
    cachedView = null
  }

  override fun onStart() {
    Log.debug(LOG_TAG, "onStart()")
    super.onStart()
  }

  private fun setupCommonPage() {
    commonPage?.setPageType(25)
    // Retry always reloads from the first page with the loading page shown.
    commonPage?.setRetryListener { reloadFirstPage() }
  }

  private fun reloadFirstPage() {
    resetPageNumber()
    request(REQUEST_TYPE_REFRESH, pageNumber, pageType, tabIndex, true)
  }

  /**
   * Order matters: observeViewModel must run before setupRecyclerView, because the adapter copies
   * the viewModel reference when it is built and would otherwise get null. Header and tab setup
   * read the views bound just above.
   */
  private fun bindViews() {
    tabSegment = requireView().findViewById(com.evtanix.ifind.android.R.id.edb_list_filter_tab)
    functionText = requireView().findViewById(com.evtanix.ifind.android.R.id.function_tv)
    listInfoContainer = requireView().findViewById(com.evtanix.ifind.android.R.id.list_info_container)
    infoIcon = requireView().findViewById(com.evtanix.ifind.android.R.id.info_iv)
    infoText = requireView().findViewById(com.evtanix.ifind.android.R.id.info_tv)
    managerIcon = requireView().findViewById(com.evtanix.ifind.android.R.id.info_manager_iv)
    managerText = requireView().findViewById(com.evtanix.ifind.android.R.id.info_manager_tv)
    // The list is looked up by tag rather than by id.
    refreshView = requireView().findViewWithTag("id_common_edb_list")

    //选择控件
    editButtonContainer = requireView().findViewById(R.id.ll_button_edit_container)
    selectAllButton = requireView().findViewById(R.id.btn_select_all)
    selectAllIcon = requireView().findViewById(R.id.select_all_iv)
    confirmButton = requireView().findViewById(R.id.btn_confirm)
    commonPage = requireView().findViewById(R.id.id_commonpage)
    setupCommonPage()
    observeViewModel()
    initOptions()
    updateHeaderState()
    setupRecyclerView()
    initButtonListeners()

  }

  private fun observeViewModel() {
    // Scoped to this fragment, so the instance is kept across configuration changes of the same
    // fragment. Observers use the fragment, not the view lifecycle, as owner, and the firstLoad
    // guard registers them once.
    viewModel = ViewModelProviders.of(this).get(EDBListViewModel::class.java)
    viewModel?.listType = pageType
    //数据为空时标记需要重新加载
    viewModel?.emptyLiveData?.observe(this, Observer { isEmpty: Boolean ->
        if (isEmpty) {
          pendingReload = isEmpty
        }
    })

    // Non-null items replace the adapter contents, keeping the current edit and select-all state.
    // If a reload is pending, a new refresh starts; otherwise an empty list shows no-data and a
    // non-empty one completes. A null model or list clears the rows and shows the failed page.
    viewModel?.viewModelLiveData?.observe(this, Observer { model: EDBViewModel? ->
      var selectedFlags: BooleanArray? = null
      val list = model?.items
      if (list != null) {
        //有数据
        adapter?.setListsWithSelection(model.requestType, editMode, allSelected, list.toMutableList())
        adapter?.notifyDataSetChanged()
        if (pendingReload) {
          pendingReload = false
          resetPageNumber()
          request(REQUEST_TYPE_REFRESH, pageNumber, pageType, tabIndex, true)
        } else {
            if(list.isNotEmpty()){
              commonPage?.complete()
            }else{
              commonPage?.nodata()
            }
        }
      } else {
        adapter?.clearData()
        adapter?.notifyDataSetChanged()
        commonPage?.failed()
      }
      // In edit mode the selection bar is recomputed from the adapter's flags after each delivery.
      if (editMode) {
        selectedFlags = adapter?.selectedFlags
        updateSelectionState(selectedFlags)
      }
    })
    // A non-null total updates totalCount and the numbered header; type 3 uses the "ordered" text
    // while editing. A null total shows the text without a number and leaves totalCount unchanged.
    viewModel?.totalLiveData?.observe(this, Observer { total: Int? ->
      total ?.run{
        totalCount = this
        if (pageType == 2) {
          infoText?.text = String.format(
                  resources.getString(R.string.ifind_add_collection_num),
                  total
          )
        }
        if (pageType == 3) {
          infoText?.text = String.format(
                  resources.getString(
                          if (editMode) R.string.ifind_ordered_num else R.string.ifind_add_order_num
                  ), total
          )
        }
      } ?: run {
        if (pageType == 2) {
          infoText?.text = resources.getString(R.string.ifind_collectioned)
        }
        if (pageType == 3) {
          infoText?.text = resources.getString(
                  if (editMode) R.string.ifind_ordered else R.string.ifind_add_order_more
          )
        }
      }
    })

    // Every state ends the refresh animation. Type 3 reacts only to state 4 and keeps its
    // pull-from-start mode. For other types: 1 allows both directions, 2 and 3 allow only
    // pull-down (3 also marks no more data), 4 shows failure and disables pulling, and 5 shows a
    // toast and allows both directions again.
    viewModel?.stateLiveData?.observe(this, Observer { state: Int? ->
      refreshView?.onRefreshComplete()
      if (pageType == 3) {
        if (state == 4) {
          commonPage?.failed()
        }
        return@Observer
      }
      when (state) {
        1 -> {
          adapter?.removeFootView()
          refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        }
        2 -> {
          adapter?.removeFootView()
          refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        }
        3 -> {
          adapter?.setNoMoreData(true)
          refreshView?.mode = PullToRefreshBase.Mode.PULL_FROM_START
        }
        4 -> {
          commonPage?.failed()
          refreshView?.mode = PullToRefreshBase.Mode.DISABLED
        }
        5 -> {
          ToastUtil.showToastRes(context, R.string.http_request_error, 2000)
          refreshView?.mode = PullToRefreshBase.Mode.AUTO_BOTH
        }

        else -> {
        }
      }
    })
    // Forwards each reminder total to whoever set orderTotalListener.
    viewModel?.remindLiveData?.observe(this, Observer { total: Int? ->
      orderTotalListener?.onTotalChanged(total!!)
    })
  }

  /**
   * The adapter is built only once. Its edit click flips the flag at a position only when that
   * position is inside the flag array, then refreshes the selection bar and the rows.
   */
  private fun setupRecyclerView() {
    if (adapter == null) {  // 初始化控件adapter
      adapter = CommonEDBRecyclerViewAdapter(context).apply {
        functionType = this@EDBHomePageTabView.functionType
        viewModel = this@EDBHomePageTabView.viewModel
        behaviorString = cbasId
        editClickListener = object:CommonEDBRecyclerViewAdapter.EditClickListener{
          override fun onEditClick(position: Int, tabTypeFlags:BooleanArray?, bean: EDBListResponseModel.EDBBean) {
            if (tabTypeFlags != null && position >= 0 && position < tabTypeFlags.size) {
              tabTypeFlags[position] = !tabTypeFlags[position]
              updateSelectionState(tabTypeFlags)
              adapter?.notifyDataSetChanged()
            }
          }
        }
      }

    }
    val recyclerView = refreshView?.refreshableView as? RecyclerView
    recyclerView?.layoutManager = LinearLayoutManager(context).apply {
    }
    recyclerView?.adapter = adapter
    recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
    // Type 3 supports only pull-down; other types also load more by pulling up.
    refreshView?.mode = if (pageType == 3)
      PullToRefreshBase.Mode.PULL_FROM_START
    else
      PullToRefreshBase.Mode.AUTO_BOTH

    refreshView?.setOnRefreshListener(object :PullToRefreshBase.OnRefreshListener2<RecyclerView>{
      override fun onHeaderReturn() {

      }

      override fun onPulling() {

      }

      // Pull-down resets paging and refreshes without the full-page loading state, since the pull
      // header already shows progress.
      override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        resetPageNumber()
        request(REQUEST_TYPE_REFRESH, pageNumber, pageType, tabIndex, false)
      }

      // Type 2 passes the loaded row count as an offset, e.g. 20 rows gives 20. Other types go to
      // the next page, e.g. 1 to 2.
      override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
        pageNumber = if (pageType == 2)
          adapter?.getRealItemCount() ?: 0 else pageNumber + 1
        request(REQUEST_TYPE_LOAD_MORE, pageNumber, pageType, tabIndex, false)
      }

    })

    MiddlewareProxy.initPullToRefresh(refreshView)

  }

  /**
   * Select-all toggles against the current allSelected, so a second tap clears the selection.
   */
  private fun initButtonListeners() {
    resetConfirmButton()
    selectAllButton?.setOnClickListener {
      selectAll(!allSelected) }
    confirmButton?.setOnClickListener { showDeleteDialog() }
  }

  private fun initOptions() {
    setupTabs(true)
    setupPushSettingButton()
  }

  /**
   * Only type 3 has tabs. Each call rebuilds them with enabled or disabled colors and re-selects
   * tabIndex, so rebuilding keeps the current sort.
   */
  private fun setupTabs(isEnable: Boolean) {
    if (pageType == 3) {
      (tabSegment as? HorizontalScrollView)?.apply {
        visibility = View.VISIBLE
        isClickable = isEnable
      }
      tabSegment?.reset()
      for (title in tabTitles) {
        tabSegment?.addTab(createTab(title, isEnable))
      }
      tabSegment?.setOptimizeSelectedTabCenter(true)  // 标签位置尽量往中间靠拢
      tabSegment?.setHasIndicator(false)

      if (isEnable) {
        // A click on a different valid tab clears the adapter and the view model items first, so
        // old rows do not mix with the new sort. It then resets paging, refreshes with loading and
        // sends the stat code.
        tabSegment?.setOnTabClickListener { index ->
          if (index != tabIndex && index in tabTitles.indices) {
            if (index < tabStatCodes.size) {
              MiddlewareProxy.sendCbasJump("$cbasId.${tabStatCodes[index]}", -1)
            }
            tabIndex = index
            adapter?.clearLists()
            viewModel?.items?.clear()
            resetPageNumber()
            request(
              REQUEST_TYPE_REFRESH,
              pageNumber,
              pageType,
              tabIndex, true
            )
            CBASUtil.sendCbas(tabStatCodes[index])
          }
        }
      } else {
        // Removing the listener makes the disabled tabs ignore taps in edit mode.
        tabSegment?.setOnTabClickListener(null)
      }
      tabSegment?.selectTab(tabIndex)
      tabSegment?.notifyDataChanged()
    }
  }

  /**
   * Only type 3 shows the push-setting text, which sends a stat event and opens frame 11104.
   */
  private fun setupPushSettingButton() {
    if (pageType == 3) {
      functionText?.text = resources.getString(com.evtanix.ifind.android.R.string.push_setting)
      functionText?.setOnClickListener {
        MiddlewareProxy.sendCbasJump("$cbasId.tuisongshezhi", 11104)
        EQGotoFrameAction(1, 11104, false).run {
          MiddlewareProxy.executeAction(ActivityUtil.getActivity(requireContext()), this)
        }
      }
      functionText?.visibility = View.VISIBLE
    }
  }

  /**
   * The header text depends on page type and edit state, but only when functionType is 2. For type
   * 3, tapping the info text starts addOrder. The manager icon and the manager text both toggle
   * edit mode.
   */
  private fun updateHeaderState() {
    if (pageType == 2 && functionType == 2) {
      listInfoContainer?.visibility = View.VISIBLE
      infoIcon?.visibility = View.GONE
      infoText?.text = resources.getString(R.string.ifind_collectioned)
    }else if(pageType == 3 && functionType == 2){
      listInfoContainer?.visibility = View.VISIBLE
      infoIcon?.visibility = View.VISIBLE
      infoText?.text =
          resources.getString(if (editMode) R.string.ifind_ordered else R.string.ifind_add_order_more)
    }
    if (pageType == 3) {
      infoText?.setOnClickListener {
        addOrder()
      }
      infoText?.setOnClickListener {
        addOrder()
      }
    }
    managerIcon?.setOnClickListener {
      toggleEditMode()
    }
    managerText?.setOnClickListener {
      toggleEditMode()
    }
  }

  /**
   * Implemented by the host to receive each value from remindLiveData.
   */
  interface OnOrderTotalChangeListener {
    fun onTotalChanged(totalNum:Int)
  }

  companion object {
    const val LOG_TAG = "EDBHomePageTabView"
    const val FIRST_PAGE_INDEX = 0
    const val SECOND_PAGE_INDEX = 1
    /**
     * Request types are passed to the view model as strings; the view model returns them on
     * EDBViewModel.requestType, and the adapter receives that value.
     */
    const val REQUEST_TYPE_REFRESH = "1"
    const val REQUEST_TYPE_LOAD_MORE = "2"
    private const val KEY_PAGE_TYPE = "edb_page_type"
    private const val KEY_FUNCTION_TYPE = "edb_function_type"
  }
}
