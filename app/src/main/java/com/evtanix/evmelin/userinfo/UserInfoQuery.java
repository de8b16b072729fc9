/*
 * Queries the bound mobile number and email of a user account and copies the reply onto the
 * logged-in user's record. Each instance registers itself with QueueManagement on construction.
 * queryAccount then sends a TCP request through the middleware proxy, and the middleware hands the
 * reply to receive, which frees the registration. receive caches the raw buffer, parses it as XML
 * columns and fills the current UserInfo. It then stores the mobile numbers in shared preferences
 * and notifies UserInfoManager listeners. The static helpers make a fresh instance for every
 * query, so a reply is never shared between requests.
 */
package com.evtanix.evmelin.userinfo;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.evmelin.checkcodelogin.LoginUtils;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.news.NewsDataProcessor;
import com.evtanix.ifind.tool.news.StuffBaseNewsStruct;
import com.evtanix.ifind.tool.news.StuffLevelOneNewsStruct;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.HangqingConfigManager;

import java.io.ByteArrayInputStream;

/**
 * 手机号查询解析协议
 *
 */
public class UserInfoQuery implements NetWorkClinet {
    public static final int REQUEST_TIMEOUT = 4000;
    private int instanceId; // 队列编号

    private boolean showUserInfoComplete = false;

