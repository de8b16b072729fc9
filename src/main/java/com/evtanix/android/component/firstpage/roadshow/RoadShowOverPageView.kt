/*
 * Shows a paged, filterable list of roadshow entries in a pull-to-refresh RecyclerView, with a
 * filter bar above it and a CommonPage for the loading, empty and failed states. onFinishInflate
 * wires the views and the list logic, and init then supplies the tab, which sets the nodeId
 * parameter and builds the filter bar. Parameter changes, filter changes, pulls and retries all
 * lead into request(), which posts requestParams with the current page; onDataLoaded or onFailed
 * then update the list, the pull mode and the footer. requestParams and pageIndex are the state
 * these paths share, and each method first asks PatchProxy.proxy whether changeQuickRedirect takes
 * over the call, returning early if so.
 */
package com.evtanix.android.component.firstpage.roadshow

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshBase
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.android.component.firstpage.module.RoadshowRecycleRequest
import com.evtanix.android.component.roadshow.FirstPageRoadshowLogic
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.listview.AutoRefreshHeaderAndFooterWrapper
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.istrategymodule.component.luyannew.firstpage.RoadshowRecycleViewLogic
import com.evtanix.ifind.istrategymodule.control.PublicInterface
import com.evtanix.ifind.researchreport.center.model.ResearchReportTabConfigModel
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.event_capture_api.event.Action

class RoadShowOverPageView : LinearLayout {

	/**
	 * Hosts the loading, empty, failed and content states, and its retry listener restarts loading
	 * from page one.
	 */
	private var commonPage: CommonPage? = null
	private var refreshView: PullToRefreshRecyclerView? = null
	private var recyclerView: RecyclerView? = null
	private var adapterWrapper: AutoRefreshHeaderAndFooterWrapper<RecyclerView.ViewHolder>? = null
	/**
	 * Footer built once in onFinishInflate and added again each time the last page is reached.
	 */
	private var noMoreView: TextView? = null
	/**
	 * Set in init; its name is sent with filter events.
	 */
	private var tabModel: ResearchReportTabConfigModel? = null

	/**
	 * One-based page for the next request; pull-down, retry and parameter changes reset it to 1,
	 * and pull-up increases it.
	 */
	private var pageIndex = 1
	/**
	 * Body of every list request. initRequestParams seeds it, putRequestParam edits it and
	 * request() writes the page into it, so the filter event string also lists the page last
	 * requested.
	 */
	private var requestParams: MutableMap<String, String> = mutableMapOf()
	/**
	 * Created on the first request and reused after that, so a new request can stop the one still
	 * running.
	 */
	private var request: RoadshowRecycleRequest? = null

