/*
 * Download handler that retries a failed request against a list of fixed server addresses before
 * reporting failure. On each failure, while the device is online, it takes the next address from
 * its shuffled copy of the list, swaps it into the URL in place of the host, and reissues the GET
 * with the same headers and itself as handler. Start, progress, final success and final failure
 * are forwarded to a FileDownloadManager delegate. An https scheme is registered with
 * CustomHostNameVerifier, which checks certificates against DEFAULT_HOST whenever the connection
 * host is one of these addresses.
 */
package com.evtanix.bull.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.bull.utils.BullUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class RetryResponseHandler extends FileAsyncHttpResponseHandler {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "RetryResponseHandler";
	/**
	 * Hostname that CustomHostNameVerifier substitutes when the connected host is a fallback
	 * address.
	 */
	private static final String DEFAULT_HOST = "files.example";

	private Context context;
	private AsyncHttpClient client;
	private String originalUrl;
	private String originalHost;
	/**
	 * Shared by every handler and by CustomHostNameVerifier; it holds nine addresses, which caps
	 * retries per download at nine.
	 */
	private static List<String> fallbackIps = new ArrayList<String>();
	private Header[] headers;
	/**
	 * This handler's own copy of the addresses, consumed one at a time on each failure.
	 */
	private List<String> remainingIps = new ArrayList<String>();
	private CustomHostNameVerifier hostnameVerifier = new CustomHostNameVerifier();
	private FileDownloadManager.FileDownloadResponseHandler delegate;
	
	
	// server addresses tried in place of the original host after a failure
	static {

		fallbackIps.add("203.0.113.1");
		fallbackIps.add("203.0.113.2");

		fallbackIps.add("203.0.113.3");
		fallbackIps.add("203.0.113.4");
		fallbackIps.add("203.0.113.5");

		fallbackIps.add("203.0.113.6");
		fallbackIps.add("203.0.113.7");
		fallbackIps.add("203.0.113.8");

		fallbackIps.add("203.0.113.9");
	}


	RetryResponseHandler(Context context, File file, AsyncHttpClient client,
						 String url, String host, Header[] headers) {
		super(file);
		this.context = context;
		this.client = client;
		this.originalUrl = url;
		this.originalHost = host;
		this.headers = headers;
		// The constructor copies and shuffles the list, so concurrent downloads spread their
		// retries across the addresses in different orders.
		remainingIps.clear();
		remainingIps.addAll(fallbackIps);
		Collections.shuffle(remainingIps);
	}

	private boolean canRetry() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49789, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Retries need a client, a URL and the original host. A null host, as after a malformed
		// URL, disables retrying.
		return client != null && !TextUtils.isEmpty(originalUrl) && !TextUtils.isEmpty(originalHost);
	}

	@Override
	public void onStart() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49792, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Log.i(TAG, "onStart");
		// Each retry runs through this same handler, so the delegate may receive onStart more than
		// once for one download.
		if (delegate != null) {
			delegate.onStart();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {

		if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, error, file}, this, changeQuickRedirect, false, 49790, new Class[]{int.class, Header[].class, Throwable.class, File.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.e(TAG, "onFailure statusCode=" + statusCode + " throwable=" + error);
		try {
			// Offline failures are not retried, which keeps the remaining addresses for later
			// attempts.
			if(context != null && BullUtils.isNetworkConnected(context)){
                if (remainingIps.size() > 0 && canRetry()) {
                    // retry against the next address, keeping the original Host header
                    String ip = remainingIps.remove(0);
                    String url = originalUrl.replaceFirst(originalHost, ip);
                    Log.i(TAG, "onFailure ip=" + ip + " url=" + url);
                    // The https scheme on port 443 is re-registered on the shared client with the
                    // custom verifier, replacing any earlier https registration, so a certificate
                    // is checked against the real hostname and not the IP address.
                    final SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
                    factory.setHostnameVerifier(hostnameVerifier);
                    client.getHttpClient().getConnectionManager().getSchemeRegistry().register(new Scheme("https", factory, 443));
                    client.get(null, url, this.headers, null, this);
                    // Returning here keeps the delegate from seeing the intermediate failure; only
                    // the final outcome reaches it.
                    return;
                }
            }
		}catch (Exception e){
			e.printStackTrace();
		}
		// Reached when retries are used up, not allowed, or offline, or when the retry setup
		// threw; the delegate then reports the failure.
		if (delegate != null) {
			delegate.onFailure(statusCode, headers, error, file);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {

		if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, file}, this, changeQuickRedirect, false, 49791, new Class[]{int.class, Header[].class, File.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.i(TAG, "onSuccess");
		if (delegate != null) {
			delegate.onSuccess(statusCode, headers, file);
		}
	}

	/**
	 * Must be called before the request is issued; FileDownloadManager sets it right after
	 * construction.
	 */
	void setDelegate(FileDownloadManager.FileDownloadResponseHandler delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {

		if (PatchProxy.proxy(new Object[]{new Long(bytesWritten), new Long(totalSize)}, this, changeQuickRedirect, false, 49793, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.i(TAG, "onProgress written=" + bytesWritten + " total=" + totalSize);
		if (delegate != null) {
			delegate.onProgress(bytesWritten, totalSize);
		}
	}

	/**
	 * Delegates every check to the browser-compatible verifier, but substitutes DEFAULT_HOST when
	 * the host is a fallback address, so certificates presented at those addresses must match that
	 * name.
	 */
	public static class CustomHostNameVerifier implements X509HostnameVerifier {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public boolean verify(String host, SSLSession session) {

			PatchProxyResult result = PatchProxy.proxy(new Object[]{host, session}, this, changeQuickRedirect, false, 49794, new Class[]{String.class, SSLSession.class}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
			// A null host or session fails verification outright in this overload.
			if (host == null || session == null) {
				return false;
			}
			Log.i(TAG, "verify host:" + host);
			return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(expectedHost(host), session);
		}

		@Override
		public void verify(String host, SSLSocket socket) throws IOException {
			SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(expectedHost(host), socket);
		}

		@Override
		public void verify(String host, X509Certificate certificate)
				throws SSLException {
			SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(expectedHost(host), certificate);
		}

		@Override
		public void verify(String host, String[] commonNames, String[] subjectAlts)
				throws SSLException {
			SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(expectedHost(host), commonNames, subjectAlts);
		}

		/**
		 * Any other host is passed through unchanged, so requests to the original hostname are
		 * verified against their own name.
		 */
		private static String expectedHost(String host) {
			return host != null && fallbackIps.contains(host) ? DEFAULT_HOST : host;
		}
	}
}
