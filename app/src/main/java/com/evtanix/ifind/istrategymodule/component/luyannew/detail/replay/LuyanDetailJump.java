/*
 * Decides where to send the user when a road-show detail is opened, after a login. loginAndJump
 * requests login and, on success, builds the shared param: an EQParam whose slot 12 holds a map
 * that starts with roadShowNum, title, guest, time and imgUrl. It then hands off to
 * RoadShowRequestManager or posts a replace-old jump. requestLuyanState posts the road-show number
 * to the luyan_status page, and onRequestFinish routes the reply to handleStateResponse.
 * handleStateResponse adds the server's fields to the same map and chooses among the verify page,
 * the sign-up page, the white-list step or a direct jump. The param field is read by all these
 * steps and by completeListener.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay;

import android.content.Context;
import android.view.View;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadShowRequestManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanSignUpPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanVerityBean;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演和回放详情跳转处理类
 */
public class LuyanDetailJump implements OnRequestFinishListener {
    /**
     * Robust hook read by every PatchProxy.proxy call in this class and its anonymous listeners.
     * When a call reports isSupported, its result is used and the method body below it does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key passed to requestCtrl for the state request; onRequestFinish ignores replies under any
     * other key.
     */
    private static final String STATE_TAG = "luyan_state";
    private Context context;
    /**
     * Created by the first state request and reused afterwards; before a new request starts, the
     * earlier one is asked to stop.
     */
    private RequestCtrl requestCtrl;
    /**
     * Replaced with a new EQParam at each successful login; handleStateResponse returns early
     * while it is null.
     */
    private EQParam param;//存储参数
    /**
     * Passed unchanged to the jump used when the road show has not finished.
     */
    private int[] pagesToRemove;//需要移出堆栈的页面

    public LuyanDetailJump(Context context) {
        this.context = context;

    }

