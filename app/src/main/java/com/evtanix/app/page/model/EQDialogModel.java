/*
 * Builds the dialog-page model from a page node whose second category is 10. The node's extra
 * flags become the page style, its stack level becomes the frame id, and its flags are kept as
 * well. Sub-page links are sorted into a primary id, a secondary id, or the general id list fed
 * through addId. getPageFlag prefers the primary id once init has set it, and getSecondaryId
 * exposes the other id; both read 0 until init runs on such a node.
 */
package com.evtanix.app.page.model;

import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQComponentNode;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.node.EQSubPageNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描 述：弹窗页模型
 */
public class EQDialogModel extends EQUIControllerModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_FIRST = 1;  //第一优先级组件标志
    public static final int TYPE_SECOND = 2; //第二优先级组件标志

    protected int pageId;   //扩展参数
    protected int titleId;  //堆栈级别
    protected int bottomId = 0; //标志位
    private int primaryId;  //第一优先级组件ID
    private int secondaryId;//第二优先级组件ID

    /**
     * 返回弹窗页面样式ID
     */
    @Override
    public int getPageStyle() {
        return pageId;
    }

    @Override
    public int getFrameId() {
        return titleId;
    }

    /**
     * @return 有第一优先级组件时返回其ID，否则返回父类的值
     */
    @Override
    public int getPageFlag() {
        // Robust hot-patch hook: when a patch claims the call, the patch's result is returned
        // instead of running the body below.
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46736, new Class[0], Integer.TYPE);
        // A primaryId of 0 or less means no mid-priority sub-page was seen, so the parent's flag
        // is used. For example, 0 falls back to super, while 512 is returned as is.
        return patch.isSupported ? ((Integer) patch.result).intValue() : this.primaryId <= 0 ? super.getPageFlag() : this.primaryId;
    }

    /**
     * @return 第二优先级组件ID
     */
    public int getSecondaryId() {
        return this.secondaryId;
    }

    @Override
    public int getClassType() {
        return 3009;
    }

    @Override
    public void init(EQBaseNode node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46735, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(node);
        if (node instanceof EQPageNode) {
            EQPageNode pageNode = (EQPageNode) node;
            // Other page categories keep only what super.init set, and all fields here stay at
            // their defaults.
            if (pageNode.getCategory2() != 10) {
                return;
            }
            this.pageId = pageNode.getExtraFlags();
            this.titleId = pageNode.getStackLevel();
            this.bottomId = pageNode.getFlags();
            int componentCount = pageNode.getComponentCount();
            for (int i = 0; i < componentCount; i++) {
                EQComponentNode component = pageNode.getComponent(i);
                if (component instanceof EQSubPageNode) {
                    EQSubPageNode subPageNode = (EQSubPageNode) component;
                    int linkId = subPageNode.getLinkId();
                    // The mid-priority test comes first, so a sub-page matching both checks fills
                    // primaryId. A later matching sub-page overwrites an earlier one.
                    if (subPageNode.isMidPriority()) {
                        this.primaryId = linkId;
                    } else if (subPageNode.isHighPriority()) {
                        this.secondaryId = linkId;
                    } else {
                        addId(linkId);
                    }
                } else if (component != null) {
                    addId(component.getComponentId());
                }
            }
        }
    }
}
