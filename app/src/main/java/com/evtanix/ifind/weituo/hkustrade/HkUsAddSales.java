/*
 * Shows a searchable list of brokers and opens the next trade frame for the one the user taps.
 * request() sends a broker query tagged with this view's queue instance id, and replies reach
 * receive(). A table reply or a parsed query_qs JSON reply becomes a SalesItemModel array, and
 * salesList.setData is then posted to the view's thread. Text typed into editView is passed to
 * salesList, whose SalseAdapter narrows rows by pinyin prefix. A click stores the broker in static
 * fields and posts a frame jump carrying its id, queryMode and frameId; init (run from
 * onPageFinishInflate) must assign the views before applyTheme or any reply uses them.
 */
package com.evtanix.ifind.weituo.hkustrade;

import com.evtanix.ifind.weituo.component.SalesItem;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.AddSales;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 港美股的添加券商界面
 * 
 */
public class HkUsAddSales extends LinearLayout implements AdapterView.OnItemClickListener, Component, NetWorkClinet {

	/**
	 * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
	 * returns the proxied result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	// columns read from the broker table reply
	private static final int[] stuffIds = { 34340, 34329, 34328, 34339, 34342 };
	
	public interface SalesListChangeListener {
		void onQsChanged(String qsname);
	}

	/**
	 * Keeps two lists: allItems is the full set the filter searches, and filteredItems is what
	 * getCount and getView show. While inited is false, addItem also appends to allItems; once it
	 * is set true, new items reach only the shown list.
	 */
	public class SalseAdapter extends BaseAdapter implements Filterable {


		private boolean inited = false;
		private Filter.FilterListener filterListener;
		private SalesFilter salesFilter;
		private List<AddSales.SalesItemModel> filteredItems = new ArrayList<AddSales.SalesItemModel>();

		private List<AddSales.SalesItemModel> allItems = new ArrayList<AddSales.SalesItemModel>();

		public class SalesFilter extends Filter {

			private SalesFilter() {
			}

			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 93191, new Class[]{CharSequence.class}, FilterResults.class);
				if (result.isSupported) {
					return (FilterResults) result.result;
				}
				// A null constraint is treated like an empty one, so every item is copied back.
				String prefix = constraint != null ? constraint.toString() : null;
				FilterResults results = new FilterResults();
				// A new list is built here and handed to publishResults, which sets it as
				// filteredItems on the UI thread; getCount and getView read that list.
				final List<AddSales.SalesItemModel> newItems = new ArrayList<AddSales.SalesItemModel>();
				if (prefix == null || prefix.length() == 0) {
					newItems.addAll(allItems);
				} else {
					// Both sides are lowercased with the default locale, so "ZX" becomes "zx" and
					// matches nameJp "zxzq" but not "azx", since only prefixes count.
					String prefixString = prefix.toLowerCase(Locale.getDefault());
					for (int i = 0; i < allItems.size(); i++) {
						final AddSales.SalesItemModel value = allItems.get(i);
						final String valueText = value.getNameJp().toLowerCase(Locale.getDefault());
						if (valueText.startsWith(prefixString)) {
							newItems.add(value);
						} 
					}
				}
				results.values = newItems;
				results.count = newItems.size();
				return results;
			}

