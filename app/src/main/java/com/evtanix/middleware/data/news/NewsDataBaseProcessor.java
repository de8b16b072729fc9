/*
 * Contract for turning a news data stream into a StuffBaseNewsStruct, directly or with a file path
 * and cache name.
 */
package com.evtanix.middleware.data.news;

import java.io.InputStream;

public interface NewsDataBaseProcessor {

    StuffBaseNewsStruct stuffNews(InputStream inputStream);

    StuffBaseNewsStruct stuffNewsFromFile(InputStream inputStream, String filePath, String cahceFileName);
}
