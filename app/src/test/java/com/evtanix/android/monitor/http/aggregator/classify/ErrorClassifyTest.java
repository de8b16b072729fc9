/*
 * Checks the error classifiers that ErrorClassifyFactory makes for three stages. The httpCode
 * classifier names the status code. The dns classifier separates timeouts from lookup failures.
 * The tcp classifier maps exception types to fixed names and falls back to an unknown name for
 * null.
 */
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
        assertEquals("HTTP_404", ErrorClassifyFactory.INSTANCE.create(404, "httpCode").classify(null));
        // Without a status code the classifier falls back to a generic name.
        assertEquals("HttpCodeUnknownError", ErrorClassifyFactory.INSTANCE.create(null, "httpCode").classify(null));
    }

    @Test
    public void dnsTimeoutIsTheServersFaultElseParseFailed() {
        assertEquals("DnsServerTimeout", ErrorClassifyFactory.INSTANCE.create(null, "dns").classify(new SocketTimeoutException()));
        // An unknown host is classed as a parse failure rather than a server timeout.
        assertEquals("DnsParseFailed", ErrorClassifyFactory.INSTANCE.create(null, "dns").classify(new UnknownHostException()));
    }

    @Test
    public void tcpErrorsByExceptionType() {
        // The 500 code has no effect on tcp classification; only the exception type decides.
        IErrorClassify tcp = ErrorClassifyFactory.INSTANCE.create(500, "tcp");
        assertEquals("TcpConnectFailed", tcp.classify(new ConnectException()));
        assertEquals("TcpTimeoutError", tcp.classify(new SocketTimeoutException()));
        assertEquals("TcpTooManyRedirectsError", tcp.classify(new HttpRetryException("r", 302)));
        // A null exception gives the unknown tcp error.
        assertEquals("TcpUnknownError", tcp.classify(null));
    }
}
