/*
 * Shows a paged news list in a ListView. It fetches pages from a URL template chosen by the styled
 * type attribute, parses each JSON response into item models, and shows them through the inner
 * adapter. A request goes out through a NewsDataZiXunProcessorNew. handleResult fills newsItems
 * and advances pageIndex, then statusChanged posts messages to MyHandler, which copies the list
 * into the adapter and adds or removes the loading footer. Scrolling onto the footer, or calling
 * requestNext, asks for page pageIndex+1 while loadedCount is below totalCount. Read marks come
 * from MiddlewareProxy news flags keyed by item seq and a type label, or from PushService for push
 * items.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.zixun.NewsGroupItemModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.news.NewsDataZiXunProcessorNew;
import com.evtanix.middleware.data.news.StuffBaseNewsStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsGroup extends NewsSpeechBase implements Component,
										AdapterView.OnItemClickListener,AbsListView.OnScrollListener {

	/**
	 * Label used as the read-flag part for type 2; set by setCurrentType.
	 */
	private String lanmuName;
	/**
	 * The label constants are passed as the part key to MiddlewareProxy read-flag calls from
	 * getPart, onForeground and onItemClick, so the type-to-label mapping must match in all three
	 * places.
	 */
	private static final String LABEL_SCROLL = "滚动";
	private static final String LABEL_INVESTMENT_MEETING = "投资机会";
	/**
	 * Type codes 0, 1, 2, 7, 8 and 9 come from the styled attribute; any other value gets no label
	 * and an empty URL segment.
	 */
	protected static final int TYPE_DAILY = 0;
	protected NewsGroupAdapter adapter;
	/**
	 * Built with no Looper argument, so messages are handled on the thread that constructed the
	 * view; codes used are 1, 3, 4 and 8.
	 */
	private Handler handler3 = new MyHandler();
	/**
	 * Number of entries in the last parsed body array; status 2 and 8 messages and the footer
	 * update are only posted when it is above zero.
	 */
	protected int id;
	protected static final String LABEL_SELF_STOCK = "自选股";
	protected static final String LABEL_SANBAN = "三板";
	private static final String LABEL_DAILY_PICK = "每日精选";

	protected int type;
	/**
	 * newsItems holds parsed network pages; cachedItems is only shown by message 8 and is dropped
	 * once a network load is displayed.
	 */
	protected List<NewsGroupItemModel> newsItems,cachedItems;

	/**
	 * 300000 ms is five minutes; onForeground keeps the current list inside this window and
	 * reloads after it.
	 */
	private static final long REFRESH_INTERVAL_MS = 300000L;

	/**
	 * Set once a network load finishes; after that, cache messages are ignored so they cannot
	 * overwrite fresh data.
	 */
	protected boolean isLoaded = false;
	/**
	 * Count of pages parsed so far; the next-page request asks for pageIndex + 1.
	 */
	protected int pageIndex = 0;
	protected int totalCount;
	protected int totalPages;
	/**
	 * True until the adapter's first setItems; while true, onForeground loads the cache file and
	 * requests page 1.
	 */
	protected boolean firstLoad;
	protected int curPage;
	private static final int TYPE_SELF_STOCK = 1;
	private final static int TYPE_SANBAN = 9;
	private static final int MSG_UPDATE_ITEMS = 3;
	protected static final int TYPE_CUSTOM = 2;
	private static final int MSG_HIDE_FOOTER = 4;
	/**
	 * Set by error statuses and layout failures so the next onForeground requests page 1 again.
	 */
	protected boolean loadFailed = false;
	protected View footerView;
	protected long lastRefreshTime = 0;
	private static final int STATE_IDLE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_LOADED = 2;
	private static final int TYPE_SCROLL = 7;
	/**
	 * Set by an item click so that returning to the foreground refreshes read marks in place
	 * instead of resetting.
	 */
	protected boolean needRefresh = false;
	/**
	 * Items currently counted as loaded; written by handleResult, MyHandler, the adapter and
	 * reset, and compared with totalCount to decide paging.
	 */
	protected int loadedCount;
	
	/**
	 * The value 8 also serves as the MyHandler message code for showing cached items, posted from
	 * statusChanged(8).
	 */
	private static final int TYPE_INVESTMENT = 8;

	/**
	 * Called by MyHandler after a network page is shown, with the base class's pull-to-refresh
	 * flag.
	 */
	public interface NewsGroupLoadCompleteInterface{
		/**
		 * 加载完成回调
		 */
		void onLoadComplete(boolean pullToReFresh);
	}

	public NewsGroup(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public NewsGroup(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public NewsGroup(Context paramContext) {
		super(paramContext);
	}

	/**
	 * defaultUrl keeps one %s slot for the page; for example, after two pages pageIndex is 2 and
	 * this asks for page 3.
	 */
	private String getNextPageRequestUrl() {
		return String.format(defaultUrl, pageIndex + 1);
	}

	@Override
	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	@Override
	public String getClassName() {
		return "NewsGroup";
	}

	@Override
	public NewsSpeechBaseAdapter getMyAdapter(){
		return adapter;

	}

	/**
	 * Returns null for unlisted types, which turns off read-flag lookup in parseItems.
	 */
	@Override
	public String getPart() {
		return 1==type?LABEL_SELF_STOCK
				:type == TYPE_DAILY? LABEL_DAILY_PICK
				:2==type?lanmuName
				:7 == type ? LABEL_SCROLL
				: 8 == type ? LABEL_INVESTMENT_MEETING
				: 9 == type ? LABEL_SANBAN : null;
       
	}

	/**
	 * Reads the JSON string under "ret" for total, pages, curpage and the body array, then appends
	 * parsed items to newsItems.
	 */
	@Override
	public void handleResult(StuffBaseNewsStruct newsStruct) {
		if (newsStruct != null) {
			String jsonStr = newsStruct.getValue("ret");
			if ((jsonStr != null) && (!jsonStr.equals(""))) {
				try {
					JSONObject obj = new JSONObject(jsonStr);
					totalCount = obj.optInt("total");
					totalPages = obj.optInt("pages");
					curPage = obj.optInt("curpage");
					JSONArray json = obj.getJSONArray("body");
					id = json.length();
					String part = getPart();
					// A page-1 reply while pageIndex is positive but nothing is counted as loaded
					// restarts page counting from zero.
					if(curPage == 1 && pageIndex> 0 && loadedCount == 0){
						pageIndex = 0;
					}
					// A page-1 reply with items already listed is a refresh, so old items are
					// dropped. For example, loadedCount 10 with 20 new entries gives -10, and the
					// reply is discarded, leaving the list empty and pageIndex at 0.
					if(curPage == 1 && newsItems.size() != 0 && id!= 0){
						newsItems.clear();
						loadedCount-=id;
						pageIndex = 0;
						if(loadedCount<0){
							return;
						}
					}
					parseItems(json, part,this.newsItems);
					// Counts the page even if every entry was skipped by parseItems.
					pageIndex++;
				} catch (JSONException e){
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public boolean hasMoreDataToLoad() {
		return totalCount > loadedCount;
	}

	/**
	 * Each body entry holds its fields as objects whose text sits under "v"; entries that are not
	 * objects are skipped.
	 */
	private void parseItems(JSONArray json, String part,List<NewsGroupItemModel> newsItemList) {
		for (int i = 0; i < json.length(); ++i) {
			JSONObject obj = json.optJSONObject(i);
			if (obj != null) {
				NewsGroupItemModel newsItem = new NewsGroupItemModel();
				String seq = optFieldValue(obj, "seq");
				String name = optFieldValue(obj, "title");
				String ctime = optFieldValue(obj, "timeTmp");
				String source = optFieldValue(obj, "source");
				String url = optFieldValue(obj, "url");
				if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
					String copyRight = optFieldValue(obj, "copyright");
                    if (TextUtils.isEmpty(copyRight)) {
                        copyRight = "0";
                    }
                    newsItem.setCopyRight(copyRight);
                    if ("2".equals(copyRight)) {
                        String bqUrl = optFieldValue(obj, "BQURL"); //版权url
                        if (!TextUtils.isEmpty(bqUrl)) {
                            url = bqUrl;
                        }
                    }
				}
				String time = optFieldValue(obj, "time");
				String content = optFieldValue(obj, "content");
				// optFieldValue gives "" for missing fields, so entries without a url, title or
				// seq are dropped.
				if (("".equals(url)) || ("".equals(name)) || ("".equals(seq))) {
					continue;
				}
				newsItem.setSeq(seq);
				if (name != null)
					name = name.trim();
				newsItem.setTitle(name);
				newsItem.setCtime(ctime);
				newsItem.setSource(source);
				
				newsItem.setUrl(url);
				// The page number is kept so onForeground can limit read-flag refreshes to the
				// first four pages.
				newsItem.setPage(curPage);
				newsItem.setTime(time);
				newsItem.setContent(content);

				// Flag 0 marks the item unread and 2 marks it read; any other value leaves the
				// model's default.
				if ((newsItem.getDate() != null) && (part != null)) {
					int read = MiddlewareProxy.getNewsFlag(
							newsItem.getSeq(), part);
					if (read == 0) {
						newsItem.setRead(false);
					} else if (read == 2) {
						newsItem.setRead(true);
					}
				}
				newsItemList.add(newsItem);
			}
		}
	}

	/**
	 * Returns "" when the tag is missing or is not an object.
	 */
	private String optFieldValue(JSONObject json, String tag) {
		String value = "";
		JSONObject obj = json.optJSONObject(tag);
		if (obj != null) {
			value = obj.optString("v");
		}
		return value;
	}

	/**
	 * For types 0 and 2, initUrls leaves the type slot as %s. Passing "%s" back into defaultUrl
	 * keeps its page slot open, so newsUrl becomes page 1 of typeId and defaultUrl stays a page
	 * template.
	 */
	private void applyTypeToUrls(String typeId) {
		newsUrl = String.format(newsUrl, typeId);
		defaultUrl = String.format(defaultUrl, typeId,"%s");
	}

	@Override
	public void init(Context paramContext, AttributeSet paramAttributeSet) {
		// The base init runs first; then the adapter, list and footer are built before setAdapter,
		// and initUrls runs last because it depends on type.
		super.init(paramContext, paramAttributeSet);
		
		// Styleable index 0 gives the type, defaulting to -1; if either argument is null, type
		// keeps its current value.
		if(paramContext!=null && paramAttributeSet !=null){
			TypedArray a = paramContext.obtainStyledAttributes(paramAttributeSet,R.styleable.NewsGroup);
			type = a.getInt(0, -1);
			a.recycle();
		}

		adapter = new NewsGroupAdapter();
		newsItems = new ArrayList<NewsGroupItemModel>();
		// Loading-spinner footer row; MyHandler removes it when no pages remain or a request
		// fails, and re-adds it when more pages exist.
		footerView = inflate(getContext(), R.layout.view_pull_progressbar, null);
		this.firstLoad = true;
		addFooterView(this.footerView);
		setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		setOnItemClickListener(this);
		setOnScrollListener(this);
		setAdapter(adapter);
		initUrls();
	}

	/**
	 * Builds both templates from the server URL: defaultUrl with the page slot still open, and
	 * newsUrl for page 1. Types 0 and 2 keep the type slot open for setCurrentType, and types with
	 * no case, such as 1, get an empty segment.
	 */
	private void initUrls() {
		newsUrl=MiddlewareProxy.getServerUrlCompat("news_newsgroup_url_new");
		String temp = "";
		switch(type){
		case TYPE_DAILY:
		case TYPE_CUSTOM:
			temp = "%s";
			break;
		case TYPE_SCROLL:
			temp = "1000";
			break;
		case TYPE_INVESTMENT:
			temp = "sjjh";
			break;
		case TYPE_SANBAN:
			temp = "1060";
			break;
		}
		defaultUrl = String.format(newsUrl, temp,"%s");
		newsUrl = String.format(newsUrl, temp,1+"");
		
	}

	/**
	 * ListView throws IllegalStateException when the adapter's data changed without a
	 * notification; this is caught and treated as a failed load, so the footer is hidden and the
	 * next onForeground requests again.
	 */
	@Override
	public void layoutChildren() {
		try {
			super.layoutChildren();
		} catch (IllegalStateException e) {
			loadFailed = true;
			handler3.obtainMessage(MSG_HIDE_FOOTER).sendToTarget();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * Chooses among three paths: a first or failed load requests page 1; a recent list or one
	 * after a click refreshes read marks in place; an older list is reset. needRefresh is cleared
	 * on every path.
	 */
	@Override
	public void onForeground() {
		if(firstLoad){
			if(processor == null){
				processor = new NewsDataZiXunProcessorNew();
			}
			loadInfomaitionCache("news_jiepan_cache.xml",processor);
		}
		if(newsUrl!=null){
			if(firstLoad || loadFailed) {
				lastRefreshTime = new Date().getTime();
				request(newsUrl);
				loadFailed = false;
			}else{
				long curTime = new Date().getTime();
				// For example, returning four minutes after the last refresh keeps the list, while
				// six minutes triggers reset unless a click set needRefresh.
				if(needRefresh || curTime - lastRefreshTime < REFRESH_INTERVAL_MS) {
					if(adapter!=null&&newsItems!=null&& newsItems.size()>0){

							int size = newsItems.size();
							for(int i=0; i<size;i++ ){
								NewsGroupItemModel model = newsItems.get(i);
								// Push items take their read state from PushService, where 1 means
								// read and 0 unread.
								if(model.getPushType()!=-1){
									int state = PushService.getInstance().getMessageById(model.getPushId()).getReadState();
									if(state==1){
										model.setRead(true);
									}else if(state==0){
										model.setRead(false);
									}
								}else{
									// Same type-to-label mapping as getPart.
									String part = null;
									if (1 == type) {
										part = LABEL_SELF_STOCK;
									} else if (type == TYPE_DAILY) {
										part = LABEL_DAILY_PICK;
									}else if(2==type){
										part = lanmuName;
									}else if(7 == type){
										part = LABEL_SCROLL;
									}else if(8 == type){
										part = LABEL_INVESTMENT_MEETING;
									}else if(9 == type){
										part = LABEL_SANBAN;
									}
									// Only items from pages 1 to 4 are looked up; exceptions from
									// the lookup are logged and the item keeps its state.
									if (model.getDate() != null&&part!=null&&model.getPage()<=4) {
										try {
											
											int read = MiddlewareProxy.getNewsFlag(
													model.getSeq(), part);
											if (read == 0) {
												model.setRead(false);
											} else if (read == 2) {
												model.setRead(true);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
							// Posting MSG_UPDATE_ITEMS makes the adapter recopy newsItems on the
							// handler's thread.
							handler3.obtainMessage(MSG_UPDATE_ITEMS).sendToTarget();
						}
				}else{
					reset(); //数据作废 重新请求
				}
			}
		}
		needRefresh = false;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		
		// Reports a CBAS event named by type; other types report an empty name.
		String cbasMap = "";
		switch (type) {
		case 2:
			cbasMap = "af_zx_lanmu_jrxz";
			break;
		case 7:
			cbasMap = "af_zx_gundong_jrxz";
			break;
		case 8:
			cbasMap = "af_zx_jihui_jrxz";
			break;
		case 9:
			cbasMap = "af_zx_sanban_jrxz";
			break;

		default:

			break;
		}
		MiddlewareProxy.reportCbasModel(
				new CbasModel(cbasMap,new CbasJumpPageModel(String.valueOf(5016))));
		SPConfig.writeString(this.getContext(), "_sp_f10_button","f10_selected_url", "");
		// Nothing happens beyond the report when both lists are empty or the position is negative.
		if ((this.newsItems == null || this.newsItems.size() == 0 )&& (this.cachedItems== null||this.cachedItems.size() == 0)) {
			return;
		}
		if(paramInt < 0){
			return;
		}
		// Set before opening the page so the list is kept when the view returns to the foreground.
		needRefresh = true;
		
		// The footer row sits at position getCount(), so this guard keeps it from being treated as
		// an item.
		if(adapter!=null&&adapter.getCount()>paramInt){
			NewsGroupItemModel item = adapter.getItem(paramInt);
			if(item.getPushType()!=-1){
				// Push type 3 items are neither marked read nor opened.
				if(item.getPushType() == 3){
					return;
				}
				PushService.getInstance().markMessageRead(item.getPushId());
			}else{
				String part = null;
				if(1==type){
					part = LABEL_SELF_STOCK;
				}else if(type == TYPE_DAILY){
					part = LABEL_DAILY_PICK;
				}else if(2==type){
					part = lanmuName;
				}else if(7 == type){
					part = LABEL_SCROLL;
				}else if(8 == type){
					part = LABEL_INVESTMENT_MEETING;
				}else if(9 == type){
					part = LABEL_SANBAN;
				}
				// Restyles the tapped row at once and saves the read record; any exception, such
				// as a missing date, is logged and the row keeps its new style.
				if (!item.isRead()&&part != null) {
					try{
					item.setRead(true);
					((TextView)paramView.findViewById(R.id.view_newsgroup_item_title)).setTypeface(Typeface.DEFAULT);
					((TextView)paramView.findViewById(R.id.view_newsgroup_item_title)).setTextColor(0xff808080);
					paramView.findViewById(R.id.view_background).setBackgroundColor(0x00000000);
					MiddlewareProxy.saveRecordPart(item.getSeq(), part, item.getDate().getTime());
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				HXWebViewProxy webViewProxy = new HXWebViewProxy(this.getContext());
				final WebViewPageBean webViewPageBean = getWebViewPageBean();
				webViewPageBean.setCurParamsIndex(paramInt);
				int mode = 4;//webview加载模式
				if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)){
					if (adapter != null && paramInt < adapter.getCount()) {
						NewsGroupItemModel tmpItem = adapter.getItem(paramInt);
						if (tmpItem != null && tmpItem.isCopyRightSpecial()) {
							mode = 10;
							webViewPageBean.setCopyRight(true);
						}
					}
				}
				webViewProxy.loadPage(webViewPageBean, mode);
			}
		}
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		
	}

	@Override
	public void onRemove() {
		cancel();
	}

	/**
	 * Requests the next page when the footer row (position loadedCount) is visible and pageIndex
	 * has not reached totalPages. For example, with 20 items loaded, footer position 20 on screen
	 * asks for page pageIndex+1. A fling also needs at least one loaded item.
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		switch(arg1){
		case OnScrollListener.SCROLL_STATE_FLING:
			if( !isRequesting() && totalCount>loadedCount&& loadedCount>0){
				if(getLastVisiblePosition()>= loadedCount&&pageIndex!=totalPages){
					request(getNextPageRequestUrl());
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if( !isRequesting() && totalCount>loadedCount){
				if(getLastVisiblePosition()>= loadedCount&&pageIndex!=totalPages){
					request(getNextPageRequestUrl());
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	/**
	 * Message 8 shows cached items and 1 shows network items; both set the footer. Message 3
	 * recopies newsItems and 4 removes the footer.
	 */
	public class MyHandler extends Handler {
		MyHandler() {

		}

		@Override
		public void handleMessage(Message msg) {
			Integer i = Integer.valueOf(msg.what);
			Log.verbose("NewsGroup", "MyHandler handleMessage"+i);
			switch(i){
			// Cached items are ignored once a network load has been shown; here the footer stays
			// while loadedCount differs from totalCount and pages remain.
			case TYPE_INVESTMENT:
				if (NewsGroup.this.isLoaded)
					return;
				if ((adapter == null) ||(cachedItems == null))
					return;
					loadedCount = cachedItems.size();
				//成员列表还没加载完毕，说明列表应保持刷新功能，仍为pullrefreshlistview
				if (loadedCount != totalCount&&
						pageIndex!=totalPages){
					if(getFooterViewsCount()==0){
						addFooterView(footerView);
					}
				}else{
					if(getFooterViewsCount()>0){
						removeFooterView(footerView);
					}
				}
				
				adapter.setItems(cachedItems);
				return;
			case 3:
				adapter.setItems(newsItems);
				break;
			case MSG_HIDE_FOOTER:
				if(getFooterViewsCount()>0){
					removeFooterView(footerView);
					adapter.notifyDataSetChanged();
				}
					break;
			case 1:
				if (adapter == null)
					return;
				isLoaded = true;
				loadedCount = newsItems.size();
				//成员列表还没加载完毕，说明列表应保持刷新功能，仍为pullrefreshlistview
				if(id > 0){
					if(loadedCount < totalCount&&
							pageIndex < totalPages){
						if(getFooterViewsCount()==0){
							addFooterView(footerView);
						}
					}else{
						if(getFooterViewsCount()>0){
							removeFooterView(footerView);
						}
					}
				}
				
				adapter.setItems(newsItems);
				adapter.notifyDataSetChanged();
				// The more-listener fires once and is then cleared.
				if(NewsGroup.this.getMoreListener!=null){
					NewsGroup.this.getMoreListener.onMore(getWebViewPageBean());
					NewsGroup.this.getMoreListener = null;
				}
				if(loadCompleteInterface!=null){
					loadCompleteInterface.onLoadComplete(isPullToReFresh());
				}
				// The cache is dropped because network data now replaces it.
				if(cachedItems!=null){
					cachedItems.clear();
					cachedItems = null;
				}
				break;
			default:
				break;
			}
				
		}
	}

	/**
	 * Keeps its own copy of the list, so clearing newsItems in handleResult does not empty the
	 * screen until the next setItems.
	 */
	public class NewsGroupAdapter  extends NewsSpeechBaseAdapter{

		private List<NewsGroupItemModel> items;

		public NewsGroupAdapter() {
		}

		@Override
		public View getView(int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			ViewHolder holder;

			if (paramView == null) {
				paramView = inflate(NewsGroup.this.getContext(), styleResId, null);
				holder = new ViewHolder();
				holder.titleView = ((TextView) paramView
						.findViewById(R.id.view_newsgroup_item_title));
				holder.sourceView = ((TextView) paramView
						.findViewById(R.id.view_newsgroup_item_source));
				// The name view is only looked up for type 1, and only type 1 uses it below.
				if (1 == type) {
					holder.nameView = ((TextView) paramView
							.findViewById(R.id.view_newsgroup_item_name));
				}
				paramView.setTag(holder);
			} else {
				holder = (ViewHolder) paramView.getTag();
			}

			NewsGroupItemModel info = (NewsGroupItemModel) this.items.get(paramInt);
			if (info.isRead()) {
				holder.titleView.setTypeface(Typeface.DEFAULT);
				holder.titleView
						.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
			} else {
				holder.titleView.setTypeface(Typeface.DEFAULT);
				holder.titleView
						.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
			}
			// The row being read aloud is shown in red, overriding the read colour.
			if(getSpeechIndex() == paramInt){
				holder.titleView
				.setTextColor(0xffff0000);
			}

			holder.sourceView
					.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
			
			// Type 7 rows show content and the raw time instead of the title and formatted date.
			if(7 == type){
				holder.sourceView.setText(info.getTime());
				holder.titleView.setText(info.getContent());
			}else{
				holder.titleView.setText(info.getTitle());
				holder.sourceView.setText(NewsGroup.this.getRefreshShowTime(info.getDate()));
			}
			if (1 == type) {
				holder.nameView.setText(info.getName());
				if (info.isRead()) {
					holder.nameView
							.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.text_light_color));
				} else {
					holder.nameView.setTextColor(0xFFFFFFFF);
				}
				if(getSpeechIndex() == paramInt){
					holder.nameView.setTextColor(0xffff0000);
				}
			}
			return paramView;
		}

		@Override
		public long getItemId(int paramInt) {
			return paramInt;
		}

		/**
		 * Also zeroes loadedCount so paging starts from an empty list.
		 */
		public void clearItems(){
			if (this.items != null) {
				this.items.clear();
			}
			loadedCount = 0;
			getFooterViewsCount();
			this.notifyDataSetChanged();
		}
		/**
		 * Copies the given list, so later clears of newsItems or cachedItems do not affect the
		 * shown rows; loadedCount follows the copy's size.
		 */
		public void setItems(List<NewsGroupItemModel> items) {
			if (this.items == null) {
				this.items = new ArrayList<NewsGroupItemModel>();
			}
			this.items.clear();
			this.items.addAll(items);
			loadedCount = this.items.size();
			this.notifyDataSetChanged();
			// Only the first non-empty fill scrolls to the top, but firstLoad is cleared even
			// after an empty fill.
			if(NewsGroup.this.firstLoad && this.getCount()>0){
				setSelection(0);
			}
			NewsGroup.this.firstLoad = false;
		}

		@Override
		public int getCount() {
			return this.items == null ? 0 : this.items.size();
		}

		/**
		 * Returns null for out-of-range positions, including the footer.
		 */
		@Override
		public NewsGroupItemModel getItem(int paramInt) {
			if (this.items == null) {
				return null;
			}

			if ((paramInt < 0) || (paramInt >= this.items.size())) {
				return null;
			}

			return (NewsGroupItemModel) this.items.get(paramInt);
		}
	}

	public class ViewHolder {
		private TextView nameView;
		private TextView titleView;
		private TextView sourceView;
		ViewHolder() {
		}
	}
	
	/**
	 * Value type 19 replaces newsUrl and reloads; 137 sets the column label and fills the URL
	 * templates.
	 */
	@Override
	public void parseRuntimeParam(EQParam param){
		if(param.getValueType() == 19){
			newsUrl = (String)param.getValue();      //解析到url
			reset();
		}
		if (param.getValueType() == 137){
			setCurrentType((String)param.getValue());
		}
	}

	/**
	 * Creates the processor on first use, before any cache load has made one.
	 */
	public void request(final String newsUrl) {
		if(processor == null){
			processor = new NewsDataZiXunProcessorNew();
		}
		super.request(newsUrl, processor);
	}

	@Override
	public void requestNext() {
		if( !isRequesting() && totalCount>loadedCount){
			request(getNextPageRequestUrl());
		}
	}
	
	/**
	 * Clears both lists and the count, restarts the refresh timer and requests page 1.
	 * getSelfStockCodeStr returns null in this class, so for type 1 reset only clears unless a
	 * subclass supplies codes.
	 */
	public void reset(){
		if(adapter==null)return;
		newsItems.clear();
		adapter.clearItems();
		loadedCount = 0;
		lastRefreshTime = new Date().getTime();
		if(1 == type){
			String code = getSelfStockCodeStr();
			String tempUrl = HexinUtils.formatUrl(newsUrl, code);
			if(code != null && !code.equals("")){
				request(tempUrl);
			}
		}else{
			request(newsUrl);
		}
	}
	
	public void setCurrentType(String type){
		lanmuName = type;
		applyTypeToUrls(type);
	}
	
	/**
	 * Status 2 posts display of parsed items only when the reply had entries; 4 to 7 mark failure,
	 * show a toast and hide the footer; 8 shows cached items if no network load is shown yet.
	 * Every status is then passed on to the base class.
	 */
	@Override
	public void statusChanged(int status){
		switch(status){
		case 2:
			isLoaded = true;
			if(id > 0){
				handler3.obtainMessage(1).sendToTarget();
			}
			break;
		case 5:
			loadFailed = true;
			HXToast.makeToast(this.getContext(), "请求超时！",
					2000,
					3).showUnlessBusy();
			handler3.obtainMessage(MSG_HIDE_FOOTER).sendToTarget();

			break;
		case 4:
			loadFailed = true;
			HXToast.makeToast(this.getContext(), "请求失败！",
					2000,
					3).showUnlessBusy();
			handler3.obtainMessage(MSG_HIDE_FOOTER).sendToTarget();
			break;
		case 6:
			loadFailed = true;
			HXToast.makeToast(this.getContext(), "网络可能异常，请检查您的网络情况！",
					2000,
					3).showUnlessBusy();
			
			handler3.obtainMessage(MSG_HIDE_FOOTER).sendToTarget();
			break;
		case 7:
			loadFailed = true;
			HXToast.makeToast(this.getContext(), "数据异常！",
					2000,
					3).showUnlessBusy();
			handler3.obtainMessage(MSG_HIDE_FOOTER).sendToTarget();
			break;
		case 8:
			if (isLoaded)
				return;
			if (id > 0) {
				handler3.obtainMessage(TYPE_INVESTMENT).sendToTarget();
			}
			break;
		}
		super.statusChanged(status);
	}

	/**
	 * Works from the age in seconds: under 120 gives 1 minute, under an hour gives minutes, under
	 * a day hours, and under 30 days days; older dates use yyyy-MM-dd. For example, 3000 s gives
	 * 50 minutes and 5400 s gives 1 hour. Future dates give a negative age and fall into the first
	 * branch.
	 */
	public static String getRefreshShowTime(Context context,Date date) {
		String dateStr = "";
		if (date != null) {

			long curTime = System.currentTimeMillis();
			long diff = (curTime - date.getTime()) / 1000;

			if (diff < 2 * 60) {
				dateStr = String.format(context.getResources().getString(
						R.string.minute_ago), 1);
			} else if (diff < 60 * 60) {
				dateStr = String.format(context.getResources().getString(
						R.string.minute_ago), diff / 60);
			} else if (diff < 24 * 60 * 60) {
				dateStr = String.format(context.getResources().getString(
						R.string.hour_ago), diff / (60 * 60));
			} else if (diff < 30 * 24 * 60 * 60) {
				dateStr = String.format(context.getResources().getString(
						R.string.day_ago), diff / (60 * 60 * 24));
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
				dateStr = dateFormat.format(date);
			}
		}
		return dateStr;
	}

	/**
	 * Dates on the same calendar day as now, with both year and day-of-year compared, show HH:mm;
	 * all others show the month and day.
	 */
	public String getRefreshShowTime(Date date) {
		String dateStr = "";
		if (date != null) {
			Calendar nowCal = Calendar.getInstance();
			nowCal.setTime(new Date());

			Calendar refreshCal = Calendar.getInstance();
			refreshCal.setTime(date);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
			if(refreshCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
					&&refreshCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)){
				simpleDateFormat.applyPattern("HH:mm");
			}else{
				simpleDateFormat.applyPattern("MM月dd日");
			}
			dateStr = simpleDateFormat.format(date);
		}
		return dateStr;
	}
	public String getSelfStockCodeStr(){
		return null;
	}
}
