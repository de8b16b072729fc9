/*
 * Keeps one process-wide cache of video delegates, built lazily from the application context. The
 * cache is an LruCache of soft references, keyed by video plus a replay flag. peekDelegate finds a
 * delegate whose id and URL both match, and obtainDelegate builds one on a miss. obtainDelegate
 * first drops cached entries that have the same id but a different URL. Every delegate built here
 * gets a behaviour listener. On attach the listener records lastActiveId and stops the other
 * active delegates; on start or pause it pauses and releases all the others. When the cache evicts
 * a delegate, the active or last attached one is put back instead of being released. The other
 * static methods work on main-thread timers. scheduleTrim shrinks the cache to one entry after a
 * delay, resetCacheSize cancels that and restores full size, and clearActive pauses the active
 * delegate later if no new attach happened in the meantime.
 */
package com.evtanix.b2c.android.videoplayer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.videoplayer.videodrift.DriftVideoManager;
import com.evtanix.b2c.android.videoplayer.widget.VideoView;
import com.evtanix.hxutils.GlobalHandler;

import java.lang.ref.SoftReference;
import java.util.Map;

public class VideoPlayerFactory {
    private static final String TAG = "VideoPlayerFactory";
    /**
     * Capacities picked by getCacheSize: 4 entries on API 26 and up, 3 on API 23 to 25, and 2
     * below that.
     */
    private static final int CACHE_SIZE_OREO = 4;
    private static final int CACHE_SIZE_MARSHMALLOW = 3;
    private static final int CACHE_SIZE_DEFAULT = 2;
    /**
     * Delay before trimRunnable shrinks the cache to a single entry.
     */
    private static final int TRIM_DELAY_MS = 5000;
    /**
     * Delay that clearActive waits before pausing, so an attach that arrives within it can set
     * lastActiveId again and cancel the pause.
     */
    private static final int CLEAR_DELAY_MS = 2000;
    /**
     * Created in getInstance; static methods that test it for null do nothing before the first
     * call that needs a Context.
     */
    @Nullable
    private static VideoPlayerFactory instance;
    /**
     * Id of the delegate most recently attached to a view. onAttach sets it; clearActive,
     * clearCache and onPrepared of that same delegate clear it. While set, it keeps that delegate
     * from being released on eviction.
     */
    private static String lastActiveId;

    @NonNull
    private final Context appContext;
    /**
     * Values are soft references, so the garbage collector may clear a delegate; every reader
     * checks get() for null.
     */
    @NonNull
    private final LruCache<VideoCacheKey, SoftReference<VideoDelegate>> cache;

    /**
     * trimRunnable is static so resetCacheSize can cancel the same posted instance.
     * findActiveDelegate runs first and touches the active entry, making it the one resize(1)
     * keeps.
     */
    private static final Runnable trimRunnable = () -> {
        if (instance != null) {
            instance.findActiveDelegate();
            instance.cache.resize(1);
        }
    };
    /**
     * The delegate that last went through onStart or onPause; the next one to do so pauses it if
     * it is still playing.
     */
    private VideoDelegate currentDelegate;