	/**
	 * Owns the bean list and the adapter. It is created in onFinishInflate, so any method that
	 * touches it before inflation ends throws.
	 */
	private lateinit var logic: RoadshowRecycleViewLogic
	private lateinit var filterLayout: HorizontalMultipleFilterLayout
	/**
	 * Copied into the filter bar only inside setupFilterLayout, so it must be set before init;
	 * values set later are not passed on.
	 */
	var cbas: String = ""
		set(value) {
			if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 22869, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
				return
			}
			field = value
		}

	/**
	 * Called only after removeFooter in onDataLoaded, so the footer is added once.
	 */
	private fun showNoMoreFooter() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22880, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		adapterWrapper?.let {
			it.addFootView(noMoreView)
			it.notifyDataSetChanged()
		}
	}

	private fun removeFooter() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22879, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		adapterWrapper?.let {
			it.clearFootView()
			it.notifyDataSetChanged()
		}
	}

	private fun createNoMoreView(): TextView {
		val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22873, arrayOfNulls<Class<*>>(0), TextView::class.java)
		if (patchProxyResult.isSupported) {
			return (patchProxyResult.result as TextView)
		}
		val textView = TextView(context)
		textView.text = resources.getString(R.string.list_nomoredata_info)
		textView.setTextColor(CompatibilityMethod.getColor(context, com.evtanix.evmelin.R.color.common_assist_text_color))
		// Unit 0 is pixels, so the dimension is used as already converted.
		textView.setTextSize(0, resources.getDimension(com.fennevex.R.dimen.DP_15).toFloat())
		textView.gravity = Gravity.CENTER
		val dimensionPixelOffset = resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_50)
		// -1 is MATCH_PARENT; the height comes from the DP_50 dimension.
		textView.layoutParams = AbsListView.LayoutParams(-1, dimensionPixelOffset)
		return textView
	}

	private fun setupFilterLayout(researchReportTabConfigModel: ResearchReportTabConfigModel) {
		if (PatchProxy.proxy(arrayOf(researchReportTabConfigModel), this, changeQuickRedirect, false, 22875, arrayOf<Class<*>>(ResearchReportTabConfigModel::class.java), Void.TYPE).isSupported) {
			return
		}
		// Only whole-result changes reload the list; single item selections do nothing here.
		filterLayout.setOnSelectResultListener(object : FilterView.OnSelectResultListener {
			override fun onItemSelected(iSelectionControl: ISelectionControl?, filterSelectionItemModel: FilterSelectionItemModel) {
				if (PatchProxy.proxy(arrayOf<Any?>(iSelectionControl, filterSelectionItemModel), this, changeQuickRedirect, false, 22887, arrayOf<Class<*>>(ISelectionControl::class.java, FilterSelectionItemModel::class.java), Void.TYPE).isSupported) {
					return
				}
			}

			override fun onSelectResultChanged(filterConfigModel: FilterConfigModel) {
				if (PatchProxy.proxy(arrayOf<Any>(filterConfigModel), this, changeQuickRedirect, false, 22886, arrayOf(FilterConfigModel::class.java), Void.TYPE).isSupported) {
					return
				}
				val selectList = filterConfigModel.getSelectList()
				val sb = StringBuilder()
				// Joins the selected ids with commas, e.g. ids a, b and c give "a,b,c". An empty
				// selection gives "", which putRequestParam treats as removing the key.
				for ((i, filterSelectionItemModel) in selectList.withIndex()) {
					if (i == 0) {
						sb.append(filterSelectionItemModel.getId())
					} else {
						sb.append(",").append(filterSelectionItemModel.getId())
					}
				}
				// The filter config id is the request key, and true makes putRequestParam report
				// the event instead of showing the loading page.
				putRequestParam(filterConfigModel.getId(), sb.toString(), true)
			}
		})
		// Must come before init so the filter bar has the tracking value when it is built.
		filterLayout.cbas = cbas
		filterLayout.init(RoadShowLabelRequestManager.buildFilterConfigs(researchReportTabConfigModel))
	}

	private fun initRequestParams() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22871, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		// Seeded before any request, and kept in the map unless putRequestParam is called with the
		// same keys.
		requestParams["pageSize"] = "20"
		requestParams["status"] = "5"
		requestParams["businessType"] = "全部"
	}

	private fun initRefreshView() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22872, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		if (refreshView != null) {
			refreshView?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
				override fun onPullDownToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
					if (PatchProxy.proxy(arrayOf<Any>(refreshView), this, changeQuickRedirect, false, 22888, arrayOf(PullToRefreshBase::class.java), Void.TYPE).isSupported) {
						return
					}
					// Pull-down restarts from page one and clears the end flag; the current rows
					// stay until onDataLoaded replaces them.
					pageIndex = 1
					adapterWrapper?.setNoMoreData(false)
					request()
				}

				override fun onPullUpToRefresh(refreshView: PullToRefreshBase<RecyclerView>) {
					if (PatchProxy.proxy(arrayOf<Any>(refreshView), this, changeQuickRedirect, false, 22889, arrayOf(PullToRefreshBase::class.java), Void.TYPE).isSupported) {
						return
					}
					// Pull-up asks for the next page. If that fails, onFailed clears the list, and
					// retry goes back to page one.
					pageIndex++
					request()
				}

				override fun onPulling() {}

				override fun onHeaderReturn() {}
			})
		}
		MiddlewareProxy.initPullToRefresh(refreshView)
		// Must run before the logic is created in onFinishInflate, which takes this recyclerView.
		recyclerView = refreshView?.refreshableView
		recyclerView?.layoutManager = LinearLayoutManager(context)
		recyclerView?.addItemDecoration(
			CommonDivider(
				context.resources.getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.line_height_1px),
				SkinManager.getInstance().getColor(R.color.common_main_line_color)
			)
		)
	}

	private fun getFilterResultCBAS(): String {
		val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22877, arrayOfNulls<Class<*>>(0), String::class.java)
		if (patchProxyResult.isSupported) {
			return (patchProxyResult.result as String)
		}
		val sb = StringBuilder()
		// Builds key_value; pairs in the map's insertion order, e.g. a map holding only
		// pageSize=20 and page=1 gives "pageSize_20;page_1;".
		for (entry in requestParams.entries) {
			sb.append(entry.key).append("_").append(entry.value).append(";")
		}
		return sb.toString()
	}

	private fun onDataLoaded(beanList: List<RoadshowBean?>?) {
		if (PatchProxy.proxy(arrayOf<Any?>(beanList), this, changeQuickRedirect, false, 22881, arrayOf(List::class.java), Void.TYPE).isSupported) {
			return
		}
		commonPage?.complete()
		refreshView?.onRefreshComplete()
		removeFooter()
		// An empty first page, or an empty page with nothing already shown, means no data at
		// all, so pulling is disabled and the empty state is shown. An empty page after earlier
		// rows means the end has been reached: only pull-down stays enabled, and the "no more"
		// footer is added.
		if (beanList == null || beanList.isEmpty()) {
			if (pageIndex == 1 || logic.getBeanList() == null || logic.getBeanList().size == 0) {
				refreshView?.setMode(PullToRefreshBase.Mode.DISABLED)
				commonPage?.nodata()
			} else {
				refreshView?.setMode(PullToRefreshBase.Mode.PULL_FROM_START)
				showNoMoreFooter()
				adapterWrapper?.setNoMoreData(true)
			}
		} else {
			refreshView?.setMode(PullToRefreshBase.Mode.AUTO_BOTH)
		}

		MiddlewareProxy.initPullToRefresh(refreshView)
		// Page one replaces the list, with null when it is empty; later pages append, so an empty
		// later page leaves the rows in place.
		if (pageIndex > 1) {
			logic.appendBeanList(beanList)
		} else {
			logic.setBeanList(beanList)
		}
	}

	/**
	 * Used by the CommonPage retry: it shows the loading page and requests page one, without
	 * clearing the list or the end flag.
	 */
	private fun resetAndLoad() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22885, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		pageIndex = 1
		commonPage?.loading()
		request()
	}

	/**
	 * 重置并加载数据
	 *
	 */
	fun putRequestParam(str: String?, str2: String?, isFilterResult: Boolean = false) {
		if (PatchProxy.proxy(arrayOf<Any?>(str, str2, isFilterResult), this, changeQuickRedirect, false, 22876, arrayOf(String::class.java, String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
			return
		}
		// Skips the reload when the value is unchanged, or when both the old and new values are
		// empty; e.g. putRequestParam("nodeId", null) with no nodeId stored does nothing.
		if (requestParams[str] == str2 || requestParams[str] == null && TextUtils.isEmpty(str2)) {
			return
		}
		if (str != null) {
			// An empty value removes the key instead of sending an empty parameter.
			if (TextUtils.isEmpty(str2)) {
				requestParams.remove(str)
			} else {
				requestParams[str] = str2!!
			}
		}
		if (isFilterResult) {
			// 是 筛选结果产生的筛选回调，上报cbas
			NewCBASBuilder()
				.addParam("tabName", TAB_NAME)
				.addParam("subTab", tabModel?.name)
				.addParam("itemName", getFilterResultCBAS())
				.send("iFinDLuYan_luYanFilter_shaixuan")

		} else {
			commonPage?.loading()
		}
		// Clears the rows before the request so old results don't show under the new parameters.
		logic.setBeanList(null)
		pageIndex = 1
		adapterWrapper?.setNoMoreData(false)
		request()
	}

	/**
	 * Stores the tab first, then sets nodeId, which starts the first load unless nodeId is null or
	 * empty, and then builds the filter bar.
	 */
	fun init(tabModel: ResearchReportTabConfigModel) {
		if (PatchProxy.proxy(arrayOf(tabModel), this, changeQuickRedirect, false, 22874, arrayOf(ResearchReportTabConfigModel::class.java), Void.TYPE).isSupported) {
			return
		}
		this.tabModel = tabModel
		putRequestParam("nodeId", this.tabModel?.nodeId)
		setupFilterLayout(tabModel)
	}

	fun onBackground() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22883, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		filterLayout.onBackground()
	}

	/**
	 * Order matters here: noMoreView and requestParams exist before any load, and initRefreshView
	 * sets recyclerView before RoadshowRecycleViewLogic receives it. adapterWrapper comes from
	 * that logic, so it stays null until this point.
	 */
	override fun onFinishInflate() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22870, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		super.onFinishInflate()
		filterLayout = findViewById(com.evtanix.ifind.android.R.id.roadshow_filter_view)
		commonPage = findViewById(R.id.id_commonpage)
		refreshView = findViewById(com.evtanix.ifind.android.R.id.ifind_id_pullToRefreshRecycleView)
		noMoreView = createNoMoreView()
		initRequestParams()
		initRefreshView()
		logic = RoadshowRecycleViewLogic(recyclerView).apply {
			showState = true
			showIndustry = true
			// Item clicks go to onRoadshowItemClick with the bean and its zero-based index.
			setCbasInterface { bean, i -> onRoadshowItemClick(bean, i) } // 路演卡片的CBAS
		}

		adapterWrapper = logic.getWrapperAdapter()
		adapterWrapper?.getInnerAdapter()?.setUseFooterEnable(false)
		commonPage?.setRetryListener { resetAndLoad() }
	}

	/**
	 * Redraws the filter bar and the rows when the page returns to the foreground.
	 */
	fun onForeground() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22882, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		filterLayout.refresh()
		logic.notifyDataChanged()
	}

	fun request() {
		if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 22878, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
			return
		}
		// Stopping the previous request keeps an older page from arriving after a newer one has
		// been asked for.
		if (request == null) {
			request = RoadshowRecycleRequest()
		} else {
			request?.stopRequest()
		}
		val httpRequestModel = HttpRequestModel()
		val appProvider = AppProvider
		httpRequestModel.setUrlStr(appProvider.getServer(LIST_REQUEST_KEY))
		httpRequestModel.setCookie(appProvider.getCookie())
		// The page is written into the shared map on every call, so it stays part of requestParams
		// from then on.
		requestParams["page"] = pageIndex.toString()
		httpRequestModel.setPostParams(requestParams)
		httpRequestModel.setTimeout(8000)
		// onDataLoaded and onFailed both clear the footer views after the response.
		adapterWrapper?.setLoadingView()
		request?.statusSpecial = true
		request?.startRequest(
			httpRequestModel,
			object : BaseRequest.IOnParseFinishListener<List<RoadshowBean?>?> {
				override fun onParseFinish(beanList: List<RoadshowBean?>?) {
					if (PatchProxy.proxy(arrayOf<Any?>(beanList), this, changeQuickRedirect, false, 22890, arrayOf(List::class.java), Void.TYPE).isSupported) {
						return
					}
					onDataLoaded(beanList)
				}

				// Any failure, even on a later page, clears the list and shows the failed page,
				// whose retry calls resetAndLoad.
				override fun onFailed(canToast: Boolean) {
					if (PatchProxy.proxy(arrayOf(canToast), this, changeQuickRedirect, false, 22891, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
						return
					}
					commonPage?.complete()
					refreshView?.onRefreshComplete()
					adapterWrapper?.clearFootView()
					MiddlewareProxy.updateRefreshTime(refreshView)
					logic.setBeanList(null)
					commonPage?.failed()
				}
			}
		)
	}

	constructor(context: Context?) : super(context)

	constructor(context: Context?, attributeSet: AttributeSet?) : super(
		context,
		attributeSet
	)

	constructor(context: Context?, attributeSet: AttributeSet?, i: Int) : super(
		context,
		attributeSet,
		i
	)

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
		// Key passed to AppProvider.getServer to get the list URL.
		const val LIST_REQUEST_KEY = "roadshow_back_request"
		const val TAB_NAME = "路演回顾"

		/**
		 * cbas 事件
		 */
		private fun onRoadshowItemClick(roadsShow: RoadshowBean, i: Int) {
			if (PatchProxy.proxy(arrayOf<Any>(roadsShow, i), null, changeQuickRedirect, true, 22884, arrayOf(RoadshowBean::class.java, Integer.TYPE), Void.TYPE).isSupported) {
				return
			}
			// The jump id is the type code, the sequence, a dot and the one-based position; e.g.
			// sequence "abc" at index 2 gives the type code + "abc.3". Live items use seq instead
			// of roadShowId, and a null id becomes an empty string.
			var roadSeq = if (roadsShow.roadShowId == null) "" else roadsShow.roadShowId
			if (roadsShow.isLive) {
				roadSeq =
					if (roadsShow.seq === null) "" else roadsShow.seq
			}
			PublicInterface.trackCbasJump(
				FirstPageRoadshowLogic.getTypeCode(roadsShow) + roadSeq + "." + (i + 1),
				FirstPageRoadshowLogic.getJumpPageId(roadsShow)
			)
			NewCBASBuilder()
				.addParam("tabName", TAB_NAME)
				.addParam("itemName", roadsShow.title)
				.addParam("itemId", roadSeq)
				.send("iFinDLuYan_listcontrol_click", Action.CLICK, false)
		}

		// Match the keys and values seeded in initRequestParams.
		const val PAGE_SIZE_STR = "pageSize"
		const val PAGE_STR = "page"
		const val STATUS_STR = "status"

		const val BUSINESS_TYPE = "businessType"
		const val STATUS_5 = "5"
		const val PAGE_SIZE = 20

		const val ALL = "全部"

	}
}
