/*
 * Serializable configuration of an indicator set: an id, a name, page and frame ids, and an
 * ordered list of indicator groups, each a HashMap from Integer keys to CurveTech. Groups are
 * appended with addUnit and read back by position with getUnit, while getUnitNum gives the count.
 * The list is created in the constructor, so every instance built through it has one.
 */
package com.evtanix.ifind.market.detail.curve;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 曲线图指标配置数据<br/>
 */
public class CurveConfig implements Serializable {

	/**
	 * Patch hook checked at the start of each method here that calls PatchProxy.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * A fixed stream id lets Java serialization accept objects written by other builds, as long as
	 * their fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 指标配置id号
	 */
	private int id;
	/**
	 * 指标配置名称
	 */
	private String name;
	/**
	 * 指标页面ID
	 */
	private int pageid;
	
	/**
	 * 指标框ID
	 */
	private int frameid;
	/**
	 * 指标列表<br>
	 * 每一组指标存放在一个HashMap里面
	 */
	private List<HashMap<Integer, CurveTech>> units;
	
	public CurveConfig() {
		
		// Starts with room for two groups; the list grows as more are added.
		units = new ArrayList<HashMap<Integer, CurveTech>>(2);
	}
	
	/**
	 * 设置 名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 设置  ID
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 获取 pageid
	 * @return
	 */
	public int getPageid() {
		return pageid;
	}
	/**
	 * 设置  pageid
	 * @param id
	 */
	public void setPageid(int id) {
		this.pageid = id;
	}

	/**
	 * 添加一组指标<br/>
	 * @param unit - 曲线配置指标的集合<br/> 
	 */
	public void addUnit(HashMap<Integer, CurveTech> unit) {
		if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 72191,
				new Class[]{HashMap.class}, void.class).isSupported) {
			return;
		}
		
		// Groups keep insertion order, which is the index getUnit uses, and the map passed in is
		// stored itself, not copied.
		this.units.add(unit);
	}
	
	/**
	 * 得到一组指标<br/>
	 * @param index <br/>
	 * @return 指标集合，若超出范围，返回为null
	 */
	@SuppressWarnings("unchecked")
	public HashMap<Integer, CurveTech> getUnit(int index) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect,
				false, 72190, new Class[]{int.class}, HashMap.class);
		if (result.isSupported) {
			return (HashMap<Integer, CurveTech>) result.result;
		}
		HashMap<Integer, CurveTech> unit = null;
		if(units != null) {
			
			if(index >= 0 && index < units.size()) {
				
				unit = units.get(index);
			}
		}
		
		return unit;
	}

	/**
	 * 获取指标组数量<br/>
	 * @return units数量<br/>
	 */
	public int getUnitNum() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72192,
				new Class[0], int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return units.size();
	}
	
	/**
	 * 获取名称
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 获取 ID
	 * @return
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * getFrameid Method.
	 * @return int
	 */
	public int getFrameid() {
		return frameid;
	}
	/**
	 * setFrameid Method.
	 * @param frameid int
	 */
	public void setFrameid(int frameid) {
		this.frameid = frameid;
	}
	
}
