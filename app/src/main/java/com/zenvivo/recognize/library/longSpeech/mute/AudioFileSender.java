/*
 * Streams audio from a file that may still be growing to the speech service on a background
 * thread. start() raises the sending flag and spawns a thread running sendFile. sendFile reads the
 * file in chunks, waits while no bytes are available and the data source has not ended, and passes
 * each chunk to SpeechRequests.sendAudio. The file, data source and callback must be set before
 * start().
 */
package com.zenvivo.recognize.library.longSpeech.mute;

import com.zenvivo.recognize.library.longSpeech.request.SpeechRequests;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 长语音语音数据发送模块
 *
 */
public class AudioFileSender {

    /**
     * Lets the producer of the file report how much data is still outstanding and whether
     * recording has ended; sendFile polls both.
     */
    interface DataSource2 {

        /**
         * @return 剩余语音数据数
         */
        int remaining();

        /**
         * @return 长语音是否结束
         */
        boolean isEnd();
    }

    interface SendCallback {
        /**
         * 语音数据发送进程结束
         */
        void onFinished();
    }

    private SendCallback callback;
    /**
     * Volatile because stop() clears it from another thread while the sending thread reads it on
     * each pass.
     */
    private volatile boolean sending;
    private File file;
    private boolean loop;
    private DataSource2 dataSource;
    private Thread thread;

    private void sendFile() {
        if (file == null) {
            return;
        }
        Logger2.debug("开始发送语音数据 -> " + file.getName() + "     " + file.length());
        RandomAccessFile raf = null;
        try {
            byte[] buffer = new byte[24576]; // 单次发送的最大值，字节
            raf = new RandomAccessFile(file, "rw");
            int readLen;
            // After stop(), the loop keeps running while remaining() is above zero, reading chunks
            // without sending them, so the file is drained before the loop exits.
            while (sending || dataSource.remaining() > 0) {
                readLen = raf.read(buffer);
                // At end of file, polls every 500 ms until new bytes arrive or the source reports
                // the end.
                while (readLen == -1 && !dataSource.isEnd()) {//没有读取到语音数据，可能后续还有数据，继续读取
                    try {
                        Thread.sleep(500L);// 等待数据
                        Logger2.debug("sleep WAIT_TIME -> 500");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    readLen = raf.read(buffer);
                }

                Logger2.debug("readLen -> " + readLen);
                if (readLen == -1 && dataSource.isEnd()) {
                    Logger2.debug("mOnAudioDataSendListener -> " + (callback != null));
                    SendCallback cb = callback;
                    if (cb != null) {
                        Logger2.debug("语音数据发送完成 -> " + file.length());
                        cb.onFinished();
                        // Clearing the callback means onFinished fires at most once for this
                        // sender.
                        callback = null;
                    }
                    break;
                }

                // Copies only the bytes read, so a short last chunk of 1000 bytes is sent as a
                // 1000-byte array, not the full 24576-byte buffer.
                byte[] data = new byte[readLen];
                System.arraycopy(buffer, 0, data, 0, readLen);
                Logger2.debug("mIsSending -> " + sending);
                if (sending) {
                    SpeechRequests.sendAudio(data);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDataSource(AudioFileSender.DataSource2 dataSource) {
        this.dataSource = dataSource;
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void start() {
        sending = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendFile();
            }
        });
        thread.start();
    }

    public void stop() {
        Logger2.debug("stopSend -> ");
        sending = false;
        callback = null;
        // Does not interrupt the running thread; the thread stops on its own when its loop next
        // sees sending false and remaining() at zero, or reaches the end condition.
        thread = null;
    }
}
