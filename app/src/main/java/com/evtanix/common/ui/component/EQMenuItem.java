/*
 * Thin subclass that passes all seven constructor arguments unchanged to the library EQMenuItem of
 * the same simple name.
 */
package com.evtanix.common.ui.component;

public class EQMenuItem extends com.evtanix.ifind.tool.bean.menu.EQMenuItem {
    public EQMenuItem(int id, String text, String icon, int commendType, int linkId, int dataId, int handleType) {
        super(id, text, icon, commendType, linkId, dataId, handleType);
    }

}
