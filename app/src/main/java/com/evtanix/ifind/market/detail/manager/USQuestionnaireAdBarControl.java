/*
 * Shows a US-stock questionnaire ad bar and its dialogs. When an ad model and a context exist, the
 * control inflates a clickable bar and keeps it in a weak reference. It removes the default ad bar
 * container from the host and, when a model exists, registers for user changes until onPause. Two
 * NASDAQHelper flags decide whether the bar is available, what its tip text says and which dialog
 * a tap opens. The questionnaire itself opens through HxModuleManager events: it checks login
 * first, then fetches the URL from the market module and dispatches a browser frame action.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.us.NASDAQHelper;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.lang.ref.WeakReference;

public class USQuestionnaireAdBarControl extends AdBarControl implements UserChangeListener, View.OnClickListener {
    private static final String TAG = "USQuestionnaireAdBarCon";
    /**
     * A weak reference, so the control does not keep the inflated bar alive; it is set in
     * createAdBarView and read by isAdBarAvailable and onNameChanged.
     */
    private WeakReference<View> contentView;

    @Override
    public View createAdBarView() {
        Log.i(TAG, "getContentView: ");
        // Without a model or a context, no view is inflated and contentView stays unset.
        if (getAdBarModel() != null && context != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_us_questionnaire_ad, null);
            // The whole bar is the tap target, and onClick picks the dialog from the current
            // flags.
            view.setOnClickListener(this);
            contentView = new WeakReference<>(view);
            return view;
        }
        return null;
    }

    @Override
    public void initContext(ViewGroup containerView) {
        Log.i(TAG, "initView: ");
        super.initContext(containerView);
        // With no ad model, the default ad bar container is removed so that no empty bar stays in
        // the host.
        if (getAdBarModel() == null && containerView != null) {
            View start = containerView.findViewById(R.id.ad_bar_container);
            if (start != null) containerView.removeView(start);
        }


        //问卷广告位需要移除容器中的AdBar，并监听登录状态
        if (getAdBarModel() != null && containerView != null) {
            // Only the questionnaire ad type removes the container, but any model with a container
            // registers the user listener below.
            if ("us_questionnaire".equals(getAdBarModel().getAdType())) {
                View start = containerView.findViewById(R.id.ad_bar_container);
                if (start != null) containerView.removeView(start);
            }
            // This registration is undone in onPause, and while it lasts onNameChanged toggles the
            // bar's visibility.
            UserInfoManager.Companion.getInstance().addUserChangeListener(this);
        }
    }

    @Override
    public boolean isAdBarAvailable() {
        NASDAQHelper helper = NASDAQHelper.INSTANCE;

        boolean isShowQuestionnaire = helper.isShowNASDAQQuestionnaireEntrance();
        boolean isShowProTips = helper.isShowNASDAQProfessionalUserTips();
        Log.i(TAG, "isAdBarVisible: isShowQuestionnaire:" + isShowQuestionnaire + "\tisShowProTips:" + isShowProTips);
        // For professional users the tip text is replaced before the bar reports itself available,
        // which relies on createAdBarView having stored the view.
        if (isShowProTips && contentView.get() != null) {
            TextView tvTips = contentView.get().findViewById(R.id.tv_tips);
            tvTips.setText(context.getResources().getString(R.string.ifind_string_market_us_questionnaire_tips_professional));
        }

        // For example, questionnaire false and pro tips true gives true with the professional text
        // shown.
        if (isShowQuestionnaire || isShowProTips) {
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onForeground: ");
    }

    @Override
    public void onPause() {
        //需要取消注册监听
        Log.i(TAG, "onRemove: ");
        // Unregisters the listener added in initContext, so user changes stop reaching a paused
        // bar.
        UserInfoManager.Companion.getInstance().removeUserChangeListener(this);
    }

    @Override
    public void onReceiveSid(String sid) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    @Override
    public void onClick(View v) {
        // The flag is read at tap time, so a change since the bar was created still picks the
        // right dialog.
        if (NASDAQHelper.INSTANCE.isShowNASDAQProfessionalUserTips() ) {
            showProfessionalDialog(v.getContext());
        } else {
            showQuestionnaireDialog(v.getContext());
        }
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        Log.i(TAG, "onNameChanged: " + oldName + "\t" + newName);
        // Visibility follows the questionnaire-entrance flag and the pro-tips flag, as
        // isAdBarAvailable does.
        boolean isShow = NASDAQHelper.INSTANCE.isShowNASDAQQuestionnaireEntrance()
                || NASDAQHelper.INSTANCE.isShowNASDAQProfessionalUserTips();
        // The bar may never have been created or may already be collected, so both the reference
        // and its target are checked.
        if (contentView != null && contentView.get() != null) {
            contentView.get().setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Opening a US stock page while the questionnaire entrance applies (switch on, user type
     * unknown) asks the user to fill in the questionnaire.
     */
    public static void showAdBar(Context context) {
        // Only the questionnaire flag is checked here, so professional users get no dialog from
        // this entry point.
        if (context != null && NASDAQHelper.INSTANCE.isShowNASDAQQuestionnaireEntrance()) {
            showQuestionnaireDialog(context);
        }
    }

    public static void showQuestionnaireDialog(Context context) {
        // The title is resolved now because the button listener later passes it to
        // openQuestionnaire without holding the context.
        final String webTitle = context.getString(R.string.ifind_string_market_us_questionnaire_web_title);
        new CustomDialog.Builder(context)
                .setTitleText(context.getString(R.string.ifind_string_market_us_questionnaire_dialog_title))
                .setMessage(context.getString(R.string.ifind_string_market_us_questionnaire_dialog_content))
                .setMessageViewGravity(Gravity.LEFT)
                .setPositiveButton(context.getString(R.string.ifind_string_market_us_questionnaire_dialog_commit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                openQuestionnaire(webTitle);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(context.getString(R.string.ifind_string_market_us_questionnaire_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public static void showProfessionalDialog(Context context) {
        new CustomDialog.Builder(context)
                .setTitleText(context.getString(R.string.dialog_title_tishi))
                .setMessage(context.getString(R.string.ifind_string_market_us_professsional_dialog_content))
                .setMessageViewGravity(Gravity.LEFT)
                .setPositiveButton(context.getString(R.string.button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 打开问卷
     */
    public static void openQuestionnaire(String pageTitle) {
        // Login state comes from the ifind module, and the cast requires its result to be a
        // Boolean.
        boolean isLogin = (boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_check_login"));
        //没有登录就先登录
        if (!isLogin) {
            // When not logged in, a login event is dispatched and the questionnaire is not opened
            // in this call.
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4117));
            return;
        }

        ModuleEvent urlEvent = new ModuleEvent(3, "us_questionnaire");
        urlEvent.putExtra("get_url", "get_url_complete");
        // The questionnaire URL is requested from the market module using the get_url extra on the
        // event.
        String url = (String) HxModuleManager.getInstance().getResult("market", urlEvent);
        //默认frame方式跳转
        EQAction eqAction = new EQGotoFrameAction(1, 5000, false);
        SimpleBrowserParams simpleBrowserParams = new SimpleBrowserParams(url, pageTitle);
        // The browser lifecycle listener is named by class string, so renaming that class breaks
        // the link silently.
        simpleBrowserParams.setLifeCycleListener("com.evtanix.android.component.hangqing.us.USQuestionnaireBrowserController");
        eqAction.setParam(new EQParam(101, simpleBrowserParams));
        // The frame action carries the browser params and is handed to the ifind module to
        // navigate.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, eqAction));
    }
}
