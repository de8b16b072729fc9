/*
 * Holds one body row of a list group as a list of cells, each with text, colour and detail.
 * buildView parses a JSON array whose elements are either objects with text, color, colorex and
 * detail fields or plain values used as text. getColumnText, getColumnDetail and getColor then
 * read cells by column index and return defaults outside the parsed range. defaultColor, the
 * colour given to plain values, must be set before buildView, and isHighlighted compares cells
 * against that same value.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildViewDataBodyModel implements IBuildViewMethod {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A non-static inner class, so the one-argument and no-argument constructors take normalColor
     * from the enclosing row; the no-argument form yields empty text in normalColor with empty
     * detail.
     */
    public class InnerContent {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String text;
        private int color;
        private String detail;

        public InnerContent() {
            this("");
        }

        public InnerContent(String text) {
            this(text, normalColor);
        }

        public InnerContent(String text, int color) {
            this.text = text;
            this.color = color;
            this.detail = "";
        }

        public InnerContent(String text, int color, String detail) {
            this.text = text;
            this.color = color;
            this.detail = detail;
        }


        public int getColor() {
            return color;
        }

        public String getDetail() {
            return detail;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Colour for plain-value cells and for out-of-range columns; it is 0 until setDefaultColor is
     * called, and BuildViewGroupModel sets it to 0xffffffff before parsing.
     */
    private int defaultColor;
    private List<InnerContent> contents;
    private int normalColor = 0xff000000;//0xff000000
    private int grayColor = Color.parseColor("#ff909090");
    private int redColor = 0xffff0000;
    private int darkGrayColor = Color.parseColor("#6a6a6a");
    private int lightGrayColor = Color.parseColor("#b5b5b5");
    private int orangeColor = Color.parseColor("#ff9b27");


    @Override
    public void buildView(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 54455, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // The list is replaced on every call, and a parse failure part-way keeps the cells
            // read before it, for example two of three.
            contents = new ArrayList<>();
            JSONArray jArray = new JSONArray(json);
            for (int i = 0; i < jArray.length(); i++) {

                // Objects are recognised by their text starting with "{"; numbers, strings and
                // nested arrays all take the plain branch, with their string form as the text.
                if (jArray.get(i).toString().startsWith("{")) {
                    JSONObject json2 = new JSONObject(jArray.get(i).toString());

                    String text = json2.optString("text", "");

                    // color is read only when colorex is absent or "-1", so whenever a colorex is
                    // present the palette code is ignored and normalColor is the fallback.
                    String color = "0";
                    String colorex = json2.optString("colorex", "-1");
                    if (colorex.equals("-1")) {
                        color = json2.optString("color", "0");
                    }
                    String detail = json2.optString("detail", "");
                    int textColor = normalColor;
                    // Codes "0", "1" and "2" map to normal, gray and red, and any other code keeps
                    // normalColor. For example {"text":"A","color":"2"} becomes red text, while
                    // {"text":"B","color":"1","colorex":"#00ff00"} becomes green.
                    if (color.equals("0")) {
                        textColor = normalColor;
                    } else if (color.equals("1")) {
                        textColor = grayColor;
                    } else if (color.equals("2")) {
                        textColor = redColor;
                    }
                    if (!colorex.equals("-1")) {
                        // An unparseable colorex keeps the palette colour chosen above.
                        try {
                            textColor = Color.parseColor(colorex);
                        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    InnerContent content = new InnerContent(text, textColor, detail);
                    contents.add(content);
                } else {
                    String tmpJson = jArray.get(i).toString();
                    String text = tmpJson;
                    // Plain values carry defaultColor and an empty detail.
                    InnerContent content = new InnerContent(text, defaultColor);
                    contents.add(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getColor(int col) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(col)}, this, changeQuickRedirect, false, 54454, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Returns defaultColor when buildView has not run or col is outside 0..size-1.
        if (contents != null && col >= 0 && col < contents.size()) {
            return contents.get(col).getColor();
        } else {
            return defaultColor;
        }
    }

    public String getCellText(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 54450, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // index must lie within the parsed cells and buildView must have run, since this getter
        // does no range or null check of its own.
        contents.get(index).getText();
        return contents.get(index).getText();
    }

    public String getColumnDetail(int col) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(col)}, this, changeQuickRedirect, false, 54453, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (contents != null && col >= 0 && col < contents.size()) {
            return contents.get(col).getDetail();
        } else {
            return "";
        }
    }

    public String getColumnText(int col) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(col)}, this, changeQuickRedirect, false, 54452, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (contents != null && col >= 0 && col < contents.size()) {
            return contents.get(col).getText();
        } else {
            return "";
        }
    }

    public boolean isHighlighted(int col) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(col)}, this, changeQuickRedirect, false, 54451, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // True when the cell's colour equals defaultColor; that covers plain-value cells and also
        // any out-of-range column, because getColor falls back to defaultColor.
        return defaultColor == getColor(col);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }
}
