/*
 * Holds one parameter of a template item as plain strings with getters and setters. The item model
 * matches on name to find the scale entry, and the node model reads title, defaultP and system
 * when it writes item descriptions.
 */
package com.evtanix.ifind.databrowser.user_stock_temp_model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class User_stock_temp_items_prama_model
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private String name;
	private String title;
	/**
	 * Stored value as text: the scale integer for the 单位设置 entry, or, for a report-period
	 * parameter, a string whose first four characters are the year.
	 */
	private String defaultP;
	private String system;
	private String paramtypev;
	public String getDefaultP() {
		return defaultP;
	}
	public String getName() {
		return name;
	}
	public String getParamtypev() {
		return paramtypev;
	}
	public String getSystem() {
		return system;
	}
	public String getTitle() {
		return title;
	}
	public void setDefaultP(String defaultP) {
		this.defaultP = defaultP;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParamtypev(String paramtypev) {
		this.paramtypev = paramtypev;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString()
	{
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62393, new Class[0], String.class);
	    if(result.isSupported) {
	        return (String) result.result;
	    } else {
	        return "User_stock_temp_items_pramas_model=[ name=" + name + " title=" + title + " default_p=" + defaultP +  " system" + system + " paramtypev" + paramtypev+ "]";
	    }
	}
}
