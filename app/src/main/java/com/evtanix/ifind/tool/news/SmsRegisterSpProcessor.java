/*
 * Parses a short plain-text SMS registration reply of the form key=value#key=value into a one-row
 * StuffLevelOneNewsStruct with cmd and num columns. parseNews reads the whole stream, splits it
 * into entries, and picks out the two keys. It returns null unless exactly two entries were
 * present and both keys were found.
 */
package com.evtanix.ifind.tool.news;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 短信注册解析器
 */
public class SmsRegisterSpProcessor implements NewsDataBaseProcessor {
    private static final String numKey = "num";
    private static final String cmdKey = "cmd";
    private static final String keyValueSeparator = "=";
    private static final String entrySeparator = "#";

    @Override
    public StuffBaseNewsStruct parseNews(InputStream inStream) {
        // A null stream, a read error, or a reply missing either key all end at return null. The
        // stream is not closed here.
        if(inStream != null){
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Bytes are buffered first and decoded once at the end with the platform default
                // charset, so multi-byte characters are never split across reads.
                byte[] buf = new byte[1024];
                int len;
                while(-1 != (len=inStream.read(buf))){
                    byteArrayOutputStream.write(buf, 0, len);
                }

                String content = new String(byteArrayOutputStream.toByteArray());
                String[] keyValues = content.split(entrySeparator);
                String cmd = null;
                String num = null;
                // Exactly two entries are required. "cmd=abc#num=123" yields cmd "abc" and num
                // "123", while "cmd=abc#num=123#x=1" has three entries and is rejected. A trailing
                // "#" still gives two entries, because split drops trailing empty strings.
                if (keyValues != null && 2 == keyValues.length) {
                    for (int i = 0; i < keyValues.length; i++) {
                        // An entry with no '=' or an empty value has only one element and is
                        // skipped. A value
                        // containing '=' keeps only the part before its next '='.
                        String[] keyAndValue = keyValues[i].split(keyValueSeparator);
                        if (keyAndValue.length < 2) {
                            continue;
                        }
                        // Keys are case-sensitive. If both entries carry the same key, the second
                        // wins and the other key stays null, so the result is null.
                        if (cmdKey.equals(keyAndValue[0])) {
                            cmd = keyAndValue[1];
                        } else if (numKey.equals(keyAndValue[0])) {
                            num = keyAndValue[1];
                        }
                    }
                }

                if(cmd != null && num != null){
                    // Only the columns table is filled. Each column holds a single string, so
                    // itemCount is fixed at 1.
                    StuffLevelOneNewsStruct stuff = new StuffLevelOneNewsStruct();

                    Hashtable<String,String[]> columns = new Hashtable<String,String[]>();

                    String[] cmds = new String[]{cmd};
                    String[] nums = new String[]{num};

                    columns.put(cmdKey,cmds);
                    columns.put(numKey,nums);

                    stuff.columns = columns;
                    stuff.itemCount = 1;
                    stuff.columnCount = columns.size();

                    return stuff;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    @Override
    public StuffBaseNewsStruct parseCachedNews(InputStream inStream, String filePath, String cahceFileName) {
        return null;
    }
}
