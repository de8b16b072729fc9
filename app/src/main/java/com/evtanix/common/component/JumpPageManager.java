/*
 * Routes an incoming Intent to an in-app page jump. gotoPage tries a fixed chain of handlers in
 * order: camera result, pending action, push "act" dispatch, frame 30001, then a generic frame
 * jump. The first handler that returns true ends the chain. Most handlers first require an extra
 * equal to "true" after trimming. They then build an EQGotoFrameAction carrying an EQParam of
 * string extras and pass it to PublicInterface.gotoFrameAction. The "my page" push path is
 * asynchronous: an AuthListener callback posts message 35 to messageHandler, which picks the
 * target frame.
 */
package com.evtanix.common.component;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewBean;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.DetailViewJumpProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gotoPage is the only public instance method; callers reach it through the shared instance
 * returned by getInstance.
 */
public class JumpPageManager {
    /**
     * Created lazily by getInstance and shared by every caller, along with the messageHandler it
     * owns.
     */
    private static JumpPageManager instance = null;
    /**
     * Passed to every PatchProxy.proxy call in this class, and each method uses its own distinct
     * number in that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private JumpPageManager() {

    }

    /**
     * @return 不存在返回false,存在返回true
     */
    private boolean handleActionJump(Intent intent) {
        // Each method opens with this check: when PatchProxy reports isSupported, its result is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49854, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the text "true" after trimming enables this path; a missing or different value
        // returns false so gotoPage moves on to the next handler.
        String isActionJump = SecurityIntentUtils.getStringExtra(intent, "isActionJump");
        if (isActionJump == null || !isActionJump.trim().equals("true")) {
            return false;
        }
        // A pending action is run and then cleared so a later intent will not replay it; true is
        // returned even when no action is pending, which still stops gotoPage's chain.
        EQAction action = MiddlewareProxy.getCurrentAction();
        if (action != null) {
            PublicInterface.gotoFrameAction(action);
            MiddlewareProxy.setAction(null);
        }
        return true;
    }

    /**
     * Final fallback in gotoPage, reached only when every earlier handler returned false; it gates
     * again on isNeedJump.
     */
    private void handleFrameJump(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49862, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String value = SecurityIntentUtils.getStringExtra(intent, "isNeedJump");
        if (value == null || !value.trim().equals("true")) {
            return;
        }
        String title = SecurityIntentUtils.getStringExtra(intent, "title");
        String strategyId = SecurityIntentUtils.getStringExtra(intent, "strategyId");
        // The -1 default stands for an absent frameId, and in that case no jump is made.
        int frameId = SecurityIntentUtils.getIntExtra(intent, "frameId", -1);
        if (frameId == -1) {
            return;
        }
        EQParam eqParam = null;
        EQAction eqAction = null;
        // Frame 30000 and the strategy advert frame both open frame 10037 with id and title; only
        // the advert frame adds advertType. A null or empty strategyId leaves the action null, so
        // nothing happens.
        if (frameId == 30000 || frameId == EQConstants.FRAME_ID_STRATEGY_ADVERT) {
            if (strategyId != null && !strategyId.equals("")) {
                HashMap hashMap = new HashMap();
                hashMap.put("id", strategyId);
                hashMap.put("title", title);
                if (frameId != 30000) {
                    hashMap.put("advertType", EQConstants.ADVERT_TYPE_HEXIN_PUSH);
                }
                eqAction = new EQGotoFrameAction(1, 10037, false);
                eqParam = new EQParam(0, hashMap);
            }
        } else if (frameId == EQConstants.FRAME_ID_POST_ADVERT) {
            String postid = SecurityIntentUtils.getStringExtra(intent, "postid");
            // The post id is substituted into the localized detail URL template with
            // String.format.
            String url = String.format(PublicInterface.getLocalizedValue("istrategy_view_detail_url"), postid);
            HashMap hashMap = new HashMap();
            hashMap.put("url", url);
            hashMap.put("postid", postid);
            hashMap.put("advertType", EQConstants.ADVERT_TYPE_HEXIN_PUSH);
            eqAction = new EQGotoFrameAction(1, 10082, false);
            eqParam = new EQParam(0, hashMap);
        }
        // Any other frameId leaves both action and param null, so the method returns without
        // navigating.
        if (eqAction != null && eqParam != null) {
            eqAction.setParam(eqParam);
            PublicInterface.gotoFrameAction(eqAction);
        }
    }

