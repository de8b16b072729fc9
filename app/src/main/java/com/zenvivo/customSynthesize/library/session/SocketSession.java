/*
 * Runs one TCP connection on worker threads: openSession connects on its own thread under a
 * 5-second timeout, then starts a SendThread that drains a queue of framed packets and a
 * ReceiveThread that reads each 8-byte header and body and hands them to the DataListener. While
 * connecting, the status moves from 4 to 1 and 2 without being reported. The listener then hears 3
 * when the sender starts, 5 on timeout or 6 on a failed connect. send only frames and queues a
 * packet, so packets queued before the connection is up go out once the sender runs. closeSession
 * closes the streams, stops both threads and drops the listeners and queued data.
 */
package com.zenvivo.customSynthesize.library.session;

import android.util.Base64;

import com.zenvivo.customSynthesize.library.LogUtilConfig;
import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.zenvivo.customSynthesize.library.bean.TtsResult;
import com.zenvivo.customSynthesize.library.data.BaseThread;
import com.zenvivo.recognize.library.util.ByteUtil;
import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.TtsDataManager;
import com.zenvivo.customSynthesize.library.session.deliver.DataListener;
import com.zenvivo.customSynthesize.library.session.listener.SessionStatusListener2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 【连接Service，创建Socket对象】
 *  当前Socket的连接以及策略
 */
public abstract class SocketSession {
    /**
     * 100 KiB: used as the socket send and receive buffer sizes and as the size of the reusable
     * receive buffer. Larger bodies get a fresh array.
     */
    private static final int MAX_BUFF_SIZE = 100 * 1024;
    /**
     * Milliseconds after which ConnectTimeoutTask reports status 5 if connecting has not finished.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private DataListener mSessionDataListener;
    private SessionStatusListener2 mStatusListener;
    /**
     * Set by closeSession. openSession checks it once the socket connects, so a close that arrives
     * during the connect still takes effect.
     */
    private boolean mClosed;
    /**
     * Bytes 4 to 7 of the header carry the total packet length, header included; ReceiveThread
     * reads them little-endian.
     */
    private static final int PACKET_HEAD_LEN = 8;
    private byte[] mPacketHead = new byte[PACKET_HEAD_LEN];// 数据包头部
    /**
     * Reused for every body up to 100 KiB, so a listener that keeps this array sees it overwritten
     * by the next packet.
     */
    private byte[] mBuffer = new byte[MAX_BUFF_SIZE];
    /**
     * Guarded by its own monitor: send offers and notifies, SendThread waits and polls, and
     * closeSession clears the queue.
     */
    private Queue<byte[]> mSendQueue = new LinkedList<>();     // 数据发送队列
    private ReceiveThread mReceiveThread;
    private SendThread mSendThread;
    private TimerTask mConnectTimeoutTask;
    /**
     * Timer thread for the connect timeout; cancelTasks stops it and clears the field once
     * connecting ends, whether the connect succeeded or failed.
     */
    private Timer mTimer;



    /**
     * session类型
     */
    private int mSessionType;
    /**
     * session当前状态
     */
    private int mStatus;
    /**
     * Fires on the timer thread. It reports status 5 straight to the listener without changing
     * mStatus, and cancels the timer only when a listener is set. CommunicationManager2 answers 5
     * by closing the session.
     */
    private class ConnectTimeoutTask extends TimerTask {
        @Override
        public void run () {
            com.zenvivo.customSynthesize.library.SdkBootstrap.logError("ConnectTask", "ConnectTask", "连接超时");
            if (mStatusListener != null) {
                // 5：连接超时
                mStatusListener.onStatusChanged(SocketSession.this, 5);
                cancelTasks();
            }
        }
    }

    /**
     * Package-private, so only subclasses in this package construct sessions. The Timer made here
     * starts a thread, so each session owns one timer thread.
     */
    SocketSession(int sessionType) {
        this.mSessionType = sessionType;
        // 4：未连接
        mStatus = 4;
        mTimer = new Timer("timer_session");
    }


