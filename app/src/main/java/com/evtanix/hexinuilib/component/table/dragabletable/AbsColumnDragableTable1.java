/*
 * Shows a table with a fixed first column and horizontally dragged data columns, fed by a data
 * model that holds only the rows of the last server reply. Subclasses supply the data
 * configuration, request string, footer and per-row processing. onFinishInflate wires the list,
 * adapter and header, and onForeground builds the BaseDataCollect and the first model. Scrolling
 * updates whenStopPosition; when the visible rows leave the loaded window [scrollPos, scrollPos +
 * rowCount), a new request goes out through ModuleProxy. receive parses each StuffTableStruct
 * reply into a new model, caching it while the list scrolls or posting it to the adapter on
 * uiHandler, and onRemove drops the handler, header, model, adapter and data configuration.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.callback.IDBCellListener;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.recycle.view.horizon.RecycleViewDragableItem;
import com.evtanix.hexinuilib.widget.recycle.view.table.RecycleViewColumnDragable;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.interfacemoudle.proxy.callback.EQDataSizeCustomAble;
import com.evtanix.interfacemoudle.proxy.callback.ISavePageState;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Android表格组件，支持固定列和循环列
 * 通过
 * @see AndroidColumnDragableTableModel
 * 来设置表格数据模型
 * @see DragableListViewItem
 * 若需要自定义每行显示的子项可以用自定义的子项替换该类
 * @see DragableListViewItemExt
 * 来设置该表头
 */

