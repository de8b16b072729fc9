/*
 * Adjusts an Android options Menu for the page being shown by adding, swapping or removing items
 * by numeric id. clearMenuIfAllowed can empty the whole menu for page 2602 when a function switch
 * is set. prepareMenu runs the item passes in a fixed order: the arrow toggle (page 2216 only),
 * the add/move stock item, the switch-gated removals, the carrier removal (page 2201) and then the
 * curve-cover item (page 5207). An item that must be re-added is looked up by id in the page's
 * EQMenu list through findMenuItemById, then inserted with its title and a drawable id taken from
 * its icon. The only state kept between calls is the CurveCoverTech instance.
 */
package com.evtanix.android.ui.framework;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.Page;
import com.evtanix.app.FunctionManager;
import com.evtanix.ifind.market.detail.curve.CurveCoverTech;
import com.evtanix.ifind.tool.bean.menu.EQMenu;
import com.evtanix.ifind.tool.bean.menu.EQMenuItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.config.Image;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

public class MenuFiltrater {
    /**
     * Robust hook: when a patch sets it, each method's PatchProxy.proxy call can report
     * isSupported, and the method then returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reused by updateCurveCoverMenu to ask which cover techs apply to a stock; if it is null
     * there, that method builds a new one but treats the current pass as not allowed.
     */
    private CurveCoverTech curveTech = new CurveCoverTech();

    /**
     * Returns true only after clearing the menu, which happens for page 2602 when the switch
     * allow_weituo_login_menu equals 10000. A null FunctionManager counts as 0, so the menu is
     * left alone and false is returned.
     */
    public boolean clearMenuIfAllowed(int pageId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId, menu}, this, changeQuickRedirect, false, 44123, new Class[]{Integer.TYPE, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (pageId == 2602) {
            FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
            if ((functionManager != null ? functionManager.getInt("allow_weituo_login_menu", 0) : 0) == 10000) {
                menu.clear();
                return true;
            }
        }
        return false;
    }

