/*
 * Shows a constituent table whose columns come from a configuration keyed by the stock's market
 * code, with a header row that fetches its own data. parseRuntimeParam looks the code up in
 * TTOConfigFileManager, builds configColumnIds with three fixed ids appended, names only the
 * configured ids, and derives headerColumnIds by swapping four ids. request and refreshTable run
 * the parent's table request first, then pass headerColumnIds to the header and make it request
 * too. needReload is cleared when a config matches and set again on removal.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.list.view.GZCFDragableListViewItemExt;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GZTable extends HangQingMarketTable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set in init, but getHeaderView uses a local width of the same name instead.
	 */
	private int firstColumnWidth = 0;
	/**
	 * Ids for the header's own request: null until parseRuntimeParam matches a config, then the
	 * same length as configColumnIds.
	 */
	int[] headerColumnIds;
	/**
	 * Number of fixed ids that buildColumnIds appends after the configured ones; these get no
	 * column name.
	 */
	private static final int extraIdCount = 3;

	public GZTable(Context context) {
		super(context);
		init();
	};

	public GZTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24587,
				new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		firstColumnWidth = getResources().getDimensionPixelOffset(R.dimen.global_84);
	}

	public boolean isbComponentStock() {
		return true;
	}

	@Override
	public DragableListViewItemExt getHeaderView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24588,
				new Class[0], DragableListViewItemExt.class);
		if (result.isSupported) {
			return (DragableListViewItemExt) result.result;
		}
		DragableListViewItemExt header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header_new);
		// Widths are set only when the screen width is positive. The first column takes DP_105 and
		// the rest is split evenly into three, so a 1080px screen with a 315px first column gives
		// (1080 - 315) / 3 = 255px each, with any remainder dropped.
		int screenWidth = HexinUtils.getScreenWidth();
		if (screenWidth > 0) {
			Context context = getContext();
			int firstColumnWidth = context.getResources()
					.getDimensionPixelOffset(com.fennevex.R.dimen.DP_105);
			int otherColumnWidth = (screenWidth - firstColumnWidth) / 3;
			header.initColumnWidth(firstColumnWidth, otherColumnWidth);
		}
		return header;
	}

	@Override
	public void request() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24589,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.request();

		// The header fetches data only when it is a GZCFDragableListViewItemExt, and it requests
		// with headerColumnIds, which is null if no config has matched.
		if (header instanceof GZCFDragableListViewItemExt) {
			((GZCFDragableListViewItemExt) header).setIds(headerColumnIds);
			((GZCFDragableListViewItemExt) header).request();
		}
	}

	@Override
	public void refreshTable() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24590,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.refreshTable();

		// The same header step as in request, so a refresh reloads the header as well.
		if (header instanceof GZCFDragableListViewItemExt) {
			((GZCFDragableListViewItemExt) header).setIds(headerColumnIds);
			((GZCFDragableListViewItemExt) header).request();
		}
	}

	public EQParam getParam() {
		return param;
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24593,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onRemove();
		// needReload is set after the parent's removal and stays true until parseRuntimeParam
		// matches a config again.
		needReload = true;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect,
				false, 24591, new Class[]{EQParam.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		// Only a non-null param of value type 43 that holds a RequestInformationStruction rebuilds
		// the columns; anything else goes straight to the parent.
		if (param != null && param.getValueType() == 43
				&& param.getValue() instanceof RequestInformationStruction) {
			RequestInformationStruction data = (RequestInformationStruction) param
					.getValue();
			data.getStockCode();
			// Configs are loaded on demand when either the content map or the component types are
			// missing.
			if (TTOConfigFileManager.getInstance().getContentOneMap() == null
					|| TTOConfigFileManager.getInstance().getComponentTypes() == null) {
				TTOConfigFileManager.getInstance().loadConfigs(getContext());
			}
			HashMap<String, List> idsMap = TTOConfigFileManager.getInstance()
					.getComponentTypes();
			HashMap<String, String> names = TTOConfigFileManager.getInstance()
					.getQuotaMap();
			if (idsMap != null && names != null) {
				// The stock's market code selects the configured id list; an unknown code leaves
				// configColumnIds, configColumnNames and headerColumnIds as they were.
				String code = TTOConfigFileManager.getInstance()
						.getStockMarketCode(data.getStockInfo());
				if (idsMap != null && idsMap.containsKey(code)) {
					needReload = false;
					configColumnIds = buildColumnIds((ArrayList<String>) idsMap.get(code));
					if (configColumnIds != null) {
						// Names cover only the configured ids, not the three appended ones, and
						// ids missing from the quota map keep a null name. With config ["10",
						// "34818"], the ids become [10, 34818, 4, 35036, 35037] and two names are
						// looked up.
						configColumnNames = new String[configColumnIds.length - extraIdCount];
						for (int i = 0; i < configColumnNames.length; i++) {
							if (names.containsKey(String.valueOf(configColumnIds[i]))) {
								configColumnNames[i] = names.get(String
										.valueOf(configColumnIds[i]));
							}
						}

						// 表头使用的字段id映射
						headerColumnIds = new int[configColumnIds.length];
						// Four configured ids are swapped for the ids the header uses and the rest
						// pass through unchanged; the example above gives header ids [10, 34315,
						// 4, 35036, 35037].
						for (int i = 0; i < configColumnIds.length; i++) {
							switch (configColumnIds[i]) {
								case 34818:
									headerColumnIds[i] = 34315;
									break;
								case 34821:
									headerColumnIds[i] = 34318;
									break;
								case 34304:
									headerColumnIds[i] = 661;
									break;
								case 34307:
									headerColumnIds[i] = 92;
									break;
								default:
									headerColumnIds[i] = configColumnIds[i];
									break;
							}
						}
					}
				}
			}
		}

		// The parent parses the param last, so it sees the columns just built, and it runs whether
		// or not a config matched.
		super.parseRuntimeParam(param);
	}

	private int[] buildColumnIds(ArrayList<String> ids) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false,
				24592, new Class[]{ArrayList.class}, int[].class);
		if (result.isSupported) {
			return (int[]) result.result;
		}
		// Null or empty input returns null. Otherwise each entry goes through Integer.parseInt, so
		// a non-numeric entry throws NumberFormatException.
		if (ids != null && ids.size() > 0) {
			int[] columnIds = null;
			int length = ids.size() + extraIdCount;
			columnIds = new int[length];
			for (int i = 0; i < ids.size(); i++) {
				columnIds[i] = Integer.parseInt(ids.get(i));
			}

			// The fixed ids 4, 35036 and 35037 fill the last three slots, in that order.
			columnIds[length - extraIdCount] = 4;
			columnIds[length - 2] = 35036;
			columnIds[length - 1] = 35037;

			return columnIds;
		} else {
			return null;
		}

	}

	/**
	 * The empty body keeps the parent's page-state saving from running for this table.
	 */
	@Override
	public void savePageState() {
	}
}
