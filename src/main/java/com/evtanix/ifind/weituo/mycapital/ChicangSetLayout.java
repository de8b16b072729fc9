/*
 * Screen for entering a virtual account: a cash balance typed into an EditText plus a
 * ChicangSetTable of holding rows, each with a quantity and a price. onFinishInflate binds the
 * views, fills the balance from the map returned by TradeCapitalManager's T() and sets visibility
 * from U(). The OK button runs saveChicangSettings, which validates the balance and every row and
 * sums quantity times price into a market value. It then writes the balance, total and market
 * value into the manager's maps and calls a fixed sequence of manager methods. The table calls
 * back through notifyDeleteButton and notifyaddlogo to swap the delete bar, add logo and OK
 * button. MyTextWatcher removes a keystroke that leaves the balance outside an 8-digit integer or
 * 2-place decimal format.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.TouchInterceptor;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChicangSetLayout extends RelativeLayout

		implements Component, View.OnClickListener, TouchInterceptor.DragListener, TouchInterceptor.DropListener,
		TouchInterceptor.RemoveListener, AbsListView.OnScrollListener,
		ComponentContainer, ChicangSetTable.DeleteButtonListener {

	/**
	 * PatchProxy consults this at the start of each method. When it reports a call as supported,
	 * that result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Passed to i0 during a save, and sent as the EQParam value when handleLocalData navigates.
	 */
	public static final String VIRTUALACCOUNT = "-1";

	/**
	 * Used with matches(), so the whole text must be 1 to 8 digits. For example, "12345678" passes
	 * and "123456789" fails.
	 */
	private static final Pattern integerPattern = Pattern.compile("[0-9]{1,8}"); //整数位最多8位

	/**
	 * Accepts 1 to 8 digits, a dot and 0 to 2 more digits. So "12." and "12.50" pass, while
	 * "12.505" and ".5" fail.
	 */
	private static final Pattern decimalPattern = Pattern.compile("[0-9]{1,8}\\.[0-9]{0,2}$"); //整数位最多8位，小数位最多2位

	// 余额的名字和输入栏
	private TextView moneyLabel;

	private EditText moneyInput;

	// 持仓表格
	private ChicangSetTable chicangTable;

	//表头
	private LinearLayout tableHead;

	// 按钮
	private Button okButton;

	// 删除条
	private LinearLayout deleteBar;

	// 添加标志
	private LinearLayout addLogoLayout;

	private TextView naviTitle, countText, originalPriceText;

	private LinearLayout tableHeadLayout;

	private ImageView addLogoImage;

	private ImageView deleteImage;

	/**
	 * Attached to moneyInput in onFinishInflate and kept for the life of the view.
	 */
	private TextWatcher textWatcher = new MyTextWatcher();

	private void applyTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96298, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Relies on initViews having bound every field first; it is called there right after the
		// lookups.
		int color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
		moneyLabel.setTextColor(color);
		moneyInput.setTextColor(color);
		naviTitle.setTextColor(color);
		countText.setTextColor(color);
		originalPriceText.setTextColor(color);

		tableHeadLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mytrade_fenleizj_bg));
		moneyInput.setBackground(SkinManager.getInstance().getDrawable(R.drawable.stocksearch_background));
		addLogoImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mytrade_addchicang));
		deleteBar.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_deltbar));
		deleteImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selfcode_edit_delt));
		// These three views are looked up on each call rather than stored, so the layout must
		// contain them or the calls on the result fail.
		TextView virtutl_account = (TextView) findViewById(R.id.mytrade_syzj);
		virtutl_account.setTextColor(color); //字体颜色
		virtutl_account.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mytrade_fenleizj_bg)); //背景颜色
		virtutl_account.setPadding((int) getContext().getResources().getDimension(R.dimen.mytrade_padding), 0, 0, 0); // 内边距

		((TextView) findViewById(R.id.order_list)).setTextColor(color);
		((TextView) findViewById(R.id.delete_item)).setTextColor(color);
	}

	private void handleLocalData(String localData) {
		if (PatchProxy.proxy(new Object[]{localData}, this, changeQuickRedirect, false, 96308, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null, empty or whitespace-only data skips both the log and the navigation.
		if (localData == null || "".equals(localData.trim())) {
			return;
		}
		// Navigation happens only when the data does not end with "stocklist=". A string ending
		// that way stays on this screen; any other string posts an EQGotoFrameAction carrying
		// VIRTUALACCOUNT on the main thread.
		boolean b = localData.endsWith("stocklist=");
		Log.i("sendlog", "ChicangSetLayout receive run" + b);
		if (!b) {
			EQAction action = new EQGotoFrameAction(1, 2254);
			EQParam param = new EQParam(91, VIRTUALACCOUNT);
			action.setParam(param);
			TradeProxy.runOnMainThread(action);
		}
	}

	private void hideKeyboard() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96302, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Does nothing when there is no current activity or nothing in it has focus. The focused
		// view's window token is what hideSoftInputFromWindow needs to close the keyboard.
		Activity foreGroundActivity = TradeProxy.getCurrentActivity();
		if (foreGroundActivity != null) {
			View foreGroundFoucusView = foreGroundActivity.getCurrentFocus();
			if (foreGroundFoucusView != null) {
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(foreGroundFoucusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 元素的初始化过程
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96297, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Must run before onFinishInflate attaches the watcher and reads the table, because both
		// use fields bound here. applyTheme is also called from here.
		this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
		moneyLabel = (TextView)findViewById(R.id.textView2);
		moneyInput = (EditText)findViewById(R.id.leftMoney);
		tableHeadLayout = (LinearLayout)findViewById(R.id.tablehead);
		naviTitle = (TextView)findViewById(R.id.chicang_set_navi_title);
		countText = (TextView)findViewById(R.id.chicnag_count);
		originalPriceText = (TextView)findViewById(R.id.original_price);
		addLogoLayout = (LinearLayout)findViewById(R.id.addchicang_logo_layout);
		deleteBar = (LinearLayout)findViewById(R.id.mytrade_delte_bar);// 删除条
		addLogoImage = (ImageView)findViewById(R.id.addchicang_logo);// 添加标志
		deleteImage = (ImageView)findViewById(R.id.btn_selfcode_delete);
		applyTheme();
		// Both views route to onClick, which tells the delete bar apart by id and the add logo by
		// identity.
		deleteBar.setOnClickListener(this);
		addLogoImage.setOnClickListener(this);
	}

	private boolean isValidNumber(CharSequence cs) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cs}, this, changeQuickRedirect, false, 96316, new Class[]{CharSequence.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (boolean)proxy.result;
		}
		if (cs == null) {
			return false;
		}
		// Both checks use matches(), so the full text must fit one pattern. An empty string fails
		// both.
		Matcher integerMatcher = integerPattern.matcher(cs);
		Matcher decimalMatcher = decimalPattern.matcher(cs);
		return integerMatcher.matches() || decimalMatcher.matches();
	}

	/**
	 * 验证单个持仓the item number value is valid or not 有效为true
	 */
	private boolean isValidStockItem(StockListModel model) {
		// Checks in order: quantity text present, price text present, price not ending in a dot,
		// price not zero. The first failure shows a notice dialog or a two-second toast and
		// returns false; a null model also yields false.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 96307, new Class[]{StockListModel.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (boolean)proxy.result;
		}
		if (model != null) {
			if (TextUtils.isEmpty(model.k)) {
				showNotice(getContext().getResources().getString(R.string.please_enter_chicang));
				return false;
			}
			String price = model.i;
			if (TextUtils.isEmpty(price)) {
				showNotice(getContext().getResources().getString(R.string.please_enter_price));
				return false;
			}
			if (price.length() < 1) {
				return true;
			}
			if ('.' == price.charAt(price.length() - 1)) {
				ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.wrong_input), 2000);
				return false;
			}
			// For example, "0.00" parses to zero and is rejected, while "3.1" passes. Text that is
			// not a number makes parseDouble throw.
			if (Double.parseDouble(price) != 0) {
				return true;
			}
			ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.zero_input), 2000);
			return false;
		}
		return false;
	}

	/**
	 * 验证余额the chicang number value is valid or not 有效为true
	 */
	private boolean isValidMoney() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96306, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return (boolean)proxy.result;
		}
		// Blank or whitespace-only text shows the notice dialog, and text ending in a dot such as
		// "12." shows a toast. Any other text passes with no numeric check; saveChicangSettings
		// then parses it with Double.valueOf.
		String value = moneyInput.getText().toString();
		if ("".equals(value.trim())) {
			showNotice(getContext().getResources().getString(R.string.please_enter_money));
			return false;
		} else {
			if ('.' == value.charAt(value.length() - 1)) {
				ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.wrong_input), 2000);
				return false;
			}
			return true;
		}
	}

	/**
	 * 根据是否有持仓切换表格、添加标志和按钮的显示
	 */
	private void updateViewVisibility() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96303, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		TradeCapitalManager manager = TradeCapitalManager.getInstance();
		// The header stays visible in both branches. Only the table and OK button trade places
		// with the add logo, depending on whether the list from U() has entries.
		List<String> chicangList = manager.U();
		if (chicangList != null && !chicangList.isEmpty()) {
			tableHead.setVisibility(View.VISIBLE);
			chicangTable.setVisibility(View.VISIBLE);
			addLogoLayout.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
		} else {
			tableHead.setVisibility(View.VISIBLE);
			addLogoLayout.setVisibility(View.VISIBLE);
			chicangTable.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		}
		// postInvalidate only requests a redraw, so it can be called off the main thread.
		postInvalidate();
	}

	private void saveLeftMoney() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96309, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (moneyInput != null) {
			String text = moneyInput.getText().toString();
			// Empty text leaves stored data untouched. Otherwise the map from T() is cut down to
			// this single balance entry under N[1]. When T() returned null, a new Hashtable
			// holding that entry is passed to m0 instead.
			if (!"".equals(text)) {
				TradeCapitalManager manager = TradeCapitalManager.getInstance();
				Map<Integer, String> capitalMap = manager.T();
				if (capitalMap == null) {
					capitalMap = new Hashtable<Integer, String>();
					capitalMap.put(TradeCapitalManager.N[1], text);
					manager.m0(capitalMap);
				} else {
					capitalMap.clear();
					capitalMap.put(TradeCapitalManager.N[1], text);
				}
			}
		}
	}

	/**
	 * 保存持仓and余额
	 */
	private void saveChicangSettings() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96305, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Nothing reaches the manager maps unless the balance and every row pass. By the time a
		// row fails, the table's saveChicangSetData has already run.
		if (!isValidMoney()) {
			return;
		}
		String stringBalance = moneyInput.getText().toString();
		TradeCapitalManager manager = TradeCapitalManager.getInstance();
		Map<Integer, String> capitalMap = manager.S();
		Map<Integer, String> dataToSave = manager.T();
		Double balance = Double.valueOf(stringBalance);
		Double stockValue = 0.0d;
		// The deleted codes are read here, before the table's init runs at the end of the save.
		List<String> ldel = chicangTable.getmDeleteStockList();
		// 保存历史数据
		chicangTable.saveChicangSetData();
		int size = chicangTable.getAdapter().getCount();
		ArrayList<String> lst = null;
		ArrayList<StockListModel> stockModelList = null;
		//最后提交的表格中的持仓
		for (int i = 0; i < size; i++) {
			StockListModel model = (StockListModel)chicangTable.getAdapter().getItem(i);
			if (!isValidStockItem(model)) {
				return;
			}
			String stockCode = model.c.trim();
			String chicang = model.k;
			String price = model.i;
			// The lists are created on the first row. With an empty table the loop never runs,
			// both stay null, and l0 and n0 receive null.
			if (lst == null) {
				lst = new ArrayList<String>();
				stockModelList = new ArrayList<StockListModel>();
			}
			lst.add(stockCode);
			stockModelList.add(model);
			// Market value is the sum of quantity times price. For example, 100 shares at 12.50
			// plus 200 at 3.10 gives 1250 + 620 = 1870. With a balance of 5000 the total becomes
			// 6870. The product is computed in double precision and added to the Double sum.
			// Quantities outside int range or non-numeric text throw here.
			int chicangInt = Integer.valueOf(chicang);
			double priceDouble = Double.parseDouble(price);
			stockValue = stockValue + (chicangInt * priceDouble);
		}
		// Both maps get the balance only after every row has passed validation.
		dataToSave.put(TradeCapitalManager.N[1], stringBalance); //余额
		// capitalMap is cleared so only the three entries written next remain in it.
		capitalMap.clear();
		capitalMap.put(TradeCapitalManager.N[1], stringBalance);
		// For example, a balance of 5000 with market value 1870 stores "6870.0" as the total,
		// since Double.toString keeps the trailing ".0". N[2] gets "1870.0".
		Double rightValue = balance + stockValue;
		capitalMap.put(TradeCapitalManager.N[0], rightValue.toString()); //资产总值
		capitalMap.put(TradeCapitalManager.N[2], stockValue.toString()); //设置用市值
		manager.l0(lst);
		manager.n0(stockModelList);
		//表格中进行了删除操作的股票
		if (ldel != null) {
			for (String stockCode : ldel) {
				manager.g0(stockCode);
			}
		}
		chicangTable.init();
		chicangTable.getAdapter().notifyDataSetChanged();
		chicangTable.clearChoices();

		// From here the manager calls run in a fixed order. The result of c0 is fed into j0 and
		// then into handleLocalData, which decides whether to navigate away.
		manager.i0(VIRTUALACCOUNT);
		manager.k0();

		manager.e0(getContext(), true);
		manager.M();
		manager.T();
		manager.U();
		manager.V();
		String localData = TradeCapitalManager.getInstance().c0();
		TradeCapitalManager.getInstance().j0(localData);
		TradeCapitalManager.getInstance().a0();

		// The success toast is posted before handleLocalData, so it appears even when navigation
		// follows.
		ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.leftmoney_add_succ), 2000);

		handleLocalData(localData);

	}


	/**
	 * 显示提示信息
	 */
	private void showNotice(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96301, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The notice is a dialog whose ok_btn only dismisses it. Callers return false right after
		// showing it, so saving stops while the dialog is up.
		final Dialog dialog = HXDialogFactory.k(getContext(), getContext().getResources().getString(R.string.revise_notice), msg,
			getContext().getResources().getString(R.string.label_ok_key));
		Button btn = (Button)dialog.findViewById(R.id.ok_btn);
		btn.setOnClickListener(new OnClickListener() {


			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96317, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96313, new Class[0], TitleBarStruct.class);
		if (proxy.isSupported) {
			return (TitleBarStruct)proxy.result;
		}
		TitleBarStruct titleBar = new TitleBarStruct();
		// The right-side icon posts the same EQGotoFrameAction(1, 2302) that tapping addLogoImage
		// posts in onClick.
		View view = HxViewUtil.c(getContext(), R.drawable.mytrade_add);
		view.setOnClickListener(new OnClickListener() {


			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96318, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				EQGotoFrameAction actionAddChicang = new EQGotoFrameAction(1, 2302);
				TradeProxy.runOnMainThread(actionAddChicang);
			}
		});
		titleBar.setRightView(view);
		return titleBar;
	}

	@Override
	public void notifyDeleteButton(Boolean deleteButtonVisuable) {
		if (PatchProxy.proxy(new Object[]{deleteButtonVisuable}, this, changeQuickRedirect, false, 96314, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// The delete bar and OK button are shown one at a time: a visible delete bar hides OK, and
		// the reverse. Calls made before onFinishInflate has bound both fields are ignored.
		if (deleteBar != null && okButton != null) {
			if (deleteButtonVisuable) {
				deleteBar.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.GONE);
			} else {
				deleteBar.setVisibility(View.GONE);
				okButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void notifyaddlogo(Boolean isVisable) {
		if (PatchProxy.proxy(new Object[]{isVisable}, this, changeQuickRedirect, false, 96315, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Showing the logo also hides OK. Hiding it leaves OK as it was, so OK's state then comes
		// from notifyDeleteButton or updateViewVisibility.
		if (addLogoLayout != null) {
			if (isVisable) {
				addLogoLayout.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.GONE);
			} else {
				addLogoLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96310, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The keyboard is closed first. The balance is saved only once the table is bound, and
		// focus is cleared so the input does not keep it while in the background.
		hideKeyboard();
		if (chicangTable != null) {
			saveLeftMoney();
			chicangTable.onBackground();
		}
		if (moneyInput != null) {
			moneyInput.clearFocus();
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96304, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// OK is matched by id, the add logo by identity and the delete bar by id. Each branch
		// returns or ends the method, so one click runs at most one action.
		if (v.getId() == R.id.mytrade_ok_button) {
			saveChicangSettings();
			return;
		}
		if (v == addLogoImage) {
			EQGotoFrameAction addChicang = new EQGotoFrameAction(1, 2302);
			TradeProxy.runOnMainThread(addChicang);
			return;
		}
		if (v.getId() == R.id.mytrade_delte_bar) {
			chicangTable.deleteStock();
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96299, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// initViews must come first because the watcher, table and visibility code below use the
		// fields it binds. tableHead is bound here before updateViewVisibility reads it.
		initViews();// 元素初始化
		moneyInput.addTextChangedListener(textWatcher);
		okButton = (Button)findViewById(R.id.mytrade_ok_button);
		okButton.setOnClickListener(this);
		chicangTable = (ChicangSetTable)findViewById(R.id.chicanglistview);
		chicangTable.setDeleteButtonListener(this);
		tableHead = (LinearLayout)findViewById(R.id.tablehead);
		TradeCapitalManager manager = TradeCapitalManager.getInstance();
		// The balance shown is the N[1] entry of the map from T(). A missing map or a missing
		// entry leaves the field empty.
		Map<Integer, String> leftCash = manager.T();
		updateViewVisibility();
		String leftValue = null;
		if (leftCash != null) {
			leftValue = leftCash.get(TradeCapitalManager.N[1]);
		}
		if (leftValue != null) {
			// The watcher is already attached, so this setText passes through it. The check is
			// skipped because the text before the change is empty.
			moneyInput.setText(leftValue);
		} else {
			moneyInput.setText("");
		}
		chicangTable.getAdapter().notifyDataSetChanged();
		// Registering here means onScrollStateChanged only fires once the table is bound.
		chicangTable.setOnScrollListener(this);
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96311, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Calls arriving before inflation has bound the table are skipped.
		if (chicangTable != null) {
			chicangTable.onForeground();
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int status) {
		if (PatchProxy.proxy(new Object[]{listView, status}, this, changeQuickRedirect, false, 96300, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Status 1 is AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, so
		// saveChicangSetData runs as soon as the user starts dragging the list.
		if (status == 1) {
			chicangTable.saveChicangSetData();
		}
	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {
		if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 96312, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		// Visibility is recomputed after the table has taken the param, and also when the table is
		// not yet bound.
		if (chicangTable != null) {
			chicangTable.parseRuntimeParam(eqParam);
		}
		updateViewVisibility();
	}

	@Override
	public void drop(int from, int to) {
	}

	@Override
	public void drag(int from, int to) {

	}

	@Override
	public void remove(int which) {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {

	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	public ChicangSetLayout(Context context) {
		super(context);
	}

	public ChicangSetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}


	/**
	 * Stores the text seen before each edit in beforeTextChanged. afterTextChanged then undoes the
	 * edit when the result fails isValidNumber, but only if that earlier text was non-empty.
	 */
	public class MyTextWatcher implements TextWatcher {

		public static ChangeQuickRedirect changeQuickRedirect;
		private int selectionStart;

		private int selectionEnd;

		private CharSequence previousText;

		MyTextWatcher() {
		}

		public void afterTextChanged(Editable s) {
			if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 96319, new Class[]{Editable.class}, Void.TYPE).isSupported) {
				return;
			}
			// The cursor position is read after the edit, so selectionStart sits just past the
			// character that was typed.
			selectionStart = moneyInput.getSelectionStart();
			selectionEnd = moneyInput.getSelectionEnd();
			// When the text before the edit was empty, the new text is not checked at all.
			if (previousText != null && !"".equals(previousText)) {
				String currentText = moneyInput.getText().toString();
				if (!isValidNumber(currentText)) {
					if (selectionStart >= 1) {
						// Removes the character before the cursor. For example, typing "6" after
						// "123.45" gives "123.456" with the cursor at 7, so delete(6, 7) restores
						// "123.45".
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						// setText runs this watcher again with the shortened text, which now
						// passes the check and stops there. setText also moves the cursor, so the
						// saved position is reapplied.
						moneyInput.setText(s);
						moneyInput.setSelection(tempSelection);
					}
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Only compared against null and empty afterwards, to decide whether the edit gets
			// checked.
			previousText = s;
		}


		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	}

}
