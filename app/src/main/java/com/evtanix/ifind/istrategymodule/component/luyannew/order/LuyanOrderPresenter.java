/*
 * Drives a roadshow pre-registration page. It loads the roadshow's data, turns it into a header,
 * guests and footer list for the view, and handles join, guest-follow and share clicks.
 * parseRuntimeParam fills roadShowNum, title and the verification fields from the page parameter.
 * request() then posts roadShowNum and, on a parsed reply, stores it in resultBean and feeds it
 * through handleData to the view. Joining is delegated to JoinRoadShowHelper, whose callbacks open
 * the sign-up page or move on to the detail page, with private roadshows first querying their
 * status. needRefresh marks that the next onStart must re-run request().
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import com.evtanix.android.component.supercall.view.item.chat.SupercallShareJumpBackHelper;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadshowEventManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanSignUpPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanVerityBean;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.landevex.utils.StringUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演预报名页面接口实现
 */

public class LuyanOrderPresenter implements LuyanOrderContract.Presenter {

    private static final String TAG = "LuyanOrderPresenter";
    /**
     * Read by every PatchProxy guard below; while no patch is loaded, each guard reports
     * unsupported and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LuyanOrderContract.View view;
    private Context context;
    /**
     * Key of the current roadshow, set only by parseRuntimeParam; request() does nothing while it
     * is null and checkRoadShowStatus stops when it is empty.
     */
    private String roadShowNum = null;
    /**
     * Starts as the title from the page parameter and is replaced by the server name in
     * handleData, so navigation after a load uses the loaded name.
     */
    private String title = null;
    /**
     * Last non-null parse result; a later failed or empty reply keeps it, so the view is dismissed
     * only when nothing was ever loaded, and join and share do nothing while it is null.
     */
    private LuyanOrderResultBean resultBean;
    /**
     * Both flags are true only when the page parameter map carried the string "1" for them; they
     * are forwarded unchanged to JoinRoadShowHelper.
     */
    private boolean isShenwan = false;
    private boolean isInShenwanWhiteList = false;
    private boolean isHasHintList = false;
    /**
     * verityType and verityBean come from the page parameter map; verityBean is built from title
     * and jbUserid when the map does not supply one.
     */
    private String verityType = null;
    private LuyanVerityBean verityBean = null;
    /**
     * Holds the id returned by EQHttpManager.sendPost for the latest follow or unfollow request.
     */
    private int requestId = -1;
    private static final String ICL_LY_MODULE = "icl_ly";
    private static final String LUYAN_STATE_REQUEST_KEY = "luyan_state";
    /**
     * Created lazily by checkRoadShowStatus and reused; stopRequest on reuse and in onRemove
     * cancels a status check still in flight.
     */
    private RequestCtrl requestCtrl;
    /**
     * Set when the user leaves for the detail page or finishes a sign-up successfully; onStart
     * consumes it with one reload and clears it.
     */
    private boolean needRefresh = false;

    public LuyanOrderPresenter(LuyanOrderContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registers this presenter with the view so the view's clicks and lifecycle calls reach
        // it.
        view.setPresenter(this);
    }

