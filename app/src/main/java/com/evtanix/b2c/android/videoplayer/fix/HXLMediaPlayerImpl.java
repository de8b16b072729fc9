/*
 * Implements HXLMediaPlayerInterface by forwarding each call to one HXLIJKPlayerImpl created with
 * the wrapper. Every method except getRenderViewContainer first calls PatchProxy.proxy with its
 * own identifier and returns early when a patch handles it. Methods that return a value unbox the
 * patch's result from PatchProxyResult in that case. Two extra public methods reach into the
 * concrete subclass by casting: one reads the render container and one clears the render views.
 * bindRenderView forwards only views that are BaseRenderViewContainer instances.
 */
package com.evtanix.b2c.android.videoplayer.fix;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.telnevio.livestream.baseplayer.HXLIjkOption;
import com.telnevio.livestream.baseplayer.HXLLoadErrorHandlingPolicy;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerCallback;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerInterface;
import com.telnevio.livestream.baseplayer.HXLMediaPlayerOptions;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;
import com.telnevio.livestream.ijkplayer.video.BaseRenderViewContainer;

import java.util.List;

public class HXLMediaPlayerImpl implements HXLMediaPlayerInterface {
    /**
     * Static redirect handed to every PatchProxy call here; setVolume and the two-flag refresh
     * copy it into a local variable of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared as HXLIJKPlayer but always built as HXLIJKPlayerImpl, so the casts below always
     * succeed. The field is final, so one wrapper drives one player for its whole life, including
     * after release.
     */
    @NonNull
    private final HXLIJKPlayer player = new HXLIJKPlayerImpl();
    
    public BaseRenderViewContainer getRenderViewContainer() {
        // Reads the inherited field directly, with no PatchProxy check; it returns null after
        // clearRenderView until a container is bound again.
        return ((HXLIJKPlayerImpl)player).mRenderViewContainer;
    }
    
    public void clearRenderView() {
        // After the patch check, this forwards to the subclass method that nulls both the render
        // container and the render view.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((HXLIJKPlayerImpl)player).clearRenderView();
    }
    
