/*
 * Routes a push notification to a screen: gotoPage switches on an integer action code and, for
 * some codes, reads a JSON string passed as url to pick the road-show screen or tab. Road-show
 * targets go through LuyanModuleProxy, while frame pages are opened as EQGotoFrameAction objects,
 * either through PublicInterface.gotoFrameAction or through MiddlewareProxy.executeAction with the
 * activity behind the context. Two private parsers turn the same kind of JSON into a
 * RealTimeLiveData or a road-show number, yielding null when the input is empty or not valid JSON.
 */
package com.evtanix.ifind;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpProxy {
    private static final String TAG = "push";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * gotoPage 开启页面
     *
     * @param act 页面号
     * @param url 页面参数
     * @param ctx 上下文
     */
    public static void gotoPage(int act, String url, Context ctx) {
        if (PatchProxy.proxy(new Object[]{act, url, ctx}, null, changeQuickRedirect, true, 59763, new Class[]{Integer.TYPE, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw url is logged before dispatch, so JSON payloads appear in the log under the push
        // tag.
        Log.i(TAG, "gotoPage: url = " + url);
        // Codes not listed here, such as 41, fall to default and do nothing.
        switch (act) {
            case 40://路演打开指定路演消息  ROADSHOWNUM=xxx
                handleLuyanAction(ctx, url);
                break;
            case 42://路演列表
                LuyanModuleProxy.jumpToAction(null);
                break;
            case 43://关注列表
                EQAction action = new EQGotoFrameAction(1, 10200);
                action.setParam(new EQParam(127, 2000));
                PublicInterface.gotoFrameAction(action);
                break;
            case 44://培训会
                EQAction action1 = new EQGotoFrameAction(1, 10220);
                action1.setParam(new EQParam(0, 0));
                // Unlike code 43, this action runs through MiddlewareProxy.executeAction with the
                // Activity resolved from ctx.
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(ctx), action1);
                break;
            case 45:
                try {
                    // The payload must be a JSON object. A missing ROADSHOWNUM reads as "" through
                    // optString and is still passed on, while malformed JSON is printed and
                    // nothing opens.
                    JSONObject jsonObject = new JSONObject(url);
                    String roadShowNum = jsonObject.optString("ROADSHOWNUM");
                    LuyanModuleProxy.jumpReplaceOldRoadShow(roadShowNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 102://投屏人声词典
                HexinUtils.openAiVoiceTranslator();
                break;
            default:
                break;
        }
    }

    private static void handleLuyanAction(Context ctx, String url) {
        if (PatchProxy.proxy(new Object[]{ctx, url}, null, changeQuickRedirect, true, 59764, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null url skips parsing and takes the same fallback as an unknown action or
        // malformed JSON.
        if (TextUtils.isEmpty(url)) {
            LuyanModuleProxy.jumpToAction(null); //跳待报名
        } else {
            try {
                JSONObject jsonObject = new JSONObject(url);
                jsonObject.optString("SDATE");
                // optString returns "" for a missing key and never null, so the switch below
                // cannot fail on a null string; an absent ACTION lands in default.
                String ACTION = jsonObject.optString("ACTION");
                String ROADSHOWNUM = jsonObject.optString("ROADSHOWNUM");
                String STATUS = jsonObject.optString("STATUS");
                String TITLE = jsonObject.optString("TITLE");
                switch (ACTION) {
                    case "getRoadShowTime":
                        LuyanModuleProxy.fetchRoadGroupAndOpen(ROADSHOWNUM, TITLE);
                        break;
                    case "getKickInfo":
                        //STATUS=1 或 2 进入在讲 tab=0，否则 tab=1
                        if ("1".equals(STATUS) || "2".equals(STATUS)) { // 通知进入的是：正在讲
                            EQAction action = new EQGotoFrameAction(1, 10220);
                            EQParam param = new EQParam(0, 0);
                            action.setParam(param);
                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(ctx), action);
                        } else {
                            EQAction action = new EQGotoFrameAction(1, 10220);
                            action.setParam(new EQParam(0, 1));
                            MiddlewareProxy.executeAction(ActivityUtil.getActivity(ctx), action);
                        }
                        break;
                    default:
                        LuyanModuleProxy.jumpToAction(null); //跳待报名
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LuyanModuleProxy.jumpToAction(null); //跳待报名
            }
        }
    }

    /**
     * 解析直播动态，转成实体类对象
     *
     * @param url 直播数据json
     */
    private static RealTimeLiveData parseLiveData(String url) {
        // 直播
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 59765, new Class[]{String.class}, RealTimeLiveData.class);
        if (result.isSupported) {
            return (RealTimeLiveData) result.result;
        }
        // liveData stays null unless the JSON parses, because the object is created only after the
        // JSONObject constructor succeeds. Once it exists every field is set, with "" for absent
        // keys, and setVideo(true) is applied whatever the payload says.
        RealTimeLiveData liveData = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                liveData = new RealTimeLiveData();
                liveData.setUserId(jsonObject.optString("USERID"));
                liveData.setHeadImageUrl(jsonObject.optString("ICOIN"));
                liveData.setImageUrl(jsonObject.optString("IMG"));
                liveData.setName(jsonObject.optString("TITLE"));
                liveData.setPersonNum(jsonObject.optString("LIVENUM"));
                liveData.setFid(jsonObject.optString("FID"));
                liveData.setVideo(true);
                // The LIVESTATUS text is converted by RealTimeLiveData.parseState rather than
                // stored as is.
                liveData.setVideoState(RealTimeLiveData.parseState(jsonObject.optString("LIVESTATUS")));
                liveData.setNewSpeak(jsonObject.optString("DETAIL"));
                liveData.setTime(jsonObject.optString("LIVETIME"));
                liveData.setLiveContentId(jsonObject.optString("LIVECONTENTID"));
                liveData.setCourseId(jsonObject.optString("COURSEID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return liveData;
    }

    /**
     * 解析路演编号
     *
     * @param url 路演数据json
     * @return 路演编号
     */
    private static String parseRoadShowNum(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 59766, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Three outcomes: null for empty input or malformed JSON, "" when the object lacks
        // ROADSHOWNUM, and otherwise its value as a string.
        String roadShowNum = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                JSONObject object = new JSONObject(url);
                roadShowNum = object.optString("ROADSHOWNUM");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return roadShowNum;
    }
}
