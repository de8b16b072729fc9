/*
 * A button control whose parseBody reads the title and visible elements inside its object element,
 * stopping at that element's end tag.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormButton extends FormFilter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from a visible element and false when the body has none; it is separate from the
     * inherited visible flag.
     */
    private boolean buttonVisible;

    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51784, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Errors are printed and end the walk, and true is still returned.
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("title")) {
                        // nextText leaves the parser on the title's end tag, so the loop's next
                        // call continues after it.
                        title = parser.nextText();
                    } else if (parser.getName().equals("visible")) {
                        buttonVisible = Boolean.parseBoolean(parser.nextText());
                    }
                }
                String endTagName = parser.getName();
                // parseObject left the parser past this object's start tag, so the first object
                // tag at this depth is its end tag.
                if (depth == parser.getDepth() && endTagName != null && endTagName.equals("object")) {
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return true;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    public void setButtonVisible(boolean buttonVisible) {
        this.buttonVisible = buttonVisible;
    }
}
