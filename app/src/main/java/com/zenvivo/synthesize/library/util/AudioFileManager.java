/*
 * Stores each received synthesized audio packet as its own file, named by packet order, in the
 * app's files directory, and hands the file to SynthesizePlayer. A shared count of received
 * packets stops the player's timeout on the first packet and marks reception finished once the
 * count reaches the total. reset() must run before a new synthesis so the count starts at zero.
 * The files stay until deleteAudioFiles().
 */
package com.zenvivo.synthesize.library.util;

import android.content.Context;

import com.zenvivo.synthesize.library.bean.SynthesisError;
import com.zenvivo.synthesize.library.player.SynthesizePlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 合成音频文件：每包音频按包序号存成一个文件交给播放器，收齐后标记接收完成
 */
public class AudioFileManager {

    private static AudioFileManager instance;

    private File audioDir;
    private int receivedCount;

    public static synchronized AudioFileManager getInstance() {
        if (instance == null) {
            instance = new AudioFileManager();
        }
        return instance;
    }

    public void init(Context context) {
        audioDir = new File(context.getFilesDir(), "synthesize/audio");
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    /**
     * Returns null until init() has run; otherwise, for example, order 3 maps to 3.mp3 in the
     * audio directory.
     */
    public File getAudioFile(int order) {
        return audioDir == null ? null : new File(audioDir, order + ".mp3");
    }

    /**
     * 收到一包音频
     *
     * @param data  音频数据
     * @param order 包序号，从 1 开始
     * @param sum   总包数
     */
    public synchronized void onDataReceived(byte[] data, int order, int sum) {
        SynthesizePlayer player = SynthesizePlayer.getInstance();
        // Only the first counted packet of a synthesis stops the player's timeout.
        if (receivedCount == 0) {
            player.stopTimeout();
        }
        File file = getAudioFile(order);
        if (file == null) {
            SynthesizeLog.error("音频目录未初始化");
            return;
        }
        FileOutputStream out = null;
        try {
            // Any existing file for the same order is overwritten.
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write is reported as -2305 and the packet is not counted, so the count
            // falls short of sum.
            player.onError(-2305, "语音合成失败");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        receivedCount++;
        SynthesizeLog.verbose("语音合成，收到第 " + order + " 包，共 " + sum + " 包");
        // With sum 3, the third counted packet sets the finished flag before onAudioReady is
        // called for it.
        if (receivedCount >= sum) {
            player.setReceiveFinished(true);
        }
        player.onAudioReady(file, order, sum);
    }

    public void reportError(SynthesisError error) {
        SynthesizePlayer.getInstance().onError(error.getCode(), error.getMessage());
    }

    public synchronized void reset() {
        receivedCount = 0;
    }

    /**
     * Deletes only the entries directly inside the audio directory; the directory itself stays.
     */
    public void deleteAudioFiles() {
        if (audioDir == null) {
            return;
        }
        File[] files = audioDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
