/*
 * Reads the width, height, rotation and duration of a video file through MediaMetadataRetriever
 * and caches the result per path in a static map. A cached entry is returned without touching the
 * file. Otherwise the file must exist, and only a successful read is stored, so a failed path is
 * tried again on the next call.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @describe：媒体文件信息读取
 *
 */
public class MediaMetadataReader {

    public static class VideoMetadata implements Serializable {
        public int width;
        public int height;
        public int orientation;
        public int videoDuration;
    }

    private static final HashMap<String, VideoMetadata> metadataCache = new HashMap<>();

    @Nullable
    public static VideoMetadata getVideoMetadata(String videoPath) {
        String sharePath = videoPath;
        VideoMetadata videoMetadata = metadataCache.get(sharePath);
        if (videoMetadata == null && FileUtils.isFileExists(videoPath)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(videoPath);
                videoMetadata = new VideoMetadata();
                // Missing or unparsable keys read as 0.
                videoMetadata.orientation = MathUtils.toIntOrDefault(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
                final int width = MathUtils.toIntOrDefault(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
                final int height = MathUtils.toIntOrDefault(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
                // For a 90 or 270 degree rotation the sides are swapped so that width and height
                // describe the displayed frame; a 1920x1080 stream rotated 90 degrees is stored as
                // 1080x1920.
                if (videoMetadata.orientation == 90 || videoMetadata.orientation == 270) {
                    videoMetadata.width = height;
                    videoMetadata.height = width;
                } else {
                    videoMetadata.width = width;
                    videoMetadata.height = height;
                }
                // Duration is in milliseconds, as MediaMetadataRetriever reports it.
                videoMetadata.videoDuration = MathUtils.toInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                metadataCache.put(sharePath, videoMetadata);
                // If an exception is thrown earlier, null may be returned.
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The retriever is released whether or not reading succeeded.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        VLog.getLogger().d("MediaMetadataReader", "readVideo ={}", videoMetadata == null ? "null" : GsonUtil.toJson(videoMetadata));
        return videoMetadata;
    }

}
