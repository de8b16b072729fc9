package com.evtanix.ifind.weituo.component;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.hexinuilib.component.scrollview.ListNestedScrollView;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.component.search.WTStockSearch;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.ifind.weituo.interact2.InteractManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.ifind.weituo.view.WeituoAdjustButton;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffInteractStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;

public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet,
		WeituoLoginManager.WeituoLoginStatusListener, View.OnClickListener, StockWDMMView.StockWDMMSelectChangeListner,
		WeiTuoChicangStockList.ItemClickStockSelectListner, HomeKeyEventProxy.HomeKeyEventListener,
		MultipleButton.OnMultipleButtonClickListener, MultipleButton.OnMultipleButtonChangeListener,
		IChiCangRefreshable, SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {

	private static final String buyLabel = "买 入";
	
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "Transaction";
	
	private static final int DEFAULT_LIST_SIZE = 12;
	
	/** 带有买入撤单的买入界面 */
	protected static final int[] REQUEST_CODES_EXTENDED_BUY = {22927, 1804, 22915, 22916};
	
	/** 带有买入撤单的卖出界面 */
	protected static final int[] REQUEST_CODES_EXTENDED_SELL = {22928, 1805, 22917, 22918};
	
	protected MyUIHandler uiHandler;
	protected ListNestedScrollView scrollView;
	protected StockWDMMView wdmmView;
	protected WeiTuoChicangStockList chicangStockList;
	protected HexinCommonSoftKeyboard softKeyboard;
	protected ZoomInAndOutEditText priceEdit;
	protected ZoomInAndOutEditText volumeEdit;
	
	/** 数量调整按钮 */
	protected WeituoAdjustButton minusButton;
	/** 数量调整按钮 */
	protected WeituoAdjustButton plusButton;
	/** 跌停价组件 */
	protected TextView dropPriceView;
	/** 涨停价组件 */
	protected TextView dieTingLabelView;
	/** 成交价  */
	protected TextView dealPriceView;
	
	private WTStockSearch stockSearch;
	protected MultipleButton multipleButton;
	/** 价格减按钮 */
	private WeituoAdjustButton buttonAdjustPrice;
	/** 价格加按钮 */
	private WeituoAdjustButton buttonAdjustVolume;
	private WeiTuoYunyingNotice yunyingNotice;
	private TextView allChicangView;
	private ClosedAllNoticeListener closedAllNoticeListener;
	private TextView halfChicangView;
	private TextView labelBalance;
	private TextView labelPosition;
	/** 区分当前的买卖界面 */
	protected boolean buyMode;
	
	public onBackActionOnTopListener mOnBackActionOnTopListener;

	/** 成交价布局 */
	protected View dealPriceLayout;
	
	private PriceChangeRequestClient priceChangeClient;
	
	protected int[] activeRequestCodes = Transaction.BUY_REQUEST_IDS;
	/** 港股通相关数据 **/
	private EQGGTStockInfo ggtStockInfo = null;
	private BigInteger volumeValue = BigInteger.valueOf(0L);
	/** 是否在后台 */
	private boolean inBackground = false;
	/**
	 * 当前股票信息
	 */
	protected EQBasicStockInfo currentStockInfo = null;
	/** 缓存输入数量，用作中间状态的恢复 */
	private long cachedVolume = 0L;
	/** 进入后台时的股票代码 */
	protected String currentStockCodeText = null;
	/** 缓存的股票价格 */
	protected String cachedPrice = "null";
	
	private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();

	protected boolean isLoading = false;
	private boolean homeKeyPressed = false;
	private RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
	
	/** 资产信息返回后是否需要请求价格变动 */
	private boolean needPriceChangeRequest = false;
	
	/** 判断当前选中的股票是否为港股 */
	private boolean isGgtStock = false;
	/** 是否由申报结果撤单进入 */
	private boolean isCancelable = false;
	
	/** 当前账户是否为模拟账户 */
	private boolean isMoniAccount = false;
	
	/**
	 * 关闭全部运营通知的监听
	 */
	public class ClosedAllNoticeListener implements WeiTuoYunyingNotice.OnNoticeClosedListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		ClosedAllNoticeListener() {}

		/**
		 * 注册全部关闭监听
		 */
		void registerAllClosedListener() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89265, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if (yunyingNotice != null) {
				yunyingNotice.registerOnAllClosedListener(this);
			}
		}

		/**
		 * 移除全部关闭监听
		 */
		void unregisterAllClosedListener() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89266, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if (yunyingNotice != null) {
				yunyingNotice.removeOnAllClosedListener();
			}
		}

		@Override
		public void onAllNoticesClosed(final boolean isAll) {
		}
	}
	
	public class TextStruct {
		public int actionType;
		public String content;
	}
	
	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89097, new Class[0], void.class).isSupported) {
			return;
		}
		super.onBackground();
		if (TradeProxy.getUiManager(getContext()) != null) {
			TradeProxy.getUiManager(getContext()).removeOnBackActionOnTopListener();
		}
		if (yunyingNotice != null) {
			yunyingNotice.onBackground();
		}
		inBackground = true;
		chicangStockList.onBackground();
		clearWDMMView();
		TradeProxy.notifyPageBackground(2250);
		EQBasicStockInfo stockInfo = currentStockInfo;
		if (stockInfo != null) {
			String stockCode = stockInfo.mStockCode;
			if (stockCode != null) {
				currentStockCodeText = stockCode;
			}
		}
		if (runtimeDataManager != null && stockInfo != null) {
			// The stock info is cleared only after it has been saved; onForeground reloads it from
			// runtimeDataManager when currentStockInfo is null.
			runtimeDataManager.saveStockInfo(stockInfo);
			currentStockInfo = null;
		}
		if (getParent() != null) {
			ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent())
					.findViewById(com.evtanix.ifind.weituo.R.id.navi_buttonbar);
			if (runtimeDataManager != null && buttonBar != null) {
				runtimeDataManager.saveSelectedIndex(buttonBar.getSelectedIndex());
			}
		}
		// A Home key press keeps the scroll position and top view, so the page looks unchanged on
		// return; every other way into the background resets them.
		if (!homeKeyPressed) {
			scrollView.smoothScrollTo(0, 0);
			chicangStockList.getChiCangList().getRecyclerView().scrollToPosition(0);
			hideTopView();
		}
		resetOnBackground();
		if (TradeProxy.getCurrentLoginInfo() != null && TradeProxy.getCurrentLoginInfo().loginMode != 5) {
			stockSearch.hideSearch();
		}
	}
	
	@Override
	public void onCancelSuitability(boolean isNeedClearStockInfo) {
		if (PatchProxy.proxy(new Object[]{new Byte(isNeedClearStockInfo ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 89151, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		stopRealTimeData();
		resetInput(true, true);
		wdmmView.setStockInfo(null);
	}
	
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89119, new Class[]{View.class},
				void.class).isSupported) {
			return;
		}
		if (v == buttonAdjustPrice) {
			String priceUseful = getStockPriceString();
			if (StringUtils.isNumeric(priceUseful)) {
				priceEdit.getEditText().requestFocus();
				double xianJia = Double.parseDouble(priceUseful);
				// The step comes from getAdjustedPrice(true); when the result would be zero or
				// negative, the current price is kept. For example, 0.01 minus a 0.01 step gives
				// 0.0, so 0.01 stays.
				double jianDouble = xianJia - getAdjustedPrice(true);
				// 减价后不为正时保持原价
				double newPrice = jianDouble > 0.0 ? jianDouble : xianJia;
				// The step value also drives the decimal format, so the new price shows as many
				// decimals as the step, e.g. a 0.001 step gives three decimals.
				setStockPriceContent(StringUtils.getDecimalFormat("" + getAdjustedPrice(true)).format(newPrice));
				Editable editable = priceEdit.getText();
				if (editable != null) {
					// The cursor moves to the end so further typing appends to the adjusted price.
					Selection.setSelection(editable, editable.toString().length());
				}
			}
			sendCbas("price", "spin");
		} else if (v == buttonAdjustVolume) {
			String priceUseful = getStockPriceString();
			if (StringUtils.isNumeric(priceUseful)) {
				priceEdit.getEditText().requestFocus();
				// Raising the price has no upper bound here; each tap adds one step from
				// getAdjustedPrice(false).
				double xianJia = Double.parseDouble(priceUseful) + getAdjustedPrice(false);
				setStockPriceContent(StringUtils.getDecimalFormat("" + getAdjustedPrice(false)).format(xianJia));
				Editable editable = priceEdit.getText();
				if (editable != null) {
					Selection.setSelection(editable, editable.toString().length());
				}
			}
			sendCbas("price", "spin");
		} else if (v != minusButton && v != plusButton) {
			if (v.getId() == com.evtanix.ifind.weituo.R.id.zhangting_layout) {
				String zhangting = dieTingLabelView.getText().toString();
				// "--" is the placeholder for a missing limit price and must not be copied into
				// the price field.
				if (!TextUtils.isEmpty(zhangting) && !"--".equals(zhangting)) {
					// isLoading is set before the price is written so the change is treated as
					// programmatic, not as typing.
					isLoading = true;
					setStockPriceContent(zhangting);
				}
				sendCbas("price", "rose");
			} else if (v.getId() == com.evtanix.ifind.weituo.R.id.dieting_layout) {
				String dieting = dropPriceView.getText().toString();
				if (!TextUtils.isEmpty(dieting) && !"--".equals(dieting)) {
					isLoading = true;
					setStockPriceContent(dieting);
				}
				sendCbas("price", "drop");
			} else if (v == dealPriceLayout) {
				String dealPrice = dealPriceView.getText().toString();
				if (!TextUtils.isEmpty(dealPrice) && !"--".equals(dealPrice)) {
					isLoading = true;
					setStockPriceContent(dealPrice);
				}
				sendCbas("price", "deal");
			} else if (v != allChicangView && v != labelPosition && v != labelBalance && v != halfChicangView) {
				if (v.getId() == com.evtanix.ifind.weituo.R.id.info_tips) {
					sendCbas("outpricets", null);
					PriceLimitManager.INSTANCE.showLimitTip(currentStockInfo);
				}
			} else {
				// 仓位按钮的 tag 为对应的键值
				String amountKeyCode = (String) v.getTag();
				resetKeyboardType();
				// The tag is parsed with Integer.valueOf, so each position button needs a numeric
				// string tag; a null or non-numeric tag throws.
				onAmountKeyPressed(Integer.valueOf(amountKeyCode), volumeEdit.getEditText(), false);
			}
		} else {
			// Volume buttons do nothing until a stock is selected, but the keyboard type is still
			// reset.
			if (currentStockInfo != null) {
				setStockVolume(v);
			}
			resetKeyboardType();
		}
	}
	
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89077, new Class[0], void.class).isSupported) {
			return;
		}
		super.onFinishInflate();
		initViews();
		clearZhangDieTingData(true);
		if (chicangStockList != null) {
			chicangStockList.setOuterScrollView(scrollView);
		}
	}
	
	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89099, new Class[0], void.class).isSupported) {
			return;
		}
		super.onForeground();
		if (TradeProxy.getUiManager(getContext()) != null) {
			TradeProxy.getUiManager(getContext()).setOnBackActionOnTopListener(mOnBackActionOnTopListener);
		}
		YKManagerProxy.addYKSyncAccountListener(this);
		initTheme();
		inBackground = false;
		refreshPageData();
		chicangStockList.onForeground();
		if (yunyingNotice != null) {
			yunyingNotice.onForeground();
		}
		if (closedAllNoticeListener != null) {
			closedAllNoticeListener.registerAllClosedListener();
		}
		// Account 119 is looked up on each foreground, so isMoniAccount follows account switches
		// made while in the background.
		BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
		isMoniAccount = account instanceof AccountMoni;
		WTDataCacheManager cacheManager;
		// 有缓存数据时直接刷新，否则重新请求持仓
		if (account != null && (cacheManager = (WTDataCacheManager) account.getDataCacheManager()) != null
				&& cacheManager.hasCachedData(cacheManager.getCacheKey())) {
			handleRefreshEvent();
		} else {
			updateChiCangData();
		}
		clearFocus();
		refreshViewsOnForeground();
		refreshStateOnForeground();
		multipleButton.unlock();
		// A stock passed in by parseRuntimeParam wins; the saved stock is used only when none was
		// set.
		if (currentStockInfo == null) {
			if (runtimeDataManager != null) {
				currentStockInfo = runtimeDataManager.getSavedStockInfo();
			}
		}
		// The cached volume and price are restored only when the stock is the same one shown
		// before going to the background; any other stock starts with an empty volume and a fresh
		// price.
		if (currentStockInfo != null && !TextUtils.isEmpty(currentStockCodeText)
				&& currentStockCodeText.equals(currentStockInfo.mStockCode)) {
			// A cached volume of 0 means nothing was entered, so the field is cleared instead of
			// showing "0".
			if (cachedVolume != 0L) {
				volumeEdit.setRunAnimator(false);
				volumeEdit.setText("" + cachedVolume);
				// cachedPrice starts as the text "null", so the price is restored only when
				// isValidPrice accepts it.
				if (isValidPrice(cachedPrice)) {
					setStockPriceContent(cachedPrice);
				}
			} else {
				volumeEdit.setText(null);
			}
		} else {
			setNeedUpdateStockPrice(true);
			volumeEdit.setText(null);
		}
		homeKeyPressed = false;
		setupTransactionLayout(findViewById(com.evtanix.ifind.weituo.R.id.transaction_layout));
	}
	
	@Override
	public void onMultipleButtonClick(View v, int index) {
		if (PatchProxy.proxy(new Object[]{v, new Integer(index)}, this, changeQuickRedirect, false, 89181,
				new Class[]{View.class, int.class}, void.class).isSupported) {
			return;
		}
		TextStruct textStruct = new TextStruct();
		// Handler message codes used here: 4 shows a text prompt, 1 a control struct, 2 a text
		// struct, 9 text id 3047 and 10 interaction id 3049.
		Message msg = new Message();
		if (softKeyboard != null)
			softKeyboard.hideKeyboardIfShown();
		String stockCode = getStockCodeString();
		// Without a stock code no order is sent; the user gets the "enter stock first" prompt.
		if (TextUtils.isEmpty(stockCode)) {
			textStruct.actionType = 0;
			textStruct.content = getResources().getString(com.evtanix.ifind.weituo.R.string.stock_input_first);
			msg.what = 4;
			msg.obj = textStruct;
			uiHandler.sendMessage(msg);
		} else if (this.buyMode) {
			RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
			if (dataManager != null)
				dataManager.setBuyStockCode(stockCode);
			requestBuyStock();
		} else {
			RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
			if (dataManager != null)
				dataManager.setSaleStockCode(stockCode);
			requestSaleStock();
		}
	}
	
	@Override
	public void onMultipleButtonSelected(int index, boolean isSlide) {
		if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(isSlide ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 89182, new Class[]{int.class, boolean.class}, void.class).isSupported) {
			return;
		}
		// Switching markets only matters for GGT trading; index 1 maps to "sgt" and any other
		// index to "hgt".
		if (isGgtTrade()) {
			TradeCBASUtil.sendMarketSwitchCbas(isSlide ? 2 : 1, index == 1 ? "sgt" : "hgt", currentStockInfo);
			refreshStockData();
			refreshTradeMarket();
		}
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89102, new Class[0], void.class).isSupported) {
			return;
		}
		WeituoLoginManager.getInstance().removeLoginStatusListener(this);
		HomeKeyEventProxy.getInstance().removeHomeKeyEventListener(this);
		YKManagerProxy.removeYKSyncAccountListener(this);
		if (yunyingNotice != null) {
			yunyingNotice.onRemove();
		}
		if (closedAllNoticeListener != null) {
			closedAllNoticeListener.unregisterAllClosedListener();
		}
		if (softKeyboard != null) {
			softKeyboard.release();
			softKeyboard = null;
		}
		if (wdmmView != null) {
			wdmmView.onRemove();
			wdmmView.removeStockWDMMSelectChangeListner(this);
		}
		// Listeners and the network client are removed before state is cleared, so late responses
		// cannot reach a page being torn down.
		QueueManagement.removeClient(this);
		if (priceChangeClient != null)
			priceChangeClient.release();
		if (chicangStockList != null)
			chicangStockList.onRemove();
		// Messages already queued are dropped, since they refer to views and state reset below.
		uiHandler.removeCallbacksAndMessages(null);
		titleBuilder.switchAccount();
		volumeValue = BigInteger.valueOf(0L);
		removeStockInfo();
		ggtStockInfo = null;
		CommonRefreshClickHandler clickHandler = this.refreshClickHandler;
		if (clickHandler != null)
			clickHandler.cancelCooldown();
		stockSearch.hideSearch();
		stockSearch.clearKeyboardListener();
	}
	
	@Override
	public boolean onWeituoSwitchAccountSuccess(String wtId, String qsId, TransLoginInfo transLoginInfo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{wtId, qsId, transLoginInfo}, this, changeQuickRedirect,
				false, 89094, new Class[]{String.class, String.class, TransLoginInfo.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// When the parent class handles the switch it returns true; this page then stops and
		// returns false.
		if (super.onWeituoSwitchAccountSuccess(wtId, qsId, transLoginInfo)) {
			return false;
		}
		setNeedUpdateStockPrice(false);
		if (TradeProxy.getUiManager(getContext()) != null) {
			TradeProxy.getUiManager(getContext()).setTitleBarStruct(getTitleStruct(), null);
		}
		updateViewDataOnAccountChange();
		// The refresh is posted to the UI thread so it runs after the view updates for the account
		// change.
		GlobalHandler.postUI(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89216, new Class[0], void.class).isSupported) {
					return;
				}
				Transaction.this.refreshPageData();
				Transaction.this.findViewById(com.evtanix.ifind.weituo.R.id.focus).requestFocus();
				WeiTuoChicangStockList list = Transaction.this.chicangStockList;
				if (list != null) {
					list.sendServiceStatusCBAS();
				}
				View layout = Transaction.this.findViewById(com.evtanix.ifind.weituo.R.id.transaction_layout);
				Transaction.this.setupTransactionLayout(layout);
			}
		});
		return true;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89104, new Class[]{EQParam.class},
				void.class).isSupported) {
			return;
		}
		if(param != null) {
			Object obj = param.getValue();
			if(obj instanceof EQGGTStockInfo){
				// The GGT info is cloned so later changes to the passed object do not affect this
				// page.
				ggtStockInfo = (EQGGTStockInfo)((EQGGTStockInfo)obj).clone();
			}
			if(obj instanceof EQBasicStockInfo){
				EQBasicStockInfo tempStockInfo = (EQBasicStockInfo)obj;
				// Only a stock with a valid code is taken; the param value is then cleared so the
				// same stock is not applied again.
				if (tempStockInfo.isStockCodeValiable()) {
					currentStockInfo = (EQBasicStockInfo)tempStockInfo.clone();
					param.setValue(null);
					isGgtStock = WeiTuoUtil.isGgtStockCode(currentStockInfo.mStockCode);
				}
			}
			// 申报结果列表点击撤单进入
			if (isCancelable = "spdj".equals(obj)) {
				// buyMode must already be set when this runs, or the wrong code set is chosen.
				if (buyMode) {
					activeRequestCodes = REQUEST_CODES_EXTENDED_BUY;
				} else {
					activeRequestCodes = REQUEST_CODES_EXTENDED_SELL;
				}
			}
		}
	}
	
	@Override
	public void receive(StuffBaseStruct stuffBaseStruct) {
		if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 89105,
				new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
			return;
		}
		if(stuffBaseStruct instanceof StuffResourceStruct) {
			// Resource responses handled by InteractManager stop here; others are ignored.
			if (InteractManager.getInstance().handleResponse((StuffResourceStruct) stuffBaseStruct,this)) {
				return;
			}
		}
		else if (stuffBaseStruct instanceof StuffCtrlStruct) {
			// Control updates are dropped while in the background, since onForeground refreshes
			// the page anyway.
			if(inBackground) return;
			StuffCtrlStruct ctrlStruct = (StuffCtrlStruct)stuffBaseStruct;
			Message msg = new Message();
			msg.what = 1;
			msg.obj = ctrlStruct;
			Handler handler = uiHandler;
			if(handler != null)
				handler.sendMessage(msg);
		}
		else if(stuffBaseStruct instanceof StuffTextStruct ) {
			StuffTextStruct textStruct = (StuffTextStruct)stuffBaseStruct;
			int id = textStruct.getId();
			Message msg = new Message();
			// Text id 3047 goes to its own message code (9); all other texts use code 2.
			if(id != 3047){
				msg.what = 2;
				msg.obj = textStruct;
				Handler handler = uiHandler;
				if(handler != null)
					handler.sendMessage(msg);
			}else{
				msg.what = 9;
				msg.obj = textStruct;
				Handler handler = uiHandler;
				if(handler != null)
					handler.sendMessage(msg);
			}
		}
		else if (stuffBaseStruct instanceof StuffInteractStruct) {
			StuffInteractStruct interactStruct =  (StuffInteractStruct) stuffBaseStruct;
			int id = interactStruct.getId();
			Message msg = new Message();
			if (id == 3049) {
				msg.what = 10;
				msg.obj = interactStruct;
				Handler handler = uiHandler;
				if(handler != null)
					handler.sendMessage(msg);
			}
		}
	}
	
	@Override
	public void refreshChiCang() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89150, new Class[0], void.class).isSupported) {
			return;
		}
		if (currentStockInfo != null) {
			if (buyMode) {
				// The flag makes the price-change request run once per refresh, even if the asset
				// callback fires more than once.
				needPriceChangeRequest = true;
				requestAssetInfo(new WeiTuoChicangPage.ZHZCConnection() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void setZCXX(String zzc, String zyk, String zsz, String kq, String ky, String ggt,
							String ggtYk, String ggtKy, String dryk) {
						if (PatchProxy.proxy(new Object[]{zzc, zyk, zsz, kq, ky, ggt, ggtYk, ggtKy, dryk}, this,
								changeQuickRedirect, false, 89238,
								new Class[]{String.class, String.class, String.class, String.class, String.class,
								String.class, String.class, String.class, String.class}, void.class).isSupported) {
							return;
						}
						// 资产信息返回后只请求一次价格变动
						if (Transaction.this.needPriceChangeRequest) {
							Transaction.this.needPriceChangeRequest = false;
							// The client is created lazily and reused on later refreshes; onRemove
							// releases it.
							if (Transaction.this.priceChangeClient == null) {
								Transaction transaction = Transaction.this;
								transaction.priceChangeClient = transaction.new PriceChangeRequestClient();
							}
							Transaction.this.priceChangeClient.request();
						}
					}

					@Override
					public boolean isHaveZCXX() {
						return true;
					}
				});
			} else {
				// In sell mode there is no price-change request; stock data is refreshed right
				// away without updating the price field.
				requestAssetInfo(null);
				setNeedUpdateStockPrice(false);
				refreshStockData();
			}
		} else {
			requestAssetInfo(null);
		}
	}
	
	public void removeStockInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89103, new Class[0], void.class).isSupported) {
			return;
		}
		currentStockInfo = null;
		// The shared dialog manager holds the stock too, so it is cleared along with this page's
		// stock.
		if (ServerDialogPushManager.getInstance().stockInfo != null) {
			ServerDialogPushManager.getInstance().stockInfo = null;
		}
	}
}
