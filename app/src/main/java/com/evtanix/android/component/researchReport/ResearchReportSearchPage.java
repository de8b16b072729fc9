/*
 * Runs an advanced research-report search panel with five filter rows: institution, researcher,
 * stock code, industry and page count. Their values live in itemValues, and each defaults to "不限",
 * meaning no limit. Tapping a row stores its index in the static currentIndex and opens a chooser
 * frame through MiddlewareProxy. The chooser answers through the IReportSearchPassParam setters,
 * which write itemValues[currentIndex] and call changeInfo to rebuild infoList and refresh the
 * list adapter on the handler. The OK button saves the filters into the static saveState, turns
 * them and the search box text into a query string and passes it to the advanceTvColorListener;
 * onFinishInflate must run before any method that touches checkCurrent or listView.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements Component for the page lifecycle, where onForeground restores saved filters, and
 * IReportSearchPassParam so chooser frames can push their selections back into the row last
 * tapped.
 */
public class ResearchReportSearchPage extends LinearLayout implements Component, View.OnClickListener,
		IReportSearchPassParam {

	/**
	 * Patch hook passed to every PatchProxy.proxy call in this class; when a call reports
	 * isSupported, the patched result is returned and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public Button btnClear;
	public Button btnOk;
	private EditText searchEditView; // 搜索文本框
	/**
	 * Row labels and current values, indexed in parallel from 0 to 4; changeInfo, saveCtrlState,
	 * setCtrlView and gotoResultPage all rely on this fixed order.
	 */
	private String[] itemNames = { "研究机构", "研究员", "股票代码", "行业分类", "页数" };
	private String[] itemValues = { "不限", "不限", "不限", "不限", "不限" };
	private ListView listView;
	private ListViewAdapter listAdapter = null;
	private Handler handler = new Handler();
	private List<info> infoList = new ArrayList<info>();
	/**
	 * Index of the row last tapped. It is static, so it is shared by every instance, and every
	 * chooser setter writes itemValues at this index.
	 */
	private static int currentIndex;
	/**
	 * Industry selections received from setHyData, held by reference, so clearing it here also
	 * clears the list the caller passed in; hyCodeText holds their ids joined by commas.
	 */
	private List<HycodeInfo> hyCodeList;
	private String hyCodeText = "";
	public AppCompatCheckBox checkCurrent;
	/**
	 * Label index sent with the search and to chooser frames; labels 0 and 2 never add the node
	 * parameter, and setOtherParam disables the checkbox for 2.
	 */
	private int whichLabel = 0;
	private advanceTvColorListener tvColorListener;
	/**
	 * When true, chooser frames would receive whichLabel + 1; nothing in this class sets it.
	 */
	private boolean offsetNode = false;
	private String searchContent; // 搜索文本框输入内容
	private SimpleInputMethodManager inputMethodManager;
	/**
	 * Key under which the chosen institution is stored in the sp_research_report_department
	 * preference, with an empty string when no institution is set.
	 */
	private String departKey = "department";
	/**
	 * Filter choices kept across page instances; null until saveCtrlState or resetSaveStateField
	 * first creates it.
	 */
	public static SaveState saveState;
	private AdvanceSetView advanceSetView;

	public ResearchReportSearchPage(Context context) {
		super(context);
	}

	public ResearchReportSearchPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResearchReportSearchPage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Resets every saved filter to "不限" and unchecks the saved checkbox, keeping the same object;
	 * does nothing when nothing was ever saved.
	 */
	public static void clearDataOfSave() {
		if (saveState != null) {
			saveState.institution = "不限";
			saveState.analyst = "不限";
			saveState.stockCode = "不限";
			saveState.industry = "不限";
			saveState.hyCodes = "";
			saveState.pageCount = "不限";
			saveState.isChecked = false;
		}
	}

	/**
	 * Returns false when saveState is null; otherwise true if any of the five saved text fields is
	 * not "不限" or the checkbox was saved as checked. hyCodes is not tested, but the industry field
	 * holds the matching names.
	 */
	public static boolean isHasSetAdvance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29407, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (saveState == null) {
			return false;
		}
		return (("不限".equals(saveState.institution) && "不限".equals(saveState.analyst)
				&& "不限".equals(saveState.stockCode)
				&& "不限".equals(saveState.industry)
				&& "不限".equals(saveState.pageCount)
				&& !saveState.isChecked) ? false : true);
	}

	/**
	 * Rebuilds all five row models from itemNames and itemValues, each with the ">" sign, then
	 * posts the adapter update to the handler. After the first setItems the adapter holds this
	 * same list, so the models change at once but the list redraws only when the runnable runs.
	 */
	public void changeInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29395, new Class[0], void.class).isSupported) {
			return;
		}
		infoList.clear();
		for (int i = 0; i < 5; i++) {
			info in = new info();
			in.setId(i);
			in.setName(itemNames[i]);
			in.setContent(itemValues[i]);
			in.setSign(">");
			infoList.add(in);
		}
		if (handler != null) {
			handler.post(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29412, new Class[0], void.class).isSupported) {
						return;
					}
					if (listAdapter != null) {
						listAdapter.setItems(infoList);
					}
				}
			});
		}
	}

	public ListView getListView() {
		return this.listView;
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void setFirstPage(ReportSearchFirstPage reportSearchFirstPage) {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * Title bar with only a middle title text and the left side hidden.
	 */
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29394, new Class[0], TitleBarStruct.class);
		if (result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		TitleBarStruct struct = new TitleBarStruct();
		struct.setMiddleView(TitleBarViewBuilder.buildTitleText(getContext(), "研报搜索"));
		struct.setTitleBarLeftVisible(false);
		return struct;
	}

	/**
	 * Builds the search query from the current filters and hands it to the listener; without a
	 * network it returns before saving or sending anything. searchEditView must already have been
	 * supplied through setSearchEditView.
	 */
	public void gotoResultPage() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29404, new Class[0], void.class).isSupported) {
			return;
		}
		if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
			return;
		}
		// Saving first also guarantees saveState is non-null for the page-count checks below.
		saveCtrlState();
		String department = itemValues[0].equals("不限") ? "" : itemValues[0];
		// Drops the trailing character and joins the remaining space-separated names with OR; for
		// example "A B " becomes "A OR B". It is skipped when no institution is chosen.
		department = department.equals("") ? department : department.substring(0, department.length() - 1).replace(" ", " OR ");
		String hycode = "";
		// Industry ids are sent only when both the list and the id text are non-empty; ids "11,12"
		// become "11 OR 12".
		if (hyCodeList == null || hyCodeList.size() <= 0 || hyCodeText.equals("")) {
		} else {
			hycode = hyCodeText.replace(",", " OR ");
		}
		String researcher = itemValues[1].equals("不限") ? "" : itemValues[1];
		String stockcode = itemValues[2].equals("不限") ? "" : itemValues[2];
		MiddlewareProxy.queryByHexinCode(stockcode);
		searchContent = searchEditView.getText().toString();
		// The title is always empty, the typed text goes in content and the device id in version;
		// with only researcher X and text "bond", the string starts
		// title=&content=bond&source=&author=X&stockcode=.
		String strParam = "title=" + "" + "&content=" + searchContent
				+ "&source=" + department + "&author=" + researcher
				+ "&stockcode=" + stockcode + "&version="
				+ MiddlewareProxy.getDeviceId() + "&hycode1=" + hycode;
		strParam = strParam + "&page=1";
		// The page-count labels set by setPageData map to pagenum 8 or 1; "不限" adds nothing.
		if ("大于8页".equals(saveState.pageCount)) {
			strParam = strParam + "&pagenum=8";
		} else if ("1-8页" == saveState.pageCount) {
			strParam = strParam + "&pagenum=1";
		}
		// The node parameter is added only when the checkbox is on and the label is neither 0 nor
		// 2.
		if (!(whichLabel == 0 || whichLabel == 2)) {
			if (checkCurrent != null && checkCurrent.isChecked()) {
				strParam = strParam + "&node=" + whichLabel;
			}
		}
		strParam = strParam + "&type=1";
		// The listener receives the label as text in slot 0 and the query in slot 1, and is then
		// told to mark the advanced tab as active.
		String[] params = { Integer.toString(whichLabel), strParam };
		if (tvColorListener != null) {
			tvColorListener.advanceSearch(params);
			tvColorListener.changeAdvanceTvColor(true);
		}
	}

	@Override
	public void onBackground() {

	}

	/**
	 * Resets only the saved field for one row, creating saveState if needed; an index outside 0 to
	 * 4 changes nothing. The row's clear icon uses it.
	 */
	private void resetSaveStateField(int index) {
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 29399, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		if (saveState == null) {
			saveState = new SaveState();
		}
		switch (index) {
		case 0:
			saveState.institution = "不限";
			break;
		case 1:
			saveState.analyst = "不限";
			break;
		case 2:
			saveState.stockCode = "不限";
			break;
		case 3:
			saveState.industry = "不限";
			break;
		case 4:
			saveState.pageCount = "不限";
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29400, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		hideSoftInput();
		int id = v.getId();
		if (id == R.id.btn_clear) {
			hideSoftInput();
			if (tvColorListener != null) {
				tvColorListener.changeAdvanceTvColor(false);
			}
			// Clearing resets the rows and checkbox, blanks the stored institution preference and
			// the saved filters, and has already turned the advanced tab color off.
			reSetViewState();
			SPConfig.writeString(getContext(),
					"sp_research_report_department", departKey, "");
			clearDataOfSave();
			MiddlewareProxy.reportBehavior("af_gjjs_qkss_ybzx");
		} else if (id == com.evtanix.form.R.id.btn_ok) {
			hideSoftInput();
			gotoResultPage();
			MiddlewareProxy.reportBehavior("af_gjjs_qd_ybzx");
		}
	}

	/**
	 * Each time the page comes forward, saved filter values are copied back into the rows.
	 */
	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29396, new Class[0], void.class).isSupported) {
			return;
		}
		applySaveState();
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29393, new Class[0], void.class).isSupported) {
			return;
		}
		super.onFinishInflate();
		checkCurrent = (AppCompatCheckBox) findViewById(R.id.check_current);
		btnClear = (Button) findViewById(R.id.btn_clear);
		btnOk = (Button) findViewById(com.evtanix.form.R.id.btn_ok);
		btnClear.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
		checkCurrent
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29408, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
							return;
						}
						MiddlewareProxy.reportBehavior("af_gjjs_dqyss_ybzx");
					}
				});
		listView = (ListView) findViewById(R.id.search_Listview);
		listAdapter = new ListViewAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (PatchProxy.proxy(new Object[]{parent, view, new Integer(pos), new Long(id)}, this, changeQuickRedirect, false, 29409, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
					return;
				}
				// The row's id, not its position, picks the filter; currentIndex tells the setter
				// callbacks which itemValues slot to fill when the chooser answers.
				int id2 = infoList.get(pos).getId();
				currentIndex = id2;
				advanceSetView = null;
				// Each row opens its own frame id; row 0 and any unknown id keep the default.
				int frameId = 2816;
				switch (id2) {
				case 0:
					frameId = 2816;
					break;
				case 1:
					frameId = 2817;
					MiddlewareProxy.reportBehavior("af_gjjs_yjy_ybzx");
					break;
				case 2:
					frameId = 2826;
					MiddlewareProxy.reportBehavior("af_gjjs_gpdm_ybzx");
					break;
				case 3:
					frameId = 5316;
					MiddlewareProxy.reportBehavior("af_gjjs_hyfl_ybzx");
					break;
				case 4:
					frameId = 5317;
					MiddlewareProxy.reportBehavior("af_gjjs_ys_ybzx");
					break;
				}
				// The institution chooser gets the current value wrapped in EQParam 146; the other
				// choosers get the row id, label, current value and industry list wrapped in
				// EQParam 54.
				if (frameId == 2816) {
					String currentData = itemValues[pos];
					EQAction action = new EQGotoFrameAction(1, frameId);
					if (currentData != null) {
						Object paramAll[] = new Object[5];
						paramAll[0] = itemValues[pos];
						paramAll[1] = advanceSetView;
						action.setParam(new EQParam(146, paramAll));
					}
					MiddlewareProxy.reportBehavior("af_gjjs_yjjg_ybzx");
					MiddlewareProxy.executeAction(ActivityUtil
							.getActivity(getContext()), action);
				} else {
					String currentData = itemValues[pos];
					Object paramAll[] = new Object[5];
					int theNode = (offsetNode) ? whichLabel + 1 : whichLabel;
					paramAll[0] = Integer.toString(id2);
					paramAll[1] = Integer.valueOf(theNode);
					paramAll[2] = currentData;
					paramAll[3] = hyCodeList;
					EQAction action = new EQGotoFrameAction(1, frameId);
					action.setParam(new EQParam(54, paramAll));
					MiddlewareProxy.executeAction(ActivityUtil
							.getActivity(getContext()), action);
				}

			}
		});

		// Any checkbox change recolors the advanced tab from isHasSet; posting to the handler runs
		// the update after this change callback returns.
		checkCurrent
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							final boolean isChecked) {
						if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29410, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
							return;
						}
						handler.post(new Runnable() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void run() {
								if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29411, new Class[0], void.class).isSupported) {
									return;
								}
								if (tvColorListener != null) {
									tvColorListener.setAdvanceTvColor(isHasSet());
								}

							}
						});
					}
				});
		this.changeInfo();
	}

	@Override
	public void onRemove() {

	}

	/**
	 * Returning true consumes every touch on this panel, so none is passed up to its parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void hideSoftInput() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29406, new Class[0], void.class).isSupported) {
			return;
		}
		SimpleInputMethodManager.inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	/**
	 * True when the checkbox is checked or any row holds a value that is neither empty nor "不限";
	 * for example, page count "1-8页" alone gives true. checkCurrent must already be bound.
	 */
	public boolean isHasSet() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29405, new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean isHasSet = false;
		if (checkCurrent.isChecked()) {
			isHasSet = true;
		} else if (itemValues != null && itemValues.length > 0) {
			for (int i = 0; i < itemValues.length; i++) {
				String value = itemValues[i];
				if (TextUtils.isEmpty(value) || ("不限".equals(value))) {

				} else {
					isHasSet = true;
					break;
				}
			}
		}
		return isHasSet;
	}

	/**
	 * Resets all rows to "不限", clears the industry list and ids, unchecks both the checkbox and
	 * the saved checkbox flag, and redraws. The other saved fields are left for clearDataOfSave.
	 */
	public void reSetViewState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29403, new Class[0], void.class).isSupported) {
			return;
		}
		for (int i = 0; i < 5; i++) {
			itemValues[i] = "不限";
		}
		if (hyCodeList != null && hyCodeList.size() > 0) {
			hyCodeList.clear();
			hyCodeText = "";
		}
		if (saveState != null) {
			saveState.isChecked = false;
		}
		checkCurrent.setChecked(false);
		changeInfo();
	}

	/**
	 * Copies the rows, industry ids and checkbox into saveState, creating it on first use, and
	 * stores the institution in preferences, or "" when it is "不限".
	 */
	public void saveCtrlState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29401, new Class[0], void.class).isSupported) {
			return;
		}
		if (saveState == null) {
			saveState = new SaveState();
		}
		saveState.institution = itemValues[0];
		saveState.analyst = itemValues[1];
		saveState.stockCode = itemValues[2];
		saveState.industry = itemValues[3];
		saveState.pageCount = itemValues[4];
		saveState.hyCodes = hyCodeText;
		String department = !"不限".equals(itemValues[0]) ? itemValues[0] : "";
		SPConfig.writeString(getContext(), "sp_research_report_department",
				departKey, department);
		saveState.isChecked = checkCurrent.isChecked();
	}

	public void setAdvanceTvColorListener(
			advanceTvColorListener lis) {
		tvColorListener = lis;
	}

	/**
	 * Chooser callback that writes the row last tapped; null or empty input becomes "不限".
	 */
	@Override
	public void setCodeData(String codeData) {
		if (PatchProxy.proxy(new Object[]{codeData}, this, changeQuickRedirect, false, 29392, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(codeData)) {
			codeData = "不限";
		}
		itemValues[currentIndex] = codeData;
		this.changeInfo();
	}

	/**
	 * Restores the rows and checkbox from saveState, or resets them to defaults when nothing was
	 * saved, then stores the resulting institution in preferences the same way saveCtrlState does.
	 */
	public void setCtrlView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29397, new Class[0], void.class).isSupported) {
			return;
		}
		if (saveState != null) {
			itemValues[0] = saveState.institution;
			itemValues[1] = saveState.analyst;
			itemValues[2] = saveState.stockCode;
			itemValues[3] = saveState.industry;
			itemValues[4] = saveState.pageCount;
			checkCurrent.setChecked(saveState.isChecked);
			changeInfo();
		} else {
			for (int i = 0; i < 5; i++) {
				itemValues[i] = "不限";
			}
			if (hyCodeList != null && hyCodeList.size() > 0) {
				hyCodeList.clear();
				hyCodeText = "";
			}
			checkCurrent.setChecked(false);
			changeInfo();
		}
		String department = !"不限".equals(itemValues[0]) ? itemValues[0] : "";
		SPConfig.writeString(getContext(), "sp_research_report_department",
				departKey, department);
	}

	/**
	 * Builds the row text from names each followed by a space, and hyCodeText from ids joined by
	 * commas. For ids 11 and 12 named A and B, the row shows "A B " and the ids are "11,12". A
	 * null or empty list gives "不限" and no ids.
	 */
	@Override
	public void setHyData(List<HycodeInfo> data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 29391, new Class[]{List.class}, void.class).isSupported) {
			return;
		}
		this.hyCodeList = data;
		String strHyCode = "";
		hyCodeText = "";
		if (data != null && data.size() > 0) {
			for (HycodeInfo hycodeInfo : data) {
				strHyCode = strHyCode + hycodeInfo.getName() + " ";
				hyCodeText = hyCodeText + hycodeInfo.getId() + ",";
			}
			// Removes the comma after the last id.
			hyCodeText = hyCodeText.substring(0, hyCodeText.length() - 1);
		} else {
			hyCodeText = "";
			strHyCode = "不限";
		}
		itemValues[currentIndex] = strHyCode;
		this.changeInfo();
	}

	/**
	 * Reads the label from the "node" entry, which must hold an Integer, since a missing entry
	 * fails on unboxing. Label 2 unchecks and disables the checkbox; any other label enables it.
	 */
	@Override
	public void setOtherParam(Map<String, Object> param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29387, new Class[]{Map.class}, void.class).isSupported) {
			return;
		}
		whichLabel = (Integer) param.get("node");
		if (whichLabel == 2) {
			checkCurrent.setClickable(false);
			checkCurrent.setChecked(false);
			checkCurrent.setEnabled(false);
		} else {
			checkCurrent.setEnabled(true);
			checkCurrent.setClickable(true);
		}
	}

	/**
	 * Maps 2 to "大于8页", 1 to "1-8页" and anything else to "不限"; gotoResultPage matches these exact
	 * strings.
	 */
	@Override
	public void setPageData(int data) {
		if (PatchProxy.proxy(new Object[]{new Integer(data)}, this, changeQuickRedirect, false, 29390, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		String pageData;
		if (2 == data) {
			pageData = "大于8页";
		} else if (1 == data) {
			pageData = "1-8页";
		} else {
			pageData = "不限";
		}
		itemValues[currentIndex] = pageData;
		this.changeInfo();
	}

	/**
	 * Null or empty input becomes "不限"; gotoResultPage later drops the last character of any other
	 * value.
	 */
	@Override
	public void setResearchDepartData(String researchDepartData) {
		if (PatchProxy.proxy(new Object[]{researchDepartData}, this, changeQuickRedirect, false, 29389, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(researchDepartData)) {
			researchDepartData = "不限";
		}
		itemValues[currentIndex] = researchDepartData;
		this.changeInfo();
	}

	/**
	 * Stores the value as given, without the empty-to-"不限" mapping the other setters apply.
	 */
	@Override
	public void setResearcherData(String RsearcherData) {
		if (PatchProxy.proxy(new Object[]{RsearcherData}, this, changeQuickRedirect, false, 29388, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		itemValues[currentIndex] = RsearcherData;
		this.changeInfo();
	}

	/**
	 * Must be called before gotoResultPage, which reads this field's text.
	 */
	public void setSearchEditView(EditText mEditView) {
		this.searchEditView = mEditView;
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void setWhichLabel(int mIndex) {
		this.whichLabel = mIndex;
	}

	public void setInvisibleCurCtrl(boolean isInvisibleCurCtrl) {
	}

	public void setAdvanceSetView(AdvanceSetView advanceSetView) {
		this.advanceSetView = advanceSetView;
	}

	/**
	 * Copies the saved row values back without touching the checkbox or preferences; does nothing
	 * when nothing was saved.
	 */
	private void applySaveState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29402, new Class[0], void.class).isSupported) {
			return;
		}
		if (saveState != null) {
			itemValues[0] = saveState.institution;
			itemValues[1] = saveState.analyst;
			itemValues[2] = saveState.stockCode;
			itemValues[3] = saveState.industry;
			itemValues[4] = saveState.pageCount;
			this.changeInfo();
		}
	}

	/**
	 * Recolors the advanced tab from isHasSet after each text change in a row's value view, such
	 * as when the clear icon sets it to "不限".
	 */
	private void addContentWatcher(final List<info> infoList, TextView txtContent) {
		if (PatchProxy.proxy(new Object[]{infoList, txtContent}, this, changeQuickRedirect, false, 29398, new Class[]{List.class, TextView.class}, void.class).isSupported) {
			return;
		}
		txtContent.addTextChangedListener(new TextWatcher() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void afterTextChanged(Editable s) {
				if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29413, new Class[]{Editable.class}, void.class).isSupported) {
					return;
				}
				if (tvColorListener != null) {
					tvColorListener.setAdvanceTvColor(isHasSet());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
	}

	/**
	 * Row adapter: after setItems its items field is the same list object as infoList. Each row
	 * shows a name, a value and a clear icon that appears only for set values.
	 */
	public class ListViewAdapter extends BaseAdapter {

		public static ChangeQuickRedirect changeQuickRedirect;
		List<info> items = new ArrayList<info>();

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29415, new Class[0], int.class);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return items != null ? items.size() : 0;
		}

		/**
		 * Returns null, and getItemId returns the position; rows are read from items directly.
		 */
		@Override
		public View getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View mView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), mView, parent}, this, changeQuickRedirect, false, 29419, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// View holder pattern: a new row view gets its child views and its clear listener
			// once, and a recycled view reuses them from its tag.
			ViewHolder holder = null;
			if (mView == null) {
				holder = new ViewHolder();
				mView = LayoutInflater
						.from(ResearchReportSearchPage.this.getContext())
						.inflate(R.layout.research_report_search_item, null);
				holder.nameView = (TextView) mView
						.findViewById(R.id.listview_item_name);
				final TextView contentView = holder.contentView = (TextView) mView
						.findViewById(R.id.listview_item_content);
				final ImageView arrowView = holder.arrowView = (ImageView) mView
						.findViewById(R.id.listview_item_img);
				arrowView.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View v) {
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29420, new Class[]{View.class}, void.class).isSupported) {
							return;
						}
						// Reads the row from the icon's tag, so a recycled view clears the row it
						// shows now. Clearing updates the visible text, itemValues, the row model
						// and the saved field, and for row 3 also drops the industry list and ids.
						int position = (Integer) v.getTag();
						contentView.setText("不限");
						itemValues[position] = "不限";
						clearItemValue(position);
						resetSaveStateField(position);
						if (position == 3 && hyCodeList != null) {
							hyCodeList.clear();
							hyCodeText = "";
						}
						arrowView.setVisibility(View.GONE);
					}
				});
				mView.setTag(holder);
			} else {
				holder = (ViewHolder) mView.getTag();
			}
			// Refreshed on every bind so the listener, created once per view, knows which row it
			// currently belongs to.
			holder.arrowView.setTag(position);
			// A position outside items falls back to a "不限" row with the icon hidden.
			if (items != null && position >= 0 && position < items.size()) {
				info curInfo = items.get(position);
				bindItemView(holder, curInfo.getName(), curInfo.getContent(),
						curInfo.getSign());
			} else {
				resetItemView(holder);
			}
			addContentWatcher(items, holder.contentView);
			return mView;
		}

		/**
		 * Keeps the passed list itself rather than a copy, then redraws.
		 */
		public void setItems(List<info> infoList) {
			if (PatchProxy.proxy(new Object[]{infoList}, this, changeQuickRedirect, false, 29414, new Class[]{List.class}, void.class).isSupported) {
				return;
			}
			this.items = infoList;
			this.notifyDataSetChanged();
		}

		private void bindItemView(final ViewHolder holder, String strName,
				String strValue, String strSign) {
			if (PatchProxy.proxy(new Object[]{holder, strName, strValue, strSign}, this, changeQuickRedirect, false, 29416, new Class[]{ViewHolder.class, String.class, String.class, String.class}, void.class).isSupported) {
				return;
			}
			holder.nameView.setText(strName);
			holder.contentView.setText(strValue);
			// The icon doubles as the clear button and is shown only when the value is not "不限".
			if ("不限".equals(strValue)) {
				holder.arrowView.setVisibility(View.GONE);
			} else {
				holder.arrowView.setVisibility(View.VISIBLE);
			}
		}

		public class ViewHolder {
			TextView nameView;
			TextView contentView;
			ImageView arrowView;

			ViewHolder() {
			}
		}

		private void resetItemView(ViewHolder holder) {
			if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 29417, new Class[]{ViewHolder.class}, void.class).isSupported) {
				return;
			}
			holder.contentView.setText("不限");
			holder.arrowView.setVisibility(View.GONE);
		}

		/**
		 * Sets the row model's value to "不限"; returns early when items is null or has fewer than
		 * position entries.
		 */
		private void clearItemValue(int position) {
			if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29418, new Class[]{int.class}, void.class).isSupported) {
				return;
			}
			if (items == null || items.size() < position) {
				return;
			}
			info in = items.get(position);
			in.setContent("不限");
		}

	}

	/**
	 * Row model: id is the index into itemNames and itemValues, content is the value shown, and
	 * sign is the ">" marker set by changeInfo.
	 */
	public class info {
		public static ChangeQuickRedirect changeQuickRedirect;

		private int id;

		private String name;

		private String content;

		private String sign;

		public String getContent() {
			return content;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getSign() {
			return sign;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

	}

	/**
	 * Saved filter choices: the five row values plus the industry ids and checkbox state, read
	 * back by setCtrlView, applySaveState and isHasSetAdvance.
	 */
	public class SaveState {
		public String institution;
		public String analyst;
		public String stockCode;
		public String industry;
		public String hyCodes;
		public String pageCount;
		public String reserved;
		public boolean isChecked;
	}

	/**
	 * Host callback: advanceSearch receives the label and the query. changeAdvanceTvColor gets
	 * true after a search and false after clearing, and setAdvanceTvColor gets isHasSet whenever a
	 * row text or the checkbox changes.
	 */
	public interface advanceTvColorListener {
		void advanceSearch(String[] param);

		void changeAdvanceTvColor(boolean isChange);

		void setAdvanceTvColor(boolean isSet);
	}
}
