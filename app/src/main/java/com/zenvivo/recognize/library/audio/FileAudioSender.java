/*
 * Streams a file to the recognition service on its own thread in chunks of up to 6400 bytes,
 * following the file while it grows. The caller keeps setRecording() in step with the recorder.
 * While recording is true, the sender waits for the file to appear and for more data. Once it is
 * false and the end is reached, the listener gets onFinished(). stop() ends the loop and
 * suppresses the callback.
 */
package com.zenvivo.recognize.library.audio;

import com.zenvivo.recognize.library.command.CommandSender;
import com.zenvivo.recognize.library.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 读取录音文件并发送：录音进行中时等待新数据，录音结束且读完后回调发送完成
 */
public class FileAudioSender {

    public interface OnSendFinishedListener {
        void onFinished();
    }

    private static final int BUFFER_SIZE = 6400;
    private static final long WAIT_TIME = 100L;

    private File file;
    private OnSendFinishedListener listener;
    private volatile boolean recording;
    private volatile boolean sending;

    public void setFile(File file) {
        this.file = file;
    }

    public void setListener(OnSendFinishedListener listener) {
        this.listener = listener;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void start() {
        sending = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendFile();
            }
        }, "FileAudioSender").start();
    }

    public void stop() {
        sending = false;
        listener = null;
    }

    private void sendFile() {
        RandomAccessFile raf = null;
        try {
            // Waits for the file only while recording; if recording has already ended, the loop
            // gives up at once.
            while (sending && (file == null || !file.exists())) {
                if (!recording) {
                    break;
                }
                Thread.sleep(WAIT_TIME);
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            if (file != null && file.exists()) {
                raf = new RandomAccessFile(file, "r");
            }
            // At end of file, read returns -1. While recording, the loop sleeps and retries to
            // pick up newly appended bytes; otherwise the whole file has been sent.
            while (sending && raf != null) {
                int readLen = raf.read(buffer);
                if (readLen > 0) {
                    byte[] data = new byte[readLen];
                    System.arraycopy(buffer, 0, data, 0, readLen);
                    CommandSender.sendAudio(data);
                } else if (recording) {
                    Thread.sleep(WAIT_TIME);
                } else {
                    break;
                }
            }
            // Read once because stop() can null the field from another thread. If the file never
            // appeared, nothing was sent, and onFinished() still fires unless stop() was called.
            OnSendFinishedListener callback = listener;
            if (sending && callback != null) {
                Logger2.debug("语音数据发送完成");
                callback.onFinished();
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            sending = false;
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
