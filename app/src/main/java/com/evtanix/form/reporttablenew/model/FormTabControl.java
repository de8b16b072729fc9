/*
 * Parses a tab control's XML body and stores each nested object in an insertion-ordered children
 * map keyed by name. Before a child tab sheet parses itself, the control passes down its sub flag
 * and any non-null group or grid name, so setSub, setGroupName and setGridName must be called
 * before parseBody for those values to reach the sheets. Charts directly under the control are
 * flagged with setNeedNewInfor and setNoSetFilter, and panels inherit the sub flag. When parsing
 * ends, if no sheet is filter-visible, the first sheet is made visible.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  Description:页签控件，子对象为各个页签
 */
public class FormTabControl extends FormBaseObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean sub;
    private String groupName;
    private String gridName;

    
    /**
     * A LinkedHashMap keeps children in document order, and showFirstSheet relies on that order to
     * pick the first sheet.
     */
    FormTabControl() {
        children = new LinkedHashMap<String, FormBaseObject>();
    }

    @Override
    public boolean parseBody(XmlPullParser parser) {
        // When the patch proxy reports the call as supported, its result is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51851, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            int next = parser.getEventType();
            while (next != XmlPullParser.END_DOCUMENT) {
                // Event 2 is XmlPullParser.START_TAG, so only the start tags of object and title
                // elements are handled.
                if (next == 2) {
                    if (parser.getName().equals("object")) {
                        FormBaseObject newObject = FormBaseObject.parseObject(parser);
                        if (newObject != null) {
                            // The sheet receives the inherited values before its own parseBody
                            // runs below, so it can hand them to its charts; a null name leaves
                            // the sheet's current value unchanged.
                            if (newObject instanceof FormTabSheet) {
                                ((FormTabSheet) newObject).setSub(this.sub);
                                String str = this.groupName;
                                if (str != null) {
                                    ((FormTabSheet) newObject).setGroupName(str);
                                }
                                String str2 = this.gridName;
                                if (str2 != null) {
                                    ((FormTabSheet) newObject).setGridName(str2);
                                }
                            } else if (newObject instanceof FormChart) {
                                ((FormChart) newObject).setNeedNewInfor(true);
                                ((FormChart) newObject).setNoSetFilter(true);
                            } else if (newObject instanceof FormPanel) {
                                ((FormPanel) newObject).setSub(this.sub);
                            }
                            // A later child with the same name replaces this value but keeps the
                            // earlier insertion position in the map.
                            this.children.put(newObject.getName(), newObject);
                            newObject.parseBody(parser);
                        }
                    } else if (parser.getName().equals("title")) {
                        this.title = parser.nextText();
                    }
                }
                // The loop ends once an object tag is reached at the depth recorded for this
                // control.
                String name = parser.getName();
                if (name != null && name.equals("object") && parser.getDepth() == this.depth) {
                    // This applies only when at least one tab sheet exists; otherwise
                    // showFirstSheet finds nothing to change.
                    if (hasNoVisibleSheet()) {
                        showFirstSheet();
                    }
                    return true;
                }
                next = parser.next();
            }
            return true;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return true;
        } catch (IOException e2) {
            e2.printStackTrace();
            return true;
        }
    }

    public String getGridName() {
        return this.gridName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public boolean isSub() {
        return this.sub;
    }

    @Override
    public List<FormBaseObject> findChildren(String classStr) {
        return null;
    }

    /**
     * Returns true when no child tab sheet has filterVisible set, and also when there are no
     * sheets at all; other child types are ignored.
     */
    public boolean hasNoVisibleSheet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51852, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        for (Map.Entry<String, FormBaseObject> entry : this.children.entrySet()) {
            FormBaseObject value = entry.getValue();
            if ((value instanceof FormTabSheet) && ((FormTabSheet) value).isFilterVisible()) {
                return false;
            }
        }
        return true;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Makes only the first tab sheet in insertion order filter-visible, then stops; it does
     * nothing when no child is a sheet.
     */
    public void showFirstSheet() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51853, new Class[0], Void.TYPE).isSupported) {
            for (Map.Entry<String, FormBaseObject> entry : this.children.entrySet()) {
                FormBaseObject value = entry.getValue();
                if (value instanceof FormTabSheet) {
                    ((FormTabSheet) value).setFilterVisible(true);
                    return;
                }
            }
        }
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }
}
