/*
 * Reads a text stream whole and returns it in a StuffBaseNewsStruct under the key "ret", without
 * parsing it.
 */
package com.evtanix.middleware.data.news;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewsDataZiXunProcessorNew implements NewsDataBaseProcessor {

	@Override
    public StuffBaseNewsStruct stuffNews(InputStream inStream) {
		if (inStream == null)
			return null;
		
		final StuffBaseNewsStruct struct = new StuffBaseNewsStruct();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
		final StringBuffer retStr = new StringBuffer();
		String readLineStr;
		try {
			// readLine strips line breaks, so "a\nb" is stored as "ab". Bytes are decoded with the
			// platform default charset.
			while ((readLineStr = reader.readLine()) != null) {
				retStr.append(readLineStr);
			}
			struct.putValue("ret", retStr.toString());
		} catch (IOException e) {
			e.printStackTrace();
			// Any read error drops partial text and yields null.
			return null;
		} finally {
			try {
				// Closing the reader also closes the caller's stream, on both success and failure.
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return struct;
    }

	@Override
    public StuffBaseNewsStruct stuffNewsFromFile(InputStream inStream, String filePath, String cahceFileName) {
		return null;
    }

}
