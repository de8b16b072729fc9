/*
 * Renders one row of a table split into a fixed left part (headerLayout) and a horizontally
 * scrollable part (contentLayout), and reports how far that part can scroll. onFinishInflate must
 * run first: it finds both layouts and creates the two reused HangQingTableItem views that most
 * setters use. setValues and setValuesWithTwoLine rebuild the row from arrays or id-keyed maps,
 * and setValue fills or creates single cells. columnCount, fixColumnCount and itemHeight are
 * shared by the fill methods and by the scroll math in availableToScroll, totalToScroll and
 * isCanScrollAble.
 */
package com.evtanix.android.component.qita;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.model.StockRequestParam;
import com.evtanix.hexinuilib.component.table.view.HangQingTableItem;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表格拖动控件的每行填充的item
 */
public class DragableListViewItem extends LinearLayout implements ColumnDragableListView.ScrollableListItem {

    /**
     * Robust redirect holder; whenever PatchProxy.proxy on it reports isSupported, the redirect's
     * result is used and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	// 表格的列数
	protected int columnCount = 0;
	// 表格的固定列数(固定显示在表格最左侧的列数)
	protected int fixColumnCount = 1;
	// 页面排版item的高度
	protected int itemHeight = 80;
	// 默认颜色
	protected int defaultColor = -1;

	// 固定列所在布局
	protected LinearLayout headerLayout;
	// 滚动列所在布局
	protected LinearLayout contentLayout;
	/**
	 * Set in onFinishInflate and used by setValue to inflate new cells, so setValue needs
	 * inflation to have finished.
	 */
	protected LayoutInflater inflater;

	/**
	 * Kept here and pushed to both table items by setFontType.
	 */
	protected int fontType = 1;

	protected boolean dataBrowser = false;// 是否用于数据浏览器特殊处理
	/**
	 * Only stored and read back through the setter and isbStockComponent.
	 */
	protected boolean stockComponent = false;
	/**
	 * Single instance reused for every fill of contentLayout; its width is the scrollable column
	 * count times the column width.
	 */
	private HangQingTableItem scrollTableItem;
	/**
	 * Single instance reused for every fill of headerLayout; getStockInfo reads from it.
	 */
	private HangQingTableItem fixTableItem;


	/**
	 * Only this constructor reads XML attributes; the other keeps itemHeight 80 and fixColumnCount
	 * 1.
	 */
	public DragableListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public DragableListViewItem(Context context) {
		super(context);
	}

	/**
	 * 分两行填充列表item
	 * 
	 * @param firstShowValue
	 *            上面一行数据
	 * @param secondShowValue
	 *            下面一行数据
	 * @param firstShowIds
	 *            第一行的指标id
	 * @param secondShowIds
	 *            第二行的指标id
	 */

