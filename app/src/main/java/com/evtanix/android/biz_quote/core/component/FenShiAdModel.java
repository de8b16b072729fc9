/*
 * Holds one ad entry, extending BaseAdItemForQs, with its text, jump target, start and end times,
 * identifiers and targeting fields. setMarketIds and setStockCodes turn a comma-separated string
 * into an array. isValid judges usability only from content and jumpUrl being non-empty. Fields
 * the constructor does not set keep Java defaults until their setters run. toString prints the
 * main fields as space-separated key=value pairs.
 */
package com.evtanix.android.biz_quote.core.component;

import android.text.TextUtils;

import com.evtanix.android.component.ads.FatigueDegree;
import com.evtanix.ifind.weituo.model.BaseAdItemForQs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenShiAdModel extends BaseAdItemForQs {
    /**
     * Patch redirect read by the PatchProxy guards in setMarketIds, setStockCodes, isValid and
     * toString; the plain getters and setters have no guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Constant true, so the enable test in isValid never fails on its own and only content and
     * jumpUrl decide.
     */
    public static final boolean DEFAULT_ENABLED = true;
    /**
     * Delimiter for both setMarketIds and setStockCodes.
     */
    private static final String SEPARATOR = ",";

    public static final int MAX_COUNT = 3;
    public static final String AD_TYPE = "ad";
    /**
     * The two named values for specialTextType, which starts as TYPE_NORMAL; setSpecialTextType
     * stores any int without checking it against them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    public FatigueDegree fatigueDegree;

    public String adTag;
    private int position;
    private String type;
    private String[] marketIds;
    private String[] stockCodes;
    private String termSelection;

    private String content;
    private String jumpUrl;
    private String jumpTitle;
    private long startTime;
    private long endTime;
    private String id;
    private boolean openInnerWebView;
    /**
     * Both indexes start at -1 and are public fields read and written directly, with no accessors.
     */
    public int selectedIndex = -1;
    public int highlightIndex = -1;
    private int specialTextType = TYPE_NORMAL;

    private String originContent;
    private String adIdentifier;

    /**
     * Sets the display fields only. type, position, marketIds, stockCodes, termSelection and
     * originContent stay null or 0, and specialTextType stays TYPE_NORMAL.
     */
    public FenShiAdModel(String content, String jumpUrl, String jumpTitle, long startTime, long endTime, String id, boolean isOpenInnerWebView, String adIdentifier) {
        this.content = content;
        this.jumpUrl = jumpUrl;
        this.jumpTitle = jumpTitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
        this.openInnerWebView = isOpenInnerWebView;
        this.adIdentifier = adIdentifier;
    }

    public void setMarketIds(String ids) {
        // If a patch takes over, the parsing below does not run and marketIds keeps its old value.
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 10857, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves marketIds unchanged, so it stays null if it was never set.
        if (!TextUtils.isEmpty(ids) && ids.length() > 0) {
            if (ids.endsWith(SEPARATOR)) {
                // One trailing comma is dropped before splitting, so "1,2," becomes "1,2" and then
                // {"1","2"}; an inner gap as in "1,,2" still yields an empty string in the middle.
                ids = ids.substring(0, ids.length() - 1);
            }
            marketIds = ids.split(SEPARATOR);
        }
    }

    public void setOpenInnerWebView(boolean openInnerWebView) {
        this.openInnerWebView = openInnerWebView;
    }

    public void setOriginContent(String originContent){
        this.originContent = originContent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpecialTextType(int specialTextType) {
        this.specialTextType = specialTextType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStockCodes(String ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 10858, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same parsing as setMarketIds: "x,y," yields {"x","y"}, and null or empty input keeps the
        // previous stockCodes array.
        if (!TextUtils.isEmpty(ids) && ids.length() > 0) {
            if (ids.endsWith(SEPARATOR)) {
                ids = ids.substring(0, ids.length() - 1);
            }
            stockCodes = ids.split(SEPARATOR);
        }
    }

    public void setTermSelection(String termSelection) {
        this.termSelection = termSelection;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdIdentifier() {
        return adIdentifier;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Returns the array itself, so changes a caller makes to its elements are seen by this object.
     */
    public String[] getMarketIds() {
        return marketIds;
    }

    public String getOriginContent(){
        return originContent;
    }

    public int getPosition() {
        return position;
    }

    public int getSpecialTextType() {
        return specialTextType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String[] getStockCodes() {
        return stockCodes;
    }

    public String getTermSelection() {
        return termSelection;
    }

    public String getType() {
        return type;
    }

    public boolean isOpenInnerWebView() {
        return openInnerWebView;
    }

    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10859, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Valid only when content and jumpUrl are both non-null and non-empty; e.g. content "Open
        // now" with jumpUrl "" gives false. Times, id and targeting fields are not checked.
        return (!DEFAULT_ENABLED || TextUtils.isEmpty(this.content) || TextUtils.isEmpty(this.jumpUrl)) ? false : true;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10860, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // marketIds, stockCodes, termSelection, originContent, specialTextType and the index
        // fields are left out of this text.
        return "type=" + this.type + " position=" + this.position + " content=" + this.content + " jumpurl=" + this.jumpUrl + " jumptitle=" + this.jumpTitle + " starttime=" + this.startTime + " endtime=" + this.endTime + " id=" + this.id + " isOpenInnerWebView=" + this.openInnerWebView + " adIdentifier=" + this.adIdentifier;
    }

    public void setAdIdentifier(String adIdentifier) {
        this.adIdentifier = adIdentifier;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
