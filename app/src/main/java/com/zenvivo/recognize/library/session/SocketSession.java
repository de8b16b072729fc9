/*
 * Abstract TCP session that connects to host and port on a background thread, then runs a send
 * thread and a receive thread over the socket. enqueuePacket frames outgoing packets and queues
 * them for the send thread. Incoming packets are read as an 8-byte head plus a body whose length
 * the head carries, then handed to the PacketListener with the session id. State codes go to the
 * SessionEventListener: 3 when sending starts, 5 on connect timeout, 6 on failure and 4 on close.
 * Subclasses set host and port in their constructor.
 */
package com.zenvivo.recognize.library.session;

import com.zenvivo.recognize.library.util.ByteUtil;
import com.zenvivo.recognize.library.util.LoopThread;
import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.session.handler.PacketListener;
import com.zenvivo.recognize.library.session.listener.SessionEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SocketSession {

    /**
     * Starts at 4. connect moves it through 1 and 2, the send thread sets 3, and close returns it
     * to 4.
     */
    private int state;
    /**
     * Set by close and read by the worker threads to tell a requested close from a failure.
     */
    private volatile boolean closed;
    private int sessionId;
    private SessionEventListener stateListener;
    private PacketListener packetListener;
    private SendThread sendThread;
    private ReceiveThread receiveThread;
    private TimerTask connectTimeoutTask;
    // 复用 header buffer
    private byte[] headBuffer = new byte[8];
    // 复用
    private byte[] bodyBuffer = new byte[10240];
    // 会话连接
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    // 发送队列
    private final Queue<byte[]> sendQueue = new LinkedList<>();
    private Timer timer;

    String host;
    int port;

    SocketSession(int sessionId) {
        this.sessionId = sessionId;
        // 4: 已断开
        this.state = 4;
        this.timer = new Timer("timer_session");
    }

    /**
     * The loops run only while getRunning() is false, so setRunning(true) asks them to end. The
     * send thread is also interrupted to wake it from sendQueue.wait(). The receive thread is not
     * interrupted; it ends when its read fails or finds a null stream after closeSocket.
     */
    private synchronized void stopThreads() {
        if (sendThread != null) {
            Logger2.error("stopThread sendThread 回收");
            sendThread.setRunning(true);
            if (sendThread.isAlive()) {
                sendThread.interrupt();
            }
            sendThread = null;
        }
        if (receiveThread != null) {
            Logger2.error("stopThread receiveThread 回收");
            receiveThread.setRunning(true);
            receiveThread = null;
        }
    }

    /**
     * Shuts down and closes each stream before closing the socket, ignoring I/O errors and nulling
     * each field, so a second call does nothing.
     */
    private synchronized void closeSocket() {
        if (outputStream != null) {
            try {
                socket.shutdownOutput();
                outputStream.close();
            } catch (IOException ignored) {
            } finally {
                outputStream = null;
            }
        }
        if (inputStream != null) {
            try {
                socket.shutdownInput();
                inputStream.close();
            } catch (IOException ignored) {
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

    private void setState(int state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.onSessionEvent(this, state);
        }
    }

    private void scheduleConnectTimeout() {
        connectTimeoutTask = new ConnectTimeoutTask();
        timer.schedule(connectTimeoutTask, 5000L);
    }

    /**
     * Cancels the Timer itself, not just the task, so this session cannot schedule another timeout
     * afterwards.
     */
    private void cancelTimers() {
        if (connectTimeoutTask != null) {
            connectTimeoutTask.cancel();
            connectTimeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startReceive() {
        if (receiveThread == null) {
            receiveThread = new ReceiveThread("ReceiveThread");
        }
        receiveThread.start();
    }

    private void startSend() {
        sendThread = new SendThread("SendThread");
        sendThread.start();
    }

    private class SendThread extends LoopThread {

        SendThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            setPaused(true);
            // State 3 is reported as soon as the send thread starts, before anything is written.
            setState(3);
            try {
                while (!getRunning()) {
                    synchronized (sendQueue) {
                        while (sendQueue.isEmpty()) {
                            try {
                                // An interrupt during a stop request breaks out of the wait. The
                                // empty check below then returns to the outer loop, which sees the
                                // stop flag and ends. An interrupt without a stop request just
                                // waits again.
                                sendQueue.wait();
                            } catch (InterruptedException e) {
                                if (getRunning()) {
                                    break;
                                }
                            }
                        }
                        if (sendQueue.isEmpty()) {
                            //跳过本次循环
                            continue;
                        }
                        byte[] dataPackage = sendQueue.poll();
                        if (dataPackage != null) {
                            // Writing while holding the queue lock means enqueuePacket blocks
                            // while a packet is being written.
                            outputStream.write(dataPackage, 0, dataPackage.length);
                            outputStream.flush();
                            Logger2.debug("SendThread dataPackage -> " + dataPackage[0]);
                        }
                    }
                }
            } catch (NullPointerException | IOException | NoSuchElementException e) {
                e.printStackTrace();
                if (!closed) {
                    setState(6);
                }
            } finally {
                synchronized (sendQueue) {
                    // Packets still queued when the thread ends are discarded.
                    sendQueue.clear();
                }
                setPaused(false);
            }
        }
    }

    private class ReceiveThread extends LoopThread {

        ReceiveThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            setPaused(true);
            try {
                while (!getRunning()) {
                    // Reads one head byte per call; end of stream or a closed stream ends the thread.
                    for (int index = 0; index < 8; ) {
                        InputStream in = inputStream;
                        if (in == null) {
                            return;
                        }
                        int b = in.read();
                        if (b == -1) {
                            return;
                        }
                        headBuffer[index] = (byte) b;
                        index++;
                    }

                    // Head bytes 4 to 7 hold the whole packet length including the 8-byte head,
                    // matching what enqueuePacket writes. A value of 20 gives a 12-byte body. A
                    // value below 8 skips the packet without any callback.
                    int bodyLen = ByteUtil.readIntLE(headBuffer, 4) - 8;
                    if (bodyLen >= 0) {
                        int offset = 0;
                        byte[] realBodyBuffer = bodyBuffer;
                        int count = 0;
                        // Stops when the body is complete, when read returns -1, or when the
                        // stream is gone. After an early end, only offset bytes are delivered.
                        while (offset != bodyLen && count != -1 && inputStream != null) {
                            if (offset == realBodyBuffer.length) {
                                // 按实际收到的数据逐步扩容
                                int newLen = (int) Math.min((long) realBodyBuffer.length * 2, bodyLen);
                                realBodyBuffer = Arrays.copyOf(realBodyBuffer, newLen);
                            }
                            int limit = Math.min(bodyLen, realBodyBuffer.length);
                            // Reads no further than bodyLen, so bytes belonging to the next packet
                            // stay in the stream.
                            count = inputStream.read(realBodyBuffer, offset, limit - offset);
                            if (count > 0) {
                                offset += count;
                            }
                        }

                        if (packetListener != null) {
                            packetListener.onData(headBuffer, realBodyBuffer, 0, offset, getSessionId());
                        }
                    }
                }
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            } finally {
                setPaused(false);
            }
        }
    }

    private class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // Reports 5 without changing the state field. It then clears connectTimeoutTask
            // through cancelTimers, which the connect path checks before reporting a failure.
            if (stateListener != null) {
                stateListener.onSessionEvent(SocketSession.this, 5);
                cancelTimers();
            }
        }
    }

    void connect() {
        Thread connectThread = new Thread("connectThread") {
            @Override
            public void run() {
                // Only a disconnected session connects, and states 1 and 2 are set without
                // notifying the listener.
                if (state == 4) {
                    try {
                        state = 1;
                        scheduleConnectTimeout();
                        state = 2;
                        socket = new Socket(host, port);
                        synchronized (SocketSession.this) {
                            // close() may run while the Socket constructor blocks. In that case
                            // the new socket is closed here and no threads start.
                            if (closed) {
                                closeSocket();
                                return;
                            }
                            socket.setSendBufferSize(10240);
                            socket.setReceiveBufferSize(10240);
                            inputStream = socket.getInputStream();
                            outputStream = socket.getOutputStream();

                            // The timeout is cancelled before the threads start, so the timer
                            // cannot report 5 for a live connection.
                            cancelTimers();
                            startSend();
                            startReceive();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // connectTimeoutTask is null once the timeout has fired, so a failure
                        // after a timeout is not reported a second time as 6.
                        if (connectTimeoutTask != null) {
                            setState(6);
                        }
                    } finally {
                        cancelTimers();
                    }
                }
            }
        };
        connectThread.start();
    }

    void setPacketListener(PacketListener listener) {
        this.packetListener = listener;
    }

    void setStateListener(SessionEventListener listener) {
        this.stateListener = listener;
    }

    /**
     * Writes the total length, bodyLen + 8, into bytes 4 to 7 of the caller's head array, which
     * changes that array, then queues head plus body. A 100-byte body gets 108. A null head drops
     * the packet, and a null body counts as 0.
     */
    void enqueuePacket(byte[] headBuffer, byte[] bodyBuffer) {
        if (headBuffer == null) {
            return;
        }
        int bodyLen = bodyBuffer == null ? 0 : bodyBuffer.length;

        // pckgLen = bodyLen + headLen
        int packageLen = bodyLen + 8;
        byte[] lengthBuffer = ByteUtil.intToBytes(packageLen);
        System.arraycopy(lengthBuffer, 0, headBuffer, 4, lengthBuffer.length);

        byte[] outBytes = ByteUtil.concatAll(headBuffer,bodyBuffer);
        Logger2.error("outBytes -> " + outBytes.length);
        synchronized (sendQueue) {
            sendQueue.offer(outBytes.clone());
            sendQueue.notify();
        }
    }

    void close() {
        // Set first so the write failure that closing causes in the send thread is not reported as
        // 6.
        closed = true;
        closeSocket();
        // The socket is closed before the threads are stopped, so a receive read blocked on it
        // fails and the thread ends.
        stopThreads();
        if (state != 4) {
            // State 4 is reported while the listeners are still attached. They are cleared
            // afterwards, so later events from the threads reach no one.
            setState(4);
        }
        packetListener = null;
        stateListener = null;
    }

    int getState() {
        return state;
    }

    public int getSessionId() {
        return sessionId;
    }
}
