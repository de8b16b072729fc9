/*
 * Holds one TCP connection to a host and port and moves length-prefixed packets over it on two
 * background threads. connect opens the socket on its own thread under a 5-second timeout. On
 * success it starts SendThread, which drains sendQueue as enqueue fills it, and ReceiveThread,
 * which reads each 8-byte header and its body and passes them to the DataListener. State changes
 * go to the SessionEventListener, which SessionManager turns into success or failure results.
 * close sets the closed flag, shuts the socket and threads, and then drops both listeners.
 */
package com.zenvivo.voiceCollection.mylibrary.session;

import com.zenvivo.voiceCollection.mylibrary.SessionController;
import com.zenvivo.voiceCollection.mylibrary.session.response.DataListener;
import com.zenvivo.voiceCollection.mylibrary.session.status.SessionEventListener;
import com.zenvivo.voiceCollection.mylibrary.util.ByteUtils;
import com.zenvivo.voiceCollection.mylibrary.util.LoopThread;
import com.zenvivo.voiceCollection.mylibrary.util.Logger2;

import java.io.EOFException;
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
 * 会话基类
 */
public abstract class BaseSession {
    /**
     * Milliseconds the connect attempt may take before TimeoutTask fires.
     */
    private static final int READ_TIMEOUT = 5000;


    /**
     * The numeric values do not follow the lifecycle order; they are only ever compared for
     * equality.
     */
    protected static final int STATE_CONNECTING     = 0x01;  // 连接中

    protected static final int STATE_CONNECTED      = 0x02;  // 已连接
    protected static final int STATE_RECOGNIZING    = 0x03;  // 识别中
    protected static final int STATE_ERROR          = 0x06;  // 连接发生错误
    protected static final int STATE_TIMEOUT        = 0x05;  // 连接超时

    public static final int STATE_CLOSED         = 0x04;  // 已关闭

    /**
     * Set by the subclass constructor, as SpeechSession does, before connect is called.
     */
    String ip;
    int port;


    private int state;

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private Timer timer;

    private SendThread sendThread;
    private ReceiveThread receiveThread;

    /**
     * Starting 10 KB body buffer, reused for every packet; ReceiveThread reads larger bodies into
     * a grown copy, so the callback may get this array or a bigger one.
     */
    private byte[] receiveBuffer = new byte[10 * 1024];
    /**
     * Reused 8-byte packet header; from offset 4 it holds the total packet length, header
     * included.
     */
    private byte[] header = new byte[8];

    //接收回调
    private DataListener dataCallback;
    //状态监听
    private SessionEventListener statusListener;


    /**
     * Guarded by its own monitor rather than the session's: enqueue offers and notifies, and
     * SendThread waits and polls.
     */
    private final Queue<byte[]> sendQueue = new LinkedList<>();
    /**
     * Set by close so that a connect finishing later closes its new socket instead of starting
     * threads.
     */
    private boolean closed;
    private TimerTask timeoutTask;

    private int sessionId;


    /**
     * A new session starts CLOSED, the only state from which connect goes ahead.
     */
    BaseSession(int id) {
        sessionId = id;
        state = STATE_CLOSED;
        timer = new Timer("timer_session");
    }

    /**
     * 结束接收线程和发送线程
     */
    private synchronized void stopThreads() {
        Logger2.error("stopThread 结束线程");

        if (sendThread != null) {
            Logger2.error("stopThread sendThread 回收");
            sendThread.setStopped(true);
            if (sendThread.isAlive()) {
                sendThread.interrupt();
            }
            sendThread = null;
        } else {
            Logger2.error("sendThread is null");
        }

        if (receiveThread != null) {
            Logger2.error("stopThread receiveThread 回收");
            receiveThread.setStopped(true);
            receiveThread = null;
        } else {
            Logger2.error("receiveThread is null");
        }
    }

