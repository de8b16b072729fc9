/*
 * Reads a whole stream as text, line by line, using the platform default charset, and closes the
 * stream before returning.
 */
package com.evtanix.ifind.tool.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileParserUtils {

    public static String readStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine drops each line ending and "\n" is added back, so "a\r\nb" becomes
            // "a\nb\n", with a trailing newline even when the source had none.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // lines read before a read error are still returned
        return sb.toString();
    }
}
