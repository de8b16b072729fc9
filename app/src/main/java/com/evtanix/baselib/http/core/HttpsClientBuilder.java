/*
 * Builds one shared Apache HTTP client whose HTTPS scheme checks host names against certificate
 * alternative names, and gives HttpsURLConnection a socket factory that layers TLS with SNI over
 * an existing connection. getInstance creates the singleton once, and getHttpClient then creates
 * and caches one DefaultHttpClient with http on 80, https on 443, 20-second timeouts and
 * CustomHostNameVerifier on the SSL factory. That verifier reads the first peer certificate,
 * collects its DNS and IP alternative names and accepts the host on an exact or subdomain match.
 * HxSocketFactory opens TLS to the plain socket's address and verifies against the connection's
 * Host header.
 */
package com.evtanix.baselib.http.core;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.evtanix.baselib.http.HttpService;
import com.evtanix.hxutils.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.bouncycastle.x509.extension.X509ExtensionUtil;

public class HttpsClientBuilder {
    /**
     * Shared by the patch proxy calls in the static and instance methods below; when a call
     * reports isSupported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton created lazily by getInstance; only the first call's service reaches the
     * constructor.
     */
    private static HttpsClientBuilder instance = null;
    /**
     * Cached by getHttpClient, so the options from its first successful call fix the client for
     * every later caller.
     */
    private DefaultHttpClient httpClient = null;
    private static final int HTTPS_PORT = 443;
    private static final int HTTP_PORT = 80;
    /**
     * 1000 * 20 = 20000 ms, that is 20 seconds, for both connect and socket read timeouts;
     * SOCKET_TIMEOUT is also the handshake timeout given to SSLCertificateSocketFactory.
     */
    private static final int CONNECT_TIMEOUT = 1000 * 20;
    private static final int SOCKET_TIMEOUT = 1000 * 20;
    /**
     * GeneralName tags from X.509: 2 is dNSName and 7 is iPAddress; getSubjectAltNames keeps only
     * entries with these tags.
     */
    private static final int SAN_DNS_NAME_TYPE = 2;
    private static final int SAN_IP_NAME_TYPE = 7;
    private static final String WILDCARD_PREFIX = "*.";
    private static IHttpRequestTcpDnsService dnsService;

    private HttpsClientBuilder(IHttpRequestTcpDnsService service) {
        // Writes a static field, so the service is held by the class rather than by this instance.
        dnsService = service;
    }

