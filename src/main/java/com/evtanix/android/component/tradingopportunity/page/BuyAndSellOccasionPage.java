/*
 * Shows a screen that filters stocks by a chosen strategy, its conditions and market, industry and
 * concept ranges, then lists the matching stocks with quote columns. Strategy definitions come
 * from a memory cache, a config file cache or XferNetService, and the user's picks live in them as
 * checked and enabled flags. getStrategyAndConditionSid turns those flags into a sid, which is
 * sent with the range codes to fetch stock codes and markets. Those codes go into a text request
 * through MiddlewareProxy for the visible row window, and receive fills the table from the answer.
 * Scrolling, sorting, filter dialogs and the reset button each lead back into loadStockList or
 * requestStockList.
 */
package com.evtanix.android.component.tradingopportunity.page;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.widget.DraggableRecyclerTableView;
import com.solnedex.android.widget.DraggableTableHeaderItemView;
import com.solnedex.android.widget.TableHeaderScrollableView;
import com.solnedex.android.widget.TypeTableItem;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.auth.AccountTypeManager;
import com.evtanix.android.cache.ConfigCacheFileManager;
import com.evtanix.android.cache.MemoryCacheManager;
import com.evtanix.android.component.ComponentPage;
import com.evtanix.android.component.ai.DraggableTableTextDataAdapter;
import com.evtanix.android.component.tradingopportunity.adapter.DialogListAdapter;
import com.evtanix.android.dialog.CustomDialogFactory;
import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.finance.master.TitleBarViewBuilder;
import com.evtanix.lib.utils.GlobalHandler;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.retrofit.MessageRxCallback;
import com.evtanix.retrofit.XferNetService;
import com.evtanix.retrofit.bean.tradingopportunity.SelectItem;
import com.evtanix.retrofit.bean.tradingopportunity.SideItem;
import com.evtanix.retrofit.bean.tradingopportunity.StockData;
import com.evtanix.retrofit.bean.tradingopportunity.StrategyCondition;
import com.evtanix.retrofit.bean.tradingopportunity.StrategyData;
import com.evtanix.retrofit.bean.tradingopportunity.VersionData;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.RequestUtils;
import com.evtanix.util.TableUtils;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its filter views, the sort listener for the table header, the
 * row click listener for the adapter, and the client whose quote answers arrive through receive.
 */
