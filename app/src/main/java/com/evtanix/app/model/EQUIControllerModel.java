/*
 * Base controller model that binds to one configuration node and exposes page attributes, stock
 * details and an id list. init must run first: it creates dataList and, for a non-null node,
 * stores the node and sets modelType to its node id. Page getters read the node only when its
 * class type is 4001, casting it to EQPageNode, and otherwise return -1 or null. Stock getters
 * fall back to an empty code, market 0 or a null name when no stock info is set.
 */
package com.evtanix.app.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.model.EQModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.data.List;

public class EQUIControllerModel extends EQModel{
	protected EQBaseNode baseNode;
	protected EQGotoParam gotoParam;//对上一页面的参数
	protected List dataList;//所有结点的List，；tabbar_Model:每个tab_id；navi_Models:pageId list;
	protected EQBasicStockInfo stockInfo;//股票信息
	
	@Override
	public int getModelStatus()
	{
		if(baseNode!=null&&baseNode.getClassType()==4001)
			return ((EQPageNode)baseNode).getStackLevel();
		else
			return -1;
	}
	
	public void addId(int wId){
		// Ids of zero or below are ignored, as are all ids added before init creates dataList.
		if(wId>0){
			if(dataList!=null){
				dataList.add(wId);
			}
		}
	}
	public EQBasicStockInfo getStockInfo() {
		return stockInfo;
	}
	/*
	 * 最起码baseNode一定得是pageNode.
	 */
	public int getPageStyle(){
		if(baseNode!=null&&baseNode.getClassType()==4001){
			int pageStyle = ((EQPageNode)baseNode).getExtraFlags();
			return pageStyle;
		}
		else{
			return -1;
		}
	}
	
	public int getFrameId (){
		int id =-1;
		// Like the other getters this returns -1 when baseNode is null.
		if (baseNode!=null&&baseNode.getClassType()==4001)
		{
			id = ((EQPageNode)baseNode).getStackLevel();
		}
		return id;
	}
	
	public String getStockCode(){
		String ret="";
		if(stockInfo!=null){
			ret=stockInfo.mStockCode;
		}
		return ret;
	}
	
	public int getMarketType(){
		int ret=0;
		if(stockInfo!=null){
			ret=stockInfo.mMarketType;
		}
		return ret;
	}
	
	public String getStockName(){
		String ret=null;
		if(stockInfo!=null){
			ret=stockInfo.mStockName;
		}
		return ret;
	}
	public EQGotoParam getGotoParam(){
		return gotoParam;
	}
	public int getListSize(){
		// -1 means no list exists yet, which keeps it distinct from 0 for an empty list.
		int ret=-1;
		if(dataList!=null){
			ret=dataList.size();
		}
		return ret;
	}
	public int indexOfId(int id){
		int ret=-1;
		int size=dataList.size();
		for(int i=0;i<size;i++){
			int i_id=dataList.getInt(i);
			if(id==i_id){
				ret=i;
				break;
			}
		}
		return ret;
	}
	
	public String getPageTitle(){
		String ret=null;
		if(baseNode!=null&&baseNode.getClassType()==4001){
			ret = ((EQPageNode)baseNode).getTitle();
		}
		return ret;
	}
	
	public int getPageFlag(){
		int ret=-1;
		if(baseNode!=null&&baseNode.getClassType()==4001){
			ret = ((EQPageNode)baseNode).getLayoutMode();
		}
		return ret;
	}
	
	@Override
	public int getClassType() {
		return 3001;
	}

	public void init(EQBaseNode pNode) {
		dataList=new List();
		if(pNode!=null){
			modelType=pNode.getNodeId();
			baseNode=pNode;
		}
	}
	public void setStockInfo(EQBasicStockInfo bi) {
		// Stores a new EQBasicStockInfo built from bi rather than keeping the caller's object.
		stockInfo=new EQBasicStockInfo(bi);
	}
}
