/*
 * Third section of a template: visibility and type, a guide made of a tab, content text and an SP
 * key and name, plus tab contents holding label, click-type and burryPoints arrays and a request
 * list. Unlike the main section's tab setup, TabContents here is a static nested class with string
 * click types, so it can be built without any section object. createTabContents returns a fresh
 * one unless a hot patch supplies it. Every field starts null or false and changes only through
 * the plain setters.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class TTOTemplateThirdModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String templateType;
    private boolean visible;

    /**
     * The four guide strings are stored and returned as given; no method in this class combines or
     * checks them.
     */
    private String guideTab;
    private String guideContent;
    private String guideSPKey;
    private String guideSPName;

    /**
     * Null until set; createTabContents builds one but does not store it here.
     */
    private TabContents tabContents;


    public String getGuideContent() {
        return guideContent;
    }

    public String getGuideSPKey() {
        return guideSPKey;
    }

    public String getGuideSPName() {
        return guideSPName;
    }

    public String getGuideTab() {
        return guideTab;
    }

    public TabContents getTabContents() {
        return tabContents;
    }

    public TabContents createTabContents() {
        // When a hot patch supports this method, its result is returned and no new object is
        // built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74689, new Class[0], TabContents.class);
        if (proxy.isSupported) {
            return (TabContents) proxy.result;
        }
        return new TabContents();
    }

    public String getTemplateType() {
        return templateType;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public void setGuideSPKey(String guideSPKey) {
        this.guideSPKey = guideSPKey;
    }

    public void setGuideSPName(String guideSPName) {
        this.guideSPName = guideSPName;
    }

    public void setGuideTab(String guideTab) {
        this.guideTab = guideTab;
    }

    public void setTabContents(TabContents tabContents) {
        this.tabContents = tabContents;
    }


    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setVisible(boolean visiable) {
        this.visible = visiable;
    }


    /**
     * Static, so callers can create it directly as well as through createTabContents; all fields
     * start null.
     */
    public static class TabContents {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Three string arrays; click types here are strings, not the ints used by the main
         * section's tab setup.
         */
        String[] contents, clickType, burryPoints;
        /**
         * Each map holds one request's parameters; null until set.
         */
        private List<Map<String, Object>> request;


        public String[] getBurryPoints() {
            return burryPoints;
        }


        public String[] getClickType() {
            return clickType;
        }


        public String[] getContents() {
            return contents;
        }


        public List<Map<String, Object>> getRequest() {
            return request;
        }


        public void setBurryPoints(String[] burryPoints) {
            this.burryPoints = burryPoints;
        }


        public void setClickType(String[] clickType) {
            this.clickType = clickType;
        }


        public void setContents(String[] contents) {
            this.contents = contents;
        }


        public void setRequest(List<Map<String, Object>> request) {
            this.request = request;
        }
    }
}