			@Override
			public void publishResults(CharSequence constraint, FilterResults results) {
				if(PatchProxy.proxy(new Object[]{constraint, results}, this, changeQuickRedirect, false, 93192, new Class[]{CharSequence.class, FilterResults.class}, Void.TYPE).isSupported) {
					return;
				}
				// The list is swapped in whole; with zero matches the list view is made INVISIBLE,
				// which keeps its layout space, rather than GONE.
				filteredItems = (List<AddSales.SalesItemModel>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
					salesList.setVisibility(View.VISIBLE);
				} else {
					notifyDataSetInvalidated();
					salesList.setVisibility(View.INVISIBLE);
				}
			}
		}

		public void addItem(AddSales.SalesItemModel item) {
			if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 93187, new Class[]{AddSales.SalesItemModel.class}, Void.TYPE).isSupported) {
				return;
			}
			// Appends to the shown list even while a filter is active, so the new item appears
			// whether or not it matches the current prefix.
			filteredItems.add(item);
			if (!inited) {
				allItems.add(item);
			}
			notifyDataSetChanged();
		}

		public void clearItems() {
			if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93188, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			// Resetting inited here lets the next run of addItem calls rebuild allItems from
			// scratch.
			filteredItems.clear();
			allItems.clear();
			inited = false;
			notifyDataSetChanged();
		}

		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93186, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			if (null == filteredItems) {
				return 0;
			}
			return filteredItems.size();
		}

		public AddSales.SalesItemModel getItem(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 93189, new Class[]{Integer.TYPE}, AddSales.SalesItemModel.class);
			if (result.isSupported) {
				return (AddSales.SalesItemModel) result.result;
			}
			// Positions outside 0..count-1 give null, and getView relies on this to skip binding.
			if (position > -1 && position < getCount()) {
				return filteredItems.get(position);
			}
			return null;
		}

		public boolean isInited() {
			return inited;
		}

		/**
		 * Every row reports id 0; onItemClick reads the model from the clicked view, not from this
		 * id.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public Filter.FilterListener getFilterListener() {
			return filterListener;
		}

		public Filter getFilter() {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93185, new Class[0], Filter.class);
			if (result.isSupported) {
				return (Filter) result.result;
			}
			// Built lazily and reused, so repeated search calls share one Filter instance.
			if (salesFilter == null) {
				salesFilter = new SalesFilter();
			}
			return salesFilter;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 93190, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			View view = convertView;
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			// A null item fails instanceof, so convertView is returned as it was passed in.
			if ((getItem(position)) instanceof AddSales.SalesItemModel) {
				SalesItem salesItem;
				// A recycled view is cast straight to SalesItem, so every row this list creates
				// must come from view_sales_item.
				if (view == null) {
					salesItem = (SalesItem) inflater.inflate(R.layout.view_sales_item, null);
					view = salesItem;
				} else {
					salesItem = (SalesItem) view;
				}
				TextView titleTv = (TextView) salesItem.findViewById(R.id.sales_item_text);
				// The text colour is set again on every bind, so recycled rows pick up the current
				// theme colour.
				titleTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
				salesItem.setSaleItemModel(filteredItems.get(position));
			}

			return view;
		}

		public void search(String input) {
			if(PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 93184, new Class[]{String.class}, Void.TYPE).isSupported) {
				return;
			}
			// Only null is ignored; an empty string still runs the filter and restores the full
			// list.
			if (null == input) {
				return;
			}
			getFilter().filter(input);
		}

		public void setInited(boolean inited) {
			this.inited = inited;
		}

		public void setFilterListener(Filter.FilterListener filterListener) {
			this.filterListener = filterListener;
		}
	}

	private HkUsSalesEdit editView;
	private HkUsSalesList salesList;
	/**
	 * The defaults 90 and 2616 are replaced by 62 and 2915 in parseRuntimeParam. Both go into the
	 * goto parameters on click, and frameId is also the target for text replies.
	 */
	private int queryMode = 90;
	private String selectedCode;
	private int frameId = 2616;
	/**
	 * Replaced by each reply; the posted runnables read this field when they run, so they pass the
	 * newest array to salesList.
	 */
	private AddSales.SalesItemModel[] salesItems;
	
	/**
	 * Static, so the last chosen broker outlives this view and stays readable through getLastQSId
	 * and getLastQSName until another click.
	 */
	private static String lastQsId;

	private static String lastQsName;

	public HkUsAddSales(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HkUsAddSales(Context context) {
		super(context);
	}

	/**
	 * Dereferences editView and salesList, so it only works after init has run.
	 */
	private void applyTheme() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93172, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
		((RelativeLayout) findViewById(R.id.edit_layout)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.hangqing_tab_bar_bg));
		editView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_addqs_input_bg));
		editView.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
		editView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
		
		salesList.setDivider(new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
		salesList.setDividerHeight(1);
		salesList.setSelector(SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg));
	}

	public int getInstanceid() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93174, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Stays -1 if QueueManagement throws QueueFullException; the exception is only logged.
		int instanceid = -1;
		try {
			instanceid = QueueManagement.getInstanceId(this);
		} catch (QueueFullException e) {
			Log.printStackTrace(e);
		}
		return instanceid;
	}

	public void init() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93171, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each view lookup must succeed before the adapter, the click listener and the edit
		// listener are attached below.
		this.editView = (HkUsSalesEdit) findViewById(R.id.salse_serch);
		this.salesList = (HkUsSalesList) findViewById(R.id.sales_list);
		HkUsAddSales.SalseAdapter salseAdapter = new SalseAdapter();
		salesList.init(salseAdapter);
		salesList.setFocusable(true);
		salesList.setOnItemClickListener(this);

		// Connects typing in the search box to the list.
		editView.setListener(salesList);
	}

	public int OnNotifyProcess(String data) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93175, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		applyTheme();
	}

	public void unlock() {

	}

	/**
	 * Rows that are not SalesItem views are ignored. For a SalesItem, the stored area name and the
	 * search text are cleared before the broker id and name are recorded.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 93173, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (view instanceof SalesItem) {
			HkUsChooseSaleArea.setLastQSAreaName(null);
			editView.setText("");
			salesList.requestFocus();
			AddSales.SalesItemModel saleItemModel = ((SalesItem) view).getSaleItemModel();
			lastQsName = saleItemModel.getName();
			lastQsId = saleItemModel.getId();
			selectedCode = saleItemModel.getId();
			EQAction eqAction = new EQGotoFrameAction(0, 2908);
			// The order is the broker id, then queryMode, then frameId, each as a string; for
			// example "x", "90", "2616" when no runtime parameter changed the defaults.
			eqAction.setParam(new EQGotoParam(0, new String[] { selectedCode, String.valueOf(queryMode), String.valueOf(frameId) }));
			TradeProxy.runOnMainThread(eqAction);
		}
	}

	public void onPageFinishInflate() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93176, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		init();
	}

	public void onRemove() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93177, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		QueueManagement.removeClient(this);
	}

	public void parseRuntimeParam(EQParam param) {
		if(PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 93178, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only a non-null parameter whose value type is 0 switches the mode; anything else keeps
		// the earlier values.
		if (null != param && param.getValueType() == 0) {
			this.queryMode = 62;
			this.frameId = 2915;
		}
	}

	/**
	 * Handles three reply kinds: a table that fills the broker list, text that is forwarded to
	 * frameId, and a JSON resource buffer that fills the list through updateSalesList.
	 */
	public void receive(StuffBaseStruct stuffBaseStruct) {
		if(PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93179, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
		if (stuffBaseStruct instanceof StuffTableStruct) {
			StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
			int row = struct.getRow();
			// Holds the raw cell text by row and by stuffIds position, alongside the models built
			// below.
			String qsids[][] = new String[row][stuffIds.length];
			salesItems = new AddSales.SalesItemModel[row];
			for (int m = 0; m < row; m++) {
				salesItems[m] = new AddSales.SalesItemModel();
			}
			for (int col = 0; col < stuffIds.length; col++) {
				// A column missing from the reply is skipped, so that field keeps the model's
				// default value for every row.
				String[] columnData = struct.getData(struct.getDataType(stuffIds[col]));
				if (null == columnData) {
					continue;
				}
				for (int i = 0; i < row; i++) {
					// Null or empty cells become "--" before use, so a row without pinyin gets
					// nameJp "--" and matches only a prefix made of dashes.
					if (null == columnData[i] || columnData[i].equals("")) {
						columnData[i] = "--";
					}
					qsids[i][col] = columnData[i];
					switch (stuffIds[col]) {
					case 34340: // qsid
						salesItems[i].setId(columnData[i]);
						break;
					case 34329: // pinyin
						salesItems[i].setNameJp(columnData[i]);
						break;
					case 34328: // qsname
						salesItems[i].setName(columnData[i]);
						break;
					case 34339:
						salesItems[i].setZbTag(columnData[i]);
						break;
					case 34342:
						salesItems[i].setSupportType(columnData[i]);
						break;
					default:
						break;
					}
				}
			}
			
			// setData runs on the view's thread through post; the runnable reads salesItems at
			// that time.
			post(new Runnable() {
				
				@Override
				public void run() {
					if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93182, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					salesList.setData(salesItems);
				}
			});
		} else if (stuffBaseStruct instanceof StuffTextStruct) {
			// A text reply is handed whole to frameId as a type-3 goto parameter, marked not to
			// run on the UI thread.
			EQGotoFrameAction action = new EQGotoFrameAction(0, this.frameId);
			action.setParam(new EQGotoParam(3, stuffBaseStruct));
			action.setRuningInUIThread(false);
			TradeProxy.runOnMainThread(action);
		} else if (stuffBaseStruct instanceof StuffResourceStruct) {
			StuffResourceStruct struct = (StuffResourceStruct) stuffBaseStruct;
			// A resource reply without a buffer is dropped silently.
			if (struct.getBuffer() == null) {
				return;
			}
			ParseResult parseResult = new ParseResult();
			HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(struct.getBuffer()), parseResult);
			String reqtype = parseResult.content;
			// Replies with any other content value are ignored.
			if (null != reqtype && reqtype.equals("query_qs")) {
				List<HashMap<String, String>> records = parseResult.records;
				updateSalesList(records);
			}
		}
	}

	private void updateSalesList(List<HashMap<String, String>> list) {
		if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 93181, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
        // With a null or empty list, salesItems keeps its previous array, yet setData is still
        // posted with it; that array is null if no reply has set it yet.
        if(list!=null&&list.size()>0){
            int count=list.size();
            salesItems = new AddSales.SalesItemModel[count];
            for (int i = 0; i < count; i++) {
            	salesItems[i] = new AddSales.SalesItemModel();
            }
            
            for (int i = 0; i < count; i++) {
            	// Keys missing from a record give null fields here, unlike the table path, which
            	// replaces blank cells with "--".
            	salesItems[i].setId(list.get(i).get("qsid"));
            	salesItems[i].setNameJp(list.get(i).get("pinyin"));
            	salesItems[i].setName(list.get(i).get("qsname"));
            }
        }
		
		post(new Runnable() {
			
			@Override
			public void run() {
				if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93183, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				salesList.setData(salesItems);
			}
		});
	}

	public void request() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 93180, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Sends the instance id so this view is the receiver for the reply; onRemove later
		// unregisters it from QueueManagement.
		TradeProxy.sendSimpleRequest(4207, 1101, getInstanceid(), "host=ftrade\r\nurl=verify?reqtype=query_qs&wlmode=&product=AF037.08.211&peer=&subtype=港美股");
	}

	/**
	 * Returns null until some instance has handled a row click.
	 */
	public static String getLastQSId() {
		return lastQsId;
	}

	public static String getLastQSName() {
		return lastQsName;
	}

}
