/*
 * A floating page fixed at type 1 whose URL is set at construction.
 */
package com.evtanix.util.floatview.model;

public class CommonFloatPageModel extends BaseFloatPageModel {
    public CommonFloatPageModel(String title, String floatPageId, String url) {
        super(title, 1, floatPageId);
        setUrl(url);
    }
}
