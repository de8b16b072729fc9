/*
 * Declares the two entry points a news XML processor offers, both yielding a StuffBaseNewsStruct.
 */
package com.evtanix.ifind.tool.news;

import java.io.InputStream;

/**
 * 新闻XML数据解析引擎基类。
 */
public interface NewsDataBaseProcessor {
    abstract StuffBaseNewsStruct parseNews(InputStream stream);
    abstract StuffBaseNewsStruct parseCachedNews(InputStream stream, String filePath, String  cahceFileName);
}
