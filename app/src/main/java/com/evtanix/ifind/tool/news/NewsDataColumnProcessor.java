/*
 * Parses a news XML stream into one StuffLevelOneNewsStruct whose columns hold the text of every
 * name, today and url element, in document order. parseNews runs an XmlPullParser over the whole
 * stream and collects the texts into three lists. It then turns each list into an array keyed by
 * its tag name. Any parse or read failure yields null rather than a partial result, and a non-null
 * stream is always closed. parseCachedNews does no work and returns null.
 */
package com.evtanix.ifind.tool.news;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 栏目新闻数据解析器：读取 name、today、url 标签，按列存入 StuffLevelOneNewsStruct。
 */
public class NewsDataColumnProcessor implements NewsDataBaseProcessor {


    /************************************************************************************************************
     ** C：常量
     ************************************************************************************************************/
    private final static String nameKey = "name";
    private final static String todayKey = "today";
    private final static String urlKey = "url";


    /********************************************************************************************************
     ** F：方法
     ********************************************************************************************************/
	@Override
	public StuffBaseNewsStruct parseNews(InputStream data) {
		if (data == null) {
			return null;
		}
		StuffBaseNewsStruct result = null;

		try {
			Hashtable<String, String> values = new Hashtable<String, String>();

	         ArrayList<String> name = new ArrayList<String>();
	         ArrayList<String> today = new ArrayList<String>();
	         ArrayList<String> url = new ArrayList<String>();

			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(data, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				String tag = xmlPullParser.getName();

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT: {

					// The parser starts on START_DOCUMENT, so this runs once, while the lists are
					// still empty.
					values.clear();
					name.clear();
					today.clear();
					url.clear();
					break;
				}
				case XmlPullParser.START_TAG: {

					// Tags are matched by exact name at any depth. nextText reads the element's
					// text and leaves the parser on its end tag. It throws if the element contains
					// child tags, which ends the parse with null.
					if (nameKey.equals(tag)) {

						name.add(xmlPullParser.nextText());
					} else if (todayKey.equals(tag)) {

						today.add(xmlPullParser.nextText());
					} else if (urlKey.equals(tag)) {

						url.add(xmlPullParser.nextText());
					}
					break;
				}
				}
				eventType = xmlPullParser.next();
			}

			StuffLevelOneNewsStruct oneStruct = new StuffLevelOneNewsStruct();

			Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
			String[] data0 = name.toArray(new String[0]);
			String[] data1 = today.toArray(new String[0]);
			String[] data2 = url.toArray(new String[0]);

			columns.put(nameKey, data0);
			columns.put(todayKey, data1);
			columns.put(urlKey, data2);

			// values is never filled by this parser and stays an empty table.
			oneStruct.values = values;
			oneStruct.columns = columns;

			// The row count comes from name alone, and the other columns may differ in length. For
			// example, two name elements and one today element give itemCount 2 but a today array
			// of length 1.
			oneStruct.itemCount = name.size();
			oneStruct.columnCount = columns.size();

			result = oneStruct;

		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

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
