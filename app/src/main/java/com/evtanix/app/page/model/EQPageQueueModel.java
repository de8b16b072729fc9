/*
 * Builds a page-queue model from a page node of second category 9 and page category 102. It
 * registers a link id for each sub-page and the component type for every other component.
 * getPageList hands out the ids in dataList as a new list.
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
import com.meituan.robust.PatchProxyResult;

public class EQPageQueueModel extends EQUIControllerModel {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void init(EQBaseNode node) {
		if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46756, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
			return;
		}
		super.init(node);
		if (node instanceof EQPageNode) {
			EQPageNode pageNode = (EQPageNode) node;
			// Category 9 is shared with the frame-queue model; page category 102, not 103, is what
			// selects this one.
			if (pageNode.getCategory2() == 9 && pageNode.getPageCategory() == 102) {
				int componentCount = pageNode.getComponentCount();
				for (int i = 0; i < componentCount; i++) {
					EQComponentNode component = pageNode.getComponent(i);
					if (component instanceof EQSubPageNode) {
						addId(((EQSubPageNode) component).getLinkId());
					} else {
						addId(pageNode.getComponentType(i));
					}
				}
			}
		}
	}

	public List getPageList() {
		PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46757, new Class[0], List.class);
		if (patch.isSupported) {
			return (List) patch.result;
		}
		List ids = this.dataList;
		// Both null and empty give null rather than an empty list, so callers must check for null.
		if (ids == null || ids.isEmpty()) {
			return null;
		}
		// Entries are copied one by one, so changes to the returned list leave dataList as it is.
		List pageList = new List();
		int size = this.dataList.size();
		for (int i = 0; i < size; i++) {
			pageList.add(this.dataList.getInt(i));
		}
		return pageList;
	}

	@Override
	public int getClassType() {
		return 3006;
	}
}
