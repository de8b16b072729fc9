/*
 * Reads one filter control's XML body and keeps the text of its box_edit element, which getBoxEdit
 * later returns. parseBody walks events from the parser's current position and hands control back
 * when it meets an object tag at the inherited depth. When the static changeQuickRedirect is set
 * and PatchProxy reports support, the proxy's result is returned and the body does not run.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormIneditableEdit extends FormFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String boxEdit;
    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51827, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        try {
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("box_edit")) {
                        // nextText consumes up to the matching end tag, so the exit check below
                        // sees the box_edit end tag rather than its start tag.
                        boxEdit = parser.nextText();
                    }
                }
                String tempName = parser.getName();
                if (depth == parser.getDepth() && tempName != null && tempName.equals("object")) {
                    return true;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are only printed; the method still returns true, and boxEdit keeps
            // whatever was read before the failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    public String getBoxEdit() {
        return boxEdit;
    }

    public void setBoxEdit(String boxEdit) {
        this.boxEdit = boxEdit;
    }
}
