/*
 * Shows a user-defined stock template as a column-draggable table and fills it from a POST
 * request. getBaseDataCollect builds column ids and headers from the template node picked by
 * templateType and the static templateIndex. On its first showing, onForeground then builds a
 * placeholder model of codes and "--" cells and calls dataBrowserRequest. That request sends one
 * XML block per column, the visible row window, the sort and the code list. The response JSON
 * lands in responseJson, and on the UI handler fillTableModel builds a new model that
 * dealModelData rescales and rounds before the adapter shows it.
 */
package com.evtanix.ifind.databrowser.page;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.table.dragabletable.AbsColumnDragableTable;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.databrowser.DBTemplateManager;
import com.evtanix.ifind.databrowser.IDBTemplateTable;
import com.evtanix.ifind.databrowser.R;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_tempModel;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_item_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_items_prama_model;
import com.evtanix.ifind.databrowser.user_stock_temp_model.User_stock_temp_node_model;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.StringWriter;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * 模板页可拖动表格
 */
public class DBTemplateTable extends AbsColumnDragableTable implements
		IDBTemplateTable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Written by the HTTP callback in dataBrowserRequest and read by fillTableModel on the UI
	 * handler; it keeps the last successful non-empty response.
	 */
	String responseJson = null;
	/**
	 * Replaced by loadModuleState with whatever state the module manager returns, and passed with
	 * defaultModuleId into the BaseDataCollect.
	 */
	private int moduleId  = 2805;
	private int defaultModuleId = 2805;
	public static final int PAGE_TYPE_GG = 1;
	public static final int PAGE_TYPE_HP = 3;
	private String[] colNames = null;
	private int[] colIds = null;
	private HXProgressDialog progressDialog;
	public static final int FIXCOUNT_LINE_ONLE = 1;
	public static final int FIXCOUNT_LINE_TWO = 2;
	/**
	 * Set by loadModuleState to 1 or 3 for the two recognised states; any other state leaves its
	 * previous value.
	 */
	private int fixCountLineType2;

	protected boolean needCustomItemView2 = true;
	protected boolean needRequest = true;
	private int templateType = 0;
	/**
	 * Static, so every instance reads the node index last set by parseRuntimeParam;
	 * getUserTemplateNode uses it to pick a node from the template's node list.
	 */
	private static int templateIndex;
	/**
	 * Carries three %s slots (order, sort id, market id) and is handed unchanged to the
	 * BaseDataCollect.
	 */
	private static String sortParamTemplate = "sortorder=%s\nsortid=%s\nmarketId=%s";
	/**
	 * Static and set only through setTitleText, so a new runtime parameter changes the title every
	 * instance returns.
	 */
	private static String titleText;
	private TextView titleTextView;
	public static  boolean bRequestAlready = false; // 是否已发起过数据请求

	public DBTemplateTable(Context context) {
		super(context);
	}

	public DBTemplateTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Cancels the progress dialog if one was ever created and only logs a failure to cancel. As in
	 * the other methods that call it, PatchProxy.proxy is asked first, and when it reports
	 * isSupported the rest of the body is skipped.
	 */
	final void dismissProgressDialog() {
		if (PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 62301, new Class[0],  Void.TYPE).isSupported) {
			return;
		}
		if (progressDialog != null) {
			try {
				progressDialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	@Override
	public String createRequestStr(int startRow, int rowcount, String sessionId,
			boolean isAdd) {
		return null;
	}

	/**
	 * 构建接口入参
	 */
	private List<NameValuePair> buildRequestParams(int nTemplateInfo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nTemplateInfo)}, this, changeQuickRedirect, false, 62306, new Class[]{Integer.TYPE}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		List<NameValuePair> paramsPairsList = new ArrayList();
		User_stock_temp_node_model codesNode = getUserTemplateNode(nTemplateInfo);
		if (codesNode != null) {
			List<String> requestXmlList = new ArrayList();
			// Slot 0 always holds the block for the fixed first column, so data[0] is that block
			// and data[1] onwards are the template columns in order.
			requestXmlList.add(buildItemXml(null, 0));
			if (!(codesNode.getItems() == null || codesNode.getItems().getItems() == null)) {
				int colCount = codesNode.getItems().getItems().size();
				// At most 50 template columns are requested. This matches the cap in getColNames,
				// so a template with 60 items yields data[0] to data[50].
				if (colCount > 50) {
					colCount = 50;
				}
				for (int i = 0; i < colCount; i++) {
					requestXmlList.add(buildItemXml((User_stock_temp_items_item_model) codesNode.getItems().getItems().get(i), i + 1));
				}
			}
			int nFirstRow = listView.getFirstVisiblePosition();
			int nEndRow = listView.getLastVisiblePosition();
			// The window reaches 8 rows above the first visible row and always asks for at least
			// 20. For example, visible rows 10 to 19 give start 2 and limit max(9 + 16, 20) = 25,
			// and rows 0 to 3 give start 0 and limit 20.
			int nStartRow = Math.max(nFirstRow - 8, 0);
			int nLimit = Math.max((nEndRow - nFirstRow) + 16, 20);
			String strThsCodelist = null;
			// Stays "-1" and the code list stays null when there is no sort state.
			String sortName = "-1";
			SortItemDataState sortItemDataState = getSortItemDataState();
			if (sortItemDataState != null) {
				SortItemDataState sortItem = getSortItemDataState();
				if (sortItem != null) {
					// The sort id is shifted up by one and the order flipped. For example, sort id
					// 2 with a non-zero order gives "3,0", and with order 0 gives "3,1".
					int idx = sortItem.getSortId() + 1;
					if (idx != -1) {
						int sortOrder = 1;
						if (sortItem.getSortOrder() != 0) {
							sortOrder = 0;
						}
						sortName = idx + "," + sortOrder;
						strThsCodelist = codesNode.getCodes();
					} else if (sortItem.getSortOrder() == 1) {
						strThsCodelist = codesNode.getCodes();
					} else {
						// The code list is cloned before reversing so the template node's own list
						// keeps its order. An empty list gives an empty code list.
						ArrayList<String> inversedata = (ArrayList) codesNode.getThscodes().clone();
						Collections.reverse(inversedata);
						strThsCodelist = TextUtils.join(",", inversedata);
					}
				}
			}
			// Each XML block becomes its own form field data[j]; a block that failed to build is
			// sent as a null value.
			int requestXmlCount = requestXmlList.size();
			for (int j = 0; j < requestXmlCount; j++) {
				paramsPairsList.add(new BasicNameValuePair("data[" + j + "]", (String) requestXmlList.get(j)));
			}
			paramsPairsList.add(new BasicNameValuePair("start", Integer.toString(nStartRow)));
			paramsPairsList.add(new BasicNameValuePair("limit", Integer.toString(nLimit)));
			paramsPairsList.add(new BasicNameValuePair("sort", sortName));
			paramsPairsList.add(new BasicNameValuePair("thscodelist", strThsCodelist));
		}
		return paramsPairsList;
	}

	/**
	 * Serialises one column request as a GBK-declared standalone XML document holding a single
	 * item and its params. Column index 0 uses a fixed item name and may take a null pItem; any
	 * other index builds the name as the item name plus "_000_00_0_" plus the index, so item
	 * "1234" at index 3 becomes "1234_000_00_0_3".
	 */
	private String buildItemXml(User_stock_temp_items_item_model pItem, int colIndex) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pItem, new Integer(colIndex)}, this, changeQuickRedirect, false, 62307, new Class[]{User_stock_temp_items_item_model.class, Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		XmlSerializer serialize = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			String name;
			if (colIndex == 0) {
				name = "00420_000_00_0_0";
			} else {
				name = pItem.getName() + "_000_00_0_" + Integer.toString(colIndex);
			}
			serialize.setOutput(writer);
			serialize.startDocument("gbk", Boolean.valueOf(true));
			serialize.startTag("", "request");
			serialize.startTag("", "items");
			serialize.startTag("", "item");
			serialize.attribute("", "name", name);
			// The params element is written only when the item has at least one param, so the
			// fixed first column never gets one.
			if (!(pItem == null || pItem.getPramas() == null || pItem.getPramas().size() <= 0)) {
				serialize.startTag("", "params");
				for (int index = 0; index < pItem.getPramas().size(); index++) {
					serialize.startTag("", "param");
					serialize.attribute("", "name", ((User_stock_temp_items_prama_model) pItem.getPramas().get(index)).getName());
					serialize.attribute("", "value", ((User_stock_temp_items_prama_model) pItem.getPramas().get(index)).getDefaultP());
					serialize.attribute("", "system", ((User_stock_temp_items_prama_model) pItem.getPramas().get(index)).getSystem());
					serialize.endTag("", "param");
				}
				serialize.endTag("", "params");
			}
			serialize.endTag("", "item");
			serialize.endTag("", "items");
			serialize.startTag("", "thscodes");
			// The thscodes element holds this literal word, not the codes themselves; the real
			// codes travel in the separate thscodelist form field.
			serialize.text("thscodelist");
			serialize.endTag("", "thscodes");
			serialize.endTag("", "request");
			serialize.endDocument();
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the current module state from the module manager, maps the two known states to a
	 * fixed-line type, and stores the state as moduleId. getBaseDataCollect calls this before
	 * building its data collect.
	 */
	private void loadModuleState() {
		if (!PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 62282, new Class[0],  Void.TYPE).isSupported) {
			int state = ((Integer) HxModuleManager.getInstance().getResult(
                    "ifind", new ModuleEvent(5))).intValue();
			switch (state) {
			case 2805:
				fixCountLineType2 = 1;
				break;
			case 2806:
				fixCountLineType2 = 3;
				break;
			}
			moduleId = state;
		}
	}

	/**
	 * Turns responseJson into a fresh table model and swaps it in only on success. It returns
	 * false, leaving the old model in place, when there is no dataCollect, when the template has
	 * no indicator columns, or when a single returned row has no code. Column count comes from the
	 * headers, not from the response, so each row's "rows" array must hold at least colCount - 1
	 * entries or a JSONException ends the fill.
	 */
	final boolean fillTableModel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 62308, new Class[0],  Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if (dataCollect == null) {
			return false;
		}
		try {
			// A null or malformed responseJson raises JSONException; it is logged, and the
			// method returns false with the old model in place.
			JSONObject response = new JSONObject(responseJson);
			JSONArray dataArray = response.getJSONArray("data");
			int rowCount = dataArray.length();
			int colCount = dataCollect.getTableHeaders().length;
			String[][] values = (String[][]) Array.newInstance(String.class,
					rowCount, colCount);
			int[][] cellColors = (int[][]) Array.newInstance(Integer.TYPE,
					rowCount, colCount);
			// Two columns means only the code and name columns exist. The flag is cleared so the
			// next onForeground rebuilds the placeholder model before it requests again.
			if (colCount == 2) {
				new CustomDialog.Builder(getContext()).setTitle("提示")
						.setMessage("没有指标，请到PC端添加")
						.setPositiveButton("确定", null).createAndShow();
				bRequestAlready = false;
				return false;
			}
			for (int i = 0; i < rowCount; i++) {
				JSONObject stockObj = dataArray.getJSONObject(i);
				// Column 0 takes the code, and the response's "rows" values fill columns 1 onwards
				// in header order.
				values[i][0] = stockObj.getString("thscode");
				for (int j = 0; j < colCount - 1; j++) {
					values[i][j + 1] = stockObj.getJSONArray("rows").getString(j);
				}
			}
			// A lone row whose code is the text "null" or empty is treated as an empty code list
			// and shown as a prompt rather than a table.
			if (rowCount == 1) {
				if (values[0][0].equals("null") || values[0][0].equals("")) {
					new CustomDialog.Builder(getContext()).setTitle("提示")
							.setMessage("没有相应代码，请到PC端添加代码")
							.setPositiveButton("确定", null).createAndShow();
					return false;
				}
			}
			for (int row = 0; row < rowCount; row++) {
				for (int col = 0; col < colCount; col++) {
					// -1 is written to every cell as its colour value, for the adapter to read.
					cellColors[row][col] = -1;
				}
			}
			AndroidColumnDragableTableModel newModel = new AndroidColumnDragableTableModel(
					dataCollect.getCtrlId());
			newModel.setColumnIds(dataCollect.getIds());
			newModel.setRowCount(rowCount);
			newModel.setColCount(colCount);
			newModel.setCellValues(values);
			newModel.setCellColors(cellColors);
			newModel.setTableHead(dataCollect.getTableHeaders());
			User_stock_temp_node_model templateNodeModel = getUserTemplateNode(dataCollect.getCtrlId());
			if (!(templateNodeModel == null || templateNodeModel.getThscodes() == null)) {
				// totalSize is the full code count of the template, not the number of rows
				// returned; refreshTableItems compares the last visible row against it.
				newModel.totalSize = templateNodeModel.getThscodes().size();
			}
			// scrollPos records where this batch was anchored, so refreshTableItems can tell
			// whether later scrolling leaves the loaded range.
			newModel.scrollPos = listView.getFirstVisiblePosition();
			model = newModel;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Shows the progress dialog on the UI handler, so it does nothing until initProperty has
	 * created uiHandler. Any open dialog is cancelled and the one instance is reused; it is
	 * skipped when the activity is finishing, and a BadTokenException from show is only logged.
	 */
	private void showWaitingDialog() {
		if (!PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 62300, new Class[0], Void.TYPE).isSupported) {
			if (uiHandler != null) {
				final String notice = getContext().getResources().getString(
						R.string.data_string_waiting_dialog_notice);
				uiHandler.post(new Runnable() {
					public void run() {
						if (!PatchProxy.proxy(new Object[0], this,
								changeQuickRedirect, false, 62312, new Class[0],
								Void.TYPE).isSupported) {
							Activity activity = HexinUtils
									.getActivity(getContext());
							if (activity != null && !activity.isFinishing()) {
								dismissProgressDialog();
								if (progressDialog == null) {
									progressDialog = new HXProgressDialog(activity);
								}
								progressDialog.setMessage(notice);
								try {
									progressDialog.show();
								} catch (WindowManager.BadTokenException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Counts how often colId occurs in the model's column ids from index 0 through colIndex
	 * inclusive. With ids [0, 1, 10050, 10060, 10050], colIndex 4 and colId 10050 give 2. The
	 * count tells dealModelData which repeat of an indicator a column is.
	 */
	private int countColumnOccurrence(int colIndex, int colId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colIndex), new Integer(colId)}, this, changeQuickRedirect, false, 62304, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		int ret = 0;
		int i = 0;
		while (i < model.getColumnIds().length) {
			if (colId == model.getColumnIds()[i]) {
				ret++;
			}
			if (colIndex == i) {
				return ret;
			}
			i++;
		}
		return ret;
	}

	/**
	 * Builds colIds as two leading ids 0 and 1 followed by one id per template item. Each numeric
	 * item name gets a "1" prefix before parsing, so "0050" becomes 10050 and dealModelData can
	 * strip the first digit to recover "0050". Non-numeric names leave 0 in their slot, and colIds
	 * becomes null when no node or items exist. Unlike getColNames, this loop has no 50-item cap.
	 */
	private void getColIds(){
		if (!PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 62284, new Class[0], Void.TYPE).isSupported) {
			int varLength;
			int[] varIds = null;
			User_stock_temp_node_model testNode = getUserTemplateNode(templateType);
			if (testNode != null) {
				User_stock_temp_items_model testItems = testNode.getItems();
				if (testItems != null) {
					int colCount = testItems.getItems().size();
					varIds = new int[(colCount + 2)];
					varIds[0] = 0;
					varIds[1] = 1;
					for (int i = 0; i < colCount; i++) {
						if (HexinUtils.isNumeric(((User_stock_temp_items_item_model) testItems.getItems().get(i)).getName())) {
							varLength = Integer.parseInt("1" + ((User_stock_temp_items_item_model) testItems.getItems().get(i)).getName());
							varIds[i + 2] = varLength;
						}
					}
				}
			}
			colIds = varIds;
		}
	}
	/**
	 * Builds the header names: the two fixed columns and then the display name of each item,
	 * looked up by item name for the current template type, up to 50 items. A node without items
	 * gives just the two fixed names, and no node gives null.
	 */
	private void getColNames() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				62285, new Class[0], Void.TYPE).isSupported) {
			String[] varNames = null;
			User_stock_temp_node_model testNodes = getUserTemplateNode(templateType);
			if (testNodes != null) {
				User_stock_temp_items_model testItems = testNodes.getItems();
				if (testItems != null) {
					int colCount = testItems.getItems().size();
					if (colCount > 50) {
						colCount = 50;
					}
					varNames = new String[(colCount + 2)];
					varNames[0] = "证券代码";
					varNames[1] = "证券名称";
					for (int i = 0; i < colCount; i++) {
						varNames[i + 2] = DBTemplateManager.getInstance()
								.getHstockNodeValue(((User_stock_temp_items_item_model) testItems
										.getItems().get(i)).getName(), templateType);
					}
				} else {
					varNames = new String[] { "证券代码", "证券名称" };
				}
			}
			colNames = varNames;
		}
	}
	/**
	 * Returns null when the manager has no template for pageType; otherwise it returns the node at
	 * the static templateIndex.
	 */
	public static User_stock_temp_node_model getUserTemplateNode(int pageType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageType)}, null, changeQuickRedirect, true, 62283, new Class[]{Integer.TYPE}, User_stock_temp_node_model.class);
		if (result.isSupported) {
			return (User_stock_temp_node_model) result.result;
		}
		User_stock_tempModel userTemplate = DBTemplateManager.getInstance().getUserStockTemp(pageType);
		if (userTemplate != null) {
			return (User_stock_temp_node_model) userTemplate.getNodes().get(templateIndex);
		}
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public AbsColumnDragableTable.BaseDataCollect getBaseDataCollect() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 62292, new Class[0], AbsColumnDragableTable.BaseDataCollect.class);
		if (result.isSupported) {
			return (AbsColumnDragableTable.BaseDataCollect) result.result;
		}
		// The order matters: module state and sort state are set before the ids and names are
		// rebuilt, and the new collect is built from those fresh arrays.
		loadModuleState();
		// Sets up the initial sort state with index -3 and order 0, unless the rules in
		// initSortData keep the existing one.
		initSortData(-3, 0);
		getColIds();
		getColNames();
		AbsColumnDragableTable.BaseDataCollect dataCollectNew = new AbsColumnDragableTable.BaseDataCollect(
				templateType, defaultModuleId, moduleId, fixCountLineType2,
				colIds, colNames, sortParamTemplate);
		return dataCollectNew;
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public int getPageId() {
		return 0;
	}

	@Override
	public String getTitle() {
		return titleText;
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 62298, new Class[0],  TitleBarStruct.class);
		if (result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		// Builds a marquee title that repeats forever and a right-hand view whose refresh button
		// calls performRefreshBtnClick. The marquee starts only once onForeground marks the title
		// selected.
		TitleBarStruct data = new TitleBarStruct();
		titleTextView = (TextView) HxViewUtil.createTitleText(getContext(),
				getTitle());
		titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleTextView.setMarqueeRepeatLimit(-1);
		data.setMiddleView(titleTextView);
		View rightView = LayoutInflater.from(getContext()).inflate(
				R.layout.data_layout_databrowser_table_land_title_right, null);
		rightView.findViewById(R.id.data_id_databrowser_refresh)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (!PatchProxy.proxy(new Object[]{v}, this,
								changeQuickRedirect, false, 62311,
								new Class[]{View.class}, Void.TYPE).isSupported) {
							performRefreshBtnClick();
						}
					}
				});
		data.setRightView(rightView);
		return data;
	}

	@Override
	public void initColumnWidthChild() {
		if (!PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 62290, new Class[0], Void.TYPE).isSupported) {
			setColumnWidth((int) getResources().getDimension(
					R.dimen.data_dimen_dragablelist_cell_width_db));
			setFixColumnWidth((int) getResources().getDimension(
					R.dimen.data_dimen_dragablelist_cell_fixwidth_db));
		}
	}

	/**
	 * Applies a list state handed over through the static ListStateStruct default, taking its
	 * lastCol as the template type. It then clears that default, so the state is used once.
	 */
	@Override
	public void initLandScapeAttr() {
		if (!PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 62294, new Class[0],  Void.TYPE).isSupported) {
			ListStateStruct pstruct = ListStateStruct.getDefault();
			if (pstruct != null) {
				templateType = pstruct.lastCol;
				needCustomItemView2 = false;
				needRequest = true;
				setHeaderFixColumnVisisble(true);
				if (header != null) {
					header.setFixCount(2);
				}
				setFixCountLineType(1);
				ListStateStruct.setDefault(null);
			}
		}
	}

	/**
	 * uiHandler is created here, and every posted UI step (dialog, model swap, title marquee) is
	 * skipped while it is still null.
	 */
	@Override
	public void initProperty() {
		if (!PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 62293, new Class[0],  Void.TYPE).isSupported) {
			uiHandler = new Handler();
			if (header != null) {
				header.setFixCount(2);
			}
			setNeedCustomItemView(false);
			setFixCountLineType(1);
		}
	}

	/**
	 * 数据浏览批请求,template默认选中的模板
	 */
	public void dataBrowserRequest(final int template, final boolean jump2Top) {
		if (!PatchProxy.proxy(new Object[]{new Integer(template), new Byte(jump2Top ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 62302, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			String userId;
			String sessionId;
			showWaitingDialog();
			String url = (String) HxModuleManager.getInstance().getResult(
                    "data_browser", new ModuleEvent(3, "databrowser_getdata"));
			// 获取sessionid
			@SuppressWarnings("unchecked")
			Map<Object, ?> sessionPairMap = (Map<Object, ?>) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4, "sessionid"));
			ArrayList<String> sessionIdList = null;
			// The session entry must be a list whose first two items are the user id and the
			// session id; with fewer than two items, both are left empty.
			if (sessionPairMap != null && sessionPairMap.containsKey("sessionid")) {
				sessionIdList = (ArrayList) sessionPairMap.get("sessionid");
			}
			if (sessionIdList != null && sessionIdList.size() > 1) {
				userId = (String) sessionIdList.get(0);
				sessionId = (String) sessionIdList.get(1);
			} else {
				userId = "";
				sessionId = "";
			}

			List<NameValuePair> paramsPairsList = buildRequestParams(template);
			IHttpNofity notify = new IHttpNofity() {
				public Object onParse(int arg0, String arg1) {
					return null;
				}

				public Object onProcessControl(int arg0) {
					return null;
				}

				public void NotifyHttpFinish(int index, Object out, int statusCode) {
					// Only status 200 is handled; other statuses close the waiting dialog.
					boolean patched = PatchProxy.proxy(new Object[]{new Integer(index), out, new Integer(statusCode)}, this, changeQuickRedirect, false, 62313, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported;
					if (!patched && statusCode == 200) {
						responseJson = (String) out;
						if (responseJson != null && responseJson.length() > 0) {
							if (uiHandler != null) {
								uiHandler.post(new Runnable() {
									public void run() {
										// The adapter is given the model only when fillTableModel
										// succeeded, and the model is rescaled first so the list
										// never shows raw values.
										if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62314, new Class[0], Void.TYPE).isSupported && fillTableModel() && adapter != null && model != null) {
											dealModelData();
											adapter.setData(model);
											if (jump2Top && listView != null) {
												listView.setSelection(0);
											}
											setListState();
										}
										dismissProgressDialog();
									}
								});
							}
							return;
						}
						dismissProgressDialog();
					} else if (!patched) {
						dismissProgressDialog();
					}
				}

				public HttpEntity getRequestParams(int index) {
					return null;
				}
			};
			EQHttpReqContent orgReq = new EQHttpReqContent("databrowser_getdata", url);
			// The user id and session id go in as one "userId=sessionId;" string argument.
			EQHttpManager.sendPostEntityWithContext(orgReq, paramsPairsList, null, 0, userId + "=" + sessionId + ";", null, notify);
		}
	}

	/**
	 * 为indexId相同的项调整单位
	 */
	public void dealModelData() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				 false, 62303, new Class[0],  Void.TYPE).isSupported) {
			for (int col = 2; col < model.getColCount(); col++) {
				int colId = model.getColumnIds()[col];
				int multiple = -1;
				User_stock_temp_node_model node = getUserTemplateNode(model.getCtrlId2());
				if (node != null) {
					String varStr = Integer.toString(colId);
					int occur = countColumnOccurrence(col, colId);
					// The indicator id is colIds' value minus its leading "1" digit, so 10050 maps
					// back to "0050". A multiplier of -1 means no rescaling.
					multiple = node.getItemUnitMultiplier(varStr.substring(1, varStr.length()), model.getCtrlId2(), occur);
					if (!(multiple == -1 || model.getCellValues() == null)) {
						for (int row = 0; row < model.getRowCount(); row++) {
							try {
								// 如果不能解析就不处理
								double data = Double.parseDouble(model.getCellValues()[row][col]) / ((double) multiple);
								model.getCellValues()[row][col] = data+"";
							} catch (Exception e) {
							}
						}
					}
				}
				// 处理小数位
				String varStr = Integer.toString(colId);
				String indexId = varStr.substring(1, varStr.length());
				String extra = DBTemplateManager.getInstance()
						.getHstockNodeExtra(indexId, model.getCtrlId2());
				if (extra != null && extra.equals("dt_double")) {
					for (int row = 0; row < model.getRowCount(); row++) {
						if (isDouble(model.getCellValues()[row][col])) {
							DecimalFormat df = new DecimalFormat("0.0000");
							double data = Double
									.parseDouble(model.getCellValues()[row][col]);
							model.getCellValues()[row][col] = df.format(data);
						}
					}
				}
			}
		}
	}

	/**
	 * True only when the text parses as a double and contains a decimal point, so "1.5" is true
	 * while "12" and "abc" are false.
	 */
	public static boolean isDouble(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 62305, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			Double.parseDouble(str);
			if (str.contains(".")) {
				return true;
			}
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void onForeground() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 62297, new Class[0],  Void.TYPE).isSupported) {
			// Sort markers of -2 clear any highlighted sort column on the header before the table
			// reloads.
			DragableListViewItemExt itemNew = header;
			if (itemNew != null) {
				itemNew.sortId = -2;
				header.currentSelectColumn = -2;
			}
			if (needRequest) {
				setColumnWidth((int) getResources().getDimension(
						R.dimen.data_dimen_dragablelist_cell_width_db));
				setFixColumnWidth((int) getResources().getDimension(
						R.dimen.data_dimen_dragablelist_cell_fixwidth_db));
			}
			super.onForeground();
			// The first request since bRequestAlready was last cleared builds the placeholder
			// model from the template codes before asking for data. Because the flag is static,
			// this state is shared by every instance.
			if(bRequestAlready){
				dataBrowserRequest(templateType, false);
			}else{
				initTableModel();
				dataBrowserRequest(templateType, false);
				bRequestAlready = true;
			}
			if (uiHandler != null) {
				// After two seconds the title is made focusable and selected, which lets the
				// marquee set up in getTitleStruct start scrolling.
				uiHandler.postDelayed(new Runnable() {
					public void run() {
						if (!PatchProxy.proxy(new Object[0], this,
								changeQuickRedirect, false, 62310, new Class[0],
								Void.TYPE).isSupported && titleTextView != null) {
							titleTextView.setFocusable(true);
							titleTextView.setFocusableInTouchMode(true);
							titleTextView.setSelected(true);
						}
					}
				}, 2000L);
			}
		}
	}

	@Override
	public void onSetTableItem(DragableListViewItem tableItem) {
		if (!PatchProxy.proxy(new Object[]{tableItem}, this,
				changeQuickRedirect, false, 62291,
				new Class[]{DragableListViewItem.class}, Void.TYPE).isSupported) {
			tableItem.setFixCount(2);
		}
	}

	@Override
	public void parseRuntimeParam(EQParam pParam) {
		if (!PatchProxy.proxy(new Object[]{pParam}, this,
				changeQuickRedirect, false, 62289, new Class[]{EQParam.class}, Void.TYPE).isSupported
				&& pParam.getValueType() == 42) {
			String[] mValue = (String[]) pParam.getValue();
			templateType = Integer.parseInt(mValue[0]);
			setTitleText(mValue[1]);
			templateIndex = Integer.parseInt(mValue[2]);
			needCustomItemView2 = false;
			needRequest = true;
			setHeaderFixColumnVisisble(true);
			if (header != null) {
				header.setFixCount(2);
			}
			setFixCountLineType(1);
			bRequestAlready = false;
		}
	}

	private void setTitleText(String strTitle) {
		titleText = strTitle;
	}

	/**
	 * Dispatches a "databrowser.request" event to the module manager, then reloads the current
	 * template with the same sort and window.
	 */
	public void performRefreshBtnClick() {
		if (!PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 62299, new Class[0],  Void.TYPE).isSupported) {
			HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "databrowser.request"));
			dataBrowserRequest(templateType, false);
			bRequestAlready = true;
		}
	}

	/**
	 * Builds a placeholder model with one row per template code: the code in column 0 and "--"
	 * elsewhere, with every colour -1. With no node, cell arrays stay null and the row count is 0;
	 * with no colNames, there are no columns.
	 */
	private void initTableModel(){
		int rowCount = 0;
		if (!PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 62286, new Class[0], Void.TYPE).isSupported) {
			int colCount;
			AndroidColumnDragableTableModel newModel = new AndroidColumnDragableTableModel(
					templateType);
			if (colNames != null) {
				colCount = colNames.length;
			} else {
				colCount = 0;
			}
			String[][] values = null;
			int[][] cellColors = null;
			User_stock_temp_node_model templeteNodeModel = getUserTemplateNode(templateType);
			if (templeteNodeModel != null) {
				ArrayList<String> codeList = templeteNodeModel.getThscodes();
				if (codeList != null) {
					rowCount = codeList.size();
				}
				values = (String[][]) Array.newInstance(String.class, rowCount,
						colCount);
				cellColors = (int[][]) Array.newInstance(Integer.TYPE, rowCount,
						colCount);
				for (int row = 0; row < rowCount; row++) {
					for (int col = 0; col < colCount; col++) {
						cellColors[row][col] = -1;
						if (col == 0) {
							values[row][col] = (String) codeList.get(row);
						} else {
							values[row][col] = "--";
						}
					}
				}
			}
			newModel.setColumnIds(colIds);
			newModel.setRowCount(rowCount);
			newModel.setColCount(colCount);
			newModel.setCellValues(values);
			newModel.setCellColors(cellColors);
			newModel.setTableHead(colNames);
			newModel.setFilterIndex(null);
			ChangeModel(newModel);
		}
	}

	/**
	 * Sets the field at once so later reads see the new model; the adapter and list state are
	 * updated on the UI handler.
	 */
	public void ChangeModel(AndroidColumnDragableTableModel tempModel) {
		if (!PatchProxy.proxy(new Object[]{tempModel},
				this, changeQuickRedirect, false, 62287, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
			model = tempModel;
			if (uiHandler != null) {
				uiHandler.post(new Runnable() {
					public void run() {
						if (!PatchProxy.proxy(new Object[0], this,
								changeQuickRedirect, false, 62309, new Class[0],
								Void.TYPE).isSupported
								&& adapter != null) {
							adapter.setData(model);
							setListState();
						}
					}
				});
			}
		}
	}

	/**
	 * Creates a sort state when none exists. An existing one is reset to (order, index) only in
	 * portrait and only before the first request, so a user's sort survives a return to the page.
	 */
	private void initSortData(int index, int order) {
		if (!PatchProxy.proxy(new Object[]{new Integer(index), new Integer(order)}, this, changeQuickRedirect, false, 62288, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			SortItemDataState sortItemDataState = getSortItemDataState();
			if (sortItemDataState == null) {
				setSortItemDataState(new SortItemDataState(order, index, "", ""));
			} else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !bRequestAlready) {
				sortItemDataState.update(order, index, "", "");
			}
		}
	}

	/**
	 * Reloads from the current control id and scrolls back to the top, but only once a model and
	 * data collect exist and requests are enabled.
	 */
	@Override
	public void dataSetChanged() {
		if (!PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 62296, new Class[0],  Void.TYPE).isSupported) {
			if (model != null && dataCollect != null && needRequest) {
				dataBrowserRequest(dataCollect.getCtrlId(), true);
			}
		}
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void request() {
	}

	@Override
	public void performOnItemClickUserDefined(AdapterView<?> parent, View view,
			int position, long id) {
	}

	/**
	 * Requests a new window only when the visible rows leave the loaded one. For example, with
	 * scrollPos 10 and 25 loaded rows, visible rows 12 to 30 need nothing, but rows 12 to 36
	 * trigger a request. Scrolling above scrollPos always triggers one.
	 */
	@Override
	public void refreshTableItems() {
		if (!PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 62295, new Class[0],  Void.TYPE).isSupported) {
			if (model != null && dataCollect != null) {
				if (listView != null) {
					int first = listView
							.getFirstVisiblePosition();
					int last = listView.getLastVisiblePosition();
					if (first >= model.scrollPos) {
						int loadedRows = model.rowCount;
						// 可见区域仍在已加载范围内时不再请求
						if (last < model.scrollPos + loadedRows || loadedRows <= 0 || last >= model.totalSize) {
							return;
						}
					}
					dataBrowserRequest(dataCollect.getCtrlId(), false);
				}
			}
		}
	}
}