    /**
     * Filled by openSession from SynthesizeConfig just before each connect.
     */
    String ip;
    int port;

    /**
     * 注册数据监听器，接收到数据时通知回调数据
     *
     * @param sessionDataListener
     */
    void setDataListener(DataListener sessionDataListener) {
        this.mSessionDataListener = sessionDataListener;
    }

    /**
     * 注册session状态监听器，比如：连接、断开、网络断等状态的回调
     *
     * @param statusListener
     */
    void setStatusListener(SessionStatusListener2 statusListener) {
        this.mStatusListener = statusListener;
    }

    /**
     * 发送数据给服务器
     *
     * @param data       数据包头部
     * @param jsonPacket 数据包体
     */
    void send(byte[] data, byte[] jsonPacket) {
        LogUtilConfig.getInstance().debug("session send 发送请求");
        // A null header drops the packet. For a null body, the length counts only the 8 header
        // bytes.
        if (data == null) {
            return;
        }
        // For example, a 92-byte body gives 92 + 8 = 100. That value is written into the caller's
        // header array from offset 4, so the header is modified in place and must have room there.
        int length = jsonPacket == null ? 0 : jsonPacket.length;
        length += SocketSession.PACKET_HEAD_LEN;
        // 包总长度写入头部第4字节起
        byte[] len = ByteUtil.intToBytes(length);
        System.arraycopy(len, 0, data, 4, len.length);

        byte[] tts = ByteUtil.concatAll(data, jsonPacket);

        // Offering and notifying under the queue's monitor wakes a SendThread blocked in wait for
        // this packet.
        synchronized (mSendQueue) {
            mSendQueue.offer(tts);
            mSendQueue.notify();
        }
    }

    /**
     * 关闭当前session
     */
    void closeSession() {
        com.zenvivo.customSynthesize.library.SdkBootstrap.logInfo("Session", "Session", "关闭socket");
        DebugLog.print("closeSession --> 142");
        // Streams close before the threads are released, so a ReceiveThread blocked in read gets
        // an IOException or end of stream and leaves its loop.
        closeStreams();
        releaseThreads();
        // setStatus(4) runs while the listener is still attached; in CommunicationManager2, status
        // 4 falls to the default branch.
        if (mStatus != 4) {
            setStatus(4);
        }
        // Clearing the listeners means a packet that arrives late is only logged, and it reaches
        // no one.
        mClosed = true;
        mSessionDataListener = null;
        mStatusListener = null;
        synchronized (mSendQueue) {
            mSendQueue.clear();
        }
        DebugLog2.log("closeSession");
        LogUtilConfig.getInstance().debug("closeSession");
    }

    /**
     * 释放发送和接受线程
     */
    private synchronized void releaseThreads() {
        // Only the sender is interrupted, to wake it from mSendQueue.wait. The receiver just gets
        // its done flag and depends on the closed stream to unblock.
        if (mSendThread != null) {
            mSendThread.setDone(true);
            if (mSendThread.isAlive()) {
                mSendThread.interrupt();
            }
            mSendThread = null;
        }
        if (mReceiveThread != null) {
            mReceiveThread.setDone(true);
            mReceiveThread = null;
        }
    }

