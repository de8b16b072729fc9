/*
 * Fetches a JSON list of hot-search stocks through FileUpdateCtrl and shows the first nine as a 3
 * by 3 grid of name/code cells, separated by inflated line views, inside a LinearLayout the caller
 * supplies. The parsed stocks live in a static list, so the file is parsed only while that list is
 * empty. load starts the read, onStreamLoaded parses if needed and posts updateRunnable to the
 * handler, and populateGrid builds the rows through createRowLayout and createStockView. A tapped
 * cell reports cbas events and opens a stock page; cancelUpdate drops a grid build that is still
 * queued.
 */
package com.evtanix.android.component.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载热搜股票并以表格展示
 */
public class HotSearch {

	private static final String TAG = "HotSearch";
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Path handed to FileUpdateCtrl; parseStocks reads it as an array of objects with name,
	 * hxcode, code, marketid and bankuai keys.
	 */
	private String fileName = "hotsearch/hotsearch.json";

	/**
	 * Static, so all instances share it for the life of the process; only parseStocks adds to it.
	 */
	private static ArrayList<EQBasicStockInfo> stockList = new ArrayList<EQBasicStockInfo>();

	/**
	 * Created without a looper argument, so it posts to the looper of the thread that constructs
	 * HotSearch, and that thread must have one.
	 */
	private Handler handler = new Handler();

	private LinearLayout parentView;
	private Context context;
	private LayoutInflater inflater = null;

	public HotSearch(Context context, LinearLayout parentView) {
		this.context = context;
		this.parentView = parentView;
		this.inflater = LayoutInflater.from(context);
		// Row height in pixels, used by populateGrid for each row of cells.
		itemHeight = (int) context.getResources().getDimension(R.dimen.global_60dp);
	}

	int itemHeight;

