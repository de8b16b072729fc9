/*
 * Runs three independent periodic network-quality checks: own quality from local stats, own
 * quality from a server-based check given the room client, and per-peer lag levels. Each result
 * goes to the matching callback. A start method restarts its loop by stopping it first and posting
 * an immediate message, and the handler dispatches each message code to its pass method. Each loop
 * has its own message code, interval, token source and generation counter, so stopping one leaves
 * the others running. Peer results are also merged into a map that getOtherPeerLagLevelById2
 * reads. release ends all loops and drops callbacks, list, map and handler, after which start
 * methods do nothing.
 */
package com.zendanex.sdk.netcheck;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.zendanex.sdk.annotation.NonNull;
import com.zendanex.sdk.executor.SDKExecutorFactory;
import com.zendanex.sdk.netcheck.callback.OtherNetQualityCheckCallback;
import com.zendanex.sdk.netcheck.callback.SelfNetQualityCheckByLocalCallback;
import com.zendanex.sdk.netcheck.callback.SelfNetQualityCheckByServerCallback;
import com.zendanex.sdk.netcheck.entity.NetQualityStatsByLocal;
import com.zendanex.sdk.netcheck.entity.NetQualityStatsByServer;
import com.zendanex.sdk.netcheck.handler.OtherNetQualityCheckHandler;
import com.zendanex.sdk.netcheck.handler.PeerCodeMapGenerator;
import com.zendanex.sdk.netcheck.handler.SelfNetQualityCheckByLocalHandler;
import com.zendanex.sdk.netcheck.handler.SelfNetQualityCheckByServerHandler;
import com.zendanex.sdk.util.StackTrace2StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.zendanex.droid.Logger;
import org.zendanex.droid.lib.RoomClient;

/**
 * Each check is a self-rescheduling loop: a handler message runs one task on a single-thread
 * executor, and the task's continuation posts the next message after 3 s. Stopping removes the
 * pending message; a task already running still finishes but does not repost.
 */
public class NetQualityChecker implements INetQualityChecker {
    private static final String TAG = "NetQualityChecker";
    public static final int MSG_CHECK_SELF_LOCAL = 1; // 检测自己的网络(本地)
    public static final int MSG_CHECK_SELF_SERVER = 2; // 检测自己的网络(服务器)
    public static final int MSG_CHECK_OTHER = 3; // 检测他人的网络
    /**
     * Each loop waits this long after a pass finishes, not between pass starts: a pass whose
     * continuation runs 500 ms after it began puts passes about 3.5 s apart.
     */
    private static final long SELF_LOCAL_INTERVAL_MS = 3 * 1000L; // 自己网络质量监测任务间隔时长
    private static final long SELF_SERVER_INTERVAL_MS = 3 * 1000L; // 自己网络质量监测任务间隔时长
    private static final long OTHER_INTERVAL_MS = 3 * 1000L; // 他人网络质量监测任务间隔时长
    /**
     * The server and peer passes read this field inside their callables when they run on the
     * executor, so a client set through setRoomClient is used from the next pass that starts
     * executing.
     */
    private RoomClient mRoomClient;
    /**
     * Created once in the constructor and nulled only by release; every post and every repost
     * checks it for null, which is what ends all loops after release.
     */
    private Handler mHandler = null; // 用于定时任务主线程消息执行、处理
    /**
     * The three token sources are created lazily by their getters when a pass starts, and whoever
     * cancels one also nulls it, so the next pass gets a new source rather than the cancelled one.
     */
    private CancellationTokenSource mLocalCancellationTokenSource; // 任务取消、异常处理
    private SelfNetQualityCheckByLocalCallback mSelfNetQualityCheckByLocalCallback = null; // 自己网络质量监测回调(基于本地)
    private SelfNetQualityCheckByServerCallback mSelfNetQualityCheckByServerCallback = null; // 自己网络质量检测回调(基于服务器)

    private CancellationTokenSource mServerCancellationTokenSource; // 任务取消、异常处理
    private CancellationTokenSource mOtherCancellationTokenSource; // 任务取消、异常处理
    private OtherNetQualityCheckCallback mOtherNetQualityCheckCallback; // 他人网络质量回调
    private volatile int mLocalGeneration; // bumped on each local stop; older passes do not repost
    private volatile int mOtherGeneration; // bumped on each peer stop; older passes do not repost
    private volatile int mServerGeneration; // bumped on each server stop; older passes do not repost
    /**
     * A CopyOnWriteArrayList, so generators can be added or removed from other threads while a
     * peer pass may be reading the list on the executor, without a
     * ConcurrentModificationException.
     */
    private List<PeerCodeMapGenerator> mPeerCodeMapGeneratorList; // 他人网络数据提供者队列
    /**
     * Merged from each peer pass and never pruned, so a peer missing from later passes keeps its
     * last level until release clears the map.
     */
    private Map<String, Integer> mPeerLagLevelMap = new HashMap<>(); // 他人网络数据卡顿档位

