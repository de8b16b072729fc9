/*
 * Builds a frame-queue model from a page node of second category 9 and page category 103. It
 * registers a link id for each sub-page, or the component type for other components, and records
 * each component's text in the same index order. selectFrame then looks up a given id in dataList
 * and remembers its position, which getSelectedIndex returns.
 */
package com.evtanix.app.page.model;

import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.node.EQSubPageNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EQFrameQueueModel extends EQUIControllerModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String[] componentNames;
    private int selectedIndex = 0;

    @Override
    public void init(EQBaseNode node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46740, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(node);
        if (node instanceof EQPageNode) {
            EQPageNode pageNode = (EQPageNode) node;
            if (pageNode.getCategory2() == 9 && pageNode.getPageCategory() == 103) {
                int componentCount = pageNode.getComponentCount();
                // The array is sized to the component count so that componentNames[i] lines up
                // with component i; it stays null for nodes that do not qualify.
                this.componentNames = new String[componentCount];
                for (int i = 0; i < componentCount; i++) {
                    EQComponentNode component = pageNode.getComponent(i);
                    if (component instanceof EQSubPageNode) {
                        addId(((EQSubPageNode) component).getLinkId());
                    } else {
                        addId(pageNode.getComponentType(i));
                    }
                    this.componentNames[i] = component.getText();
                }
            }
        }
    }

    public String[] getComponentNames() {
        return this.componentNames;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * A linear search of dataList where the first matching position wins. An id that is not
     * present leaves the previous selection, which starts at 0.
     */
    public void selectFrame(int frameModelId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameModelId)}, this, changeQuickRedirect, false, 46741, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int size = this.dataList.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            } else if (this.dataList.getInt(index) == frameModelId) {
                this.selectedIndex = index;
                break;
            } else {
                index++;
            }
        }
    }

    @Override
    public int getClassType() {
        return 3003;
    }
}
