/*
 * Builds EQGotoFrameAction page jumps for road show screens and sends them either directly through
 * PublicInterface.dispatchAction or as module event 4153 through HxModuleManager. The roadShowNum
 * helpers wrap their data in a map stored as EQParam value 12. The main-page helpers pass a map as
 * the EQParam 0 value and switch to replace mode when the current frame count already equals
 * 10134. The three frame-10227 detail jumps share one flow: return on an empty roadShowNum, set
 * the SuperCall proxy mode, build the action, and, when no SuperCall session id exists, show a
 * loading dialog, send login event 4102 and dispatch only after that login reports status 200.
 * fetchRoadGroupAndOpen first posts a form request, takes roadGroupId out of the JSON reply, and
 * then enters that detail flow. The class keeps no fields; all shared state it touches lives in
 * the singletons it reads.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Luyan module proxy
 * This class provides methods to jump to the various road show (luyan) pages
 */
public class LuyanModuleProxy {

    /**
     * jumpToRoadDetail calls this hook just before it dispatches the detail action, both when a
     * session already exists and after a successful login. It is not called when login fails or
     * roadShowNum is empty.
     */
    public interface OnDoJumpCallBack {

        /**
         * When login was needed, this runs on the thread that delivers the login result; otherwise
         * it runs on the caller's thread.
         */
        void onBeforeJump();
    }

    /**
     * Jump to frame 10223 using EQParam
     *
     * @param param parameters for the jump
     */
    public static void jumpWithParam(EQParam param){
        // null is forwarded as the page list, which the called method documents as allowed.
        jumpWithParamRemovePages(param, null);
    }

    /**
     * Jump to frame 10223 using EQParam and remove some pages
     *
     * @param param parameters for the jump
     * @param needRemovePage page ids to remove before jump, can be null
     */
    public static void jumpWithParamRemovePages(EQParam param, int[] needRemovePage) {
        // Every jump in this class uses 1 as the first constructor argument, except the main-page
        // jumps, which use 7501.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 10223);
        gotoFrameAction.setNeedRemovePages(needRemovePage);
        gotoFrameAction.setParam(param);
        // The action is dispatched directly, not wrapped in a module event as postReplaceOld does.
        PublicInterface.dispatchAction(gotoFrameAction);
    }

    /**
     * Jump to frame 10223 for a road show
     * @param roadShowNum 路演编号
     */
    public static void jumpToRoadShow(String roadShowNum){
        // EQParam is created with type 12 and no value, then setValue stores the map under that
        // same key 12.
        EQParam eqParam = new EQParam(12, null);
        Map<String, String> map = new HashMap<>();
        // roadShowNum is not checked here, so an empty or null value is still sent. The
        // jumpToRoad* methods return early on an empty value instead.
        map.put("roadShowNum", roadShowNum);
        eqParam.setValue(12, map);
        jumpWithParam(eqParam);
    }

    /**
     * Jump to frame 10223 for a road show and remove pages
     * @param roadShowNum 路演编号
     * @param needRemovedPage 需要移除的页面id
     */
    public static void jumpToRoadShowRemovePages(String roadShowNum, int[] needRemovedPage){
        // This builds the same parameter as jumpToRoadShow; only the final call differs, passing
        // along the page ids to remove.
        EQParam eqParam = new EQParam(12, null);
        Map<String, String> map = new HashMap<>();
        map.put("roadShowNum", roadShowNum);
        eqParam.setValue(12, map);
        jumpWithParamRemovePages(eqParam, needRemovedPage);
    }

    /**
     * Jump to frame 10225 and replace old with a new one
     * @param param eqparam
     */
    public static void jumpReplaceOld(EQParam param){
        // The target here is frame 10225, not 10223 as in jumpWithParam, and replaceOld is set to
        // true.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 10225);
        gotoFrameAction.setParam(param);
        gotoFrameAction.setReplaceOld(true);
        PublicInterface.dispatchAction(gotoFrameAction);
    }