    @Override
    public void bindRenderView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48322, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        // instanceof is false for null as well, so a null view and a view of another type both log
        // the same message and bind nothing.
        if (view instanceof BaseRenderViewContainer) {
            // In HXLIJKPlayerImpl this binding is posted to the main thread, so it can finish
            // after this call returns.
            player.bindRenderView((BaseRenderViewContainer)view);
        } else {
            VLog.getLogger().e("HXLMediaPlayerImpl", "--> bindRenderView() view is null !");
        }
    }

    @Override
    public void controlAudioFocusByOutside(boolean byOutside) {
        // The flag is boxed as Byte 1 or 0 for PatchProxy, the same encoding used by every boolean
        // setter here.
        if (PatchProxy.proxy(new Object[]{new Byte(byOutside ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48325, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.controlAudioFocusByOutside(byOutside);
    }

    @Override
    public void enableLoopPlay(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48345, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.enableLoopPlay(enable);
    }

    @Override
    public float getCurrentPlaybackSpeed() {
        // Pattern for value getters: the return type is passed as Float.TYPE, and a patched result
        // arrives boxed and is unboxed before returning.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48343, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        return player.getCurrentPlaybackSpeed();
    }

    @Override
    public long getCurrentPosition() {
        // Same pattern with Long.TYPE; getDuration below uses it too.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48346, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return player.getCurrentPosition();
    }

    @Override
    public int getCurrentScalingMode() {
        // Integer.TYPE tells PatchProxy to expect an int scaling mode, which is unboxed from
        // result.result.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48340, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return player.getCurrentScalingMode();
    }

    @Override
    public long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48347, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return player.getDuration();
    }

    @Override
    public void initialize(Context context, HXLMediaPlayerOptions options) {
        if (PatchProxy.proxy(new Object[]{context, options}, this, changeQuickRedirect, false, 48320, new Class[]{Context.class, HXLMediaPlayerOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // Context and options go to the player unchanged.
        player.initialize(context, options);
    }

    @Override
    public boolean isInPlaybackState() {
        // The three boolean getters below share this shape, each passing Boolean.TYPE and its own
        // identifier.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48327, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return player.isInPlaybackState();
    }

    @Override
    public boolean isPlayCompleted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48329, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return player.isPlayCompleted();
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48328, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return player.isPlaying();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.pause();
    }

    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // play and prepare forward with no state check of their own, so call order is left to the
        // wrapped player.
        player.play();
    }

    @Override
    public void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.prepare();
    }
    
    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The refresh overloads here forward without the boolean flags being checked; the
        // loop-play seek lives in HXLIJKPlayerImpl._refresh.
        player.refresh();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The final player field is kept after release, so later calls still go to the same
        // object.
        player.release();
    }

    @Override
    public void setHXLIjkOption(List<HXLIjkOption> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 48335, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The option list is passed as given.
        player.setHXLIjkOption(list);
    }

    @Override
    public void setLoadErrorHandlingPolicy(HXLLoadErrorHandlingPolicy policy) {
        if (PatchProxy.proxy(new Object[]{policy}, this, changeQuickRedirect, false, 48348, new Class[]{HXLLoadErrorHandlingPolicy.class}, Void.TYPE).isSupported) {
            return;
        }
        player.setLoadErrorHandlingPolicy(policy);
    }

    @Override
    public void setMediaPlayerCallback(HXLMediaPlayerCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 48321, new Class[]{HXLMediaPlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        player.setMediaPlayerCallback(callback);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // The float is boxed as Float in the argument array, with Float.TYPE as its declared type.
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 48344, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.setPlaybackSpeed(speed);
    }

    @Override
    public void setRetryWhenNetConnected(boolean retry) {
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48349, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.setRetryWhenNetConnected(retry);
    }

    @Override
    public void setScalingMode(int scalingMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(scalingMode)}, this, changeQuickRedirect, false, 48341, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.setScalingMode(scalingMode);
    }

    @Override
    public void setVideoPath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 48324, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches to HXLIJKPlayerImpl.setVideoPath, so a path to an existing local file becomes
        // a file Uri and gets its rotation read.
        player.setVideoPath(path);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Builds the same proxy arguments as the other setters, just in named locals. float.class
        // is the same Class object as Float.TYPE.
        Object[] paramValues = {new Float(leftVolume), new Float(rightVolume)};
        ChangeQuickRedirect changeQuickRedirect = HXLMediaPlayerImpl.changeQuickRedirect;
        Class<Float> floatType = float.class;
        Class[] paramTypes = new Class[]{floatType, floatType};
        // Uses the local copy, which holds the same value as the static field at the time of the
        // call.
        if (PatchProxy.proxy(paramValues, this, changeQuickRedirect, false, 48342, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void startDraggingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.startDraggingProgress();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.stop();
    }

    @Override
    public void stopDraggingProgress(long position) {
        // The long position is boxed as Long, with Long.TYPE in the type array.
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 48334, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.stopDraggingProgress(position);
    }

    @Override
    public void refresh(boolean isForceRefresh) {
        // Forced-refresh overload; only the player decides what forced means.
        if (PatchProxy.proxy(new Object[]{new Byte(isForceRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48337, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.refresh(isForceRefresh);
    }

    @Override
    public void refresh(boolean isForceRefresh, boolean isSeamless) {
        // Both flags share one Boolean.TYPE entry, and the redirect is read into a local as in
        // setVolume.
        ChangeQuickRedirect changeQuickRedirect = HXLMediaPlayerImpl.changeQuickRedirect;
        Class cls = Boolean.TYPE;
        Class[] paramTypes = new Class[]{cls, cls};
        if (PatchProxy.proxy(new Object[]{new Byte(isForceRefresh ? (byte) 1 : (byte) 0), new Byte(isSeamless ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48338, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Passes both flags on; the new-source flag that HXLIJKPlayerImpl._refresh checks is not
        // supplied by this wrapper.
        player.refresh(isForceRefresh, isSeamless);
    }
}
