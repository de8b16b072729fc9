/*
 * Holds one page of quote table data as row-by-column string and color matrices keyed by field id.
 * parseStuffTableStruct copies the requested fields out of a StuffTableStruct and places fields[i]
 * in matrix column i. It also fills paging values and per-row market and template arrays from
 * fixed ids. The getters and setValueById find a field's column by a linear scan of ids and then
 * index the matrices; on an empty table, a row out of range or an unknown field they return -- or
 * 0, or do nothing. isRealData defers to the raw struct when it is a StuffBaseStruct.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 行情模块数据模型
 */
public class HQDataModel extends BaseDataModel implements Serializable {

	/**
	 * Robust hook read by the PatchProxy calls here; it stays unset unless a patch for this class
	 * is installed.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public int rows;
	/**
	 * Column count of the source table, not the width of values, which is fields.length; the
	 * bounds checks only require it to be positive.
	 */
	public int cols;
	public String[][] values;
	/**
	 * Not filled by parseStuffTableStruct; when set, getValueAllById reads it with the same
	 * indexes as values, so it needs the same shape.
	 */
	public String[][] valuesAll;
	/**
	 * Stored as the table gives them; getColorById ORs in a full alpha byte when reading.
	 */
	public int[][] colors;
	/**
	 * Column i of values and colors holds field ids[i]; lookups take the first match.
	 */
	public int[] ids; // fieldids
	/**
	 * Source struct read by isRealData; parseStuffTableStruct does not set it.
	 */
	public Object struct;
	public Object updateTime;
	public int startRow; // 分页起始位置
	public String[] marketId; // stockcode市场信息
	public String[] templates;
	public String[] templateExts;
	

	/**
	 * 重新封装一个结构的转换方法
	 * @param tableStuff 表格数据
	 * @param fields 需要取值的列id
	 * @return 转换后的数据模型,参数为空时返回null
	 */
	public static HQDataModel parseStuffTableStruct(StuffTableStruct tableStuff, int[] fields) {
		// Static-method form: there is no target object and the static flag is true.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tableStuff, fields}, null, changeQuickRedirect, true, 24614, new Class[]{StuffTableStruct.class,int[].class}, HQDataModel.class);
		if(proxyResult.isSupported){
			return (HQDataModel) proxyResult.result;
		}
		HQDataModel dataModel = null;
		if(tableStuff == null || fields == null){
			return dataModel;
		}
		int rowscount = tableStuff.getRow();
		int colscount = tableStuff.getCol();
		int fieldscount =fields.length;
		// Matrices are sized by the requested fields, not the table's columns. A field whose data
		// or colors are missing leaves its column as null strings and 0 colors, which the getters
		// turn into -- and opaque black.
		String[][] strValues =  new String[rowscount][fieldscount];
		int[][] colorVlues =  new int[rowscount][fieldscount];
		for(int i = 0; i < fieldscount; i++){
			int filed = fields[i];
			String[] values = tableStuff.getData(filed);
			int[] colors = tableStuff.getDataColor(filed);
			if(values == null || colors == null){//某些列值可能没有,所以不将之视为错误,直接滤过,如此在valuses中则会有空的一列
				continue;
			}
			// Assumes each returned column holds at least rowscount entries.
			for(int r = 0; r < rowscount; r++){
				strValues[r][i] = values[r];
				colorVlues[r][i] = colors[r];
			}
		}
		dataModel =  new HQDataModel();
		dataModel.rows = rowscount;
		dataModel.cols = colscount;
		dataModel.values = strValues;
		dataModel.colors = colorVlues;
		// ids is the caller's array itself, so later changes to that array shift the lookups.
		dataModel.ids = fields;
		
		Object extData = tableStuff.getExtData(34056);
		// totalSize comes from ext data 34056 and startRow from 34055; each is 0 unless the stored
		// value is an Integer.
		dataModel.totalSize = extData instanceof Integer ? (Integer) extData : 0;
		
		extData = tableStuff.getExtData(34055);
		dataModel.startRow = extData instanceof Integer ? (Integer) extData : 0;
		
		String[] tempData = tableStuff.getData(36103);
		// These per-row arrays stay null when the table lacks the field; getMarketIdByPosition
		// turns a null marketId into an empty string.
		dataModel.marketId = tempData == null ? null : tempData; // 行情模块市场信息
		tempData = tableStuff.getData(35036);
		dataModel.templates = tempData == null ? null : tempData;
		tempData = tableStuff.getData(35037);
		dataModel.templateExts = tempData == null ? null : tempData;

		return dataModel;
	}

