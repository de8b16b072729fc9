/*
 * Keeps one TCP connection to host:port and moves length-framed packets over it. connect() opens
 * the socket on its own thread under a 5-second timer, then starts a send thread and a receive
 * thread. The send thread drains sendQueue, and the receive thread reads an 8-byte header plus a
 * body and passes each packet to packetListener. State changes go to stateListener. close() marks
 * the session closed, closes the socket, stops both threads and drops the listeners; close and
 * connect synchronize on the object itself, while send() and the send thread synchronize on
 * sendQueue.
 */
package com.zenvivo.synthesize.library.session;

import com.zenvivo.synthesize.library.session.packet.PacketListener;
import com.zenvivo.synthesize.library.session.status.SessionResultListener;
import com.zenvivo.recognize.library.util.ByteUtil;
import com.zenvivo.synthesize.library.util.SynthesizeLog;
import com.zenvivo.recognize.library.util.LoopThread;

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

/**
 * 传递byte[]数据，Socket客户端接收byte[]数据
 */
public abstract class SocketSession {

    /**
     * Only READY, DISCONNECTED and IDLE are reported through setState. CONNECT_TIMEOUT goes
     * straight to the listener, and INIT and CONNECTING are assigned without any notification.
     */
    static final int STATE_IDLE = 0x4;                     // 空闲状态
    private static final int STATE_INIT = 0x1;             // 初始化状态
    private static final int STATE_CONNECTING = 0x2;       // 连接中状态
    static final int STATE_READY = 0x3;                    // 连接成功状态
    static final int STATE_CONNECT_TIMEOUT = 0x5;          // 连接超时
    static final int STATE_DISCONNECTED = 0x6;             // 连接失败或断开
    /**
     * Used both as the capacity of the reusable receive buffer and as the socket send and receive
     * buffer sizes requested in connect().
     */
    private static final int BUF_SIZE = 10240;
    String host;
    int port;
    private int state;
    private int sessionId;
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Overwritten by each incoming header, so the header array handed to packetListener is only
     * valid until the next packet starts being read.
     */
    private byte[] header = new byte[8];
    /**
     * Bodies of up to BUF_SIZE bytes are read into this same array, so the listener receives a
     * shared array.
     */
    private byte[] receiveBuffer = new byte[BUF_SIZE];
    private ReceiveThread receiveThread;
    private SendThread sendThread;
    /**
     * Holds packets waiting for SendThread. send() adds to it under the queue's lock and notifies,
     * and SendThread waits on that same lock.
     */
    private Queue<byte[]> sendQueue = new LinkedList<>();
    private PacketListener packetListener;
    private SessionResultListener stateListener;
    private TimerTask connectTimeoutTask;
    private Timer timer;
    /**
     * Set by close(). connect checks it once the socket has opened, so that a socket arriving
     * after close is discarded.
     */
    private boolean closed;

    /**
     * Starts IDLE because connect() only proceeds from IDLE. The session's single Timer serves the
     * connect timeout.
     */
    SocketSession(int sessionId) {
        this.sessionId = sessionId;
        state = STATE_IDLE;
        timer = new Timer("timer_session");
    }

    /**
     * For each thread this calls setRunning(true), which the loops in both run() methods test
     * through getRunning(), and then clears the reference. Only the send thread is interrupted,
     * since it may be blocked in sendQueue.wait(); the receive thread is released by the stream
     * that closeSocket has already closed.
     */
    private synchronized void stopThreads() {

        LoopThread tmpSendThread = sendThread;
        if (tmpSendThread != null) {
            tmpSendThread.setRunning(true);
            if (sendThread.isAlive()) {
                sendThread.interrupt();
            }
            sendThread = null;
        }

        LoopThread tmpReceiveThread = receiveThread;
        if (tmpReceiveThread != null) {
            tmpReceiveThread.setRunning(true);
            receiveThread = null;
        }
    }

