/*
 * Parses a market news list XML stream into a single-level news struct. Title, ctime, source and
 * url elements are collected per occurrence. After parsing, each source is joined with the ctime
 * at the same index into a display string. The result has three arrays: title, link from the url
 * tags, and source from the joined strings, and its values table stays empty. After the null check
 * every path closes the stream, and failures are logged under AM_NEWS and return null.
 */
package com.evtanix.middleware.data.news;

import android.util.Xml;

import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsDataHQListProcessor implements NewsDataBaseProcessor {

    private static final String TITLE_KEY = "title";
    private static final String CTIME_KEY = "ctime";
    private static final String SOURCE_KEY = "source";
    private static final String URL_KEY = "url";
    /**
     * LINK_KEY is only an output key: the url tag texts are stored under it, not under URL_KEY.
     */
    private static final String LINK_KEY = "link";
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewsDataHQListProcessor() {
    }

    @Override
    public StuffBaseNewsStruct stuffNews(InputStream inputStream) {
        // Robust patch hook checked first in stuffNews; a supported patch result replaces the
        // parse.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 105686, new Class[]{InputStream.class}, StuffBaseNewsStruct.class);
        if (result.isSupported) {
            return (StuffBaseNewsStruct) result.result;
        } else if (inputStream == null) {
            Log.debug("AM_NEWS", "NewsDataHQListProcessor_stuffNews:inStream == null");
            return null;
        } else {
            StuffLevelOneNewsStruct stuffLevelOneNewsStruct;
            try {
                Hashtable hashtable = new Hashtable();
                ArrayList urlList = new ArrayList();
                ArrayList titleList = new ArrayList();
                ArrayList sourceTextList = new ArrayList();
                ArrayList ctimeList = new ArrayList();
                ArrayList sourceList = new ArrayList();
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                for (int i = xmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlPullParser.next()) {
                    String name = xmlPullParser.getName();
                    switch (i) {
                        case XmlPullParser.START_DOCUMENT:// 0
                            hashtable.clear();
                            urlList.clear();
                            titleList.clear();
                            ctimeList.clear();
                            sourceList.clear();
                            sourceTextList.clear();
                            break;
                        case XmlPullParser.START_TAG:// 2
                            if (TITLE_KEY.equals(name)) {
                                titleList.add(xmlPullParser.nextText());
                            } else if (CTIME_KEY.equals(name)) {
                                ctimeList.add(xmlPullParser.nextText());
                            } else if (SOURCE_KEY.equals(name)) {
                                // Source texts are kept raw here and combined with ctime only
                                // after the whole document is read.
                                sourceList.add(xmlPullParser.nextText());
                            } else if (URL_KEY.equals(name)) {
                                urlList.add(xmlPullParser.nextText());
                            }
                            break;
                        default:
                            break;
                    }
                }
                stuffLevelOneNewsStruct = new StuffLevelOneNewsStruct();
                // The loop runs over the source count and reads ctimeList at the same index, so
                // fewer ctimes than sources makes get throw and the generic catch returns null,
                // while extra ctimes are ignored; for example ctime "09:30" with source "Daily"
                // becomes "09:30 来源:Daily".
                int count = sourceList.size();
                for (int m = 0; m < count; ++m) {
                    sourceTextList.add((String) ctimeList.get(m) + " 来源:" + ((String) sourceList.get(m)));
                }
                Hashtable arrayTable = new Hashtable();
                String[] links = (String[]) urlList.toArray(new String[0]);
                String[] titles = (String[]) titleList.toArray(new String[0]);
                String[] sources = (String[]) sourceTextList.toArray(new String[0]);
                arrayTable.put(TITLE_KEY, titles);
                arrayTable.put(LINK_KEY, links);
                arrayTable.put(SOURCE_KEY, sources);
                stuffLevelOneNewsStruct.values = hashtable;
                stuffLevelOneNewsStruct.arrays = arrayTable;
                // itemCount follows titles only, and columnCount is always 3.
                stuffLevelOneNewsStruct.itemCount = titleList.size();
                stuffLevelOneNewsStruct.columnCount = arrayTable.size();
            } catch (XmlPullParserException e) {
                // XML syntax errors are both reported to ExceptionHandler and logged, while other
                // failures are only logged.
                ExceptionHandler.reportErrorMessage("NewsDataHQListProcessor_stuffNews:XmlPullParserException=" + e);
                Log.debug("AM_NEWS", "NewsDataHQListProcessor_stuffNews:XmlPullParserException=" + e);
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                Log.debug("AM_NEWS", "NewsDataHQListProcessor_stuffNews:IOException=" + e);
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                Log.debug("AM_NEWS", "NewsDataHQListProcessor_stuffNews:Exception=" + e);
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
     * Always returns null; the parameters are ignored.
     */
    @Override
    public StuffBaseNewsStruct stuffNewsFromFile(InputStream inputStream, String filePath, String cahceFileName) {
        return null;
    }
}
