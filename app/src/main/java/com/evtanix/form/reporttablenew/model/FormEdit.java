/*
 * Models a text-input filter. parseBody only captures the text of the box_edit element, while the
 * entered value lives in content, which starts as "", is replaced by setText and is returned by
 * getValue4.
 */
package com.evtanix.form.reporttablenew.model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 文本输入框
 */
public class FormEdit extends FormFilter {
    private String content ="";
    private String boxEdit;
    public FormEdit() {
    }



    @Override
    public boolean parseBody(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // getName is non-null on START_TAG; nextText leaves the parser on box_edit's
                    // end tag, so the boundary check below sees box_edit and the loop goes on.
                    if (parser.getName().equals("box_edit")) {
                        boxEdit = parser.nextText();
                    }
                }
                String name = parser.getName();
                if (depth == parser.getDepth() && name != null && name.equals("object")) {
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Parse errors are printed and ignored; success is reported regardless.
        return true;
    }


    @Override
    public void setText(String setText) {
        this.content= setText;
    }


    @Override
    public String getValue4() {
        return content;
    }

    public String getBoxEdit() {
        return boxEdit;
    }

    public String getContent() {
        return content;
    }


    public void setBoxEdit(String box_edit) {
        boxEdit = box_edit;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
