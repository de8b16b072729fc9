/*
 * Common stock-screening page whose list type, read from XML attributes, selects a set of
 * condition options shown as a drop-down list in the action bar. Picking an option sends the list
 * type and that option's id to the sort_list table. The attribute constructors read listType and
 * build parallel name, description, value and item arrays, creatCustomTitleView installs the list
 * navigation, and the nested listener forwards each selection. onFinishInflate must have found the
 * table before any selection arrives, and leaving the foreground restores standard action bar
 * navigation.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.evtanix.android.component.SelectStockInCommonUseTable;
import com.evtanix.android.component.SelectStockListTypeStruct;
import com.evtanix.android.component.TwoLineItemStruct;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 常用选股页面，通过标题栏下拉列表切换选股条件
 */
public class SelectStockInCommonPage extends LinearLayout implements ComponentContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 排列文本
	 */
	private String[] names;
	/**
	 * 描述
	 */
	private String[] descriptions;
	
	/**
	 * Per-option ids, parallel to names and descriptions; each one becomes the third argument of
	 * its TwoLineItemStruct.
	 */
	private int[] values;
	
	private SelectStockInCommonUseTable sortTable;
	
	/**
	 * One item per option, indexed by drop-down position.
	 */
	protected TwoLineItemStruct[] items;
	
	/**
	 * Screen kind read from styleable SelectStockList index 0 (default 0); it picks the option set
	 * and is sent with every selection.
	 */
	protected int listType;
	
	private ActionBar actionBar;

	/**
	 * Page id chosen in initListData; -1 means not yet set, so only the first matching switch case
	 * assigns it.
	 */
	private int pageId = -1;

	/**
	 * Both attribute constructors read listType and then build the option arrays; the context-only
	 * constructor does neither, so names stays null there.
	 */
	public SelectStockInCommonPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectStockList);
		listType = a.getInteger(0, 0);
		a.recycle();
		loadListData();
	}
	
	public SelectStockInCommonPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectStockList);
		listType = a.getInteger(0, 0);
		a.recycle();
		loadListData();
	}
	
	public SelectStockInCommonPage(Context context) {
		super(context);
	}
	
	private void loadListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37111, new Class[0],
                void.class).isSupported) {
            return;
        }
		initListData();
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
    public void creatCustomTitleView(ActionBar actionBar) {
        if (PatchProxy.proxy(new Object[]{actionBar}, this, changeQuickRedirect, false, 37109,
                new Class[]{ActionBar.class}, void.class).isSupported) {
            return;
        }
		this.actionBar = actionBar;
		// The adapter shows names as the drop-down entries, so initListData must already have
		// built them.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_dropdown_item, names);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, ((new DropDownListenser())));
	}
	
	public void initListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37112, new Class[0],
                void.class).isSupported) {
            return;
        }
		// 前四种类型共用按交易日区间的条件列表，只是页面id不同
		switch (listType) {
		case 4961:
			// 涨幅选股
		    if(pageId == -1) {
		    	pageId = 2882;
		    }
		case 4963:
			// 跌幅选股
		    if(pageId == -1) {
		    	pageId = 2884;
		    }
		case 4964:
			// 换手选股
		    if(pageId == -1) {
		    	pageId = 2885;
		    }
		case 4965:
			// 创新高个股
		    if(pageId == -1) {
		    	pageId = 2886;
		    }
			names = new String[]{"近5个交易日","近10个交易日","近30个交易日","近60个交易日","近100个交易日","近250个交易日"};
			descriptions = new String[]{null, null, null, null, null, null};
			values = new int[]{10,9,8,7,6,5};
			items = new TwoLineItemStruct[6];
			break;
		case 4962:
			// 指标选股
		    if(pageId == -1) {
		    	pageId = 2883;
		    }
			names = new String[]{"KDJ","布林线","MACD"};
			descriptions = new String[]{"选择20以下的k、d金叉个股", "选择收盘价上穿布林线下轨个股", "选择MACD金叉个股"};
			values = new int[]{10,11,12};
			items = new TwoLineItemStruct[3];
			break;
		// listType must be one of the five handled values, because the loop below reads all four
		// arrays at the same index.
		default:
			break;
		}
		// Pairs the arrays by index; for example, with listType 4962, position 1 becomes an item
		// named 布林线 with value 11.
		for(int i = 0; i < names.length; i++){
			TwoLineItemStruct item = new TwoLineItemStruct(names[i], descriptions[i], values[i]);
			items[i] = item;
		}
	}   
	
	/**
	 * Forwards drop-down selections to the table; as an inner class it reads items, listType and
	 * sortTable from the enclosing page.
	 */
	public class DropDownListenser implements ActionBar.OnNavigationListener {
        public static ChangeQuickRedirect changeQuickRedirect;

		DropDownListenser() {
		}

		@Override
        public boolean onNavigationItemSelected(int itemPosition, long itemId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(itemPosition), new
                    Long(itemId)}, this, changeQuickRedirect, false, 37113, new
                    Class[]{int.class, long.class}, boolean.class);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
			// itemPosition indexes items directly, so the drop-down order must match the arrays;
			// EQParam type 31 carries listType and the item's id to sortTable, which
			// onFinishInflate must already have set.
			TwoLineItemStruct item = items[itemPosition];
			EQParam param = new EQParam(31, null);
			param.setValue(new SelectStockListTypeStruct(listType, item.getId()));
			sortTable.parseRuntimeParam(param);
			return false;
		}
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37110, new Class[0],
                void.class).isSupported) {
            return;
        }
		// Undoes the list navigation mode set in creatCustomTitleView; actionBar stays null until
		// that method has run.
		if (actionBar != null) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		}
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37108, new Class[0],
                void.class).isSupported) {
            return;
        }
		super.onFinishInflate();
		// The layout must contain the selection table under id sort_list.
		sortTable = (SelectStockInCommonUseTable)findViewById(R.id.sort_list);
	}
	
	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

}
