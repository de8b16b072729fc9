/*
 * Parses an F10 list XML stream into a two-level news struct. Each row element becomes one
 * single-level struct, and the rows are gathered in document order into the result's items vector.
 * Inside a row, a title element fills that row's values table, while listname, listtype, url and
 * uptime elements are collected into lists. On the row's end tag the lists are packed into arrays
 * and fresh containers are made for the next row. Any failure returns null, and once parsing
 * begins the stream is closed.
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
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsDataF10ListProcessor implements NewsDataBaseProcessor {
    private static final String ROW_KEY = "row";
    private static final String ITEM_KEY = "item";
    private static final String LISTNAME_KEY = "listname";
    private static final String LISTTYPE_KEY = "listtype";
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String UPTIME_KEY = "uptime";
    /**
     * Robust patch hook checked first in stuffNews; a supported patch result replaces the parse.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewsDataF10ListProcessor() {
    }

    @Override
    public StuffBaseNewsStruct stuffNews(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 105685, new Class[]{InputStream.class}, StuffBaseNewsStruct.class);
        if (result.isSupported) {
            return (StuffBaseNewsStruct) result.result;
        } else if (inputStream == null) {
            return null;
        } else {
            StuffLevelTwoNewsStruct stuffLevelTwoNewsStruct;
            try {
                // Created before parsing so that items can be set at the end; on an exception it
                // is dropped and null is returned.
                stuffLevelTwoNewsStruct = new StuffLevelTwoNewsStruct();
                Vector vector = new Vector();
                Hashtable hashtable = new Hashtable();
                ArrayList listNameList = new ArrayList();
                ArrayList listTypeList = new ArrayList();
                ArrayList urlList = new ArrayList();
                ArrayList uptimeList = new ArrayList();
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                for (int i = xmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlPullParser.next()) {
                    String name = xmlPullParser.getName();
                    switch (i) {
                        case XmlPullParser.START_TAG:// 2
                            // Clearing here drops anything gathered outside a row before the new
                            // row starts, for example a listname placed between two rows.
                            if (ROW_KEY.equals(name)) {
                                hashtable.clear();
                                listNameList.clear();
                                listTypeList.clear();
                                urlList.clear();
                                uptimeList.clear();
                            } else if (TITLE_KEY.equals(name)) {
                                // Title is one value per row; a second title in the same row
                                // replaces the first.
                                hashtable.put(TITLE_KEY, xmlPullParser.nextText());
                            } else if (!ITEM_KEY.equals(name)) {//item 暂时不用
                                if (LISTNAME_KEY.equals(name)) {
                                    listNameList.add(xmlPullParser.nextText());
                                } else if (LISTTYPE_KEY.equals(name)) {
                                    listTypeList.add(xmlPullParser.nextText());
                                } else if (URL_KEY.equals(name)) {
                                    urlList.add(xmlPullParser.nextText());
                                } else if (UPTIME_KEY.equals(name)) {
                                    uptimeList.add(xmlPullParser.nextText());
                                }
                            }
                            break;
                        // nextText already moved past each data tag's end, so in practice this
                        // case matches the row end tag, which nextText never reads.
                        case XmlPullParser.END_TAG://3
                            if (ROW_KEY.equals(name)) {
                                StuffLevelOneNewsStruct stuffLevelOneNewsStruct = new StuffLevelOneNewsStruct();
                                Hashtable arrayTable = new Hashtable();
                                String[] listNames = (String[]) listNameList.toArray(new String[0]);
                                String[] listTypes = (String[]) listTypeList.toArray(new String[0]);
                                String[] urls = (String[]) urlList.toArray(new String[0]);
                                String[] uptimes = (String[]) uptimeList.toArray(new String[0]);
                                arrayTable.put(LISTNAME_KEY, listNames);
                                arrayTable.put(LISTTYPE_KEY, listTypes);
                                arrayTable.put(URL_KEY, urls);
                                arrayTable.put(UPTIME_KEY, uptimes);
                                stuffLevelOneNewsStruct.values = hashtable;
                                stuffLevelOneNewsStruct.arrays = arrayTable;
                                // itemCount counts this row's listname tags and columnCount is
                                // always 4; for example a row with three listnames and two urls
                                // gives itemCount 3 and a urls array of length 2.
                                stuffLevelOneNewsStruct.itemCount = listNameList.size();
                                stuffLevelOneNewsStruct.columnCount = arrayTable.size();
                                vector.add(stuffLevelOneNewsStruct);
                                // fresh containers for the next row, the finished row keeps its own
                                hashtable = new Hashtable();
                                listNameList = new ArrayList();
                                listTypeList = new ArrayList();
                                urlList = new ArrayList();
                                uptimeList = new ArrayList();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Tags after the last row end are never emitted, and a document with no row
                // elements yields an empty items vector.
                stuffLevelTwoNewsStruct.items = vector;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (XmlPullParserException e) {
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
            return stuffLevelTwoNewsStruct;
        }
    }

    /**
     * Always returns null; the parameters are ignored.
     */
    @Override
    public StuffBaseNewsStruct stuffNewsFromFile(InputStream inputStream, String filePath, String cahceFileName) {
        return null;
    }
}
