/*
 * Loads the account's order table, sorts it into sections and shows it as a list in which orders
 * can be withdrawn, and also reuses the same table query to poll one order's withdrawal status.
 * onFinishInflate must run first, because initViews creates the query and withdrawal clients that
 * every later call uses. A table reply goes to loadTableData, which runs partitionByStatus and
 * then addDividers; refreshListView then hands the result to CheDanListAdapter on the global
 * handler. Tapping a row in the first section calls submitCheDan, and the CheDanNetworkClient
 * callbacks then reload the list or open a trading page. The scheduler field decides whether a
 * reply is drawn as the list or matched to one contract.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.swipe.HXListViewAdapter;
import com.evtanix.hexinuilib.widget.swipe.HXSlideListView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.WithdrawalsScannable;
import com.evtanix.ifind.weituo.WithdrawalsScheduler;
import com.evtanix.ifind.weituo.WithdrawalsStatus;
import com.evtanix.ifind.weituo.bse.utils.BSECommonUtils;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiStockListManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.model.FlashCheDanModel;
import com.evtanix.ifind.weituo.networkclient.CheDanNetworkClient;
import com.evtanix.ifind.weituo.networkclient.ChicangNetWorkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseListNetoworkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoQueryNetworkClient;
import com.evtanix.ifind.weituo.view.ChedanDataListViewItem;
import com.evtanix.ifind.weituo.view.ChedanNoDataWithPicView;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.FlashChedanDivisionView;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/*
 * 功  能：撤单页面
 */
