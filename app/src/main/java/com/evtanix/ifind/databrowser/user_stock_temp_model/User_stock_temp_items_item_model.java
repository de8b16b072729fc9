/*
 * Describes one indicator item of a template, with its name, units, width, category and parameter
 * list. It also turns its unit into display text by putting a scale word in front. The scale comes
 * from the parameter named 单位设置, whose default value is parsed as an integer, so getFormattedUnit
 * can only add a prefix once pramas has been set.
 */
package com.evtanix.ifind.databrowser.user_stock_temp_model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class User_stock_temp_items_item_model 
{
	public static ChangeQuickRedirect changeQuickRedirect;
	private String name;
	private String IsCalcInd;
	private String unit_default;
	private String unit;
	private String Width;
	// the item's category attribute; DBTemplateTable1 reads the unit setting only for category P00141
	private String category;
	
	/**
	 * Parameters in template order; may be null, and the scans in this model and in the node model
	 * check for that before iterating.
	 */
	private ArrayList<User_stock_temp_items_prama_model> pramas;

	
	/**
	 * Returns the parsed default of the first parameter named 单位设置 in pramas. A null list, no such
	 * parameter, or a default that is null or not a whole number all give -1. Example: a default
	 * of "10000" returns 10000.
	 */
	private int getUnitMultiplier()
	{
	    // Robust hot-patch hook: when a loaded patch supports this method, the patch supplies the
	    // result and the body below is skipped.
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62392, new Class[0], Integer.TYPE);
	    if(result.isSupported) {
	        return (Integer) result.result;
	    }
			if(getPramas()!=null)
			{
				for (int i = 0; i < getPramas().size(); i++) 
					{	
						User_stock_temp_items_prama_model pmodel=getPramas().get(i);
						if("单位设置".equals(pmodel.getName()))
							{
								String scale=pmodel.getDefaultP();
								try
								{
									return Integer.parseInt(scale);
								}
								catch(Exception e)
								{
									return -1;
								}
							}
					}
			}
			return -1;
	}
	public String getIsCalcInd() {
		return IsCalcInd;
	}
	public String getName() {
		return name;
	}
	public ArrayList<User_stock_temp_items_prama_model> getPramas() {
		return pramas;
	}
	/**
	 * Returns unit as is when it is null or empty; otherwise puts the scale word in front of it.
	 * Example: multiplier 10000 puts 万 before the unit. A multiplier of -1, or any value other
	 * than the nine powers of ten from 10 to 1,000,000,000, leaves strMul empty, so the plain unit
	 * comes back.
	 */
	public String getFormattedUnit()
	{
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62390, new Class[0], String.class);
	    if(result.isSupported) {
	        return (String) result.result;
	    }
	    if(unit==null||unit.isEmpty())
	        return unit;
        String str=unit;
        
        String strMul="";
        
        switch(getUnitMultiplier())
        {
        case 1000000000:
            strMul="十亿";
            break;
        case 100000000:
            strMul="亿";
            break;
        case 10000000:
            strMul="千万";
            break;
            
        case 1000000:
            strMul="百万";
            break;
        case 100000:
            strMul="十万";
            break;
        case 10000:
            strMul="万";
            break;
        case 1000:
            strMul="千";
            break;
            
        case 100:
            strMul="百";
            break;
        case 10:
            strMul="十";
            break;
        }
        
        str=strMul+unit;
        
        return str;
	}
	public String getUnitDefault() {
		return unit_default;
	}

	public String getWidth() {
		return Width;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setIsCalcInd(String isCalcInd) {
		IsCalcInd = isCalcInd;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setPramas(ArrayList<User_stock_temp_items_prama_model> pramas) {
		this.pramas = pramas;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setUnitDefault(String unitDefault) {
		this.unit_default = unitDefault;
	}
	public void setWidth(String width) {
		Width = width;
	}
	@Override
	public String toString()
	{
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62391, new Class[0], String.class);
	    if(result.isSupported) {
	        return (String) result.result;
	    }
		return "User_stock_temp_items_item=[" + "name=" + name + " IsCalcInd=" + IsCalcInd + " unit_default=" + unit_default + " unit=" + unit + " Width="+Width + "]";
	}
}
