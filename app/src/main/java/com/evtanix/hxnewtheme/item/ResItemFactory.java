/*
 * Maps a resource-type string, the second-level key in the theme JSON, to a new empty ResItem
 * subclass. The caller then fills in the item's id and value.
 */
package com.evtanix.hxnewtheme.item;

import com.evtanix.hxnewtheme.util.ThemeConstants;

public class ResItemFactory {

    public static ResItem create(String type) {
        ResItem data;
        switch (type) {
            case ThemeConstants.TYPE_DRAWABLE:
                data = new DrawableItem();
                break;
            case ThemeConstants.TYPE_COLOR:
                data = new ColorResItem();
                break;
            case ThemeConstants.TYPE_BITMAP:
                data = new BitmapResItem();
                break;
            // Any type other than drawable, color or bitmap falls back to a plain text item, so an
            // unrecognised type still yields a usable item.
            default:
                data = new TextResItem();
                break;
        }
        return data;
    }
}