public class WithDrawals extends WeiTuoActionbarFrame
		implements WeituoBaseListNetoworkClient.WeituoDataReceiveCallBack, CheDanNetworkClient.CheDanStatusListener, WithdrawalsScannable,
		WeituoLoginManager.WeituoLoginStatusListener, IChiCangRefreshable {
	public static final String TAG = "WithDrawals";
	/**
	 * Passed to every PatchProxy.proxy call in this class; each method returns PatchProxy's result
	 * and skips its own body whenever that result reports isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private HXSlideListView listView;
	private WeituoQueryNetworkClient queryClient;
	private CheDanNetworkClient cheDanClient;
	private CheDanListAdapter adapter;
	/**
	 * Working list shared by loadTableData, partitionByStatus, addDividers, addNoDataItem and
	 * refreshListView; the adapter copies it in replaceItems rather than holding it.
	 */
	List<FlashCheDanModel> items = new ArrayList<FlashCheDanModel>();
	/**
	 * Count of rows whose column 10 is "1" or "3"; those rows sit at the front of the list, and
	 * getView3 only enables rows at positions below this value.
	 */
	private int validCount = 0;
	/**
	 * Index in the sorted data where the third section starts: the rows from column 10 come first,
	 * then rows whose column 5 is not "0".
	 */
	private int validSectionEnd = 0;
	/**
	 * Set by addDividers to the list size just before the invalid divider is added, that is, the
	 * row drawn directly above that divider; zero when no such divider exists.
	 */
	private int invalidDividerPosition = 0;
	/**
	 * Built by submitCheDan from the tapped row and read later by goToTransactionPage, so the page
	 * that opens after a withdrawal shows the same stock.
	 */
	private EQBasicStockInfo selectedStock;
	/** 撤单数据ids */
	public static final int[] DATAIDS_CHEDAN_STOCK = { 2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130 };
	/**
	 * Set by parseRuntimeParam when the page value equals "spdj"; it changes the title, the query
	 * request parameters and the ids that submitCheDan sends.
	 */
	private boolean isSpdjMode = false;
	private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();

	@Override
	public TitleBarStruct getTitleStruct() {
		// Builds the usual title bar with the refresh handler; in spdj mode only the right-hand
		// view is copied into a new struct carrying the spdj title string.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90131, new Class[0], TitleBarStruct.class);
		if (result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		titleBuilder.setTitle(null);
		TitleBarStruct struct = titleBuilder.getTitleBarWithRefresh(getContext(), loginStatusCallBack, accountSwitchListener, getCommonRefreshClickHandler());
		if (isSpdjMode) {
			TitleBarStruct specialStruct = new TitleBarStruct();
			specialStruct.setTitle(getResources().getString(R.string.kcb_spdj_title));
			specialStruct.setRightView(struct.getRightView());
			return specialStruct;
		}
		return struct;
	}

	@Override
	public void goToTransactionPage(boolean isMaiRu) {
		// The boolean is boxed as a Byte of 1 or 0 for PatchProxy; the body then picks one of two
		// fixed page ids and opens it with selectedStock as the parameter.
		if (PatchProxy.proxy(new Object[] { new Byte(isMaiRu ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 90128, new Class[] { Boolean.TYPE },
				Void.TYPE).isSupported) {
			return;
		}
		final int action;
		if (isMaiRu) {
			// 返回买入交易页面
			action = 2682;
		} else {
			// 返回卖出页面
			action = 2604;
		}
		EQAction eqAction = new EQGotoPageNaviAction(1, 2607, action);
		eqAction.setParam(new EQParam(1, selectedStock));
		// The navigation action is sent through TradeProxy.runOnMainThread, so this method can be
		// reached from a network callback such as handleCheDanSuccess.
		TradeProxy.runOnMainThread(eqAction);
	}

	public WithDrawals(Context context) {
		super(context);
	}

	public WithDrawals(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WithDrawals(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private CommonRefreshClickHandler getCommonRefreshClickHandler() {
		// Creates the refresh handler once and caches it in the inherited refreshClickHandler
		// field; later calls return the same instance.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90132, new Class[0], CommonRefreshClickHandler.class);
		if (result.isSupported) {
			return (CommonRefreshClickHandler) result.result;
		}
		if (refreshClickHandler == null) {
			View.OnClickListener onClickListener = new View.OnClickListener() {

				public static ChangeQuickRedirect changeQuickRedirect;


				@Override
				public void onClick(View v) {
					if (!PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 90138, new Class[] { View.class }, Void.TYPE).isSupported) {
						TradeCBASUtil.sendStockOperateCbas(1, "refresh", null);
						// A null scheduler makes the reply render the list instead of being read
						// as a status poll.
						loadData(null);
					}
				}
			};
			refreshClickHandler = new CommonRefreshClickHandler(onClickListener) {

				public static ChangeQuickRedirect changeQuickRedirect;


				@Override
				public boolean isRefreshEnabled() {
					PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90139, new Class[0], Boolean.TYPE);
					if (result.isSupported) {
						return ((Boolean) result.result).booleanValue();
					}
					// Refresh is allowed once the query client has received data, or whenever the
					// base handler already allows it.
					if (queryClient.isDataReceived() || super.isRefreshEnabled()) {
						return true;
					} else {
						return false;
					}
				}
			};
		}
		return refreshClickHandler;
	}

	// 空列表占位视图的高度
	private int getEmptyLayoutHeight() {
		// Height for the full-page no-data row: screen height minus the status bar and four fixed
		// bars taken from dimension resources, so the placeholder fills the space left under them.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90136, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		return UIFrameworkConfig.getScreenHeight(HXCommonContext.getContext())
				- UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getContext(), TradeProxy.getCurrentActivity())
				- getResources().getDimensionPixelOffset(R.dimen.DP_44)
				- getResources().getDimensionPixelOffset(R.dimen.page_gg_zixun_pagenavi_height)
				- getResources().getDimensionPixelOffset(R.dimen.tabbar_height)
				- getResources().getDimensionPixelOffset(R.dimen.dp_36);
	}

	/**
	 * Picks the row label drawable from the status string in column 10. Empty, null, "1" and "3"
	 * keep the default img_tag_kr; any other value, e.g. "4", gives label_kr_chedan. "1" and "3"
	 * are the same values that partitionByStatus puts in the first section.
	 */
	public static int getKCBTagResId(Context context, String status) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, status }, null, changeQuickRedirect, true, 90135,
				new Class[] { Context.class, String.class }, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		int tag = HxThemeManager.resolveDayKey(context, R.drawable.img_tag_kr);
		if (!TextUtils.isEmpty(status) && !TextUtils.equals(status, "1") && !TextUtils.equals(status, "3")) {
			tag = HxThemeManager.resolveDayKey(context, R.drawable.label_kr_chedan);
		}
		return tag;
	}

	private void initTheme() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90109, new Class[0], Void.TYPE).isSupported)
			return;
		// Runs on every onForeground, so the title, scroll area, header texts and divider lines
		// take the current skin colours each time the page returns.
		int cgolor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
		int bgColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
		findViewById(R.id.titlebar_layout).setBackgroundColor(bgColor);
		findViewById(R.id.scrollView).setBackgroundColor(bgColor);
		((TextView) findViewById(R.id.shizhi)).setTextColor(cgolor);
		((TextView) findViewById(R.id.yingkui)).setTextColor(cgolor);
		((TextView) findViewById(R.id.chicangandcanuse)).setTextColor(cgolor);
		((TextView) findViewById(R.id.chengbenandnewprice)).setTextColor(cgolor);

		findViewById(R.id.view_top_divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));

		findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));

	}

	/**
	 * Stable partition of list in place: rows whose column 5 is not "0" keep their order at the
	 * front and the "0" rows follow. The return value starts from validCount, so it is an index in
	 * the combined list, not in this sublist. Example: validCount 2 and column 5 values
	 * "1","0","2" give order "1","2","0" and a return of 4.
	 */
	private int sortActiveFirst(List<FlashCheDanModel> list) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect, false, 90111, new Class[] { List.class },
				Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		int activeCount = validCount;
		// The list is copied before it is cleared because the loop reads rows back from the copy
		// while refilling the same list object.
		List<FlashCheDanModel> copyList = new ArrayList<>(list);
		List<FlashCheDanModel> notActiveList = new ArrayList<>();
		list.clear();
		for (int i = 0; i < copyList.size(); i++) {
			// 第5列为 "0" 的委托排到后面
			String status = copyList.get(i).names[5];
			if (!TextUtils.equals("0", status)) {
				list.add(copyList.get(i));
				activeCount++;
			} else {
				notActiveList.add(copyList.get(i));
			}
		}
		list.addAll(notActiveList);
		return activeCount;
	}

	/**
	 * Three-way reorder of list in place. Rows whose column 10 is "1" or "3" go first and their
	 * number becomes validCount. The rest are then split by sortActiveFirst, which needs
	 * validCount already set. Example: statuses "1","2","3","2" with column 5 values of the
	 * non-pending rows "0","5" give two first rows, validCount 2, validSectionEnd 3.
	 */
	private void partitionByStatus(final List<FlashCheDanModel> list) {

		if (PatchProxy.proxy(new Object[] { list }, this, changeQuickRedirect, false, 90112, new Class[] { List.class },
				Void.TYPE).isSupported)
			return;
		List<FlashCheDanModel> copyList = new ArrayList<>(list);
		List<FlashCheDanModel> nonPendingList = new ArrayList<>();
		list.clear();
		int pCount = 0;
		for (int i = 0; i < copyList.size(); i++) {
			String status = copyList.get(i).names[10];
			if (TextUtils.equals("1", status) || TextUtils.equals("3", status)) {
				list.add(copyList.get(i));
				pCount++;
			} else {
				nonPendingList.add(copyList.get(i));
			}
		}
		validCount = pCount;
		validSectionEnd = sortActiveFirst(nonPendingList);
		list.addAll(nonPendingList);
	}

	/**
	 * Turns a table reply into items. The counters are reset before the guard, so a rejected reply
	 * leaves an empty list, which refreshListView then hides.
	 */
	private void loadTableData(String data[][], int counts[][]) {
		if (PatchProxy.proxy(new Object[] { data, counts }, this, changeQuickRedirect, false, 90110,
				new Class[] { String[][].class, int[][].class }, Void.TYPE).isSupported)
			return;
		items.clear();
		validCount = 0;
		validSectionEnd = 0;
		// Both arrays must hold the same number of rows and at least one row, and the first row
		// needs more than ten columns because column 10 is read later.
		if (data == null || counts == null || data.length != counts.length || data.length <= 0 || data[0].length <= 10)
			return;

		int n = data.length;
		for (int i = 0; i < n; i++) {
			// Rows are filtered by the stock code in column 8; each kept row reuses the reply's
			// own string and int arrays at the same index.
			if (!isStockAllowed(data[i][8]))
				continue;
			FlashCheDanModel tempCheDan = new FlashCheDanModel();
			tempCheDan.names = data[i];
			tempCheDan.counts = counts[i];
			items.add(tempCheDan);
		}
		// partitionByStatus must run first, since addDividers reads validCount and validSectionEnd
		// when it decides where the dividers go.
		partitionByStatus(items);
		addDividers(items);
	}

	// 发起撤单请求
	private void submitCheDan(String pData[]) {
		// Builds and sends a withdrawal request from one data row. Column 8 is the stock code, 0
		// the name, 6 the buy/sell text, 4 the order number, 9 the contract number and 11 the
		// value used for the channel. Codes accepted by isInterceptCheDanEvent show a dialog and
		// send nothing.
		if (PatchProxy.proxy(new Object[] { pData }, this, changeQuickRedirect, false, 90108, new Class[] { String[].class },
				Void.TYPE).isSupported)
			return;
		String stockcode = pData[8];
		if (isInterceptCheDanEvent(stockcode)) {
			BSECommonUtils.showUnsupportedDialog(getContext());
			return;
		}
		// 非卖出且非国债时为 true
		boolean isCanCCBS = false;
		// Set to true only when column 6 has no "卖" and the code is not in the guozhai list; the
		// flag is passed on to requestCheDan.
		if (!pData[6].contains("卖") && !GuoZhaiStockListManager.getInstance().isGuozhaiStock(stockcode)) {
			isCanCCBS = true;
		}

		selectedStock = new EQBasicStockInfo(pData[0], pData[8]);
		// 港股通撤单增加交易渠道
		String wtStatus = pData[11];
		// Column 11 of "8" or "9" switches to an EQGGTStockInfo with a trade channel: "8" gives
		// channel 1 and "9" gives channel 2.
		if ("8".equals(wtStatus) || "9".equals(wtStatus)) {
			selectedStock = new EQGGTStockInfo(pData[0], pData[8]);
			int tHTradeChannel = 1;
			if (!"8".equals(wtStatus))
				tHTradeChannel = 2;
			((EQGGTStockInfo) selectedStock).setTradeChannel(tHTradeChannel);
		}
		// A non-numeric order number in column 4 becomes 0 instead of making Integer.valueOf
		// throw.
		if (StringUtils.isDigits(pData[4])) {
			selectedStock.mWTOrderNum = Integer.valueOf(pData[4]);
		} else {
			selectedStock.mWTOrderNum = 0;
		}
		// Both branches send the same row fields; only the fixed request ids differ between spdj
		// mode and the normal page.
		if (isSpdjMode) {
			cheDanClient.requestCheDan(2683, 22924, 2619, 22925, pData[9], pData[8], pData[11], isCanCCBS, 1);
		} else {
			cheDanClient.requestCheDan(2683, 1841, 2619, 1822, pData[9], pData[8], pData[11], isCanCCBS, 1);
		}
	}
	// 10号显示栏为状态
	private WithdrawalsStatus findStatusForContract(String tableData[][]) {
		// Finds the first row whose column 9 equals contractNo and whose stock code matches. It
		// copies column 7 into message and marks the order finished when column 10 is "4". With no
		// usable table or no matching row, it returns a WithdrawalsStatus whose fields were never
		// set.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tableData}, this, changeQuickRedirect, false, 90119, new Class[]{String[][].class},
				WithdrawalsStatus.class);
		if (result.isSupported) {
			return (WithdrawalsStatus) result.result;
		}
		WithdrawalsStatus status = new WithdrawalsStatus();
		if (tableData == null || tableData.length <= 0 || tableData[0].length <= 10) {
			return status;
		}
		for (String[] rowData : tableData) {
			if (TextUtils.equals(contractNo, rowData[9]) && isStockCodeMatch(stockCode, rowData[8])) {
				status.message = rowData[7];
				status.finished = TextUtils.equals("4", rowData[10]);
				return status;
			}
		}
		return status;
	}

	/**
	 * Called from onFinishInflate. Creates the adapter and both network clients; this view
	 * receives query replies and withdrawal status events and is also the scanner given to the
	 * withdrawal client.
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90106, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		adapter = new CheDanListAdapter();
		listView = ((HXSlideListView) findViewById(R.id.chedan_listview));
		listView.setAdapter(adapter);
		queryClient = new WeituoQueryNetworkClient();
		queryClient.setCallBack(this);
		// Default query parameters; parseRuntimeParam replaces the middle id when the page opens
		// in spdj mode.
		queryClient.setRequestParams(2683, 1811, DATAIDS_CHEDAN_STOCK);
		cheDanClient = new CheDanNetworkClient(getContext(), "jiaoyi_chedan_agu");
		cheDanClient.setStatusListener(this);
		cheDanClient.setWithdrawalsScannable(this);
	}

	/**
	 * When TradeProxy.getIntEvent8() returns 2642, only codes known to GuoZhaiStockListManager are
	 * kept; in every other case all rows pass.
	 */
	private boolean isStockAllowed(String stockCode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 90114, new Class[]{String.class},
				boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (TradeProxy.getIntEvent8() == 2642 && !GuoZhaiStockListManager.getInstance().isGuozhaiStock(stockCode)) {
			return false;
		}
		return true;
	}

	/**
	 * Lenient match: an empty or null code on either side counts as a match. For example,
	 * stockCode "" matches any row, while "600000" matches only a row whose code is "600000" or
	 * empty.
	 */
	private boolean isStockCodeMatch(String stockCode, String data8) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, data8}, this, changeQuickRedirect, false, 90120,
				new Class[]{String.class, String.class}, boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		return TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(data8) || TextUtils.equals(stockCode, data8);
	}

	/**
	 * 在列表中插入空数据项和分隔项
	 * 
	 * @param filtered
	 */
	private void addDividers(final List<FlashCheDanModel> filtered) {
		// Rebuilds the list with row types in total. An empty list becomes one NO_DATA row. When
		// validCount is 0, an EMPTY card goes first. Example: validCount 2, validSectionEnd 4,
		// five rows give D0,D1,valid divider,D2,D3,invalid divider,D4 with invalidDividerPosition
		// 4.
		if (PatchProxy.proxy(new Object[] { filtered }, this, changeQuickRedirect, false, 90113, new Class[] { List.class },
				Void.TYPE).isSupported)
			return;
		invalidDividerPosition = 0;
		// validCnt is the size of the second section and invalidCnt the size of the third; each
		// divider is added only when its section is not empty.
		int validCnt = validSectionEnd - validCount;
		int invalidCnt = (filtered.size() - validSectionEnd);
		List<FlashCheDanModel> copy = new ArrayList<>(filtered);
		filtered.clear();
		if (copy.size() == 0) {
			FlashCheDanModel tempCheDan = new FlashCheDanModel();
			tempCheDan.total = ITEM_TYPE_NO_DATA;
			filtered.add(tempCheDan);
			return;
		}
		if (validCount == 0) {
			FlashCheDanModel tempCheDan = new FlashCheDanModel();
			tempCheDan.total = ITEM_TYPE_EMPTY;
			filtered.add(tempCheDan);
		}
		for (int i = 0; i < copy.size(); i++) {

			if (i == validCount && validCnt > 0) {
				FlashCheDanModel validDivider = new FlashCheDanModel();
				validDivider.total = ITEM_TYPE_VALID_DIVIDER;
				filtered.add(validDivider);
			}
			if (i == validSectionEnd && invalidCnt > 0) {
				FlashCheDanModel invalidDivider = new FlashCheDanModel();
				invalidDivider.total = ITEM_TYPE_INVALID_DIVIDER;
				// Recorded before the divider is added, so it points at the data row just above
				// the divider; getView3 draws that row's bottom line in the section colour.
				invalidDividerPosition = filtered.size() - 1;
				filtered.add(invalidDivider);
			}
			// Each row is a new model that shares the reply's arrays, so the copied list can be
			// cleared without losing data.
			FlashCheDanModel dataItem = new FlashCheDanModel();
			dataItem.names = copy.get(i).names;
			dataItem.counts = copy.get(i).counts;
			dataItem.total = ITEM_TYPE_DATA;
			filtered.add(dataItem);

		}
	}

	/**
	 * Values stored in FlashCheDanModel.total to tell getView3 which kind of row to draw; any
	 * value other than 0 to 3 falls through to the full-height no-data view.
	 */
	private static final int ITEM_TYPE_DATA = 0;
	private static final int ITEM_TYPE_EMPTY = 1;
	private static final int ITEM_TYPE_VALID_DIVIDER = 2;
	private static final int ITEM_TYPE_INVALID_DIVIDER = 3;
	private static final int ITEM_TYPE_NO_DATA = 4;

	/**
	 * The scheduler is stored before the request goes out, so receiveTableData can tell a status
	 * poll (non-null) from a normal list load (null).
	 */
	private void loadData(WithdrawalsScheduler s) {
		if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 90103, new Class[]{WithdrawalsScheduler.class},
				Void.TYPE).isSupported)
			return;
		scheduler = s;
		queryClient.request();
	}

	private void setTextAndColor(TextView tv, String text, int color) {
		if (PatchProxy.proxy(new Object[]{tv, text, new Integer(color)}, this, changeQuickRedirect, false, 90130,
				new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported)
			return;
		// A missing TextView is skipped so a layout without that id does not throw.
		if (tv != null) {
			tv.setText(text);
			tv.setTextColor(color);
		}
	}

	/**
	 * Appends only; callers clear items first so the list holds just this placeholder.
	 */
	private void addNoDataItem() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90122, new Class[0], Void.TYPE).isSupported)
			return;
		FlashCheDanModel noDataItem = new FlashCheDanModel();
		noDataItem.total = ITEM_TYPE_NO_DATA;
		items.add(noDataItem);
	}

	/**
	 * Posts to GlobalHandler, and items is read when the runnable runs, not when it is posted. A
	 * null adapter, as after onRemove, or an empty list hides the list view.
	 */
	private void refreshListView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90115, new Class[0],
				Void.TYPE).isSupported)
			return;

		if (listView == null)
			return;
		GlobalHandler.post(new Runnable() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {

				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90137, new Class[0], Void.TYPE).isSupported) {
					if (adapter != null && items.size() > 0) {
						listView.setVisibility(VISIBLE);
						adapter.replaceItems(items);
						listView.notifyAllDataChanged();
					} else {
						listView.setVisibility(GONE);
					}
				}
			}
		});
	}

	// 撤单列表适配器
	public class CheDanListAdapter implements HXListViewAdapter {
		/**
		 * The adapter's own copy of the rows, replaced as a whole on each refresh so later changes
		 * to items do not reach the list until the next replaceItems.
		 */
		private List<FlashCheDanModel> listModels;
		public static ChangeQuickRedirect changeQuickRedirect;

		public CheDanListAdapter() {
			this.listModels = new ArrayList<>();
		}

		/**
		 * Clears and refills the copy; the caller must call notifyAllDataChanged afterwards, as
		 * refreshListView does.
		 */
		private void replaceItems(List<FlashCheDanModel> pItems) {
			if (PatchProxy.proxy(new Object[]{pItems}, this, changeQuickRedirect, false, 90140, new Class[]{List.class},
					Void.TYPE).isSupported)
				return;
			listModels.clear();
			listModels.addAll(pItems);
		}

		/**
		 * 创建分隔线
		 * 
		 * @param text
		 * @param pConvertView
		 */
		private View createDividerView(String text, View pConvertView) {
			// Reuses the recycled view only when it is already a FlashChedanDivisionView;
			// otherwise it inflates a new one. The background alpha of 127 draws the page colour
			// at about half opacity.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{text, pConvertView}, this, changeQuickRedirect, false, 90143,
					new Class[]{String.class, View.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			View convertView = pConvertView;
			if (!(convertView instanceof FlashChedanDivisionView)) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.flash_chedan_division_view, null);
			}
			convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.mgkh_page_bg));
			convertView.getBackground().setAlpha(127);
			TextView tv = (TextView) convertView.findViewById(R.id.cannot_chedan_title_text);
			tv.setText(text);
			tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
			return convertView;

		}

		@Override
		public View getView3(final int position, View pConvertView) {
			// Chooses the layout from item.total. Data rows get a view holder, labels and a click
			// handler; EMPTY uses a fixed-height card; the two divider types use
			// createDividerView; anything else uses the screen-filling no-data card.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{position, pConvertView}, this, changeQuickRedirect, false, 90144,
					new Class[]{int.class, View.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			FlashCheDanModel item = (FlashCheDanModel) getItem(position);
			if (item.total == ITEM_TYPE_DATA) {
				ViewHolder viewHolder = null;
				// The holder is created only when a new row is inflated; a recycled
				// ChedanDataListViewItem is expected to carry the holder in its tag.
				if (!(pConvertView instanceof ChedanDataListViewItem)) {
					pConvertView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_data_list_item, null);
					viewHolder = new ViewHolder();
					viewHolder.buySaleImage = (ImageView) pConvertView.findViewById(R.id.buysale_image);
					viewHolder.labelImage = (ImageView) pConvertView.findViewById(R.id.label);
					viewHolder.result0Text = ((TextView) pConvertView.findViewById(R.id.result0));
					viewHolder.result1Text = ((TextView) pConvertView.findViewById(R.id.result1));
					viewHolder.result2Text = ((TextView) pConvertView.findViewById(R.id.result2));
					viewHolder.result3Text = ((TextView) pConvertView.findViewById(R.id.result3));
					viewHolder.firstText = ((TextView) pConvertView.findViewById(R.id.first_tv));
					viewHolder.secondText = ((TextView) pConvertView.findViewById(R.id.second_tv));
					viewHolder.result6Text = ((TextView) pConvertView.findViewById(R.id.result6));
					viewHolder.result7Text = ((TextView) pConvertView.findViewById(R.id.result7));
					viewHolder.lineBottom = pConvertView.findViewById(R.id.line_bottom);
					pConvertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) pConvertView.getTag();
				}
				// The label is shown only when the row has more than ten columns and WeiTuoUtil
				// accepts the code; otherwise it is INVISIBLE so the row keeps its layout.
				if (item.names.length > 10 && WeiTuoUtil.isKcbSupported(item.names[8])) {
					// 根据委托状态确定标签样式
					int labelId = getKCBTagResId(getContext(), item.names[10]);
					viewHolder.labelImage.setImageDrawable(SkinManager.getInstance().getDrawable(labelId));
					viewHolder.labelImage.setVisibility(View.VISIBLE);
				} else {
					viewHolder.labelImage.setVisibility(View.INVISIBLE);
				}

				// The icon follows the text in column 6, with buy tested before sell; only
				// positions below validCount get the enabled icons, and others get the disabled
				// ones.
				String buySale = item.names[6];
				if (!TextUtils.isEmpty(buySale) && (buySale.contains("买") || buySale.contains("卖"))) {
					viewHolder.buySaleImage.setVisibility(View.VISIBLE);
					if (buySale.contains("买")) {
						if (position < validCount) {
							viewHolder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_buy));
						} else {
							viewHolder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_buy_disable));
						}
					} else {
						if (position < validCount) {
							viewHolder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_sell));
						} else {
							viewHolder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_sell_disable));
						}

					}
				} else {
					viewHolder.buySaleImage.setVisibility(View.GONE);
				}
				// Rows just above either divider get the section-colour bottom line: the row at
				// invalidDividerPosition and the row at validCount - 1.
				if (invalidDividerPosition > 0 && invalidDividerPosition == position) {
					viewHolder.lineBottom.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.prediction_bar_bgnormal));
				} else if (validCount > 0 && position == validCount - 1) {
					viewHolder.lineBottom.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.prediction_bar_bgnormal));
				} else {
					viewHolder.lineBottom.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_fenshi_pop_top_line));

				}
				viewHolder.result0Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.weituo_font_size_large));
				// Columns 0 to 7 fill the eight text fields, each coloured from the matching entry
				// in the counts row; the name is shortened first.
				String stockName = item.names[0];
				stockName = WeiTuoUtil.truncateStockName(stockName);
				setTextAndColor(viewHolder.result0Text, stockName, HxThemeManager.getNormalThemeColor(item.counts[0], getContext()));
				setTextAndColor(viewHolder.result1Text, item.names[1], HxThemeManager.getNormalThemeColor(item.counts[1], getContext()));
				setTextAndColor(viewHolder.result2Text, item.names[2], HxThemeManager.getNormalThemeColor(item.counts[2], getContext()));
				setTextAndColor(viewHolder.result3Text, item.names[3], HxThemeManager.getNormalThemeColor(item.counts[3], getContext()));
				setTextAndColor(viewHolder.firstText, item.names[4], HxThemeManager.getNormalThemeColor(item.counts[4], getContext()));
				setTextAndColor(viewHolder.secondText, item.names[5], HxThemeManager.getNormalThemeColor(item.counts[5], getContext()));
				setTextAndColor(viewHolder.result6Text, item.names[6], HxThemeManager.getNormalThemeColor(item.counts[6], getContext()));
				setTextAndColor(viewHolder.result7Text, item.names[7], HxThemeManager.getNormalThemeColor(item.counts[7], getContext()));
				// A new listener is set each time the row is bound, so it always uses the current
				// position.
				pConvertView.setOnClickListener(new View.OnClickListener() {

					public static ChangeQuickRedirect changeQuickRedirect;
					@Override
					public void onClick(View view) {
						if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90145, new Class[]{View.class},
								Void.TYPE).isSupported) {
							return;
						}
						// Rows at or past validCount, or calls after onRemove has cleared the
						// adapter, do nothing.
						if (position >= validCount || adapter == null) {
							return;
						}
						String[] data = ((FlashCheDanModel) adapter.getItem(position)).names;
						// At least ten columns are required before the row is submitted.
						if (data != null && data.length >= 10) {
							submitCheDan(data);
						}
					}
				});
				return pConvertView;
			}
			// The EMPTY card sits above the other sections, so it has a fixed height instead of
			// filling the screen.
			if (item.total == ITEM_TYPE_EMPTY) {
				if (!(pConvertView instanceof ChedanNoDataWithPicView)) {
					pConvertView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_empty_view_with_pic, null);
				}
				RelativeLayout cardView = (RelativeLayout) pConvertView.findViewById(R.id.chedan_empty_layout);
				ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
				layoutParams.height = (int) getResources().getDimension(R.dimen.dp_188);
				cardView.setLayoutParams(layoutParams);
				TextView textView = (TextView) pConvertView.findViewById(R.id.nodata_tips);
				textView.setText(getResources().getString(R.string.weituo_no_chedan_data));
				textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_chedan_dialog_default_color));
				ImageView imageIV = (ImageView) pConvertView.findViewById(R.id.empty_icon);
				imageIV.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
				return pConvertView;
			}
			if (item.total == ITEM_TYPE_VALID_DIVIDER) {
				String text = getResources().getString(R.string.today_valid_chedan_data);
				return createDividerView(text, pConvertView);
			}
			if (item.total == ITEM_TYPE_INVALID_DIVIDER) {
				String text = getResources().getString(R.string.today_invalid_chedan_data);
				return createDividerView(text, pConvertView);
			}
			// No-data fallback: the card is stretched to getEmptyLayoutHeight so it fills the page
			// under the bars.
			if (!(pConvertView instanceof ChedanNoDataWithPicView)) {
				pConvertView = LayoutInflater.from(getContext()).inflate(R.layout.chedan_empty_view_with_pic, null);
			}
			RelativeLayout cardView = (RelativeLayout) pConvertView.findViewById(R.id.chedan_empty_layout);
			ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
			layoutParams.height = getEmptyLayoutHeight();
			cardView.setLayoutParams(layoutParams);
			TextView textView = (TextView) pConvertView.findViewById(R.id.nodata_tips);
			textView.setText(getResources().getString(R.string.weituo_no_chedan_data));
			textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_chedan_dialog_default_color));
			ImageView imageIV = (ImageView) pConvertView.findViewById(R.id.empty_icon);
			imageIV.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
			return pConvertView;
		}


		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90141, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
			return listModels.size();
		}


		@Override
		public Object getItem(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 90142,
					new Class[]{Integer.TYPE}, Object.class);
			if (result.isSupported) {
				return result.result;
			}
			// Positions past the end return null instead of throwing.
			if (listModels.size() <= position) {
				return null;
			}
			return listModels.get(position);
		}
	}

	/**
	 * Caches the row's child views so a recycled data row does not search for them again.
	 */
	public class ViewHolder {
		ImageView buySaleImage;
		ImageView labelImage;
		TextView result0Text;
		TextView result1Text;
		TextView result2Text;
		TextView result3Text;
		TextView firstText;
		TextView secondText;
		TextView result6Text;
		TextView result7Text;
		View lineBottom;
		ViewHolder() {
		}
	}

	/**
	 * 是否拦截撤单 有的品种不可以进行撤单
	 */
	public boolean isInterceptCheDanEvent(String stockcode) {
		// A true result from BSECommonUtils.isSupportedCode makes submitCheDan show the
		// unsupported dialog instead of sending a request.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{stockcode}, this, changeQuickRedirect, false, 90107, new Class[]{String.class},
				boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		return BSECommonUtils.isSupportedCode(stockcode);
	}

	@Override
	public void onBackground() {
		// Takes the query client off the request queue and releases the withdrawal client while
		// the page is in the background.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90117, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onBackground();
		QueueManagement.removeClient(queryClient);
		if (cheDanClient != null)
			cheDanClient.release();
	}

	@Override
	public void onComponentContainerBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90116, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onComponentContainerBackground();
		// Saves the selected tab of the sibling navigation bar in the runtime data manager, if
		// both exist.
		if (getParent() != null) {
			ButtonBar tab = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
			if ((TradeProxy.getRuntimeDataManager() != null) && (tab != null))
				TradeProxy.getRuntimeDataManager().setTradeNaviIndex(tab.getSelectedIndex());
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90105, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Registers for login events and builds the views; onRemove removes the same listener.
		super.onFinishInflate();
		WeituoLoginManager.getInstance().addLoginStatusListener(this);
		initViews();
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90101, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each return to the foreground reapplies the theme and loads the list again with no
		// scheduler.
		super.onForeground();
		initTheme();
		loadData(null);
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90102, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Drops the query callbacks and the withdrawal client and empties the list; setting
		// adapter to null makes later refreshes hide the list and later row clicks do nothing.
		super.onRemove();
		queryClient.clearCallbacks();
		cheDanClient.release();
		items.clear();
		if ((adapter != null) && (listView != null)) {
			listView.notifyAllDataChanged();
			adapter = null;
		}
		titleBuilder.switchAccount();
		WeituoLoginManager.getInstance().removeLoginStatusListener(this);
	}

	@Override
	public boolean onWeituoSwitchAccountSuccess(String priorName, String currentName, TransLoginInfo info) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{priorName, currentName, info}, this, changeQuickRedirect, false, 90133,
				new Class[]{String.class, String.class, TransLoginInfo.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// When the base class reports the switch as handled, this returns false without reloading;
		// otherwise it clears the list, reloads it and refreshes the title bar.
		if (super.onWeituoSwitchAccountSuccess(priorName, currentName, info)) {
			return false;
		}
		if (adapter != null) {
			items.clear();
			refreshListView();
		}
		loadData(null);
		if (TradeProxy.getTitleBar(getContext()) != null) {
			TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
		}
		return true;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 90104, new Class[]{EQParam.class},
				Void.TYPE).isSupported) {
			return;
		}
		// A stock-info value clears the runtime trans stock. Any other value sets isSpdjMode to
		// whether it equals "spdj", and only the spdj case changes the query parameters.
		if (param != null) {
			Object datas = param.getValue();
			if (datas instanceof EQBasicStockInfo) {
				RuntimeDataManager runtimeDM = TradeProxy.getRuntimeDataManager();
				if (runtimeDM == null) {
					return;
				}
				runtimeDM.setTransStock(null);
			} else {
				isSpdjMode = "spdj".equals(datas);
				if (isSpdjMode) {
					queryClient.setRequestParams(2683, 22921, DATAIDS_CHEDAN_STOCK);
				}
			}
		}
	}

	@Override
	public void receiveTableData(final String data[][], final int counts[][], boolean hasNextPage) {
		if (PatchProxy.proxy(new Object[]{data, counts, new Byte(hasNextPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90118,
				new Class[]{String[][].class, int[][].class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// With a scheduler set, the reply is only checked for the saved contract and the list is
		// left unchanged; otherwise it is rebuilt and shown.
		if (scheduler != null) {
			WithdrawalsStatus status = findStatusForContract(data);
			scheduler.onWithdrawalsStatus(status);
		} else {
			loadTableData(data, counts);
			refreshListView();
		}
	}

	@Override
	public void receiveTextData(int tipId, String content, String title) {
		if (PatchProxy.proxy(new Object[]{tipId, content, title}, this, changeQuickRedirect, false, 90121,
				new Class[]{int.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// 收到文本消息时列表显示为无数据
		items.clear();
		// Because the list was cleared just above, the only row shown is the full-page no-data
		// placeholder.
		addNoDataItem();
		refreshListView();
	}

	@Override
	public void refreshChiCang() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90129, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Reloads with a null scheduler, so the reply redraws the list.
		loadData(null);
	}

	/** 当前筛选的委托编号 */
	private String contractNo;
	/**
	 * Code used with contractNo by findStatusForContract; an empty value matches any row.
	 */
	private String stockCode;
	/**
	 * Non-null only between scanWithdrawalsStatus and the next loadData(null); while set, table
	 * replies are used as status polls.
	 */
	private WithdrawalsScheduler scheduler;

	@Override
	public void scanWithdrawalsStatus(final WithdrawalsScheduler scheduler, String contractNo, String stockCode) {
		if (PatchProxy.proxy(new Object[]{scheduler, contractNo, stockCode}, this, changeQuickRedirect, false, 90127,
				new Class[]{WithdrawalsScheduler.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Saves the contract and code before the request, so the reply is matched against them and
		// passed to this scheduler.
		this.contractNo = contractNo;
		this.stockCode = stockCode;
		loadData(scheduler);
	}

	@Override
	public void receiveDataTimeOut() {
		// 未实现
	}

	@Override
	public boolean getBottomVisiable() {
		// Always false for this page.
		return false;
	}

	@Override
	public void recevieTableData(AndroidColumnDragableTableModel model) {
		// 未实现
	}

	@Override
	public void gotoRzrqFirstPage() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90134, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// For event 2642 the base behaviour is used; any other value goes through
		// JumpToSupportThirdqsControl.
		if(TradeProxy.getIntEvent8() == 2642){
			super.gotoRzrqFirstPage();
		}else {
			JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(getContext(), 2,
					null, 2, "");
		}
	}

	@Override
	public void handleCheDanFail() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90124, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// After a failed withdrawal, the list is reloaded to show the current order states.
		loadData(null);
	}

	@Override
	public void handleCheDanSuccess(int nextStep, boolean isBuy) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(nextStep), new Byte(isBuy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90123,
				new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Sends a holdings request after every successful withdrawal; nextStep 2 then opens the
		// buy or sell page, and any other value reloads this list.
		ChicangNetWorkClient chicangNetWorkClient = new ChicangNetWorkClient();
		chicangNetWorkClient.request();

		if (nextStep == 2) {
			goToTransactionPage(isBuy);
		} else {
			loadData(null);
		}
	}

	@Override
	public void handleLoginFailEvent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90126, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// On login failure the withdrawal client is released if it exists.
		if (cheDanClient != null)
			cheDanClient.release();
	}

	@Override
	public void handleLoginSuccssEvent(String weituoName, String loginName) {
		if (PatchProxy.proxy(new Object[]{weituoName, loginName}, this, changeQuickRedirect, false, 90125,
				new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The withdrawal client is also released after a successful login.
		if (cheDanClient != null)
			cheDanClient.release();
	}

}
