/*
 * Parses an XML stream made of row elements into a StuffLevelTwoNewsStruct. Its children hold one
 * StuffLevelOneNewsStruct per closed row, in document order. Within a row, the title text goes
 * into values, and each listname, listtype, url and uptime text is appended to its column list.
 * The row's end tag turns those lists into arrays and stores them. The accumulators live across
 * loop iterations, so a row start tag resets them and a row end tag hands over fresh ones. A
 * failure anywhere returns null, and parseCachedNews just returns null.
 */
package com.evtanix.ifind.tool.news;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 标题目录新闻数据解析器：每个 row 生成一个 StuffLevelOneNewsStruct，
 * title 存入 values，listname、listtype、url、uptime 按列存入 columns。
 */
public class NewsDataF10ListProcessor implements NewsDataBaseProcessor {

    /************************************************************************************************************
     ** C：常量
     ************************************************************************************************************/
    private final static String rowKey = "row";
    private final static String titleKey = "title";
    private final static String itemKey = "item";
    private final static String listnameKey = "listname";
    private final static String listtypeKey = "listtype";
    private final static String urlKey = "url";
    private final static String uptimeKey = "uptime";

	@Override
	public StuffBaseNewsStruct parseNews(InputStream data) {
		if (data == null) {
			return null;
		}
		StuffBaseNewsStruct result = null;

		try {
			StuffLevelTwoNewsStruct twoStruct = new StuffLevelTwoNewsStruct();
			
	        Vector<StuffLevelOneNewsStruct> oneStructList = new Vector<StuffLevelOneNewsStruct>();

			Hashtable<String, String> values = new Hashtable<String, String>();
	         ArrayList<String> listname = new ArrayList<String>();
	         ArrayList<String> listtype = new ArrayList<String>();
	         ArrayList<String> url = new ArrayList<String>();
	         ArrayList<String> uptime = new ArrayList<String>();
			
			StuffLevelOneNewsStruct oneStruct;

			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(data, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				String tag = xmlPullParser.getName();

				switch (eventType) {
				// Nothing is reset here; each row start tag does the resetting instead.
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG: {

					if (rowKey.equals(tag)) {

						// Clearing here drops any tags read outside a row, such as a title before
						// the first row.
						values.clear();
						listname.clear();
						listtype.clear();
						url.clear();
						uptime.clear();
					} else if (titleKey.equals(tag)) {

						// If a row has several title elements, only the last one is kept.
						values.put(titleKey, xmlPullParser.nextText());
					} else if (itemKey.equals(tag)) {
						// item 只是容器标签，内容由子标签读取
					} else if (listnameKey.equals(tag)) {

						listname.add(xmlPullParser.nextText());
					} else if (listtypeKey.equals(tag)) {

						listtype.add(xmlPullParser.nextText());
					} else if (urlKey.equals(tag)) {

						url.add(xmlPullParser.nextText());
					} else if (uptimeKey.equals(tag)) {

						uptime.add(xmlPullParser.nextText());
					}
					break;
				}
				case XmlPullParser.END_TAG: {

					// getName reports the closing tag's name here, and only row closings build a
					// struct. Text elements never reach this branch, because nextText already
					// consumed their end tags.
					if (rowKey.equals(tag)) {

						oneStruct = new StuffLevelOneNewsStruct();

						Hashtable<String, String[]> columns = new Hashtable<String, String[]>();
						String[] data0 = listname.toArray(new String[0]);
						String[] data1 = listtype.toArray(new String[0]);
						String[] data2 = url.toArray(new String[0]);
						String[] data3 = uptime.toArray(new String[0]);

						columns.put(listnameKey, data0);
						columns.put(listtypeKey, data1);
						columns.put(urlKey, data2);
						columns.put(uptimeKey, data3);

						// values is stored by reference rather than copied into the struct,
						// whereas the lists were already copied into arrays above.
						oneStruct.values = values;
						oneStruct.columns = columns;

						// For example, a row with three listname elements and two url elements
						// gets itemCount 3 and a url column of length 2.
						oneStruct.itemCount = listname.size();
						oneStruct.columnCount = columns.size();

						oneStructList.add(oneStruct);

						// 下一个 row 使用新的容器，已保存的 values 不受影响
						values = new Hashtable<String, String>();
						listname = new ArrayList<String>();
						listtype = new ArrayList<String>();
						url = new ArrayList<String>();
						uptime = new ArrayList<String>();
					}
					break;
				}
				
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

			// A document with no row elements still yields a non-null struct with an empty
			// children list.
			twoStruct.children = oneStructList;

			result = twoStruct;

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
