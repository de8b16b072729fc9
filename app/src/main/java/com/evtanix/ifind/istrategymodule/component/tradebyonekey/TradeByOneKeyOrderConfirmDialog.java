/*
 * Shows a confirm dialog that lists orders, one line of text each, and reports which of its two
 * buttons was clicked to an OnBtnClickListener. The dialog is built on the first show and reused
 * after that. Each line joins the order's values for five fixed keys, which are looked up through
 * columnKeys.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;

import java.util.List;
import java.util.Map;

/**
 * 一键下单确认弹窗: lists the orders as they stand (operation, name, code, price, quantity, read
 * through the page's column keys "a".."e") with a confirm and a cancel button.
 */
public class TradeByOneKeyOrderConfirmDialog implements View.OnClickListener {
	/**
	 * Button codes sent to OnBtnClickListener.onBtnClick.
	 */
	public final static int BUTTON_CONFIRM = 1;
	public final static int BUTTON_CANCEL = 2;
	/**
	 * Stays null until the first show, so calling dismiss before then does nothing.
	 */
	private CustomDialog dialog;
	private Context context;
	private List<Map<String, String>> orders;
	private Map<String, String> columnKeys;
	private OnBtnClickListener listener;

	public TradeByOneKeyOrderConfirmDialog(Context context, List<Map<String, String>> orders, Map<String, String> columnKeys) {
		this.context = context;
		// Kept as given; the adapter reads the orders and columnKeys each time a row is drawn.
		this.orders = orders;
		this.columnKeys = columnKeys;
	}

	private void initDialog() {
		dialog = new CustomDialog(context, R.style.dialog_trade_by_on_key);
		dialog.setContentView(R.layout.istrategy_dialog_trade_order_confirm);
		ListView listView = (ListView) dialog.findViewById(R.id.tradeOrderConfirm_dialog_listview);
		listView.setAdapter(new OrderAdapter());
		TextView cancelView = (TextView) dialog.findViewById(R.id.tradeOrderConfirm_dialog_tv_cancel);
		TextView confirmView = (TextView) dialog.findViewById(R.id.tradeOrderConfirm_dialog_tv_confirm);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}

	public void setOnBtnClickListener(OnBtnClickListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (dialog == null) {
			initDialog();
		}
		// Calling show twice keeps a single visible dialog.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener, clicks are dropped; this method never dismisses the dialog itself,
		// so closing it is left to the listener.
		if (listener == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.tradeOrderConfirm_dialog_tv_confirm) {
			listener.onBtnClick(BUTTON_CONFIRM);
		} else if (id == R.id.tradeOrderConfirm_dialog_tv_cancel) {
			listener.onBtnClick(BUTTON_CANCEL);
		}
	}

	/**
	 * One line for each order: "买入 示例股票0 300033 70.00 100".
	 */
	private class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null order list shows no rows.
			return orders == null ? 0 : orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled TextView when the list offers one.
			TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			Map<String, String> order = orders.get(position);
			StringBuilder line = new StringBuilder();
			String[] keys = {"a", "b", "c", "d", "e"};
			for (String key : keys) {
				// Puts one space between values and none at the ends.
				if (line.length() > 0) {
					line.append(' ');
				}
				// Each key first maps to the order's column name, then to its value; a missing
				// value appends the text null. For example, with a mapped to op and an order whose
				// op is buy, the line starts with buy.
				line.append(order.get(columnKeys.get(key)));
			}
			textView.setText(line.toString());
			return textView;
		}
	}
}
