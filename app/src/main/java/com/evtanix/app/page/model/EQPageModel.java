/*
 * Builds a generic page model that passes the component type at each index of any page node to
 * addId, with no category check, and tracks a current index into dataList. getPageId and
 * getPageType read the base node's scroll mode and second category, returning -1 when the base
 * node is not a page node.
 */
package com.evtanix.app.page.model;

import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.data.List;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQPageModel extends EQUIControllerModel {

	public static ChangeQuickRedirect changeQuickRedirect;
	protected int currentIndex;

	@Override
	public void init(EQBaseNode node) {
		if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46748, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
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
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public int getPageId() {
		PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46749, new Class[0], Integer.TYPE);
		return !patch.isSupported ? this.baseNode instanceof EQPageNode ? ((EQPageNode) this.baseNode).getScrollMode() : -1 : ((Integer) patch.result).intValue();
	}

	public int getPageType() {
		PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46751, new Class[0], Integer.TYPE);
		return !patch.isSupported ? this.baseNode instanceof EQPageNode ? ((EQPageNode) this.baseNode).getCategory2() : -1 : ((Integer) patch.result).intValue();
	}

	/**
	 * @param index 设置焦点节点索引
	 */
	public void setCurrentIndex(int index) {
		List list;
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 46750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (list = this.dataList) == null) {
			return;
		}
		int size = list.size();
		// Does nothing while dataList is null. Out-of-range values are ignored rather than
		// clamped: with 3 entries, both 3 and -1 keep the old index, which starts at 0.
		if (index >= 0 && index < size) {
			this.currentIndex = index;
		}
	}

	@Override
	public int getClassType() {
		return 3005;
	}
}
