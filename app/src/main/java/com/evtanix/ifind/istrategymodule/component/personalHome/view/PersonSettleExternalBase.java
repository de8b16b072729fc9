/*
 * Shows the header of a person's page: avatar, name, indicator values, follow and like state, and
 * a rate figure that cycles through total, day, week and month. Taps on these views send HTTP
 * requests through EQHttpManager, and each returned id is stored in its own field.
 * NotifyHttpFinish matches the id of each response against those fields and posts the body to
 * BaseInfoHandler, which runs the matching handle method to update the views. onPageFinishInflate
 * must run first, because initData looks up every view and creates the handler and a placeholder
 * bean; setUIPersonal (or setInfo) then fills the views from a PersonalInfoBean. The
 * follow-changed flag and one follow listener are static, so they are shared by all instances.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.CircleImageView;
import com.evtanix.hexinuilib.component.hexinlistview.HexinTextView;
import com.evtanix.hexinuilib.component.hexinlistview.IndicatorView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.EditTextStruct;
import com.evtanix.ifind.istrategymodule.component.IStrategyComment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearch;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.IRefreshListener;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonWebListener;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalBrowser;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataDispatchService;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页头部信息视图
 */
public class PersonSettleExternalBase extends LinearLayout implements Component, IHttpNofity, View.OnClickListener, IDataDispatchService {
    /**
     * Key under which onClick stores a PersonWebListener in the navigation parameter's extras when
     * it opens the profile-editing page.
     */
    public static final String EQ_WEBVIEW_LISTENER = "EQ_WEBVIEW_LISTENER";
    /**
     * Read by every PatchProxy.proxy guard in this class: when the returned result reports
     * isSupported, the method returns at once without running its own body, and requestFollow
     * returns the supplied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * log输出标志
     */
    private static final String LOG_TAG = "PersonalBaseInfo";
    /**
     * 更新指标数值
     */
    private static final int MSG_INDICATOR_UPDATE = 0;
    /**
     * 关注结果
     */
    private static final int MSG_FOLLOW_RESULT = 1;
    /**
     * 取消关注结果
     */
    private static final int MSG_UNFOLLOW_RESULT = 2;
    /**
     * 提问结果
     */
    private static final int MSG_ASK_RESULT = 3;
    /**
     * BaseInfoHandler handles this code by calling handleFollowResult with mode 4;
     * NotifyHttpFinish assigns only the other result codes.
     */
    private static final int MSG_OTHER_RESULT = 4;
    /**
     * 点赞信息
     */
    private static final int MSG_LIKE_RESULT = 5;
    /**
     * 查看收益
     */
    private static final int MSG_RATE_RESULT = 7;
    /**
     * 推送时toast显示
     */
    private static final int MSG_PUSH_TOAST = 8;
    /**
     * Posted 1200 ms after the tip dialog for a blacklisted person is shown; the handler then
     * dismisses the dialog and goes back. onRemove clears pending ones using the literal 9, which
     * equals this code.
     */
    private static final int MSG_DISMISS_DIALOG = 9;
    /**
     * 前台取得的关注状态
     */
    private static final String FLAG_VALUE_ON = "1";
    /**
     * 前台取得的关注状态
     */
    private static final String FLAG_VALUE_YES = "1";
    /**
     * 标签
     */
    private static String[] RATE_LABELS = {"总收益", "日收益", "周收益", "月收益"};
    /**
     * 标签关键字
     */
    private static String[] RATE_TYPES = {"totalrate", "dayrate", "weekrate", "monthrate"};
    /**
     * Static, so every instance shares it: setIsFollow sets it, and onForeground consumes it on
     * any foreground after the first load by selecting the follow button and clearing it.
     */
    private static boolean isFollowChanged = false;
    /**
     * Static listener that ChangeFollow notifies after the instance's followListener; each
     * setStaticOnChangeFollowListener call replaces it for all instances.
     */
    private static OnChangeFollowListener globalFollowListener;
    /**
     * Set by parseRuntimeParam for value types 120 and 131 and never reset here; for a blacklisted
     * person, setUIPersonal shows a toast instead of the tip dialog when this is true.
     */
    public boolean isPush;
    /**
     * 个人主页信息
     */
    private PersonalInfoBean personalInfo;
    /**
     * Root of the indicator area; initViews looks up headImage, indicatorZanLayout,
     * luyanCommentLayout and financeLayout inside this view rather than in the whole header.
     */
    private IndicatorView indicatorView;
    private LinearLayout followLayout;
    private LinearLayout zanLayout;
    private LinearLayout editInfoLayout;
    private LinearLayout rateLayout;
    private LinearLayout roadshowLayout;
    private LinearLayout indicatorZanLayout;
    private LinearLayout luyanCommentLayout;
    private LinearLayout financeLayout;
    /**
     * Tapping this view opens frame 10078 and passes the current ifindId and, if known, whether
     * the person is a subject.
     */
    private View jjLayout;
    private CircleImageView headImage;
    private ImageView followIcon;
    private ImageView likeIcon;
    private TextView followText;
    private TextView likeText;
    private TextView nameText;
    private TextView zanCountText;
    private TextView rateValueText;
    private TextView rateLabelText;
    private TextView introTitleText;
    /**
     * Its text is compared with R.string.personal_notice in onClick to decide whether the publish
     * button asks a question directly or first offers to follow.
     */
    private Button createButton;
    private Button publishButton;
    /**
     * When set, askQuestion opens the input through commentView.beginCommentForIRefreshListener
     * instead of beginComment.
     */
    private IRefreshListener refreshListener;
    /**
     * Created in initData; every HTTP result reaches the UI code through this handler.
     */
    private BaseInfoHandler handler;
    /**
     * Starts true and is set true again by parseRuntimeParam for each id-carrying type. While it
     * is true, onForeground resets rateIndex to 0 and skips the isFollowChanged check.
     */
    private boolean isFirstLoad = true;
    /**
     * 指标信息请求ID
     */
    private int requestInfoId = -1;
    /**
     * 关注请求ID
     */
    private int followRequestId = -1;
    /**
     * 关注后提问的请求ID
     */
    private int attentionRequestId = -1;
    /**
     * 取消关注请求ID
     */
    private int cancelFollowRequestId = -1;
    /**
     * 点赞请求ID
     */
    private int likeRequestId = -1;
    /**
     * 收益请求ID
     */
    private int rateRequestId = -1;
    /**
     * 当前收益类型下标
     */
    private int rateIndex = 0;
    /**
     * Person id taken from parseRuntimeParam; it fills the like URL and the map passed when
     * jjLayout is tapped, and it stays null if no such parameter arrived.
     */
    private String ifindId;
    /**
     * 标题栏
     */
    private PersonalTitleBar titleBar;
    private IStrategyComment commentView;
    /**
     * Inflated without a parent, so it is never attached to this view; only its child browser is
     * used, as the default WebView in beginComment.
     */
    private RelativeLayout browserContainer;
    private PersonalBrowser browser;
    private Map<String, Object> requestParams;
    // 监听点击关注的状态改变并传递关注改变的监听接口
    private OnChangeFollowListener followListener;

