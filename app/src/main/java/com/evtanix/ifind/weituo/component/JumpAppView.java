/*
 * Shows a card with a title, an optional message and a jump label, built from a JSON view source,
 * and opens the card's target through the trade URL handler when tapped. onForeground gets the
 * source from getViewSrc and hands it to createView, which runs parseViewSrc to fill the title,
 * message, actionName and actionInfo fields and then initView to inflate and bind the layout.
 * updateJumpFlag, changeButtonStatues, isAppInstalled and onClick all read actionInfo, so they
 * only give useful results after parsing. Most methods begin with a PatchProxy.proxy check and
 * return at once when a patch handles the call.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到其他应用的入口视图，包含标题、副标题和跳转按钮。
 */
public class JumpAppView extends LinearLayout implements Component, View.OnClickListener {
    /**
     * 热修复补丁的跳转入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * actioninfo中包名的key
     */
    private static final String KEY_PACKAGE_NAME = "packageName";

    /**
     * actioninfo中类名的key
     */
    private static final String KEY_CLASS_NAME = "className";

    /**
     * Key in the view source whose value becomes the jump label stored in actionName.
     */
    private static final String KEY_ACTION_NAME = "actionname";

    /**
     * Key of the jump target string; parseViewSrc reads the same literal directly rather than
     * through this constant.
     */
    private static final String KEY_ACTION_INFO = "actioninfo";

    /**
     * 标题的key
     */
    public static final String KEY_TITTLE = "title";

    /**
     * 副标题的key
     */
    public static final String KEY_MESSAGE = "message";

    /**
     * titleTv, messageTv and jumpTv stay null until initView inflates the layout, which is why
     * applyTheme and changeButtonStatues null-check them.
     */
    private TextView titleTv;

    private TextView messageTv;

    private TextView jumpTv;

    /**
     * title, message, actionName and actionInfo are written only by parseViewSrc and keep their
     * old values when the source is null or has no title.
     */
    private String title = null;

    private String message = null;

    private String actionName = null;

    private String actionInfo = null;

    /**
     * Set by updateJumpFlag; it decides whether initView swaps the label for the installed or
     * not-installed text.
     */
    private boolean isJumpApplication = false;

    /**
     * Only the (Context, AttributeSet) constructor is declared, so code creating this view must
     * supply both.
     */
    public JumpAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    public void initData(String jsonKey) {
    }

