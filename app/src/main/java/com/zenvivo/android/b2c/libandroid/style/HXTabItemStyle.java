package com.zenvivo.android.b2c.libandroid.style;

/**
 * Plain holder of one tab item's styling, shared by the tab bar and its item views; fields are
 * public and read directly. The tab bar fills them from its attributes and setters, and each item
 * view draws its text and background from them for its selected or unselected state.
 */
public class HXTabItemStyle {
    public boolean selectTextBold = true;
    public boolean unSelectTextBold = false;
    public int selectTextColor;
    public int unSelectTextColor;
    /** Text sizes in px. */
    public int selectTextSize;
    public int unSelectTextSize;
    /** Item background fill; 0 draws none. */
    public int selectItemBgColor;
    public int unSelectItemBgColor;
    public int selectItemBgBorderColor;
    public int unSelectItemBgBorderColor;
    public int itemBgBorderWidth;
    public int itemBgCorner;
    /** Background inset from the item's top and bottom. */
    public int itemBgMarginBP;
    /** Background inset from the item's left and right. */
    public int itemBgMarginLR;
    /** Animates the text size between the two states when the selection changes. */
    public boolean userTextChangeAnimation = false;
}
