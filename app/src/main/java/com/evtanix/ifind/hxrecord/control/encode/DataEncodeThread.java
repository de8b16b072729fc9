/*
 * Runs a consumer thread that turns queued PCM chunks into an MP3 file. A producer copies each
 * chunk in with addPcmData, and run takes the chunks one by one, adding each encode count to a
 * running total. finishEncoding queues an end marker. Once the marker or an interrupt ends the
 * loop, the listener is told success only if some samples were encoded and the output file is
 * non-empty.
 */
package com.evtanix.ifind.hxrecord.control.encode;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 录音转 MP3 的编码线程：读 PCM 的线程把数据放进队列并通知，本线程逐块取出交给 MP3 编码器，
 * 录制结束（{@link #finishEncoding()}）后处理完剩余数据并回调 {@link OnEncodeEnd}。
 * <p>
 * 本构建中 MP3 编码器（LAME，见 LameUtil 替身）没有编码功能，取出的数据无法编成 MP3，
 * 因此结束时回调失败。
 */
public class DataEncodeThread extends Thread {

    public interface OnEncodeEnd {
        void onEncodeEnd(boolean success);
    }

    /**
     * Identity sentinel compared with ==, so an empty chunk can never be taken for the end;
     * addPcmData already rejects a size of 0.
     */
    private static final short[] END = new short[0];

    private final File mp3File;
    private final LinkedBlockingQueue<short[]> queue = new LinkedBlockingQueue<>();
    /**
     * Volatile because it may be set from the producer side while run reads it once, after the
     * loop ends.
     */
    private volatile OnEncodeEnd onEncodeEnd;
    private long encodedSamples;

    /**
     * @param bufferSize 录音缓冲区大小（字节），编码器按块处理
     */
    public DataEncodeThread(File mp3File, int bufferSize) {
        super("DataEncodeThread");
        this.mp3File = mp3File;
    }

    public void setOnEncodeEnd(OnEncodeEnd onEncodeEnd) {
        this.onEncodeEnd = onEncodeEnd;
    }

    /**
     * 放入一块 PCM 数据（取前 size 个采样）。
     */
    public void addPcmData(short[] data, int size) {
        if (data == null || size <= 0) {
            return;
        }
        // The copy lets the caller refill its buffer right away; size is clamped to the array,
        // e.g. size 2048 on a 1024-element array copies 1024.
        short[] copy = new short[Math.min(size, data.length)];
        System.arraycopy(data, 0, copy, 0, copy.length);
        queue.offer(copy);
    }

    /**
     * 有新数据；数据已在 {@link #addPcmData} 时入队，编码线程随即取出。
     */
    public void notifyNewData() {
        // 队列本身会唤醒等待中的编码线程
    }

    /**
     * 录制结束：处理完已入队的数据后结束线程并回调结果。
     */
    public void finishEncoding() {
        queue.offer(END);
    }

    @Override
    public void run() {
        try {
            while (true) {
                short[] chunk = queue.take();
                if (chunk == END) {
                    break;
                }
                encodedSamples += encode(chunk);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        OnEncodeEnd listener = onEncodeEnd;
        if (listener != null) {
            listener.onEncodeEnd(encodedSamples > 0 && mp3File.length() > 0);
        }
    }

    /**
     * 编码一块数据，返回编码的采样数；没有可用的 MP3 编码器时为 0。
     */
    private int encode(short[] chunk) {
        return 0;
    }
}