	public void setValuesWithTwoLine(HashMap<Integer, String> firstShowValue,
			HashMap<Integer, Integer> firstShowValueColor, int[] firstShowIds,
			int[] secondShowIds, String url,int columnWidth, int columnFixWidth) {
        if (PatchProxy.proxy(new Object[]{firstShowValue, firstShowValueColor, firstShowIds,
                secondShowIds, url, new Integer(columnWidth),
                new Integer(columnFixWidth)}, this, changeQuickRedirect, false,
                28788, new Class[]{HashMap.class, HashMap.class, int[].class, int[].class,
                        String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }


		// Nothing changes unless both maps are non-empty and the same size and both id arrays are
		// non-empty and the same length, so the first and second line have one id per column.
		if (firstShowValue != null && firstShowValueColor != null
				&& firstShowValue.size() > 0
				&& firstShowValueColor.size() == firstShowValue.size()
				&& firstShowIds != null && secondShowIds != null
				&& firstShowIds.length > 0
				&& secondShowIds.length == firstShowIds.length) {
			// Every id counts as a column, so scroll width becomes (ids - fixColumnCount) *
			// columnWidth.
			columnCount = firstShowIds.length;// 需要判断一列和两行的情况
			// Both layouts are cleared before the reused items are added again; a view that still
			// has a parent would make addView throw.
			headerLayout.removeAllViews();
			contentLayout.removeAllViews();
			// Fixed part uses showTypeValue 0 and lineCount 2; the scroll part gets no column list
			// to skip.
			addFixItemWithTwoLine(firstShowValue, firstShowValueColor,
					firstShowIds, secondShowIds, url, columnFixWidth, 0, 2);// 固定
			addScrollItemWithTwoLine(firstShowValue, firstShowValueColor,
					firstShowIds, secondShowIds, columnWidth, null);// 滚动
		}
	}

	private void addFixItemWithTwoLine(HashMap<Integer, String> firstShowValue,
			HashMap<Integer, Integer> firstShowValueColor, int[] firstShowIds,
			int[] secondShowIds, String url, int columnFixWidth,
			int showTypeValue, int lineCount) {
        if (PatchProxy.proxy(new Object[]{firstShowValue, firstShowValueColor, firstShowIds,
                secondShowIds, url, new Integer(columnFixWidth), new Integer(showTypeValue),
                new Integer(lineCount)}, this, changeQuickRedirect, false, 28789,
                new Class[]{HashMap.class, HashMap.class, int[].class, int[].class, String.class,
                        int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

		// Sized to the caller's fixed-column width rather than ColumnDragableTable's.
		fixTableItem
				.setLayoutParams(new LinearLayout.LayoutParams(columnFixWidth, itemHeight));

		fixTableItem.setData(firstShowValue, firstShowValueColor, firstShowIds,
				secondShowIds, columnFixWidth, 1, url, showTypeValue, lineCount);
		headerLayout.addView(fixTableItem);
	}

	public void setValues(String[] values, int[] valueColors, String sortType,
			String url, int columnWidth,int columnFixWidth,
			ArrayList<Integer> fixColumnWeizhi, int colsTag) {
        if (PatchProxy.proxy(new Object[]{values, valueColors, sortType, url,
                new Integer(columnWidth), new Integer(columnFixWidth), fixColumnWeizhi,
                new Integer(colsTag)}, this, changeQuickRedirect, false, 28781,
                new Class[]{String[].class, int[].class, String.class, String.class,
                        int.class, int.class, ArrayList.class, int.class}, Void.TYPE).isSupported) {
            return;
        }


		// Rejects null arrays, an empty value array, and colour arrays whose length differs from
		// the values.
		if (values == null || valueColors == null || values.length <= 0
				|| (valueColors.length != values.length)) {
			// 不符合要求
			return;
		}

		// Columns listed in fixColumnWeizhi are left out of the count; a null list removes none.
		int filter = 0;
		if (fixColumnWeizhi != null) {
			filter = fixColumnWeizhi.size();
		}

		// Example: 12 values with 2 entries in fixColumnWeizhi give columnCount 10, and with
		// fixColumnCount 1 the scroll item is 9 columns wide.
		columnCount = values.length - filter;

		// Clearing first lets the same two item views be re-added on each call without a parent
		// conflict.
		headerLayout.removeAllViews();
		contentLayout.removeAllViews();
		addFixItem(values, valueColors, sortType, url,columnFixWidth, colsTag);
		addScrollItem(values, valueColors,columnWidth, fixColumnWeizhi);
	}

	private void addFixItem(String[] values, int[] valueColors, String sortType,
			String url, int columnFixWidth, int colsTag) {
        if (PatchProxy.proxy(new Object[]{values, valueColors, sortType, url,
                new Integer(columnFixWidth), new Integer(colsTag)}, this, changeQuickRedirect,
                false, 28782, new Class[]{String[].class, int[].class, String.class, String.class,
                        int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }


		fixTableItem.setLayoutParams(new LinearLayout.LayoutParams(columnFixWidth, itemHeight));

		// The whole value array goes to the fixed item, which is given column mode 1; the scroll
		// item below is given 2.
		fixTableItem.setData(values, valueColors, columnFixWidth, 1, sortType, url, colsTag);
		headerLayout.addView(fixTableItem);
	}

	// 滚动界面填充
	private void addScrollItem(String[] values, int[] valueColors,int columnWidth,
			ArrayList<Integer> fixColumnWeizhi) {
        if (PatchProxy.proxy(new Object[]{values, valueColors, new Integer(columnWidth),
                fixColumnWeizhi}, this, changeQuickRedirect, false, 28783, new Class[]{
                String[].class, int[].class, int.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
		// Width is (columnCount - fixColumnCount) * columnWidth, e.g. 10 columns, 1 fixed, 100 px
		// gives 900 px.
		scrollTableItem.setLayoutParams(new LinearLayout.LayoutParams(
				(columnCount - fixColumnCount) * columnWidth, itemHeight));
		scrollTableItem.setData(values, valueColors,columnWidth, 2, fixColumnWeizhi);
		contentLayout.addView(scrollTableItem);
	}

	private void addScrollItemWithTwoLine(HashMap<Integer, String> firstShowValue,
			HashMap<Integer, Integer> firstShowValueColor, int[] firstShowIds,
			int[] secondShowIds, int columnWidth,
			ArrayList<Integer> fixColumnWeizhi) {
        if (PatchProxy.proxy(new Object[]{firstShowValue, firstShowValueColor, firstShowIds,
                secondShowIds, new Integer(columnWidth), fixColumnWeizhi}, this,
                changeQuickRedirect, false, 28790, new Class[]{HashMap.class, HashMap.class,
                        int[].class, int[].class, int.class, ArrayList.class}, Void.TYPE)
                .isSupported) {
            return;
        }
		scrollTableItem.setLayoutParams(new LinearLayout.LayoutParams(
				(columnCount - fixColumnCount) * columnWidth, itemHeight));
		// Receives the same maps and id arrays as the fixed item, in column mode 2.
		scrollTableItem.setData(firstShowValue, firstShowValueColor, firstShowIds,
				secondShowIds, columnWidth, 2);
		contentLayout.addView(scrollTableItem);
	}




	/**
	 * Returns null only while fixTableItem is unset, which is before onFinishInflate.
	 */
	public EQBasicStockInfo getStockInfo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28780,
                new Class[]{}, EQBasicStockInfo.class);
		if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
		if (fixTableItem == null) {
			return null;
		}
		else{
			return fixTableItem.getStockInfo();
		}
	}

	/**
	 * 从属性中读取 高度 固定列数等
	 * 
	 * @param attrs
	 */
	private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 28776,
                new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

		// Reads the height and the fixed column count from the DragableListViewItem styleable; the
		// array is recycled right after, so it is not kept.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.DragableListViewItem, 0, 0);
		itemHeight = (int) a.getDimension(0, 80);
		fixColumnCount = a.getInteger(4, 1);
		a.recycle();

	}

	/**
	 * 获取可以向右滚动的最大像素值
	 * 
	 */
	@Override
	public int availableToScroll() {
        // Pixels still hidden to the right: total scroll width minus the current offset minus the
        // visible width; e.g. 10 columns, 1 fixed, width 100 gives 900, and with scrollX 200 and
        // width 400 the result is 300. It may be negative, and it is 0 before inflation.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28791,
                new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

		// 最大偏移量-偏移量-加载项长度 =可以滚动的量
		return contentLayout != null ? (columnCount - fixColumnCount)
				* ColumnDragableTable.getColumnWidth()
				- contentLayout.getScrollX() - contentLayout.getWidth() : 0;
	}

	@Override
	public int availableToScrollLeftView() {
		// The fixed part never scrolls.
		return 0;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * 获取列宽度
	 */
	@Override
	public int getColumnWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28793,
                new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
		// Uses the table-wide width, not the columnWidth passed to setValues, so the scroll math
		// assumes both are equal.
		return ColumnDragableTable.getColumnWidth();
	}

	/**
	 * 获取固定列的个数
	 */
	@Override
	public int getFixCount() {
		return fixColumnCount;
	}

	public int getListViewItemHeight() {
		return itemHeight;
	}

	public int getScrollColumnCount() {
		// Count of columns placed in contentLayout; fixed columns are not included.
		return columnCount - fixColumnCount;
	}

	public LinearLayout getScrollableView() {
		return contentLayout;
	}



	/**
	 * 判断数据是否可以滚动
	 */
	@Override
	public boolean isCanScrollAble() {


        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28794,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
		// The check runs only when the current activity is Hexin; any other activity always
		// reports the row as scrollable.
		if (MiddlewareProxy.getCurrentActivity2() instanceof Hexin) {
			int remainToScroll = totalToScroll();
			// Needs at least a full column of overflow: with 100 px columns a 50 px remainder
			// counts as not scrollable.
			if (remainToScroll <= 0
					|| remainToScroll < ColumnDragableTable.getColumnWidth()) {
				return false;
			}
		}
		return true;
	}

	

	public boolean isbStockComponent() {
		return stockComponent;
	}

	@Override
	public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28777,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
		super.onFinishInflate();
		// Both layouts must exist in the inflated XML; every fill method later dereferences them
		// without a null check.
		headerLayout = (LinearLayout) findViewById(com.evtanix.form.R.id.item_header);
		contentLayout = (LinearLayout) findViewById(com.evtanix.form.R.id.item_content);

		inflater = LayoutInflater.from(getContext());
		// The two table items are created here instead of being inflated, so setFontType and the
		// setValues variants using them fail if called before inflation.
		scrollTableItem=new HangQingTableItem(getContext());
		fixTableItem=new HangQingTableItem(getContext());
		headerLayout.setGravity(Gravity.CENTER);
	
	}


	@Override
	public void resetView(StockRequestParam stockRequestParam) {
	}

	public void setFixCount(int fixColumnCount) {
		this.fixColumnCount = fixColumnCount;
	}

	public void setFontType(int fontType) {
        if (PatchProxy.proxy(new Object[]{fontType}, this, changeQuickRedirect, false, 28775,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

		this.fontType = fontType;
		scrollTableItem.setFontType(this.fontType);
		fixTableItem.setFontType(this.fontType);
	}

	/**
	 * 适配
	 * 
	 * @param itemHeight
	 */
	public void setListItemHeight(int itemHeight) {

        if (PatchProxy.proxy(new Object[]{itemHeight}, this, changeQuickRedirect, false, 28779,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }


		// Zero or negative heights are ignored.
		if (itemHeight > 0) {
			this.itemHeight = itemHeight;
			// Assumes the row already has AbsListView layout params, i.e. it was laid out by a
			// list, and that both inner layouts sit in a RelativeLayout; other params would fail
			// the cast.
			AbsListView.LayoutParams itemlp = (AbsListView.LayoutParams) DragableListViewItem.this
					.getLayoutParams();
			itemlp.height = itemHeight;
			DragableListViewItem.this.setLayoutParams(itemlp);

			RelativeLayout.LayoutParams fixlp = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
			fixlp.height = itemHeight;
			headerLayout.setLayoutParams(fixlp);

			RelativeLayout.LayoutParams contentlp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			contentlp.height = itemHeight;
			contentLayout.setLayoutParams(contentlp);
		}
	}

	public void setListViewItemHeight(int height) {
		itemHeight = height;
	}

	/**
	 * 设置第cellindex填充值
	 * 
	 * @param parent
	 * @param cellIndex
	 * @param value
	 * @param color
	 */
	public void setValue(ViewGroup parent, int cellIndex, String value, int color) {

        if (PatchProxy.proxy(new Object[]{parent, new Integer(cellIndex), value,
                new Integer(color)}, this, changeQuickRedirect, false, 28786,
                new Class[]{ViewGroup.class, int.class, String.class, int.class}, Void.TYPE)
                .isSupported) {
            return;
        }

		TextView cell = null;
		// An existing child at cellIndex is reused and only its text and colour change; its
		// layout, gravity and click listener stay as first set.
		if (parent.getChildCount() > cellIndex) {
			cell = (TextView) parent.getChildAt(cellIndex);
		} else {
			cell = (TextView) inflater.inflate(
					com.evtanix.form.R.layout.column_dragable_list_item_cell, null);

			LinearLayout.LayoutParams lp;
			// The scrolling layout gets table-width, centred single cells; the fixed layout gets
			// fixed-width cells of up to two lines.
			if (parent == contentLayout) {
				lp = new LinearLayout.LayoutParams(
						ColumnDragableTable.getColumnWidth(), itemHeight);

				cell.setGravity(Gravity.CENTER);
				if (dataBrowser) {
					Paint paint = new Paint();
					paint.setTextSize(cell.getTextSize());

					// The width check runs only when a cell is created, so the full-text dialog is
					// wired only for values too wide at that moment.
					if (paint.measureText(value) > ColumnDragableTable.getColumnWidth()) {

						cell.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                                        false, 28795, new Class[]{View.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }

								// Shows the clicked cell's full text in a dialog with a single
								// confirm button.
								new CustomDialog.Builder(getContext(),
										MiddlewareProxy.getThemeMode())
										.setMessageCharSequence(
												((TextView) v).getText()).setPositiveButton(
														"确定", null).createAndShow();
							}
						});
					}
				}
			} else {
				cell.setSingleLine(false);
				cell.setMaxLines(2);

				lp = new LinearLayout.LayoutParams(
						ColumnDragableTable.getFixColumnWidth(), itemHeight);
				if (!dataBrowser) {
					cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				} else {
					cell.setGravity(Gravity.CENTER);
				}
			}

			// New cells are appended, so cellIndex is expected to equal the child count; a larger
			// index still adds the cell at the end.
			parent.addView(cell, lp);
		}

		cell.setText(value);
		// The colour goes through HexinUtils.getSkinColor for the current skin rather than
		// straight to the TextView.
		cell.setTextColor(HexinUtils.getSkinColor(color, getContext()));
	}

	public void setValues(String[] values, int[] valueColors) {

        if (PatchProxy.proxy(new Object[]{values, valueColors}, this, changeQuickRedirect, false,
                28778, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }

		if (values == null || valueColors == null
				|| (valueColors.length != values.length)) {
			// 不符合要求
			return;
		}

		// A change in column count drops every scroll cell so stale cells beyond the new count
		// disappear; headerLayout is not cleared.
		if (columnCount != values.length) {
			contentLayout.removeAllViews();
			columnCount = values.length;
		}
		// In data-browser mode scroll cells are rebuilt on every call, so the wide-text click
		// check in setValue runs again for the new values.
		if (dataBrowser) {
			contentLayout.removeAllViews();
		}
		// Indices below fixColumnCount go to headerLayout at their own index; the rest go to
		// contentLayout from 0, e.g. with 1 fixed column value 3 lands in scroll cell 2.
		for (int i = 0; i < columnCount; i++) {
			if (i < fixColumnCount) {
				setValue(headerLayout, i, values[i], valueColors[i]);
			} else {
				setValue(contentLayout, i - fixColumnCount, values[i],
						valueColors[i]);
			}
		}
	}

	public void setValues(String[] values) {

        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 28784,
                new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }

		if (values == null) {
			// 不符合要求
			return;
		}

		// Same rebuild rule as the coloured variant; every cell uses defaultColor.
		if (columnCount != values.length) {
			contentLayout.removeAllViews();
			columnCount = values.length;
		}

		for (int i = 0; i < columnCount; i++) {
			if (i < fixColumnCount) {
				setValue(headerLayout, i, values[i], defaultColor);
			} else {
				setValue(contentLayout, i - fixColumnCount, values[i],
						defaultColor);
			}
		}
	}

	public void setbDataBrowser(boolean bDataBrowser) {
		this.dataBrowser = bDataBrowser;
	}

	public void setbStockComponent(boolean stockComponent) {
		this.stockComponent = stockComponent;
	}

	/**
	 * 获取总共可以向右滚动的最大像素值
	 * 
	 */
	@Override
	public int totalToScroll() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28792,
                new Class[]{}, Integer.TYPE);
		if (result.isSupported) {
            return (Integer) result.result;
        }

		// Total overflow when scrolled to the start: e.g. 900 px of scroll columns in a 400 px
		// layout leaves 500.
		int left = 0;
		if (contentLayout != null) {
			left = (columnCount - fixColumnCount)
					* ColumnDragableTable.getColumnWidth()
					- contentLayout.getWidth();
		}
		// Clamped at 0 when the columns fit or before inflation.
		return left >= 0 ? left : 0;
	}


	public void setValues(String[] values, ArrayList<Integer> fixColumnWeizhi) {


        if (PatchProxy.proxy(new Object[]{values, fixColumnWeizhi}, this, changeQuickRedirect,
                false, 28785, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

		if (values == null) {
			// 不符合要求
			return;
		}

		if (columnCount != values.length) {
			contentLayout.removeAllViews();
			// Stored count excludes the fixColumnWeizhi entries, while the loop below still walks
			// every value.
			columnCount = values.length - (fixColumnWeizhi != null ? fixColumnWeizhi.size() : 0);
		}

		int len = values.length;
		for (int i = 0; i < len; i++) {
			if (i < fixColumnCount) {
				setValue(headerLayout, i, values[i], defaultColor);
			} else {
				// Indices listed in fixColumnWeizhi are skipped in the scroll part; the cell index
				// is still i - fixColumnCount.
				if (fixColumnWeizhi == null || !fixColumnWeizhi.contains(i)) {
					setValue(contentLayout, i - fixColumnCount, values[i],
							defaultColor);
				}
			}
		}
	}
	public void setValue(ViewGroup parent, int cellIndex, String value,
			int color, String hexinCode) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(cellIndex), value,
                new Integer(color), hexinCode}, this, changeQuickRedirect, false, 28787,
                new Class[]{ViewGroup.class, int.class, String.class, int.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

		LinearLayout cell = null;
		// Reuses the child at cellIndex, which must be a LinearLayout from the fix-cell layout;
		// its height is reset so a changed itemHeight applies.
		if (parent.getChildCount() > cellIndex) {
			cell = (LinearLayout) parent.getChildAt(cellIndex);
			cell.getLayoutParams().height = itemHeight;
		} else {
			cell = (LinearLayout) inflater.inflate(
					com.evtanix.form.R.layout.column_dragable_list_item_fix_cell, null);
			// New name/code cells are left-aligned, vertically centred and fixed-column wide.
			cell.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			parent.addView(cell, new LinearLayout.LayoutParams(
					ColumnDragableTable.getFixColumnWidth(), itemHeight));
		}
		TextView nameView = (TextView) cell.findViewById(com.evtanix.form.R.id.name);
		nameView.setText(value);
		nameView.setTextColor(ThemeManager.getSkinColor(getContext(),
				com.evtanix.form.R.color.ifind_text_dark_color));
		// Without a code the code view is hidden; with one it is shown in the stock-code colour,
		// and the name is always in the dark text colour.
		if (hexinCode == null) {
			((TextView) cell.findViewById(com.evtanix.form.R.id.code)).setVisibility(View.GONE);
		} else {
			TextView codeView = (TextView) cell.findViewById(com.evtanix.form.R.id.code);
			codeView.setVisibility(View.VISIBLE);
			codeView.setText(hexinCode);
			codeView.setTextColor(ThemeManager.getSkinColor(getContext(),
					com.evtanix.form.R.color.ifind_hangqing_table_stockcode_color));

		}
	}
}
