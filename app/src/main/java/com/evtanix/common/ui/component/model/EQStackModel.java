/*
 * Component model that reads its node as an EQMenuItemNode to expose a control id, a picture name
 * and the node text, returning 0 or null when no node is set, and reports class type 1019.
 */
package com.evtanix.common.ui.component.model;

import com.evtanix.ifind.tool.bean.model.EQComponentModel;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQMenuItemNode;

public class EQStackModel extends EQComponentModel {
    @Override
    public void setNode(EQComponentNode node) {
        super.setNode(node);
        if (node != null && node.getClassType() == 4006) {
            ((EQMenuItemNode) node).getItemType();
        }

    }

    public int getNodeId2() {
        // The cast is unchecked, so callers must have set an EQMenuItemNode before calling this or
        // getNodeName2.
        return componentNode != null ? ((EQMenuItemNode) componentNode).getCtrlId() : 0;
    }

    public String getNodeName2() {
        return componentNode != null ? ((EQMenuItemNode) componentNode).getPicName() : null;
    }//图标名字

    public String getNodeLabel() {
        return componentNode != null ? componentNode.getText() : null;
    }


    @Override
    public int getClassType() {
        return 1019;
    }
}
