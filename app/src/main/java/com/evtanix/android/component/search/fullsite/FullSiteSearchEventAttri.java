/*
 * Holds a content string and a map of extra attributes, both stored exactly as passed to the
 * constructor.
 */
package com.evtanix.android.component.search.fullsite;

import java.util.HashMap;

public class FullSiteSearchEventAttri {
    public String content;
    public HashMap<String, Object> extraMap;

    public FullSiteSearchEventAttri(String content, HashMap<String, Object> extraMap) {
        this.content = content;
        this.extraMap = extraMap;
    }
}
