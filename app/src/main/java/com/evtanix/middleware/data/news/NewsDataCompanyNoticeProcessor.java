/*
 * Parses a company notice XML stream into a single-level news struct. The single-value name and
 * uptime elements go into the struct's values table. The title, ctime, url, digest and seq
 * elements are collected per occurrence into lists, which become string arrays keyed by the same
 * tag names. Once parsing starts the stream is closed on every path, and XML syntax errors are
 * reported before null is returned.
 */
package com.evtanix.middleware.data.news;

import android.util.Xml;

import com.evtanix.exception.handler.ExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsDataCompanyNoticeProcessor implements NewsDataBaseProcessor {
    private static final String NAME_KEY = "name";
    private static final String UPTIME_KEY = "uptime";
    private static final String TITLE_KEY = "title";
    private static final String CTIME_KEY = "ctime";
    private static final String URL_KEY = "url";
    private static final String DIGEST_KEY = "digest";
    private static final String SEQ_KEY = "seq";
    /**
     * Robust patch hook checked at the start of stuffNews; a supported patch result is returned in
     * place of the parse.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewsDataCompanyNoticeProcessor() {
    }

    /**
     * Null input gives null. Otherwise values holds name and uptime, and there are five arrays, so
     * columnCount is 5.
     */
    @Override
    public StuffBaseNewsStruct stuffNews(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 105684, new Class[]{InputStream.class}, StuffBaseNewsStruct.class);
        if (result.isSupported) {
            return (StuffBaseNewsStruct) result.result;
        } else if (inputStream == null) {
            return null;
        } else {
            StuffLevelOneNewsStruct stuffLevelOneNewsStruct;
            try {
                Hashtable hashtable = new Hashtable();
                ArrayList titleList = new ArrayList();
                ArrayList ctimeList = new ArrayList();
                ArrayList urlList = new ArrayList();
                ArrayList digestList = new ArrayList();
                ArrayList seqList = new ArrayList();
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                for (int i = xmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlPullParser.next()) {
                    String name = xmlPullParser.getName();
                    switch (i) {
                        case XmlPullParser.START_DOCUMENT:// 0
                            hashtable.clear();
                            titleList.clear();
                            ctimeList.clear();
                            urlList.clear();
                            digestList.clear();
                            seqList.clear();
                            break;
                        case XmlPullParser.START_TAG:// 2
                            // Hashtable.put replaces, so if name appears more than once the last
                            // text wins; a missing name leaves no key at all rather than a null
                            // entry.
                            if (NAME_KEY.equals(name)) {
                                hashtable.put(NAME_KEY, xmlPullParser.nextText());
                                break;
                            } else if (UPTIME_KEY.equals(name)) {
                                hashtable.put(UPTIME_KEY, xmlPullParser.nextText());
                                break;
                            } else if (TITLE_KEY.equals(name)) {
                                titleList.add(xmlPullParser.nextText());
                                break;
                            } else if (CTIME_KEY.equals(name)) {
                                ctimeList.add(xmlPullParser.nextText());
                                break;
                            } else if (URL_KEY.equals(name)) {
                                urlList.add(xmlPullParser.nextText());
                                break;
                            } else if (DIGEST_KEY.equals(name)) {
                                digestList.add(xmlPullParser.nextText());
                                break;
                            } else if (SEQ_KEY.equals(name)) {
                                seqList.add(xmlPullParser.nextText());
                                break;
                            } else {
                                // Unknown tags are skipped, but the parser still walks into their
                                // children, so a title nested inside any other element is still
                                // collected.
                                break;
                            }
                        default:
                            break;
                    }
                }
                stuffLevelOneNewsStruct = new StuffLevelOneNewsStruct();
                Hashtable arrayTable = new Hashtable();
                String[] titles = (String[]) titleList.toArray(new String[0]);
                String[] ctimes = (String[]) ctimeList.toArray(new String[0]);
                String[] urls = (String[]) urlList.toArray(new String[0]);
                String[] digests = (String[]) digestList.toArray(new String[0]);
                String[] seqs = (String[]) seqList.toArray(new String[0]);
                arrayTable.put(TITLE_KEY, titles);
                arrayTable.put(CTIME_KEY, ctimes);
                arrayTable.put(URL_KEY, urls);
                arrayTable.put(DIGEST_KEY, digests);
                arrayTable.put(SEQ_KEY, seqs);
                stuffLevelOneNewsStruct.values = hashtable;
                stuffLevelOneNewsStruct.arrays = arrayTable;
                // itemCount is the number of title tags; for example four titles with three
                // digests give itemCount 4 and a digests array of length 3.
                stuffLevelOneNewsStruct.itemCount = titleList.size();
                stuffLevelOneNewsStruct.columnCount = arrayTable.size();
            } catch (XmlPullParserException e) {
                // Only XML syntax errors are sent to ExceptionHandler; read errors and other
                // exceptions are just printed before null is returned.
                ExceptionHandler.reportErrorMessage("NewsDataCompanyNoticeProcessor_stuffNews:XmlPullParserException=" + e);
                e.printStackTrace();
                return null;
            } catch (IOException e) {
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
