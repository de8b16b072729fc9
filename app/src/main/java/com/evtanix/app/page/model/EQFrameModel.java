/*
 * Builds a frame model from a page node of second category 6. The node's scroll mode becomes the
 * page count, its priority the frame count, and its extra flags the frame id returned as the page
 * style. Each sub-page gives its link id to addId and, when its queue id is positive, adds that
 * queue id to a deduplicated window list. Other components give the page's component type at that
 * index. The window list exists only after such an init, so addWindow called before then does
 * nothing.
 */
package com.evtanix.app.page.model;

import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.node.EQSubPageNode;
import com.evtanix.ifind.tool.data.List;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EQFrameModel extends EQUIControllerModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected int pageCount = 0;
    protected List windowIds;
    protected int frameCount = 0;
    protected int frameId = 0;
    protected int primaryWindowId;
    protected int secondaryWindowId = 0;

    @Override
    public int getPageStyle() {
        return this.frameId;
    }

    @Override
    public void init(EQBaseNode node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46737, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(node);
        if (node instanceof EQPageNode) {
            EQPageNode pageNode = (EQPageNode) node;
            if (pageNode.getCategory2() != 6) {
                return;
            }
            // The list is recreated on each qualifying init, so window ids from an earlier node
            // are dropped.
            this.windowIds = new List();
            this.pageCount = pageNode.getScrollMode();
            this.frameCount = pageNode.getPriority();
            this.frameId = pageNode.getExtraFlags();
            int componentCount = pageNode.getComponentCount();
            for (int i = 0; i < componentCount; i++) {
                EQComponentNode component = pageNode.getComponent(i);
                if (component instanceof EQSubPageNode) {
                    EQSubPageNode subPageNode = (EQSubPageNode) component;
                    addId(subPageNode.getLinkId());
                    // A queue id of 0 or below means no window, so nothing is recorded.
                    if (subPageNode.getQueueId() > 0) {
                        addWindow(subPageNode.getQueueId());
                    }
                } else {
                    addId(pageNode.getComponentType(i));
                }
            }
        }
    }

    public void addWindow(int windowId) {
        List list;
        // With windowIds still null, because init never saw a category-6 page, the id is dropped
        // without error.
        if (PatchProxy.proxy(new Object[]{new Integer(windowId)}, this, changeQuickRedirect, false, 46738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (list = this.windowIds) == null) {
            return;
        }
        // A linear scan keeps the list free of duplicates; adding 4 to [4, 7] leaves it unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.getInt(i) == windowId) {
                return;
            }
        }
        list.add(windowId);
    }

    public int getSecondaryWindowId() {
        return this.secondaryWindowId;
    }

    public int getPrimaryWindowId() {
        return this.primaryWindowId;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    @Override
    public int getClassType() {
        return 3004;
    }
}
