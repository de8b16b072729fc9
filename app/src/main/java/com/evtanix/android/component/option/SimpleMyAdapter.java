/*
 * A ListView adapter that renders parallel rows of string values and int colors into
 * DragableListViewItemVerticalClick rows. setValues replaces both lists and the left flag, then
 * triggers a refresh. getCount follows the value list. getView inflates a new row or reuses one,
 * then pushes that row's values, colors and flag into it. Both lists are read by the same index,
 * so colors needs at least as many entries as values.
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.ifind.market.detail.view.StockCJMX;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建分时图右侧单只的简单Listview的adapter
 */
public class SimpleMyAdapter extends BaseAdapter {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Layout inflated for each new row; its root must be a DragableListViewItemVerticalClick, or
	 * the cast in getView fails.
	 */
	int rowLayoutId;
	LayoutInflater inflater;
	public List<StockCJMX.ViewHolder> viewHolders = new ArrayList<StockCJMX.ViewHolder>();

	ArrayList<String[]> valueList = new ArrayList<String[]>();
	ArrayList<int[]> colorList = new ArrayList<int[]>();

	int itemCount;
	/**
	 * Passed unchanged to every row in getView and changed only through setValues.
	 */
	boolean isLeft = false;

	public SimpleMyAdapter(Context context, int id_row_layout) {
		rowLayoutId = id_row_layout;
		inflater = LayoutInflater.from(context);
	}

	public void setValues(ArrayList<String[]> values, ArrayList<int[]> colors,
			boolean isleft) {

		if (PatchProxy.proxy(
				new Object[] { values, colors, new Byte(isleft ? (byte) 1 : (byte) 0) },
				this,
				changeQuickRedirect,
				false,
				27896,
				new Class[] { ArrayList.class, ArrayList.class, boolean.class },
				void.class).isSupported) {
			return;
		}
		this.isLeft = isleft;
		// The caller's lists are kept by reference, not copied, so later edits to them appear on
		// the next redraw.
		valueList = values;
		colorList = colors;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public int getCount() {

		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] {}, this, changeQuickRedirect, false,
						27897, new Class[] {}, int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Driven by valueList alone; a null list passed to setValues would throw here.
		return valueList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] { position, convertView, parent }, this,
						changeQuickRedirect, false, 27898, new Class[] {
								int.class, View.class, ViewGroup.class },
						View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		if (convertView == null) {
			// Inflated with a null parent, so the row root's XML layout params are not resolved
			// against the list.
			DragableListViewItemVerticalClick itemView = (DragableListViewItemVerticalClick) inflater.inflate(rowLayoutId, null);
			view = itemView;
		} else {
			view = convertView;
		}
		DragableListViewItemVerticalClick listItem = (DragableListViewItemVerticalClick) view;
		// Skips positions past the end of the list; a reused view then keeps whatever it showed
		// before.
		if (position < valueList.size()) {
			// colorList is read at the same position. With 3 values but only 2 colors, position 2
			// throws IndexOutOfBoundsException.
			listItem.setValues(valueList.get(position),
					colorList.get(position), isLeft);
		}
		return view;

	}

	public void setLength(int length) {
	}

}
