/*
 * Parses an XML news listing for self-selected stocks into a StuffLevelOneNewsStruct. parseNews
 * pulls the document event by event. Single header fields (columnName, total, pages, currentPage)
 * go into a values table, and each seq, title, ctime, source, url, code and name text is appended
 * to its own list in document order. At the end the lists become arrays keyed by tag name, so row
 * i of the result comes from the i-th occurrence of each tag. A parse or read failure yields null,
 * and a non-null stream is closed however parsing ends.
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
 * 自选股个股资讯数据解析器
 */
public class NewsDataSelfStockZXProcessor implements NewsDataBaseProcessor {
    // 字段
    private static final String totalKey = "total";
    /**
     * These names, with totalKey above, are compared case-sensitively against element names and
     * also serve as the keys of the result's values and columns tables. Renaming one changes both
     * the XML that is read and the key callers must look up.
     */
    private static final String pagesKey = "pages";
    private static final String currentPageKey = "currentPage";
    private static final String seqKey = "seq";
    private static final String titleKey = "title";
    private static final String ctimeKey = "ctime";
    private static final String sourceKey = "source";
    private static final String urlKey = "url";
    private static final String codeKey = "code";
    private static final String nameKey = "name";
    private static final String columnNameKey = "columnName";
    @Override
    public StuffBaseNewsStruct parseNews(InputStream inStream) {
        // A null stream returns here, before the try, so the finally block never sees it.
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
            ArrayList<String> codes = new ArrayList<String>();
            ArrayList<String> names = new ArrayList<String>();

            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The encoding is passed explicitly as UTF-8 rather than being detected from the
            // input.
            xmlPullParser.setInput(inStream,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            String tagName;
            // Text, end-tag and other events match no branch and fall straight through to next().
            while(eventType != XmlPullParser.END_DOCUMENT){
                // getName() is null for non-tag events, which is harmless because every comparison
                // calls equals on the constant, not on tagName.
                tagName = xmlPullParser.getName();
                // START_DOCUMENT is the parser's first event, seen before any element.
                if(eventType == XmlPullParser.START_DOCUMENT){
                    values.clear();

                    seqs.clear();
                    titles.clear();
                    ctimes.clear();
                    sources.clear();
                    urls.clear();
                    codes.clear();
                    names.clear();
                }else if(eventType == XmlPullParser.START_TAG){
                    // Tags are matched by name alone, at any depth. nextText() returns the
                    // element's text and leaves the parser on its end tag. It throws if the
                    // element has child elements, which makes the whole parse return null.
                    if(columnNameKey.equals(tagName)){
                        // Header fields keep only the last value when a tag repeats.
                        values.put(columnNameKey, xmlPullParser.nextText());
                    }else if(totalKey.equals(tagName)){
                        values.put(totalKey, xmlPullParser.nextText());
                    }else if(pagesKey.equals(tagName)){
                        values.put(pagesKey, xmlPullParser.nextText());
                    }else if(currentPageKey.equals(tagName)){
                        values.put(currentPageKey, xmlPullParser.nextText());
                    }else if(seqKey.equals(tagName)){
                        // Row fields accumulate in document order; for example, two items holding
                        // seq 1 and seq 2 give seqs = [1, 2].
                        seqs.add(xmlPullParser.nextText());
                    }else if(titleKey.equals(tagName)){
                        titles.add(xmlPullParser.nextText());
                    }else if(ctimeKey.equals(tagName)){
                        ctimes.add(xmlPullParser.nextText());
                    }else if(sourceKey.equals(tagName)){
                        sources.add(xmlPullParser.nextText());
                    }else if(urlKey.equals(tagName)){
                        urls.add(xmlPullParser.nextText());
                    }else if(codeKey.equals(tagName)){
                        codes.add(xmlPullParser.nextText());
                    }else if(nameKey.equals(tagName)){
                        names.add(xmlPullParser.nextText());
                    }
                }
                // After nextText() the parser sits on the end tag, so this advances to the
                // following event without skipping any.
                eventType = xmlPullParser.next();
            }

            StuffLevelOneNewsStruct stuff = new StuffLevelOneNewsStruct();

            Hashtable<String,String[]> columns = new Hashtable<String,String[]>();

            // Rows line up across columns by index only when every item carries every tag. An item
            // without a code, for example, moves each later code up one row.
            String[] seqsArray = seqs.toArray(new String[0]);
            String[] titlesArray = titles.toArray(new String[0]);
            String[] ctimesArray = ctimes.toArray(new String[0]);
            String[] sourcesArray = sources.toArray(new String[0]);
            String[] urlsArray = urls.toArray(new String[0]);
            String[] codesArray = codes.toArray(new String[0]);
            String[] namesArray = names.toArray(new String[0]);

            columns.put(seqKey, seqsArray);
            columns.put(titleKey, titlesArray);
            columns.put(ctimeKey, ctimesArray);
            columns.put(sourceKey, sourcesArray);
            columns.put(urlKey, urlsArray);
            columns.put(codeKey,codesArray);
            columns.put(nameKey,namesArray);

            stuff.values = values;
            stuff.columns = columns;
            // The row count comes from seq alone, so other columns can be shorter or longer than
            // itemCount.
            stuff.itemCount = seqs.size();
            // Always 7, one per put above, even when some columns are empty arrays.
            stuff.columnCount = columns.size();

            return stuff;
        }catch(XmlPullParserException e){
            // Malformed XML is also reported through HexinUtils.postErrorEvent. Every caught
            // failure then falls through to return null.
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
            // Runs on success as well, so the caller's stream is closed once parsing finishes.
            try {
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