    /**
     * 关闭输入输出流与socket
     */
    private synchronized void closeStreams() {
        // Each close nulls its field in finally and ignores IOException, so a failed close leaves
        // nothing behind and a second call does nothing.
        LogUtilConfig.getInstance().debug("close session 关闭输出流");
        if (mOutputStream != null) {
            try {
                // shutdownOutput before close sends end of stream to the server.
                mSocket.shutdownOutput();
                mOutputStream.close();
            } catch (IOException ignore) {
            } finally {
                mOutputStream = null;
            }
        }
        if (mInputStream != null) {
            try {
                mSocket.shutdownInput();
                mInputStream.close();
            } catch (IOException ignore) {
            } finally {
                mInputStream = null;
            }
            DebugLog2.log("close");
        }
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignore) {
            } finally {
                mSocket = null;
            }
        }
    }

    /**
     * 设置session状态，并通知监听者
     *
     * @param status
     */
    private void setStatus(int status) {
        // Called from the connect thread, the send thread and closeSession, so the listener runs
        // on whichever thread changed the status.
        mStatus = status;
        if (mStatusListener != null) {
            mStatusListener.onStatusChanged(this, status);
        }
    }

    /**
     * 获取session状态
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * 获取session类型
     */
    public int getSessionType() {
        return mSessionType;
    }

    /**
     * 启动连接超时线程
     */
    private void scheduleConnectTimeout() {
        mConnectTimeoutTask = new ConnectTimeoutTask();
        mTimer.schedule(mConnectTimeoutTask, CONNECT_TIMEOUT);
    }


    /**
     * 取消所有定时任务
     */
    private void cancelTasks() {
        // Runs after a successful connect, again in the connect's finally block, and from the
        // timeout task; the null checks make every call after the first a no-op.
        if (mConnectTimeoutTask != null) {
            mConnectTimeoutTask.cancel();
            mConnectTimeoutTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 启动接收数据线程
     */
    private void startReceiveThread() {
        LogUtilConfig.getInstance().debug("ReceiveThread");
        mReceiveThread = new ReceiveThread("ReceiveThread");
        mReceiveThread.start();
    }


    /**
     * 启动发送数据线程
     */
    private void startSendThread() {
        LogUtilConfig.getInstance().debug("startSendThread");
        mSendThread = new SendThread("SendThread");
        mSendThread.start();
    }

    /**
     * 打开session
     */
    void openSession() {
        // new Socket(ip, port) blocks until connected, so the connect runs on this thread and the
        // caller returns at once.
        new Thread("connectThread") {
            @Override
            public void run() {
                LogUtilConfig.getInstance().debug("openSession");
                // Only a session in status 4 connects. Any other status is logged and ignored, so
                // a second openSession during a connect does nothing.
                if (mStatus == 4) {
                    try {
                        // Statuses 1 and 2 are stored without notifying the listener. The first
                        // status reported is 3 from SendThread, or 6 on failure.
                        mStatus = 1;
                        // The timer starts before the blocking connect, so status 5 is reported
                        // after 5 seconds even while new Socket is still waiting.
                        scheduleConnectTimeout();
                        mStatus = 2;
                        ip = SynthesizeConfig.getInstance().getServerHost();
                        port = SynthesizeConfig.getInstance().getSampleRate();
                        DebugLog2.log("ip -> " + ip);
                        DebugLog2.log("port -> " + port);
                        mSocket = new Socket(ip, port);
                        // A close that arrived during the connect wins: the new socket is closed
                        // and no threads start.
                        if (mClosed) {
                            com.zenvivo.customSynthesize.library.SdkBootstrap.logInfo("Session", "Session", "开始连接 forceClose");
                            closeStreams();
                            return;
                        }
                        mSocket.setSendBufferSize(MAX_BUFF_SIZE);
                        mSocket.setReceiveBufferSize(MAX_BUFF_SIZE);
                        mInputStream = mSocket.getInputStream();
                        mOutputStream = mSocket.getOutputStream();

                        com.zenvivo.customSynthesize.library.SdkBootstrap.logInfo("Session", "Session", "开始连接");

                        // Cancelling here, before the threads start, keeps the timeout from firing
                        // now that the socket is up. The cancel in finally then does nothing.
                        cancelTasks();
                        // The sender starts before the receiver, and packets queued by earlier
                        // send calls go out as soon as it runs.
                        startSendThread();
                        startReceiveThread();
                    } catch (IOException e) {
                        com.zenvivo.customSynthesize.library.SdkBootstrap.logError("Session", "Session", "开始连接 IOException e=" + e.toString());
                        e.printStackTrace();
                        // Status 6 is reported only while the timeout task is still pending. For
                        // example, it is not reported after the timeout already fired and reported
                        // 5.
                        if (mConnectTimeoutTask != null) {
                            // 6：连接失败
                            setStatus(6);
                        }
                    } catch (Exception e) {
                        com.zenvivo.customSynthesize.library.SdkBootstrap.logError("Session", "Session", "开始连接 Exception e=" + e.toString());
                        e.printStackTrace();
                        if (mConnectTimeoutTask != null) {
                            setStatus(6);
                        }
                    } finally {
                        // Runs on every path, including the early return after a close, so the
                        // timer thread ends once connecting is over.
                        cancelTasks();
                    }
                } else {
                    com.zenvivo.customSynthesize.library.SdkBootstrap.logError("openSession", "openSession", "sessionStatus != SESSION_STATUS_DISCONNECTED");
                }
            }
        }.start();
    }

    /**
     * 数据接收线程
     */
    private class ReceiveThread extends BaseThread {
        ReceiveThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            setRunning(true);
            try {
                while (! isDone()) {
                    try {
                        // The header is read one byte at a time. While mInputStream is null, the
                        // loop keeps checking until the stream is set or the thread is done.
                        int index = 0;
                        try {
                            // 输入流为空时持续等待，读满包头为止
                            while (index < PACKET_HEAD_LEN) {
                                if (mInputStream != null) {
                                    int c = mInputStream.read();
                                    // End of stream ends the thread at once, even halfway through
                                    // a header.
                                    if (c == -1) {
                                        return;
                                    }
                                    mPacketHead[index] = (byte) c;
                                    index++;
                                } else if (isDone()) {
                                    return;
                                }
                            }
                        } catch (IOException ex) {
                            com.zenvivo.customSynthesize.library.SdkBootstrap.logError("receiveThread", "receiveThread while 343", "IOException " + ex.getMessage());
                            break;
                        }

                        try {
                            // The body length is the total from bytes 4 to 7 minus the 8 header
                            // bytes. A total of 108 gives a 100-byte body, while a total below 8
                            // gives a negative length that is logged and skipped.
                            int dataLen = ByteUtil.readIntLE(mPacketHead, 4) - PACKET_HEAD_LEN;
                            DebugLog2.trace("dataLen -> " + dataLen);
                            DebugLog.print("receiveThread dataLen--> " + dataLen);
                            if (dataLen >= 0) {
                                byte[] buffer = mBuffer;
                                // Bodies up to 100 KiB reuse mBuffer. A larger body gets a new
                                // array only if it fits in the heap still available, estimated as
                                // maxMemory minus used memory.
                                if (dataLen > mBuffer.length) {
                                    final long totalMemory = Runtime.getRuntime().totalMemory();
                                    final long freeMemory = Runtime.getRuntime().freeMemory();
                                    final long maxMemory = Runtime.getRuntime().maxMemory();
                                    final long usedMemory = totalMemory - freeMemory;
                                    final long canUseMemory = maxMemory - usedMemory;
                                    // If the body will not fit, code -2305 goes to TtsDataManager
                                    // and the thread stops reading, leaving the unread body in the
                                    // stream.
                                    if (dataLen >= canUseMemory) {
                                        com.zenvivo.customSynthesize.library.SdkBootstrap.logError(
                                                "receiveThread", "receiveThread",
                                                "内存不足 dataLen=" + dataLen + ",usedMemory=" + usedMemory
                                                + ",freeMemory=" + canUseMemory
                                                + ",packetHead=" + Base64.encodeToString(mPacketHead, 2));
                                        TtsResult ttsResult = new TtsResult();
                                        ttsResult.setCode(-2305);
                                        ttsResult.setMessage("内存不足");
                                        TtsDataManager.getInstance().dealException(ttsResult);
                                        break;
                                    } else {

                                        DebugLog.print("receiveThread获取当前空余内存 判断是否能够满足内存要求  360");
                                        buffer = new byte[dataLen];
                                    }
                                } else {
                                    DebugLog.print("receiveThread  dataLen <= buffer.length");
                                }

                                DebugLog.print("dataReceived -- 42");

                                int byteLen = 0;
                                // read may return fewer bytes than asked for, so this loops until
                                // the whole body is in; a 100-byte body may arrive as 60 and then
                                // 40.
                                while (byteLen != dataLen && mInputStream != null) {
                                    int lastByteLen = mInputStream.read(buffer, byteLen, (dataLen - byteLen));
                                    if (lastByteLen == -1) {
                                        break;
                                    }
                                    byteLen += lastByteLen;
                                    DebugLog.print("while -- dataLen-->" + dataLen + "  byteLen" + byteLen);
                                }
                                // A short body, from end of stream or a cleared stream, ends the
                                // thread instead of passing on a partial packet.
                                if (byteLen != dataLen) {
                                    break;
                                }
                                DebugLog.print("dataReceived -- 42");
                                if (mSessionDataListener != null) {
                                    // The listener gets the shared header array and the body
                                    // buffer, and both are overwritten by the next packet.
                                    mSessionDataListener.onDataReceived(
                                            mPacketHead, buffer, 0, dataLen, getSessionType());
                                } else {
                                    DebugLog.print("receiveThread" + "sessionDataListener == null  376");
                                    com.zenvivo.customSynthesize.library.SdkBootstrap.logInfo("receiveThread", "receiveThread", "sessionDataListener == null");
                                }
                            } else {
                                com.zenvivo.customSynthesize.library.SdkBootstrap.logError("receiveThread", "receiveThread", "receiveThread dataLen < 0 --> " + dataLen);
                                DebugLog.print("receiveThread dataLen < 0 --> " + dataLen);
                            }
                        } catch (Exception e){
                            // Other exceptions while parsing or reading a body are only logged,
                            // and the loop goes on to the next header.
                            DebugLog.print("receiveThread dataLen 352" + "Exception " + e.getMessage());
                            com.zenvivo.customSynthesize.library.SdkBootstrap.logError("receiveThread", "receiveThread dataLen 352", "Exception " + e.getMessage());
                        }
                    } catch (NullPointerException npe){
                        // A null pointer while reading the header, such as a stream cleared
                        // between the check and the read, stops the thread. Those in the body part
                        // are caught above and only logged.
                        com.zenvivo.customSynthesize.library.SdkBootstrap.logError("receiveThread", "receiveThread", "Exception" + npe.getMessage());
                        npe.printStackTrace();
                        break;
                    }
                }
            } finally {
                // running is cleared on every exit, including return and break.
                setRunning(false);
            }
        }
    }

    /**
     * 用于发送数据
     */
    private class SendThread extends BaseThread {
        SendThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Reports status 3 as soon as the thread starts; CommunicationManager2 passes it to
            // the session callback's onStart.
            setRunning(true);
            // 3：发送中
            setStatus(3);
            try {
                while (! isDone()) {
                    synchronized (mSendQueue) {
                        // Each outer pass sends at most one packet: wait while the queue is empty,
                        // poll one, write and flush it, then break back to check done.
                        while (true) {
                            if (mSendQueue != null && mSendQueue.isEmpty()) {
                                try {
                                    mSendQueue.wait();
                                    continue;
                                } catch (InterruptedException e) {
                                    com.zenvivo.customSynthesize.library.SdkBootstrap.logError("SendThread",
                                            "SendThread", "InterruptedException isDone=" + isDone()
                                            + ",e=" + e.toString());
                                    if (! isDone()) {
                                        continue;
                                    }
                                }
                            }
                            if (mSendQueue != null && ! mSendQueue.isEmpty()) {
                                byte[] data = mSendQueue.poll();
                                if (data != null) {
                                    // The write happens while holding the queue's monitor, so
                                    // callers of send block until the current packet is written.
                                    mOutputStream.write(data, 0, data.length);
                                    mOutputStream.flush();
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (NullPointerException | NoSuchElementException | IOException e) {
                com.zenvivo.customSynthesize.library.SdkBootstrap.logError("SendThread",
                        "SendThread", "发送异常e=" + e.toString());
                e.printStackTrace();
            } finally {
                // Packets still queued are dropped when the thread exits.
                if (mSendQueue != null) {
                    mSendQueue.clear();
                }
                setRunning(false);
            }
        }
    }
}
