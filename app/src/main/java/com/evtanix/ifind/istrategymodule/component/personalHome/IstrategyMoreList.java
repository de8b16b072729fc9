/*
 * Shows a user's strategy list as a paged pull-to-refresh list, and keeps the rates of the rows on
 * screen up to date. After inflation, onFinishInflate wires the list and adapter and calls
 * request, which posts an HTTP request and keeps its id. NotifyHttpFinish matches the id to a
 * request type and passes the text to parseResponse, which fills the shared listData and the
 * header, sets the adapter count and changes the pull mode. A Timer sends messages to
 * messageHandler, which asks for new rates for the visible rows and writes the reply back into
 * listData. onForeground starts this timer and onBackground stops it.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.struct.InformationListviewStruct;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IstrategyMoreList extends LinearLayout implements
		ComponentContainer, Component, IHttpNofity{
	/**
	 * Many methods first pass their arguments to PatchProxy with this field. When the result
	 * reports isSupported, the method returns the proxy's result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Request type and title-key value that selects the shared list. request and NotifyHttpFinish
	 * use these strings to tell requests apart, and getTitle and isShareTypeValid compare the
	 * stored title key with them.
	 */
	private static final String SHARED_TYPE = "1";
	private static final String UNSHARED_TYPE = "2";
	private static final String PROGRESS_TYPE = "3";
	/**
	 * 收藏
	 */
	private static final int COLLECT_TYPE = 4;
	/**
	 * The handler treats MSG_PULL_DOWN, MSG_PULL_UP and MSG_PULL_INIT the same way: each one only
	 * ends the refresh animation. A bare new Message has what equal to 0, so it is handled as
	 * MSG_PULL_DOWN.
	 */
	private static final int MSG_PULL_DOWN = 0;
	/**
	 * 上拉刷新时，pagenumber多加1;
	 */
	private static final int MSG_PULL_UP = 1;
	private static final int MSG_PULL_INIT = 2;
	private static final int MODE_ITEM = 1;
	/**
	 * Carries a rate-refresh response from NotifyHttpFinish to applyStrategyRates on the handler's
	 * thread.
	 */
	private static final int MSG_DATA = 5;
	/**
	 * Footer shown under the last page. It is inflated once and then added to or removed from the
	 * list as pages arrive.
	 */
	private View noMoreDataView;
	private LinearLayout titleContainer;
	private PullToRefreshListView pullListView;

	private int itemLayoutId;
	private ListView listView;
	/**
	 * Page sent with the next request. A pull down sets it to 1 and a pull up adds 1 to it, and
	 * parseResponse uses it to choose between replacing and appending rows.
	 */
	private int pageNumber = 1;
	/**
	 * True when the last page-1 response had subject "2". It chooses which column layout getView
	 * uses.
	 */
	private boolean isSpecialSubject;
	private String emptyHint = "\u6682\u65e0\u66f4\u591a\u6570\u636e";
	private IstrategyAdapter adapter;
	private String productTitleKey;
	/**
	 * Row index of the last click, or -1 before any click. The click handlers use it to pick the
	 * row that is passed on.
	 */
	private int selectedPosition = -1;
	/**
	 *Every time you jump from this page to other pages, the location of the highlighted and scrollable positions is saved
	 *When you return to this page, Selection keeps its position
	 */
	private int savedScrollPosition = 0;
	/**
	 * Ids of rows the user has clicked, so getView can draw those rows in gray. setupAdapter
	 * creates the list and the click handlers add to it. Duplicates are allowed.
	 */
	private List<String> clickedStrategyIds;
	/**
	 * Each request id starts at -1 and is replaced by the id EQHttpManager returns.
	 * NotifyHttpFinish compares incoming indexes against these ids to decide how to handle a
	 * reply.
	 */
	private int sharedRequestId = -1;
	private int unsharedRequestId = -1;
	private int progressRequestId = -1;
	private int refreshRequestId = -1;
	private String requestUrl;
	/**
	 * Header fields and row data shared by parseResponse, applyStrategyRates,
	 * getCurScreenStrategyIds and the adapter. Each row in bodyList is a list of column strings.
	 */
	private InformationListviewStruct listData = new InformationListviewStruct();
	private final int whiteColor = Color.parseColor("#ffffff");
	private final int greenColor = Color.GREEN;
	private final int redColor = Color.RED;
	/**
	 * Null while no refresh is scheduled. stopRefreshTimer sets it back to null because a
	 * cancelled Timer cannot take new tasks.
	 */
	private Timer refreshTimer;

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void creatCustomTitleView(ActionBar bar) {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public HttpEntity getRequestParams(int arg0) {
		return null;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
	}


	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67230, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		//iStrategyDetail page returns to the scroll bar to save the previous position
		if(savedScrollPosition > 0 && listView != null) {
			listView.setSelection(savedScrollPosition);
		}
		// The call re-reads the title key into productTitleKey, and a valid key starts the
		// periodic rate refresh.
		if (isShareTypeValid()) {
			// The timer starts only for title keys 1 to 4, which are the keys that use the
			// istrategy row layout.
			startRefreshTimer();
		}
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem arg0) {
		return false;
	}

	@Override
	public Object onParse(int arg0, String arg1) {
		return null;
	}

	@Override
	public Object onProcessControl(int arg0) {
		return null;
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(EQParam arg0) {
	}

	@Override
	public void unlock() {
	}

	public IstrategyMoreList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private List<String> getCurScreenStrategyIds() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67245, new Class[]{}, List.class);
		if (result.isSupported) {
			return (List<String>) result.result;
		}
		// Collects column 4 of each visible row, starting at the first visible position. If a
		// lookup throws, for example on a short row or an index past bodyList, the ids gathered so
		// far are returned.
		List<String> strategyIds = new ArrayList<String>();
		if(listView != null
				&& listData.bodyList != null
				&& listData.bodyList.size() >= 1){
			int lastPosition = 0 ,j = 0;
			//首先要获取到当前显示屏幕中的listView的第一项的位置跟最后一项的位置
			j = listView.getFirstVisiblePosition();
			lastPosition = listView.getLastVisiblePosition();
			while(j < lastPosition){
				try{
					// Column 4 is the id that applyStrategyRates matches against strategy_id in
					// the refresh reply.
					strategyIds.add(listData.bodyList.get(j).get(4));
				}catch(Exception e){
					e.printStackTrace();
					return strategyIds;
				}
				j++;
			}
		}
		return strategyIds;
	}

	/**
	 * Get the layout entrance through the shared preferences
	 */
	private int getLayoutId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67233, new Class[]{}, Integer.TYPE);
		if(result.isSupported) {
			return (Integer) result.result;
		}
		// Keeps the title key in the field, so getTitle uses the value read here.
		productTitleKey = SPConfig.readString(getContext(), "sp_option_button",
				"istrategy_personal_product_title");
		// Keys 1 to 4 use the istrategy row layout and any other key uses the product row layout.
		// setupAdapter and setupHeader both call this method, so the rows and the header always
		// share one layout.
		return isShareTypeValid() ? R.layout.view_information_istrategy_item :
				R.layout.view_information_product_item;
	}

	private String getTitle(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67232, new Class[]{}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The label depends on whatever productTitleKey holds from the last read, which request,
		// getLayoutId and isShareTypeValid each make. Key "4" comes from COLLECT_TYPE + "", and
		// any unknown or null key gets the product label.
		return SHARED_TYPE.equals(productTitleKey) ?  getResources().getString(R.string.personal_istrategy_shared)
				: UNSHARED_TYPE.equals(productTitleKey) ? getResources().getString(R.string.personal_istrategy_unshare)
				: PROGRESS_TYPE.equals(productTitleKey) ? getResources().getString(R.string.personal_istrategy_progress)
				: (COLLECT_TYPE + "").equals(productTitleKey) ? getResources().getString(R.string.personal_istrategy_collect)
				: getResources().getString(R.string.personal_istrategy_product);
	}

	private void setupAdapter() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67227, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// The layout is chosen once here, so a title key that changes later does not change the
		// adapter's rows.
		itemLayoutId = getLayoutId();
		adapter = new IstrategyAdapter(getContext(), itemLayoutId);
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(false);
		// Starts with no clicked rows each time the adapter is built.
		clickedStrategyIds = new ArrayList<String>();
	}

	private boolean isShareTypeValid(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67231, new Class[]{}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Reads the title key again on each call, so a key changed elsewhere shows up here. It
		// also changes the field as a side effect.
		productTitleKey = SPConfig.readString(getContext(), "sp_option_button",
				"istrategy_personal_product_title");
		return SHARED_TYPE.equals(productTitleKey) ||
				UNSHARED_TYPE.equals(productTitleKey) ||
				PROGRESS_TYPE.equals(productTitleKey) ||
				(COLLECT_TYPE + "").equals(productTitleKey);
	}

	/**
	 * The response must be a JSON array with exactly one object. Any other length is handled as
	 * empty data. On page 1 the header is rebuilt and the row list is replaced. On later pages
	 * rows are appended to the existing list. JSON errors are printed, and a refresh-complete
	 * message is posted for them only on later pages.
	 */
	private void parseResponse(String retStr, String requestType) {
		if (PatchProxy.proxy(new Object[]{retStr, requestType}, this, changeQuickRedirect, false, 67235, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		JSONArray resultArray;
		try {
			resultArray = new JSONArray(retStr);
			// A length of 0 or of 2 or more goes to the outer else, which clears the adapter
			// count.
			if (resultArray.length() == 1) {
				JSONObject resultObject = resultArray.getJSONObject(0);
				if (resultObject != null) {
					// Page 1 reads the full header, including the title, head columns and subject.
					// Later pages read only the paging fields and the rows.
					if (pageNumber == 1) {
						listData.title = resultObject.optString("title");
						listData.name = resultObject.optString("name");
						listData.url = resultObject.optString("url");
						listData.head = resultObject.optString("head");
						listData.empty = resultObject.optString("empty");
						listData.subTitle = resultObject.optString("subject");
						listData.sortIndex = resultObject.optInt("pages");
						// Paging values: sortIndex holds "pages" (the total page count) and
						// pageSize holds "curpage" (the current page). For example, pages=3 and
						// curpage=3 marks the last page.
						listData.pageSize = resultObject.optInt("curpage");
						String total = resultObject.optString("total");
						// When total is present it sets the adapter count first. The row count set
						// further down then replaces it.
						if(total != null &&!total.trim().equals("")){
							listData.total = Integer.valueOf(total);
							adapter.setCount(listData.total);
						}
						// When empty is "1", showNoData replaces the whole view with the no-data
						// layout and the method returns before any message is posted.
						if (listData.empty != null && listData.empty.equals("1")) {
							showNoData();
							return;
						}else{
							// A missing data object ends parsing quietly, without changing the
							// header or the rows.
							JSONObject mDataEntity = resultObject.optJSONObject("data");
							if (mDataEntity == null) {
								return;
							}
							JSONArray headEntity = mDataEntity.optJSONArray("head");
							// body arrives as a string that holds a JSON array, so it is parsed a
							// second time, unlike head, which is read as an array directly.
							JSONArray bodyEntity = new JSONArray(mDataEntity.optString("body"));
							listData.foot = mDataEntity.optString("foot");
							// headList is replaced only when head has columns. With zero columns
							// the old list stays and setupHeader gets it again.
							int colNum = headEntity.length();
							if (colNum > 0) {
								listData.headList = new ArrayList<InformationListviewStruct.HeadData>();
							}
							for (int i = 0; i < colNum; i++) {
								JSONObject colItem = headEntity.optJSONObject(i);
								InformationListviewStruct.HeadData head = listData.new HeadData();
								head.name = colItem.optString("name");
								head.style = colItem.optString("style");
								head.width = colItem.optString("width");
								head.height = colItem.optString("height");
								head.align = colItem.optString("align");
								listData.headList.add(head);
							}
							setupHeader(listData.subTitle, listData.headList);
							// bodyList is replaced only when the page has rows. Page 1 then starts
							// a new list, which drops any appended pages.
							int rowNum = bodyEntity.length();
							if (rowNum > 0) {
								listData.bodyList = new ArrayList<List<String>>();
							}
							for (int i = 0; i < rowNum; i++) {
								JSONArray rowArray = bodyEntity.optJSONArray(i);
								List<String> items = new ArrayList<String>();
								int itemNum = rowArray.length();
								// Each cell is stored as a string. Cells that hold JSON objects
								// keep their JSON text, which getView parses again.
								for (int j = 0; j < itemNum; j++) {
									String item = rowArray.optString(j);
									items.add(item);
								}
								listData.bodyList.add(items);
							}
							// The adapter shows exactly as many rows as bodyList holds after this
							// page.
							adapter.setCount(listData.bodyList.size());
							adapter.notifyDataSetChanged();
							// On the last page the refresh ends, the footer is attached and
							// further pulls are turned off. Otherwise the footer is removed and
							// pull-up loading is turned back on.
							if (listData.pageSize == listData.sortIndex) {
								pullListView.onRefreshComplete();
								// A view can only have one parent, so the footer is detached from
								// any earlier parent before it is added again.
								if (noMoreDataView.getParent() != null) {
									((ViewGroup) noMoreDataView.getParent()).removeView(
											noMoreDataView);
								}
								pullListView.getRefreshableView().addFooterView(noMoreDataView);
								pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
							} else {
								pullListView.getRefreshableView().removeFooterView(
										noMoreDataView);
								pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							}
						}
					} else {
						// Later pages keep the header from page 1 and update only the paging
						// fields, empty and total. Here total is not passed to the adapter.
						listData.sortIndex = resultObject.optInt("pages");
						listData.pageSize = resultObject.optInt("curpage");
						listData.empty = resultObject.optString("empty");
						String total = resultObject.optString("total");
						if(total != null &&!total.trim().equals("")){
							listData.total = Integer.valueOf(total);
						}
						// An empty later page only ends the pull-up animation. The page number
						// stays advanced.
						if (listData.empty != null && listData.empty.equals("1")) {
							messageHandler.sendEmptyMessage(MSG_PULL_UP);
							return;
						}else{
							// Unlike page 1, a missing data or body here throws JSONException. The
							// catch below then posts the completion message.
							JSONObject mDataEntity = resultObject.getJSONObject("data");
							JSONArray bodyEntity = mDataEntity.getJSONArray("body");
							listData.foot = mDataEntity.optString("foot");
							int rowNum = bodyEntity.length();
							// getJSONArray throws for a row that is not an array, so one bad row
							// ends the whole page in the catch block.
							for (int i = 0; i < rowNum; i++) {
								JSONArray rowArray = bodyEntity.getJSONArray(i);
								List<String> items = new ArrayList<String>();
								int itemNum = rowArray.length();
								for (int j = 0; j < itemNum; j++) {
									String item = rowArray.optString(j);
									items.add(item);
								}
								// Rows are appended to the page-1 list, so row positions keep
								// matching adapter positions.
								listData.bodyList.add(items);
							}
							adapter.setCount(listData.bodyList.size());
							adapter.notifyDataSetChanged();
							if (listData.pageSize == listData.sortIndex) {
								pullListView.onRefreshComplete();
								if (noMoreDataView.getParent() != null) {
									((ViewGroup) noMoreDataView.getParent()).removeView(
											noMoreDataView);
								}
								pullListView.getRefreshableView().addFooterView(noMoreDataView);
								pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
							} else {
								pullListView.getRefreshableView().removeFooterView(
										noMoreDataView);
								pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							}
						}
					}
				} else {
					// With no usable object, only page 1 switches to the no-data view. On both
					// paths the adapter count drops to 0.
					if(pageNumber == 1){
						showNoData();
					}
					adapter.setCount(0);
					adapter.notifyDataSetChanged();
				}
			} else {
				if(pageNumber == 1){
					showNoData();
				}
				adapter.setCount(0);
				adapter.notifyDataSetChanged();
			}
			// Chooses the message by request type. Every branch ends the refresh animation, and a
			// type that matches none, such as "", leaves what at 0, which is MSG_PULL_DOWN.
			Message message = new Message();
			if(UNSHARED_TYPE.equals(requestType)){
				message.what = MSG_PULL_INIT;
			}else if(PROGRESS_TYPE.equals(requestType)) {
				message.what = MSG_PULL_UP;
			}else if(SHARED_TYPE.equals(requestType)){
				message.what = MSG_PULL_DOWN;
			}
			// The refresh UI is changed through the handler and not directly here.
			messageHandler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			// On page 1 a parse error leaves the refresh animation running. Later pages end it.
			if (pageNumber > 1) {
				messageHandler.sendEmptyMessage(MSG_PULL_UP);
			}
		}
	}

	private void applyStrategyRates(String retStr) {
		if (PatchProxy.proxy(new Object[]{retStr}, this, changeQuickRedirect, false, 67241, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		List<Map<String, String>> rateList = new ArrayList<Map<String, String>>();
		try{
			// Each entry in body stores strategy_id, dayrate and totalrate as strings that hold
			// JSON objects. The value is read from their "v" field; for example, a dayrate of
			// {"v":"1.2"} gives "1.2".
			JSONObject dataObject = new JSONObject(retStr);
			String body = dataObject.optString("body");
			JSONArray bodyArray = new JSONArray(body);
			for(int i = 0;i < bodyArray.length(); i++){
				JSONObject object = bodyArray.getJSONObject(i);
				String strategyIdStr = object.optString("strategy_id");
				// Any parse error stops the loop. Entries already parsed are still applied below.
				JSONObject strategyIdObject = new JSONObject(strategyIdStr);
				String strategyId = strategyIdObject.optString("v");
				String dayRateStr = object.optString("dayrate");
				JSONObject dayRateObject = new JSONObject(dayRateStr);
				String dayRate = dayRateObject.optString("v");
				String totalRateStr = object.optString("totalrate");
				JSONObject totalRateObject = new JSONObject(totalRateStr);
				String totalRate = totalRateObject.optString("v");
				Map<String, String> rateMap = new HashMap<String, String>();
				rateMap.put("strategy_id", strategyId);
				rateMap.put("dayrate", dayRate);
				rateMap.put("totalrate", totalRate);
				rateList.add(rateMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Walks the visible positions and, for each one, looks for the first rate entry whose id
		// equals the row's column 4.
		int j,lastPosition = 0;
		j = listView.getFirstVisiblePosition();
		lastPosition = listView.getLastVisiblePosition();
		while(j < lastPosition){
			List<String> listItem = listData.bodyList.get(j);
			String strategyItem = listItem.get(4);
			for(int i = 0; i < rateList.size(); i++){
				if (strategyItem.equals(rateList.get(i).get("strategy_id").toString())) {
					String dayRate = rateList.get(i).get("dayrate");
					String totalRate = rateList.get(i).get("totalrate");
					// A match overwrites column 2 with the day rate and column 3 with the total
					// rate.
					listItem.set(2, dayRate);
					listItem.set(3, totalRate);
					break;
				}
			}
			j++;
		}
		// The count is set again so the adapter matches bodyList before it redraws the new values.
		adapter.setCount(listData.bodyList.size());
		adapter.notifyDataSetChanged();
	}

	private void refreshStrategyRates(){
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67244, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		String formatValue = PublicInterface.getPageUrl("istrategy_refresh");
		String strategyValue = "" ;
		List<String> param = new ArrayList<String>();
		// Joins the trimmed ids with commas. For example, ids "a " and "b" become "a,b".
		param = getCurScreenStrategyIds();
		for(int i = 0; i < param.size() ; i++){
			if(i != param.size() -1){
				strategyValue += param.get(i).trim() + ",";
			}else{
				strategyValue += param.get(i).trim();
			}
		}
		// No ids means no rows on screen, so no request is sent.
		if (!"".equals(strategyValue) && strategyValue != null) {
			strategyValue = strategyValue.trim();
			// The joined ids fill the single placeholder in the refresh URL pattern.
			String requestUrl = String.format(formatValue,strategyValue);
			// The id is kept so that NotifyHttpFinish can send this reply to MSG_DATA instead of
			// parseResponse.
			refreshRequestId = EQHttpManager.sendPostWithTimeoutToast(
					new EQHttpReqContent("istrategy_refresh", requestUrl), null, 0, PublicInterface.getCookies(), this, false);
		}
	}

	@Override
	public void NotifyHttpFinish(int nIndex, Object response, int nRet) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(nIndex), response, Integer.valueOf(nRet)}, this, changeQuickRedirect, false, 67234, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The progress dialog is dismissed for every reply, including empty ones.
		PublicInterface.dismissProgressDialog();
		// An empty or null reply is dropped, so the refresh animation is not stopped for it.
		if (response == null || response.equals(""))
			return;
		// An index that matches no known id leaves the type empty, but the reply is still parsed.
		String type = "";
		if(sharedRequestId == nIndex){
			type = "1";
		} else if (unsharedRequestId == nIndex) {
			type = "2";
		} else if (progressRequestId == nIndex) {
			type = "3";
		} else if(refreshRequestId == nIndex) {
			Message msg = messageHandler.obtainMessage();
			msg.what = MSG_DATA;
			msg.obj = response;
			messageHandler.sendMessage(msg);
			return;
		}
		parseResponse((String)response, type);
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67239, new Class[]{}, TitleBarStruct.class);
		if (result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		TitleBarStruct barStruct = new TitleBarStruct();
		barStruct.setTitleBarVisible(true);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The middle view is inflated on each call. Its text comes from getTitle, which uses the
		// last stored title key.
		View titleView = inflater.inflate(R.layout.view_personal_middle_title, null);
		TextView nameTxt = (TextView) titleView.findViewById(R.id.masterNameTx);
		nameTxt.setText(getTitle());
		barStruct.setMiddleView(titleView);
		barStruct.setMiddleView(titleView);
		return barStruct;
	}



	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67240, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Cancelling the timer stops the periodic rate requests while the page is not shown.
		stopRefreshTimer();
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67226, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// Views are looked up before the adapter and listener are set up, because both use
		// pullListView.
		titleContainer = (LinearLayout) findViewById(R.id.title);
		pullListView = (PullToRefreshListView) findViewById(R.id.iStrategyList);
		// Starts in pull-up-only mode. parseResponse switches it to DISABLED after the last page.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		RefreshLoadingLayoutUtil.a(pullListView);
		// Pulling down reloads page 1 with type "2", and pulling up loads the next page with type
		// "3". Both reach the same refresh-ending message.
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			/**
			 * 下拉刷新
			 * pagenumber=1;
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 67246, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
					return;
				}
				// Resetting to 1 makes parseResponse rebuild the header and replace the rows.
				pageNumber = 1;
				request(UNSHARED_TYPE);
			}

			/**
			 * 上拉加载
			 * pageNumber++;
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 67247, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
					return;
				}
				// The page number goes up before the request, so the URL asks for the next page.
				pageNumber += 1;
				request("3");
			}

			@Override
			public void onPulling() {

			}

			@Override
			public void onHeaderReturn() {

			}
		});
		// listView is the ListView inside pullListView. setupAdapter attaches the adapter to it.
		listView = pullListView.getRefreshableView();
		setupAdapter();
		//Loaded all.
		noMoreDataView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data,
				null);
		// The first load uses type "1" with pageNumber still at its starting value of 1.
		request("1");
	}

	public void request(String requesttype) {
		if(PatchProxy.proxy(new Object[]{requesttype}, this, changeQuickRedirect, false, 67229, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The stored URL acts as a format pattern. For example, with a pattern ending in
		// "type=%s", page 3 and key "2", the URL becomes "...type=2&page=3".
		requestUrl = SPConfig.readString(getContext(), "sp_option_button",
				"istrategy_personal_product");

		requestUrl += "&page=" + pageNumber;
		productTitleKey = SPConfig.readString(getContext(), "sp_option_button",
				"istrategy_personal_product_title");
		// The page is appended before formatting, so the title key fills the placeholder in the
		// stored pattern.
		requestUrl = String.format(requestUrl, productTitleKey);
		if(PublicInterface.isNetworkAvailable(getContext())){
			// The id of each request goes to the field that matches its type, with a 3000 timeout.
			// An unknown type sends nothing.
			if (SHARED_TYPE.equals(requesttype)) {
				sharedRequestId = EQHttpManager.sendPost(
						new EQHttpReqContent(requestUrl), null, 3000, PublicInterface.getCookies(), this);
			} else if(UNSHARED_TYPE.equals(requesttype)){
				unsharedRequestId = EQHttpManager.sendPost(
						new EQHttpReqContent(requestUrl), null, 3000, PublicInterface.getCookies(), this);
			} else if(PROGRESS_TYPE.equals(requesttype)){
				progressRequestId = EQHttpManager.sendPost(
						new EQHttpReqContent(requestUrl), null, 3000, PublicInterface.getCookies(), this);
			}
		}else {
			// Without a network no request is sent, and the refresh animation is ended here
			// instead.
			RefreshLoadingLayoutUtil.b(pullListView);
			pullListView.onRefreshComplete();
		}
	}

	private void setTileView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67238, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The title container holds only one header at a time.
		titleContainer.removeAllViews();
		titleContainer.addView(view);
	}

	private void setTextColorByType(TextView textView, String type){
		if(PatchProxy.proxy(new Object[]{textView, type}, this, changeQuickRedirect, false, 67228, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only "2" gives green. "1" and any other value, including an empty color, use the theme
		// text color.
		if("1".equals(type)){
			textView.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
		}else if("2".equals(type)){
			textView.setTextColor(Color.GREEN);
		}else{
			textView.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
		}
	}

	private void setupHeader(String subject, List<InformationListviewStruct.HeadData> headList) {
		if (PatchProxy.proxy(new Object[]{subject, headList}, this, changeQuickRedirect, false, 67237, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		// Without head data the previous header and isSpecialSubject are kept.
		if (headList == null) {
			return;
		}
		// Subject "2" switches both the header and the rows to the special layout.
		if("2".equals(subject))
		{
			isSpecialSubject = true;
		}else{
			isSpecialSubject = false;
		}
		// Uses the same layout as the rows, so the header columns line up with the row columns.
		int layoutId = getLayoutId();
		View head = LayoutInflater.from(getContext()).inflate(layoutId, null);
		int paddingLeft = getContext().getResources().getDimensionPixelSize(R.dimen.global_height_25);
		TextView stockName = (TextView) head.findViewById(R.id.value);
		stockName.setPadding(paddingLeft, 0, 0, 0);
		TextView value1 = (TextView) head.findViewById(R.id.value1);
		TextView value2 = (TextView) head.findViewById(R.id.value2);
		// The normal header uses head columns 1, 2 and 3, so headList must have at least 4
		// entries. The special subject hides all three header labels.
		if(!isSpecialSubject){
			stockName.setText(headList.get(1).name);
			value1.setText(headList.get(2).name);
			value2.setText(headList.get(3).name);
			stockName.setVisibility(View.VISIBLE);
			value1.setVisibility(View.VISIBLE);
			value2.setVisibility(View.VISIBLE);
			//设置颜色
			int textColor = SkinManager.getInstance().getColor(R.color.message_text_color);
			stockName.setTextColor(textColor);
			value2.setTextColor(textColor);
			value1.setTextColor(textColor);
		}else{
			stockName.setVisibility(View.GONE);
			value1.setVisibility(View.GONE);
			value2.setVisibility(View.GONE);
		}
		// Puts the new header in place of any earlier one.
		setTileView(head);
	}

	private void showNoData() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67236, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Clears every child, including the list, so the list does not come back until the view is
		// inflated again.
		removeAllViews();
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.istrategy_nodata, null);
		addView(layout);
	}

	private void startRefreshTimer(){
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67242, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Reuses an existing timer. stopRefreshTimer leaves the field null, so after a stop a new
		// Timer is created here.
		if(refreshTimer == null){
			refreshTimer = new Timer();
		}
		// The first tick comes after 10000 ms and then every 5000 ms. Ticks run on the timer
		// thread and only post COLLECT_TYPE to the handler.
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67249, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				Message message = messageHandler.obtainMessage();
				message.what = COLLECT_TYPE;
				message.sendToTarget();
			}
		}, 10000, 5000);
	}

	private void stopRefreshTimer(){
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67243, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Cancelling and clearing the timer lets the next startRefreshTimer build a new one.
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * Draws rows from the outer listData, using a count set from outside instead of the data size.
	 * Positions past bodyList are shown as blank rows.
	 */
	public class IstrategyAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		int layoutId;// the item's layout id
		LayoutInflater inflater;
		/**
		 * Gets every holder this adapter creates, one per inflated row view.
		 */
		public List<ViewHolder> holders;
		/**
		 * Changed only through setCount. parseResponse and applyStrategyRates set it to the
		 * bodyList size, and error paths set it to 0.
		 */
		int count = 0;

		public IstrategyAdapter(Context context, int id_row_layout) {
			holders = new ArrayList<ViewHolder>();
			layoutId = id_row_layout; // the item's layout id
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setCount(int mcount) {
			count = mcount;
		}

		public class ViewHolder {
			TextView firstColumn;
			TextView secondColumn;
			TextView thirdColumn;

			ViewHolder() {
			}
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 67250, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			View view = null;
			ViewHolder holder = null;
			// A new row view is inflated and its three text views are stored in a holder tag.
			// Recycled views reuse the holder from their tag.
			if (convertView == null) {
				view = inflater.inflate(layoutId, null);
				holder = new ViewHolder();
				holder.firstColumn = (TextView) view.findViewById(R.id.value);
				holder.secondColumn = (TextView) view.findViewById(R.id.value1);
				holder.thirdColumn = (TextView) view.findViewById(R.id.value2);
				view.setTag(holder);
				holders.add(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			// The number of real rows, used to tell data rows from the blank rows that fill the
			// rest of the count.
			int body_line_count = 0;
			if (listData != null && listData.bodyList != null) {
				body_line_count = listData.bodyList.size();
			}
			// The special layout shows columns 0, 1 and 2 and reads an id from column 3. The
			// normal layout reads an icon type from column 0, a title from 1, JSON text and color
			// from 2 and 3, and an id from 4.
			if (isSpecialSubject) {
				String title = "", value1 = "", value2 = "",strategyId = "";
				// Rows with fewer than 4 columns keep empty strings but still get the theme color.
				if (position <= body_line_count - 1) {
					if(listData != null
							&& listData.bodyList != null
							&& listData.bodyList.get(position) != null
							&& listData.bodyList.get(position).size() >= 4){
						title = listData.bodyList.get(position).get(0);
						value1 = listData.bodyList.get(position).get(1);
						value2 = listData.bodyList.get(position).get(2);
						strategyId = listData.bodyList.get(position).get(3);
					}
					holder.firstColumn.setText(title);
					holder.secondColumn.setText(value1);
					holder.thirdColumn.setText(value2);

					holder.firstColumn.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
					holder.thirdColumn.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
					holder.secondColumn.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
				}else {
					holder.firstColumn.setText("");
					holder.secondColumn.setText("");
					holder.thirdColumn.setText("");
				}
				// Only the part after the last "=" is the id; for example, "x=42" gives "42". A
				// row is grayed only when that id is in the clicked list.
				if (!TextUtils.isEmpty(strategyId)) {
					strategyId = strategyId.substring(strategyId.lastIndexOf("=") + 1);
					if(clickedStrategyIds != null && clickedStrategyIds.size() > 0){
						if(clickedStrategyIds.indexOf(strategyId) >= 0) {
							holder.firstColumn.setTextColor(Color.GRAY);
							holder.secondColumn.setTextColor(Color.GRAY);
							holder.thirdColumn.setTextColor(Color.GRAY);
						}else {
							holder.firstColumn.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
							holder.secondColumn.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
							holder.thirdColumn.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
						}
					}
				}
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 67251, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						// Keeps the clicked row and the first visible position, so onForeground
						// can scroll back when the user returns.
						selectedPosition = position;
						savedScrollPosition = listView.getFirstVisiblePosition();
						// The detail frame gets every row as a node, and the selected index is
						// set, so it can move between the rows.
						EQAction action = new EQGotoFrameAction(115, 5219, false);
						NewsListStruct newsData = new NewsListStruct();
						newsData.pageNo = 5;
						newsData.selectedPosition = selectedPosition;
						NewsNodeItem _newItem;
						// One node is added for every row in the list. Each node is built from its
						// own row's columns 1, 2, 3 and 4.
						for (int i = 0; i < listData.bodyList.size(); i++) {
							String reqPort = listData.bodyList.get(i).get(3);
							String reqDate = listData.bodyList.get(i).get(4);
							String reqCode = listData.bodyList.get(i).get(1);
							String reqName = listData.bodyList.get(i).get(2);
							_newItem = new NewsNodeItem(reqCode, reqName, reqPort, reqDate);
							newsData.addNodeItem(_newItem);
						}
						// The clicked row's column 4 and the tab value 5 are stored in shared
						// preferences before the action is dispatched.
						SPConfig.writeString(getContext(), "_sp_zdy_self_table",
								"self_selected_reqport_date", listData.bodyList.get(selectedPosition).get(4));
						action.setParam(new EQParam(19, newsData));
						SPConfig.writeInt(getContext(), "_sp_zdy_self_table", "self_selected_tab", 5);
						PublicInterface.dispatchAction(action);
						// After navigation the clicked id is recorded using the same
						// after-last-"=" rule as the graying check, so this row draws gray.
						String strategyId = listData.bodyList.get(selectedPosition).get(3);
						int index = strategyId.lastIndexOf("=");
						if (!TextUtils.isEmpty(strategyId)) {
							strategyId = strategyId.substring(index + 1);
							clickedStrategyIds.add(strategyId);
						}
						adapter.notifyDataSetChanged();
					}
				});
			}else {
				// The strings start empty so a row that fails to parse shows blank text and theme
				// colors.
				String title = "", value1 = "", value2 = "", strategyId = "";
				String color1 = "" , color2 = "" , item5 = "";
				if (position <= body_line_count - 1) {
					if(listData != null
							&& listData.bodyList != null
							&& listData.bodyList.get(position) != null
							&& listData.bodyList.get(position).size() >= 5){
						try {
							// If a cell is not valid JSON, the catch keeps whatever was read
							// before that cell, and the later fields stay empty.
							strategyId = listData.bodyList.get(position).get(0);
							title = listData.bodyList.get(position).get(1);
							JSONObject value1Obj = new JSONObject(listData.bodyList.get(position).get(2));
							value1 = value1Obj.optString("text");
							color1 = value1Obj.optString("color");
							JSONObject value2Obj = new JSONObject(listData.bodyList.get(position).get(3));
							value2 = value2Obj.optString("text");
							color2 = value2Obj.optString("color");
							item5 = listData.bodyList.get(position).get(4);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					/**
					 * set stock name
					 */
					int paddingLeft = getContext().getResources().getDimensionPixelSize(
							R.dimen.global_height_25);
					// Icon type "0" gives no icon and adds left padding. "2" gives the tiaocang
					// icon, and "1" or any other value gives the chuangjian icon, sized to the
					// same padding width.
					if(!"0".equals(strategyId)){
						Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.chuangjian);
						if("1".equals(strategyId)){
							drawable = SkinManager.getInstance().getDrawable(R.drawable.chuangjian);
						}else if("2".equals(strategyId)){
							drawable = SkinManager.getInstance().getDrawable(R.drawable.tiaocang);
						}
						drawable.setBounds(0, 0, paddingLeft, paddingLeft);
						holder.firstColumn.setCompoundDrawables(drawable, null, null, null);
						holder.firstColumn.setPadding(0, 0, 0, 0);
					}else{
						holder.firstColumn.setPadding(paddingLeft, 0, 0, 0);
						holder.firstColumn.setCompoundDrawables(null, null, null, null);
					}
					holder.firstColumn.setText(title);
					holder.secondColumn.setText(value1);
					holder.thirdColumn.setText(value2);
					//set the text color according to the type from response.
					setTextColorByType(holder.firstColumn, PROGRESS_TYPE);
					setTextColorByType(holder.secondColumn, color1);
					setTextColorByType(holder.thirdColumn, color2);
				}else {
					holder.firstColumn.setText("");
					holder.secondColumn.setText("");
					holder.thirdColumn.setText("");
				}
				// A clicked row is grayed by its column-4 id. Otherwise the type colors are set
				// again, because a recycled view may still be gray.
				if(!TextUtils.isEmpty(item5) && clickedStrategyIds != null && clickedStrategyIds.size() > 0){
					if(clickedStrategyIds.indexOf(item5) >= 0){
						holder.firstColumn.setTextColor(Color.GRAY);
						holder.secondColumn.setTextColor(Color.GRAY);
						holder.thirdColumn.setTextColor(Color.GRAY);
					}else {
						setTextColorByType(holder.firstColumn, PROGRESS_TYPE);
						setTextColorByType(holder.secondColumn, color1);
						setTextColorByType(holder.thirdColumn, color2);
					}
				}
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 67252, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						// 埋点
						PublicInterface.sendCbasJump("af_clxq", -1);
						// Keeps the clicked row and scroll position before leaving the page.
						selectedPosition = position;
						savedScrollPosition = listView.getFirstVisiblePosition();
						// Column 4 is the id, and the same value is used for graying in getView,
						// so this row draws gray when the list is shown again.
						String strategyId = listData.bodyList.get(selectedPosition).get(4);
						String strategyName = listData.bodyList.get(selectedPosition).get(1);
						if (!TextUtils.isEmpty(strategyId)) {
							clickedStrategyIds.add(strategyId);
						}
						// The detail frame gets the id and the column-1 title in a map.
						// setReplaceOld(true) makes it replace the old frame.
						HashMap<String, String> tempMap = new HashMap<String, String>();
						tempMap.put("id", strategyId);
						tempMap.put("title", strategyName);
						EQGotoFrameAction action = new EQGotoFrameAction(1, 10037, false);
						action.setReplaceOld(true);
						action.setParam(new EQParam(0, tempMap));
						PublicInterface.dispatchAction(action);
					}
				});

			}
			return view;
		}
	}

	public interface onDeleteInter {
	}

	/**
	 * Handler created with the view, on the constructing thread's Looper, so timer ticks and reply
	 * handling touch the views on that thread.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 67248, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			int what = msg.what;
			// All three pull messages end the refresh animation. COLLECT_TYPE comes from the timer
			// and asks for new rates, and MSG_DATA applies the rate reply.
			switch (what) {
				case MSG_PULL_UP:
				case MSG_PULL_DOWN:
				case MSG_PULL_INIT:
					RefreshLoadingLayoutUtil.b(pullListView);
					pullListView.onRefreshComplete();
					break;
				// 定时刷新日涨幅以及总收益
				case COLLECT_TYPE:
					// Each timer tick sends a new rate request for the ids visible at that moment.
					refreshStrategyRates();
					break;
				case MSG_DATA:
					// msg.obj holds the reply object from NotifyHttpFinish, which must be a
					// String.
					applyStrategyRates((String) msg.obj);
					break;
			}
		}
	};
}