    /**
     * Returns true only when the chosen push handler reports the push as handled.
     */
    private boolean dispatchPushAct(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49855, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String isNeedJump = SecurityIntentUtils.getStringExtra(intent, "isNeedJump");
        if (isNeedJump == null || !isNeedJump.trim().equals("true")) {
            return false;
        }
        String value = SecurityIntentUtils.getStringExtra(intent, "act");
        // Integer.parseInt throws NumberFormatException for null or non-numeric text; act then
        // stays -1 and matches no case, so false is returned. For example, "30" goes to
        // handlePushJump and "40" goes to jumpRoadShowPush.
        int act = -1;
        try {
            act = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        boolean handled = false;
        switch (act) {
            case 30:
                handled = handlePushJump(intent);
                break;
            case 40:
                handled = jumpRoadShowPush(intent);
                break;
        }
        return handled;
    }

    /**
     * Handles only pushes whose frameId extra, read as a string, trims to "30001".
     */
    private boolean handleFrame30001Jump(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49860, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String value = SecurityIntentUtils.getStringExtra(intent, "isNeedJump");
        if (value == null || !value.trim().equals("true")) {
            return false;
        }
        String frameId = SecurityIntentUtils.getStringExtra(intent, "frameId");
        if (frameId == null) {
            return false;
        }
        if (!frameId.trim().equals("30001")) {
            return false;
        }
        // Returns true even if jumpToStrategyPage finds no strategyId and makes no jump, so the
        // generic frame handler is never reached for 30001.
        jumpToStrategyPage(intent);
        return true;
    }

    public static JumpPageManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49851, new Class[0], JumpPageManager.class);
        if (result.isSupported) {
            return (JumpPageManager) result.result;
        }
        // Double-checked locking, so concurrent first calls still create only one instance and one
        // messageHandler.
        if (instance == null) {
            synchronized (JumpPageManager.class) {
                if (instance == null) {
                    instance = new JumpPageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否为拍照返回的参数
     */
    private boolean handleCameraResult(Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 49853, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The codes are read from extras and default to 0 when absent, which matches neither 100
        // nor 200. A null intent or any other code returns false.
        if (data != null) {
            int requestCode = SecurityIntentUtils.getIntExtra(data, "REQUEST_CODE", 0);
            int resultCode = SecurityIntentUtils.getIntExtra(data, "RESULT_CODE", 0);
            if (requestCode == 100) {
                CameraHelper.onActivityResult(requestCode, resultCode, data);
                return true;
            } else if (requestCode == 200) {
                CameraHelper.handleCropResult(requestCode, resultCode, data);
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转评论详情页
     */
    private void openCommentDetail(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 49858, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets the page index before opening the comment detail; openReportDetail does not do
        // this.
        PublicInterface.onPageIndexChanged(0);
        DetailViewBean detailViewBean = new DetailViewBean();
        detailViewBean.navigateTitle = MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.luyan_comment_detail_naviTitle_comment_detail);
        detailViewBean.id = id;
        // Detail type 1 is used for comments, while openReportDetail passes 2; the rest of the two
        // methods is the same.
        DetailViewJumpProxy.selectDetailView(MiddlewareProxy.getCurrentActivity2(), 1, detailViewBean);

        EQAction action = new EQGotoFrameAction(1, 10121);
        // The bean travels under key 7501, and flag 161 is set true on the same param.
        EQParam param = new EQParam(7501, detailViewBean);
        param.setValue(161, true);
        action.setParam(param);
        PublicInterface.gotoFrameAction(action);
    }

    /**
     * 跳转报告详情页
     *
     * @param id 报告id
     */
    private void openReportDetail(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 49857, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same detail bean as openCommentDetail, using the report title and detail type
        // 2.
        DetailViewBean detailViewBean = new DetailViewBean();
        detailViewBean.navigateTitle = MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.luyan_comment_detail_naviTitle_report_detail);
        detailViewBean.id = id;
        DetailViewJumpProxy.selectDetailView(MiddlewareProxy.getCurrentActivity2(), 2, detailViewBean);

        EQAction action = new EQGotoFrameAction(1, 10121);
        EQParam param = new EQParam(7501, detailViewBean);
        param.setValue(161, true);
        action.setParam(param);
        PublicInterface.gotoFrameAction(action);
    }

    /**
     * 跳转到路演推送详情页面
     */
    private boolean jumpRoadShowPush(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49859, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.info("IStrategyActivity", "luyanPushJump");
        try {
            // The "url" extra holds a JSON object, not a web address. A null or empty value
            // returns false.
            String url = intent.getStringExtra("url");
            Log.info("IStrategyActivity", "luyanPushJump url:" + url);
            if (url == null || url.equals("")) {
                return false;
            }
            JSONObject json = new JSONObject(url);
            // getString throws JSONException when ROADSHOWNUM is absent; the catch below then
            // makes the method return false.
            String roadShowNum = json.getString("ROADSHOWNUM");
            HashMap<String, String> extras = new HashMap<>();
            extras.put("pushRoadShowNum", roadShowNum);
            EQGotoFrameAction action = new EQGotoFrameAction(1, 10220);
            EQParam param = new EQParam(0, extras);
            action.setParam(param);
            // replaceOld is set so the road-show page replaces the current one rather than
            // stacking on it.
            action.setReplaceOld(true);
            PublicInterface.gotoFrameAction(action);
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理推送跳转
     */
    private boolean  handlePushJump(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49856, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {

            Log.info("IStrategyActivity", "checkPushJump isNeedJump ");
            // The "url" extra is JSON: "at" names the jump kind and "a" holds a nested JSON string
            // with id, title, type and robot.
            String url = intent.getStringExtra("url");
            if (url == null) {
                return false;
            }
            JSONObject json = new JSONObject(url);
            String at = json.optString("at");
            String a = json.optString("a");
            // optString returns "" for a missing key, so if "a" is absent new JSONObject("")
            // throws JSONException and the method returns false.
            JSONObject param = new JSONObject(a);
            // Because optString never yields null, these fields are either a value or "".
            String id = param.optString("id");
            String title = param.optString("title");
            String type = param.optString("type");
            String robot = param.optString("robot");

            // Each branch below returns true except GO_TIP. An unknown "at", or GO_STRATEGY_NAME
            // with an empty id, also returns true without navigating.
            if (EQConstants.GO_STRATEGY_NAME.equals(at)) {
                Log.info("IStrategyActivity", "GO_STRATEGY_NAME ");
                if (id != null && !id.equals("")) {
                    HashMap<String, String> extras = new HashMap<String, String>();
                    extras.put("id", id);
                    extras.put("title", title);
                    extras.put("type", type);
                    //如果是交易记录类型，聚焦到交易记录
                    if(EQConstants.TYPE_TRANSACTION_RECORD.equals(type)){
                        extras.put("isNeedFocusToTransactionRecord", "true");
                        PublicInterface.recordBehavior("af_push_tc");
                    }else{
                        PublicInterface.recordBehavior("af_push_xcl");
                    }
                    // Opens the same frame 10037 as the strategy paths in handleFrameJump and
                    // jumpToStrategyPage, but replaces the current page.
                    EQGotoFrameAction action = new EQGotoFrameAction(1, 10037, false);
                    EQParam eqParam = new EQParam(0, extras);
                    action.setParam(eqParam);
                    action.setReplaceOld(true);
                    PublicInterface.gotoFrameAction(action);
                }
            } else if (EQConstants.GO_MY_PAGE.equals(at)) {
                // Runs when the auth info arrives. On success it posts myPageBaseInfo to
                // messageHandler as message 35; on failure it does nothing. handlePushJump has
                // already returned true by then.
                final AuthListener authListener = new AuthListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void authRet(boolean bRet, Map<String, Object> map) {
                        if(PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 49864, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (bRet) {
                            MyModelPageBaseInfo info = (MyModelPageBaseInfo) map.get("myPageBaseInfo");
                            Message msg = Message.obtain();
                            msg.what = 35;
                            msg.obj = info;
                            messageHandler.sendMessage(msg);
                        }
                    }
                };
                MiddlewareProxy.getAuthInfo("myPageBaseInfo", authListener);
            } else if (EQConstants.GO_POST_NAME.equals(at)) {
                Log.info("IStrategyActivity", "GO_POST_NAME ");
                PublicInterface.recordBehavior("af_push_xgd");
                String viewDetailURL = PublicInterface.getLocalizedValue("istrategy_view_detail_url");
                // A robot value of "1" switches to the robot detail URL template; any other value
                // keeps the strategy template.
                if("1".equals(robot)){
                    viewDetailURL = PublicInterface.getLocalizedValue("robot_view_detail_url");
                }
                String url1 = String.format(viewDetailURL, id);
                Map<String, String> extras = new HashMap<String, String>();
                extras.put("url", url1);
                extras.put("postid", id);
                extras.put("robot", robot);
                // advertType is added only when the intent's isHexinForPush extra is exactly
                // "true".
                if("true".equals(intent.getStringExtra("isHexinForPush"))){
                    extras.put("advertType", EQConstants.ADVERT_TYPE_HEXIN_PUSH);
                }
                EQGotoFrameAction action = new EQGotoFrameAction(1, 10082, false);
                EQParam eqParam = new EQParam(0, extras);
                action.setParam(eqParam);
                action.setReplaceOld(true);
                PublicInterface.gotoFrameAction(action);
            } else if (EQConstants.GO_TIP.equals(at)) {
                Log.info("IStrategyActivity", "GO_TIP ");
                // Returning false after the toast lets gotoPage go on to handleFrame30001Jump and
                // handleFrameJump for the same intent.
                ToastManager.showShortActivityToast("该策略已被列入黑名单，请查看其它i策略");
                return false;
            } else if (EQConstants.GO_REPORT_DETAIL.equals(at)) {
                openReportDetail(id);
            } else if (EQConstants.GO_COMMENT_DETAIL.equals(at)) {
                openCommentDetail(id);
            }
            return true;
        } catch (JSONException e1) {
            e1.printStackTrace();

        }
        return false;
    }

    /**
     * Called only from handleFrame30001Jump. It tags the jump with the strategy-frame advert type
     * and skips navigation when strategyId is null or empty.
     */
    private void jumpToStrategyPage(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49861, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String strategyId = SecurityIntentUtils.getStringExtra(intent, "strategyId");
        String title = SecurityIntentUtils.getStringExtra(intent, "title");
        if (strategyId != null && !strategyId.equals("")) {
            HashMap<String, String> extras = new HashMap<String, String>();
            extras.put("id", strategyId);
            extras.put("title", title);
            extras.put("advertType", EQConstants.ADVERT_TYPE_STRATEGY_FRAME);
            EQAction action = new EQGotoFrameAction(1, 10037, false);
            EQParam eqParam = new EQParam(0, extras);
            action.setParam(eqParam);
            PublicInterface.gotoFrameAction(action);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * instance, so the first getInstance call must come from a thread with a Looper. Messages from
     * the auth callback are handled on that thread.
     */
    private Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 49863, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 35:
                    // instanceof is already false for null. A MyModelPageBaseInfo with a non-empty
                    // post id opens frame 16036 with that info.
                    if (msg.obj != null && msg.obj instanceof MyModelPageBaseInfo) {
                        MyModelPageBaseInfo info = (MyModelPageBaseInfo) msg.obj;
                        if (!TextUtils.isEmpty(info.getPostId())) {
                            PublicInterface.recordBehavior("af_push_xtw");
                            EQAction action = new EQGotoFrameAction(1, 16036, false);
                            action.setParam(new EQParam(0, info));
                            PublicInterface.gotoFrameAction(action);
                            return;
                        }
                    }

                    // Reached when there is no info or its post id is empty, and opens frame 6039
                    // with no param.
                    PublicInterface.gotoFrameAction(new EQGotoFrameAction(1, 6039, false));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handlers run in priority order, and the first to return true stops the chain. Camera results
     * are checked before push flags so an activity result is never treated as a push.
     */
    public void gotoPage(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 49852, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("push", "gotoPage in");
        // 判断是否为拍照返回的结果
        if (handleCameraResult(intent)) {
            return;
        }
        // 判断是否为待执行的动作跳转
        if (handleActionJump(intent)) {
            return;
        }

        if (dispatchPushAct(intent)) {
            return;
        }

        if (handleFrame30001Jump(intent)) {
            return;
        }

        // 最后检测是否为frame跳转
        handleFrameJump(intent);
    }
}
