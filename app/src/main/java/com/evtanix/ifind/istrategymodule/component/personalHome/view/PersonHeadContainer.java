/*
 * Builds the header of a personal or organization home page: name, photo, short introduction, the
 * three counters in PersonHeadButtons, and either an edit-info entry for the user's own page or a
 * follow toggle for someone else's. onFinishInflate wires the click handlers, and initData must
 * then receive a PersonalInfoBean; it is kept in personalInfo for the intro dialog, follow
 * requests and module events. A tap on follow calls sendFollowRequest. A non-empty 200 reply runs
 * AddFollow or DelFollow, which flip followed, update the icon and dispatch a ModuleEvent 4200
 * carrying the new state and the org id. A static followUpdated flag, set through
 * updateFollowState, lets other code mark the page as followed; onForeground applies it on each
 * return to the foreground after the first.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.HexinTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonWebListener;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonHeadContainer extends LinearLayout implements Component {
    /**
     * Checked by PatchProxy.proxy in each method; when a patch reports isSupported, the method
     * returns early and the patched code runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PersonHeadButtons headButtons;
    private HexinTextView introText;
    private TextView orgName;
    private HexinImageView photoView;

    private LinearLayout introLayout;
    private TextView introTitle;

    private LinearLayout editInfoLayout;

    private View dividerLine;

    /**
     * Makes onForeground skip its first call and react only when the page comes back later.
     */
    private boolean firstForeground = true;

    /**
     * The third entry is rewritten by initData to match the liked state before the array is passed
     * to headButtons.
     */
    private String[] labels = {"路演", "粉丝", "点赞"};
    private String[] labelValues = {"", "", ""};
    private String introTitleText = "公司简介";
    /**
     * Kept so that showIntroDialog can tell whether a dialog is already on screen.
     */
    private CustomDialog dialog;

    /**
     * Path of the cached config read by loadLabelsFromConfig.
     */
    private final String headConfigPath = "user_center/ifind_asset_person_head.json";

    private boolean isSelf = false;
    /**
     * Mirrors the follow state shown on screen; it decides whether a reply runs AddFollow or
     * DelFollow.
     */
    private boolean followed = false;
    private static final String FOLLOWED_FLAG = "1";

    private View followLayout;
    private ImageView followIcon;
    private TextView followText;

    private PersonalInfoBean personalInfo;
    /**
     * Static, so it is shared by every instance and survives while this page is in the background.
     */
    private static boolean followUpdated = false;


    public PersonHeadContainer(Context context) {
        super(context);

    }

    public PersonHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonHeadContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Every id below must exist in the inflated layout, because the casts and listener calls that
     * follow would fail on a missing view.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        introLayout = (LinearLayout) findViewById(R.id.jjLayout);
        introTitle = (TextView) findViewById(R.id.txt_introduce_title);
        headButtons = (PersonHeadButtons) findViewById(R.id.ifind_id_person_head_buttons);
        introText = (HexinTextView) findViewById(R.id.hxtextview_intro);
        orgName = (TextView) findViewById(R.id.name_jigou);
        photoView = (HexinImageView) findViewById(R.id.image_photo);
        editInfoLayout = (LinearLayout) findViewById(R.id.ifind_id_ll_edit_info);
        dividerLine = findViewById(R.id.ifind_id_line);
        followLayout = (View) findViewById(R.id.followLayout);
        followIcon = (ImageView) findViewById(R.id.iv_follow);
        followText = (TextView) findViewById(R.id.tv_follow);
        introTitle.setText(introTitleText);

        introLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67731, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showIntroDialog();
            }
        });

        editInfoLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67732, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Checks the network before opening the page, so no page is opened while offline.
                if (!HXNetworkManager.isNetworkAvailable()) {
                    ToastUtil.showToast(getContext(), ResFinder.getStringResource(getContext(), R.string.network_not_avaliable), 2000);
                    return;
                }

                // The page URL is built from the logged-in user's id, not from personalInfo.
                String userId = UserInfoManager.Companion.getInstance().currentUserId();
                String url = String.format(PublicInterface.getPageUrl("personal_center_personal_info"), userId);

                EQAction gotoAction = new EQGotoFrameAction(1, 5005, false);
                SimpleBrowserParams params = new SimpleBrowserParams(url, ResFinder.getStringResource(getContext(), R.string.my_page_person_info));
                EQParam param = new EQParam(35, params);

                // The web page reports a new image URL through this listener, which passes it on
                // to updateImageListener when one has been set.
                param.putExtraKeyValue("EQ_WEBVIEW_LISTENER", new PersonWebListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onWebMessage(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 67733, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (updateImageListener != null) {
                            updateImageListener.onImageUrlChanged(result);
                        }
                    }
                });

                gotoAction.setParam(param);

                PublicInterface.dispatchAction(gotoAction);

            }
        });

        photoView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67734, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                photoView.expandImageView();
            }
        });

        // The reported event name is chosen from the current followed state, before the request
        // changes it.
        followLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67735, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.sendCbasJump(followed ? "qxgz" : "gz", -1);
                // An empty source string means the from_ask early return in sendFollowRequest
                // never applies here, so the tap always toggles.
                sendFollowRequest("");

            }
        });
    }


    /**
     * 读取头部标签配置文件
     */
    private void loadLabelsFromConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lines are appended without separators, so the JSON text loses its line breaks, which
        // does not affect parsing.
        StringBuilder content = new StringBuilder();

        try {
            InputStream inputStream = FileUpdateCtrl.getInstance().getFileCache(headConfigPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";

            while ((line = reader.readLine()) != null) {
                content.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject(content.toString());
            JSONArray array = object.optJSONArray("items");
            int size = array.length();

            for (int i = 0; i < size; i++) {

                JSONObject item = array.optJSONObject(i);
                String category = item.optString("category");

                if (category.equals("9")) {
                    JSONArray labels = item.optJSONArray("labels");

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示公司简介的dialog
     */
    private void showIntroDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CustomDialog.Builder customBuilder = new CustomDialog.
                Builder(getContext());
        LayoutInflater.from(getContext()).
                inflate(R.layout.ifind_component_weituo_confirm, null);
        customBuilder.setTitle("公司简介");
        customBuilder.setMessage(personalInfo.getIntroduction());
        customBuilder.setPositiveButtonRes(R.string.button_ok, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (dialog == null) {
            dialog = customBuilder.create();
            dialog.show();
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
        } else if (!dialog.isShowing()) {
            dialog = customBuilder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * 添加关注后进行的操作
     */
    public void AddFollow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(),
                getResources().getString(R.string.notice_ok_msg), 2000);

        followIcon.setSelected(true);
        followed = true;
        ModuleEvent moduleEvent = new ModuleEvent(4200);
        moduleEvent.putExtra("execute_type_boolean", Boolean.TRUE);
        moduleEvent.putExtra("execute_type_int", personalInfo.getOrgid());
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    /**
     * 取消关注后进行的操作
     */
    public void DelFollow() {
        // The reverse of AddFollow: it clears the selected icon, restores the follow text and
        // dispatches the same event with Boolean.FALSE.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(),
                getResources().getString(R.string.notice_cancle_msg), 2000);

        followIcon.setSelected(false);
        followText.setText(R.string.personal_follow);
        followed = false;
        ModuleEvent moduleEvent = new ModuleEvent(4200);
        moduleEvent.putExtra("execute_type_boolean", Boolean.FALSE);
        moduleEvent.putExtra("execute_type_int", personalInfo.getOrgid());
        HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
    }

    /**
     * Fills every header view from the bean. It must run after onFinishInflate, and before any
     * click that reads personalInfo.
     */
    public void initData(PersonalInfoBean personalInfoBean) {

        if (PatchProxy.proxy(new Object[]{personalInfoBean}, this, changeQuickRedirect, false, 67724, new Class[]{PersonalInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stored first, because the dialog, follow and foreground handlers all read it later.
        personalInfo = personalInfoBean;

        // The order roadshow, fans, likes matches the label order in labels.
        List<String> rateValues = new ArrayList<>();
        rateValues.add(personalInfoBean.getRoadshowNum());
        rateValues.add(personalInfoBean.getFanNum());
        rateValues.add(personalInfoBean.getParisenum());

        headButtons.setValues(rateValues, personalInfoBean.getIfindid(), personalInfoBean.getOrgid());

        // An isparise value of "1" sets the liked label, which PersonHeadButtons later checks
        // before sending another like.
        if (personalInfoBean.getIsparise() != null && personalInfoBean.getIsparise().equals("1")) {
            labels[2] = "已赞";
        } else {
            labels[2] = "点赞";
        }

        headButtons.setLabels(labels);
        orgName.setText(personalInfoBean.getCompany());
        // Removes each shortest run from "<" to ">" and every newline, so "<p>Hi</p>\nThere"
        // becomes "HiThere".
        introText.setText(personalInfoBean.getIntroduction().replaceAll("\\<.*?>|\\n", ""));

        photoView.setImageDownloadUrl(personalInfoBean.getHeadImgUrl());

        isSelf = personalInfoBean.isSelf();
        // Only the exact value "1" counts as followed; null or any other value gives false.
        followed = FOLLOWED_FLAG.equals(personalInfoBean.getIsfollow());

        // Own page: the edit entry is shown, and the divider and follow toggle are hidden. Other
        // pages: the reverse.
        if (isSelf) {
            editInfoLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(GONE);
            followLayout.setVisibility(GONE);
        } else {
            editInfoLayout.setVisibility(GONE);
            dividerLine.setVisibility(VISIBLE);
            followLayout.setVisibility(VISIBLE);

            if (followed) {
                followIcon.setSelected(true);
            } else {
                followIcon.setSelected(false);
                followText.setText(getResources().getString(R.string.personal_follow));
            }
        }
    }

    /**
     * Applies a follow marked elsewhere through updateFollowState. It forces followed to true, and
     * the flag is cleared so that it takes effect once.
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstForeground) {
            firstForeground = false;
        } else {
            if (followUpdated) {
                followed = true;
                // Even on the user's own page followed is set to true, but the toggle stays
                // hidden.
                if (personalInfo.isSelf()) {
                    followLayout.setVisibility(GONE);
                } else {
                    followLayout.setVisibility(VISIBLE);
                    followIcon.setSelected(true);
                }
                followUpdated = false;

            }
        }
    }

    public void lock() {

    }

    public void unlock() {

    }

    public void parseRuntimeParam(EQParam paramEntity) {

    }

    public int OnNotifyProcess(String tag) {
        return 0;
    }

    public void onPageFinishInflate() {

    }


    public void onActivity() {

    }


    public void onBackground() {

    }

    public void onRemove() {

    }


    /**
     * Sets the shared flag read by every instance's next onForeground that is not its first.
     */
    public static void updateFollowState(boolean flag) {
        followUpdated = flag;
    }

    /**
     * 请求关注的接口
     */
    public int sendFollowRequest(String from) {
        // When a patch handles the call, its result is returned as the request id.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 67728, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            if (from.equals("from_ask")) {
                if (followed) {
                    return 0;
                }
            }
            String url = String.format(PublicInterface.getPageUrl("istrategy_company_attation"), personalInfo.getOrgid());

            int requestId = -1;

            if (PublicInterface.isNetworkAvailable(getContext())) {
                // The reply handler reads followed and isSelf when the reply arrives, not when the
                // request was sent.
                requestId = EQHttpManager.sendRequest(new EQHttpReqContent("istrategy_company_attation", url), null, 5000, PublicInterface.getCookies(), new IHttpNofity() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public HttpEntity getRequestParams(int arg0) {
                        return null;
                    }

                    public void NotifyHttpFinish(int arg0, Object content, int status) {
                        if (PatchProxy.proxy(new Object[]{new Integer(arg0), content, new Integer(status)}, this, changeQuickRedirect, false, 67736, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A non-200 status shows the request error only while the network is up,
                        // so offline failures stay silent.
                        if (200 != status) {
                            if (PublicInterface.isNetworkAvailable(getContext())) {
                                ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_error));
                            }
                            return;
                        }

                        // A 200 reply with an empty or null body counts as a data error, and the
                        // follow state is left as it was.
                        if (content == null || content.toString().equals("")) {
                            ToastManager.showShortActivityToast(getResources().getString(R.string.strategy_request_data_error));
                            return;
                        }
                        // On the user's own page neither branch runs, so the follow state never
                        // changes there.
                        if (!isSelf && !followed) {
                            AddFollow();
                        } else if (!isSelf && followed) {
                            DelFollow();
                        }
                    }

                    public Object onParse(int arg0, String arg1) {
                        return null;
                    }

                    public Object onProcessControl(int arg0) {
                        return null;
                    }

                });

            }

            return requestId;
        }
    }

    /**
     * Receives the new photo URL that the edit-info web page reports.
     */
    public interface OnUpdateImageListener {
        public void onImageUrlChanged(String url);
    }

    /**
     * Stays null until setOnUpdateImageListener is called; the web listener checks for null before
     * using it.
     */
    private OnUpdateImageListener updateImageListener;


    public void setOnUpdateImageListener(OnUpdateImageListener listener) {
        this.updateImageListener = listener;
    }

}
