/*
 * Runs one TCP connection to the speech server as framed packets, each an 8-byte head whose int at
 * offset 4 is the total length. connect opens the socket on its own thread under a 5-second
 * timeout, then starts a send thread that drains the queue filled by enqueue and a receive thread
 * that hands each packet to the PacketCallback. Status changes go to the SessionStateListener: 3
 * when sending starts, 5 on timeout, 6 on a failed connect and 4 on close. close sets the closed
 * flag, closes the streams so blocked reads and writes fail, stops both threads and detaches the
 * listeners.
 */
package com.zenvivo.recognize.library.longSpeech.session;

import com.zenvivo.recognize.library.longSpeech.SpeechEvaluator;
import com.zenvivo.recognize.library.longSpeech.session.packet.PacketCallback;
import com.zenvivo.recognize.library.longSpeech.session.status.SessionStateListener;
import com.zenvivo.recognize.library.util.ByteUtil;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;
import com.zenvivo.recognize.library.util.LoopThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseSession {

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * Reused for every received head and passed to the listener as is.
     */
    private byte[] headBuffer;
    /**
     * Reused body buffer for packets up to 10240 bytes; larger packets get a new array.
     */
    private byte[] bodyBuffer;

    /**
     * Also the monitor between enqueue and SendThread: enqueue notifies it, and the send thread
     * waits on it.
     */
    private final Queue<byte[]> sendQueue;

    private TimerTask timeoutTask;

    private PacketCallback dataListener;
    private SessionStateListener statusListener;

    private ReceiveThread receiveThread;
    private SendThread sendThread;

    // 1: connecting, 2: tcp connecting, 3: ready, 4: closed, 5: timeout, 6: connect failed
    private int status;
    /**
     * Checked by the connect thread once the socket is open, so a close during connect makes it
     * drop the new socket.
     */
    private boolean closed;

    private int type;

    /**
     * One Timer per session; cancelTimers cancels it and sets it to null.
     */
    private Timer timer;

    String ip;
    int port;

    BaseSession(int type) {
        headBuffer = new byte[8];
        bodyBuffer = new byte[10240];
        sendQueue = new LinkedList<>();

        // Starting in status 4 lets the first connect proceed.
        status = 4;
        this.type = type;
        timer = new Timer("timer_session");
    }

    private void cancelTimers() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Both loops run while getRunning() is false, so setRunning(true) ends them. The send thread
     * is also interrupted because it may be waiting on the queue, while the receive thread is
     * released by closing its stream, which close does first.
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
     * Each direction is shut down before its stream closes, and IOExceptions are ignored. The
     * fields are set to null, so the threads read null and stop.
     */
    private synchronized void closeStreams() {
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

    /**
     * Listeners are called on whichever thread changes the status.
     */
    private void setStatus(int status) {
        this.status = status;
        if (statusListener != null) {
            statusListener.onSessionStatusChange(this, status);
        }
    }

    private void scheduleTimeout() {
        timeoutTask = new TimeoutTask();
        // After 5000 ms TimeoutTask reports status 5 unless cancelTimers runs first.
        timer.schedule(timeoutTask, 5000L);
    }

    private void startReceiveThread() {
        if (receiveThread == null) {
            receiveThread = new ReceiveThread("ReceiveThread");
        }
        receiveThread.start();
    }

    private void startSendThread() {
        sendThread = new SendThread("SendThread " + new Random().nextInt(100));
        sendThread.start();
    }

    void setDataListener(PacketCallback dataListener) {
        this.dataListener = dataListener;
    }

    void setStatusListener(SessionStateListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The total length is written into bytes 4 to 7 of the caller's head, so that array is
     * changed; a null head sends nothing. A 100-byte body gives a length of 108.
     */
    void enqueue(byte[] head, byte[] body) {
        if (head == null) {
            Logger2.debug("head != null & send");
            return;
        }

        //设置长度
        int bodyLen = body == null ? 0 : body.length;
        bodyLen = 8 + bodyLen;

        byte[] lenList = ByteUtil.intToBytes(bodyLen);

        System.arraycopy(lenList, 0, head, 4, lenList.length);

        //合并数据
        byte[] outBytes = ByteUtil.concatAll(head, body);
        synchronized (sendQueue) {
            sendQueue.offer(outBytes.clone());
            // Wakes the send thread if it is waiting on an empty queue.
            sendQueue.notify();
            Logger2.debug("队列大小 queue.size() -> " + sendQueue.size());
            Logger2.debug("加入队列 outBytes -> " + outBytes[0]);
        }
    }

    /**
     * Streams close before the threads stop, so blocked I/O fails at once. Listeners are cleared
     * last, after hearing status 4.
     */
    void close() {
        closed = true;
        closeStreams();
        stopThreads();
        if (status != 4) {
            setStatus(4);
        }
        dataListener = null;
        statusListener = null;
    }

    int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    void connect() {
        Thread connectThread = new Thread("connectThread") {
            @Override
            public void run() {
                Logger2.error("openSession status -> " + status);
                // Runs only from status 4, so a connect while another attempt is in progress does
                // nothing.
                if (status == 4) {
                    Logger2.debug("开始连接");
                    try {
                        // These statuses are set directly, without telling the listener.
                        status = 1;
                        scheduleTimeout();
                        status = 2;
                        // Host and port are read again on every connect.
                        ip = SpeechEvaluator.getInstance().getServerHost();
                        port = SpeechEvaluator.getInstance().getServerPort();
                        Logger2.error("本次 ip -> " + ip);
                        Logger2.error("本次 port -> " + port);
                        socket = new Socket(ip, port);
                        // Shares the session lock with closeStreams and stopThreads, so close
                        // cannot run between the closed check and the thread start.
                        synchronized (BaseSession.this) {
                            if (closed) {
                                closeStreams();
                                return;
                            }
                            socket.setSendBufferSize(10240);
                            socket.setReceiveBufferSize(10240);

                            inputStream = socket.getInputStream();
                            outputStream = socket.getOutputStream();

                            // The timeout is cancelled before the threads start, so status 5 is
                            // not reported once the socket is open.
                            cancelTimers();

                            //开启发送线程
                            startSendThread();
                            //开启接收线程
                            startReceiveThread();
                        }
                    } catch (Exception e) {
                        Logger2.error("Tcp 创建连接异常 -> " + e.getMessage());
                        e.printStackTrace();
                        // A failure is reported as 6 only while the timeout task is still set;
                        // after a reported timeout the task is null, so the session does not send
                        // both 5 and 6.
                        if (timeoutTask != null) {
                            setStatus(6);
                        }
                    } finally {
                        // Runs on every path, including the early return after close.
                        cancelTimers();
                    }
                }
            }
        };
        connectThread.start();
    }

    /**
     * Reports status 5 without changing the status field, and cancels the timer only when a
     * listener is set.
     */
    private class TimeoutTask extends TimerTask {
        @Override
        public void run() {
            if (statusListener != null) {
                statusListener.onSessionStatusChange(BaseSession.this, 5);
                cancelTimers();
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
            // Status 3 is reported from the send thread as it starts, so listeners learn the
            // session is ready on that thread.
            setStatus(3);
            try {
                while (!getRunning()) {
                    synchronized (sendQueue) {
                        while (sendQueue.isEmpty()) {
                            try {
                                sendQueue.wait();
                            } catch (InterruptedException e) {
                                // An interrupt ends the wait only once the stop flag is set;
                                // otherwise it keeps waiting.
                                if (getRunning()) {
                                    break;
                                }
                            }
                        }

                        // Reached after the break with an empty queue; continue rechecks the loop
                        // condition, which now ends the loop.
                        if (sendQueue.isEmpty()) {
                            Logger2.debug("SendThread queue.isEmpty()");
                            continue;
                        }
                        byte[] dataPackage = sendQueue.poll();
                        if (dataPackage == null) {
                            sendQueue.clear();
                            Logger2.debug("SendThread dataPackage == null size " + sendQueue.size());
                            continue;
                        }
                        // The write happens while the queue lock is held, so enqueue blocks until
                        // the packet is written.
                        outputStream.write(dataPackage, 0, dataPackage.length);
                        outputStream.flush();
                        Logger2.debug("SendThread dataPackage head -> " + dataPackage[0]);
                    }
                }
            } catch (Exception e) {
                Logger2.error("Tcp 发送数据异常 -> " + e.getMessage());
                e.printStackTrace();
            } finally {
                synchronized (sendQueue) {
                    sendQueue.clear();
                }
                Logger2.debug("queue.clear();");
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
                    int packetLen;
                    int i = 0;
                    // Reads the head one byte at a time; end of stream, a null stream or the stop
                    // flag ends the thread.
                    while (i < 8) {
                        InputStream in = inputStream;
                        int byteValueRead = in != null ? in.read() : -1;
                        if (byteValueRead == -1 || getRunning()) {
                            return;
                        }
                        headBuffer[i] = (byte) byteValueRead;
                        i++;
                    }

                    // the length field at offset 4 includes the 8-byte head
                    packetLen = ByteUtil.readIntLE(headBuffer, 4) - 8;
                    if (packetLen < 0) {
                        // A negative body length skips the packet, and the next 8 bytes are read
                        // as a new head.
                        continue;
                    }
                    byte[] body = bodyBuffer;
                    // Only lengths above 10240 get a new array, for example 20000 bytes.
                    if (packetLen > bodyBuffer.length && packetLen < Runtime.getRuntime().totalMemory()) {
                        body = new byte[packetLen];
                    }

                    int totalPackets = 0;
                    int packets;
                    // Reads until packetLen bytes have arrived, or until end of stream or a null
                    // stream ends the loop.
                    while (totalPackets != packetLen && (packets = inputStream != null ? inputStream.read(body, totalPackets, packetLen - totalPackets) : -1) != -1) {
                        totalPackets += packets;
                    }
                    Logger2.debug("接收到数据");
                    if (dataListener != null) {
                        Logger2.debug("接收到数据且 sessionDataListener != null");
                        // The head buffer, and the body buffer for small packets, are reused, so
                        // the listener must copy them before the next packet arrives.
                        dataListener.onPacketReceived(headBuffer, body, 0, packetLen, getType());
                    }
                }
            } catch (Exception e) {
                Logger2.error("Tcp 接收数据异常 -> " + e.getMessage());
                e.printStackTrace();
            } finally {
                setPaused(false);
            }
        }
    }
}
