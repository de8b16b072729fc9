package com.evtanix.android.monitor.http.aggregator.classify;

import static org.junit.Assert.assertEquals;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.junit.Test;

public class ErrorClassifyTest {

    @Test
    public void httpCodeNamesTheCode() {
        assertEquals("HTTP_404", new HttpCodeErrorClassify(404).classify(null));
        assertEquals("HttpCodeUnknownError", new HttpCodeErrorClassify(null).classify(null));
    }

    @Test
    public void dnsTimeoutIsTheServersFaultElseParseFailed() {
        assertEquals("DnsServerTimeout", new DNSErrorClassify().classify(new SocketTimeoutException()));
        assertEquals("DnsParseFailed", new DNSErrorClassify().classify(new UnknownHostException()));
    }

    @Test
    public void tcpErrorsByExceptionType() {
        TCPErrorClassify tcp = new TCPErrorClassify();
        assertEquals("TcpConnectFailed", tcp.classify(new ConnectException()));
        assertEquals("TcpTimeoutError", tcp.classify(new SocketTimeoutException()));
        assertEquals("TcpTooManyRedirectsError", tcp.classify(new HttpRetryException("r", 302)));
        assertEquals("TcpUnknownError", tcp.classify(null));
    }
}
