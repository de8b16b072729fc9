/*
 * Records 16 kHz mono 16-bit microphone audio on a background thread in 12800-byte blocks, which
 * is 400 ms at 32 bytes per ms. Unless paused, each block is written to a whole-session file in
 * asr/long. Each block also passes through MuteChecker, which cuts speech into segment files in
 * asr. The checker's return code drives muteState: a start code opens a new timestamp-named
 * segment, queues its path in FileQueue and notifies the listener, and a stop code marks the
 * queue's top entry finished. setListener() must precede start(), and stop() ends the loop and
 * releases the recorder.
 */
package com.zenvivo.recognize.library.longSpeech.mute;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.zenvivo.recognize.library.longSpeech.SpeechEvaluator;
import com.zenvivo.recognize.library.longSpeech.util.CommonUtils2;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: 系统录音相关
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE_IN_HZ = 16000;// 录音采样率
    private static final int CHANNEL_IN_CONFIG = AudioFormat.CHANNEL_IN_MONO;// 录制通道
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;// 录制编码格式
    /**
     * 每次录音读取的bytes长度
     * 数据块毫秒计算方式：
     * SPLIT_SIZE / (SAMPLE_RATE_IN_HZ * 2/1000) = ms
     * eg. 12800 / (16000 * 2 / 1000)
     */
    private static final int SPLIT_SIZE = 12800;

    private RecordListener listener;
    /**
     * The platform minimum buffer size, used unchanged; recordLoop still collects a full
     * 12800-byte block through repeated reads.
     */
    private int bufferSize;
    private AudioRecord audioRecord;
    private volatile boolean recording;
    /**
     * recordDir holds whole-session files and tempDir holds per-speech segment files. segmentFile
     * is the current segment and pcmFile the current whole file.
     */
    private File recordDir, tempDir, segmentFile, pcmFile;

    private Context context;
    /**
     * Queue of segment paths, exposed through getFileQueue(). Each new segment's path is offered
     * to it, and its end is marked with setTopFinished.
     */
    private FileQueue fileQueue;
    private Thread thread;// 录音线程
    private double volume;
    private MuteChecker recognizer;
    private int muteState = -1;// 录音片段的状态：-1 停止，0 开始，1 录音中
    /**
     * Captured from the punctuation setting at start(). deleteFiles removes pcmFile only if both
     * this value and the current setting are true.
     */
    private boolean keepFile = true;
    /**
     * While true, audio goes to neither the segment files nor pcmFile.
     */
    private boolean paused = false;
    /**
     * When false, blocks skip the mute check and the segment files but are still written to
     * pcmFile unless paused.
     */
    private boolean enabled = true;// 外部设置的是否录音

    AudioRecorder(Context context, MuteChecker recognizer) {
        this.context = context;
        bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE_IN_HZ, CHANNEL_IN_CONFIG, AUDIO_ENCODING);
        this.recognizer = recognizer;
        fileQueue = new FileQueue();
        createDirs(context);
    }

    /**
     * Both directories sit under the app's private files dir: asr/long for whole recordings and
     * asr for segments.
     */
    private void createDirs(Context context) {
        recordDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "asr/long");
        if (!recordDir.exists()) {
            Logger2.error("创建目录 -> " + recordDir.getAbsolutePath());
            recordDir.mkdirs();
        }
        tempDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "asr");
        if (!tempDir.exists()) {
            Logger2.error("创建目录 -> " + tempDir.getAbsolutePath());
            tempDir.mkdirs();
        }
    }

    /**
     * 将录音数据追加写入文件
     *
     * @param file
     *         目标文件
     */
    private void appendToFile(File file, int readLen, byte[] data) {
        // readLen, not data.length, bounds the write, so a short block writes only its filled
        // bytes.
        if (readLen <= 0) return;
        FileOutputStream writer = null;
        try {
            writer = new FileOutputStream(file, true);
            writer.write(data, 0, readLen);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Measures only the bytes just read (offset, length), so volume reflects the latest read
     * rather than the whole block. Negative samples are folded to 0xFFFF minus the raw value, one
     * less than their magnitude: bytes 0xFF,0xFF (−1) give 0, and 0x18,0xFC (−1000) give 999.
     * Because length counts bytes, the result is 10·log10(1 + mean magnitude / 4).
     */
    private void calcVolume(byte[] audioData, int offset, int length) {
        double sum = 0;
        for (int i = offset; i < offset + length; i += 2) {
            int v1 = audioData[i] & 0xFF;
            int v2 = audioData[i + 1] & 0xFF;
            int temp = v1 + (v2 << 8);// 小端
            if (temp >= 0x8000) {
                temp = 0xffff - temp;
            }
            sum += Math.abs(temp);
        }
        volume = Math.log10(1 + sum / length / 2) * 10;
    }

    /**
     * 创建录音文件名
     *
     * @return 录音文件名
     */
    private String newFileName() {
        return CommonUtils2.currentTimestamp() + ".pcm";
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Requires listener and pcmFile to be set, since errors and onFileCreated are reported
        // without null checks. An uninitialized or throwing constructor reports -2005 without
        // calling stop().
        try {
            // 创建AudioRecord对象
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                    CHANNEL_IN_CONFIG, AUDIO_ENCODING, bufferSize);
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                listener.onError(-2005,
                        "初始化录音失败");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-2005,
                    "初始化录音失败");
            return;
        }

        try {
            // 开始录音
            audioRecord.startRecording();
        } catch (Exception e) {
            stop();
            listener.onError(-2005, "初始化录音失败");
            return;
        }
        // A recorder not in the recording state after startRecording() is reported as -2006 above
        // API level M (23) and as -2005 on M and below.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            stop();
            listener.onError(-2006,
                    "开始录音出错");
            return;

        } else if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            stop();
            listener.onError(-2005,
                    "初始化录音失败");
            return;
        }

        // recording must be true before the thread starts, or recordLoop would exit at once.
        recording = true;
        startThread();
        listener.onFileCreated(pcmFile.getName());
    }

    /**
     * 录音主循环
     */
    private void recordLoop() {
        // Collects a full block unless a negative read or stop() cuts it short. The block then
        // goes to segment handling and, unless paused, is appended to pcmFile. A block of 0 bytes
        // still reaches dealRecordData.
        byte[] buffer = new byte[SPLIT_SIZE];
        int readLen;
        while (recording) {
            readLen = 0;
            while (recording && readLen < SPLIT_SIZE) {
                int read = audioRecord.read(buffer, readLen, SPLIT_SIZE - readLen);
                if (read < 0) {
                    break;
                }
                calcVolume(buffer, readLen, read);
                readLen += read;
            }

            dealRecordData(readLen, buffer);

            if (!paused) {
                appendToFile(pcmFile, readLen, buffer);
            }
        }
    }

    /**
     * 启动录音线程
     */
    private void startThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                recordLoop();
            }
        });
        thread.start();
    }

    /**
     * Dividing the segment length by 32 converts bytes to milliseconds at 16000 samples × 2 bytes
     * per second, so 64000 bytes log as 2000 ms.
     */
    void deleteFiles() {
        if (segmentFile != null && segmentFile.exists()) {
            Logger2.debug("删除本次录音文件，文件路径：" + segmentFile.getAbsolutePath());
            Logger2.debug("mRecordingFile length -> " + segmentFile.length());
            Logger2.debug("mRecordingFile ms -> " + segmentFile.length() / 32);//ms
            segmentFile.delete();
        }
        if (pcmFile != null && pcmFile.exists() && SpeechEvaluator.getInstance().isPunctuationEnabled()
                && keepFile) {
            Logger2.debug("删除录音文件，文件路径：" + pcmFile.getAbsolutePath());
            pcmFile.delete();
        }
    }

    /**
     * Lets a caller set the segment state directly; after -1, the next code 20 opens a new
     * segment.
     */
    void setMuteState(int state) {
        Logger2.verbose("setMuteState -> " + state);
        muteState = state;
    }

    /**
     * @param readLen
     *         readLen
     * @param data
     *         data
     */
    void dealRecordData(int readLen, byte[] data) {
        // Runs on the record thread for every block. Code 20 moves -1 to 0 and 0 or 1 to 1. Codes
        // 21 and 22 set a running segment to -1, or drop the block if none runs. Code 24 drops the
        // block, and any other code leaves the state unchanged. For example, codes 20, 20, 21
        // starting from -1 give 0 (new file), 1, then -1 (queue top finished), and all three
        // blocks land in that segment.
        if (paused) return;
        if (!isEnabled()) return;//非录音状态，拒绝进入下一环节
        Logger2.verbose("dealRecordData -> " + muteState);

        switch (recognizer.processAudio(data)) {
            case 20:
                if (muteState == -1) {
                    Logger2.verbose("AudioRecorder mMuteState = RecognizeConstants.DATA_STATE_START -> ");
                    muteState = 0;
                } else {
                    Logger2.verbose("AudioRecorder mMuteState = RecognizeConstants.DATA_STATE_RECORDING -> ");
                    muteState = 1;
                }
                break;
            case 21:
            case 22:
                if (muteState == -1) {
                    Logger2.verbose("AudioRecorder 250 return -> ");
                    return; //非录音状态，拒绝进入下一环节
                }
                Logger2.verbose("AudioRecorder mMuteState = RecognizeConstants.DATA_STATE_STOP -> ");
                muteState = -1;
                break;
            case 24:
                Logger2.verbose("AudioRecorder 258 return -> ");
                return;
        }
        Logger2.verbose("AudioRecorder mMuteState -> " + muteState);
        // State 0 opens a new segment, queues its path, and tells both the checker and the
        // listener. State -1 marks the queued top as finished, and the block that ended speech is
        // still appended below.
        if (muteState == 0) {
            segmentFile = new File(tempDir, newFileName());
            Logger2.error("AudioRecorder 创建新文件 -> " + segmentFile.getAbsolutePath());
            fileQueue.offer(segmentFile.getAbsolutePath());
            recognizer.setRecordingFilePath(segmentFile.getAbsolutePath());
            listener.onNewFile();
        } else if (muteState == -1) {
            fileQueue.setTopFinished(true);
        }

        // Appends to the current segment in states 0 and 1 and after a stop code; readLen limits
        // the write.
        appendToFile(segmentFile, readLen, data);
    }

    void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 将pcm数据保存到文件中
     *
     * @param pcm
     *         pcm数据
     */
    void appendPcm(byte[] pcm) {
        // Lets other code add PCM to the current whole file. A null array is ignored, and any
        // failure, including a missing pcmFile, is only printed.
        if (pcm == null) return;
        FileOutputStream writer = null;
        try {
            writer = new FileOutputStream(pcmFile, true);
            writer.write(pcm, 0, pcm.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public FileQueue getFileQueue() {
        return fileQueue;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    double getVolume() {
        return volume;
    }

    public File getPcmFile() {
        return pcmFile;
    }

    public boolean isEnabled() {
        return enabled;
    }

    boolean isPaused() {
        return paused;
    }

    /**
     * 新建整体录音文件
     */
    void newPcmFile() {
        // Switches the whole-session file mid-recording: recordLoop writes later blocks to the new
        // file, and the listener gets its name.
        pcmFile = null;
        pcmFile = new File(recordDir, newFileName());
        Logger2.error("长语音单体整体录音文件 -> " + pcmFile);
        listener.onFileCreated(pcmFile.getName());
    }

    /**
     * 开始录音
     */
    void start() {
        // pcmFile is created before startRecording() because its success path reports pcmFile's
        // name.
        pcmFile = new File(recordDir, newFileName());
        keepFile = SpeechEvaluator.getInstance().isPunctuationEnabled();
        Logger2.error("长语音单体整体录音文件+ -> " + pcmFile);
        startRecording();
    }

    /**
     * 停止录音
     */
    void stop() {
        // recordLoop sees recording as false only after its current read finishes; stop() does not
        // wait for the thread.
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioRecord.release();
        }

        recording = false;
        volume = 0.0;
        thread = null;
    }
}
