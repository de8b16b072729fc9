package com.evtanix.android.component;

import com.meituan.robust.ChangeQuickRedirect;

/** 
 * @desc 两行的单行item
 */
public class TwoLineItemStruct {
	
    public static ChangeQuickRedirect changeQuickRedirect;
	private String name;
	private String hint;
	private int id;
	
	
	
	/**
	 * 构造函数
	 * @param name item的名字
	 * @param hint item提示信息
	 * @param id item的id
	 */
	public TwoLineItemStruct(String name, String hint, int id) {
		super();
		this.name = name;
		this.hint = hint;
		this.id = id;
	}
	
	/**
	 * @return the hint
	 */
	public String getHint() {
		return hint;
	}


	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	
}