    /**
     * Must run on a thread with a Looper, because initHandler uses the no-argument Handler
     * constructor, which binds to the calling thread's looper; that thread then runs every message
     * dispatch.
     */
    public NetQualityChecker(RoomClient roomClient) {
        this.mRoomClient = roomClient;
        mPeerCodeMapGeneratorList = new CopyOnWriteArrayList<>();
        initHandler();
    }

    private void checkSelfNetQualityByServer() {
        // Captures the generation at post time; a stop or restart before the continuation runs
        // bumps the counter, so this pass will not repost. Example: pass A captures 0, start is
        // called again, the stop inside it raises the counter to 1 and posts pass B, which
        // captures 1; A's check then sees 0 != 1, so only B's chain continues.
        final int generation = mServerGeneration;
        Task.call(new Callable<NetQualityStatsByServer>() {
            @Override
            public NetQualityStatsByServer call() throws Exception {
                // 自己网络质量监测(基于服务器)
                return SelfNetQualityCheckByServerHandler.getNetQualityStats(mRoomClient);
            }
        },  SDKExecutorFactory.getExecutorOfType("executor_self_net_quality_check_by_server", 1),
                getServerCancellationTokenSource().getToken()
        ).s(new Continuation<NetQualityStatsByServer, Void>() {
            @Override
            public Void then(Task<NetQualityStatsByServer> task) throws Exception {
                // Catching here keeps an exception from the callback or from reading the result
                // away from the repost step below, so a throwing callback does not end the loop.
                try {
                    if (task.I()) {
                        if (mSelfNetQualityCheckByServerCallback != null) {
                            mSelfNetQualityCheckByServerCallback.onSelfNetQualityCheckedByServer(task.getResult());
                        }
                    } else {
                        // Failure or cancellation is only logged; the loop still reschedules below
                        // unless the handler has been cleared or the loop was stopped.
                        Logger.e(TAG, task.getError().toString());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, StackTrace2StringUtil.getStackTraceString(e));
                }

                if (mHandler != null && generation == mServerGeneration) {
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF_SERVER, SELF_SERVER_INTERVAL_MS);
                }
                return null;
            }
        }, Task.c);
    }

    /**
     * Returns the current peer token source, creating one if none exists yet or release has nulled
     * it.
     */
    private CancellationTokenSource getOtherCancellationTokenSource() {
        if (mOtherCancellationTokenSource == null) { mOtherCancellationTokenSource = new CancellationTokenSource(); }
        return mOtherCancellationTokenSource;
    }

    private CancellationTokenSource getLocalCancellationTokenSource() {
        if (mLocalCancellationTokenSource == null) { mLocalCancellationTokenSource = new CancellationTokenSource(); }
        return mLocalCancellationTokenSource;
    }

    private CancellationTokenSource getServerCancellationTokenSource() {
        if (mServerCancellationTokenSource == null) { mServerCancellationTokenSource = new CancellationTokenSource(); }
        return mServerCancellationTokenSource;
    }

    private void initHandler() {
        if (mHandler == null) {
            // Dispatches by message code; codes other than the three constants are ignored. Each
            // case only starts an async pass, and that pass posts the next message itself.
            mHandler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    // 检测自己的网络(本地)
                    if (MSG_CHECK_SELF_LOCAL == what) {
                        dealSelfNetQualityCheckByLocal();
                    }
                    // 检测自己的网络(服务器)
                    else if (MSG_CHECK_SELF_SERVER == what) {
                        checkSelfNetQualityByServer();
                    }
                    // 检测他人的网络
                    else if (MSG_CHECK_OTHER == what) {
                        dealOtherNetQualityCheck();
                    }
                }
            };
        }
    }

    // 取消更新自己网络质量(基于服务器)任务
    private void cancelSelfNetQualityByServerTask() {
        // Cancels and then drops the source so the next server pass gets a fresh token; if the old
        // source were kept, that pass would start under a cancelled token.
        if (mServerCancellationTokenSource != null) {
            mServerCancellationTokenSource.c();
            mServerCancellationTokenSource = null;
        }
    }

    private void dealOtherNetQualityCheck() {
        Logger.d(TAG, "dealOtherNetQualityCheck");
        final int generation = mOtherGeneration;
        Task.call(
                new Callable<Map<String, Integer>>() {
                    @Override
                    public Map<String, Integer> call() throws Exception {
                        // 他人网络质量监测，产出peerId对应的卡顿档位
                        return OtherNetQualityCheckHandler.getPeerLagLevelMap(mRoomClient, mPeerCodeMapGeneratorList);
                    }
                },
                SDKExecutorFactory.getExecutorOfType("executor_other_net_quality_check", 1),
                getOtherCancellationTokenSource().getToken()
        ).s(new Continuation<Map<String, Integer>, Void>() {
            @Override
            public Void then(Task<Map<String, Integer>> task) throws Exception {
                try {
                    if (task.I()) {
                        Map<String, Integer> map = task.getResult();
                        // Skipped when release has nulled the map or the pass produced null;
                        // existing peer entries are overwritten and absent ones are kept.
                        if (mPeerLagLevelMap != null && map != null) {
                            mPeerLagLevelMap.putAll(map);
                        }

                        // The callback gets this pass's own map, not the accumulated
                        // mPeerLagLevelMap, and it is called even when that map is null.
                        if (mOtherNetQualityCheckCallback != null) {
                            mOtherNetQualityCheckCallback.onOtherNetQualityChecked(task.getResult());
                        }
                    } else {
                        Logger.e(TAG, task.getError().toString());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, StackTrace2StringUtil.getStackTraceString(e));
                }

                if (mHandler != null && generation == mOtherGeneration) {
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_OTHER, OTHER_INTERVAL_MS);
                }
                return null;
            }
        }, Task.c);
    }

    // 每3s检测一次自己网络质量(基于本地)
    private void dealSelfNetQualityCheckByLocal() {
        // Unlike the other two passes, this one takes no room client; the generation is captured
        // the same way, against mLocalGeneration.
        final int generation = mLocalGeneration;
        Task.call(
                new Callable<NetQualityStatsByLocal>() {
                    @Override
                    public NetQualityStatsByLocal call() throws Exception {
                        // 自己网络质量监测(基于本地)
                        return SelfNetQualityCheckByLocalHandler.getNetQualityStats();
                    }
                },
                SDKExecutorFactory.getExecutorOfType("executor_self_net_quality_check_by_local", 1),
                getLocalCancellationTokenSource().getToken()
        ).s(new Continuation<NetQualityStatsByLocal, Void>() {
            @Override
            public Void then(Task<NetQualityStatsByLocal> task) throws Exception {
                try {
                    if (task.I()) {
                        // The result is read only when a callback is set, so with none set the
                        // pass just reposts.
                        if (mSelfNetQualityCheckByLocalCallback != null) {
                            NetQualityStatsByLocal stats = task.getResult();
                            mSelfNetQualityCheckByLocalCallback.onSelfNetQualityCheckedByLocal(stats);
                        }
                    } else {
                        Logger.e(TAG, task.getError().toString());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, StackTrace2StringUtil.getStackTraceString(e));
                }

                if (mHandler != null && generation == mLocalGeneration) {
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_SELF_LOCAL, SELF_LOCAL_INTERVAL_MS);
                }
                return null;
            }
        }, Task.c);
    }

    /**
     * Swapping the client does not restart anything; running loops pick it up from their next
     * pass.
     */
    public void setRoomClient(RoomClient roomClient) {
        this.mRoomClient = roomClient;
    }

    /*****************************************外部app&SDK内部调用工具方法(begin)**************************************/

    @Override
    public void setOtherNetQualityCheckCallback(OtherNetQualityCheckCallback callback) {
        this.mOtherNetQualityCheckCallback = callback;
    }

    @Override
    public void setSelfNetQualityCheckByLocalCallback(SelfNetQualityCheckByLocalCallback callback) {
        this.mSelfNetQualityCheckByLocalCallback = callback;
    }

    @Override
    public void stopCheckSelfNetQualityByServer2() {
        Logger.d(TAG, "stopCheckSelfNetQualityByServer()");
        // Bumped before the pending message is removed so that a pass already running also stops
        // reposting; only this stop also cancels its token, unlike the local and peer stops.
        mServerGeneration++;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHECK_SELF_SERVER);
        }
        cancelSelfNetQualityByServerTask();
    }

    @Override
    public void startCheckSelfNetQualityByLocal2() {
        Logger.d(TAG, "startCheckSelfNetQualityByLocal()");
        // Stopping first makes start a restart: it drops any pending message and invalidates
        // in-flight passes, so repeated starts never run two chains of the same check.
        stopCheckSelfNetQualityByLocal2();
        if (mHandler != null) {
            // Posted with no delay, so the first pass starts on the next handler dispatch rather
            // than after the interval.
            mHandler.sendEmptyMessage(MSG_CHECK_SELF_LOCAL);
        }
    }

    @Override
    public void stopCheckOtherNetQuality2() {
        Logger.d(TAG, "stopCheckOtherNetQuality()");
        mOtherGeneration++;
        if (mHandler != null) {
            // Unlike the server stop, this leaves the token uncancelled, so an in-flight pass
            // still delivers its result but does not repost the next message.
            mHandler.removeMessages(MSG_CHECK_OTHER);
        }
    }

    @Override
    public int getOtherPeerLagLevelById2(String peerId) {
        // An empty or null peerId, a map nulled by release and an unknown peer all give 0, so a 0
        // cannot tell an unknown peer from one reported at level 0.
        if (TextUtils.isEmpty(peerId)) {
            Logger.e(TAG, "getOtherPeerLagLevelById() peerId is null>error!");
            return 0;
        }
        if (mPeerLagLevelMap != null && mPeerLagLevelMap.containsKey(peerId)) {
            return mPeerLagLevelMap.get(peerId);
        } else {
            return 0;
        }
    }

    @Override
    public void startCheckOtherNetQuality2() {
        Logger.d(TAG, "startCheckOtherNetQuality()");
        stopCheckOtherNetQuality2();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_CHECK_OTHER);
        }
    }

    @Override
    public void startCheckSelfNetQualityByServer2() {
        Logger.d(TAG, "startCheckSelfNetQualityByServer()");
        // Same restart pattern as the other starts; here the stop also cancels and drops the token
        // source, so this pass runs under a new one.
        stopCheckSelfNetQualityByServer2();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_CHECK_SELF_SERVER);
        }
    }

    @Override
    public void removePeerCodeMapGenerator2(PeerCodeMapGenerator generator) {
        // Null generators and calls after release are logged and ignored; removing a generator
        // that is not in the list leaves the list unchanged.
        if (generator == null) {
            Logger.e(TAG, "removePeerCodeMapGenerator() generator is null>error!");
            return;
        }
        if (mPeerCodeMapGeneratorList == null) {
            Logger.e(TAG, "removePeerCodeMapGenerator() mPeerCodeMapGeneratorList is null>error!");
            return;
        }
        mPeerCodeMapGeneratorList.remove(generator);
    }

    @Override
    public void stopCheckSelfNetQualityByLocal2() {
        Logger.d(TAG, "stopCheckSelfNetQualityByLocal()");
        mLocalGeneration++;
        if (mHandler != null) {
            // The local token is not cancelled here, so a pass in progress still reports but
            // does not reschedule.
            mHandler.removeMessages(MSG_CHECK_SELF_LOCAL);
        }
    }

    @Override
    public void addPeerCodeMapGenerator2(PeerCodeMapGenerator generator) {
        if (generator == null) {
            Logger.e(TAG, "addPeerCodeMapGenerator() generator is null>error!");
            return;
        }
        if (mPeerCodeMapGeneratorList == null) {
            Logger.e(TAG, "addPeerCodeMapGenerator() mPeerCodeMapGeneratorList is null>error!");
            return;
        }
        // No duplicate check: adding the same generator twice stores it twice, and one remove call
        // drops only the first copy.
        mPeerCodeMapGeneratorList.add(generator);
    }

    @Override
    public void setSelfNetQualityCheckByServerCallback(SelfNetQualityCheckByServerCallback callback) {
        this.mSelfNetQualityCheckByServerCallback = callback;
    }

    // 资源释放、内存清理
    @Override
    public void release() {
        Logger.d(TAG, "release()");
        // handler消息清理
        if (mHandler != null) {
            // Passing null removes every pending message of all three kinds at once.
            mHandler.removeCallbacksAndMessages(null);
            // Nulling the handler is what stops passes still running from reposting, since release
            // does not bump the generation counters.
            mHandler = null;
        }
        // 取消检测自己网络本地任务
        if (mLocalCancellationTokenSource != null) {
            mLocalCancellationTokenSource.c();
            mLocalCancellationTokenSource = null;
        }
        // 取消检测自己服务器任务
        cancelSelfNetQualityByServerTask();
        // 取消检测他人网络任务
        if (mOtherCancellationTokenSource != null) {
            mOtherCancellationTokenSource.c();
            mOtherCancellationTokenSource = null;
        }
        // After this, add and remove only log an error and return.
        if (mPeerCodeMapGeneratorList != null) {
            mPeerCodeMapGeneratorList.clear();
            mPeerCodeMapGeneratorList = null;
        }
        if (mPeerLagLevelMap != null) {
            mPeerLagLevelMap.clear();
            mPeerLagLevelMap = null;
        }
        // Callbacks are dropped last; a continuation that runs after this finds them null and
        // reports nothing.
        mSelfNetQualityCheckByLocalCallback = null;
        mSelfNetQualityCheckByServerCallback = null;
        mOtherNetQualityCheckCallback = null;
    }

    /*****************************************外部app&SDK内部调用工具方法(final)****************************************/

}
