/*
 * Shows a stock's profit-forecast table in a list whose columns can be dragged, loading it as a
 * JSON array of arrays from the server or from two local caches. onFinishInflate sets up the
 * views, lists and Handler, then starts a session check. onComponentContainerForeground calls
 * shujuhuancun, which either reparses content kept in the CaibaoAndStateStruct held by
 * RuntimeDataUtil or calls requestData. requestData posts any cached response at once and then
 * fetches from the network. Parsing runs through parseRunnable on the Handler: parseData fills the
 * header and column lists, setValues builds the rows, and vainpanduan decides between showing the
 * table and the no-data notice. When the session check fails, the last two cells of each row are
 * blanked.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CaibaoAndStateStruct;
import com.evtanix.android.component.DragableListViewItemClickDown;
import com.evtanix.android.component.MyHScrollView;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * A page component that is also its own component container; its click and checked-change
 * callbacks are empty.
 */
public class CaibaoDetailPageDragableYLYC extends RelativeLayout implements
		Component, ComponentContainer, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Handed to the PatchProxy.proxy check at the top of each patched method; when the proxy
	 * reports the call as supported, the method returns its result instead of running the body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private boolean loaded = false;
	private String[] stockCodes;
	private String[] stockNames;
	private String[] stockTypes;
	private boolean hasState = false;
	/**
	 * Starts true so that a failed request shows the notice until a parse finds at least one
	 * non-empty cell.
	 */
	private boolean noData = true;
	float smallTextSize = 12.0F;
	float largeTextSize = 16.0F;
	private Handler handler = null;
	private String responseContent = null;
	private StringBuilder builder = new StringBuilder();

	/**
	 * Field initializers run after the RelativeLayout constructor, so getContext() is already set;
	 * these four selections are read once per instance, and tableType with hexinCode keys both the
	 * response cache and the stored struct.
	 */
	private String tableType = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_select_table_type");
	private String stockCode = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_select_stockcode");
	private String stockName = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_select_stockname");
	private String hexinCode = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_select_hexincode");

	/**
	 * Set in initView to the stored struct's initCount plus one.
	 */
	public int init = 0;
	/**
	 * Updated only when scrolling stops, with the first visible list position.
	 */
	public int curFirst = 0;
	/**
	 * Stays -1 until requestData actually sends a request; onRemove cancels whatever id is held
	 * here.
	 */
	private int requestId = -1;

	/**
	 * sessionChecked turns true on the first auth answer; until then setValues keeps columns 6 and
	 * 7, and clearRightColumns blanks them later if the session is invalid.
	 */
	private boolean sessionChecked = false;
	private boolean sessionValid = false;

	/** 存入本地变量结构体 */
	CaibaoAndStateStruct pendingStruct = new CaibaoAndStateStruct();

	/** 需要还原的本地变量结构体 */
	CaibaoAndStateStruct cachedStruct = new CaibaoAndStateStruct();

	/** 数据在网页上 */
	private String digestUrl;

	/** 标题块结构体 */
	private TitleBarStruct titleBarStruct;

	/** 是否需要向服务器请求数据 */
	private Boolean fetchRequired;
	// ********************************实现界面的类对象********************************
	LinearLayout noticeLayout;
	TextView noticeText;
	ColumnDragableListView listView;
	DragableListViewItemClickDown listHeader;
	public TextView TextCaibaoType, TextTongbi, TextSelf;
	TextView emptyText;
	RelativeLayout tableContent;
	MyAdapter adapter;
	LinearLayout headerLayout;
	/**
	 * Filled from the first inner JSON array; updateHeader shows at most its first seven names.
	 */
	List<String> headerValues;

	/**
	 * Body cells by JSON column index; column7 collects every cell at index 7 or higher.
	 */
	List<String> column0, column1, column2, column3, column4, column5, column6,
			column7;

	/**
	 * Eight-cell rows built by setValues and read directly by the adapter.
	 */
	List<String[]> rows;
	/**
	 * One pair per row holding the values from columns 6 and 7, handed to HXCommonContext after
	 * each parse.
	 */
	private ArrayList<String[]> urlAndFileNames;
	/**
	 * 各列的排序状态：<br>
	 * <li>-1：未设置排序；<br>
	 */
	int[] sortStates;

	/**
	 * Builds the form parameters, posts a parse of any cached response straight away, and then
	 * requests fresh data if a digest URL was configured. A later response reparses over the
	 * cached table.
	 */
	private void requestData(int type, boolean showWait) {
		if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(showWait ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37012, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (showWait) {
			// Any open dialog is cancelled before a new one is shown, so repeated calls leave only
			// one.
			MiddlewareProxy.cancelProgressDialog();
			MiddlewareProxy.showProgress();
		}

		// 存放网络请求参数
		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		valuePairs.add(new BasicNameValuePair("label", "financial"));
		valuePairs.add(new BasicNameValuePair("category", "sh"));
		valuePairs.add(new BasicNameValuePair("thscode", stockCode));
		valuePairs.add(new BasicNameValuePair("mhexincode", hexinCode));
		valuePairs.add(new BasicNameValuePair("detail", "ylyc"));

		// The account parameter is sent only for users accepted by shouldAddAccount; an empty user
		// name is sent as an empty account value.
		if (shouldAddAccount()) {
			UserInfo userInfo = MiddlewareProxy.getUserInfo();
			if (!userInfo.getUserName().equalsIgnoreCase("")) {
				valuePairs.add(new BasicNameValuePair("account", userInfo.getUserName()));
			} else {
				valuePairs.add(new BasicNameValuePair("account", ""));
			}
		}

		// A cache hit is parsed unless its text is exactly "null" or "[]"; the network request
		// below is sent either way.
		Object responseContentObj = CacheCtrl.getInstance().getCache(getCacheKey());
		if (responseContentObj instanceof String) {
			responseContent = (String) responseContentObj;

			if (!responseContent.equals("null") && !responseContent.equals("[]")) {
				handler.post(parseRunnable);
			}
		}
		if (digestUrl != null) {
			requestId = EQHttpManager.request(new EQHttpReqContent("caibao_detail_ylyc", digestUrl), valuePairs, 0, MiddlewareProxy.getCurrentActivity(), new IHttpNofity() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
					if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 37030, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					// Only status 200 counts as success; the body is cached with the current time
					// and 10 * 1000 before the null check, and the parse is posted to the Handler
					// because this callback may arrive off the UI thread.
					if (nStatusCode == 200) {
						responseContent = (String) ret;
						CacheCtrl.getInstance().setCache(getCacheKey(), responseContent, System.currentTimeMillis(), 10 * 1000);

						if (responseContent != null && !responseContent.equals("null")) {
							handler.post(parseRunnable);
						}

					} else {
						// On failure the dialog is dismissed, and the notice is shown only when
						// nothing was parsed before, so a table already drawn from the cache stays
						// visible.
						handler.post(new Runnable() {
							@Override
							public void run() {
								MiddlewareProxy.cancelProgressDialog();
								if (noData) {
									Notice();
								}
							}
						});
					}
				}

				@Override
				public HttpEntity getRequestParams(int reqId) {
					return null;
				}

				@Override
				public Object onProcessControl(int reqId) {
					return null;
				}

				@Override
				public Object onParse(int nIndex, String mResult) {
					return null;
				}
			});
		}
	}

	/**
	 * Pads or truncates the header to seven names; for example three header values give three
	 * names followed by four empty strings. Every sort state passed along is -1, as set in
	 * initArrayNames.
	 */
	private void updateHeader() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37015, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String[] colNames = new String[7];
		for (int i = 0; i < 7; i++) {
			if (i < headerValues.size()) {
				colNames[i] = headerValues.get(i);
			} else {
				colNames[i] = "";
			}
		}
		listHeader.setValues(colNames, sortStates, "0");
		listView.setListHeader(listHeader);
	}

	/**
	 * Example: tableType "A" and hexinCode "123" give "key_caibao_detail_ylyc_A_123", and a
	 * logged-in user id "u9" makes it "key_caibao_detail_ylyc_A_123_u9", so each user gets a
	 * separate cache entry. A null selection is concatenated as the text "null".
	 */
	private String getCacheKey() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37027, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		String cacheKey = "key_caibao_detail_ylyc_" + tableType + "_" + hexinCode;
		String hxUserId = UserInfoManager.Companion.getInstance().currentUserId();
		if (!TextUtils.isEmpty(hxUserId)) {
			cacheKey = cacheKey + "_" + hxUserId;
		}
		return cacheKey;
	}

	/**
	 * False when there is no user info; otherwise the result depends only on isMtUser() being
	 * false.
	 */
	private boolean shouldAddAccount() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37013, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		UserInfo userInfo = MiddlewareProxy.getUserInfo();
		return userInfo != null && (!userInfo.isMtUser()) && (!userInfo.isMtUser());
	}

	/**
	 * Runs on the Handler's thread after a response has been stored in responseContent. A
	 * NullPointerException from parsing or from the views is printed and swallowed, which leaves
	 * the display as it was.
	 */
	Runnable parseRunnable = new Runnable() {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37031, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			try {
				MiddlewareProxy.cancelProgressDialog();
				parseData();
				// noData was just recomputed by vainpanduan at the end of parseData; if the JSON
				// failed to parse, it keeps its previous value.
				if (!noData) {
					updateHeader();
					adapter.notifyDataSetChanged();
					noticeLayout.setVisibility(View.GONE);
					tableContent.setVisibility(View.VISIBLE);
				} else {
					Notice();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Asks the auth manager for a "sessionid". The session counts as valid only when the returned
	 * map has a non-null value under that key; any other answer marks it invalid and blanks the
	 * right-hand columns of rows that were already built.
	 */
	private void checkSession() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37009, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void authRet(boolean bSuccess, Map<String, Object> paramsMap) {
				if (PatchProxy.proxy(new Object[]{new Byte(bSuccess ? (byte) 1 : (byte) 0), paramsMap}, this, changeQuickRedirect, false, 37028, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
					return;
				}
				sessionChecked = true;
				if (paramsMap == null || !paramsMap.containsKey("sessionid") || paramsMap.get("sessionid") == null) {
					sessionValid = false;
					clearRightColumns();
				} else {
					sessionValid = true;
				}
			}
		});
	}

	/**
	 * Blanks cells 6 and 7 of the row arrays in place, and only there, so rows shorter than eight
	 * cells are skipped safely. It then redraws the list.
	 */
	private void clearRightColumns() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37010, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (rows != null) {
			for (String[] row : rows) {
				if (row != null) {
					if (row.length > 6) {
						row[6] = "";
					}
					if (row.length > 7) {
						row[7] = "";
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	// ********************************各系统方法***********************************

	public CaibaoDetailPageDragableYLYC(Context context) {
		// Both constructors leave setup to onFinishInflate; the preference-backed fields are
		// filled by their initializers.
		super(context);
	}

	public CaibaoDetailPageDragableYLYC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The order matters here: initView creates the Handler, the lists and the adapter before
	 * checkSession runs, because the auth callback can call clearRightColumns, which uses rows and
	 * the adapter. No data is loaded here; loading starts in onComponentContainerForeground.
	 */
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37008, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		noticeLayout = (LinearLayout) findViewById(com.evtanix.form.R.id.notice);
		noticeText = (TextView) findViewById(R.id.tv_notice);
		noticeLayout.setVisibility(View.GONE);
		tableContent = (RelativeLayout) findViewById(R.id.caibao_table_content);
		tableContent.setVisibility(View.VISIBLE);
		initView();
		checkSession();
	}

	/**
	 * Swaps the table for the no-data tip followed by the hotline text; both views are
	 * null-checked because this can run from a posted callback.
	 */
	public void Notice() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37024, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (tableContent != null) {
			tableContent.setVisibility(View.GONE);
		}
		if (noticeLayout != null) {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText(getContext().getResources().getString(com.evtanix.ifind.market.R.string.ifind_string_caibao_nodata_tip) + GlobalAppInfoManager.Companion.getInstance().getHotlineShow());
		}
	}

	/**
	 * Must run before any parse, because parseRunnable posts through the Handler created here and
	 * parseData clears lists created by initArrayNames. It also records this opening in the shared
	 * struct.
	 */
	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37011, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		handler = new Handler();
		digestUrl = MiddlewareProxy.readFileString("ifind_information_digest_url");
		Log.debug("url", "caibaodetailpagedragableYLYC}" + digestUrl);

		cachedStruct = RuntimeDataUtil.getCaibaoAndStateStruct();

		creatLandscapeActionbar();

		initArrayNames();

		listView = (ColumnDragableListView) findViewById(R.id.listViewDragable);
		adapter = new MyAdapter(getContext(), R.layout.column_dragable_list_item_ylyc);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 37029, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				if (scrollState == 0) {
					curFirst = listView.getFirstVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		//初始化表头
		listHeader = (DragableListViewItemClickDown) findViewById(R.id.caibao_head_dragable);
		listView.setListHeader(listHeader);

		fetchRequired = false;

		// Example: a stored initCount of 2 gives init 3, and this is saved right away in
		// pendingStruct.
		init = cachedStruct.initCount + 1;//每开启一次关闭一次初始化+1；
		pendingStruct.initCount = init;
		RuntimeDataUtil.setCaibaoAndStateStruct(pendingStruct);

		// When the stored struct belongs to the same hexinCode and tableType, all of its fields,
		// including the stored content and initCount, are carried into pendingStruct and saved
		// again.
		if (cachedStruct != null && !TextUtils.isEmpty(hexinCode) && hexinCode.equals(cachedStruct.hexinCode) && !TextUtils.isEmpty(tableType) && tableType.equals(cachedStruct.tableType)) {
			pendingStruct.stockCode = cachedStruct.stockCode;
			pendingStruct.hexinCode = cachedStruct.hexinCode;
			pendingStruct.tableType = cachedStruct.tableType;
			pendingStruct.stateInfo = cachedStruct.stateInfo;
			pendingStruct.content = cachedStruct.content;
			pendingStruct.holdAmount = cachedStruct.holdAmount;
			pendingStruct.extraInfo = cachedStruct.extraInfo;
			pendingStruct.selfCodes = cachedStruct.selfCodes;
			pendingStruct.hasState = cachedStruct.hasState;
			pendingStruct.initCount = cachedStruct.initCount;
			RuntimeDataUtil.setCaibaoAndStateStruct(pendingStruct);
		}
	}

	// 结构体中取出数据
	public void shujuhuancun() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37022, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Log.debug("hengpinghuancun1", hexinCode);
		Log.debug("hengpinghuancun2", cachedStruct.hexinCode);
		Log.debug("hengpinghuancun3", tableType);
		Log.debug("hengpinghuancun4", cachedStruct.tableType);
		if (cachedStruct == null || cachedStruct.content == null ||
				TextUtils.isEmpty(hexinCode) || !hexinCode.equals(cachedStruct.hexinCode) || TextUtils.isEmpty(tableType) || !tableType.equals(cachedStruct.tableType)) {
			pendingStruct.stockCode = stockCode;
			pendingStruct.tableType = tableType;
			updateCaibaoAndState();
			RuntimeDataUtil.setCaibaoAndStateStruct(pendingStruct);
			Log.debug("hengpingx", "xx");
			fetchRequired = true;
			requestData(0, true);
		} else {
			Log.debug("hengpingshuju1", "yes");
			if (cachedStruct == null) {
				Log.debug("hengping", "weikong");
			}
			responseContent = cachedStruct.content;
			if (responseContent != null) {
				Log.debug("hengpingshuju2", responseContent.toString());
				handler.post(parseRunnable);
			}
		}
	}

	// 改变时存入结构体
	public void updateCaibaoAndState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37023, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		pendingStruct.stockCode = stockCode;
		pendingStruct.hexinCode = hexinCode;
		pendingStruct.tableType = tableType;
		pendingStruct.content = responseContent;
		hasState = cachedStruct.hasState;
		pendingStruct.initCount = init;
		RuntimeDataUtil.setCaibaoAndStateStruct(pendingStruct);
	}

	@Override
	public void onComponentContainerBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37019, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		cachedStruct = RuntimeDataUtil.getCaibaoAndStateStruct();
		updateCaibaoAndState();
		MiddlewareProxy.cancelProgressDialog();
	}

	@Override
	public void onComponentContainerForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37018, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		cachedStruct = RuntimeDataUtil.getCaibaoAndStateStruct();
		shujuhuancun();
	}

	public void onActivity() {

	}

	// 创建横屏actionber
	public void creatLandscapeActionbar() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37020, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		cachedStruct = RuntimeDataUtil.getCaibaoAndStateStruct();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.debug("orientation", "yes");
			TextCaibaoType = (TextView) findViewById(R.id.caibao_lanscape_type);
			TextCaibaoType.setText("盈利预测");
			Log.debug("orientation", "caibao_lanscape_type");
			TextTongbi = (TextView) findViewById(R.id.caibao_lanscape_tongbi_title);
			TextTongbi.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	/*系统自己的方法*/
	public void onBackground() {

	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	public void onClick(View v) {

	}

	public void onForeground() {

	}

	/*系统自己的方法*/
	public boolean onInnerBack() {
		return false;
	}

	/*系统自己的方法*/
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public void onPageFinishInflate() {
	}

	public void parseRuntimeParam(EQParam param) {
	}

	/*系统自己的方法*/
	@Override
	public void onRemove() {
		// Cancels the request that is in flight; when no request was ever sent, the id passed is
		// -1.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37016, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		EQHttpManager.cancelHttpRequest(requestId);
	}

	/*系统自己的方法*/
	public void lock() {

	}

	/*系统自己的方法*/
	public void unlock() {
	}

	/*系统自己的方法*/
	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37026, new Class[0], TitleBarStruct.class);
		if (proxy.isSupported) {
			return (TitleBarStruct) proxy.result;
		}
		titleBarStruct = new TitleBarStruct();

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return null;
		} else {
			titleBarStruct.setTitle(stockName);
			RelativeLayout tongbiView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_caibao_detail_tongbi, null);
			TextTongbi = (TextView) tongbiView.findViewById(R.id.caibao_detail_tongbi_title);
			TextTongbi.setVisibility(View.INVISIBLE);
			titleBarStruct.setRightView(tongbiView);

			return titleBarStruct;
		}
	}

	// ***********************************解析json,更新数据****************************

	public void parseData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37014, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {

			updateCaibaoAndState();
			JSONArray array = new JSONArray(responseContent);
			// The lists are cleared only after the outer array has parsed, so malformed text
			// leaves the previous data intact; a failure partway through the loop leaves the lists
			// partly filled and skips setValues.
			headerValues.clear();
			column0.clear();
			column1.clear();
			column2.clear();
			column3.clear();
			column4.clear();
			column5.clear();
			column6.clear();
			column7.clear();
			// Cleared here because setValues only appends.
			rows.clear();
			urlAndFileNames.clear();
			// 解析json
			int len = array.length();
			for (int i = 0; i < len; ++i) {
				JSONArray arrayJson = array.getJSONArray(i);
				int l = arrayJson.length();
				for (int j = 0; j < l; ++j) {
					String value = arrayJson.getString(j);
					if (i == 0) {	//表头
						headerValues.add(value);
					} else {	//表内容
						if (j == 0) {
							column0.add(value);
						} else if (1 == j) {
							column1.add(value);
						} else if (2 == j) {
							column2.add(value);
						} else if (3 == j) {
							column3.add(value);
						} else if (4 == j) {
							column4.add(value);
						} else if (5 == j) {
							column5.add(value);
						} else if (6 == j) {
							column6.add(value);
						} else {
							// Any cell at index 7 or above lands here, so a nine-cell row adds two
							// entries to column7.
							column7.add(value);
						}
					}
				}
			}

			setValues();
			// Hands over the same list object that the next parse clears and refills.
			HXCommonContext.setUrlAndFileNames(urlAndFileNames);
			MiddlewareProxy.cancelProgressDialog();

			vainpanduan();// 判断是否为空
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The row count comes from column0; a shorter column yields "" at the missing positions. For
	 * example, with three values in column0 and two in column5, row 2 gets "" in cell 5.
	 */
	public void setValues() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37017, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		for (int i = 0; i < column0.size(); ++i) {
			String[] row = new String[8];
			String[] fujian = new String[2];

			if (i <= (column0.size() - 1)) {
				row[0] = column0.get(i);
			} else {
				row[0] = "";
			}
			if (i <= (column1.size() - 1)) {
				row[1] = column1.get(i);
			} else {
				row[1] = "";
			}
			if (i <= (column2.size() - 1)) {
				row[2] = column2.get(i);
			} else {
				row[2] = "";
			}
			if (i <= (column3.size() - 1)) {
				row[3] = column3.get(i);
			} else {
				row[3] = "";
			}
			if (i <= (column4.size() - 1)) {
				row[4] = column4.get(i);
			} else {
				row[4] = "";
			}
			if (i <= (column5.size() - 1)) {
				row[5] = column5.get(i);
			} else {
				row[5] = "";
			}
			if (i <= (column6.size() - 1)) {
				row[6] = column6.get(i);
				fujian[0] = column6.get(i);
			} else {
				row[6] = "";
				fujian[0] = "";
			}
			if (i <= (column7.size() - 1)) {
				row[7] = column7.get(i);
				fujian[1] = column7.get(i);
			} else {
				row[7] = "";
				fujian[1] = "";
			}
			// Applies only once the session check has answered with an invalid session; rows built
			// before that answer are blanked afterwards by clearRightColumns.
			if (sessionChecked && !sessionValid) {
				row[6] = "";
				fujian[0] = "";
				row[7] = "";
				fujian[1] = "";
			}
			rows.add(row); //rows把列的数据整和到一起显示
			urlAndFileNames.add(fujian);
		}
	}

	/**
	 * Draws one DragableListViewItemClickDown per entry in the outer rows list; the count is 0
	 * while rows is null.
	 */
	public class MyAdapter extends BaseAdapter {

		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Mirrors horizontal scrolling into another MyHScrollView by moving it smoothly to the
		 * same offsets.
		 */
		public class OnScrollChangedListenerImp implements
				MyHScrollView.OnScrollChangedListener {

			public static ChangeQuickRedirect changeQuickRedirect;
			MyHScrollView mScrollViewArg;

			public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
				mScrollViewArg = scrollViewar;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				Object[] objArr = new Object[4];
				objArr[0] = new Integer(l);
				objArr[1] = new Integer(t);
				objArr[2] = new Integer(oldl);
				objArr[3] = new Integer(oldt);
				ChangeQuickRedirect changeQuickRedirect = OnScrollChangedListenerImp.changeQuickRedirect;
				Class[] clsArr = new Class[4];
				clsArr[0] = Integer.TYPE;
				clsArr[1] = Integer.TYPE;
				clsArr[2] = Integer.TYPE;
				clsArr[3] = Integer.TYPE;
				if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 37035, clsArr, Void.TYPE).isSupported) {
					return;
				}
				mScrollViewArg.smoothScrollTo(l, t);
			}
		}

		public class ViewHolder {
			TextView nameView;
			TextView rateView;
			TextView priceView;
			MyHScrollView scrollView;
			TextView changeView;
			TextView extraView;
			TextView valueView;

			ViewHolder() {
			}
		}

		int rowCount;

		public List<ViewHolder> holders = new ArrayList<ViewHolder>();

		LayoutInflater inflater;

		int layoutRes;

		public MyAdapter(Context context, int id_row_layout) {
			layoutRes = id_row_layout;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Builds two lines, time and then value, and colours only the value line. Example: time
		 * "T" and strDex "-1.5" give "T\n-1.5" with len 2, so the span covers indices 2 to 6 and
		 * uses the colour reserved for a leading '-'. Any other value, including an empty one,
		 * uses TIME_FONT_COLOR.
		 */
		public SpannableStringBuilder buildValueText(String time, String strDex) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time, strDex}, this, changeQuickRedirect, false, 37034, new Class[]{String.class, String.class}, SpannableStringBuilder.class);
			if (proxy.isSupported) {
				return (SpannableStringBuilder) proxy.result;
			}
			String strTotal = time + '\n';
			int len = strTotal.length();
			strTotal += strDex;
			SpannableStringBuilder builder = new SpannableStringBuilder(strTotal);
			ForegroundColorSpan TIME_FONT_COLOR = new ForegroundColorSpan(
				0XFFFF0000);
			ForegroundColorSpan valueSpan;
			String flag = "";
			if (strDex.length() > 0) {
				flag = strDex.substring(0, 1);
				if (flag.equals("-")) {
					valueSpan = new ForegroundColorSpan(0XFF00FF00);
				} else {
					valueSpan = TIME_FONT_COLOR;
				}
			} else {
				valueSpan = TIME_FONT_COLOR;
			}

			builder.setSpan(valueSpan, len, strTotal.length(),
				builder.SPAN_EXCLUSIVE_EXCLUSIVE);

			return builder;
		}

		public Object getItem(int index) {
			return null;
		}

		public long getItemId(int index) {
			return 0;
		}

		public int getCount() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37032, new Class[0], Integer.TYPE);
			if (proxy.isSupported) {
				return ((Integer) proxy.result).intValue();
			}
			return rows != null ? rows.size() : 0;
		}

		/**
		 * Reuses convertView when one is given. A position past the end of rows returns the view
		 * with its old values. Drawing the last row dismisses the progress dialog.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 37033, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (proxy.isSupported) {
				return (View) proxy.result;
			} else {
				DragableListViewItemClickDown itemView;
				if (convertView == null) {

					itemView = (DragableListViewItemClickDown) inflater.inflate(layoutRes, null);

				} else {
					itemView = (DragableListViewItemClickDown) convertView;
				}
				if (position < rows.size()) {
					itemView.setValues(rows.get(position), position);
				}
				if (position == rows.size() - 1) {
					MiddlewareProxy.cancelProgressDialog();
				}
				return itemView;
			}
		}

		public void notifyRowsChanged(int newRowCount) {
		}
	}

	// 表格数据 带文件名
	public ArrayList<String[]> getUrlAndFileNames() {
		return urlAndFileNames;
	}

	/**
	 * Creates every list that parseData and setValues use, plus seven sort states at -1, matching
	 * the seven header names sent by updateHeader.
	 */
	public void initArrayNames() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37021, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		headerValues = new ArrayList<String>();
		column0 = new ArrayList<String>();
		column1 = new ArrayList<String>();
		column2 = new ArrayList<String>();
		column3 = new ArrayList<String>();
		column4 = new ArrayList<String>();
		column5 = new ArrayList<String>();
		column6 = new ArrayList<String>();
		column7 = new ArrayList<String>();
		rows = new ArrayList<String[]>();
		urlAndFileNames = new ArrayList<String[]>();
		sortStates = new int[7];
		for (int i = 0; i < 7; i++) {
			sortStates[i] = -1;
		}

	}

	/**
	 * noData is reset to true, then set to false as soon as any cell in columns 0–6 is non-empty.
	 * Column 7 is not examined.
	 */
	public void vainpanduan() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37025, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		noData = true;
		// Each loop stops at its own first non-empty cell, but every later loop still runs; none
		// of them can set noData back to true.
		for (int i = 0; i < column0.size(); ++i) {
			if (column0.get(i) == null || column0.get(i).equals("")) {
			} else {
				noData = false;
				break;
			}
		}
		for (int i = 0; i < column1.size(); ++i) {
			if (column1.get(i) == null || column1.get(i).equals("")) {
			} else {
				noData = false;
				break;
			}
		}
		for (int i = 0; i < column2.size(); ++i) {
			if (column2.get(i) == null || column2.get(i).equals("")) {
			} else {
				noData = false;
				break;
			}
		}
		for (int i = 0; i < column3.size(); ++i) {
			if (column3.get(i) == null || column3.get(i).equals("")) {
			} else {
				noData = false;
				break;
			}
		}
		for (int i = 0; i < column4.size(); ++i) {
			if (column4.get(i) == null || column4.get(i).equals("")) {
			} else {
				noData = false;
				break;
			}
		}
		for (int i = 0; i < column5.size(); ++i) {
			if (column5.get(i) == null || column5.get(i).equals("")) {
			} else {
				noData = false;
				break;
			}
		}
		for (int i = 0; i < column6.size(); ++i) {
			if (column6.get(i) == null || column6.get(i).equals("")) {
			} else {
				noData = false;
				break;
			}
		}
	}
}