    private void handleData(LuyanOrderResultBean bean) {
        // Like every guarded method here, this first offers the call to PatchProxy; when a loaded
        // patch handles it, isSupported is true and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66815, new Class[]{LuyanOrderResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("LuyanOrderPage", "handleData");
        if (bean == null) {
            return;
        }
        // Overwrites the parameter title so openRoadShowDetail and the share title use the
        // server's name.
        title = bean.getName();
        // Order is header, guests in server order, footer; for example two guests give four items,
        // and a null guest list gives just header and footer.
        List<LuyanOrderBaseBean> items = new ArrayList<>();
        LuyanOrderHeaderBean headerBean = new LuyanOrderHeaderBean();
        headerBean.setTitle(bean.getName());
        headerBean.setDate(bean.getDate());
        headerBean.setCover(bean.getRoadShowImage());
        headerBean.setCurTime(bean.getCurTime());
        headerBean.setStartTime(bean.getStartTime());
        headerBean.setEndTime(bean.getEndTime());
        headerBean.setKicked(bean.isKicked());
        headerBean.setRoadShowType(bean.getRoadShowType());
        headerBean.setStatus(bean.getStatus());

        LuyanOrderFooterBean footerBean = new LuyanOrderFooterBean();
        footerBean.setIntroduce(bean.getJianjie());
        footerBean.setHeat(bean.getHeat());
        footerBean.setSigninUsers(bean.getSigninusers());

        items.add(headerBean);
        if (bean.getGuests() != null) {
            items.addAll(bean.getGuests());
        }
        items.add(footerBean);
        // Both the raw bean and the flattened list go to the view, which needs the bean for fields
        // that are not copied into the items.
        view.showOrderResult(bean, items);
    }


    /**
     * 报名成功后界面跳转
     */
    private void navigateAfterJoin() {
        // Called only from join callbacks, after resultBean has been loaded, so isPrivate() below
        // is read from a non-null result.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //私密路演先检测路演状态，否则直接跳转到路演详情
        if (resultBean.isPrivate()) {
            // The status reply later ends in either showFinishDialog or openRoadShowDetail.
            checkRoadShowStatus();
        } else {
            openRoadShowDetail();
        }
    }

