/*
 * Extends EQBasicStockInfo with option fields: an exercise date, an exercise type of C or P, and a
 * used flag. getXqType fills in a missing type from the inherited stock name and keeps the result.
 */
package com.evtanix.app.event.struct;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class EQStockOptionStockInfo extends EQBasicStockInfo {
	private String xqDate;//行权日期
	private String xqType;//行权类型C|P
	private boolean hasUsed = false;
	
	public EQStockOptionStockInfo(String name, String code) {
	    super(name, code);
	}
	
	
	public String getXqDate() {
        return xqDate;
    }
    /**
     * A non-empty stored type is returned unchanged. Otherwise a name containing 购 gives C and one
     * containing 沽 gives P, checked in that order and stored in xqType; for example, a name with 购
     * returns C. If neither character appears, the null or empty value is returned.
     */
    public String getXqType() {
        if(xqType != null && !"".equals(xqType)){
            
        }else if(mStockName != null){
            if(mStockName.contains("购")){
                xqType = "C";
            }else if(mStockName.contains("沽")){
                xqType = "P";
            }
        }
        return xqType;
    }
	public boolean isHasUsed() {
		return hasUsed;
	}
	public void setHasUsed(boolean hasUsed) {
		this.hasUsed = hasUsed;
	}
	
	public void setXqDate(String xqDate) {
        this.xqDate = xqDate;
    }
	public void setXqType(String xqType) {
        this.xqType = xqType;
    }
	
    public EQStockOptionStockInfo(String name, String code,String market) {
        super(name, code,market);
    }
    
    public EQStockOptionStockInfo(String name, String code, int marketType) {
        super(name, code, marketType);
    }
	
}
