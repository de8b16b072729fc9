/*
 * Parses an XML news listing into a StuffLevelOneNewsStruct. Header fields (columnName, total,
 * pages, currentPage) are stored in a values table. Each seq, title, ctime, source, url, digest
 * and imgurl text is appended to its own list in document order and then exposed as an array
 * column keyed by tag name, so row i comes from the i-th occurrence of each tag. Any failure
 * returns null, and a non-null stream is closed on every path. parseCachedNews returns null for
 * any input.
 */
package com.evtanix.ifind.tool.news;

import android.util.Xml;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 资讯数据解析器
 */
public class NewsDataZiXunProcessor implements NewsDataBaseProcessor {
    // 字段
    private static final String totalKey = "total";
    /**
     * These names, with totalKey above, are matched case-sensitively against element names and
     * reused as keys in the result's values and columns tables.
     */
    private static final String pagesKey = "pages";
    private static final String currentPageKey = "currentPage";
    private static final String seqKey = "seq";
    private static final String titleKey = "title";
    private static final String ctimeKey = "ctime";
    private static final String sourceKey = "source";
    private static final String urlKey = "url";
    private static final String digestKey = "digest";
    private static final String imgUrlKey = "imgurl";
    private static final String columnNameKey = "columnName";
    @Override
    public StuffBaseNewsStruct parseNews(InputStream inStream) {
        // A null stream returns before the try, so the finally block does not run for it.
        if(inStream == null){
            return null;
        }
        try{
            Hashtable<String,String> values = new Hashtable<String, String>();
            ArrayList<String> seqs = new ArrayList<String>();
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<String> ctimes = new ArrayList<String>();
            ArrayList<String> sources = new ArrayList<String>();
            ArrayList<String> urls = new ArrayList<String>();
            ArrayList<String> digests = new ArrayList<String>();
            ArrayList<String> imgurls = new ArrayList<String>();

            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The decoding is fixed to UTF-8 by the explicit encoding argument.
            xmlPullParser.setInput(inStream,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            String tagName;
            // Only START_DOCUMENT and START_TAG events are acted on; every other event just
            // advances.
            while(eventType != XmlPullParser.END_DOCUMENT){
                // This is null outside tag events, but each test calls equals on the constant, so
                // a null name simply matches nothing.
                tagName = xmlPullParser.getName();
                if(eventType == XmlPullParser.START_DOCUMENT){
                    values.clear();

                    seqs.clear();
                    titles.clear();
                    ctimes.clear();
                    sources.clear();
                    urls.clear();
                    digests.clear();
                    imgurls.clear();
                }else if(eventType == XmlPullParser.START_TAG){
                    if(columnNameKey.equals(tagName)){
                        // A repeated header tag overwrites the earlier value.
                        values.put(columnNameKey, xmlPullParser.nextText());
                    }else if(totalKey.equals(tagName)){
                        values.put(totalKey, xmlPullParser.nextText());
                    }else if(pagesKey.equals(tagName)){
                        values.put(pagesKey, xmlPullParser.nextText());
                    }else if(currentPageKey.equals(tagName)){
                        values.put(currentPageKey, xmlPullParser.nextText());
                    }else if(seqKey.equals(tagName)){
                        seqs.add(xmlPullParser.nextText());
                    }else if(titleKey.equals(tagName)){
                        titles.add(xmlPullParser.nextText());
                    }else if(ctimeKey.equals(tagName)){
                        ctimes.add(xmlPullParser.nextText());
                    }else if(sourceKey.equals(tagName)){
                        sources.add(xmlPullParser.nextText());
                    }else if(urlKey.equals(tagName)){
                        urls.add(xmlPullParser.nextText());
                    }else if(digestKey.equals(tagName)){
                        // digest and imgurl are collected like the other row fields. An item that
                        // lacks an image leaves imgurls shorter, shifting later image URLs onto
                        // earlier rows.
                        digests.add(xmlPullParser.nextText());
                    }else if(imgUrlKey.equals(tagName)){
                        imgurls.add(xmlPullParser.nextText());
                    }
                }
                // nextText() left the parser on the end tag, so next() moves on to the event after
                // it.
                eventType = xmlPullParser.next();
            }

            StuffLevelOneNewsStruct stuff = new StuffLevelOneNewsStruct();

            Hashtable<String,String[]> columns = new Hashtable<String,String[]>();

            // toArray with an empty array gives a correctly sized String[]; an empty list gives a
            // zero-length array.
            String[] seqsArray = seqs.toArray(new String[0]);
            String[] titlesArray = titles.toArray(new String[0]);
            String[] ctimesArray = ctimes.toArray(new String[0]);
            String[] sourcesArray = sources.toArray(new String[0]);
            String[] urlsArray = urls.toArray(new String[0]);
            String[] digestsArray = digests.toArray(new String[0]);
            String[] imgurlsArray = imgurls.toArray(new String[0]);

            columns.put(seqKey, seqsArray);
            columns.put(titleKey, titlesArray);
            columns.put(ctimeKey, ctimesArray);
            columns.put(sourceKey, sourcesArray);
            columns.put(urlKey, urlsArray);
            columns.put(digestKey, digestsArray);
            columns.put(imgUrlKey, imgurlsArray);

            stuff.values = values;
            stuff.columns = columns;
            // itemCount follows the seq count only; for example, three seq tags and two imgurl
            // tags give itemCount 3 with a two-element imgurl column.
            stuff.itemCount = seqs.size();
            // Always 7, one per column put above.
            stuff.columnCount = columns.size();

            return stuff;
        }catch(XmlPullParserException e){
            // XML syntax errors are additionally sent to HexinUtils.postErrorEvent before logging.
            HexinUtils.postErrorEvent("NewsDataZiXunProcessor_stuffNews:XmlPullParserException=" + e);
            Log.d("AM_NEWS" ,  "NewsDataZiXunProcessor_stuffNews:XmlPullParserException=" + e);
            e.printStackTrace();
        }catch(IOException e){
            Log.d("AM_NEWS" ,  "NewsDataZiXunProcessor_stuffNews:IOException=" + e);
            e.printStackTrace();
        }catch(Exception e){
            Log.d("AM_NEWS" ,  "NewsDataZiXunProcessor_stuffNews:Exception=" + e);
            e.printStackTrace();
        }finally{
            try {
                // Closes the stream after success as well as failure; a close error is only
                // printed.
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public StuffBaseNewsStruct parseCachedNews(InputStream inStream, String filePath, String cahceFileName) {
        // Returns null for any input.
        return null;
    }
}