    public static void notifyIfindModule(){
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(65609));
    }

    public UserInfoQuery(){
        int instanceId ;
        try {
            // Registers this object as a middleware client; when the queue is full the id falls
            // back to -1 and the stack trace is printed instead of failing construction.
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            instanceId = -1;
            e.printStackTrace();
        }
        setInstanceId(instanceId);
    }

    public int getInstanceId() {
        return instanceId;
    }

    public boolean isShowUserInfoComplete() {
        return showUserInfoComplete;
    }

    /**
     * 查询账号绑定的手机号和邮箱
     *
     */
    public void queryAccount(String userid) {
		// An empty or null user id sends nothing, so receive is never called for this instance.
		if (TextUtils.isEmpty(userid)) {
		    return;
		}

		// The request is header-style lines separated by CRLF: a host line, then a url line whose
		// query string gets the user id inserted as given and the mobile function parameters
		// appended at the end.
		String params = "host=auth\r\n"
				+ "url=verify?reqtype=query_account&fieldid="
				+ 109
				+ "&userid="
				+ userid
				+ "&mode="
				+ 2
				+ HangqingConfigManager.getMobFuncParam();

		EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(4210,
		        1101, LoginUtils.getQueueNumber(this), params, true, true);
	}

    @Override
    public void request() {
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public void setShowUserInfoComplete(boolean showUserInfoComplete) {
        this.showUserInfoComplete = showUserInfoComplete;
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        // The registration is released first, for any reply type, so the early returns below still
        // free the queue slot.
        QueueManagement.removeClient(this.instanceId);

        if (stuff instanceof StuffResourceStruct) {

            // buffer为空时不处理
            StuffResourceStruct rec = (StuffResourceStruct) stuff;
            if (rec.getBuffer() == null) {
                return;
            }

            EvmeLinMiddlewareProxy manager = EvmeLinMiddlewareProxy.INSTANCE;
            UserInfo userInfo = manager.getUserInfo();
            if (userInfo != null && userInfo.getUserId() != null) {
                // The unparsed buffer is cached under the user id before parsing, so it is written
                // even when the columns below turn out to be unusable.
                UserInfoManager.Companion.getInstance().writeUserInfoCache(rec.getBuffer(), userInfo.getUserId());
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(rec.getBuffer());
    		StuffBaseNewsStruct newsStuff = NewsDataProcessor.parseXml(null, bais);

            if (newsStuff instanceof StuffLevelOneNewsStruct) {

                StuffLevelOneNewsStruct news = (StuffLevelOneNewsStruct) newsStuff;
                // Nothing on the user is updated, and no listener is notified, unless both ckemail
                // and ckmobile exist and are non-empty, for example an empty ckemail array skips
                // everything.
                if (news.getColumn("ckemail") != null && news.getColumn("ckmobile") != null) {

                    if (news.getColumn("ckemail").length > 0 && news.getColumn("ckmobile").length > 0) {
                        String phoneNumber = news.getColumn("ckmobile")[0];
                        String historyPhoneNumber = getWtMobile(news);
                        String email = news.getColumn("ckemail")[0];
                        // These four columns are optional; each becomes null when it is absent or
                        // has no values, and that null is written to the user as is.
                        String phonenumberSp = news.getColumn("ckmobile_sp") != null && news.getColumn("ckmobile_sp").length >= 1 ? news.getColumn("ckmobile_sp")[0] : null;
                        String phonenumberArea = news.getColumn("ckmobile_area") != null && news.getColumn("ckmobile_area").length >= 1 ? news.getColumn("ckmobile_area")[0] : null;
                        String onLineTime = news.getColumn("online") != null && news.getColumn("online").length >= 1 ? news.getColumn("online")[0] : null;
                        String iswt = news.getColumn("iswt") != null && news.getColumn("iswt").length >= 1 ? news.getColumn("iswt")[0] : null;

                        // manager.getUserInfo() is read again here; nothing is updated when it is
                        // null.
                        UserInfo myUserInfo = manager.getUserInfo();
                        if (myUserInfo == null) {
                            return;
                        }
                        myUserInfo.updatePhoneNum(phoneNumber, false);
                        myUserInfo.setHistoryPhoneNum(historyPhoneNumber);
                        myUserInfo.setUserEmail(email);
                        myUserInfo.setOnLineTime(onLineTime);
                        myUserInfo.setPhoneNumSp(phonenumberSp);
                        myUserInfo.setPhoneNumArea(phonenumberArea);

                        // An absent or empty flag_gcx column resets the flag to "0", but a present
                        // column whose first value is null or empty leaves the previous flag
                        // untouched.
                        if (news.getColumn("flag_gcx") != null && news.getColumn("flag_gcx").length > 0) {
                            String gcxFlag = news.getColumn("flag_gcx")[0];
                            if (gcxFlag != null && !"".equals(gcxFlag)) {
                                myUserInfo.setGcxFlag(gcxFlag);
                            }
                        }else{
                            myUserInfo.setGcxFlag("0");
                        }
                        myUserInfo.setIswt(iswt);

                        // When the reply has no userid column the empty string is passed, and
                        // saveMobileRecords then stores nothing.
                        saveMobileRecords(news.getColumn("userid") != null ? news.getColumn("userid")[0] : "",phoneNumber,historyPhoneNumber);
                        // Listeners are notified only after every field above has been set on the
                        // user.
                        UserInfoManager.Companion.getInstance().notifyUserInfoLoaded(1);
                    }
                }
            }
        }
    }

    /**
     * Returns "" rather than null when wtmobile is missing or empty, so the user's history number
     * is cleared, not nulled.
     */
    private String getWtMobile(StuffLevelOneNewsStruct parseStuff) {
        String[] tip = parseStuff.getColumn("wtmobile");
        if (tip != null && tip.length >= 1) {
            String phone = tip[0];
            return phone;
        }
        return "";
    }

    /**
     * Both records are keyed by user id; the current mobile is always written once a user id
     * exists, so a null mobile stores "" and "abc " stores "abc". An empty history number returns
     * early, which leaves any earlier history record in place.
     */
    private void saveMobileRecords(String userId, String mobile,String hisory) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (mobile == null){
            mobile = "";
        }
        mobile = mobile.trim();
        SPUtils.putString(HXCommonContext.getAppContext(), "sp_userinfo_mobile_record", userId, mobile);

        if (TextUtils.isEmpty(hisory)) {
            return;
        }
        SPUtils.putString(HXCommonContext.getAppContext(), "sp_userinfo_history_mobile_record", userId, hisory);
    }

    /**
     * Queries the current user's phone number and email again, whatever the saved flag says; for
     * pages that have just changed them (a bound mobile).
     */
    public static void requestUserInfo(){
        UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
        if (userInfo != null) {
            new UserInfoQuery().queryAccount(userInfo.getUserId());
        }
    }

    /**
     * 满足条件时查询手机号/邮箱
     */
    public static void queryUserInfoIfNeeded(){
        UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
        // Queries only for a user that is not an MT user and whose boolean under the user name in
        // "simple_database" is false, with false also the default when it was never written.
        if (userInfo != null && !userInfo.isMtUser() && !SPConfig.readBoolean(HXCommonContext.getAppContext(), "simple_database", userInfo.getUserName(), false)) {
            new UserInfoQuery().queryAccount(userInfo.getUserId());
        }
    }
}