	public void load() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29680, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// cancelUpdate removes only the posted grid build, not this pending file load.
		FileUpdateCtrl.getInstance().loadFile(fileName, new OnFileLoadSucceedListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override // com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener
			public void onFileLoaded(InputStream inputStream) {
				if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 29690, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
					return;
				}
				onStreamLoaded(inputStream);
			}
		});
	}

	public void cancelUpdate() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29681, new Class[0], Void.TYPE).isSupported) {
			handler.removeCallbacks(updateRunnable);
		}
	}

	private void onStreamLoaded(InputStream inputStream) {
		if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 29682, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
			return;
		}
		// Parsing runs only on an empty list, so a second load reuses the stocks already parsed
		// and ignores the new stream; both branches build the grid on the handler's thread.
		if (stockList.size() == 0) {
			parseStocks(inputStream);
			handler.post(updateRunnable);
		} else {
			handler.post(updateRunnable);
		}
	}

	Runnable updateRunnable = new Runnable() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override // java.lang.Runnable
		public void run() {
			if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29691, new Class[0], Void.TYPE).isSupported) {
				populateGrid();
			}
		}
	};

	private void populateGrid() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29683, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The grid is always three by three: nine cells with indices 0 to 8, whatever the stock
		// count.
		int rowCount = 3;
		int colCount = 3;
		int lineWidth = (int) context.getResources().getDimension(R.dimen.global_1dp);
		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
		LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineWidth);
		// A divider goes above the first row and below each row, which gives four horizontal lines
		// for three rows.
		parentView.addView(createRowLine(), lineParam);
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			// Row r starts at index r*3, so row 2 holds stocks 6, 7 and 8.
			LinearLayout rowView = createRowLayout(rowIndex * colCount, colCount);
			// rowParam here replaces the params set inside createRowLayout; both use the same 60dp
			// dimension as height.
			parentView.addView(rowView, rowParam);
			parentView.addView(createRowLine(), lineParam);
		}
	}

	private LinearLayout createRowLayout(int start, int count) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(start), Integer.valueOf(count)}, this, changeQuickRedirect, false, 29684, new Class[]{Integer.TYPE, Integer.TYPE}, LinearLayout.class);
		if (result.isSupported) {
			return (LinearLayout) result.result;
		}
		int colCount = count;
		LinearLayout rowView = new LinearLayout(context);
		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.global_60dp));
		rowView.setLayoutParams(rowParam);
		for (int i = 0; i < colCount; i++) {
			// A vertical divider precedes every cell except the first, so three cells get two
			// dividers.
			if (i > 0) {
				View line = inflater.inflate(R.layout.view_col_line, null);
				int lineWidth = (int) context.getResources().getDimension(R.dimen.global_1dp);
				LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT);
				rowView.addView(line, lineParam);
			}
			int index = i + start;
			EQBasicStockInfo stockInfo = getStockInfo(index);
			View view = createStockView(stockInfo, index);
			// Zero width with weight 1 splits the row width equally among the cells.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
			param.weight = 1;
			param.gravity = Gravity.CENTER;
			rowView.addView(view, param);
		}
		return rowView;
	}

	private View createStockView(EQBasicStockInfo stockInfo, final int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, Integer.valueOf(index)}, this, changeQuickRedirect, false, 29686, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View view = inflater.inflate(R.layout.stock_name_code, null);
		// When there is no stock at this index, the cell keeps the layout's default texts but
		// still gets a tag and a click listener.
		if (stockInfo != null) {
			TextView nameText = (TextView) view.findViewById(com.evtanix.form.R.id.stockname);
			TextView codeText = (TextView) view.findViewById(com.evtanix.form.R.id.stockcode);
			String stockName = stockInfo.mStockName;
			String stockCode = stockInfo.mHexinCode;
			if (stockName != null) {
				nameText.setText(stockName);
			}
			if (stockCode != null) {
				codeText.setText(stockCode);
			}
		}
		// The tag holds the grid index that the click handler uses to look the stock up again in
		// stockList.
		view.setTag(Integer.valueOf(index));
		view.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override // android.view.View.OnClickListener
			public void onClick(View view2) {
				if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 29692, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				Object tag = view2.getTag();
				int index2 = ((Integer) tag).intValue();
				// A click on a cell past the end of stockList does nothing.
				if (stockList.size() > index2) {
					EQBasicStockInfo stockInfo2 = stockList.get(index2);
					// The template is filled from MiddlewareProxy on first use, and because
					// stockList is static the value stays on the shared object.
					if (TextUtils.isEmpty(stockInfo2.template)) {
						stockInfo2.template = MiddlewareProxy.getStockInfo(stockInfo2.mStockCode, stockInfo2.mHexinCode);
					}
					MiddlewareProxy.reportCbasModel(new CbasModel("af_search_rmss", new CbasJumpPageModel(String.valueOf(5233))));
					MiddlewareProxy.reportCbasModel(new CbasModel("af_sstj_stock_click", new CbasJumpPageModel(String.valueOf(5233))));
					// The reported position is one-based, so the first cell sends
					// "zhengquan.remen.1".
					MiddlewareProxy.sendCbasJumpWithStock("zhengquan.remen." + (index2 + 1), 5233, stockInfo2, true);
					// The target frame id comes from the ifind module in reply to event 73, and
					// the cast requires the module to return an Integer.
					int frameId = ((Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(73, Integer.valueOf(5231)))).intValue();
					EQGotoFrameAction action = new EQGotoFrameAction(1, frameId, false);
					EQRunTimeParam param = new EQGotoParam(1, stockInfo2);
					param.resetDefaults();
					action.setParam(param);
					// The action is flagged replaceOld and then executed on the activity that
					// hosts the clicked view.
					action.setReplaceOld(true);
					MiddlewareProxy.executeAction(ActivityUtil.getActivity(view2.getContext()), action);
				}
			}
		});
		return view;
	}

	private View createRowLine() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29687, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		View rowLine = inflater.inflate(R.layout.view_row_line, null);
		return rowLine;
	}

	private EQBasicStockInfo getStockInfo(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 29685, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
		if (result.isSupported) {
			return (EQBasicStockInfo) result.result;
		}
		// Indices out of range yield null, and with an empty list that holds for all nine.
		if (stockList.size() > index) {
			return stockList.get(index);
		}
		return null;
	}

	private void parseStocks(InputStream stream) {
		if (PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 29688, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null stream or a null read result leaves stockList unchanged.
		if (stream != null) {
			String str = FileUtil.readStreamAsString(stream);
			Log.d(TAG, "parse str == " + str);
			if (str != null) {
				try {
					JSONArray jsonArray = new JSONArray(str);
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						// Entries that are not objects are skipped, and missing keys become empty
						// strings because optString defaults to "".
						JSONObject item = jsonArray.optJSONObject(i);
						if (item != null) {
							String stockName = item.optString("name");
							String stockHexinCode = item.optString("hxcode");
							String stockCode = item.optString("code");
							String marketId = item.optString("marketid");
							String bkType = item.optString("bankuai");
							EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode, stockHexinCode, marketId, bkType);
							stockList.add(stockInfo);
							Log.d(TAG, "arrayList.add(stockInfo);");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String getStringAt(JSONArray array, int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{array, Integer.valueOf(index)}, this, changeQuickRedirect, false, 29689, new Class[]{JSONArray.class, Integer.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns null for a null array or an index past its end.
		if (array != null && array.length() > index) {
			return array.optString(index, null);
		}
		return null;
	}
}
