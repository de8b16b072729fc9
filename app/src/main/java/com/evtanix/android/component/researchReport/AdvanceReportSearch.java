/*
 * Runs the advanced research-report search inside a ReportSearch view. A query string of a=b pairs
 * is built from typed text and the filters saved by ResearchReportSearchPage, or replayed from a
 * history row. requestSearch posts it as form fields with the current page number, and parseResult
 * turns the JSON reply into newsItems, which initResultView appends to resultItems for the pull-up
 * list. The fields pageNum, isLoadingMore, hasMore and pageParams are shared by every path, so
 * callers set pageNum and isLoadingMore before calling search. Opening a result hands all of
 * resultItems to a web view pager, which can ask for more pages through onRequestMore and receives
 * them back in initResultView.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *高级搜索设置
 */
public class AdvanceReportSearch extends ReportSearch implements PullToRefreshBase.OnRefreshListener2<ListView>, IReportSearchPassParam, ResearchReportSearchPage.advanceTvColorListener {
	/**
	 * Log tag, used only when the search POST returns a status other than 200.
	 */
	private static final String TAG11 = "AdvanceReportSearch";

    public AdvanceReportSearch(Context context) {
		super(context);
	}

	public AdvanceReportSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 当前搜索参数
	 */
	private String searchParam;
	/**
	 * These three views are looked up inside advanceSetView by onFinishInflate, so they are null
	 * until inflation finishes.
	 */
	private TextView advanceTextView;
	private LinearLayout advanceLayout;
	private ImageView advanceArrow;
	/**
	 * 高级设置颜色
	 */
	private int titleColor = SkinManager.getInstance().getColor(R.color.navigator_title);
	private int redColor = SkinManager.getInstance().getColor(R.color.report_red);
	
	
	/**
	 * 搜索中
	 */
	private View progressView;
	/**
	 * 结果列表适配器
	 */
	private ResearchReportAdapter reportAdapter;
	/**
	 * Holds every page of the current search. initResultView clears it only for a fresh search and
	 * then appends newsItems. The same list object is given to the adapter and to the web view
	 * pager, so a position in either one indexes into it.
	 */
	private List<NewsNodeItem> resultItems = new ArrayList<NewsNodeItem>();
	
	/**
	 * Holds only the items of the most recent response; parseResult replaces it with a new list
	 * before each parse.
	 */
	private List<NewsNodeItem> newsItems;
	
	/**
	 * 搜索历史记录
	 */
	private List<ReportResultItem> historyItems;
	private HistoryAdapter historyAdapter;
	
	/**
	 * 高级搜索页面
	 */
	private ResearchReportSearchPage searchPage;
	/**
	 * 搜索结果列表
	 */
	private ListView resultListView;
	/**
	 * 当前页
	 */
	private int pageNum=1;
	/**
	 * 是否为加载更多
	 */
	private boolean isLoadingMore=false;	
	/**
	 * 搜索条件
	 */
	private String searchContent="";
	/**
	 * 搜索请求地址
	 */
	private String historyKey=MiddlewareProxy.getServerUrlCompat("report_search_data");
	
	/**
	 * A second Handler, created on the constructing thread. The web view callbacks post through
	 * it, while the search flow posts through mHandler from the base class.
	 */
	private Handler handler = new Handler();
	/**
	 * 搜索参数，按照HttpPost参数方式存储
	 */
	private String[] pageParams;
	/**
	 * 搜索结果条数总数
	 */
	private String totalCount;
	
	/**
	 * Cleared when a page returns fewer than 20 items or none. It is set again by a full page that
	 * has a pager waiting, or by pull-down. onRequestMore fetches another page only while it is
	 * true.
	 */
	boolean hasMore=true;
	/**
	 * Comes from the "node" entry of setOtherParam. buildSearchParams adds it as node= only when
	 * it is neither 0 nor 2 and the saved state is checked.
	 */
	private int nodeId;
	/**
	 * 保存分页插件的回调，搜索下一页的时候需要利用
	 */
	private OnHXWebViewGetMoreListener getMoreListener;
	
	/**
	 * Title changes are ignored by this view.
	 */
	@Override
	public void setTitle(String title) {
	}

	
	/**
	 * Chooses the drawable through SkinManager so that it follows the skin: the up arrow while the
	 * advanced panel is visible, the down arrow otherwise.
	 */
	private void updateArrowIcon(boolean isVis) {
		if (isVis) {
			SkinManager.getInstance().setImageResource(advanceArrow, R.drawable.advance_up);
		} else {
			SkinManager.getInstance().setImageResource(advanceArrow, R.drawable.advance_down);
		}
	}
	
	/**
	 * 根据条件设定高级设置显示颜色
	 */
	public void changeTvClolor(boolean isVisibleSearchPage) {
		// With true, the label turns red when any saved filter differs from 不限 or the live
		// current-node checkbox is checked (not saveState.isChecked); while saveState is still
		// null the color is left as it is. With false, the label always returns to titleColor.
		if (isVisibleSearchPage) {
			ResearchReportSearchPage.SaveState saveState=ResearchReportSearchPage.saveState;
			if (saveState!=null) {
				boolean isCheck = searchPage.checkCurrent.isChecked();
				if ("不限".equals(saveState.institution)
						&& "不限".equals(saveState.analyst)
						&& "不限".equals(saveState.stockCode)
						&& "不限".equals(saveState.industry)
						&& "不限".equals(saveState.pageCount) && !isCheck) {
					advanceTextView.setTextColor(titleColor);
				} else {
					advanceTextView.setTextColor(redColor);
				}
			}
			
		} else {
			advanceTextView.setTextColor(titleColor);
		}
	}
	
