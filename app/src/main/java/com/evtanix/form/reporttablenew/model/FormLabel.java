/*
 * Models a label row that can hold other controls. parseBody fills title and a name-keyed,
 * insertion-ordered children map from nested object elements, and the row queries read that map.
 * FormPanel uses the static prefix and counter to name the labels it creates to wrap controls, and
 * sets rowCount on each of them. getRowObjects and containsOtherControls look only at direct
 * children.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormLabel extends FormFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A generated label name is labelPrefix followed by labelCount after it has been incremented,
     * so starting from 0 the first name is label1; the counter is static and is therefore shared
     * by every panel that creates labels.
     */
    protected static String labelPrefix = "label";
    protected static int labelCount = 0;
    /**
     * 文本框所跨行的数量
     */
    private int rowCount = 1;

    public FormLabel() {
        // LinkedHashMap keeps children in parse order, and getRowObjects preserves that order in
        // its result.
        children = new LinkedHashMap<>();
    }

    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51828, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        try {
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("title")) {
                        title = readText(parser);
                    } else if (parser.getName().equals("object")) {
                        // parseObject builds the child from the current object start tag, and the
                        // child's own parseBody then consumes its nested events before this loop
                        // continues.
                        FormBaseObject obj = parseObject(parser);
                        if (obj != null) {
                            obj.parseBody(parser);
                            // A repeated name replaces the earlier child's value but keeps the
                            // earlier position in iteration order.
                            children.put(obj.getName(), obj);
                        }

                    }
                }

                String tagName = parser.getName();
                // An object tag at the inherited depth ends this body, and the remaining events
                // are left for the caller.
                if (tagName != null && tagName.equals("object")
                        && parser.getDepth() == depth) {
                    return true;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void setText(String text) {
        title = text;
    }

    @Override
    public String getValue4() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51831, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        return getTitle();
    }

    /**
     * 元素行数，从0开始，比如说筛选器第一行的元素1,行数是0
     */
    public Map<String, FormBaseObject> getRowObjects(int rowNo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(rowNo)}, this, changeQuickRedirect, false, 51829, new Class[]{Integer.TYPE}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }

        // Rows outside 0..rowCount give null rather than an empty map; with the default rowCount
        // of 1, rows 0 and 1 are accepted and row 2 returns null.
        if (rowNo < 0 || rowNo > rowCount) {
            return null;
        }
        Set<Map.Entry<String, FormBaseObject>> set = children.entrySet();
        Map<String, FormBaseObject> tmpMap = new LinkedHashMap<>();
        for (Map.Entry<String, FormBaseObject> entry : set) {
            FormBaseObject obj = entry.getValue();
            // Children that are not FormFilter have no row and are skipped.
            if (obj instanceof FormFilter) {
                FormFilter filter = (FormFilter) obj;
                if (filter.getRow() == rowNo) {
                    tmpMap.put(entry.getKey(), filter);
                }
            }
        }
        return tmpMap;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * 判断lable是否包含其他控件
     * like lable edit comb
     */
    public boolean containsOtherControls() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51830, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        boolean ret = false;
        if (children != null) {
            Set<Map.Entry<String, FormBaseObject>> set = children.entrySet();
            for (Map.Entry<String, FormBaseObject> entry : set) {
                FormBaseObject obj = entry.getValue();
                // Labels, check boxes and edits do not count. The first child of any other type
                // makes the answer true; null or empty children, or children of only those three
                // types, give false.
                if (obj instanceof FormLabel ||
                        obj instanceof FormCheckBox ||
                        obj instanceof FormEdit) {
                    continue;
                }
                return true;
            }
        }
        return ret;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public List<FormBaseObject> findChildren(String memo) {
        return null;
    }
}