    /**
     * Each stream's side of the socket is shut down before the stream is closed, and IOExceptions
     * from the streams are ignored. Every field is nulled in finally, so a repeated call does
     * nothing and the receive loop sees a null inputStream.
     */
    private synchronized void closeSocket() {
        // Shutdown the output side of this socket and then close the socket's output stream
        if (outputStream != null) {
            try {
                socket.shutdownOutput();
                outputStream.close();
            } catch (IOException ex) {
            } finally {
                outputStream = null;
            }
        }

        // Shutdown the input side of this socket and then close the socket's input stream
        if (inputStream != null) {
            try {
                socket.shutdownInput();
                inputStream.close();
            } catch (IOException ex) {
            } finally {
                inputStream = null;
            }
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }

    /**
     * The listener runs on whichever thread calls this: the connect, send or receive thread, or
     * the caller of close().
     */
    private void setState(int newState_) {
        state = newState_;
        if (stateListener != null) {
            stateListener.onResult(this, state);
        }
    }

    /**
     * Fires once after 5000 ms unless cancelTimeout runs first.
     */
    private void scheduleTimeout() {
        connectTimeoutTask = new ConnectTimeoutTask();
        timer.schedule(connectTimeoutTask, 5000);
    }

    /**
     * Cancelling the Timer ends it for good, and timer stays null afterwards, so this session
     * cannot schedule another timeout.
     */
    private void cancelTimeout() {
        if (connectTimeoutTask != null) {
            connectTimeoutTask.cancel();
            connectTimeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void setPacketListener(PacketListener packetListener_) {
        packetListener = packetListener_;
    }

    void setStateListener(SessionResultListener listener) {
        stateListener = listener;
    }

    /**
     * Writes the total packet length, 8 plus the content length, into the caller's header array
     * starting at offset 4, then joins header and content. For 100 content bytes the field is 108,
     * and null content gives 8. A null header drops the packet.
     */
    void send(byte[] header, byte[] content) {
        if (header == null) {
            return;
        }
        int len;
        if (content == null) {
            len = 0;
        } else {
            len = content.length;
        }
        int currentLen = 8 + len;
        byte[] bytes = ByteUtil.intToBytes(currentLen);
        System.arraycopy(bytes, 0, header, 4, bytes.length);
        byte[] data = ByteUtil.concatAll(header, content);
        // notify wakes the send thread if it is waiting on an empty queue.
        synchronized (sendQueue) {
            sendQueue.offer(data);
            sendQueue.notify();
        }
    }

    /**
     * closed is set first so that a connect still opening its socket will drop it. The socket is
     * closed before stopThreads so that threads blocked on I/O are released. IDLE is reported
     * before the listeners are cleared, so it still reaches stateListener.
     */
    void close() {
        closed = true;
        closeSocket();
        stopThreads();
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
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

    private void startReceiveThread() {
        receiveThread = new ReceiveThread("ReceiveThread");
        receiveThread.start();
    }

    private void startSendThread() {
        sendThread = new SendThread("SendThread");
        sendThread.start();
    }

    /**
     * Runs the attempt on a new thread and returns at once, and only from IDLE. The listener hears
     * nothing until READY, CONNECT_TIMEOUT or DISCONNECTED.
     */
    void connect() {
        final Thread thread = new Thread("connectThread") {
            @Override
            public void run() {
                if (state == SocketSession.STATE_IDLE) {
                    try {
                        state = SocketSession.STATE_INIT;
                        scheduleTimeout();
                        state = SocketSession.STATE_CONNECTING;
                        SynthesizeLog.verbose("ip" + host);
                        SynthesizeLog.verbose("port" + port);
                        // Blocks until the connection opens or fails. The timeout task may report
                        // CONNECT_TIMEOUT in the meantime, but the attempt carries on.
                        socket = new Socket(host, port);

                        // Uses the same monitor as closeSocket and stopThreads, so close() cannot
                        // tear down the socket while the streams are being taken and the threads
                        // started.
                        synchronized (SocketSession.this) {
                            if (!closed) {
                                socket.setSendBufferSize(BUF_SIZE);
                                socket.setReceiveBufferSize(BUF_SIZE);

                                inputStream = socket.getInputStream();
                                outputStream = socket.getOutputStream();

                                cancelTimeout();

                                // The send thread reports READY as it starts.
                                startSendThread();
                                startReceiveThread();
                            } else {
                                closeSocket();
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // connectTimeoutTask is null here only if the timeout task has already
                        // fired and cleared it, which it does only when a listener is set. In that
                        // case DISCONNECTED is not reported on top of CONNECT_TIMEOUT.
                        if (connectTimeoutTask != null) {
                            setState(SocketSession.STATE_DISCONNECTED);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (connectTimeoutTask != null) {
                            setState(SocketSession.STATE_DISCONNECTED);
                        }

                    } finally {
                        // Runs on both success and failure, so the timer never outlives the
                        // attempt.
                        cancelTimeout();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Reports CONNECT_TIMEOUT without changing state or closing the socket. With no listener set
     * it does nothing, and the task is not cleared either.
     */
    private class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (stateListener != null) {
                stateListener.onResult(SocketSession.this, SocketSession.STATE_CONNECT_TIMEOUT);
                cancelTimeout();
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
                // Each pass reads one packet: exactly 8 header bytes, one at a time, then the
                // body. If inputStream becomes null mid-header, which happens after closeSocket,
                // the thread returns without reporting anything.
                while (!getRunning()) {
                    int i = 0;
                    while (i < 8) {
                        if (inputStream != null) {
                            int tmpByte = inputStream.read();
                            if (tmpByte == -1) {
                                throw new IOException("end of stream");
                            }
                            header[i] = (byte) tmpByte;
                            i++;
                        } else {
                            return;
                        }
                    }
                    SynthesizeLog.verbose("语音合成--bytesToInt：" + ByteUtil.readIntLE(header, 4));
                    // The length field counts header plus body, so 8 is subtracted; a field of 108
                    // gives a 100-byte body.
                    int dataLen = ByteUtil.readIntLE(header, 4) - 8;
                    SynthesizeLog.verbose("语音合成--dataLen：" + dataLen);

                    // 容错：服务端下发的长度为负时跳过，过大时不分配新缓冲
                    if (dataLen >= 0) {
                        byte[] data = receiveBuffer;
                        // 大包按实际收到的数据逐步扩容缓冲
                        boolean grow = dataLen > receiveBuffer.length && dataLen < Runtime.getRuntime().totalMemory();

                        int offset = 0;
                        while (offset != dataLen && inputStream != null) {
                            if (grow && offset == data.length) {
                                data = Arrays.copyOf(data, (int) Math.min(dataLen, (long) data.length * 2));
                            }
                            // With grow, each read fills at most the current array; otherwise it
                            // reads straight up to dataLen. Neither reads past dataLen, so the
                            // next header stays in the stream.
                            int end = grow ? data.length : dataLen;
                            int length = inputStream.read(data, offset, end - offset);
                            if (length == -1) {
                                throw new IOException("end of stream");
                            }
                            offset += length;
                        }
                        // data may be receiveBuffer itself, so the listener must copy any bytes it
                        // keeps.
                        if (packetListener != null && data.length >= dataLen) {
                            packetListener.onPacket(header, data, 0, dataLen, getSessionId());
                        }
                    }
                }

            } catch (NullPointerException | IOException e) {
                // 多线程运行，stop后会出现空指针
                e.printStackTrace();
                // DISCONNECTED is reported only for failures that close() or stopThreads did not
                // cause.
                if (!closed && !getRunning()) {
                    setState(STATE_DISCONNECTED);
                }
            } finally {
                setPaused(false);
            }
        }
    }

    private class SendThread extends LoopThread {

        SendThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            setPaused(true);
            // READY is sent from this thread as it starts, before any packet is written.
            setState(STATE_READY);
            try {
                while (!getRunning()) {
                    byte[] package_;
                    synchronized (sendQueue) {
                        // Waits while the queue is empty. An interrupt while getRunning() is false
                        // goes back to waiting; an interrupt after it turns true leaves the wait.
                        while (!(sendQueue == null) && sendQueue.isEmpty()) {
                            try {
                                sendQueue.wait();
                            } catch (InterruptedException ex) {
                                if (!getRunning()) {
                                    continue;
                                }
                                break;
                            }
                        }
                        if (!(sendQueue == null) && !sendQueue.isEmpty()) {
                            package_ = sendQueue.poll();
                            if (package_ != null) {
                                // The write happens under the queue's lock, so send() callers wait
                                // until this packet has been flushed.
                                outputStream.write(package_, 0, package_.length);
                                outputStream.flush();
                            }
                        }
                    }
                }
            } catch (NullPointerException | NoSuchElementException | IOException ex) {
                // 多线程运行，stop后会出现空指针
                ex.printStackTrace();
            } finally {
                // Unsent packets are discarded when the thread ends, whether it was stopped or a
                // write failed.
                if (sendQueue != null) {
                    synchronized (sendQueue) {
                        sendQueue.clear();
                    }
                }
                setPaused(false);
            }
        }
    }
}
