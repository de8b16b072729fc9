/*
 * Sorts the instance id of each outgoing request into a tab set or a detail set, then drains the
 * matching set when requests are cleared. registerRequestProcessor installs a processor in
 * RequestProcessorHolder. Its dispatchParam routes each RequestParam by context, by the TCP
 * clients queued for the instance, or by frame id, and then replaces the id of parallel frames
 * with the shared PARALLEL_INSTANCE_ID. In parallel mode, handleWithContext removes from the
 * RequestManager the ids collected for the given or current activity: detail ids for a
 * DetailActivity and tab ids otherwise. The two concurrent sets are the only state, and the single
 * instance is created through SingletonHolder.
 */
package com.evtanix.android.ui.parallel;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.ITCPClient;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.DetailActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.IUIContainer;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.session.HqTempRequestManager;
import com.evtanix.middleware.session.RequestManager;
import com.evtanix.middleware.session.process.ITcpRequestProcessor;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * TCP 请求的一些管理类。
 */
public final class ParallelTcpManager {
    /**
     * 分屏实例 id
     */
    public static final int PARALLEL_INSTANCE_ID = 0x1453;
    private static final String TAG = "ParallelTcpManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int[] SPECIAL_FRAME_IDS = {0xAE6, 0xAF4, 0xA94, 0x2B34};

    /**
     * Frame ids treated as tab-UI frames by isTabUiFrame.
     */
    private static final List<Integer> SINGLE_FRAME_IDS;
    /**
     * Frame ids treated as detail-UI frames by isDetailUiFrame.
     */
    private static final List<Integer> PAIR_FRAME_IDS;

    static {
        SINGLE_FRAME_IDS = Collections.unmodifiableList(Arrays.asList(0x14E6));
        PAIR_FRAME_IDS = Collections.unmodifiableList(Arrays.asList(0x1774, 0x1775));
    }

    /**
     * Ids of requests made from tab UI. The concurrent sorted set lets ids be added and removed at
     * the same time, and a duplicate id is stored once.
     */
    private final Set<Integer> tabInstanceIds = new ConcurrentSkipListSet<>();

    /**
     * Ids of requests made from detail UI, kept the same way as the tab set.
     */
    private final Set<Integer> detailInstanceIds = new ConcurrentSkipListSet<>();

