/*
 * Holds one field of a quote row: a string id, Chinese and English labels, a display value, a
 * color, a position, and two maps for header configuration and attributes. An int id is stored as
 * its decimal string. copy gives a duplicate that a caller can fill with a fresh value and color
 * while keeping labels and maps. isSingleColumn reads a flag from the configuration map.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class TTOFbean {
    /**
     * isSingleColumn is true only when configs maps this key to the String "1"; an Integer 1 or
     * "01" gives false, because String.equals needs another String with the same characters.
     */
    private static final String SINGLE_COLUMN_KEY = "singleColumn";
    private static final String SINGLE_COLUMN_VALUE = "1";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty and is set only by setEnId or copy; neither argument constructor touches it.
     */
    private String enId = "";
    /**
     * 业务标识
     */
    private String id;
    private String idZh = "";
    /**
     * 内容
     */
    private String value = "";
    /**
     * 内容的颜色
     */
    private int color;
    /**
     * 显示的位置
     */
    private int position = -1;

    /**
     * 表头配置的一些信息
     */
    private Map<String, Object> configs;

    /**
     * 表头属性
     */
    private Map<String, Object> extras;

    /**
     * Turns the int into its decimal string, e.g. 600 becomes "600", so both argument constructors
     * store the id in the same form.
     */
    public TTOFbean(int id, String idZh, String value, int color) {
        this(String.valueOf(id), idZh, value, color);
    }

    public TTOFbean(String id, String idZh, String value, int color) {
        this.id = id;
        this.idZh = idZh;
        this.value = value;
        this.color = color;
    }

    /**
     * Leaves id, configs and extras null, value and idZh empty, color 0 and position -1.
     */
    public TTOFbean() {
    }

    /**
     * 克隆对象
     */
    public TTOFbean copy() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78837, new Class[0], TTOFbean.class);
        if (patchProxyResult.isSupported) {
            return (TTOFbean) patchProxyResult.result;
        }
        // Shallow copy: configs and extras are shared by reference, so changing an entry through
        // the copy also changes the source bean's map.
        TTOFbean bean = new TTOFbean();
        bean.id = this.id;
        bean.enId = this.enId;
        bean.idZh = this.idZh;
        bean.value = this.value;
        bean.color = this.color;
        bean.position = this.position;
        bean.configs = this.configs;
        bean.extras = this.extras;
        return bean;
    }

    public int getColor() {
        return this.color;
    }

    public Map<String, Object> getConfigs() {
        return this.configs;
    }

    public String getEnId() {
        return this.enId;
    }

    public String getId() {
        return this.id;
    }

    public String getIdZh() {
        return this.idZh;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public int getPosition() {
        return this.position;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isSingleColumn() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78836, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        Map<String, Object> map = this.configs;
        // Null configs give false.
        return map != null && SINGLE_COLUMN_VALUE.equals(map.get(SINGLE_COLUMN_KEY));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setConfigs(Map<String, Object> configs) {
        this.configs = configs;
    }

    public void setEnId(String enId) {
        this.enId = enId;
    }

    public void setId(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 78834, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.id = String.valueOf(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdZh(String idZh) {
        this.idZh = idZh;
    }

    public void setExtras(Map<String, Object> map) {
        this.extras = map;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78835, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Joins label and value with a colon, e.g. idZh "Open" and value "12.5" give "Open:12.5";
        // null fields print as "null".
        return this.idZh + ":" + this.value;
    }
}
