/*
 * Implements a TCP session over java.net.Socket that frames every outgoing packet with a 13-byte
 * header: four 0xFD marker bytes, eight ASCII hex digits giving the payload length, and a zero
 * byte. connect() opens the socket on its own thread and then starts two threads. The receive
 * thread scans for the marker, reads each payload and hands it to the session's data handler. The
 * send thread drains a queue that send() fills, and that queue is also the monitor the sender
 * waits on, while the inherited lock guards the socket, streams and thread references.
 * disconnect() closes the streams before stopping the threads, so a receive thread blocked in read
 * is released.
 */
package com.evtanix.ifind.android.net;

import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.Session;
import com.evtanix.middleware.upgrade.HeadBuffProcess;
import com.evtanix.netmodule.util.BaseThread;
import com.zenvivo.android.middleware.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

/**
 * TCP socket session implement class.
 * 
 */
public class Socket extends Session {

    /**
     * Consumer of sendQueue: it sleeps on the queue's monitor until send() offers an item and
     * notifies, writes items in FIFO order, and however it exits leaves the queue empty and its
     * running flag cleared.
     */
    public class SendThread extends BaseThread {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SendThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            // The body runs only when the patch proxy does not report a replacement as supported;
            // the other PatchProxy guards in this class work the same way, returning proxy.result
            // where the method has a value.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61125, new Class[0], Void.TYPE).isSupported) {
                setRunning(true);
                // Status 4 comes after connect() has set 1 and then 3, so it is reached only once
                // the socket is open and the receive thread has been started.
                Socket.this.setStatus(4);
                try {
                    while (!isDone()) {
                        synchronized (Socket.this.sendQueue) {
                            // Emptiness is rechecked after every wake-up, so a spurious wake just
                            // returns to waiting; an interrupt from stopThreads() leaves the loop
                            // only once the thread is marked done.
                            while (!isDone() && Socket.this.sendQueue.isEmpty()) {
                                try {
                                    Socket.this.sendQueue.wait();
                                } catch (InterruptedException e) {
                                    if (isDone()) {
                                        break;
                                    }
                                }
                            }
                        }
                        // Emptiness is peeked outside the lock and the item is polled under it;
                        // the null check below covers an empty poll.
                        if (!Socket.this.sendQueue.isEmpty()) {
                            SendData sendData = null;
                            synchronized (Socket.this.sendQueue) {
                                sendData = (SendData) Socket.this.sendQueue.poll();
                            }
                            if (sendData != null) {
                                // writePacket returns only after the whole frame is written and
                                // flushed, so code 11 is sent once per packet that has actually
                                // gone out.
                                Socket.this.writePacket(sendData);
                                Socket socket = Socket.this;
                                socket.notifyDataHandler(11, socket);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Any write failure ends the thread and is reported once with code 9; the rest
                    // of the queue is then discarded below.
                    Log.d("AM_NET", "Socket Send thread IOException happend");
                    e.printStackTrace();
                    Socket socket2 = Socket.this;
                    socket2.notifyDataHandler(9, socket2);
                } catch (Exception e2) {
                    Log.d("AM_NET", "SocketSend thread Exception happend");
                    e2.printStackTrace();
                    Socket socket3 = Socket.this;
                    socket3.notifyDataHandler(9, socket3);
                } catch (Throwable t) {
                    // This handler only sees throwables that are not Exceptions, such as Errors;
                    // the queue is still emptied and running cleared before rethrowing.
                    if (Socket.this.sendQueue != null) {
                        synchronized (Socket.this.sendQueue) {
                            Socket.this.sendQueue.clear();
                        }
                    }
                    setRunning(false);
                    throw t;
                }
                if (Socket.this.sendQueue != null) {
                    synchronized (Socket.this.sendQueue) {
                        Socket.this.sendQueue.clear();
                    }
                }
                setRunning(false);
            }
        }
    }

