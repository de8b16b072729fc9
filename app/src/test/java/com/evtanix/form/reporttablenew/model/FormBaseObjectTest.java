/*
 * Parses one object element with the platform pull parser and checks that an empty numeric
 * attribute reads as zero, while a filled one, w="120", keeps its value.
 */
package com.evtanix.form.reporttablenew.model;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class FormBaseObjectTest {

    @Test
    public void emptyNumericAttributeReadsAsZero() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<object class=\"CLabel\" name=\"a\" h=\"\" w=\"120\"></object>"));
        // Moves the parser onto the object start tag, where parseObject expects to begin.
        parser.nextTag();
        FormBaseObject object = FormBaseObject.parseObject(parser);
        assertEquals(0f, object.getHeight(), 0f);
        assertEquals(120f, object.getWidth(), 0f);
    }
}
