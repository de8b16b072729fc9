/*
 * Describes one display element of the data tree through string attributes such as name, title,
 * type, unit and format. It also holds a list of parameter models, its child nodes, and an
 * optional map of nested nodes by name. Flags such as isgroup and isrepeart are kept as strings,
 * not booleans, so callers compare their text. Setters store the given objects directly, and
 * equals and toString cover only the eleven string fields, leaving params, subNodes and nodeMap
 * out.
 */
package com.evtanix.ifind.databrowser.hstock_model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Hstock_node_model {
    /**
     * Robust patch hook shared by equals and toString; a loaded patch answers through PatchProxy
     * instead of the bodies below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /* 详情路径 */
    private String detailpath;

    /* 该节点对应的数据的显示格式 */
    private String format;

    private String formula;

    /* 是否是组 */
    private String isgroup;

    /* 是否重复 */
    private String isrepeart;
    private String name;
    /**
     * Starts null and is filled only by setNodeMap; nothing in this class derives it from
     * subNodes.
     */
    private HashMap<String, Hstock_node_model> nodeMap = null;

    /* 参数 */
    private ArrayList<Hstock_node_param_model> params;

    private String property;

    /* 元素节点下的节点 */
    private ArrayList<Hstock_node_model> subNodes;
    private String title;

    /* 展示类型 */
    private String type;

    /* 元素单位 */
    private String unit;

    /**
     * Set through setUnitList and kept apart from unit; both fields take part in equals.
     */
    private String unit_list;

    public void setUnit(String unit2) {
        this.unit = unit2;
    }

    public void setUnitList(String unit_list2) {
        this.unit_list = unit_list2;
    }

    public String getDetailPath() {
        return this.detailpath;
    }

    public String getFormat() {
        return this.format;
    }

    public String getFormula() {
        return this.formula;
    }

    public String getIsGroup() {
        return this.isgroup;
    }

    public String getIsRepeat() {
        return this.isrepeart;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 62219, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // node, and a null argument returns false before any cast.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Hstock_node_model that = (Hstock_node_model) o;
        // A field left null on either side matches only a null on the other side.
        if (Objects.equals(this.name, that.getName()) && Objects.equals(this.title, that.getTitle())) {
            // Compares the remaining string fields in a fixed order; params, subNodes and nodeMap
            // are never consulted, so two nodes with different children can still be equal.
            if (Objects.equals(this.formula, that.getFormula()) && Objects.equals(this.isrepeart, that.getIsRepeat()) && Objects.equals(this.detailpath, that.getDetailPath()) && Objects.equals(this.isgroup, that.getIsGroup()) && Objects.equals(this.type, that.getType()) && Objects.equals(this.unit, that.getUnit()) && Objects.equals(this.unit_list, that.getUnitList()) && Objects.equals(this.format, that.getFormat())) {
                return Objects.equals(this.property, that.getProperty());
            }
            return false;
        }
        return false;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the raw HashMap type, so callers get unchecked elements and must cast values to
     * Hstock_node_model themselves.
     */
    public HashMap getNodeMap() {
        return this.nodeMap;
    }

    public ArrayList<Hstock_node_param_model> getParams() {
        return this.params;
    }

    public String getProperty() {
        return this.property;
    }

    public ArrayList<Hstock_node_model> getSubNodes() {
        return this.subNodes;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getUnitList() {
        return this.unit_list;
    }

    public void setDetailPath(String detailpath3) {
        this.detailpath = detailpath3;
    }

    public void setFormat(String format2) {
        this.format = format2;
    }

    public void setFormula(String formula2) {
        this.formula = formula2;
    }

    public void setIsGroup(String isgroup2) {
        this.isgroup = isgroup2;
    }

    public void setIsRepeat(String isrepeart2) {
        this.isrepeart = isrepeart2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62220, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fields are joined with no separator between a value and the next label, so name "a" and
        // title "b" give "Hstock_node_model=[name=atitle=b..."; null fields print as "null".
        return "Hstock_node_model=[" + "name=" + this.name + "title=" + this.title + "formula=" + this.formula + "isrepeart=" + this.isrepeart + "detailpath=" + this.detailpath + "isgroup=" + this.isgroup + "type=" + this.type + "unit=" + this.unit + "unit_list=" + this.unit_list + "format=" + this.format + "property=" + this.property + "]";
    }

    public void setNodeMap(HashMap<String, Hstock_node_model> temp) {
        this.nodeMap = temp;
    }

    public void setParams(ArrayList<Hstock_node_param_model> pramas) {
        this.params = pramas;
    }

    public void setProperty(String property2) {
        this.property = property2;
    }

    /**
     * Keeps the caller's list, so adding to it afterwards changes this node's children.
     */
    public void setSubNodes(ArrayList<Hstock_node_model> subNodes2) {
        this.subNodes = subNodes2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setType(String type2) {
        this.type = type2;
    }
}