    /**
     * Name from a type-109 parameter, written into the comment box after an "@".
     */
    private String mentionName = null;
    // 发布按钮隐藏时以文字显示点赞状态
    private boolean isLikeTextMode = false;
    // 本次已点赞
    private boolean hasLiked = false;

    private HexinTextView headerText;
    private HexinTextView subHeaderText;

    /**
     * Neither constructor looks up views; the view fields stay null until onPageFinishInflate runs
     * initData.
     */
    public PersonSettleExternalBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PersonSettleExternalBase(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        // Only calls super; view lookup waits for onPageFinishInflate.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before setUIPersonal, any click or any HTTP response, since those all
        // dereference handler, personalInfo and the view fields.
        initData();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67774, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        indicatorView = findViewById(R.id.personal_head_indicator_settle);
        // Looked up inside indicatorView, not in the whole header.
        headImage = indicatorView.findViewById(R.id.image_photo);
        nameText = findViewById(R.id.name_jigou);
        zanCountText = findViewById(R.id.zannum);
        commentView = (IStrategyComment) findViewById(R.id.strategy_comment);

        zanLayout = findViewById(R.id.zanLayout);
        followLayout = findViewById(R.id.followLayout);
        followIcon = findViewById(R.id.iv_follow);
        followText = findViewById(R.id.tv_follow);
        rateLayout = findViewById(R.id.rateLayout);
        roadshowLayout = findViewById(R.id.roadshowLayout);
        // Same id as zanLayout above, but scoped to indicatorView; setUIPersonal hides this one
        // for finance status five or six, while zanLayout is the one that takes clicks.
        indicatorZanLayout = indicatorView.findViewById(R.id.zanLayout);
        luyanCommentLayout = indicatorView.findViewById(R.id.luyancomment);
        financeLayout = indicatorView.findViewById(R.id.financelayout);
        jjLayout = findViewById(R.id.jjLayout);
        introTitleText = findViewById(R.id.txt_introduce_title);
        // Inflated with a null root, so it is not added to this layout.
        browserContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.viewlist_browser, null);
        browser = browserContainer.findViewById(R.id.personal_browser);
        rateValueText = findViewById(R.id.ratevalue);
        rateLabelText = findViewById(R.id.rate_label);
        // Starts on the first label, matching the initial rateIndex of 0.
        rateLabelText.setText(RATE_LABELS[0]);
        createButton = findViewById(R.id.createIstrategy);
        publishButton = findViewById(R.id.publishView);
        publishButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        jjLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);

        likeIcon = findViewById(R.id.likeimg);
        likeText = findViewById(R.id.text_like);

        editInfoLayout = findViewById(R.id.ifind_id_ll_edit_info);
        // Kept hidden until setUIPersonal learns the person is the current user.
        editInfoLayout.setVisibility(GONE);
        editInfoLayout.setOnClickListener(this);

        headImage.setOnClickListener(this);

        // The publish button's visibility as inflated decides isLikeTextMode once. In text mode
        // only likeText shows the like state; otherwise only likeIcon shows it.
        if (publishButton.getVisibility() == GONE) {
            isLikeTextMode = true;
            likeIcon.setVisibility(GONE);
            likeText.setVisibility(VISIBLE);
        } else {
            isLikeTextMode = false;
            likeIcon.setVisibility(VISIBLE);
            likeText.setVisibility(GONE);
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initViews();
        // A Handler built with no argument binds to the looper of the thread that runs initData.
        handler = new BaseInfoHandler();
        // Gives personalInfo a non-null empty bean until setUIPersonal replaces it.
        personalInfo = new PersonalInfoBean();
    }

    /**
     * 处理关注、取消关注请求的返回结果
     */
    private void handleFollowResult(String requestResult, int whatAskAddNotice) {
        // Mode 1 is follow, 2 is unfollow, 3 is follow-then-ask from the publish dialog, and any
        // other value is treated as unknown. An errno of "0" means success. For example,
        // {"errno":"0"} in mode 2 shows the cancel toast, clears the icon, resets the follow text
        // and calls ChangeFollow(false). A non-zero errno shows the server's error text in a long
        // toast. A successful unknown mode also toasts that error text and returns.
        if (PatchProxy.proxy(new Object[]{requestResult, whatAskAddNotice}, this, changeQuickRedirect, false, 67782, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Input that is not valid JSON drops into the catch, which only prints the trace, so
            // the views keep their previous state.
            JSONObject headerObj = new JSONObject(requestResult);
            // 处理请求返回内容
            String errno = headerObj.optString("errno");
            String error = headerObj.optString("error");
            if ("0".equals(errno)) {
                if (whatAskAddNotice == 2) {
                    ToastManager.showShortActivityToast(getResources().getString(R.string.notice_cancle_msg));
                    followIcon.setSelected(false);
                    followText.setText(getResources().getString(R.string.personal_follow));
                    ChangeFollow(false);
                } else if (whatAskAddNotice == 1) {
                    // A successful follow only selects the icon; followText keeps whatever it
                    // showed before.
                    ToastManager.showShortActivityToast(getResources().getString(R.string.notice_ok_msg));
                    followIcon.setSelected(true);
                    ChangeFollow(true);
                } else if (whatAskAddNotice == 3) {
                    // In mode 3 the question input opens first, and then the button is marked as
                    // followed and the listeners are told.
                    askQuestion();
                    followIcon.setSelected(true);
                    ChangeFollow(true);
                } else {
                    if (whatAskAddNotice == 3) {
                        error = getResources().getString(R.string.follow_err);
                    }
                    ToastUtil.showToast(getContext(), error, Toast.LENGTH_LONG);
                    return;
                }
            } else {
                ToastUtil.showToast(getContext(), error, Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the server reply to a like request; the mode argument is not read. On errno "0", the
     * shown count becomes the bean's count plus one, for example "12" becomes "13", and the icon
     * and text switch to liked. If the bean's count is empty, nothing changes and hasLiked stays
     * false. The bean itself is not updated, so hasLiked is what blocks a second like.
     */
    private void handleLikeResult(String requestResult, int whatAskAddNotice) {
        if (PatchProxy.proxy(new Object[]{requestResult, whatAskAddNotice}, this, changeQuickRedirect, false, 67781, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 处理返回结果
        try {
            JSONObject headerObj = new JSONObject(requestResult);
            String errno = headerObj.optString("errno");
            String error = headerObj.optString("error");
            if ("0".equals(errno)) {
                if (!TextUtils.isEmpty(personalInfo.getParisenum())) {
                    int parseNum = Integer.valueOf(personalInfo.getParisenum());
                    parseNum = parseNum + 1;
                    zanCountText.setText(String.valueOf(parseNum));
                    SkinManager.getInstance().setSkinImage(likeIcon, R.drawable.liked);
                    likeText.setText(getResources().getString(R.string.liked_label));
                    hasLiked = true;
                }
            } else {
                ToastUtil.showToast(getContext(), error, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置关注按钮状态
     */
    private void setHeadFollowState(boolean isFollow) {
        // Does nothing while personalInfo is null. For another person's page the button is shown,
        // and with isFollow true only the icon is selected; for the user's own page the button is
        // hidden.
        if (PatchProxy.proxy(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67788, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (personalInfo != null && !personalInfo.isSelf()) {
            followLayout.setVisibility(VISIBLE);
            if (isFollow) {
                followIcon.setSelected(true);
            } else {
                followIcon.setSelected(false);
                followText.setText(getResources().getString(R.string.personal_follow));
            }
        } else if ((personalInfo != null) && (personalInfo.isSelf())) {
            followLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows the label for the current rateIndex and ignores indexes past the end. After the month
     * label (index 3) it sets the index to -1, so the ++ in requestRate brings the next request
     * back to 0, the total rate.
     */
    private void updateRateLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rateIndex >= RATE_LABELS.length) {
            return;
        }

        rateLabelText.setText(RATE_LABELS[rateIndex]);

        // 下次请求时回到“总收益”
        if (rateIndex == 3) {
            rateIndex = -1;
        }
    }

    /**
     * Click handling is restored first, whether or not parsing succeeds. On a failed errno or bad
     * JSON, rateIndex goes back one so that the next tap asks for the same type again; for
     * example, a failed day-rate request (1) drops the index to 0, and the next tap requests 1
     * again.
     */
    private void handleRateResult(String requestResult) {
        if (PatchProxy.proxy(new Object[]{requestResult}, this, changeQuickRedirect, false, 67783, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 处理返回结果
        try {
            rateLayout.setClickable(true);
            JSONObject headerObj = new JSONObject(requestResult);
            String errno = headerObj.optString("errno");
            if ("0".equals(errno)) {
                // data is read as a string and parsed again; optString turns a nested object into
                // its JSON text, so either form parses.
                JSONObject dataObj = new JSONObject(headerObj.optString("data"));
                String value = dataObj.optString("yeildrate");
                String color = dataObj.optString("color");

                // The label changes only here, after success, so after a failure the previous
                // label stays next to the previous value.
                updateRateLabel();
                rateValueText.setText(value);
                rateValueText.setTextColor(Color.parseColor(color));
            } else {
                rateIndex--;
            }
        } catch (JSONException e) {
            rateIndex--;
            e.printStackTrace();
        }
    }

    /**
     * 更新指标数值
     */
    private void updateIndicator(String requestResult) {
        // The response text is not read; the indicators are filled again from the current bean's
        // datamap.
        if (PatchProxy.proxy(new Object[]{requestResult}, this, changeQuickRedirect, false, 67787, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        indicatorView.setValues(personalInfo.getDatamap());
    }

    /**
     * 清除临时网络图片
     */
    private void clearTempPictures() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the direct entries of this fixed folder are deleted, and the folder itself stays;
        // File.delete on a non-empty subfolder returns false, so anything nested stays.
        String sdcardPath = "/mnt/sdcard/ifind/netpicture_temp";
        File temp = new File(sdcardPath);
        if (temp.exists()) {
            File[] files = temp.listFiles();
            if (files != null) {
                int len = files.length;
                for (int i = 0; i < len; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 提问
     */
    private void askQuestion() {
        // Persons with finance status five or six use the "istrategy_media_ask" url name, and all
        // others use "istrategy_comment_ask". Without a refreshListener the input opens through
        // beginComment with resource strings; otherwise it opens through the listener variant with
        // literal strings.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.reportBehavior("af_grzy_wytw");
        String askName = personalInfo.isFinanceStatusFiveOrSix() ? "istrategy_media_ask" : "istrategy_comment_ask";
        commentView.setUrlName(askName);
        commentView.setFrameId(10079);
        commentView.setPostId(personalInfo.getPostid());
        if (refreshListener == null) {
            beginComment(null, getResources().getString(R.string.personal_istrategy_ask), getResources().getString(R.string.personal_istrategy_submit), true, 2);
        } else {
            commentView.beginCommentForIRefreshListener(refreshListener, "我要提问", "提问", true, 2);
        }
    }

    /**
     * Tells the instance listener first and then the static one; either one may be null and is
     * then skipped.
     */
    public void ChangeFollow(boolean isFollow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67797, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (followListener != null) {
            followListener.onFollowChanged(isFollow);
        }
        if (globalFollowListener != null) {
            globalFollowListener.onFollowChanged(isFollow);
        }

    }

    /**
     * Substitutes the person's userid into the page URL template and returns EQHttpManager's
     * request id, or -1 when there is no network. The caller decides which id field keeps the
     * result, and that field decides how NotifyHttpFinish routes the response.
     */
    private int requestFollow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67779, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String requestFollowUrl = String.format(PublicInterface.getPageUrl("istrategy_personal_addattation"), personalInfo.getUserid());
        if (PublicInterface.isNetworkAvailable(getContext())) {
            return EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_personal_addattation", requestFollowUrl), null, 5000, PublicInterface.getCookies(), this);
        } else {
            return -1;//没网络不需要发请求
        }
    }

    /**
     * 根据个人信息设置关注按钮状态
     */
    public void SetFollowState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The follow flag from the bean is compared with "1"; any other value, including null,
        // shows the not-followed state.
        String isAltentive = personalInfo.getIsfollow();
        if (FLAG_VALUE_YES.equals(isAltentive)) {
            followIcon.setSelected(true);
        } else {
            followIcon.setSelected(false);
            followText.setText(getResources().getString(R.string.personal_follow));
        }
    }

    /**
     * 发表评论
     */
    public void beginComment(WebView webView, String tip, String updateTip, boolean isHttpPost, int id) {
        // A null webView falls back to the inner browser; the extra argument 2 is always passed on
        // to commentView.
        if (PatchProxy.proxy(new Object[]{webView, tip, updateTip, new Byte(isHttpPost ? (byte) 1 : (byte) 0),
                new Integer(id)},
                this, changeQuickRedirect, false, 67786, new Class[]{WebView.class, String.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            webView = browser;
        }
        commentView.beginComment(webView, tip, updateTip, isHttpPost, id, 2);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first foreground after a new person id resets the rate cycle. Later foregrounds
        // apply a follow change made through setIsFollow.
        if (isFirstLoad) {
            rateIndex = 0;
            isFirstLoad = false;
        } else if (isFollowChanged) {
            setHeadFollowState(true);
            isFollowChanged = false;
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Temporary downloaded pictures are removed each time the page goes to the background.
        clearTempPictures();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops a pending dialog-dismiss message, so a removed page does not later dismiss the
        // dialog and call goBack.
        if (handler != null) {
            handler.removeMessages(9);
        }
    }

    /**
     * These Component and IHttpNofity hooks do no work here and return null, 0 or nothing.
     */
    @Override
    public Object onProcessControl(int requestType) {
        return null;
    }

    @Override
    public Object onParse(int pid, String content) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String process) {

        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int StatusCode) {
        // A null body or a status other than 200 is dropped. Only the rate request rolls back its
        // state, by stepping rateIndex back and re-enabling the tap; for example, rateRequestId 42
        // with status 500 takes rateIndex from 2 back to 1.
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(StatusCode)}, this, changeQuickRedirect, false, 67776, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ret == null) {
            Log.d(LOG_TAG, "ret is null");
            if (rateRequestId == nIndex) {
                rateIndex--;
                rateLayout.setClickable(true);
            }
            return;
        }

        if (StatusCode != 200) {
            if (rateRequestId == nIndex) {
                rateIndex--;
                rateLayout.setClickable(true);
            }
            return;
        }
        // The id is matched against each stored request id in order, and the first match wins. A
        // response that matches none keeps what at 0, which the handler treats as
        // MSG_INDICATOR_UPDATE.
        Message msg = new Message();
        msg.obj = ret.toString();
        if (requestInfoId == nIndex) {
            msg.what = MSG_INDICATOR_UPDATE;
        } else if (followRequestId == nIndex) {
            msg.what = MSG_FOLLOW_RESULT;
        } else if (cancelFollowRequestId == nIndex) {
            msg.what = MSG_UNFOLLOW_RESULT;
        } else if (attentionRequestId == nIndex) {
            msg.what = MSG_ASK_RESULT;
        } else if (likeRequestId == nIndex) {
            msg.what = MSG_LIKE_RESULT;
        } else if (rateRequestId == nIndex) {
            msg.what = MSG_RATE_RESULT;
        }
        handler.sendMessage(msg);
    }

    /**
     * 解析跳转传入的参数
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // Dispatches on the parameter's value type. Types 109 and 110 insert a search result's
        // name into the comment box after "@" or "$", type 112 passes an EditTextStruct on, and
        // type 139 is ignored. The remaining listed types carry the person id and set isFirstLoad.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 67775, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter or null value leaves all state unchanged.
        if (param == null || param.getValue() == null) {
            return;
        }
        if (param.getValueType() == 109) {
            IStrategySearch.IStrategyResultItem item = (IStrategySearch.IStrategyResultItem) param.getValue();
            mentionName = item.getName();
            commentView.setText("@" + mentionName);
        } else if (param.getValueType() == 110) {
            IStrategySearch.IStrategyResultItem item = (IStrategySearch.IStrategyResultItem) param.getValue();
            String newText = item.getName();
            commentView.setText("$" + newText);
        } else if (param.getValueType() == 112) {
            EditTextStruct struct = (EditTextStruct) param.getValue();
            commentView.handleEditParam(struct);
        } else if (param.getValueType() == 139) {
            return;
        } else if (param.getValueType() == 108) {
            // Types 108 and 113 also report the visit with the id appended; types 159 and 160
            // store the id without reporting it.
            isFirstLoad = true;
            ifindId = (String) param.getValue();
            PublicInterface.reportBehavior("af_iclgr_" + ifindId);
        } else if (param.getValueType() == 113) {
            isFirstLoad = true;
            ifindId = (String) param.getValue();
            PublicInterface.reportBehavior("af_iclgr_" + ifindId);
        } else if (param.getValueType() == 159) {
            isFirstLoad = true;
            ifindId = (String) param.getValue();
        } else if (param.getValueType() == 160) {
            isFirstLoad = true;
            ifindId = (String) param.getValue();
        } else if (param.getValueType() == 120) {
            // Types 120 and 131 also set isPush, which changes how setUIPersonal treats a
            // blacklisted person.
            isFirstLoad = true;
            isPush = true;
            ifindId = (String) param.getValue();
        } else if (param.getValueType() == 131) {
            isFirstLoad = true;
            isPush = true;
            ifindId = (String) param.getValue();
        } else if (param.getValue() instanceof String) {
            ifindId = (String) param.getValue();
            PublicInterface.reportBehavior("af_iclgr_" + ifindId);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch matches the tapped view by identity against the fields set in initViews.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67778, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == publishButton) {
            boolean isForm = false;
            // isForm is true when createButton shows any text other than R.string.personal_notice;
            // the question input then opens directly, and otherwise a dialog first offers to
            // follow.
            if (!getResources().getString(R.string.personal_notice).equals(createButton.getText().toString())) {
                isForm = true;
            }
            if (personalInfo.isFinanceStatusSix()) {
                PublicInterface.reportBehavior("af_wytw_cjmtzy");
            } else if (personalInfo.isFinanceStatusFive()) {
                PublicInterface.reportBehavior("af_wytw_cjjzzy");
            } else {
                PublicInterface.reportBehavior("af_grzy_dw_wytw");
            }
            if (!isForm) {

                PublicInterface.reportBehavior("af_grzy_gdcl");
                final CustomDialog dialog = DialogFactory.createConfirmDialog(getContext(), "提示", getResources().getString(R.string.follow_msg), getResources().getString(R.string.follow_unnotice), getResources().getString(R.string.follow_notice));
                dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67799, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PublicInterface.reportBehavior("af_grzy_ljgz");
                        // The follow id is stored as attentionRequestId, so a successful reply
                        // goes through mode 3, which opens the question input.
                        attentionRequestId = requestFollow();
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67800, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PublicInterface.reportBehavior("af_grzy_bgz");
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else {
                askQuestion();
            }
        } else if (view == jjLayout) {
            if (personalInfo != null) {
                if (personalInfo.isFinanceStatusSix()) {
                    PublicInterface.reportBehavior("af_jj_gd_cjmtzy");
                } else if (personalInfo.isFinanceStatusFive()) {
                    PublicInterface.reportBehavior("af_jj_gd_cjjzzy");
                } else {
                    PublicInterface.reportBehavior("af_grzy_dw_jj");
                }
            }
            // Reports the jump, then opens frame 10078 with a map holding the id and, when the
            // bean is present, its isSubject flag.
            PublicInterface.sendCbasJump("zjjj", 10078);
            EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(-1, 10078);
            EQParam frameBusinessParam = new EQParam(12, null);
            Map<String, Object> map = new HashMap<>();
            map.put("ifindid", ifindId);
            if (personalInfo != null) {
                map.put("isPerson", personalInfo.isSubject());
            }
            frameBusinessParam.setValue(133, map);
            gotoFrameAction.setParam(frameBusinessParam);
            PublicInterface.dispatchAction(gotoFrameAction);
        } else if (view == rateLayout) {
            // Stays unclickable until handleRateResult or a failure path restores it, so a second
            // tap cannot advance rateIndex while a request is in flight.
            rateLayout.setClickable(false);//请求返回后恢复可点击
            requestRate();
        } else if (view == followLayout) {
            // A selected icon means the person is already followed, so the tap unfollows. Without
            // a network nothing is sent and no feedback is shown.
            if (followIcon.isSelected()) {
                PublicInterface.reportBehavior("af_grzy_dw_qxgz");
                PublicInterface.reportBehavior("af_grzy_qxgz");
                // 取消关注按钮按下
                String requestFollowUrl = String.format(PublicInterface.getPageUrl("istrategy_personal_delattation"), personalInfo.getUserid());
                if (PublicInterface.isNetworkAvailable(getContext())) {
                    cancelFollowRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_personal_delattation", requestFollowUrl), null, 5000, PublicInterface.getCookies(), this);
                }
            } else {
                if (personalInfo != null) {
                    if (personalInfo.isFinanceStatusSix()) {
                        PublicInterface.reportBehavior("af_gz_cjmtzy");
                    } else if (personalInfo.isFinanceStatusFive()) {
                        PublicInterface.reportBehavior("af_gz_cjjzzy");
                    } else {
                        PublicInterface.reportBehavior("af_grzy_dw_gz");
                    }
                }
                // May store -1 when there is no network.
                followRequestId = requestFollow();
            }
        } else if (view == zanLayout) {
            // Blocked when the server reports the person as already liked or when a like succeeded
            // in this view; this request is sent without a network check.
            if ("1".equals(personalInfo.getIsparise()) || hasLiked) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.parise_msg));
                return;
            }
            PublicInterface.reportBehavior("af_grzy_dw_dz");
            PublicInterface.reportBehavior("af_grzy_z");
            String requestLikeUrl = String.format(PublicInterface.getPageUrl("istrategy_personal_parise"), ifindId);
            likeRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_personal_parise", requestLikeUrl), null, 5000, PublicInterface.getCookies(), this);
        } else if (view == editInfoLayout) {
            // Needs a network connection. The page URL carries the current user's id, and
            // "&avatartype=rect" is appended for avatar type "2".
            if (!HXNetworkManager.isNetworkAvailable()) {
                ToastUtil.showToast(getContext(), ResFinder.getStringResource(getContext(), R.string.network_not_avaliable), 2000);
                return;
            }
            String userId = UserInfoManager.Companion.getInstance().currentUserId();
            String url = String.format(PublicInterface.getPageUrl("personal_center_personal_info"), userId);
            if (personalInfo != null) {
                // 头像类型："1"圆形；"2"矩形
                if ("2".equals(personalInfo.getAvatarType())) {
                    url += "&avatartype=rect";
                }
            }
            EQAction action = new EQGotoFrameAction(1, 5005, false);
            SimpleBrowserParams params = new SimpleBrowserParams(url, ResFinder.getStringResource(getContext(), R.string.my_page_person_info));
            EQParam param = new EQParam(35, params);
            // The opened page can report a new avatar URL through this listener, and the header
            // then loads it; a null URL or a missing headImage is ignored.
            param.putExtraKeyValue(EQ_WEBVIEW_LISTENER, new PersonWebListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onWebMessage(String stopUrl) {
                    if (PatchProxy.proxy(new Object[]{stopUrl}, this, changeQuickRedirect, false, 67801, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (headImage == null || stopUrl == null) {
                        return;
                    }
                    headImage.setImageDownloadUrl(stopUrl);
                }
            });
            action.setParam(param);
            PublicInterface.dispatchAction(action);
        } else if (view == headImage) {
            // A tap on the avatar shows it enlarged.
            headImage.expandImageView();
        }
    }

    @Override
    public void setInfo(PersonalInfoBean info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 67794, new Class[]{PersonalInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to setUIPersonal.
        setUIPersonal(info);
    }

    /**
     * 设置个人主页顶部信息
     */
    public void setUIPersonal(PersonalInfoBean info) {
        // A null bean is logged and ignored. For a blacklisted person the method returns before
        // any other view is filled. With isPush set it shows the bean's toast and posts
        // MSG_PUSH_TOAST, which the handler ignores. Otherwise it shows the tip dialog and, 1200
        // ms later, dismisses it and goes back.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 67777, new Class[]{PersonalInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            Log.d(LOG_TAG, "personal view error param personal info");
            return;
        }
        personalInfo = info;
        // 设置头部信息(头像、机构、昵称)
        if (info.isSelf()) {
            followLayout.setVisibility(GONE);
        }
        if (info.isBlack() && isPush) {
            ToastManager.showShortActivityToast(info.getToast());
            handler.sendEmptyMessageDelayed(MSG_PUSH_TOAST, 2000);
            return;
        } else if (info.isBlack()) {
            showTipDialog(getContext());
            handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1200);
            return;
        } else if (info.isFinanceStatusFiveOrSix()) {
            indicatorZanLayout.setVisibility(GONE);
            rateLayout.setVisibility(GONE);
            financeLayout.setVisibility(VISIBLE);
            luyanCommentLayout.setVisibility(VISIBLE);
        }
        if ("11".equals(info.getFinanceStatus())) {
            rateLayout.setVisibility(GONE);
            roadshowLayout.setVisibility(VISIBLE);
        }
        if (info.isSelf()) {
            editInfoLayout.setVisibility(VISIBLE);
        } else {
            editInfoLayout.setVisibility(GONE);
        }
        indicatorView.setVisibility(VISIBLE);
        indicatorView.setValues(info.getDatamap());
        // Subjects show "name-company" with the expert heading; everyone else shows only the name
        // with the company heading.
        if (info.isSubject()) {
            nameText.setText(info.getName() + "-" + info.getCompany());
            introTitleText.setText(getResources().getString(R.string.expert_introduce));
        } else {
            nameText.setText(info.getName());
            introTitleText.setText(getResources().getString(R.string.company_introduce));
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headImage.getLayoutParams();
        // Avatar type "1" gives a 69dp square circle, and "2" gives an 80 by 44 rectangle in the
        // global_80 and global_44dp dimensions. Any other type keeps the inflated size and shape.
        if ("1".equals(info.getAvatarType())) {//头像类型："1"圆形；"2"矩形
            headImage.setCircle(true);
            params.width = getResources().getDimensionPixelOffset(R.dimen.global_69dp);
            params.height = getResources().getDimensionPixelOffset(R.dimen.global_69dp);
            headImage.setLayoutParams(params);
        } else if ("2".equals(info.getAvatarType())) {
            headImage.setCircle(false);
            params.width = getResources().getDimensionPixelOffset(R.dimen.global_80);
            params.height = getResources().getDimensionPixelOffset(R.dimen.global_44dp);
            headImage.setLayoutParams(params);
        }

        // Both branches set the same icon and text from the like flag; only icon mode also fixes
        // which of the two views is visible.
        if (!isLikeTextMode) {
            likeText.setVisibility(GONE);
            likeIcon.setVisibility(VISIBLE);
            if ("1".equals(info.getIsparise())) {
                SkinManager.getInstance().setSkinImage(likeIcon, R.drawable.liked);
                likeText.setText(getResources().getString(R.string.liked_label));
            } else {
                SkinManager.getInstance().setSkinImage(likeIcon, R.drawable.unlike);
                likeText.setText(getResources().getString(R.string.personal_point_zan));
            }
        } else {
            if ("1".equals(info.getIsparise())) {
                SkinManager.getInstance().setSkinImage(likeIcon, R.drawable.liked);
                likeText.setText(getResources().getString(R.string.liked_label));
            } else {
                SkinManager.getInstance().setSkinImage(likeIcon, R.drawable.unlike);
                likeText.setText(getResources().getString(R.string.personal_point_zan));

            }
        }
        if (FLAG_VALUE_ON.equals(info.getIsfollow())) {
            followIcon.setSelected(true);
        } else {
            followIcon.setSelected(false);
            followText.setText(getResources().getString(R.string.personal_follow));
        }
        // A null name shows the default title text instead.
        setTitleBar(info.getName());
        invalidate();
    }

    public void setiRefreshListener(IRefreshListener iRefreshListener) {
        this.refreshListener = iRefreshListener;
    }

    /**
     * Does nothing until setTitle has supplied a title bar.
     */
    private void setTitleBar(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 67795, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBar != null) {
            if (name != null) {
                ((TextView) titleBar.findViewById(R.id.middlelayout).findViewById(R.id.masterNameTx)).setText(name);
            } else {
                ((TextView) titleBar.findViewById(R.id.middlelayout).findViewById(R.id.masterNameTx)).setText("个人主页");
            }
        }
    }

    /**
     * 显示提示对话框
     */
    private void showTipDialog(Context context) {
        // The message comes from the current bean's toast text. A new dialog is built only when
        // none exists or the previous one is no longer showing, so repeated calls do not stack
        // dialogs.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 67798, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle(context.getResources().getString(R.string.dialog_title_tishi));
        customBuilder.setMessage(personalInfo.getToast());
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = customBuilder.create();

            tipDialog.show();
            // Set after show, so only a tap on the dialog's own controls or the delayed dismiss
            // message closes it.
            tipDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Shared between showTipDialog, which creates it, and the handler, which dismisses it.
     */
    private CustomDialog tipDialog;

    public void setOnChangeFollowListener(OnChangeFollowListener li) {
        this.followListener = li;
    }

    /**
     * A null argument is ignored, so it never clears an existing title bar.
     */
    public void setTitle(PersonalTitleBar titleBar2) {
        if (titleBar2 != null) {
            this.titleBar = titleBar2;
        }
    }

    /**
     * Static: it affects whichever instance comes to the foreground next, as long as that instance
     * is past its first load.
     */
    public static void setIsFollow(boolean isFollow) {
        isFollowChanged = isFollow;
    }

    public static void setStaticOnChangeFollowListener(OnChangeFollowListener li) {
        globalFollowListener = li;
    }

    /**
     * Receives the new follow state after a follow or unfollow succeeds.
     */
    public interface OnChangeFollowListener {
        void onFollowChanged(boolean isFollow);
    }

    /**
     * 请求收益
     */
    private void requestRate() {
        // Moves to the next rate type and wraps at the end of the list. For example, 3 becomes 4
        // and then 0, giving "totalrate", and -1 from updateRateLabel becomes 0. The URL takes the
        // person's userid, or an empty string while no bean is set, plus the type key. Without a
        // network the tap is re-enabled at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (personalInfo != null && !personalInfo.isSelf()) {
            PublicInterface.reportBehavior("af_grzy_syqh");
        }
        String rateRequestUrl = PublicInterface.getPageUrl("personal_get_rate");
        rateIndex++;
        if (rateIndex >= RATE_TYPES.length) {
            rateIndex %= RATE_TYPES.length;
        }
        rateRequestUrl = String.format(rateRequestUrl, personalInfo != null ? personalInfo.getUserid() : "", RATE_TYPES[rateIndex]);
        if (PublicInterface.isNetworkAvailable(getContext())) {
            rateRequestId = EQHttpManager.sendRequest(new EQHttpReqContent("personal_get_rate", rateRequestUrl), null, 5000, PublicInterface.getCookies(), this);
        } else {
            rateLayout.setClickable(true);
        }
    }

    /**
     * 点赞、消息返回
     */
    public class BaseInfoHandler extends Handler {
        /**
         * Read by the handler's own PatchProxy guard.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The no-argument Handler constructor binds this handler to the looper of the thread that
         * constructs it.
         */
        BaseInfoHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 67802, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Maps each result code to its handler method; likes pass mode 3, which
            // handleLikeResult does not read.
            switch (msg.what) {
                case MSG_INDICATOR_UPDATE:
                    updateIndicator(msg.obj.toString());
                    break;
                case MSG_FOLLOW_RESULT:
                    handleFollowResult(msg.obj.toString(), 1);
                    break;
                case MSG_UNFOLLOW_RESULT:
                    handleFollowResult(msg.obj.toString(), 2);
                    break;
                case MSG_ASK_RESULT:
                    handleFollowResult(msg.obj.toString(), 3);
                    break;
                case MSG_OTHER_RESULT:
                    handleFollowResult(msg.obj.toString(), 4);
                    break;
                case MSG_LIKE_RESULT:
                    handleLikeResult(msg.obj.toString(), 3);
                    break;
                case MSG_RATE_RESULT:
                    handleRateResult(msg.obj.toString());
                    break;
                // No work is done for this code; setUIPersonal posts it only after showing its
                // toast.
                case MSG_PUSH_TOAST:
                    break;
                case MSG_DISMISS_DIALOG:
                    // Dismisses the tip dialog if it is still up, then always leaves the page.
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    PublicInterface.goBack();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
