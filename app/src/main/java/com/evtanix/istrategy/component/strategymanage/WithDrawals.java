/*
 * Shows a list of pending entrust orders fetched from a server and lets the user cancel one order
 * or all of them through a confirmation popup. When the page comes to the foreground it restyles
 * itself and posts a data request. NotifyHttpFinish matches each reply's task id against the three
 * stored request ids: data replies are parsed into ItemData rows for SimpleTableAdapter, and a
 * successful cancel triggers a fresh data request so the list refreshes. runtimeParam, set through
 * parseRuntimeParam, is formatted into the data and cancel-all request bodies. UI changes made
 * while handling replies are posted through the view's Handler instead of touching views directly.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 撤单
 * 
 */
public class WithDrawals extends WeiTuoActionbarFrame 
	implements IHttpNofity,Component{

	public static final String TAG = "WithDrawals";
	private LinearLayout titleBarLayout;
	/**市值**/
	private TextView marketValueView;
	/**盈亏**/
	private TextView profitView;;
	/**持仓/可用**/
	private TextView holdingAndAvailableView;
	/**成本/市价**/
	private TextView costAndPriceView;

	/**列表适配器**/
	private SimpleTableAdapter adapter;
	/**股票列表**/
	private ListView codeList;
	/**当前暂时无数据**/
	private TextView emptyNoteView;
	/**全部撤单按钮**/
	private Button cancelAllButton;

	/**数据请求id**/
	private int dataRequestId = -1;
	/**撤单请求id**/
	private int cancelRequestId = -1;
	/**全部撤单请求id**/
	private int cancelAllRequestId = -1;

	/**
	 * Starts empty and keeps its last value until parseRuntimeParam receives a recognised type; it
	 * fills the single format slot of the data and cancel-all templates.
	 */
	private String runtimeParam = "";
	
	/**服务器返回数据**/
	private Map<String, Object> responseData = null;
	/**撤单弹窗**/
	private PopupWindow confirmPopup = null;
	/**
	 * Created with the view, so posted Runnables run on the looper of the thread that constructed
	 * it, normally the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * No child lookups happen in the constructors; initViews runs from onFinishInflate, once the
	 * inflated children exist.
	 */
	public WithDrawals(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WithDrawals(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WithDrawals(Context context) {
		super(context);
	}
	
	/**
	 * Every view field used by applyTheme, showCancelConfirm and the posted Runnables is assigned
	 * here, so this must run before the page reaches the foreground. Both click paths end in
	 * showCancelConfirm.
	 */
	private void initViews() {
		titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
		marketValueView = (TextView) findViewById(R.id.shizhi);
		profitView = (TextView) findViewById(R.id.yingkui);
		holdingAndAvailableView = (TextView) findViewById(R.id.chicangandcanuse);
		costAndPriceView = (TextView) findViewById(R.id.chengbenandnewprice);
		
		adapter = new SimpleTableAdapter();
		codeList = (ListView) findViewById(R.id.codelist);
		codeList.setAdapter(adapter);
		codeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bounds check and getItemAt's null result skip clicks on positions the
				// adapter no longer holds, e.g. after setItems swapped in a shorter list.
				if (adapter != null && position < adapter.getCount()) {
					ItemData itemData = adapter.getItemAt(position);
					if (itemData != null)
						showCancelConfirm(itemData, false);
				}
				//埋点
				PublicInterface.recordBehavior("af_icl_gl_cd_gg");
			}
		});

		cancelAllButton = (Button) findViewById(R.id.btn_chedan_all);
		cancelAllButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes a null item with the flag set; showCancelConfirm reads itemData only in
				// its single-order branch.
				showCancelConfirm(null, true);
				//埋点
				PublicInterface.recordBehavior("af_icl_gl_cd_qb");
			}
		});

		emptyNoteView = (TextView) findViewById(R.id.empty_note);
	}
	
	/**
	 * 换肤
	 */
	private void applyTheme() {
		// Re-reads every color and drawable from the current skin on each onForeground, so a skin
		// change made while the page was hidden is picked up.
		Context context = getContext();
		int listRowTextColor = ThemeManager.getSkinColorForTheme(context, 1,
				com.evtanix.form.R.color.ifind_text_dark_color);
		// 设置顶部框背景色
		setBackgroundColor(ThemeManager.getSkinColorForTheme(context, 1,
				com.evtanix.form.R.color.ifind_global_bg));
		titleBarLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_fenlei_title_bar_bg));
		// 设置顶部文字颜色
		marketValueView .setTextColor(listRowTextColor);
		profitView .setTextColor(listRowTextColor);
		holdingAndAvailableView .setTextColor(listRowTextColor);
		costAndPriceView .setTextColor(listRowTextColor);
		// 设置顶部线条颜色
		findViewById(com.evtanix.ifind.android.R.id.line1).setBackgroundColor(
				ThemeManager.getSkinColorForTheme(context, 1,
						com.evtanix.form.R.color.ifind_list_divide_color));
		findViewById(com.evtanix.form.R.id.line2).setBackgroundColor(
				ThemeManager.getSkinColorForTheme(context, 1,
						com.evtanix.form.R.color.ifind_list_divide_color));
		findViewById(R.id.middle_line).setBackgroundColor(
				ThemeManager.getSkinColorForTheme(context, 1,
						com.evtanix.form.R.color.ifind_list_divide_color));
		codeList.setDivider(new ColorDrawable(
				ThemeManager.getSkinColorForTheme(context, 1,
						com.evtanix.form.R.color.ifind_list_divide_color)));
		// setDivider sizes the divider from the drawable's intrinsic height, which a ColorDrawable
		// does not define, so the 1 px height is set after it.
		codeList.setDividerHeight(1);
		// 设置列表点击背景
		codeList.setSelector(HxThemeManager.resolveDayKeyForTheme(context, 1,
				com.evtanix.form.R.drawable.ifind_list_item_pressed_bg));
		// 设置空列表说明字颜色
		emptyNoteView .setTextColor(ThemeManager.getSkinColorForTheme(context, 1,
				com.evtanix.form.R.color.ifind_text_dark_color));
	}

	/**
	 * 填充响应数据
	 */
	private void fillTableFromResponse() {
		// Expects responseData to hold a "body" list of rows, each mapping a column name to a cell
		// with a "v" value and a "color" string. Each color must be a form Color.parseColor
		// accepts, such as "#FF0000"; any other form throws IllegalArgumentException.
		List<ItemData> mlistInfo = new ArrayList<ItemData>();
		List<Map<String, Object>> rows = (List<Map<String, Object>>) responseData.get("body");
		// A missing or empty body takes the else branch and shows the empty note instead of the
		// list.
		if (rows != null && rows.size() > 0) {
			int size = rows.size();
			for (int i = 0; i < size; i++) {
				ItemData item = new ItemData();
				Map<String, Object> row = (Map<String, Object>) rows.get(i);

				//设置序号栏数
				item.entrustNo = ((HashMap)row.get("entrust_no")).get("v").toString();
				//设置委托状态栏数
				item.status = ((HashMap)row.get("status")).get("v").toString();
				// The status column is colored from its own "status" cell.
				item.statusColor = Color.parseColor(((HashMap)row.get("status")).get("color").toString());
				//设置代码栏数
				item.code = ((HashMap)row.get("hqcode")).get("v").toString();
				item.codeColor = Color.parseColor(((HashMap)row.get("hqcode")).get("color").toString());
				//设置名称栏数
				item.name = ((HashMap)row.get("name")).get("v").toString();
				item.nameColor = Color.parseColor(((HashMap)row.get("name")).get("color").toString());
				//设置委托时间栏数
				item.entrustTime = ((HashMap)row.get("entrust_time")).get("v").toString();
				item.entrustTimeColor = Color.parseColor(((HashMap)row.get("entrust_time")).get("color").toString());
				//设置委托价格栏数
				item.entrustPrice = ((HashMap)row.get("entrust_price")).get("v").toString();
				item.entrustPriceColor = Color.parseColor(((HashMap)row.get("entrust_price")).get("color").toString());
				//设置成交价格栏数
				item.averagePrice = ((HashMap)row.get("average_price")).get("v").toString();
				item.averagePriceColor = Color.parseColor(((HashMap)row.get("average_price")).get("color").toString());
				//设置委托数量栏数
				item.entrustNum = ((HashMap)row.get("entrust_num")).get("v").toString();
				item.entrustNumColor = Color.parseColor(((HashMap)row.get("entrust_num")).get("color").toString());
				//设置成交数量栏数
				item.dealNum = ((HashMap)row.get("deal_num")).get("v").toString();
				item.dealNumColor = Color.parseColor(((HashMap)row.get("deal_num")).get("color").toString());
				//设置状态栏数
				item.dealStatus = ((HashMap)row.get("deal_status")).get("v").toString();
				item.dealStatusColor = Color.parseColor(((HashMap)row.get("deal_status")).get("color").toString());

				//添加项
				mlistInfo.add(item);
			}
			//显示数据视图
			handler.post(new Runnable() {
				@Override
				public void run() {
					cancelAllButton.setVisibility(VISIBLE);
					codeList.setVisibility(VISIBLE);
					emptyNoteView.setVisibility(GONE);
					if(adapter != null) {
						adapter.setItems(mlistInfo);
					}
				}
			});
		} else {
			// 无图表数据。
			showEmptyView();
		}
	}

	/**
	 * 撤单
	 * @param strNo 委托序号
	 */
	private void requestCancelOrder(String strNo) {
		// Reads a request template and fills its one format slot with the order's entrust number.
		// The returned id is stored so NotifyHttpFinish can route the reply; a second cancel
		// overwrites it, so only the latest cancel reply is handled.
		MiddlewareProxy.showProgress();
		String bodyJson = PublicInterface.getLocalizedValue("istrategy_chedan");
		bodyJson = String.format(bodyJson, strNo);
		EQHttpReqContent eqHttpContent = new EQHttpReqContent("istrategy_chedan", bodyJson);
		cancelRequestId = EQHttpManager.sendPost(eqHttpContent, null, 15000, PublicInterface.getCurrentPageTag(), this);
	}

	/**
	 * 全部撤单
	 */
	private void requestCancelAll() {
		// Same pattern as the single cancel, except the template's slot is filled with
		// runtimeParam and the id goes to cancelAllRequestId.
		MiddlewareProxy.showProgress();
		String bodyJson = PublicInterface.getLocalizedValue("istrategy_chedan_all");
		bodyJson = String.format(bodyJson, runtimeParam);
		EQHttpReqContent eqHttpContent = new EQHttpReqContent("istrategy_chedan_all", bodyJson);
		cancelAllRequestId = EQHttpManager.sendPost(eqHttpContent, null, 15000, PublicInterface.getCurrentPageTag(), this);
	}

	/**
	 * 请求委托(撤单)数据
	 */
	private void requestPositionData(){
		// Called from onForeground, from the title bar refresh and after every successful cancel.
		// Each call replaces dataRequestId, so a reply to an older data request no longer matches
		// and is ignored.
		MiddlewareProxy.showProgress();
		String bodyJson = PublicInterface.getLocalizedValue("istrategy_chedan_data");
		bodyJson = String.format(bodyJson, runtimeParam);
		EQHttpReqContent eqHttpContent = new EQHttpReqContent("istrategy_chedan_data", bodyJson);
		dataRequestId = EQHttpManager.sendPost(eqHttpContent, null, 15000, PublicInterface.getCurrentPageTag(), this);
	}
	
	/**
	 * 展示撤单确认窗口
	 * @param itemData 撤单项
	 * @param bChedanAll 是否全部撤单
	 */
	private void showCancelConfirm(final ItemData itemData, boolean bChedanAll) {
        // Builds a new popup on every call and assigns it to confirmPopup, so the button handlers
        // dismiss whichever popup was created last.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout confirmView = (LinearLayout) inflater.inflate(R.layout.istrategy_chedan_confirm, null);
        View chedanView = confirmView.findViewById(R.id.chedan);
        View chedanAllView = confirmView.findViewById(R.id.chedan_all);
        
        Button okButton = (Button) confirmView.findViewById(com.evtanix.form.R.id.btn_ok);
        Button cancelButton = (Button) confirmView.findViewById(com.evtanix.form.R.id.btn_cancel);
        
        // The layout holds both variants; one is shown and the other hidden according to the flag.
        if(bChedanAll){
        	chedanAllView.setVisibility(View.VISIBLE);
        	chedanView.setVisibility(View.GONE);
        	okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					requestCancelAll();
					// The request is sent before dismissing. Its reply arrives later through
					// NotifyHttpFinish, which clears the progress shown by requestCancelAll.
					confirmPopup.dismiss();
					//埋点
					PublicInterface.recordBehavior("af_icl_gl_cd_qd");
				}
        	});
		}else{
			chedanView.setVisibility(View.VISIBLE);
			chedanAllView.setVisibility(View.GONE);
			// Copied into a final local so the anonymous listener keeps this order's number even
			// if the list is refreshed before the tap.
			final String entrustNo = itemData.entrustNo;
			// Only the exact text "买入" gives "撤买单"; any other status, including an empty one,
			// gives "撤卖单".
			final String strOperation = itemData.status.equals("买入") ? "撤买单": "撤卖单";
			TextView operation = ((TextView) confirmView.findViewById(R.id.caozuo));
			operation.setText(strOperation);
			TextView stockName = ((TextView) confirmView.findViewById(R.id.mingcheng));
			stockName.setText(itemData.name);
			TextView stockCode = ((TextView) confirmView.findViewById(R.id.daima));
			stockCode.setText(itemData.code);
			TextView entrustCount = ((TextView) confirmView.findViewById(R.id.shuliang));
			entrustCount.setText(itemData.entrustNum);
			TextView entrustPrice = ((TextView) confirmView.findViewById(R.id.jiage));
			entrustPrice.setText(itemData.entrustPrice);
			
			// 设置“确定”事件
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					requestCancelOrder(entrustNo);
					confirmPopup.dismiss();
					//埋点
					PublicInterface.recordBehavior("af_icl_gl_cd_qd");
				}
			});
		}
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmPopup.dismiss();
			}
		});
		
		// 创建对话框
		confirmPopup = new PopupWindow(confirmView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 完成创建
		confirmPopup.setFocusable(true);
		// Together with setFocusable, a touch outside the popup dismisses it.
		confirmPopup.setOutsideTouchable(true);
		// Centred over the window this view belongs to, with no offset.
		confirmPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 设置表格项内容数据结构
	 */
	public class ItemData {
		/**序号**/
		public String entrustNo;
		/**
		 * Each text field holds the cell's "v" value as a string, exactly as received.
		 */
		public String status;
		public String code;
		public String name;
		public String entrustTime;
		public String entrustPrice;
		public String averagePrice;
		public String entrustNum;
		public String dealNum;
		public String dealStatus;

		/**
		 * Colors are ARGB ints from Color.parseColor; getView passes each one through
		 * HexinUtils.getSkinColor before applying it.
		 */
		public int statusColor;
		public int codeColor;
		public int nameColor;
		public int entrustTimeColor;
		public int entrustPriceColor;
		public int averagePriceColor;
		public int entrustNumColor;
		public int dealNumColor;
		public int dealStatusColor;
	}

	/**
	 * Children are attached only after inflation finishes, which is why the lookups in initViews
	 * run here and not in a constructor.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onPageFinishInflate() {}

	/**
	 * 页面成为前台触发方法
	 */
	@Override
	public void onForeground() {
		// 设置主题
		applyTheme();

		// Hides the note while the request is in flight; fillTableFromResponse or showEmptyView
		// decides what shows next.
		emptyNoteView.setVisibility(View.GONE);

		//请求委托数据
		requestPositionData();
		
		// The data request above is sent even when the network is down; the toast is only an extra
		// notice to the user.
		if(!HXNetworkManager.isNetworkConnected()){
			HXToast.makeToast(getContext(), "连接失败，请检查您的网络", 2000, 3).showUnlessBusy();
		}
		
		PublicInterface.recordBehavior("af_icl_gl_cd");
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public void onBackground() {
		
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
	public void parseRuntimeParam(EQParam param) {
		// Type 122 carries a single String. Type 124 carries a String array, of which the first
		// element is used. Any other type leaves runtimeParam unchanged.
		int nType = param.getValueType();
		if (nType == 122) {
			runtimeParam = (String) param.getValue();
		} else if (nType == 124) {
			String[] values = (String[]) param.getValue();
			runtimeParam = values[0];
		}
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		int instanceId = MiddlewareProxy.getCurrentFrameId();
		// For frame id 2642 no title structure is returned, so the page gets neither the "调仓"
		// title nor the refresh button.
		if (instanceId == 2642){
			return null;
		}
		
		WeituoTitleBuilder builder = new WeituoTitleBuilder();
		builder.setTitle("调仓");
		// A refresh repeats the data request; the reply goes through the same NotifyHttpFinish
		// path as the initial load.
		builder.setRefreshListener(new WeituoTitleBuilder.RefreshOnClickListener() {
			@Override
			public void onRefresh(View v) {
				//重新请求
				requestPositionData();
			}
		});
		return builder.getTitleStruct(getContext());
	}

	/**
	 * 显示空列表界面
	 */
	private void showEmptyView(){
		// Posted because it is called from fillTableFromResponse while a reply is being handled,
		// not only from the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelAllButton.setVisibility(GONE);
				codeList.setVisibility(GONE);
				emptyNoteView.setVisibility(VISIBLE);
			}
		});
	}
	
	@Override
	public int OnNotifyProcess(String str) {
		return 0;
	}

	@Override
	public void NotifyHttpFinish(int taskId, Object ret, int nStatusCode) {
		// Runs before any check, so the progress shown by each of the three request methods is
		// cleared even for failed or empty replies.
		MiddlewareProxy.cancelProgressDialog();
		// A reply with a non-200 status, a null body or an empty string changes nothing apart from
		// clearing the progress.
		if (200 == nStatusCode && ret != null && !ret.toString().equals("")) {
			// A task id matching none of the three stored ids falls through every branch and is
			// ignored.
			if (taskId == dataRequestId) {
				responseData = WeiTuoChicangStockList.parseStrategyString(ret.toString());
				fillTableFromResponse();
			} else if (taskId == cancelRequestId) {
				try {
					JSONObject json = new JSONObject(ret.toString());
					String errorResult = json.optString("errno");
					String errorinfo = json.optString("error");
					String data = json.optString("data");
					// errno "0" reloads the list and shows "data" as a toast when it is non-empty;
					// errno "1" shows the "error" text. Any other errno, including a missing one
					// that optString returns as "", produces no message. Malformed JSON is only
					// logged.
					if (errorResult.equals("0")){
						//撤单成功
						requestPositionData();
						if(!TextUtils.isEmpty(data)){
							ToastUtil.showToast(getContext(), data, Toast.LENGTH_SHORT);
						}
					}else if(errorResult.equals("1")){
						//服务器返回错误
						ToastUtil.showToast(getContext(), errorinfo, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (taskId == cancelAllRequestId) {
				// Handled exactly like the single-order cancel reply: reload on "0", show the
				// error text on "1".
				try {
					JSONObject json = new JSONObject(ret.toString());
					String errorResult = json.optString("errno");
					String errorinfo = json.optString("error");
					String data = json.optString("data");
					if (errorResult.equals("0")){
						//成功
						requestPositionData();
						if(!TextUtils.isEmpty(data)){
							ToastUtil.showToast(getContext(), data, Toast.LENGTH_SHORT);
						}
					}else if(errorResult.equals("1")){
						//错误
						ToastUtil.showToast(getContext(), errorinfo, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public HttpEntity getRequestParams(int model) {
		return null;
	}
	@Override
	public Object onParse(int model, String json) {
		return null;
	}

	@Override
	public Object onProcessControl(int model) {
		return null;
	}

	/**
	 * 调仓列表展示Adapter
	 */
	public class SimpleTableAdapter extends BaseAdapter {
		/**
		 * setItems replaces this list with the caller's list instead of copying it, so that list
		 * must not be changed afterwards.
		 */
		private List<ItemData> items = new ArrayList<ItemData>();
		
	    SimpleTableAdapter() {
	    }

	    public void setItems(List<ItemData> mlistInfo) {
	        items = mlistInfo;
	        notifyDataSetChanged();
	    }
	    
	    /**
	     * Returns null for positions past the end, which lets the click listener skip such
	     * positions.
	     */
	    public ItemData getItemAt(int position) {
	    	if (position < items.size()) {
	    		return items.get(position);
	    	}
	    	return null;
	    }

	    @Override
	    public int getCount() {
	        return items != null ? items.size() : 0;
	    }

	    @Override
	    public Object getItem(int position) {
	        // Returns null for every position, so row data has to be read through getItemAt.
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0L;
	    }
	    
	    /**
	     * 填充函数方法
	     */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when the ListView has no recycled view to reuse; a reused
			// view is overwritten below.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.istrategy_layout_view_result_table_item,null);
			}
			
			// An out-of-range position returns the view unfilled. A recycled view then keeps the
			// text of its previous row.
			if (items != null && position >= 0 && position < items.size()) {
				ItemData item = items.get(position);
				//设置方向图标
				ImageView buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
				// Only the exact status "卖出" gets the sale icon; any other value gets the buy
				// icon.
				if(item.status.equals("卖出")){
					buySaleImage.setImageResource(HxThemeManager.resolveDayKeyForTheme(getContext(), 1, R.drawable.weituo_withdrawals_sale_icon));
				}else{
					buySaleImage.setImageResource(HxThemeManager.resolveDayKeyForTheme(getContext(), 1, R.drawable.weituo_withdrawals_buy_icon));
				}
				
				// Columns result0 to result7 show name, time, entrust price, average price,
				// entrust quantity, deal quantity, status and deal status; the code column is not
				// shown in rows.
				setColoredText((TextView) convertView.findViewById(R.id.result0), item.name, HexinUtils.getSkinColor(item.nameColor, getContext()));
				setColoredText((TextView) convertView.findViewById(R.id.result1), item.entrustTime, HexinUtils.getSkinColor(item.entrustTimeColor, getContext()));
				setColoredText((TextView) convertView.findViewById(R.id.result2), item.entrustPrice, HexinUtils.getSkinColor(item.entrustPriceColor, getContext()));
				setColoredText((TextView) convertView.findViewById(R.id.result3), item.averagePrice, HexinUtils.getSkinColor(item.averagePriceColor, getContext()));
				setColoredText((TextView) convertView.findViewById(R.id.result4), item.entrustNum, HexinUtils.getSkinColor(item.entrustNumColor, getContext()));
				setColoredText((TextView) convertView.findViewById(R.id.result5), item.dealNum, HexinUtils.getSkinColor(item.dealNumColor, getContext()));
				setColoredText((TextView) convertView.findViewById(R.id.result6), item.status, HexinUtils.getSkinColor(item.statusColor, getContext()));

				setColoredText((TextView) convertView.findViewById(R.id.result7), item.dealStatus, HexinUtils.getSkinColor(item.dealStatusColor, getContext()));
			}
			return convertView;
		}

	    /**
	     * 填充文字
	     * @param text
	     * @param value
	     * @param nColor
	     */
	    private void setColoredText(TextView text, String value, int nColor) {
			// The null check lets a row layout that lacks one of the result ids still show the
			// remaining columns.
			if (text != null) {
				text.setText(value);
				text.setTextColor(nColor);
			}
	    }
	}
}
