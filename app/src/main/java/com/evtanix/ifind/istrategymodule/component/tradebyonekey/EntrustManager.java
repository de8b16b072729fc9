/*
 * Shows an entrust management table with a revoke button as a component inside a page. The
 * constructor fills columnKeys, which maps letter aliases to field names, and builds 30 rows in
 * memory. Views are looked up only in onPageFinishInflate, called when the parent container
 * finishes inflating. The table's data source reads those same two collections: it counts rows and
 * columns, builds white title cells, and fills each cell by column index. Tapping revoke opens a
 * dialog whose two buttons show a toast and close it. The other Component callbacks are empty or
 * return defaults.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrustManager extends LinearLayout implements View.OnClickListener, ComponentContainer, Component {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set in initView, so it stays null until onPageFinishInflate has run.
	 */
	private ScrollListView scrollListView;
	private TextView revokeView;

	// 表头map，key为字段别名，Value为字段名字
	private Map<String, String> columnKeys;
	// ListView数据源(表格行)
	private List<Map<String, String>> rows;
	// 表格标题
	private List<AutoScrollListModel> titleModels;

	public EntrustManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68844, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Keys a to h match, in order, column indexes 0 to 7 in getCellModel; getColCount is the
		// map size, so each key adds a column.
		columnKeys = new HashMap<String, String>();
		columnKeys.put("a", "operation");// 操作：买入，卖出
		columnKeys.put("b", "stock");// 证券(名称和代码)
		columnKeys.put("c", "entrustPrice");// 委托价格
		columnKeys.put("d", "entrusNum");// 委托数量
		columnKeys.put("e", "dealPrice");// 成交价格
		columnKeys.put("f", "dealNum");// 成交数量
		columnKeys.put("g", "state");// 状态:已成交，未成交，部分成交
		columnKeys.put("h", "revokeNum");// 撤单数量

		rows = new ArrayList<Map<String, String>>();
		// Even rows are buys and odd rows are sells; row 0 gives entrust price 4.23, quantity 100,
		// deal price 5.1 and deal quantity 200, and row 3 gives quantities 400 and 500.
		for (int i = 0; i < 30; i++) {
			Map<String, String> row = new HashMap<String, String>();
			if (i % 2 == 0) {
				row.put(columnKeys.get("a"), "买入");
			} else {
				row.put(columnKeys.get("a"), "卖出");
			}
			// Name and code are joined by a newline, so the stock cell shows two lines; row 0
			// shows 300033 on the second line.
			row.put(columnKeys.get("b"), "示例证券_" + (i) + "\n" + (i + 300033));
			row.put(columnKeys.get("c"), (i + 4.23) + "");
			row.put(columnKeys.get("d"), (i * 100 + 100) + "");
			row.put(columnKeys.get("e"), (i + 5.1) + "");
			row.put(columnKeys.get("f"), (i * 100 + 200) + "");
			// Even rows are dealt; odd multiples of 3 (3, 9, 15…) are not dealt; other odd rows
			// (1, 5, 7…) are partly dealt.
			if (i % 2 == 0) {
				row.put(columnKeys.get("g"), "已成交");
			} else if (i % 3 == 0) {
				row.put(columnKeys.get("g"), "未成交");
			} else {
				row.put(columnKeys.get("g"), "部分成交");
			}
			row.put(columnKeys.get("h"), "0");
			rows.add(row);
		}
	}

	/**
	 * Must run after inflation because it finds child views; revoke clicks go to this class's
	 * onClick.
	 */
	private void initView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68845, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		scrollListView = (ScrollListView) findViewById(R.id.entrustManager_scrollListView);
		revokeView = (TextView) findViewById(R.id.entrustManager_tv_revoke);
		revokeView.setOnClickListener(this);

		// The data source reads rows and columnKeys on every call, so it always reflects the
		// current contents that initData filled.
		scrollListView.setScrollListDataInterface(new ScrollListDataInterface() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public int getRowCount() {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68851, new Class[]{}, Integer.TYPE);
				if (result.isSupported) {
					return (Integer) result.result;
				}
				return rows != null ? rows.size() : 0;
			}

			@Override
			public int getColCount() {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68853, new Class[]{}, Integer.TYPE);
				if (result.isSupported) {
					return (Integer) result.result;
				}
				return columnKeys != null ? columnKeys.size() : 0;
			}

			// Title cells get a new model with white text and the model's other defaults.
			private AutoScrollListModel getChineseModel(String text) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 68850, new Class[]{String.class}, AutoScrollListModel.class);
				if (result.isSupported) {
					return (AutoScrollListModel) result.result;
				}
				AutoScrollListModel model = new AutoScrollListModel();
				model.setContent(text);
				model.setTextColor(Color.WHITE);
				return model;
			}

			@Override
			public List<AutoScrollListModel> getTitleModels() {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68849, new Class[]{}, List.class);
				if (result.isSupported) {
					return (List) result.result;
				}

				// Each call builds a new list and stores it in titleModels; the eight titles
				// follow the same order as columns 0 to 7.
				titleModels = new ArrayList<AutoScrollListModel>();
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_operation)));
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_stock)));
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_entrustPrice)));
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_entrusNum)));
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_dealPrice)));
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_dealNum)));
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_state)));
				titleModels.add(getChineseModel(getContext().getResources().getString(R.string.entrustManager_revokeNum)));
				return titleModels;
			}

			@Override
			public AutoScrollListModel getCellModel(int row, int col, AutoScrollListModel model) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(row), Integer.valueOf(col), model}, this, changeQuickRedirect, false, 68852, new Class[]{Integer.TYPE, Integer.TYPE, AutoScrollListModel.class}, AutoScrollListModel.class);
				if (result.isSupported) {
					return (AutoScrollListModel) result.result;
				}
				// White is set first, so every column except 0 is white whatever colour the passed
				// model held.
				model.setTextColor(Color.WHITE);
				switch (col) {
					case 0:
						// Column 0 is red for a buy and green for any other operation.
						String operation = rows.get(row).get(columnKeys.get("a"));
						if (operation.equals("买入"))
							model.setTextColor(Color.RED);
						else
							model.setTextColor(Color.GREEN);
						model.setContent(operation);
						break;
					case 1:
						model.setContent(rows.get(row).get(columnKeys.get("b")));
						break;
					case 2:
						model.setContent(rows.get(row).get(columnKeys.get("c")));
						break;
					case 3:
						model.setContent(rows.get(row).get(columnKeys.get("d")));
						break;
					case 4:
						model.setContent(rows.get(row).get(columnKeys.get("e")));
						break;
					case 5:
						model.setContent(rows.get(row).get(columnKeys.get("f")));
						break;
					case 6:
						model.setContent(rows.get(row).get(columnKeys.get("g")));
						break;
					case 7:
						model.setContent(rows.get(row).get(columnKeys.get("h")));
						break;
					// Columns past 7 keep whatever content the passed model already had.
					default:
						break;
				}

				return model;
			}

		});
	}

	/**
	 * 显示撤单弹窗
	 */
	private void showRevokeDialog() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68847, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}

		// Each tap creates a new dialog object, and the listener below closes that same instance.
		final EntrustManagerRevokeDialog revokeDialog = new EntrustManagerRevokeDialog(getContext());
		revokeDialog.show();
		// Setting the listener after show() works because the dialog reads its listener when a
		// button is clicked.
		revokeDialog.setOnBtnClickListener(new OnBtnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onBtnClick(int btnType) {
				if (PatchProxy.proxy(new Object[]{btnType}, this, changeQuickRedirect, false, 68854, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				switch (btnType) {
					case EntrustManagerRevokeDialog.BUTTON_CANCEL:
						ToastManager.showShortToast(getContext(), "取消");
						revokeDialog.dismiss();
						break;
					case EntrustManagerRevokeDialog.BUTTON_REVOKE:
						ToastManager.showShortToast(getContext(), "撤单");
						revokeDialog.dismiss();
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68846, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		// Only the revoke view is handled; clicks from other ids are ignored.
		if (id == R.id.entrustManager_tv_revoke) {// 撤单
			showRevokeDialog();
		}
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {

	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

	@Override
	public void lock() {

	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPageFinishInflate() {//ComponentContain父容器控件初始化完成时调用
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 68848, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// View setup starts here; the constructor prepares only the data.
		initView();
	}

	@Override
	public void parseRuntimeParam(EQParam param) {

	}

	@Override
	public void unlock() {

	}

	@Override
	public int OnNotifyProcess(String notifyName) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public boolean onInnerBack() {
		return false;
	}
}
