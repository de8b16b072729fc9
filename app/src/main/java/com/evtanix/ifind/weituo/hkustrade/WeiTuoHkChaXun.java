/*
 * Shows a four-row query menu for the HK/US trading account and, when a row is tapped, sends a
 * tracking event and opens the page whose frame id that row carries. onFinishInflate binds the
 * rows and gives each its title and frame id. onForeground has to run after that, because it
 * reapplies theme colors to those rows and shows or hides the history rows for the current
 * account's broker. onClick reads the frame id back from the tapped row, so the ids set in
 * initView must match the switch cases there. The other Component callbacks do nothing.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.view.ListMenuItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 港美股查询菜单：当日成交、当日委托、历史成交、历史委托
 *
 */
public class WeiTuoHkChaXun extends WeiTuoActionbarFrame implements View.OnClickListener, Component {
	/**
	 * Patch slot read by every PatchProxy.proxy call in this class; when the proxy result reports
	 * isSupported, the method returns at once (with result.result where a value is expected) and
	 * the rest of its body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ListMenuItem todayTradeItem;
	private ListMenuItem todayOrderItem;
	private ListMenuItem historyTradeItem;
	private ListMenuItem historyOrderItem;
	/**
	 * Holds both history rows, so updateHistoryVisibility shows or hides them together with one
	 * call.
	 */
	private LinearLayout historyLayout;
	public WeiTuoHkChaXun(Context context) {
		super(context);
	}
	public WeiTuoHkChaXun(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WeiTuoHkChaXun(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * History rows are shown only when the current account's broker supports HK/US history (isSupportHkusHistory). This runs on every
	 * foreground, so an account switch while the page is hidden takes effect on return.
	 */
	private void updateHistoryVisibility(){
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93771, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        boolean isWtFlagA=HkUsQsConfig.isSupportHkusHistory(HKUSTradeUtils.getAccountQsId());
		if(isWtFlagA){
			historyLayout.setVisibility(VISIBLE);
		}else{
			historyLayout.setVisibility(GONE);
		}
	}
	
	
	private void initTheme() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93768, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Runs on every foreground, so a theme switch made while the page was hidden takes effect
		// when the page returns.
		todayTradeItem.initDisplayAndBg();
		todayOrderItem.initDisplayAndBg();
		historyTradeItem.initDisplayAndBg();
		historyOrderItem.initDisplayAndBg();
		// The page background is themed here too, not only the rows.
		setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
	}
	
	private void initView() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93767, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		todayTradeItem = (ListMenuItem) findViewById(R.id.todaycj);
		todayOrderItem = (ListMenuItem) findViewById(R.id.todaywt);
		historyTradeItem = (ListMenuItem) findViewById(R.id.historycj);
		historyOrderItem = (ListMenuItem) findViewById(R.id.historywt);
		historyLayout = (LinearLayout) findViewById(R.id.history_layout);
		// The second argument is the frame id that onClick later reads with getFrameId; it picks
		// both the tracking label and the destination page.
		todayTradeItem.setValue(R.string.wt_menu_curday_cj, 3717);
		todayOrderItem.setValue(R.string.wt_menu_curday_weituo, 3718);
		historyTradeItem.setValue(R.string.wt_menu_history, 3719);
		historyOrderItem.setValue(R.string.wt_menu_history_wt, 3720);
		// All four rows share this listener, and onClick casts its view to ListMenuItem, so the
		// listener must only be registered on such rows.
		todayTradeItem.setOnClickListener(this);
		todayOrderItem.setOnClickListener(this);
		historyTradeItem.setOnClickListener(this);
		historyOrderItem.setOnClickListener(this);
	}


	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93772, new Class[0], TitleBarStruct.class);
		if(result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		// Plain title bar with no refresh button, unlike the withdrawal list page.
		WeituoTitleBuilder builder = new WeituoTitleBuilder();
		TitleBarStruct struct = builder.getTitleBar(getContext());
		return struct;
	}
	
	
	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93770, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		
		String cbasValue = "";
		String account = HKUSTradeUtils.getAccountQsId();
		ListMenuItem menu = (ListMenuItem) v;
		int frameId = menu.getFrameId();
		// An id outside the four cases leaves cbasValue empty, but the event is still sent and
		// navigation still happens.
		switch(frameId){
		  case 3717:
			  // Each tracking label is joined with the account's broker id, so the same row
			  // reports separately per broker.
			  cbasValue = HKUSTradeUtils.joinCbasAndQs("drchengjiao", account);
			  break;
		  case 3718:
			  cbasValue = HKUSTradeUtils.joinCbasAndQs("drweituo", account);
			  break;
		  case 3719:
			  cbasValue = HKUSTradeUtils.joinCbasAndQs("lschengjiao", account);
			  break;
		  case 3720:
			  cbasValue = HKUSTradeUtils.joinCbasAndQs("lsweituo", account);
			  break;
		}

		TradeCBASUtil.sendFunctionPointCbas(cbasValue);
		// Navigation is posted to the main thread through TradeProxy rather than run inline in the
		// click handler.
		TradeProxy.runOnMainThread(new EQGotoFrameAction(0, frameId));
	}
	
	@Override
	public void onFinishInflate() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93766, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// super must run first so the inflated children exist before initView looks them up.
		super.onFinishInflate();
		initView();
	}
	
	@Override
	public void onForeground() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93769, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Theme first, then visibility; both dereference fields that initView assigned, so
		// inflation must already have happened.
		initTheme();
		updateHistoryVisibility();
	}
	
	@Override
	public void lock() {
	}
	
	@Override
	public void onActivity() {
	}
	
	@Override
	public void onBackground() {
	}
	
	@Override
	public void onPageFinishInflate() {
	}
	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void onRemove() {
	}
	
	@Override
	public void parseRuntimeParam(EQParam param) {
	}
	
	@Override
	public void unlock() {
	}

}
