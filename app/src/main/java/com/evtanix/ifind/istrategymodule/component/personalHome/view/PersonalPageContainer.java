/*
 * Hosts a personal home page. It shows a full-screen progress view, asks a data service for the
 * profile, and on success inflates one of two child page layouts, chosen by the profile's finance
 * status, and hands the result map to that child. Lifecycle calls such as lock, unlock,
 * onActivity, onBackground and onRemove are forwarded to the child once it exists. onFinishInflate
 * must run before onForeground because it creates the data service, and parseRuntimeParam must run
 * before it too because it sets the id that the request sends. A failed load shows a reload view
 * whose tap sends the same request again.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evtanix.android.component.supercall.view.item.chat.SupercallShareJumpBackHelper;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.IDataService;
import com.evtanix.ifind.istrategymodule.component.personalHome.core.OnDataServieceCallBack;
import com.evtanix.ifind.istrategymodule.component.personalHome.factory.DataServiceFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.ResFinder;

import java.util.HashMap;
import java.util.Map;

public class PersonalPageContainer extends RelativeLayout implements ComponentContainerEx, Component, OnDataServieceCallBack {

        /**
         * Compared with the profile's follow flag; a value of "1" means the profile is already
         * followed, so the follow prompt is skipped.
         */
        private static final String FLAG_TRUE = "1";
        /**
         * The inflated child page, null until request 1 succeeds; parseRuntimeParam can reset it
         * to null, which makes the next onForeground load again.
         */
        private Component childComponent;
        /**
         * Set only on the old-layout path, and only when the result has an "isSelf" entry;
         * getBottomVisiable returns it.
         */
        private boolean isSelf = false;
        private String ifindId;
        private IDataService dataService;
        private HXALLScreenProgress progressView;
        private CustomDialog followTipDialog;
        private PageReload pageReload;
        private EQParam runtimeParam;
        private Map<String, Object> resultData;
        private boolean useNewView = false;
        private PersonalInfoBean personalInfo = null;
        /**
         * Read from runtime param key 226; only 7401 triggers the follow prompt, so the default -1
         * leaves it off.
         */
        private int pageType = -1;//页面跳转类型

        public PersonalPageContainer(Context context) {
                this(context, null);
        }

        public PersonalPageContainer(Context context, AttributeSet attrs) {
                super(context, attrs);

        }

        @Override
        public int OnNotifyProcess(String post) {
                return 0;
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public TitleBarStruct getTitleStruct() {
                // The container's own title bar is always hidden; a PersonViewContainer child is
                // asked to reset its own title instead (the instanceof test also rejects null).
                TitleBarStruct titleStruct= new TitleBarStruct();
                titleStruct.setTitleBarVisible(false);
                if(childComponent!=null&&childComponent instanceof PersonViewContainer){
                        PersonViewContainer boardDetailViewContainer = (PersonViewContainer) childComponent;
                        boardDetailViewContainer.resetTitle();
                }
                return titleStruct;
        }

        @Override
        public void creatCustomTitleView(ActionBar bar) {

        }

        @Override
        public void lock() {
                if (childComponent != null) {
                        childComponent.lock();
                }
        }

        @Override
        public void onActivity() {
                if (childComponent != null) {
                        childComponent.onActivity();
                }
        }

        @Override
        public void onBackground() {
                if (childComponent != null) {
                        childComponent.onBackground();
                }
        }

        @Override
        public void onComponentContainerBackground() {

        }

        @Override
        public void onComponentContainerForeground() {

        }

        /**
         * Called back by the data service. The progress view is hidden first, whatever the
         * outcome.
         */
        @Override
        public void onDataDealComplete(int requestId, Map<String, Object> data, boolean onSuccess) {
                setProgressVisibility(false);
                // On failure any earlier child page stays in place and the reload view is shown,
                // whose callback requests the data again.
                if (!onSuccess) {
                        ToastUtil.showToast(getContext(), getResources().getString(R.string.net_time_out), Toast.LENGTH_LONG);
                        pageReload.setVisibility(VISIBLE);
                        return;
                }
                resultData = data;
                // The runtime param is added to the result map under "eqparam", so the child
                // receives it inside the same map passed in EQParam(12, data).
                if (resultData != null) {
                        resultData.put("eqparam", runtimeParam);
                }
                // Only request id 1 is handled, which is the id requestPersonalData sends.
                if (requestId == 1) {
                        if (data != null) {
                                personalInfo = (PersonalInfoBean) data.get("baseInfo");
                                // The profile's finance status picks the layout: true inflates the
                                // new container, false the older PersonViewContainer.
                                useNewView = personalInfo.isFinanceStatusNine();
                                if (useNewView) {
                                        // Inflated with no parent, so the view is not attached
                                        // until addView below.
                                        childComponent = (Component) LayoutInflater.from(getContext()).inflate(R.layout.ifind_layout_person_view_container, null);
                                        PersonNewViewContainer container = (PersonNewViewContainer) childComponent;
                                        container.dealAuthData(data);
                                } else {
                                        childComponent = (Component) LayoutInflater.from(getContext()).inflate(R.layout.person_view_container, null);
                                        PersonViewContainer container = (PersonViewContainer) childComponent;
                                        // The new-layout branch never touches isSelf, so it keeps
                                        // any value from an earlier load.
                                        if (data.get("isSelf") != null) {
                                                isSelf = (boolean) data.get("isSelf");
                                        }
                                        container.dealAuthData(data);
                                }
                                // The child is initialised in order (finish inflate, runtime
                                // param, foreground) before it is attached. removeAllViews drops
                                // whatever children this layout held, including a child page from
                                // an earlier load, so only one page is attached.
                                if (childComponent != null && childComponent instanceof View) {
                                        childComponent.onPageFinishInflate();
                                        childComponent.parseRuntimeParam(new EQParam(12, data));
                                        childComponent.onForeground();
                                        removeAllViews();
                                        addView((View) childComponent);
                                }
                                // The follow prompt is shown only after the child page is in place
                                // and only for page type 7401.
                                if (pageType == 7401) {                      // 显示关注提示弹窗
                                        showFollowTipDialog();
                                }
                        }
                }
        }

        /**
         * Sends request id 1 with the current ifindId under "ifindid"; the result arrives in
         * onDataDealComplete.
         */
        private void requestPersonalData() {
                Map<String, Object> param = new HashMap<>();
                param.put("ifindid", ifindId);
                dataService.loadData(1, param, this);
        }

        private void showFollowTipDialog() {
                // The prompt needs a loaded profile that is not the viewer's own, is not
                // blacklisted, and is not already followed.
                if (personalInfo != null && !personalInfo.isSelf() && !personalInfo.isBlack() && !FLAG_TRUE.equals(personalInfo.getIsfollow())) {
                        // The dialog is built once and reused. It cannot be cancelled by back or
                        // an outside tap, so only the OK button closes it.
                        if (followTipDialog == null) {
                                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                                builder.setTitleText(ResFinder.getStringResource(getContext(), R.string.strategy_personal_page_follow_tip)).setCancelable(false).setOutsideCancelable(false).setPositiveButton(ResFinder.getStringResource(getContext(), R.string.label_ok_key), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                                if (dialog != null) {
                                                        dialog.dismiss();
                                                }
                                        }
                                });

                                followTipDialog = builder.create();
                                Window win = followTipDialog.getWindow();
                                if (win != null) {
                                        WindowManager.LayoutParams layoutParams = win.getAttributes();
                                        win.setGravity(Gravity.CENTER);
                                        // 270 dp converted to pixels for the current screen
                                        // density; the height wraps the content.
                                        layoutParams.width = DpToPXUtil.dip2px(getContext(), 270);
                                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                        win.setAttributes(layoutParams);
                                }

                        }
                        followTipDialog.show();
                }
        }


        /**
         * Runs once the layout is inflated. It finds the progress and reload views, wires the
         * reload callback, starts the progress view and creates data service 1, which every later
         * request and onRemove use.
         */
        @Override
        public void onFinishInflate() {
                super.onFinishInflate();

                progressView = (HXALLScreenProgress) findViewById(R.id.progress);

                pageReload = (PageReload) findViewById(R.id.page_reload);
                pageReload.setILoadCallBackListener(new PageReload.ILoadCallBack() {
                        @Override
                        public void loadCallback() {
                                // Retry path: hide the reload view, show progress, then send
                                // request 1 again.
                                pageReload.setVisibility(GONE);
                                setProgressVisibility(true);
                                requestPersonalData();
                        }
                });
                setProgressVisibility(true);
                dataService = DataServiceFactory.createService(1);


        }

        /**
         * Pairs visibility with the progress view's own onStart and onRemove calls; it does
         * nothing if the layout has no progress view.
         */
        private void setProgressVisibility(boolean isVisi) {

                if (progressView != null) {
                        if (isVisi) {
                                progressView.setVisibility(View.VISIBLE);
                                progressView.onStart();
                        } else {
                                progressView.setVisibility(View.GONE);
                                progressView.onRemove();
                        }
                }
        }

        @Override
        public void onForeground() {
                // The static jump title holds this page's id while it is in the foreground and is
                // cleared in onRemove.
                SupercallShareJumpBackHelper.jumpTitle = ifindId;
                // The first foreground, or the first after parseRuntimeParam dropped the child,
                // starts a load; later ones only forward the call.
                if (childComponent != null) {
                        childComponent.onForeground();
                } else {
                        requestPersonalData();
                }


        }

        @Override
        public void onRemove() {
                // Teardown: release the data service, close the prompt if it is showing, clear the
                // static jump title, forward to the child and stop the progress view.
                dataService.release();
                if (followTipDialog != null && followTipDialog.isShowing()) {
                        followTipDialog.dismiss();
                }
                SupercallShareJumpBackHelper.jumpTitle = null;
                if (childComponent != null) {
                        childComponent.onRemove();
                }
                setProgressVisibility(false);
        }

        @Override
        public void parseRuntimeParam(EQParam param) {
                // The shared static follow state in both classes is cleared before each new
                // parameter is applied.
                PersonSettleExternalBase.setIsFollow(false);
                PersonHeadContainer.updateFollowState(false);
                this.runtimeParam = param;
                // A String value is taken as the profile id, and the page type at key 226 is read
                // only in that case.
                if (param != null && param.getValue() != null) {
                        if (param.getValue() instanceof String) {
                                ifindId = (String) param.getValue();
                                if (param.getValue(226) instanceof Integer) {
                                        pageType = (Integer) param.getValue(226);
                                }
                        }
                        // For value types 112, 139 and 154 the existing child is kept and given a
                        // map holding just "eqparam". Any other type discards the child, so the
                        // next onForeground reloads the page.
                        if (param.getValueType() == 112
                                || param.getValueType() == 139
                                || param.getValueType() == 154) {
                                Map<String, Object> tempParam = new HashMap<>();
                                tempParam.put("eqparam", runtimeParam);
                                if (childComponent != null) {
                                        childComponent.parseRuntimeParam(new EQParam(12, tempParam));
                                }
                        } else {
                                childComponent = null;
                        }

                }



        }


        @Override
        public void unlock() {
                if (childComponent != null) {
                        childComponent.unlock();
                }

        }

        @Override
        public boolean onInnerBack() {
                return false;
        }

        @Override
        public String getSpecialId() {
                // Concatenation, for example id "123" gives "_xm123"; a null id gives "_xmnull".
                return "_xm" + ifindId;
        }

        @Override
        public String getCBASId() {
                return null;
        }

        @Override
        public boolean onMenuItemSelected(MenuItem item) {

                return false;
        }

        @Override
        public boolean getBottomVisiable() {
                // True only when the last old-layout load reported the profile as the viewer's
                // own.
                if (isSelf){
                        return true;
                }else {
                        return false;
                }


        }
}
