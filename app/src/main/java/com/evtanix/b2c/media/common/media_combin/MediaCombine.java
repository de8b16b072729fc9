/*
 * Builds a new MP4 from the video track of one file and the audio track of another using
 * MediaMuxer. It copies every video sample first, then copies audio samples until the audio time
 * passes the last video timestamp, reusing one buffer and one BufferInfo for both passes. Progress
 * moves from 0 to 50 over the video pass and from 50 to 100 over the audio pass, both scaled by
 * the video duration. A final 100 is sent only after the readers and muxer are released. Release
 * happens in finally, so it runs even if a write throws.
 */
package com.evtanix.b2c.media.common.media_combin;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.evtanix.b2c.media.common.img2mp4.IProgress;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaCombine {

    /**
     * Every sample of either track is read into this single heap buffer, so it must hold the
     * largest single sample.
     */
    public static final int BUFFER_SIZE = 612000;

    /**
     * This halves the 0–100 fraction, so each of the two passes covers 50 progress points.
     */
    public static final double VIDEO_WEIGHT = 0.5;
    /**
     * 和Progress不同，Progress是共用的，这个仅仅是补偿值
     */
    public static final int AUDIO_PROGRESS_OFFSET = 50;

    public static final int MAX_PROGRESS = 100;


    private MediaCombine() {
    }

    public static void combine(String videoPath, String audioPath, String outPath, IProgress progressListener)
            throws IOException {
        // The video reader is opened outside the try, so if the audio reader's constructor throws,
        // finally still releases it.
        MediaExtractorReader videoReader = new MediaExtractorReader(videoPath);
        MediaExtractorReader audioReader = null;
        MediaMuxer mediaMuxer = null;
        try {
            audioReader = new MediaExtractorReader(audioPath);

            MediaFormat videoFormat = videoReader.getVideoFormat();
            MediaFormat audioFormat = audioReader.getAudioFormat();

            mediaMuxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = mediaMuxer.addTrack(videoFormat);
            int audioTrack = mediaMuxer.addTrack(audioFormat);
            // Both tracks are added before start, as MediaMuxer requires.
            mediaMuxer.start();

            // sawEOS is never set to true, so each loop ends only at its break, when readSample
            // returns zero or less.
            boolean sawEOS = false;
            // The offset stays 0 because readSample clears the buffer and reads each sample from
            // its start.
            int offset = 0;

            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            long videoTrackDuration = videoReader.getDurationUs();
            long videoSampleTime = 0;

            while (!sawEOS) {
                int size = videoReader.readSample(buffer, true);

                if (size > 0) {
                    bufferInfo.offset = offset;
                    bufferInfo.size = size;
                    bufferInfo.presentationTimeUs = videoReader.getSampleTime();
                    // The last video timestamp is kept here because it bounds the audio pass
                    // below.
                    videoSampleTime = videoReader.getSampleTime();
                    bufferInfo.flags = videoReader.getSampleFlags();
                    mediaMuxer.writeSampleData(videoTrack, buffer, bufferInfo);

                    // Example: a sample at 3,000,000 us of a 6,000,000 us video gives
                    // 300,000,000/6,000,000 = 50, then 50*0.5 = 25. A zero duration makes the long
                    // division throw ArithmeticException.
                    int progress = (int)((bufferInfo.presentationTimeUs*MAX_PROGRESS/videoTrackDuration)*VIDEO_WEIGHT);
                    if (progressListener!=null){
                        progressListener.onProgress(progress);
                    }
                } else {
                    break;
                }

            }

            while (!sawEOS) {
                int size = audioReader.readSample(buffer, false);
                // The time checked is the one still in bufferInfo: on the first pass it is the
                // last video time, and after that it is the previous audio sample's time. So audio
                // sample k is written when sample k-1 is within the video, which lets one sample
                // past the video end through.
                if (size > 0&&bufferInfo.presentationTimeUs<=videoSampleTime) {
                    bufferInfo.offset = offset;
                    bufferInfo.size = size;
                    bufferInfo.presentationTimeUs = audioReader.getSampleTime();
                    bufferInfo.flags = audioReader.getSampleFlags();
                    mediaMuxer.writeSampleData(audioTrack, buffer, bufferInfo);
                    // Example: audio at 3,000,000 us of a 6,000,000 us video gives 25 + 50 = 75.
                    int progress = (int)((bufferInfo.presentationTimeUs*MAX_PROGRESS/videoTrackDuration)*VIDEO_WEIGHT)+AUDIO_PROGRESS_OFFSET;
                    if (progressListener!=null){
                        progressListener.onProgress(progress);
                    }
                } else {
                    break;
                }
            }

            // stop runs only when both passes complete without throwing.
            mediaMuxer.stop();
        } finally {
            // The readers and the muxer are released whether or not a write throws.
            if (audioReader != null) {
                audioReader.release();
            }
            videoReader.release();
            if (mediaMuxer != null) {
                mediaMuxer.release();
            }
        }
        // This is reached only if nothing threw, and it runs after release.
        if (progressListener!=null){
            progressListener.onProgress(MAX_PROGRESS);
        }
    }
}