    /**
     * 关闭socket
     */
    private synchronized void closeSocket() {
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
     * Only changes made through here reach the listener; connect writes CONNECTING and CONNECTED
     * to the field directly, so those two are never reported.
     */
    private void setState(int state) {
        this.state = state;
        if (statusListener != null) {
            statusListener.onStateChanged(this, state);
        }
    }

    /**
     * 设置最大连接等待时间
     */
    private void scheduleTimeout() {
        // Each call replaces timeoutTask; connect later treats a null timeoutTask as the sign that
        // the timeout path has already run.
        timeoutTask = new TimeoutTask();
        timer.schedule(timeoutTask, READ_TIMEOUT);
    }

    /**
     * 定时器和定时任务取消
     */
    private void cancelTimers() {
        // Cancels the Timer itself, not only the pending task, and drops the reference to it.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startReceiveThread() {
        if (receiveThread == null) {
            receiveThread = new ReceiveThread("ReceiveThread");
        }
        receiveThread.start();
    }

    private void startSendThread() {
        sendThread = new SendThread("SendThread");
        sendThread.start();
    }

    /**
     * 尝试连接启动线程， 并设置状态的各种具体情况
     */
    void connect() {
        new Thread("connectThread") {
            @Override
            public void run() {
                if (state != STATE_CLOSED) {
                    return;
                }
                try {
                    state = STATE_CONNECTING;
                    scheduleTimeout();

                    Logger2.error("ip -> " + ip);
                    Logger2.error("port -> " + port);

                    // Blocks until the TCP connect succeeds or fails; if this takes longer than
                    // READ_TIMEOUT, TimeoutTask reports STATE_TIMEOUT in the meantime.
                    socket = new Socket(ip, port);

                    // Takes the session lock, as closeSocket and stopThreads do, so the closed
                    // check and the thread start cannot interleave with those teardown steps.
                    synchronized (BaseSession.this) {
                        if (!closed) {
                            socket.setSendBufferSize(10240);
                            socket.setReceiveBufferSize(10240);

                            inputStream = socket.getInputStream();
                            outputStream = socket.getOutputStream();

                            // 取消定时任务
                            cancelTimers();
                            state = BaseSession.STATE_CONNECTED;
                            // 建立socket连接之后，就可以启动相关线程
                            startSendThread();
                            startReceiveThread();
                        } else {
                            closeSocket();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // TimeoutTask clears timeoutTask through cancelTimers when a listener is set,
                    // so a failure after a reported timeout returns without also reporting
                    // STATE_ERROR.
                    if (timeoutTask == null) {
                        // TimerTask has fired
                        return;
                    }
                    setState(STATE_ERROR);
                } finally {
                    // Runs on every path, so once the attempt has ended the timeout can no longer
                    // fire.
                    cancelTimers();
                }
            }
        }.start();
    }

    void setDataCallback(DataListener handler) {
        dataCallback = handler;
    }

    void setStatusListener(SessionEventListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Writes the total length into the caller's head array from offset 4, in place, then queues a
     * copy of head plus body; a null head is dropped. The +8 counts an 8-byte head, so a 100-byte
     * body gives a length of 108, and a null body gives 8.
     */
    void enqueue(byte[] head, byte[] content) {
        if (head == null) return;
        int contentLen = 0;
        if (content != null) {
            contentLen = content.length;
        }
//        请求数据实体长度： 请求头 + 请求数据实体
        contentLen = contentLen + 8;
        byte[] temp = ByteUtils.intToBytes(contentLen);
        System.arraycopy(temp, 0, head, 4, temp.length);
        byte[] dataPackage = ByteUtils.concatAll(head, content);
        Logger2.error("outBytes -> " + dataPackage.length);
        synchronized (sendQueue) {
            sendQueue.offer(dataPackage.clone());
            sendQueue.notify();
        }
    }

    /**
     * closed is set before the socket is shut, so a connect thread that has not yet taken the lock
     * closes its own socket. Listeners are dropped last, after CLOSED has been reported to them.
     */
    void close() {
        closed = true;
        closeSocket();
        stopThreads();
        if (state != STATE_CLOSED) {
            setState(STATE_CLOSED);
        }
        dataCallback = null;
        statusListener = null;
    }

    int getState() {
        return state;
    }

    public int getSessionId() {
        return sessionId;
    }

    /**
     * 用来处理连接服务器超时
     **/
    private class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            // 处理超时
            if (state == STATE_CONNECTING) {
                state = STATE_TIMEOUT;
            }
            if (statusListener != null) {
                statusListener.onStateChanged(BaseSession.this, STATE_TIMEOUT);
                cancelTimers();
            }
        }
    }

    /**
     * Each write happens while the queue lock is held, so enqueue waits for the packet being sent
     * to finish.
     */
    private class SendThread extends LoopThread {
        SendThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            setPaused(true);
//        设置 SessionId 对应的 status 为 正在识别中
            setState(BaseSession.STATE_RECOGNIZING);
            try {
                // Loops while isRunning() returns false; an interrupt ends the wait only when
                // isRunning() returns true, otherwise the wait resumes while the queue is empty.
                while (!isRunning()) {
                    byte[] dataPackage = null;
                    synchronized (sendQueue) {
                        while (sendQueue.isEmpty()) {
                            try {
                                sendQueue.wait();
                            } catch (InterruptedException e) {
                                if (isRunning()) {
                                    break;
                                }
                            }
                        }
                        if (!sendQueue.isEmpty()) {
//                            数据包发送
                            dataPackage = sendQueue.poll();
                            if (dataPackage != null) {
                                // An IOException here, for example after closeSocket, leaves the
                                // loop; finally then empties the queue so no stale packet is sent
                                // by a later thread.
                                outputStream.write(dataPackage, 0, dataPackage.length);
                                outputStream.flush();
                                Logger2.debug("SendThread dataPackage -> " + dataPackage[0]);
                                // After a packet whose first byte is 34 is written, any packets
                                // still queued are dropped before session 0 is closed.
                                if (dataPackage[0] == 34) {
                                    sendQueue.clear();
//                                    结束语音传输
                                    SessionController.closeSession(0);
                                }
                            }
                        }
                    }
                }
            } catch (NullPointerException | IOException | NoSuchElementException e) {
                e.printStackTrace();
            } finally {
                synchronized (sendQueue) {
                    sendQueue.clear();
                }
                setPaused(false);
            }
        }
    }

    /**
     * Reads packets back to back: 8 header bytes one at a time, then a body of the declared length
     * minus 8. End of stream or a null stream ends the thread through EOFException.
     */
    private class ReceiveThread extends LoopThread {
        ReceiveThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            setPaused(true);
            try {
                while (!isRunning()) {
                    int i, c, len = 0;
                    for (i = 0; i < 8; ) {
                        if (inputStream != null) {
                            c = inputStream.read();
                            if (c == -1) {
                                throw new EOFException();
                            }
                            header[i] = (byte) c;
                            i++;
                        } else {
                            throw new EOFException();
                        }
                    }
                    // 由于请求头有固定长度 8，所以这里要扣除头部长度.
                    len = ByteUtils.readInt(header, 4) - 8;
                    Logger2.error("dataLen -> " + len);
                    if (len >= 0) {
                        byte[] voiceData = receiveBuffer;
                        Logger2.error("ReceiveThread 开始循环读取服务器返回数据 ");
                        for (i = 0; i < len && inputStream != null; ) {
                            // The buffer doubles only when it is full, capped at len: with len
                            // 30000 it grows from 10240 to 20480, then to 30000. receiveBuffer
                            // itself keeps its starting size, so the next packet starts at 10 KB
                            // again.
                            if (i == voiceData.length) {
                                // 数据按实际到达的长度逐步扩容
                                voiceData = Arrays.copyOf(voiceData, (int) Math.min(len, (long) voiceData.length * 2));
                            }
                            // Reads no further than len or the end of the buffer, whichever is
                            // smaller, so no bytes of the next packet are consumed.
                            c = inputStream.read(voiceData, i, Math.min(len, voiceData.length) - i);
                            if (c == -1) {
                                throw new EOFException();
                            }
                            i += c;
                            Logger2.error("byteLen -》 " + i);
                        }
                        Logger2.error("ReceiveThread 结束循环");
                        if (dataCallback != null) {
                            Logger2.error("dataReceived");
                            // header and voiceData are overwritten by the next packet, so a
                            // listener that keeps them needs its own copy.
                            dataCallback.onDataReceived(header, voiceData, 0, len, getSessionId());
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
}
