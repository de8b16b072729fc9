/*
 * Shows a simulated trading account's capital panel: total assets, floating profit or total return
 * rate, holdings market value and daily profit, plus five menu entries, two capital rows and a tip
 * area that react to clicks. onFinishInflate binds every child view into fields, so it must run
 * before any setter, theme or clear method touches them. Values arrive either as a column map
 * keyed by AbstractCapitalManager.CAPITAL_COLUMNS or as a MoniHoldingsObj, and the signed profit
 * values are written through setColoredValue, which picks red for positive, blue for negative and
 * neutral otherwise. Clicks first check the game start time and then the login listener set by
 * setMoniLoginStateListener and cleared by onRemove.
 */
package com.evtanix.ifind.weituo.moni;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.firstpage.CurrentMonthYingKuiView;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Map;

public class ViewWeituoMoniCapital extends LinearLayout implements android.view.View.OnClickListener {
	
	/**
	 * Set by setMoniLoginStateListener and cleared by onRemove; while it is null, isMoniLoggedIn
	 * returns false, so any click after the game has started opens the network error dialog
	 * instead of navigating.
	 */
	private IMoniLoginStateListener moniLoginStateListener;

	private static final String DASH_PLACEHOLDER = "--"; // 普通统一格式的--
	private static final String DASH_FALLBACK = "--";
	
	/**
	 * 模拟账户接口登录状态监听者
	 */
	public interface IMoniLoginStateListener{
		
		/**
		 * 当前是否已登录模拟交易接口
		 */
		public boolean hasLoginMoni();
	}
	/**
	 * Column ids for the capital map: setTextViewData reads positions 0 (total assets), 1
	 * (floating profit) and 3 (market value); position 2 is not read in this class.
	 */
	public static final int[]IDS = AbstractCapitalManager.CAPITAL_COLUMNS; 
	
	public ViewWeituoMoniCapital(Context context) {
		super(context);		
	}
	/**
	 * 初始化页面跳转的action 传递跳转页面的id
	 */
	private EQAction buildNaviAction(int frameid){
		// Every action uses the same outer page id and an EQParam of type 21 wrapping an empty
		// EQTechStockInfo; only frameid varies, so onClick picks the destination solely through
		// the frame id it passes.
		EQAction action = new EQGotoPageNaviAction(1, 2607,frameid);
		EQTechStockInfo info = new EQTechStockInfo("", "");
		action.setParam(new EQParam(21, info));
		return action;
	}	
	
