/*
 * Builds the default IJK option lists. The player list turns soundtouch on, sets seek-at-start to
 * 0 and adds a max-buffer-size that depends on the Android version. The stream list adds
 * soundtouch and a timeout of 5,000,000. Each getter builds a new list on every call, unless a
 * Robust patch registered in changeQuickRedirect reports it handled the call, in which case the
 * patch's result is returned instead.
 */
package com.evtanix.b2c.android.videoplayer.ijkoptions;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.telnevio.livestream.baseplayer.HXLIjkOption;

import java.util.ArrayList;
import java.util.List;

/**
 * IJK播放器通用配置，默认。
 *
 */
public class HXCommonIjkPlayerOptionsCreator implements IjkPlayerOptionsCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<HXLIjkOption> getPlayerOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48350, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<HXLIjkOption> options = new ArrayList<>();
        //enable sonic
        options.add(new HXLIjkOption(4, "soundtouch", 1));
        //快进是否回到起始位置，0 则否 1 是
        options.add(new HXLIjkOption(4, "seek-at-start", 0));
        // The cap is recomputed from Build.VERSION.SDK_INT on every call rather than cached.
        options.add(new HXLIjkOption(4, "max-buffer-size", getMaxBufferSize()));
        return options;
    }

    @Override
    public List<HXLIjkOption> getStreamOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48351, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<HXLIjkOption> options = new ArrayList<>();
        //soundtouch
        options.add(new HXLIjkOption(4, "soundtouch", 1));
        //io timeout
        options.add(new HXLIjkOption(1, "timeout", 5000000));
        return options;
    }

    /**
     * Picks the cap by SDK level, checking the highest level first. API 26 or later gives 5 * 1024
     * * 1024 = 5,242,880. API 23 to 25 gives 4,194,304. Anything lower gives 3,145,728.
     */
    private int getMaxBufferSize() {
        int maxBufferSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8 Oreo
            maxBufferSize = 5 * 1024 * 1024;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Android 6 Marshmallow
            maxBufferSize = 4 * 1024 * 1024;
        } else { // below Android 6
            maxBufferSize = 3 * 1024 * 1024;
        }
        return maxBufferSize;
    }
}
