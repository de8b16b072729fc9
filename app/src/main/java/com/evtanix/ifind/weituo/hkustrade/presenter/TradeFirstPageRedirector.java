/*
 * Decides where a HK/US trade home page sends the user when it opens. A pending pushed jump held
 * by RuntimeDataManager is used first, but only if it matches the current account. It goes to an
 * H5 page when the page type is 10 and to a native frame otherwise. Without a matching push, types
 * 6, 7 and 10 hand off to JumpToSupportThirdqsControl with a label. An H5 push with an auth URL
 * posts a login form on an io thread, stores the returned cookies, and opens the returned url on
 * the main thread. cancel() and setNeedJump(false) can stop that pending open.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsTradeJumpEntity;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 港美股首页跳转控制
 */
public class TradeFirstPageRedirector {

    public static final String TAG = "TradeFirstPageRedirector";

    private BaseAccount mCurrentAccount;
    /**
     * Read in the main-thread callback of fetchAuthAndJump, so setting it false after the request
     * started still prevents the page from opening.
     */
    private boolean mNeedJump = true;
    /**
     * Holds the most recent auth request so cancel() can unsubscribe it.
     */
    private Subscription mSubscription;
    /**
     * Chooses the routing: 10 takes the H5 part of a push and label 64; 6 and 7 map to labels 4
     * and 8; other values only ever use native pushes.
     */
    private int mFirstPageType;

    public TradeFirstPageRedirector(int firstPageType, BaseAccount currentAccount) {
        mFirstPageType = firstPageType;
        mCurrentAccount = currentAccount;
    }

    /**
     * 首页跳转
     *
     * @return boolean true表示已跳转
     */
    public boolean tryJump() {
        // A pushed jump for this account takes precedence over the default third-party routing.
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            HkUsTradeJumpEntity jumpEntity = runtimeDataManager.getHkUsTradeJumpEntity();
            if (jumpEntity != null && isMatchingAccount(jumpEntity, mCurrentAccount)) {
                // 是当前帐号则消耗掉推送跳转信息
                int lastEvent8 = TradeProxy.getIntEvent8();
                // Cleared before dispatching, so a push is handled at most once.
                runtimeDataManager.setHkUsTradeJumpEntity(null);
                dispatchJump(jumpEntity);
                // Reports whether dispatch changed the event8 value read just before it; an H5
                // auth jump opens its page later on the main thread, after this comparison.
                return lastEvent8 != TradeProxy.getIntEvent8();
            }
        }

