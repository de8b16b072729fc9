/*
 * Plain holder pairing a tag string with a color id; showStockLogo passes lists of these on to the
 * stock info view.
 */
package com.evtanix.android.view;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;

@KeepNotProguard
public class FenshiStockInfoTag {
    public String tag;
    public int colorId;
    public FenshiStockInfoTag(String tag, int colorId) {
        this.tag = tag;
        this.colorId = colorId;
    }
}