    /**
     * curPage must be non-null, since its id is read directly. The toggle item's order is computed
     * from menu.size() before updateStockMenuItem appends the stock item. The carrier pass may
     * find 6002 already removed by removeRedundantMenuItems.
     */
    public void prepareMenu(Page curPage, Menu menu) {
        if (PatchProxy.proxy(new Object[]{curPage, menu}, this, changeQuickRedirect, false, 44122, new Class[]{Page.class, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curPage.getId() == 2216) {
            updateToggleMenuItem(curPage, menu);
        }
        updateStockMenuItem(curPage, menu);
        removeRedundantMenuItems(menu);
        removeCarrierMenuItem(curPage, menu);
        updateCurveCoverMenu(curPage, menu);
    }

    // Keeps only the arrow item (6089 or 6090) that matches the current menu type.
    private void updateToggleMenuItem(Page curPage, Menu menu) {
        if (PatchProxy.proxy(new Object[]{curPage, menu}, this, changeQuickRedirect, false, 44125, new Class[]{Page.class, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        // 0 marks "no action" for both ids, since every real id used here is nonzero.
        int beDeletedId = 0;
        int toggleMenuId = 0;
        MenuItem larrowItem = menu.findItem(6089);
        MenuItem rarrowItem = menu.findItem(6090);
        // Example: if getCfqMenuId() returns 6089 and both arrows are present, 6090 is removed and
        // nothing is added. If only 6090 is present, it is removed and 6089 is added from the
        // page's menu definition.
        if (com.evtanix.ifind.market.detail.manager.MarketStateManager.getCfqMenuId() == 6089) {
            if (rarrowItem != null) {
                beDeletedId = 6090;
            }
            if (larrowItem != null) {
                toggleMenuId = 0;
            } else {
                toggleMenuId = 6089;
            }
        } else {
            if (larrowItem != null) {
                beDeletedId = 6089;
            }
            if (rarrowItem != null) {
                toggleMenuId = 0;
            } else {
                toggleMenuId = 6090;
            }
        }
        if (beDeletedId != 0) {
            menu.removeItem(beDeletedId);
        }
        if (toggleMenuId != 0) {
            Iterator<EQMenu> menuList = curPage.getMenus();
            if (menuList != null) {
                EQMenuItem menuItem = findMenuItemById(menuList, toggleMenuId);
                if (menuItem != null) {
                    int index = 0;
                    // With at least two items the new arrow gets order size-2, otherwise 0; with 5
                    // items it gets order 3, which places it ahead of the last entries.
                    if (menu.size() >= 2) {
                        index = menu.size() - 2;
                    }
                    MenuItem mt = menu.add(1, menuItem.getId(), index, menuItem.getTitle());
                    // The skinned drawable is preferred; the raw resource id is used only when the
                    // skin returns none and the id is nonzero, so an iconId of 0 leaves the item
                    // without an icon.
                    int iconId = Image.getDrawableId(menuItem.getIcon(), 0);
                    Drawable drawable = SkinManager.getInstance().getDrawable(iconId);
                    if (drawable != null) {
                        mt.setIcon(drawable);
                    } else if (iconId != 0) {
                        mt.setIcon(iconId);
                    }
                }
            }
        }
    }

    /**
     * Removes 6002 and 6004 only when the item is present and its switch (my_zhuanqu_menu or
     * software_share_menu) equals 10000; any other value keeps the item.
     */
    private void removeRedundantMenuItems(Menu menu) {
        if (PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 44124, new Class[]{Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        if (menu.findItem(6002) != null && 10000 == MiddlewareProxy.getFunctionManager().getInt("my_zhuanqu_menu", 0)) {
            menu.removeItem(6002);
        }
        if (menu.findItem(6004) != null && 10000 == MiddlewareProxy.getFunctionManager().getInt("software_share_menu", 0)) {
            menu.removeItem(6004);
        }
    }

    /**
     * Runs only for page 5207 with a stock code. Item 6080 is kept or added when the cover techs
     * for that stock and its market include 7030. Otherwise it is removed, including when no tech
     * array is available.
     */
    private void updateCurveCoverMenu(Page curPage, Menu menu) {
        if (PatchProxy.proxy(new Object[]{curPage, menu}, this, changeQuickRedirect, false, 44129, new Class[]{Page.class, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        if (5207 == curPage.getId()) {
            String stockcode = curPage.getStockCode();
            if (stockcode != null) {
                String marketId = MiddlewareProxy.getMarketId(stockcode);
                int[] coverTechs = null;
                CurveCoverTech curveCoverTech = this.curveTech;
                // A null curveTech is recreated, but coverTechs stays null on this pass, so 6080
                // is removed; the next call uses the new instance.
                if (curveCoverTech == null) {
                    this.curveTech = new CurveCoverTech();
                } else {
                    coverTechs = curveCoverTech.getCoverTechs(stockcode, marketId);
                }
                boolean isDoNotAllow = coverTechs == null;
                MenuItem allMenuItem = menu.findItem(6080);
                Iterator<EQMenu> menuList = curPage.getMenus();
                if (!isDoNotAllow && containsValue(coverTechs, 7030)) {
                    if (allMenuItem == null && menuList != null) {
                        EQMenuItem menuItem = findMenuItemById(menuList, 6080);
                        if (menuItem != null) {
                            // Added in group 0 at order menu.size(), after the existing items;
                            // unlike the arrow item, no skinned drawable is tried.
                            MenuItem mt = menu.add(0, menuItem.getId(), menu.size(), menuItem.getTitle());
                            int iconSourceId = Image.getDrawableId(menuItem.getIcon(), 0);
                            if (iconSourceId != 0) {
                                mt.setIcon(iconSourceId);
                            }
                        }
                    }
                } else if (allMenuItem != null) {
                    menu.removeItem(6080);
                }
            }
        }
    }

    /**
     * On page 2201, removes 6002 when the sp config value is one of the three carrier names; a
     * null, empty or any other value keeps the item.
     */
    private void removeCarrierMenuItem(Page curPage, Menu menu) {
        if (PatchProxy.proxy(new Object[]{curPage, menu}, this, changeQuickRedirect, false, 44128, new Class[]{Page.class, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curPage.getId() == 2201) {
            String carrierDefault = new HangqingConfigManager(MiddlewareProxy.getAppContext()).getConfigValue("sp");
            if (carrierDefault != null && !"".equals(carrierDefault) && ("ChinaMobile".equals(carrierDefault) || "ChinaTelecom".equals(carrierDefault) || "ChinaUnicom".equals(carrierDefault))) {
                menu.removeItem(6002);
            }
        }
    }

    /**
     * Keeps one of the add item (6000) and the move item (6019), chosen by whether the stock is a
     * self stock in its market. In the list, 6000 is removed and 6019 is ensured; otherwise the
     * reverse happens. Nothing happens without a stock code or when neither item is in the menu,
     * so the pair is only swapped and never introduced.
     */
    private void updateStockMenuItem(Page curPage, Menu menu) {
        if (PatchProxy.proxy(new Object[]{curPage, menu}, this, changeQuickRedirect, false, 44126, new Class[]{Page.class, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockcode = curPage.getStockCode();
        String marketid = curPage.getStockMarket();
        if (stockcode != null) {
            MenuItem addMenuItem = menu.findItem(6000);
            MenuItem moveMenuItem = menu.findItem(6019);
            if (addMenuItem != null || moveMenuItem != null) {
                int beDeletedId = 0;
                int updatedMenuId = 0;
                if (MiddlewareProxy.isSelfStockByMarket(stockcode, marketid)) {
                    if (addMenuItem != null) {
                        beDeletedId = 6000;
                    }
                    if (moveMenuItem != null) {
                        updatedMenuId = 0;
                    } else {
                        updatedMenuId = 6019;
                    }
                } else {
                    if (moveMenuItem != null) {
                        beDeletedId = 6019;
                    }
                    if (addMenuItem != null) {
                        updatedMenuId = 0;
                    } else {
                        updatedMenuId = 6000;
                    }
                }
                if (beDeletedId != 0) {
                    menu.removeItem(beDeletedId);
                }
                if (updatedMenuId != 0) {
                    Iterator<EQMenu> menuList = curPage.getMenus();
                    if (menuList != null) {
                        EQMenuItem menuItem = findMenuItemById(menuList, updatedMenuId);
                        if (menuItem != null) {
                            // Appended in group 1 after the existing items; if the page's menu
                            // list lacks the wanted id, the menu ends up with neither item.
                            MenuItem mt = menu.add(1, menuItem.getId(), menu.size(), menuItem.getTitle());
                            int iconId = Image.getDrawableId(menuItem.getIcon(), 0);
                            if (iconId != 0) {
                                mt.setIcon(iconId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that consumes the iterator up to the first EQMenuItem with the id, skipping
     * other EQMenu types; returns null when none matches. Because the iterator is advanced, it
     * can't be reused for a second search.
     */
    private EQMenuItem findMenuItemById(Iterator<EQMenu> menuList, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menuList, Integer.valueOf(id)}, this, changeQuickRedirect, false, 44127, new Class[]{Iterator.class, Integer.TYPE}, EQMenuItem.class);
        if (result.isSupported) {
            return (EQMenuItem) result.result;
        }
        EQMenuItem menuItem = null;
        while (true) {
            if (!menuList.hasNext()) {
                break;
            }
            EQMenu menu = menuList.next();
            if (menu instanceof EQMenuItem) {
                EQMenuItem item = (EQMenuItem) menu;
                if (item.getId() == id) {
                    menuItem = item;
                    break;
                }
            }
        }
        return menuItem;
    }

    /**
     * A null array gives false; otherwise the array is scanned for the first equal element.
     */
    private boolean containsValue(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            if (value == values[i]) {
                return true;
            }
        }
        return false;
    }
}
