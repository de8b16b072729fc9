/*
 * Carries length-framed byte messages over a TCP connection whose target comes from the session.
 * setNonBlocking connects on a background thread and then starts two threads. ReceiveThread scans
 * the stream for frames and hands each payload to dataHandler. SendThread drains sendQueue and
 * puts the 13-byte header from buildHeader in front of each payload. sendPacket and sendData only
 * enqueue, so all writes happen off the caller's thread in queue order. open tears everything down
 * and returns the state to 7, the only state in which setNonBlocking's connection thread will
 * connect.
 */
package com.evtanix.android.common.net;

import android.util.Log;

import com.evtanix.android.common.logging.Logcat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 基于socket连接的数据通信，按协议规定的数据头格式收发数据。
 */
public class Socket extends Session {

    private static final String logTag = "Socket";
    public static ChangeQuickRedirect changeQuickRedirect;

    private java.net.Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private ReceiveThread receiveThread;
    private SendThread sendThread;
    /**
     * Shared by sendPacket, which adds to it, and SendThread, which takes from it; every access
     * synchronizes on the queue itself, which is also the wait/notify monitor.
     */
    private Queue<byte[]> sendQueue = new LinkedList<byte[]>();
    /**
     * Reused for every incoming frame of up to 10240 bytes; this matches the socket receive buffer
     * size set at connect time.
     */
    private byte[] receiveBuffer = new byte[10240];
    /**
     * Sized to the 13-byte header layout that buildHeader writes.
     */
    private byte[] headerBuffer = new byte[13];

    private void startReceiveThread() {
        // When the patch proxy reports the call as supported, a replacement body has already run
        // and this one is skipped; the same guard recurs throughout the class.
        if (PatchProxy.proxy(new Object[0] , this , changeQuickRedirect , false, 17601 , new Class[0] , Void.TYPE).isSupported){
            
            return;
        }
        receiveThread = new ReceiveThread("ReceiveThread");
        receiveThread.start();
    }

    private void startSendThread() {
        if (PatchProxy.proxy(new Object[0] , this , changeQuickRedirect , false, 17602 , new Class[0] , Void.TYPE).isSupported){
            
            return;
        }
        sendThread = new SendThread("SendThread");
        sendThread.start();
    }

    /**
     * setRunning(true) is what ends both run loops, whose condition is !getRunning(). The
     * interrupt wakes SendThread out of sendQueue.wait(). An interrupt does not unblock a socket
     * read, so ReceiveThread ends when closeConnection's close makes its read fail.
     */
    private synchronized void stopThreads() {
        if (PatchProxy.proxy(new Object[0] , this , changeQuickRedirect , false, 17603 , new Class[0] , Void.TYPE).isSupported){
            
            return;
        }
        if (sendThread != null) {
            sendThread.setRunning(true);
            if (sendThread.isAlive()) {
                sendThread.interrupt();
            }
            sendThread = null;
        }
        if (receiveThread != null) {
            receiveThread.setRunning(true);
            if (receiveThread.isAlive()) {
                receiveThread.interrupt();
            }
            receiveThread = null;
        }
    }

