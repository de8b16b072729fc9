/*
 * Wraps one MediaExtractor over a media file. At construction it records the index and format of a
 * video track and of an audio track, plus the video duration. readSample reads from either track
 * in order, switching the extractor's single selected track when the requested kind changes. It
 * caches each sample's time and flags for the getters, then advances.
 */
package com.evtanix.b2c.media.common.media_combin;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 该类在MediaExtractor基础上，简单封装出一个通用的视频和音频读取接口
 */
public class MediaExtractorReader {

    public static final String VIDEO_MIME_PREFIX = "video";

    public static final String AUDIO_MIME_PREFIX = "audio";

    private MediaExtractor extractor;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;

    private int videoTrack;
    private int audioTrack;
    /**
     * -1 means no track has been selected yet, so the first readSample skips unselectTrack.
     */
    private int selectedTrack = -1;

    private long durationUs;


    /**
     * 当前帧的标志位
     */
    private int sampleFlags;

    /**
     * 当前帧的显示时间
     */
    private long sampleTime;

    public MediaExtractorReader(String path) {
        try {
            extractor = new MediaExtractor();
            // An IOException here is only printed, and the constructor goes on to query the
            // extractor.
            extractor.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat format;
        int n = extractor.getTrackCount();
        // If there are several tracks of one kind, the last one wins, and tracks that are neither
        // video nor audio are ignored. With no video track, videoFormat stays null and durationUs
        // stays 0; with no audio track, audioFormat is null and audioTrack stays 0.
        for (int i = 0; i < n; ++i) {
            format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);

            if (mime.startsWith(VIDEO_MIME_PREFIX)) {
                this.videoTrack = i;
                this.videoFormat = format;
                durationUs = this.videoFormat.getLong(MediaFormat.KEY_DURATION);
            } else if (mime.startsWith(AUDIO_MIME_PREFIX)) {
                this.audioTrack = i;
                this.audioFormat = format;
            }
        }

    }

    public MediaFormat getAudioFormat() {
        return audioFormat;
    }

    public int getSampleFlags() {
        return sampleFlags;
    }

    public long getSampleTime() {
        return sampleTime;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public MediaFormat getVideoFormat() {
        return videoFormat;
    }

    /**
     * 读入的结尾返回-1
     *
     * @param buffer    buffer
     * @param videoFlag videoFlag true 读视频 false 读音频
     * @return 读出字节数量
     */
    public int readSample(ByteBuffer buffer, boolean videoFlag) {
        // Clearing resets the position and limit, so the read starts at offset 0 over the full
        // capacity.
        buffer.clear();
        int sampleSize;
        int trackIndex = videoFlag ? this.videoTrack : this.audioTrack;
        // Only one track is selected at a time, and it is switched only when the other kind is
        // read; a file with a single track has both indexes at 0.
        if (selectedTrack != trackIndex) {
            if (selectedTrack >= 0) {
                extractor.unselectTrack(selectedTrack);
            }
            extractor.selectTrack(trackIndex);
            selectedTrack = trackIndex;
        }
        sampleSize = extractor.readSampleData(buffer, 0);
        // A negative size means the selected track has no more samples; the cached time and flags
        // keep the previous sample's values.
        if (sampleSize < 0) {
            return -1;
        }
        sampleTime = extractor.getSampleTime();
        sampleFlags=extractor.getSampleFlags();
        // The cursor advances only after time and flags are cached, so the getters describe the
        // sample just returned.
        extractor.advance();
        return sampleSize;
    }


    public void release() {
        extractor.release();
    }
}
