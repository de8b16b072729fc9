/*
 * Loads two lists of roadshow entries, rooms and replays, over HTTP and reports the outcome in one
 * of two ways, chosen by the constructor. With an OnRequestCallBack, each list's result or failure
 * is passed on as it arrives. With an OnRequestDataResult, results are reduced to a has-data flag
 * through handleData, notifySuccess and notifyFailureIfIdle. pendingCount is shared by both loads:
 * each load raises it when started and lowers it when its listener fires. Each list keeps one
 * reusable MyRoadshowRequest, whose previous call is stopped before a new one starts.
 */
package com.evtanix.android.component.supercall.request;

import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadshowMyRequestService {
    public static final int TYPE_ROOM = 1;
    public static final int TYPE_REPLAY = 2;
    /**
     * Number of loads started whose listener has not fired yet; only the has-data path reads it,
     * to hold back a false report.
     */
    private int pendingCount = 0;
    /**
     * Page number sent by loadReplayList; starts at 1 and changes only through setCurrentPage.
     */
    private int currentPage = 1;
    /**
     * Sent as the page size with both requests, so 15 entries per page are asked for.
     */
    public static final int PAGE_SIZE = 15;
    
    /**
     * Created on the first load of its list and reused afterwards; the replay list keeps its own
     * instance, so the two lists never stop each other's call.
     */
    private MyRoadshowRequest roomRequest;
    private MyRoadshowRequest replayRequest;

    public RoadshowMyRequestService() {
    }
    
    /**
     * Only callBack is set, so every listener routes results to the per-list callbacks and
     * handleData is never reached.
     */
    public RoadshowMyRequestService(OnRequestCallBack onRequestCallBack) {
        this.callBack = onRequestCallBack;
    }

    /**
     * Only dataResult is set, so listeners fall through to handleData or notifyFailureIfIdle.
     */
    public RoadshowMyRequestService(OnRequestDataResult onRequestDataResult) {
        this.dataResult = onRequestDataResult;
    }

    /**
     * Reached only when no callBack is set. A non-empty list reports true at once, whatever else
     * is pending; null or empty goes through the idle check, so with both loads pending a first
     * empty result stays silent.
     */
    private void handleData(List<RoadshowBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 35247, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.size() > 0) {
            notifySuccess();
        } else {
            notifyFailureIfIdle();
        }
    }

    private OnRequestCallBack callBack;
    private OnRequestDataResult dataResult;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports true immediately; a later empty or failed load that leaves pendingCount at zero can
     * still report false after it.
     */
    private void notifySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataResult != null) {
            dataResult.onDataResult(true);
        }
    }

    public interface OnRequestDataResult {
        /**
         * True when a list arrived with at least one entry, false when the last outstanding load
         * ended empty, null or failed.
         */
        void onDataResult(boolean hasData);
    }

    public interface OnRequestCallBack {
        /**
         * page is the value that was passed to loadRoomList.
         */
        void onRoomLoaded(List<RoadshowBean> data, int page);

        void onRoomFailed(int page);

        void onReplayLoaded(List<RoadshowBean> data);

        void onReplayFailed();
    }

    private void notifyFailureIfIdle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // only report "no data" once no request is still pending
        if (pendingCount == 0 && dataResult != null) {
            dataResult.onDataResult(false);
        }
    }


    public int getCurrentPage() {
        return currentPage;
    }

    public int getPendingCount() {
        return pendingCount;
    }
    /**
     * Starts both loads, replay first. Trace with a data-result listener: both raise pendingCount
     * to 2; replay returns empty (2 to 1, nothing reported); rooms return 3 entries (1 to 0, true
     * reported). If both were empty, false is reported on the second.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadReplayList();
        loadRoomList(1);
    }

    public void loadReplayList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Raised before the request starts; each listener path below lowers it exactly once.
        pendingCount++;
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        Map<String, String> params = new HashMap<>();
        // Uses currentPage, so after setCurrentPage(3) this sends "3".
        params.put("page", String.valueOf(currentPage));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        httpRequestModel.setPostParams(params);
        httpRequestModel.setUrlStr(SupercallCommonMethod.getParamValue("my_roadshow_replay"));
        httpRequestModel.setTimeout(8000);
        httpRequestModel.setCookie(SupercallCommonMethod.getStringValue());
        // Any call still running on the reused instance is stopped before the new one starts.
        if (replayRequest == null) {
            replayRequest = new MyRoadshowRequest();
        } else {
            replayRequest.stopRequest();
        }
        replayRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<List<RoadshowBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onParseFinish(List<RoadshowBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 35253, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Lowered before reporting so that notifyFailureIfIdle counts this load as
                // finished.
                pendingCount--;
                if (callBack != null) {
                    callBack.onReplayLoaded(result);
                } else {
                    handleData(result);
                }
            }

            @Override
            public void onFailed(boolean netNotGood) {
                // The netNotGood flag does not change which report is made.
                if (PatchProxy.proxy(new Object[]{new Byte(netNotGood ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35254, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                pendingCount--;
                if (callBack != null) {
                    callBack.onReplayFailed();
                } else {
                    notifyFailureIfIdle();
                }
            }
        });
    }

    /**
     * Like loadReplayList, but for the room list; page is handed back unchanged to onRoomLoaded
     * and onRoomFailed.
     */
    public void loadRoomList(final int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 35245, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        pendingCount++;
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        httpRequestModel.setPostParams(params);
        httpRequestModel.setUrlStr(SupercallCommonMethod.getParamValue("my_roadshow_room"));
        httpRequestModel.setTimeout(8000);
        httpRequestModel.setCookie(SupercallCommonMethod.getStringValue());
        if (roomRequest == null) {
            roomRequest = new MyRoadshowRequest(1);
        } else {
            roomRequest.stopRequest();
        }
        roomRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<List<RoadshowBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onParseFinish(List<RoadshowBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 35251, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Lowered before reporting, for the same idle check as the replay listener.
                pendingCount--;
                if (callBack != null) {
                    callBack.onRoomLoaded(result, page);
                } else {
                    handleData(result);
                }
            }

            @Override
            public void onFailed(boolean netNotGood) {
                if (PatchProxy.proxy(new Object[]{new Byte(netNotGood ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35252, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                pendingCount--;
                if (callBack != null) {
                    callBack.onRoomFailed(page);
                } else {
                    notifyFailureIfIdle();
                }
            }
        });
    }

    /**
     * No range check; the value takes effect on the next loadReplayList.
     */
    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    /**
     * Stops whichever of the two requests exists; a list never loaded has no request and is
     * skipped.
     */
    public void cancelRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (roomRequest != null) {
            roomRequest.stopRequest();
        }
        if (replayRequest != null) {
            replayRequest.stopRequest();
        }
    }
}