    public static ParallelTcpManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44658, new Class[0], ParallelTcpManager.class);
        // SingletonHolder.INSTANCE is created by class initialisation on first access, so every
        // unpatched call returns the same object.
        return result.isSupported ? (ParallelTcpManager) result.result : SingletonHolder.INSTANCE;
    }

    private void addInstanceForContainer(int instanceId, IUIContainer container) {
        if (!PatchProxy.proxy(new Object[]{new Integer(instanceId), container}, this, changeQuickRedirect, false, 44666, new Class[]{Integer.TYPE, IUIContainer.class}, Void.TYPE).isSupported) {
            // A container whose UI manager is a TabUIManager goes to the tab set. Any other
            // container, including one whose UI manager is null, goes to the detail set.
            if (container.getUiManager() instanceof TabUIManager) {
                addTabInstance(instanceId);
            } else {
                addDetailInstance(instanceId);
            }
        }
    }

    private void addDetailInstance(int instanceId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(instanceId)}, this, changeQuickRedirect, false, 44660, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.detailInstanceIds.add(instanceId);
        }
    }

    /**
     * 根据 requestParam 的 instanceId 和 context 路由 instanceId。
     */
    private void routeRequest(@NonNull RequestParam requestParam) {
        if (!PatchProxy.proxy(new Object[]{requestParam}, this, changeQuickRedirect, false, 44664, new Class[]{RequestParam.class}, Void.TYPE).isSupported) {
            int frameId = requestParam.getFrameId();
            int instanceId = requestParam.getInstanceId();
            Context context = requestParam.getContext();
            // A null or non-AbstractHexin context leaves this null, which sends the request to
            // queue-based routing. An AbstractHexin context is used directly as the container.
            AbstractHexin abstractHexin = null;
            if (context instanceof AbstractHexin) {
                abstractHexin = (AbstractHexin) context;
            }
            if (abstractHexin == null) {
                routeByQueue(frameId, instanceId);
            } else {
                addInstanceForContainer(instanceId, abstractHexin);
            }
        }
    }

    private void routeByFrame(int frameId, int instanceId) {
        // The checks run in order and the first match wins. An id found by isDetailUiFrame is
        // added to the detail set. An id found by isTabUiFrame is added to the tab set. Otherwise
        // the current UI manager decides, then the current activity. The fallback is the detail
        // set.
        if (!PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(instanceId)}, this, changeQuickRedirect, false, 44667, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // The detail check comes first, so a frame id that both checks accept goes to the
            // detail set. For example, 0x1774 is a pair frame and lands in the detail set even
            // while the current activity is a Hexin.
            if (isDetailUiFrame(frameId)) {
                addDetailInstance(instanceId);
            } else if (isTabUiFrame(frameId)) {
                addTabInstance(instanceId);
            } else if (UIFrameUtils.getCurrentUIManager() instanceof TabUIManager) {
                addTabInstance(instanceId);
            } else if (UIFrameUtils.getCurrentActivity() instanceof Hexin) {
                addTabInstance(instanceId);
            } else {
                addDetailInstance(instanceId);
            }
        }
    }

    private void addTabInstance(int instanceId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(instanceId)}, this, changeQuickRedirect, false, 44659, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.tabInstanceIds.add(instanceId);
        }
    }

    /**
     * Looks up the TCP clients registered for this instance id. The first client that is a View
     * whose context is an IUIContainer decides the set. A null client list, or no such client,
     * falls back to routing by frame id.
     */
    private void routeByQueue(int frameId, int instanceId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(instanceId)}, this, changeQuickRedirect, false, 44665, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Vector<ITCPClient> clients = QueueManagement.getClients(instanceId);
            if (clients == null) {
                routeByFrame(frameId, instanceId);
                return;
            }
            Iterator<ITCPClient> it = clients.iterator();
            while (it.hasNext()) {
                ITCPClient client = it.next();
                if (client instanceof View) {
                    Context context = ((View) client).getContext();
                    if (context instanceof IUIContainer) {
                        addInstanceForContainer(instanceId, (IUIContainer) context);
                        return;
                    }
                }
            }
            routeByFrame(frameId, instanceId);
        }
    }

    /**
     * Returns the live set, not a copy; getInstanceIdsForContext removes ids from it.
     */
    @NonNull
    public Set<Integer> getDetailInstanceIds() {
        return this.detailInstanceIds;
    }

    @NonNull
    public Set<Integer> getTabInstanceIds() {
        return this.tabInstanceIds;
    }

    /**
     * Installs a processor that calls back into the singleton, so routing state is kept in the
     * shared sets whichever instance this is called on.
     */
    public void registerRequestProcessor() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44661, new Class[0], Void.TYPE).isSupported) {
            final ParallelTcpManager instance = getInstance();
            RequestProcessorHolder.getInstance().setProcessor(new ITcpRequestProcessor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void dispatchRequest(@NonNull RequestParams requestParams) {
                }

                @Override
                public void dispatchParam(@NonNull RequestParam requestParam) {
                    if (!PatchProxy.proxy(new Object[]{requestParam}, this, changeQuickRedirect, false, 44674, new Class[]{RequestParam.class}, Void.TYPE).isSupported) {
                        int frameId = requestParam.getFrameId();
                        // Routing runs before the id is replaced, so the tab or detail set records
                        // the request's own instance id rather than the shared parallel id.
                        instance.routeRequest(requestParam);
                        if (ParallelTcpManager.isParallelFrame(frameId)) {
                            // After this line, every parallel frame's request carries the single
                            // id 0x1453.
                            requestParam.setInstanceId(instance.getParallelInstanceId());
                        }
                    }
                }

                @Override
                public boolean handleParamWithManager(@NonNull RequestParam requestParam, @NonNull RequestManager requestManager) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{requestParam, requestManager}, this, changeQuickRedirect, false, 44676, new Class[]{RequestParam.class, RequestManager.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Drops earlier requests registered under this request's instance id and
                    // reports true.
                    requestManager.removeRequestById(requestParam.getInstanceId());
                    return true;
                }

                @Override
                public boolean handleParamWithTempManager(@NonNull RequestParam requestParam, @NonNull HqTempRequestManager hqTempRequestManager) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{requestParam, hqTempRequestManager}, this, changeQuickRedirect, false, 44677, new Class[]{RequestParam.class, HqTempRequestManager.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Same as above, applied to the temporary quote request manager.
                    hqTempRequestManager.removeRequestById(requestParam.getInstanceId());
                    return true;
                }

                @Override
                public boolean handleWithContext(@Nullable Context context, @NonNull RequestManager requestManager) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, requestManager}, this, changeQuickRedirect, false, 44675, new Class[]{Context.class, RequestManager.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    } else if (!ParallelWindowManager.getInstance().isParallelMode()) {
                        return false;
                    } else {
                        // A null context falls back to the current activity. Either way the
                        // returned ids are removed from their source set.
                        Set instanceIdsForContext = context == null ? ParallelTcpManager.this.getInstanceIdsForCurrentActivity() : ParallelTcpManager.this.getInstanceIdsForContext(context);
                        Log.i("AM_DATA_REQ", "ParallelTcpManagerclear(): " + instanceIdsForContext);
                        // An exception is built but never thrown, only so that its stack trace
                        // records where the clear was called from.
                        HXLog.parallelLogger().d(ParallelTcpManager.TAG, "clear request : {}", Log.getStackTraceText(new IllegalArgumentException()));
                        requestManager.removeRequestIds(instanceIdsForContext);
                        return true;
                    }
                }
            });
        }
    }

    public boolean isSingleFrame(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44671, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Checked against the fixed single-element list.
        return result.isSupported ? (Boolean) result.result : SINGLE_FRAME_IDS.contains(Integer.valueOf(frameId));
    }

    public boolean isPairFrame(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44670, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Checked against the fixed two-element list.
        return result.isSupported ? (Boolean) result.result : PAIR_FRAME_IDS.contains(Integer.valueOf(frameId));
    }

    private boolean isTabUiFrame(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44668, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // True for a main-window page or a single frame, for example 0x14E6.
        return result.isSupported ? (Boolean) result.result : ParallelWindowManager.getInstance().isMainWindowPage(frameId) || isSingleFrame(frameId);
    }

    private boolean isDetailUiFrame(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44669, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // True for a window-manager detail frame or a pair frame, for example 0x1775.
        return result.isSupported ? (Boolean) result.result : ParallelWindowManager.getInstance().isDetailFrame(frameId) || isPairFrame(frameId);
    }

    public int getParallelInstanceId() {
        // Always the constant 0x1453, that is 5203; the id does not depend on the frame.
        return PARALLEL_INSTANCE_ID;
    }

    public static boolean isParallelFrame(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, null, changeQuickRedirect, true, 44673, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // True for a detail frame that is not excluded, or for any id from 0x1450 to 0x157C
        // inclusive (5200 to 5500). For example, 0x1500 is parallel even when it is not a detail
        // frame.
        return result.isSupported ? (Boolean) result.result : (!ParallelWindowManager.getInstance().isExcludedFrame(frameId) && ParallelWindowManager.getInstance().isDetailFrame(frameId)) || (frameId >= 0x1450 && frameId <= 0x157C);
    }

    public static boolean isParallelActive(@Nullable Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44672, new Class[]{Context.class}, Boolean.TYPE);
        // The context is ignored. The result depends only on the global split state.
        return result.isSupported ? (Boolean) result.result : ParallelWindowManager.getInstance().isParallelMode();
    }

    private Set<Integer> getInstanceIdsForContext(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 44663, new Class[]{Context.class}, Set.class);
        if (!result.isSupported) {
            Set<Integer> concurrentSkipListSet = new ConcurrentSkipListSet<>();
            // A null context or a non-detail activity selects the tab set, and only a
            // DetailActivity selects the detail set.
            if (context == null || !(ActivityUtil.getActivity(context) instanceof DetailActivity)) {
                Set<Integer> tabInstanceIds = getTabInstanceIds();
                concurrentSkipListSet.addAll(tabInstanceIds);
                // The ids are copied and then only the copied ids are removed, so the caller gets a
                // snapshot. Ids added concurrently after the copy stay for the next clear.
                tabInstanceIds.removeAll(concurrentSkipListSet);
            } else {
                // The same copy-then-remove snapshot, applied to the detail set.
                Set<Integer> detailInstanceIds = getDetailInstanceIds();
                concurrentSkipListSet.addAll(detailInstanceIds);
                detailInstanceIds.removeAll(concurrentSkipListSet);
            }
            return concurrentSkipListSet;
        }
        return (Set) result.result;
    }

    private Set<Integer> getInstanceIdsForCurrentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44662, new Class[0], Set.class);
        // The current activity may be null, and getInstanceIdsForContext treats null as the tab
        // case.
        return result.isSupported ? (Set) result.result : getInstanceIdsForContext(ActivityUtil.getCurrentActivity());
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ParallelTcpManager INSTANCE = new ParallelTcpManager();

        private SingletonHolder() {
        }
    }
}
