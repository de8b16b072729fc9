/*
 * Static HTTP helpers. readResponse drains a HttpTools POST response stream into one string and
 * disconnects its connection. entityToString turns an Apache HttpEntity into text, inflating it
 * first when its Content-Encoding is gzip. fetchString and fetchText download a URL through
 * HttpTools.getBytes, optionally with a cookie taken from the module manager, and decode the bytes
 * with a named charset. isRequestIntercepted combines a code switch with a stored preference.
 * Every public method first asks PatchProxy whether an installed redirect handles the call and
 * returns that result if so; the string methods report failures as null after logging them.
 */
package com.evtanix.util;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * Hook read by every PatchProxy.proxy call in this class; while it is null, those calls report
     * no redirect and the method bodies below run normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the whole response line by line and joins the lines with no separator, so a body of
     * "a\nb" comes back as "ab". InputStreamReader decodes the bytes with the platform default
     * charset. Returns null for a null message, a null stream or an IOException.
     */
    public static String readResponse(HttpTools.PostResponseMessage postGetResponseMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{postGetResponseMessage}, null,
                changeQuickRedirect, true, 110973, new Class[]{HttpTools.PostResponseMessage.class}, String.class);
        // A redirect that claims this call replaces the whole body, including the disconnect done
        // in the finally block.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (postGetResponseMessage == null) {
            return null;
        }
        // Captured before the try so the finally block can disconnect it on every exit path,
        // including the early return for a missing stream.
        HttpURLConnection conn = postGetResponseMessage.connection;
        String body = "";
        BufferedReader reader = null;
        try {
            if (postGetResponseMessage.stream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(postGetResponseMessage.stream));
            String _body = "";
            while ((_body = reader.readLine()) != null)
                body += _body;
            return body;
        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            // The connection is disconnected before the reader is closed, and both steps run even
            // after a successful return.
            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return null;
    }

    /**
     * True when either the remote code switch switch_login_intercept or the locally stored flag
     * under sp_name_request_intercept is on; both default to false when unset.
     */
    public static boolean isRequestIntercepted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null,
                changeQuickRedirect, true, 110975, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean mSwitchLoginIntercept = CodeSwitch.getSwitchFlagWithDefault("switch_login_intercept", false);
        boolean mSPRequestIntercept = SPConfig.readBoolean(HXCommonContext.getContext(),
                "sp_name_request_intercept", "sp_key_request_intercept", false);
        return mSwitchLoginIntercept || mSPRequestIntercept;
    }

    /**
     * Returns null for a null entity. Gzip bodies are inflated here and decoded with the charset
     * from the entity's content type, or with the platform default when it has none; any other
     * body goes to EntityUtils.toString.
     */
    public static String entityToString(HttpEntity entity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity}, null,
                changeQuickRedirect, true, 110974, new Class[]{HttpEntity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (entity == null) {
            return null;
        }

        String result = null;
        Header type = entity.getContentEncoding();
        String charSet = EntityUtils.getContentCharSet(entity);
        // The encoding name is compared case-insensitively, so GZIP and gzip both take this
        // branch, while a missing Content-Encoding header falls through to plain decoding.
        if (type != null && "gzip".equalsIgnoreCase(type.getValue())) {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPInputStream gis = null;
            try {
                gis = new GZIPInputStream(entity.getContent());
                int count;
                byte data[] = new byte[256];
                // read returns -1 only at end of stream, so the copy moves 256 bytes at a time
                // until then and a zero-byte read keeps looping.
                while ((count = gis.read(data)) >= 0) {
                    bos.write(data, 0, count);
                }
                if (TextUtils.isEmpty(charSet)) {
                    result = bos.toString();
                } else {
                    result = bos.toString(charSet);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (gis != null) {
                        gis.close();
                    }
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Returns here even when inflation failed, so a broken gzip body yields null rather
            // than a second attempt with EntityUtils.
            return result;


        }
        try {
            return EntityUtils.toString(entity);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 返回的请求直接转成String，编码为UTF-8
     */
    public static String fetchString(String uri) {
        // Always attaches the cookie header; see fetchText for the cases that give a null result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null,
                changeQuickRedirect, true, 110971, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return fetchText(uri, true, "UTF-8");
    }

    /**
     * 从一个网络Url中下载数据并转换为字符串
     *
     * @param url           下载的网络url
     * @param isWithCookie  是否将cookie加到header中
     * @param contentType   内容编码格式,如UTF16-LE
     */
    public static String fetchText(String url, boolean isWithCookie, String contentType) {
        // The boolean argument is handed to PatchProxy as the byte 1 or 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{url, isWithCookie ? (byte) 1 : (byte) 0, contentType}, null,
                changeQuickRedirect, true, 110972, new Class[]{String.class, boolean.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Stays null unless bytes arrive and decode. A null message, a null body, an unknown
        // charset name (UnsupportedEncodingException is an IOException) or a null url (trim
        // throws, caught below) all leave it null.
        String result = null;
        try {
            // Left null when isWithCookie is false, so HttpTools.getBytes then receives no header
            // map at all.
            HashMap<String, String> header = null;
            if (isWithCookie) {
                header = new HashMap<String, String>();
                // The value the ifind module returns for this event is stored under the lower-case
                // key cookie, even when it is null.
                String cookie = (String) HxModuleManager.getInstance().getResult("ifind",
                        new ModuleEvent(35));
                header.put("cookie", cookie);
            }

            HttpTools.ResponseBytesMessage msg = HttpTools.getBytes(url.trim(), header, true);
            if (msg != null) {
                if (msg.contentBytes != null) {
                    // contentType is used as a charset name such as UTF-8 or UTF-16LE, not as a
                    // MIME type.
                    result = new String(msg.contentBytes, contentType);
                } else {
                    Log.warn("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg.contentBytes=null, code="
                            + msg.responseCode);
                }
            } else {
                Log.debug("AM_LOGIN", "FirstPageQueue_ADUpdateTimeVerifyTask_run:msg=null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.debug(TAG, e.getMessage());
        }
        return result;
    }

}
