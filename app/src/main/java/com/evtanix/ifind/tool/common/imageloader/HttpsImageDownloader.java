/*
 * Fetches image bytes for Universal Image Loader by replacing its network download step. Each
 * HTTPS connection, including every redirect hop, gets a socket factory built around the platform
 * default and a hostname verifier that defers to HttpsAuthUtils. getStreamFromNetwork follows up
 * to five 3xx replies and returns a buffered, length-aware stream only for a 200 response.
 */
package com.evtanix.ifind.tool.common.imageloader;

import android.content.Context;

import com.evtanix.ifind.tool.HttpsAuthUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class HttpsImageDownloader extends BaseImageDownloader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each HTTPS connection made here gets this verifier. It returns
     * HttpsAuthUtils.verifyHostname, unless PatchProxy answers first, in which case PatchProxy's
     * boolean is returned.
     */
    private final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean verify(String hostname, SSLSession session) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hostname, session}, this, changeQuickRedirect, false, 84841, new Class[]{String.class, SSLSession.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            return HttpsAuthUtils.verifyHostname(hostname, session);
        }
    };
    /**
     * Read once per downloader; applySslSettings wraps it in a new NoSSLv3SocketFactory for every
     * connection.
     */
    private SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

    public HttpsImageDownloader(Context context) {
        super(context);
    }

    public HttpsImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUri, extra}, this, changeQuickRedirect, false, 84840, new Class[]{String.class, Object.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        HttpURLConnection conn = createConnection(imageUri, extra);
        // Must run before getResponseCode below, which connects; HttpsURLConnection refuses a new
        // socket factory once connected.
        applySslSettings(conn);
        // A 3xx reply is found by integer division, for example 302 / 100 == 3. At most five hops
        // are followed, each set up again, so a sixth 3xx reply ends in an IOException instead of
        // a stream.
        for (int redirectCount = 0; conn.getResponseCode() / 100 == 3 && redirectCount < 5; ++redirectCount) {
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            conn = createConnection(location, extra);
            applySslSettings(conn);
        }
        InputStream imageStream;
        try {
            imageStream = conn.getInputStream();
        } catch (IOException e) {
            // Read all data to allow reuse connection
            IoUtils.readAndCloseStream(conn.getErrorStream());
            throw e;
        }
        // A 2xx reply other than 200, such as 206, passes getInputStream but is rejected here
        // after its stream is closed.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            IoUtils.closeSilently(imageStream);
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }
        // Data is buffered 32768 bytes at a time. The wrapper reports getContentLength, which
        // HttpURLConnection gives as -1 when the length is unknown.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32768), conn.getContentLength());
    }

    // Sets the custom factory and verifier on an HTTPS connection before it is connected.
    private void applySslSettings(HttpURLConnection conn) {
        if (conn instanceof HttpsURLConnection) {
            NoSSLv3SocketFactory heSSLFactory = new NoSSLv3SocketFactory(sslSocketFactory);
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            httpsConn.setSSLSocketFactory(heSSLFactory);
            httpsConn.setHostnameVerifier(hostnameVerifier);
        }
    }
}
