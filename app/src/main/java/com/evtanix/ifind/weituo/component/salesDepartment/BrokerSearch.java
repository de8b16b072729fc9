/*
 * Search page for sales departments. Once inflated, it finds its child views, colours them from
 * the current skin and wires its listeners. The host passes in the full department list through
 * parseRuntimeParam, which fills the search adapter and shows history. After that, the text in the
 * search box decides which adapter the list shows: with empty input it shows history built from
 * recently used ids, and otherwise the filtering search adapter, whose result callback toggles the
 * no-result view. onForeground and onBackground add and remove this view as the back listener, and
 * onForeground raises the keyboard.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.salesDepartment.adapter.BrokerHistoryAdapter;
import com.evtanix.ifind.weituo.component.salesDepartment.adapter.BrokerSearchAdapter;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BrokerSearch extends LinearLayout implements Component,
		onBackActionOnTopListener {
	/**
	 * Redirect hook read at the top of most methods: when PatchProxy reports the call as
	 * supported, the method returns early, or returns the redirected result, without running its
	 * own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private EditText searchEditView;
	private ListView brokerListView;
	/**
	 * Full department list from parseRuntimeParam. It stays null until then, so getHistoryList
	 * returns null and history shows with no footer.
	 */
	List<SalesDepartmentListModel> salesDepartments;
	/**
	 * Footer that holds the clear-history button; it is attached only while a non-empty history
	 * list is shown.
	 */
	private LinearLayout historyFooter;
	private TextView clearHistoryButton;
	private BrokerSearchAdapter searchAdapter;
	private BrokerHistoryAdapter historyAdapter;
	private View noStockView;
	private ImageView searchIcon;
	private ImageView cleanInputButton;
	private ImageView errorLogo;
	private TextView tipsView;

	public BrokerSearch(Context context) {
		super(context);
	}

	public BrokerSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackAction() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90161, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Reports the close action first, then posts a back action to the main thread.
		TradeCBASUtil.sendBehaviorCbas("searchclose", true);
		TradeProxy.runOnMainThread(new EQBackAction(1));
	}

	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90159, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		this.clearFocus();
		TradeProxy.removeTitleBarBackListener();
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90154, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Order matters here: initViews assigns every field that applyTheme and bindListeners
		// dereference, so both must run after it.
		super.onFinishInflate();
		initViews();
		applyTheme();
		bindListeners();
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90160, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		if (searchEditView != null) {
			// The field stays null if the page comes to the foreground before inflation. Focus is
			// requested first because showSoftInput acts on the view that holds focus.
			searchEditView.requestFocus();
			InputMethodManager imm = (InputMethodManager) this.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(searchEditView, InputMethodManager.SHOW_IMPLICIT);
			}
		}
		// onBackground removes this listener again, so the two calls must stay paired.
		TradeProxy.setBackActionListener(this);
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 90158, new Class[]{EQParam.class}, Void.TYPE).
				isSupported) {
			return;
		}
		if (eqParam != null) {
			// Only value type 231 is handled and other types are ignored. Its value is cast to the
			// department list, and history is shown at once because recent ids can now be matched
			// against it.
			switch (eqParam.getValueType()) {
				case 231: {
					//销售营业部数据
					salesDepartments = (List<SalesDepartmentListModel>) eqParam.getValue();
					searchAdapter.setSearchSource(salesDepartments);
					setBrokerListView(true);
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void unlock() {
	}

	/**
	 * 绑定listeners
	 */
	private void bindListeners() {
		if (PatchProxy
				.proxy(new Object[0], this, changeQuickRedirect, false, 90156, new Class[0],
						Void.TYPE).isSupported) {
			return;
		}
		brokerListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 90166,
						new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// Any drag over the list hides the keyboard; returning false leaves scrolling and
				// item clicks to the list itself.
				int action = event.getAction();
				if (MotionEvent.ACTION_MOVE == action)
					//隐藏键盘
					hideSoftKeyboard();
				return false;
			}
		});

		searchEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (PatchProxy
						.proxy(new Object[]{s}, this, changeQuickRedirect, false, 90167,
								new Class[]{Editable.class}, Void.TYPE).isSupported) {
					return;
				}
				// The clear button is visible only while the box has text.
				cleanInputButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
				// 每当文本发生改变的时候，调用该方法

				if (searchAdapter == null) {
					return;
				}
				// Empty text shows history and anything else shows search results. Spaces alone
				// are not empty, so "  " switches to the search adapter and filters with the
				// trimmed keyword "".
				setBrokerListView(TextUtils.isEmpty(s));
				String keyword = s.toString().trim();
				searchAdapter.getFilter().filter(keyword);
			}
		});

		clearHistoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy
						.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90168,
								new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Clears stored and shown history, then reports the clean action.
				clearHistory();
				TradeCBASUtil.sendBehaviorCbas("searchclean", true);
			}

		});

		searchAdapter
				.setOnFilterResult(new BrokerSearchAdapter.OnFilterResult() {
					@Override
					public void onResult(boolean hasResult) {
						if (PatchProxy
								.proxy(new Object[]{new Byte(hasResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
										90169, new Class[]{boolean.class}, Void.TYPE).isSupported) {
							return;
						}

						// Called with the outcome of each filter run: no match shows the no-result
						// view and reports an empty search.
						if (hasResult) {
							noStockView.setVisibility(View.GONE);
						} else {
							noStockView.setVisibility(View.VISIBLE);
							TradeCBASUtil.sendBehaviorCbas("searchnull", true);
						}
					}
				});
		cleanInputButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy
						.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90170,
								new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Setting empty text fires afterTextChanged, which hides this button and switches
				// the list back to history.
				searchEditView.setText("");
			}
		});

	}


	private void applyTheme() {
		if (PatchProxy
				.proxy(new Object[0], this, changeQuickRedirect, false, 90157, new Class[0],
						Void.TYPE).isSupported) {
			return;
		}

		// Reads fields that initViews set; the footer is coloured even while it is detached from
		// the list.
		setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_bg));
		SkinManager.getInstance().setSkinImage(searchIcon, R.drawable.news_search);
		cleanInputButton.setImageResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.clear_input));
		findViewById(R.id.fl_input).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_item));
		historyFooter.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_item));
		((TextView) historyFooter.findViewById(R.id.delete_stock_history_btn)).setTextColor(HxThemeManager
				.getSkinColor(getContext(), R.color.sales_list_kaihu_search_clear));
		SkinManager.getInstance().setSkinImage(errorLogo, R.drawable.no_stock_pic_new);
		tipsView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_empty_tip));

	}


	private void initViews() {
		if (PatchProxy
				.proxy(new Object[0], this, changeQuickRedirect, false, 90155, new Class[0],
						Void.TYPE).isSupported) {
			return;
		}

		searchIcon = (ImageView) findViewById(R.id.news_search_title_search_icon);
		cleanInputButton = (ImageView) findViewById(R.id.news_search_title_clean_input_button);
		tipsView = (TextView) findViewById(R.id.tips);
		errorLogo = (ImageView) findViewById(R.id.error_logo);
		searchEditView = (EditText) findViewById(R.id.broker_search_editview);
		searchEditView.setFocusable(true);
		searchEditView.setFocusableInTouchMode(true);
		searchEditView.setCursorVisible(true);

		searchEditView.setTextColor(HxThemeManager
				.getSkinColor(getContext(), R.color.search_edittext_textcolor));
		searchEditView.setHintTextColor(HxThemeManager
				.getSkinColor(getContext(), R.color.search_hint_textcolor));
		searchEditView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.broker_search_edittext_shape));
		brokerListView = (ListView) findViewById(R.id.lv_brock_search);
		noStockView = findViewById(R.id.view_no_stock);
		// brokerListView supplies layout params for the footer, but false keeps it detached until
		// setBrokerListView adds it.
		historyFooter = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_delete_stock_history_layout,
				brokerListView, false);
		clearHistoryButton = historyFooter.findViewById(R.id.delete_stock_history_btn);
		clearHistoryButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.search_clean_history));

		// Both adapters are created only here, so setBrokerListView and the text listener need
		// onFinishInflate to have run.
		searchAdapter = new BrokerSearchAdapter(getContext());
		historyAdapter = new BrokerHistoryAdapter(getContext());
	}


	/**
	 * 清除历史搜索记录
	 */
	private void clearHistory() {
		if (PatchProxy
				.proxy(new Object[0], this, changeQuickRedirect, false, 90165, new Class[0],
						Void.TYPE).isSupported) {
			return;
		}

		// 清空本地历史记录数据
		TradeProxy.deleteBrokerList();
		if (historyAdapter != null) {
			historyAdapter.clear();
			setBrokerListView(true);
		}
	}

	/**
	 * Chooses the history list or the search list. For history it rebuilds the entries from the
	 * stored ids: a non-empty result goes into the adapter and adds the footer once, guarded by
	 * the footer count, while an empty or null result removes the footer. Footers are adjusted
	 * before setAdapter is called.
	 */
	private void setBrokerListView(boolean history) {
		if (PatchProxy.proxy(new Object[]{new Byte(history ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 90163, new Class[]{boolean.class},
				Void.TYPE).isSupported) {
			return;
		}
		if (history) {
			List<SalesDepartmentListModel> historyList = getHistoryList();
			if (historyList != null && historyList.size() != 0) {
				historyAdapter.setData(historyList);
				if (brokerListView.getFooterViewsCount() < 1) {
					brokerListView.addFooterView(historyFooter);
				}
			} else {
				brokerListView.removeFooterView(historyFooter);
			}
			brokerListView.setAdapter(historyAdapter);
		} else {
			// The search adapter is set only when it is not already showing, so each keystroke
			// does not reset the list.
			if (brokerListView.getAdapter() != searchAdapter) {
				brokerListView.setAdapter(searchAdapter);
				brokerListView.removeFooterView(historyFooter);
			}
		}
	}

	private List<SalesDepartmentListModel> getHistoryList() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				90164, new Class[0], List.class);
		if (result.isSupported) {
			return (List<SalesDepartmentListModel>) result.result;
		}
		// Result keeps the order of the stored ids, taking the first department whose id matches
		// each one; ids with no match are dropped. For example, ids [B, X, A] and departments [A,
		// B] give [B, A]. The result is null when either list is null.
		List<String> list = TradeProxy.getRecentBrokerList();
		if (salesDepartments != null && list != null) {
			List<SalesDepartmentListModel> history = new ArrayList<>();
			int i = 0;
			while (i < list.size()) {
				int j = 0;
				while (j < salesDepartments.size()) {
					SalesDepartmentListModel broker = salesDepartments.get(j);
					String id = list.get(i);
					String brokerId = broker.getSales_department_id();
					// TextUtils.equals treats two null ids as equal.
					if (TextUtils.equals(id, brokerId)) {
						history.add(broker);
						break;
					}
					j++;
				}
				i++;
			}
			return history;
		}
		return null;
	}

	public void hideSoftKeyboard() {
		if (PatchProxy
				.proxy(new Object[0], this, changeQuickRedirect, false, 90162, new Class[0],
						Void.TYPE).isSupported) {
			return;
		}
		if (searchEditView != null) {
			// Focus is dropped before the input method is hidden through the current activity.
			searchEditView.clearFocus();
		}
		CommonUtils.hideSoftInput(TradeProxy.getCurrentActivity());
	}
}
