/*
 * Main section of a template: tab setup, per-tab content entries with their request parameters, a
 * second ("old") tab setup and content list, optional keyed sub-sections and flags. Contents and
 * TabContents are inner, non-static classes, so each one is tied to an existing section object;
 * createContents and createTabContents build them from this section, and TabContents builds
 * MinutePop through createMinutePop. copy duplicates the section, deep-copying both tab setups but
 * sharing the content lists and the sub-section map. Each copy and create method first lets a
 * Robust hot patch supply its result.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTOTemplateSecModel {

    /**
     * String constants for callers; no method in this class compares against them.
     */
    public static final String NORMAL = "normal",
                    HIGH = "high",

                    ASSET = "asset",
                    WRAP = "wrap",
                    FILL = "fill",
                    ALLMATCH = "allmatch";

    /**
     * Hook read by every PatchProxy.proxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String templateType;
    private boolean visible;
    private boolean fromExtra;
    private String tabControlType;
    private String extraType;
    /**
     * Current tab setup; copy gives the copy its own TabContents with fresh arrays.
     */
    private TabContents tabContents;
    private ArrayList<Contents> contentsList;
    /**
     * Tab setup held alongside the current one; copy duplicates it the same way as tabContents.
     */
    private TabContents oldTabContents;
    /**
     * Held alongside contentsList; copy passes the same list object to the copy.
     */
    private ArrayList<Contents> oldContentsList;
    private String switchText;
    /**
     * Sub-sections keyed by string; copy hands the same map to the copy rather than duplicating
     * it.
     */
    private HashMap<String, TTOTemplateSecModel> singleNoneMap;
    private String extra;
    /**
     * These three flags start false and copy carries each across by value.
     */
    private boolean sameTypeDiffTemplate = false;
    private boolean showSettings = false;
    private boolean kcb = false;

    public void setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
    }

    public boolean getShowSettings() {
        return showSettings;
    }


    public void setSingleNoneMap(HashMap<String, TTOTemplateSecModel> singleNoneMap) {
        this.singleNoneMap = singleNoneMap;
    }

    public void setSwitchText(String switchText) {
        this.switchText = switchText;
    }

    public void setTabContents(TabContents tabContents) {
        this.tabContents = tabContents;
    }

    public void setTabControlType(String tabControlType) {
        this.tabControlType = tabControlType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }


    public void setVisible(boolean visiable) {
        this.visible = visiable;
    }

    public TTOTemplateSecModel copy() {
        // When a hot patch supports copy, its result is returned and nothing below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74686, new Class[0], TTOTemplateSecModel.class);
        if (proxy.isSupported) {
            return (TTOTemplateSecModel) proxy.result;
        }
        // Scalar and String fields go across directly; Strings are immutable, so the two sections
        // cannot affect each other through them.
        TTOTemplateSecModel tValue = new TTOTemplateSecModel();
        tValue.setTemplateType(getTemplateType());
        tValue.setVisible(getVisible());
        tValue.setFromExtra(getFromExtra());
        tValue.setTabControlType(getTabControlType());
        tValue.setExtraType(getExtraType());
        tValue.setSameTypeDiffTemplate(getSameTypeDiffTemplate());
        tValue.setShowSettings(getShowSettings());
        TTOTemplateSecModel.TabContents tabContents1 = getTabContents();
        // Only a non-null tab setup is copied, otherwise the copy keeps null; because
        // TabContents.copy builds its result inside the source object, the new TabContents is
        // still bound to this section, not to tValue.
        if (tabContents1 != null) {
            TTOTemplateSecModel.TabContents tabContents2 = tabContents1.copy();
            tValue.setTabContents(tabContents2);
        }
        ArrayList<Contents> contentsList = getContentsList();
        // Shared, not copied: both sections point to the same ArrayList and Contents objects, so
        // adding, removing or editing an entry through either shows in the other.
        tValue.setContentsList(contentsList);
        TTOTemplateSecModel.TabContents oldTabContents1 = getOldTabContents();
        // Same rule as tabContents: null stays null, otherwise a deep copy of the arrays is made.
        if (oldTabContents1 != null) {
            TTOTemplateSecModel.TabContents oldTabContents2 = oldTabContents1.copy();
            tValue.setOldTabContents(oldTabContents2);
        }
        ArrayList<Contents> oldContentsList = getOldContentsList();
        // Shared by reference, like contentsList.
        tValue.setOldContentsList(oldContentsList);
        tValue.setSwitchText(getSwitchText());
        // The copy gets the same map object, so sub-sections added later through either section
        // appear in both.
        tValue.setSingleNoneMap(getSingleNoneMap());
        tValue.setExtra(getExtra());
        tValue.setKcb(getKcb());
        return tValue;
    }

    public ArrayList<Contents> getContentsList() {
        return contentsList;
    }

    /**
     * Since Contents is an inner class, outside code needs a section to create one; this binds the
     * new entry to this section, unless a hot patch returns its own object.
     */
    public Contents createContents() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74685, new Class[0], Contents.class);
        if (proxy.isSupported) {
            return (Contents) proxy.result;
        }
        return new Contents();
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraType() {
        return extraType;
    }

    public ArrayList<Contents> getOldContentsList() {
        return oldContentsList;
    }

    public TabContents getOldTabContents() {
        return oldTabContents;
    }

    public HashMap<String, TTOTemplateSecModel> getSingleNoneMap() {
        return singleNoneMap;
    }


    public String getSwitchText() {
        return switchText;
    }

    public TabContents getTabContents() {
        return tabContents;
    }

    /**
     * Creates a TabContents bound to this section, or returns a hot patch's result; the new object
     * has null arrays and no MinutePop.
     */
    public TabContents createTabContents() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74684, new Class[0], TabContents.class);
        if (proxy.isSupported) {
            return (TabContents) proxy.result;
        }
        return new TabContents();
    }

    public String getTabControlType() {
        return tabControlType;
    }

    public String getTemplateType() {
        return templateType;
    }

    public boolean getFromExtra() {
        return fromExtra;
    }

    public boolean getKcb() {
        return this.kcb;
    }

    public boolean getSameTypeDiffTemplate() {
        return sameTypeDiffTemplate;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setContentsList(ArrayList<Contents> contentsList) {
        this.contentsList = contentsList;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraType(String extraType) {
        this.extraType = extraType;
    }

    public void setFromExtra(boolean fromExtra) {
        this.fromExtra = fromExtra;
    }

    public void setKcb(boolean KCB) {
        this.kcb = KCB;
    }

    public void setOldContentsList(ArrayList<Contents> oldContentsList) {
        this.oldContentsList = oldContentsList;
    }

    public void setOldTabContents(TabContents oldTabContents) {
        this.oldTabContents = oldTabContents;
    }

    public void setSameTypeDiffTemplate(boolean sameTypeDiffTemplate) {
        this.sameTypeDiffTemplate = sameTypeDiffTemplate;
    }

    /**
     * One content entry of the section: content type, height style, a parameter object with a
     * class-name string, and two request lists; shareView starts true.
     */
    public class Contents {
        public static ChangeQuickRedirect changeQuickRedirect;

        String contentType;
        String heightStyle;
        /**
         * paramClass is stored on its own; nothing here checks that it matches the actual type of
         * param.
         */
        String paramClass;
        Object param;
        /**
         * Two independent request lists per entry, each a list of parameter maps and null until
         * set.
         */
        private List<Map<String, Object>> request, pankouRequest;

        boolean shareView = true;

        public String getContentType() {
            return contentType;
        }

        public String getHeightStyle() {
            return heightStyle;
        }

        public List<Map<String, Object>> getPankouRequest() {
            return pankouRequest;
        }

        public Object getParam() {
            return param;
        }

        public String getParamClass() {
            return paramClass;
        }

        public List<Map<String, Object>> getRequest() {
            return request;
        }

        public boolean getShareView() {
            return shareView;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setHeightStyle(String heightStyel) {
            this.heightStyle = heightStyel;
        }

        public void setPankouRequest(List<Map<String, Object>> pankouRequest) {
            this.pankouRequest = pankouRequest;
        }

        public void setParam(Object param) {
            this.param = param;
        }

        public void setParamClass(String paramClass) {
            this.paramClass = paramClass;
        }

        public void setRequest(List<Map<String, Object>> request) {
            this.request = request;
        }

        public void setShareView(boolean shareView) {
            this.shareView = shareView;
        }
    }

    /**
     * Tab setup: label and click-type arrays for portrait and for landscape, plus an optional
     * minute pop-up setup.
     */
    public class TabContents {
        public static ChangeQuickRedirect changeQuickRedirect;
        int[] clickType;
        String[] contents;
        int[] landClickType;
        String[] landContents;
        MinutePop minutePop;

        public TabContents copy() {
            // When a hot patch supports this copy, its result replaces the one built below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74688, new Class[0], TabContents.class);
            if (proxy.isSupported) {
                return (TabContents) proxy.result;
            }
            // Built from inside this TabContents, so the new object belongs to the same outer
            // section as the source.
            TabContents tabContents = new TabContents();
            int[] clickType1 = getClickType();
            // Empty arrays are treated like null and are not copied; e.g. a source clickType of
            // length 0 gives a copy whose getClickType returns null and whose getClickTypeAt
            // returns -1 for any position.
            if (clickType1 != null && clickType1.length > 0) {
                // Arrays.copyOf makes a new array of the same length, so later edits to either
                // array leave the other unchanged.
                int[] clickTypeCopy = Arrays.copyOf(clickType1, clickType1.length);
                tabContents.setClickType(clickTypeCopy);
            }
            String[] contents1 = getContents();
            // Same rule for labels; the String elements are shared but immutable.
            if (contents1 != null && contents1.length > 0) {
                String[] contentsCopy = Arrays.copyOf(contents1, contents1.length);
                tabContents.setContents(contentsCopy);
            }
            int[] landClickType1 = getLandClickType();
            // Same rule for the landscape click types.
            if (landClickType1 != null && landClickType1.length > 0) {
                int[] landClickTypeCopy = Arrays.copyOf(landClickType1, landClickType1.length);
                tabContents.setLandClickType(landClickTypeCopy);
            }
            String[] landContents1 = getLandContents();
            // Same rule for the landscape labels.
            if (landContents1 != null && landContents1.length > 0) {
                String[] landContentsCopy = Arrays.copyOf(landContents1, landContents1.length);
                tabContents.setLandContents(landContentsCopy);
            }
            MinutePop minutePop1 = getMinutePop();
            // A MinutePop is created even when the source has none, so a copy's getMinutePop is
            // never null even if the source's is; with no source pop-up its three arrays stay
            // null.
            MinutePop minutePopCopy = new MinutePop();
            if (minutePop1 != null) {
                // The pop-up arrays are handed across by reference, unlike the tab arrays above,
                // so changing an element through either TabContents shows in both.
                String[] popContent = minutePop1.getPopContent();
                minutePopCopy.setPopContent(popContent);
                int[] clickValue = minutePop1.getClickValue();
                minutePopCopy.setClickValue(clickValue);
                String[] burryPointValue = minutePop1.getBurryPointValue();
                minutePopCopy.setBurryPointValue(burryPointValue);
            }
            tabContents.setMinutePop(minutePopCopy);
            return tabContents;
        }

        /**
         * Returns -1 for a null array or an out-of-range index instead of throwing; e.g. with
         * clickType {3, 7}, pos 1 gives 7 while pos 2 or -1 gives -1, and a stored -1 looks the
         * same as a miss.
         */
        public int getClickTypeAt(int pos) {
            if (this.clickType == null || pos < 0 || pos >= this.clickType.length) {
                return -1;
            }
            return this.clickType[pos];
        }

        public int[] getClickType() {
            return clickType;
        }


        public String[] getContents() {
            return contents;
        }


        public int[] getLandClickType() {
            return landClickType;
        }


       public String[] getLandContents() {
            return landContents;
        }


        public MinutePop getMinutePop() {
            return minutePop;
        }


        /**
         * Creates a MinutePop bound to this TabContents, or returns a hot patch's result; all
         * three arrays start null.
         */
        public  MinutePop createMinutePop() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74687, new Class[0], MinutePop.class);
            if (proxy.isSupported) {
                return (MinutePop) proxy.result;
            }
            return new MinutePop();
        }


        public void setClickType(int[] clickType) {
            this.clickType = clickType;
        }


        public void setContents(String[] contents) {
            this.contents = contents;
        }


        public void setLandClickType(int[] landClickType) {
            this.landClickType = landClickType;
        }


        public void setLandContents(String[] landContents) {
            this.landContents = landContents;
        }


        public void setMinutePop(MinutePop minutePop) {
            this.minutePop = minutePop;
        }

        /**
         * Minute pop-up setup: content strings, click values and burryPointValue strings, kept as
         * three arrays that TabContents.copy passes along without duplicating.
         */
        public class MinutePop {
            public static ChangeQuickRedirect changeQuickRedirect;
            String[] popContent;
            int[] clickValue;
            String[] burryPointValue;

            public String[] getBurryPointValue() {
                return burryPointValue;
            }


            public int[] getClickValue() {
                return clickValue;
            }


            public String[] getPopContent() {
                return popContent;
            }


            public void setBurryPointValue(String[] burryPointValue) {
                this.burryPointValue = burryPointValue;
            }


            public void setClickValue(int[] clickValue) {
                this.clickValue = clickValue;
            }


            public void setPopContent(String[] popContent) {
                this.popContent = popContent;
            }
        }
    }
}
