/*
 * Parses a notice XML stream into one StuffLevelOneNewsStruct. Single-valued name and uptime
 * elements go into values, while each title, ctime, url, digest and seq element is appended to its
 * own column in document order. parseNews walks the stream with an XmlPullParser, then converts
 * each list to an array keyed by its tag name. Any failure returns null, and a non-null stream is
 * closed in the finally block. parseCachedNews just returns null.
 */
package com.evtanix.ifind.tool.news;

import android.util.Xml;

import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 动态公告新闻数据解析器：name、uptime 存入 values，
 * title、ctime、url、digest、seq 按列存入 columns。
 */
public class NewsDataCompanyNoticeProcessor implements NewsDataBaseProcessor {


    /************************************************************************************************************
     ** C：常量
     ************************************************************************************************************/
    private final static String nameKey = "name";
    private final static String uptimeKey = "uptime";
    private final static String titleKey = "title";
    private final static String ctimeKey = "ctime";
    private final static String urlKey = "url";
    private final static String digestKey = "digest";
    private final static String seqKey = "seq";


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
	         ArrayList<String> title = new ArrayList<String>();
	         ArrayList<String> ctime = new ArrayList<String>();
	         ArrayList<String> url = new ArrayList<String>();
	         ArrayList<String> digest = new ArrayList<String>();
	         ArrayList<String> seq = new ArrayList<String>();

			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(data, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				String tag = xmlPullParser.getName();

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT: {

					// The parser begins at START_DOCUMENT, so this clears containers that are
					// still empty.
					values.clear();
					title.clear();
					ctime.clear();
					url.clear();
					digest.clear();
					seq.clear();
					break;
				}
				case XmlPullParser.START_TAG: {

					// A repeated name or uptime element overwrites the earlier text, so only the
					// last one is kept.
					if (nameKey.equals(tag)) {

						values.put(nameKey, xmlPullParser.nextText());
					} else if (uptimeKey.equals(tag)) {

						values.put(uptimeKey, xmlPullParser.nextText());
					} else if (titleKey.equals(tag)) {

						// nextText leaves the parser on the element's end tag. It throws if the
						// element has child tags, which aborts the whole parse and gives null.
						title.add(xmlPullParser.nextText());
					} else if (ctimeKey.equals(tag)) {

						ctime.add(xmlPullParser.nextText());
					} else if (urlKey.equals(tag)) {

						url.add(xmlPullParser.nextText());
					} else if (digestKey.equals(tag)) {

						digest.add(xmlPullParser.nextText());
					} else if (seqKey.equals(tag)) {

						seq.add(xmlPullParser.nextText());
					}
					
					break;
				}
				}
				eventType = xmlPullParser.next();
			}

			StuffLevelOneNewsStruct oneStruct = new StuffLevelOneNewsStruct();

			Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
			String[] data0 = title.toArray(new String[0]);
			String[] data1 = ctime.toArray(new String[0]);
			String[] data2 = url.toArray(new String[0]);
			String[] data3 = digest.toArray(new String[0]);
			String[] data4 = seq.toArray(new String[0]);

			columns.put(titleKey, data0);
			columns.put(ctimeKey, data1);
			columns.put(urlKey, data2);
			columns.put(digestKey, data3);
			columns.put(seqKey, data4);

			oneStruct.values = values;
			oneStruct.columns = columns;

			// The item count follows title alone. With three title elements and two digest
			// elements, itemCount is 3 while the digest column holds 2 entries.
			oneStruct.itemCount = title.size();
			// Five columns are always put, so columnCount is 5 even for a document with none of
			// these tags.
			oneStruct.columnCount = columns.size();

			result = oneStruct;

		} catch (XmlPullParserException e) {
			// Only this failure type is also passed to HexinUtils.postErrorEvent, together with
			// the exception text.
			HexinUtils.postErrorEvent("NewsDataCompanyNoticeProcessor_stuffNews:XmlPullParserException=" + e);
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
