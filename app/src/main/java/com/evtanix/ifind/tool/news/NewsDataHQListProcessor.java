/*
 * Parses a news-list XML stream into one StuffLevelOneNewsStruct with three columns. These are
 * title, link (taken from url elements) and source, whose entries join each ctime with the
 * matching source text. parseNews first collects all four element kinds in document order with an
 * XmlPullParser. It then pairs ctime and source by position to build the combined column. Failures
 * are logged under the AM_NEWS tag and give null, and the stream is closed in a finally block.
 * parseCachedNews just returns null.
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
 * 列表新闻数据解析器：读取 title、ctime、source、url 标签，
 * url 存为 link 列，ctime 与 source 合并为 source 列。
 */
public class NewsDataHQListProcessor implements NewsDataBaseProcessor {


    /************************************************************************************************************
     ** C：常量
     ************************************************************************************************************/
    private final static String titleKey = "title";
    private final static String linkKey = "link";
    private final static String ctimeKey = "ctime";
    private final static String sourceKey = "source";
    private final static String urlKey = "url";


    /********************************************************************************************************
     ** F：方法
     ********************************************************************************************************/
	@Override
	public StuffBaseNewsStruct parseNews(InputStream data) {
        // A null stream is logged and returns null before the try block, so no close is attempted.
        if (data == null) {
            Log.d("AM_NEWS", "NewsDataHQListProcessor_stuffNews:inStream == null");
            return null;
        }
        StuffBaseNewsStruct result = null;

        try {
            Hashtable<String, String> values = new Hashtable<String, String>();
	         ArrayList<String> link = new ArrayList<String>();
             ArrayList<String> title = new ArrayList<String>();
             ArrayList<String> source1 = new ArrayList<String>();
	         ArrayList<String> ctime = new ArrayList<String>();
             ArrayList<String> source = new ArrayList<String>();
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(data, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                String tag = xmlPullParser.getName();

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {

                        // Runs once at the initial START_DOCUMENT event, when every list is still
                        // empty.
                        values.clear();
                        link.clear();
                        title.clear();
                        ctime.clear();
                        source.clear();
                        source1.clear();
                        break;
                    }
                    case XmlPullParser.START_TAG: {

                        // Element text is taken with nextText, which throws on elements that
                        // contain child tags and so aborts the parse with null.
                        if (titleKey.equals(tag)) {
                            title.add(xmlPullParser.nextText());
                        } else if (ctimeKey.equals(tag)) {
                            ctime.add(xmlPullParser.nextText());
                        } else if (sourceKey.equals(tag)) {
                            source.add(xmlPullParser.nextText());
                        } else if(urlKey.equals(tag)){
                            // url text is kept under the link column key rather than under url.
                            link.add(xmlPullParser.nextText());
                        }
                        break;
                    }
                }
                eventType = xmlPullParser.next();
            }

            StuffLevelOneNewsStruct oneStruct = new StuffLevelOneNewsStruct();
            // Pairing is driven by the source count, so ctime entries beyond it are dropped. If
            // there are fewer ctime than source entries, ctime.get throws, and the generic catch
            // turns that into a null result.
            int size=source.size();
            for(int i=0;i<size;i++){
                // For example, ctime 09:30 and source X give the entry "09:30 来源:X".
                source1.add(ctime.get(i) + " 来源:" + source.get(i));
            }
            Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
            String[] data2 = link.toArray(new String[0]);
            String[] data0 = title.toArray(new String[0]);
            String[] data1 = source1.toArray(new String[0]);
            columns.put(titleKey, data0);
            columns.put(linkKey, data2);
            // The source column holds the combined strings, and ctime has no column of its own.
            columns.put(sourceKey, data1);

            // values is never filled here and stays empty.
            oneStruct.values = values;
            oneStruct.columns = columns;

            // itemCount follows the title count, which need not match the lengths of the link or
            // source columns.
            oneStruct.itemCount = title.size();
            oneStruct.columnCount = columns.size();

            result = oneStruct;

        } catch (XmlPullParserException e) {
            // Only a parser exception is also reported through HexinUtils.postErrorEvent.
            HexinUtils.postErrorEvent("NewsDataHQListProcessor_stuffNews:XmlPullParserException=" + e);
            Log.d("AM_NEWS", "NewsDataHQListProcessor_stuffNews:XmlPullParserException=" + e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("AM_NEWS", "NewsDataHQListProcessor_stuffNews:IOException=" + e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("AM_NEWS", "NewsDataHQListProcessor_stuffNews:Exception=" + e);
            e.printStackTrace();
        } finally {
            try {
                data.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
	}

	@Override
	public StuffBaseNewsStruct parseCachedNews(InputStream stream, String filePath, String cahceFileName) {
		return null;
	}
}
