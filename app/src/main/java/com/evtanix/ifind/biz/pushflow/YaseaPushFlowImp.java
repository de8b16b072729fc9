/*
 * Implements IPushFlow on top of a Yasea SrsPublisher bound to an SrsCameraView. Callers pass
 * settings and their own listeners through setConfig; the class attaches its own encode, RTMP and
 * record listeners to the publisher, which track the pushing flag, stop publishing on errors
 * through handleException, and forward each event to the caller's listener when one is set.
 * startPushTo builds a fresh publisher, re-applies the saved config and starts publishing, so
 * setConfig must come first for listeners and resolutions to take effect. Most methods first offer
 * the call to the Robust PatchProxy and run their own body only when no patch handles it.
 */
package com.evtanix.ifind.biz.pushflow;

import static com.evtanix.ifind.biz.media.push.PushFlowConstants.AUDIO_ONLY;
import static com.evtanix.ifind.biz.media.push.PushFlowConstants.HARDWARE_ENCODER;
import static com.evtanix.ifind.biz.media.push.PushFlowConstants.OUTPUT_RESOLUTION;
import static com.evtanix.ifind.biz.media.push.PushFlowConstants.PREVIEW_RESOLUTION;
import static com.evtanix.ifind.biz.media.push.PushFlowConstants.RTMP_LISTENER;
import static com.evtanix.ifind.biz.media.push.PushFlowConstants.SRS_ENCODE_LISTENER;
import static com.evtanix.ifind.biz.media.push.PushFlowConstants.SRS_RECORD_LISTENER;

import android.hardware.Camera;
import android.util.Log;

import com.github.faucamp.simplertmp.RtmpHandler;
import com.evtanix.ifind.biz.media.push.BasePushFlowImp;
import com.evtanix.ifind.biz.media.push.ScreenParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.net.SocketException;
import java.util.Map;

import net.ossrs.yasea.SrsCameraView;
import net.ossrs.yasea.SrsEncodeHandler;
import net.ossrs.yasea.SrsPublisher;
import net.ossrs.yasea.SrsRecordHandler;

public class YaseaPushFlowImp extends BasePushFlowImp<SrsCameraView> {

    private static final String TAG = "YaseaPushFlowImp";

    /**
     * Robust hot-patch hook: when a patch is installed here, PatchProxy.proxy reports isSupported
     * and the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by startPushTo whenever it starts a new push, so handlers and settings on the old
     * instance do not carry over; setConfig re-applies them from the saved map.
     */
    private SrsPublisher publisher;

    /**
     * Only set by startPushTo; startPush publishes to whatever this holds, which is null until
     * startPushTo has run.
     */
    private String rtmpUrl;

    /**
     * Last map given to setConfig, kept so startPushTo can re-apply it to a freshly built
     * publisher; may be null.
     */
    private Map<String, Object> config;

    /**
     * Caller-supplied listeners taken from the config map; each stays null until its key appears
     * and keeps its old value if a later config omits the key.
     */
    private SrsEncodeHandler.SrsEncodeListener encodeListener;

    private RtmpHandler.RtmpListener rtmpListener;

    private SrsRecordHandler.SrsRecordListener recordListener;

    /**
     * Set true by startPush, startPushTo and two RTMP callbacks, cleared by the stop methods, by
     * stopPublish inside handleException and by the other RTMP state and error callbacks;
     * startPushTo reads it to decide whether to build a new publisher.
     */
    private boolean pushing;

    public YaseaPushFlowImp(SrsCameraView pushFlower) {
        super(pushFlower);
        // The inner listener fields are initialized after super() and before this line, so they
        // already exist when setConfig later attaches them; no handlers are attached here.
        publisher = new SrsPublisher(pushFlower);
    }