    /**
     * 跳转到路演详情界面
     */
    private void openRoadShowDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before leaving so that coming back triggers onStart's reload and shows the updated
        // join state.
        needRefresh = true;
        // Passes the roadshow key, the group id from the loaded result and the current title; the
        // last two arguments are fixed at null and false.
        LuyanModuleProxy.jumpToRoadFromPlayer(roadShowNum, resultBean.getRoadGroupId(), title, null, false);
    }

    /**
     * 展示报名页面
     */
    private void showSignUpPage(boolean isActive, LuyanOrderResultBean.SignInfo signInfo) {
        // All data for the sign-up frame travels in one map stored as value 12 of an EQParam that
        // is handed to jumpToTertiaryFrame.
        if (PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0), signInfo}, this, changeQuickRedirect, false, 66820, new Class[]{boolean.class, LuyanOrderResultBean.SignInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> valuelist = new HashMap<String, Object>();
        // Personal fields are prefilled only for an active user with sign info; otherwise those
        // keys are absent from the map rather than present with null values.
        if (isActive && signInfo != null) {
            valuelist.put("name", signInfo.getName());
            valuelist.put("company", signInfo.getCompany());
            valuelist.put("companyType", signInfo.getCompanyType());
            valuelist.put("position", signInfo.getPosition());
            valuelist.put("card", signInfo.getCard());
        }
        valuelist.put("isActive", isActive);
        valuelist.put("roadShowNum", roadShowNum);
        valuelist.put("isPrivate", resultBean.isPrivate());
        valuelist.put("isInWhiteList", resultBean.isInWhiteList());
        valuelist.put("isWhiteListVaild", resultBean.isWhiteListVaild());
        // Success only flags a refresh for the next onStart; a failed sign-up leaves this page as
        // it is.
        valuelist.put("luyanSignUpPageActionListener", new LuyanSignUpPage.OnLuyanSignUpPageActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignUpFinished(View view, boolean isSucceed) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(isSucceed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66830, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSucceed) {
                    needRefresh = true;
                }
            }
        });
        // Reuses the same whitelist listener as the join path, so a confirmation made from the
        // sign-up page leads to the same navigation.
        valuelist.put("onCompleteSignUpListener", onCompleteListener);
        EQParam eqParam = new EQParam(12, null);
        eqParam.setValue(12, valuelist);
        LuyanModuleProxy.jumpToTertiaryFrame(eqParam);
    }

    /**
     * Shared by showSignUpPage and onJoinBtnClick; it reads and writes this presenter's fields, so
     * its outcome follows the current roadShowNum and resultBean.
     */
    WhiteConfirmPage.OnCompleteListener onCompleteListener = new WhiteConfirmPage.OnCompleteListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 白名单验证结果回调
         *
         * @param isSucceed 验证是否成功
         * @param status    1、2：跳转到路演详情，3：提示路演已结束
         */
        @Override
        public void onComplete(View view, boolean isSucceed, String status) {
            if (PatchProxy.proxy(new Object[]{view, new Byte(isSucceed ? (byte) 1 : (byte) 0), status}, this, changeQuickRedirect, false, 66831, new Class[]{View.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (isSucceed) {
                needRefresh = true;
                // Writes "1" into the cached result's whitelist flag, so the next join click
                // forwards the updated value even before request() reloads it.
                resultBean.setIsWhiteListVaild("1");
                // Any other status, and any failed confirmation, changes nothing on screen.
                if ("1".equals(status) || "2".equals(status)) {
                    openRoadShowDetail();
                } else if ("3".equals(status)) {
                    showFinishDialog();
                }
            }
        }

        @Override
        public String getRoadShowNum() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66832, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Read at call time, so a later parseRuntimeParam changes the answer.
            return roadShowNum;
        }
    };

    /**
     * 关注和取消关注
     */
    private void onGuestFollowClick(View v, LuyanOrderBaseBean bean) {
        // Picks the endpoint: status-nine guests always use the company endpoint keyed by orgId,
        // and other guests use personal delete or add, chosen by the current followed flag and
        // keyed by ifindId.
        if (PatchProxy.proxy(new Object[]{v, bean}, this, changeQuickRedirect, false, 66814, new Class[]{View.class, LuyanOrderBaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(bean instanceof LuyanOrderGuestBean)) {
            return;
        }
        final LuyanOrderGuestBean guestBean = (LuyanOrderGuestBean) bean;
        //关注被点击的索引
        final int tag = (int) v.getTag();
        // Captured at click time, so the reply toggles the flag from the state the user saw even
        // if the bean changes meanwhile.
        final boolean isFollowed = guestBean.isFollowed();
        String uid = guestBean.getIfindId();
        String url;
        String keyName;
        // For status-nine guests the endpoint is the same whether or not they are followed, but
        // the reply still toggles by isFollowed.
        if (guestBean.isStatusNine()) {
            uid = guestBean.getOrgId();
            keyName = "istrategy_company_attation";
        } else if (isFollowed) {
            keyName = "istrategy_personal_delattation";
        } else {
            keyName = "istrategy_personal_addattation";
        }
        // The page URL template has one format slot filled with the chosen id; for example a
        // template ending in "id=%s" with uid "42" ends in "id=42".
        url = String.format(PublicInterface.getPageUrl(keyName), uid);
        EQHttpReqContent content = new EQHttpReqContent(keyName, url);
        // Five-second timeout; the current page URL is sent along, and the returned id is kept in
        // requestId.
        requestId = EQHttpManager.sendPost(content, null, 5000, PublicInterface.getCurrentPageUrl(), new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                if (PatchProxy.proxy(new Object[]{nIndex, ret, nStatusCode}, this, changeQuickRedirect, false, 66827, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Three outcomes: a non-200 status gives a request-error toast, a missing,
                // non-String or empty body gives a data-error toast, and otherwise the JSON body
                // is read.
                if (200 != nStatusCode) {
                    ToastManager.showShortActivityToast(context.getResources().getString(R.string.strategy_request_error));
                } else if (!(ret instanceof String) || ret.toString().equals("")) {
                    ToastManager.showShortActivityToast(context.getResources().getString(R.string.strategy_request_data_error));
                } else {
                    try {
                        JSONObject data = new JSONObject((String) ret);
                        String errno = data.optString("errno");
                        String error = data.optString("error");
                        // Only errno "0" counts as success; then the local flag flips, a matching
                        // toast is shown and the row is redrawn through view.showStatus.
                        if ("0".equals(errno)) {
                            if (isFollowed) {
                                ToastManager.showShortActivityToast(context.getResources().getString(R.string.notice_cancle_msg));
                                guestBean.setFollowed(false);
                            } else {
                                ToastManager.showShortActivityToast(context.getResources().getString(R.string.notice_ok_msg));
                                guestBean.setFollowed(true);
                            }
                            view.showStatus(tag);
                        } else {
                            // A server error shows the server's own error text unchanged.
                            ToastManager.showShortActivityToast(error);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only printed, with no toast and no
                        // state change.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onParse(int nIndex, String httpContent) {
                return null;
            }

            @Override
            public Object onProcessControl(int httpStatus) {
                return null;
            }
        });
    }

    /**
     * 点击加入按钮
     */
    private void onJoinBtnClick() {
        // Needs a logged-in user and a loaded resultBean; the helper then drives the checks and
        // answers through the listener built below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!PublicInterface.ensureLoggedIn()) {
            return;
        }
        if (resultBean == null) {
            Log.warn(TAG, "onJoinBtnClick, data == null");
            return;
        }
        PublicInterface.sendCbasJump("ljjr", 10227);
        JoinRoadShowHelper.ParamsBean paramsBean = new JoinRoadShowHelper.ParamsBean();
        paramsBean.roadShowNum = roadShowNum;
        // The type arrives as a string; a value that cannot be parsed becomes 0.
        paramsBean.roadShowType = StringUtils.parseIntOrZero(resultBean.getRoadShowType());
        paramsBean.signin = resultBean.getSignin();
        paramsBean.isPassed = resultBean.isPassed();
        paramsBean.isInWhiteList = resultBean.isInWhiteList();
        paramsBean.isWhiteListVaild = resultBean.isWhiteListVaild();
        paramsBean.isShenwan = isShenwan;
        paramsBean.isInShenwanWhiteList = isInShenwanWhiteList;
        paramsBean.verityType = verityType;
        paramsBean.verityBean = verityBean;
        paramsBean.isHasHintList = isHasHintList;
        // The shared whitelist listener also goes to the helper, so whitelist results from either
        // path share the same handling.
        paramsBean.completeListener = onCompleteListener;
        paramsBean.signUpListener = new JoinRoadShowHelper.OnRoadshowOrderSignUpListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVerifyFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66824, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //需要报名信息
                if (resultBean.isActive()) {
                    // An active user gets a form prefilled from the stored sign info; others get
                    // an empty form.
                    showSignUpPage(true, resultBean.getSignInfo());
                } else {
                    showSignUpPage(false, null);
                }
            }

            @Override
            public void onWhiteConfirmSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66823, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A confirmed whitelist goes straight on to navigation, without a sign-up form.
                navigateAfterJoin();
            }

            @Override
            public void onRequesting(boolean isRequesting) {
                if (PatchProxy.proxy(new Object[]{new Byte(isRequesting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66826, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes 0 as the second argument, where request() passes 1.
                view.showLoadingState(isRequesting, 0);
            }

            @Override
            public void onSignUpRequestFinish(boolean isSucceed, boolean isJumpPage) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSucceed ? (byte) 1 : (byte) 0), new Byte(isJumpPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66825, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Page data is reloaded after every sign-up reply, successful or not, before any
                // navigation.
                request();
                if (isJumpPage) {
                    navigateAfterJoin();
                }
            }

            @Override
            public void onSubmitInfoRequestFinish(boolean isSucceed) {

            }
        };
        // A new helper is built on each click from a fresh ParamsBean, so it sees the field values
        // of this moment only.
        JoinRoadShowHelper joinRoadShowHelper = new JoinRoadShowHelper(context, paramsBean);
        //加入路演
        joinRoadShowHelper.startSignUp();
    }


    @Override
    public void onItemClick(View v, LuyanOrderBaseBean bean) {
        // Dispatches on the clicked view's id; clicks on any other id are ignored.
        if (PatchProxy.proxy(new Object[]{v, bean}, this, changeQuickRedirect, false, 66811, new Class[]{View.class, LuyanOrderBaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            Log.i(TAG, "onViewClick, view is null");
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_luyan_join) {
            //报名路演
            onJoinBtnClick();
        } else if (id == R.id.tv_guest_follow) {
            onGuestFollowClick(v, bean);
        }
    }

    @Override
    public void onStart() {
        // Reloads once after returning from a page that could have changed the join state, then
        // clears the flag so later starts do not reload.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (needRefresh) {
            request();
            needRefresh = false;
        }
    }

    @Override
    public void onRemove() {
        // Stops only the status check; a page-data request started by request() keeps running.
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
    }

    @Override
    public void onDestroy() {
        // Reports the share behavior first, then, for a logged-in user whose loaded result has a
        // date and a name, builds a share model and opens the default share dialog.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.reportBehavior("af_share_lyqxA");
        if (!PublicInterface.ensureLoggedIn()) {
            return;
        }
        PublicInterface.sendCbasJump("fx", -1);
        if (resultBean == null || resultBean.getDate() == null || resultBean.getName() == null) {
            return;
        }
        String anchor = resultBean.getAuthor();
        //拼接日期时间
        String date = resultBean.getDate().trim();
        // Assumes the date is at least ten characters; its first ten characters, with dashes
        // turned into slashes, must match yyyy/MM/dd so getWeekDay can parse them.
        String strDate = date.substring(0, 10).replace("-", "/");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String strWeek = DateUtil.getWeekDay(strDate, formatter);
        // The last eleven characters are taken as the time part; a range such as 09:30-11:00 is
        // exactly eleven characters.
        String strTime = date.substring(date.length() - 11, date.length());
        //设置描述 预告人+时间日期+周几+时间
        StringBuilder description = new StringBuilder();
        // The description has three lines: the author, then the date with its weekday, then the
        // time.
        description.append(anchor).append(" ").append("\n").append(strDate)
                .append(" ").append(strWeek).append("\n").append(strTime);
        // The same URL, with roadShowNum appended, serves as both the content id and the
        // friend-share URL.
        String eventId = PublicInterface.getPageUrl("luyan_detail_unfinished_share") + "roadShowNum="
                + roadShowNum;
        JSONObject shareTitleText = new JSONObject();
        JSONObject objectParam = new JSONObject();
        try {
            objectParam.put("roadShowNum", roadShowNum);
            shareTitleText.put("type", "luyan_order");
            shareTitleText.putOpt("param", objectParam);
            // Only when jumpHandled is set does the payload also list page id 10223 under
            // needRemovePages.
            if (SupercallShareJumpBackHelper.jumpHandled) {
                JSONArray needRemovePages = new JSONArray();
                needRemovePages.put(10223);
                shareTitleText.putOpt("needRemovePages", needRemovePages);
            }
        } catch (JSONException e) {
            // A JSON failure leaves shareTitleText holding whatever was added before it, and
            // sharing still goes ahead.
            e.printStackTrace();
        }
        WeiXinShare.reportBehavior("wx_onclick");
        ShareManager shareManager = new ShareManager(context, LuyanUtils.shareChannels);
        ShareModel model = new ShareModel();
        model.mediaType = 3;
        model.subtitle = "";
        model.title = resultBean.getName();
        model.setBitmap(ShareUtil.getAppLogo(context));
        // A captured screenshot of the page is attached for Weibo only when the view and its
        // content view exist.
        if (view != null && view.getContentView() != null) {
            model.setWeiboBitmap(ShareUtil.captureView(context, view.getContentView()));
        }
        model.description = description.toString();
        model.contentId = eventId;
        model.shareWay = 10;
        model.shareTitleText = shareTitleText.toString();
        model.appendTitleAndDesc = false;
        // The shareNote "1" is set only when jumpHandled is false, the opposite of the
        // needRemovePages case above.
        if (!SupercallShareJumpBackHelper.jumpHandled) {
            model.shareNote = "1";
        }
        model.urlFriendster = eventId;
        shareManager.setShareModel(model);
        shareManager.showDefaultShareDialog();
    }

    @Override
    public String getSpecialId() {
        return roadShowNum;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Accepts two formats: value type 171 carrying a JSON string, or a map stored as value 12.
        // A null eqParam skips both, but the reporting at the end still runs.
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 66808, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eqParam != null) {
            if (eqParam.getValueType() == 171
                    && eqParam.getValue() != null
                    && eqParam.getValue() instanceof String) {
                String runtimePara = (String) eqParam.getValue();
                try {
                    // Gson decodes into a plain Map; a non-string value under either key throws on
                    // the cast and lands in the catch below.
                    Map map = HexinUtils.getGson().fromJson(runtimePara, Map.class);
                    this.roadShowNum = (String) map.get("roadShowNum");
                    // The title is read from the key "a".
                    this.title = (String) map.get("a");
                } catch (Exception e) {
                    // An early return here also skips the uv report and module dispatch at the end
                    // of the method.
                    return;
                }
            } else {
                Object shenwanInfo = eqParam.getValue(12);

                if (shenwanInfo instanceof Map) {
                    Map<String, Object> shenwanInfoMsg = (Map<String, Object>) shenwanInfo;

                    // Both keys must be present; if either is missing, both flags keep their
                    // earlier values.
                    if (shenwanInfoMsg.containsKey("isShenwan") && shenwanInfoMsg.containsKey("isInShenwanWhiteList")) {
                        String shenwan = (String) shenwanInfoMsg.get("isShenwan");
                        String inShenwanWhiteList = (String) shenwanInfoMsg.get("isInShenwanWhiteList");
                        isShenwan = "1".equals(shenwan);
                        isInShenwanWhiteList = "1".equals(inShenwanWhiteList);
                    }

                    // verityBean is read together with verityType and may still be null, which the
                    // fallback below covers.
                    if(shenwanInfoMsg.containsKey("verityType")) {
                        verityType = (String) shenwanInfoMsg.get("verityType");
                        verityBean = (LuyanVerityBean) shenwanInfoMsg.get("verityBean");
                    }
                    String jbUserid = (String) shenwanInfoMsg.get("jbUserid");
                    String hasHintList = (String) shenwanInfoMsg.get("isHasHintList");
                    // These are overwritten even when the keys are absent, which leaves them null;
                    // a null roadShowNum makes request() do nothing.
                    roadShowNum = (String) shenwanInfoMsg.get("roadShowNum");
                    title = (String) shenwanInfoMsg.get("title");
                                        isHasHintList = "1".equals(hasHintList);
                    //组装presenter中的verityBean
                    if(verityBean == null) {
                        verityBean = new LuyanVerityBean(title, jbUserid);
                    }
                }
            }
        }
        // Runs for both formats and for a null parameter, recording a uv event under the current
        // roadShowNum and user id.
        String userId = (String) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(6, "get_user_info_userId"));
        RoadshowEventManager.getInstance().addEventData(1, roadShowNum, "uv", userId);
        // Dispatches module event 4163 carrying the icl_ly module name to the ifind module.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4163, ICL_LY_MODULE));
    }


    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a roadshow key nothing is sent and the loading state is not shown.
        if (roadShowNum != null) {
            HttpRequestModel hrm = new HttpRequestModel();
            hrm.setUrlStr(PublicInterface.getPageUrl("luyan_detail_unfinished"));
            // The cookie is fetched from the ifind module through event 17 on every call, so it is
            // current at request time.
            String reqCookie = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
            hrm.setCookie(reqCookie);
            hrm.setTimeout(8000);
            Map<String, String> valuelist = new ArrayMap<String, String>();
            valuelist.put("roadShowNum", roadShowNum);
            hrm.setPostParams(valuelist);
            hrm.setTimeout(8000);
            LuyanOrderRequest request = new LuyanOrderRequest();
            request.startRequest(hrm, new BaseRequest.IOnParseFinishListener<LuyanOrderResultBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onParseFinish(LuyanOrderResultBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66821, new Class[]{LuyanOrderResultBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Loading is switched off on both success and failure, and on both the second
                    // argument is 1, matching the call that switched it on.
                    view.showLoadingState(false, 1);
                    if (bean != null) {
                        resultBean = bean;
                        handleData(bean);
                    } else if (resultBean == null) {
                        view.dismissLoading();
                    }
                    Log.i("LuyanOrderPage", "onParseFinish");
                }

                @Override
                public void onFailed(boolean responseParseSucc) {
                    if (PatchProxy.proxy(new Object[]{new Byte(responseParseSucc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66822, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    view.showLoadingState(false, 1);
                    if (resultBean == null) {
                        view.dismissLoading();
                    }
                    Log.i("LuyanOrderPage", "onFailed");
                }
            });
            // Loading is shown right after the request starts; the two callbacks above switch it
            // off.
            view.showLoadingState(true, 1);
        }
    }

    //检测路演状态，已结束则弹窗提示，否则跳转到路演详情
    private void checkRoadShowStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reusing one controller and stopping its previous request keeps at most one status check
        // in flight.
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        // An empty key returns after the controller is set up but before the progress dialog is
        // shown, so no dialog is left open.
        if (TextUtils.isEmpty(roadShowNum)) {
            return;
        }
        PublicInterface.showProgressDialog();
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(PublicInterface.getPageUrl("luyan_status"));
        model.setTimeout(8000);
        model.setCookie(PublicInterface.getCurrentPageUrl());
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("roadShowNum", roadShowNum);
        model.setPostParams(postParams);
        requestCtrl.startRequest(LUYAN_STATE_REQUEST_KEY, model, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String requestKey, Object result, int statusCode) {
                if (PatchProxy.proxy(new Object[]{requestKey, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 66828, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The progress dialog is dismissed first, so every reply path, including parse
                // errors, closes it.
                PublicInterface.dismissProgressDialog();
                // Replies for other request keys are ignored.
                if (LUYAN_STATE_REQUEST_KEY.equals(requestKey)) {
                    if (result instanceof String) {
                        String netData = (String) result;
                        if (200 == statusCode) {
                            if (!TextUtils.isEmpty(netData)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(netData);
                                    String errno = jsonObject.optString("errno");
                                    // For example {"errno":"0","data":{"finished":1}} shows the
                                    // finish dialog, while finished 0 or an absent finished opens
                                    // the detail page.
                                    if (errno != null && errno.equals("0")) {
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        int finished = data.optInt("finished");
                                        if (finished == 1) {
                                            showFinishDialog();
                                        } else {
                                            openRoadShowDetail();
                                        }
                                    } else {
                                        String errorMsg = jsonObject.optString("error");
                                        if (errorMsg != null) {
                                            ToastUtil.showTextToastOnMain(context, errorMsg, 500);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_data_error), 500);
                            }
                        } else {
                            // A non-200 reply shows a toast only while the network is available;
                            // with no network it stays silent.
                            if (MiddlewareNetworkProxy.isNetworkAvailable(context)) {
                                ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.http_request_error), 500);
                            }
                        }
                    }
                }
            }
        }, null);
    }

    /**
     * 直播已结束
     */
    private void showFinishDialog() {
        // Shows a one-button dialog; pressing the button calls openPageIfOnline with page id 2790.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new CustomDialog.Builder(context).setMessageRes(R.string.luyan_finish_dialog_msg).setPositiveButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66829, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.openPageIfOnline(2790);
            }
        }).create().show();
    }

}
