/*
 * Describes a rule subject by frame, page, control and a column range, with its category in bits
 * 8–11 of flags. getKey builds a string key whose parts depend on that category, adding page, then
 * control and column as the category grows, and returns null for any other category. The setters
 * store values with no checks, so fields must be set before getKey for the key to reflect them.
 */
package com.evtanix.app.rule;

import com.evtanix.ifind.tool.bean.ClassType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 主语定义
 */

public class EQRuleObject implements ClassType {

    /**
     * Stored in endCol to mean any column; getKey then leaves the column out of the key.
     */
    public static final int ANY_VALUE = 0x270F; //列id为任意有效值

    public static ChangeQuickRedirect changeQuickRedirect;

    protected int objectId; //主语关键字
    protected int flags; //主语标志
    protected int frameId; //主框架代号
    protected int pageId; //页面原子号
    protected int ctrlId; //控件标志
    protected int beginCol; //有效列起始值
    protected int endCol; //有效列结束值

    /**
     * 获取最大长度
     * @return
     */
    public static int getMaxSize() {
        return 18;
    }

    /**
     * 获取起始列id
     * @return
     */
    public int getBeginCol() {
        return beginCol;
    }

    /**
     * 获取指定控件标志
     * @return
     */
    public int getCtrlIdValue() {
        // Returns the same field as getCtrlId.
        return ctrlId;
    }

    /**
     * 获取最后列的id值
     * @return
     */
    public int getEndCol() {
        return endCol;
    }

    /**
     * 获取主框架代号
     * @return
     */
    public int getFrameId() {
        return frameId;
    }

    /**
     * 获取主框架代号
     * @return
     */
    public int getFrameIdAlt() {
        // Returns the same field as getFrameId.
        return frameId;
    }

    /**
     * 获取此主语宾中主语关键字id
     * @return
     */

    public int getObjectId() {
        return objectId;
    }

    /**
     * 获取主语key
     * @return
     */
    public String getKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46804, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String key = null;
        {
            // The key prefix is the masked category in decimal, so flags 0x312 select case 768 and
            // the key starts with "768_".
            switch (flags & 0xF00) {
                case 256: {
                    // 拼接主框架的掩码值
                    key = "256_" + frameId;
                    break;
                }
                case 512: {
                    // 拼接页面参量的掩码值
                    key = "512_" + frameId + "_" + pageId;
                    break;
                }
                case 768: {
                    // Each loop pass overwrites key, so only the last column remains: frameId 3,
                    // pageId 7, ctrlId 5, columns 1 to 4 give "768_3_7_5_4"; if beginCol exceeds
                    // endCol the loop never runs and key stays null.
                    if (ANY_VALUE == endCol) {
                        // 拼接字段值的参量信息
                        key = "768_" + frameId + "_" + pageId + "_" + ctrlId;
                    } else {
                        // 范围结果获取
                        for (int col = beginCol; col <= endCol; col++) {
                            key = "768_" + frameId + "_" + pageId + "_" + ctrlId + "_" + col;
                        }
                    }
                    break;
                }
                case 1024:
                    // Same shape as case 768, including the last-column result, with the 1024
                    // prefix.
                    if (ANY_VALUE == endCol) {
                        key = "1024_" + frameId + "_" + pageId + "_" + ctrlId;
                    } else {
                        for (int col = beginCol; col <= endCol; col++) {
                            key = "1024_" + frameId + "_" + pageId + "_" + ctrlId + "_" + col;
                        }
                    }
                    break;
                case 1280: {
                    // This category ignores frame, page, control and columns.
                    key = "1280";
                    break;
                }
                default:
                    break;
            }
        }
        return key;
    }

    /**
     * 获取页面ID原子号
     * @return
     */
    public int getPageId() {
        return pageId;
    }

    /**
     * 获取页面ID
     * @return
     */
    public int getPageIdAlt() {
        // Returns the same field as getPageId.
        return pageId;
    }

    /**
     * 获取主语的参量标志
     * @return
     */
    public int getCtrlId() {
        return ctrlId;
    }


    /**
     * 获取主语标志
     * @return
     */
    public int getFlags() {
        return flags;
    }

    /**
     * 设置本主语参量的起始列号
     * @param beginCol
     */
    public void setBeginCol(int beginCol) {
        this.beginCol = beginCol;
    }

    /**
     * 为主语参量范围起始和结束列号赋值
     * @param beginCol
     * @param endCol
     */
    public void setRange(int beginCol, int endCol) {
        // Stores both ends through the individual setters; no order between beginCol and endCol is
        // enforced.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{beginCol, endCol}, this, changeQuickRedirect, false, 46803, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        setBeginCol(beginCol);
        setEndCol(endCol);
    }

    /**
     * 设置本主语控件的参量标识
     * @param ctrlId
     */
    public void setCtrlId(int ctrlId) {
        this.ctrlId = ctrlId;
    }

    /**
     * 设置主语参量范围结束的列号
     * @param endCol
     */
    public void setEndCol(int endCol) {
        this.endCol = endCol;
    }

    /**
     * 设置主语的主框架代号
     * @param frameId
     */
    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * 设置对象标志
     * @param id
     */
    public void setObjectId(int id) {
        this.objectId = id;
    }

    /**
     * 设置本主语的页面id
     * @param pageId
     */

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * 设置主语标志
     * @param type
     */

    public void setFlags(int type) {
        this.flags = type;
    }

    @Override
    public int getClassType() {
        return 7000;
    }
}
