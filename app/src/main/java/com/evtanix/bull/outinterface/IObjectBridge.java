/*
 * Declares a string-keyed object store with put and get, plus two contains overloads; a
 * String-typed argument selects the key check.
 */
package com.evtanix.bull.outinterface;

public interface IObjectBridge {

	/**
	 * 添加新对象
	 */
	public void putObject(String key,Object object);
	
	
	/**
	 * 根据key获取object 
	 */
	public Object getObject(String key);
	
	
	/**
	 * 根据object判断是否已存在这样的对象
	 */
	public boolean contains(Object object);
	
	/**
	 * 判断是否已存在这样的key
	 */
	public boolean contains(String key);
	
}
