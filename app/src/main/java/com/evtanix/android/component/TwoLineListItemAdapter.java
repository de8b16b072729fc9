/*
 * Feeds a list widget rows that each show a name line and an optional hint line. setItems swaps in
 * a new list built from an array and signals the change, and getCount, getItem and getView then
 * read that list. getView fills a recycled or freshly inflated row from getItem. Each overridden
 * method except getItemId first lets a Robust hot patch supply its result through PatchProxy, and
 * falls through to the code below when no patch applies.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class TwoLineListItemAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	private Context context;
	/**
	 * Starts empty, so getCount returns 0 until setItems is first called with a non-null array.
	 */
	private ArrayList<TwoLineItemStruct> items = new ArrayList<TwoLineItemStruct>();

	public TwoLineListItemAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(TwoLineItemStruct[] items) {
		if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 19123, new Class[]{TwoLineItemStruct[].class}, Void.TYPE).isSupported) {
			return;
		}
		// A null array is ignored: the previous items stay and no change is signalled.
		if (items != null) {
			// Copies into a fresh list, so later reassigning slots of the caller's array does not
			// change the rows; for example, a 3-element array makes getCount() return 3.
			ArrayList<TwoLineItemStruct> list = new ArrayList<TwoLineItemStruct>();
			for (int i = 0; i < items.length; i++) {
				list.add(items[i]);
			}
			this.items = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19124, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 19125, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so the same id can name a different item after setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 19126, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		final LayoutInflater inflater = LayoutInflater.from(context);
		final LinearLayout layout;
		// Reuses the recycled row when one is given; otherwise it inflates with no parent, so the
		// parent's layout params are not applied to the root.
		if (convertView == null) {
			layout = (LinearLayout) inflater.inflate(R.layout.view_list_item_twoline, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		final TwoLineItemStruct item = (TwoLineItemStruct) getItem(position);
		TextView nameView = (TextView) layout.findViewById(R.id.system_config_name);
		TextView nameHintTv = (TextView) layout.findViewById(R.id.system_config_hint);
		// These null checks let a layout that lacks either TextView id still render.
		if (nameView != null) {
			nameView.setText(item.getName());
		}
		if (nameHintTv != null) {
			String nameHint = item.getHint();
			// GONE rather than INVISIBLE, so a null or empty hint takes no space. VISIBLE is set
			// again because a recycled row may have hidden it before.
			if (nameHint != null && nameHint.length() > 0) {
				nameHintTv.setVisibility(View.VISIBLE);
				nameHintTv.setText(nameHint);
			} else {
				nameHintTv.setVisibility(View.GONE);
			}
		}
		return layout;
	}

}
