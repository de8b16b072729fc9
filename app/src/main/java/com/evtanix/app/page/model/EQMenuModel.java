/*
 * Turns a menu node into a list of menus that callers can count, iterate or search by item id.
 * init creates the list and buildMenus fills it. Items with no control id, or of type 5, become
 * plain menu items. Any other control id is looked up in the app's node manager as a sub-menu
 * node, whose items are copied one level deep into a menu list. findMenuItem matches plain items
 * by id and hands off to each menu list's own lookup.
 */
package com.evtanix.app.page.model;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.ifind.tool.bean.menu.EQMenu;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.ifind.tool.bean.menu.EQMenuList;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQMenuItemNode;
import com.evtanix.ifind.tool.bean.node.EQMenuNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

public class EQMenuModel extends EQUIControllerModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until init gets an EQMenuNode. The count and iterator getters and findMenuItem
     * allow for this.
     */
    protected ArrayList<EQMenu> menus;

    @Override
    public void init(EQBaseNode node) {
        if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 46742, new Class[]{EQBaseNode.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(node);
        // Only an EQMenuNode creates the list; for any other node, menus remains null.
        if (node instanceof EQMenuNode) {
            this.menus = new ArrayList<>();
            buildMenus((EQMenuNode) node);
        }
    }

    public int getMenuCount() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46746, new Class[0], Integer.TYPE);
        return !patch.isSupported ? this.menus == null ? 0 : this.menus.size() : ((Integer) patch.result).intValue();
    }

    /**
     * Returns the base node's item count, or 0 when the base node is not a menu node.
     */
    public int getMenuNodeId() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46747, new Class[0], Integer.TYPE);
        return !patch.isSupported ? this.baseNode instanceof EQMenuNode ? ((EQMenuNode) this.baseNode).getItemCount() : 0 : ((Integer) patch.result).intValue();
    }

    public EQMenuItem findMenuItem(int menuItemId) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(menuItemId)}, this, changeQuickRedirect, false, 46744, new Class[]{Integer.TYPE}, EQMenuItem.class);
        if (patch.isSupported) {
            return (EQMenuItem) patch.result;
        }
        if (this.menus == null) {
            return null;
        }
        // Menus are searched in build order and the first hit ends the loop. For example, if a
        // list and a later plain item both hold id 12, the list's item is returned.
        Iterator<EQMenu> menuIterator = this.menus.iterator();
        EQMenuItem menuItem = null;
        while (menuIterator.hasNext()) {
            EQMenu menu = menuIterator.next();
            if (menu instanceof EQMenuList) {
                menuItem = ((EQMenuList) menu).getItemById(menuItemId);
                if (menuItem != null) {
                    break;
                }
            } else if ((menu instanceof EQMenuItem) && ((EQMenuItem) menu).getId() == menuItemId) {
                menuItem = (EQMenuItem) menu;
                break;
            }
        }
        return menuItem;
    }

    public Iterator<EQMenu> getMenuIterator() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46745, new Class[0], Iterator.class);
        return !patch.isSupported ? this.menus == null ? null : this.menus.iterator() : (Iterator) patch.result;
    }

    /**
     * Must run after menus has been created, as init does, because it only adds to the list. A
     * null node manager or a node with no items leaves menus empty.
     */
    public void buildMenus(EQMenuNode menuNode) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{menuNode}, this, changeQuickRedirect, false, 46743, new Class[]{EQMenuNode.class}, Void.TYPE);
        if (!patch.isSupported) {
            EQNodeManager nodeManager = AppEntryHolder.getAppFrame().getNodeManager();
            int itemSize = menuNode.getItemSize();
            if (nodeManager == null || itemSize <= 0) {
                return;
            }
            for (int i = 0; i < itemSize; i++) {
                EQMenuItemNode item = menuNode.getItem(i);
                int ctrlId = item.getCtrlId();
                // A control id of 0 or less, or item type 5, marks a leaf that keeps its own
                // control id. Any other control id names the sub-menu node to expand.
                if (ctrlId <= 0 || item.getItemType() == 5) {
                    this.menus.add(new EQMenuItem(item.getComponentId(), item.getText(), item.getPicName(), item.getItemType(), ctrlId, item.getDataId(), item.getStyleId()));
                } else {
                    // 子菜单：从节点管理器取出对应的菜单节点并展开其条目
                    EQMenuList menuList = new EQMenuList(item.getText(), item.getPicName());
                    // The manager is fetched again here. If it is null, the node is missing, or
                    // the node is not a menu node, an empty menu list is still added with the
                    // item's text and picture.
                    EQNodeManager subNodeManager = AppEntryHolder.getAppFrame().getNodeManager();
                    if (subNodeManager != null) {
                        EQBaseNode node = subNodeManager.getNodeInfo(ctrlId);
                        if (node != null && (node instanceof EQMenuNode)) {
                            EQMenuNode subMenuNode = (EQMenuNode) node;
                            int subItemSize = subMenuNode.getItemSize();
                            // Sub-items are copied as plain items even when they carry their own
                            // control ids, so nesting stops at one level.
                            for (int j = 0; j < subItemSize; j++) {
                                EQMenuItemNode subItem = subMenuNode.getItem(j);
                                menuList.addItem(new EQMenuItem(subItem.getComponentId(), subItem.getText(), subItem.getPicName(), subItem.getItemType(), subItem.getCtrlId(), subItem.getDataId(), subItem.getStyleId()));
                            }
                        }
                    }
                    this.menus.add(menuList);
                }
            }
        }
    }

    @Override
    public int getClassType() {
        return 3008;
    }
}
