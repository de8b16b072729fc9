/*
 * Sends a string as the body of a POST request and returns true only when the server answers with
 * status 200. Any other status, a malformed URL or a network error yields false, and errors are
 * logged.
 */
package com.evtanix.performancemonitor.utils;

import com.evtanix.performancemonitor.PMLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpUtil {

    public static boolean postInfo(String param, String uploadUrl) {

        URL url = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(uploadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            // Timeouts surface as an IOException, so false is also returned when reading the
            // answer takes longer than 3 seconds or connecting takes longer than 10.
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(10000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            OutputStream os = connection.getOutputStream();
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            os.write(param.getBytes());
            os.flush();
            os.close();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
            PMLog.e("NETWORK", "MalformedURLException: ", e);
        } catch (ProtocolException e) {
            PMLog.e("NETWORK", "ProtocolException: ", e);
        } catch (IOException e) {
            PMLog.e("NETWORK", "NetWork IOException: ", e);
        } finally {
            // Runs on every path, including both returns inside try.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }
}
