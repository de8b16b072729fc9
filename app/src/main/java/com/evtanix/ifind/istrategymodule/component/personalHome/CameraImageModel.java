/*
 * Plain options holder for picking or capturing images, with no logic beyond storing values.
 * Callers read and change each private setting only through its matching getter and setter, and no
 * setter checks the value it is given. The one exception is enabled, a public field with no
 * accessors. The defaults are a limit of 4, single selection, not from the network, a selected
 * count of 0, and edit sizes of -1.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.meituan.robust.ChangeQuickRedirect;

public class CameraImageModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 4 unless setLimitNum changes it.
     */
    private int limitNum = 4;
    private boolean multiple = false;
    /**
     * No initializer, so it starts false by Java default.
     */
    private boolean canPre;
    private boolean fromNet = false;
    private int selectNum = 0;
    private int currentPageId;
    /**
     * Both edit sizes start at -1 and keep that value unless set.
     */
    private int editWidth = -1;
    private int editHeight = -1;
    /**
     * Null until setImageUrl is called.
     */
    private String imageUrl;
    /**
     * Public and without accessors, so callers change it directly.
     */
    public boolean enabled = false;

    public int getCurrentPageId() {
        return currentPageId;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public int getEditHeight() {
        return editHeight;
    }

    public int getEditWidth() {
        return editWidth;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public boolean isCanPre() {
        return canPre;
    }

    public boolean isFromNet() {
        return fromNet;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setCanPre(boolean canPre) {
        this.canPre = canPre;
    }

    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setEditHeight(int editHeight) {
        this.editHeight = editHeight;
    }

    public void setEditWidth(int editWidth) {
        this.editWidth = editWidth;
    }

    public void setFromNet(boolean fromNet) {
        this.fromNet = fromNet;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
}