    /**
     * Reads frames in a loop: it finds the four-byte marker, reads the rest of the header, parses
     * the hex length and then reads exactly that many payload bytes before delivering them. A
     * malformed header, a zero length, a length too large to allocate or a missing handler only
     * sends it back to marker scanning. End of stream or an exception ends the thread with code
     * 10.
     */
    public class ReceiveThread extends BaseThread {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReceiveThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61124, new Class[0], Void.TYPE).isSupported) {
                setRunning(true);
                try {
                    loop0:
                    while (true) {
                        if (isDone()) {
                            break;
                        }
                        // i counts marker bytes matched so far and is reset on each pass of the
                        // outer loop, so every frame search starts from zero.
                        int readByte = -1;
                        int i = 0;
                        while (true) {
                            if (i < 4) {
                                // Reading one byte at a time lets the reader re-align after stray
                                // bytes: for FD FD 41 FD FD FD FD the count goes 1, 2, back to 0
                                // at 41, then 1 to 4.
                                readByte = Socket.this.inputStream.read();
                                if (readByte == -1) {
                                    Log.d("AM_NET", "Sever disconnect the session");
                                    Socket socket = Socket.this;
                                    socket.notifyDataHandler(10, socket);
                                    break loop0;
                                } else if (readByte != 253) {
                                    // a header starts with four 0xFD bytes; start over on any other byte
                                    i = 0;
                                } else {
                                    Socket.this.receiveHeader[i] = (byte) readByte;
                                    i++;
                                }
                            } else {
                                // Reads the nine bytes after the marker into header positions 4 to
                                // 12; only the last of them, the terminator, is tested below.
                                while (i < Socket.this.receiveHeader.length) {
                                    readByte = Socket.this.inputStream.read();
                                    Socket.this.receiveHeader[i] = (byte) readByte;
                                    i++;
                                }
                                // A non-zero terminator means the bytes did not form a header, so
                                // this frame is dropped and the outer loop resumes scanning for a
                                // marker.
                                if (readByte != 0) {
                                    break;
                                }
                                // Bytes 4 to 11 hold the length as hex text; the text 0000012c
                                // parses to a 300-byte payload.
                                String lengthStr = new String(Socket.this.receiveHeader, 4, 8);
                                int length = 0;
                                try {
                                    // Text that is not valid hex makes the frame malformed, and
                                    // scanning starts again.
                                    length = Integer.parseInt(lengthStr, 16);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    break;
                                }
                                // Activity is recorded for every well-formed header, zero-length
                                // ones included, before any payload is read.
                                Socket.this.updateActiveTime();
                                if (length > 0) {
                                    // Payloads up to 10240 bytes reuse the shared receiveBuffer;
                                    // larger ones get a fresh array, but only if it fits in the
                                    // heap headroom.
                                    byte[] buff = Socket.this.receiveBuffer;
                                    if (length > Socket.this.receiveBuffer.length) {
                                        // Headroom is maxMemory minus the heap in use (totalMemory
                                        // minus freeMemory). With a 256 MB max and 200 MB in use,
                                        // a 60 MB payload is refused with code 13, and scanning
                                        // for the next marker resumes without reading that
                                        // payload.
                                        long vmUsedSize = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                                        if (length >= Runtime.getRuntime().maxMemory() - vmUsedSize) {
                                            Socket socket2 = Socket.this;
                                            socket2.notifyDataHandler(13, socket2);
                                            break;
                                        }
                                        buff = new byte[length];
                                    }
                                    int receivedSize = 0;
                                    int readSize = 0;
                                    // read may return fewer bytes than asked, so this loops until
                                    // exactly length bytes have arrived or read reports end of
                                    // stream with -1.
                                    while (receivedSize != length && readSize != -1) {
                                        readSize = Socket.this.inputStream.read(buff, receivedSize, length - receivedSize);
                                        receivedSize += readSize;
                                    }
                                    // A stream that ends mid-payload is treated like a server
                                    // close: code 10 is sent and the thread exits.
                                    if (readSize == -1) {
                                        Log.d("AM_NET", "Sever disconnect the session");
                                        Socket socket6 = Socket.this;
                                        socket6.notifyDataHandler(10, socket6);
                                        break loop0;
                                    }
                                    int headLength = 0;
                                    int pageId = 0;
                                    // Only session type 0 parses the response head and page id
                                    // from the payload and reports them to HawkEyeManager,
                                    // skipping head lengths -3 and -1; for other types both values
                                    // reach the handler as 0.
                                    if (Socket.this.getSessionType() == 0) {
                                        headLength = HeadBuffProcess.getRspInstance().readHeadLength(buff);
                                        pageId = HeadBuffProcess.getRspInstance().readPageId(buff);
                                        if (!(headLength == -3 || headLength == -1)) {
                                            HawkEyeManager.Companion.getInstance().onInstanceResult(headLength, pageId, -1);
                                        }
                                    }
                                    // With no handler attached, the payload has already been
                                    // consumed, so the frame is discarded and reading continues.
                                    if (Socket.this.dataHandler == null) {
                                        break;
                                    }
                                    // Handler exceptions are caught per packet, so a failing
                                    // handler does not stop the receive thread.
                                    try {
                                        Socket socket3 = Socket.this;
                                        // retryCount accumulates received payload bytes, excluding
                                        // headers; send() adds it to the sent total when logging
                                        // data usage.
                                        socket3.retryCount = socket3.retryCount + length;
                                        // The buffer may be the shared receive buffer, so the
                                        // handler must use or copy the bytes before returning; the
                                        // next packet overwrites them. The header passed is this
                                        // session's own header array.
                                        Socket.this.dataHandler.onPacketReceived(buff, 0, length, headLength, pageId, Socket.this.getSessionType(), Session.instanceCount, Socket.this.receiveHeader);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // After a delivered or zero-length frame, leave the inner loop so
                                // the outer loop checks isDone and scans for the next marker.
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // Closing the socket in closeStreams() while this thread is blocked in read
                    // ends it here, because SocketException is an IOException, and code 10 is
                    // sent.
                    Log.verbose("AM_NET", "Socket Receive thread IO exception happend " + e.getMessage());
                    e.printStackTrace();
                    Socket socket4 = Socket.this;
                    socket4.notifyDataHandler(10, socket4);
                } catch (Exception e2) {
                    Log.verbose("AM_NET", "SocketReceive thread exception happend " + e2.getMessage());
                    e2.printStackTrace();
                    Socket socket5 = Socket.this;
                    socket5.notifyDataHandler(10, socket5);
                } finally {
                    // running is cleared however the loop ends.
                    setRunning(false);
                }
            }
        }
    }

    /**
     * One queued outgoing packet: the payload array as given, not copied, and a package id that
     * writePacket passes to HawkEyeManager for session type 0.
     */
    public static class SendData {
        public byte[] data;
        public int packageId;

        public SendData(byte[] buffer, int packageid) {
            this.data = buffer;
            this.packageId = packageid;
        }
    }

    /**
     * Header buffer used by this session's receive thread.
     */
    private byte[] receiveHeader = new byte[13];
    private static final String TAG = "Socket";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the server IP and port used by connect(), and included in its log lines.
     */
    protected ConnectionInfo connectionInfo2;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Reused for every payload up to 10240 bytes, the same size as the receive buffer requested
     * for session type 0; only the receive thread writes to it.
     */
    private byte[] receiveBuffer = new byte[10240];
    private ReceiveThread receiveThread;
    /**
     * Holds the pending packets in FIFO order and is also the monitor the send thread waits on;
     * offers, polls and clears synchronise on it.
     */
    private final Queue<SendData> sendQueue = new LinkedList();
    private SendThread sendThread;
    /**
     * Created by the connect thread, closed and set to null by closeStreams(), and read under the
     * lock by getName().
     */
    private java.net.Socket socket;

    /**
     * Only stores the connection info; nothing is opened until connect().
     */
    public Socket(int sessionType, ConnectionInfo connectionInfo, boolean isRaceMode) {
        super(sessionType, isRaceMode);
        this.connectionInfo2 = connectionInfo;
    }

    // header: 4 flag bytes, 8 hex digits of the length (zero padded), terminating zero
    private static byte[] buildPackageHeader(int packageLength) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(packageLength)}, null, changeQuickRedirect, true, 61118, new Class[]{Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Worked example for a 300-byte payload: bytes 0 to 3 are FD, bytes 4 to 11 read 0000012c
        // as text, byte 12 is 0.
        byte[] header = new byte[13];
        int index = 0;
        for (int i = 0; i < 4; i++) {
            header[index + i] = -3;
        }
        int index2 = index + 4 + 0;
        // Pre-filling the digits with ASCII '0' provides the zero padding, so only the significant
        // hex digits need copying.
        for (int i2 = 0; i2 < 8; i2++) {
            header[index2 + i2] = 48;
        }
        int index3 = index2 + 8;
        // toHexString gives lowercase, unpadded digits, 12c for 300, which are copied so they end
        // at position 11. A non-negative int never needs more than eight digits, and the
        // receiver's radix-16 parseInt accepts lowercase.
        String dataLengthStr = Integer.toHexString(packageLength);
        byte[] dataLengthBytes = dataLengthStr.getBytes();
        System.arraycopy(dataLengthBytes, 0, header, index3 - dataLengthStr.length(), dataLengthStr.length());
        header[index3] = 0;
        return header;
    }

    /**
     * Tears down the connection under the session lock: output first, then input, then the socket
     * itself. Each field is set to null even when closing throws, so a repeated call finds nothing
     * left to close; IOExceptions from shutdown or close are ignored.
     */
    private void closeStreams() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61117, new Class[0], Void.TYPE).isSupported) {
            synchronized (this.lock) {
                if (this.outputStream != null) {
                    try {
                        if (this.socket != null) {
                            // shutdownOutput before close half-closes the connection, so the peer
                            // sees end of stream in this direction.
                            this.socket.shutdownOutput();
                        }
                        this.outputStream.close();
                    } catch (IOException ignored) {
                    } catch (Throwable t) {
                        this.outputStream = null;
                        throw t;
                    }
                    this.outputStream = null;
                }
                if (this.inputStream != null) {
                    try {
                        if (this.socket != null) {
                            // After shutdownInput, further reads on this socket return end of
                            // stream.
                            this.socket.shutdownInput();
                        }
                        this.inputStream.close();
                    } catch (IOException ignored) {
                    } catch (Throwable t2) {
                        this.inputStream = null;
                        throw t2;
                    }
                    this.inputStream = null;
                }
                if (this.socket != null) {
                    try {
                        this.socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Throwable t3) {
                        this.socket = null;
                        throw t3;
                    }
                    this.socket = null;
                }
            }
        }
    }

    @Override
    public void disconnect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61120, new Class[0], Void.TYPE).isSupported) {
            // Order matters: the streams close first so the receive thread's blocking read ends,
            // then both threads are marked done, and status returns to 7, the only value connect()
            // accepts before opening again.
            synchronized (this.lock) {
                closeStreams();
                stopThreads();
                if (this.status != 7) {
                    setStatus(7);
                }
                // Setting connecting makes a connect thread that has not yet passed its check
                // close the new socket and return instead of connecting.
                this.connecting = true;
                // The handler and listener are cleared only after the threads have been told to
                // stop.
                this.dataHandler = null;
                this.statusListener = null;
            }
        }
    }

    @Override
    public void connect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61112, new Class[0], Void.TYPE).isSupported) {
            // The blocking connect runs on its own thread, so the caller returns at once; the
            // outcome is reported only through setStatus, and the I/O threads are started from
            // this thread.
            new Thread("connectionThread") {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61123, new Class[0], Void.TYPE).isSupported) {
                        Log.i("AM_NET", "Socket_openSession(" + Socket.this.getSessionType() + "): start connect thread.");
                        // Only a session in status 7 is opened; any other status makes this thread
                        // exit without doing anything.
                        if (Socket.this.getStatus() == 7) {
                            try {
                                Socket.this.setStatus(1);
                                String ip = Socket.this.connectionInfo2.getServerIp();
                                int port = Socket.this.connectionInfo2.getServerPort();
                                Socket.this.setStatus(3);
                                Socket.this.socket = new java.net.Socket();
                                // When connecting is set, for example by disconnect(), the attempt
                                // is abandoned and closeStreams() closes the unconnected socket
                                // just created.
                                if (Socket.this.connecting) {
                                    Socket.this.closeStreams();
                                    return;
                                }
                                InetSocketAddress endpoint = new InetSocketAddress(ip, Socket.this.connectionInfo2.getServerPort());
                                // Waits at most 5000 ms; a timeout raises SocketTimeoutException,
                                // which sets status 10.
                                Socket.this.socket.connect(endpoint, 5000);
                                Socket.this.socket.setSendBufferSize(1024);
                                // Session type 0 asks for a 10240-byte receive buffer, matching
                                // receiveBuffer; the send buffer is 1024 for every type.
                                if (Socket.this.getSessionType() == 0) {
                                    Socket.this.socket.setReceiveBufferSize(10240);
                                } else {
                                    Socket.this.socket.setReceiveBufferSize(1024);
                                }
                                Socket socket = Socket.this;
                                socket.inputStream = socket.socket.getInputStream();
                                Socket socket2 = Socket.this;
                                socket2.outputStream = socket2.socket.getOutputStream();
                                if (Socket.this.socket != null) {
                                    Socket session = Socket.this;
                                    session.setIp(ip);
                                    Socket socket3 = Socket.this;
                                    socket3.setPort(port);
                                }
                                // The receive thread starts before the send thread, and the send
                                // thread sets status 4 once it is running.
                                Socket.this.startReceiveThread();
                                Socket.this.startSendThread();
                                ElkLogUploadManager.logDebug("AM_NET", "Socket openSession success, connectionInfo: " + Socket.this.connectionInfo2.toString());
                            } catch (UnknownHostException e) {
                                Logger hxLog = HXLog.netLogger();
                                hxLog.e(Socket.TAG, "Socket openSession 1 " + e.getMessage() + ", connectionInfo: " + Socket.this.connectionInfo2.toString());
                                e.printStackTrace();
                                Socket.this.setStatus(8);
                            } catch (SocketTimeoutException e2) {
                                Logger hxLog = HXLog.netLogger();
                                hxLog.e(Socket.TAG, "Socket openSession 4 " + e2.getMessage() + ", connectionInfo:" + Socket.this.connectionInfo2.toString());
                                Log.printStackTrace(e2);
                                Socket.this.setStatus(10);
                            } catch (IOException e3) {
                                Logger hxLog = HXLog.netLogger();
                                hxLog.e(Socket.TAG, "Socket openSession 2 " + e3.getMessage() + ",, connectionInfo:" + Socket.this.connectionInfo2.toString());
                                e3.printStackTrace();
                                Socket.this.setStatus(8);
                            } catch (Exception e4) {
                                Logger hxLog = HXLog.netLogger();
                                hxLog.e(Socket.TAG, "Socket openSession 3 " + e4.getMessage() + ",, connectionInfo:" + Socket.this.connectionInfo2.toString());
                                e4.printStackTrace();
                                Socket.this.setStatus(8);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    public ConnectionInfo getConnectionInfo() {
        return this.connectionInfo2;
    }

    @Override
    public String getName() {
        // Returns the remote host address under the lock, or an empty string when there is no
        // socket or it is not connected, since getInetAddress returns null then.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61121, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        synchronized (this.lock) {
            if (this.socket != null) {
                InetAddress address = this.socket.getInetAddress();
                if (address != null) {
                    String hostAddress = address.getHostAddress();
                    return hostAddress;
                }
            }
            return "";
        }
    }

    @Override
    public void onDataReceived(byte[] buffer) {
        // Bytes handed to this session are sent back out unchanged with -1 as frame and package
        // id; those ids only affect logging and the HawkEye calls.
        if (!PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 61122, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            send(buffer, -1, -1);
        }
    }

    @Override
    public void send(byte[] buffer, int frameid, int packageid) {
        // Null buffers are ignored. The buffer reference is queued without a copy, so its contents
        // are whatever they are when the send thread writes it.
        if (!PatchProxy.proxy(new Object[]{buffer, new Integer(frameid), new Integer(packageid)}, this, changeQuickRedirect, false, 61119, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && buffer != null) {
            // retryLimit accumulates queued payload bytes, and total adds retryCount, the received
            // payload bytes. The logs show each in B, KB and MB, so 3072 bytes appears as 3.0KB
            // and about 0.0029MB.
            this.retryLimit += buffer.length;
            int total = this.retryCount + this.retryLimit;
            if (Log.isAnyLogEnabled()) {
                Log.recordOperation("info", frameid, -1, packageid, "Socket_send::info=send buffer.length=" + buffer.length
                        + "B, sendTotalDataUsage=" + this.retryLimit + "B, " + this.retryLimit * 1.0 / 1024.0 + "KB, "
                        + this.retryLimit * 1.0 / 1024.0 / 1024.0 + "MB, total=" + total + "B, " + total * 1.0 / 1024.0
                        + "KB, " + total * 1.0 / 1024.0 / 1024.0 + "MB");
            }
            Log.i("DataUsage", "send frameid=" + frameid + ", packageid=" + packageid + ",buffer.length=" + buffer.length
                    + "B, sendTotalDataUsage=" + this.retryLimit + "B, " + this.retryLimit * 1.0 / 1024.0 + "KB, "
                    + this.retryLimit * 1.0 / 1024.0 / 1024.0 + "MB, total=" + total + "B, " + total * 1.0 / 1024.0
                    + "KB, " + total * 1.0 / 1024.0 / 1024.0 + "MB");
            Log.d("Socket", "send frameid=" + frameid + ", packageid="
                    + packageid + ",buffer.length=" + buffer.length);
            // Offering and notifying under the monitor the sender waits on means an item added
            // between its empty check and its wait cannot be missed.
            synchronized (this.sendQueue) {
                this.sendQueue.offer(new SendData(buffer, packageid));
                this.sendQueue.notify();
            }
        }
    }

    private void startReceiveThread() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61113, new Class[0], Void.TYPE).isSupported) {
            // Each call creates a new thread object; this reference is the one stopThreads() later
            // marks done.
            this.receiveThread = new ReceiveThread("ReceiveThread");
            this.receiveThread.start();
        }
    }

    private void startSendThread() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61114, new Class[0], Void.TYPE).isSupported) {
            this.sendThread = new SendThread("SendThread");
            this.sendThread.start();
        }
    }

    /**
     * Marks both threads done. Only the send thread is interrupted, from its wait; the receive
     * thread may stay blocked in read until closeStreams() closes its stream, which disconnect() does
     * first.
     */
    private void stopThreads() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61116, new Class[0], Void.TYPE).isSupported) {
            synchronized (this.lock) {
                if (this.sendThread != null) {
                    this.sendThread.setDone(true);
                    if (this.sendThread.isAlive()) {
                        this.sendThread.interrupt();
                    }
                    // Dropping the references makes a second stopThreads() call do nothing, and
                    // the next successful connect creates new threads.
                    this.sendThread = null;
                }
                if (this.receiveThread != null) {
                    this.receiveThread.setDone(true);
                    this.receiveThread = null;
                }
            }
        }
    }

    private void writePacket(SendData sendData) throws Exception {
        if (!PatchProxy.proxy(new Object[]{sendData}, this, changeQuickRedirect, false, 61115, new Class[]{SendData.class}, Void.TYPE).isSupported) {
            // Header and payload are copied into one array and written with a single write and
            // flush; a 100-byte payload gives a 113-byte frame whose length digits read 00000064.
            byte[] data = sendData.data;
            byte[] packageHeader = buildPackageHeader(data.length);
            byte[] wholeHeader = new byte[(packageHeader.length + data.length)];
            System.arraycopy(packageHeader, 0, wholeHeader, 0, packageHeader.length);
            System.arraycopy(data, 0, wholeHeader, packageHeader.length, data.length);
            // For session type 0, the write is bracketed by HawkEye package start and end calls
            // keyed by the package id.
            if (getSessionType() == 0) {
                HawkEyeManager.Companion.getInstance().onPackageStart(sendData.packageId);
            }
            // If closeStreams() has already cleared the stream, this throws and the send thread
            // ends through its Exception handler with code 9.
            this.outputStream.write(wholeHeader, 0, wholeHeader.length);
            this.outputStream.flush();
            if (getSessionType() == 0) {
                HawkEyeManager.Companion.getInstance().onPackageEnd(sendData.packageId);
            }
            if (Log.isAnyLogEnabled()) {
                Log.recordOperation("info", -1, -1, -1, "Socket_SendThread_run::info=send ok");
            }
            // serverIndex accumulates written payload bytes, excluding the 13-byte headers, and
            // only after the flush has returned.
            this.serverIndex += data.length;
        }
    }
}
