/*
 * Builds and caches an Apache DefaultHttpClient that registers http on port 80 and https on port
 * 443 and uses 20-second connect and read timeouts; a single builder instance is created lazily
 * and handed out by getInstance. The nested HxSocketFactory works with one HttpsURLConnection: it
 * opens a new TLS socket to the address that connection has reached, turns off the legacy SSL
 * protocols, sends a host name as SNI and checks the server certificate against that same name.
 * Each patched method first asks PatchProxy for a replacement result and, when one is supported,
 * returns it and skips its own body.
 */
package com.evtanix.ifind.android.net.http;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 功能说明：
 * <ul>
 * <li>提供DefaultHttpClient实例的获取</li>
 * </ul>
 */
public class HttpsClientBuilder {

	
	/**
	 * Created by the first unpatched getInstance call and returned by every later one.
	 */
	private  static  HttpsClientBuilder instance;

	public static ChangeQuickRedirect changeQuickRedirect;
	
    /**
     * Holds the first client that getHttpClient builds; later forced builds never replace it.
     */
    private DefaultHttpClient httpClient = null;
	
	public static HttpsClientBuilder getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61145, new Class[0],
				HttpsClientBuilder.class);
		if (result.isSupported) {
			return (HttpsClientBuilder) result.result;
		}
		if(instance==null) {
			instance = new HttpsClientBuilder();
		}
		return instance;
	}
	
	public DefaultHttpClient getHttpClient() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61146, new Class[0],
				DefaultHttpClient.class);
		if (result.isSupported) {
			return (DefaultHttpClient) result.result;
		}
		// Passes forceNew as false, so repeated calls share the one cached client.
		return getHttpClient(false);
	}
	
	public DefaultHttpClient getHttpClient(boolean forceNew) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(forceNew ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 61147, new Class[]{boolean.class}, DefaultHttpClient.class);
		if (result.isSupported) {
			return (DefaultHttpClient) result.result;
		}
		// Returns the cached client unless a new one is forced. Example: the first call builds
		// client A and caches it, getHttpClient(true) then builds and returns B, and a later
		// getHttpClient() still returns A.
		if (!forceNew && this.httpClient != null) {
			return this.httpClient;
		}
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		BasicHttpParams params = new BasicHttpParams();
		// Both values are in milliseconds, giving 20 seconds to connect and 20 seconds of socket
		// inactivity while reading.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		// The thread-safe pooled connection manager lets several threads use the cached client at
		// the same time.
		ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, supportedSchemes);
		DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager, params);
		if (this.httpClient == null) {
			this.httpClient = httpClient;
		}
		return httpClient;
	}


	public static class HxSocketFactory extends javax.net.ssl.SSLSocketFactory {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Used only to read its Host request property, which takes the place of the host passed to
		 * createSocket.
		 */
		private HttpsURLConnection connection;

		private final String tag = HxSocketFactory.class.getSimpleName();

		/**
		 * Taken from the process default each time a factory is created, and used to match the
		 * negotiated session against the chosen host name.
		 */
		HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		public HxSocketFactory(HttpsURLConnection connection) {
			this.connection = connection;
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{socket, host, new Integer(port),
					new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 61148,
					new Class[]{Socket.class, String.class, int.class, boolean.class}, Socket.class);
			if (result.isSupported) {
				return (Socket) result.result;
			}
			// When a Host request property is set, SNI and hostname verification both use the
			// header value, while the connection still goes to the address of the given socket.
			String hostHeader = connection.getRequestProperty("Host");
			if (hostHeader != null) {
				host = hostHeader;
			}
			Log.info(tag, "customized createSocket. host: " + host);

			// The address is read before the plain socket may be closed; the TLS connection below
			// is a new socket to that address and port, not a layer over the passed socket.
			InetAddress address = socket.getInetAddress();
			if (autoClose) {
				socket.close();
			}
			// The argument is the handshake timeout in milliseconds, here 20 seconds.
			SSLCertificateSocketFactory sf = (SSLCertificateSocketFactory)SSLCertificateSocketFactory.getDefault(20000);
			SSLSocket ssl = (SSLSocket)sf.createSocket(address, port);
			// Every TLS protocol the socket supports is enabled; the legacy SSL versions are left out.
			java.util.List<String> protocols = new java.util.ArrayList<String>();
			for (String protocol : ssl.getSupportedProtocols()) {
				if (!protocol.startsWith("SSL")) {
					protocols.add(protocol);
				}
			}
			ssl.setEnabledProtocols(protocols.toArray(new String[0]));

			// API level 17 is Android 4.2, where SSLCertificateSocketFactory.setHostname is
			// public. Earlier releases look for a setHostname method on the socket class through
			// reflection, and if that fails the code only logs a warning and continues without
			// SNI.
			if (Build.VERSION.SDK_INT >= 17) {
				Log.info(tag, "Setting SNI hostname");  
				sf.setHostname(ssl, host);
			} else {
				Log.debug(tag, "No documented SNI support on Android < 4.2, trying with reflection");
				try {
					java.lang.reflect.Method setHostnameMethod = ssl.getClass().getMethod("setHostname", String.class);
					setHostnameMethod.invoke(ssl, host);
				} catch (Exception e) {
					Log.warn(tag, "SNI not useable");  
				}
			}

			// getSession runs the handshake if it has not run yet, so the session checked here
			// comes from the server that was reached with the SNI name set above.
			SSLSession session = ssl.getSession();
			// On a name mismatch the socket is closed before the exception is thrown, so the
			// caller never gets the unverified socket.
			if (!hostnameVerifier.verify(host, session)) {
				ssl.close();
				throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
			}
			Log.info(tag, "Established " + session.getProtocol() + " connection with " + session.getPeerHost() +
					" using " + session.getCipherSuite());  
			return ssl;
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
			return null;
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
			return null;
		}

		@Override
		public Socket createSocket(InetAddress host, int port) throws IOException {
			return null;
		}

		@Override
		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			return null;
		}

		@Override
		public String[] getDefaultCipherSuites() {
			return new String[0];
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return new String[0];
		}
	}
}
