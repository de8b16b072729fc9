/*
 * Connects the trade module to the app's module messaging through IModule: execute acts on command
 * events chosen by their integer type, and get answers query events with a value cast to whatever
 * type the caller expects. An event carrying a Context runs initialize, which loads the master
 * module, sends this module's page-to-layout table to the "ifind" module, sets up TradeProxy's
 * runtime data and registers a request-package listener. Most other answers are delegated to
 * singletons such as TradeProxy, WTFlagManager, TradeDateHelper and WeituoDateTimeManager. Each
 * method first asks Robust's PatchProxy and returns the redirected result when it reports support.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.util.SparseIntArray;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.session.RequestPackageManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TradeModuleImp implements IModule {
	/**
	 * Shared by all instances and passed to every PatchProxy.proxy call, which uses it to decide
	 * whether a method runs its redirected implementation instead of the body below.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Assigned only by initialize, and only when the init parameter is a Context, so it stays null
	 * until then.
	 */
	private Context context;
	/**
	 * Builds a new table on each call that maps integer page ids to layout resources, and
	 * initialize hands it to the "ifind" module. Several ids share one layout, for example 101 and
	 * 409, and 400 and 429.
	 */
	private SparseIntArray getPageLayout() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,86728, new Class[0],SparseIntArray.class);
		if(result.isSupported){
			return (SparseIntArray)result.result;
		}
		SparseIntArray layout = new SparseIntArray();
		layout.append(27, R.layout.page_add_sales);
		layout.append(28, R.layout.page_choose_sale_area);
		layout.append(29, R.layout.page_choose_sale_yyb);
		layout.append(30, R.layout.page_sales_setting);
		layout.append(42, R.layout.page_weituo_add_account);
		layout.append(44, R.layout.page_weituo_transfer_in_hs);
		layout.append(45, R.layout.page_weituo_transfer_out_hs);
		layout.append(46, R.layout.page_weituo_transfer_results);
		layout.append(47, R.layout.pagenavi_bank_stock_transfer);
		layout.append(99, R.layout.component_weituo_buy_stock);
		layout.append(100, R.layout.component_weituo_sale_stock);
		layout.append(101, R.layout.component_weituo_withdrawals);
		layout.append(169, R.layout.page_force_com_pwd);
		layout.append(369, R.layout.page_wtyk_chicang_stocks_detail);
		layout.append(371, R.layout.page_wtyk_cleared_stocks_list);
		layout.append(372, R.layout.page_wtyk_cleared_stocks_detail);
		layout.append(400, R.layout.page_weituo_login_bind_actual);
		layout.append(401, R.layout.page_weituo_firstpage);
		layout.append(403, R.layout.page_weituo_chaxun);
		layout.append(408, R.layout.page_weituo_guozhai_jiaoyi);
		layout.append(409, R.layout.component_weituo_withdrawals);
		layout.append(410, R.layout.page_weituo_chaxun);
		layout.append(411, R.layout.page_weituo_newstock_apply);
		layout.append(413, R.layout.page_custom_timeset);
		layout.append(415, R.layout.page_weituo_login_actual);
		layout.append(416, R.layout.page_chicang_list);
		layout.append(417, R.layout.page_wtyk_chicang_stocks_detail);
		layout.append(418, R.layout.page_wtyk_declare);
		layout.append(419, R.layout.page_wtyk_cleared_stocks_list);
		layout.append(420, R.layout.page_wtyk_cleared_stocks_detail);
		layout.append(421, R.layout.page_wtyk_duizhangdan);
		layout.append(422, R.layout.page_wtyk_loaddata);
		layout.append(423, R.layout.page_my_moni);
		layout.append(424, R.layout.page_weituo_login_moni_container);
		layout.append(425, R.layout.page_wtyk_declare_dialog);
		layout.append(426, R.layout.page_weituo_zhfx_browser);
		layout.append(427, R.layout.page_shezhi_mima_baohu);
		layout.append(428, R.layout.page_open_multi_account_model);
		layout.append(429, R.layout.page_weituo_login_bind_actual);
		layout.append(430, R.layout.page_account_bind_list);
		layout.append(431, R.layout.page_weituo_account_binding);
		//模拟历史历史界面布局
		layout.append(477, R.layout.layout_moni_history_page);
		layout.append(579, R.layout.page_weituo_trade_setting);
		// 持仓盈亏交易
		layout.append(5072, R.layout.page_ccyk_transcation);
		layout.append(5073, R.layout.page_ccyk_transcation_record);
		//港股美股通
		layout.append(2000, R.layout.hkus_weituo_first_add_account_page);
		layout.append(2001, R.layout.weituo_first_add_account_page);
		layout.append(2002, R.layout.layout_page_monitype);
		layout.append(2003, R.layout.page_weituo_stock_apply_pagenavi);
		layout.append(2004, R.layout.page_weituo_bind_manage);
		layout.append(2005, R.layout.page_open_fingerprint);
		//国债逆回购
		layout.append(2006, R.layout.page_weituo_guozhai_buy_pagenavi);
		layout.append(2007, R.layout.page_weituo_guozhai_repurchase);
		layout.append(2008, R.layout.weituo_guozhai_myprofit);
		layout.append(2009, R.layout.weituo_guozhai_history_record);
		layout.append(2010, R.layout.page_weituo_rzrq_login_layout);//融资融券

		//条件单
		layout.append(2011, R.layout.page_conditionorder_container);
		layout.append(2012, R.layout.page_conditionorder_new);
		layout.append(2013, R.layout.conditionorder_detail_control);
		layout.append(2014, R.layout.conditionorder_detail_trigger);
		layout.append(2015, R.layout.conditionorder_detail_invaild);
		layout.append(2016, R.layout.page_conditionorder_new_confirm);
		layout.append(2017, R.layout.page_conditionorder_commit_success);

		//一键申购
		layout.append(2018, R.layout.page_auto_apply_stock_select);
		layout.append(2019, R.layout.page_auto_apply_stock_setting);
		layout.append(2020, R.layout.page_auto_apply_stock_query);

		//新股申购 历史成交列表中心
		layout.append(2021, R.layout.weituo_page_stock_search);
		layout.append(2022, R.layout.page_wtyk_cleared_stocks_search);
		layout.append(2023, R.layout.component_weituo_stock_apply_notification);

		layout.append(2024, R.layout.page_wtyk_duizhangdan_filter);
		layout.append(2025, R.layout.page_wtyk_duizhangdan_detail);
		layout.append(2026, R.layout.page_wtyk_duizhangdan_filter_t);
		layout.append(2027, R.layout.page_wtyk_jiancang_history);
		layout.append(2028, R.layout.page_weituo_offline);
		return layout;
	}

	@Override
	public void execute(ModuleEvent event) {
		// Unknown event types fall to the default branch and are ignored. Type 4096 passes the
		// event's param to initialize, which acts only when that param is a Context.
		if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,86726, new Class[]{ModuleEvent.class},Void.TYPE).isSupported){
			return;
		}
		switch (event.getType()) {
		case 4096:
			initialize(event.getParam());
			break;
		case 65543:
			WeiTuoUtil.logoutAndNavigate(true);
			break;
		case 65553:
			setHasInputRightMobile(event);
			break;
		case 65545:
			WeiTuoUtil.logoutAllTradeAccounts();
			break;
		case 65544:{
			ChiCangSyncManagerUtil.handleChiCangEntry();
		}
		break;
		default:
			break;
		}
	}

	/**
	 * The result is an unchecked cast to T, so a caller that expects the wrong type gets a
	 * ClassCastException at its own assignment. Types 72 and 3 set t and reach the final return.
	 * Any other type not listed returns null.
	 */
	@Override
	public <T> T get(ModuleEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,86725, new Class[]{ModuleEvent.class},Object.class);
		if(result.isSupported){
			return (T)result.result;
		}
		T t = null;
		switch(event.getType()){
			case 83:
				return (T)getWeituoNaviLabel();
			case 84:
				return (T)TradeProxy.getCurrentAccount();
			case 85:
				return (T)TradeProxy.getAccountId();
			case 72:
				t = (T) getYKBindingAccountsManager();
				break;
			case 3:
				// Passes the same event on to the "ifind" module's getResult and returns its
				// answer unchanged.
				t = (T) HxModuleManager.getInstance().getResult("ifind",event);
				break;
			case 65539:
				return (T)isKCBCode(event);
			case	89 : {
				return (T)isTradeDay(event);
			}
			case 98:
				// Boxed with Boolean.valueOf so the primitive flag can be returned through the
				// generic T.
				return (T)Boolean.valueOf(WeituoOfflineManager.Companion.getInstance().getShouldShowOfflineTip());
			case 96:
				return (T)isCurrentTimeInTradeBetweenTime(event);
			default:break;
		}
		return t;
	}

	/**
	 * Returns false for a null event or when it has no extra params. Otherwise it reads seven
	 * extras by key, isServiceTime and the hour, minute and second of both bounds, and passes them
	 * to WeituoDateTimeManager.isBetweenTimes.
	 */
	private Boolean isCurrentTimeInTradeBetweenTime(ModuleEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,86734,new Class[]{ModuleEvent.class},Boolean.class);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		if(event==null){
			return false;
		}else if(event.getExtParam()!=null){
			return WeituoDateTimeManager.getInstance().isBetweenTimes((Boolean)event.getExtra("isServiceTime"),
					(Integer)event.getExtra("minH"),(Integer)event.getExtra("minM"),
					(Integer)event.getExtra("minS"),(Integer)event.getExtra("maxH"),
					(Integer)event.getExtra("maxM"),(Integer)event.getExtra("maxS"));
		}
		return false;
	}

	/**
	 * The param must be a Boolean: it is cast and unboxed into b before the call to
	 * TradeDateHelper, so any other non-null type throws ClassCastException. A null event or null
	 * param returns false.
	 */
	private Boolean isTradeDay(ModuleEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,86733,new Class[]{ModuleEvent.class},Boolean.class);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		if(event==null){
			return false;
		}else if(event.getParam()!=null){
			boolean b=(Boolean)event.getParam();
			return TradeDateHelper.getInstance().isTradeDay(b);
		}
		return false;
	}

	/**
	 * Reports the last navigation label id held by the WeituoNaviStatusControl singleton.
	 */
	private Integer getWeituoNaviLabel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,86731, new Class[0],Integer.class);
		if(result.isSupported){
			return (Integer)result.result;
		}
		return WeituoNaviStatusControl.getInstance().getLastLabelId();
	}

	/**
	 * Answers true only when the param is a String that WTFlagManager reports as a KCB stock. A
	 * null event, a null param or a param of any other type returns false.
	 */
	private Boolean isKCBCode(ModuleEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,86730,new Class[]{ModuleEvent.class},Boolean.class);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		if(event==null){
			return false;
		}else if(event.getParam()!=null&&event.getParam()instanceof String){
			String stockCode=(String)event.getParam();
			return WTFlagManager.getInstance().isKcbStock(stockCode);
		}else{
			return false;
		}

	}

	/**
	 * Returns the shared YKBindingAccountsManager instance, not a new one, for query type 72.
	 */
	private YKBindingAccountsManager getYKBindingAccountsManager(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,86729, new Class[0],YKBindingAccountsManager.class);
		if(result.isSupported){
			return (YKBindingAccountsManager)result.result;
		}
		return YKBindingAccountsManager.getInstance();
	}

	/**
	 * The param must be a non-null Boolean, because it is cast and unboxed before use. When
	 * TradeProxy has no runtime data manager, the flag is dropped without error.
	 */
	private void setHasInputRightMobile(ModuleEvent event) {
		if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,86732,new Class[]{ModuleEvent.class},Void.TYPE).isSupported){
			return;
		}
		boolean hasRight = (Boolean) event.getParam();
		RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
		if(null!=runtimeDataManager) {
			runtimeDataManager.setHasInputRightMobile(hasRight);
		}
	}


	/**
	 * Only a Context parameter does anything. The steps run in a fixed order: the master module
	 * loads first, then the layout table is sent as event 4101, then TradeProxy's runtime data is
	 * set up, and last the request-package listener is added. A second call with a Context repeats
	 * every step and adds another listener.
	 */
	private void initialize(Object obj){
		if(PatchProxy.proxy(new Object[]{obj},this,changeQuickRedirect,false,86727, new Class[]{Object.class},Void.TYPE).isSupported){
			return;
		}
		if(obj!=null && obj instanceof Context){
			context = (Context) obj;
			//加载weituo主页
			WTModuleManager.loadMasterModule();
			//weituo中需要初始化pagenavimodule中的layout数据
			HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4101, getPageLayout()));
			//初始化TradeProxy中的数据
			TradeProxy.initRuntimeDataManager();
			//为系统请求组包添加自定义内容

			TradeRuquestPackageImp packageImp = new TradeRuquestPackageImp();

			RequestPackageManager.getInstance().addListener(packageImp);
		}
	}
}
