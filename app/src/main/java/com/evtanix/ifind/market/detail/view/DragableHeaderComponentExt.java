/*
 * Builds the header row of a draggable market table and keeps its sort arrows in step with the
 * current sort. setValue inflates one cell per call: a cell added to contentLayout becomes a
 * sortable column header and is kept in headerCells, while any other parent gets the stock-name
 * cell. onFinishInflate loads the arrow drawables through initTheme and empties headerCells.
 * initDefaultSelect reads the sort column and order from sortListener, marks the matching cell and
 * blanks the arrow of the previously selected one.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableHeaderExt;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情类的表格的header显示部分
 */

public class DragableHeaderComponentExt extends DragableHeaderExt {
	/**
	 * Robust patch redirect; each guarded method returns early when PatchProxy reports that the
	 * patch handled the call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public DragableHeaderComponentExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragableHeaderComponentExt(Context context){
		super(context);
	}

	@Override
	public int getListViewItemHeight(){
		// A patch may supply the height; otherwise the DP_36 dimension, already in pixels, is cast
		// to int, dropping any fraction.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78450, new Class[0], int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return (int) getContext().getResources().getDimension(R.dimen.DP_36);
	}

	@Override
	public void initDefaultSelect() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78451, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (sortListener != null) {
			SortItemDataState sortItemDataState = sortListener.getSortItemDataState();
			if (sortItemDataState != null) {
				sortId = sortItemDataState.getSortId();
				sortOrder = sortItemDataState.getSortOrder();
			}
		}
		// A null id array gives colSize 0, so no arrow changes.
		int colSize = model.getColumnIds() == null ? 0: model.getColumnIds().length;
		// Id index j maps to header cell j - 1, so index 0 has no cell; a sortId equal to
		// columnIds[3] selects headerCells.get(2). Only the first match counts.
		for (int j = 1; j < colSize; j++) {
			if (sortId == model.getColumnIds()[j]) {
				int lastSelcet = mLastSelcetColumn;
				currentSelectColumn = j - 1;
				// If either index is outside headerCells, the selection index is still updated but
				// no view changes.
				if (headerCells != null && headerCells.size() > currentSelectColumn && headerCells.size() > lastSelcet) {
					View curView = headerCells.get(currentSelectColumn);
					ImageView sortView = (ImageView) curView.findViewById(R.id.sort);
					// Order 0 shows the descending arrow, 1 the ascending arrow, and any other
					// value hides it.
					if (sortOrder == 0) {
						sortView.setImageDrawable(order_desc);
						sortView.setVisibility(View.VISIBLE);
					} else if ( sortOrder == 1) {
						sortView.setImageDrawable(order_asc);
						sortView.setVisibility(View.VISIBLE);
					} else {
						sortView.setVisibility(View.GONE);
					}

					// The old cell loses its arrow drawable only when the selection moved.
					if (lastSelcet != currentSelectColumn) {
						ImageView lastSortView = (ImageView) headerCells.get(lastSelcet).findViewById(R.id.sort);
						lastSortView.setImageDrawable(null);
					}
				}
				break;
			}
		}
	}

	@Override
	public void initTheme() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78449, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		//初始化资源
		bianji = SkinManager.getInstance().getDrawable(R.color.transparent);
		order_desc =SkinManager.getInstance().getDrawable(R.drawable.sortbottom);
		order_asc = SkinManager.getInstance().getDrawable(R.drawable.sorttop);
		order_def = SkinManager.getInstance().getDrawable(R.drawable.sortdef);

		// All three arrows share the base class's arrowWidth by arrowHeight bounds.
		order_def.setBounds(0, 0, arrowWidth, arrowHeight);
		order_asc.setBounds(0, 0, arrowWidth, arrowHeight);
		order_desc.setBounds(0, 0, arrowWidth, arrowHeight);
	}

	/**
	 * Column cells in the order setValue added them to contentLayout; the stock-name cell is not
	 * stored, so a list index equals the column position.
	 */
	private List<View> headerCells = new ArrayList<View>();

	@Override
	public void onFinishInflate() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78448, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		initTheme();

		headerCells.clear();

	}


	@Override
	public void setValue(ViewGroup parents, int cloumn, String value, int gravity) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{parents, new Integer(cloumn), value, new Integer(gravity)}, this, changeQuickRedirect, false, 78452, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		LinearLayout tableCell = (LinearLayout)inflater.inflate(R.layout.column_cfg_dragable_header_cell, null);
		AutoTextView textView = (AutoTextView)tableCell.findViewById(R.id.textview);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
		// Only cells placed in contentLayout get a column id, clicks and a sort arrow; any other
		// parent gets the stock-name header, which replaces the cell inflated above.
		if (parents == contentLayout) {
			tableCell.setId(cloumn);
			//如果可以点进去则加上点击事件
			if (isSortable) {
				// Clicks are enabled when canClickFlags is null, too short for this column, or
				// true at it; with three flags, column 5 is clickable, and only an explicit false
				// blocks it.
				if (canClickFlags != null && canClickFlags.length > cloumn) {//如果canClickFlags没有这个元素或者为true则设置点击事件
					if (canClickFlags[cloumn]) {
						tableCell.setOnClickListener(this);
					}
				} else {
					tableCell.setOnClickListener(this);
				}

				ImageView sortView = (ImageView) tableCell.findViewById(R.id.sort);
				// The selected cell is recorded in mLastSelcetColumn, which initDefaultSelect
				// reads to blank the old arrow, and in currentClickView.
				if (cloumn == currentSelectColumn) {
					if (sortOrder == 0) {
						sortView.setImageDrawable(order_desc);
						sortView.setVisibility(View.VISIBLE);
					} else if ( sortOrder == 1) {
						sortView.setImageDrawable(order_asc);
						sortView.setVisibility(View.VISIBLE);
					} else {
						sortView.setVisibility(View.GONE);
					}
					mLastSelcetColumn = cloumn;
					currentClickView = tableCell;
				} else{
					sortView.setVisibility(View.GONE);
				}
			}
			// Each column cell is columnWidth by listItemHeight, with its text right-aligned and
			// vertically centred and a DP_5 right padding.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(columnWidth, listItemHeight);
			textView.setText(value);
			param.gravity = Gravity.CENTER;// 设置单元格居中
			tableCell.setLayoutParams(param);
			tableCell.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5), 0);
			tableCell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			parents.addView(tableCell);
			headerCells.add(tableCell);
		} else {
			// The stock-name cell is headerWidth wide with DP_15 left padding; its edit image gets
			// the transparent drawable and stays hidden.
			tableCell = (LinearLayout) inflater.inflate(R.layout.view_bianji, null);
			tableCell.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_15), 0, 0, 0);
			textView = (AutoTextView) tableCell.findViewById(R.id.textview);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(headerWidth, listItemHeight);
			ImageView bianji_tu = (ImageView) tableCell.findViewById(R.id.bianji);
			bianji_tu.setImageDrawable(bianji);
			bianji_tu.setVisibility(View.GONE);
			tableCell.setLayoutParams(param);
			parents.addView(tableCell);

			textView.setText(ResFinder.getStringResource(getContext(), R.string.ifind_string_stock_name));
			textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
			// 保存“编辑”对象
			restore_button = textView;
			restore_button.setVisibility(View.VISIBLE);
		}
	}
}
