/*
 * Plain data holder for a local-communication request: the id, type, expected accept type and
 * prompt text are set in the constructor, and optional column/value arrays and where-conditions
 * are set through setters. Arrays are stored and returned by reference without copying.
 * createCacheKey always returns null, so RequestConfigParser never reads or writes the cache for
 * it.
 */
package com.evtanix.request.imp;

import com.evtanix.request.inter.IRequestModel;

public class HQLocalNet implements IRequestModel {
	private String id;
	private String type;			// 本地通讯类型
	private String accept;			// 返回数据类型
	private String text;			// 返回提示文本信息
	private String mode;			// 请求数据类型
	/**
	 * The arrays stay null unless a setter is called, and their getters return null until then.
	 */
	private String[] columns = null;// 列名
	private String[][] values = null;// 打包数据
	private String[] whereColumns = null;// 条件名
	private String[][] whereValues = null;// 条件
	private String[] whereValuesSingle = null;// 条件

	public HQLocalNet(String id, String type, String accept, String text) {
		this.id = id;
		this.type = type;
		this.accept = accept;
		this.text = text;
	}

	public String getAccept() {
		return accept;
	}

	public String[] getColumns() {
		return columns;
	}

	public String getId() {
		return id;
	}

	public String getMode() {
		return mode;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public String[][] getValues() {
		return values;
	}

	public String[] getWhereColumns() {
		return whereColumns;
	}

	public String[][] getWhereValues() {
		return whereValues;
	}

	public String[] getWhereValuesSingle() {
		return whereValuesSingle;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValues(String[][] values) {
		this.values = values;
	}

	public void setWhereColumns(String[] whereColumns) {
		this.whereColumns = whereColumns;
	}

	public void setWhereValues(String[][] whereValues) {
		this.whereValues = whereValues;
	}

	public void setWhereValuesSingle(String[] whereValuesSingle) {
		this.whereValuesSingle = whereValuesSingle;
	}

	@Override
	public String createCacheKey() {
		// A null key makes loadFromCache and saveToCache skip the cache in every cache mode.
		return null;
	}

}
