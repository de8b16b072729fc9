/*
 * Reads the whole response as text and returns it unparsed in a StuffBaseNewsStruct under the key
 * "ret", leaving interpretation to the caller. parseCachedNews returns null for any input.
 */
package com.evtanix.ifind.tool.news;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 新的资讯数据解析器
 */
public class NewsDataZiXunProcessorNew implements NewsDataBaseProcessor {
    @Override
    public StuffBaseNewsStruct parseNews(InputStream inStream) {
        if(inStream == null){
            return null;
        }
        StuffBaseNewsStruct struct = new StuffBaseNewsStruct();
        BufferedReader reader;
        try {
            // Lines are joined without separators and decoded with the platform default charset.
            // An empty stream yields "", and an IOException yields null. The stream is not closed
            // here.
            reader = new BufferedReader(new InputStreamReader(inStream));
            StringBuffer buffer = new StringBuffer();
            String line;
            while((line = reader.readLine()) != null){
                buffer.append(line);
            }
            struct.putValue("ret", buffer.toString());
            return struct;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public StuffBaseNewsStruct parseCachedNews(InputStream inStream, String filePath, String cahceFileName) {
        return null;
    }
}
