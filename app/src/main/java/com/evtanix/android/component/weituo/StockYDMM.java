/*
 * Shows a two-row buy/sell price quote for the current stock and lets the user pick a row so an
 * order can use that price. Requests go out under one request id, keyed by this view's frame id
 * and queue instance id. The request text is built from the stock code and market, and is
 * rewritten for bond instruments. Replies arrive in receive, which pulls each configured field's
 * values and colors and hands them to the inherited list builder. An integer state shared by clear
 * and executeInitView decides whether cached data is wiped when the view comes back. Most methods
 * first offer the call to PatchProxy and return early when a patch handles it.
 */
package com.evtanix.android.component.weituo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 移动买卖
 */
public class StockYDMM extends StockBaseMMPriceView implements UnitiveFrameidChangedListener {

	/**
	 * Patch hook read by every PatchProxy.proxy call in this class, including the one inside the
	 * long-click listener.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 强制设置一个默认值. */
	public static final String defaultValue = "--";

	/** 卖的索引. */
	private static final int sellIndex = 5;
	/** 买的索引. */
	private static final int buyIndex = 4;

	/** 请求的数据字段id，两两成对. */
	private static final int[] fieldIds = new int[] { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28,
			29, 150, 151, 154, 155 };

	/** 标签. */
	protected static String[] labels;
	static {
		// Row labels handed to the base view as rowLabels; both constructors point at this one
		// shared array.
		labels = new String[] { "卖价", "买价" };
	}

	private static String TAG = "StockYDMM";

	/**
	 * Both constructors install the shared label array after the base constructor runs, so the
	 * rows draw with these labels.
	 */
	public StockYDMM(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowLabels = labels;
	}

	public StockYDMM(Context context) {
		super(context);
		rowLabels = labels;
	}

	/**
	 * 发送请求获取盘口数据.
	 * 
	 * @param stockcode
	 *            股票code.
	 */
	private void requestPankouData(String stockcode) {
		if(PatchProxy.proxy(new Object[]{stockcode},this,changeQuickRedirect,false,38435, new Class[]{String.class},Void.TYPE).isSupported){
			return;
		}
		// Request text is a series of CRLF-prefixed key=value lines: for stock code X with a valid
		// market M it becomes \r\nstockcode=X\r\nmarketcode=M, and the market line is left out
		// when the market id is not valid.
		String stockstr = "\r\nstockcode=" + stockcode;
		if (mStockInfo.isMarketIdValiable()) {
			stockstr += "\r\nmarketcode=" + mStockInfo.mMarket;
		}
		// For bond instruments this text is replaced entirely, so the marketcode line above is
		// dropped and marketid is sent instead.
		stockstr = buildRequestText(stockstr);
		// Sent once through sendRequest2; when the quote setting enables it, the same text goes
		// out a second time through sendRequest with its two flags.
		MiddlewareProxy.sendRequest2(getFrameId(), 1269, QueueManagement.getInstanceId(this), stockstr);
        if (QuoteConfigure.getInstance().isTtoEnabled()){
        	MiddlewareProxy.sendRequest(getFrameId(), 1269, QueueManagement.getInstanceId(this), stockstr, true, false);
        }
	}

