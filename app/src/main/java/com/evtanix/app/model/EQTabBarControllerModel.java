/*
 * Controller model for a tab bar, which the factory builds for style-eight menu nodes. init runs
 * the base init first, which creates dataList. It then copies each item node id of the bar node
 * into dataList and loads the item nodes of node 3998 into tabNodes. findTabIndex searches those
 * item nodes to map a node id to a tab position.
 */
package com.evtanix.app.model;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQMenuItemNode;
import com.evtanix.ifind.tool.bean.node.EQMenuNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;

import java.util.ArrayList;

public class EQTabBarControllerModel extends EQUIControllerModel{
	private ArrayList<EQMenuItemNode> tabNodes;
	private void loadChildTabIds(EQBaseNode barNode){
		if(barNode==null){
			return;
		}
		// Only class-type 4002 nodes are cast to menu nodes; any other node leaves dataList empty.
		if(barNode.getClassType()!=4002){
			return;
		}
		EQMenuNode tabBarNode=(EQMenuNode) barNode;
		int size=tabBarNode.getItemSize();
		for(int i=0;i<size;i++){
			if(dataList!=null){//menu父类已经声明了一个list， 赋值给本方法了。
				int id=tabBarNode.getItemNodeId(i);
				dataList.add(id);
			}
		}
	}
	
	private void loadTabNodes(){
		EQNodeManager nodeManager=AppEntryHolder.getAppFrame().getNodeManager();
		EQBaseNode node=nodeManager.getNodeInfo(3998);
		
		if(node!=null){
			if(node.getClassType()!=4002){
				return;
			}
			//	如果为 menu类， 那么一定是menuNode及其子类
			
			EQMenuNode naviNode=(EQMenuNode) node;
			int size=naviNode.getItemSize();
			tabNodes=new ArrayList<EQMenuItemNode>();;
			for(int i=0;i<size;i++){
				EQMenuItemNode itemNode=naviNode.getItem(i);
				tabNodes.add(itemNode);
			}
		}
	}
	
	@Override
	public void init(EQBaseNode barNode) {
		super.init(barNode);
		// Must follow super.init, since that creates dataList; before it, the null check would
		// skip every id.
		loadChildTabIds(barNode);
		loadTabNodes();
	}
	
	/**
	 * 
	 * @param id : 要查找的结点id
	 * @param currentTabIndex : 当前选中的tabBarIndex
	 * @return 当前tab包含id时返回currentTabIndex，否则返回第一个包含id的tab的index；都不包含时，id为2790返回0，否则返回-1
	 */
	public int findTabIndex(int id, int currentTabIndex){
		// If init found no tab source, tabNodes is null and is treated as having no tabs.
		int size=tabNodes==null?0:tabNodes.size();

		int index=currentTabIndex;
		// An out-of-range current index is rejected before get is called. For example, if current
		// tab 1 holds id 10 the result is 1 without scanning, and if only tab 3 holds it the scan
		// returns 3.
		if(index>=size||index<0||!tabNodes.get(index).containsNode(id)){
			index=-1;
		}
		if(index==-1){
			//id对应的tab不在当前tabBarIndex页上，则找下一个tab;	
			for(int i=0;i<size;i++){
				if(tabNodes.get(i).containsNode(id)){
					index=i;
					break;
				}
			}
			//所有tab都没有对应 id时，若id==2790, 则以0为返回.否则为-1
			if(index==-1){
				if(id==2790){
					index=0;
				}
				else{
					index=-1;
				}
			}
		}
		
		return index;
	}

	@Override
	public int getClassType() {
		return 3002;
	}
}