    /**
     * Returns the value only when it is a String; a missing key, or a value of another type such
     * as an Integer, gives null. map must not be null.
     */
    private String getMapString(Map<String, Object> map, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{map, key}, this, changeQuickRedirect, false, 66466, new Class[]{Map.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        Object object = map.get(key);
        if (object instanceof String) {
            return (String) object;
        }
        return null;
    }

    //串接后续流程
    private void handleWhiteConfirm(boolean isPrivate, boolean isInWhiteList, boolean isWhiteListVaild,
            boolean isShenwan, boolean isInShenwanWhiteList, boolean isHasHintList, LuyanVerityBean verityBean) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPrivate ? (byte) 1 : (byte) 0), new Byte(isInWhiteList ? (byte) 1 : (byte) 0), new Byte(isWhiteListVaild ? (byte) 1 : (byte) 0), new Byte(isShenwan ? (byte) 1 : (byte) 0), new Byte(isInShenwanWhiteList ? (byte) 1 : (byte) 0), new Byte(isHasHintList ? (byte) 1 : (byte) 0), verityBean}, this, changeQuickRedirect, false, 66471, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, LuyanVerityBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a status of "1" jumps on at once with param; any other status does nothing here.
        // completeListener is handed over as well, and its onComplete performs the same jump.
        if ("1".equals(
                WhiteConfirmManager.getStatusByType(isPrivate, isInWhiteList, isWhiteListVaild, isShenwan, isInShenwanWhiteList, isHasHintList, verityBean, completeListener))) {
            LuyanModuleProxy.jumpReplaceOld(param);
        }
    }

    private void openSignUpPage(String roadShowNum, boolean isActive, JSONObject userActiveMsg,
            LuyanSignUpPage.OnLuyanSignUpPageActionListener luyanSignUpPageActionListener) {
        if (PatchProxy.proxy(new Object[]{roadShowNum, new Byte(isActive ? (byte) 1 : (byte) 0), userActiveMsg, luyanSignUpPageActionListener}, this, changeQuickRedirect, false, 66470, new Class[]{String.class, Boolean.TYPE, JSONObject.class, LuyanSignUpPage.OnLuyanSignUpPageActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Personal details are copied from userActiveMsg only when isActive is true and the object
        // exists; optString fills a missing field with an empty string. The map and the listener,
        // which is null when handleStateResponse calls this, go into slot 12 of a new EQParam that
        // is separate from the shared param field.
        Map<String, Object> map = new HashMap<>();
        if (isActive && userActiveMsg != null) {
            map.put("name", userActiveMsg.optString("name"));
            map.put("company", userActiveMsg.optString("company"));
            map.put("companyType", userActiveMsg.optString("companyType"));
            map.put("position", userActiveMsg.optString("position"));
            map.put("card", userActiveMsg.optString("card"));
        }
        map.put("isActive", isActive);
        map.put("roadShowNum", roadShowNum);
        map.put("luyanSignUpPageActionListener", luyanSignUpPageActionListener);
        EQParam param = new EQParam(12, null);
        param.setValue(12, map);
        LuyanModuleProxy.jumpToTertiaryFrame(param);
    }

    private void openVerityPage(String roadShowNum, final boolean isPrivate, final boolean isInWhiteList,
            final boolean isWhiteListVaild, final boolean isShenwan, final boolean isHasHintList,
            final boolean isInShenwanWhiteList, final LuyanVerityBean verityBean) {
        if (PatchProxy.proxy(new Object[]{roadShowNum, new Byte(isPrivate ? (byte) 1 : (byte) 0), new Byte(isInWhiteList ? (byte) 1 : (byte) 0), new Byte(isWhiteListVaild ? (byte) 1 : (byte) 0), new Byte(isShenwan ? (byte) 1 : (byte) 0), new Byte(isHasHintList ? (byte) 1 : (byte) 0), new Byte(isInShenwanWhiteList ? (byte) 1 : (byte) 0), verityBean}, this, changeQuickRedirect, false, 66469, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, LuyanVerityBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter order differs from handleWhiteConfirm, with isHasHintList before
        // isInShenwanWhiteList; the anonymous listener passes the flags back in
        // handleWhiteConfirm's order.
        Map<String, Object> map = new HashMap<>();
        map.put("roadShowNum", roadShowNum);
        map.put("isPrivate", true);
        map.put("isInWhiteList", isInWhiteList);
        map.put("isWhiteListVaild", isWhiteListVaild);
        map.put("isHasHintList", isHasHintList);
        // On a successful sign-up, the flags captured here run the white-list step; a failed
        // sign-up does nothing.
        map.put("luyanSignUpPageActionListener", new LuyanSignUpPage.OnLuyanSignUpPageActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignUpFinished(View view, boolean isSuccessful) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(isSuccessful ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66473, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccessful) {
                    handleWhiteConfirm(isPrivate, isInWhiteList, isWhiteListVaild, isShenwan, isInShenwanWhiteList, isHasHintList, verityBean);
                }
            }
        });

        // The page also receives the shared completeListener, whose onComplete jumps with the
        // shared param.
        map.put("onCompleteSignUpListener", completeListener);

        EQParam param = new EQParam(12, null);
        param.setValue(12, map);
        LuyanModuleProxy.jumpToTertiaryFrame(param);
    }

    /**
     * onComplete ignores its arguments and jumps with the current param, and getRoadShowNum reads
     * roadShowNum from the slot 12 map. Both read param when they are called, not when the
     * listener is created, so param must be set at that time.
     */
    WhiteConfirmPage.OnCompleteListener completeListener = new WhiteConfirmPage.OnCompleteListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(View view, boolean isSucceed, String str) {
            if (PatchProxy.proxy(new Object[]{view, new Byte(isSucceed ? (byte) 1 : (byte) 0), str}, this, changeQuickRedirect, false, 66474, new Class[]{View.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LuyanModuleProxy.jumpReplaceOld(param);
        }

        @Override
        public String getRoadShowNum() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66475, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            return (String) ((Map<String, Object>) param.getValue(12)).get("roadShowNum");
        }
    };

    /**
     * Rebuilt on each reply with errno "0" and also stored in the map under verityBean.
     */
    private LuyanVerityBean verityBean;

    /**
     * 解析http请求
     */
    private void handleStateResponse(String response, int statusCode) {
        if (PatchProxy.proxy(new Object[]{response, new Integer(statusCode)}, this, changeQuickRedirect, false, 66468, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in this order: a non-200 status (toast only when the network is available),
        // then an empty body, then a null param such as after clearParam. Each failing check
        // returns without a jump.
        if (200 != statusCode) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                ToastUtil.showTextToastOnMain(context,
                        context.getResources().getString(R.string.http_request_error), 500);
            }
            return;
        }
        if (null == response || response.equals("")) {
            ToastUtil.showTextToastOnMain(context,
                    context.getResources().getString(R.string.http_data_error), 500);
            return;
        }
        if (null == param) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            String errno = jsonObject.optString("errno", null);
            // errno must be present and exactly "0"; otherwise the server's error text, if there
            // is any, is shown.
            if (errno != null && errno.equals("0")) {
                JSONObject data = jsonObject.optJSONObject("data");
                // optInt gives 0 for a missing field, so every absent flag reads as false below.
                int finished = data.optInt("finished");
                int reviewed = data.optInt("reviewed");
                int isPrivate = data.optInt("isPrivate");
                int isInWhiteList = data.optInt("isInWhiteList");
                int isWhiteListVaild = data.optInt("isWhiteListVaild");
                int isShenwan = data.optInt("isShenwan");
                int isSupercallActive = data.optInt("isSupercallActive");
                int isInShenwanWhiteList = data.optInt("isInShenwanWhiteList");
                int isHasHintList = data.optInt("hasHintList");
                String verityType = data.optString("verityType");
                JSONObject userActiveMsg = data.optJSONObject("userActiveMsg");
                String title = data.optString("title");
                String jbUserid = data.optString("jbUserid");
                // This is the map built in loginAndJump, updated here. The int flags are stored as
                // strings, so a flag of 1 is stored as "1".
                Map<String, Object> map = (Map<String, Object>) param.getValue(12);
                map.put("isShenwan",isShenwan+"");
                map.put("isInShenwanWhiteList",isInShenwanWhiteList+"");
                map.put("verityType",verityType);
                map.put("isHasHintList",isHasHintList+"");
                map.put("title",title);
                map.put("jbUserid",jbUserid);

                verityBean = new LuyanVerityBean();
                verityBean.setVerityType(verityType);
                verityBean.setTitle(title);
                verityBean.setJbUserid(jbUserid);
                verityBean.setStationId(data.optString("stationId"));
                map.put("verityBean", verityBean);


                param.setValue(12, map);
                // Trace: finished 0 jumps and removes pagesToRemove. With finished 1: isShenwan 1,
                // isPrivate 1 and isSupercallActive 0 open the verify page. Otherwise, isPrivate 1
                // with reviewed 1 or a second-type verityType goes to the white-list step, and
                // isPrivate 1 with neither opens sign-up. isPrivate 0 jumps straight on.
                if (finished == 1) {//已结束
                    boolean isPrivateFlag = isPrivate == 1;//是否是验证路演
                    boolean isInWhiteListFlag = isInWhiteList == 1;//是否在白名单
                    boolean isWhiteListVaildFlag = isWhiteListVaild == 1;
                    boolean isShenwanFlag = isShenwan == 1;//是否神玩用户
                    boolean isSupercallActiveFlag = isSupercallActive == 1;
                    boolean isInShenwanWhiteListFlag = isInShenwanWhiteList == 1;//是否在神玩用户 白名单
                    boolean isHasHintListFlag = isHasHintList == 1;//是否设置提示名单


                    // isSupercallActive has two roles. Here it decides whether the verify page
                    // opens, and below it is passed as isActive, so the sign-up page is prefilled
                    // from userActiveMsg only for an active user.
                    if (isShenwanFlag && isPrivateFlag && !isSupercallActiveFlag) {
                        //神玩用户，面向对象  填写个人信息
                        openVerityPage((String) map.get("roadShowNum"), isPrivateFlag, isInWhiteListFlag, isWhiteListVaildFlag, isShenwanFlag, isHasHintListFlag, isInShenwanWhiteListFlag, verityBean);
                    } else if (isPrivateFlag) {
                        // For example, reviewed 0 with a second-type verityType still skips
                        // sign-up and goes to the white-list step.
                        if (reviewed == 1 || LuyanVerityBean.isSecondType(verityType)) {
                            handleWhiteConfirm(isPrivateFlag, isInWhiteListFlag, isWhiteListVaildFlag, isShenwanFlag, isInShenwanWhiteListFlag, isHasHintListFlag, verityBean);
                        } else {
                            //验证路演
                            openSignUpPage((String) map.get("roadShowNum"), isSupercallActiveFlag, userActiveMsg, null);
                        }
                    } else {
                        //分享路演，跳转过去，无需理会路演时间与白名单
                        LuyanModuleProxy.jumpReplaceOld(param);
                    }
                } else {
                    //未结束
                    LuyanModuleProxy.jumpWithParamRemovePages(param, pagesToRemove);
                }

            } else {
                String error = jsonObject.optString("error", null);
                if (error != null) {
                    ToastUtil.showTextToastOnMain(context, error, 500);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other exception during parsing is also only printed and no jump happens; the
            // progress dialog was already dismissed in onRequestFinish.
            e.printStackTrace();
        }
    }

    /**
     * 请求路演状态
     */
    private void requestLuyanState(String roadShowNum) {
        if (PatchProxy.proxy(new Object[]{roadShowNum}, this, changeQuickRedirect, false, 66467, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog shown here is dismissed in onRequestFinish for any key, before the response
        // is checked.
        PublicInterface.showProgressDialog();
        if (null == requestCtrl) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        HttpRequestModel requestModel = new HttpRequestModel();
        requestModel.setUrlStr(PublicInterface.getPageUrl("luyan_status"));
        requestModel.setTimeout(8000);
        requestModel.setCookie(PublicInterface.getCurrentPageUrl());
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("roadShowNum", roadShowNum);
        requestModel.setPostParams(mapParams);

        // Posts roadShowNum to the luyan_status page URL with an 8000 timeout and the current page
        // URL as cookie; the reply comes back to onRequestFinish under STATE_TAG.
        requestCtrl.startRequest(STATE_TAG, requestModel, this, null);
    }

    @Override
    public void onRequestFinish(String key, Object response, int statusCode) {
        if (PatchProxy.proxy(new Object[]{key, response, new Integer(statusCode)}, this, changeQuickRedirect, false, 66464, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.dismissProgressDialog();
        if (STATE_TAG.equals(key)) {
            // A null or non-String response is dropped without any message once the dialog has
            // closed.
            if (null != response && response instanceof String) {
                handleStateResponse((String) response, statusCode);
            }
        }
    }

    public int[] getPagesToRemove() {
        return pagesToRemove;
    }

    //登录
    public void loginAndJump(final Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 66465, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing below runs until login reports success. data is read only at that moment, so the
        // callback sees whatever the map then holds.
        PublicInterface.requestLogin(new LoginDirectPageHelper.OnLoginResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginResult(boolean isSuccess, Object extraObj) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), extraObj}, this, changeQuickRedirect, false, 66472, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isSuccess) {
                    return;
                }
                // roadShowNum must be a String; otherwise the callback returns before param is
                // replaced, and any earlier param stays.
                if (null == data || !(data.get("roadShowNum") instanceof String)) {
                    return;
                }
                String roadShowNum = (String) data.get("roadShowNum");
                // param is replaced before any road-show request, so later steps that read param
                // use this new map.
                param = new EQParam(12, null);
                Map<String, Object> idata = new HashMap<>();
                idata.put("roadShowNum", roadShowNum);
                idata.put("title", getMapString(data, "a"));
                idata.put("guest", getMapString(data, "b"));
                idata.put("time", getMapString(data, "c"));//路演时间
                if (data.containsKey("isFromGlobalPlay")) {
                    idata.put("isFromGlobalPlay", getMapString(data, "isFromGlobalPlay"));
                }
                // imgUrl becomes an empty string when img is absent; an img value that is present
                // but not a String gives null through getMapString.
                if (data.containsKey("img")) {
                    idata.put("imgUrl", getMapString(data, "img"));
                } else {
                    idata.put("imgUrl", "");
                }
                param.setValue(12, idata);

                boolean isPrivate = false;
                Log.debug("GlobalPlayerManager", "LuyanDetailJump con private");
                // isPrivate is true only for Boolean true, Integer 1 or String "1"; any other type
                // or value, or a missing key, means false. For example, Integer 2 gives false.
                if (data.containsKey("isPrivate")) {
                    Object value = data.get("isPrivate");
                    if (value instanceof Boolean) {
                        Log.debug("GlobalPlayerManager", "LuyanDetailJump con private is boolean");
                        isPrivate = (boolean) value;
                    } else if (value instanceof Integer) {
                        Log.debug("GlobalPlayerManager", "LuyanDetailJump con private is int");
                        isPrivate = ((Integer) value).intValue() == 1;
                    } else if (value instanceof String) {
                        Log.debug("GlobalPlayerManager", "LuyanDetailJump con private is string");
                        isPrivate = ((String) value).equals("1");
                    }
                }

                idata.put("isPrivate", isPrivate ? "1" : "0");


                if (data.containsKey("luyanStateImage")) {

                    // luyanStateImage must be an Integer when present, or the cast throws. With
                    // value 4, isFromGlobalPlay equal to "1" and a non-private show post the
                    // replace-old jump directly; otherwise value 4 applies for the audio road
                    // show. Any other value, or a missing key, fetches the audio road-show detail.
                    if (((Integer) data.get("luyanStateImage")).intValue() == 4) {
                        if (!data.containsKey("isFromGlobalPlay") || !data.get("isFromGlobalPlay").equals("1") || isPrivate) {
                            RoadShowRequestManager.Companion.getINSTANCE().applyAudioRoadShow(roadShowNum);
                        } else {
                            LuyanModuleProxy.postReplaceOld(param);
                        }
                    } else {
                        RoadShowRequestManager.Companion.getINSTANCE().fetchAudioRoadShowDetail(roadShowNum);
                    }
                } else {

                    RoadShowRequestManager.Companion.getINSTANCE().fetchAudioRoadShowDetail(roadShowNum);
                }
            }
        });
    }

    /**
     * After this, state replies return early at the null check, and the completeListener methods
     * must not run until param is set again.
     */
    public void clearParam() {
        this.param = null;
    }

    /**
     * Must be set before a state reply arrives; handleStateResponse uses it only when the road
     * show has not finished.
     */
    public void setPagesToRemove(int[] needRemovePages) {
        this.pagesToRemove = needRemovePages;
    }
}
