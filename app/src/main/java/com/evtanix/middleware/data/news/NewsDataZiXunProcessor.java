/*
 * Parses an XML news listing into a StuffLevelOneNewsStruct. stuffNews drives an XmlPullParser
 * over the stream, storing the text of four page-level tags in a string map. It appends the text
 * of seven per-article tags, including digest and image URL, to separate lists. After END_DOCUMENT
 * each list becomes an array stored in a table under its tag name, and the article count comes
 * from the seq entries. Any failure returns null, and the stream is closed before the method
 * returns.
 */
package com.evtanix.middleware.data.news;

import android.util.Xml;

import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsDataZiXunProcessor implements NewsDataBaseProcessor{
	/**
	 * Page-level tags: if one appears twice, the later text replaces the earlier in the values
	 * map.
	 */
	private final static String COLUMN_NAME_KEY = "columnName";
	private final static String PAGES_KEY = "pages";
	private final static String TOTAL_KEY = "total";
	private final static String CURRENT_PAGE_KEY = "currentPage";
		
	/**
	 * Per-article tags are matched by name alone, so a matching tag nested anywhere in the
	 * document adds an entry.
	 */
	private final static String SEQ_KEY = "seq";
	private final static String TITLE_KEY = "title";
	private final static String CTIME_KEY = "ctime";
	private final static String SOURCE_KEY = "source";
	private final static String URL_KEY = "url";
	private final static String DIGEST_KEY = "digest";
	private final static String IMAGE_URL_KEY = "imgurl";

	@Override
	public StuffBaseNewsStruct stuffNews(InputStream inStream) {
		if( inStream == null ){
			return null;
		}
		
		try{			
			Hashtable<String, String> values = new Hashtable<String, String>();
			ArrayList<String> seqNews = new ArrayList<String>();
			ArrayList<String> titleNews = new ArrayList<String>();
			ArrayList<String> ctimeNews = new ArrayList<String>();
			ArrayList<String> sourceNews = new ArrayList<String>();
			ArrayList<String> urlNews = new ArrayList<String>();
			ArrayList<String> digestNews = new ArrayList<String>();
			ArrayList<String> imgurlNews = new ArrayList<String>();
			String[] seqNewsArray;
			String[] titleNewsArray;
			String[] ctimeNewsArray;
			String[] sourceNewsArray;
			String[] urlNewsArray;
			String[] digestNewsArray;
			String[] imgurlNewsArray;
			
			XmlPullParser pullParser = Xml.newPullParser();
			// The UTF-8 argument decides decoding regardless of the document's own encoding
			// declaration.
			pullParser.setInput(inStream, "UTF-8");
			
			int eventType = pullParser.getEventType();
			while( eventType != XmlPullParser.END_DOCUMENT ){
				// getName is null for events that are not tags, which the constant-first equals
				// checks tolerate.
				String nodeName = pullParser.getName();
				
				switch( eventType ){					
					case XmlPullParser.START_DOCUMENT:{
						// 清除数据，防止重用导致数据累加
						values.clear();
						seqNews.clear();
						titleNews.clear();
						ctimeNews.clear();
						sourceNews.clear();
						urlNews.clear();
						digestNews.clear();
						imgurlNews.clear();
					}break;
					
					case XmlPullParser.START_TAG:{
						if( COLUMN_NAME_KEY.equals(nodeName) ){
							// nextText returns the element text ("" for an empty element) and
							// stops on the end tag, which the next() call below then steps past.
							// Nested child elements make it throw, ending in a null result.
							values.put(COLUMN_NAME_KEY, pullParser.nextText());
						}else if( TOTAL_KEY.equals(nodeName) ){
							values.put(TOTAL_KEY, pullParser.nextText());
						}else if( PAGES_KEY.equals(nodeName) ){
							values.put(PAGES_KEY, pullParser.nextText());
						}else if( CURRENT_PAGE_KEY.equals(nodeName) ){
							values.put(CURRENT_PAGE_KEY, pullParser.nextText());
						}else if( SEQ_KEY.equals(nodeName) ){
							seqNews.add(pullParser.nextText());
						}else if( TITLE_KEY.equals(nodeName) ){
							titleNews.add(pullParser.nextText());
						}else if( CTIME_KEY.equals(nodeName) ){
							ctimeNews.add(pullParser.nextText());
						}else if( SOURCE_KEY.equals(nodeName) ){
							sourceNews.add(pullParser.nextText());
						}else if( URL_KEY.equals(nodeName) ){
							urlNews.add(pullParser.nextText());
						}else if( DIGEST_KEY.equals(nodeName) ){
							digestNews.add(pullParser.nextText());
						}else if( IMAGE_URL_KEY.equals(nodeName) ){
							imgurlNews.add(pullParser.nextText());
						}
					}break;
					
					default:{						
					}break;
				}
				
				eventType = pullParser.next();// 继续下一个事件分析
			}
			
			// Each array keeps its own length, so articles missing digest or imgurl make those
			// arrays shorter than itemCount; readers should check lengths before indexing by item.
			seqNewsArray = seqNews.toArray(new String[0]);
			titleNewsArray = titleNews.toArray(new String[0]);
			ctimeNewsArray = ctimeNews.toArray(new String[0]);
			sourceNewsArray = sourceNews.toArray(new String[0]);
			urlNewsArray = urlNews.toArray(new String[0]);
			digestNewsArray = digestNews.toArray(new String[0]);
			imgurlNewsArray = imgurlNews.toArray(new String[0]);
			Hashtable<String, String[]> newsTable = new Hashtable<String, String[]>();
			newsTable.put(SEQ_KEY, seqNewsArray);
			newsTable.put(TITLE_KEY, titleNewsArray);
			newsTable.put(CTIME_KEY, ctimeNewsArray);
			newsTable.put(SOURCE_KEY, sourceNewsArray);
			newsTable.put(URL_KEY, urlNewsArray);
			newsTable.put(DIGEST_KEY, digestNewsArray);
			newsTable.put(IMAGE_URL_KEY, imgurlNewsArray);
				
			// For three complete articles, itemCount is 3 and columnCount is 7.
			StuffLevelOneNewsStruct stuffedNews = new StuffLevelOneNewsStruct();
			stuffedNews.values = values;
			stuffedNews.arrays = newsTable;
			stuffedNews.itemCount = seqNews.size();// 咨询总数为消息体的条目数
			stuffedNews.columnCount = newsTable.size();// 咨询表的宽度
			
			return stuffedNews;
		}catch ( XmlPullParserException  e){
			ExceptionHandler.reportErrorMessage("NewsDataZiXunProcessor_stuffNews:XmlPullParserException=" + e);
			Log.debug("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:XmlPullParserException=" + e);
			e.printStackTrace();	
		}catch ( IOException  e){
			Log.debug("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:IOException=" + e);
			e.printStackTrace();	
		}catch( Exception e ){
			Log.debug("AM_NEWS", "NewsDataZiXunProcessor_stuffNews:Exception=" + e);
			e.printStackTrace();	
		}finally{
			// 关闭流
			if( inStream != null ){
				// The stream is also closed on the success path, so the caller gives up the stream
				// once it passes it in.
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}

	@Override
	public StuffBaseNewsStruct stuffNewsFromFile(InputStream inStream, String filePath, String cahceFileName) {
		return null;
	}

}