        // 非指定首页跳转，走第三方有权限则跳到第三方有权限界面
        // 简单列表的跳转
        if (mFirstPageType == 6) {
            // Type 6 uses label 4, type 7 label 8, type 10 label 64; any other type returns false.
            return JumpToSupportThirdqsControl.getInstance().jumpByLabel(1, 4);
        } else if (mFirstPageType == 7) {
            return JumpToSupportThirdqsControl.getInstance().jumpByLabel(1, 8);
        } else if (mFirstPageType == 10) {
            return JumpToSupportThirdqsControl.getInstance().jumpByLabel(1, 64);
        }
        return false;
    }

    /**
     * 判断推送的信息是否为当前用户
     *
     * @param jumpEntity     推送实体
     * @param currentAccount 当前账户
     * @return boolean true表示推送属于当前账户
     */
    private boolean isMatchingAccount(@NonNull HkUsTradeJumpEntity jumpEntity, BaseAccount currentAccount) {
        if (TextUtils.isEmpty(jumpEntity.accountName)) {
            // 资金账号为空时只比较qsId
            return currentAccount != null && TextUtils.equals(jumpEntity.qsId, currentAccount.getQsId());
        }
        // With an account name present, the qsId and name comparison is left to HKUSTradeUtils,
        // which may receive a null account.
        return HKUSTradeUtils.matchesAccount(jumpEntity.qsId, jumpEntity.accountName, currentAccount);
    }

    /**
     * 推送消息分发处理
     *
     * @param jumpEntity 推送实体
     */
    private void dispatchJump(@NonNull HkUsTradeJumpEntity jumpEntity) {
        // Type 10 looks only at the H5 part and every other type only at the native part; a
        // missing part means no jump.
        if (mFirstPageType == 10) {
            if (jumpEntity.h5JumpEntity != null) {
                jumpToH5(jumpEntity.h5JumpEntity);
            }
        } else if (jumpEntity.nativeJumpEntity != null) {
            jumpToNative(jumpEntity.nativeJumpEntity);
        }
    }

    /**
     * 为H5跳转
     *
     * @param h5JumpEntity h5实体
     */
    private void jumpToH5(@NonNull HkUsTradeJumpEntity.H5JumpEntity h5JumpEntity) {
        // authUrl wins over directLoadUrl; if both are empty nothing opens.
        if (!TextUtils.isEmpty(h5JumpEntity.authUrl)) {
            fetchAuthAndJump(h5JumpEntity);
        } else if (!TextUtils.isEmpty(h5JumpEntity.directLoadUrl)) {
            // 2804 is the same page id used for every H5 open in this class.
            WeituoJumpUtil.openUrlWithPageId(h5JumpEntity.directLoadUrl, null, 2804);
        }
    }

    /**
     * 先去自动登录换取h5地址跳转
     *
     * @param h5JumpEntity h5实体
     */
    private void fetchAuthAndJump(@NonNull final HkUsTradeJumpEntity.H5JumpEntity h5JumpEntity) {
        // The blocking POST and body parsing run on Schedulers.io(), and the resulting url is
        // delivered on the main thread.
        mSubscription = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Response response = postAuthRequest(h5JumpEntity);
                // Stays empty on any failure, which makes the subscriber fall back to
                // directLoadUrl.
                String authUrl = "";
                if (response != null && response.body() != null) {
                    try {
                        // Non-JSON bodies or read errors are only logged and leave authUrl empty.
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        authUrl = parseAuthUrl(obj);
                    } catch (JSONException e) {
                        Log.d(TAG, "auth response body not json");
                    } catch (IOException e) {
                        Log.d(TAG, "auth response body to string failed");
                    }
                }

                // 保存返回的cookie
                if (!TextUtils.isEmpty(authUrl)) {
                    // Cookies are saved only when a url was parsed, because they are stored
                    // against that url.
                    saveCookies(response, authUrl);
                }
                return authUrl;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String authUrl) {
                // Checked when the result arrives, not when the request starts.
                if (mNeedJump) {
                    if (!TextUtils.isEmpty(authUrl)) {
                        WeituoJumpUtil.openUrlWithPageId(authUrl, null, 2804);
                    } else if (!TextUtils.isEmpty(h5JumpEntity.directLoadUrl)) {
                        WeituoJumpUtil.openUrlWithPageId(h5JumpEntity.directLoadUrl, null, 2804);
                    }
                }
            }
        });
    }

    /**
     * 解析自动登录后返回的地址
     *
     * @param obj auth返回json
     * @return 解析到的url
     */
    private String parseAuthUrl(@NonNull JSONObject obj) {
        // Only statusCode "200" with a msg object yields a url, e.g.
        // {"statusCode":"200","msg":{"url":"U"}} returns U; any other shape returns "".
        String statusCode = obj.optString("statusCode");
        if (TextUtils.equals(statusCode, "200")) {
            JSONObject msgJson = obj.optJSONObject("msg");
            if (msgJson != null) {
                return msgJson.optString("url");
            }
        }
        return "";
    }

    /**
     * 去请求自动登录
     *
     * @param h5JumpEntity h5实体
     * @return Response对象
     */
    private Response postAuthRequest(@NonNull HkUsTradeJumpEntity.H5JumpEntity h5JumpEntity) {
        // The cast narrows url()'s return type back to PostFormBuilder; the fields sent are the
        // push's authParams plus token and source=client.
        PostFormBuilder postFormBuilder = ((PostFormBuilder) OkHttpUtils.post().url(h5JumpEntity.authUrl))
                .params(h5JumpEntity.authParams).addParams("token", HKUSTradeUtils.getRuntimeToken())
                .addParams("source", "client");
        // 为自动登录类型，有带密码则拼密码
        if (h5JumpEntity.authWithPassword && mCurrentAccount != null) {
            // Credentials come from the account given to the constructor; without one they are not
            // sent even if authWithPassword is set.
            postFormBuilder.addParams("accountName", mCurrentAccount.getAccount())
                    .addParams("password", mCurrentAccount.getJyPassword())
                    .addParams("dynpwd", mCurrentAccount.getDynamicToken());
        }
        // Returns the Response directly, so the call blocks; it is only invoked from the io-thread
        // callable.
        return postFormBuilder.build(null).execute();
    }

    /**
     * 将返回的cookies保存到解析得到的h5地址
     *
     * @param response 自动登录返回
     * @param authUrl  返回解析到的h5地址
     */
    private void saveCookies(Response response, String authUrl) {
        if (response == null) {
            return;
        }
        // Each Set-Cookie header value is passed separately to HTTPStatManager.setWebCookie, keyed
        // by authUrl.
        List<String> cookies = response.headers("Set-Cookie");
        if (cookies != null) {
            for (String string : cookies) {
                HTTPStatManager.setWebCookie(authUrl, string);
            }
        }
    }

    /**
     * 为本地跳转
     *
     * @param nativeJumpEntity 本地页面实体
     */
    private void jumpToNative(@NonNull HkUsTradeJumpEntity.NativeJumpEntity nativeJumpEntity) {
        // A frameId of zero or less means there is no target, so nothing happens; a naviId of zero
        // or less means a plain frame jump without navigation.
        if (nativeJumpEntity.frameId <= 0) {
            return;
        }
        EQAction action;
        if (nativeJumpEntity.naviId <= 0) {
            action = new EQGotoFrameAction(0, nativeJumpEntity.frameId);
        } else {
            action = new EQGotoPageNaviAction(0, nativeJumpEntity.frameId, nativeJumpEntity.naviId);
        }
        // The pushed stockInfo travels with the action as an EQGotoParam of type 21.
        action.setParam(new EQGotoParam(21, nativeJumpEntity.stockInfo));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 停止自动登录
     */
    public void cancel() {
        // Does nothing if no auth request was started; afterwards the url no longer reaches the
        // callback.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 设置是否需要跳转，为false则不会跳转
     *
     * @param needJump 是否需要
     */
    public void setNeedJump(boolean needJump) {
        mNeedJump = needJump;
    }
}