    /**
     * Logs the message and stack trace when e is non-null, then stops publishing through
     * stopPublish, which also clears pushing; the stop runs even for a null e.
     */
    private void handleException(Exception e) {
        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62136, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            if (e != null) {
                Log.i(TAG, "handleException: e.Message = " + e.getMessage());
                e.printStackTrace();
            }
            stopPublish();
        }
    }

    @Override
    public void stopPush() {
        // Same body as stopPublish: stops the current publisher and clears the flag.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62131, new Class[0], Void.TYPE).isSupported) {
            publisher.stopPublish();
            pushing = false;
        }
    }

    @Override
    public void startPush() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62132, new Class[0], Void.TYPE).isSupported) {
            // Publishes to the stored rtmpUrl on the current publisher without rebuilding it or
            // re-applying config, unlike startPushTo.
            publisher.startPublish(rtmpUrl);
            pushing = true;
        }
    }

    @Override
    public int getCameraId() {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62128, new Class[0], Integer.TYPE);
        // A patched result is unboxed from Integer; otherwise the camera id comes from the
        // publisher.
        return result.isSupported ? (Integer) result.result : publisher.getCamraId();
    }

    @Override
    public void setConfig(Map<String, Object> config) {
        if (!PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 62127, new Class[]{Map.class}, Void.TYPE).isSupported) {
            // Stored before the null check, so passing null clears the saved config and a later
            // startPushTo builds a publisher with no handlers or settings.
            this.config = config;
            if (config != null) {
                // 设置是否仅发送音频
                if (config.containsKey(AUDIO_ONLY)) {
                    // Unboxing cast: a null value throws NullPointerException and a non-Boolean
                    // value throws ClassCastException.
                    boolean audioOnly = (boolean) config.get(AUDIO_ONLY);
                    publisher.setSendAudioOnly(audioOnly);
                }

                // 设置编码监听器
                publisher.setEncodeHandler(new SrsEncodeHandler(innerEncodeListener));
                // The encode handler was just attached with the inner listener whatever keys are
                // present; this key only sets the caller listener it forwards to, which is read at
                // event time, so the order of these steps does not matter.
                if (config.containsKey(SRS_ENCODE_LISTENER)) {
                    encodeListener = (SrsEncodeHandler.SrsEncodeListener) config.get(SRS_ENCODE_LISTENER);
                }

                // 设置推流状态监听器
                publisher.setRtmpHandler(new RtmpHandler(innerRtmpListener));
                // As with encoding, the inner RTMP listener is always attached above; it updates
                // pushing and stops on errors before forwarding to this caller listener.
                if (config.containsKey(RTMP_LISTENER)) {
                    rtmpListener = (RtmpHandler.RtmpListener) config.get(RTMP_LISTENER);
                }

                // 设置录制状态监听器
                publisher.setRecordHandler(new SrsRecordHandler(innerRecordListener));
                if (config.containsKey(SRS_RECORD_LISTENER)) {
                    recordListener = (SrsRecordHandler.SrsRecordListener) config.get(SRS_RECORD_LISTENER);
                }

                // 设置预览分辨率
                if (config.containsKey(PREVIEW_RESOLUTION)) {
                    // The value must be a ScreenParams; a null value fails on params.width with
                    // NullPointerException.
                    ScreenParams params = (ScreenParams) config.get(PREVIEW_RESOLUTION);
                    publisher.setPreviewResolution(params.width, params.height);
                }

                // 设置推流分辨率
                if (config.containsKey(OUTPUT_RESOLUTION)) {
                    ScreenParams params = (ScreenParams) config.get(OUTPUT_RESOLUTION);
                    publisher.setOutputResolution(params.width, params.height);
                }

                // 设置编码方式（硬编或者软编）
                if (config.containsKey(HARDWARE_ENCODER)) {
                    // true selects the hardware encoder and false the software one; when the key
                    // is absent the publisher's encoder choice is left untouched.
                    boolean hardEncoder = (boolean) config.get(HARDWARE_ENCODER);
                    if (hardEncoder) {
                        publisher.switchToHardEncoder();
                    } else {
                        publisher.switchToSoftEncoder();
                    }
                }
            }
        }
    }

    @Override
    public void startCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62133, new Class[0], Void.TYPE).isSupported) {
            publisher.startCamera();
        }
    }

    @Override
    public void stopPublish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62130, new Class[0], Void.TYPE).isSupported) {
            publisher.stopPublish();
            pushing = false;
        }
    }

    @Override
    public void switchCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62135, new Class[0], Void.TYPE).isSupported) {
            // Moves to the next camera index and wraps to 0: with two cameras, id 0 gives 1 and id
            // 1 gives (1+1)%2 = 0. With no cameras the modulo divides by zero and throws
            // ArithmeticException.
            publisher.switchCameraFace((publisher.getCamraId() + 1) % Camera.getNumberOfCameras());
        }
    }

    @Override
    public void startPushTo(String rtmpUrl) {
        if (!PatchProxy.proxy(new Object[]{rtmpUrl}, this, changeQuickRedirect, false, 62129, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The URL is stored even while already pushing, but then the running stream keeps its
            // old target until it is stopped and started again.
            this.rtmpUrl = rtmpUrl;
            if (!pushing) {
                // Each fresh push gets a new publisher on the same camera view, and setConfig
                // re-attaches the inner handlers and settings to it from the saved map.
                publisher = new SrsPublisher(getPushFlower());
                setConfig(config);
                publisher.startPublish(rtmpUrl);
                pushing = true;
            }
        }
    }

    @Override
    public void stopCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62134, new Class[0], Void.TYPE).isSupported) {
            publisher.stopCamera();
        }
    }

    @Override
    public boolean isPushing() {
        // Reflects whichever start or stop call or RTMP callback touched the flag last.
        return pushing;
    }

    @Override
    public String getRtmpUrl() {
        return rtmpUrl;
    }

    /**
     * Attached as the encode handler by setConfig; each event is forwarded to the caller's
     * encodeListener when set, with no state change here.
     */
    private SrsEncodeHandler.SrsEncodeListener innerEncodeListener = new SrsEncodeHandler.SrsEncodeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEncodeIllegalArgumentException(IllegalArgumentException e) {
            // Here this refers to the anonymous listener, not the outer object; a patch that
            // handles the call also suppresses the forward.
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62139, new Class[]{IllegalArgumentException.class}, Void.TYPE).isSupported) {
                return;
            }

            if (encodeListener != null) {
                encodeListener.onEncodeIllegalArgumentException(e);
            }
        }

        @Override
        public void onNetworkResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62138, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (encodeListener != null) {
                encodeListener.onNetworkResume();
            }
        }

        @Override
        public void onNetworkWeak() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62137, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (encodeListener != null) {
                encodeListener.onNetworkWeak();
            }
        }
    };

    /**
     * Attached as the RTMP handler by setConfig; its four exception callbacks clear pushing and
     * stop publishing before forwarding, two callbacks set pushing, two clear it without stopping,
     * and the remaining five only forward.
     */
    private RtmpHandler.RtmpListener innerRtmpListener = new RtmpHandler.RtmpListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void b(SocketException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62149, new Class[]{SocketException.class}, Void.TYPE).isSupported) {
                return;
            }
            // Cleared before handleException even though its stopPublish clears it too, so
            // isPushing is already false while the stop runs.
            pushing = false;
            handleException(e);

            if (rtmpListener != null) {
                // Forwarded only after stopPublish has been called, so the caller hears of the
                // error once the stop was requested.
                rtmpListener.b(e);
            }
        }

        @Override
        public void c(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 62141, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (rtmpListener != null) {
                rtmpListener.c(msg);
            }
        }

        @Override
        public void d(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 62140, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (rtmpListener != null) {
                rtmpListener.d(msg);
            }
        }

        @Override
        public void e() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62145, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Clears pushing without calling stopPublish; the publisher itself is left as it is.
            pushing = false;

            if (rtmpListener != null) {
                rtmpListener.e();
            }
        }

        @Override
        public void g(IllegalStateException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62152, new Class[]{IllegalStateException.class}, Void.TYPE).isSupported) {
                return;
            }
            pushing = false;
            handleException(e);

            if (rtmpListener != null) {
                rtmpListener.g(e);
            }
        }

        @Override
        public void h(double bitrate) {
            // The double is boxed into a Double so it fits the Object[] argument array.
            if (PatchProxy.proxy(new Object[]{new Double(bitrate)}, this, changeQuickRedirect, false, 62147, new Class[]{double.class}, Void.TYPE).isSupported) {
                return;
            }

            if (rtmpListener != null) {
                rtmpListener.h(bitrate);
            }
        }

        @Override
        public void i() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62142, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Sets pushing from the publisher's callback, independent of startPush or startPushTo.
            pushing = true;

            if (rtmpListener != null) {
                rtmpListener.i();
            }
        }

        @Override
        public void j() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62144, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            pushing = false;

            if (rtmpListener != null) {
                rtmpListener.j();
            }
        }

        @Override
        public void k() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62143, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            pushing = true;

            if (rtmpListener != null) {
                rtmpListener.k();
            }
        }

        @Override
        public void m(double bitrate) {
            if (PatchProxy.proxy(new Object[]{new Double(bitrate)}, this, changeQuickRedirect, false, 62148, new Class[]{double.class}, Void.TYPE).isSupported) {
                return;
            }

            if (rtmpListener != null) {
                rtmpListener.m(bitrate);
            }
        }

        @Override
        public void n(IllegalArgumentException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62151, new Class[]{IllegalArgumentException.class}, Void.TYPE).isSupported) {
                return;
            }
            pushing = false;
            // Same error path as b, g and p: flag cleared, publishing stopped, then the caller
            // told.
            handleException(e);

            if (rtmpListener != null) {
                rtmpListener.n(e);
            }
        }

        @Override
        public void p(IOException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62150, new Class[]{IOException.class}, Void.TYPE).isSupported) {
                return;
            }
            pushing = false;
            handleException(e);

            if (rtmpListener != null) {
                rtmpListener.p(e);
            }
        }

        @Override
        public void q(double fps) {
            if (PatchProxy.proxy(new Object[]{new Double(fps)}, this, changeQuickRedirect, false, 62146, new Class[]{double.class}, Void.TYPE).isSupported) {
                return;
            }

            if (rtmpListener != null) {
                rtmpListener.q(fps);
            }
        }
    };

    /**
     * Attached as the record handler by setConfig; only its two exception callbacks act, stopping
     * publishing through handleException before forwarding, while the other four only forward.
     */
    private SrsRecordHandler.SrsRecordListener innerRecordListener = new SrsRecordHandler.SrsRecordListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRecordFinished(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 62156, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            if (recordListener != null) {
                recordListener.onRecordFinished(msg);
            }
        }

        @Override
        public void onRecordIOException(IOException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62158, new Class[]{IOException.class}, Void.TYPE).isSupported) {
                return;
            }

            // Does not touch pushing directly; stopPublish inside handleException clears it.
            handleException(e);

            if (recordListener != null) {
                recordListener.onRecordIOException(e);
            }
        }

        @Override
        public void onRecordIllegalArgumentException(IllegalArgumentException e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 62157, new Class[]{IllegalArgumentException.class}, Void.TYPE).isSupported) {
                return;
            }

            handleException(e);

            if (recordListener != null) {
                recordListener.onRecordIllegalArgumentException(e);
            }
        }

        @Override
        public void onRecordPause() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62153, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (recordListener != null) {
                recordListener.onRecordPause();
            }
        }

        @Override
        public void onRecordResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62154, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (recordListener != null) {
                recordListener.onRecordResume();
            }
        }

        @Override
        public void onRecordStarted(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 62155, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            // Forwarded only when a caller recordListener was supplied; otherwise the event ends
            // here.
            if (recordListener != null) {
                recordListener.onRecordStarted(msg);
            }
        }
    };
}
