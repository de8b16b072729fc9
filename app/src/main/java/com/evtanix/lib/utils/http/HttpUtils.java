package com.evtanix.lib.utils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Query strings and HTTP dates for HttpRequest and HttpResponse.
 */
public class HttpUtils {

    private static final String HTTP_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * "k1=v1&k2=v2" with keys and values URL-encoded as UTF-8; null or empty params give "".
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return query.toString();
    }

    /**
     * Milliseconds of an RFC 1123 date such as "Sun, 06 Nov 1994 08:49:37 GMT", or -1 when it
     * cannot be read.
     */
    public static long parseHttpDate(String date) {
        if (date == null) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat(HTTP_DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