    private VideoPlayerFactory(@NonNull Context context) {
        // Keeps the application context, which outlives any Activity context passed in.
        appContext = context.getApplicationContext();
        cache = new LruCache<VideoCacheKey, SoftReference<VideoDelegate>>(getCacheSize()) {
            // While true, an entry removed as a side effect of putting a protected delegate back
            // is released rather than protected again.
            private boolean reinserting = false;

            @Override
            @NonNull
            public SoftReference<VideoDelegate> create(@NonNull VideoCacheKey key) {
                VLog.getLogger().d(TAG, "LruCache create id={}", key.video.getId());
                return new SoftReference<>(createDelegate(appContext, key));
            }

            @Override
            public void entryRemoved(boolean evicted, @NonNull VideoCacheKey key, @NonNull SoftReference<VideoDelegate> oldValue, @Nullable SoftReference<VideoDelegate> newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue.get() instanceof HXVideoDelegate) {
                    VLog.getLogger().d(TAG, "LruCache entryRemoved id={} maxSize={}", oldValue.get().getId(), maxSize());

                    // evicted is false for remove() or for a replacing put, and those always
                    // release.
                    if (!evicted || reinserting) {
                        ((HXVideoDelegate) oldValue.get()).release3();
                    } else {
                        VLog.getLogger().d(TAG, "LruCache entryRemoved sLastActiveVid={} status={}", lastActiveId, oldValue.get().getActiveStatus());
                        // An active or last bound player is put back instead of being released
                        if (oldValue.get().getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE || TextUtils.equals(lastActiveId, oldValue.get().getId())) {
                            reinserting = true;
                            // This put can itself trim the cache and evict another entry, which
                            // comes back into this method with reinserting true.
                            put(key, oldValue);
                            reinserting = false;
                        } else {
                            ((HXVideoDelegate) oldValue.get()).release3();
                        }
                    }
                }
            }
        };
    }

    @NonNull
    public static VideoDelegate getOrCreateDelegate(@NonNull Context context, @NonNull Video video) {
        VideoDelegate videoDelegate = peekDelegate(context, video);
        return videoDelegate == null ? createDelegateForVideo(context, video) : videoDelegate;
    }

    /**
     * Cancels a pending trim before resizing, so the trim cannot shrink the cache again
     * afterwards.
     */
    public static void resetCacheSize() {
        GlobalHandler.removeFromMain(trimRunnable);
        if (instance != null) {
            instance.cache.resize(getCacheSize());
        }
    }

    public static void scheduleTrim() {
        GlobalHandler.postDelayedToMain(trimRunnable, TRIM_DELAY_MS);
    }

    /**
     * Calls release on every delegate still reachable but leaves the entries in the cache.
     */
    private void releaseDelegates() {
        for (SoftReference<VideoDelegate> reference : cache.snapshot().values()) {
            if (reference != null && reference.get() != null) {
                reference.get().release();
            }
        }
    }

    /**
     * Calls resumeSuspended on every cached HXVideoDelegate; other delegate types are skipped.
     */
    private void suspendHxDelegates() {
        for (SoftReference<VideoDelegate> reference : cache.snapshot().values()) {
            if (reference != null && reference.get() instanceof HXVideoDelegate) {
                ((HXVideoDelegate)reference.get()).resumeSuspended();
            }
        }
    }

    /**
     * Creates the factory if needed, releases every delegate, then runs resumeSuspended on the HX
     * ones, in that order.
     */
    public static void suspendPlayers(@NonNull Context context) {
        getInstance(context).releaseDelegates();
        getInstance(context).suspendHxDelegates();
    }

    /**
     * For example, clearActive at 0 ms followed by an attach at 1000 ms sets lastActiveId again,
     * so the check at 2000 ms skips the pause.
     */
    public static void clearActive() {
        VLog.getLogger().d(TAG,"clear");
        lastActiveId = null;
        GlobalHandler.postDelayedToMain(()->{
           if (lastActiveId == null) {
               pauseActive();
           }
        },CLEAR_DELAY_MS);
    }

    /**
     * Releases every delegate before evicting all entries, and clears lastActiveId last.
     */
    public static void clearCache() {
        if (instance != null) {
            instance.releaseDelegates();
            instance.cache.evictAll();
            lastActiveId = null;
        }
    }

    /**
     * Pauses and then stops the first active delegate, then schedules the cache trim whether or
     * not one was found.
     */
    private static void pauseActive() {
        if(instance == null){
            return;
        }
        instance.suspendHxDelegates();
        VideoDelegate delegate = instance.findActiveDelegate();
        if (delegate != null) {
            delegate.pause();
            delegate.stop();
        }
        scheduleTrim();
    }

    /**
     * Clears the report delegate on each cached HXVideoDelegate; the entries themselves stay
     * cached.
     */
    private void detachAllViews() {
        for (SoftReference<VideoDelegate> reference : cache.snapshot().values()) {
            if (reference != null && reference.get() instanceof HXVideoDelegate) {
                ((HXVideoDelegate) reference.get()).setReportDelegate(null);
            }
        }
    }

    public static void detachViews(@NonNull Context context) {
        getInstance(context).detachAllViews();
    }

    @NonNull
    private VideoDelegate createDelegate(@NonNull Context context, @NonNull VideoCacheKey key) {
        HXVideoDelegate delegate;
        if (key.hasFlag(1)) {
            delegate = new HXVideoDelegate(context, key.video, true);
        } else {
            delegate = new HXVideoDelegate(context, key.video, false);
        }
        delegate.addBehaviourListener(new VideoDelegateBehaviourListener() {
            @Override
            public void onAttach(@NonNull VideoDelegate videoDelegate, @NonNull VideoView videoView) {
                VLog.getLogger().d(TAG, "LOG bind player id={}", videoDelegate.getId());
                // Recording the id here protects this delegate from release in entryRemoved.
                lastActiveId = videoDelegate.getId();
                if (videoDelegate.getPlayStyle() != VideoDelegate.PlayStyle.DRIFT) {
                    DriftVideoManager.getInstance().dismissWindow();
                }
                VLog.getLogger().d(TAG, "Start unbind other player");
                // Stops every other ACTIVE delegate, so at most this one stays active after the
                // attach.
                for (SoftReference<VideoDelegate> reference : cache.snapshot().values()) {
                    VideoDelegate temp = reference == null ? null : reference.get();
                    if (temp != null && temp != videoDelegate &&
                            (temp.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE)) {
                        VLog.getLogger().d(TAG, "Start unbind player id={}", temp.getId());
                        temp.stop();
                    }
                }
            }

            @Override
            public void onPause(@NonNull VideoDelegate videoDelegate) {
                VLog.getLogger().d(TAG, "Start pause other player");
                for (SoftReference<VideoDelegate> reference : cache.snapshot().values()) {
                    VideoDelegate temp = reference == null ? null : reference.get();
                    if (temp != null && temp != videoDelegate) {
                        if (temp.isPlaying() || temp.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE) {
                            temp.pause();
                        }
                        if (temp instanceof HXVideoDelegate) {
                            ((HXVideoDelegate)temp).resumeSuspended();
                        }
                        temp.release();
                    }
                }
                if (currentDelegate != null && currentDelegate != videoDelegate && currentDelegate.isPlaying()) {
                    currentDelegate.pause();
                }
                currentDelegate = videoDelegate;
            }

            @Override
            public void onStart(@NonNull VideoDelegate videoDelegate) {
                // Starting is handled like pausing: the other delegates are paused and released,
                // and this one becomes current.
                onPause(videoDelegate);
            }

            @Override
            public void onRelease(@NonNull VideoDelegate videoDelegate) {
                VLog.getLogger().d(TAG, "LOG unbind player id={}", videoDelegate.getId());
            }

            @Override
            public void onStop(@NonNull VideoDelegate videoDelegate) {
            }

            @Override
            public void onDetach(@NonNull VideoDelegate videoDelegate) {
            }

            @Override
            public void onPrepared(@NonNull VideoDelegate delegate) {
                // A newly prepared delegate stops being current and loses its last-active
                // protection from eviction.
                if (currentDelegate == delegate) {
                    currentDelegate = null;
                }
                if (TextUtils.equals(lastActiveId, delegate.getId())) {
                    lastActiveId = null;
                }
            }
        });
        delegate.prepare();
        return delegate;
    }

    @NonNull
    public static VideoDelegate createDelegateForVideo(@NonNull Context context, @NonNull Video video) {
        boolean supportReplay;
        switch (video.getVideoType()) {
            case REPLAY:
            case NORMAL:
                supportReplay = true;
                break;
            default:
                supportReplay = false;
                break;
        }
        return obtainDelegate(context, video, supportReplay);
    }

    @NonNull
    public static VideoDelegate obtainDelegate(@NonNull Context context, @NonNull Video video, boolean supportReplay) {
        VLog.getLogger().d(TAG, "get VideoDelegate video id = {}, url= {}，supportReplay={}", video.getId(), video.getUrl(), supportReplay);
        return getInstance(context).obtainCachedDelegate(VideoCacheKey.of(video, supportReplay ? 1 : 0));
    }

    @NonNull
    private VideoDelegate obtainCachedDelegate(@NonNull VideoCacheKey key) {
        VideoDelegate videoDelegate;
        synchronized (cache) {
            // snapshot() returns a copy, so removing entries inside the loop is allowed.
            for (VideoCacheKey temp : cache.snapshot().keySet()) {
                if (TextUtils.equals(temp.video.getId(), key.video.getId())
                        && !TextUtils.equals(temp.video.getUrl(), key.video.getUrl())
                        && !TextUtils.isEmpty(key.video.getUrl())) {
                    VLog.getLogger().d(TAG, "LOG get remove old={} new={}", temp.video, key.video);
                    cache.remove(temp);
                }
            }
            SoftReference<VideoDelegate> reference = cache.get(key);
            videoDelegate = reference == null ? null : reference.get();
            // Covers a cached entry whose soft reference was cleared: a fresh delegate replaces it
            // under the same key.
            if (videoDelegate == null) {
                videoDelegate = createDelegate(appContext, key);
                cache.put(key, new SoftReference<>(videoDelegate));
            }
        }
        return videoDelegate;
    }

    /**
     * Returns the first cached delegate whose status is ACTIVE, or null if none is.
     */
    private VideoDelegate findActiveDelegate() {
        for (Map.Entry<VideoCacheKey, SoftReference<VideoDelegate>> entry : cache.snapshot().entrySet()) {
            VideoDelegate temp = entry.getValue() != null ? entry.getValue().get() : null;
            if (temp != null && temp.getActiveStatus() == VideoDelegate.ActiveStatus.ACTIVE) {
                // Marks the active entry as most recently used
                cache.get(entry.getKey());
                return temp;
            }
        }
        return null;
    }

    public static VideoDelegate getActiveDelegate(Context context) {
        return getInstance(context).findActiveDelegate();
    }

    /**
     * Double-checked locking on the class creates the single instance on first use.
     */
    private static VideoPlayerFactory getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (VideoPlayerFactory.class) {
                if (instance == null) {
                    instance = new VideoPlayerFactory(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static String getLastActiveId() {
        return lastActiveId;
    }

    public static int getCacheSize() {
        if (Build.VERSION.SDK_INT >= 26) {
            return CACHE_SIZE_OREO;
        } else if (Build.VERSION.SDK_INT >= 23) {
            return CACHE_SIZE_MARSHMALLOW;
        } else {
            return CACHE_SIZE_DEFAULT;
        }
    }

    @Nullable
    public static VideoDelegate peekDelegate(@NonNull Context context, @NonNull Video video) {
        VLog.getLogger().d(TAG, "peek VideoDelegate video id = {}, url= {}", video.getId(), video.getUrl());
        return getInstance(context).findDelegateByVideo(video);
    }

    @Nullable
    private VideoDelegate findDelegateByVideo(@NonNull Video video) {
        synchronized (cache) {
            for (VideoCacheKey key : cache.snapshot().keySet()) {
                if (TextUtils.equals(video.getId(), key.video.getId()) && TextUtils.equals(video.getUrl(), key.video.getUrl())) {
                    SoftReference<VideoDelegate> reference = cache.get(key);
                    return reference == null ? null : reference.get();
                }
            }
            return null;
        }
    }
}