    /**
     * Wraps roadShowNum in the same key-12 map as jumpToRoadShow, then sends it through
     * jumpReplaceOld, so the target is frame 10225 with replaceOld set.
     */
    public static void jumpReplaceOldRoadShow(String roadShowNum){
        EQParam eqParam = new EQParam(12, null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("roadShowNum", roadShowNum);
        eqParam.setValue(12, map);
        jumpReplaceOld(eqParam);
    }

    /**
     * Builds the same replace-old action for frame 10225 as jumpReplaceOld. Instead of dispatching
     * it directly, it hands it to HxModuleManager as event 4153 on the ifind channel, the same
     * route jumpToRoadFromPlayer uses when offline.
     */
    public static void postReplaceOld(EQParam param){
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 10225);
        gotoFrameAction.setParam(param);
        gotoFrameAction.setReplaceOld(true);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4153, gotoFrameAction));
    }

    /**
     * Dispatch EQAction to frame 10220
     *
     * @param param EQParam for the action
     */
    public static void jumpToAction(EQParam param) {
        // The target is frame 10220, and the caller's param is attached unchanged with no replace
        // flag.
        EQAction eqAction = new EQGotoFrameAction(1, 10220);
        eqAction.setParam(param);
        PublicInterface.dispatchAction(eqAction);
    }

    /**
     * 跳转到页面10134，当前已是该页面时替换
     */
    public static void jumpToMainPage(){
        // An EQParam of type 0 with a null value carries no road show data, unlike
        // jumpToMainPageWithData.
        EQParam param = new EQParam(0, null);
        EQGotoFrameAction action = new EQGotoFrameAction(7501, 10134);
        action.setParam(param);
        // The current frame count is compared with the target id 10134; replaceOld is set only
        // when they match.
        if (PublicInterface.getFrameCount() == 10134) {
            action.setReplaceOld(true);
        }
        PublicInterface.dispatchAction(action);
    }

    /**
     * 带路演数据跳转到页面10134，当前已是该页面时替换
     */
    public static void jumpToMainPageWithData(String roadShowNum, String seq, String gid){
        // ArrayMap stores null values as given. For example, roadShowNum "A1", seq "3" and gid
        // null give a three-entry map, with gid mapped to null, passed as the EQParam 0 value.
        Map<String, String> map = new ArrayMap<>();
        map.put("roadShowNum", roadShowNum);
        map.put("seq", seq);
        map.put("gid", gid);
        EQParam param = new EQParam(0, map);
        EQGotoFrameAction action = new EQGotoFrameAction(7501, 10134);
        action.setParam(param);
        // This is the same check as jumpToMainPage: replaceOld is set only while the current frame
        // count is 10134.
        if (PublicInterface.getFrameCount() == 10134) {
            action.setReplaceOld(true);
        }
        PublicInterface.dispatchAction(action);
    }

    /**
     * 带跳转数据跳转到页面10134
     *
     * @param jumpData 跳转数据
     */
    public static void jumpToMainPageWithMap(Map<String, String> jumpData) {
        // Unlike the other two main-page methods, this one makes no frame-count check, so
        // replaceOld keeps the action's default even when 10134 is current.
        EQParam param = new EQParam(0, jumpData);
        EQAction action = new EQGotoFrameAction(7501, 10134);
        action.setParam(param);
        PublicInterface.dispatchAction(action);
    }

    /**
     * HTTP request to get roadGroupId, then open detail page
     */
    public static void fetchRoadGroupAndOpen(final String roadShowNum, final String title) {
        // The URL comes from getPageUrl with key luyan_detail_unfinished, and roadShowNum is the
        // only form field posted.
        String url = PublicInterface.getPageUrl("luyan_detail_unfinished");
        Map<String, String> params = new HashMap<>();
        params.put("roadShowNum", roadShowNum);
        // The call passes 8000 and the current page URL. The jump happens only inside
        // NotifyHttpFinish below, never in this method's own body.
        EQHttpManager.sendFormPost(new EQHttpReqContent(url), params, null, 8000,
                PublicInterface.getCurrentPageUrl(), null, new IHttpNofity() {
                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String body) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nErrorCode) {
                        return null;
                    }

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object resultObj, int nErrorCode) {
                        // The page opens only for error code 200 with a String result. Any other
                        // outcome ends with no toast, no callback and no jump.
                        if (nErrorCode == 200 && resultObj != null && resultObj instanceof String) {
                            // The extracted roadGroupId may be null or empty and is still passed
                            // on to openRoadDetail.
                            String roadGroupId = extractRoadGroupId((String) resultObj);
                            openRoadDetail(roadShowNum, roadGroupId, title);
                        }
                    }
                });
    }

    /**
     * Parse road group id string of response JSON
     */
    private static String extractRoadGroupId(String resultObj) {
        // This starts as null, so unparsable JSON or a missing message, one or body level returns
        // null.
        String roadGroupId = null;
        try {
            // Walks message, then one, then body. For example,
            // {"message":{"one":{"body":{"roadGroupId":"77"}}}} returns "77". If body exists but
            // lacks roadGroupId, optString gives an empty string rather than null.
            final JSONObject jsonObject = new JSONObject(resultObj);
            final JSONObject message = jsonObject.optJSONObject("message");
            if (message != null) {
                final JSONObject one = message.optJSONObject("one");
                if (one != null) {
                    final JSONObject body = one.optJSONObject("body");
                    if (body != null) {
                        roadGroupId = body.optString("roadGroupId");
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and the caller then opens the page with a null
            // roadGroupId.
            e.printStackTrace();
        }
        return roadGroupId;
    }

    /**
     * open road detail page without a callback
     */
    public static void openRoadDetail(String roadShowNum, String roadGroupId, String title) {
        // A null callback is passed, so no onBeforeJump hook runs.
        jumpToRoadDetail(roadShowNum, roadGroupId, title, null);
    }

    /**
     * Opens frame 10227 with roadShowNum, roadGroupId and title. It adds jumpFromSuperCall when
     * the proxy's theme id is 7500, and runs callBack right before whichever dispatch happens.
     */
    public static void jumpToRoadDetail(String roadShowNum, String roadGroupId, String title, final OnDoJumpCallBack callBack){
        // An empty or null roadShowNum returns before any side effect, so the proxy mode is
        // untouched and callBack never runs.
        if(TextUtils.isEmpty(roadShowNum)){
            return;
        }
        final SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            // The mode is set from the frame count read before dispatch, so it takes the page the
            // user is on when the jump starts.
            proxy.setMode(PublicInterface.getFrameCount());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("roadShowNum", roadShowNum);
        // roadGroupId and title may be null; they are stored in the map unchanged.
        map.put("roadGroupId", roadGroupId);
        map.put("title", title);
        // Unlike jumpToRoadRemovePages, this flag does not require the jump to come from chat;
        // theme id 7500 alone adds it.
        if (proxy != null
                && proxy.getThemeId() == 7500) {// 从SuperCall跳转时加标识
            map.put("jumpFromSuperCall","1");
        }
        EQParam param = new EQParam(12, null);
        param.setValue(12, map);
        final EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 10227);
        frameAction.setParam(param);
        // All three frame-10227 jumps in this class set replaceOld.
        frameAction.setReplaceOld(true);
        // 没有SuperCall会话时先登录，成功后再跳转
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            // The cast requires the current activity to be a FragmentActivity; otherwise a
            // ClassCastException is thrown before the login event is sent.
            Loading.showWithLabel((FragmentActivity) PublicInterface.getCurrentActivity(), "正在登录SuperCall");
            // Event 4102 carries this listener, and the action built above is dispatched only from
            // inside onRequestFinish.
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4102,
                    new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String action, Object msg, int status) {
                            // new Handler() binds to the looper of the thread running
                            // onRequestFinish. The dismissal therefore runs only after this
                            // callback returns, that is, after the dispatch or toast below.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                                }
                            });
                            // Only status 200 counts as a successful login. Any other status shows
                            // the login-failed toast and drops the jump without calling callBack.
                            if (status == 200) {
                                if(null != callBack){
                                    callBack.onBeforeJump();
                                }
                                PublicInterface.dispatchAction(frameAction);
                            } else {
                                ToastUtil.showToast(PublicInterface.getCurrentActivity(), R.string.logind_fail);
                            }
                        }
                    }));
        } else {
            // With a session already present, the callback and the jump run at once on the
            // caller's thread.
            if(null != callBack){
                callBack.onBeforeJump();
            }
            PublicInterface.dispatchAction(frameAction);
        }
    }

    /**
     * A variant for the global player. It adds imgUrl and an isFromGlobalPlayer flag, never sets
     * jumpFromSuperCall and takes no callback. Before the session check it has two early exits,
     * each applying only when isFromGlobalPlayer is true.
     */
    public static void jumpToRoadFromPlayer(String roadShowNum, String roadGroupId, String title, String imageUrl, boolean isFromGlobalPlayer){
        if(TextUtils.isEmpty(roadShowNum)){
            return;
        }
        final SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            proxy.setMode(PublicInterface.getFrameCount());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("roadShowNum", roadShowNum);
        map.put("roadGroupId", roadGroupId);
        map.put("title", title);
        map.put("imgUrl", imageUrl);
        // For example, isFromGlobalPlayer true stores "1" and false stores "0".
        map.put("isFromGlobalPlayer", isFromGlobalPlayer ? "1" : "0");
        EQParam param = new EQParam(12, null);
        param.setValue(12, map);
        final EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 10227);
        frameAction.setParam(param);
        frameAction.setReplaceOld(true);

        // 从全局播放器进入且没有网络时，通过模块事件跳转
        if(isFromGlobalPlayer && !NetUtils.isNetworkAvailable()) {
                // The action goes out as event 4153, as in postReplaceOld, and the SuperCall login
                // below is never attempted.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4153, frameAction));
            return;
        }

        // 从全局播放器进入且播放器处于该状态时，直接跳转
        if (isFromGlobalPlayer && GlobalPlayerManager.getInstance(PublicInterface.getCurrentActivity()).wasInterrupted) {
            // The session check is skipped entirely, so no login happens on this path even without
            // a session id.
            PublicInterface.dispatchAction(frameAction);
            return;
        }

        // 没有SuperCall会话时先登录，成功后再跳转
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            Loading.showWithLabel((FragmentActivity) PublicInterface.getCurrentActivity(), "正在登录SuperCall");
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4102,
                    new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String action, Object msg, int status) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                                }
                            });
                            // Unlike jumpToRoadDetail, no callback runs before this dispatch.
                            if (status == 200) {
                                PublicInterface.dispatchAction(frameAction);
                            } else {
                                ToastUtil.showToast(PublicInterface.getCurrentActivity(), R.string.logind_fail);
                            }
                        }
                    }));
        } else {
            PublicInterface.dispatchAction(frameAction);
        }
    }


    /**
     * Open road detail page
     */
    public static void jumpToRoad(boolean isJumpFromChat, String roadShowNum, String roadGroupId, String title) {
        // An empty array, not null, is passed, so no page ids are listed for removal.
        jumpToRoadRemovePages(isJumpFromChat, roadShowNum, roadGroupId, title, new int[0]);
    }

    /**
     * Open road detail page and remove some pages before jump
     */
    public static void jumpToRoadRemovePages(boolean isJumpFromChat, String roadShowNum, String roadGroupId, String title, int[] needRemovePage) {
        // This follows the same flow as jumpToRoadDetail, with three differences: there is no
        // callback, needRemovePage is set on the action, and the jumpFromSuperCall flag also
        // requires isJumpFromChat. An empty roadShowNum returns at once.
        if(TextUtils.isEmpty(roadShowNum)){
            return;
        }
        final SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            proxy.setMode(PublicInterface.getFrameCount());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("roadShowNum", roadShowNum);
        map.put("roadGroupId", roadGroupId);
        map.put("title", title);
        // For example, theme id 7500 with isJumpFromChat false leaves the flag out, while 7500
        // with true adds jumpFromSuperCall "1".
        if (proxy != null
                && proxy.getThemeId() == 7500
                && isJumpFromChat) {// 从SuperCall聊天跳转时加标识
            map.put("jumpFromSuperCall","1");
        }
        EQParam param = new EQParam(12, null);
        param.setValue(12, map);
        final EQGotoFrameAction frameAction = new EQGotoFrameAction(1, 10227);
        frameAction.setParam(param);
        frameAction.setReplaceOld(true);
        // The removal list is attached before the session check, so it travels with the action
        // whether dispatch happens now or after login.
        frameAction.setNeedRemovePages(needRemovePage);
        // 没有SuperCall会话时先登录，成功后再跳转
        if (TextUtils.isEmpty(SuperCallSession.getInstance().getSessionId())) {
            Loading.showWithLabel((FragmentActivity) PublicInterface.getCurrentActivity(), "正在登录SuperCall");
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4102,
                    new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String action, Object msg, int status) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                                }
                            });
                            if (status == 200) {
                                PublicInterface.dispatchAction(frameAction);
                            } else {
                                ToastUtil.showToast(PublicInterface.getCurrentActivity(), R.string.logind_fail);
                            }
                        }
                    }));
        } else {
            PublicInterface.dispatchAction(frameAction);
        }
    }

    /**
     * Resets the road show state: a road show (live or replay) that the global floating player
     * still plays is closed. Nothing happens before the player exists.
     */
    public static void reset(Context context) {
        GlobalPlayerManager player = GlobalPlayerManager.instance;
        if (player == null) {
            return;
        }
        String type = player.getCurrentType();
        // The constants sit on the left of equals, so a null type is simply a miss. Any type other
        // than the two road show keys leaves the player running.
        if (GlobalPlayerManager.LUYAN_LIVING_KEY.equals(type) || GlobalPlayerManager.LUYAN_REPLAY_KEY.equals(type)) {
            player.closePlayer(type);
        }
    }

    /**
     * Jump to frame 10226
     */
    public static void jumpToSecondaryFrame(EQParam param) {
        // The target is frame 10226, and the caller's param is attached unchanged with no replace
        // flag or removal list.
        EQAction eqAction = new EQGotoFrameAction(1, 10226);
        eqAction.setParam(param);
        PublicInterface.dispatchAction(eqAction);
    }


    /**
     * Jump to frame 10224
     */
    public static void jumpToTertiaryFrame(EQParam param) {
        // This follows the same pattern as jumpToSecondaryFrame, but targets frame 10224.
        EQGotoFrameAction eqAction = new EQGotoFrameAction(1, 10224);
        eqAction.setParam(param);
        PublicInterface.dispatchAction(eqAction);
    }

}
