/*
 * Turns a push message's JSON payload into in-app navigation. parsePushJson parses the string. It
 * may raise an update prompt and stop there; otherwise it checks the installed versionCode against
 * version and maxVersion (checkVersionRange) and against compatibleVersion (isCompatibleVersion),
 * and it may swap pageId for compatiblePageId. It then runs the jump behind a permission check
 * (checkAuthStatus), behind a login flow (handleLoginJudge), or straight away. Every path ends in
 * jumpToPage, which builds an EQGotoFrameAction through buildGotoAction and executes it on the
 * current frame. Every method first offers its call to PatchProxy and returns early when
 * PatchProxy reports the call handled.
 */
package com.evtanix.util.push;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.android.service.AutoUpdateManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.listener.OnGotEntryStatusListener;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushParseUtil {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class; each anonymous class below
     * declares its own copy for its own guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "PushParseUtil";
    /**
     * JSON keys of the push payload. pageId, params, replaceOld, frontPageDic, permissionType,
     * errorControl, updateHint and the version and login keys are read from the top level.
     * paramValueType, paramType, paramValueKey and class are read from the nested android object.
     */
    private static final String KEY_PAGE_ID = "pageId";
    public static final String KEY_COMPATIBLE_PAGE_ID = "compatiblePageId";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_VERSION = "version";
    public static final String KEY_MAX_VERSION = "maxVersion";
    public static final String KEY_COMPATIBLE_VERSION = "compatibleVersion";
    private static final String KEY_REPLACE_OLD = "replaceOld";
    private static final String KEY_JUDGE_LOGIN = "judgeLogin";
    private static final String KEY_JUDGE_LOGIN_EX = "judgeLoginEx";
    public static final String KEY_PERMISSION_TYPE = "permissionType";
    public static final String KEY_CLIENT_URL = "clientUrl";
    public static final String KEY_ERROR_CONTROL = "errorControl";
    private static final String KEY_ANDROID = "android";
    public static final String KEY_PARAM_VALUE_TYPE = "paramValueType";
    private static final String KEY_CLASS = "class";
    public static final String KEY_PARAM_TYPE = "paramType";
    private static final String KEY_PARAM_VALUE_KEY = "paramValueKey";
    private static final String KEY_FRONT_PAGE_DIC = "frontPageDic";
    private static final String KEY_UPDATE_HINT = "updateHint";
    /**
     * FLAG_ENABLED is compared with errorControl. FLAG_ON and FLAG_SESSION are the judgeLogin
     * values for a plain login and a session login. DEFAULT_JUDGE_LOGIN applies when neither login
     * key is present and leads to a direct jump.
     */
    public static final String FLAG_ENABLED = "1";
    private static final String FLAG_ON = "1";
    private static final String FLAG_SESSION = "2";
    private static final String DEFAULT_JUDGE_LOGIN = "0";
    /**
     * Accepted android.paramValueType values, each selecting one branch of buildActionWithParam;
     * any other non-empty value yields no action at all.
     */
    public static final String VALUE_TYPE_JSON = "json";
    private static final String VALUE_TYPE_MAP = "map";
    private static final String VALUE_TYPE_ARRAY_MAP = "arrayMap";
    private static final String VALUE_TYPE_BOOLEAN="boolean";
    private static final String VALUE_TYPE_OBJECT = "object";
    /**
     * permissionType values that checkAuthStatus handles specially; any other value is passed
     * through as the auth type name.
     */
    private static final String AUTH_IFIND = "isIFinD";
    private static final String AUTH_RUZHU = "isRuZhu";
    /**
     * Name given to MiddlewareProxy.getUrlByName to get the page shown when the app is older than
     * the payload's version.
     */
    private static final String VERSION_ERROR_PAGE_KEY = "push_version_error";

    /**
     * Callback that checkAuthStatus runs only when a permission check passes; it is never invoked
     * when the check fails or errors.
     */
    public interface CheckAuthStatusCallBack {
        /**
         * 校验通过回调
         */
        void onAuthPassed();
    }

    /**
     * 校验权限
     * @param permissionType  权限type
     * @param callback 校验完成（通过）回调
     */
    public static void checkAuthStatus(String permissionType, CheckAuthStatusCallBack callback) {
        // Offers the call to PatchProxy first; when it reports the call supported, this body is
        // skipped. The same guard opens every method and callback below.
        if (PatchProxy.proxy(new Object[]{permissionType, callback}, null, changeQuickRedirect, true, 111737, new Class[]{String.class, CheckAuthStatusCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // isIFinD is mapped to the auth type ifindid and falls through to the generic check below.
        // isRuZhu runs its own asynchronous chain and then clears permissionType. Any other value
        // is used unchanged as the auth type.
        if (AUTH_IFIND.equals(permissionType)) {
            // 是否为IFinD用户
            permissionType = "ifindid";
        } else if (AUTH_RUZHU.equals(permissionType)) {
            // 检查入住机构
            MiddlewareProxy.checkLoginAndEntryStatus(new OnGotEntryStatusListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGotEntryStatus(boolean isGoNext) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isGoNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 111749, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The auth chain starts only when the entry-status check lets the user go on;
                    // when isGoNext is false, and in onGotEntryError, the callback is never run.
                    if (isGoNext) {
                        AuthProcessListenerManager.Companion.getInstance().runWithHQAuthCallBack(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111750, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                HXAuthorManager.getInstance().getAuth("myPageBaseInfo", new AuthListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void authRet(boolean bRet, Map<String, Object> auth_info) {
                                        if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), auth_info}, this, changeQuickRedirect, false, 111751, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Passing requires a successful lookup whose map holds a
                                        // MyModelPageBaseInfo under myPageBaseInfo. Here the
                                        // callback is invoked directly, not posted to
                                        // GlobalHandler as in the generic path.
                                        if (bRet) {
                                            if (auth_info != null) {
                                                Object object = auth_info.get("myPageBaseInfo");
                                                if (object instanceof MyModelPageBaseInfo) {
                                                    if (callback != null) {
                                                        callback.onAuthPassed();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onGotEntryError(String msg) {

                }
            });
            // Clearing the type makes the isEmpty check below skip the generic authorization, so
            // isRuZhu never starts a second check.
            permissionType = "";
        }
        if (!TextUtils.isEmpty(permissionType)) {
            // Copied into an effectively final local so the anonymous classes can capture it,
            // since permissionType is reassigned above.
            String finalType = permissionType;
            AuthProcessListenerManager.Companion.getInstance().runWithHQAuthCallBack(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111752, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    HXAuthorManager.getInstance().authorizeCached(finalType, true, new AuthListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void authRet(boolean bRet, Map<String, Object> auth_info) {
                            if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), auth_info}, this, changeQuickRedirect, false, 111753, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // sessionid_all reads isHasGrantSessionIdAll instead of isHasGrant. It
                            // always returns here, so a missing grant or a failed lookup for this
                            // type never shows the auth dialog.
                            if (finalType.equals("sessionid_all")) {
                                if (bRet && auth_info != null) {
                                    boolean isGrant = false;
                                    Object object = auth_info.get("isHasGrantSessionIdAll");
                                    if (object instanceof Boolean) {
                                        isGrant = (boolean) object;
                                    }
                                    if (isGrant) {
                                        // Posted through GlobalHandler, so onAuthPassed, and with
                                        // it the page jump, runs from that handler rather than
                                        // inside the auth callback.
                                        GlobalHandler.post(() -> {
                                            if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 111755, new Class[]{CheckAuthStatusCallBack.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (callback != null) {
                                                callback.onAuthPassed();
                                            }
                                        });
                                    }
                                }
                                return;
                            }
                            if (bRet) {
                                // isHasGrant must be present and a Boolean. A missing key, a
                                // non-Boolean value, a null map or bRet false all fall through to
                                // the auth dialog.
                                if (auth_info != null && auth_info.containsKey("isHasGrant")
                                        && auth_info.get("isHasGrant") instanceof Boolean) {
                                    if ((boolean) auth_info.get("isHasGrant")) {
                                        // 满足权限校验
                                        GlobalHandler.post(() -> {
                                            if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 111754, new Class[]{CheckAuthStatusCallBack.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (callback != null) {
                                                callback.onAuthPassed();
                                            }
                                        });
                                        // This return is what keeps a granted user from also
                                        // seeing the auth dialog below.
                                        return;
                                    }
                                }
                            }
                            // Reached for every type other than sessionid_all that was not
                            // granted, for example when bRet is true but isHasGrant is false.
                            MiddlewareProxy.showAuthDialog();
                        }
                    }, false);
                }
            });
        }
    }

    /**
     * Registers an auth listener. After authentication succeeds, it opens the login page and, once
     * the user is logged in, jumps for judgeLogin 1, or after a sessionid auth lookup for
     * judgeLogin 2. jsonObject and judgeLogin are captured and read only later, when the login
     * result arrives.
     */
    private void handleLoginJudge(final JSONObject jsonObject, final String judgeLogin) {
        if (PatchProxy.proxy(new Object[]{jsonObject, judgeLogin}, this, changeQuickRedirect, false, 111738, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果登录
        MiddlewareProxy.addAuthListener(new AuthProcessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAuthSuccess(boolean isRefreshPassport) {
                if (PatchProxy.proxy(new Object[]{new Byte(isRefreshPassport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 111756, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The login page is opened from a Runnable posted to GlobalHandler rather than
                // from within the auth success callback itself.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111757, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onLoginResult(boolean isLogin, Object loginResultObject) {
                                if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), loginResultObject}, this, changeQuickRedirect, false, 111758, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // 如果没登录
                                if (!isLogin) {
                                    // A cancelled or failed login drops the push silently, and the
                                    // target page is never opened.
                                    return;
                                }
                                // 满足登录
                                if (FLAG_ON.equals(judgeLogin)) {
                                    jumpToPage(jsonObject);
                                } else if (FLAG_SESSION.equals(judgeLogin)) {
                                    // sessionID
                                    // 跳转页面
                                    HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void authRet(boolean bRet, Map<String, Object> retData) {

                                            if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), retData}, this, changeQuickRedirect, false, 111759, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // The jump happens whatever bRet and retData hold; the
                                            // sessionid lookup only has to complete before it.
                                            jumpToPage(jsonObject);
                                        }
                                    });
                                }

                            }
                        });
                    }
                });
                // Removes the listener after its first success, so later authentications do not
                // reopen the login page for the same push. The Runnable was already posted, so it
                // still runs.
                MiddlewareProxy.removeAuthProcessListener(this);
            }
        });
    }

    /**
     * Deserializes params with Gson into the class that Class.forName loads from valueClass. An
     * empty name, an unknown class or malformed JSON gives null, and the object branch still
     * passes that null on as the page parameter.
     */
    private Object parseParamObject(String valueClass, String params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueClass, params}, this, changeQuickRedirect, false, 111746, new Class[]{String.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (!TextUtils.isEmpty(valueClass)) {
            try {
                Class<?> tClass=Class.forName(valueClass);
                return HexinUtils.getGson().fromJson(params, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 判断用户是否登录满足推送任务执行条件
     * @param judgeLogin 是否判断登录启动主页      0:不判断 1:判断登录启动主页 2:判断是否session登录启动主页
     */
    private boolean isLoginSatisfied(String judgeLogin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{judgeLogin}, this, changeQuickRedirect, false, 111743, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null or empty judgeLogin returns false. 1 returns true only for a logged-in user;
        // otherwise it opens the login flow and returns false. Any other non-empty value, 0 and 2
        // included, returns true.
        if (!TextUtils.isEmpty(judgeLogin)) {
            // 满足登录
            if (FLAG_ON.equals(judgeLogin)) {
                if (MiddlewareProxy.isUserLoggedIn()) {
                    return true;
                } else {
                    // 弹出登录页面
                    MiddlewareProxy.checkLoginOrGoto(MiddlewareProxy.getAppContext());
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared end point of every path in parsePushJson. It executes the built action against
     * UIFrameUtils.getCurrentHexin(). A null action (no valid page id, an unknown value type, or
     * an exception while building) leaves the screen unchanged.
     */
    final void jumpToPage(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 111739, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction gotoFrameAction = buildGotoAction(jsonObject);
        if (gotoFrameAction != null) {
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoFrameAction);
        }
    }

    private EQGotoFrameAction buildPageAction(int pageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pageId)}, this, changeQuickRedirect, false, 111744, new Class[]{Integer.TYPE}, EQGotoFrameAction.class);
        if (proxy.isSupported) {
            return (EQGotoFrameAction) proxy.result;
        }
        EQGotoFrameAction destAction = null;
        // A page id of 0 or less produces no action, and that includes the 0 that optInt returns
        // for a missing or non-numeric pageId.
        if (pageId > 0) {
            Log.verbose(LOG_TAG, "jumpPageWithOutParam pageId:" + pageId);
            destAction = new EQGotoFrameAction(1, pageId);
        }
        return destAction;
    }

    private EQGotoFrameAction buildActionWithParam(String valueType, JSONObject jsonObject, JSONObject jsonAndroidObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{valueType, jsonObject, jsonAndroidObject}, this, changeQuickRedirect, false, 111745, new Class[]{String.class, JSONObject.class, JSONObject.class}, EQGotoFrameAction.class);
        if (proxy.isSupported) {
            return (EQGotoFrameAction) proxy.result;
        }
        EQGotoFrameAction destAction = null;
        Log.verbose(LOG_TAG, "jumpPageWithParam");
        // optInt and optString return 0 and an empty string for missing keys. So a missing
        // paramType or paramValueKey becomes 0, and a missing params becomes an empty string, not
        // null.
        int pageId = jsonObject.optInt(KEY_PAGE_ID);
        int paramType = jsonAndroidObject.optInt(KEY_PARAM_TYPE);
        int paramValueKey = jsonAndroidObject.optInt(KEY_PARAM_VALUE_KEY);
        String params = jsonObject.optString(KEY_PARAMS);
        String valueClass = jsonAndroidObject.optString(KEY_CLASS);
        // A missing or non-boolean replaceOld defaults to false, so the target page is pushed
        // rather than replacing the current one.
        boolean isReplaceOld = jsonObject.optBoolean(KEY_REPLACE_OLD, false);

        if (pageId > 0) {
            Log.verbose(LOG_TAG, "jumpPageWithParam paramValueType:" + valueType);
        }

        Map<String, Object> pars;
        EQParam eqParam;
        // valueType is never empty here, because buildGotoAction only calls this method with a
        // non-empty value.
        switch (valueType) {
            // The raw params string is passed unchanged, both as the EQGotoParam value and under
            // paramValueKey.
            case VALUE_TYPE_JSON:
                if (pageId > 0) {
                    Log.verbose(LOG_TAG, "jumpPageWithParam paramValueType json");
                    destAction = new EQGotoFrameAction(1, pageId);
                    destAction.setReplaceOld(isReplaceOld);
                    eqParam = new EQGotoParam(paramType, params);
                    eqParam.setValue(paramValueKey, params);
                    destAction.setParam(eqParam);
                }
                break;
            case VALUE_TYPE_MAP:
                if (pageId > 0) {
                    Log.verbose(LOG_TAG, "jumpPageWithParam paramValueType map");
                    // Starts as an empty HashMap so the page still gets a non-null map when params
                    // is empty or Gson throws. For example, params {"a":1} yields a map with a
                    // mapped to 1.0, because Gson reads untyped numbers as Double.
                    Map<String, Object> stringObjectMap = new HashMap<>();
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            pars = HexinUtils.getGson().fromJson(params, HashMap.class);
                            stringObjectMap = pars;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    destAction = new EQGotoFrameAction(1, pageId);
                    eqParam = new EQGotoParam(paramType, stringObjectMap);
                    eqParam.setValue(paramValueKey, stringObjectMap);
                    destAction.setParam(eqParam);
                    destAction.setReplaceOld(isReplaceOld);
                }
                break;
            case VALUE_TYPE_ARRAY_MAP:
                if (pageId > 0) {
                    Log.verbose(LOG_TAG, "jumpPageWithParam paramValueType array map");
                    // Same as the map branch, except that the map is an androidx ArrayMap, both
                    // for the empty default and for Gson's result.
                    Map<String, Object> stringObjectMap = new ArrayMap<>();
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            pars = HexinUtils.getGson().fromJson(params, ArrayMap.class);
                            stringObjectMap = pars;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    destAction = new EQGotoFrameAction(1, pageId);
                    eqParam = new EQGotoParam(paramType, stringObjectMap);
                    eqParam.setValue(paramValueKey, stringObjectMap);
                    destAction.setParam(eqParam);
                    destAction.setReplaceOld(isReplaceOld);
                }
                break;
            case VALUE_TYPE_OBJECT:
                if (pageId > 0) {
                    Log.verbose(LOG_TAG, "jumpPageWithParam paramValueType object");
                    // May be null; the page then receives null as its parameter, and the branch is
                    // not skipped.
                    Object paramObject = parseParamObject(valueClass, params);
                    destAction = new EQGotoFrameAction(1, pageId);
                    eqParam = new EQGotoParam(paramType, paramObject);
                    eqParam.setValue(paramValueKey, paramObject);
                    destAction.setParam(eqParam);
                    destAction.setReplaceOld(isReplaceOld);
                }
                break;
            case VALUE_TYPE_BOOLEAN:
                if (pageId > 0) {
                    Log.verbose(LOG_TAG, "jumpPageWithParam paramValueType boolean");
                    // The boolean is read from the JSON again rather than from the params string.
                    // A JSON true or the string "true" gives true, and anything else gives false.
                    boolean booleanParam = jsonObject.optBoolean(KEY_PARAMS, false);
                    destAction = new EQGotoFrameAction(1, pageId);
                    destAction.setReplaceOld(isReplaceOld);
                    eqParam = new EQGotoParam(paramType, booleanParam);
                    eqParam.setValue(paramValueKey, booleanParam);
                    destAction.setParam(eqParam);
                }
                break;
            default:
                break;
        }
        return destAction;
    }

    /**
     * 请求权限验证后跳页
     */
    private void jumpToPageAfterAuth(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 111747, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates unchanged to jumpToPage; it is the callback target that parsePushJson hands to
        // checkAuthStatus.
        jumpToPage(jsonObject);
    }

    private EQGotoFrameAction buildGotoAction(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 111740, new Class[]{JSONObject.class}, EQGotoFrameAction.class);
        if (proxy.isSupported) {
            return (EQGotoFrameAction) proxy.result;
        }
        // This null check also ends the frontPageDic recursion: a payload without frontPageDic
        // passes null and gets no back action.
        if (jsonObject == null) {
            return null;
        }
        EQGotoFrameAction destAction = null;
        try {
            JSONObject jsonAndroidObject = jsonObject.optJSONObject(KEY_ANDROID);
            String valueType = "";
            if (jsonAndroidObject != null) {
                valueType = jsonAndroidObject.optString(KEY_PARAM_VALUE_TYPE);
            }
            JSONObject frontPageDic = jsonObject.optJSONObject(KEY_FRONT_PAGE_DIC);// 返回栈键名
            // A non-empty android.paramValueType selects the parameterized builder. Without the
            // android object or that key, only pageId is used.
            if (!TextUtils.isEmpty(valueType)) {
                destAction = buildActionWithParam(valueType, jsonObject, jsonAndroidObject);
            } else {
                destAction = buildPageAction(jsonObject.optInt(KEY_PAGE_ID));
            }

            // 生成自定义的返回栈
            if (destAction != null) {
                // Recursive, because frontPageDic is itself a payload of the same shape. For
                // example, {pageId:A, frontPageDic:{pageId:B}} makes B the custom back target of
                // A, and a nested frontPageDic chains further. When frontPageDic is absent or
                // builds nothing, null is set.
                destAction.setCustomBackAction(buildGotoAction(frontPageDic));
            }
        } catch (Exception e) {
            // The exception is printed, and whatever destAction held when it was thrown is
            // returned.
            e.printStackTrace();
        }
        return destAction;
    }

    /**
     * 判断版本是否兼容
     */
    public boolean isCompatibleVersion(int compatibleVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(compatibleVersion)}, this, changeQuickRedirect, false, 111742, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // versionCode is read from this app's own package info through PrivacyProxy, from the
            // common context's package manager.
            int versionCode = PrivacyProxy.getPackageInfo(HXCommonContext.getContext().getPackageManager(), HXCommonContext.getContext().getPackageName(), 0).versionCode;
            // Only a non-negative compatibleVersion can return true, so the -1 default from
            // parsePushJson gives false. For example, compatibleVersion 500 with versionCode 510
            // gives true, and with 490 gives false.
            if (compatibleVersion >= 0) {
                if (versionCode >= compatibleVersion) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public boolean checkVersionRange(int version, int maxVersion, String errorControl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(version), new Integer(maxVersion), errorControl}, this, changeQuickRedirect, false, 111741, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            int versionCode = PrivacyProxy.getPackageInfo(HXCommonContext.getContext().getPackageManager(), HXCommonContext.getContext().getPackageName(), 0).versionCode;
            // With both bounds set, the range is inclusive: version 100 and maxVersion 200 accept
            // versionCode 100 through 200. With only version set, versionCode >= version is
            // accepted; with only maxVersion set, versionCode <= maxVersion is accepted. With
            // neither set (both -1) the push is accepted.
            if (version >= 0 && maxVersion >= 0) {
                if (versionCode >= version && versionCode <= maxVersion) {
                    return true;
                } else {
                    return false;
                }
            } else if (version >= 0) {
                if (versionCode < version) {
                    // Only the lower-bound-only case opens an error page for a too-old app, and
                    // only when errorControl is empty or 1. With both bounds set, a too-old app is
                    // rejected without any page.
                    if (TextUtils.isEmpty(errorControl) || errorControl.equals(FLAG_ENABLED)) {
                        Log.verbose(LOG_TAG, "parseCommonProtocol judgeVersion false type: web");
                        EQAction gotoAction = new EQGotoFrameAction(7501, 7400);
                        Map<String, String> param = new ArrayMap<>();
                        param.put("NO_TITLE", "0");
                        param.put("URL", MiddlewareProxy.getUrlByName(VERSION_ERROR_PAGE_KEY));
                        gotoAction.setParam(new EQGotoParam(12, param));
                        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
                    }
                }
                if (versionCode >= version) {
                    return true;
                } else {
                    return false;
                }
            } else if (maxVersion >= 0) {
                if (versionCode <= maxVersion) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup accepts the push, which is the opposite of
            // isCompatibleVersion, where the same failure returns false.
            return true;
        }

        return true;
    }

    public void parsePushJson(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 111736, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is ignored. Any exception thrown synchronously while parsing or
        // dispatching is printed, and the push is dropped.
        if (!TextUtils.isEmpty(jsonString)) {
            Log.verbose(LOG_TAG, "parseCommonProtocol json:" + jsonString);
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // 根据更新提示updateHint字段 判断是否需要弹出更新提示
                if (jsonObject.optBoolean(KEY_UPDATE_HINT, false)) {
                    // An updateHint push never navigates. When checkNetworkAndToast returns true,
                    // auto-update is set to prompt instead of running silently; otherwise a
                    // network-unavailable toast shows for 2000 ms. Processing stops either way.
                    if (MiddlewareProxy.checkNetworkAndToast(HXCommonContext.getContext(), false)) {
                        AutoUpdateManager.getInstance().setAutoUpdate(false);//不静默 弹出提示
                    } else {
                        ToastUtil.showTextToastOnMain(HXCommonContext.getContext(), HXCommonContext.getContext().getResources().getString(R.string.network_not_avaliable), 2000);
                    }
                    return;
                }

                // 是否根据版本提示
                // version:低版本提示
                //  compatibleVersion:高版本做特殊处理，保持版本兼容
                if (!checkVersionRange(jsonObject.optInt(KEY_VERSION, -1), jsonObject.optInt(KEY_MAX_VERSION, -1), jsonObject.optString(KEY_ERROR_CONTROL, FLAG_ENABLED))) {
                    // A missing version or maxVersion becomes -1, which checkVersionRange treats
                    // as no bound. errorControl defaults to FLAG_ENABLED, so the error page shows
                    // unless the payload disables it.
                    Log.verbose(LOG_TAG, "parseCommonProtocol judgeVersion false");
                    // 版本级别不满足提示
                    return;
                }
                // 判断版本是否兼容
                boolean isCompatibleVersion = isCompatibleVersion(jsonObject.optInt(KEY_COMPATIBLE_VERSION, -1));
                // When the app is at least compatibleVersion, compatiblePageId overwrites pageId
                // in the same JSONObject that every later step reads. It is stored as a string,
                // and optInt later parses it, so "1234" becomes page 1234.
                if (isCompatibleVersion) {
                    String compatiblePageId = jsonObject.optString(KEY_COMPATIBLE_PAGE_ID);
                    if (!TextUtils.isEmpty(compatiblePageId)) {
                        jsonObject.put(KEY_PAGE_ID, compatiblePageId);
                    }
                }

                String permissionType = jsonObject.optString(KEY_PERMISSION_TYPE, "");
                // A permissionType takes priority: the login keys are then ignored, and the jump
                // waits on checkAuthStatus's callback, which may never come.
                if (!TextUtils.isEmpty(permissionType)) {
                    checkAuthStatus(permissionType, () -> jumpToPageAfterAuth(jsonObject));
                } else {
                    String judgeLogin = DEFAULT_JUDGE_LOGIN;
                    // judgeLogin wins over judgeLoginEx when both are present; with neither key,
                    // the default 0 jumps straight away.
                    if (jsonObject.has(KEY_JUDGE_LOGIN)) {
                        judgeLogin = jsonObject.optString(KEY_JUDGE_LOGIN, DEFAULT_JUDGE_LOGIN);
                    } else if (jsonObject.has(KEY_JUDGE_LOGIN_EX)) {
                        judgeLogin = jsonObject.optString(KEY_JUDGE_LOGIN_EX, DEFAULT_JUDGE_LOGIN);
                    }

                    // 满足登录的情况下 显示登录页面或补充登录信息
                    if (FLAG_ON.equals(judgeLogin) || FLAG_SESSION.equals(judgeLogin)) {
                        // 登录逻辑未初始化完成时延迟处理
                        CommunicationService communicationService = CommunicationService.getInstance();
                        // When CommunicationService has no instance yet, the login handling is
                        // deferred by 500 ms. The delayed run calls handleLoginJudge without
                        // checking the service again.
                        if (communicationService == null) {
                            String finalJudgeLogin = judgeLogin;
                            GlobalHandler.postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111748, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    handleLoginJudge(jsonObject, finalJudgeLogin);
                                }
                            }, 500);
                        } else {
                            handleLoginJudge(jsonObject, judgeLogin);
                        }
                    } else {
                        // judgeLogin 0, or any value other than 1 and 2, jumps without any login
                        // check.
                        jumpToPage(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
