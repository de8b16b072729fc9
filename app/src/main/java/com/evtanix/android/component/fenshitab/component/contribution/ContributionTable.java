/*
 * A SimpleTable subclass wired into the component lifecycle and tab network interfaces, with
 * setters for page id, ids, row limit and sort settings. Every override and setter has an empty
 * body and the getters return 0, so calls in any order leave the table as the base class built it.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;
import com.evtanix.android.view.SimpleTable;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;

public class ContributionTable extends SimpleTable implements TabNetWorkClient, Component {
    /**
     * Robust hot-patch hook; it starts as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRequestRemove() {

    }

    /**
     * Returns 0 for any notification, including null.
     */
    @Override
    public int OnNotifyProcess(String s) {
    	return 0;

    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {

    }

    @Override
    public void request() {

    }

	/**
	 * The three view constructors pass straight to the base table, so XML inflation and
	 * construction from code both behave as the base table's do.
	 */
	public ContributionTable(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ContributionTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContributionTable(Context context) {
		super(context);
	}

	/**
	 * Takes a builder from the hexinuilib SimpleTable, not the com.evtanix.android.view one this
	 * class extends.
	 */
	public ContributionTable(Context context,
			com.evtanix.hexinuilib.component.listview.SimpleTable.SimpleBuilder simpleBuilder) {
		super(context, simpleBuilder);
	}

	@Override
	public void lock() {

	}

	@Override
	public void parseRuntimeParam(EQParam eqParam) {

	}

	public void setPageId(int pageId) {

	}

	public void clearData() {

	}

	public void setMaxRows(int row) {

	}

	/**
	 * The array is not stored, so changing it afterwards has no effect here.
	 */
	public void setIds(int[] ids) {

	}

	public void setSortId(int sortId) {

	}

	public void setSortOrder(int sortOrder) {

	}

	/**
	 * Returns 0 regardless of any label or sort call made before.
	 */
	public int getCurrentLable() {
		return 0;
	}

	public void requestData(boolean isForced) {

	}

	public void setShowStockType(boolean show) {

	}

	public void setSortIdByIndex(int index) {

	}
}
