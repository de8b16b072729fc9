/*
 * Parses an XML response stream with a pull parser into a ParseResult, decoding the bytes as GBK
 * unless parseXmlWithEncoding is given another charset. parseXml fills a new result, while
 * parseXmlInto fills the caller's. Both delegate to parseXmlWithEncoding, which resets the
 * records, walks every parser event, and closes the reader and the stream at the end.
 */
package com.evtanix.ifind.tool.util;

import android.util.Xml;

import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML工具类
 */
public class XmlUtils {
    /**
     * Charset used by both parseXml and parseXmlInto.
     */
    private static final String DEFAULT_ENCODING = "GBK";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ParseResult parseXml(InputStream ins) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ins}, null, changeQuickRedirect, true, 86313,
                new Class[]{InputStream.class}, ParseResult.class);
        if (proxyResult.isSupported) {
            return (ParseResult) proxyResult.result;
        }
        ParseResult result = new ParseResult();
        parseXmlWithEncoding(ins, result, DEFAULT_ENCODING);

        return result;
    }

    public static void parseXmlInto(InputStream ins, ParseResult pResult) {
        if (PatchProxy.proxy(new Object[]{ins, pResult}, null, changeQuickRedirect, true, 86312,
                new Class[]{InputStream.class, ParseResult.class}, void.class).isSupported) {
            return;
        }
        parseXmlWithEncoding(ins, pResult, DEFAULT_ENCODING);
    }

    public static void parseXmlWithEncoding(InputStream ins, ParseResult pResult, String encoding) {
        if (PatchProxy.proxy(new Object[]{ins, pResult, encoding}, null, changeQuickRedirect, true, 86311,
                new Class[]{InputStream.class, ParseResult.class, String.class}, void.class).isSupported) {
            return;
        }
        // With a null stream or result, nothing is changed and nothing is closed.
        if (null == ins || null == pResult) {
            return;
        }

        // Replacing records discards any items from an earlier parse into the same result;
        // content, message, title and url keep old values unless overwritten.
        pResult.records = new Vector();
        Reader reader = null;
        try {
            XmlPullParser parse = Xml.newPullParser();
            reader = new InputStreamReader(ins, encoding);
            parse.setInput(reader);

            // i holds the current item's attribute count; b is true from an item's start tag until
            // the next end tag, marking text that belongs to that item.
            int event = parse.getEventType(), i = 0;
            boolean b = false;

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parse.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                    case XmlPullParser.START_TAG:
                        // A start tag with no attributes writes its name into content, so the last
                        // such tag wins. For START_DOCUMENT the pull parser reports -1 attributes,
                        // so none of these branches match.
                        if (parse.getAttributeCount() == 0) {
                            pResult.content = name;
                        } else if ("ret".equals(name)) {
                            pResult.message = parse.getAttributeValue(null, "code");
                            pResult.title = parse.getAttributeValue(null, "msg");
                        } else if ("item".equals(name)) {
                            i = parse.getAttributeCount();
                            HashMap<String, String> hashMap = new HashMap<String, String>();

                            for (int j = 0; j < i; j++) {
                                hashMap.put(parse.getAttributeName(j), parse.getAttributeValue(j));
                            }
                            pResult.records.add(hashMap);
                            b = true;
                        }
                        if (b && parse.getText() != null) {
                            pResult.url = parse.getText();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Any text seen while b is set overwrites url, so the last text chunk
                        // inside an item is the one kept.
                        if (b && parse.getText() != null) {
                            pResult.url = parse.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Clearing b means text after an item's closing tag is ignored; control
                        // then falls into the empty default.
                        b = false;
                    default:
                        break;
                }
                event = parse.next();
            }
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
        } catch (XmlPullParserException e) {
            Log.printStackTrace(e);
        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
            // The caller's stream is closed here as well, so it cannot be reused after the call.
            if (null != ins) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }
}
