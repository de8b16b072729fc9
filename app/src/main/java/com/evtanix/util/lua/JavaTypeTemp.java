/*
 * Holds a single changeable value: setValue stores any value, including null, and getValue returns
 * the last value stored, or null before any set.
 */
package com.evtanix.util.lua;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 临时存放模块.
 *
 * @param <T> 存放值的类型
 */
public class JavaTypeTemp<T> {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	private T value;

	public T getValue() {
		return value;
	}
	
	public void setValue(T value){
		this.value=value;
	}
	
}