    public static HttpsClientBuilder getInstance(IHttpRequestTcpDnsService service) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 49665, new Class[]{IHttpRequestTcpDnsService.class}, HttpsClientBuilder.class);
        if (proxyResult.isSupported) {
            return (HttpsClientBuilder) proxyResult.result;
        }
        // A later call with a different service gets the existing instance and leaves dnsService
        // unchanged.
        if (instance == null) {
            instance = new HttpsClientBuilder(service);
        }
        return instance;
    }

    /**
     * Hostname verifier for the Apache SSL factory: the SSLSession and SSLSocket overloads do the
     * check through matchesCertificate; the certificate-based overloads have empty bodies.
     */
    public static class CustomHostNameVerifier implements X509HostnameVerifier {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean verify(String host, SSLSession session) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, session}, this, changeQuickRedirect, false, 49667, new Class[]{String.class, SSLSession.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            // Null host or session gives false without touching the certificate.
            return host != null && session != null && matchesCertificate(host, session);
        }

        @Override
        public void verify(String host, SSLSocket ssl) throws IOException {
            if (PatchProxy.proxy(new Object[]{host, ssl}, this, changeQuickRedirect, false, 49668, new Class[]{String.class, SSLSocket.class}, Void.TYPE).isSupported) {
                return;
            }
            if (host != null && ssl != null) {
                // The socket's session supplies the peer certificates; a mismatch is reported as
                // an IOException carrying the host name, which aborts the connection in the
                // caller.
                if (!matchesCertificate(host, ssl.getSession())) {
                    throw new IOException("hostname in certificate didn't match, the hostname is: " + host);
                }
                return;
            }
            // Reached when either host or socket is null.
            throw new IOException("SSLSocket is null~!");
        }

        @Override
        public void verify(String host, X509Certificate cert) throws SSLException {
        }

        @Override
        public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {

        }


        /**
         * Checks the host against the subject alternative names of the peer's first certificate.
         */
        private boolean matchesCertificate(String host, SSLSession session) {
            // Returns false on any null argument, on an empty or non-X509 chain, when no name
            // matches, or when the peer is unverified.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, session}, this, changeQuickRedirect, false, 49669, new Class[]{String.class, SSLSession.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (host == null || session == null) {
                return false;
            }
            try {
                boolean result = false;
                Certificate[] certificates = session.getPeerCertificates();
                if (certificates != null && certificates.length >= 1) {
                    if (certificates[0] instanceof X509Certificate) {
                        // Only the leaf certificate, index 0 of the chain, is checked; its common
                        // name is not consulted.
                        ArrayList<String> certificateHosts = getSubjectAltNames((X509Certificate) certificates[0]);
                        String lowerHost = host.toLowerCase(Locale.ROOT);
                        // Example: host API.Example.com becomes api.example.com; SAN *.example.com
                        // is stripped to example.com, and since the host ends with .example.com it
                        // matches, while badexample.com would not.
                        for (String hostName : certificateHosts) {
                            String certificateHost = stripWildcard(hostName);
                            // Empty names, such as an IP entry built from a zero-length byte
                            // array, are skipped.
                            if (TextUtils.isEmpty(certificateHost)) {
                                continue;
                            }
                            // match the whole host or a subdomain of it, never an arbitrary substring
                            String lowerCertificateHost = certificateHost.toLowerCase(Locale.ROOT);
                            if (lowerHost.equals(lowerCertificateHost) || lowerHost.endsWith("." + lowerCertificateHost)) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
                return result;
            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Collects DNS names and IP addresses from the certificate's alternative names.
         */
        private ArrayList<String> getSubjectAltNames(X509Certificate certificate) {
            // Returns an empty list for a null certificate; on any exception it returns whatever
            // names were collected before the failure.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{certificate}, this, changeQuickRedirect, false, 49670, new Class[]{X509Certificate.class}, ArrayList.class);
            if (proxyResult.isSupported) {
                return (ArrayList) proxyResult.result;
            }
            ArrayList<String> subjectAltNames = new ArrayList<>();
            if (certificate == null) {
                return subjectAltNames;
            }
            try {
                // Each element is a list whose first item is the Integer tag and whose last item
                // is the name, either a String or encoded bytes.
                Collection<?> sans = X509ExtensionUtil.getSubjectAlternativeNames(certificate);
                if (!sans.isEmpty()) {
                    for (Object obj : sans) {
                        if (obj instanceof ArrayList) {
                            ArrayList<?> sanpair = (ArrayList<?>) obj;
                            if (sanpair.size() >= 2) {
                                Object key = sanpair.get(0);
                                Object value;
                                if (key instanceof Integer) {
                                    if (((Integer) key).intValue() == SAN_DNS_NAME_TYPE) {
                                        // The last item is taken, so the name is read even if the
                                        // pair holds extra elements.
                                        value = sanpair.get(sanpair.size() - 1);
                                        subjectAltNames.add(value.toString());
                                    } else if (((Integer) key).intValue() == SAN_IP_NAME_TYPE) {
                                        String san = "";
                                        value = sanpair.get(sanpair.size() - 1);
                                        if (value instanceof byte[]) {
                                            byte[] ip = (byte[]) value;
                                            // Each byte widens to a sign-extended int, so masking
                                            // with 0xFF restores the unsigned value: byte -64
                                            // becomes 192.
                                            for (int i : ip) {
                                                san += (0xFF & i) + ".";
                                            }
                                            if (san.length() >= 1) {
                                                san = san.substring(0, san.length() - 1);
                                            }
                                            subjectAltNames.add(san);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (CertificateParsingException e1) {
                e1.printStackTrace();
            } catch (IndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (Throwable e3) {
                e3.printStackTrace();
            }

            return subjectAltNames;
        }

        private String stripWildcard(String host) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 49671, new Class[]{String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            if (host == null) {
                return null;
            }
            // Removes only a leading "*." (two characters), so "*.example.com" becomes
            // "example.com" and any other name is returned unchanged.
            return host.startsWith(WILDCARD_PREFIX) ? host.substring(2) : host;
        }

    }

    /**
     * hasUserAgent only has effect on the call that builds the client; once httpClient is cached,
     * later calls return it unchanged whatever flag they pass.
     */
    public DefaultHttpClient getHttpClient(boolean hasUserAgent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasUserAgent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49666, new Class[]{Boolean.TYPE}, DefaultHttpClient.class);
        if (proxyResult.isSupported) {
            return (DefaultHttpClient) proxyResult.result;
        }
        if (httpClient == null) {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), HttpsClientBuilder.HTTP_PORT));
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            X509HostnameVerifier customHostNameVerifier = new CustomHostNameVerifier();
            // Replaces the factory's own hostname verifier with the SAN matcher above for every
            // https request through this client.
            sslSocketFactory.setHostnameVerifier(customHostNameVerifier);
            schemeRegistry.register(new Scheme("https", sslSocketFactory, HttpsClientBuilder.HTTPS_PORT));
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, HttpsClientBuilder.CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
            // The connection manager is thread-safe, so the one cached client can be shared across
            // threads.
            ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            if (hasUserAgent) {
                // Sets the user agent string to the value returned by HttpService.getApiUrl();
                // this goes onto the same params object the client is built with.
                HttpProtocolParams.setUserAgent(params, HttpService.getApiUrl());
            }
            httpClient = new DefaultHttpClient(threadSafeClientConnManager, params);
        }
        return httpClient;
    }


    /**
     * Supports TCP DNS and SNI.
     */
    public static class HxSocketFactory extends javax.net.ssl.SSLSocketFactory {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Log tag taken from the class name.
         */
        private final String tag = HxSocketFactory.class.getSimpleName();
        /**
         * Used only to read the Host request property in the layered createSocket.
         */
        private HttpsURLConnection connection;

        /**
         * The platform default verifier, not CustomHostNameVerifier, is used for the check after
         * the handshake.
         */
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        public HxSocketFactory(HttpsURLConnection connection) {
            this.connection = connection;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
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

        /**
         * Layered variant: takes an already connected plain socket and returns a new TLS socket to
         * the same address and port.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49673, new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class);
            if (proxyResult.isSupported) {
                return (Socket) proxyResult.result;
            }
            // A Host request property overrides the host argument, so SNI and verification use the
            // header's name instead of the host the socket was opened for.
            String hostname = connection.getRequestProperty("Host");
            if (hostname != null)
                host = hostname;

            LogUtils.iTag(tag, "customized createSocket. host: " + host);

            // The remote address is read before the plain socket may be closed below.
            InetAddress address = s.getInetAddress();
            if (autoClose) {
                // we don't need the plainSocket
                s.close();
            }

            // create and connect SSL socket, but don't do hostname/certificate verification yet
            SSLCertificateSocketFactory sslSocketFactory =
                    (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(HttpsClientBuilder.SOCKET_TIMEOUT);
            // Sockets from SSLCertificateSocketFactory.getDefault do no hostname check of their
            // own, so the explicit check further down is the one that applies.
            SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(address, port);

            // enable TLSv1.1/1.2 if available; the legacy SSL versions are left out
            ArrayList<String> protocols = new ArrayList<>();
            // Keeps every supported protocol whose name does not begin with SSL: SSLv3 is dropped,
            // TLSv1, TLSv1.1 and TLSv1.2 are kept.
            for (String protocol : ssl.getSupportedProtocols()) {
                if (!protocol.startsWith("SSL")) {
                    protocols.add(protocol);
                }
            }
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));

            // set up SNI before the handshake
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // SNI has to be set before getSession starts the handshake, otherwise the server
                // cannot choose a certificate for this name.
                LogUtils.iTag(tag, "Setting SNI hostname");
                sslSocketFactory.setHostname(ssl, host);
            } else {
                LogUtils.dTag(tag, "No documented SNI support on Android < 4.2, trying with reflection");
                try {
                    // On older releases the setHostname method is looked up on the socket's class
                    // at runtime; a failure is logged and the handshake continues without SNI.
                    java.lang.reflect.Method setHostnameMethod = ssl.getClass().getMethod("setHostname", String.class);
                    setHostnameMethod.invoke(ssl, host);
                } catch (Exception e) {
                    LogUtils.eTag(tag, "SNI not useable");
                    CommonLog.logException(e);
                }
            }
            // verify hostname and certificate
            SSLSession session = ssl.getSession();
            // getSession performs the handshake if it has not happened yet; on a mismatch the
            // socket is closed before throwing, so nothing leaks to the caller.
            if (!hostnameVerifier.verify(host, session)) {
                ssl.close();
                throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
            }

            // Logs the negotiated protocol, the peer host and the cipher suite, all read from the
            // session after the checks succeed.
            LogUtils.iTag(tag, "Established " + session.getProtocol() + " connection with " + session.getPeerHost() +
                    " using " + session.getCipherSuite());
            return ssl;
        }
    }
}
