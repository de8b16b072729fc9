/*
 * Builds a navigation-page model from any page node. It passes each component type to addId, keeps
 * a range-checked current index into dataList, and reads scroll mode and second category as page
 * id and page type. At the end of init it also copies getModelStatus into the navigation position.
 */
package com.evtanix.app.page.model;

import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.data.List;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 导航页模型
 */
public class EQPageNaviModel extends EQUIControllerModel {

	public static ChangeQuickRedirect changeQuickRedirect;
	private int naviPosition = 0;
	protected int currentIndex;

	@Override
	public void init(EQBaseNode node) {
		if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46752, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
			return;
		}
		super.init(node);
		if (node instanceof EQPageNode) {
			EQPageNode pageNode = (EQPageNode) node;
			int componentCount = pageNode.getComponentCount();
			for (int i = 0; i < componentCount; i++) {
				addId(pageNode.getComponentType(i));
			}
		}
		// This runs after super.init and outside the page-node check, so it is taken for every
		// node. It is a one-time copy that does not follow later status changes.
		this.naviPosition = getModelStatus();
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public int getNaviPosition() {
		return this.naviPosition;
	}

	public int getPageId() {
		PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46753, new Class[0], Integer.TYPE);
		// -1 marks a base node that is not a page node, including a null one.
		return !patch.isSupported ? this.baseNode instanceof EQPageNode ? ((EQPageNode) this.baseNode).getScrollMode() : -1 : ((Integer) patch.result).intValue();
	}

	public int getPageType() {
		PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46755, new Class[0], Integer.TYPE);
		return !patch.isSupported ? this.baseNode instanceof EQPageNode ? ((EQPageNode) this.baseNode).getCategory2() : -1 : ((Integer) patch.result).intValue();
	}

	public void setCurrentIndex(int index) {
		List list;
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 46754, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (list = this.dataList) == null) {
			return;
		}
		int size = list.size();
		// Indexes outside 0..size-1 are dropped; with 5 entries, setCurrentIndex(5) leaves the
		// index unchanged.
		if (index >= 0 && index < size) {
			this.currentIndex = index;
		}
	}

	@Override
	public int getClassType() {
		return 3010;
	}
}