	/**
	 * 删除某条记录
	 * 
	 * @param _id
	 *            数据库自增id
	 */
	private void deleteHistory(String _id) {
		// Deletes one row of the history table by _id. Any exception from executeSql is printed
		// and swallowed, so the caller's list update still goes through.
		try {
			MiddlewareProxy.executeSql("delete from 'report_search_data' WHERE _id='" + _id + "'");			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes a pair already split on "=" and returns the trimmed value followed by the 、 separator,
	 * or "" when the value is missing or empty. For example, ["author","abc "] gives "abc、" and
	 * ["author"] gives "".
	 */
	private String formatContent(String []contents){
		String str="";
		if (contents.length>1 && !TextUtils.isEmpty(contents[1])) {
			str=contents[1].trim();
		}
		if (!TextUtils.isEmpty(str)) {
			str=str+"、";
		}
		return str;
	}
	
	/**
	 * Takes formatContent output, so a non-empty code ends with 、. For "X OR Y、" the first code is
	 * looked up and "name...、" is returned; a single "X、" has its last character stripped before
	 * the lookup and then gets 、 back. An empty input returns "".
	 */
	private String formatHycode(String code){
		String str="";
		if (TextUtils.isEmpty(code)) {
			return str;
		}
		if (code.contains("OR")) {
			String[] codes= code.split("OR");
			if (codes!=null && codes.length>=1) {
				String name=HycodeInfoUtil.getHyNameByHycode(codes[0].trim());
				if (!TextUtils.isEmpty(name)) {
					if (codes.length>1) {
						str=name+"...、";
					}else {
						str=name+"、";
					}
				}
			}
		}else {
			code=code.substring(0,code.length()-1);
			str=HycodeInfoUtil.getHyNameByHycode(code);
			str=str+"、";
		}
		return str;
	}
	
	/**
	 * 获取搜索内容
	 */
	private String extractContent(String currentAllKey) {
		// Returns the trimmed value of the last "content" key in an a=b&c=d string, or "" if that
		// key is absent or empty. For example, "title=&content= bank &source=" yields "bank".
		String str = "";
		if (TextUtils.isEmpty(currentAllKey)) {
			return str;
		}
		String []stringTemps = currentAllKey.split("&");
		for (String temp : stringTemps) {
			String [] tempsArray = temp.split("=");
			if ("content".equals(tempsArray[0])) {
				if (tempsArray.length > 1 && !TextUtils.isEmpty(tempsArray[1])) {
					str = tempsArray[1].trim();					
				}
			}
		}

		return str;
	}
	
	/**
	 * Maps a list type to a string resource for the web view title. Only 1, 2, 3 and 5 are mapped,
	 * and any other type gives null. listType is declared as 3 and is never reassigned in this
	 * class, so top_name3 is the one used.
	 */
	private String getTitleByType(int type) {
		String titleString = null;
		switch (type) {
			case 1:
				titleString = getContext().getResources().getString(R.string.information);
				break;
			case 2:
				titleString = getContext().getResources().getString(R.string.top_name2);
				break;
			case 3:
				titleString = getContext().getResources().getString(R.string.top_name3);
			    break;
			case 5:
				titleString = getContext().getResources().getString(R.string.top_name4);
				break;
			default:
				break;
	     }
		return titleString;
	}
	
	/**
	 * 用于打开新的HexinWebView
	 */
	private int listType=3;
	/**
	 * Id returned by sendPost for the latest request, which onRemove cancels; -1 until a request
	 * has been sent.
	 */
	private int requestId=-1;
	/**
	 * 构建打开webView的必要参数
	 */
	private WebViewPageBean buildWebViewBean(NewsListStruct newsList) {
		// Builds one map of integer slots per item: 2 holds an empty map, 4 the list type, 5 the
		// share fields, 6 the share-frame fields and 7 the title, date, time and source. The url
		// list and the parameter list share their indexes with newsList.nodeItems, so the pager's
		// selected index lines up with the item's position in the list.
		WebViewPageBean webViewPageBean = new WebViewPageBean();
		String title="";
		List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
		List<String> urls = new ArrayList<String>();
		List<NewsNodeItem> list = newsList.nodeItems;
		for (int i = 0; i < list.size(); i++) {
			NewsNodeItem newNodeItem = list.get(i);
			urls.add(newNodeItem.url);
			Map<Integer, Map<String, Object>> mu = new HashMap<Integer, Map<String, Object>>();
			Map<String, Object> tologinMap = new HashMap<String, Object>();
			mu.put(2, tologinMap);

			Map<String, Object> titleMap = new HashMap<String, Object>();
			titleMap.put("title", newNodeItem.title);
			titleMap.put("date", newNodeItem.getShortDate());
			titleMap.put("time", newNodeItem.getHourMinute());
			titleMap.put("source", newNodeItem.source);

			Map<String, Object> webviewShareMap = new HashMap<String, Object>();
			webviewShareMap.put("shareTitle", newNodeItem.title);
			webviewShareMap.put("shareUrl", newNodeItem.url);
			webviewShareMap.put("shareUrlFrientster", null);
			webviewShareMap.put("shareDescription", "");
			
			Map<String, Object> dataType = new HashMap<String, Object>();
			dataType.put("type", listType+"");
			

			// 给WebView分享框架的参数
			Map<String, Object> webviewShareFrameMap = new HashMap<String, Object>();
			webviewShareFrameMap.put("shareTitle", newNodeItem.title);
			webviewShareFrameMap.put("shareUrl", newNodeItem.url);
			mu.put(6, webviewShareFrameMap);
			
			mu.put(2, tologinMap);
			mu.put(7, titleMap);
			mu.put(5, webviewShareMap);
			mu.put(4, dataType);
			
			arrayParams.add(mu);
		}

		webViewPageBean.setUrl_webs(urls);
		title=getTitleByType(listType);
		webViewPageBean.setTitleString(title);
		webViewPageBean.setArrayParams(arrayParams);
		webViewPageBean.setOnHXWebViewListener(webViewListener);
		// selectedPosition is 0 unless the caller set it; initResultView leaves it at the default
		// when it rebuilds the bean for the pager.
		webViewPageBean.setCurParamsIndex(newsList.selectedPosition);
		return webViewPageBean;
	}
	
	/**
	 * Rebuilds the history list. The clear-history footer is removed first so it can never be
	 * attached twice, and it is re-added only when records exist. The adapter gets a fresh copy of
	 * historyItems, and the tips switch between the list header and the no-history notice.
	 */
	Runnable updateHistoryTask = new Runnable() {
		public void run() {
			if (mListViewSearchHistory.getFooterViewsCount() > 0) {
				mListViewSearchHistory.removeFooterView(clearHistoryLayout);
			}
			if (historyItems != null && historyItems.size() > 0) {
				mListViewSearchHistory.addFooterView(clearHistoryLayout);
				mListViewSearchHistory.setAdapter(historyAdapter);
				historyAdapter.setData(historyItems);
				mTopTip.setVisibility(View.VISIBLE);
				lineTopTip.setVisibility(View.VISIBLE);
				mTopTipNoHistory.setVisibility(View.GONE);
			} else {
				mListViewSearchHistory.setAdapter(historyAdapter);
				historyAdapter.setData(historyItems);
				
				mTopTip.setVisibility(View.GONE);
				lineTopTip.setVisibility(View.GONE);
				mTopTipNoHistory.setVisibility(View.VISIBLE);
			}
		}
	};
	    
	/**
	 * Used by onRequestMore once hasMore is false, so successive calls alternate between stop()
	 * and reStart() on the pager listener. openNewsDetail and pull-down reset it to false, so the
	 * next such call stops the pager.
	 */
	private boolean isStopped=false; 
	/**
	 * 打开新闻详情
	 */
	private void openNewsDetail(int position,List<NewsNodeItem> mItems) {
		// Adds the tapped item's uid to the shared used list, so the adapter draws that row as
		// read. It then opens a pager over the whole of mItems, starting at position, with
		// webViewListener receiving page changes and requests for more.
		NewsListStruct newsListStruct = new NewsListStruct();
		newsListStruct.selectedPosition = position;
		newsListStruct.type = listType;
		newsListStruct.nodeItems = mItems;
		NewsNodeItem newNodeItem = mItems.get(position);
		MarketStateManager.getUsedList().add(newNodeItem.uid);
		isStopped=false;
		HXWebViewProxy webViewProxy = new HXWebViewProxy(getContext());
		WebViewPageBean webViewPageBean = buildWebViewBean(newsListStruct);
		webViewPageBean.setWebViewFrameId(5014);
		webViewPageBean.setCurParamsIndex(newsListStruct.selectedPosition);
		webViewPageBean.setOnHXWebViewListener(webViewListener);
		webViewProxy.loadPage(webViewPageBean, 1);
	}
	
	/**
	 * 请求失败时结束上拉状态并恢复页码
	 */
	private void restoreAfterFailure() {
		// Closes the pull-up spinner. For a load-more request it also undoes the pageNum increment
		// made by onPullUpToRefresh or onRequestMore, so a retry asks for the same page: if page 3
		// fails, pageNum goes back to 2 and the next pull requests 3 again.
		mPullToRefreshView.onRefreshComplete();
		if (isLoadingMore) {
			pageNum--;
		}
	}

	/**
	 * 执行搜索逻辑操作
	 * @param url 搜索url
	 * @param param 搜索参数
	 */
	private void requestSearch(String url,String[] param){
		// A null array returns at once, with no request sent and no change to the progress view.
		if (param==null) {
			return;
		}
		// Element 1 is normally the query, and element 0 is used for a one-element array. The
		// history summary is built from this raw string, not from the page-patched fields.
		searchParam=param[param.length < 2 ? 0 : 1];
		// History is written only for a first page, so loading more pages adds no duplicates. An
		// empty summary, such as a query with no content and no filters, is not recorded.
		if (!isLoadingMore) {
			String searchSummary = buildSearchSummary(searchParam);
			if (!TextUtils.isEmpty(searchSummary)) {
				MiddlewareProxy.updateDatabaseItem(searchParam,searchSummary, searchType);
			}			
		}
		
		// Each a=b pair becomes a form field. A bare key, such as "title=" (which split turns into
		// ["title"]), is sent with "". The page value is replaced by pageNum, so one pageParams
		// string serves every page: "content=bank&page=1" with pageNum 3 posts content=bank and
		// page=3.
		String [] param1 = param[1].split("&");
		List <NameValuePair> params = new ArrayList<NameValuePair>();
		for (String str : param1){
			String [] paramArry = str.split("=");
			if(paramArry.length == 1){
				params.add(new BasicNameValuePair(paramArry[0], ""));
			}else{
				if (paramArry[0].equals("page")) {
					paramArry[1]=String.valueOf(pageNum);
				}
				params.add(new BasicNameValuePair(paramArry[0], paramArry[1]));				
			}
		}
		if (url!=null) {
			requestId = EQHttpManager.sendPost(new EQHttpReqContent("advance_report_search",url),
					params, 6000, MiddlewareProxy.getLoginCookie(), new IHttpNofity() {

				@Override
				public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
					// On status 200 the body is parsed inside the callback, and only view changes
					// are posted to mHandler. An unparsable body rolls back paging and hides the
					// progress view without a toast; any other status does the same and also shows
					// a toast.
					if (nStatusCode == 200) {
						final boolean parsed = parseResult((String) ret);
						if (parsed) {
							mHandler.obtainMessage(6).sendToTarget();
						}
						mHandler.post(new Runnable() {							
							@Override
							public void run() {
								if (!parsed) {
									restoreAfterFailure();
								}
								progressView.setVisibility(View.GONE);
							}
						});
					}else { 
						Log.error(TAG11, "HttpGet方式请求失败");
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								progressView.setVisibility(View.GONE);
								restoreAfterFailure();
								MiddlewareProxy.showToast("数据请求失败", 0);
							}
						});
					}
				}

				// The remaining callbacks of this listener return null; all of the request's
				// behavior sits in NotifyHttpFinish.
				@Override
				public HttpEntity getRequestParams(int nIndex) {
					return null;
				}

				@Override
				public Object onParse(int nIndex, String content) {
					return null;
				}

				@Override
				public Object onProcessControl(int nIndex) {
					return null;
				}
			});
		}
	}	

	/**
	 * 执行搜索的具体操作
	 * 
	 * @param url
	 *            请求地址
	 * @param param
	 *            HttpPost请求参数
	 */
	private void search(final String url, final String[] param) {
		// Without a network no request is sent, and only the pull spinner is closed after a
		// one-second delay.
		if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mPullToRefreshView.onRefreshComplete();
				}
			}, 1000);
			return;
		} 

		// A first-page search hides the old result list and shows the progress view; load-more
		// leaves the current list on screen while the next page loads.
		if (!isLoadingMore) {
			mHandler.post(new Runnable() {
				public void run() {
					mResultListLayout.setVisibility(View.GONE);
					progressView.setVisibility(View.VISIBLE);
				}
			});
		}
		requestSearch(url, param);
	}

	/**
	 * This returns false only for an empty body or an unreadable top-level object or array. An
	 * empty "data" array sends message 5 and still returns true. A malformed item is skipped and
	 * the other items are kept.
	 */
	private boolean parseResult(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		boolean flag = true;
		// newsItems is replaced before any parsing, so an unreadable or empty reply leaves it
		// empty rather than holding the previous page.
		newsItems = new ArrayList<NewsNodeItem>();
		NewsNodeItem node = null;
		int dataize = 0;
		String tempSource = "";
		String tempTilte = "";
		String tempStrUrl = "";
		String tempStrUid = "";
		String tempStrUrlJson="";
		long tempdateTime = 0;
		JSONObject tempJsonObject, jsonObjectNews;
		JSONArray jsonArrayNews;
		try {
			jsonObjectNews = new JSONObject(str);
			// The total is shown before "data" is checked, so the count on screen updates even
			// when the data part turns out empty or unreadable.
			totalCount=jsonObjectNews.optString("total");
			showResutlCount(totalCount);

			// optString gives "" for a missing "data" key, and new JSONArray("") throws, so a
			// reply without data counts as unreadable and returns false.
			tempStrUrlJson = jsonObjectNews.optString("data");
			jsonArrayNews = new JSONArray(tempStrUrlJson);
			dataize = jsonArrayNews.length();
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
			return flag;
		}
		try {
			if (dataize <= 0) {
				mHandler.sendEmptyMessage(5);
				return flag;
			}
			for (int i = 0; i < jsonArrayNews.length(); i++) {
				try {
				// Each item needs source, title, url, dateTime and uid, and getString throws for a
				// missing key, which drops only that item. The url is passed through syncCookies
				// before it is stored in the node.
				tempJsonObject = jsonArrayNews.getJSONObject(i);
				tempSource = tempJsonObject.getString("source");
				tempTilte = tempJsonObject.getString("title");
				tempStrUrl = tempJsonObject.getString("url");
				tempStrUrl=MiddlewareProxy.syncCookies(tempStrUrl);
				// dateTime arrives as a string and is parsed to a long. A non-numeric value skips
				// that item.
				tempdateTime = Long.valueOf(tempJsonObject.getString("dateTime"));
				tempStrUid = tempJsonObject.getString("uid");
				node = new NewsNodeItem(tempSource, tempTilte,
						tempStrUrl, tempdateTime, tempStrUid,true);
				newsItems.add(node);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// 已解析的条目仍然显示
			e.printStackTrace();
		}

		return flag;
	}
	
	
	/**
	 * Binds result items to rows. readKeys comes from MarketStateManager.getUsedList(), the same
	 * call that openNewsDetail and setHasRead add uids to, and it decides which rows are drawn as
	 * read.
	 */
	public class ResearchReportAdapter extends BaseAdapter {
		private LayoutInflater inflater;


		public ResearchReportAdapter(Context mContext) {
			this.inflater = LayoutInflater.from(mContext);
			readKeys = MarketStateManager.getUsedList();
		}

		/**
		 * 列表元素
		 */
		private List<NewsNodeItem> items;
		/**
		 * 已经查看过的搜索结果
		 */
		private List<String> readKeys;
		/**
		 * Overwritten on every getView and used only within that call.
		 */
		private NewsNodeItem currentItem;



		public void setItems(List<NewsNodeItem> mItemList) {
			this.items = mItemList;
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			final int currentPosition = position;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.research_report_listview_item, null);
				holder = new ViewHolder();
				holder.timeView = (TextView) convertView.findViewById(R.id.listview_item_time);
				holder.sourceView = (TextView) convertView.findViewById(R.id.listview_item_source);
				holder.contentView = (TextView) convertView.findViewById(R.id.listview_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String[] splits = null;
			// The time label shows only hourMinute when the date field starts with the current
			// year and the category's second and third dash parts equal today's month and day;
			// Calendar months count from 0, hence month + 1. On any other day, the full category
			// text is shown. A category without exactly three parts also falls back to hourMinute.
			currentItem = items.get(position);
			Calendar calendar = Calendar.getInstance();
			Integer year = calendar.get(Calendar.YEAR);
			Integer month = calendar.get(Calendar.MONTH);
			Integer day = calendar.get(Calendar.DAY_OF_MONTH);
			if (currentItem.getCategory() != null) {
				splits = currentItem.getCategory().split("-");
			}
			String currentTime = currentItem.date;
			if(!TextUtils.isEmpty(currentTime)){
				currentTime = currentTime.substring(0,currentTime.indexOf("-"));
			}
			if (splits != null && splits.length == 3) {
				if (!(String.valueOf(year).equals(currentTime))
						|| !(Integer.valueOf(splits[1]).equals((month + 1)))
						|| !(Integer.valueOf(splits[2]).equals(day))) {
					holder.timeView.setText(currentItem.getCategory());
				} else {
					holder.timeView.setText(currentItem.hourMinute);
				}
			} else {
				holder.timeView.setText(currentItem.hourMinute);
			}
			holder.sourceView.setText(currentItem.source);
			holder.contentView.setText(currentItem.title.trim() + " ");
			
			// A stored id marks the row as read when the uid ends with it. Read rows get a fixed
			// gray and no keyword highlight; unread rows take skin colors, and
			// setSearchResultTextColor then highlights searchContent inside the title.
			boolean isRead = false;
			for (String id : readKeys) {
				if (currentItem.uid != null && !TextUtils.isEmpty(id) && currentItem.uid.endsWith(id)) {
					isRead = true;
				}
			}	
			if (isRead) {
				holder.timeView.setTextColor(Color.rgb(151, 151, 151));
				holder.sourceView.setTextColor(Color.rgb(151, 151, 151));
				holder.contentView.setTextColor(Color.rgb(151, 151, 151));
			}else {
				holder.timeView.setTextColor(SkinManager.getInstance().getColor(R.color.item_time_color));
				holder.sourceView.setTextColor(SkinManager.getInstance().getColor(R.color.report_list_time));
				holder.contentView.setTextColor(SkinManager.getInstance().getColor(R.color.report_label));
				setSearchResultTextColor(currentItem.title,searchContent,holder.contentView);
			}		
			// The click listener is rebuilt on every bind, so a recycled row opens the item at its
			// new position in resultItems.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					openNewsDetail(currentPosition, resultItems);
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public TextView timeView;
			public TextView sourceView;
			public TextView contentView;
		}

	}

	public class HistoryAdapter extends BaseAdapter {
		/**
		 * A separate copy filled by setData. A deletion therefore has to remove the record from
		 * both this list and historyItems, as the delete handler does.
		 */
		List<ReportResultItem> items = new ArrayList<ReportResultItem>();

		int layoutId = -1;
		LayoutInflater inflater = null;

		public HistoryAdapter(Context context, int id_row_layout) {
			layoutId = id_row_layout;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Copies the entries, so later changes to the caller's list do not show until the next
		 * setData.
		 */
		public void setData(List<ReportResultItem> items) {
			this.items.clear();
			for (ReportResultItem item : items) {
				this.items.add(item);
			}
			this.notifyDataSetChanged();
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns null; rows are bound straight from items.
		 */
		public Object getItem(int position) {
			return null;
		}

		public int getCount() {
			return items.size();
		}
		
		@Override
		public View getView(final int position, View convertview, ViewGroup parent) {
			
			ViewHolder holder = null; // Encapsulating the Views
			
			if (convertview == null) {// 第一次生成视图
				convertview = inflater.inflate(layoutId, null);

				holder = new ViewHolder();
				holder.dateView = (TextView) convertview.findViewById(R.id.result_value1);
				holder.contentView = (TextView) convertview.findViewById(R.id.result_value2);
				holder.deleteLayout = (LinearLayout) convertview.findViewById(R.id.ll_report_item_delete);
				
				holder.contentView.setVisibility(View.VISIBLE);				
				// Associate the Holder with the View for later lookup.
				convertview.setTag(holder);
			} else {// 此convertview是从ListView回收的
				// Get the Holder back 
				holder = (ViewHolder) convertview.getTag();
			}
			// bind new data.

			if (items != null) {

				// value1 is parsed as a millisecond timestamp and shown as month-day. The getId()
				// value is both replayed as the query by a row tap and passed as the _id to
				// deleteHistory.
				String date = items.get(position).getValue1();
				//格式化时间
				date = formatDate(Long.valueOf(date));
				String content = items.get(position).getValue2();
				final String id = items.get(position).getId();

				holder.dateView.setText(date);
				holder.contentView.setText(content);
				final ReportResultItem item = items.get(position);
				convertview.setOnClickListener(new View.OnClickListener() {
    		
		    		@Override
		    		public void onClick(View v) {
		    			// A tap replays the record only when a network is available; otherwise
		    			// nothing happens and the history stays on screen.
		    			if(MiddlewareProxy.checkNetworkAvailable(getContext())){
		    				searchByKeyword(id);    			
		    				searchHitory.setVisibility(View.GONE);
		    				
		    			}  
		    		}
		    	});
				holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Removes the record from both lists. When the last one is gone, it shows
						// the no-history notice and drops the footer before deleting the row and
						// refreshing.
						if (item != null){
							items.remove(item);
							historyItems.remove(item);
							if (historyItems.size() == 0) {
								mTopTip.setVisibility(View.GONE);
								lineTopTip.setVisibility(View.GONE);
								mTopTipNoHistory.setVisibility(View.VISIBLE);
								if (mListViewSearchHistory.getFooterViewsCount()>0) {
									mListViewSearchHistory.removeFooterView(clearHistoryLayout);
								}
							}
							deleteHistory(item.getId());
							historyAdapter.notifyDataSetChanged();
						}
					}
				});

			}
			
			return convertview;
		}

		public class ViewHolder {
			TextView dateView;
			TextView contentView;
			LinearLayout deleteLayout;

			ViewHolder() {
			}
		}

	}
	
	/**
	 * 时间戳格式转换
	 */
	private String formatDate(long date){
		// Formats epoch milliseconds as month-day in the device's default time zone.
		return new SimpleDateFormat("MM-dd",Locale.CHINA).format(new Date(date));
	}
	
	/**
	 * 按给定搜索条件搜索
	 */
	private void searchByKeyword(String mSearchValue) {
		// Replays a stored query with element 0 empty and element 1 the query, so requestSearch
		// uses element 1. The query also becomes pageParams for later pages. As a first-page
		// search, it goes through updateDatabaseItem again.
		searchParam=mSearchValue;
		String [] params=new String[2];
		params[0]="";
		params[1]=mSearchValue;
		pageNum=1;
		isLoadingMore=false;
		searchContent=extractContent(mSearchValue);
		pageParams=params;
		hideSoftInput();
		mEditView.setText(searchContent);
		search(historyKey,params);		
	}
	

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Set before any search runs, because requestSearch passes searchType to
		// updateDatabaseItem when saving history.
		searchType=0;
		advanceSetView.setVisibility(View.VISIBLE);
		advanceLayout = (LinearLayout)advanceSetView.findViewById(R.id.advance_layout);
		advanceTextView = (TextView)advanceSetView.findViewById(R.id.advance_tv);
		advanceArrow = (ImageView)advanceSetView.findViewById(R.id.advance_arrow);
		progressView=findViewById(R.id.searchprogress);
		
		// The advanced panel is inflated once and starts hidden. It shares the search edit view
		// and reports label-color changes back through this object, and it is attached to newview
		// only on the first toolbar click.
		searchPage = (ResearchReportSearchPage) LayoutInflater.from(getContext()).inflate(R.layout.research_search_page, null);
		searchPage.setVisibility(View.GONE);
		searchPage.setSearchEditView(mEditView);
		searchPage.setAdvanceTvColorListener(this);
		advanceSetView.setSearchPage(searchPage);
		newview.setVisibility(View.VISIBLE);

		
		advanceLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mHandler.post(mFocusEditRunnable);
				MiddlewareProxy.reportBehavior("af_js_gj_ybzx");			
				// Hiding the panel first saves its control state, so that changeTvClolor and
				// buildSearchParams read the latest filters from saveState.
				if (searchPage.getVisibility() == View.VISIBLE) {	
					//当点击工具栏高级搜索时执行
					searchPage.saveCtrlState();
					changeTvClolor(true);
	                searchPage.setVisibility(View.GONE);
				} else {	
					searchPage.setVisibility(View.VISIBLE);
				}
				updateArrowIcon(searchPage.getVisibility()==View.VISIBLE ? true : false);
				progressView.setVisibility(View.GONE);
				// The attach is posted to run after the visibility change, and the child-count
				// check keeps a single copy of the panel inside newview.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (newview.getChildCount()<1) {
							newview.addView(searchPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));							
						}
					}
				});
			}
		});
	}
	
	/**
	 * Replaces the query used for the next page requests without starting a search.
	 */
	public void setOtherSearchParam(String[] upInfro) {
		pageParams=upInfro;
	}
	
	/**
	 * 是否改变tv颜色
	 */
	@Override
	public void setAdvanceTvColor(boolean changrColor) {
		// true paints the label red, false paints it in the title color.
		int colorId = changrColor ? redColor : titleColor;
		advanceTextView.setTextColor(colorId);
	}

	@Override
	public void setFirstPage(ReportSearchFirstPage page) {
	}

	@Override
	public void changeAdvanceTvColor(boolean searchPage) {
		// The arrow takes the opposite of the argument, so true recolors the label by filter state
		// and points the arrow down.
		changeTvClolor(searchPage);
		updateArrowIcon(!searchPage);
	}

	@Override
	public void beginSearch(String mContent) {
		// While the panel is open, the search action is handed to searchPage.gotoResultPage
		// instead of searching here. Otherwise a fresh first page is built from the saved filters
		// and the typed text, with null content treated as "".
		if (searchPage!=null && searchPage.getVisibility()==View.VISIBLE) {
			searchPage.gotoResultPage();
		}
		else {
			pageNum=1;
			isLoadingMore=false;
			searchContent= (mContent == null)? "" : mContent;
			buildSearchParams();
			search(historyKey, pageParams);
		}
	}

	public void setAdvanceReportSearch(AdvanceReportSearch search) {
	}

	@Override
	public void initHistoryView() {
		// Item 0 is selected, and a new empty history list and adapter are set up before the
		// database is read.
		setCurrentSearchItem(0);
		historyItems = new ArrayList<ReportResultItem>();
		historyAdapter = new HistoryAdapter(getContext(), R.layout.report_searchall_item);
		mListViewSearchHistory.setAdapter(historyAdapter);
		loadHistory();
	}

	/**
	 * 从数据库读取搜索历史记录
	 */
	private void loadHistory() {
		// Reads every row from queryAll, building each record from columns 3, 1 and 0. The cursor
		// starts before row 0, so the first pass always moves it, and it is closed once all rows
		// are read. The view refresh is posted afterwards.
		if (historyItems.size() > 0) {
			historyItems.clear();
		}
		Cursor cursor = queryAll();
		if (cursor != null) {
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				if (cursor.getPosition() != i) {
					cursor.moveToPosition(i);
				}
				cursor.getString(1);
				ReportResultItem item = new ReportResultItem(cursor.getString(3), cursor.getString(1),
						cursor.getString(0));
				historyItems.add(item);
			}
			cursor.close();
		}
		mHandler.post(updateHistoryTask);
	}
	
	@Override
	public void initPullDownView() {
		reportAdapter = new ResearchReportAdapter(getContext());
		
		// Only pull-up loads more. The list stays hidden until initResultView shows results.
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshView.setAdapter(reportAdapter);
		mPullToRefreshView.getRefreshableView().setVisibility(View.GONE);
		mPullToRefreshView.getRefreshableView().setSelector(com.fennevex.R.drawable.transparent);
		mPullToRefreshView.setOnRefreshListener(this);

		mPullToRefreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
		mPullToRefreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
		mPullToRefreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开刷新");
		resultListView=mPullToRefreshView.getRefreshableView();				
	}
	
	/**
	 * onParamChanged marks the page the pager moved to as read. onRequestMore keeps the listener
	 * for initResultView, which later returns the enlarged list to it through onMore or stops it.
	 */
	private OnHXWebViewListener webViewListener=new OnHXWebViewListener() {
		
		@Override
		public boolean shouldSkip(int nIndex, WebViewPageBean bean) {
			return false;
		}
		
		@Override
		public void onParamChanged(int id) {
			final int  pid=id;
			handler.post(new Runnable() {
			  public void run() {
				setHasRead(pid);
			  }
			});
		}
		
		@Override
		public void onRequestMore(int nIndex, OnHXWebViewGetMoreListener listener) {
			getMoreListener=listener;
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if (hasMore) {
						pageNum++;
						isLoadingMore=true;
						search(historyKey, pageParams);
					}else {
						if (isStopped) {
							getMoreListener.reStart();
						}
						else {
							getMoreListener.stop();	
						}
						isStopped=!isStopped;
					}
				}
			});
		}
	};
	
	/**
	 * 单条新闻已读
	 */
	private void setHasRead(int position) {
		// Assumes the pager's index matches resultItems, which holds because buildWebViewBean
		// builds its urls in that order.
		NewsNodeItem newNodeItem = resultItems.get(position);
		MarketStateManager.getUsedList().add(newNodeItem.uid);
	}
	/**
	 * 搜索结果列表
	 */
	@Override
	public void initResultView() {
		// A page with fewer than 20 items is treated as the last: pull-up is disabled, the no-more
		// footer is shown, hasMore is cleared and any pager is stopped. For example, 20 items
		// followed by 7 leave 27 items in resultItems with paging closed. A full page keeps
		// pull-up on and sends a waiting pager a bean rebuilt over all of resultItems.
		mPullToRefreshView.onRefreshComplete();
		if (!isLoadingMore) {
			resultItems.clear();
		}
		if (newsItems != null && newsItems.size() > 0) {
			for (int i = 0; i < newsItems.size(); i++) {
				resultItems.add(newsItems.get(i));
			}
			if (newsItems.size() < 20) {
				mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
				showNoMoreData();
				hasMore=false;
				if(getMoreListener!=null){
					getMoreListener.stop();	
				}
			} else {
				mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				hideNoMoreData();
				
				if(getMoreListener!=null){
					hasMore=true;
					NewsListStruct struct = new NewsListStruct();
					struct.type = listType;
					struct.nodeItems = resultItems;
					WebViewPageBean webViewPageBean = buildWebViewBean(struct);
					getMoreListener.onMore(webViewPageBean);	
				}
				
			}
			if (pageNum == 1) {
				hideNotice();
			}

			showListview();
			reportAdapter.setItems(resultItems);
			if (!isLoadingMore) {
				resultListView.setSelection(0);
			}

		} else {
			// An empty reply on page 1 shows the no-result notice and binds the cleared list. On a
			// later page it only disables pull-up and shows the no-more footer. Either way paging
			// ends.
			if (pageNum == 1) {
				showNotice(getContext().getResources().getString(R.string.no_relation_search_result));
				hideNoMoreData();
				reportAdapter.setItems(resultItems);
			} else {
				mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
				showNoMoreData();
			}
			
			hasMore=false;
			if(getMoreListener!=null){
				getMoreListener.stop();	
			}
			
		}
	}
	/**
	 * 清除所有的搜索历史记录
	 */
	@Override
	public void clearHistory() {
		// Empties only the in-memory list and refreshes the view; this method deletes no table
		// rows.
		if (historyItems.size() > 0) {
			historyItems.clear();
		}
		mHandler.post(updateHistoryTask);
	}
	/**
	 * 加载搜索历史记录
	 */
	@Override
	public void updateHistory() {
		loadHistory();
	}
	
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request and rolled back by restoreAfterFailure if the
		// request fails.
		pageNum=pageNum+1;
		isLoadingMore = true;
		progressView.setVisibility(View.GONE);
		search(historyKey, pageParams);
	}
	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Only resets the paging flags, so a later onRequestMore can fetch again; no request is
		// sent here.
		hasMore=true;
		isStopped=false;
	}


	/**
	 * These callbacks return null or do nothing; this class sends its requests through the inline
	 * listener in requestSearch.
	 */
	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}


	@Override
	public Object onParse(int nIndex, String content) {
		return null;
	}


	@Override
	public void onHeaderReturn() {
	}


	@Override
	public void onPulling() {
	}


	@Override
	public HttpEntity getRequestParams(int nIndex) {
		return null;
	}
	
	private void buildSearchParams(){
		// Without saved filters, the query becomes
		// "title=&content=X&source=&author=&stockcode=&version=<device
		// id>&hycode1=&page=1&type=1". With filters, institution "A B " drops its last character
		// and joins on spaces to "A OR B", and hyCodes "h1,h2" becomes "h1 OR h2".
		String [] param=new String[2];
		String searchParam;
		ResearchReportSearchPage.SaveState saveState=ResearchReportSearchPage.saveState;
		if (saveState!=null) {
			String institution= "";
			if (saveState.institution.equals("不限")) {
				institution="";
			}else {
				institution=saveState.institution;
			}

			if (!institution.equals("")) {
				institution = institution.substring(0, institution.length()-1);
				institution=institution.replace(" ", " OR ");
			}
			
			String hycode= "";
			if (!saveState.hyCodes.equals("")) {
				hycode=saveState.hyCodes.replace(",", " OR ");
			}
	
			String analyst="";
			if (saveState.analyst.equals("不限")) {
				analyst="";
			}else {
				analyst=saveState.analyst;
			}
	
			String stockCode="";
			if (saveState.stockCode.equals("不限")) {
				stockCode="";
			}else {
				stockCode=saveState.stockCode;
			}
		    searchParam = "title=&content="+searchContent+"&source="+institution+""					
					+ "&author="+analyst+"&stockcode="+stockCode+"&version=" + MiddlewareProxy.getDeviceId()+"&"
					+ "hycode1="+hycode;
		    
		    String pageCount=saveState.pageCount;
		    if ("大于8页" == pageCount) {
		    	searchParam=searchParam+"&pagenum=8";
				
			}else if ("1-8页" == pageCount) {
		    	searchParam=searchParam+"&pagenum=1";
				
			}
		    if (nodeId!=0 && nodeId!=2) {
				if (saveState.isChecked) {
					searchParam=searchParam+"&node="+nodeId;
				}				
			}

		}else {			
		    searchParam = "title=&content="+searchContent+"&source="+""					
					+ "&author="+""+"&stockcode="+""+"&version=" + MiddlewareProxy.getDeviceId()+"&"
					+ "hycode1="+"";
		}
		// page=1 is always appended, and requestSearch swaps it for pageNum; type=1 is fixed.
		searchParam=searchParam+"&page=1";
		searchParam=searchParam+"&type=1";
		param[1]=searchParam;
		pageParams=param;
	}
	
	private String buildSearchSummary(String searchkey){
		// Builds the 、-joined history summary. "content=bank&source=A OR B&author=&pagenum=8"
		// gives "bank、A...、大于8页". content assigns rather than appends, so it has to come before
		// the filter keys, as it does in buildSearchParams. Pagenum values other than 8 and 1 are
		// appended unchanged.
		String searchSummary="";
		String []strs = searchkey.split("&");
		List<String> list = new ArrayList<String>();
		for (String str : strs) {
			String[] tempsArray = str.split("=");
		    if ("content".equals(tempsArray[0])) {
		    	searchSummary = formatContent(tempsArray);
			}else if ("source".equals(tempsArray[0])) {
				String source=formatContent(tempsArray);
				if (!TextUtils.isEmpty(source)) {
					source=source.substring(0,source.length()-1);	
					if (source.contains("OR")) {
						source=source.substring(0,source.indexOf("OR")).trim()+"...";
					}
					source=source+"、";
					searchSummary = searchSummary + source;				
				}
			}else if ("author".equals(tempsArray[0])) {
				searchSummary = searchSummary + formatContent(tempsArray);
			}else if ("stockcode".equals(tempsArray[0])) {
				searchSummary = searchSummary + formatContent(tempsArray);
			}else if ("hycode1".equals(tempsArray[0])) {
				searchSummary = searchSummary + formatHycode(formatContent(tempsArray));
			}else if ("pagenum".equals(tempsArray[0])) {
				String pagenum="";
				if (tempsArray.length>1) {
					pagenum=tempsArray[1];
					if ("8".equals(pagenum)) {
						pagenum="大于8页";
					}else if ("1".equals(pagenum)) {
						pagenum="1-8页";
					}
				}
				searchSummary = searchSummary + pagenum;
			}	
		}
		// Removes only one trailing 、, so a summary ending in a filter value does not end with a
		// separator.
		if (!TextUtils.isEmpty(searchSummary) && searchSummary.endsWith("、") ) {			
			searchSummary=searchSummary.substring(0,searchSummary.length()-1);
		}		
		return searchSummary;
	}
	
	@Override
	public void advanceSearch(String[] sparams) {
		// Starts a fresh first page from the panel's own parameters, hiding the panel and the
		// history, and takes the content from the edit box.
		searchPage.setVisibility(View.GONE);
		searchHitory.setVisibility(View.GONE);
		pageParams=sparams;
		pageNum=1;
		isLoadingMore=false;
		searchContent=mEditView.getText().toString();
		search(historyKey, pageParams);
	}

	@Override
	public void setHyData(List<HycodeInfo> hangyeData) {
		searchPage.setHyData(hangyeData);
	}

	@Override
	public void setCodeData(String codeData) {
		searchPage.setCodeData(codeData);
	}

	@Override
	public void setWhichLabel(int LabelId) {
		searchPage.setWhichLabel(LabelId);
	}


	@Override
	public void setResearcherData(String researcher) {
		searchPage.setResearcherData(researcher);
	}


	@Override
	public void setResearchDepartData(String departData) {
		searchPage.setResearchDepartData(departData);
	}


	@Override
	public void setPageData(int id) {
		searchPage.setPageData(id);
	}


	@Override
	public void setOtherParam(Map<String, Object> map) {
		// The map must hold an Integer under "node", since unboxing a missing entry throws. The
		// panel gets the map only if it already exists.
		nodeId = (Integer)map.get("node");
		if (searchPage!=null) {
			searchPage.setOtherParam(map);
		}
	}


	@Override
	public void onBackground() {
		super.onBackground();
		// Any guide overlay still on screen is closed when the page goes to the background.
		HexinGuideManager.dismissCurrentGuide();
	}


	@Override
	public void onRemove() {
		super.onRemove();
		// Cancels the last request sent, so that its reply does not arrive after the view is
		// removed.
		EQHttpManager.cancelHttpRequest(requestId);
	}


	@Override
	public void onPageForground() {
		// Rebinding the rows lets results opened in the web view show as read on return.
		if (reportAdapter != null) { 
			reportAdapter.notifyDataSetChanged();
		}
		if (mSearchCount.getVisibility()== View.VISIBLE) {
			mSearchCount.requestFocus();
		}
	}
	
	/**
	 * Runs a keyword search from outside this view: the keyword is placed in the edit box and
	 * combined with the saved filters for page 1.
	 */
	public void parseSearchReport(String key){
		searchContent=key;
		mEditView.setText(key);	
		buildSearchParams();
		search(historyKey, pageParams);
	}
}
