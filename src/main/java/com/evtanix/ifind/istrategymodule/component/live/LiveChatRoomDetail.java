/*
 * Shows the detail page of one live discussion room: the room's member count and join state, plus
 * the host's profile and latest view point. Setting a room id through parseRuntimeParam starts a
 * chain. The room detail reply is parsed into a LiveRoom, and that room's creator id drives the
 * request for the host's latest view. Every reply arrives in NotifyHttpFinish, which matches it
 * against the stored request ids and posts a message code to RoomDetailHandler, so all view
 * updates run in handleMessage. Join, exit and share actions send further requests, and join or
 * exit outcomes re-request the room detail so the panel reflects the new state.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatRoomDetail extends HXScrollView implements ComponentContainer, Component, View.OnClickListener , IOnShareClickListener, IHttpNofity {
    /**
     * PatchProxy.proxy consults this static hook at the top of each guarded method. When the
     * returned result reports isSupported, the method returns at once, with the supplied result
     * for non-void methods, and its own body is skipped. The nested classes repeat the same
     * pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 房间事件
     */
    public static final int ISTRATEGY_LIVEROOM_REQTROOM = 1;
    /**
     * These codes serve as Message.what values for RoomDetailHandler. REQTROOM is also the result
     * type passed to parseRoomResponse. INITROOM is posted once a LiveRoom has been parsed.
     */
    public static final int ISTRATEGY_LIVEROOM_INITROOM = 2;

    /**
     * 大v事件
     */
    public static final int ISTRATEGY_LIVEROOM_REQMASTER = 3;
    /**
     * INIMASTER is posted after parseMasterResponse yields a Master, and it triggers
     * refreshMasterPanel.
     */
    public static final int ISTRATEGY_LIVEROOM_INIMASTER = 4;

    /**
     * 退出事件
     */
    public static final int ISTRATEGY_LIVEROOM_EXIT = 5;
    /**
     * EXIT is both the parse type for an exit reply and the success message code. EXITFAIL is
     * posted for any other exit outcome.
     */
    public static final int ISTRATEGY_LIVEROOM_EXITFAIL = 6;
    /**
     * 加入事件
     */
    public static final int ISTRATEGY_LIVEROOM_JOIN = 7;
    /**
     * JOIN, JOINFAIL and JOINALREADY correspond to results 1, 2 and 3 from accessApplyCallback.
     */
    public static final int ISTRATEGY_LIVEROOM_JOINFAIL = 8;
    public static final int ISTRATEGY_LIVEROOM_JOINALREADY = 9;
    /**
     * 取消分享事件
     */
    public static final int ISTRATEGY_LIVEROOM_SHARE_CANCEL = 16;

    /**
     * 房间对象的引用
     */
    private LiveRoom liveRoom;
    /**
     * This stays null until the latest view reply is parsed. onClick checks for null before using
     * it.
     */
    private Master master;

    /**
     * UI组件的引用
     */

    private TextView viewPointTitle;
    private TextView viewPointContent;
    private TextView analystName;
    private TextView introText;
    private TextView analystLabel;
    private CircleImageView analystAvatar;
    private ImageView newestViewArrow;
    private ImageView introMoreButton;
    /**
     * Receives the raw istrategy text and the host's ifind id in updateMasterInfo.
     */
    private LiveChatMasterIstrategy masterIstrategy;
    private RelativeLayout viewContentContainer;
    /**
     * A single button serves both join and exit. Its label, and the isJoined flag read by onClick,
     * are set in updateRoomState.
     */
    private Button exitButton;
    private TextView roomPeopleNum;

    /**
     * This can be null if the layout lacks the view, which is why setProgressVisibility checks it
     * first.
     */
    private HXALLScreenProgress progress;
    private RoomDetailHandler handler;
    /**
     * When true, the button click opens the exit dialog. When false, it starts a join application.
     */
    private boolean isJoined;
    private String roomId;
    /**
     * Each id is the value returned by EQHttpManager.sendRequest. NotifyHttpFinish compares
     * incoming request ids against these fields to pick a parser, and each new request overwrites
     * the previous id.
     */
    private int roomRequestId;
    private int latestViewRequestId;
    private int exitRequestId;
    /**
     * Starts at -1 until requestShare sends a share request.
     */
    private int shareRequestId = -1;
    /**
     * Holds the platform picked in onShareClick. It is used only after the share reply arrives, in
     * handleShareResponse.
     */
    private String shareType;
    /**
     * Recreated on every openShare call. handleShareResponse fills the model of the current
     * instance.
     */
    private ShareManager shareManager;

    /**
     * Turns a join application result into a handler message, so the toast and the refresh run
     * through handleMessage.
     */
    private LiveRoomAccessManager.OnAccessFreeApplyComplete accessApplyCallback = new LiveRoomAccessManager.OnAccessFreeApplyComplete() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResult(int result) {
            if(PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 65084, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Results 1, 2 and 3 map to join, join failed and already applied. Any other value
            // posts nothing.
            if (result == 1) {
                handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOIN);
            } else if (result == 2) {
                handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOINFAIL);
            } else if (result == 3) {
                handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_JOINALREADY);
            }
        }
    };

    /**
     * A holder for one view point. Instances built by the no-argument constructor serve as
     * placeholders until hasViewPoint is set.
     */
    public class MyViewPoint {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String postId;
        private String title;
        private String content;
        private String url;
        private boolean hasViewPoint;

        public String getPostId() {
            return postId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public boolean hasViewPoint() {
            return hasViewPoint;
        }

        public void setPostId(String postId) {
            this.postId = postId;
        }

        public void setContent(String viewContent) {
            this.content = viewContent;
        }

        public void setHasViewPoint(boolean hasViewPoint) {
            this.hasViewPoint = hasViewPoint;
        }

        public void setTitle(String viewTitle) {
            this.title = viewTitle;
        }

        public void setUrl(String viewUrl) {
            this.url = viewUrl;
        }

        public MyViewPoint() {
        }

        public MyViewPoint(boolean hasViewPoint, String postId, String title, String content, String url) {
            this.setPostId(postId);
            this.setTitle(title);
            this.setContent(content);
            this.setUrl(url);
            this.setHasViewPoint(hasViewPoint);
        }
    }

    /**
     * A holder for the host profile that parseMasterResponse fills field by field from separate
     * array entries.
     */
    public class Master {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * istrategy keeps the JSON text of the istrategylist object. It is handed on unparsed.
         */
        private String nickName, avatar, ifindId, intro, istrategy;
        private MyViewPoint viewPoint;
        private boolean isAnalyst;

        public MyViewPoint getViewPoint() {
            return viewPoint;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isAnalyst() {
            return isAnalyst;
        }

        public String getIfindId() {
            return ifindId;
        }

        public String getIntro() {
            return intro;
        }

        public String getIstrategy() {
            return istrategy;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAnalyst(String isAnalyst) {
            if(PatchProxy.proxy(new Object[]{isAnalyst}, this, changeQuickRedirect, false, 65088, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the exact string "1" sets the flag. Any other string clears it.
            // parseMasterResponse calls this only with a non-empty entrytype.
            this.isAnalyst = isAnalyst.equals("1");
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIfindId(String ifindId) {
            this.ifindId = ifindId;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIstrategy(String istrategy) {
            this.istrategy = istrategy;
        }

        public void setViewPoint(MyViewPoint myViewPoint) {
            this.viewPoint = myViewPoint;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Master() {

        }

        /**
         * This goes through setAnalyst, so the isAnalyst string has to be non-null.
         */
        public Master(MyViewPoint myViewPoint, String avatar, String ifindId, String isAnalyst, String nickName, String intro, String istrtegy) {
            this.setViewPoint(myViewPoint);
            this.setAvatar(avatar);
            this.setIfindId(ifindId);
            this.setAnalyst(isAnalyst);
            this.setNickName(nickName);
            this.setIntro(intro);
            this.setIstrategy(istrtegy);
        }
    }

    /**
     * Child views are not bound here. They are looked up in onPageFinishInflate.
     */
    public LiveChatRoomDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on the handler after a master reply. It needs master to be non-null.
     */
    private void refreshMasterPanel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect , false, 65065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateViewPoint();
        updateMasterInfo();
    }

    /**
     * Runs on INITROOM, after liveRoom has been assigned in NotifyHttpFinish.
     */
    private void refreshRoomPanel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateRoomState();
    }

    /**
     * Needs master and the bound views. It is called only from refreshMasterPanel.
     */
    private void updateMasterInfo() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        analystName.setText(master.getNickName());
        introText.setText(master.getIntro());

        analystAvatar.setImageDownloadUrl(master.getAvatar());

        // Reads the field directly. The analyst label is shown when it is true, and the
        // institution label otherwise.
        if (master.isAnalyst) {
            analystLabel.setText("分析师");
        } else {
            analystLabel.setText("专业机构");
        }
        masterIstrategy.initMasterIstrategy(master.getIstrategy(), master.getIfindId());
    }

    private void updateRoomState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getMemberNum is rendered through String.valueOf, so any value type shows as its text.
        roomPeopleNum.setText(String.valueOf(liveRoom.getMemberNum()));
        if (liveRoom.isMember()) {
            exitButton.setText("退出讨论");
            isJoined = true;
            // The creator of the room sees neither the exit button nor the intro arrow.
            if (liveRoom.getCreatorId().equals(PublicInterface.getUserId())) {
                exitButton.setVisibility(View.INVISIBLE);
                introMoreButton.setVisibility(View.INVISIBLE);
            } else {
                exitButton.setVisibility(View.VISIBLE);
                introMoreButton.setVisibility(View.VISIBLE);
            }

        } else {
            // In this branch the button becomes an apply, join or closed label, depending on the
            // join access value.
            isJoined = false;
            // 加入权限：128 需申请，64 可直接加入，1024 已关闭
            if (liveRoom.getJoinAccess() == 128) {
                exitButton.setText("申请加入讨论");
            } else if (liveRoom.getJoinAccess() == 64) {
                exitButton.setText("加入讨论");
            } else if (liveRoom.getJoinAccess() == 1024) {
                exitButton.setText("已关闭加入讨论");
            }
            // As in the member branch, the room creator gets both controls hidden.
            if (liveRoom.getCreatorId().equals(PublicInterface.getUserId())) {
                exitButton.setVisibility(View.INVISIBLE);
                introMoreButton.setVisibility(View.INVISIBLE);
            } else {
                exitButton.setVisibility(View.VISIBLE);
                introMoreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs master non-null. A null view point, or one whose hasViewPoint is false, takes the
     * empty branch.
     */
    private void updateViewPoint() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MyViewPoint viewPoint = master.getViewPoint();
        if (viewPoint != null && viewPoint.hasViewPoint) {
            viewContentContainer.setVisibility(View.VISIBLE);
            viewPointTitle.setText(viewPoint.getTitle());
            viewPointContent.setText(viewPoint.getContent());
        } else {
            // The content text is not cleared here. Only the container is hidden and the title is
            // replaced with the no-view message.
            viewContentContainer.setVisibility(View.GONE);
            viewPointTitle.setText("很遗憾，暂无发布观点");

        }
    }

    /**
     * Returns a LiveRoom for the room type and an Integer for the others, or null when the reply
     * has no "{". For example, with REQTROOM and errorCode 0 the result is a LiveRoom. With any
     * type and errorCode 3 it is -1. With EXIT and errorCode 0 it is 0.
     */
    private Object parseRoomResponse(String response, int resultType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, new Integer(resultType)}, this, changeQuickRedirect, false, 65078, new Class[]{String.class, int.class}, Object.class);
        if(proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Any text before the first brace is dropped before parsing. If text after the JSON makes
        // parsing fail, the method returns -1 through the catch.
        int openBraceIndex = response.indexOf("{");
        if (openBraceIndex == -1) {
            return null;
        }
        response = response.substring(openBraceIndex);
        JSONObject resultObj = null;
        try {
            JSONObject obj = new JSONObject(response);
            resultObj = obj.optJSONObject("result");
            // A reply with no errorCode defaults to -1, so it is treated as a failure.
            int errorCode = obj.optInt("errorCode", -1);
            if(errorCode == 0) {
                if (resultType == ISTRATEGY_LIVEROOM_REQTROOM) {
                    String name = resultObj.optString("name");
                    String creatorId = resultObj.optString("creator");
                    String introduction = resultObj.optString("introduction");
                    String avatar = resultObj.optString("avatar");
                    String nickname = resultObj.optString("nickname");
                    String memberNum = resultObj.optString("membernum");
                    String joinAccess = resultObj.optString("joinaccess");
                    String scanAccess = resultObj.optString("scanaccess");
                    String isMember = resultObj.optString("ismember");
                    String isApply = resultObj.optString("isapply");
                    // The room id is not taken from the reply. It comes from the roomId field set
                    // in parseRuntimeParam.
                    return new LiveRoom(roomId, name, creatorId, introduction, avatar, nickname, memberNum, joinAccess, scanAccess, isMember, isApply);
                } else if (resultType == ISTRATEGY_LIVEROOM_EXIT) {
                    // This branch runs only when errorCode is 0, so it returns 0, which
                    // NotifyHttpFinish reads as a successful exit.
                    errorCode = obj.optInt("errorCode");
                    return errorCode;
                } else {
                    // Result types other than room and exit give 0 on success.
                    return 0;
                }
            } else {
                return -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The reply is a JSON array in which each object carries one kind of field. The first key that
     * matches, in the order of the branches below, decides what an element sets. The Master
     * returned is never null, though its fields stay null when the matching entries are absent.
     */
    private Master parseMasterResponse(String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 65077, new Class[]{String.class}, Master.class);
        if(proxyResult.isSupported) {
            return (Master)proxyResult.result;
        }
        Master master = new Master();
        MyViewPoint viewPoint = new MyViewPoint();
        // This placeholder is what gets attached if no "view" entry comes before the ifindid
        // entry.
        viewPoint.setHasViewPoint(false);
        JSONArray array = null;
        try {
            array = new JSONArray(response);
            for(int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // A non-object element stops the loop and returns the Master built so far.
                if(object == null) {
                    return master;
                } else {
                    if(object.optJSONObject("view") != null) {
                        JSONObject viewObject = object.optJSONObject("view");
                        // Missing keys inside the view fall back to "--" rather than null.
                        String viewTitle = viewObject.optString("title", "--");
                        String viewContent = viewObject.optString("content", "--");
                        String viewUrl = viewObject.optString("url", "--");
                        String viewPostId = viewObject.optString("id", "--");
                        viewPoint = new MyViewPoint(true, viewPostId, viewTitle, viewContent, viewUrl);

                    } else if(!object.optString("entrytype").equals("")) {
                        master.setAnalyst((object.optString("entrytype", "")));
                    } else if(object.optJSONObject("subject") != null) {
                        // This walks subject.data.body[0][0]. Each opt call returns null when its
                        // key is absent, and the intro is left unset when any step is missing.
                        JSONObject subjectData = object.optJSONObject("subject").optJSONObject("data");
                        JSONArray subjectBody = subjectData == null ? null : subjectData.optJSONArray("body");
                        JSONArray firstRow = subjectBody == null ? null : subjectBody.optJSONArray(0);
                        if (firstRow != null) {
                            master.setIntro(firstRow.optString(0));
                        }
                    } else if(object.optJSONObject("istrategylist") != null) {
                        master.setIstrategy(object.optString("istrategylist", ""));
                    } else if(!object.optString("ifindid").equals("")) {
                        master.setIfindId(object.optString("ifindid", "--"));
                        master.setViewPoint(viewPoint);
                    } else if(!object.optString("name").equals("")) {
                        master.setNickName(object.optString("name", "--"));
                    } else if(!object.optString("img").equals("")) {
                        master.setAvatar(object.optString("img"));
                    }
                }
            }
            return master;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return master;
    }

    /**
     * Any errno other than "0" means failure, and the server's error text is shown for 2000 ms if
     * there is any. On success, the returned url and name go into the current share model before
     * the actual share is made.
     */
    private void handleShareResponse(String response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 65083, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject resultObj = new JSONObject(response);
            String errno = resultObj.optString("errno");
            if(errno == null || !errno.equals("0")) {
                String errorStr = resultObj.optString("error");
                if(errorStr == null || errorStr.equals("")) {
                    return;
                } else {
                    ToastUtil.showToast(getContext(), errorStr, 2000);
                    return;
                }
            } else {
                JSONObject dataObject = resultObj.optJSONObject("data");
                if(dataObject == null) {
                    return;
                } else {
                    String url = dataObject.optString("url");
                    String content = dataObject.optString("name");
                    // If openShare has not run, or its model is missing, the reply is dropped
                    // without sharing.
                    if(shareManager == null || shareManager.getShareModel() == null) {
                        return;
                    }
                    ShareModel shareModel = shareManager.getShareModel();
                    shareModel.url = url;
                    shareModel.title = content;
                    shareModel.description = "";
                    shareModel.contentType = 8;
                    // Uses the platform stored earlier by onShareClick.
                    shareManager.shareTo(shareType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs roomId, so it does nothing before parseRuntimeParam. The room reply is then routed to
     * parseRoomResponse by roomRequestId.
     */
    private void requestRoomDetail() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(roomId == null) {
            return;
        }
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("method", "newcircle.getCircleDetail"));
        pairs.add(new BasicNameValuePair("fid", roomId));
        String cookies = PublicInterface.getCookies();
        pairs.add(new BasicNameValuePair("cookie", cookies));
        // The server address is resolved through the module manager on each request rather than
        // cached.
        String serverAddr = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4247, "api_php_url"));
        // The same address goes in both request-content arguments, with an 8000 ms timeout.
        roomRequestId = EQHttpManager.sendRequest(new EQHttpReqContent(serverAddr, serverAddr), pairs, 8000, null, this);
    }

    /**
     * Needs liveRoom for the creator id. It is called only from the INITROOM handler case, after
     * liveRoom is set. The creator id fills the format slot of the page URL template.
     */
    private void requestLatestView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String urlStr = String.format(PublicInterface.getPageUrl("istrategy_getlatest_view"), liveRoom.getCreatorId());
        latestViewRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_getlatest_view", urlStr), null, 8000, null, this);
    }

    private void requestShare() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Offline, or before the room detail has loaded, nothing is sent and no progress is shown,
        // so the share dialog closes with no effect.
        if (MiddlewareNetworkProxy.isNetworkConnected(getContext()) && liveRoom != null) {
            String urlStr = String.format(PublicInterface.getPageUrl("istrategy_live_chat_share"), roomId, liveRoom.getCreatorId());
            // This request uses a longer timeout, 15000 ms, than the 8000 ms used by the room,
            // view and exit requests.
            shareRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_live_chat_share", urlStr), null, 15000, PublicInterface.getCurrentPageUrl(), this);
            setProgressVisibility(true);
        }
    }

    /**
     * Uses the same endpoint and parameters as requestRoomDetail with a different method name. The
     * reply is matched by exitRequestId.
     */
    private void requestExitRoom() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(roomId == null) {
            return;
        }
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("method", "newcircle.exitCircle"));
        pairs.add(new BasicNameValuePair("fid", roomId));
        String cookies = PublicInterface.getCookies();
        pairs.add(new BasicNameValuePair("cookie", cookies));
        String serverAddr = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4247, "api_php_url"));
        exitRequestId = EQHttpManager.sendRequest(new EQHttpReqContent(serverAddr, serverAddr), pairs, 8000, null, this);
    }

    /**
     * Showing always restarts the progress. Hiding acts only when the progress is visible, so
     * onRemove is not called again for replies that never showed it.
     */
    private void setProgressVisibility(boolean isVisi) {
        if(PatchProxy.proxy(new Object[]{new Byte(isVisi?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 65081, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progress != null) {
            if (isVisi) {
                progress.setVisibility(View.VISIBLE);
                progress.onStart();
            } else {
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                    progress.onRemove();
                }

            }
        }
    }

    /**
     * The exit request is sent only from the confirm button. Cancel just dismisses the dialog.
     */
    private void showExitDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CustomDialog dialog = DialogFactory.createConfirmDialog(getContext(), "提示", "确认退出该讨论吗？", "取消", "确认");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65085, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No progress is shown for the exit request. Its outcome appears later as a toast
                // from the handler.
                requestExitRoom();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65086, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The model starts with empty text fields. handleShareResponse fills in the url and title only
     * after a platform is picked and the server replies.
     */
    private void openShare() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareManager = new ShareManager(getContext());
        ShareModel mShareModel = new ShareModel();
        mShareModel.sourceType = 3;
        mShareModel.title = "";
        mShareModel.summary = "";
        mShareModel.url = "";
        mShareModel.contentType = 8;
        mShareModel.imageUrl = "";

        shareManager.setShareModel(mShareModel);
        shareManager.setOnShareClickListener(this);
        shareManager.showShareDialog(true);
        // Records the share click as soon as the dialog is shown, whether or not a platform is
        // then chosen.
        PublicInterface.recordClickEvent("share_live_chatroom");

    }

    /**
     * Puts a clickable share image in the right slot of the title bar, and that image opens the
     * share dialog.
     */
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65070, new Class[0], TitleBarStruct.class);
        if(proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        //设置分享按钮
        View.OnClickListener share = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65087, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openShare();
            }
        };
        View shareView = HxViewUtil.createClickableTitleBarImage(getContext(), R.drawable.weixin_share_titlebar, share);
        titleStruct.setRightView(shareView);
        return titleStruct;
    }

    /**
     * Must run before any request finishes, because it creates the handler that NotifyHttpFinish
     * posts to.
     */
    public void onPageFinishInflate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progress = (HXALLScreenProgress) findViewById(R.id.progress);
        viewPointTitle = (TextView) findViewById(R.id.txt_view_title);
        viewPointContent = (TextView) findViewById(R.id.txt_view_content);
        analystName = (TextView) findViewById(R.id.txt_analyst_name);
        introText = (TextView) findViewById(R.id.txt_intro_all);
        roomPeopleNum = (TextView) findViewById(R.id.txt_roompepnum);
        analystLabel = (TextView) findViewById(R.id.txt_analyst_label);
        analystAvatar = (CircleImageView) findViewById(R.id.img_analyst_avatar);
        newestViewArrow = (ImageView) findViewById(R.id.img_newestview_arrow);
        introMoreButton = (ImageView) findViewById(R.id.img_intro_more);
        masterIstrategy = (LiveChatMasterIstrategy) findViewById(R.id.master_istrategy);
        viewContentContainer = (RelativeLayout) findViewById(R.id.view_content_container);
        exitButton = (Button) findViewById(R.id.btn_exit);
        // The no-argument Handler binds to the looper of the thread running this method, so
        // handleMessage does its view updates on that thread.
        handler = new RoomDetailHandler();
        newestViewArrow.setOnClickListener(this);
        introMoreButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // The button stays hidden until updateRoomState runs. An invisible view takes no clicks,
        // so onClick cannot reach the join path before liveRoom is set.
        exitButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The cancel choice only posts a toast message. Any other platform string is stored and
     * triggers the share request.
     */
    public boolean onShareClick(String platform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 65080, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        switch (platform) {
            case "share_cancel":
                handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_SHARE_CANCEL);
                break;

            default:
                shareType = platform;
                requestShare();
                break;
        }
        // Always returns true for every platform value.
        return true;
    }

    public void onComponentContainerBackground() {
    }

    public void onActivity() {
    }

    /**
     * Only a value of type 91 with a non-null value is taken as the room id. That value is cast to
     * String and starts the room detail request.
     */
    public void parseRuntimeParam(EQParam param) {
        if(PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65074, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param.getValueType() == 91 && param.getValue() != null) {
            roomId = (String) param.getValue();
            requestRoomDetail();
        }
    }

    /**
     * Both background and foreground transitions hide the soft keyboard for this view.
     */
    public void onBackground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimpleInputMethodManager.getInstance(getContext()).setInputMethodVisible(false, this);
    }

    public void onForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimpleInputMethodManager.getInstance(getContext()).setInputMethodVisible(false, this);
    }

    /**
     * The three clickable views are the intro arrow, the view point arrow and the join or exit
     * button. Each path checks that its data is loaded before acting.
     */
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65075, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        if (i == R.id.img_intro_more) {//分析师简介更多
            // Opens the host profile frame with the ifind id as its parameter, and only once the
            // master reply supplied that id.
            if (master != null) {
                if (master.getIfindId() != null) {
                    EQAction action = new EQGotoFrameAction(1, 10079, false);
                    EQParam param = new EQParam(0, master.getIfindId());
                    action.setParam(param);
                    PublicInterface.dispatchAction(action);
                    PublicInterface.recordClickEvent("af_zbj_gd_fxs");
                }
            }

        } else if (i == R.id.img_newestview_arrow) {//投资观点箭头
            if (master != null) {
                // Only a null view point is filtered here. The post id and url are passed on as
                // parsed, inside a map parameter.
                if (master.getViewPoint() != null) {
                    MyViewPoint viewPoint = master.getViewPoint();
                    Map<String, String> map = new HashMap<>();
                    map.put("postid", viewPoint.getPostId());
                    map.put("url", viewPoint.getUrl());
                    EQAction action = new EQGotoFrameAction(1, 10082, false);
                    EQParam param = new EQParam(0, map);
                    action.setParam(param);
                    PublicInterface.dispatchAction(action);
                    PublicInterface.recordClickEvent("af_zbj_gd_zxgd");
                }
            }

        } else if (i == R.id.btn_exit) {//退出或加入
            // With no network the click is ignored without any message.
            if (!PublicInterface.isNetworkAvailable(getContext())) {
                return;

            } else {
                if (isJoined) {
                    PublicInterface.recordClickEvent("af_zbj_tctl");
                    showExitDialog();
                } else {
                    // The outcome comes back through accessApplyCallback, which posts the matching
                    // handler message.
                    new LiveRoomAccessManager(getContext()).applyForRoom(liveRoom, false, accessApplyCallback);
                }
            }
        }
    }

    /**
     * Every reply, successful or not, hides the progress first. An order of 200 leads to parsing
     * by request id, and any other order shows the timeout toast.
     */
    public void NotifyHttpFinish(int requestId, Object params, int order) {
        if(PatchProxy.proxy(new Object[]{new Integer(requestId), params, new Integer(order)}, this, changeQuickRedirect, false, 65076, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        setProgressVisibility(false);
        if(order == 200) {
            String result = (String)params;
            // A null or empty body on an order-200 reply is ignored without a message.
            if(result != null && result.length() > 0) {
                if(requestId == roomRequestId) {
                    Object object = parseRoomResponse(result, ISTRATEGY_LIVEROOM_REQTROOM);
                    // A null or Integer result from a failed parse leaves liveRoom unchanged and
                    // posts nothing.
                    if(!(object instanceof LiveRoom)) {
                        return;
                    }
                    liveRoom = (LiveRoom) object;
                    handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_INITROOM);
                } else if (requestId == latestViewRequestId) {
                    Object object = parseMasterResponse(result);
                    if(!(object instanceof Master) || object == null) {
                        return;
                    }
                    master = (Master) object;
                    handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_INIMASTER);
                } else if(requestId == exitRequestId) {
                    // This cast holds because parseRoomResponse returns an Integer for the exit
                    // type on every path past the brace check. A reply with no "{" returns null,
                    // which counts as a failure.
                    Object exitResult = parseRoomResponse(result, ISTRATEGY_LIVEROOM_EXIT);
                    int exittype = exitResult == null ? -1 : (Integer) exitResult;
                    if (exittype == 0) {
                        handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_EXIT);
                    } else {
                        handler.sendEmptyMessage(ISTRATEGY_LIVEROOM_EXITFAIL);
                    }
                } else if(requestId == shareRequestId) {
                    // Share replies are handled directly here instead of through the handler.
                    handleShareResponse(result);
                }
            }
        } else {
            ToastManager.showToast(getContext(), getResources().getString(R.string.lhb_time_out), 3000, null, true);
        }
    }

    /**
     * lock, unlock and the container callbacks below do nothing. The query methods return false,
     * null or 0.
     */
    public void lock() {
    }

    public void unlock() {
    }

    public void onComponentContainerForeground() {
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void creatCustomTitleView(ActionBar actionBar) {

    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onInnerBack() {
        return false;
    }

    public Object onProcessControl(int requestId) {
        return null;
    }

    public HttpEntity getRequestParams(int requestId) {
        return null;
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    public void onRemove() {
    }

    public Object onParse(int functionId, String value) {
        return null;
    }

    /**
     * Handles every view update and follow-up request that comes from a reply or a join result.
     * After each join or exit outcome it re-requests the room detail so the button state and
     * member count refresh.
     */
    public class RoomDetailHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        RoomDetailHandler() {
            super();
        }

        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65089, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // The view request depends on the creator id in the freshly set liveRoom, so it is
                // sent only after the room panel update.
                case ISTRATEGY_LIVEROOM_INITROOM:
                    refreshRoomPanel();
                    requestLatestView();
                    break;
                case ISTRATEGY_LIVEROOM_INIMASTER:
                    refreshMasterPanel();
                    break;
                // Success and failure both re-request the room detail, so the button shows the
                // room's state as the server reports it.
                case ISTRATEGY_LIVEROOM_EXIT:
                    ToastManager.showToast(getContext(), "退出成功！", 3000, null, true);
                    requestRoomDetail();
                    break;
                case ISTRATEGY_LIVEROOM_EXITFAIL:
                    ToastManager.showToast(getContext(), "退出失败！", 3000, null, true);
                    requestRoomDetail();
                    break;
                case ISTRATEGY_LIVEROOM_JOIN:
                    ToastManager.showToast(getContext(), "加入成功！", 3000, null, true);
                    requestRoomDetail();
                    break;
                // No refresh is made here, since the application is still pending.
                case ISTRATEGY_LIVEROOM_JOINALREADY:
                    ToastManager.showToast(getContext(), "加入圈子才能发言，你已提交过申请，请耐心等待圈主审核。", 3000, null, true);
                    break;
                case ISTRATEGY_LIVEROOM_JOINFAIL:
                    ToastManager.showToast(getContext(), "加入失败！", 3000, null, true);
                    requestRoomDetail();
                    break;
                // Only a toast is shown. The share model and the stored platform are left as they
                // were.
                case ISTRATEGY_LIVEROOM_SHARE_CANCEL:
                    ToastManager.showToast(getContext(), "取消分享", 3000, null, true);
                    break;

                default:
                    break;
            }
        }
    }
}
