/*
 * Captures 16 kHz mono 16-bit microphone audio on its own thread. For each block read, it updates
 * a volume figure, appends the bytes to asr_record.pcm and hands them to the SilenceDetector, in
 * that order. start() opens the recorder and reports success or failure through the
 * RecorderListener. stop() ends the loop and releases the recorder. The file is deleted at the
 * next start(), so it holds a single session.
 */
package com.zenvivo.recognize.library.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 麦克风录音：16k 单声道 16 位 PCM，写入录音文件，每块数据交给语音端点检测
 */
public class AudioRecorder {

    private static final int SAMPLE_RATE_IN_HZ = 16000;
    private static final int CHANNEL_IN_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 每次读取 100ms 的数据（800 个采样的整数倍，供端点检测分帧）
     */
    private static final int SPLIT_SIZE = 3200;

    private Context context;
    private SilenceDetector silenceDetector;
    private RecorderListener listener;
    private AudioRecord audioRecord;
    /**
     * Written by stop() on the caller's thread and read by the record thread, hence volatile;
     * clearing it ends recordLoop.
     */
    private volatile boolean recording;
    private File file;
    /**
     * Loudness of the last block, written on the record thread and read through getVolume();
     * stop() resets it to 0.
     */
    private double volume;

    public AudioRecorder(Context context, SilenceDetector silenceDetector) {
        this.context = context;
        this.silenceDetector = silenceDetector;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void start() {
        file = new File(SpeechEvaluator.getInstance().getFilePath(context), "asr_record.pcm");
        // Removes the previous session's file, because appendToFile only ever appends.
        deleteFile();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_IN_CONFIG, AUDIO_ENCODING);
        try {
            // The buffer is at least one 3200-byte block even when the platform minimum is
            // smaller.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                    CHANNEL_IN_CONFIG, AUDIO_ENCODING, Math.max(bufferSize, SPLIT_SIZE));
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                // stop() here only releases the recorder, since recording is still false; the
                // listener then gets -2005.
                stop();
                notifyError(-2005, "初始化录音失败");
                return;
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            notifyError(-2005, "初始化录音失败");
            return;
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            stop();
            notifyError(-2006, "开始录音出错");
            return;
        }
        // Set before the thread starts so recordLoop does not exit on its first check.
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                recordLoop();
            }
        }, "AudioRecorder").start();
        if (listener != null) {
            listener.onStarted();
        }
    }

    private void recordLoop() {
        byte[] buffer = new byte[SPLIT_SIZE];
        // Keeps its own reference because stop() sets the field to null while this loop may still
        // be reading.
        AudioRecord record = audioRecord;
        while (recording) {
            int readLen = 0;
            // Fills the block completely before handing it on; a negative read or stop() ends the
            // fill early with whatever was read so far.
            while (recording && readLen < SPLIT_SIZE) {
                int read = record.read(buffer, readLen, SPLIT_SIZE - readLen);
                if (read < 0) {
                    break;
                }
                readLen += read;
            }
            // Nothing was read, so the block is skipped and recording is checked again.
            if (readLen <= 0) {
                continue;
            }
            // A fresh array of the exact length, because buffer is reused for the next block and a
            // short read leaves stale bytes at its end.
            byte[] data = new byte[readLen];
            System.arraycopy(buffer, 0, data, 0, readLen);
            calcVolume(data);
            appendToFile(data);
            silenceDetector.processAudio(data);
        }
    }

    private void calcVolume(byte[] data) {
        double sum = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            sum += Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8)));
        }
        // Mean absolute sample divided by a further 2, then log-scaled. For example, 1600 samples
        // of amplitude 1000 give a sum of 1,600,000; dividing by 3200 bytes and then by 2 gives
        // 250, and 10·log10(251) ≈ 24.0. Silence gives 0.
        volume = Math.log10(1 + sum / data.length / 2) * 10;
    }

    /**
     * Opens and closes the file for each block in append mode; a write failure is only printed,
     * and that block is missing from the file.
     */
    private void appendToFile(byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyError(int code, String msg) {
        Logger2.error(msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    public void stop() {
        boolean wasRecording = recording;
        recording = false;
        if (audioRecord != null) {
            try {
                // AudioRecord.stop() is called only after a successful start; on start()'s failure
                // paths the recorder is just released.
                if (wasRecording) {
                    audioRecord.stop();
                }
                audioRecord.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioRecord = null;
        }
        recording = false;
        volume = 0;
    }

    public void deleteFile() {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public File getFile() {
        return file;
    }

    public double getVolume() {
        return volume;
    }
}
