/*
 * Builds controller and component models from configuration nodes. It picks the model class from
 * the node's runtime type and from its numeric style, category or item-type fields.
 * createControllerModel calls init on any model it creates, and createComponentModel calls
 * setNode, so a returned model is already bound to its node. Null comes back for a null node or
 * for any combination with no mapped class.
 */
package com.evtanix.app.model;

import com.evtanix.app.page.model.EQDialogModel;
import com.evtanix.app.page.model.EQFrameModel;
import com.evtanix.app.page.model.EQFrameNaviModel;
import com.evtanix.app.page.model.EQFrameQueueModel;
import com.evtanix.app.page.model.EQMenuModel;
import com.evtanix.app.page.model.EQPageModel;
import com.evtanix.app.page.model.EQPageNaviModel;
import com.evtanix.app.page.model.EQPageQueueModel;
import com.evtanix.common.ui.component.model.EQStackModel;
import com.evtanix.ifind.tool.bean.model.EQComponentModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQMenuItemNode;
import com.evtanix.ifind.tool.bean.node.EQMenuNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.node.callback.LogObject;

public class EQModelFactory implements LogObject {
	public EQUIControllerModel createControllerModel(EQBaseNode pNode) {
		if(pNode==null){
			return null;
		}
		EQUIControllerModel controllerModel=null;
		if(pNode instanceof EQMenuNode){
			EQMenuNode menuNode=(EQMenuNode) pNode;
			// Style eight is checked first, so a node reporting both styles gets a tab-bar model;
			// a menu node with neither style gets no model.
			if(menuNode.isStyleEight()){
				controllerModel=new EQTabBarControllerModel();
			}
			else if(menuNode.isStyleOne()){
				controllerModel=new EQMenuModel();
			}
		}
		else if(pNode instanceof EQPageNode){
			EQPageNode pageNode=(EQPageNode) pNode;
			// Categories 2, 3, 4, 5 and 11 all share the plain page model, while 8 and any
			// unlisted value fall to default and give null.
			switch(pageNode.getCategory2()){
			case 2:
			case 3:
			case 4:
			case 5:
			case 11:
				controllerModel=new EQPageModel();
				break;
			case 6:
				controllerModel=new EQFrameModel();
				break;
			case 7:
				controllerModel=new EQFrameNaviModel();
				break;
			case 9:
				// For category 9 the page category picks the queue type: 103 gives a frame queue,
				// 102 a page queue, and anything else null.
				int categroy3=pageNode.getPageCategory();
				if(categroy3==103){
					controllerModel=new EQFrameQueueModel();
				}
				else if(categroy3==102){
					controllerModel=new EQPageQueueModel();
				}
				break;
			case 10:
				controllerModel=new EQDialogModel();
				break;
			case 12:
				controllerModel=new EQPageNaviModel();
				break;
			default:
				break;
			}
		}
		if(controllerModel!=null){
			controllerModel.init(pNode);
		}
		return controllerModel;
	}
	
	/**
	 * 
	 * @param pNode：菜单项结点 -- 要执行动作的那个结点
	 */
	public EQComponentModel createComponentModel(EQComponentNode pNode){
		if(pNode==null){
			return null;
		}
		EQComponentModel componentModel=null;
		if( pNode instanceof EQMenuItemNode) {
			EQMenuItemNode mItemNode = (EQMenuItemNode) pNode;
			// Only item type 7 is mapped, so other menu items and non-menu component nodes return
			// null.
			switch(mItemNode.getItemType()) {
			case 7:
				componentModel = new EQStackModel();
				break;
			}
		}
		
		if(componentModel!=null){
			componentModel.setNode(pNode);
		}
		return componentModel;
	}
	
	@Override
	public String getName() {
		return "EQModelFactory";
	}
}
