/*
 * Wraps a zendanex RoomClient so the call layer can join one media room, toggle the local mic and
 * camera, and attach video renderers. joinRoom initializes the SDK, sets the server address,
 * builds a fresh client with its listeners in createConference, then calls join. The completion
 * callback runs later, from onJoinSuccess. Peer, producer and consumer events become
 * UserChangeListener calls keyed by participant code, and DISCONNECTED or FAILURE states go to the
 * OnCallErrorListener. leaveRoom and destroy both tear down the shared sRoomClient, after which
 * the mic and camera toggles only log until the next joinRoom.
 */
package com.evtanix.imsdk.calllib.media;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.calllib.notice.OnCallErrorListener;
import com.evtanix.imsdk.calllib.view.SurfaceViewRendererSimpleWrapper;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.zendanex.sdk.RoomClientHelper;
import com.zendanex.sdk.SDKInitializer;
import com.zendanex.sdk.listener.ConnectionStateListener;
import com.zendanex.sdk.listener.ConsumersChangedListener;
import com.zendanex.sdk.listener.JoinRoomListener;
import com.zendanex.sdk.listener.PeersChangedListener;
import com.zendanex.sdk.listener.ProducersChangedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.zendanex.droid.Logger;
import org.zendanex.droid.Producer;
import org.zendanex.droid.lib.PeerConnectionUtils;
import org.zendanex.droid.lib.RoomClient;
import org.zendanex.droid.lib.RoomOptions;
import org.zendanex.droid.lib.model.Consumers;
import org.zendanex.droid.lib.model.Me;
import org.zendanex.droid.lib.model.Peer;
import org.webrtc.VideoTrack;

public class HXCallRoomHelper implements CallRoomHelperInterface {
    private static final String TAG = "HXCallRoomHelper";
    /**
     * Passed to every instance-level PatchProxy.proxy call in this class as the lookup for a
     * replacement implementation of that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * 用户码
     */
    private String mUserId;
    /**
     * Kept from the constructor and applied to the SDK global config on each joinRoom, not at
     * construction.
     */
    private String mMediaServerHostName;
    /**
     * Current room client: null before the first joinRoom and after leaveRoom or destroy, which is
     * the state the null checks in enableAudio, enableVideo and destroyRoomClient test for.
     */
    public RoomClient sRoomClient;
    /**
     * Room id of the latest joinRoom call.
     */
    private String mRoomId;
    /**
     * Receives participant and stream events. destroyRoomClient clears it, so it must be set again
     * after leaving before a later room can report anything.
     */
    private UserChangeListener mUserChangeListener;
    /**
     * Receives only DISCONNECTED and FAILURE connection states. Unlike the user listener, it
     * survives destroyRoomClient.
     */
    private OnCallErrorListener mOnCallErrorListener;
    /**
     * @see CallRoomHelperInterface#enableVideo(boolean)
     */
    private boolean mIsEnableVideo = false;
    /**
     * @see CallRoomHelperInterface#enableAudio(boolean)
     */
    private boolean mIsDisableAudio = false;

    /**
     * Only stores its arguments. The SDK is not touched until joinRoom, so the context and host
     * name are first used there.
     */
    public HXCallRoomHelper(Context context, String mediaServerHostName, String userId) {
        this.mContext = context;
        this.mUserId = userId;
        this.mMediaServerHostName = mediaServerHostName;
    }

