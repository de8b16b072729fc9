/*
 * Groups a socket with its output and input streams, a host, port and timeout, and a state value
 * that starts at -1.
 */
package com.evtanix.ifind.android.net.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class HttpConnHolder {
    Socket socket = null;
    OutputStream outputStream = null;
    InputStream inputStream = null;
    String host;
    int port;
    int timeout;
    int state = -1;
}
