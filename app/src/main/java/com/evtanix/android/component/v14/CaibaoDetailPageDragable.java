/*
 * Shows a table of indicator values for one stock, whose code, table type and market are read from
 * shared preferences when the view is built. After inflation, initViews loads row names, indicator
 * ids and bold flags from array resources. shujuhuancun then either restores the last snapshot
 * kept in RuntimeDataUtil or sends a request. HTTP replies arrive in IHttpNofity callbacks, which
 * store the text and post runnables to a main-looper handler; those runnables parse the text into
 * column lists, build row arrays and hand them to MyAdapter. Five radio buttons pick the report
 * type, and a title-bar switch adds comparison (tb) rows. Most steps end in updateCaibaoAndState,
 * which republishes stateToSave so a later instance can rebuild the same view.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CaibaoAndStateStruct;
import com.evtanix.android.component.DragableListViewItemOld;
import com.evtanix.android.component.MyHScrollView;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.RuntimeDataUtil;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener: onClick handles the tb switch in the title bar, and onCheckedChanged
 * handles the five report-type radio buttons. All child views must exist by onFinishInflate,
 * because initViews looks them up by id there.
 */
public class CaibaoDetailPageDragable extends RelativeLayout implements Component, ComponentContainer,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/** 美股标识 */
	private static final String TYPE_FLAG_ONE = "1";
	/** 港股标识 */
	private static final String TYPE_FLAG_TWO = "2";

	public TextView TextCaibaoType;
	public TextView TextSelf;
	public TextView TextTongbi;
	/**未设置数据时显示**/
	LinearLayout noticeLayout;
	/** 数据为空时，文本内容显示*/
	TextView noticeText;
	List<TextView> textViews;
	/** 更多数据控件 */
	LinearLayout moreData;
	TextView moreimg;
	RelativeLayout tableContent;
	/**同比布局 */
	RelativeLayout tongbiLayout;
	/** 行名 */
	private String[] columnNames;
	/** 指标id */
	private String[] columnIds;
	/** 行是否加粗 */
	private String[] boldFlags;
	private TitleBarStruct titleBarStruct;

	//////////////表头///////////////////////
	LinearLayout headerLayout;
	LinearLayout contentLayout;
	ColumnDragableListView listView;
	DragableListViewItemOld listHeader;
	MyAdapter adapter;

	/**
	 * Header keys, one per response column: element 0 of each column array in the table reply.
	 */
	List<String> keyValues;
	/**
	 * Values of the response columns in row order. Column index 4 and every later column are all
	 * appended to valueCol5 by parseData.
	 */
	List<String> valueCol1;
	List<String> valueCol2;
	List<String> valueCol3;
	List<String> valueCol4;
	List<String> valueCol5;
	/**
	 * 同比数据
	 */
	List<String> tbCol1;
	List<String> tbCol2;
	List<String> tbCol3;
	List<String> tbCol4;
	List<String> tbCol5;
	/**
	 * One String[6] per row name: slot 0 is the name, slots 1 to 5 are column values. setData
	 * hands this same list to the adapter, so when parseData clears it the shown table is emptied
	 * until rows are added again.
	 */
	List<String[]> rowValues;
	/**
	 * Comparison rows built by setValuesTB, with the same count and order as rowValues; getView
	 * reads both by the same position.
	 */
	List<String[]> tbRows;
	/**
	 * Six header sort flags, all set to -1 by initArrayNames and passed unchanged to the header
	 * and to every row.
	 */
	int[] sortFlags;

	private RadioButton radioButton0, radioButton1, radioButton2, radioButton3, radioButton4;
	/**
	 * The same five buttons indexed by report type 0 to 4, so visibility loops can use the index
	 * shared with buttonStates.
	 */
	RadioButton[] radioButtons;
	/**
	 * Five slots, one per button: null hides the button and "1" shows it. parseButtonData fills
	 * them and updateCaibaoAndState saves them.
	 */
	String[] buttonStates;

	private String ganggMeiguButtonUrl;
	private String ganggMeiguDetailUrl;
	private String detailUrl;
	/**
	 * Set false when a table request starts, and true once a non-empty reply or a restored
	 * snapshot is in cachedData. dataRunnable shows the notice for empty data only when this is
	 * true, so a cached copy posted before the reply cannot show it.
	 */
	private Boolean hasNetData;
	private Boolean needRequest;

	private boolean hasData = false;
	/**是否显示同比*/
	private boolean tongbiOpen = false;
	private boolean stateFlag = false;
	/**
	 * parseData resets this to true on every parse, and vainpanduan clears it when any value cell
	 * is non-empty.
	 */
	boolean isEmpty = true;
	float smallTextSize = 12, largeTextSize = 16;

	private Handler handler = null;

	private String cachedData = null;
	private String compareJson = null;
	private String buttonJson = null;
	/**
	 * Index of the selected radio button, 0 to 4. It is sent as reporttype and is part of the
	 * cache key.
	 */
	int reportType = 0;
	/***
	 * 指标id串，格式为id1,id2,id3...
	 * **/
	private StringBuilder indicatorParams = new StringBuilder();

	/***gjzb或cwzb*/
	private String tableType = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_select_table_type");
	/**股票代码**/
	private String stockCode = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_select_stockcode");
	/**股票名称**/
	private String stockName = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_select_stockname");
	/**股票市场**/
	private String stockMarket = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_stock_market");
	/**公司类型标识**/
	private String companyType = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_company_type");
	/**1为美股，2为港股*/
	private String stockMflag = SPConfig.readString(getContext(), "_sp_zdy_self_table", "caibao_stock_mflag");
	/**港股信息*/
	private Boolean isGanggu = false;
	/**美股信息*/
	private Boolean isMeigu = false;
	/**
	 * initCount from the previous snapshot plus one; it is written into every snapshot saved
	 * afterwards.
	 */
	public int init = 0;
	/**
	 * First visible row, recorded when scrolling stops and restored with setSelection on return to
	 * the foreground. Changing the report type resets it to 0.
	 */
	public int curFirst = 0;
	private int buttonRequestId = -1;
	private int detailRequestId = -1;
	/**
	 * stateToSave is the snapshot this instance keeps current and publishes through
	 * RuntimeDataUtil. runtimeState is the snapshot read back, which may come from an earlier
	 * instance.
	 */
	CaibaoAndStateStruct stateToSave = new CaibaoAndStateStruct();// 总的数据和状态
	CaibaoAndStateStruct runtimeState = new CaibaoAndStateStruct();// 总的数据和状态

	/* 获取按钮状态 */
	Runnable buttonRunnable = new Runnable() {
		@Override
		public void run() {
			try {
			updateCaibaoAndState();
			for (int i = 0; i < buttonStates.length; i++) {
				if (buttonStates[i] == null) {
					radioButtons[i].setVisibility(View.GONE);
					Log.debug("radio", buttonStates[i]);
				} else 
					if (buttonStates[i].equals("1")) {
					radioButtons[i].setVisibility(View.VISIBLE);
					Log.debug("radio", buttonStates[i]);

				}
			}
			} catch (NullPointerException nullpointer) {
				nullpointer.printStackTrace();
			}
		}
	};
	/**
	 * Posted when a reply is empty or missing. Buttons are hidden only for report type 0; with
	 * another type selected they stay visible, so a different type can still be chosen. Then the
	 * wait dialog closes and the no-data notice shows.
	 */
	Runnable noDataRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				updateCaibaoAndState();
				if (reportType == 0) {
					for (int i = 0; i < 5; i++) {
						radioButtons[i].setVisibility(View.GONE);

					}
				}
				MiddlewareProxy.cancelProgressDialog();
				Notice();
			} catch (NullPointerException nullexception) {
				nullexception.printStackTrace();
			}
		}
	};
	/**
	 * Main-thread step for the table text in cachedData. It is posted both for a cached copy and
	 * for a network reply.
	 */
	Runnable dataRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				MiddlewareProxy.cancelProgressDialog();
				parseData();
				// setHeaderValues reads keyValues and adapter.setData takes rowValues; parseData
				// has just filled both.
				if (!isEmpty) {
					setHeaderValues();
					adapter.setData(rowValues);
				}
				
				if (!isEmpty) {

					// Stocks with neither flag show all five buttons. Flagged stocks take their
					// buttons from a saved snapshot for the same stock and table. They send a new
					// button request when no snapshot matches, none is saved, or every slot is
					// null.
					if (!isGanggu && !isMeigu) {
						for (int i = 0; i < 5; i++) {
							radioButtons[i].setVisibility(View.VISIBLE);
						}
					} else {
						if (runtimeState != null && stockCode.equals(runtimeState.stockCode)) {
							if (runtimeState.tableType != null && tableType.equals(runtimeState.tableType)) {

								if (runtimeState.buttonStates != null) {
									buttonStates = runtimeState.buttonStates;
									Boolean bol = true;
									for (int i = 0; i < buttonStates.length; i++) {
										if (buttonStates[i] != null) {
											bol = false;
										}
									}
									if (bol) {
										requestButtonState(0, true);
									}
								} else {
									requestButtonState(0, true);
								}
							}else {
								requestButtonState(0, true);
							}
						}else {
							requestButtonState(0, true);
						}
					}
					noticeLayout.setVisibility(View.GONE);
					tableContent.setVisibility(View.VISIBLE);
				} else {
					if (reportType == 0) {
						for (int i = 0; i < 5; i++) {
							radioButtons[i].setVisibility(View.GONE);
							Log.debug("gone", "" + i);
						}
					}
					if (hasNetData) {
						hasData = false;
						Notice();
					}
				}
			} catch (NullPointerException nullpointer) {
				nullpointer.printStackTrace();
			}
		}

	};
	/**
	 * Expects compareJson to be an object whose compare.data holds an array of columns. Element 0
	 * of each column is skipped and empty cells become "--". Columns go to tbCol1 through tbCol5
	 * by index, like parseData does for values; then setValuesTB builds tbRows and the list is
	 * redrawn.
	 */
	Runnable compareRunnable = new Runnable() {
		@Override
		public void run() {
			try {
			updateCaibaoAndState();
			if (compareJson == null || compareJson.equals("null")) {
				return;
			}

				JSONObject jobj = new JSONObject(compareJson);
				String compares = jobj.getJSONObject("compare").getString("data");
				if (compares != null && !compares.equals("null")) {
					JSONArray array = new JSONArray(compares);
					// 清空原来的数据
					tbCol1.clear();
					tbCol2.clear();
					tbCol3.clear();
					tbCol4.clear();
					tbCol5.clear();
					tbRows.clear();
					for (int i = 0, len = array.length(); i < len; i++) {
						JSONArray col = array.getJSONArray(i);
						for (int j = 1, col_len = col.length(); j < col_len; j++) {
							String itemValue = col.getString(j);
							if (itemValue == null || itemValue.equals("")) {
								itemValue = "--";
							}
							// Example: data [["x","1.2",""],["y","-3"]] gives tbCol1 = [1.2, --]
							// and tbCol2 = [-3].
							if (i == 0) {
								tbCol1.add(itemValue);
							} else if (1 == i) {
								tbCol2.add(itemValue);
							} else if (2 == i) {
								tbCol3.add(itemValue);
							} else if (3 == i) {
								tbCol4.add(itemValue);
							} else {
								tbCol5.add(itemValue);
							}
						}
					}
					setValuesTB();
					MiddlewareProxy.cancelProgressDialog();
					adapter.notifyDataSetChanged();
				}
			} catch (NullPointerException nullpointer) {
				nullpointer.printStackTrace();
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		}
	};
	/**
	 * Same steps as onComponentContainerForeground: reread the snapshot, restore or request data,
	 * then scroll back to the recorded row.
	 */
	private Runnable foregroundRunnable = new Runnable() {
		@Override
		public void run() {
			runtimeState = RuntimeDataUtil.getCaibaoAndStateStruct();
			shujuhuancun();
			Log.debug("curfirst1", "" + curFirst);
			if (listView!=null&&curFirst!=0) {
				listView.setSelection(curFirst);
			}
		}
	};

	public CaibaoDetailPageDragable(Context context) {
		super(context);
	}

	public CaibaoDetailPageDragable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void hideTongbi() {
		if (TextTongbi != null) {
			TextTongbi.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called from onFinishInflate, and the order matters. The handler exists before any request
	 * can post to it. initArrayNames runs before the adapter needs columnNames. The radio buttons
	 * are wired before setRadioButtonColor posts work that uses them.
	 */
	private void initViews() {
		handler = new Handler(Looper.getMainLooper());
		ganggMeiguDetailUrl=MiddlewareProxy.getUrlByName("ifind_caiwu_ganggu_meigu_detail_url");
		Log.debug("url", "caibaodetailpagedragable1}"+ganggMeiguDetailUrl);
		ganggMeiguButtonUrl=MiddlewareProxy.getUrlByName("ifind_caiwu_ganggu_meigu_button_url");
		Log.debug("url", "caibaodetailpagedragable2}"+ganggMeiguButtonUrl);
		detailUrl=MiddlewareProxy.getUrlByName("ifind_caiwu_detail_url");
		Log.debug("url", "caibaodetailpagedragable3}"+detailUrl);
		// In landscape mode the read snapshot is replaced by a fresh, empty one. Its stock code is
		// null, so the copy block at the end is skipped.
		runtimeState = RuntimeDataUtil.getCaibaoAndStateStruct();
		if (ModuleProxy.isLandscapeMode()) {
			runtimeState = new CaibaoAndStateStruct();
			RuntimeDataUtil.setCaibaoAndStateStruct(runtimeState);
		}
		creatLandscapeActionbar();
		if (TYPE_FLAG_ONE.equals(stockMflag)) {
			isMeigu = true;
		} else if (TYPE_FLAG_TWO.equals(stockMflag)) {
			isGanggu = true;
		}
		initArrayNames();
		
		headerLayout = (LinearLayout) findViewById(R.id.item_header);
		contentLayout = (LinearLayout) findViewById(R.id.item_content);

		listView = (ColumnDragableListView)findViewById(com.evtanix.ifind.android.R.id.listViewDragable);
		adapter = new MyAdapter(this.getContext(),com.evtanix.ifind.android.R.layout.column_dragable_list_item_caibao);
		adapter.setRowCount(columnNames.length);
		listView.setAdapter(adapter);
		// Only the idle state records curFirst, so the saved row is where a fling came to rest.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					curFirst = listView.getFirstVisiblePosition();
					Log.debug("curfirst", ""+curFirst);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {				
			}
		});
		listHeader =  (DragableListViewItemOld)findViewById(com.evtanix.ifind.android.R.id.caibao_head_dragable);
		listView.setListHeader(listHeader);
		
		radioButton0 = (RadioButton)findViewById(com.evtanix.ifind.android.R.id.radio_button0);
		radioButton1 = (RadioButton) findViewById(com.evtanix.ifind.android.R.id.radio_button1);
		radioButton2 = (RadioButton) findViewById(com.evtanix.ifind.android.R.id.radio_button2);
		radioButton3 = (RadioButton) findViewById(com.evtanix.ifind.android.R.id.radio_button3);
		radioButton4 = (RadioButton) findViewById(com.evtanix.ifind.android.R.id.radio_button4);
		radioButton0.setOnCheckedChangeListener(this);
		radioButton1.setOnCheckedChangeListener(this);
		radioButton2.setOnCheckedChangeListener(this);
		radioButton3.setOnCheckedChangeListener(this);
		radioButton4.setOnCheckedChangeListener(this);
		radioButtons = new RadioButton[5];
		radioButtons[0] = radioButton0;
		radioButtons[1] = radioButton1;
		radioButtons[2] = radioButton2;
		radioButtons[3] = radioButton3;
		radioButtons[4] = radioButton4;
		// Flagged stocks start with every button hidden. dataRunnable or buttonRunnable later
		// shows the ones the button reply marks.
		if (isMeigu||isGanggu) {
			radioButton0.setVisibility(View.GONE);
			radioButton1.setVisibility(View.GONE);
			radioButton2.setVisibility(View.GONE);
			radioButton3.setVisibility(View.GONE);
			radioButton4.setVisibility(View.GONE);
		}
		setRadioButtonColor();
		needRequest = false;
		// initCount is taken from the snapshot read above; in landscape mode that is the fresh
		// one.
		init =runtimeState.initCount+1;
		stateToSave.initCount = init;
		RuntimeDataUtil.setCaibaoAndStateStruct(stateToSave);
		// When the saved snapshot is for this stock and table and has non-empty table text, its
		// fields are copied into stateToSave and published again, so shujuhuancun can restore from
		// it.
		if (runtimeState != null && stockCode.equals(runtimeState.stockCode)
				&& runtimeState.tableType != null
				&& tableType.equals(runtimeState.tableType)
				&& runtimeState.tableData != null
				&& !runtimeState.tableData.equals("[]")) {
			stateToSave.stockCode = runtimeState.stockCode;
			stateToSave.tableType = runtimeState.tableType;
			stateToSave.reportType = runtimeState.reportType;
			if (runtimeState.tableData != null && runtimeState.tableData.equals("[]")) {
				stateToSave.tableData = null;
			} else {

				stateToSave.tableData = runtimeState.tableData;
			}
			stateToSave.tableData = runtimeState.tableData;
			stateToSave.compareData = runtimeState.compareData;
			stateToSave.tongbiOpen = runtimeState.tongbiOpen;
			stateToSave.buttonStates = runtimeState.buttonStates;
			stateToSave.stateFlag = runtimeState.stateFlag;
				stateToSave.initCount = runtimeState.initCount;

			RuntimeDataUtil.setCaibaoAndStateStruct(stateToSave);
		}
	}

	/**
	 * Posting to the main-looper handler lets this be called from any thread; it closes the wait
	 * dialog and shows the timeout text.
	 */
	private void showTimeoutToast() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MiddlewareProxy.cancelProgressDialog();
				ToastUtil.showToast(getContext(),
						getResources().getString(R.string.net_time_out), 2000);
			}
		});
	}



	/**
	 * 请求按钮状态
	 * 
	 * @param type
	 */
	private void requestButtonState(final int type, boolean showWait) {
		// Sends the stock code, an empty market and the table type as m; type 1 adds datatype=tb.
		// Nothing is sent when the button URL name did not resolve.
		List ls = new ArrayList();
		ls.add(new BasicNameValuePair("hqcode", stockCode));
		ls.add(new BasicNameValuePair("market",""));
				ls.add(new BasicNameValuePair("m", tableType));
		if (1 == type) {
			ls.add(new BasicNameValuePair("datatype", "tb"));
		}
		if (ganggMeiguButtonUrl!=null) {
			buttonRequestId = EQHttpManager.request(new EQHttpReqContent("caibao_detail_btn_count", ganggMeiguButtonUrl), ls, 0,getContext(), new IHttpNofity() {
				@Override
				public Object onParse(int nClientFlag, String response) {
					return null;
				}

				@Override
				public void NotifyHttpFinish(int nClientFlag, Object response,
						int statusCode) {
					// Other statuses are ignored. A null or "null" body counts as no data.
					// Otherwise parseButtonData runs inside the callback, and only the visibility
					// change is posted.
					if (statusCode == 200) {
						buttonJson = (String) response;
						if (buttonJson == null || buttonJson.equals("null")) {
							hasData = false;
							handler.post(noDataRunnable);
							return;
						}
						parseButtonData();
						hasData = true;
						handler.post(buttonRunnable);
					}
				}
				@Override
				public Object onProcessControl(int requestId) {
					return null;
				}
				@Override
				public HttpEntity getRequestParams(int requestId) {
					return null;
				}
			});
		}
	}

	/**
	 * 获取表格数据，type为1时请求同比数据
	 */
	
	private void requestTableData(final int type, boolean showWait) {
		// Returns before any state changes when there is no network.
		if (!MiddlewareProxy.checkNetworkAndToast(getContext(), false)) {
			return;
		}

		// Any open dialog is closed before a new one is shown, so overlapping requests leave a
		// single dialog.
		if (showWait) {
			MiddlewareProxy.cancelProgressDialog();
			MiddlewareProxy.showProgress();
		}
		hasNetData =false;
		List ls = new ArrayList();

		ls.add(new BasicNameValuePair("hqcode", stockCode));
		// Flagged stocks send the table type as indicator, plus a signed market id. Others send
		// the raw market and the comma-joined indicator ids.
		if ((isMeigu||isGanggu)) {
			ls.add(new BasicNameValuePair("indicator", tableType));
			ls.add(new BasicNameValuePair("market", MarketUtil.toSignedMarketId(stockMarket)));
		}else {
			
			ls.add(new BasicNameValuePair("market", stockMarket));
			ls.add(new BasicNameValuePair("indicator", indicatorParams.toString()));
		}
		ls.add(new BasicNameValuePair("reporttype", Integer.toString(reportType)));
		if (1 == type) {
			ls.add(new BasicNameValuePair("datatype", "tb"));
		}
		EQHttpReqContent content;
		if ( (isMeigu||isGanggu)) {
			content = new EQHttpReqContent("caibao_detail_ganggu_meigu_detail", ganggMeiguDetailUrl);
		}else {
			content = new EQHttpReqContent("caibao_detail_detail", detailUrl);
		}
		// A cached copy under the same key is shown at once and its entry is written again. The
		// network request below still goes out and later replaces it.
		Object cache = CacheCtrl.getInstance().getCache(getCacheKey());
		if(cache instanceof String){
			cachedData = (String)cache;
			CacheCtrl.getInstance().setCache(getCacheKey(), cachedData, System.currentTimeMillis(), 10000);
			if(!cachedData.equals("null")&&!cachedData.equals("[]")){
				handler.post(dataRunnable);
			}
		}
		// The reply arrives off the main thread, so each handler only stores the response and
		// posts a runnable to the main-looper handler. Only status 200 is acted on; other statuses
		// only close the wait dialog.
		detailRequestId = EQHttpManager.request(content, ls, 15000, getContext(),
				new IHttpNofity() {
					@Override
					public Object onParse(int nClientFlag, String response) {
						return null;
					}

					@Override
					public void NotifyHttpFinish(int nClientFlag,
							Object response, int statusCode) {
						if (statusCode == 200) {
							// A type 0 reply replaces the table text and its cache entry even when
							// empty; an empty reply then ends in noDataRunnable.
							if (type == 0) {
								cachedData = (String) response;
								CacheCtrl.getInstance().setCache(getCacheKey(), cachedData, System.currentTimeMillis(), 10000);
								if (cachedData == null || "null".equals(cachedData)||"[]".equals(cachedData)) {
									hasData = false;
									handler.post(noDataRunnable);
									return;
								}
								hasNetData = true;
								hasData = true;
								handler.post(dataRunnable);
							} else if (1 == type) {
								compareJson = (String) response;
								handler.post(compareRunnable);
							}
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									MiddlewareProxy.cancelProgressDialog();
								}
							});
						}
					}

					@Override
					public HttpEntity getRequestParams(int requestId) {
						return null;
					}

					@Override
					public Object onProcessControl(int requestId) {
						return null;
					}
				});
	}

	/** 填充列头 */
	private void setHeaderValues() {
		
		// Slot 0 is the stock name in landscape mode and blank otherwise. Slots 1 to 5 take
		// keyValues in order and are blank past its end. Example: keys [A, B] in portrait give
		// ["", A, B, "", "", ""].
		String[] values = new String[6];
		for (int i = 0; i < 6 ; i++) {
			if (i==0) {
				if (ModuleProxy.isLandscapeMode()) {
					values[0] = stockName;
				}else {
					values[0] = "";
				}
			} else {
				if (i > keyValues.size()) {
					values[i] = "";
				} else {
					values[i] = keyValues.get(i - 1);
				}
			}
		}
		listHeader.setValues(values, sortFlags, "0");
		listView.setListHeader(listHeader);
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {

	}

	/**
	 * 从缓存工具获取缓存数据的key
	 * @return
	 */
	private String getCacheKey(){
		// The key covers table type, stock, market and report type, so each report type is cached
		// separately. Example: cwzb, S1, M1 and 2 give key_caibao_detail_cwzb_S1_M1_2.
		return "key_caibao_detail_" + tableType+"_"+stockCode+"_"+stockMarket+"_"+reportType;
	}

	public void creatLandscapeActionbar() {
		runtimeState = RuntimeDataUtil.getCaibaoAndStateStruct();
	}
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		// A new title struct is built on each call, but the switch layout is inflated only once
		// and reused. TextTongbi is looked up again each time, so it points at the view inside
		// that layout.
		titleBarStruct = new TitleBarStruct();
		titleBarStruct.setTitle(stockName);
		if(tongbiLayout==null){
			tongbiLayout = (RelativeLayout) LayoutInflater.from(getContext())
					.inflate(com.evtanix.ifind.android.R.layout.component_caibao_detail_tongbi, null);
		}
		TextTongbi = (TextView) tongbiLayout.findViewById(com.evtanix.ifind.android.R.id.caibao_detail_tongbi_title);
		// The switch is hidden for the gjzb table or when there is no data; otherwise its text
		// follows tongbiOpen.
		if ("gjzb".equals(tableType)||!hasData) {
			hideTongbi();
		} else {
			if (tongbiOpen) {
				setTongbiImageUp();
			} else {
				setTongbiImageDown();
			}
		}
		TextTongbi.setOnClickListener(this);
		titleBarStruct.setRightView(tongbiLayout);
		return titleBarStruct;
	}

	/**
	 * 初始化数据,绑定行名、指标id和加粗标识
	 */
	
	public void initArrayNames() {
		// Resource names are built from the table type, an optional market suffix and the company
		// type. Example: tableType cwzb and companyType 2 on a stock flagged "2" look up
		// cwzb_ganggu_names_type2, cwzb_ganggu_ids_type2 and cwzb_ganggu_bold_type2. The gjzb
		// table drops the _type part.
		if (TYPE_FLAG_ONE.equals(stockMflag)) {
				isMeigu = true;
		} else if (TYPE_FLAG_TWO.equals(stockMflag)) {
				isGanggu = true;
		}
		if (!isGanggu && !isMeigu) {

			String nameString = "", idString = "", boldString = "";
			if(tableType.equals("gjzb")){
				nameString = tableType + "_names";
				idString = tableType + "_ids";
				boldString = tableType + "_bold";
			}else{
				nameString = tableType + "_names_type"+ companyType;
				idString = tableType + "_ids_type"+ companyType;
				boldString = tableType + "_bold_type"+ companyType;
			}
			Resources resources = getResources();
			int namesId = resources.getIdentifier(nameString, "array",
					"com.evtanix.ifind.android");
			int idsId = resources.getIdentifier(idString, "array",
					"com.evtanix.ifind.android");
			int boldId = resources.getIdentifier(boldString, "array",
					"com.evtanix.ifind.android");
			// getIdentifier returns 0 for a missing name, so all three arrays must exist.
			// Otherwise the fixed gjzb arrays are used, which keeps names, ids and bold flags from
			// one set.
			if (namesId > 0 && idsId > 0 && boldId > 0) {
				columnNames = resources.getStringArray(namesId);
				columnIds = resources.getStringArray(idsId);
				boldFlags = resources.getStringArray(boldId);
			} else {
				columnNames = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_names);
				columnIds = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_ids);
				boldFlags = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_bold);
			}
		} else {

			String nameString = "", idString = "", boldString = "";
			String gangagu = "";
			if (isGanggu) {
				gangagu ="_ganggu";
			}else {
				gangagu ="_meigu";
			}
			if(tableType.equals("gjzb")){
				nameString = tableType + gangagu+ "_names";
				idString = tableType + gangagu+ "_ids";
				boldString = tableType + gangagu+ "_bold";
			}else{
				nameString = tableType + gangagu+ "_names_type"+ companyType;
				idString = tableType + gangagu+ "_ids_type"+ companyType;
				boldString = tableType + gangagu+ "_bold_type"+ companyType;
			}
			Resources resources = getResources();
			int namesId = resources.getIdentifier(nameString, "array",
					"com.evtanix.ifind.android");
			int idsId = resources.getIdentifier(idString, "array",
					"com.evtanix.ifind.android");
			int boldId = resources.getIdentifier(boldString, "array",
					"com.evtanix.ifind.android");
			// Same rule, but the fallback uses the market-specific gjzb arrays.
			if (namesId > 0 && idsId > 0 && boldId > 0) {
				columnNames = resources.getStringArray(namesId);
				columnIds = resources.getStringArray(idsId);
				boldFlags = resources.getStringArray(boldId);
			} else if(isGanggu){
				columnNames = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_ganggu_names);
				columnIds = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_ganggu_ids);
				boldFlags = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_ganggu_bold);
			}else {
				
				columnNames = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_meigu_names);
				columnIds = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_meigu_ids);
				boldFlags = resources.getStringArray(com.evtanix.ifind.android.R.array.gjzb_meigu_bold);
			}
		}
		for (int i = 0, len = columnIds.length; i < len; i++) {
			indicatorParams.append(columnIds[i]);
			indicatorParams.append(",");
		}
		// The lists and arrays are created here, so these fields stay null until this method runs.
		keyValues = new ArrayList<String>();
		textViews = new ArrayList<TextView>();
		valueCol1 =new ArrayList<String>();
		valueCol2 =new ArrayList<String>();
		valueCol3 =new ArrayList<String>();
		valueCol4 =new ArrayList<String>();
		valueCol5 =new ArrayList<String>();
		tbCol1 = new ArrayList<String>();
		tbCol2 = new ArrayList<String>();
		tbCol3 = new ArrayList<String>();
		tbCol4 = new ArrayList<String>();
		tbCol5 = new ArrayList<String>();
		buttonStates = new String[5];
		rowValues = new ArrayList<String[]>();
		tbRows = new ArrayList<String[]>();
		sortFlags =new int[6];
		for(int i=0;i<6;i++)
		sortFlags[i] = -1;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button is handled; the unchecked event from the previous button
		// is ignored. The default branch covers radio_button0 as type 0.
		int tmp = 0;
		if(isChecked){
			switch (buttonView.getId()) {
			case com.evtanix.ifind.android.R.id.radio_button1:
				tmp = 1;
				break;
			case com.evtanix.ifind.android.R.id.radio_button2:
				tmp = 2;
				break;
			case com.evtanix.ifind.android.R.id.radio_button3:
				tmp = 3;
				break;
			case com.evtanix.ifind.android.R.id.radio_button4:
				tmp = 4;
				break;
			default:
				tmp = 0;
				break;
			}
			curFirst =0;
			// Selecting the current type again sends nothing.
			if (tmp != reportType) {
				reportType = tmp;
				stateToSave.reportType = reportType;
				RuntimeDataUtil.setCaibaoAndStateStruct(stateToSave);
				setRadioButtonColor();
				setTongbiEnableClick(true);
				// With the switch open, both tables are fetched, and only the comparison request
				// shows the wait dialog. With it closed, the old comparison rows are dropped;
				// opening the switch later finds tbCol1 empty and fetches rows for the new type.
				if (this.tongbiOpen) {
					requestTableData(0,false);
					requestTableData(1, true);
				} else {
					tbCol1.clear();
					tbRows.clear();
					requestTableData(0, true);
				}
			}
		}
	}

	/**
	 * TextTongbi must already exist, so getTitleStruct has to have run first.
	 */
	private void setTongbiEnableClick(boolean isTrue) {
		TextTongbi.setEnabled(isTrue);
	}

	@Override
	public void onClick(View v) {
		Log.debug("orientation", "shezhijiantingonclick");
		UserBehaviorAnalysis uba = MiddlewareProxy.getBehaviorAnalysis();
		if (v == TextTongbi) {
			Log.debug("orientation", "shezhijiantingonclick");
			if (tongbiOpen) {
				tongbiOpen = false;
				adapter.notifyDataSetChanged();
				setTongbiImageDown();
			} else {
					// Year-on-year data is fetched only the first time the switch is opened for a period; after
					// that, the loaded rows are just redrawn.
					if (tbCol1.size() == 0) {
						requestTableData(1, true);
					} else {
						adapter.notifyDataSetChanged();
					}
					tongbiOpen = true;
					setTongbiImageUp();
			}
			updateCaibaoAndState();
			if (uba != null) {
				uba.recordEvent("caibao.tongbibutton", 1, System.currentTimeMillis());
			}
		}
	updateCaibaoAndState();
	}

	@Override
	public void onComponentContainerBackground() {
		// State is saved when the container goes to the background, so the next foreground or a
		// later instance can restore it.
		runtimeState = RuntimeDataUtil.getCaibaoAndStateStruct();
		updateCaibaoAndState();
	}

	@Override
	public void onComponentContainerForeground() {
		// Restores or requests data, then scrolls to curFirst if a row was recorded.
		runtimeState = RuntimeDataUtil.getCaibaoAndStateStruct();
		shujuhuancun();
		Log.debug("curfirst1", "" + curFirst);
		if (listView!=null&&curFirst!=0) {
			listView.setSelection(curFirst);
		}
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	/**
	 * 从历史记录回来仍使用最后一次数据
	 */
	public void shujuhuancun() {
		// Restores only when the snapshot matches this stock and table and has table text. The
		// restored text is parsed again by dataRunnable rather than fetched.
		if (runtimeState != null && stockCode.equals(runtimeState.stockCode)
				&& runtimeState.tableType != null
				&& tableType.equals(runtimeState.tableType)
				&& runtimeState.tableData != null
				) {
			if (runtimeState==null) {
				Log.debug("hengping", "weikong");
			}
			// Flagged stocks reuse the saved button slots; other stocks show all five buttons.
			if ((isGanggu||isMeigu)) {
				buttonStates = runtimeState.buttonStates;
				for (int i = 0; i < buttonStates.length; i++) {
					if (buttonStates[i] == null) {
						radioButtons[i].setVisibility(View.GONE);

					} else 
						if (buttonStates[i].equals("1")) {
						radioButtons[i].setVisibility(View.VISIBLE);
						Log.debug("radio", buttonStates[i]);
					}
				}
			} else {
				for (int i = 0; i < 5; i++) {
					radioButtons[i].setVisibility(View.VISIBLE);
				}
			}

			// The report type is restored before setRadioButtonColor runs, so the matching button
			// is highlighted.
			cachedData = runtimeState.tableData;
			compareJson = runtimeState.compareData;
			tongbiOpen = runtimeState.tongbiOpen;
			reportType = runtimeState.reportType;
			if (cachedData != null) {
				hasNetData = true;
				handler.post(dataRunnable);
			}
			// With the switch open, the comparison rows are rebuilt from the saved compare text.
			if (tongbiOpen) {
				if (compareJson != null) {
					handler.post(compareRunnable);
				}
                setTongbiImageUp();
                handler.post(compareRunnable);
			}
			setRadioButtonColor();

		} else {
			// Without a usable snapshot, the current stock and table are recorded first. Then a
			// new table request starts with the wait dialog.
			stateToSave.stockCode = stockCode;
			stateToSave.tableType = tableType;
			updateCaibaoAndState();
			RuntimeDataUtil.setCaibaoAndStateStruct(stateToSave);
			needRequest = true;
			requestTableData(0, true);
		}
	}

	/** 没有数据公告 */
	public void Notice() {
		// Disables the switch except on the gjzb table, hides the table and shows the no-data text
		// followed by the hotline text.
		if (!tableType.equals("gjzb")) {
			setTongbiEnableClick(false);
		}
		if (tableContent != null) {
			tableContent.setVisibility(View.GONE);
		}

		if (hasData==false) {
			hideTongbi();
		}
		if (noticeLayout!=null) {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeText.setText(getContext().getResources().getString(com.evtanix.ifind.market.R.string.ifind_string_caibao_nodata_tip)+GlobalAppInfoManager.Companion.getInstance().getHotlineShow());
		}

	}

	/**
	 * 解析按钮数据
	 */
	public void parseButtonData() {
		try {
			// Each non-empty entry at index i marks slot i with "1"; empty entries leave their
			// slot unchanged. Example: ["a", "", "b"] sets slots 0 and 2, and slot 1 keeps its
			// earlier value.
			JSONArray array = new JSONArray(buttonJson);
			for (int i = 0, len = array.length(); i < len; i++) {
				String bt=array.getString(i);
				if (bt==null||"".equals(bt)) {
					continue;
				}
				buttonStates[i] = "1";
				Log.debug("ArrayButton", bt);
				Log.debug("ArrayButtonindex", "+i+");
			}
			updateCaibaoAndState();
			Log.debug("hengpingshuju4", RuntimeDataUtil.getCaibaoAndStateStruct().tableData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析表格数据
	 */
	public void parseData() {
		// Each array in cachedData is one column: element 0 goes to keyValues and the rest to a
		// value list chosen by column index. Example: [[K1,10,20],[K2,30]] gives keyValues
		// [K1,K2], valueCol1 [10,20] and valueCol2 [30]. Row 1 then becomes [name1, 20, "", "",
		// "", ""].
		try {
			updateCaibaoAndState();
			keyValues.clear();
			valueCol1.clear();
			valueCol2.clear();
			valueCol3.clear();
			valueCol4.clear();
			valueCol5.clear();
			rowValues.clear();
			if (cachedData != null && !"null".equals(cachedData) && !"[]".equals(cachedData)) {
				JSONArray array = new JSONArray(cachedData);
				for (int i = 0, len = array.length(); i < len; i++) {
					JSONArray col = array.getJSONArray(i);
					for (int j = 0, col_len = col.length(); j < col_len; j++) {
						String itemValue = col.getString(j);
						if (itemValue==null||itemValue.equals("") ) {
							itemValue = "";
						}
						if (j == 0) {//j==0键，i==列（竖）
							keyValues.add(itemValue);
							continue;
						}
						if (i == 0) {
							valueCol1.add(itemValue);
						} else if (1 == i) {
							valueCol2.add(itemValue);
						} else if (2 == i) {
							valueCol3.add(itemValue);
						} else if (3 == i) {
							valueCol4.add(itemValue);
						} else {
							valueCol5.add(itemValue);
						}
					}
					
				}
				setValues();
				// isEmpty is reset before the scan, so only this parse decides its value.
				isEmpty = true;
				vainpanduan();
			} else {
				isEmpty = true;
			}
			MiddlewareProxy.cancelProgressDialog();
		} catch (JSONException jsonexception) {
			// Malformed text leaves isEmpty true, so dataRunnable treats it as empty.
			isEmpty = true;
			jsonexception.printStackTrace();
		}
	}

	@Override
	public int OnNotifyProcess(String content) {
		return 0;
	}

	@Override
	public void onFinishInflate() {
		// Children exist only after inflation. The notice and table views are looked up here, then
		// initViews wires the rest.
		super.onFinishInflate();

		// 设置数据为空时的布局
		noticeLayout = (LinearLayout) findViewById(R.id.notice);
		noticeText = (TextView) findViewById(com.evtanix.ifind.android.R.id.tv_notice);
		noticeLayout.setVisibility(GONE);
		// 表格
		tableContent = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.caibao_table_content);
		tableContent.setVisibility(RelativeLayout.VISIBLE);

		initViews();
	}

	/**
	 * Supplies DragableListViewItemOld rows from a list of String[6]. getItem and getItemId return
	 * fixed values, so row data is read only through rows.
	 */
	public class MyAdapter extends BaseAdapter {
		int unusedCount;
		public List<ViewHolder> holders = new ArrayList<ViewHolder>();
		List<String[]> rows = new ArrayList<String[]>();
		int rowLayoutId;
		LayoutInflater inflater;
		public MyAdapter(Context context, int id_row_layout) {
			super();
			rowLayoutId = id_row_layout;
			inflater = LayoutInflater.from(context);
			
		}

		/**
		 * 构造数值和红绿色同比值的拼接字符串
		 * 
		 * @param value
		 *            现在数据
		 * @param tbValue
		 *            改变数值
		 * @return
		 */
		public SpannableStringBuilder buildDiffText(String value, String tbValue) {
			// Joins value and tbValue with a newline and colors only tbValue: green when it starts
			// with a minus sign, red otherwise. Example: 12.5 and -3% give 12.5, a newline, then
			// -3%, with indexes 5 to 8 in green.
			SpannableStringBuilder style = null;
			String mess = value + "\n";
			int blueIndex = mess.length();
			mess += tbValue;
			int redIndex = mess.length();
			style = new SpannableStringBuilder(mess);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.GREEN);
			style.setSpan((tbValue.length() > 0 && tbValue.substring(0, 1)
					.equals("-")) ? blueSpan : redSpan, blueIndex, redIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return style;
		}
		public void setData(List<String[]> rows) {
			// Keeps the given list itself, not a copy, so later changes to rowValues appear on the
			// next redraw.
			this.rows = rows;
			notifyDataSetChanged();
		}

		public void setRowCount(int rowCount) {
		}

		public class ViewHolder {
			/**
			 * 标题。如：1利润总额
			 */
			TextView nameText;
			/**
			 * 内容。
			 */
			TextView col2Text, col3Text, col4Text, col5Text;

			TextView valueText;

			MyHScrollView scrollView;

			ViewHolder() {
			}
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is the inflated layout itself, so a recycled convertView is cast straight
			// back. tbRows and boldFlags are read at the same position as rows, so both need at
			// least as many entries as rows.
			DragableListViewItemOld holder;
			View containerView;
			if (convertView == null) {
				holder = (DragableListViewItemOld) inflater.inflate(rowLayoutId, null);
				containerView = holder;
			} else {
				containerView = convertView;
				holder = (DragableListViewItemOld) convertView;
			}
			
			if (position < rows.size()) {
				if (tongbiOpen && tbRows.size()!=0) {
					holder.setValues(rows.get(position),tbRows.get(position), tongbiOpen ,sortFlags,boldFlags[position]);
				}else {
					holder.setValues(rows.get(position),null, false ,sortFlags,boldFlags[position]);
				}
				// A recycled row may keep an old horizontal offset; moving it to the list's
				// current offset keeps it aligned with the header.
				int scrollX = holder.getContentScrollX();
				int listX = listView.getItemScrollX();
						if (scrollX != listX) {
							holder.scrollContentScrollX(listX);
						}
			}
			// Drawing the last row closes the wait dialog.
			if (position==rows.size()-1) {
				MiddlewareProxy.cancelProgressDialog();
			}
			return containerView;
		}


		/**
		 * Repeats a scroll position onto the MyHScrollView given here, using smoothScrollTo.
		 */
		public class OnScrollChangedListenerImp implements
				MyHScrollView.OnScrollChangedListener {
			MyHScrollView scrollView;

			public OnScrollChangedListenerImp(MyHScrollView scrollView) {
				super();
				this.scrollView = scrollView;
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				scrollView.smoothScrollTo(l, t);
			}
		}
	}
	
	@Override
	public void parseRuntimeParam(EQParam paramEQParam) {

	}

	public void setTongbiImageDown() {
		// Posted to the view's queue, so it runs on the main thread after the current work and
		// checks hasData at that moment. Without data, the switch is hidden instead of relabeled.
		post(new Runnable(){
			@Override
			public void run() {
				if (!hasData){
					hideTongbi();
				}else {				
					toggleTongbiSwitch(false);
				}
			}
		});
	}

	public void setTongbiImageUp() {
		post(new Runnable(){
			@Override
			public void run() {
				if (!hasData){
					hideTongbi();
				}else {
					toggleTongbiSwitch(true);
				}
			}
		});
	}

	/**
	 * 在标题栏显示同比或还原
	 * 
	 * @param cancel
	 *            是否取消同比
	 */
	public void toggleTongbiSwitch(boolean cancel) {

		// true shows the cancel text and false the open text. Nothing happens before
		// getTitleStruct sets TextTongbi.
		if (TextTongbi != null) {
			TextTongbi.setVisibility(View.VISIBLE);
			if (cancel) {
				TextTongbi.setText(ResFinder.getStringResource(getContext(), com.evtanix.ifind.android.R.string.ifind_string_caibao_detail_cancel_tongbi));
			} else {
				TextTongbi.setText(ResFinder.getStringResource(getContext(), com.evtanix.ifind.android.R.string.ifind_string_caibao_detail_open_tongbi));
			}
		}
	}

	public void setRadioButtonColor(){
		// Resets all five buttons to the neutral color, then highlights the one for reportType.
		// Any value other than 0 to 3 highlights button 4.
		post(new Runnable() {
			@Override
			public void run() {
				radioButton0.setTextColor(Color.rgb(112,112,112));
				radioButton1.setTextColor(Color.rgb(112,112,112));
				radioButton2.setTextColor(Color.rgb(112,112,112));
				radioButton3.setTextColor(Color.rgb(112,112,112));
				radioButton4.setTextColor(Color.rgb(112,112,112));;
				if(reportType == 0){
					radioButton0.setTextColor(Color.rgb(233,48,48));;
				}else if(1 == reportType){
					radioButton1.setTextColor(Color.rgb(233,48,48));;
				}else if(2 == reportType){
					radioButton2.setTextColor(Color.rgb(233,48,48));;
				}else if(3 == reportType){
					radioButton3.setTextColor(Color.rgb(233,48,48));;
				}else{
					radioButton4.setTextColor(Color.rgb(233,48,48));;
				}
			}
		});
	}

	public void updateCaibaoAndState(){
		// Copies the stock, table and report type, the table and compare text, the switch state
		// and the button slots into stateToSave, then publishes it. Each call also refreshes the
		// switch label for tables other than gjzb.
		stateToSave.stockCode = stockCode;
		stateToSave.tableType = tableType;
		stateToSave.reportType = reportType;
		stateToSave.tableData = cachedData;
		stateToSave.compareData = compareJson;
		stateToSave.tongbiOpen = tongbiOpen;
		if (!tableType.equals("gjzb")){
			if (!tongbiOpen) {
				setTongbiImageDown();
			}else {
				setTongbiImageUp();
			}
		}
		stateToSave.buttonStates=buttonStates;
		// Reads stateFlag from runtimeState, so runtimeState must not be null when this runs.
		stateFlag = runtimeState.stateFlag;
		stateToSave.initCount = init;
		RuntimeDataUtil.setCaibaoAndStateStruct(stateToSave);
	}
	@Override
	public void onRemove() {
		// Each id starts at -1 and holds the last request sent, so only the latest request of each
		// kind is cancelled.
		EQHttpManager.cancelHttpRequest(buttonRequestId);
		EQHttpManager.cancelHttpRequest(detailRequestId);
	}
	public void setValues() {
		// Builds one row per entry in columnNames and pads missing values with empty strings. Rows
		// are appended, so callers clear rowValues first, as parseData does.
		for (int i = 0; i < columnNames.length; i++) {
			String[] values = new String[6];
			values[0] = columnNames[i];
			if (i <= valueCol1.size() - 1) {
				values[1] = valueCol1.get(i);
			} else {
				values[1] ="";
			}
			if (i <= valueCol2.size() - 1) {
				values[2] = valueCol2.get(i);
			} else {
				values[2] ="";
			}
			if (i <= valueCol3.size() - 1) {
				values[3] = valueCol3.get(i);
			} else {
				values[3] ="";
			}
			if (i <= valueCol4.size() - 1) {
				values[4] = valueCol4.get(i);
			} else {
				values[4] = "";
			}
			if (i <= valueCol5.size() - 1) {
				values[5] = valueCol5.get(i);
			} else {
				values[5] = "";
			}
			rowValues.add(values);
		}
	}

	public void setValuesTB() {
		// Same shape as setValues, with slot 0 left blank because the name comes from the main
		// row. compareRunnable clears tbRows before calling this.
		for (int i = 0; i < columnNames.length; i++) {
			String[] values = new String[6];
			values[0] ="";
			if (i <= tbCol1.size() - 1) {
				values[1] = tbCol1.get(i);
			} else {
				values[1] ="";
			}
			if (i <= tbCol2.size() - 1) {
				values[2] = tbCol2.get(i);
			} else {
				values[2] ="";
			}
			if (i <= tbCol3.size() - 1) {
				values[3] = tbCol3.get(i);
			} else {
				values[3] ="";
			}
			if (i <= tbCol4.size() - 1) {
				values[4] = tbCol4.get(i);
			} else {
				values[4] = "";
			}
			if (i <= tbCol5.size() - 1) {
				values[5] = tbCol5.get(i);
			} else {
				values[5] = "";
			}
			tbRows.add(values);
		}
	}
	/** 任一列有非空值时标记为非空 */
	public void vainpanduan() {
		// Checks the columns in order and stops at the first non-empty cell. If every cell is
		// empty, isEmpty keeps the value set before the call.
		for (int i = 0;i<valueCol1.size();i++) {
			if (valueCol1.get(i)!=null&&!valueCol1.get(i).equals("")){
				isEmpty =false;
				return;
			}
		}
		for (int i = 0;i<valueCol2.size();i++) {
			if (valueCol2.get(i)!=null&&!valueCol2.get(i).equals("")){
				isEmpty =false;
				return;
			}
		}
		for (int i = 0;i<valueCol3.size();i++) {
			if (valueCol3.get(i)!=null&&!valueCol3.get(i).equals("")){
				isEmpty =false;
				return;
			}
		}
		for (int i = 0;i<valueCol4.size();i++) {
			if (valueCol4.get(i)!=null&&!valueCol4.get(i).equals("")){
				isEmpty =false;
				return;
			}
		}
		for (int i = 0;i<valueCol5.size();i++) {
			if (valueCol5.get(i)!=null&&!valueCol5.get(i).equals("")){
				isEmpty =false;
				return;
			}
		}
	}
	@Override
	public void lock() {
	}
	@Override
	public void unlock() {
	}
	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	
}
