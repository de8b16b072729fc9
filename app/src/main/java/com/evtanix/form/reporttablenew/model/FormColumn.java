/*
 * Models a table column read from a "column" element, together with a list of ColumnItemModel
 * items built from "column" tags nested inside a "columns" tag. parseBody reads the outer
 * element's attributes, then walks the parser's events with a stack of open tags until the element
 * it started on closes. copy builds a new column with every item copied. copyWithPeriod does the
 * same but retitles the column for a report period and prefixes every item key with the period
 * argument.
 */
package com.evtanix.form.reporttablenew.model;

import com.evtanix.form.reporttable.ReportPageManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormColumn extends FormBaseObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a "columns" tag is parsed or setColumnItems is called. While it is null, copy and
     * copyWithPeriod leave the copy's list unset.
     */
    private List<ColumnItemModel> columnItems;
    private String itemReportClass;
    private boolean fixed;
    private boolean report;
    private boolean addByReportAttr;
    private boolean addDym;
    private String tempIndex;
    /**
     * Names of the tags open during parseBody. An empty stack marks the end of this element.
     */
    private Stack<String> tagStack;

    /**
     * Must be called with the parser on this element's start tag. getName is read before any event
     * is consumed, and that start tag is the first one pushed onto the stack. Returns true even
     * when reading stops on an error.
     */
    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51798, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            this.tagStack = new Stack();
            int eventType = 0;

            try {
                eventType = parser.getEventType();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // Attributes are read only when the current tag is named "column"; for any other start
            // tag, only the walk below runs.
            boolean isColumn = parser.getName().equals("column");
            if (isColumn) {
                int attCount = parser.getAttributeCount();

                for (int i = 0; i < attCount; ++i) {
                    if (parser.getAttributeName(i).equals("title")) {
                        this.title = parser.getAttributeValue(i);
                        // The titles "1" and "2" are cleared to an empty string.
                        if ("1".equals(this.title) || "2".equals(this.title)) {
                            this.title = "";
                        }
                    } else if (parser.getAttributeName(i).equals("visible")) {
                        this.visible = Boolean.parseBoolean(parser.getAttributeValue(i));
                    } else if (parser.getAttributeName(i).equals("fixed")) {
                        this.fixed = Boolean.parseBoolean(parser.getAttributeValue(i));
                    } else if (parser.getAttributeName(i).equals("report")) {
                        this.report = Boolean.parseBoolean(parser.getAttributeValue(i));
                    } else if (parser.getAttributeName(i).equals("class")) {
                        this.itemReportClass = parser.getAttributeValue(i);
                    } else if (parser.getAttributeName(i).equals("name")) {
                        this.name = parser.getAttributeValue(i);
                    }
                }
            }

            // Each start tag pushes one name and each end tag pops one. The stack empties at the
            // end tag matching the first push, which ends the loop and leaves the parser on that
            // end tag.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        this.tagStack.push(parser.getName());
                        String tagName = parser.getName();
                        // A "columns" tag starts a new item list, replacing any list built from an
                        // earlier "columns" tag.
                        if (tagName.equals("columns")) {
                            this.columnItems = new ArrayList();
                        } else if (tagName.equals("column") && this.columnItems != null) {
                            ColumnItemModel columnItemModel = new ColumnItemModel();
                            // Every item takes the column's fixed flag as its editable flag, and
                            // none of the attributes below change it.
                            columnItemModel.editable = this.fixed;
                            int count = parser.getAttributeCount();

                            for (int j = 0; j < count; ++j) {
                                // Attributes are stored in fields with different names: title goes
                                // into itemId, width into dataType, datatype into title, and
                                // coltype into caption. Code reading ColumnItemModel must follow
                                // this mapping.
                                if (parser.getAttributeName(j).equals("title")) {
                                    columnItemModel.itemId = parser.getAttributeValue(j);
                                } else if (parser.getAttributeName(j).equals("visible")) {
                                    columnItemModel.hidden = Boolean.parseBoolean(parser.getAttributeValue(j));
                                } else if (parser.getAttributeName(j).equals("width")) {
                                    String value = parser.getAttributeValue(j);
                                    // A width that HexinUtils.isNumeric rejects leaves dataType at
                                    // its default.
                                    if (HexinUtils.isNumeric(value)) {
                                        columnItemModel.dataType = Integer.parseInt(parser.getAttributeValue(j));
                                    }
                                } else if (parser.getAttributeName(j).equals("coltype")) {
                                    columnItemModel.caption = parser.getAttributeValue(j);
                                } else if (parser.getAttributeName(j).equals("datafmt")) {
                                    columnItemModel.unit = parser.getAttributeValue(j);
                                    // A leading comma is dropped, so ",0.00" is stored as "0.00".
                                    if (columnItemModel.unit.startsWith(",")) {
                                        columnItemModel.unit = columnItemModel.unit.substring(1);
                                    }
                                } else if (parser.getAttributeName(j).equals("name")) {
                                    columnItemModel.key = parser.getAttributeValue(j);
                                } else if (parser.getAttributeName(j).equals("datatype")) {
                                    columnItemModel.title = parser.getAttributeValue(j);
                                } else if (parser.getAttributeName(j).equals("report")) {
                                    columnItemModel.frozen = Boolean.parseBoolean(parser.getAttributeValue(j));
                                } else if (parser.getAttributeName(j).equals("align")) {
                                    columnItemModel.align = ReportPageManager.parseAlign(parser.getAttributeValue(j));
                                } else if (parser.getAttributeName(j).equals("reporttype")) {
                                    columnItemModel.tooltip = parser.getAttributeValue(j);
                                } else if (parser.getAttributeName(j).equals("iszq")) {
                                    // Only the exact text "true" sets span to -1; any other value
                                    // gives 0.
                                    boolean isZq = parser.getAttributeValue(j).equals("true");
                                    columnItemModel.span = isZq ? -1 : 0;
                                } else if (parser.getAttributeName(j).equals("field")) {
                                    columnItemModel.description = parser.getAttributeValue(j);
                                } else if (parser.getAttributeName(j).equals("singletext")) {
                                    columnItemModel.selected = Boolean.parseBoolean(parser.getAttributeValue(j));
                                }
                            }

                            this.columnItems.add(columnItemModel);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        this.tagStack.pop();
                }

                if (this.tagStack.size() == 0) {
                    break;
                }

                try {
                    // On a parse error the loop stops reading.
                    eventType = parser.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    eventType = XmlPullParser.END_DOCUMENT;
                } catch (IOException e) {
                    e.printStackTrace();
                    eventType = XmlPullParser.END_DOCUMENT;
                }
            }

            return true;
        }
    }

    /**
     * Builds a new FormColumn with visible, fixed, title, width, className, name, depth and
     * request type taken from this one. The items go into a new list, each replaced by its copy()
     * result. report, itemReportClass, tempIndex and the two add flags are not set on the copy.
     */
    public FormColumn copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51799, new Class[0], FormColumn.class);
        if (result.isSupported) {
            return (FormColumn) result.result;
        } else {
            FormColumn copyColumn = new FormColumn();
            copyColumn.setVisible(this.visible);
            copyColumn.fixed = this.fixed;
            if (this.columnItems != null) {
                ArrayList newItems = new ArrayList();
                Iterator iterator = this.columnItems.iterator();

                while (iterator.hasNext()) {
                    ColumnItemModel item = (ColumnItemModel) iterator.next();
                    newItems.add(item.copy());
                }

                copyColumn.setColumnItems(newItems);
            }

            copyColumn.setTitle(this.title);
            copyColumn.setWidth((int) this.width);
            copyColumn.setClassName(this.className);
            copyColumn.setName(this.name);
            copyColumn.setDepth(this.depth);
            copyColumn.setReqType(this.getReqType());
            return copyColumn;
        }
    }

    /**
     * Copies the column as copy does, but derives a title and a key argument from values according
     * to mode. Modes 0 and 1 take a year-and-period value, mode 10 takes "title:arg", and any
     * other mode keeps the original title with an empty argument. The switch unboxes mode, so it
     * must not be null.
     */
    public FormColumn copyWithPeriod(String values, Integer mode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{values, mode}, this, changeQuickRedirect, false, 51797, new Class[]{String.class, Integer.class}, FormColumn.class);
        if (result.isSupported) {
            return (FormColumn) result.result;
        } else {
            String postfix;
            String arg;

            String[] parts;
            switch (mode) {
                case 0:
                    // For an eight-character value, the title is the first four characters plus
                    // "年", followed by a period word chosen by the last four. "0331", "0630" and
                    // "0930" give 一季, 中报 and 三季; anything else gives 年报. The argument stays the
                    // raw value. Other lengths keep the value as both title and argument.
                    if (values.length() == 8) {
                        arg = values;
                        String year = values.substring(0, 4) + "年";
                        postfix = values.substring(4, 8);
                        if (postfix.equals("0331")) {
                            postfix = "一季";
                        } else if (postfix.equals("0630")) {
                            postfix = "中报";
                        } else if (postfix.equals("0930")) {
                            postfix = "三季";
                        } else {
                            postfix = "年报";
                        }

                        values = year + postfix;
                    } else {
                        arg = values;
                    }
                    break;
                case 1:
                    // Same as mode 0, except that the first and third quarters read 一季报 and 三季报.
                    if (values.length() == 8) {
                        arg = values;
                        String year = values.substring(0, 4) + "年";
                        postfix = values.substring(4, 8);
                        if (postfix.equals("0331")) {
                            postfix = "一季报";
                        } else if (postfix.equals("0630")) {
                            postfix = "中报";
                        } else if (postfix.equals("0930")) {
                            postfix = "三季报";
                        } else {
                            postfix = "年报";
                        }

                        values = year + postfix;
                    } else {
                        arg = values;
                    }
                    break;
                case 10:
                    // The first colon-separated field becomes the title and the second becomes the
                    // argument, so "Q1:x" gives title Q1 and argument x. values must contain a
                    // colon.
                    parts = values.split(":");
                    values = parts[0];
                    arg = parts[1];
                    break;
                default:
                    // values is set to null so the original title is kept below, and keys get the
                    // bare "a_" prefix.
                    arg = "";
                    values = null;
            }

            FormColumn copyColumn = new FormColumn();
            copyColumn.setVisible(this.visible);
            copyColumn.fixed = this.fixed;
            if (this.columnItems != null) {
                ArrayList newItems = new ArrayList();
                Iterator iterator = this.columnItems.iterator();

                while (iterator.hasNext()) {
                    ColumnItemModel item = (ColumnItemModel) iterator.next();
                    ColumnItemModel itemCopy = item.copy();
                    // Each key becomes "a" + argument + "_" + old key, so argument x and key close
                    // give "ax_close". Different arguments therefore give distinct keys.
                    itemCopy.key = "a" + arg + "_" + itemCopy.key;
                    newItems.add(itemCopy);
                }

                copyColumn.setColumnItems(newItems);
            }

            copyColumn.setTitle(this.title);
            // The original title is copied first and then replaced by the derived title when one
            // was set.
            if (values != null) {
                copyColumn.setTitle(values);
            }

            copyColumn.setWidth((int) this.width);
            copyColumn.setClassName(this.className);
            copyColumn.setName(this.name);
            copyColumn.setDepth(this.depth);
            copyColumn.setReqType(this.getReqType());
            return copyColumn;
        }
    }

    /**
     * Has no child objects to search, so it returns null rather than an empty list.
     */
    @Override
    public List<FormBaseObject> findChildren(String classStr) {
        return null;
    }

    public List<ColumnItemModel> getColumnItems() {
        return this.columnItems;
    }

    public String getItemReportClass() {
        return this.itemReportClass;
    }

    public String getTempIndex() {
        return this.tempIndex;
    }

    public boolean isAddByReportAttr() {
        return this.addByReportAttr;
    }

    public boolean isAddDym() {
        return this.addDym;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public boolean isReport() {
        return this.report;
    }

    public void setAddByReportAttr(boolean addByReportAttr) {
        this.addByReportAttr = addByReportAttr;
    }

    public void setAddDym(boolean addDym) {
        this.addDym = addDym;
    }

    public void setColumnItems(List<ColumnItemModel> columnItems) {
        this.columnItems = columnItems;
    }

    public void setItemReportClass(String itemReportClass) {
        this.itemReportClass = itemReportClass;
    }

    public void setReport(boolean reportRebuild) {
        this.report = reportRebuild;
    }

    public void setTempIndex(String tempIndex) {
        this.tempIndex = tempIndex;
    }

    public void setFixed(boolean mFixed) {
        this.fixed = mFixed;
    }
}
