/*
 * Builds the frame navigation model by passing the component type at every index of a page node
 * with second category 7 to addId; other nodes get only the parent's init.
 */
package com.evtanix.app.page.model;

import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描 述：框架导航组件模型
 */
public class EQFrameNaviModel extends EQUIControllerModel {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 生成对应的Model
	 */
	@Override
	public void init(EQBaseNode node) {
		if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46739, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
			return;
		}
		super.init(node);
		if (node != null && (node instanceof EQPageNode)) {
			EQPageNode pageNode = (EQPageNode) node;
			// Any other category adds no ids, and the component count is re-read on each pass of
			// the loop.
			if (pageNode.getCategory2() == 7) {
				for (int i = 0; i < pageNode.getComponentCount(); i++) {
					addId(pageNode.getComponentType(i));
				}
			}
		}
	}

	/**
	 * @return 获取EQClassType
	 */
	@Override
	public int getClassType() {
		return 3007;
	}
}
