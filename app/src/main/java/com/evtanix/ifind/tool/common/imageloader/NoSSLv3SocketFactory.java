/*
 * Wraps another SSLSocketFactory so that every socket it creates passes through one filter before
 * being returned. Each createSocket overload forwards its arguments unchanged to the delegate and
 * then hands the result to noSSLv3, which edits that socket's enabled protocol list in place and
 * returns the same object. The cipher suite queries go straight to the delegate.
 */
package com.evtanix.ifind.tool.common.imageloader;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Hands every socket on from the wrapped factory with SSLv3 taken out of its enabled protocols.
 */
public class NoSSLv3SocketFactory extends SSLSocketFactory {

    /**
     * Supplies every socket and cipher suite list; if it is null, the first call on this factory
     * throws NullPointerException.
     */
    private final SSLSocketFactory delegate;

    public NoSSLv3SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Sockets that are not SSLSocket pass through untouched. The match is an exact, case-sensitive
     * equals, so only the entry named exactly SSLv3 is dropped; for example, enabled {TLSv1.2,
     * SSLv3} becomes {TLSv1.2}. The order of the remaining entries is kept.
     */
    private Socket noSSLv3(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            for (String protocol : sslSocket.getEnabledProtocols()) {
                if (!"SSLv3".equals(protocol)) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket s; autoClose is passed through as given, so
        // closing s follows the delegate's handling.
        return noSSLv3(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return noSSLv3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return noSSLv3(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return noSSLv3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return noSSLv3(delegate.createSocket(address, port, localAddress, localPort));
    }
}