    @Override
    public void onForeground() {
        // The whole parse-and-build runs again on each return to the foreground, so the card
        // follows the current view source.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject viewSrc = getViewSrc();
        createView(viewSrc);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * 是否安装了第三方app
     *
     * @return true为安装，false为没有安装
     */
    private boolean isAppInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 88833, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.actionInfo == null || "".equals(this.actionInfo)) {
            return false;
        }
        // actionInfo is split on '^'; a part such as packageName=com.a yields com.a, since
        // substring skips the key plus one more character, and a later part with the same key
        // overwrites an earlier one.
        String[] parts = StringUtils.splitIgnoringTrailingEmpty(this.actionInfo, "^");
        String packageName = "";
        String className = "";
        for (String part : parts) {
            // The length check skips a part that is only the key, where substring would start past
            // the end and throw.
            if (part.startsWith(KEY_PACKAGE_NAME) && part.length() > KEY_PACKAGE_NAME.length()) {
                packageName = part.substring(1 + KEY_PACKAGE_NAME.length());
            } else if (part.startsWith(KEY_CLASS_NAME) && part.length() > KEY_CLASS_NAME.length()) {
                className = part.substring(1 + KEY_CLASS_NAME.length());
            }
        }
        // Installed when the package (and its class, when named) is found.
        return com.evtanix.util.HexinUtils.getInstalledVersionCode(packageName, className, context) >= 0;
    }

    /**
     * 设置主题
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // applyTheme runs on every initView, so a changed skin is picked up whenever the card is
        // rebuilt; setClickable keeps taps reaching onClick.
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_bg));
        setClickable(true);
        if (this.titleTv != null) {
            this.titleTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        }
        if (this.messageTv != null) {
            this.messageTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        }
        if (this.jumpTv != null) {
            this.jumpTv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.text_light_color));
        }
    }

    /**
     * 更新 是否走直接跳转的标记
     *
     */
    private void updateJumpFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null actionInfo counts as not a JumpApplication target.
        if (this.actionInfo == null || !this.actionInfo.contains("client.html?action=JumpApplication")) {
            this.isJumpApplication = false;
        } else {
            this.isJumpApplication = true;
        }
    }

    /**
     * 返回当前view的配置信息，如标题、副标题、跳转入口等信息
     *
     * @return jsonobject的形式
     */
    public JSONObject getViewSrc() {
        // Returns null here; a null source makes parseViewSrc change nothing, so initView works
        // from whatever fields were parsed before.
        return null;
    }

    /**
     * 解析getViewSrc中返回的数据
     *
     * @param jsonobj jsonobject的形式
     */
    private void parseViewSrc(JSONObject jsonobj) {
        if (PatchProxy.proxy(new Object[]{jsonobj}, this, changeQuickRedirect, false, 88831, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonobj != null) {
            try {
                // title is read with get, which throws JSONException when the key is absent; the
                // catch then skips the remaining assignments and updateJumpFlag, leaving every
                // field unchanged. The other keys use optString, which yields an empty string when
                // missing.
                this.title = String.valueOf(jsonobj.get("title"));
                this.message = String.valueOf(jsonobj.optString("message"));
                this.actionName = String.valueOf(jsonobj.optString(KEY_ACTION_NAME));
                this.actionInfo = String.valueOf(jsonobj.optString("actioninfo"));
                updateJumpFlag();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 改变jumpTV（按钮）的状态
     */
    public void changeButtonStatues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only JumpApplication cards change here: the label set from actionName is replaced by the
        // jumpapp_bt_jinru string when the target app is found, else by jumpapp_bt_xiazai.
        if (this.isJumpApplication && this.jumpTv != null) {
            this.jumpTv.setVisibility(VISIBLE);
            if (isAppInstalled(getContext())) {
                this.jumpTv.setText(getContext().getResources().getString(R.string.jumpapp_bt_jinru));
            } else {
                this.jumpTv.setText(getContext().getResources().getString(R.string.jumpapp_bt_xiazai));
            }
        }
    }

    /**
     * 创建这个view
     *
     * @param jsonObject Json格式的对象
     */
    public void createView(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 88828, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parsing must come first because initView reads the fields it fills.
        parseViewSrc(jsonObject);
        initView();
    }

    /**
     * 初始化的时候被调用
     *
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickable(true);
        // Hidden first; shown again only when a title exists and the page id is 2919.
        setVisibility(View.GONE);
        View contentView = null;
        if (!TextUtils.isEmpty(this.title)) {
            // The frame id is pulled from actionInfo; isNumeric guards parseInt so a non-numeric
            // id skips the card instead of throwing.
            String pageId = WeituoJumpUtil.getFrameId(this.actionInfo);
            if (StringUtils.isNumeric(pageId) && Integer.parseInt(pageId) == 2919) {
                // Inflated without a parent and attached below after removeAllViews, so each
                // rebuild replaces the old content instead of stacking a copy.
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.jumpapp_view, null);
                this.titleTv = (TextView) contentView.findViewById(R.id.title_tv);
                this.messageTv = (TextView) contentView.findViewById(R.id.message_tv);
                this.jumpTv = (TextView) contentView.findViewById(R.id.jump_tv);
                this.titleTv.setText(this.title);

                // Runs after the three TextViews are found so its null checks pass and the colors
                // are applied to the new views.
                applyTheme();
                setOnClickListener(this);
                if (!TextUtils.isEmpty(this.message)) {
                    this.messageTv.setText(this.message);
                    this.messageTv.setVisibility(VISIBLE);
                } else {
                    this.messageTv.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(this.actionName)) {
                    this.jumpTv.setText(this.actionName);
                    this.jumpTv.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space in the layout when there
                    // is no action name.
                    this.jumpTv.setVisibility(INVISIBLE);
                }
                setVisibility(VISIBLE);
                // Called last so the install-dependent label overrides the actionName text set
                // above.
                if (this.isJumpApplication) {
                    changeButtonStatues();
                }
            }
        }
        // When no card is built, old children stay attached but the view itself stays GONE.
        if (contentView != null) {
            removeAllViews();
            addView(contentView);
        }
    }

    /**
     * 对标题的一个点击事件的监听
     *
     * @param view 被点击的view
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88832, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The web id is taken from actionInfo with "2804" as the second argument and sent as a
        // page-jump event before the jump itself.
        String webId = HexinUtils.parseWebId(this.actionInfo, String.valueOf(2804));
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(webId);
        TradeCBASUtil.sendPageJumpCbas("yunying", cbasJumpPageModel);
        // The context is cast to Activity, so the view must live in an Activity context or a tap
        // throws ClassCastException; actionInfo is passed as the URL to handle.
        TradeProxy.getUrlIntentInterface().handlePayUrl(null, this.actionInfo, null, null, (Activity) getContext(), null, false);
    }
}
