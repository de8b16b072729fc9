package com.evtanix.ifind.istrategymodule.component.search;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Holds one search row's cursor, the typed search string and a type code. The stock result list is
 * never set by the constructor and stays null until setStockResult is called.
 */
public class SearchMoreItem {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 游标
	 */
	private Cursor cursor;
	/**
	 * 搜索串
	 */
	private String editString;
	/**
	 * 搜索策略结果
	 */
	private List<SearchResultAll> stockResult;
	
	private int type;

	/**
	 * Only stores the references, so the caller keeps owning the cursor and is responsible for
	 * closing it.
	 */
	public SearchMoreItem(Cursor cursor, String editString,int type) {
		super();
		this.cursor = cursor;
		this.editString = editString;
		this.type = type;
	}

	/**
	 * 获取游标
	 * 
	 * @return cursor
	 */
	public Cursor getCursor() {
		return cursor;
	}

	/**
	 * 获取搜索串
	 * 
	 * @return editString
	 */
	public String getEditString() {
		return editString;
	}

	/**
	 * 获取搜索策略结果
	 * 
	 * @return stockResult
	 */
	public List<SearchResultAll> getStockResult() {
		return stockResult;
	}

	
	public int getType() {
		return type;
	}

	/**
	 * 设置游标
	 * 
	 * @param cursor
	 *            要设置的 游标
	 */
	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	/**
	 * 设置搜索串
	 * 
	 * @param editString
	 *            要设置的 搜索串
	 */
	public void setEditString(String editString) {
		this.editString = editString;
	}

	/**
	 * 设置搜索策略结果
	 * 
	 * @param stockResult
	 *            要设置的 搜索策略结果
	 */
	public void setStockResult(List<SearchResultAll> stockResult) {
		this.stockResult = stockResult;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
