package com.evtanix.android.theme.listener;

import com.evtanix.android.theme.attrmodel.SkinAttr;

/**
 * Supplies the skin attributes that AttrFactory does not know itself.
 */
public interface IAttrFactory {
    boolean isCustomAttr(String attrName);

    SkinAttr get(String attrName);
}
