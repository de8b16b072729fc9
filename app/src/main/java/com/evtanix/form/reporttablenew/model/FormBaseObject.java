/*
 * Base for controls read from a form's XML layout. parseObject reads the attributes of an "object"
 * start tag and asks create for the subclass that matches the class attribute. It then steps the
 * parser into the body and copies the attributes onto the new object. Each subclass reads its own
 * body in parseBody, stopping at the end tag at its recorded depth. Script function names are kept
 * per event type through addFunc, getFuncArray and getFuncList. Several methods first ask
 * PatchProxy whether a redirect handles the call, and if so they return its result instead of
 * running their body.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FormBaseObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String name;
    protected String className;
    protected String rowInfo;
    /**
     * parseObject does not fill this; it changes only through setRow.
     */
    private int row;
    /**
     * Parser depth of the object's start tag, set by parseObject; subclasses compare it with the
     * parser's depth to find their own end tag.
     */
    protected int depth;
    protected String title;
    protected String click;
    private int phoneRequestAll;
    private int phoneSort;
    private int filterShow;
    /**
     * Starts as the empty string rather than null.
     */
    protected String filterClass = "";
    private String validInput;
    protected ALIGN align = ALIGN.TPCIA_UNKNOWN;
    /**
     * The geometry fields start at -1. parseObject always sets all four, using 0 for a missing or
     * non-numeric attribute, so -1 remains only on objects built some other way.
     */
    protected float left = -1.0f;
    protected float top = -1.0f;
    protected float width = -1.0f;
    protected float height = -1.0f;
    /**
     * During parsing, only a hide attribute of exactly 1 clears this.
     */
    protected boolean visible = true;
    private String reqType;
    private boolean standardTree = false;
    private boolean allowSelRootValue = true;
    private int visibleMode;
    /**
     * One list per event type, created on the first addFunc for that type; names in a list are
     * unique and keep the order they were added in.
     */
    protected Map<FUNC_TYPE, ArrayList<String>> funcsByType = new HashMap<>();
    /**
     * Starts null and is returned as is by getChildren; nothing in this class fills it.
     */
    Map<String, FormBaseObject> children = null;

    /**
     * Every object starts with TPCIA_UNKNOWN, and parseObject never changes it.
     */
    public enum ALIGN {
        TPCIA_UNKNOWN, TPCIA_TOP, TPCIA_BOTTOM, TPCIA_LEFT, TPCIA_RIGHT, TPCIA_CENTER, TPCIA_CLIENT;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum FUNC_TYPE {
        FUNC_TYPE_INIT, FUNC_TYPE_CLICK, FUNC_TYPE_DATA_CHANGED, FUNC_TYPE_LOSE_FOCUSE;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public abstract List<FormBaseObject> findChildren(String classStr);

    /**
     * Reads the object's body, starting just past the start tag where parseObject leaves the
     * parser.
     */
    public abstract boolean parseBody(XmlPullParser xmlPullParser);

    /**
     * Empty lifecycle hooks; subclasses override the ones they need.
     */
    public void init() {
    }

    public void onLoad() {
    }

    public void onShow() {
    }

    public String getRowInfo() {
        return this.rowInfo;
    }

    public float getLeft() {
        return this.left;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getTop() {
        return this.top;
    }

    /**
     * Returns title, the same field getTitle returns.
     */
    public String getCaption() {
        return this.title;
    }

    public boolean isAllowSelRootValue() {
        return this.allowSelRootValue;
    }

    public boolean isStandardTree() {
        return this.standardTree;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setAllowSelRootValue(boolean allowSelRootValue) {
        this.allowSelRootValue = allowSelRootValue;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public void setFilterShow(int filterShow) {
        this.filterShow = filterShow;
    }

    public void setPhoneRequestAll(int phoneRequestAll) {
        this.phoneRequestAll = phoneRequestAll;
    }

    public void setPhoneSort(int phoneSort) {
        this.phoneSort = phoneSort;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setRowInfo(String rowInfo) {
        this.rowInfo = rowInfo;
    }

    public void setStandardTree(boolean standardTree) {
        this.standardTree = standardTree;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidInput(String validInput) {
        this.validInput = validInput;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void setText(String text) {
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    /**
     * Example: adding f to FUNC_TYPE_CLICK twice leaves the click list as [f]. The duplicate check
     * scans the whole list.
     */
    public void addFunc(FUNC_TYPE func_type, String funcName) {
        if (PatchProxy.proxy(new Object[]{func_type, funcName}, this, changeQuickRedirect, false, 51773, new Class[]{FUNC_TYPE.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> arrayList = this.funcsByType.get(func_type);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            this.funcsByType.put(func_type, arrayList);
        }
        if (!arrayList.contains(funcName)) {
            arrayList.add(funcName);
        }
    }

    public void setAlign(ALIGN align) {
        this.align = align;
    }

    /**
     * The int position and size setters store floats, so 120 becomes 120.0f.
     */
    public void setHeight(int height) {
        this.height = (float) height;
    }

    public void setLeft(int left) {
        this.left = (float) left;
    }

    public void setTop(int top) {
        this.top = (float) top;
    }

    public void setWidth(int width) {
        this.width = (float) width;
    }

    /**
     * Returns the click attribute; there is no separate hint field.
     */
    public String getHint() {
        return this.click;
    }

    public int getDepth() {
        return this.depth;
    }

    public String getFilterClass() {
        return this.filterClass;
    }

    public int getFilterShow() {
        return this.filterShow;
    }

    /**
     * Copies the list into a new array, so changing the array leaves the registrations alone.
     * Returns null, not an empty array, when no name was ever added for the type.
     */
    public String[] getFuncArray(FUNC_TYPE func_type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{func_type}, this, changeQuickRedirect, false, 51775, new Class[]{FUNC_TYPE.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        List list = this.funcsByType.get(func_type);
        String[] funcs = null;
        if (list != null) {
            funcs = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                funcs[i] = (String) list.get(i);
            }
        }
        return funcs;
    }

    /**
     * Returns the stored list itself, or null when none exists, so a caller that edits it changes
     * this object's registrations.
     */
    public ArrayList<String> getFuncList(FUNC_TYPE func_type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{func_type}, this, changeQuickRedirect, false, 51774, new Class[]{FUNC_TYPE.class}, ArrayList.class);
        return proxy.isSupported ? (ArrayList) proxy.result : this.funcsByType.get(func_type);
    }

    /**
     * Maps a class attribute to a new control. The first switch turns the name into a case number,
     * and the second builds the object; CPhonePanel and CPanel both give a FormPanel. A null or
     * unlisted name returns null.
     */
    static FormBaseObject create(String className) {
        FormBaseObject formBaseObject;
        char c;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{className}, null, changeQuickRedirect, true, 51779, new Class[]{String.class}, FormBaseObject.class);
        if (proxy.isSupported) {
            return (FormBaseObject) proxy.result;
        }
        if (className != null) {
            // Unlisted names keep this value, which no case of the second switch matches.
            c = 65535;
            switch (className) {
                case "CHXSizePanel":
                    c = 15;
                    break;
                case "CHXChart":
                    c = 2;
                    break;
                case "CPhonePanel":
                    c = 8;
                    break;
                case "CLabel":
                    c = 16;
                    break;
                case "CButton":
                    c = 12;
                    break;
                case "CDateTimeCtrl":
                    c = 0;
                    break;
                case "CIneditableEdit":
                    c = 13;
                    break;
                case "CHXScript":
                    c = 7;
                    break;
                case "CCheckBox":
                    c = 10;
                    break;
                case "CCheckComboBox":
                    c = 6;
                    break;
                case "CPanel":
                    c = 17;
                    break;
                case "CEdit":
                    c = 9;
                    break;
                case "CComboBox":
                    c = 3;
                    break;
                case "CTabSheet":
                    c = 1;
                    break;
                case "CSpinEdit":
                    c = 14;
                    break;
                case "CHXReportGrid":
                    c = 5;
                    break;
                case "CRptButton":
                    c = 11;
                    break;
                case "CTabControl":
                    c = 4;
                    break;
            }
            switch (c) {
                case 0:
                    formBaseObject = new FormDateTimeCtrl();
                    return formBaseObject;
                case 1:
                    formBaseObject = new FormTabSheet();
                    return formBaseObject;
                case 2:
                    formBaseObject = new FormChart();
                    return formBaseObject;
                case 3:
                    formBaseObject = new FormComboBox();
                    return formBaseObject;
                case 4:
                    formBaseObject = new FormTabControl();
                    return formBaseObject;
                case 5:
                    formBaseObject = new FormGrid();
                    return formBaseObject;
                case 6:
                    formBaseObject = new FormCheckComboBox();
                    return formBaseObject;
                case 7:
                    formBaseObject = new FormLuaScript();
                    return formBaseObject;
                case 8:
                case 17:
                    formBaseObject = new FormPanel();
                    return formBaseObject;
                case 9:
                    formBaseObject = new FormEdit();
                    return formBaseObject;
                case 10:
                    formBaseObject = new FormCheckBox();
                    return formBaseObject;
                case 11:
                    formBaseObject = new FormRptButton();
                    return formBaseObject;
                case 12:
                    formBaseObject = new FormButton();
                    return formBaseObject;
                case 13:
                    formBaseObject = new FormIneditableEdit();
                    return formBaseObject;
                case 14:
                    formBaseObject = new FormSpinEdit();
                    return formBaseObject;
                case 15:
                    formBaseObject = new FormHxSizePanel();
                    return formBaseObject;
                case 16:
                    formBaseObject = new FormLabel();
                    return formBaseObject;
            }
        }
        return null;
    }

    public Map<String, FormBaseObject> getChildren() {
        return this.children;
    }

    /**
     * Returns the first class attribute of an object start tag. It returns null for a null parser,
     * for any other tag, or for a tag without that attribute. The parser is not moved.
     */
    public String parseClassName(XmlPullParser xmlPullParser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{xmlPullParser}, this, changeQuickRedirect, false, 51777, new Class[]{XmlPullParser.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (xmlPullParser == null) {
            return null;
        }
        String tagName = xmlPullParser.getName();
        if (tagName == null || !tagName.equals("object")) {
            return null;
        }
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            if (xmlPullParser.getAttributeName(i).equals("class")) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * nextText needs the parser on a start tag and leaves it on the matching end tag; a parse or
     * read error is printed and gives null.
     */
    static String readText(XmlPullParser xmlPullParser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{xmlPullParser}, null, changeQuickRedirect, true, 51776, new Class[]{XmlPullParser.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return xmlPullParser.nextText();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public int getPhoneRequestAll() {
        return this.phoneRequestAll;
    }

    public int getPhoneSort() {
        return this.phoneSort;
    }

    public int getRow() {
        return this.row;
    }

    public String getTitle() {
        return this.title;
    }

    public String getClassName() {
        return this.className;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns null here; subclasses may override it.
     */
    public String getValue4() {
        return null;
    }

    public String getValidInput() {
        return this.validInput;
    }

    public String getReqType() {
        return this.reqType;
    }

    /**
     * 1 when the visibility is fixed by the form and scripts may not change it; the form sets no
     * other mode, so it stays 0.
     */
    public int getVisibleMode() {
        return this.visibleMode;
    }

    public ALIGN getAlign() {
        return this.align;
    }

    /**
     * Expects the parser on an object start tag. It returns null for a null parser, or when create
     * has no control for the class attribute, and in those cases the parser stays where it was.
     * Otherwise it steps one event past the start tag so that parseBody starts inside the body.
     */
    static FormBaseObject parseObject(XmlPullParser xmlPullParser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{xmlPullParser}, null, changeQuickRedirect, true, 51778, new Class[]{XmlPullParser.class}, FormBaseObject.class);
        if (proxy.isSupported) {
            return (FormBaseObject) proxy.result;
        }
        FormBaseObject formBaseObject = null;
        if (xmlPullParser != null) {
            int attributeCount = xmlPullParser.getAttributeCount();
            int objDepth = xmlPullParser.getDepth();
            String objName = null;
            String objClass = null;
            String objReqType = null;
            String objRowInfo = null;
            String objClick = null;
            String objValidInput = null;
            int objPhoneRequestAll = 0;
            int objLeft = 0;
            int objTop = 0;
            int objWidth = 0;
            int objHeight = 0;
            int objPhoneSort = 0;
            int objHide = 0;
            int objFilterShow = 0;
            boolean objAllowSelRootValue = true;
            boolean objStandardTree = false;
            // Unknown attributes are skipped; for a repeated name the last value wins.
            for (int i = 0; i < attributeCount; i++) {
                String attributeName = xmlPullParser.getAttributeName(i);
                String attributeValue = xmlPullParser.getAttributeValue(i);
                switch (attributeName) {
                    case "allowselrootvalue":
                        // parseBoolean is true only for "true" in any letter case, so "1" or "yes"
                        // give false.
                        objAllowSelRootValue = Boolean.parseBoolean(attributeValue);
                        break;
                    case "standard_tree":
                        objStandardTree = Boolean.parseBoolean(attributeValue);
                        break;
                    case "phone_sort":
                        // Only digit strings are read, so values like "-1" or "1.5" become 0, as
                        // do empty strings and values too large for an int.
                        objPhoneSort = parseIntOrZero(attributeValue);
                        break;
                    case "filtershow":
                        objFilterShow = parseIntOrZero(attributeValue);
                        break;
                    case "valid_input":
                        objValidInput = attributeValue;
                        break;
                    case "h":
                        objHeight = parseIntOrZero(attributeValue);
                        break;
                    case "l":
                        objLeft = parseIntOrZero(attributeValue);
                        break;
                    case "t":
                        objTop = parseIntOrZero(attributeValue);
                        break;
                    case "w":
                        objWidth = parseIntOrZero(attributeValue);
                        break;
                    case "hide":
                        objHide = parseIntOrZero(attributeValue);
                        break;
                    case "name":
                        objName = attributeValue;
                        break;
                    case "class":
                        objClass = attributeValue;
                        break;
                    case "click":
                        objClick = attributeValue;
                        break;
                    case "phone_request_all":
                        objPhoneRequestAll = parseIntOrZero(attributeValue);
                        break;
                    case "reqtype":
                        objReqType = attributeValue;
                        break;
                    case "rowinfo":
                        objRowInfo = attributeValue;
                        break;
                    default:
                        break;
                }
            }
            // Example: class="CEdit" l="10" w="80" yields a FormEdit with left 10.0f, width 80.0f,
            // and top and height 0.0f.
            formBaseObject = create(objClass);
            if (formBaseObject != null) {
                try {
                    // A parse error here is only printed; the object is still filled in and
                    // returned.
                    xmlPullParser.next();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                formBaseObject.setName(objName);
                formBaseObject.setClassName(objClass);
                formBaseObject.setLeft(objLeft);
                formBaseObject.setTop(objTop);
                formBaseObject.setWidth(objWidth);
                formBaseObject.setHeight(objHeight);
                formBaseObject.setReqType(objReqType);
                // The depth was read before next, so it is the start tag's depth that parseBody
                // compares against.
                formBaseObject.setDepth(objDepth);
                formBaseObject.setRowInfo(objRowInfo);
                formBaseObject.setClick(objClick);
                formBaseObject.setStandardTree(objStandardTree);
                formBaseObject.setAllowSelRootValue(objAllowSelRootValue);
                formBaseObject.setPhoneRequestAll(objPhoneRequestAll);
                formBaseObject.setPhoneSort(objPhoneSort);
                // Only exactly 1 hides the object; hide="2" or a missing attribute leaves it
                // visible.
                if (objHide == 1) {
                    formBaseObject.setVisible(false);
                }
                formBaseObject.setFilterShow(objFilterShow);
                formBaseObject.setValidInput(objValidInput);
            }
        }
        return formBaseObject;
    }

    /**
     * isDigitsOnly rejects signs, dots and spaces before parseInt runs. An empty string passes
     * that check, and so does a digit string above Integer.MAX_VALUE such as 2147483648, but
     * parseInt throws on both and the catch turns them into 0.
     */
    private static int parseIntOrZero(String value) {
        if (!TextUtils.isDigitsOnly(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