    private synchronized void closeConnection() {
        if (PatchProxy.proxy(new Object[0] , this , changeQuickRedirect , false, 17604 , new Class[0] , Void.TYPE).isSupported){
            
            return;
        }
        // Every field is nulled in finally, even when the shutdown or close throws, so a second
        // call skips all three blocks. IOExceptions from the streams are ignored.
        if (outputStream != null) {
            try {
                socket.shutdownOutput();
                outputStream.close();
            } catch (IOException e) {
            } finally {
                outputStream = null;
            }
        }

        if (inputStream != null) {
            try {
                socket.shutdownInput();
                inputStream.close();
            } catch (IOException e) {
            } finally {
                inputStream = null;
            }
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }

    /**
     * Returns at once; the connect runs on a new thread, and clearDnsCache decides whether
     * disableDnsCache runs before the target is read.
     */
    @Override
    public void setNonBlocking(boolean clearDnsCache) {
        if (PatchProxy.proxy(new Object[]{new Byte(clearDnsCache ? (byte) 1 : (byte) 0)} , this , changeQuickRedirect , false, 17600 , new Class[]{Boolean.TYPE} , Void.TYPE).isSupported){
            
            return;
        }
        final boolean disableDns = clearDnsCache;
        Thread connectionThread = new Thread("connectionThread") {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logcat.logHexinDebug(logTag, "run: status = " + Socket.this.getState());
                // Proceeds only in state 7 and moves to 1 immediately, so a call made after
                // another attempt has left state 7 does nothing.
                if (Socket.this.getState() == 7) {
                    try {
                        setState(1);
                        scheduleConnect();
                        if (disableDns) {
                            disableDnsCache();
                        }
                        String connectTarget = getToken();
                        // When getTimeout() returns 1, the host is resolved first and then dialled
                        // by IP. State 2 marks this step so that an UnknownHostException from it
                        // is reported as 12 below.
                        if (getTimeout() == 1) {
                            setState(2);
                            String ipAddr = InetAddress.getByName(connectTarget).getHostAddress();
                            Logcat.logHexinDebug(logTag, "run: connect ip = " + ipAddr);
                            Log.i(logTag, "run: connect ip = " + ipAddr);
                            if (ipAddr == null || ipAddr.length() == 0)
                                throw new UnknownHostException();
                            connectTarget = ipAddr;
                        }

                        setState(3);
                        // getRetryCount() supplies the port argument, and this constructor blocks
                        // until the connection succeeds or throws.
                        socket = new java.net.Socket(connectTarget, getRetryCount());
                        // 会话已关闭，释放资源
                        if (closed) {
                            closeConnection();
                            return;
                        }
                        // 发送buffer初始化为1K
                        socket.setSendBufferSize(1024);
                        // 10240 bytes, the same size as receiveBuffer.
                        socket.setReceiveBufferSize(10240);
                        inputStream = socket.getInputStream();
                        outputStream = socket.getOutputStream();
                        // On success cancelConnect runs here and again in finally; the finally
                        // also covers the early return for a closed session.
                        cancelConnect();
                        if (socket != null) {
                            // The session id is the address actually dialled, which is the
                            // resolved IP when the lookup at the getTimeout() check ran.
                            setSessionId(connectTarget);
                        }
                        // Both threads read the stream fields set just above, so they must start
                        // only after those are assigned.
                        startReceiveThread();
                        startSendThread();
                    } catch (UnknownHostException uhe) {
                        uhe.printStackTrace();
                        // State codes are set on failure only while connTask is non-null.
                        if (connTask != null) {
                            // If state is still 2, the lookup failed, giving 12. A host error
                            // raised after state 3 gives 8.
                            if (state == 2)
                                setState(12);
                            else
                                setState(8);
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        if (connTask != null) {
                            setState(8);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (connTask != null) {
                            setState(8);
                        }
                    } finally {
                        cancelConnect();
                    }
                }
            }
        };
        connectionThread.start();
    }

    /**
     * Despite its name this closes the session. The streams and socket are closed before the
     * threads are stopped, so a blocked ReceiveThread read fails out. closed is then set for a
     * connect still in flight, which checks it after creating the socket. The handler and listener
     * are cleared so no further callbacks reach them.
     */
    @Override
    public synchronized void open() {
        if (PatchProxy.proxy(new Object[0] , this , changeQuickRedirect , false, 17607 , new Class[0] , Void.TYPE).isSupported){
            
            return;
        }
        closeConnection();
        stopThreads();
        if (state != 7)
            setState(7);
        closed = true;
        dataHandler = null;
        statusListener = null;
    }

    @Override
    public void sendData(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data} , this , changeQuickRedirect , false, 17608 , new Class[]{byte[].class} , Void.TYPE).isSupported){
            
            return;
        }
        sendPacket(data, true, -1, -1);
    }

    @Override
    public void sendPacket(byte[] data, boolean sync, int priority, int bandwidth) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(sync ? (byte) 1 : (byte) 0), new Integer(priority), new Integer(bandwidth)} , this , changeQuickRedirect , false, 17606 , new Class[]{byte[].class, boolean.class, int.class, int.class} , Void.TYPE).isSupported){
            
            return;
        }
        // A null payload is dropped before seqNo or the queue is touched.
        if (data == null)
            return;

        // seqNo grows by the payload size when the payload is queued, not when it is written;
        // SendThread counts written bytes in sendCount.
        seqNo += data.length;
        synchronized (sendQueue) {
            sendQueue.offer(data);
            // Wakes SendThread if it is waiting for an empty queue to fill.
            sendQueue.notify();
        }
    }

    /**
     * Builds the 13-byte header: four 0xfd marker bytes, then the payload length in lowercase hex,
     * right-aligned in eight ASCII '0' characters, then a zero terminator. For length 300,
     * toHexString gives "12c", which is copied to indexes 9 to 11, so bytes 4 to 11 read
     * "0000012c".
     */
    private static byte[] buildHeader(int length) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 17605, new Class[]{Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] totalLength = new byte[13];
        totalLength[0] = totalLength[1] = totalLength[2] = totalLength[3] = (byte) 0xfd; // 不需要被改动的协议头
        for (int i = 0; i < 8; i++) {
            totalLength[4 + i] = 0x0030;
        }
        String hexLength = Integer.toHexString(length);
        // An int never needs more than eight hex digits, so the copy always fits within bytes 4 to
        // 11.
        System.arraycopy(hexLength.getBytes(), 0, totalLength, 12 - hexLength.length(), hexLength.length());
        totalLength[12] = 0;
        return totalLength;
    }

    /**
     * Reads frames until getRunning() turns true or the stream ends or fails. Each frame is four
     * 0xfd bytes and nine more header bytes, whose last must be 0 and whose middle eight must
     * parse as a positive hex length, followed by the payload.
     */
    public class ReceiveThread extends BaseThread {
        public ReceiveThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17610, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Set true on entry and set back to false in finally, on every exit path.
            setStopRequested(true);
            try {
                while (!getRunning()) {
                    int count = 0, nread = -1;
                    // read init header 4 bytes
                    while (count < 4) {
                        // Any byte other than 253 restarts the count, so stray bytes before a
                        // frame are skipped. End of stream reports data type 10 and ends the
                        // thread.
                        nread = inputStream.read();
                        if (nread == -1) {
                            setDataType(10);
                            return;
                        } else if (nread == 253) {
                            headerBuffer[count] = (byte) nread;
                            count++;
                        } else {
                            count = 0;
                        }
                    }
                    // read header 9 bytes
                    while (count < 13) {
                        nread = inputStream.read();
                        headerBuffer[count] = (byte) nread;
                        count++;
                    }
                    // read error
                    if (nread != 0) {
                        continue;
                    }
                    int len = 0;
                    try {
                        // Parses the eight digits as hex, so "0000012c" gives 300; non-hex text
                        // drops the frame.
                        len = Integer.parseInt(new String(headerBuffer, 4, 8), 16);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        continue;
                    }
                    // read message error
                    if (len <= 0) {
                        continue;
                    }
                    byte[] buffer = receiveBuffer;
                    // Frames that fit use receiveBuffer, which the next frame overwrites, so
                    // onData must finish with the bytes before it returns. Larger frames get a
                    // fresh array.
                    if (len > receiveBuffer.length) {

                        // When the length is not below the free heap, data type 13 is reported and
                        // the payload is left unread, so the next marker scan passes over its
                        // bytes.
                        if (len >= Runtime.getRuntime().freeMemory()) {
                            setDataType(13);
                            continue;
                        } else {
                            buffer = new byte[len];
                        }
                    }
                    nread = 0;
                    count = 0;
                    // read may return fewer bytes than requested, so the loop repeats until len
                    // bytes have arrived. End of stream in the middle of a payload reports 10.
                    while (count < len) {
                        nread = inputStream.read(buffer, count, len - count);
                        if (nread == -1) {
                            setDataType(10);
                            return;
                        }
                        count += nread;
                    }
                    if (dataHandler != null) {
                        try {
                            // ackSeq advances only when a handler is set, and the value passed
                            // already includes this frame. A handler exception is logged and
                            // reading continues.
                            ackSeq = ackSeq + len;
                            dataHandler.onData(buffer, 0, len, ackSeq);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IOException ioe) {
                // Any read failure, including the one caused when closeConnection closes the
                // socket, reports data type 10.
                ioe.printStackTrace();
                setDataType(10);
            } catch (Exception ex) {
                ex.printStackTrace();
                setDataType(10);
            } finally {
                setStopRequested(false);
            }
        }

    }

    /**
     * Writes queued payloads in FIFO order, one frame per write, until getRunning() turns true or
     * a write fails.
     */
    public class SendThread extends BaseThread {
        public SendThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17611, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            setStopRequested(true);
            // State 4 is set once this thread runs, which is after the socket and streams exist.
            setState(4);
            try {
                byte[] buffer = null;
                while (!getRunning()) {
                    synchronized (sendQueue) {
                        // The loop keeps waiting through spurious wakeups. After an interrupt it
                        // breaks only when getRunning() is true; the thread then sends at most one
                        // more queued packet before the outer check ends the loop.
                        while (sendQueue != null && sendQueue.isEmpty()) {
                            try {
                                sendQueue.wait();
                            } catch (InterruptedException ic) {
                                if (!getRunning()) {
                                    continue;
                                } else {
                                    break;
                                }
                            }
                        }
                        if (sendQueue == null || sendQueue.isEmpty())
                            continue;
                        // The packet is taken under the lock, but the write happens outside it, so
                        // sendPacket is not blocked by network I/O.
                        buffer = sendQueue.poll();
                    }
                    int len = 0;
                    if (buffer == null)
                        continue;
                    byte[] header = buildHeader(buffer.length);
                    len = buffer.length + header.length;
                    // Header and payload are joined so that one write carries the whole frame; a
                    // 300-byte payload becomes 313 bytes.
                    byte[] totalData = new byte[len];
                    System.arraycopy(header, 0, totalData, 0, header.length);
                    System.arraycopy(buffer, 0, totalData, header.length, buffer.length);
                    outputStream.write(totalData, 0, totalData.length);
                    outputStream.flush();
                    // Counts payload bytes only, not the 13 header bytes. Data type 11 follows
                    // each flushed frame.
                    sendCount += buffer.length;
                    setDataType(11);
                }
            } catch (IOException ioe) {
                // A failed write reports data type 9 and ends the thread.
                ioe.printStackTrace();
                setDataType(9);
            } catch (Exception ex) {
                ex.printStackTrace();
                setDataType(9);
            } finally {
                // Packets still queued when the thread ends are discarded.
                if (sendQueue != null)
                    synchronized (sendQueue) {
                        sendQueue.clear();
                    }
                setStopRequested(false);
            }
        }

    }

}
