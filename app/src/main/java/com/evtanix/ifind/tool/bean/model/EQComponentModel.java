/*
 * Abstract model bound to an optional component node. setNode stores the node and copies its
 * component id into the inherited modelType. The two accessors read the node's text and cbasId,
 * returning null until a node is set. Its class type is 1000, replacing the 3000 reported by
 * EQModel. Each method except getClassType first lets a loaded Robust patch supply its result.
 */
package com.evtanix.ifind.tool.bean.model;

import com.evtanix.ifind.tool.bean.ClassType;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class EQComponentModel extends EQModel implements ClassType {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final byte[] lock = new byte[0];
    protected String modelName = "EQComponentModel";
    protected EQGotoParam gotoParam;
    /**
     * 组件节点，可能为 null
     */
    protected EQComponentNode componentNode;

    /**
     * 获取节点id
     *
     * @return 节点 id
     */
    public String getNodeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84684, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String nodeId = null;
        // Returns the node's text, not its cbasId; null when no node has been set.
        if (this.componentNode != null) {
            nodeId = this.componentNode.getText();
        }
        return nodeId;
    }

    /**
     * 获取节点名称
     *
     * @return 节点 name
     */
    public String getNodeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84685, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = null;
        if (this.componentNode != null) {
            // The name comes from the node's cbasId; null when no node has been set.
            name = this.componentNode.getCbasId();
        }
        return name;
    }

    public void setNode(EQComponentNode componentNode) {
        if (PatchProxy.proxy(new Object[]{componentNode}, this, changeQuickRedirect, false, 84683, new Class[]{EQComponentNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null node is ignored, so any earlier node and modelType remain in place rather than
        // being cleared.
        if (componentNode != null) {
            // modelType is updated together with the node, keeping getModelType in step with the
            // node the accessors read.
            this.modelType = componentNode.getComponentId();
            this.componentNode = componentNode;
        }
    }

    @Override // com.evtanix.ifind.tool.bean.ClassType
    public int getClassType() {
        return 1000;
    }
}