    /**
     * 创建 sRoomClient 并注册连接、加入、生产者、参会者、消费者监听
     *
     * @param callback     加入房间完成回调
     */
    private void createConference(Context context, final String myCode, String myName, String roomId, boolean produceAudio, boolean produceVideo, final Runnable callback) {
        // When PatchProxy reports the call as supported, the replacement has already run and the
        // body is skipped. The booleans travel as Byte 1 or 0 because the argument array holds
        // objects; the same contract guards every method below.
        if (PatchProxy.proxy(new Object[]{context, myCode, myName, roomId, new Byte(produceAudio ? (byte) 1 : (byte) 0), new Byte(produceVideo ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 100778, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("HXCallRoomHelper createConference:roomId=" + roomId, (Throwable) null);
        // An empty or null display name falls back to the user code, so myCode "u1" with myName ""
        // joins as "u1".
        if (TextUtils.isEmpty(myName)) {
            myName = myCode;
        }
        // A new client is built on each call. forceTcp is always false here, and the produce flags
        // come straight from joinRoom.
        this.sRoomClient = new RoomClient(context, roomId, myCode, myName, this.createRoomOptions(false, produceAudio, produceVideo));
        this.sRoomClient.setConnectionStateListener(new ConnectionStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onConnectionStateChanged(ConnectionStateListener.ConnectionState state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 100785, new Class[]{ConnectionStateListener.ConnectionState.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper onConnectionStateChanged:state=" + state, (Throwable) null);
                // Only the two terminal states reach the error listener; every other state is just
                // logged, and nothing is reported when no listener is set.
                if ((state == ConnectionStateListener.ConnectionState.DISCONNECTED || state == ConnectionStateListener.ConnectionState.FAILURE) && HXCallRoomHelper.this.mOnCallErrorListener != null) {
                    HXCallRoomHelper.this.mOnCallErrorListener.onCallError(state);
                }

            }
        });
        this.sRoomClient.setJoinRoomListener(new JoinRoomListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onJoinSuccess(Me me) {
                if (PatchProxy.proxy(new Object[]{me}, this, changeQuickRedirect, false, 100786, new Class[]{Me.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null Me is logged as an error and the callback never runs, so a caller waiting
                // on it gets no signal at all.
                if (me == null) {
                    HXIMLogger.get().debug("HXCallRoomHelper onJoinSuccess me is null>error!", (Throwable) null);
                } else {
                    HXIMLogger.get().debug("HXCallRoomHelper onJoinSuccess!", (Throwable) null);
                    if (callback != null) {
                        callback.run();
                    }

                }
            }
        });
        this.sRoomClient.setProducersChangedListener(new ProducersChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void addProducer(String producerId, String kind) {
                if (PatchProxy.proxy(new Object[]{producerId, kind}, this, changeQuickRedirect, false, 100788, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper addProducer! producerId=" + producerId + " kind=" + kind, (Throwable) null);
                // Local producer changes are reported under myCode captured from joinRoom rather
                // than producerId, and kind is not checked, so an audio and a video producer give
                // two onStreamAdded calls with the same code.
                if (HXCallRoomHelper.this.mUserChangeListener != null) {
                    HXCallRoomHelper.this.mUserChangeListener.onStreamAdded(myCode);
                }

            }

            public void removeProducer(String producerId, String kind) {
                if (PatchProxy.proxy(new Object[]{producerId, kind}, this, changeQuickRedirect, false, 100787, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper removeProducer! producerId=" + producerId, (Throwable) null);
                if (HXCallRoomHelper.this.mUserChangeListener != null) {
                    HXCallRoomHelper.this.mUserChangeListener.onStreamRemoved(myCode);
                }

            }

            // Pause and resume of local producers are only logged; no listener hears about them.
            public void producerPaused(String producerId, String kind) {
                if (PatchProxy.proxy(new Object[]{producerId, kind}, this, changeQuickRedirect, false, 100789, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper producerPaused! producerId=" + producerId, (Throwable) null);
            }

            public void producerResumed(String producerId, String kind) {
                if (PatchProxy.proxy(new Object[]{producerId, kind}, this, changeQuickRedirect, false, 100790, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper producerResumed! producerId=" + producerId, (Throwable) null);
            }
        });
        this.sRoomClient.setPeersChangedListener(new PeersChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void addPeer(Peer peer) {
                if (PatchProxy.proxy(new Object[]{peer}, this, changeQuickRedirect, false, 100791, new Class[]{Peer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Null peers are logged and dropped; otherwise the peer id is the code passed to
                // onUserJoined.
                if (null == peer) {
                    HXIMLogger.get().debug("HXCallRoomHelper addPeer peer is null>error!", (Throwable) null);
                } else {
                    HXIMLogger.get().debug("HXCallRoomHelper addPeer! id=" + peer.getId(), (Throwable) null);
                    if (HXCallRoomHelper.this.mUserChangeListener != null) {
                        HXCallRoomHelper.this.mUserChangeListener.onUserJoined(peer.getId());
                    }

                }
            }

            public void removePeer(String peerId) {
                if (PatchProxy.proxy(new Object[]{peerId}, this, changeQuickRedirect, false, 100792, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper removePeer! peerId=" + peerId, (Throwable) null);
                if (HXCallRoomHelper.this.mUserChangeListener != null) {
                    // The raw peer id goes to onUserJLeft as received, with no null check.
                    HXCallRoomHelper.this.mUserChangeListener.onUserJLeft(peerId);
                }

            }
        });
        this.sRoomClient.setConsumersChangedListener(new ConsumersChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void addConsumer(String peerId, String consumerId, String kind) {
                if (PatchProxy.proxy(new Object[]{peerId, consumerId, kind}, this, changeQuickRedirect, false, 100793, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper addConsumer! peerId=" + peerId + " consumerId=" + consumerId, (Throwable) null);
                // Every consumer, audio or video, triggers onStreamAdded for its peer. A peer
                // sending both kinds therefore yields two calls with the same code.
                if (HXCallRoomHelper.this.mUserChangeListener != null) {
                    HXCallRoomHelper.this.mUserChangeListener.onStreamAdded(peerId);
                }

            }

            public void removeConsumer(String peerId, String consumerId, String kind) {
                if (PatchProxy.proxy(new Object[]{peerId, consumerId, kind}, this, changeQuickRedirect, false, 100794, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper removeConsumer! peerId=" + peerId + " consumerId=" + consumerId, (Throwable) null);
                // Mirrors addConsumer: each removed consumer of any kind gives one onStreamRemoved
                // for its peer id.
                if (HXCallRoomHelper.this.mUserChangeListener != null) {
                    HXCallRoomHelper.this.mUserChangeListener.onStreamRemoved(peerId);
                }

            }

            // Consumer pause and resume are only logged; the listener is not told.
            public void consumerPaused(String peerId, String consumerId, String kind, String reason) {
                if (PatchProxy.proxy(new Object[]{peerId, consumerId, kind, reason}, this, changeQuickRedirect, false, 100795, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper consumerPaused! peerId=" + peerId + " consumerId=" + consumerId, (Throwable) null);
            }

            public void consumerResumed(String peerId, String consumerId, String kind, String reason) {
                if (PatchProxy.proxy(new Object[]{peerId, consumerId, kind, reason}, this, changeQuickRedirect, false, 100796, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug("HXCallRoomHelper consumerResumed! peerId=" + peerId + " consumerId=" + consumerId, (Throwable) null);
            }
        });
    }

    /**
     * 创建RoomOptions
     *
     * @param forceTcp     音视频是否强制使用 TCP
     * @param produceAudio 音频是否生产
     * @param produceVideo 视频是否生产
     * @return RoomOptions
     */
    private RoomOptions createRoomOptions(boolean forceTcp, boolean produceAudio, boolean produceVideo) {
        // Same PatchProxy contract with a typed result: a handled call returns the replacement
        // RoomOptions instead of building one here.
        Object[] args = new Object[]{new Byte(forceTcp ? (byte) 1 : (byte) 0), new Byte(produceAudio ? (byte) 1 : (byte) 0), new Byte(produceVideo ? (byte) 1 : (byte) 0)};
        Class[] classes = new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 100779, classes, RoomOptions.class);
        if (result.isSupported) {
            return (RoomOptions) result.result;
        }
        HXIMLogger.get().debug("HXCallRoomHelper createRoomOptions forceTcp=" + forceTcp + ",produceAudio=" + produceAudio + ",produceVideo=" + produceVideo, (Throwable) null);
        RoomOptions options = new RoomOptions();
        // Interviewer is always false; only the three arguments vary between rooms.
        options.setForceTcp(forceTcp).setProduceAudio(produceAudio).setProduceVideo(produceVideo).setInterviewer(false);
        return options;
    }

    /**
     * Shared by leaveRoom and destroy. It returns early when there is no client, so a second call
     * does nothing beyond the log line.
     */
    private void destroyRoomClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("HXCallRoomHelper destroyRoomClient", (Throwable) null);
        if (null == this.sRoomClient) {
            return;
        }
        // The user listener is dropped before close, so any stream or peer removals fired during
        // close are not forwarded.
        this.mUserChangeListener = null;
        this.sRoomClient.close();
        this.sRoomClient = null;
        try {
            // EGL cleanup failures are printed and swallowed, so teardown still finishes with
            // sRoomClient already null.
            PeerConnectionUtils.clearEglBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频
     *
     * @param code    参会者ID
     * @param isLocal 是否是本人
     */
    private VideoTrack getVideoTrack(String code, boolean isLocal) {
        // The local side reads the camera producer and ignores code; the remote side looks up the
        // video consumer for code. A null track makes addSink return false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, new Byte(isLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100771, new Class[]{String.class, Boolean.TYPE}, VideoTrack.class);
        if (result.isSupported) {
            return (VideoTrack) result.result;
        }
        return isLocal ? this.getVideoTrackInProducer(this.getCamProducer()) : this.getVideoTrackInConsumerWrapper(this.getVideoConsumerWrapper(code));
    }

    /**
     * 初始化会议引擎
     */
    private void initZendaNex(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 100770, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("HXCallRoomHelper initZendaNex", (Throwable) null);
        // Runs on every joinRoom, so SDKInitializer.init is called once per join, with the
        // application context of the given one.
        SDKInitializer.init(context.getApplicationContext());
    }

    /**
     * 初始化日志输入
     */
    public static void updateDebugConfigure(boolean isOpenLog) {
        // Static, so PatchProxy gets null as the receiver and true as the static flag.
        if (PatchProxy.proxy(new Object[]{new Byte(isOpenLog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 100777, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("HXCallRoomHelperupdateDebugConfigure isOpenLog=" + isOpenLog, (Throwable) null);
        // SDK levels map onto HXIMLogger. ERROR and DEBUG lines are prefixed with this class name,
        // WARN and TRACE keep the SDK tag, and TRACE is logged as debug. Any other level is
        // dropped.
        SDKInitializer.getDebugConfigure().setEnabled(isOpenLog).setLogHandler(new Logger.LogHandlerInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void OnLog(Logger.LogLevel logLevel, String tag, String text) {
                if (PatchProxy.proxy(new Object[]{logLevel, tag, text}, this, changeQuickRedirect, false, 100784, new Class[]{Logger.LogLevel.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (Logger.LogLevel.LOG_ERROR == logLevel) {
                    HXIMLogger.get().error("HXCallRoomHelper " + text, (Throwable) null);
                } else if (Logger.LogLevel.LOG_WARN == logLevel) {
                    HXIMLogger.get().warn(tag + " " + text, (Throwable) null);
                } else if (Logger.LogLevel.LOG_DEBUG == logLevel) {
                    HXIMLogger.get().debug("HXCallRoomHelper " + text, (Throwable) null);
                } else if (Logger.LogLevel.LOG_TRACE == logLevel) {
                    HXIMLogger.get().debug(tag + " " + text, (Throwable) null);
                }

            }
        }).apply();
    }

    private void updateGlobalConfig(String hostName) {
        if (PatchProxy.proxy(new Object[]{hostName}, this, changeQuickRedirect, false, 100776, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("HXCallRoomHelper updateGlobalConfig:" + hostName, (Throwable) null);
        // Media and debug flags in the global config are forced off first; SDK logging is then
        // switched on or off to match HXIMLogger's debug mode.
        SDKInitializer.getGlobalConfig().setServerAddress(hostName).setMediaEnabled(false).setDebugEnabled(false);
        HXCallRoomHelper.updateDebugConfigure(HXIMLogger.get().isDebug());
    }

    /**
     * 添加渲染
     */
    @Override
    public boolean addSink(String code, boolean isLocal, SurfaceViewRendererSimpleWrapper sink) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, new Byte(isLocal ? (byte) 1 : (byte) 0), sink}, this, changeQuickRedirect, false, 100768, new Class[]{String.class, Boolean.TYPE, SurfaceViewRendererSimpleWrapper.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        HXIMLogger.get().debug("HXCallRoomHelper addSink:code=" + code, (Throwable) null);
        // An empty code fails early even for local video, although the local lookup never uses
        // code; callers must pass a non-empty code either way.
        if (TextUtils.isEmpty(code)) {
            HXIMLogger.get().debug("HXCallRoomHelper addSink:code is null>error!", (Throwable) null);
            return false;
        }
        VideoTrack videoTrack = this.getVideoTrack(code, isLocal);
        if (null == videoTrack) {
            return false;
        } else {
            // The sink is detached, then reattached, so calling addSink again for the same sink
            // and track leaves it attached once.
            videoTrack.removeSink(sink);
            videoTrack.addSink(sink);
            // Local preview is mirrored and remote video is not. Setting the flag both ways means
            // a sink reused for a peer after showing the local camera loses the mirror.
            if (isLocal) {
                sink.setMirror(true);
            } else {
                sink.setMirror(false);
            }
            return true;
        }
    }

    /**
     * 销毁sRoomClient
     */
    @Override
    public void destroy() {
        // Same teardown as leaveRoom; both route through destroyRoomClient.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.destroyRoomClient();
    }

    @Override
    public void enableAudio(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100782, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Toggling before joinRoom or after leaving is only logged, and the stored flag is
        // untouched, so isAudioEnable keeps its old value.
        if (this.sRoomClient == null) {
            HXIMLogger.get().debug("HXCallRoomHelperenableAudio: must create RoomClient before>error!", (Throwable) null);
        } else {
            // Stored inverted, so the default false reads as enabled. For example,
            // enableAudio(false) sets mIsDisableAudio true and isAudioEnable returns false.
            this.mIsDisableAudio = !enable;
            if (enable) {
                this.sRoomClient.unmuteMic(true);
            } else {
                this.sRoomClient.muteMic(true);
            }

        }
    }

    /**
     * Reflects the last toggle made while a client existed, not the mic itself; true before any
     * call.
     */
    public boolean isAudioEnable() {
        return !this.mIsDisableAudio;
    }

    @Override
    public void enableVideo(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // As with audio, a call without a client only logs and leaves mIsEnableVideo unchanged.
        if (this.sRoomClient == null) {
            HXIMLogger.get().debug("HXCallRoomHelperenableVideo: must create RoomClient before>error!", (Throwable) null);
        } else {
            // Unlike audio, video starts out reported as disabled, even when joinRoom ran with
            // produceVideo true, until enableVideo(true) succeeds.
            this.mIsEnableVideo = enable;
            if (enable) {
                this.sRoomClient.resumeCam(true);
            } else {
                this.sRoomClient.pauseCam(true, true);
            }

        }
    }

    /**
     * Last successful enableVideo value; false until one is made.
     */
    public boolean isVideoEnable() {
        return this.mIsEnableVideo;
    }

    /**
     * 加入房间
     */
    @Override
    public void joinRoom(String myCode, String myName, String roomId, boolean produceAudio, boolean produceVideo, Runnable callback) {
        if (PatchProxy.proxy(new Object[]{myCode, myName, roomId, new Byte(produceAudio ? (byte) 1 : (byte) 0), new Byte(produceVideo ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 100767, new Class[]{String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("HXCallRoomHelper joinRoom:conferenceId=" + roomId + " myCode=" + myCode + " myName=" + myName, (Throwable) null);
        // SDK init and the server address are set before the client is built, and join runs on the
        // client createConference just stored. The callback fires later from onJoinSuccess, not on
        // return.
        initZendaNex(mContext);
        updateGlobalConfig(mMediaServerHostName);
        mRoomId = roomId;
        createConference(mContext, myCode, myName, roomId, produceAudio, produceVideo, callback);
        this.sRoomClient.join();
        HXIMLogger.get().debug("HXCallRoomHelper joinRoom:end!", (Throwable) null);
    }


    /**
     * 退出房间
     */
    @Override
    public void leaveRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.destroyRoomClient();
    }

    /**
     * Read through the static RoomClientHelper rather than sRoomClient; getVideoTrack uses it for
     * the local track.
     */
    public Producer getCamProducer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100772, new Class[0], Producer.class);
        return result.isSupported ? (Producer) result.result : RoomClientHelper.getVideoProducer();
    }

    /**
     * Delegates the lookup by peerId to RoomClientHelper; getVideoTrack passes the result straight
     * to getVideoTrackInConsumerWrapper.
     */
    public Consumers.ConsumerWrapper getVideoConsumerWrapper(String peerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerId}, this, changeQuickRedirect, false, 100774, new Class[]{String.class}, Consumers.ConsumerWrapper.class);
        return result.isSupported ? (Consumers.ConsumerWrapper) result.result : RoomClientHelper.checkVideoConsumerAlreadyExist(peerId);
    }

    public VideoTrack getVideoTrackInConsumerWrapper(Consumers.ConsumerWrapper wrapper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 100773, new Class[]{Consumers.ConsumerWrapper.class}, VideoTrack.class);
        return result.isSupported ? (VideoTrack) result.result : RoomClientHelper.getVideoTrackInConsumerWrapper(wrapper);
    }

    public VideoTrack getVideoTrackInProducer(Producer producer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{producer}, this, changeQuickRedirect, false, 100775, new Class[]{Producer.class}, VideoTrack.class);
        return result.isSupported ? (VideoTrack) result.result : RoomClientHelper.getVideoTrackInProducer(producer);
    }

    @Override
    public void setOnCallErrorListener(OnCallErrorListener onCallErrorListener) {
        // Can be set before or after joinRoom, since the connection listener reads this field when
        // each state change arrives.
        this.mOnCallErrorListener = onCallErrorListener;
    }


    @Override
    public void setmUserChangeListener(UserChangeListener userChangeListener) {
        // Read when each event arrives, and cleared by destroyRoomClient, so set it again after
        // every leaveRoom or destroy.
        mUserChangeListener = userChangeListener;
    }
}