public abstract class AbsColumnDragableTable1 extends LinearLayout implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, EQDataSizeCustomAble, ColumnDragableListView.DragableListViewTouchListener,
		Component, ComponentContainer,DragableListViewItemExt.IDragableHeaderViewOnClickListener, NetWorkClinet, ISavePageState, IDBCellListener,DragableListViewItemExt.IDragableListViewItemExtSortListener{
	/**
	 * Rows requested ahead of the first visible row. getRequestText and getDataStartPos start at
	 * firstPos - OFFSET, and the row count is padded by 2 * OFFSET; for example, first visible row
	 * 20 gives start 12.
	 */
	public static final int OFFSET = 8;
	/** 获取列表数据最大数量 */
	public static final int MAX_REQUEST_COUNT = 40;
	private static final String TAG = "ColumnDragableTable";
	/**
	 * Fixed-column count passed to RecycleViewDragableItem.setValues and to dealModelData, for
	 * both the header item and every recycled row.
	 */
	public static final int FIXCOUNT_HEAD = 2;
	public static final int REQUEST_DEFAULT = 102;
	/**
	 * Data ids read by getFixSecondLineCode as the second-line fallbacks; init also seeds
	 * filterIds with the values 4 and 5.
	 */
	public static final int HQ_CODE_4 = 4;
	public static final int HQ_CODE_5 = 5;
	public static final int SORT_ID_BY_EXTDATA = 33283;

	/**
	 * Font type values passed to the header and to list items through setFontType; fontType starts
	 * as FONT_TYPE_HANGQING.
	 */
	public final static int FONT_TYPE_HANGQING = 1;
	public final static int FONT_TYPE_WEITUO = 2;
	/** 字体类型 */
	protected int fontType = FONT_TYPE_HANGQING;
	/** 字体大小 */
	protected float fontSize = 0;
	/**
	 * Created in onFinishInflate and nulled in onRemove; runnables posted by receive and
	 * refreshTableItems check it before swapping the model in.
	 */
	protected SimpleListAdapter listAdapter;
	protected LayoutInflater inflater;
	/** 循环列表 */
	protected boolean recycleEnabled;
	/**
	 * Header looked up by id dragable_listview_header; the header setters below do nothing while
	 * it is null.
	 */
	public DragableListViewItemExt header;
	protected View footView;
	private String loadingText;
	/** 请求时保存的列表起始行号 */
	private int savedFirstPosition = -1;
	/**
	 * True during touch scrolling or fling. While it is true, and after the first load, receive
	 * only caches the new model.
	 */
	protected boolean isScrolling;
	private boolean enableFastScroll = true;
	/** 是否使用自定义列表项 */
	private boolean needCustomItemView = false;
	/**
	 * Set from getBaseDataCollect in onForeground. Every request method skips when it is null, and
	 * request and refreshTable also skip when the frame or page id is -1.
	 */
	protected BaseDataCollect dataCollect;
	/** 固定列显示的行数 */
	private int fixCountLineType = FIXCOUNT_LINE_ONE;
	/**
	 * Line types for the fixed column: TWO selects the setValues overload that also gets a
	 * second-line code; ONE sends only cell values and colors.
	 */
	public static final int FIXCOUNT_LINE_TWO = 2;
	public static final int FIXCOUNT_LINE_ONE = 1;

	public static final int SORT_ORDER_CHANGED = 101;

	/** 停止滚动时第一个可见Item的位置 */
	private int whenStopPosition = -1;
	/**
	 * Initialised from the sortable styled attribute in init.
	 */
	private boolean headSortable = false;

	/**
	 * Set by onTouch between down and up/cancel; onScroll returns early while it is true, so
	 * scroll-driven refreshes wait until the finger lifts.
	 */
	private boolean isTouching;
	/**
	 * List found by id dragable_listview. getDataSize, getDataStartPos and getRequestText use it
	 * without a null check, so they need a finished inflate.
	 */
	protected RecycleViewColumnDragable recycleList;
	/**
	 * Header row built in setHeaderView from the same layout as recycled rows; setHeaderName
	 * writes the column names into it.
	 */
	protected RecycleViewDragableItem listHeaderItem;
	protected boolean locked = false;
	/** 第一次加载数据开关 */
	protected boolean firstLoad = true;
	/** 列宽 */
	protected int cellWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width);
	/** 固定列宽度 */
	protected int fixCellWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width_hgt);
	/** 表头高度 */
	protected int headerHeight = getResources().getDimensionPixelSize(R.dimen.dragablelist_header_height);
	/** 行高 */
	protected int cellHeight = getResources().getDimensionPixelSize(R.dimen.dragablelist_cell_height);

	/**
	 * Only stored and returned through getmCloumnWidthArr and setmCloumnWidthArr.
	 */
	private int[] columnWidthArr;
	/** 记录离开时第一条数据索引 */
	protected int lastFirstPosition = 0;
	/** 点击时第一个可见项的索引 */
	protected int clickedFirstPosition = 0;
	/**
	 * model is the window currently shown. cachedModel holds a reply that came in during a scroll;
	 * refreshTableItems swaps it in once the visible rows fit the current window.
	 */
	protected AndroidColumnDragableTableModel model, cachedModel;
	/** 只有服务器请求数据后才设置该字段 */
	protected boolean valuesSet = false;
	/** 需要记录所在位置的数据id */
	protected ArrayList<Integer> filterIds = null;
	/**
	 * Every model swap after a reply is posted through this handler; while it is null, replies are
	 * parsed but never applied. onRemove clears its queue and nulls it.
	 */
	protected Handler uiHandler;
	
	/**
	 * Its getRequestInfo string is passed into createRequestStr by getRequestText; it is null when
	 * no sort state has been set.
	 */
	private SortItemDataState sortItemState;

	public AbsColumnDragableTable1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Runs after the field initialisers, so the portrait dimension widths are already set; in
	 * landscape it swaps in the _db dimensions.
	 */
	public void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AndroidColumnDragableTable);
		setHeadSortable(ta.getBoolean(R.styleable.AndroidColumnDragableTable_sortable, headSortable));
		recycleEnabled = ta.getBoolean(R.styleable.AndroidColumnDragableTable_recycle, false);
		ta.recycle();
		// Ids whose positions filterDataIds records into a model's filterIndex; here they are the
		// values of HQ_CODE_4 and HQ_CODE_5.
		filterIds = new ArrayList<Integer>();
		filterIds.add(4);
		filterIds.add(5);

		if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			cellWidth  = (int)getResources().getDimension(R.dimen.dragablelist_cell_width_db);
			fixCellWidth = (int)getResources().getDimension(R.dimen.dragablelist_cell_fixwidth_db);
		}

	}

	/**
	 * Hook used by the adapter when needCustomItemView is true. The default returns null, and the
	 * adapter hands the returned view straight to the list.
	 */
	public View getCustomItemView(int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel model2,
								  String[] defaultStrings, int[] defaultColors) {
		return null;
	}

	public AbsColumnDragableTable1(Context context) {
		super(context);
		init(context, null);
	}

	public AbsColumnDragableTable1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Resets both widths to the portrait dimensions before adjustColumnWidths fits them to the
	 * screen. The fixed width here comes from dragablelist_fix_cell_width, not the _hgt dimension
	 * used by the field initialiser.
	 */
	public void initColumnWidthChild() {
		cellWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width);
		fixCellWidth = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width);
	}

	/**
	 * 用来处理子类是否需要初始化默认的其他属性
	 */
	public void initLandScapeAttr() {
	}

	/** 获取停止滑动时第一个可见Item的位置 */
	public int getmWhenStopPosition() {
		return whenStopPosition;
	}

	public void setmWhenStopPosition(int mWhenStopPosition) {
		this.whenStopPosition = mWhenStopPosition;
	}

	@Override
	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Casts the context to Activity, so this view must be inflated with an Activity context or
		// the cast throws ClassCastException.
		this.inflater = ((Activity) getContext()).getLayoutInflater();
		// 初始化ListView适配器
		listAdapter = new SimpleListAdapter();

		recycleList = (RecycleViewColumnDragable) findViewById(R.id.dragable_listview);
		header = getHeaderView();

		// 初始化属性配置
		initProperty();
		loadingText = getResources().getString(R.string.list_loading);

		// 适配器初始化
		if (recycleList != null && listAdapter != null) {
			// getFooterView may return null, in which case no footer is attached.
			footView = getFooterView();
			if (footView != null) {
				recycleList.addFooterView(footView);
			}
			recycleList.setAdapter(listAdapter);
			// 若列表点击不可点击
			if (getItemClickAble()) {
				recycleList.setOnItemClickListener(this);
			}

			recycleList.setOnScrollListener(this);
			header.setFontType(fontType);

		}

		/***** 调整模块宽度 *********/
		adjustColumnWidths();
		setHeaderView();
	}

	/**
	 * In portrait, stretches the scrolling columns so exactly 3 or 4 fill the screen beside the
	 * fixed column, rounding up. Example: screen 1080, fixed 300, cell 180: 300 + 720 = 1020 ≤
	 * 1080, so (1080 - 300) / 4 = 195. With cell 200, 1080 lies between 900 and 1100, so 780 / 3 =
	 * 260. A screen narrower than three columns, or exactly fixed + 3 cells wide, keeps the
	 * dimension width.
	 */
	private void adjustColumnWidths() {
		// Landscape keeps the _db widths chosen in init.
		if (ModuleProxy.isActivityLandscape())
			return;

		initColumnWidthChild();
		int screenWidth = DpToPXUtil.getScreenWidth(getContext());
		// A non-positive screen width leaves the portrait dimension widths from
		// initColumnWidthChild.
		if (screenWidth <= 0)
			return;

		// 如果屏幕宽度大于3列宽度 && 小于 四列宽度， 只显示3列加上固定的一列宽度 = 总宽度
		if (screenWidth > fixCellWidth + cellWidth * 3 && screenWidth < fixCellWidth + cellWidth * 4) {
			if ((screenWidth - fixCellWidth) % 3 == 0)
				cellWidth = (screenWidth - fixCellWidth) / 3;// 根据屏幕宽度重新布局列表宽度
			else
				cellWidth = (screenWidth - fixCellWidth) / 3 + 1;
		} else if (screenWidth >= cellWidth * 4 + fixCellWidth) {
			if ((screenWidth - fixCellWidth) % 4 == 0)
				cellWidth = (screenWidth - fixCellWidth) / 4;// 根据屏幕宽度重新布局列表宽度
			else
				cellWidth = (screenWidth - fixCellWidth) / 4 + 1;
		}
	}

	@Override
	public void request() {
		if (dataCollect != null && dataCollect.getFrameId() != -1 && dataCollect.getPageId() != -1) {
			ModuleProxy.bufferRequest(dataCollect.getFrameId(), dataCollect.getPageId(), getInstanceId(),
					getRequestText(false));
		}
	}

	/**
	 * 过滤出服务器返回的数据id，并记录需要过滤的id所在位置
	 * 
	 * @return int[]
	 */

	public int[] filterDataIds(int[] dataIds, int[] ctrlIds, ArrayList<Integer> filterIds, ArrayList<Integer> filterIndex) {
		// Keeps the ctrlIds order but drops ids missing from dataIds, and adds to filterIndex each
		// result position whose id is in filterIds. Example: dataIds {10,4,7}, ctrlIds {4,5,7,10},
		// filterIds {4,5} gives {4,7,10} and filterIndex [0]. filterIndex must be non-null
		// whenever a match can occur.
		if (dataIds != null && ctrlIds != null && ctrlIds.length > 0) {
			// binarySearch needs a sorted array; the sort reorders the caller's array in place.
			Arrays.sort(dataIds);
			ArrayList<Integer> templist = new ArrayList<Integer>();

			for (int dataId : ctrlIds) {
				if (Arrays.binarySearch(dataIds, dataId) >= 0) {
					templist.add(dataId);
				}
			}

			int[] newArray = new int[templist.size()];

			for (int i = 0; i < templist.size(); i++) {
				newArray[i] = templist.get(i);
				if (filterIds != null && filterIds.contains(newArray[i])) {
					filterIndex.add(i);
				}
			}

			return newArray;
		} else {
			// With null dataIds or empty ctrlIds, ctrlIds is returned unchanged (possibly null),
			// and filter positions are taken over ctrlIds itself.
			int length = ctrlIds == null ? 0 : ctrlIds.length;
			for (int i = 0; i < length; i++) {
				if (filterIds != null && filterIds.contains(ctrlIds[i])) {
					filterIndex.add(i);
				}
			}
			return ctrlIds;
		}
	}

	/**
	 * 设置刷新表格请求
	 */

	public void refreshTable() {
		// Same guard as request, but sent with sendSimpleRequest.
		if (dataCollect != null && dataCollect.getFrameId() != -1 && dataCollect.getPageId() != -1) {
			ModuleProxy.sendSimpleRequest(dataCollect.getFrameId(), dataCollect.getPageId(), getInstanceId(),
					getRequestText(false));
		}
	}

	@Override
	public void defaultRequest() {
		// Only dataCollect is checked here, so frame or page ids of -1 are sent as they are; the
		// text is built with isDefalt true.
		if (dataCollect != null) {
			ModuleProxy.sendSimpleRequest(dataCollect.getFrameId(), dataCollect.getPageId(), getInstanceId(),
					getDefaultRequestText());
		}
	}

	public String getDefaultRequestText() {
		return getRequestText(true);
	}

	public BaseDataCollect getBaseBaseDataCollect() {
		return dataCollect;
	}

	@Override
	public int getDataSize() {
		int firstPos = recycleList.getFirstVisiblePosition();
		int lastPos = recycleList.getLastVisiblePosition();
		int parserCount = model.getScrollPos();
		if ((firstPos >= parserCount) && (lastPos <= parserCount + model.getRowCount())) {
			return MAX_REQUEST_COUNT;
		}
		return Math.max(lastPos - firstPos + 16, MAX_REQUEST_COUNT);
	}

	@Override
	public int getDataStartPos() {
		// Companion of getDataSize: inside the window it returns scrollPos, otherwise firstPos -
		// OFFSET clamped at 0, so visible row 5 gives 0.
		int firstPos = recycleList.getFirstVisiblePosition();
		int lastPos = recycleList.getLastVisiblePosition();
		int parserCount = model.getScrollPos();
		if ((firstPos >= parserCount) && (lastPos <= parserCount + model.getRowCount())) {
			return parserCount;
		}
		return Math.max(firstPos - OFFSET, 0);
	}

	/**
	 * Sets the alpha byte to ff on each color so server colors without alpha draw opaque;
	 * 0x00ff0000 becomes 0xffff0000, and -1 stays -1.
	 */
	private int[] toOpaqueColors(int[] intColors) {
		int[] opaqueColors = new int[intColors.length];
		for (int i = 0; i < intColors.length; i++) {

			opaqueColors[i] = 0xff000000 | intColors[i];
		}
		return opaqueColors;
	}

	/**
	 * Adapter with its own model field, separate from the outer model. Its count covers totalSize,
	 * so rows outside the loaded window are drawn with default placeholder values.
	 */
	public class SimpleListAdapter extends BaseAdapter {
		private int[] defaultColors;
		/**
		 * Shadows the outer model field; only setModel changes it.
		 */
		private AndroidColumnDragableTableModel model = null;

		public AndroidColumnDragableTableModel getModel() {
			return model;
		}

		public void setModel(AndroidColumnDragableTableModel model) {
			if (model != null) {
				// Passes through the adapterModle hook, which subclasses can use to replace the
				// model before it is shown.
				model = adapterModle(model);
				this.model = model;
				// defaultColors is sized by the column id count when ids exist, otherwise by
				// colCount, and filled with -1, which has all bits set as an ARGB value.
				int colCount = this.model.colCount;
				if (this.model.getColumnIds() != null) {
					colCount = this.model.getColumnIds().length;
				}
				defaultColors = new int[colCount];
				for (int i = 0; i < defaultColors.length; i++) {
					defaultColors[i] = -1;
				}
			} else {
				this.model = null;
			}
			// Also notifies on null, so clearing the model empties the list.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			if (model != null) {
				int totalCount = model.getTotalSize();
				if (totalCount <= 0) {
					totalCount = model.getRowCount();
				}
				return totalCount;
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is the absolute position; getItem returns no data object.
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return isListItemEnable(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView;

			// Recycle mode skips the horizontal scroll sync and divider handling below; the item
			// syncs itself through setScrollToCurrent.
			if (recycleEnabled) {
				itemView = getRecycleItemView(position, convertView, parent, model, createDefStrings(model),
						defaultColors);
			} else {
				if (needCustomItemView) {
					Log.i("WHICH", "is get CustomItem View");
					itemView = getCustomItemView(position, convertView, parent, model, createDefStrings(model),
							defaultColors);
				} else {
					Log.i("WHICH", "is get ListItem View");
					itemView = getListItemView(position, convertView, parent, model, null,
							defaultColors);
				}
				// 若该View是自定义Item，在调整滚动的时候需要多处理一步
				if (itemView instanceof ColumnDragableListView.ScrollableListItem) {
					int moveX = getListMoveItemScrollX();
					ColumnDragableListView.ScrollableListItem ddcurrentView = (ColumnDragableListView.ScrollableListItem) itemView;
					View scrollView = ddcurrentView.getScrollableView();
					if (moveX != scrollView.getScrollX()) {
						scrollView.scrollTo(moveX, itemView.getScrollY());
					}

				}

				// 最后一项不显示分割线
				boolean isLastRow = (position == getCount() - 1);
				if (!needCustomItemView) {
					itemView.findViewById(R.id.list_divider).setVisibility(isLastRow ? View.GONE : View.VISIBLE);
				}
			}
			return itemView;
		}
	}

	/**
	 * 获取普通列表项视图，数据未到时显示默认值
	 * 
	 * @param position
	 *            当前项的位置
	 * @param convertView
	 *            复用的视图
	 * @param parent
	 *            父控件
	 * @param mData
	 *            数据模型
	 * @param defaultStrings
	 *            显示的默认值
	 * @param defaultColors
	 *            默认显示值对应的显示颜色
	 * 
	 * @return 列表的视图
	 */
	public View getListItemView(int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel mData,
			String[] defaultStrings, int[] defaultColors) {
		// Maps the list position into the loaded window: with scrollPos 50, position 55 gives
		// realPos 5, while position 30 gives -25 and draws defaults. With scrollPos 0, realPos
		// equals position.
		int offset = mData.getScrollPos();
		int realPos = offset > 0 ? position - offset : position;

		DragableListViewItem itemView;
		if (convertView == null) {
			// Column widths are applied only when a row is first inflated, so reused rows keep the
			// widths they were created with.
			convertView = itemView = (DragableListViewItem) inflater
					.inflate(R.layout.column_dragable_list_item_new_abs, null);
			itemView.initColumnWidth(fixCellWidth, cellWidth);
		} else {
			itemView = (DragableListViewItem) convertView;
		}
		itemView.setFontType(fontType);
		// The absolute position is stored as the tag of each row.
		itemView.setTag(position);
		onSetTableItem(itemView);

		if (realPos < 0 || realPos >= mData.getRowCount()) {
			// 默认值替换
			setDefaultValues(itemView, position, mData, createDefStrings(mData), defaultColors);
		} else {
			setValues(itemView, realPos, mData);
			// Set only once real server values have been drawn into a row.
			valuesSet = true;
		}

		return convertView;
	}

	public void onSetTableItem(DragableListViewItem itemView) {
	}

	/**
	 * Forwards to the header when present; onForeground calls this first.
	 */
	public void initTheme() {
		if (this.header != null) {
			this.header.initTheme();
		}
	}

	public abstract void initProperty();

	/**
	 * 获取固定列第二行数据
	 * 
	 * @param realPos
	 *            数据位置索引
	 * @param mData
	 *            数据
	 * 
	 * @return 返回fix view第二行数据
	 */

	public String getFixSecondLineCode(int realPos, AndroidColumnDragableTableModel mData) {
		// Picks the fixed column's second line in order: the stockNames entry for the row, then
		// the id 4 value unless it is "--", then the id 5 value.
		if (mData.stockNames != null && mData.stockNames.length > realPos) {
			return mData.stockNames[realPos];
		}
		String value = mData.getText(realPos, HQ_CODE_4);
		if (!"--".equals(value)) {
			return value;
		}
		return mData.getText(realPos, HQ_CODE_5);

	}

	/**
	 * 设置当前Item的数据
	 */
	public void setValues(DragableListViewItem item, int pos, AndroidColumnDragableTableModel data) {
		// realPos must lie within the model's rows. Colors go through toOpaqueColors, and any line
		// type other than ONE or TWO writes nothing.
		if (data != null) {
			if (fixCountLineType == FIXCOUNT_LINE_TWO) {
				item.setValues(data.getCellValues()[pos], toOpaqueColors(data.getCellColors()[pos]), getFixSecondLineCode(pos, data), data.getText(pos, HQ_CODE_4),
						cellWidth, fixCellWidth, data.filterIndex, data.getPositionFlag(pos));
			} else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
				item.setValues(data.getCellValues()[pos], toOpaqueColors(data.getCellColors()[pos]));
			}
		}
	}

	/**
	 * 设置默认数据，用于还没有接收到后台数据而渲染的内容
	 * 
	 * @param item
	 *            item
	 * @param position
	 *            位置
	 * @param mData
	 *            给的数据模型
	 * @param defaultStrings
	 *            默认值
	 * @param defaultColors
	 *            默认颜色
	 */

	public void setDefaultValues(DragableListViewItem item, int position, AndroidColumnDragableTableModel mData, String[] defaultStrings,
			int[] defaultColors) {
		// Writes loadingText into slot 0 of the given array, so callers pass a fresh array from
		// createDefStrings. The TWO-line form sends null second lines and a flag of 1.
		defaultStrings[0] = loadingText;
		if (fixCountLineType == FIXCOUNT_LINE_TWO) {
			item.setValues(defaultStrings, defaultColors, null, null, cellWidth, fixCellWidth, mData.filterIndex, 1);
		} else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
			item.setValues(defaultStrings, defaultColors);
		}
	}

	/**
	 * 针对循环列表，获取滑动View
	 * 
	 * @param position
	 *            列表索引
	 * @param convertView
	 *            重用ConvertView
	 * @param parent
	 *            parent
	 * @param model
	 *            AndroidColumnDragableTableModel
	 * @param defaultStrings
	 *            默认Strings
	 * @param defaultColors
	 *            默认颜色
	 * @return 滑动View
	 */

	private View getRecycleItemView(int position, View convertView, ViewGroup parent, AndroidColumnDragableTableModel model, String[] defaultStrings,
			int[] defaultColors) {
		// Builds or reuses a recycle row sized with fixCellWidth, cellWidth and cellHeight, maps
		// position into the loaded window as getListItemView does, and lets dealModelData rewrite
		// the row strings before they are set.
		RecycleViewDragableItem item;
		if (convertView == null) {
			item = (RecycleViewDragableItem) LayoutInflater.from(getContext()).inflate(R.layout.recycle_item_dragable_view, null);
			item.initLayoutparam(fixCellWidth, cellWidth, cellHeight);
			item.setTextSize(getFontSize());
			item.setRecycle(true);
		} else {
			item = (RecycleViewDragableItem) convertView;
		}

		if (recycleList != null) {
			// Lets the recycle list align the new or reused row with its current horizontal
			// scroll.
			recycleList.setScrollToCurrent(item, position);
		}
		item.setCellListener(this);
		// As in getListItemView, the absolute position is mapped into the loaded rows by scrollPos.
		int offset = model.getScrollPos();
		int realPos = offset > 0 ? position - offset : position;
		// Rows outside the window show defaultStrings, which is null when the model has no column
		// ids.
		String[] strings = realPos >= 0 && realPos < model.getRowCount() ? model.getCellValues()[realPos] : defaultStrings;
		strings = dealModelData(position, FIXCOUNT_HEAD, strings, model);
		item.setValues(FIXCOUNT_HEAD, strings);
		return item;
	}

	/**
	 * 生成默认显示值，第一个为加载中文字，其余为"--"
	 */

	public String[] createDefStrings(AndroidColumnDragableTableModel model) {

		// One entry per column id: loadingText first, then "--", so three ids give [loadingText,
		// "--", "--"]. It returns null when the model or its ids are null.
		if (model != null && model.getColumnIds() != null) {
			String[] defalutString = new String[model.getColumnIds().length];
			for (int i = 0; i < defalutString.length; i++) {
				if (i == 0) {
					defalutString[i] = loadingText;
				} else {
					defalutString[i] = "--";
				}
			}
			return defalutString;
		}

		return null;
	}

	/**
	 * 子类设置Column的维度
	 */

	public abstract void setColumnDimension();

	/**
	 * 子类提供表格数据配置
	 * 
	 * @return BaseDataCollect
	 */
	public abstract BaseDataCollect getBaseDataCollect();

	/**
	 * 指定list的footerview
	 * 
	 * @return View
	 */
	public abstract View getFooterView();

	/**
	 * 表格点击事件
	 * 
	 * @param parent
	 *            AdapterView
	 * @param view
	 *            View
	 * @param position
	 *            Position
	 * @param id
	 *            id
	 */

	public abstract void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id);

	public String getRequestText(boolean isDefalt) {
		// A saved ListStateStruct, when present, replaces the visible first row, and its row is
		// remembered in savedFirstPosition; lastPos still comes from the list. Example: first 30,
		// last 45 gives start 22 and count max(31, 40) = 40. The count is passed as the second
		// argument of createRequestStr.
		int firstPos = recycleList.getFirstVisiblePosition();
		int lastPos = recycleList.getLastVisiblePosition();
		ListStateStruct listStruct = ListStateStruct.getDefault();
		if (listStruct != null) {
			firstPos = listStruct.firstRow;
			savedFirstPosition = firstPos;
		}
		int startPos = Math.max(firstPos - OFFSET, 0);
		int count = Math.max(lastPos - firstPos + 2 * OFFSET, MAX_REQUEST_COUNT);
		String sortItemInfo = sortItemState != null ? sortItemState.getRequestInfo() : null;
		return createRequestStr(startPos, count, sortItemInfo, isDefalt);
	}

	public abstract String createRequestStr(int firstPos, int lastPos, String sortItemInfo, boolean isDefalt);

	/**
	 * 处理该列表中的行数据
	 * 
	 * @param pos
	 * @param tableColumnIds
	 * @param children
	 * @return
	 */

	public abstract String[] dealModelData(int pos, int tableColumnIds, String[] children, AndroidColumnDragableTableModel model);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (model != null && dataCollect != null) {
			lastFirstPosition = recycleList.getFirstVisiblePosition();
			clickedFirstPosition = recycleList.getFirstVisiblePosition();
			performOnItemClickUserDefined(parent, view, position, id);
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void dataSetChanged() {
		if (model == null || dataCollect == null) {
			return;
		}
		recycleList.setSelection(0);
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ModuleProxy.sendSimpleRequest(dataCollect.getFrameId(), dataCollect.getPageId(), getInstanceId(), getRequestText(false));
			}
		});
	}

	/**
	 * 获取是否支持表格点击事件，默认支持点击
	 */

	public boolean getItemClickAble() {
		return true;
	}

	public ColumnDragableListView getListView() {
		return null;
	}

	/**
	 * Holds the ctrlId of the table, the frame and page ids used to route requests, the column ids
	 * to request, and the header names. The page type, default request message and classify id
	 * arguments are accepted but not stored.
	 */
	public class BaseDataCollect {
		int ctrlId;
		/** 页面ID */
		int pageId;
		int frameId;
		String[] tableHeaders;
		public int[] ids;

		public BaseDataCollect(int mCtrlId, int mPageID, int mFrameID, int mPageType, int[] mIds, String[] mTableHeaders,
				String mDefaultRequestMessage, int classfyId) {
			ctrlId = mCtrlId;
			pageId = mPageID;
			frameId = mFrameID;
			ids = mIds;
			tableHeaders = mTableHeaders;
		}

		public int getCtrlId() {
			return ctrlId;
		}

		public String[] getTableHeaders() {
			return tableHeaders;
		}

		public int getFrameId() {
			return frameId;
		}

		public int[] getIds() {
			return ids;
		}

		public int getPageId() {
			return pageId;
		}

		public void setCtrlId(int mCtrlId) {
			ctrlId = mCtrlId;
		}

		public void setFrameId(int mFrameID) {
			frameId = mFrameID;
		}

		public void setIds(int[] mIds) {
			ids = mIds;
		}

		public void setPageId(int mPageID) {
			pageId = mPageID;
		}

		public BaseDataCollect(int mCtrlId, int mPageID, int mFrameID, int mPageType, int[] mIds, String[] mTableHeaders, String mDefaultRequestMessage) {
			ctrlId = mCtrlId;
			pageId = mPageID;
			frameId = mFrameID;
			ids = mIds;
			tableHeaders = mTableHeaders;
		}

		public BaseDataCollect(int mCtrlId, int mPageID, int mFrameID, int mPageType, int[] mIds, String[] mTableHeaders) {
			// Delegates with an empty default request message.
			this(mCtrlId, mPageID, mFrameID, mPageType, mIds, mTableHeaders, "");
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	/**
	 * 设置宽度
	 * 
	 * @param width
	 *            宽度
	 */

	public void setColumnWidth(int width) {
		this.cellWidth = width;
	}

	/**
	 * 获得ColumnWidth
	 * 
	 * @return ColumnWidth
	 */

	public int getColumnWidth() {
		return this.cellWidth;
	}

	/**
	 * 设置固定列宽度
	 * 
	 * @param width
	 *            宽度
	 */
	public void setFixColumnWidth(int width) {
		this.fixCellWidth = width;
	}

	/**
	 * 获取固定列宽
	 * 
	 * @return 固定列宽
	 */
	public int getFixColumnWidth() {
		return this.fixCellWidth;
	}

	/**
	 * The header setters below forward to the header only when it exists.
	 */
	public void setHeaderValues(String[] headerNames) {
		if (header != null) {
	 		 header.setValues(headerNames);
		}
	}
	
	public void setHeaderValues(String[] headerNames,int[] colors) {
		if (header != null) {
			header.setValues(headerNames ,colors);
		}
	}

	/***
	 * @param headerNames
	 *            标题
	 * @param filterIndex
	 *            过滤列的位置
	 */
	public void setHeaderValues(String[] headerNames, ArrayList<Integer> filterIndex) {
		if (header != null) {
			header.setValues(headerNames, filterIndex);
		}
	}

	/**
	 * 设置表头隐藏和显示
	 * 
	 * @param visiblity
	 *            可见性属性，同原有的View，VISIBLE,GONE,INVISIBLE
	 */
	public void setHeaderViewVisibility(int visiblity) {
		if (header != null) {
			header.setVisibility(visiblity);
		}
	}

	public void setHeaderFixColumnVisisble(boolean visisble) {
		if (header != null) {
			header.setFixColumnVisisble(visisble);
		}
	}

	/**
	 * 设置ListView长按事件是否可以
	 * 
	 * @param longClickable
	 *            同原有的View.setLongClickable
	 */
	@Override
	public void setLongClickable(boolean longClickable) {
		if (null != recycleList) {
			recycleList.setLongClickable(longClickable);
		}
	}

	public SimpleListAdapter getSimpleListAdapter() {
		return this.listAdapter;
	}

	/**
	 * Passes this table as the header's listener along with the model.
	 */
	public void setHeaderModel(AndroidColumnDragableTableModel model) {
		if (this.header != null) {
			this.header.setModel(model, this);
		}
	}

	/**
	 * Needs setHeaderView to have created listHeaderItem. setRecycle(false) sets the header apart
	 * from list rows, which are created with setRecycle(true).
	 */
	public void setHeaderName(String[] headerNames) {
		listHeaderItem.setRecycle(false);
		listHeaderItem.setValues(FIXCOUNT_HEAD, headerNames);
	}
	/**
	 * 设置表头属性，是否支持排序
	 * 
	 * @param headerSortable
	 *            boolean true 支持排序，false 为不支持排序
	 */
	public void setHeaderSortAble(boolean headerSortable) {
		if (header != null) {
			header.setSortable(headerSortable);
		}
	}

	public DragableListViewItemExt getHeaderView() {
		return (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);

	}

	/**
	 * Inflates the same layout used for recycle rows, registers it with the list as its header,
	 * adds it to the item_header container and sizes it with headerHeight instead of cellHeight.
	 */
	public void setHeaderView() {
			listHeaderItem = (RecycleViewDragableItem) LayoutInflater.from(getContext()).inflate(
					R.layout.recycle_item_dragable_view, null);
			recycleList.setListHeader(listHeaderItem);
			LinearLayout headerLayout  = (LinearLayout) findViewById(R.id.item_header);
			headerLayout.addView(listHeaderItem);
			listHeaderItem.initLayoutparam(fixCellWidth, cellWidth, headerHeight);
	}

	/**
	 * Returns 0 while the list is missing.
	 */
	public int getListMoveItemScrollX() {
		int moveX = 0;
		if (recycleList != null) {
			moveX = recycleList.getmLastScrollX();
		}
		return moveX;
	}

	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			isTouching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			int firstVisibleItem = recycleList == null ? -1 : recycleList.getFirstVisiblePosition();
			onScroll(recycleList, firstVisibleItem, 0, 0);
			break;
		default:
			break;
		}
	}
	protected float downX = 0;

	/**
	 * On idle, a changed first visible row triggers refreshTableItems; lastFirstPosition also
	 * tracks it. Touch scrolling and fling only set isScrolling.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 停止滚动
			isScrolling = false;
			// whenStopPosition starts at -1, so the first idle state always refreshes, and from
			// then on onScroll is allowed to act.
			if (recycleList != null && recycleList.getFirstVisiblePosition() != whenStopPosition) {
				// 当Item位置发生变化的时候，请求数据
				whenStopPosition = recycleList.getFirstVisiblePosition();
				refreshTableItems();
			}
			// 标记每一页的第一条数据
			if (recycleList != null && lastFirstPosition != recycleList.getFirstVisiblePosition()) {
				lastFirstPosition = recycleList.getFirstVisiblePosition();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 手指拖动滚动
			isScrolling = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 抛出后惯性滚动
			isScrolling = true;
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (isTouching || whenStopPosition == -1)
			return;
		if (firstVisibleItem != whenStopPosition) {
			whenStopPosition = firstVisibleItem;
			refreshTableItems();
		}
	}

	/***
	 * 根据滑动位置重新请求数据
	 */

	public void refreshTableItems() {
		if (model == null || dataCollect == null || recycleList == null) {
			return;
		}

		int firstVisbleItem = recycleList.getFirstVisiblePosition();
		int lastVisibleItem = recycleList.getLastVisiblePosition();
		if (firstVisbleItem >= model.scrollPos && (lastVisibleItem < model.scrollPos + model.rowCount || model.rowCount <= 0)) {
			if (cachedModel != null) {
				Log.verbose("onScroll", "refreshTableItems没有请求数据，但是有缓存");
				// model is swapped at once, while the adapter update and setListState run later on
				// uiHandler; no handler means the adapter keeps its old model.
				model = cachedModel;
				cachedModel = null;
				if (uiHandler != null) {
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							if (listAdapter != null) {
								listAdapter.setModel(model);
								setListState();
							}
						}
					});
				}
			}
		} else {
			ModuleProxy.sendSimpleRequest(dataCollect.getFrameId(), dataCollect.getPageId(), getInstanceId(), getRequestText(false));
		}

	}

	public Handler getUIHandler() {
		return uiHandler;
	}

	/**
	 * Returns -1 when QueueManagement throws QueueFullException, and requests then carry that id.
	 */
	public final int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = QueueManagement.getInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onForeground() {
		initTheme();
		initLandScapeAttr();
		if ((dataCollect = getBaseDataCollect()) == null) {
			Log.d("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
			return;
		}
		// 定制表格列宽
		setColumnDimension();
		if (header != null) {
			if (model == null) {
				model = new AndroidColumnDragableTableModel(dataCollect.ctrlId, dataCollect.ids, dataCollect.tableHeaders);
			}
			header.initColumnWidth(fixCellWidth, cellWidth);
			header.setmDragableHeaderViewOnClickLister(this);
			header.setModel(model, this);
		}
		
		if (uiHandler != null) {
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					recycleList.requestFocusFromTouch();
					// A stored stop position is restored only once an idle stop has been recorded.
					if (whenStopPosition != -1) {
						recycleList.setSelection(whenStopPosition);// 恢复停止滚动时的位置
					}
				}
			});

		}
		
		// Header names come from the current model's tableHead, so the model must exist here.
		setHeaderName(this.model.tableHead);
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {
		
		
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		QueueManagement.removeClient(this);
		if(header != null){
			header.clearmDragableHeaderViewOnClickListener();
			header = null;
		}
		
		if(model != null){
			model = null;
		}
		
		if(listAdapter != null){
			listAdapter.setModel(null);
			listAdapter = null;
		}
		
		if(dataCollect != null){
			dataCollect = null;
		}
	}

	@Override
	public void receive(final StuffBaseStruct struct) {
		if (dataCollect == null || !(struct instanceof StuffTableStruct) || dataCollect.ids == null) {
			return;
		}
		
		
		final AndroidColumnDragableTableModel newModel = parseReceiveData(struct);
		if (newModel == null) {
			return;
		}
		
		if ((isScrolling && !firstLoad)) {
			// 滚动中先缓存数据，停止后再刷新
			cachedModel = newModel;
		} else {

			// Captures the handler in a local so the post does not depend on the field staying
			// non-null between the check and the call.
			final Handler h = uiHandler;
			if (h != null) {
				h.post(new Runnable() {
					@Override
					public void run() {
						if (listAdapter != null) {
							model = newModel;
							listAdapter.setModel(model);
							setListState();
							doAfterReceiveData(struct);
							firstLoad = false;
						}
					}
				});
			}
		}
	}

	public void doAfterReceiveData(StuffBaseStruct struct) {

	}
	
	/**
	 * Copies each requested column from the table into row-major strings and colors of size
	 * [rowCount][filtered id count]. A missing column leaves nulls and zero colors, and a short
	 * column stops at its own length. colCount is the table's own column count, not the filtered
	 * one.
	 */
	public AndroidColumnDragableTableModel parseReceiveData(StuffBaseStruct struct){
		
		if (dataCollect == null || !(struct instanceof StuffTableStruct) || dataCollect.ids == null) {
			return null;
		}
		
		final int ctrlId = dataCollect.ctrlId;
		final String[] tableHeaders = dataCollect.tableHeaders;
		StuffTableStruct table = (StuffTableStruct) struct;
		final int rowCount = table.getRow();
		final int colCount = table.getCol();

		ArrayList<Integer> filterIndex = new ArrayList<Integer>();
		final int[] dataIds = filterDataIds(table.getTableDataIds(), dataCollect.ids, filterIds, filterIndex);
		
		int len = dataIds.length;
		
		final String[][] strings = new String[rowCount][len];
		final int[][] colors = new int[rowCount][len];
		// With no matching ids or no rows, the model keeps its empty or all-null cells.
		if (len > 0 && rowCount > 0) {
			int size = len > dataIds.length ? dataIds.length : len;
			for (int col = 0; col < size; col++) {
				int dataId = dataIds[col];
				String[] stringColumn = table.getData(dataId);
				int[] intColumn = table.getDataColor(dataId);
				if (stringColumn == null || intColumn == null) {
					continue;
				}
				for (int row = 0; row < rowCount; row++) {
					if (row >= stringColumn.length || row >= intColumn.length) {
						break;
					}
					strings[row][col] = stringColumn[row];
					colors[row][col] = intColumn[row];
				}
			}

		}
		String[] marketIds = table.getMarketId();
		// The column fetched by this id becomes stockNames, which getFixSecondLineCode prefers for
		// the second line.
		String[] stockNames = table.getData(36018);
		final AndroidColumnDragableTableModel model = new AndroidColumnDragableTableModel(ctrlId);
		model.columnIds = dataIds;
		model.rowCount = rowCount;
		model.colCount = colCount;
		model.cellValues = strings;
		model.cellColors = colors;
		model.tableHead = tableHeaders;// 设置表头
		model.filterIndex = filterIndex;
		model.marketIds = marketIds;
		model.stockNames = stockNames;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < len; j++) {
				builder.append(strings[i][j] + ",");
			}
		}
		Log.i(TAG, "ctrlId:" + ctrlId + "value:" + builder);
		// totalSize and scrollPos are read from the table's ext data only when the masked data
		// type of that id matches. Otherwise they keep the model's own values, and a null ext
		// value gives 0.
		if ((table.getDataType(34056) & 0x7000) == 8192) {
			Object obj = table.getExtData(34056);
			model.totalSize = obj != null ? (Integer) obj : 0;
		}
		if ((table.getDataType(34055) & 0x7000) == 8192) {
			Object obj = table.getExtData(34055);
			model.scrollPos = obj != null ? (Integer) obj : 0;
		}
		return model;
	}

	@Override
	public void onComponentContainerForeground() {
		Log.i("WHICH", "onComponentContainerForeground()");
		recycleList.setVisibility(View.INVISIBLE);
		request();
	}

	@Override
	public void onComponentContainerBackground() {
		ModuleProxy.cancelProgressDialog();
	}

	public View getFootView() {
		return this.footView;
	}

	@Override
	public void savePageState() {
		if (model != null) {
			ListStateStruct listStateStruct = new ListStateStruct();
			listStateStruct.firstRow = recycleList.getFirstVisiblePosition();
			listStateStruct.lastCol = model.ctrlId;
			Log.i("AM_MARKETTABLE", "ColumnDragableTable savePageState:ctrlId= " + listStateStruct.lastCol);
			ListStateStruct.setDefault(listStateStruct);
		} else {
			ListStateStruct.setDefault(null);
			Log.i("AM_MARKETTABLE", "ColumnDragableTable savePageState:setHangQingListState(null) ");
		}
	}

	/**
	 * Makes the list visible after each applied reply. A nonzero lastFirstPosition triggers an
	 * invalidate and is reset to 0; otherwise savedFirstPosition returns to -1.
	 */
	public void setListState() {
		if (recycleList != null) {

			recycleList.setVisibility(View.VISIBLE);
			if (lastFirstPosition != 0) {
				recycleList.postInvalidate();
				lastFirstPosition = 0;
			} else {
				savedFirstPosition = -1;
			}
		} else {
			savedFirstPosition = -1;
		}
	}

	/**
	 * Hook called by SimpleListAdapter.setModel; the default returns the model unchanged.
	 */
	public AndroidColumnDragableTableModel adapterModle(AndroidColumnDragableTableModel model) {
		// 默认原样返回，子类可以重写
		return model;
	}

	/**
	 * @param enableFastScroll
	 *            default value is true
	 */

	public void setEnableFastScroll(boolean enableFastScroll) {
		this.enableFastScroll = enableFastScroll;
	}

	public boolean isEnableFastScroll() {
		return enableFastScroll;
	}

	/**
	 * Switches the adapter's non-recycle path to getCustomItemView and stops it from touching the
	 * list_divider view.
	 */
	public void setNeedCustomItemView(boolean needCustomItemView) {
		this.needCustomItemView = needCustomItemView;
	}

	// 默认列表项都可点击，子类可以重写
	public boolean isListItemEnable(int postion) {
		return true;
	}

	/**
	 * Loads the size from resources on first use; 0 means unset, so a font size set to 0 is loaded
	 * again.
	 */
	public float getFontSize() {

		if (fontSize == 0) {
			fontSize = getResources().getDimensionPixelSize(R.dimen.dragablelist_code_textsize);
		}

		return fontSize;
	}

	public void reductionListPosition() {
		savedFirstPosition = 0;
	}
	
	@Override
	public void clickEdit() {

	}

	public SortItemDataState getSortStateData() {
		return sortItemState;
	}
	@Override
    public void setSortItemDataState(SortItemDataState sortItemDataState){
	    this.sortItemState = sortItemDataState;
    }
	
	@Override
    public SortItemDataState getSortItemDataState() {
        return sortItemState;
    }
	
	/**
	 * Returns null when there is no model or when the position lies outside the loaded window,
	 * using the same scrollPos mapping as getListItemView.
	 */
	public String getValueById(int position, int ctrlId) {
		String sortString = null;
		if (model != null) {
			int offset = model.getScrollPos();
			int realPos = offset > 0 ? position - offset : position;
			if (realPos >= 0 && realPos < model.getRowCount()) {
				sortString = model.getText(realPos, ctrlId);
			}
		}
		return sortString;
	}
	
	/**
	 * Scrolls back to the first row recorded at the last click or idle stop; only on API level 14
	 * and higher.
	 */
	public void moveToPreviousPosition() {
		if (Build.VERSION.SDK_INT >= 14) {
			if (lastFirstPosition != -1) // 标记每一页的第一条数据
				recycleList.setSelection(lastFirstPosition);
		}
	}

	public AndroidColumnDragableTableModel getModel() {
		return model;
	}
	
	/**
	 * 保存股票列表信息，供切换股票使用
	 * 
	 * @param position
	 * @param model
	 * @param runtimeParam
	 * @return 模型为空时返回-1
	 */

	public int saveStockListStruct(int position, AndroidColumnDragableTableModel model, EQParam runtimeParam) {
		if (model == null) {
			return -1;
		}

		TitleLabelListStruct tableStock = new TitleLabelListStruct();

		List hexinCode = new List();
		List code = new List();
		List marketIds = new List();
		List stockNames = new List();

		for (int count = 0; count < model.getRowCount(); count++) {
			stockNames.add(model.getText(count, 55));
			code.add(model.getText(count, HQ_CODE_4));
			hexinCode.add(model.getText(count, 36018));
		}
		
		String[] marketIdStrs = this.model.marketIds;
		if(marketIdStrs != null){
			int length = marketIdStrs.length;
			for (int i = 0; i < length; i++) {
				marketIds.add(marketIdStrs[i]);
			}
		}

		tableStock.setStockMarketIds(marketIds);
		tableStock.setStockListIndex(position - model.scrollPos);
		tableStock.setStockNames(stockNames);
		tableStock.setStockCodes(code);
		tableStock.setStockHexinCodes(hexinCode);
		tableStock.setSameMarket(true);
		// Subclass hook, called before the list is stored in runtimeParam under "stock_list".
		doSomethingWhileStockChange();
		if (runtimeParam != null) {
			runtimeParam.putExtraKeyValue("stock_list", tableStock);
		}

		return ModuleProxy.getTitleLabelPosition(tableStock);
	}
	
	/* 子类切换股票时的处理 */

	public void doSomethingWhileStockChange() {

	}

	public int[] getmCloumnWidthArr() {
		return columnWidthArr;
	}

	public void setmCloumnWidthArr(int[] width) {
		this.columnWidthArr = width;
	}

	@Override
	public void parseRuntimeParam(EQParam paramEntity) {

	}
	
	/**
	 * Values other than FIXCOUNT_LINE_ONE and FIXCOUNT_LINE_TWO make setValues and
	 * setDefaultValues write nothing into rows.
	 */
	public void setFixCountLineType(int fixCountLineType) {
		this.fixCountLineType = fixCountLineType;
	}
	
	public boolean isHeadSortable() {
		return headSortable;
	}
	
	public void setHeadSortable(boolean headSortable) {
		this.headSortable = headSortable;
	}
}
