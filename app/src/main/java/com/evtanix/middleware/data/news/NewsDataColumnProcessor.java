/*
 * Parses an XML stream of repeated name, today and url elements into a single-level news struct.
 * stuffNews reads the stream once and adds each element's text to its own list in document order.
 * It then packs the lists as string arrays under those three keys. The stream is closed before
 * returning, and any parse or read failure gives null.
 */
package com.evtanix.middleware.data.news;

import android.util.Xml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsDataColumnProcessor implements NewsDataBaseProcessor {
    private static final String NAME_KEY = "name";
    private static final String TODAY_KEY = "today";
    private static final String URL_KEY = "url";
    /**
     * Robust patch hook: when a patch is loaded, PatchProxy.proxy can run it in place of
     * stuffNews, and the method returns that result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewsDataColumnProcessor() {
    }

    /**
     * A null stream returns null straight away; otherwise the stream is consumed and then closed
     * whatever the outcome.
     */
    @Override
    public StuffBaseNewsStruct stuffNews(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 105683, new Class[]{InputStream.class}, StuffBaseNewsStruct.class);
        if (result.isSupported) {
            return (StuffBaseNewsStruct) result.result;
        } else if (inputStream == null) {
            return null;
        } else {
            StuffLevelOneNewsStruct stuffLevelOneNewsStruct;
            try {
                // No entries are ever put here, so the result's values table is empty and only the
                // arrays carry data.
                Hashtable hashtable = new Hashtable();
                ArrayList nameList = new ArrayList();
                ArrayList todayList = new ArrayList();
                ArrayList urlList = new ArrayList();
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                for(int i = xmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlPullParser.next()) {
                    String name = xmlPullParser.getName();
                    switch (i) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so next() moves past it; an element with child tags makes nextText
                        // throw, which ends in null.
                        case XmlPullParser.START_TAG:// 2
                            if ("name".equals(name)){
                                nameList.add(xmlPullParser.nextText());
                            } else if ("today".equals(name)){
                                todayList.add(xmlPullParser.nextText());
                            } else if ("url".equals(name)){
                                urlList.add(xmlPullParser.nextText());
                            }
                            break;
                        case XmlPullParser.START_DOCUMENT:// 0
                            hashtable.clear();
                            nameList.clear();
                            todayList.clear();
                            urlList.clear();
                            break;
                        default:
                            break;
                    }
                }
                stuffLevelOneNewsStruct = new StuffLevelOneNewsStruct();
                Hashtable arrayTable = new Hashtable();
                // The three arrays fill independently, so their lengths match only if every entry
                // has all three tags; for example three name tags and two url tags give names
                // length 3 and urls length 2.
                String[] names = (String[]) nameList.toArray(new String[0]);
                String[] todays = (String[]) todayList.toArray(new String[0]);
                String[] urls = (String[]) urlList.toArray(new String[0]);
                arrayTable.put(NAME_KEY, names);
                arrayTable.put(TODAY_KEY, todays);
                arrayTable.put(URL_KEY, urls);
                stuffLevelOneNewsStruct.values = hashtable;
                stuffLevelOneNewsStruct.arrays = arrayTable;
                // itemCount follows the name count alone, while columnCount is always 3, one per
                // array key.
                stuffLevelOneNewsStruct.itemCount = nameList.size();
                stuffLevelOneNewsStruct.columnCount = arrayTable.size();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return stuffLevelOneNewsStruct;
        }
    }

    /**
     * Always returns null; the path and cache name are not used.
     */
    @Override
    public StuffBaseNewsStruct stuffNewsFromFile(InputStream inputStream, String filePath, String cahceFileName) {
        return null;
    }
}
