/*
 * Shows one daily hot topic as a card with a title, a background image and a follow button, and
 * lets the user follow or unfollow it. setData stores the model and calls initViews, which looks
 * up the child views, reads the follow and unfollow URLs, renders the card and attaches the click
 * listeners. A card tap goes through the login page and then opens a topic frame. A follow-button
 * tap posts a follow or unfollow request; the reply passes through setInfo or setInfoUn into
 * parseJson or parseJsonUn. Those methods flip isFollowed, patch the cached first-page response
 * through updateFirstPageCacheDate and re-render the card. Analytics events are reported on both
 * paths.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.newfirstpage.model.LuyanProjectResponseModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.util.CacheUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageDailyHotItem extends FrameLayout implements Component {

    /**
     * Robust patch hook: a guarded method returns at once when PatchProxy reports that a loaded
     * patch handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Button followButton;
    private TextView titleText;
    private ImageView backgroundImage;
    /**
     * Must be set through setData before initViews runs, because rendering and both requests read
     * it.
     */
    protected ModelDailyHot dailyHot;

    private String followUrl;
    private String unfollowUrl;

    /**
     * Task ids returned by EQHttpManager.sendFormPost. Each new request of the same kind passes
     * the previous id to cancelHttpRequest first; both ids start at 0 before any request is sent.
     */
    private int followTaskId = 0;
    private int unfollowTaskId = 0;

    /**
     * Stays 0 in this class and is compared with the model's isFollowed. Equal means not followed,
     * so the button shows "+关注" and a tap sends a follow request; any other value means followed.
     */
    protected int followedState = 0;

    /**
     * Sets the button look from the current follow state, then the title and the image.
     * ImageLoader shows the same default drawable while loading, on failure and for an empty URL,
     * and caches the image in memory.
     */
    private void refreshView() {//刷洗界面
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        changeButtomTheme();
        titleText.setText(dailyHot.getTitle());
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_loading_defalut_new).showImageOnLoading(R.drawable.image_loading_defalut_new).showImageForEmptyUri(R.drawable.image_loading_defalut_new).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(dailyHot.getImg(), backgroundImage, options);
    }

    /**
     * Gson errors reported as JsonParseException are printed and become a null result, which the
     * cache callback treats as nothing to update.
     */
    private static LuyanProjectResponseModel parseLuyanResponse(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 22334, new Class[]{String.class}, LuyanProjectResponseModel.class);
        if (proxyResult.isSupported) {
            return (LuyanProjectResponseModel) proxyResult.result;
        }
        LuyanProjectResponseModel firstpageModel = null;
        try {
            firstpageModel = HexinUtils.getGson().fromJson(json, LuyanProjectResponseModel.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return firstpageModel;
    }


    private void refreshItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22327, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        refreshView();//刷新界面
    }

    /**
     * Example: isFollowed 0 equals followedState, so requestFollow runs with event id "gz";
     * isFollowed 1 runs requestUnFollow with "qxgz". The analytics event is sent right away,
     * without waiting for the server's answer.
     */
    private void handleFollowClick(int isFollowed) {
//1:已关注,0:未关注
        if (PatchProxy.proxy(new Object[]{new Integer(isFollowed)}, this, changeQuickRedirect, false, 22328, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String reportCbasId = "";
        if (followedState == isFollowed) {
            //关注
            requestFollow();
            reportCbasId = "gz";

        } else {
            //取消关注
            requestUnFollow();
            reportCbasId = "qxgz";

        }

        sendButtonClickCBAS(isFollowed, reportCbasId);
    }

    /**
     * Keeps the cached first-page response in line with a follow change. The cache entry named by
     * FirstpageModuleDailyHot's request config and model is parsed. The first item whose id equals
     * the changed topic's id takes the new isFollowed value, and the edited model is returned to
     * CacheUtils.
     */
    public static void updateFirstPageCacheDate(ModelDailyHot dailyHot) {
        if (PatchProxy.proxy(new Object[]{dailyHot}, null, changeQuickRedirect, true, 22333, new Class[]{ModelDailyHot.class}, Void.TYPE).isSupported) {
            return;
        }


        RequestConfig requestConfig = FirstpageModuleDailyHot.getRequestConfig();
        HttpRequestModel requestModel = FirstpageModuleDailyHot.getRequestModel();
        CacheUtils
                .Companion
                .restoreFromCache(requestConfig, requestModel, new CacheUtils.UpdateRequestCache() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Nullable
                    @Override
                    public Object getCachedValue(@NotNull String result) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22342, new Class[]{String.class}, Object.class);
                        if (proxyResult.isSupported) {
                            return proxyResult.result;
                        }
                        LuyanProjectResponseModel luyanModel = parseLuyanResponse(result);

                        // No usable cache text, unparsable text or a response without data all
                        // yield null.
                        if (luyanModel == null || luyanModel.getData() == null) {
                            return null;
                        }

                        List<ModelDailyHot> cachedDateList = luyanModel.getData();

                        int cacheSize = cachedDateList.size();
                        for (int i = 0; i < cacheSize; i++) {
                            ModelDailyHot cachedDate = cachedDateList.get(i);

                            // Stops at the first match, so if ids repeat, only the earliest cached
                            // item changes.
                            if (updateFollowState(cachedDate, dailyHot)) {
                                break;
                            }

                        }
                        return luyanModel;
                    }

                    private boolean updateFollowState(ModelDailyHot cachedDate, ModelDailyHot dailyHotNew) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cachedDate, dailyHotNew}, this, changeQuickRedirect, false, 22343, new Class[]{ModelDailyHot.class, ModelDailyHot.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        if (cachedDate != null && dailyHotNew != null) {
                            String oldId = cachedDate.getId();
                            String newId = dailyHotNew.getId();
                            // A cached item with a null id never matches, and only isFollowed is
                            // copied; the other fields of the new model are left alone.
                            if (oldId != null && oldId.equals(newId)) {
                                cachedDate.setIsFollowed(dailyHotNew.getIsFollowed());
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                });

    }

    /**
     * Drawables and colors come from SkinManager, so the button follows the active skin.
     */
    public void changeButtomTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: isFollowed 0 gives "+关注" with the normal drawable and the title text color; 1
        // gives "已关注" with the follow drawable and grey text.
        if (this.followedState == dailyHot.getIsFollowed()) {
            followButton.setText("+关注");
            followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_normal));
            followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.firstpage_daily_hot_title_textcolor));
        } else {
            followButton.setText("已关注");
            followButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.firstpage_daily_hot_item_button_follow));
            followButton.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.color_666666));
        }
    }

    /**
     * Acts only when MiddlewareProxy.isGotoEnabled returns true; otherwise the tap does nothing.
     * The action arguments are passed as given.
     */
    public void gotoZone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isLogin = MiddlewareProxy.isGotoEnabled();
        if (isLogin) {
            EQGotoActivityAction eqGotoActivityAction = new EQGotoActivityAction(1, 0, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eqGotoActivityAction);
        }
    }

    /**
     * Needs the layout already inflated, because the three views are found by id, and needs
     * dailyHot set, because refreshView reads it. Calling it again through setData looks the views
     * up again and replaces both click listeners.
     */
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        followButton = (Button) findViewById(com.evtanix.ifind.android.R.id.follow_btn);
        backgroundImage = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_background);
        titleText = (TextView) findViewById(com.evtanix.ifind.android.R.id.txt_topic);
        // The endpoints are read on every call; requestFollow and requestUnFollow append the id
        // query to them.
        followUrl = PublicInterface.getLocalizedValue("hot_topic_follow");
        unfollowUrl = PublicInterface.getLocalizedValue("hot_topic_unfollow");
        refreshView();
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22338, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Navigation runs only after the login result comes back true; a failed or
                // cancelled login leaves the user on the card.
                MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginResult(boolean result, Object extra) {
                        if (PatchProxy.proxy(new Object[]{new Byte((byte) (result ? 1 : 0)), extra}, this, changeQuickRedirect, false, 22339, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!result)
                            return;
                        // position is zero-based, so the card at position 2 reports
                        // "af_mrrd_click_3".
                        String cbasName = "af_mrrd_click_" + (position + 1);
                        MiddlewareProxy.reportCbasModel(
                                new CbasModel(cbasName,
                                        new CbasJumpPageModel(String.valueOf(10142))));
                        if (dailyHot != null) {
                            // The title is concatenated as is, so a null title yields
                            // "kapian.luyanzhuanti.null".
                            String cabsKapian = "kapian.luyanzhuanti." + dailyHot.getTitle();
                            MiddlewareProxy.sendCbasJump(cabsKapian, 10141);

                        }

                        EQAction action = new EQGotoFrameAction(
                                1, 10142);
                        // The topic model is put into the parameter even when it is null, since
                        // only the analytics call above checks it.
                        EQParam param = new EQParam(170, dailyHot);
                        param.setValue(155, 2790);
                        action.setParam(param);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                    }
                });

            }
        });

        followButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22340, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logged-in users toggle at once; everyone else goes through gotoZone, which does
                // nothing while isGotoEnabled is false.
                if (MiddlewareProxy.isLoggedIn()) {
                    //已经登录
                    handleFollowClick(dailyHot.getIsFollowed());
                    // This re-render uses the model as it stands; the follow state changes only
                    // when parseJson or parseJsonUn accept a reply.
                    refreshItem();
                } else {//去登录
                    gotoZone();
                }
            }
        });
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Apart from the patch guard, it only delegates to the superclass; binding the views waits for
     * setData.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public int OnNotifyProcess(String result) {
        return 0;
    }


    /**
     * Handles the body of a follow reply. A nonzero errcode shows the server's errmsg and changes
     * nothing. An errcode of 0, or a missing one, shows the success string, sets isFollowed to 1,
     * pushes that into the cache and re-renders. Malformed JSON is printed and ignored, and an
     * empty body does nothing.
     */
    public void parseJson(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22332, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                int errCode = jsonObject.optInt("errcode");
                String errMsg = jsonObject.optString("errmsg");
                if (errCode != 0) {// 协商成功，但是服务器异常
                    ToastUtil.showTextToastOnMain(getContext(), errMsg, 2000);
                } else {
                    String showSuccess = getResources().getString(com.evtanix.ifind.android.R.string.ifind_daily_hot_follow_success);
                    ToastUtil.showTextToastOnMain(getContext(), showSuccess, 200);
                    // The model must change first: the cache helper copies isFollowed from it, and
                    // refreshItem reads it to style the button.
                    dailyHot.setIsFollowed(1);
                    updateFirstPageCacheDate(dailyHot);
                    refreshItem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors parseJson for unfollow replies, setting isFollowed to 0 on success.
     */
    public void parseJsonUn(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 22337, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                int errCode = jsonObject.optInt("errcode");
                String errMsg = jsonObject.optString("errmsg");
                if (errCode != 0) // 协商成功，但是服务器异常
                {
                    ToastUtil.showTextToastOnMain(getContext(), errMsg, 2000);
                } else {
                    String showSuccess = getResources().getString(com.evtanix.ifind.android.R.string.ifind_daily_hot_unFollow_success);
                    ToastUtil.showTextToastOnMain(getContext(), showSuccess, 200);
                    dailyHot.setIsFollowed(0);
                    updateFirstPageCacheDate(dailyHot);
                    refreshItem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: with id "42", the post goes to the follow URL plus "?id=42" with an empty form map
     * and the login cookie, and the reply is handed to setInfo.
     */
    public void requestFollow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String tagPost = "";
        HashMap<String, Object> requestStringParamsPost = new HashMap<String, Object>();
        String url = "";
        url += followUrl;
        url += String.format("?id=%s", dailyHot.getId());
        tagPost = "hot_topic_follow";
        // The previous follow task is cancelled before the new id is stored; on the first call the
        // stored id is still 0.
        EQHttpManager.cancelHttpRequest(followTaskId);
        followTaskId
                = EQHttpManager.sendFormPost(
                new EQHttpReqContent(tagPost, url), null, null, 8000,
                MiddlewareProxy.getLoginCookie(), requestStringParamsPost,
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22341, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only this callback carries the reply; the other IHttpNofity methods
                        // return null.
                        setInfo(ret, nStatusCode);
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String result) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nIndex) {
                        return null;
                    }
                });
    }

    /**
     * Same flow as requestFollow, but against the unfollow URL, with its own task id, handing the
     * reply to setInfoUn.
     */
    public void requestUnFollow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String tagPost = "";
        HashMap<String, Object> requestStringParamsPost = new HashMap<String, Object>();

        String url = "";
        url += unfollowUrl;
        url += String.format("?id=%s", dailyHot.getId());
        tagPost = "hot_topic_unfollow";
        EQHttpManager.cancelHttpRequest(unfollowTaskId);
        unfollowTaskId
                = EQHttpManager.sendFormPost(
                new EQHttpReqContent(tagPost, url), null, null, 8000,
                MiddlewareProxy.getLoginCookie(), requestStringParamsPost,
                new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22344, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        setInfoUn(ret, nStatusCode);
                    }

                    @Override
                    public HttpEntity getRequestParams(int nIndex) {
                        return null;
                    }

                    @Override
                    public Object onParse(int nIndex, String result) {
                        return null;
                    }

                    @Override
                    public Object onProcessControl(int nIndex) {
                        return null;
                    }
                });
    }

    /**
     * Example: id "42" at position 0 with "gz" sends "redian.gz.zt42.1". Nothing is sent while
     * dailyHot is null.
     */
    public void sendButtonClickCBAS(int isFollowed, String reportCbasId) {
        if (PatchProxy.proxy(new Object[]{new Integer(isFollowed), reportCbasId}, this, changeQuickRedirect, false, 22329, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dailyHot != null) {
            MiddlewareProxy.sendCbasJump("redian." + reportCbasId + ".zt" + dailyHot.getId() + "." + (position + 1), 10141);
        }
    }

    /**
     * The Component lifecycle callbacks here are no-ops.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam e) {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Constructors only delegate to FrameLayout; the views are bound later in initViews.
     */
    public FirstPageDailyHotItem(Context context) {
        super(context);
    }

    public FirstPageDailyHotItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageDailyHotItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call after inflation. This is the only caller of initViews, so until it runs, the views stay
     * unbound and no listeners are set.
     */
    public void setData(ModelDailyHot dailyHot) {
        if (PatchProxy.proxy(new Object[]{dailyHot}, this, changeQuickRedirect, false, 22326, new Class[]{ModelDailyHot.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dailyHot = dailyHot;
        initViews();
    }

    /**
     * Zero-based slot of this card in its list; analytics ids add 1. It stays 0 until setPosition
     * is called.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Example: status 500 shows http_request_error only while the network is available and stays
     * silent otherwise. Status 200 with a null or empty body shows http_data_error, and any other
     * 200 body goes to parseJson.
     */
    public void setInfo(Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22331, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (HttpStatus.SC_OK != nStatusCode) {
            if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_request_error),
                        0);

            }

        } else {
            if (ret == null || ret.toString().equals("")) {
                String showError = getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error);
                MiddlewareProxy.showToast(showError,
                        0);
            } else {
                parseJson(ret.toString());


            }
        }
    }

    /**
     * Same checks as setInfo, but a usable body goes to parseJsonUn.
     */
    public void setInfoUn(Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 22336, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (HttpStatus.SC_OK != nStatusCode) {
            if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_request_error),
                        0);

            }

        } else {
            if (ret == null || ret.toString().equals("")) {
                String errorDate = getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error);
                MiddlewareProxy.showToast(errorDate,
                        0);
            } else {
                parseJsonUn(ret.toString());

            }
        }
    }


}
