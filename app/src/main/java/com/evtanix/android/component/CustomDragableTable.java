/*
 * An abstract LinearLayout table whose header row and list rows share a fixed-column width and a
 * cell width worked out when the view is inflated. onFinishInflate connects the inflated
 * ColumnDragableListView to an inner adapter and the header, and registers this view as its click,
 * scroll and drag-touch listener. Subclasses supply row data through SimpleListAdapter and may
 * override the header, footer, item-view and refreshTableItems hooks. Scroll callbacks keep mBusy,
 * scrollState and mFirstVisibleItem up to date. Touch events store a start position and Y on the
 * list so that a later move or release can decide whether to call refreshTableItems.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomDragableTable extends LinearLayout implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		ColumnDragableListView.DragableListViewTouchListener {

	public static final int OFFSET = 20;
	private static final String TAG = "CustomDragableTable";
	public static ChangeQuickRedirect changeQuickRedirect;

	public LayoutInflater inflater;
	public SimpleListAdapter simpleListAdapter;
	public ColumnDragableListView listview;
	public boolean mBusy; // 标示，滚动的时候异步加载或不加载数据
	public int mFirstVisibleItem = 0; // 当前屏幕第一个可见的item
	public boolean isHeadSortable = false;// 表头是否能排序
	public DragableListViewItem header;// 表头
	/**
	 * When true, getView hands every row to getCustomItemView instead of building the default row.
	 */
	private boolean needCustomItemView = false; 

	/**
	 * This starting value is reloaded by initColumnWidthChild and may be widened by
	 * adjustCellWidth before the header and new rows use it.
	 */
	protected int cellWidth = (int) getResources().getDimension(
			R.dimen.dragablelist_cell_width);
	/**
	 * initColumnWidthChild replaces this value with a different dimension resource.
	 */
	protected int fixCellWidth = (int) getResources().getDimension(
			R.dimen.dragablelist_cell_width_hgt);
	public String loading;
	public String toast;
	protected View footerView;
	/**
	 * Holds the last state from onScrollStateChanged; onTouch reads it on release.
	 */
	public int scrollState;

	/** 当前一屏显示的行数 **/
	public int curVisibleItemCount;

	public static final int MAX_REQUEST_COUNT = 40;

	public int getCurVisibleItemCount() {
		return curVisibleItemCount;
	}

	public void setCurVisibleItemCount(int curVisibleItemCount) {
		this.curVisibleItemCount = curVisibleItemCount;
	}

	public CustomDragableTable(Context context) {
		super(context);
		init(context, null);
	}

	public CustomDragableTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CustomDragableTable(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Every constructor calls this, and the one-argument constructor passes null attrs. It reads
	 * the boolean at styleable index 3, keeps the current false when the attribute is absent, and
	 * recycles the TypedArray once the value is read.
	 */
	public void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[] { context, attrs }, this,
				changeQuickRedirect, false, 18146,
				new Class[] { Context.class, AttributeSet.class },
				Void.TYPE).isSupported) {
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs,
				com.evtanix.ifind.android.R.styleable.AndroidColumnDragableTable);
		setHeadSortable(a.getBoolean(3, isHeadSortable));
		a.recycle();
	}

	/**
	 * Hook that runs after the header lookup but before list wiring and width adjustment; it is
	 * empty here.
	 */
	public void initProperty() {
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				18147, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}

		super.onFinishInflate();
		// The inflater and adapter are created first because the adapter's getView reaches
		// getListItemView, which inflates rows with this inflater.
		inflater = LayoutInflater.from(getContext());
		simpleListAdapter = new SimpleListAdapter();

		this.listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);

		this.header = getHeaderView();

		initProperty();

		loading = getResources().getString(com.fennevex.R.string.list_loading);

		// All list wiring depends on the layout holding a dragable_listview child; without it no
		// adapter or listeners are attached.
		if (listview != null && simpleListAdapter != null) {

			// The footer is added before setAdapter, because ListView on older platform releases
			// only accepts footers before an adapter is set.
			this.footerView = getFooterView();
			if (footerView != null) {
				listview.addFooterView(footerView);
			}

			listview.setAdapter(simpleListAdapter);

			if (getItemClickAble()) {
				listview.setOnItemClickListener(this);
			}
			listview.setOnScrollListener(this);
			listview.setDragableListViewTouchListener(this);
			listview.setListHeader(header);
		}

		// Widths are settled before the header receives them, so header columns match rows, which
		// get the same values when inflated in getListItemView.
		adjustCellWidth();
		if (header != null) {
			header.initColumnWidth(fixCellWidth, cellWidth);
		}
	}

	/**
	 * 适配不同屏幕尺寸
	 */
	private void adjustCellWidth() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				18151, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}

		// When this check is true, both widths keep their field-initialiser values and are not
		// reloaded.
		if (HexinUtils.isModuleEnabled()) {
			return;
		}
		// Resets both widths from resources, so every call starts from the same base.
		initColumnWidthChild();
		int width = HexinUtils.getScreenWidth();
		if (width > 0) {
			// Widens cells with rounded-up division so that 3 or 4 cells plus the fixed column
			// fill the screen. For example, with fixCellWidth 100 and cellWidth 80, a width of 400
			// lies between 340 and 420, so cellWidth becomes 300/3 = 100. A width of 450 is at
			// least 420, so 350/4 is 87 remainder 2, giving 88. Widths of 340 or less keep 80.
			if (width > fixCellWidth + cellWidth * 3
					&& width < fixCellWidth + cellWidth * 4) {
				if ((width - fixCellWidth) % 3 == 0) {
					cellWidth = (width - fixCellWidth) / 3;
				} else {
					cellWidth = (width - fixCellWidth) / 3 + 1;
				}
			} else if (width >= fixCellWidth + cellWidth * 4) {
				if ((width - fixCellWidth) % 4 == 0) {
					cellWidth = (width - fixCellWidth) / 4;
				} else {
					cellWidth = (width - fixCellWidth) / 4 + 1;
				}
			}

		}
	}

	public void initColumnWidthChild() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				18152, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}

		cellWidth = (int) getResources().getDimension(
				R.dimen.dragablelist_cell_width);
		fixCellWidth = (int) getResources().getDimension(
				R.dimen.dragablelist_fix_cell_width);
	}

	/**
	 * Looks up the header by id by default; the result may be null, which onFinishInflate and
	 * setHeaderValues allow for.
	 */
	public DragableListViewItem getHeaderView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
				changeQuickRedirect, false, 18148, new Class[] {},
				DragableListViewItem.class);
		if (result.isSupported) {
			return (DragableListViewItem) result.result;
		}

		return (DragableListViewItem) findViewById(R.id.dragable_listview_header);
	}

	/**
	 * Returning null means no footer is added.
	 */
	public View getFooterView() {
		return null;
	}

	public void setHeaderValues(String[] data, int[] textColors) {
		if (PatchProxy.proxy(new Object[] { data, textColors }, this,
				changeQuickRedirect, false, 18149, new Class[] {
						String[].class, int[].class }, Void.TYPE).isSupported) {
			return;
		}

		// Does nothing when the layout has no header; data and colours pass through unchanged.
		if (header != null) {
			header.setValues(data, textColors);
		}
	}

	public void setHeaderValues(String[] data) {
		if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect,
				false, 18150, new Class[] { String[].class }, Void.TYPE).isSupported) {
			return;
		}

		// data must be non-null because its length sizes the colour array; every column gets the
		// skin's white.
		setHeaderValues(
				data,
				getDefaultColors(data.length,
						SkinManager.getInstance().getColor(com.fennevex.R.color.white)));
	}

	/**
	 * Builds len copies of one colour: len 3 with colour c gives {c, c, c}, and len 0 gives an
	 * empty array.
	 */
	public int[] getDefaultColors(int len, int color) {
		int[] colors = new int[len];
		for (int i = 0; i < len; i++) {
			colors[i] = color;
		}
		return colors;
	}

	public void initTheme() {
	}

	/**
	 * Read once in onFinishInflate; returning false stops this view from registering as the item
	 * click listener.
	 */
	public boolean getItemClickAble() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		if (PatchProxy.proxy(new Object[] { parent, v, position, id }, this,
				changeQuickRedirect, false, 18153, new Class[] {
						AdapterView.class, View.class, Integer.TYPE,
						Long.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		Log.i(TAG, "click pos:" + position);
	}

	/**
	 * Stores rows as lists of strings, one inner list per row of cell texts, and builds views
	 * through the outer table's needCustomItemView flag and row methods.
	 */
	public class SimpleListAdapter extends BaseAdapter {

		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Stays null until the first append; getCount treats null as zero rows.
		 */
		private List<List<String>> datas;

		public void replaceDatas(List<List<String>> d) {
			if (PatchProxy.proxy(new Object[] { d }, this,
					changeQuickRedirect, false, 18159,
					new Class[] { List.class }, Void.TYPE).isSupported) {
				return;
			}

			// Nulling the list first makes appendDatas allocate a new list instead of adding to
			// the old one. d must be non-null, because addAll throws NullPointerException on null.
			this.datas = null;
			appendDatas(d);
		}

		public void appendDatas(List<List<String>> d) {
			if (PatchProxy.proxy(new Object[] { d }, this,
					changeQuickRedirect, false, 18160,
					new Class[] { List.class }, Void.TYPE).isSupported) {
				return;
			}

			if (this.datas == null) {
				datas = new ArrayList<List<String>>();
			}
			this.datas.addAll(d);
			// Each append refreshes the list.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this,
					changeQuickRedirect, false, 18161, new Class[] {},
					Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}

			return this.datas != null ? this.datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows reach views only through getView, so no item object is returned.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] {
					position, v, parent }, this, changeQuickRedirect, false,
					18162, new Class[] { Integer.TYPE, View.class,
							ViewGroup.class }, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}

			if (needCustomItemView) {
				return getCustomItemView(position, datas);
			}
			return getListItemView(datas, position, v, parent);
		}

	}

    /**
     * getView calls this hook instead of getListItemView when needCustomItemView is set; it
     * receives the whole data list and the position.
     */
    public View getCustomItemView(int position, List<List<String>> datas){
		return null;
	}
	
	public View getListItemView(List<List<String>> datas, int position, View v,
			ViewGroup parent) {

		PatchProxyResult result = PatchProxy.proxy(new Object[] { datas,
				position, v, parent }, this, changeQuickRedirect, false,
				18158, new Class[] { List.class, Integer.TYPE, View.class,
						ViewGroup.class }, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}

		DragableListViewItem itemV = null;

		// Only newly inflated rows get initColumnWidth here; a recycled v is cast and reused as
		// is, which assumes this method produced it.
		if (v == null) {
			itemV = (DragableListViewItem) inflater.inflate(
					R.layout.column_dragable_list_item_new_abs, null);
			itemV.initColumnWidth(fixCellWidth, cellWidth);
			v = itemV;
		} else {
			itemV = (DragableListViewItem) v;
		}

		// A null row leaves the view's cell values untouched.
		List<String> col = datas.get(position);
		if (col != null) {
			// For example, the row ["A","B","C"] yields three values and three copies of
			// new_textcolor.
			int length = col.size();
			String[] values = new String[length];
			col.toArray(values);

			itemV.setValues(values, getDefaultColors(length, SkinManager
					.getInstance().getColor(R.color.new_textcolor)), null,
					null, cellWidth, fixCellWidth, null, 1);
		}

		return v;
	}

	/**
	 * 是否刷新Item值 子类扩展
	 */
	public void refreshTableItems() {
		// Called from onScrollStateChanged on idle and from onTouch on some releases; the base
		// version only logs.
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false,
				18156, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}

		Log.i(TAG, "refreshTableItems");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (PatchProxy.proxy(new Object[] { view, firstVisibleItem,
				visibleItemCount, totalItemCount }, this, changeQuickRedirect,
				false, 18154, new Class[] { AbsListView.class, Integer.TYPE,
						Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		// The list handles the scroll itself before the row-count check runs.
		listview.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
		// 当单屏可显示的条目数跟前一屏不一致的时候 刷新excel
		if (visibleItemCount != getCurVisibleItemCount()) {
			// For example, going from 10 to 11 visible rows stores 11 and recomputes once; staying
			// at 11 triggers nothing more.
			setCurVisibleItemCount(visibleItemCount);
			listview.computeItemsScroll();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (PatchProxy.proxy(new Object[] { view, scrollState }, this,
				changeQuickRedirect, false, 18155, new Class[] {
						AbsListView.class, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}

		// Stored so that onTouch can check on release whether touch scrolling is still under way.
		this.scrollState = scrollState;
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// When scrolling stops, mBusy clears, rows are refreshed and the first visible
			// position is recorded.
			mBusy = false;
			refreshTableItems();
			if (mFirstVisibleItem != this.listview.getFirstVisiblePosition()) {
				mFirstVisibleItem = listview.getFirstVisiblePosition();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// mBusy stays true through both touch scrolling and flinging.
			mBusy = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			mBusy = true;
			break;
		}

	}

	public boolean isHeadSortable() {
		return isHeadSortable;
	}

	public void setHeadSortable(boolean isHeadSortable) {
		this.isHeadSortable = isHeadSortable;
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (PatchProxy.proxy(new Object[] { event }, this, changeQuickRedirect,
				false, 18157, new Class[] { MotionEvent.class }, Void.TYPE).isSupported) {
			return;
		}

		// DOWN records a baseline, MOVE classifies the drag once, and UP or CANCEL acts on the
		// result and resets the baseline.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int firstVisibleItem = listview.getFirstVisiblePosition();
			float currentY = event.getY();
			// Classification only happens while popState is 0, so the first decision holds until
			// release.
			if (this.listview.popState == 0) {
				if (listview.beforeScrollFirstPosition != firstVisibleItem) {
					// Multiplies the change in first visible position by the Y movement. For
					// example, down at position 5 and Y 300, then a move to Y 350 at position 4,
					// gives (5-4)*(300-350) = -50 and popState 2; position 6 instead gives 50 and
					// popState 1. A zero product leaves popState at 0.
					double popCheck = (listview.beforeScrollFirstPosition - firstVisibleItem)
							* (listview.beforeScrollY - currentY);
					if (popCheck > 0) {
						listview.popState = 1; // 判断是否浮出顶部
					} else if (popCheck < 0) {
						listview.popState = 2;// 判断是否浮出底部
					}
				} else {
					// While the first position is unchanged, the stored Y follows the finger, so
					// the product uses the Y from the last move before the row changed.
					if (listview.beforeScrollFirstPosition == firstVisibleItem) {
						listview.beforeScrollY = currentY;
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// A popState of 1 always refreshes; otherwise a refresh happens only when mBusy is set
			// and the list is still in touch scroll, not idle or flinging.
			if (this.listview.popState == 1) {
				refreshTableItems();
			} else {
				if (mBusy && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					refreshTableItems();
				}
			}
			// Resets to -1, -1 and 0 so that the next gesture starts fresh.
			listview.beforeScrollFirstPosition = -1;
			listview.beforeScrollY = -1;
			listview.popState = 0;
			break;
		case MotionEvent.ACTION_DOWN:
			// Records the baseline that MOVE compares against.
			listview.beforeScrollFirstPosition = listview
					.getFirstVisiblePosition();
			listview.beforeScrollY = event.getY();
			break;

		}
	}

	/**
	 * getView reads this flag on every call, so a change affects rows built from then on.
	 */
	public void setNeedCustomItemView(boolean needCustomItemView) {
		this.needCustomItemView = needCustomItemView;
	}

}