	/**
	 * Returns the input unchanged unless the stock is in the bond family or of bond type four and
	 * has a non-empty code; otherwise it builds fresh text from the stock code, market id, a
	 * session key and bond flags, ignoring what was passed in.
	 */
	private String buildRequestText(String stockstr){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ stockstr},this,changeQuickRedirect,false,38436, new Class[]{ String.class},String.class);
		if(result.isSupported){
			return( String)result.result;
		}
		
		if(!(StockMarketUtils.isBondFamily(mStockInfo)
				|| StockMarketUtils.isBondTypeFour(mStockInfo))) {
			return stockstr;
		}

		if(TextUtils.isEmpty(mStockInfo.mStockCode)) {
			return stockstr;
		}

		String stockCodeRequest = mStockInfo.mStockCode;
		String stockMarketId = mStockInfo.mMarket;
		String thsCode = mStockInfo.mHexinCode;
		// With no market set, the value from StockInfoManager.getStockNameByCode is sent as the
		// market id.
		if(StockMarketUtils.isEmptyMarket(stockMarketId)){
			stockMarketId = StockInfoManager.getInstance().getStockNameByCode(mStockInfo.mStockCode);
		}

		ArrayList<String> data = null;
		// The session key is the second element of the list returned under sessionid by the ifind
		// module; with no result, no key, or fewer than two elements it stays empty, and the
		// sessionkey line is still sent.
		Map resultMap = (Map) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4, "sessionid"));
		if(resultMap != null && resultMap.containsKey("sessionid")) {
			data = (ArrayList<String>) resultMap.get("sessionid");
		}
		String sessionkey = "";
		if(data != null && data.size() > 1) {
			sessionkey = data.get(1);
		}
		// Bond stocks send bondtype=1; other bond-family entries send bondtype=3 plus a thscode
		// line taken from mHexinCode.
		if(StockMarketUtils.isBondStock(mStockInfo)) {
			stockstr="\r\nstockcode=" + stockCodeRequest
					+ "\r\nmarketid=" + stockMarketId
					+ "\r\nbondtype=1"
					+ "\r\nbond=1"
					+ "\r\nsessionkey=" + sessionkey;
		} else {
			stockstr = "\r\nstockcode=" + stockCodeRequest
					+ "\r\nmarketid=" + stockMarketId
					+ "\r\nbondtype=3"
					+ "\r\nbond=1"
					+ "\r\nsessionkey=" + sessionkey
					+ "\r\nthscode=" + thsCode;
		}
		return stockstr;
	}

	/**
	 * Paints the middle and bottom borders found in the parent, and the left border found one
	 * level higher, with the theme's divider color; any view not found, or a missing parent, is
	 * skipped.
	 */
	private void updateBorderColors(){
		if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,38443, new Class[]{},Void.TYPE).isSupported){
			return;
		}
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			View middleView = parent.findViewById(com.evtanix.ifind.android.R.id.middle_border);
			if (middleView != null) {
				middleView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE));
			}
			View bottomView = parent.findViewById(com.evtanix.ifind.android.R.id.bottom_border);
			if (bottomView != null) {
				bottomView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE));
			}
			ViewGroup outParent = (ViewGroup) parent.getParent();
			if (outParent != null) {
				View leftView = outParent.findViewById(com.evtanix.ifind.android.R.id.left_border);
				if (leftView != null) {
					leftView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE));
				}

			}

		}
	}

	/**
	 * Cancels the page request first. In state 1 it then resets the rows to placeholders; in state
	 * 3 it moves to state 2 so the next executeInitView wipes the data; any other state keeps the
	 * data.
	 */
	@Override
	public void clear() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38444, new Class[0],Void.TYPE).isSupported){
			return;
		}
		removeRequestStruct();
		if (state == 1) {
			clearData();
		} else if (state == 3) {
			state = 2;
		}
	}

	/**
	 * Restores the placeholder rows and schedules a redraw; postInvalidate lets this run off the
	 * UI thread.
	 */
	public void clearData() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38445, new Class[0],Void.TYPE).isSupported){
			return;
		}
		initDefaultData();
		this.postInvalidate();
	}

	/**
	 * Runs base initialization, wipes data left over when clear marked state 2, then marks state 1
	 * and reapplies the theme colors.
	 */
	@Override
	public void executeInitView() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38439, new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.executeInitView();

		if (state == 2) {
			clearData();
		}
		state = 1;
		setTheme();
	}

	/**
	 * Only a visible view with a non-empty stock code sends the quote request; otherwise only the
	 * base request runs.
	 */
	@Override
	public void executeRequest() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38434, new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.executeRequest();
		if (getVisibility() == View.VISIBLE && mStockInfo != null) {
			String stockCode = mStockInfo.mStockCode;
			if (stockCode != null && !"".equals(stockCode)) {
				requestPankouData(stockCode);
			}
		}
	}

	/**
	 * Reads row 4 for buy and row 5 for sell. Returns null when the list is missing or too short,
	 * or when the price is empty or the placeholder "--", so callers never receive the
	 * placeholder.
	 */
	@Override
	public String getCurrentPrice(boolean isBuy) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isBuy?(byte)1:(byte)0)},this,changeQuickRedirect,false,38447, new Class[]{boolean.class},String.class);
		if(result.isSupported){
			return( String)result.result;
		}
		int position = isBuy ? buyIndex : sellIndex;
		String price = null;
		if (pankouDataList != null && pankouDataList.size() > 0 && position < pankouDataList.size()) {
			price = pankouDataList.get(position).getPrice();
			if (!TextUtils.isEmpty(price) && !"--".equals(price))
				return price;
		}
		return null;
	}

	/**
	 * Maps selectedIndex 0 to row 4 and 1 to row 5; any other index, including the -1 set on
	 * reset, leaves position at -1 and returns null. Unlike getCurrentPrice, a "--" price is
	 * returned as is.
	 */
	@Override
	public String getCurrentSelectValueString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38448, new Class[0],String.class);
		if(result.isSupported){
			return( String)result.result;
		}
		int position = -1;
		if (selectedIndex == 0) {
			// 买价
			position = buyIndex;
		} else if (selectedIndex == 1) {
			// 卖价
			position = sellIndex;
		}

		String price = null;
		if (pankouDataList != null && pankouDataList.size() > 0 && position >= 0 && position < pankouDataList.size()) {
			price = pankouDataList.get(position).getPrice();
		}
		return price;
	}

	/**
	 * After the base buy handling, logs an event when the broker setting allows it; with price
	 * text P the event name becomes P_maimaixiadan.mairu.
	 */
	@Override
	public void handleBuyEvent() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38451, new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.handleBuyEvent();
		if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
			HexinCBASUtil.sendOperateCbasWithPage(1, String.format(FlashOrderManager.getInstance().getPriceText() + "_%s.mairu", "maimaixiadan"), null,false);
		}
	}

	/**
	 * Logs only when the base class handled the long click, and returns the base result either
	 * way.
	 */
	@Override
	public boolean handleLongClickEvent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38431, new Class[0],Boolean.TYPE);
		if(result.isSupported){
			return( Boolean)result.result;
		}
		if(super.handleLongClickEvent()){
			if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
				HexinCBASUtil.sendOperateCbasWithPage(1,  "maimaixiadan", mStockInfo,true);
			}
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Mirrors handleBuyEvent, with the event name ending in .maichu.
	 */
	@Override
	public void handleSellEvent() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38452, new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.handleSellEvent();
		if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
			HexinCBASUtil.sendOperateCbasWithPage(1, String.format(FlashOrderManager.getInstance().getPriceText() + "_%s.maichu", "maimaixiadan"), null,false);
		}
	}

	/**
	 * Resets the selection to -1 and fills the list with one placeholder row per field pair: 20
	 * field ids give 10 rows.
	 */
	@Override
	public void initDefaultData() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38446, new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.initDefaultData();
		selectedIndex = -1;
		// 初始化默认值
		int size = fieldIds.length / 2;

		pankouDataList = new ArrayList<BasePankouDataModel>();
		// One model instance fills every slot, so all 10 rows reference the same object.
		BasePankouDataModel model = new BasePankouDataModel(new String[] { defaultValue,
				defaultValue }, new int[] { -1, -1 });
		for (int i = 0; i < size; i++) {
			pankouDataList.add(model);
		}
	}

	/**
	 * Turning flash ordering off drops the selected row and redraws; turning it on changes nothing
	 * here.
	 */
	@Override
	public void notifyFlashOrderStatus(boolean isFlashOrder) {
		if(PatchProxy.proxy(new Object[]{new Byte(isFlashOrder?(byte)1:(byte)0)},this,changeQuickRedirect,false,38450, new Class[]{boolean.class},Void.TYPE).isSupported){
			return;
		}
		if(!isFlashOrder){
			selectedIndex = -1;
			invalidate();
		}
	}

	/**
	 * When the PSConfig flag is set, the background takes the themed element color on each
	 * activation.
	 */
	@Override
	public void onActivity() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38442, new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.onActivity();
		if (PSConfig.isGaldaBex) {
			setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
		}

	}

	/**
	 * Routes long clicks to handleLongClickEvent; inside the listener, this refers to the
	 * listener, while changeQuickRedirect resolves to this class's static field.
	 */
	@Override
	public void onFinishInflate() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38430, new Class[0],Void.TYPE).isSupported){
			return;
		}
		super.onFinishInflate();
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,38453, new Class[]{View.class},Boolean.TYPE);
				if(result.isSupported){
					return( Boolean)result.result;
				}
				return handleLongClickEvent();
			}
		});
	}


	/**
	 * Skips executeInitView when pre-treatment already ran, then clears the flag so the next
	 * foreground does initialize.
	 */
	@Override
	public void onForeground() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38438, new Class[0],Void.TYPE).isSupported){
			return;
		}
		if (!hasAlreadyPreTreatment()) {
			executeInitView();
		}
		setAlreadyPreTreatment(false);
	}

	/**
	 * Each of the 20 field ids yields its value and color arrays in fieldIds order, so index i in
	 * datas and cols matches fieldIds[i]. Non-table structures skip this and go straight to the
	 * base receive.
	 */
	@Override
	public void receive(StuffBaseStruct stuff) {
		if(PatchProxy.proxy(new Object[]{stuff},this,changeQuickRedirect,false,38432, new Class[]{StuffBaseStruct.class},Void.TYPE).isSupported){
			return;
		}
		if (stuff instanceof StuffTableStruct) {
			StuffTableStruct table = (StuffTableStruct) stuff;
			int size = fieldIds.length;
			String[][] datas = new String[size][];
			int[][] cols = new int[size][];
			for (int i = 0; i < size; i++) {
				datas[i] = table.getData(fieldIds[i]);
				cols[i] = table.getDataColor(fieldIds[i]);
			}
			changeArraysToList(datas, cols, size);
		}
		super.receive(stuff);
	}

	/**
	 * Sends a page request for the same request id with this view's instance id, then removes this
	 * view from the queue's clients.
	 */
	@Override
	public void removeRequestStruct() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38437, new Class[0],Void.TYPE).isSupported){
			return;
		}
		MiddlewareProxy.sendPageRequest(getFrameId(), 1269, QueueManagement.getInstanceId(this));

		QueueManagement.removeClient(this);

	}

	/**
	 * Delegates to executeRequest, so the same visibility and stock-code checks apply.
	 */
	@Override
	public void request() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38433, new Class[0],Void.TYPE).isSupported){
			return;
		}
		executeRequest();
	}

	/**
	 * Builds the same request text as requestPankouData but sends it through the default
	 * RequestEmitter with this view's context and flushes at once; the realtime path uses the
	 * builder's sendNow. The base executeRequest is not called here.
	 */
	public void requestOnClickToVisible() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38440, new Class[0],Void.TYPE).isSupported){
			return;
		}
		if (getVisibility() == View.VISIBLE && mStockInfo != null) {
			String stockCode = mStockInfo.mStockCode;
			if (stockCode != null && !"".equals(stockCode)) {
				String stockstr = "\r\nstockcode=" + stockCode;
				if (mStockInfo.isMarketIdValiable()) {
					stockstr += "\r\nmarketcode=" + mStockInfo.mMarket;
				}

				stockstr = buildRequestText(stockstr);
				RequestEmitter.getDefaultRequestManager().requestWithContext(getFrameId(), 1269, QueueManagement.getInstanceId(this), stockstr, getContext());
				MiddlewareProxy.requestFlush(false);
				if (QuoteConfigure.getInstance().isTtoEnabled()){
					RequestEmitter.createRealtimeBuilder()
							.setTarget(getFrameId(), 1269, QueueManagement.getInstanceId(this), stockstr)
							.sendNow();
				}
			}
		}
	}

	/**
	 * Skipped unless the broker setting allows logging; flash order type 1 logs the kjmairu price
	 * event and any other type the kjmaichu one, each prefixed with the price text.
	 */
	@Override
	public void sendCbasWhenClick(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38449, new Class[0],Void.TYPE).isSupported){
			return;
		}
		if (!WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
			return;
		}
		HexinCBASUtil.sendOperateCbasWithPage(1,
				FlashOrderManager.getInstance().getFlashOrderType() == 1 ?
						FlashOrderManager.getInstance().getPriceText() + "fenshi_xiadan_kjmairu.price.dangwei" :
						FlashOrderManager.getInstance().getPriceText() + "fenshi_xiadan_kjmaichu.price.dangwei",
				mStockInfo, false);
	}

	/**
	 * Called from executeInitView; applies the PSConfig background, then recolors the surrounding
	 * borders.
	 */
	public void setTheme() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38441, new Class[0],Void.TYPE).isSupported){
			return;
		}
		if (PSConfig.isGaldaBex) {
			setBackgroundColor(getResources().getColor(com.evtanix.ifind.android.R.color.ps_element_background));
		}

		updateBorderColors();

	}

	@Override
	public int getPageType() {
		return 3;
	}
}
