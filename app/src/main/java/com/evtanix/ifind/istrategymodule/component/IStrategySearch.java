/*
 * Runs a stock or user search view. Typing in the edit box schedules a delayed HTTP lookup. The
 * JSON reply is parsed into name and code items and drawn as clickable rows with the typed keyword
 * in red. An empty box instead shows up to 20 recent history rows, read through the ifind module.
 * moduleType picks stock or user mode and also filters the history rows; searchText, requestId and
 * targetFrameId are shared by the text watcher, the HTTP callback and the click handlers, and one
 * Handler routes the search, result and empty-hint steps. Most methods first pass their call to
 * PatchProxy and return its result instead when it reports the call as supported.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.search.SearchResultAll;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view serves as its own listener: as OnClickListener for the clear-history footer button, as
 * OnTouchListener for the history list and the result scroll view, and as IHttpNofity so that
 * NotifyHttpFinish receives search replies. Component and ComponentContainer supply the lifecycle
 * hooks (onForeground, onBackground, onRemove, parseRuntimeParam) that show or hide the keyboard
 * and set the navigation target.
 */
public class IStrategySearch extends LinearLayout implements Component,
		ComponentContainer, View.OnClickListener, View.OnTouchListener, IHttpNofity {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Delay before a search is sent. Each keystroke removes the pending search message and
	 * schedules a new one this many milliseconds later. For example, typing "6", "60" and "600"
	 * quickly sends only one request, for "600".
	 */
	private static final int SEARCH_DELAY_MS = 500;
	/**
	 * Message codes for handler. The search codes carry the trimmed keyword in obj, and
	 * MSG_HTTP_RESULT carries the response body in obj.
	 */
	private static final int MSG_SEARCH_STOCK = 1;
	private static final int MSG_SHOW_SERVICE_DATA = 2;
	private static final int MSG_SEARCH_PERSON = 3;
	private static final int MSG_HTTP_RESULT = 4;
	private static final int MSG_EMPTY_STOCK = 5;
	private static final int MSG_EMPTY_RESULT = 6;
	/**
	 * Hint that showHint puts in resultLayout when a stock search finds nothing or the stock
	 * keyword is rejected by isValidKeyword.
	 */
	private static final String NO_STOCK_TIP = "暂无找到相关股票";
	/**
	 * Hint shown instead of the stock hint when an empty result arrives and moduleType is not 1.
	 */
	private static final String NO_USER_TIP = "暂无找到相关用户";
	/**
	 * Key under which dispatchShowServiceData stores the keyword in the message Bundle.
	 */
	private static final String BUNDLE_KEY = "bundle_key";
	private Context context;
	private EditText searchEdit;
	private LinearLayout footerLayout;
	private Button clearHistoryButton;
	private TextView historyTipView;
	private TextView noHistoryView;
	private ListView historyListView;
	private ScrollView resultScrollView;
	private LinearLayout historyLayout;
	private LinearLayout resultLayout;
	private SimpleInputMethodManager inputMethodManager;
	private MyAdapter adapter;
	/**
	 * History rows filled by loadHistory and copied into adapter by refreshListRunnable. The clear
	 * button empties this list before the stored rows are deleted.
	 */
	private List<IStrategyResultItem> resultItems;
	/**
	 * Last trimmed text from the edit box, written by afterTextChanged. showSearchResults reads it
	 * when a reply arrives, so the highlight follows the current text rather than the keyword the
	 * request was sent for.
	 */
	private String searchText;
	private static final String TAG = "IStrategySearch";
	public static final String FREQUENCY = "frequency";
	public static final String CODE = "code";
	public static final String MARKET_ORDER = "market_order";
	public static final String DEFAULT_SORT_ORDER = FREQUENCY + " DESC , "
			+ MARKET_ORDER + "  ASC , " + CODE + " ASC";
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates this view. Delayed searches and posted runnables therefore run on that thread.
	 */
	private Handler handler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 63796, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
			case MSG_SHOW_SERVICE_DATA:
				break;
			case MSG_SEARCH_STOCK:
				String editTextStrStock = (String) msg.obj;
				requestStockSearch(editTextStrStock);
				break;
			case MSG_SEARCH_PERSON:
				String editTextStrPerson = (String) msg.obj;
				requestPersonSearch(editTextStrPerson);
				break;
			case MSG_HTTP_RESULT:
				String httpContent = (String) msg.obj;
				handleSearchResponse(httpContent);
				break;
			// Only the invalid-keyword branch of the stock text watcher sends this code, so it
			// always uses the stock hint.
			case MSG_EMPTY_STOCK:
				showHint(resultLayout, NO_STOCK_TIP);
				break;
			case MSG_EMPTY_RESULT:
				// A parsed reply that is null or empty ends here, and the hint text is chosen by
				// the current mode.
				if (moduleType == 1) {
					showHint(resultLayout, NO_STOCK_TIP);
				} else {
					showHint(resultLayout, NO_USER_TIP);
				}
				break;
			}
		}
	};
	/**
	 * Id returned by the last sendPost; -1 until the first request is sent. NotifyHttpFinish drops
	 * any reply whose index differs, so only the newest request can fill the result panel.
	 */
	private int requestId = -1;
	// 1: 股票搜索, 0: 用户搜索
	private int moduleType = 0;
	private int targetFrameId = -1; // 设定从某个页面来的

	/**
	 * Expects {"errno":"0","data":[{"n":name,"c":code},...]}. Returns null when errno is anything
	 * but "0" and an empty list when data is empty. A missing key makes getString throw
	 * JSONException, which goes up to handleSearchResponse.
	 */
	private List<IStrategyResultItem> parseResults(String httpContent)
			throws JSONException { // 解析json数据
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpContent}, this, changeQuickRedirect, false, 63788, new Class[]{String.class}, List.class);
		if (proxyResult.isSupported) {
			return (List<IStrategyResultItem>) proxyResult.result;
		}
		List<IStrategyResultItem> results = new ArrayList<IStrategyResultItem>();
		JSONObject obj = new JSONObject(httpContent);
		String errno = obj.getString("errno");
		if (!errno.equals("0"))
			return null;
		JSONArray array = obj.getJSONArray("data");

		for (int i = 0; i < array.length(); i++) {
			JSONObject data = array.getJSONObject(i);
			String name = data.getString("n");
			String code = data.getString("c");
			IStrategyResultItem item = new IStrategyResultItem(name, code);
			results.add(item);
		}

		return results;
	}

	/**
	 * Returns the newest history rows of the current mode, or null when the query fails or yields
	 * nothing.
	 */
	private Cursor queryHistoryCursor() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63778, new Class[0], Cursor.class);
		if (proxyResult.isSupported) {
			return (Cursor) proxyResult.result;
		}
		Cursor c = null;
		// 查询最新20条记录
		String sql = String.format(
				"SELECT * FROM istrategy_history_data WHERE type=%d"
						+ " ORDER BY time DESC LIMIT 20", moduleType);
		try {
			// The SQL goes as event 9 "sql_query_data" to the ifind module, and getResult returns
			// its answer synchronously. Any exception, a failed Cursor cast included, is printed
			// and leaves c null, which loadHistory treats as having no history.
			ModuleEvent event2 = new ModuleEvent(9, "sql_query_data");
			event2.putExtra("sql_data", sql);
			c = (Cursor) HxModuleManager.getInstance().getResult(
					"ifind", event2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}

	/**
	 * Builds the user-search URL by putting the keyword into the template that PublicInterface
	 * returns for "istrategy_research_person" with String.format. It posts the request with 8000
	 * and the current page URL and names this view as the callback. The returned id replaces
	 * requestId, so replies to older requests are ignored.
	 */
	private void requestPersonSearch(String editTextStrPerson) { // 查找用户
		if (PatchProxy.proxy(new Object[]{editTextStrPerson}, this, changeQuickRedirect, false, 63784, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		String personurl = PublicInterface
				.getPageUrl("istrategy_research_person");
		String urlPerson = String.format(personurl, editTextStrPerson);
		EQHttpReqContent eqHttpReqContent = new EQHttpReqContent(
				"istrategy_research_person", urlPerson);
		requestId = EQHttpManager.sendPost(eqHttpReqContent, null, 8000,
				PublicInterface.getCurrentPageUrl(), this);
	}

	/**
	 * Same steps as requestPersonSearch, using the "istrategy_research_stock" template and request
	 * name.
	 */
	private void requestStockSearch(String editTextStrStock) { // 查找股票
		if (PatchProxy.proxy(new Object[]{editTextStrStock}, this, changeQuickRedirect, false, 63785, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		String stockurl = PublicInterface
				.getPageUrl("istrategy_research_stock");
		String urlStock = String.format(stockurl, editTextStrStock);
		EQHttpReqContent eqHttpReqContent = new EQHttpReqContent(
				"istrategy_research_stock", urlStock);
		requestId = EQHttpManager.sendPost(eqHttpReqContent, null, 8000,
				PublicInterface.getCurrentPageUrl(), this);
	}

	/**
	 * Rebuilds the result panel from scratch, one inflated row per item. The panel is scrolled to
	 * the top, and its scrollbar stays hidden until onTouch sees the first drag.
	 */
	private void showSearchResults(List<IStrategyResultItem> results,
			String editText) { // 查找结果
		if (PatchProxy.proxy(new Object[]{results, editText}, this, changeQuickRedirect, false, 63787, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (resultLayout.getChildCount() > 0) {
			resultLayout.removeAllViews();
		}
		resultScrollView.scrollTo(0, 0);
		resultScrollView.setVerticalScrollBarEnabled(false);
		for (int i = 0; i < results.size(); i++) {
			final IStrategyResultItem item = results.get(i);
			View view;
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.istrategy_search_result_item,
					null);
			TextView nameView = (TextView) view
					.findViewById(R.id.result_name);
			String name = item.getName();
			// Highlights the first case-insensitive match of the keyword inside the name.
			setSearchResultTextColor(name, editText, nameView);
			resultLayout.addView(view);
			// Each row's name view gets its own listener holding its item, with the same behaviour
			// as a history row click in MyAdapter.
			nameView.setOnClickListener(new OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63802, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// Sends the picked item's id, name and moduleType to the ifind module as event
					// 4104 "sql_update_i_his_data". This is the same module that
					// queryHistoryCursor reads history from.
					ModuleEvent event = new ModuleEvent(4104,
							"sql_update_i_his_data");
					event.putExtra("sql_id", item.getId());
					event.putExtra("sql_name", item.getName());
					event.putExtra("sql_type", moduleType);
					HxModuleManager.getInstance().dispatch("ifind", event);
					// 跳转到相应的页面
					if (targetFrameId != -1) {
						EQAction action = new EQGotoFrameAction(-1,
								targetFrameId);
						EQParam param = null;
						// When getFrameCount returns 10090 the item is wrapped as EQParam(109,
						// item), and when it returns 10091 as EQParam(110, item). Any other value
						// leaves param null, and the action is still dispatched.
						int frameId = PublicInterface.getFrameCount();
						if (frameId == 10090)
							param = new EQParam(109, item);
						else if (frameId == 10091)
							param = new EQParam(110, item);
						action.setParam(param);
						PublicInterface.dispatchAction(action);
					} else {
						Log.i(TAG, "id=" + item.getId() + ",name="
								+ item.getName());
					}
				}
			});
		}
	}

	/**
	 * Queues the empty hint on handler instead of drawing it directly, so it is drawn after the
	 * current message finishes.
	 */
	private void postEmptyResult() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63789, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		handler.sendEmptyMessage(MSG_EMPTY_RESULT);
	}

	/**
	 * A null or empty parse result shows the empty hint; either way the view then switches from
	 * history to the result panel. A JSONException skips the switch, so whatever panel was showing
	 * stays.
	 */
	private void handleSearchResponse(String content) {
		if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 63786, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			List<IStrategyResultItem> results = parseResults(content);// 解析json数据
			if (results != null && results.size() > 0) {
				showSearchResults(results, searchText);
			} else {
				postEmptyResult();
			}
			historyLayout.setVisibility(View.GONE);
			resultScrollView.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces everything in container with one TextView in the skin's main text colour.
	 * resultLayout then holds the hint in place of any earlier rows.
	 */
	private void showHint(LinearLayout container, String text) {
		if (PatchProxy.proxy(new Object[]{container, text}, this, changeQuickRedirect, false, 63777, new Class[]{LinearLayout.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		TextView textView = new TextView(getContext());
		int color = SkinManager.getInstance().getColor(R.color.common_main_text_color);
		textView.setTextColor(color);
		textView.setText(text);
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		container.addView(textView);
	}

	/**
	 * Adapter for the history ListView. It keeps its own copy of the rows, so changes to
	 * resultItems show up only after setItems is called again.
	 */
	public class MyAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		boolean dirty = false;
		int maxCount = 0;
		int minCount = 0;
		List<IStrategyResultItem> items = new ArrayList<IStrategyResultItem>();
		int layoutId;
		LayoutInflater inflater;

		public class ViewHolder {
			TextView nameView;

			ViewHolder() {
			}
		}

		public MyAdapter(Context context, int row_layout_id) {
			this.layoutId = row_layout_id;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Copies origs element by element and then notifies the list. origs must not be null,
		 * because the for-each loop would throw.
		 */
		public void setItems(List<IStrategyResultItem> origs) {
			if (PatchProxy.proxy(new Object[]{origs}, this, changeQuickRedirect, false, 63804, new Class[]{List.class}, Void.TYPE).isSupported) {
				return;
			}

			items.clear();
			for (IStrategyResultItem item : origs) {
				items.add(item);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63803, new Class[0], Integer.TYPE);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 63805, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (proxyResult.isSupported) {
				return (View) proxyResult.result;
			}

			// A recycled row keeps its TextView in the view tag, so findViewById runs only when a
			// row is first inflated.
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(layoutId, null);

				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.result_name);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (items != null) {
				IStrategyResultItem item = items.get(position);
				holder.nameView.setText(item.getName());

				final IStrategyResultItem mItem = items.get(position);
				// The listener is set again on every call because a recycled row would otherwise
				// keep the listener of the item it showed before.
				holder.nameView.setOnClickListener(new OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View v) {
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63806, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						ModuleEvent event = new ModuleEvent(4104,
								"sql_update_i_his_data");
						event.putExtra("sql_id", mItem.getId());
						event.putExtra("sql_name", mItem.getName());
						event.putExtra("sql_type", moduleType);
						HxModuleManager.getInstance().dispatch("ifind", event);
						// 跳转到相应的页面
						if (targetFrameId != -1) {
							EQAction action = new EQGotoFrameAction(-1,
									targetFrameId);
							EQParam param = null;
							int frameId = PublicInterface.getFrameCount();
							if (frameId == 10090)
								param = new EQParam(109, mItem);
							else if (frameId == 10091)
								param = new EQParam(110, mItem);
							action.setParam(param);
							PublicInterface.dispatchAction(action);
						} else {
							Log.i(TAG, "id=" + mItem.getId() + ",name="
									+ mItem.getName());
						}
					}
				});
			}
			return convertView;
		}

	}

	/**
	 * Reads the moduletype XML attribute, defaulting to 0 (user search). Only the two-argument
	 * constructor calls this, so a view built in code stays in user mode.
	 */
	private void readAttributes(AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 63772, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.IStrategySearch);
			moduleType = a.getInteger(
					R.styleable.IStrategySearch_moduletype, 0);
			a.recycle();
		}
	}

	/**
	 * Registers this view as click listener and ignores a null view, for example when the footer
	 * layout lacks the button id.
	 */
	private void setListener(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 63774, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (v != null)
			v.setOnClickListener(this);
	}

	/**
	 * Must run after the XML children exist. resultItems is created before loadHistory because
	 * loadHistory fills it. The footer is inflated through getContext() cast to Activity, so the
	 * view must be created with an Activity context. refreshListRunnable, posted by loadHistory,
	 * attaches the footer later.
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63773, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		inputMethodManager = SimpleInputMethodManager.getInstance(context);
		historyLayout = (LinearLayout) findViewById(R.id.ll_search_history);
		historyTipView = (TextView) findViewById(R.id.textview_tip_search_history);
		noHistoryView = (TextView) findViewById(R.id.textview_no_search_history);
		footerLayout = (LinearLayout) ((Activity) getContext())
				.getLayoutInflater().inflate(R.layout.istrategy_search_footer,
						null);
		clearHistoryButton = (Button) footerLayout
				.findViewById(R.id.clear_search_history);
		setListener(clearHistoryButton);
		historyListView = (ListView) findViewById(R.id.listview_search_history);
		historyListView.setOnTouchListener(this);
		adapter = new MyAdapter(getContext(),
				R.layout.istrategy_search_result_item);
		resultItems = new ArrayList<IStrategyResultItem>();
		loadHistory();
		resultScrollView = (ScrollView) findViewById(R.id.scrollview_search_result);
		resultScrollView.setVisibility(View.GONE);
		resultScrollView.setOnTouchListener(this);
		resultLayout = (LinearLayout) findViewById(R.id.search_result);

		searchEdit = (EditText) findViewById(R.id.edittext_search);
		if (searchEdit != null) {
			searchEdit.setFocusable(true);
			searchEdit.setFocusableInTouchMode(true);
			/** 输入法回车按键事件 */
			searchEdit
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 63797, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
							if (proxyResult.isSupported) {
								return (Boolean) proxyResult.result;
							}
							// The keyboard search key only hides the keyboard and reports the
							// action handled; the search itself is driven by text changes.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								handler.post(hideInputRunnable);
								return true;
							}
							return false;
						}
					});

			/** 输入框输入字符事件 */
			searchEdit.addTextChangedListener(new TextWatcher() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void afterTextChanged(final Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 63798, new Class[]{Editable.class}, Void.TYPE).isSupported) {
						return;
					}
					// Trimmed input, for example "  60 " becomes "60". Text made only of spaces
					// counts as empty and returns to the history view.
					searchText = s.toString().trim();
					if (searchText.length() > 0) {
						// The pending stock search is removed before the check, so an invalid
						// keyword also cancels it. "SH600" is scheduled after the delay, while
						// "600-1" shows the stock hint at once.
						if (moduleType == 1) { // 搜索股票,只接受字母和数字
							handler.removeMessages(MSG_SEARCH_STOCK);
							if (isValidKeyword(searchText)) {
								Message msg = new Message();
								msg.what = MSG_SEARCH_STOCK;
								msg.obj = searchText;
								handler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
							} else {
								historyLayout.setVisibility(View.GONE);
								resultScrollView.setVisibility(View.VISIBLE);
								handler.sendEmptyMessage(MSG_EMPTY_STOCK);
							}
						} else if (moduleType == 0) { // 从服务器上获取数据
							handler.removeMessages(MSG_SEARCH_PERSON);
							// A user search is scheduled only while a network is connected.
							// Otherwise PublicInterface.isNetworkAvailable is called and nothing
							// is queued. A moduleType other than 0 or 1 schedules no search at
							// all.
							if (HXNetworkManager.isNetworkConnected()) { // 有网络时才请求
								Message msg = new Message();
								msg.what = MSG_SEARCH_PERSON;
								msg.obj = searchText;
								handler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
							} else {
								PublicInterface
										.isNetworkAvailable(getContext());
							}
						}
					} else {
						// Cancels both kinds of pending search and reloads history, so rows
						// recorded by result clicks appear when the box is cleared.
						handler.removeMessages(MSG_SEARCH_STOCK);
						handler.removeMessages(MSG_SEARCH_PERSON);
						historyLayout.setVisibility(View.VISIBLE);
						resultScrollView.setVisibility(View.GONE);
						loadHistory();
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}
			});
		}
	}

	/**
	 * The whole string must be one or more ASCII letters or digits, and null gives false. "SH600"
	 * gives true; "600 519" and "" give false.
	 */
	private boolean isValidKeyword(String keyword) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 63783, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		boolean ret = false;
		if (keyword != null) {
			String rule = "[a-zA-Z0-9]+";
			Pattern p = Pattern.compile(rule);
			ret = p.matcher(keyword).matches();
		}
		return ret;
	}

	/**
	 * Reads no attributes, so moduleType stays 0.
	 */
	public IStrategySearch(Context context) {
		super(context);
		this.context = context;
	}

	public IStrategySearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);
	}

	/**
	 * Removes any footer and re-adds it only when there is history, so the clear button shows only
	 * with rows. The footer is added before setAdapter, the order older ListView versions require.
	 * The history tip and the no-history text are toggled to match.
	 */
	Runnable refreshListRunnable = new Runnable() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63799, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			try {
				if (historyListView.getFooterViewsCount() > 0) {
					historyListView.removeFooterView(footerLayout);
				}
				if (resultItems != null && resultItems.size() > 0) {
					historyListView.addFooterView(footerLayout);
					historyListView.setAdapter(adapter);
					adapter.setItems(resultItems);
					historyTipView.setVisibility(View.VISIBLE);
					noHistoryView.setVisibility(View.GONE);
				} else {
					historyListView.setAdapter(adapter);
					adapter.setItems(resultItems);
					historyTipView.setVisibility(View.GONE);
					noHistoryView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Rebuilds resultItems from the query result and then posts refreshListRunnable to redraw the
	 * list.
	 */
	private void loadHistory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63776, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		historyLayout.setVisibility(View.VISIBLE);
		if (resultItems.size() > 0) {
			resultItems.clear();
		}
		Cursor cursor = queryHistoryCursor(); // 查询近20调记录
		if (cursor != null) {
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				// Moves the cursor to each row in turn. Column 1 supplies the item's name and
				// column 0 its id, the reverse of the constructor's parameter order.
				if (cursor.getPosition() != i)
					cursor.moveToPosition(i);
				IStrategyResultItem item = new IStrategyResultItem(
						cursor.getString(1), cursor.getString(0));
				resultItems.add(item);
			}
			cursor.close();
		}
		handler.post(refreshListRunnable);
	}

	/**
	 * Posted by onForeground with a 300 ms delay. It focuses and enables the edit box before
	 * asking for the keyboard.
	 */
	Runnable showInputRunnable = new Runnable() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() { // 第一次弹出键盘,停顿300ms
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63800, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			searchEdit.requestFocus();
			searchEdit.setEnabled(true);
			inputMethodManager.setKeyboardVisible(true, searchEdit);
		}
	};
	/**
	 * Posted when the keyboard's search key is pressed. It keeps focus on the edit box while
	 * hiding the keyboard.
	 */
	Runnable hideInputRunnable = new Runnable() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63801, new Class[0], Void.TYPE).isSupported) {
				return;
			}

			searchEdit.requestFocus();
			inputMethodManager.setKeyboardVisible(false, searchEdit);
		}
	};

	/**
	 * Sends event 4104 "sql_del_i_his_data" with moduleType as sql_type, the same value the
	 * history query filters on.
	 */
	public void clearDB() { // 清除手机系统数据库上信息
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63779, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ModuleEvent event = new ModuleEvent(4104, "sql_del_i_his_data");
		event.putExtra("sql_type", moduleType);
		HxModuleManager.getInstance().dispatch("ifind", event);
	}

	/**
	 * Sends the list as obj and the keyword under BUNDLE_KEY in a MSG_SHOW_SERVICE_DATA message.
	 */
	public void dispatchShowServiceData(
			ArrayList<SearchResultAll> listStockSearchData,
			String editTextStrName) {
		if (PatchProxy.proxy(new Object[]{listStockSearchData, editTextStrName}, this, changeQuickRedirect, false, 63781, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		Message msg = new Message();
		msg.what = MSG_SHOW_SERVICE_DATA;
		msg.obj = listStockSearchData;
		Bundle mBundle = new Bundle();
		mBundle.putString(BUNDLE_KEY, editTextStrName);
		msg.setData(mBundle);
		handler.sendMessage(msg);
	}

	/**
	 * Does the same work as hideInputRunnable but at once. It is called on background, on removal
	 * and when a list is dragged.
	 */
	public void hideSoftInput() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63780, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		searchEdit.requestFocus();
		inputMethodManager.setKeyboardVisible(false, searchEdit);
	}

	@Override
	public void onClick(View view) {

		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63775, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Empties the in-memory list first, so the posted refresh shows the no-history text, and
		// then asks the module to delete the stored rows.
		if (view.getId() == R.id.clear_search_history) {
			if (resultItems.size() > 0) {
				resultItems.clear();
			}
			handler.post(refreshListRunnable);
			clearDB();
		}
	}

	@Override
	public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
		if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 63795, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		if (nStatusCode != 200) {
			return;
		} else if (requestId != nIndex) {
			return;
		}
		if (ret == null || ret.toString().equals(""))
			return;

		Message msg = new Message();
		msg.what = MSG_HTTP_RESULT;
		msg.obj = ret;
		// Calls handleMessage directly rather than sending the message, so parsing and drawing run
		// on the thread that delivered this callback.
		handler.handleMessage(msg);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 63790, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		int eventA = event.getAction();
		switch (eventA) {
		case MotionEvent.ACTION_MOVE:
			if (v == resultScrollView || v == historyListView) { // MOVE键盘消失
				hideSoftInput();
				resultScrollView.setVerticalScrollBarEnabled(true);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void creatCustomTitleView(ActionBar arg0) {

	}

	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63793, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		hideSoftInput();
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * initViews needs the inflated children, so it runs only after super.onFinishInflate.
	 */
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63771, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63792, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		handler.postDelayed(showInputRunnable, 300);
	}

	@Override
	public void onActivity() {

	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public Object onParse(int nIndex, String content) {
		return null;
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	@Override
	public int OnNotifyProcess(String title) {
		return 0;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public HttpEntity getRequestParams(int nIndex) {
		return null;
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void parseRuntimeParam(EQParam arg0) {
		if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 63794, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		if (arg0 != null) {
			if (arg0.getValue() instanceof Integer)
				targetFrameId = (Integer) arg0.getValue();
		}

	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63791, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		hideSoftInput(); // 隐藏键盘
	}

	/**
	 * Holds a name and a code for one row. The constructor takes the name first and the id second.
	 */
	public class IStrategyResultItem {
		private String stockId;
		private String stockName;

		public IStrategyResultItem(String name, String id) {
			this.stockName = name;
			this.stockId = id;
		}

		public String getId() {
			return stockId;
		}

		public String getName() {
			return stockName;
		}
	}

	/**
	 * Matches without regard to case by lowercasing both strings, and colours only the first match
	 * red in the original-case name. For name "Kweichow" and text "WEI", "wei" is found at 1, so
	 * characters 1 to 4 turn red. With no match the name is shown plain.
	 */
	public void setSearchResultTextColor(String name, String text,
			TextView tResult) { // 设置关键字字体颜色
		if (PatchProxy.proxy(new Object[]{name, text, tResult}, this, changeQuickRedirect, false, 63782, new Class[]{String.class, String.class, TextView.class}, Void.TYPE).isSupported) {
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(name);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		name = name.toLowerCase();
		text = text.toLowerCase();
		if (name.contains(text)) {
			int start = name.indexOf(text);
			int end = start + text.length();
			builder.setSpan(redSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		tResult.setText(builder);

	}
}
