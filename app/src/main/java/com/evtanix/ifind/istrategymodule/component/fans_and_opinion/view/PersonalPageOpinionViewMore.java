/*
 * Shows a paged, pull-to-refresh list of opinion items, fetched either for one user id or for one
 * strategy id, and lets the page owner pin or unpin items. parseRuntimeParam stores the ids and
 * requests the first page. NotifyHttpFinish accepts only the reply whose index matches the latest
 * request, parses its JSON on a worker thread, and hands the map back through the handler.
 * handleDataMap then replaces or extends responseData, which the adapter reads directly.
 * onPageFinishInflate must bind the views before any reply arrives, because every update step
 * touches them.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.common.json.JsonParse;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

public class PersonalPageOpinionViewMore extends RelativeLayout implements ComponentContainer, Component, IHttpNofity,
		PullToRefreshBase.OnRefreshListener2<ListView>, OpinionItemView.OnOpinionClickListener {
	private final String queryFormat = "?ifindid=%s&page=%s&pagesize=%s";
	private final String postQueryFormat = "?postid=%s";
	private final String noDataText = "暂无相关数据";
	private final String viewMoreText = "查看更多观点";
	/**
	 * pageNo is 1-based; pull-down resets to this value and failure rollback never goes below it.
	 */
	private final int firstPage = 1;
	private final int pageSize = 20;
	/**
	 * Suffix appended to each report prefix in setMaidian; while it is null nothing is reported.
	 */
	private String maidianType;// 埋点后缀
	private View loadingView;
	private PullToRefreshListView listView;
	private ItemDataAdapter adapter;
	private TextView noticeView;

	private String listUrl = null;
	private String setTopUrl = null;
	private String cancelTopUrl = null;

	private boolean isPersonalPage = false;
	private boolean isMyself;
	/**
	 * isParsing and parseCount are written by worker threads and read by the main thread.
	 */
	private volatile boolean isParsing = false;
	private volatile int parseCount = 0;
	/**
	 * Handle of the pending list request; a reply with any other index is not treated as list
	 * data.
	 */
	private int requestIndex = 0;
	private int setTopRequestIndex;
	private int cancelTopRequestIndex;
	private Map<String, Object> responseData;
	private String ifindId;
	private String strategyId;

	/**
	 * Created with the no-arg constructor, so it posts to the looper of the thread that builds the
	 * view, which is the UI thread that may touch listView. Message what 1 carries a parsed map.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Map<String, Object> dataMap = (Map<String, Object>) msg.obj;
				RefreshLoadingLayoutUtil.finishLoadingLayout(listView);
				listView.onRefreshComplete();
				handleDataMap(dataMap);
			}
		}
	};
	private View footerView;
	private int pageNo = 1;

	public PersonalPageOpinionViewMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PersonalPageOpinionViewMore(Context context) {
		super(context);
		init();
	}

	private void hideListView() {
		listView.setVisibility(GONE);
	}

	private void resetFooterMode() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().removeFooterView(footerView);
	}

	private void hideNotice() {
		noticeView.setVisibility(GONE);
	}

	/**
	 * Each call increments parseCount, and a worker clears isParsing only if no newer parse
	 * started meanwhile. The parse itself runs off the UI thread, so large replies do not block
	 * scrolling.
	 */
	private void parseJsonAsync(final String jsonStr) {
		isParsing = true;
		final int parseId = ++parseCount;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> dataMap = JsonParse.parseJsonMap(jsonStr);
				if (!isParsing) { // 解析标志已被清除时不再回传结果
					return;
				}
				Message msg = handler.obtainMessage(1);
				msg.obj = dataMap;
				handler.sendMessage(msg);
				if (parseId == parseCount) {
					isParsing = false;
				}
			}

		}).start();
	}

	/**
	 * Parses on the calling thread and needs both "errno" and "error"; if either is missing
	 * nothing is shown. Any complete reply shows its error text. Only errno "0" reloads the list
	 * from page one, so a pin change shows in the order the server returns.
	 */
	private void handleSimpleResponse(String jsonStr) {
		Map<String, Object> objMap = JsonParse.parseJsonMap(jsonStr);
		String errorNo = (String) objMap.get("errno");
		String errorMsg = (String) objMap.get("error");
		if (errorNo == null || errorMsg == null) {
			return;
		}
		ToastUtil.showTextToastOnMain(getContext(), errorMsg, 500);
		if (errorNo.equals("0")) {
			hideListView();
			loadingView.setVisibility(View.VISIBLE);
			resetList();
			requestOpinionList();
		}
	}

	@SuppressWarnings("unchecked")
	private void handleDataMap(Map<String, Object> dataMap) {
		if (dataMap == null) {
			showNotice(getContext().getResources().getString(R.string.personal_no_data));
			return;
		}
		// Only the first page reveals the list, because it stays hidden from inflation until real
		// data arrives.
		if (pageNo == 1) {
			hideNotice();
			showListView();
			loadingView.setVisibility(GONE);
		}
		Object rowsObj = dataMap.get("body");
		if (rowsObj != null && rowsObj instanceof List) {
			List<Object> body = (List<Object>) dataMap.get("body");
			// 去掉嵌套的列表项
			for (int i = body.size() - 1; i >= 0; i--) {
				Object data = body.get(i);
				if (data instanceof List) {
					body.remove(data);
				}
			}
			resetFooterMode();
			if (pageNo == 1) {
				// Page one replaces all rows. Later pages append to the stored body list, which is
				// the list the adapter counts.
				responseData = dataMap;
			} else {
				List<Object> oldBody = (List<Object>) responseData.get("body");
				for (int i = 0; i < body.size(); i++) {
					oldBody.add(body.get(i));
				}
			}
			int pageSum = 0;
			Object pageObj = dataMap.get("pages");
			// "pages" is the total page count. If it is missing or not an integer, pageSum stays 0
			// and the list is treated as fully loaded.
			if (pageObj != null && HexinUtils.isInteger((String)pageObj)) {
				pageSum = Integer.parseInt(pageObj.toString());
			}
			// Example: pages "3" with pageNo 2 keeps pull-up enabled. With pageNo 3, pull-up is
			// turned off and the no-more footer is shown.
			if (pageNo < pageSum) {
				resetFooterMode();
			} else {
				updateFooterMode();
			}
		}
		// A new adapter on page one also resets the scroll position. Later pages only notify, so
		// the user stays where they were.
		if (pageNo == 1) {
			adapter = new ItemDataAdapter();
		    listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
	}

	private void requestOpinionList() {
		String queryParams;
		// Without a strategy id, the list is the opinions of ifindId. Otherwise it is the opinion
		// list for that strategy, whose URL is looked up on each call.
		if (strategyId == null) {
			queryParams = String.format(queryFormat, ifindId, pageNo, pageSize);
			String requestUrl = listUrl + queryParams;
			// Cancelling the older request before storing the new index means a slow earlier page
			// can't overwrite newer data.
			EQHttpManager.cancelHttpRequest(requestIndex);
			requestIndex = EQHttpManager.sendPost(new EQHttpReqContent("istrategy_opinion_list", requestUrl), null,
					10000, PublicInterface.getCurrentPageUrl(), this);
		} else {
			// 策略详情观点列表
			String api = "istrategy_opinion_strategy_detail_list";
			String requestUrl = PublicInterface.getPageUrl(api);
			queryParams = String.format("?strategy_id=%s&page=%s&pagesize=%s", strategyId, pageNo, pageSize);
			requestUrl = requestUrl + queryParams;
			EQHttpManager.cancelHttpRequest(requestIndex);
			requestIndex = EQHttpManager.sendPost(new EQHttpReqContent(api, requestUrl), null,
					10000, PublicInterface.getCurrentPageUrl(), this);
		}
	}

	/**
	 * With responseData null, the fresh adapter reports zero rows until the next reply arrives.
	 */
	private void resetList() {
		pageNo = 1;
		adapter = new ItemDataAdapter();
		responseData = null;
		listView.setAdapter(adapter);
	}

	private void showListView() {
		listView.setVisibility(ListView.VISIBLE);
	}

	/**
	 * Runs on the UI thread because NotifyHttpFinish may be called from another thread. It undoes
	 * the pull-up increment, so pageNo 3 after a failed load becomes 2 and the next pull-up asks
	 * for page 3 again.
	 */
	private void finishRefreshOnMain() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (pageNo > firstPage) {
					pageNo -= 1;
				}
				RefreshLoadingLayoutUtil.finishLoadingLayout(listView);
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * Removing before adding keeps the footer attached once, even when this runs on every later
	 * page.
	 */
	private void updateFooterMode() {
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.getRefreshableView().removeFooterView(footerView);
		listView.getRefreshableView().addFooterView(footerView);
	}

	private void setMaidian(String maiDianPre) {
		if (maiDianPre != null && maidianType != null) {
			PublicInterface.reportBehavior(maiDianPre + maidianType);
		}
	}

	private void showNotice(String str) {
		noticeView.setText(str);
		noticeView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads rows straight from responseData's "body" list, so any change to that list must be
	 * followed by a notify or a new adapter.
	 */
	public class ItemDataAdapter extends BaseAdapter {

		ItemDataAdapter() {
		}

		@Override
		public int getCount() {
			if (responseData == null) {
				return 0;
			}
			Object bodyObj = responseData.get("body");
			if (bodyObj != null) {
				return ((List<?>) bodyObj).size();
			}
			return 0;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OpinionItemView itemView = (OpinionItemView) convertView;
			if (itemView == null) {
				itemView = (OpinionItemView) LayoutInflater.from(getContext()).inflate(
						R.layout.istrategy_opinion_item, null);
			}
			if (responseData == null || responseData.get("body") == null) {
				return itemView;
			}
			// Each row is a map. Nested lists were already removed in handleDataMap, so positions
			// line up with that list.
			Map<String, Object> itemData = (Map<String, Object>) ((List<?>) responseData.get("body")).get(position);
			itemView.setMaidian_type(maidianType);
			itemView.setOnOpinionClickListener(PersonalPageOpinionViewMore.this);
			// The pin button appears only when the viewer is looking at their own personal page.
			itemView.setShowTopBtn((isMyself && isPersonalPage) ? true : false);
			// The "rowclick" setting comes from the first page's map and is shared by all rows.
			if (responseData.get("rowclick") != null) {
				itemView.setRowClickList(responseData.get("rowclick"));
			}
			itemView.setValue(itemData);
			return itemView;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
		// List replies are checked first. A non-200 status shows a toast only while the network is
		// up, so offline failures just end the refresh.
		if (nIndex == requestIndex) {
			if (HttpURLConnection.HTTP_OK != nStatusCode) {
				if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
					ToastUtil.showTextToastOnMain(getContext(),
							getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
				}
				finishRefreshOnMain();
				return;
			}

			if (ret == null || ret.toString().equals("")) {
				ToastUtil.showTextToastOnMain(getContext(), getContext().getResources()
						.getString(R.string.http_data_error), Toast.LENGTH_SHORT);
				finishRefreshOnMain();
				return;
			}
			parseJsonAsync(ret.toString());
		} else if (nIndex == setTopRequestIndex || nIndex == cancelTopRequestIndex) {
			if (ret != null) {
				handleSimpleResponse(ret.toString());
			} else {
				PublicInterface.isNetworkAvailable(getContext());
			}

		}

	}

	/**
	 * The list starts hidden in both pull modes. Image loading pauses while scrolling and
	 * flinging, and the empty adapter avoids a null adapter before the first reply.
	 */
	@Override
	public void onPageFinishInflate() {
		loadingView = findViewById(R.id.loadingView);
		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		noticeView = (TextView) findViewById(R.id.notice);
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
		footerView.setBackgroundColor(Color.TRANSPARENT);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		hideListView();
		listView.getRefreshableView().setDividerHeight(0);
		listView.getRefreshableView().setSelector(R.drawable.transparent);
		RefreshLoadingLayoutUtil.setupLoadingLayout(listView);

		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnRefreshListener(this);

		adapter = new ItemDataAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void onHeaderReturn() {

	}

	@Override
	public void onActivity() {

	}

	/**
	 * Rebinds visible rows when the page returns, so item views redraw from the current data.
	 */
	@Override
	public void onForeground() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(EQParam paramEntity) {
		// Only parameters of this value type are read. The keyed values set the page mode, the ids
		// and the report suffix, and then page one is requested with pageNo still at 1.
		if (paramEntity != null && paramEntity.getValueType() == 1500) {
			isPersonalPage = (Boolean) paramEntity.getValue(147);
			ifindId = (String) paramEntity.getValue(133);
			isMyself = (Boolean) paramEntity.getValue(134);
			strategyId = (String) paramEntity.getValue(148);
			setMaidian_type((String) paramEntity.getValue(149));
			requestOpinionList();
		}

	}

	@Override
	public HttpEntity getRequestParams(int id) {
		return null;
	}

	@Override
	public Object onParse(int nIndex, String strCtrlID) {
		return null;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Setting pageNo to 1 makes handleDataMap replace the rows rather than append.
		pageNo = firstPage;
		requestOpinionList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging forward counts on the reply; a failed page steps pageNo back, so the next
		// pull-up asks for it again.
		pageNo += 1;
		requestOpinionList();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {

	}

	@Override
	public void onPulling() {

	}

	@Override
	public void onOpinionItemClick(View view, Map<String, Object> data) {
		if (data == null) {
			return;
		}
		String action = (String) data.get("action");
		String id = (String) data.get("id");
		if (action == null || id == null) {
			return;
		}
		if (action.equals("gotoView")) {// 进入观点页面
			setMaidian("af_mrgd_gdxq_");
			PublicInterface.openViewDetail(id, null, null);
		} else if (action.equals("maketop")) {// 置顶
			setMaidian("af_mrgd_zd_");
			String api = "istrategy_opinion_set_top";
			// Pin and unpin each keep their own request index, so a new pin replaces a pending pin
			// without affecting the list request.
			EQHttpManager.cancelHttpRequest(setTopRequestIndex);
			String requestUrl = setTopUrl + String.format(postQueryFormat, id);
			setTopRequestIndex = EQHttpManager.sendPost(new EQHttpReqContent(api, requestUrl), null,
					10000, PublicInterface.getCurrentPageUrl(), this);
		} else if (action.equals("makenottop")) {// 取消置顶
			setMaidian("af_mrgd_qxzd_");
			String api = "istrategy_opinion_cancel_top";
			EQHttpManager.cancelHttpRequest(cancelTopRequestIndex);
			String requestUrl = cancelTopUrl + String.format(postQueryFormat, id);
			cancelTopRequestIndex = EQHttpManager.sendPost(new EQHttpReqContent(api, requestUrl), null,
					10000, PublicInterface.getCurrentPageUrl(), this);
		} else if (action.equals("gostrategylabel")) {// 进入标签页
			setMaidian("af_mrgd_xgcl_");
			String name = (String) data.get("name");
			PublicInterface.openTitledPage(id, name);
		} else if (action.equals("gotoPerson")) { // 打开个人页面
			PublicInterface.openMyPageAfterAuth(id);
		} else if (action.equals("gotohq")) {//进入行情
			PublicInterface.openStockDetail(id);
		} else if (action.equals("gotorobotView")) {
			PublicInterface.openViewDetail(id, null, "1");
		}
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		TitleBarStruct bean = new TitleBarStruct();
		if (isPersonalPage) {
			if (isMyself) {
				bean.setTitle("我的观点");
			} else {
				bean.setTitle("TA的观点");
			}
		} else {
			bean.setTitle("每日观点");
		}
		return bean;
	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	@Override
	public void unlock() {

	}

	@Override
	public void lock() {

	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	/**
	 * Called from both constructors, so the three base URLs exist before any request is built.
	 */
	public void init() {
		String api = "istrategy_opinion_list";
		listUrl = PublicInterface.getPageUrl(api);
		api = "istrategy_opinion_set_top";
		setTopUrl = PublicInterface.getPageUrl(api);
		api = "istrategy_opinion_cancel_top";
		cancelTopUrl = PublicInterface.getPageUrl(api);
	}

	public void setMaidian_type(String maidianAfter) {
		this.maidianType = maidianAfter;
	}

}
