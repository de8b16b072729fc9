/*
 * Turns bitmaps from a provider into an H.264 MP4 file, using MediaCodec to encode and MediaMuxer
 * to write. encode first calls prepare on an IProviderExpand, then takes the first frame to size
 * and configure the encoder. For each frame it converts to NV12, queues one input buffer and
 * drains whatever output is ready. At the end it queues an end-of-stream buffer and drains until
 * that buffer comes out. The finally block releases the codec and muxer, then calls finish on the
 * provider. codec, muxer, trackIndex and muxerStarted are shared by drain and release.
 */
package com.evtanix.b2c.media.common.img2mp4.encoder;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.evtanix.b2c.media.common.img2mp4.IProvider;
import com.evtanix.b2c.media.common.img2mp4.IProviderExpand;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes the provider's bitmaps, one frame each, into an H.264 track of an MP4 file. The first
 * frame sets the video size; the stream ends when the provider has no next frame or gives null.
 */
public class AvcEncoder {

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int I_FRAME_INTERVAL = 1;
    /**
     * Ten milliseconds, the wait given to each dequeue call before it reports that nothing is
     * ready.
     */
    private static final long TIMEOUT_US = 10000;

    private final IProvider<Bitmap> provider;
    private final int frameRate;
    private final File outputFile;
    /**
     * 0 or less: the rate follows the frame size and frame rate (see {@link #defaultBitRate}).
     */
    private final int bitRate;

    private MediaCodec codec;
    private MediaMuxer muxer;
    /**
     * Stays -1 until drain sees the output format and adds the track.
     */
    private int trackIndex = -1;
    private boolean muxerStarted;

    public AvcEncoder(IProvider<Bitmap> provider, int frameRate, File outputFile, int bitRate) {
        this.provider = provider;
        this.frameRate = frameRate;
        this.outputFile = outputFile;
        this.bitRate = bitRate;
    }

    public void encode() throws IOException {
        if (provider instanceof IProviderExpand) {
            ((IProviderExpand<Bitmap>) provider).prepare();
        }
        try {
            Bitmap frame = nextFrame();
            // An empty provider ends here, but the finally block still runs release and finish.
            if (frame == null) {
                throw new IOException("no frame to encode");
            }
            // YUV 4:2:0 needs even sizes; an odd last row or column is dropped.
            int width = frame.getWidth() & ~1;
            // Clearing the low bit rounds down to even, so 721x1281 becomes 720x1280.
            int height = frame.getHeight() & ~1;
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate > 0 ? bitRate : defaultBitRate(width, height));
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Luma takes width*height bytes and chroma half as many, so 720x1280 needs 1,382,400
            // bytes. The buffer is reused for every frame.
            byte[] yuv = new byte[width * height * 3 / 2];
            long frameIndex = 0;
            while (frame != null) {
                toNv12(frame, width, height, yuv);
                // Timestamps come from the frame count, so frame 3 at 20 fps gets 150,000 us.
                queueInput(yuv, presentationTimeUs(frameIndex++), 0);
                // Draining without waiting after each input keeps output moving while frames are
                // still being queued.
                drain(info, false);
                frame = nextFrame();
            }
            // The end-of-stream buffer carries no data and takes the timestamp just after the last
            // frame.
            queueInput(null, presentationTimeUs(frameIndex), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            // Blocks until the codec emits its end-of-stream buffer, so every encoded frame
            // reaches the muxer before release.
            drain(info, true);
        } finally {
            release();
            if (provider instanceof IProviderExpand) {
                ((IProviderExpand<Bitmap>) provider).finish();
            }
        }
    }

    private Bitmap nextFrame() {
        if (!provider.hasNext()) {
            return null;
        }
        try {
            return provider.next();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again and ends the stream as if no frames were left.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * A fifth of a bit a pixel a frame (e.g. 720x1280 at 20 fps: about 3.7 Mbit/s).
     */
    private int defaultBitRate(int width, int height) {
        // For 720x1280 at 20 fps, 921,600 / 5 = 184,320, and times 20 that is 3,686,400 bit/s. A
        // frame rate of 0 counts as 1.
        return width * height / 5 * Math.max(frameRate, 1);
    }

    private long presentationTimeUs(long frameIndex) {
        return frameIndex * 1000000L / Math.max(frameRate, 1);
    }

    private void queueInput(byte[] data, long ptsUs, int flags) {
        int index;
        do {
            // Keeps retrying with no limit until the codec frees an input buffer.
            index = codec.dequeueInputBuffer(TIMEOUT_US);
        } while (index < 0);
        ByteBuffer buffer = codec.getInputBuffer(index);
        int size = 0;
        if (data != null && buffer != null) {
            buffer.clear();
            // Data longer than the buffer is cut to fit. Null data, as for end-of-stream, queues
            // size 0.
            size = Math.min(data.length, buffer.remaining());
            buffer.put(data, 0, size);
        }
        codec.queueInputBuffer(index, 0, size, ptsUs, flags);
    }

    /**
     * Moves the encoded output to the muxer; at the end it waits for the end-of-stream buffer.
     */
    private void drain(MediaCodec.BufferInfo info, boolean endOfStream) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // In normal frames an empty poll returns at once. At end-of-stream it keeps
                // polling.
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added and the muxer started only once the codec reports its real
                // format. Samples that come before this are skipped by the muxerStarted check.
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config travels in the track format the muxer got.
                    info.size = 0;
                }
                if (info.size > 0 && data != null && muxerStarted) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(trackIndex, data, info);
                }
                // Every output buffer is handed back, written or not, so the codec can reuse it.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * ARGB to NV12 (full Y plane, then interleaved U and V at half resolution), BT.601.
     */
    private static void toNv12(Bitmap bitmap, int width, int height, byte[] out) {
        int[] argb = new int[width * height];
        // Reads only the even-trimmed area, with stride equal to width.
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // Fixed-point limited-range luma. White (255,255,255) gives (220*255+128)>>8 =
                // 219, plus 16 = 235.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                out[j * width + i] = (byte) clamp(y);
                // Each 2x2 block takes its chroma from its top-left pixel alone, with no
                // averaging, and writes one U,V pair.
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    out[uvIndex++] = (byte) clamp(u);
                    out[uvIndex++] = (byte) clamp(v);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    private void release() {
        if (codec != null) {
            try {
                // stop throws if the codec was never started, for example when configure failed.
                // release still runs after it.
                codec.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            // The muxer is stopped only if drain started it.
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }
}
