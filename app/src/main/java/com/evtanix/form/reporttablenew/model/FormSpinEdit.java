/*
 * Models a numeric spin filter whose max, min and value are read as strings from the XML body and
 * kept as text. setText accepts a new value only if it is a plain digit string inside the bounds.
 * getTitle and getValue4 both return the stored value. A bound is checked only when its string is
 * non-empty.
 */
package com.evtanix.form.reporttablenew.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormSpinEdit extends FormFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String max = "";
    private String min = "";
    private String value = "";
    private String comboBoxName = null;

    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51848, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        try {
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("max")) {
                        // nextText reads the element's text and leaves the parser on its end tag
                        // before the exit check.
                        this.max = parser.nextText();
                    } else if (parser.getName().equals("min")) {
                        this.min = parser.nextText();
                    } else if (parser.getName().equals("value")) {
                        this.value = parser.nextText();
                    }
                }
                String tempName = parser.getName();
                // An object tag at the inherited depth ends this body, and the remaining events
                // are left for the caller.
                if (depth == parser.getDepth() && tempName != null && tempName.equals("object")) {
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
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 51849, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null is ignored. Text with a sign or a decimal point, such as -5 or 1.5, fails
        // isDigitsOnly and is dropped, and so is any text when max or min holds a non-digit
        // character.
        if (text != null) {
            if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text) && TextUtils.isDigitsOnly(max)
                    && TextUtils.isDigitsOnly(min)) {
                int intVal = Integer.valueOf(text);
                // Example: with min "1" and max "10", "5" is stored while "0" and "11" leave value
                // unchanged. A digit string above Integer.MAX_VALUE makes Integer.valueOf throw
                // NumberFormatException, which this method does not catch.
                if ((!TextUtils.isEmpty(min) && intVal < Integer.valueOf(min))
                        || (!TextUtils.isEmpty(max) && intVal > Integer.valueOf(max))) {
                    //非法值不该被赋值
                } else
                    this.value = text;
            }
        }
    }

    @Override
    public String getValue4() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51850, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // getTitle returns value, so this is the stored spin value as text.
        return getTitle();
    }

    public String getComboBoxName() {
        return comboBoxName;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getValue() {
        return value;
    }

    public void setComboBoxName(String comboBoxName) {
        this.comboBoxName = comboBoxName;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTitle() {
        return value;
    }
}