	public ViewWeituoMoniCapital(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public ViewWeituoMoniCapital(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	
	/**
	 * 判断模拟游戏是否已经开始
	 */
	private boolean isMoniGameStarted() {
		// With no current account the game counts as not started, so onClick shows the not-started
		// toast.
		final MoniAccount moniAccount = MoniAccountManager.getInstance().resolveCurrentAccount();
		if (moniAccount == null) {
			return false;
		}
		// 入赛日零点之后 34200000 毫秒（9:30）起视为已开始
		long startTime = DateUtil.dateToTimestamp(moniAccount.openDate, "yyyyMMdd") + 34200000L;
		// openDate must be in yyyyMMdd form for the parse; the comparison is strict, so at exactly
		// the start time the game still counts as not started.
		return WeituoDateTimeManager.getInstance().getCurrentTimeMillis() > startTime;
	}

	/**
	 * 判断模拟交易是否登录
	 */
	private boolean isMoniLoggedIn() {
		return this.moniLoginStateListener != null && this.moniLoginStateListener.hasLoginMoni();
	}
	
	private void applyThemeColors() {
		// bg is a themed drawable id shared by the five menu backgrounds; line colors three
		// dividers, while line23 takes the global background color instead.
		int bg = HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_moni_account_item_seletor);
		int line = HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_footer_divider);
				
		menuBuyLayout.setBackground(SkinManager.getInstance().getDrawable(bg));
		menuSaleLayout.setBackground(SkinManager.getInstance().getDrawable(bg));
		menuWithdrawalLayout.setBackground(SkinManager.getInstance().getDrawable(bg));
		menuHoldingsLayout.setBackground(SkinManager.getInstance().getDrawable(bg));
		menuSearchLayout.setBackground(SkinManager.getInstance().getDrawable(bg));
		
		capitalTitleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		capitalValueText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
		
		shizhiTitleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		shizhiValueText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
		yingkuiTitleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		drykTitleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		
		if (this.yingkuiTipsIcon != null) this.yingkuiTipsIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_info));
			
		menuBuyText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		menuBuyImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_buy));
		menuSaleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		menuSaleImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_sale));
		menuWithdrawalText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		menuWithdrawalImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_orderdelete));
		menuHoldingsText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		menuHoldingsImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_room));
		menuSearchText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
		menuSearchImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_order));
			
		findViewById(R.id.line20).setBackgroundColor(line);
		findViewById(R.id.line21).setBackgroundColor(line);
		findViewById(R.id.line22).setBackgroundColor(line);
		findViewById(R.id.line23).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));		
		
		// The profit value colors depend on the sign of the shown text rather than on the theme
		// alone, so they are recomputed from the current text after the skin colors are applied.
		applyYingkuiColors();
	}
	
	
	private void applyYingkuiColors(){
		final int normalColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
		final int blueColor = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
		final int redColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color);		
				
		// Reset to neutral first so that zero, "--" or any non-numeric text keeps the neutral
		// color after a skin change.
		yingkuiValueText.setTextColor(normalColor);
		drykValueText.setTextColor(normalColor);
				
		String yingkui = yingkuiValueText.getText().toString();
		String dry = drykValueText.getText().toString();
		// Commas are stripped from both strings whenever either contains one, so formatted text
		// parses; for example "-1,234.50" becomes "-1234.50" and the value turns blue.
		if(yingkui.contains(",") || dry.contains(",")){
			yingkui = yingkui.replaceAll(",", "");
			dry = dry.replaceAll(",", "");
		}
		if(StringUtils.isNumeric(yingkui)){
			final Double v = Double.parseDouble(yingkui);
			if(v > 0.0){
				yingkuiValueText.setTextColor(redColor);
			}else if(v < 0.0){
				yingkuiValueText.setTextColor(blueColor);
			}
		}
		if(StringUtils.isNumeric(dry)){
			final Double v = Double.parseDouble(dry);
			if(v > 0.0){
				drykValueText.setTextColor(redColor);
			}else if(v < 0.0){
				drykValueText.setTextColor(blueColor);
			}
		}
	}
	
	private void bindViews() {
		// Nothing later checks these fields for null except yingkuiTipsIcon, so a view built from
		// code without inflating this layout would fail in applyThemeColors, clearCapitalData or
		// setTextViewData.
		capitalTitleText = (TextView) findViewById(R.id.capital_title_text);
		capitalValueText = (TextView) findViewById(R.id.capital_value_text);
		yingkuiTitleText = (TextView) findViewById(R.id.yingkui_title_text);
		yingkuiTipsIcon = (ImageView) findViewById(R.id.yingkui_tips);
		yingkuiValueText = (TextView) findViewById(R.id.yingkui_value_text);
		shizhiTitleText = (TextView) findViewById(R.id.shizhi_title_text);
		shizhiValueText = (TextView) findViewById(R.id.shizhi_value_text);
		drykTitleText = (TextView) findViewById(R.id.dryk_title_text);
		drykValueText = (TextView) findViewById(R.id.dryk_value_text);
				
		menuBuyLayout = (LinearLayout) findViewById(R.id.menu_buy);
		menuBuyImage=(ImageView)findViewById(R.id.menu_buy_image);
		menuBuyText = (TextView) findViewById(R.id.menu_buy_text);
		menuSaleLayout = (LinearLayout) findViewById(R.id.menu_sale);
		menuSaleImage=(ImageView)findViewById(R.id.menu_sale_image);
		menuSaleText = (TextView) findViewById(R.id.menu_sale_text);
		menuWithdrawalLayout = (LinearLayout) findViewById(R.id.menu_withdrawal);
		menuWithdrawalImage=(ImageView)findViewById(R.id.menu_withdrawal_image);
		menuWithdrawalText = (TextView) findViewById(R.id.menu_withdrawal_text);
		menuHoldingsLayout = (LinearLayout) findViewById(R.id.menu_holdings);
		menuHoldingsImage=(ImageView)findViewById(R.id.menu_holdings_image);
		menuHoldingsText = (TextView) findViewById(R.id.menu_holdings_text);
		menuSearchLayout = (LinearLayout) findViewById(R.id.menu_search);
		menuSearchImage=(ImageView)findViewById(R.id.menu_search_image);
		menuSearchText = (TextView) findViewById(R.id.menu_search_text);
		// The tip layout and the two capital rows are kept only as locals because they are needed
		// just to register the click listener.
		RelativeLayout yingkuiTipsLayout= (RelativeLayout) findViewById(R.id.yinkui_tips_layout);
		LinearLayout capitalLayout1 = (LinearLayout) findViewById(R.id.capital_layout1);
		LinearLayout capitalLayout2 = (LinearLayout) findViewById(R.id.capital_layout2);
		
		// All eight clickable views share this listener; onClick tells them apart by view id.
		menuBuyLayout.setOnClickListener(this);
		menuSaleLayout.setOnClickListener(this);
		menuWithdrawalLayout.setOnClickListener(this);
		menuHoldingsLayout.setOnClickListener(this);
		menuSearchLayout.setOnClickListener(this);
		capitalLayout1.setOnClickListener(this);
		capitalLayout2.setOnClickListener(this);
		yingkuiTipsLayout.setOnClickListener(this);
	}
	
	void setMoniLoginStateListener(IMoniLoginStateListener moniLoginStateListener){
		this.moniLoginStateListener = moniLoginStateListener;
	}
	/**
	 * 清空资金数据
	 */
	public void clearCapitalData() {
		// The two profit values go through setColoredValue so their color also returns to neutral;
		// the plain values only need their text reset.
		this.capitalValueText.setText(DASH_PLACEHOLDER);
		this.setColoredValue(this.yingkuiValueText, DASH_PLACEHOLDER, false);
		this.shizhiValueText.setText(DASH_PLACEHOLDER);
		this.setColoredValue(this.drykValueText, DASH_PLACEHOLDER, false);
	}

	@Override
	public void onClick(View v) {
	    // The start-time check comes first, so before the game starts the toast appears even when
	    // the account is not logged in.
	    if(!isMoniGameStarted()){
	        String alertText = getResources().getString(R.string.moni_game_no_start);
	        ToastUtil.showTextToastOnMain(getContext(), alertText, Toast.LENGTH_SHORT);
	        return;
	    }
		if(!isMoniLoggedIn()){			
			showNetworkErrorDialog();
			return;
		}
		// Each menu branch sends a CBAS event whose page id equals the frame id passed to
		// buildNaviAction; both capital rows reuse the holdings frame 2605. The tip area only
		// opens a dialog and leaves action null, as does any unmatched id, so nothing navigates
		// then.
		EQAction action = null;
		if(v.getId() == R.id.menu_buy){
			TradeCBASUtil.sendCbasModel(1, "mairu", true, null , null,new CbasJumpPageModel(String.valueOf(2682)));
			action = buildNaviAction(2682);
		}else if(v.getId() == R.id.menu_sale){
			TradeCBASUtil.sendCbasModel(1, "maichu", true, null , null,new CbasJumpPageModel(String.valueOf(2604)));
			action = buildNaviAction(2604);
		}else if(v.getId() == R.id.menu_withdrawal){
			TradeCBASUtil.sendCbasModel(1, "chedan", true, null , null,new CbasJumpPageModel(String.valueOf(2683)));
			action = buildNaviAction(2683);
		}else if(v.getId() == R.id.menu_holdings){
			TradeCBASUtil.sendCbasModel(1, "chicang", true, null , null,new CbasJumpPageModel(String.valueOf(2605)));
			action = buildNaviAction(2605);
		}else if(v.getId() == R.id.menu_search){
			TradeCBASUtil.sendCbasModel(1, "chaxun", true, null , null,new CbasJumpPageModel(String.valueOf(2698)));
			action = buildNaviAction(2698);
		}else if(v.getId() == R.id.capital_layout2||v.getId() == R.id.capital_layout1){
			TradeCBASUtil.sendCbasModel(1, "status", true, null , null,new CbasJumpPageModel(String.valueOf(2605)));
			action = buildNaviAction(2605);
		}else if (v.getId() == R.id.yinkui_tips_layout) {
			TradeCBASUtil.sendStandardFunctionCbas(1, "des", null, true);
			showYingkuiTipDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title),getResources().getString(R.string.weituo_firstpage_yingkui_tips));
		}
		if (action != null) {
			TradeProxy.runOnMainThread(action);
		}
	}	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Views are bound here rather than in the constructors, because the children exist only
		// once the layout has been inflated.
		bindViews();
	}
	
	public void onForeground() {
	    applyThemeColors();
	    // Daily profit is cleared to "--" on every return to the foreground; a fresh value appears
	    // only after the next setTextViewData call.
	    this.setColoredValue(this.drykValueText, DASH_PLACEHOLDER, false);
	}
	
	public void onRemove() {		
		// Dropping the listener makes later clicks treat the account as not logged in.
		this.moniLoginStateListener = null;
	}
	/**
	 * 设置资金各项数据显示
	 */
	public void setTextViewData(Map<Integer,String> dataHashtable, CurrentMonthYingKuiView yingkuiView){
		
		// A key missing from the map leaves the earlier text in place, whereas an empty or
		// non-numeric value present in the map is shown as "--".
		if (dataHashtable == null) {
			return;
		}
		
		/** 总资产 */
		final String capitalZhiStr =  dataHashtable.get(IDS[0]);
		String capitalZhi = null;
		if(capitalZhiStr != null){
			capitalZhi = formatCapitalValue(capitalZhiStr);
			this.capitalValueText.setText(capitalZhi);
		}
		
		/** 浮动盈亏 */
		final String yingkuiStr = dataHashtable.get(IDS[1]);
		if(yingkuiStr != null){
			this.setColoredValue(this.yingkuiValueText, yingkuiStr, false);
		}
		
		/** 持仓市值 */
		final String shizhiStr = dataHashtable.get(IDS[3]);
		if(shizhiStr != null){
			String shizhi = formatCapitalValue(shizhiStr);
			this.shizhiValueText.setText(shizhi);
		}
		
		/**日盈亏*/
		WeituoDateTimeManager weituoTime = WeituoDateTimeManager.getInstance();
		// On a trade date whose session state is 2, the map's daily profit entry under key 1000000
		// is ignored and the value is reset; otherwise that key is read, falling back to the
		// account cache when absent.
		if(weituoTime.isTradeDate(true) && weituoTime.getSessionState(true) == 2){//交易日且交易状态为2时，重置日盈亏为--
			resetDrykValue(yingkuiView);
		}else{
			final String dryStr = dataHashtable.get(1000000);
			if(dryStr != null){
				showDrykValue(dryStr,yingkuiView);
			}else{//无日盈亏数据时，通过账户缓存获取
				loadDrykFromAccount(yingkuiView);
			}
		}
	}
	
	/**
	 * 单独显示模拟账户资产各项
	 */
    public void setTextViewData(MoniHoldingsObj moniHoldingsObj,MoniAccount account) {
        // Unlike the map overload, this writes daily profit directly, without the session-state
        // reset, and does not update a CurrentMonthYingKuiView.
        if (moniHoldingsObj == null || account == null) {
            return;
        }

        capitalValueText.setText(CommonUtils.formatNumericString(moniHoldingsObj.totalAssets));
        shizhiValueText.setText(CommonUtils.formatNumericString(moniHoldingsObj.totalMarketValue));
        setColoredValue(drykValueText, moniHoldingsObj.dailyProfit, false);
        
        // A yybId of "1" shows floatingProfit under the floating-profit title; any other id shows
        // profitRate as a percent, so "12.5" becomes "+", then
        // CommonUtils.formatNumericString("12.5"), then "%", in red.
        if (TextUtils.equals(account.yybId, "1")) {
            yingkuiTitleText.setText(getResources().getString(R.string.wtyk_fudongyingkui));
            setColoredValue(yingkuiValueText, moniHoldingsObj.floatingProfit, false);
        } else {
            yingkuiTitleText.setText(getResources().getString(R.string.moni_zong_shou_yi_lv));
            setColoredValue(yingkuiValueText, moniHoldingsObj.profitRate, true);
        }
    }
	
	/**格式化资产数值，非数字时显示--*/
	private String formatCapitalValue(String capitalStr){
		// TextUtils.isEmpty covers both null and "", so null, empty and non-numeric input all
		// yield "--".
		String capital = DASH_PLACEHOLDER;
		if(!TextUtils.isEmpty(capitalStr)){
			if(StringUtils.isNumeric(capitalStr)){
				capital = CommonUtils.formatNumericString(capitalStr);
			}
		}
		return capital;
	}
	
	private void setColoredValue(TextView valueTv, String value, boolean isPercent){
		if(valueTv == null){
			return;
		}
		
		// Worked cases: "-3.5" is formatted and turns blue; "0" becomes
		// CommonUtils.formatNumber(0.0) in neutral; "2" becomes "+" plus its formatted form in
		// red. A percent sign is appended after the sign handling, zero included, but never to the
		// "--" branch.
		String ret = value;
		if(ret == null || "".equals(ret)
				|| !StringUtils.isNumeric(ret)){
			valueTv.setText(DASH_PLACEHOLDER);
			valueTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
		}else{
			final Double v = Double.parseDouble(ret);
			if(v == 0.0){
				ret = CommonUtils.formatNumber(0.0);
				valueTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
			}else if(v > 0.0){
				valueTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
				// A positive value that already starts with "+" is shown exactly as given, without
				// number formatting.
				if(!ret.startsWith("+")){
					ret = "+" + CommonUtils.formatNumericString(ret);
				}
			}else{
				valueTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
				ret = CommonUtils.formatNumericString(ret);
			}
			
			if(isPercent){
				ret += "%";
			}
			
			valueTv.setText(ret);
		}
	}
	
	/**显示日盈亏可用处*/
	private void showDrykValue(final String value,final CurrentMonthYingKuiView yingkuiView){
		// Non-numeric input, "--" included, is dropped: neither this view nor yingkuiView changes.
		// The update is posted to this view's queue so it runs on the UI thread, and yingkuiView
		// must still be non-null when it runs.
		if(value != null && StringUtils.isNumeric(value)){
			this.post(new Runnable() {
				
				@Override
				public void run() {
					setColoredValue(ViewWeituoMoniCapital.this.drykValueText, value, false);
					yingkuiView.setDRYKValue(value);
				}
			});
		}
	}
	/**
	 * 无推送数据时从账户缓存中读取日盈亏
	 * */
	private void loadDrykFromAccount(CurrentMonthYingKuiView yingkuiView){
		// When getLatestAccount(119) returns null, nothing is posted and the daily profit text
		// stays as it was.
		BaseAccount wtAccount=WeituoAccountUtils.getLatestAccount(119);
		if(wtAccount!=null){
			// The default is the formatted form of "0.0"; if cached data item 1 is a
			// StuffTableStruct with at least one row, dry becomes "--", which showDrykValue then
			// rejects as non-numeric, leaving the current text unchanged.
			Double drykhangqingSummary= 0.0;
			final String drykhangqing=drykhangqingSummary+"";
			String dry = CommonUtils.formatNumericString(drykhangqing);
			AbsWTDataCacheManager finCACM = wtAccount.getDataCacheManager();
			if(finCACM != null){
				AbsWTDataItem item = finCACM.getDataItem(1);
				if(item != null && (item.getData() instanceof StuffTableStruct)){
					StuffTableStruct  struct = (StuffTableStruct) item.getData();
					if(struct != null && struct.getRow()>0){
						dry = "--";
					}
				}
			}
			showDrykValue(dry,yingkuiView);
		}
	}
	/**
	 * 将日盈亏重置为--
	 * */
	private void resetDrykValue(final CurrentMonthYingKuiView yingkuiView){
		// Posted like showDrykValue, so posted updates apply in call order and a reset posted
		// after an earlier value wins.
		this.post(new Runnable() {
			
			@Override
			public void run() {
				String reset = DASH_PLACEHOLDER;
				setColoredValue(ViewWeituoMoniCapital.this.drykValueText, reset, false);
				yingkuiView.setDRYKValue(reset);
			}
		});
	}
	/**
	 * 网络异常退出对话框
	 */
	private void showNetworkErrorDialog(){
		// The OK button only dismisses the dialog; no retry or logout is triggered from here.
		final CustomDialog dialog = HXDialogFactory.createConfirmDialog(getContext(), getResources().getString(R.string.network_error_and_retry), getResources().getString(R.string.ok_str), -1);
		if (dialog != null) {
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	/**
	 * 显示总收益率&浮动盈亏提示信息
	 */
	private void showYingkuiTipDialog(String dialogTitle, String dialogMessage) {
		final Dialog dialog = HXDialogFactory.createTitleDialog(getContext(), dialogTitle,dialogMessage, null, null,getResources().getString(R.string.button_ok));
		if (dialog != null) {
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Any exception thrown by show is logged through Log.printStackTrace instead of
			// propagating out of the click handler.
			try {
				dialog.show();	
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
		}
	}
	
	
	/**
	 * All menu, title and value view fields are filled by bindViews and stay null until the layout
	 * has been inflated.
	 */
	private LinearLayout menuBuyLayout;
	private ImageView menuBuyImage;
	private TextView menuBuyText;
	
	private LinearLayout menuSaleLayout;
	private ImageView menuSaleImage;
	private TextView menuSaleText;
	
	private LinearLayout menuWithdrawalLayout;
	private ImageView menuWithdrawalImage;
	private TextView menuWithdrawalText;
	
	private LinearLayout menuHoldingsLayout;
	private ImageView menuHoldingsImage;
	private TextView menuHoldingsText;
	
	private LinearLayout menuSearchLayout;
	private ImageView menuSearchImage;
	private TextView menuSearchText;
	
	private TextView capitalTitleText, yingkuiTitleText, shizhiTitleText,drykTitleText;
	/**
	 * The yingkui and dryk value texts double as state: applyYingkuiColors reparses their current
	 * text to choose a color.
	 */
	private TextView capitalValueText, yingkuiValueText, shizhiValueText, drykValueText;
	
	private ImageView yingkuiTipsIcon;
}
