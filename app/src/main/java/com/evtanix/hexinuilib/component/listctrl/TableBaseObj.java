package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A base view for table controls; it only holds the listener and an empty background hook.
 */
public class TableBaseObj extends View{
	public static ChangeQuickRedirect changeQuickRedirect;
	protected EQTableOnListener listener;
	public TableBaseObj(Context context){
		super(context);
	}
	
	/** 
	 * @Description: 设置监听
	 * @param listener
	 * @return void
	 */
	public void setEQTableOnListener(EQTableOnListener listener){
		// Replaces any earlier listener; null is stored as given.
		this.listener = listener;
	}

    /** 
     * @Description: 列表控件到后台了
     * @return void
     */
    public void notifyBackground(){
        
    }
	
	/** 
	 * @ClassName: EQTableOnListener 
	 * @Description: 表格控件的监听接口
	 */
	public interface EQTableOnListener {
		/**
		 * Checks whether data is valid for the given code and column.
		 */
		boolean validate(String code, String column, String data);

        /** 
		 * @Description: 根据表格中编码的选中位置
		 * @param code 表格中标的编码
		 * @param position 位置
		 * @return void
		 */
		void setSelection(String code, int position);

		void updateCell(String column, String code, String data);

		/**
		 * @Description: 表格中单元格点击事件返回
		 * @param column 点击列
		 * @param code 点击行的code
		 * @param jump 是否需要跳转
		 * @return void
		 */
		void onCellClick(String column, String code, int jump);

		/**
		 * Returns one row's column-to-value map, found by id.
		 */
		HashMap<String, String> getRowData(String id);  

        /** 
		 * @Description: 设置列排序顺序
		 * @param column 排序列
		 * @param order 顺序
		 * @return void
		 */
		void setSortOrder(String column, int order);

		/**
		 * Returns all values of one column for the given id.
		 */
		ArrayList<String> getColumnValues(String id, String columnName);   

		/**
		 * Checks whether the table holds a row for this code.
		 */
		boolean hasData(String code);
	}

}