	/**
	 * 根据行和列的值获取内容
	 * 
	 * @param position
	 *            行
	 * @param fieldsID
	 *            列
	 * @return String
	 */
	public String getValueById(int position, int fieldsID) {
		String string = "--";
		// Example: with rows 3 and ids {55, 10}, getValueById(1, 10) finds column 1 and returns
		// values[1][1], while position 3 or field 7 returns --.
		if (rows <= 0 || cols <= 0 || position < 0 || position >= rows) {
			return string;
		}

		int curpos = -1;
		// ids has to be non-null once rows and cols are positive.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == fieldsID) {// 找到fieldId对应的列值
				curpos = i;
				break;
			}
		}
		if (curpos != -1) {
			string = values[position][curpos];
			return string != null ? string : "--";
		}
		return "--";
	}
	

	/**
	 * 根据行和列的值获取内容
	 * 
	 * @param position
	 *            行
	 * @param fieldsID
	 *            列
	 * @return String
	 */
	public String getValueAllById(int position, int fieldsID) {
		String string = "--";
		if (rows <= 0 || cols <= 0 || position < 0 || position >= rows) {
			return string;
		}

		int curpos = -1;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == fieldsID) {// 找到fieldId对应的列值
				curpos = i;
				break;
			}
		}
		if (curpos != -1) {
			// valuesAll takes priority over values when present; a null cell in either gives --.
			if (this.valuesAll != null) {
				string = valuesAll[position][curpos];
			} else {
				string = values[position][curpos];
			}
			return string != null ? string : "--";
		}
		return "--";
	}

	/**
	 * 根据行和fieldsID获取颜色值
	 * 
	 * @param position
	 *            行
	 * @param fieldsID
	 *            列
	 * @return int
	 */
	public int getColorById(int position, int fieldsID) {
		int color = 0;
		if (rows <= 0 || cols <= 0 || position < 0 || position >= rows) {
			return color;
		}

		int curpos = -1;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == fieldsID) {// 找到fieldId对应的列值
				curpos = i;
				break;
			}
		}
		if (curpos != -1) {
			// ORing 0xFF000000 forces full opacity, so a stored 0x00FF0000 reads back as
			// 0xFFFF0000 and a missing column's 0 becomes opaque black. A miss on the row or the
			// field returns 0 instead.
			color = 0xFF000000 | colors[position][curpos];
		}

		return color;
	}

	/**
	 * 根据行和列的值设置内容
	 * 
	 * @param position
	 *            行
	 * @param fieldsID
	 *            列
	 * @param value
	 *            设置值
	 */
	public void setValueById(int position, int fieldsID, String value) {
		if (rows <= 0 || cols <= 0 || position < 0 || position >= rows) {
			return;
		}

		int curpos = -1;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == fieldsID) {// 找到fieldId对应的列值
				curpos = i;
				break;
			}
		}
		if (curpos != -1) {
			// Only values changes; valuesAll, if set, keeps its old text and still wins in
			// getValueAllById.
			values[position][curpos] = value;
		}
	}

	/**
	 * 根据行获取市场信息
	 * 
	 * @param position 行
	 * @return 市场信息,没有时返回空串
	 */
	public String getMarketIdByPosition(int position) {
		String marketid = "";
		// Returns an empty string when marketId is null or has no more than position entries.
		if (marketId != null && marketId.length > position) {
			marketid = marketId[position];
		}
		return marketid;
	}
	
	/**
	 * 判断最近更新的报价数据是否为实时数据
	 * @return 是实时数据返回  true, 否则返回 false 
	 */
	public boolean isRealData() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24615, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Without a StuffBaseStruct in struct, the data counts as not real-time.
		if (struct instanceof StuffBaseStruct) {
			return ((StuffBaseStruct) struct).isRealData();
		}
		return false;
	}
}
