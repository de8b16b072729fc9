/*
 * Holds the data for one entry of a title bar "more" list: a left icon, two right-side title lines
 * with optional colors, a hot-icon flag and an optional jump link. The constructor or the setters
 * fill the fields, the getters return them unchanged, and only isValid adds any logic.
 */
package com.evtanix.android.component;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * TitleBarMore项的model
 */
public class TitleBarMoreItemModel {

    /**
     * Hook passed to PatchProxy.proxy in isValid; when the proxy reports isSupported, its result
     * is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String rightTitle;// 右边第一行标题
    private String rightSubTitle;// 右边第二行标题
    /**
     * -1 is the starting value of both title colors until a setter changes it; the getters return
     * whatever is stored.
     */
    private int rightTitleColor = -1;// 右边第一行标题字体颜色
    private Bitmap leftIcon;// 左边的Icon
    private int rightSubTitleColor = -1;// 右边第二行标题字体颜色

    private boolean hasHotIcon = false; // 是否有热点图标
    private boolean jumpToUrl = false;// 是否跳转到特定url页面
    private String jumpUrl = null;// 点击后跳向的链接

    public TitleBarMoreItemModel() {
    }

    /**
     * The colors stay -1 and the jump fields stay false and null; use the setters to change them
     * afterwards.
     */
    public TitleBarMoreItemModel(Bitmap leftIcon, String rightTitle, String rightSubTitle, boolean isHasHotIcon) {
        this.leftIcon = leftIcon;
        this.rightTitle = rightTitle;
        this.rightSubTitle = rightSubTitle;
        this.hasHotIcon = isHasHotIcon;
    }

    /**
     * 图标可用且两行标题都非空时才有效
     */
    public boolean isValid() {
        // A supported patch result is returned first. Otherwise the item is valid only when the
        // icon exists and is not recycled and both titles have text left after trim. For example,
        // a subtitle of "  " trims to length 0 and makes the item invalid, and so does a recycled
        // bitmap.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19079,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.leftIcon != null && !this.leftIcon.isRecycled() && this.rightTitle != null && this.rightTitle.trim().length() > 0 && this.rightSubTitle != null && this.rightSubTitle.trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public Bitmap getLeftIcon() {
        return this.leftIcon;
    }

    public int getRightSubTitleColor() {
        return this.rightSubTitleColor;
    }

    public String getRightTitle() {
        return this.rightTitle;
    }

    public int getRightTitleColor() {
        return this.rightTitleColor;
    }

    public String getRightSubTitle() {
        return this.rightSubTitle;
    }

    public boolean isHasHotIcon() {
        return this.hasHotIcon;
    }

    public boolean isJumpToUrl() {
        return this.jumpToUrl;
    }

    public void setHasHotIcon(boolean isHasHotIcon) {
        this.hasHotIcon = isHasHotIcon;
    }

    public void setJumpToUrl(boolean isJumpToUrl) {
        this.jumpToUrl = isJumpToUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLeftIcon(Bitmap leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setRightSubTitleColor(int rightSubTitleColor) {
        this.rightSubTitleColor = rightSubTitleColor;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public void setRightTitleColor(int rightTitleColor) {
        this.rightTitleColor = rightTitleColor;
    }

    public void setRightSubTitle(String rigthSubTitle) {
        this.rightSubTitle = rigthSubTitle;
    }
}
