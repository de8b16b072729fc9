/*
 * Parses an XML news feed for a stock list into a StuffLevelOneNewsStruct. stuffNews pulls the
 * stream through an XmlPullParser. It puts the text of four header tags into a string map and
 * appends the text of seven per-item tags to one list each, matching tags by name at any depth.
 * The lists then become arrays in a table keyed by the same tag names, and the item count is taken
 * from the seq entries. Any parse or read failure yields null, and the stream is closed before
 * returning either way.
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

public class NewsDataSelfStockZXProcessor implements NewsDataBaseProcessor{
	/**
	 * Header tags each hold one value, and a repeated tag overwrites the earlier text in the
	 * values map.
	 */
	private final static String COLUMN_NAME_KEY = "columnName";
	private final static String PAGES_KEY = "pages";
	private final static String TOTAL_KEY = "total";
	private final static String CURRENT_PAGE_KEY = "currentPage";
		
	/**
	 * Per-item tags append one entry per occurrence, and these names also key the arrays in the
	 * result table.
	 */
	private final static String SEQ_KEY = "seq";
	private final static String TITLE_KEY = "title";
	private final static String CTIME_KEY = "ctime";
	private final static String SOURCE_KEY = "source";
	private final static String URL_KEY = "url";
	private final static String CODE_KEY = "code";
	private final static String NAME_KEY = "name";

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
			ArrayList<String> codeNews = new ArrayList<String>();
			ArrayList<String> nameNews = new ArrayList<String>();
			String[] seqNewsArray;
			String[] titleNewsArray;
			String[] ctimeNewsArray;
			String[] sourceNewsArray;
			String[] urlNewsArray;
			String[] codeNewsArray;
			String[] nameNewsArray;
			
			XmlPullParser pullParser = Xml.newPullParser();
			// The explicit encoding argument makes the parser decode the bytes as UTF-8, whatever
			// the document itself declares.
			pullParser.setInput(inStream, "UTF-8");
			
			int eventType = pullParser.getEventType();
			while( eventType != XmlPullParser.END_DOCUMENT ){
				// getName is null for text and other non-tag events, and the constant-first equals
				// calls below keep that from throwing.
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
						codeNews.clear();
						nameNews.clear();
					}break;
					
					case XmlPullParser.START_TAG:{
						if( COLUMN_NAME_KEY.equals(nodeName) ){
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next() at the bottom of the loop moves past it. An
							// element with child elements makes it throw, and the whole parse then
							// returns null.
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
						}else if( CODE_KEY.equals(nodeName) ){
							codeNews.add(pullParser.nextText());
						}else if( NAME_KEY.equals(nodeName) ){
							nameNews.add(pullParser.nextText());
						}
					}break;
					
					default:{						
					}break;
				}
				
				eventType = pullParser.next();// 继续下一个事件分析
			}
			
			// Array lengths are not forced to match: an item that lacks a url tag leaves the url
			// array one shorter than the seq array.
			seqNewsArray = seqNews.toArray(new String[0]);
			titleNewsArray = titleNews.toArray(new String[0]);
			ctimeNewsArray = ctimeNews.toArray(new String[0]);
			sourceNewsArray = sourceNews.toArray(new String[0]);
			urlNewsArray = urlNews.toArray(new String[0]);
			codeNewsArray = codeNews.toArray(new String[0]);
			nameNewsArray = nameNews.toArray(new String[0]);
			Hashtable<String, String[]> newsTable = new Hashtable<String, String[]>();
			newsTable.put(SEQ_KEY, seqNewsArray);
			newsTable.put(TITLE_KEY, titleNewsArray);
			newsTable.put(CTIME_KEY, ctimeNewsArray);
			newsTable.put(SOURCE_KEY, sourceNewsArray);
			newsTable.put(URL_KEY, urlNewsArray);
			newsTable.put(CODE_KEY, codeNewsArray);
			newsTable.put(NAME_KEY, nameNewsArray);
				
			// For two items with every tag present, itemCount is 2 and columnCount is 7, one
			// column per entry put above.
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
				// The stream is closed on success as well as failure, so callers must not read it
				// again after this call.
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
