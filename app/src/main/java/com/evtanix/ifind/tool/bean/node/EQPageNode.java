/*
 * Describes one page node: its fields hold page metadata such as title, module, control and stack
 * level, and components holds its child component nodes. createComponent builds a component from a
 * control type and returns an EQSubPageNode carrying link and queue ids when the type's top byte
 * marks a sub page. Bits of flags and of the inherited typeFlags are decoded by the is* getters
 * and the category getters.
 */
package com.evtanix.ifind.tool.bean.node;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class EQPageNode extends EQBaseNode {
    public static final int CTRL_TYPE_1 = 1;
    public static final int CTRL_TYPE_10 = 10;
    public static final int CTRL_TYPE_11 = 11;
    public static final int CTRL_TYPE_11_ALT = 11;
    public static final int CTRL_TYPE_12 = 12;
    public static final int CTRL_TYPE_12_ALT = 12;
    public static final int CTRL_TYPE_13 = 13;
    public static final int CTRL_TYPE_2 = 2;
    public static final int CTRL_TYPE_3 = 3;
    public static final int CTRL_TYPE_4 = 4;
    public static final int CTRL_TYPE_5 = 5;
    public static final int CTRL_TYPE_6 = 6;
    public static final int CTRL_TYPE_7 = 7;
    public static final int CTRL_TYPE_8 = 8;
    public static final int CTRL_TYPE_9 = 9;
    public static final int FLAG_ONE = 1;
    public static final int PAGE_TYPE_DEFAULT = 101;
    public static final int PAGE_TYPE_SPECIAL = 103;
    public static final int PAGE_TYPE_SUB = 102;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; getComponentCount then reports 0 and getComponent returns null for every index.
     */
    public ArrayList<EQComponentNode> components;
    public String control;
    public String pageName;
    public String extraInfo;
    public int extraFlags = 0;
    public int flags = 0;
    public boolean dirty = false;
    public String id;
    public String module;
    public int pageStyle;
    public String pageKey;
    public int scrollModeValue = 0;
    public String tag;
    public String title;
    public int colorIndex = 0;
    public int tabIndex;
    public int priority = 0;
    public int sortOrder;
    public int layoutMode = 0;
    public int stackLevel;
    public View view;
    /**
     * Stays -1 until setUuid is called.
     */
    public int uuid = -1;

    public EQPageNode(int type) {
        super(type);
    }

    public ArrayList<EQComponentNode> getComponents() {
        return this.components;
    }

    public String getTitle() {
        return this.title;
    }

    public int getLayoutMode() {
        return this.layoutMode;
    }

    public int getUuid() {
        return this.uuid;
    }

    /**
     * Bit 4 set in flags makes the page unselectable. Example: flags 6 is scrollable and not
     * selectable, and it is not enabled because bit 1 is clear.
     */
    public boolean isSelectable() {
        return (this.flags & 4) != 4;
    }

    public boolean isScrollable() {
        return (this.flags & 2) == 2;
    }

    public boolean isEnabled() {
        return (this.flags & 1) == 1;
    }

    /**
     * Writes the inherited cbasId field directly.
     */
    public void setCbasId2(String cbasId) {
        this.cbasId = cbasId;
    }

    @Override
    public String getCbasId() {
        return this.cbasId;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPageName(String name) {
        this.pageName = name;
    }

    public void setStackLevel(int stackLevel) {
        this.stackLevel = stackLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    @Override
    public int getViewKind() {
        return 22;
    }

    public int getReserved() {
        return 0;
    }

    /**
     * The new node gets ctrlId as its component id but is not added to components; the caller does
     * that.
     */
    public EQComponentNode createComponent(int ctrlType, int subCtrlType, int ctrlId) {
        EQComponentNode node;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(ctrlType), new Integer(subCtrlType), new Integer(ctrlId)}, this, changeQuickRedirect, false, 84746, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, EQComponentNode.class);
        if (proxy.isSupported) {
            return (EQComponentNode) proxy.result;
        }
        // Top byte 0x01 marks a sub page; its low/high halves of subCtrlType hold link and queue ids
        if ((~0xffffff & ctrlType) != 16777216) {
            node = new EQComponentNode(ctrlType);
        } else {
            // Example: ctrlType 0x01000005 with subCtrlType 0x00030002 gives a sub page with link
            // id 2 and queue id 3.
            EQSubPageNode subPageNode = new EQSubPageNode(ctrlType);
            subPageNode.setLinkId(65535 & subCtrlType);
            // >> keeps the sign, so a high half whose top bit is set comes out as a negative queue
            // id.
            subPageNode.setQueueId((subCtrlType & (-65536)) >> 16);
            node = subPageNode;
        }
        node.setComponentId(ctrlId);
        return node;
    }

    @Override
    public int getClassType() {
        return 4001;
    }

    public String getPageKey() {
        return this.pageKey;
    }

    /**
     * Returns the component id of the entry at index, or 0 when the index is out of range or the
     * entry is null.
     */
    public int getComponentType(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84743, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        EQComponentNode component2 = getComponent(index);
        if (component2 != null) {
            return component2.getComponentId();
        }
        return 0;
    }

    /**
     * Checked against getComponentCount, so a null list or an out-of-range index gives null rather
     * than an exception.
     */
    public EQComponentNode getComponent(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 84745, new Class[]{Integer.TYPE}, EQComponentNode.class);
        if (proxy.isSupported) {
            return (EQComponentNode) proxy.result;
        }
        if (index < 0 || index >= getComponentCount()) {
            return null;
        }
        return this.components.get(index);
    }

    /**
     * Returns the first component with that id, skipping null entries; null when none match.
     */
    public EQComponentNode findComponentById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 84744, new Class[]{Integer.TYPE}, EQComponentNode.class);
        if (proxy.isSupported) {
            return (EQComponentNode) proxy.result;
        }
        int componentCount = getComponentCount();
        for (int i2 = 0; i2 < componentCount; i2++) {
            EQComponentNode eQComponentNode = this.components.get(i2);
            if (eQComponentNode != null && eQComponentNode.getComponentId() == id) {
                return eQComponentNode;
            }
        }
        return null;
    }

    public String getControl() {
        return this.control;
    }

    public int getComponentCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84741, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.components != null ? this.components.size() : 0;
    }

    public int getPageStyle() {
        return this.pageStyle;
    }

    public int getExtraFlags() {
        return this.extraFlags;
    }

    public int getScrollMode() {
        return this.scrollModeValue;
    }

    public String getModule() {
        return this.module;
    }

    public String getPageName() {
        return this.pageName;
    }

    /**
     * Low 16 bits of the inherited typeFlags.
     */
    public int getShortType() {
        return this.typeFlags & 65535;
    }

    /**
     * Maps the field (typeFlags >> 20) & 0x3f to a category: 0 gives 2, 25 gives 6, 26 gives 9, 29
     * gives 10, 31 gives 12, and any other value gives 1. Example: typeFlags 0x01A00000 masks to
     * 0x1A00000, field 26, result 9.
     */
    public int getCategory2() {
        int i = this.typeFlags & 0x3f00000;
        if (i == 0) {
            return 2;
        }
        if (i == 26214400) {
            return 6;
        }
        if (i == 27262976) {
            return 9;
        }
        if (i == 30408704) {
            return 10;
        }
        if (i != 32505856) {
            return 1;
        }
        return 12;
    }

    /**
     * Id of the menu node the page shows (0: no menu). The page records read by EQNodeFactory
     * carry none, so it stays 0 unless set.
     */
    public int menuNodeId;

    public int getMenuNodeId() {
        return menuNodeId;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public String toString() {
        return "EQPageNode";
    }

    /**
     * Pages whose getCategory is not 4 are PAGE_TYPE_DEFAULT. For category 4, bits 8–11 of
     * typeFlags equal to 1 (0x100) give PAGE_TYPE_SPECIAL and any other value gives PAGE_TYPE_SUB;
     * for example, 0x200 in those bits gives 102.
     */
    public int getPageCategory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84742, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (4 != getCategory()) {
            return 101;
        }
        return (this.typeFlags & 3840) == 256 ? PAGE_TYPE_SPECIAL : PAGE_TYPE_SUB;
    }

    public int getStackLevel() {
        return this.stackLevel;
    }

    public int getFlags() {
        return this.flags;
    }
}
