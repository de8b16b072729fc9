/*
 * Builds the IJK option lists used when the factory's optimize flag is on. The player list keeps
 * soundtouch and seek-at-start as the common creator does, but fixes the buffer cap at 2 MiB
 * regardless of SDK level, enables accurate seek and sets infbuf to 0. The stream list adds a
 * timeout, short analyze and probe limits, flush_packets, frame dropping, a five-frame minimum and
 * infbuf 1. A new list is built on each call.
 */
package com.evtanix.b2c.android.videoplayer.ijkoptions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.telnevio.livestream.baseplayer.HXLIjkOption;

import java.util.ArrayList;
import java.util.List;

/**
 * IJK播放器直播优化配置。
 */
public class HXOptimizeIjkPlayerOptionsCreator implements IjkPlayerOptionsCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<HXLIjkOption> getPlayerOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48355, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<HXLIjkOption> options = new ArrayList<>();
        //enable sonic
        options.add(new HXLIjkOption(4, "soundtouch", 1));
        //快进是否回到起始位置，0 则否 1 是
        options.add(new HXLIjkOption(4, "seek-at-start", 0));
        //maxbuffer -> 2M
        options.add(new HXLIjkOption(4, "max-buffer-size", MAX_BUFFER_SIZE));
        //打开精准seek
        options.add(new HXLIjkOption(4, "enable-accurate-seek", 1));
        //关闭无限缓冲
        options.add(new HXLIjkOption(4, "infbuf", 0));
        return options;
    }

    @Override
    public List<HXLIjkOption> getStreamOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48356, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<HXLIjkOption> options = new ArrayList<>();
        //soundtouch
        options.add(new HXLIjkOption(4, "soundtouch", 1));
        //io timeout
        options.add(new HXLIjkOption(1, "timeout", TIMEOUT_US));
        //检测流长度
        options.add(new HXLIjkOption(1, "analyzeduration", ANALYZE_DURATION));
        //检测流的最大时长
        options.add(new HXLIjkOption(1, "analyzemaxduration", MAX_ANALYZE_DURATION));
        //探测的流字节数
        options.add(new HXLIjkOption(1, "probesize", PROBE_SIZE));
        //打开软解缓存无限
        options.add(new HXLIjkOption(4, "infbuf", 1));
        //强制数据持续回流，排除输出流中缓冲文件I/O的长时间等待
        options.add(new HXLIjkOption(1, "flush_packets", 1));

        //允许丢帧
        options.add(new HXLIjkOption(4, "framedrop", 1));
        //在直播时播放器要求必须有5frame的情况下才播放
        options.add(new HXLIjkOption(4, "min-frames", 5));

        return options;
    }

    /**
     * PROBE_SIZE is 8 * 1024 = 8,192, ANALYZE_DURATION is 50,000 and MAX_ANALYZE_DURATION is 100.
     * TIMEOUT_US is 5,000,000, matching the common creator. MAX_BUFFER_SIZE is 2 * 1024 * 1024 =
     * 2,097,152, below the 3,145,728 to 5,242,880 the common creator picks. These are constant
     * expressions, so declaring them after the methods that use them is fine.
     */
    private static final int PROBE_SIZE = 1024 * 8;
    private static final int MAX_ANALYZE_DURATION = 100;
    private static final int ANALYZE_DURATION = 50 * 1000;
    private static final int TIMEOUT_US = 5 * 1000 * 1000;
    private static final int MAX_BUFFER_SIZE = 2 * 1024 * 1024;
}
