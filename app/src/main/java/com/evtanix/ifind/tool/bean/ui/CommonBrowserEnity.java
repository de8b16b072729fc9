/*
 * Carries the settings for opening a page in a browser screen: title, subtitle, url, layout id,
 * button types, font zoom, zoom and enabled flags, and an optional SourceCallBack. The fields are
 * public, so callers set them directly or through a constructor. Every constructor first applies
 * the same defaults (layoutId and both button types -1, fontZoom null, enabled true, zoomEnabled
 * false) and then copies its arguments.
 */
package com.evtanix.ifind.tool.bean.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonBrowserEnity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SourceCallBack callBack;
    public boolean enabled;
    public String fontZoom;
    public int layoutId;
    public int leftButtonType;
    public int rightButtonType;
    public String subtitle;
    public String title;
    public String url;
    public boolean zoomEnabled;

    public CommonBrowserEnity() {
        // -1 stays in layoutId and both button types whenever no value is passed for them.
        this.layoutId = -1;
        this.fontZoom = null;
        this.enabled = true;
        this.zoomEnabled = false;
        this.leftButtonType = -1;
        this.rightButtonType = -1;
    }

    public void setFontZoom(String fontZoom) {
        this.fontZoom = fontZoom;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84770, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only title and url appear in the text, e.g. "title=News,url=null" when no url was given.
        return "title=" + this.title + ",url=" + this.url;
    }

    public CommonBrowserEnity(String title, String url) {
        this.layoutId = -1;
        this.fontZoom = null;
        this.enabled = true;
        this.zoomEnabled = false;
        this.leftButtonType = -1;
        this.rightButtonType = -1;
        this.title = title;
        this.url = url;
    }

    /**
     * Unlike the other constructors this one takes url first and leaves title null; the layoutId
     * argument replaces the -1 set just above.
     */
    public CommonBrowserEnity(String url, int layoutId) {
        this.layoutId = -1;
        this.fontZoom = null;
        this.enabled = true;
        this.zoomEnabled = false;
        this.leftButtonType = -1;
        this.rightButtonType = -1;
        this.url = url;
        this.layoutId = layoutId;
    }

    public CommonBrowserEnity(String title, String url, String fontZoom) {
        // Reuses the two-argument constructor for the defaults and then sets the font zoom.
        this(title, url);
        this.fontZoom = fontZoom;
    }

    /**
     * The callback is only stored here; nothing in this class calls it.
     */
    public CommonBrowserEnity(String title, String url, SourceCallBack sourceCallBack) {
        this.layoutId = -1;
        this.fontZoom = null;
        this.enabled = true;
        this.zoomEnabled = false;
        this.leftButtonType = -1;
        this.rightButtonType = -1;
        this.title = title;
        this.url = url;
        this.callBack = sourceCallBack;
    }
}
