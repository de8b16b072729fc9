/*
 * Looks up configuration nodes through the app frame's node manager and turns them into models
 * through the shared model factory from AppEntryHolder. Controller models are resolved by node id.
 * Component models are found by treating the controller's modelType as a node id and taking the
 * indexed child of that page or menu node. Each method returns null instead of throwing when the
 * node manager, node or child is missing.
 */
package com.evtanix.app.model;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQAppFrame;
import com.evtanix.app.page.model.EQFrameQueueModel;
import com.evtanix.ifind.tool.bean.model.EQComponentModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQMenuNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;

public class EQModelManager {
	private EQAppFrame appFrame;
	public EQModelManager(EQAppFrame appFrame){
		this.appFrame=appFrame;
	}
	
	
	/**
	 * 
	 * @param pControllerModel : 需要创建Component的controller ， 方式是根据Controller来找到对应的Node 去创建 ComponentModel.
	 * @param componentIndex ： 需要创建 Controller的 Component 的Index
	 */
	public EQComponentModel getComponentModel(EQUIControllerModel pControllerModel,int componentIndex){
		if(pControllerModel==null||componentIndex<0){
			return null;
		}
		EQComponentModel componentModel=null;
		EQNodeManager nodeManager=appFrame.getNodeManager();
		if(nodeManager==null){
			return null;
		}
		 
		// EQUIControllerModel.init sets modelType from the node id, so this recovers the node the
		// controller was built from.
		EQBaseNode pNode=nodeManager.getNodeInfo(pControllerModel.getModelType());
		if(pNode==null){
			return null;
		}
		EQComponentNode cNode = null; //都是继承关系, 区别在于实例方法不同.
		if(pNode instanceof EQPageNode){
			EQPageNode pageNode=(EQPageNode)pNode;
			cNode=pageNode.getComponent(componentIndex);
		}else if(pNode instanceof EQMenuNode) {
			EQMenuNode menuNode=(EQMenuNode)pNode;
			cNode=menuNode.getItem(componentIndex);
		}
		if(cNode!=null){
			componentModel=AppEntryHolder.getModelFactory().createComponentModel(cNode);
		}
		return componentModel;
	}
	
	public EQUIControllerModel getControllerModelById(int wId){
		EQUIControllerModel controllerModel=null;
		EQNodeManager nodeManager=appFrame.getNodeManager();
		if(nodeManager==null){
			return null;
		}
		
		EQBaseNode pNode=nodeManager.getNodeInfo(wId);
		if(pNode!=null){
			controllerModel=AppEntryHolder.getModelFactory().createControllerModel(pNode);
		}
		return controllerModel;
	}
	
	public EQUIControllerModel getControllerModelForPage(EQPageNode pageNode,int wIdFrame){
		EQUIControllerModel controllerModel=null;
		if(pageNode!=null){
			// A positive priority is taken as the id of a containing node, so the result is that
			// container's model; for example, priority 50 returns node 50's model.
			if(pageNode.getPriority()>0){
				int pId=pageNode.getPriority();
				controllerModel=getControllerModelById(pId);
				// A container of class type 3003 is cast to EQFrameQueueModel and told which frame
				// to select.
				if(controllerModel!=null&&controllerModel.getClassType()==3003){
					EQFrameQueueModel pModel=(EQFrameQueueModel)controllerModel;
					pModel.selectFrame(wIdFrame);
				}
			}
			else{
				controllerModel=AppEntryHolder.getModelFactory().createControllerModel(pageNode);
			}
		}
		return controllerModel;
	}
}
