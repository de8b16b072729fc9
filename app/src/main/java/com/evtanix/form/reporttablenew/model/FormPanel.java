/*
 * Models a container control whose XML body is parsed into two views: children2, an ordered list
 * of row holders, and children, a name-keyed map used for lookups and for the has checks.
 * parseBody groups nested objects by their row info. Each new row gets a label as its holder,
 * either the object itself if it is a label or a generated one, and later objects on the same row
 * go into that holder's own children. The sub flag is copied to filters as they are placed, and
 * setSub re-applies it to direct filter children.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 容器控件
 */
public class FormPanel extends FormBaseObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row holders in display order; objects that join a row live in the holder's children map, not
     * here.
     */
    private Vector<FormBaseObject> children2 = null;
    private boolean sub;
    /**
     * Caption text that parseBody reads from the title element and getCaption returns.
     */
    private String title6;
    /**
     * Row number of the most recent object placed with row info; it is -1 until the first such
     * object, so the first rowed object opens a new row.
     */
    private int lastRow = -1;

    FormPanel() {
        children2 = new Vector<>();
        children = new LinkedHashMap<>();
    }

    @Override
    public String getCaption() {
        return title6;
    }

    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51835, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        try {
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("object")) {
                        // The placement below reads getRowInfo and getName before the child's
                        // parseBody runs, so it relies on what parseObject has already set.
                        FormBaseObject obj = parseObject(parser);
                        if (obj != null) {
                            String rowInfo = obj.getRowInfo();
                            if (rowInfo != null) {
                                // Non-numeric row info throws NumberFormatException, which is
                                // caught at the end of the method; parsing then stops with true
                                // and later objects are not placed.
                                int row = Integer.parseInt(rowInfo);
                                // Same row as the previous rowed object, so the object joins the
                                // last row holder. Example: label A on row 0, edit B on row 0,
                                // then combo C on row 1 gives children2 [A, labelN], with B in A's
                                // children and C in labelN's children.
                                if (this.lastRow == row) {
                                    // This takes the last element of children2, which may be a
                                    // label or button added without row info after lastRow was
                                    // set, because that branch does not update lastRow.
                                    FormBaseObject lastObject = (FormBaseObject) this.children2.get(this.children2.size() - 1);
                                    lastObject.getChildren().put(obj.getName(), obj);
                                    //此控件可能会有label在同一行
                                    if (lastObject instanceof FormLabel) {
                                        FormLabel lbl = (FormLabel) lastObject;
                                        lbl.setSubFilter(this.sub);
                                        lbl.setRowCount(1);
                                    }
                                    obj.setAlign(FormBaseObject.ALIGN.TPCIA_CENTER);//暂时绝对居中
                                } else {
                                    lastRow = row;
                                    // A label opens its own row and serves as both the holder and
                                    // the entry in children.
                                    if (obj instanceof FormLabel) {
                                        FormLabel label = (FormLabel) obj;
                                        label.setSubFilter(this.sub);
                                        label.setAlign(FormBaseObject.ALIGN.TPCIA_CENTER);
                                        label.setRowCount(1);
                                        children2.add(obj);
                                        children.put(obj.getName(), obj);
                                    } else {
                                        // Any other control gets a new generated label as its
                                        // holder, which copies the control's row info so the
                                        // holder reports the same row. Only the holder goes into
                                        // children, so the control itself is not a direct key
                                        // there.
                                        FormLabel filter = new FormLabel();
                                        FormLabel.labelCount++;
                                        filter.setName(FormLabel.labelPrefix + FormLabel.labelCount);
                                        filter.setSubFilter(this.sub);
                                        filter.setRowCount(1);
                                        filter.setAlign(FormBaseObject.ALIGN.TPCIA_CENTER);//绝对居中
                                        filter.setRowInfo(obj.getRowInfo());
                                        filter.getChildren().put(obj.getName(), obj);
                                        obj.setAlign(FormBaseObject.ALIGN.TPCIA_CENTER);
                                        children2.add(filter);
                                        children.put(filter.getName(), filter);
                                    }
                                }
                            } else {
                                // Without row info, each label or button becomes a new row; the
                                // cast to FormFilter requires both types to be filters.
                                if (obj instanceof FormLabel || obj instanceof FormButton) {
                                    // label、button控件直接作为一行加入
                                    FormFilter filter = (FormFilter) obj;
                                    filter.setSubFilter(this.sub);
                                    children2.add(filter);
                                    children.put(filter.getName(), filter);
                                } else if (obj instanceof FormTabControl) {
                                    FormTabControl child = (FormTabControl) obj;
                                    child.setSub(this.sub);
                                    children.put(obj.getName(), obj);
                                } else {
                                    if(obj instanceof  FormChart){
                                        FormChart formChart = (FormChart)obj;
                                        // Charts are flagged before placement and then follow the
                                        // same rules as other controls without row info.
                                        formChart.setNeedNewInfor(true);
                                    }
                                    int count = children2.size();
                                    // Other controls without row info attach to the last row
                                    // holder, whatever row that holder has.
                                    if (count > 0) {
                                        //加入一个panel中的最后一个子控件
                                        FormBaseObject b = (FormBaseObject) children2.get(count - 1);
                                        b.getChildren().put(obj.getName(), obj);
                                    } else {
                                        //此处都会产生一个label特别对待
                                        if (obj instanceof FormFilter) {
                                            FormFilter filter = (FormFilter) obj;
                                            FormLabel filter1 = new FormLabel();
                                            FormLabel.labelCount++;
                                            filter1.setName(FormLabel.labelPrefix + FormLabel.labelCount);
                                            filter1.setSubFilter(this.sub);
                                            filter1.setRowCount(1);
                                            filter1.setAlign(FormBaseObject.ALIGN.TPCIA_CENTER);//设定居中
                                            filter1.setRowInfo(obj.getRowInfo());
                                            filter1.getChildren().put(filter.getName(), filter);
                                            filter.setAlign(FormBaseObject.ALIGN.TPCIA_CENTER);//设定居中
                                            children2.add(filter1);
                                            children.put(filter1.getName(), filter1);
                                        } else {
                                            children.put(obj.getName(), obj);
                                        }
                                    }
                                }
                            }
                            // The child's parseBody consumes its nested elements, so this loop
                            // resumes after them.
                            obj.parseBody(parser);
                        }
                    } else if (parser.getName().equals("title")) {
                        // nextText leaves the parser on the title end tag before the exit check.
                        title6 = parser.nextText();
                    }
                }
                String tagName = parser.getName();
                // An object tag at the inherited depth ends this panel's body, and the remaining
                // events are handed back to the caller.
                if (tagName != null && tagName.equals("object")
                        && parser.getDepth() == depth) {
                    return true;
                }
                type = parser.next();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 在panel中找组件，递归查找
     */
    public FormBaseObject findObject(String componentName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 51833, new Class[]{String.class}, FormBaseObject.class);
        if (patchProxyResult.isSupported) {
            return (FormBaseObject) patchProxyResult.result;
        }

        // The search checks the direct key first, then each nested FormPanel in insertion order,
        // depth first, and returns the first hit. Only children that are FormPanel instances are
        // searched, so a control stored in a row holder's own map is reached only if that holder
        // is a panel.
        if(TextUtils.isEmpty(componentName))
            return null;

        if(this.children == null || this.children.size() == 0)
            return null;

        if(this.children.containsKey(componentName))
            return this.children.get(componentName);

        Iterator<Map.Entry<String, FormBaseObject>> iterator = this.children.entrySet().iterator();
        FormBaseObject foundObj = null;
        Map.Entry<String, FormBaseObject> mapEntry = null;
        while(iterator.hasNext()){
            mapEntry = iterator.next();
            if(mapEntry.getValue() instanceof FormPanel){
                FormPanel panel = (FormPanel)mapEntry.getValue();
                foundObj = panel.findObject(componentName);
                if(foundObj != null)
                    break;
            }
        }
        return foundObj;
    }

    public FormPanel getFirstSubPanel(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51834, new Class[0], FormPanel.class);
         if (patchProxyResult.isSupported) {
             return (FormPanel) patchProxyResult.result;
         }

         // Returns the first FormPanel in children2 order, or null if there is none.
         if(this.children2 == null){
             return null;
         }
         for (FormBaseObject axcTreeNode : this.children2) {
             if(axcTreeNode instanceof FormPanel){
                 return (FormPanel)axcTreeNode;
             }
         }
         return null;
    }

    public Vector<FormBaseObject> getChildren2() {
        return children2;
    }

    /**
     * 判断当前的panel是否包含grid控件
     */
    public boolean hasGrid() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51837, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // Looks only at direct entries of children, so a grid placed inside a row holder's map is
        // not counted.
        boolean ret = false;
        Set<Map.Entry<String, FormBaseObject>> set = children.entrySet();
        for (Map.Entry<String, FormBaseObject> entry : set) {
            FormBaseObject obj = entry.getValue();
            if (obj instanceof FormGrid) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 判断panel中是否有TabControl控件
     */
    public boolean hasTabControl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51838, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // As with hasGrid, only direct entries of children are checked; parseBody always puts tab
        // controls there.
        boolean ret = false;
        Set<Map.Entry<String, FormBaseObject>> set = children.entrySet();
        for (Map.Entry<String, FormBaseObject> entry : set) {
            FormBaseObject obj = entry.getValue();
            if (obj instanceof FormTabControl) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 判断当前panle是否只有筛选器
     */
    public boolean hasOnlyFilters() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51839, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        // An empty children map gives true.
        Set<Map.Entry<String, FormBaseObject>> set = children.entrySet();
        for (Map.Entry<String, FormBaseObject> entry : set) {
            FormBaseObject obj = entry.getValue();
            if (!(obj instanceof FormFilter)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<FormBaseObject> findChildren(String memo) {
        return null;
    }

    public boolean isSub() {
        return sub;
    }

    public void setSub(boolean sub) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(sub ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51836, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Only direct FormFilter entries of children are updated; objects held inside row holders
        // are not reached. parseBody uses whatever sub was set before it ran.
        this.sub = sub;
        Set<Map.Entry<String, FormBaseObject>> set = children.entrySet();
        for (Map.Entry<String, FormBaseObject> entry : set) {
            FormBaseObject obj = entry.getValue();
            if (obj instanceof FormFilter) {
                FormFilter filter = (FormFilter) obj;
                filter.setSubFilter(sub);
            }
        }
    }

    public void setChildren(Vector<FormBaseObject> children) {
        // Replaces only the row list and leaves the children map as it is, so the two views can
        // differ afterwards.
        this.children2 = children;
    }
}