public class BuyAndSellOccasionPage extends ComponentPage
		implements View.OnClickListener,
		NetWorkClinet,
		TableHeaderScrollableView.OnItemSortListener,
		DraggableTableTextDataAdapter.OnTableItemClickListener
{
	/**
	 * Frame id under which quote requests are sent in requestStockList and cleared again there and
	 * in onBackground.
	 */
	public static final int FRAMEID_BUY_SELL_OCCASION = 2366;
	/**
	 * Every method below first passes its arguments to PatchProxy with this field. When the result
	 * reports the call as supported, the method returns at once, returning the proxied result if
	 * it has a return value, and its own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Debug标签
	 */
	private static final String TAG = "BuyAndSellOccasionPage";

	/**
	 * 请求函数ID
	 */
	private static final int REQUEST_FUNCTION_ID = 1264;

	/**
	 * Sort sent when no header sort is active. 34818 is the third entry of SORT_IDS, and
	 * DEFAULT_SORT_MODE with DEFAULT_SORT_ORDER also sets the header's sort image on reset.
	 */
	private static final int DEFAULT_SORT_ID = 34818;
	private static final int DEFAULT_SORT_MODE = 2;
	private static final int DEFAULT_SORT_ORDER = 0;

	/**
	 * Market choices, with the first as the default. showMarketDialog marks the ticked row by
	 * reference equality, so selectedMarket must hold one of these very instances for a tick to
	 * appear.
	 */
	private static final List<SideItem> MARKET_ITEMS = new ArrayList<>();

	static {
		MARKET_ITEMS.add(new SideItem("沪深A股", "0"));
		MARKET_ITEMS.add(new SideItem("上海A股", "17"));
		MARKET_ITEMS.add(new SideItem("深圳A股", "33"));
	}

	/**
	 * 列顺序
	 */
	private String columnOrder = RequestUtils.joinInts(SORT_IDS);

	/**
	 * 列的数据ID
	 */
	private static final int[] SORT_IDS = new int[]{
			55, 4, 34818, 10, 34450, 34395, 1279, 34338
	};
	/**
	 * Passed with paddingPx to TableUtils.applyColumnWidths for every table answer in receive.
	 */
	private static final int[] COLUMN_WIDTHS = new int[]{
			1, 1, 5, 5, 5, 5, 5,
	};

	/**
	 * Resolved once at construction from a font dimension and used only as the column padding for
	 * applyColumnWidths.
	 */
	private int paddingPx = getResources().getDimensionPixelSize(R.dimen.font_standard_36);


	/**
	 * Sort column id and order sent as sortid and sortorder. onItemSort changes them and resetAll
	 * restores them.
	 */
	private int sortId = DEFAULT_SORT_ID;
	private int sortOrder = DEFAULT_SORT_ORDER;
	/**
	 * Row window recorded when scrolling stops. Both at zero means no window yet, and
	 * getRequestText then asks for at most ten rows from row 0.
	 */
	private int startRow = 0;
	private int endRow = 0;

	/**
	 * 表格视图
	 */
	private DraggableRecyclerTableView tableView;
	/**
	 * 表头
	 */
	private DraggableTableHeaderItemView headerView;
	/**
	 * 适配器
	 */
	private DraggableTableTextDataAdapter adapter;
	/**
	 * 右按钮
	 */
	private TextView rightBarButton;
	/**
	 * 市场范围选择按钮
	 */
	private TextView marketRangeView;
	/**
	 * 行业范围选择按钮
	 */
	private TextView industryRangeView;
	/**
	 * 概念范围选择按钮
	 */
	private TextView conceptRangeView;
	/**
	 * 筛选条件选择按钮
	 */
	private TextView[] selectViews;


	private View moreContainer;
	private TextView moreButton;
	/**
	 * Comma-style joined forms of stockCodes and stockMarkets, sent as stocklist and marketlist.
	 * They are null until a valid stock list arrives, and resetFilters or resetAll clears them
	 * again.
	 */
	private String stockCodesParam;
	private String stockMarketsParam;

	/**
	 * Parallel lists where index i gives the code and market of table row i. loadStockList only
	 * accepts them when both are non-empty and of equal size.
	 */
	private List<String> stockCodes;
	private List<String> stockMarkets;
	/**
	 * Current range picks. getSideCode sends "0" for any that is still null.
	 */
	private SideItem selectedIndustry;
	private SideItem selectedMarket;
	private SideItem selectedConcept;

	/**
	 * Built on first need by showNoSidDialog and reused afterwards.
	 */
	private Dialog noSidDialog;

	private HexinDialog marketDialog;
	private HexinDialog strategyDialog;
	private HexinDialog conditionDialog;
	/**
	 * The whole versioned strategy object. It is written to the config file cache after every
	 * strategy or condition pick, so the flags set in strategyList, its data, survive.
	 * strategyList stays null until strategies are loaded, and onForeground tests for that.
	 */
	private VersionData<List<StrategyData>> strategyVersion;
	private List<StrategyData> strategyList;

	/**
	 * Holds the subscriptions of both network calls so onRemove can dispose them together.
	 */
	private CompositeDisposable disposables;
	/**
	 * Read from resources at construction and handed to the number color formatter below.
	 */
	int redColor = getResources().getColor(R.color.theme_style_curve_red);
	int greenColor = getResources().getColor(R.color.theme_style_curve_green);
	/**
	 * Column 0 always gets the black font color and column 1 the gray one. Column 3 copies the
	 * color computed for the value in column 2, and column 4 gets its own color from its value.
	 * With null values only the first two colors are set.
	 */
	private TableUtils.TextColorFormatter colorFormatter = new TableUtils.NumberTextColorFormatter(greenColor, redColor) {
		public static ChangeQuickRedirect changeQuickRedirect;
		int fontBlackColor = ThemeSkinManager.getInstance()
				.getColor(R.color.style_font_black_dark);
		int fontGrayColor = ThemeSkinManager.getInstance()
				.getColor(R.color.style_font_gray_light);

		@Override
		public void formatColors(String values[], int[] colors) {
			if (PatchProxy.proxy(new Object[]{values, colors}, this, changeQuickRedirect, false, 36891, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
				return;
			}
			colors[0] = fontBlackColor;
			colors[1] = fontGrayColor;
			if (values != null) {
				colors[2] = colorFor(values[2]);
				colors[3] = colors[2];
				colors[4] = colorFor(values[4]);
			}
		}
	};

	public BuyAndSellOccasionPage(Context context) {
		super(context);
	}

	public BuyAndSellOccasionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Wires the adapter, sticky header, scroll listener and filter views, and picks the default
	 * market. Strategy data is not loaded here; onForeground loads it.
	 */
	@Override
	public void onFinishInflate()
	{
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36843, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		initDisposables();
		adapter = new DraggableTableTextDataAdapter(getContext(), null);
		adapter.setItemLayoutRes(R.layout.view_buy_sell_occasion_item);
		adapter.setClickListener(this);
		adapter.setEmptyText(getResources().getString(R.string.buy_sell_empty_text));
		tableView = (DraggableRecyclerTableView) findViewById(R.id.stickyRecyclerView);
		headerView = (DraggableTableHeaderItemView) findViewById(R.id.stickyBarView);
		headerView.setOnItemSortListener(this);
		// Sorting stays off until receive or updateTable puts rows into the adapter.
		headerView.setSortEnable(false);
		headerView.setSortImageTextViewMode(DEFAULT_SORT_MODE, DEFAULT_SORT_ORDER, false);
		tableView.setStickyView(headerView);
		tableView.setNestedScrollingEnabled(true);
		tableView.setAdapter(adapter);
		tableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onScrollStateChanged(RecyclerView recyclerView, int i) {
				if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(i)}, this, changeQuickRedirect, false, 36889, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				super.onScrollStateChanged(recyclerView, i);
				// State 0 is RecyclerView.SCROLL_STATE_IDLE, so a window is recorded and requested
				// only once scrolling stops. For example, rows 12 to 21 visible gives startRow 12
				// and endRow 21, which becomes rowcount 10.
				if (i == 0 && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
					int firstVisibleIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
					int lastVisibleIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
					startRow = firstVisibleIndex;
					endRow = lastVisibleIndex;
					requestStockList();
				}
			}
		});
		// Index 0 is the strategy picker and indexes 1 to 4 are condition pickers.
		// handleSelectClick, refreshStrategyViews and showSelectConditionDialog all rely on this
		// order.
		selectViews = new TextView[5];
		TextView select1 = (TextView) findViewById(R.id.select1);
		AccountTypeManager.AccountType accountType = AccountTypeManager.getInstance().getAccountType();
		// Only these two account types can open the strategy picker. For any other type select1
		// gets no listener and loses its compound drawables.
		if (accountType == AccountTypeManager.AccountType.AccountTypeJRDS || accountType == AccountTypeManager.AccountType.AccountTypeJTDS) {
			select1.setOnClickListener(this);
		} else {
			select1.setCompoundDrawables(null, null, null, null);
		}
		selectViews[0] = select1;
		TextView select2 = (TextView) findViewById(R.id.select2);
		select2.setOnClickListener(this);
		selectViews[1] = select2;
		TextView select3 = (TextView) findViewById(R.id.select3);
		select3.setOnClickListener(this);
		selectViews[2] = select3;
		TextView select4 = (TextView) findViewById(R.id.select4);
		select4.setOnClickListener(this);
		selectViews[3] = select4;
		TextView select5 = (TextView) findViewById(R.id.select5);
		select5.setOnClickListener(this);
		selectViews[4] = select5;
		marketRangeView = (TextView) findViewById(R.id.selectRange1);
		marketRangeView.setOnClickListener(this);
		industryRangeView = (TextView) findViewById(R.id.selectRange2);
		industryRangeView.setOnClickListener(this);
		conceptRangeView = (TextView) findViewById(R.id.selectRange3);
		conceptRangeView.setOnClickListener(this);
		moreButton = (TextView) findViewById(R.id.more);
		moreButton.setOnClickListener(this);
		moreContainer = findViewById(R.id.moreContainer);
		// Both stay hidden until refreshStrategyViews finds a strategy with children.
		moreButton.setVisibility(GONE);
		moreContainer.setVisibility(GONE);
		selectedMarket = MARKET_ITEMS.get(0);
		logCbas("i_page_mmsj");
		applyThemeBackgrounds();
		applyTextSizes();
		logCbas("i_mmsj_sy");
	}

	private void initDisposables() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36886, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Builds the composite only when none exists, so a second call keeps earlier
		// subscriptions.
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
	}

	private void addDisposable(Disposable d) {
		if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 36887, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
			return;
		}
		// disposeDisposables sets the field to null, so a subscription arriving after onRemove
		// gets a fresh composite instead of a null reference.
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		disposables.c(d);
	}

	private void applyThemeBackgrounds() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36845, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		moreButton.setTextColor(CommonThemeManager.getColor(getContext(), R.color.color_e93030));
		marketRangeView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_solid_f6f6f6));
		industryRangeView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_solid_f6f6f6));
		conceptRangeView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_solid_f6f6f6));
		for (int i = 0; i < selectViews.length; i++) {
			selectViews[i].setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_solid_f6f6f6));
		}
	}


	/**
	 * Left empty; quote requests go through requestStockList instead.
	 */
	@Override
	public void request() {
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36877, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onForeground();
		// strategyList is null only before the first load. A memory cache hit builds the views and
		// stock list directly, and a miss falls back to the network load.
		if (strategyList == null) {
			VersionData<List<StrategyData>> versionData = MemoryCacheManager
					.getStrategyDataCache();
			if (versionData != null && versionData.getData() != null) {
				strategyVersion = versionData;
				strategyList = versionData.getData();
				refreshStrategyViews();
				loadStockList();
			} else {
				loadStrategyData();
			}
		}
		// On return to the page with a stock list already held, quotes are fetched again for the
		// last recorded window.
		if (stockCodes != null && stockCodes.size() > 0) {
			requestStockList();
		}
	}

	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36878, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onBackground();
		// Pending requests for this frame are dropped and the page is unregistered from
		// QueueManagement before it goes to the background.
		MiddlewareProxy.clearFrameRequests(FRAMEID_BUY_SELL_OCCASION);
		QueueManagement.removeClient(this);
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36851, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onRemove();
		disposeDisposables();
	}

	private void disposeDisposables() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36888, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The field is cleared after disposing so addDisposable knows to build a new composite.
		if (disposables != null && !disposables.isDisposed()) {
			disposables.dispose();
			disposables = null;
		}
	}

	@Override
	public void onNetworkErrorRetry() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36866, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The retry restarts from the strategy load, whose showError raised the network error
		// view.
		loadStrategyData();
	}

	@Override
	public void receive(StuffBaseStruct struct)
	{
		if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 36864, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only table answers are used; any other struct is ignored.
		if (struct instanceof StuffTableStruct) {
			// Builds one cell per SORT_IDS column for each row of the answer, then colors it with
			// colorFormatter.
			List<TableItemTextData> items = TableUtils.buildTableItems((StuffTableStruct) struct, SORT_IDS);
			TableUtils.applyColors(items, null, colorFormatter);
			int count = stockCodes == null ? 0 : stockCodes.size();
			// startRow and the total code count go to buildPaddedList with the received rows. When
			// no codes are held the count is 0.
			items = TableUtils.buildPaddedList(startRow, count, items);
			TableUtils.applyColumnWidths(items, COLUMN_WIDTHS, paddingPx);
			final List<TypeTableItem<TableItemTextData>> typeItems = TableUtils.wrapItems(items, 0);
			// The header and adapter are changed inside the posted Runnable rather than directly
			// in receive.
			GlobalHandler.post(new Runnable()
			{
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run()
				{
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36890, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					// Sorting is enabled only while the table has rows, so an empty answer turns
					// it back off.
					if (typeItems.size() > 0) {
						headerView.setSortEnable(true);
					} else {
						headerView.setSortEnable(false);
					}
					adapter.setItems(typeItems);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onItemSort(View sortView, int index, int mode) {
		if (PatchProxy.proxy(new Object[]{sortView, new Integer(index), new Integer(mode)}, this, changeQuickRedirect, false, 36859, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Log.verbose(TAG, String.format("onItemSort:index=%s;mode=%s", index, mode));
		// With no stock list there is nothing to sort, so the header change is ignored.
		if (stockCodes != null && stockCodes.size() > 0) {
			// A mode of -1 or a negative index means the sort was cleared, so the default sort and
			// header image come back. For example, index 3 with mode 1 gives sortId SORT_IDS[3] =
			// 10 and sortOrder 1.
			if (mode != -1 && index >= 0) {
				sortId = SORT_IDS[index];
				sortOrder = mode;
			} else {
				sortId = DEFAULT_SORT_ID;
				sortOrder = DEFAULT_SORT_ORDER;
				headerView.setSortImageTextViewMode(DEFAULT_SORT_MODE, DEFAULT_SORT_ORDER, false);
			}
			// The window returns to the top so the newly sorted list is fetched from row 0.
			resetScrollPosition();
			requestStockList();
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36847, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Filter views are checked first. A true result means the click was consumed, and the id
		// checks below are skipped.
		if (handleSelectClick(v)) {
			return;
		}
		int id = v.getId();
		if (id == R.id.selectRange1) {
			showMarketDialog();
			logCbas("i_click_mmsj_hsag");
		} else if (id == R.id.selectRange2) {
			// Industry and concept are picked on another frame, and the pick comes back through
			// onResult.
			gotoFrameForResult(9002);
			logCbas("i_click_mmsj_qbhy");
		} else if (id == R.id.selectRange3) {
			gotoFrameForResult(9003);
			logCbas("i_click_mmsj_qbgn");
		} else if (id == R.id.more) {
			// The selected state of the more button records whether the extra condition row is
			// open, and each click flips it.
			if (moreButton.isSelected()) {
				moreButton.setSelected(false);
				moreButton.setText(R.string.more_text);
				moreContainer.setVisibility(View.GONE);
				logCbas("i_click_mmsj_sq");
			} else {
				moreButton.setSelected(true);
				moreButton.setText(R.string.fold_text);
				moreContainer.setVisibility(View.VISIBLE);
				logCbas("i_click_mmsj_gd");
			}
		}
	}

	/**
	 * 处理筛选点击事件
	 */
	private boolean handleSelectClick(View v) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36848, new Class[]{View.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// A click on a filter view is logged and consumed even while strategyList is still null.
		// In that case no dialog opens.
		int length = selectViews.length;
		for (int i = 0; i < length; i++) {
			if (v == selectViews[i]) {
				if (strategyList != null) {
					if (i == 0) {
						showSelectStrategyDialog();
					} else {
						showSelectConditionDialog(i, v);
					}
				}
				switch (i) {
					case 0:
						logCbas("i_click_mmsj_jghyd");
						break;
					case 1:
						logCbas("i_click_mmsj_qsxzs");
						break;
					case 2:
						logCbas("i_click_mmsj_jgdl");
						break;
					case 3:
						logCbas("i_click_mmsj_jgyy");
						break;
					case 4:
						logCbas("i_click_mmsj_jgcc");
						break;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void onResult(Object object) {
		if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 36852, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		// type "1" carries an industry pick and "2" a concept pick; any SideItem result still
		// enables reset and reloads.
		if (object instanceof SideItem) {
			SideItem item = (SideItem) object;
			if (TextUtils.equals("1", item.type)) {
				setIndustryItem(item);
			} else if (TextUtils.equals("2", item.type)) {
				setConceptItem(item);
			}
			setRightBarEnable(true);
			loadStockList();
		}
	}

	/**
	 * 设置行业数据
	 */
	private void setIndustryItem(SideItem item) {
		if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36853, new Class[]{SideItem.class}, Void.TYPE).isSupported) {
			return;
		}
		// The code "all" is rewritten to "0" on the passed item itself, so getSideCode later sends
		// "0", and the label shows the all-industries text.
		if (TextUtils.equals("all", item.code)) {
			item.code = "0";
			industryRangeView.setText(getContext().getString(R.string.quanbuhangye_text));
		} else {
			industryRangeView.setText(item.name);
		}
		this.selectedIndustry = item;
	}

	/**
	 * 设置概念数据
	 */
	private void setConceptItem(SideItem item) {
		if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36854, new Class[]{SideItem.class}, Void.TYPE).isSupported) {
			return;
		}
		// Same rule as setIndustryItem: "all" becomes "0" on the item and the label shows the
		// all-concepts text.
		if (TextUtils.equals("all", item.code)) {
			item.code = "0";
			conceptRangeView.setText(getContext().getString(R.string.quanbugainian_text));
		} else {
			conceptRangeView.setText(item.name);
		}
		this.selectedConcept = item;
	}

	/**
	 * 复位滚动位置
	 */
	private void resetScrollPosition() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36860, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Zeroing the window makes getRequestText fall back to at most ten rows from the top.
		startRow = 0;
		endRow = 0;
		((LinearLayoutManager) tableView.getLayoutManager()).scrollToPosition(0);
	}

	/**
	 * 重置
	 */
	private void resetAll() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36855, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Both range labels and picks go back to their "all" state through the set methods, and
		// the market goes back to the first entry. resetChecks runs before refreshStrategyViews so
		// the views show the first entries. The reset button is disabled, and loadStockList runs
		// last so its request uses the restored defaults.
		selectedIndustry = new SideItem("all", "0", "2");
		setConceptItem(selectedIndustry);
		selectedConcept = new SideItem("all", "0", "1");
		setIndustryItem(selectedConcept);
		selectedMarket = MARKET_ITEMS.get(0);
		marketRangeView.setText(selectedMarket.name);
		stockCodes = null;
		stockMarkets = null;
		stockCodesParam = null;
		stockMarketsParam = null;
		resetChecks();
		refreshStrategyViews();
		sortId = DEFAULT_SORT_ID;
		sortOrder = DEFAULT_SORT_ORDER;
		headerView.setSortImageTextViewMode(DEFAULT_SORT_MODE, DEFAULT_SORT_ORDER, false);
		headerView.setSortEnable(false);
		adapter.setItems(null);
		adapter.notifyDataSetChanged();
		setRightBarEnable(false);
		resetScrollPosition();
		loadStockList();
	}

	/**
	 * 清除选择
	 */
	private void resetChecks() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36856, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Checks the first strategy and enables the first condition in every strategy's own list
		// and in each of its children's lists. Nothing happens before strategies are loaded.
		if (strategyList != null) {
			setStrategyChecked(strategyList, 0);
			for (StrategyData data : strategyList) {
				setChildrenChecked(data.getChildren(), 0);
				setConditionChecked(data.getConditions(), 0);
			}
		}
	}

	/**
	 * 请求股票数据
	 */
	private void requestStockList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36868, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Any request still pending for an earlier window or sort is dropped before the new one is
		// sent. The same text then goes through both sendRequestText and sendRequestText2.
		MiddlewareProxy.clearFrameRequests(FRAMEID_BUY_SELL_OCCASION);
		QueueManagement.removeClient(this);
		String requestText = getRequestText();
		MiddlewareProxy.sendRequestText(FRAMEID_BUY_SELL_OCCASION, REQUEST_FUNCTION_ID, QueueManagement.getInstanceId(this), requestText);
		MiddlewareProxy.sendRequestText2(FRAMEID_BUY_SELL_OCCASION, REQUEST_FUNCTION_ID, QueueManagement.getInstanceId(this), requestText);
	}

	/**
	 * 加载策略数据
	 */
	private void loadStrategyData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36865, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		XferNetService.getStrategyList(new MessageRxCallback<VersionData<List<StrategyData>>>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSubscribe(Disposable d) {
				if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 36894, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
					return;
				}
				// Joining the composite lets onRemove cancel a load still in flight.
				addDisposable(d);
			}

			@Override
			public void onData(VersionData<List<StrategyData>> data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 36892, new Class[]{VersionData.class}, Void.TYPE).isSupported) {
					return;
				}
				showContentView();
				VersionData<List<StrategyData>> cache = ConfigCacheFileManager
						.getInstance().getStrategyDataCache(false);
				// When the file cache holds the same version as the server, the cached lists are
				// used, and they keep the picks saved earlier. Otherwise the server data is taken
				// with its checks reset to the first entries. If strategyList is already set and
				// the versions differ, the existing list is kept.
				if (cache != null && data.getVersion() == cache.getVersion()) {
					strategyVersion = cache;
					strategyList = cache.getData();
					MemoryCacheManager.setStrategyDataCache(cache);
				}
				if (strategyList == null) {
					strategyVersion = data;
					strategyList = data.getData();
					resetChecks();
					MemoryCacheManager.setStrategyDataCache(data);
				}
				// Views and stock list are rebuilt from whichever list won.
				refreshStrategyViews();
				loadStockList();
			}

			@Override
			public void showError(int code, String msg) {
				if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 36893, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
					return;
				}
				showNetworkErrorView();
				super.showError(code, msg);
			}
		});
	}

	/**
	 * 加载股票列表
	 */
	private void loadStockList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36867, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Old codes and rows are cleared first, so the table is empty while the new filter request
		// runs.
		resetFilters();
		String sid = getStrategyAndConditionSid();
		String marketId = getSideCode(selectedMarket);
		String industryId = getSideCode(selectedIndustry);
		String conceptId = getSideCode(selectedConcept);
		// An empty sid means no condition could be found. The notice dialog opens, no request is
		// sent and the table stays empty.
		if (TextUtils.isEmpty(sid)) {
			showNoSidDialog();
			return;
		}
		XferNetService.getStrategyStocks(sid, marketId, industryId,
				conceptId, new MessageRxCallback<StockData>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onSubscribe(Disposable d) {
						if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 36897, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
							return;
						}
						addDisposable(d);
					}

					@Override
					public void onData(StockData stockData) {
						if (PatchProxy.proxy(new Object[]{stockData}, this, changeQuickRedirect, false, 36895, new Class[]{StockData.class}, Void.TYPE).isSupported) {
							return;
						}
						// The answer is accepted only when codes and markets are both present,
						// codes is non-empty and both lists have the same size. Anything else
						// shows the empty view and a toast.
						if (stockData == null || stockData.getStockCodes() == null
								|| stockData.getStockMarkets() == null
								|| stockData.getStockCodes().size() <= 0
								|| stockData.getStockCodes().size() != stockData.getStockMarkets().size()) {
							adapter.setShowEmptyView(true);
							adapter.notifyDataSetChanged();
							HXToast.makeTyped(getContext(), "没有符合筛选条件股票", 2000, 1);
						} else {
							adapter.setShowEmptyView(false);
							stockCodes = stockData.getStockCodes();
							stockMarkets = stockData.getStockMarkets();
							stockCodesParam = RequestUtils.joinList(stockCodes);
							stockMarketsParam = RequestUtils.joinList(stockMarkets);
							// The table first gets one row per code. The scroll then returns to
							// the top and quotes are requested for the first window.
							updateTable(stockCodes.size());
							resetScrollPosition();
							requestStockList();
						}
					}

					@Override
					public void showError(int code, String msg) {
						if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 36896, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
							return;
						}
						// A failed stock request leaves the table showing its empty view.
						adapter.setShowEmptyView(true);
						adapter.notifyDataSetChanged();
						super.showError(code, msg);
					}
				});
	}

	/**
	 * 清除筛选数据
	 */
	private void resetFilters() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36862, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		stockCodes = null;
		stockMarkets = null;
		stockCodesParam = null;
		stockMarketsParam = null;
		headerView.setSortEnable(false);
		adapter.setItems(null);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取请求文本
	 */
	private String getRequestText() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36863, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// The row count is the inclusive window size, for example startRow 5 and endRow 14 gives
		// 10. When endRow is 0 and codes are held, the count is at most ten: 25 codes gives 10 and
		// 3 codes gives 3. With no codes held and a zero window, the count is 1.
		int row = endRow + 1 - startRow;
		if (endRow == 0) {
			if (stockCodes != null) {
				row = stockCodes.size() > 10 ? 10 : stockCodes.size();
			}
		}
		// Each key=value pair ends with CRLF. columnorder is SORT_IDS joined by RequestUtils, and
		// stocklist and marketlist are the joined parameters, which may still be null.
		sb.append("startrow=").append(startRow).append("\r\n")
				.append("rowcount=").append(row).append("\r\n")
				.append("sortid=").append(sortId).append("\r\n")
				.append("sortorder=").append(sortOrder).append("\r\n")
				.append("newrealtime=").append(0).append("\r\n")
				.append("columnorder=").append(columnOrder).append("\r\n")
				.append("selfstockcustom=").append(1).append("\r\n")
				.append("stocklist=").append(stockCodesParam)
				.append("\r\n")
				.append("marketlist=").append(stockMarketsParam)
				.append("\r\n");
		return sb.toString();
	}

	/**
	 * 获取策略条件ID
	 */
	private String getStrategyAndConditionSid() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36876, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer sb = new StringBuffer();
		// getDefaultStrategy returns null only for a null or empty strategyList, and checks the
		// first entry when none is checked.
		StrategyData strategy = getDefaultStrategy(strategyList);
		if (strategy != null) {
			List<StrategyData> children = strategy.getChildren();
			List<StrategyCondition> conditions = strategy.getConditions();
			// For a strategy with children, the default condition value of each child is joined
			// with commas, for example children giving 12 and 30 yield "12,30". A child whose
			// conditions are empty or null yields -1 and is left out. Without children, the
			// strategy's own default condition is used alone.
			if (children != null && children.size() > 0) {
				int size = children.size();
				for (int i = 0; i < size; i++) {
					StrategyData data = children.get(i);
					int sid = getDefaultConditionSid(data.getConditions());
					if (sid != -1) {
						if (sb.length() != 0) {
							sb.append(",");
						}
						sb.append(sid);
					}
				}
			} else {
				int sid = getDefaultConditionSid(conditions);
				if (sid != -1) {
					sb.append(sid);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 设置策略选中项
	 */
	private void setStrategyChecked(List<StrategyData> list, int position) {
		if (PatchProxy.proxy(new Object[]{list, new Integer(position)}, this, changeQuickRedirect, false, 36870, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Exactly the entry at position is checked and the others are unchecked. Null entries are
		// skipped, and a position outside the list leaves every entry unchecked.
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				StrategyData data = list.get(i);
				if (data == null) {
					continue;
				}
				if (position == i) {
					data.setChecked(true);
				} else {
					data.setChecked(false);
				}
			}
		}
	}

	/**
	 * 设置子策略的条件选中项
	 */
	private void setChildrenChecked(List<StrategyData> list, int position) {
		if (PatchProxy.proxy(new Object[]{list, new Integer(position)}, this, changeQuickRedirect, false, 36872, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				StrategyData data = list.get(i);
				// Applies the same enabled position to each non-null child's condition list.
				if (data != null) {
					List<StrategyCondition> conditions = data.getConditions();
					setConditionChecked(conditions, position);
				}
			}
		}
	}

	/**
	 * 设置条件选中项
	 */
	private void setConditionChecked(List<StrategyCondition> list, int position) {
		if (PatchProxy.proxy(new Object[]{list, new Integer(position)}, this, changeQuickRedirect, false, 36871, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Only the condition at position stays enabled; this flag is what getDefaultCondition
		// looks for.
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (position == i) {
					list.get(i).setEnabled(true);
				} else {
					list.get(i).setEnabled(false);
				}
			}
		}
	}

	/**
	 * 展示市场选择对话框
	 */
	private void showMarketDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36882, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		List<SelectItem> items = new ArrayList<>();
		for (SideItem item : MARKET_ITEMS) {
			// The tick follows reference equality with selectedMarket, which always holds an entry
			// of MARKET_ITEMS.
			boolean checked = item == selectedMarket;
			items.add(new SelectItem(item.name, checked, item));
		}
		// A dialog still on screen is dismissed before a new one replaces the field.
		if (marketDialog != null && marketDialog.isShowing()) {
			marketDialog.dismiss();
		}
		marketDialog = CustomDialogFactory.createSelectDialog(getContext(), items, new DialogListAdapter.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(int position, SelectItem item) {
				if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 36899, new Class[]{Integer.TYPE, SelectItem.class}, Void.TYPE).isSupported) {
					return;
				}
				// The SelectItem data is the SideItem itself, so its code is what getSideCode
				// sends.
				selectedMarket = (SideItem) item.getData();
				marketRangeView.setText(item.getName());
				if (marketDialog != null) {
					marketDialog.cancel();
				}
				setRightBarEnable(true);
				loadStockList();
			}
		});
		marketDialog.show();
	}

	/**
	 * 展示策略选择对话框
	 */
	public void showSelectStrategyDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36884, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		List<SelectItem> items = new ArrayList<>();
		// Only reached from handleSelectClick, which checks strategyList for null first.
		int size = strategyList.size();
		for (int i = 0; i < size; i++) {
			StrategyData item = strategyList.get(i);
			items.add(new SelectItem(item.getTitle(), item.isChecked(), item));
		}
		strategyDialog = CustomDialogFactory.createSelectDialog(getContext(), items,
				new DialogListAdapter.OnItemClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onItemClick(int position, SelectItem item) {
						if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 36901, new Class[]{Integer.TYPE, SelectItem.class}, Void.TYPE).isSupported) {
							return;
						}
						// The pick is stored as the checked flag, saved with the whole version to
						// the file cache, and then shown. After that the reset button is enabled
						// and the stock list reloads.
						setStrategyChecked(strategyList, position);
						ConfigCacheFileManager.getInstance()
								.saveStrategyDataCache(strategyVersion);
						refreshStrategyViews();
						if (strategyDialog != null) {
							strategyDialog.cancel();
						}
						setRightBarEnable(true);
						loadStockList();
					}
				});
		strategyDialog.show();
	}

	/**
	 * 展示条件选择对话框
	 */
	public void showSelectConditionDialog(int index, View sender) {
		if (PatchProxy.proxy(new Object[]{new Integer(index), sender}, this, changeQuickRedirect, false, 36883, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
			return;
		}
		List<SelectItem> items = new ArrayList<>();
		StrategyData strategy = getDefaultStrategy(strategyList);
		if (strategy == null) {
			return;
		}
		List<StrategyData> children = strategy.getChildren();
		List<StrategyCondition> conditions = null;
		String title = null;
		if (children != null) {
			// Picker index i maps to child i - 1. For example, with two children picker 2 opens
			// child 1's conditions, while picker 3 falls back to the strategy's own conditions.
			if (children.size() >= index) {
				conditions = children.get(index - 1).getConditions();
				title = children.get(index - 1).getTitle();
			} else {
				conditions = strategy.getConditions();
			}
		} else {
			conditions = strategy.getConditions();
		}
		// The condition list is stored as the sender's tag, and the sender is each item's data.
		// The click handler can then find both the list to change and the view to relabel.
		sender.setTag(conditions);
		int size = conditions.size();
		for (int i = 0; i < size; i++) {
			StrategyCondition condition = conditions.get(i);
			items.add(new SelectItem(condition.getName(), condition.isEnabled(), sender));
		}
		conditionDialog = CustomDialogFactory.createSelectDialog(getContext(), items, new DialogListAdapter.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(int position, SelectItem item) {
				if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 36900, new Class[]{Integer.TYPE, SelectItem.class}, Void.TYPE).isSupported) {
					return;
				}
				TextView tv = (TextView) item.getData();
				List<StrategyCondition> list = (List<StrategyCondition>) tv.getTag();
				// The chosen condition becomes the only enabled one in that list, and the version
				// is saved so the pick persists.
				setConditionChecked(list, position);
				ConfigCacheFileManager.getInstance().saveStrategyDataCache(strategyVersion);
				tv.setText(list.get(position).getName());
				if (conditionDialog != null) {
					conditionDialog.cancel();
				}
				setRightBarEnable(true);
				loadStockList();
			}
		});
		// A child's title is shown only for pickers above index 1.
		if (children != null && index > 1 && !TextUtils.isEmpty(title)) {
			TextView titleView = (TextView) conditionDialog.findViewById(R.id.title);
			titleView.setVisibility(VISIBLE);
			titleView.setText(title);
		}
		conditionDialog.show();
	}

	/**
	 * 刷新筛选视图
	 */
	private void refreshStrategyViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36869, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (strategyList != null && strategyList.size() > 0) {
			StrategyData strategy = getDefaultStrategy(strategyList);
			if (strategy == null) {
				return;
			}
			// getDefaultStrategy checks the first strategy when none is checked, so the label
			// always names a checked strategy.
			selectViews[0].setText(strategy.getTitle());
			List<StrategyData> children = strategy.getChildren();
			if (children != null && children.size() > 0) {
				int size = children.size();
				int length = selectViews.length;
				// Views 1 to 4 show the default condition of children 0 to 3. Views past the child
				// count are cleared and hidden, so with two children views 1 and 2 show and views
				// 3 and 4 hide.
				for (int i = 1; i < length; i++) {
					TextView view = selectViews[i];
					if (i <= size) {
						StrategyCondition condition = getDefaultCondition(children.get(i - 1).getConditions());
						if (condition != null) {
							view.setText(condition.getName());
							view.setVisibility(VISIBLE);
						}
					} else {
						view.setText(null);
						view.setVisibility(GONE);
					}
				}
				moreButton.setSelected(false);
				moreButton.setText(R.string.more_text);
				moreButton.setVisibility(VISIBLE);
			} else {
				// Without children, the extra row and more button are hidden and view 1 shows the
				// strategy's own default condition.
				moreContainer.setVisibility(GONE);
				moreButton.setVisibility(GONE);
				StrategyCondition condition = getDefaultCondition(strategy.getConditions());
				if (condition != null) {
					selectViews[1].setText(condition.getName());
				}
			}
		}
		// The reset button is enabled when any pick differs from the first entry. This method
		// never disables it.
		if (hasCheckedStrategy(strategyList, true)) {
			setRightBarEnable(true);
		}
	}

	/**
	 * 是否存在非第一项的筛选项
	 */
	private boolean hasCheckedStrategy(List<StrategyData> list, boolean needCheckSelf) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{list, new Byte(needCheckSelf ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 36857, new Class[]{List.class, Boolean.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				StrategyData data = list.get(i);
				// Only the top level counts a checked strategy other than the first. Children are
				// searched with needCheckSelf false, so their checked flags are not tested, only
				// their conditions.
				if (needCheckSelf) {
					if (data.isChecked() && i != 0) {
						return true;
					}
				}
				List<StrategyData> children = data.getChildren();
				List<StrategyCondition> conditions = data.getConditions();
				if (children != null && children.size() != 0) {
					if (hasCheckedStrategy(children, false)) {
						return true;
					}
				}
				// For example, a strategy whose conditions are enabled at index 2 makes the result
				// true even if strategy 0 is checked.
				if (conditions != null && conditions.size() != 0) {
					if (hasCheckedNonFirst(conditions)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 是否存在非第一项的筛选项
	 */
	private boolean hasCheckedNonFirst(List<StrategyCondition> list) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 36858, new Class[]{List.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// An enabled condition at index 0 is the default and does not count.
				if (list.get(i).isEnabled()) {
					if (i != 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取默认筛选条件sid
	 */
	private int getDefaultConditionSid(List<StrategyCondition> conditions) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{conditions}, this, changeQuickRedirect, false, 36875, new Class[]{List.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		StrategyCondition condition = getDefaultCondition(conditions);
		// The enabled condition's getSortOrder value serves as the sid. The result is -1 for a
		// null or empty list.
		return condition != null ? condition.getSortOrder() : -1;
	}

	/**
	 * 获取默认筛选条件
	 */
	private StrategyCondition getDefaultCondition(List<StrategyCondition> conditions) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{conditions}, this, changeQuickRedirect, false, 36874, new Class[]{List.class}, StrategyCondition.class);
		if (result.isSupported) {
			return (StrategyCondition) result.result;
		}
		if (conditions == null || conditions.size() == 0) {
			return null;
		}
		int size = conditions.size();
		for (int i = 0; i < size; i++) {
			StrategyCondition condition = conditions.get(i);
			if (condition != null) {
				if (condition.isEnabled()) {
					return condition;
				}
			}
		}
		// When no condition is enabled, the first one is enabled as a side effect, so reading the
		// default also writes it into the shared data.
		conditions.get(0).setEnabled(true);
		return conditions.get(0);
	}

	/**
	 * 获取选中的策略，无选中项时选中第一个
	 */
	private StrategyData getDefaultStrategy(List<StrategyData> strategyList) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{strategyList}, this, changeQuickRedirect, false, 36873, new Class[]{List.class}, StrategyData.class);
		if (result.isSupported) {
			return (StrategyData) result.result;
		}
		// For a non-empty list the result is never null: the first checked entry wins, and
		// otherwise entry 0 becomes checked.
		if (strategyList == null || strategyList.size() == 0) {
			return null;
		}
		int size = strategyList.size();
		for (int i = 0; i < size; i++) {
			StrategyData strategy = strategyList.get(i);
			if (strategy != null) {
				if (strategy.isChecked()) {
					return strategy;
				}
			}
		}
		strategyList.get(0).setChecked(true);
		return strategyList.get(0);
	}

	/**
	 * 获取选项代码，为空时返回"0"
	 */
	private String getSideCode(SideItem strategy) {
		if (strategy != null) {
			return strategy.code;
		}
		// A null pick, such as an industry never chosen, is sent as "0".
		return "0";
	}

	/**
	 * 更新表格
	 */
	private void updateTable(int count) {
		if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 36861, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Builds count rows with no source items, so the table can show one row per code before
		// any quotes arrive.
		List<TableItemTextData> items = TableUtils.buildPaddedList(count, count, null);
		List<TypeTableItem<TableItemTextData>> typeItems = TableUtils.wrapItems(items, 0);
		if (typeItems.size() > 0) {
			headerView.setSortEnable(true);
		} else {
			headerView.setSortEnable(false);
		}
		adapter.setItems(typeItems);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 展示提示对话框
	 */
	private void showNoSidDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36881, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The dialog is created only once and shown again on later empty sids.
		if (noSidDialog == null) {
			noSidDialog = CustomDialogFactory.createVersionTipsDialog(getContext(),
					getResources().getString(R.string.revise_notice),
					getResources().getString(R.string.buy_sell_no_sid_text));
		}
		noSidDialog.show();
	}

	/**
	 * 打印CBAS
	 */
	private void logCbas(String action) {
		if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 36885, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		HexinCBASUtil.sendOperateCbasWithPage(1, action, null, false);
	}

	/**
	 * 获取字号
	 */
	private float getFontSize(int normalSizeId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(normalSizeId)}, this, changeQuickRedirect, false, 36844, new Class[]{Integer.TYPE}, Float.TYPE);
		if (result.isSupported) {
			return ((Float) result.result).floatValue();
		}
		// Returns the pixel size that DimensHelper gives for the dimension id; the result is
		// applied with COMPLEX_UNIT_PX.
		return DimensHelper.INSTANCE.getPixelSize(normalSizeId);
	}

	/**
	 * 处理字号
	 */
	private void applyTextSizes() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36846, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		marketRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_standard_26));
		industryRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_standard_26));
		conceptRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_standard_26));
		for (int i = 0; i < selectViews.length; i++) {
			selectViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.font_standard_26));
		}
	}

	public void saveTitleLabelListStruct(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36850, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Nothing is saved while the adapter is empty.
		if (!adapter.isEmpty()) {
			TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
			com.evtanix.util.data.List stockNameList = new com.evtanix.util.data.List();
			com.evtanix.util.data.List stockCodeList = new com.evtanix.util.data.List();
			com.evtanix.util.data.List stockMarketIdList = new com.evtanix.util.data.List();

			// Only rows holding loaded quotes are passed to the detail page list; the list index
			// counts the tapped row among them.
			int listIndex = 0;
			int added = 0;
			// Loops over one row per held market. Rows still without quote data are skipped, so an
			// index like listIndex counts only loaded rows. For example, with rows 1 and 3 loaded
			// and row 3 tapped, listIndex is 1.
			int rowCount = stockMarkets == null ? 0 : stockMarkets.size();
			for (int i = 0; i < rowCount; i++) {
				TableItemTextData item = (TableItemTextData) adapter.getItem(i);
				if (item != null && item.getData() != null) {
					if (i == position) {
						listIndex = added;
					}
					stockNameList.add(item.getData()[0]);
					stockCodeList.add(item.getData()[1]);
					// Cells 0, 1 and 7 of a row are used as its name, code and market id, the same
					// order onTableItemClick passes to EQBasicStockInfo.
					stockMarketIdList.add(item.getData()[7]);
					added++;
				}
			}

			titleLabelListStruct.setStockListIndex(listIndex);
			titleLabelListStruct.setStockNameList(stockNameList);
			titleLabelListStruct.setStockCodeList(stockCodeList);
			titleLabelListStruct.setStockMarketIdList(stockMarketIdList);
			titleLabelListStruct.setSameMarket(true);
			MiddlewareProxy.saveTitleLabelListStruct(titleLabelListStruct);
		}
	}

	@Override
	public void onTableItemClick(int position, TableItemTextData item) {
		if (PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 36849, new Class[]{Integer.TYPE, TableItemTextData.class}, Void.TYPE).isSupported) {
			return;
		}
		logCbas("i_mmsj_gg");
		if (item != null && item.getData() != null) {
			// Clicks on rows without data, or beyond the held market list, do nothing after
			// logging.
			if (stockMarkets != null && position < stockMarkets.size()) {
				String[] data = item.getData();
				// The runtime cache is cleared and the stock list saved before the jump, so the
				// next frame reads the current list.
				MiddlewareProxy.clearRuntimeCache();
				saveTitleLabelListStruct(position);
				EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(data[0], data[1], data[7]);
				EQGotoUnknownFrameAction gotoAction = new EQGotoUnknownFrameAction(1, 2205, (byte) 1, basicStockInfo.mMarket);
				gotoAction.setParam(new EQGotoParam(1, basicStockInfo));
				MiddlewareProxy.executorAction(gotoAction);
			}
		}
	}

	public void setRightBarEnable(boolean enable) {
		if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 36880, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The button exists only after setTitleBar, so earlier calls do nothing.
		if (rightBarButton == null) {
			return;
		}
		rightBarButton.setEnabled(enable);
		if (enable) {
			rightBarButton.setTextColor(CommonThemeManager.getColor(getContext(), R.color.titlebar_textcolor));
		} else {
			rightBarButton.setTextColor(CommonThemeManager.getColor(getContext(), R.color.color_50ffffff));
		}
	}

	@Override
	public void setTitleBar(TitleBarStruct titleBarStruct) {
		if (PatchProxy.proxy(new Object[]{titleBarStruct}, this, changeQuickRedirect, false, 36879, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
			return;
		}
		// The reset button is created here and starts disabled. Filter picks and
		// refreshStrategyViews enable it, while resetAll disables it again.
		rightBarButton = TitleBarViewBuilder.createTitleBarItem(getContext(),
				getResources().getString(R.string.reSetting));
		rightBarButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36898, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				resetAll();
			}
		});
		titleBarStruct.setRightView(rightBarButton);
		titleBarStruct.setTitleBarVisible(true);
		setRightBarEnable(false);
	}
}
