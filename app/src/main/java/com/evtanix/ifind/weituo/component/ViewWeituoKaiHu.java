/*
 * A LinearLayout that shows an account-opening button for one broker id and, when tapped, sends
 * the user to that broker's account-opening target. onFinishInflate binds the button and its click
 * listener. Each onForeground call looks up the sales department for the id stored by setQsid,
 * caches the result and shows the button only when a department is found. setQsid must therefore
 * come before onForeground. A tap reads the cached department's jump model and dispatches on its
 * type code to one of four targets: an in-app page, an external link, a plugin activity, or a
 * third-party app opened by URL scheme, with a download prompt when that app cannot be launched.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.bull.BullBundleManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.salesDepartment.KaihuDataManager;
import com.evtanix.ifind.weituo.component.salesDepartment.SalesDepartmentListModel;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.Map;

/**
 * 开户类
 */
public class ViewWeituoKaiHu extends LinearLayout {

    public static final String USER_ID = "userid";      //第三方拿到的用户id
    public static final String USER_NAME = "username";  //第三方拿到的用户名
    /**
     * The only type value for which showDownloadDialog builds a dialog; openThirdPartyApp passes
     * it when the target package cannot be launched.
     */
    public static final int UNINSTALL = 0;              //第三方未安装
    private static final String TAG = "ViewWeituoKaiHu";
    /**
     * Reset by every onForeground call and read on each tap, so a tap uses the latest lookup. It
     * is null when qsid is unset or has no match, and then a tap opens nothing.
     */
    protected SalesDepartmentListModel salesModel = null;//保存证券营业部列表中当前证券营业部
    protected String qsid;
    private TextView kaihuButton;//开户按钮

    public ViewWeituoKaiHu(Context context) {
        super(context);
    }

    public ViewWeituoKaiHu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The button is a child from the inflated layout, so it can only be found once inflation
        // is finished. onForeground relies on this binding having happened.
        initClickListener();
    }

    public void onForeground() {
        updateButtonVisibility();
        // The skin color is read again on every foreground, so a theme switched while the view was
        // hidden takes effect when it returns.
        applyButtonColor();
    }

    private void applyButtonColor() {
        kaihuButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
    }

    private void initClickListener() {
        kaihuButton = (TextView) this.findViewById(R.id.kaihu_btn);
        kaihuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getJumpModel();
                // The statistics event is sent on every tap, even when salesModel is null and no
                // jump happens.
                TradeCBASUtil.sendStandardFunctionCbas(1, "kaihu", null, true);
            }
        });

    }

    private void updateButtonVisibility() {
        if (kaihuButton != null) {
            if (qsid != null) {
                // The lookup result is kept in salesModel so the click handler can reuse it
                // without another search.
                salesModel = KaihuDataManager.getInstance().findSalesDepartment(qsid);
                if (salesModel != null) {
                    kaihuButton.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the button keeps its space in the layout.
                    kaihuButton.setVisibility(INVISIBLE);
                }
            } else {
                kaihuButton.setVisibility(INVISIBLE);
            }
        }
    }

    private void getJumpModel() {
        if (salesModel != null) {
            OnLineAccountJumpModel openAccountModel = salesModel.getOnLineAccountJumpModel();
            jumpToModel(openAccountModel);
        }
    }

    /**
     * 根据跳转配置,json表中的值，来决定如何跳转
     *
     * @param openAccountModel
     */
    public void jumpToModel(OnLineAccountJumpModel openAccountModel) {
        if (openAccountModel == null) {
            return;
        }
        // The type code is held in the package-name field. Values other than "3", "4" and "5",
        // including null, fall through to the third-party-app branch.
        String jumpType = openAccountModel.getPackageName();
        if ("3".equals(jumpType)) {
            //内页
            EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
            String jumpValue = openAccountModel.getJumpScheme();
            if (TextUtils.isEmpty(jumpValue)) {
                return;
            }
            action.setReplaceOld(true);
            EQGotoParam param = new EQGotoParam(19, jumpValue);
            action.setParam(param);
            // Hands the frame switch to TradeProxy to run on the main thread.
            TradeProxy.runOnMainThread(action);
        } else if ("4".equals(jumpType)) {
            //外链
            String jumpValue = openAccountModel.getJumpScheme();
            if (jumpValue == null || "".equals(jumpValue)) {
                return;
            }
            CommonUtils.openUrl(TradeProxy.getCurrentActivity(), jumpValue);
        } else if ("5".equals(jumpType)) {
            //跳转插件
            if (TextUtils.isEmpty(openAccountModel.getDownloadUrl()) || TextUtils.isEmpty(openAccountModel.getClassName())) {
                // In plugin mode the download-url field carries the plugin package name and
                // className the activity to start. Both are required.
                Log.d(TAG, "Failed to start plugin for param is error, packagename=" + openAccountModel.getDownloadUrl() + ", className=" + openAccountModel.getClassName());
                return;
            }
            DLIntent intent = new DLIntent();
            intent.setPluginPackage(openAccountModel.getDownloadUrl());
            intent.setPluginClass(openAccountModel.getClassName());
            // FLAG_ACTIVITY_NO_USER_ACTION stops the current activity from receiving
            // onUserLeaveHint for this launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            putModelExtras(intent, openAccountModel);
            BullBundleManager manager = BullBundleManager.getOrCreateInstance(getContext());
            // Only the error callback is handled here; any failure shows a two-second toast on the
            // main thread.
            manager.startBundleActivity(getContext(), intent, new BullBundleManager.OnDownloadListener() {
                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showTextToastOnMain(getContext(), "跳转异常，请稍后再试", 2000);
                }
            });
        } else {
            //本地download url字段获取应用包名，然后跳转
            openThirdPartyApp(openAccountModel);
        }
    }

    /**
     * openAccountModel中带入参数
     *
     * @param intent
     * @param openAccountModel
     */
    private void putModelExtras(Intent intent, OnLineAccountJumpModel openAccountModel) {
        Map<String, String> params = openAccountModel.getParams();
        // Each entry becomes a String extra, replacing any extra already on the intent under the
        // same key.
        for (String key : params.keySet()) {
            intent.putExtra(key, params.get(key));
        }
    }

    /**
     * 显示SDCard插入提示Dialog
     */
    private void showSdcardDialog() {
        String title = getResources().getString(R.string.notice);
        String message = getResources().getString(R.string.needSdcard);
        String buttonStr = getResources().getString(R.string.label_ok_key);
        final Dialog sdcardDialog = HXDialogFactory.createPromptDialog(getContext(), title, message, buttonStr);
        // The prompt is shown only when the factory returned a dialog.
        if (sdcardDialog != null) {
            Button ok = (Button) sdcardDialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sdcardDialog != null) sdcardDialog.dismiss();
                }
            });
            sdcardDialog.show();
        }
    }

    /**
     * 要跳转的app未安装，提示用户是否需要下载，如果需要下载，则跳转到下载界面
     *
     * @param type
     * @param openAccountModel
     */
    private void showDownloadDialog(int type, final OnLineAccountJumpModel openAccountModel) {
        // Any type other than UNINSTALL builds no dialog, so the call does nothing.
        if (type == UNINSTALL) {
            String title = getResources().getString(R.string.revise_notice);
            String message = getResources().getString(R.string.download_kaihu_app);
            final Dialog sdcardDialog = HXDialogFactory.createTwoBtnDialog(getContext(), title, message,
                    getResources().getString(R.string.cacel), getResources().getString(R.string.ok_str));

            Button ok = (Button) sdcardDialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TradeCBASUtil.sendFunctionPoints("kaihuzhuanhu.xiazaitishi.quedin", 1);
                    // Without mounted external storage the SD-card prompt replaces the download,
                    // and this dialog is still dismissed below.
                    if (!CommonUtils.isExternalStorageMounted()) {
                        showSdcardDialog();
                    } else {
                        if (openAccountModel != null) {
                            // Here the download-url field is used as a real URL, while
                            // openThirdPartyApp reads the same field as a package name.
                            String fileName = CommonUtils.getLastPathSegment(openAccountModel.getDownloadUrl());
                            // File name example: for a URL ending in "a/b/kaihu.apk" the last
                            // segment "kaihu.apk" is used. If the segment is null, the whole URL
                            // plus ".apk" is used instead.
                            EQSiteInfoBean hxSiteInfo = EQSiteInfoBean.buildEQSiteInfoBean(openAccountModel.getDownloadUrl(), (fileName == null ? openAccountModel.getDownloadUrl() + ".apk" : fileName), openAccountModel.getDownloadUrl(), "");
                            if (hxSiteInfo != null) {
                                EQDownloadManager.getInstance().downloadApkUseService(getContext(), hxSiteInfo);
                            }
                        }
                    }
                    // Dismissed on both the storage-missing path and the download path.
                    if (sdcardDialog != null) sdcardDialog.dismiss();
                }
            });
            Button cancel = (Button) sdcardDialog.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TradeCBASUtil.sendFunctionPoints("kaihuzhuanhu.xiazaitishi.quxiao", 1);
                    if (sdcardDialog != null) sdcardDialog.dismiss();
                }
            });
            sdcardDialog.show();
        }
    }

    /**
     * 跳转到第三方开户链接
     *
     * @param openAccountModel
     */
    private void openThirdPartyApp(OnLineAccountJumpModel openAccountModel) {
        if (openAccountModel == null) {
            return;
        }
        String pkg = openAccountModel.getDownloadUrl();
        // The download-url field is taken as the package name of the app to open.
        boolean launchable = CommonUtils.isPackageLaunchable(getContext(), pkg);
        if (launchable) {
            try {
                Intent intent = new Intent();
                Uri uri = Uri.parse(openAccountModel.getOpenAccountJumpType() + "://");
                intent.setData(uri);
                putModelExtras(intent, openAccountModel);
                String userId = TradeProxy.getUserId();
                String userName = TradeProxy.getUserName();
                // User id and name are added after the model params, so they override params with
                // the same keys. A null value is sent as an empty string.
                intent.putExtra(USER_ID, userId != null ? userId : "");
                intent.putExtra(USER_NAME, userName != null ? userName : "");
                // Applies only when the target package is this app itself. setFlags replaces all
                // flags on the intent rather than adding to them.
                if (getContext().getPackageName().equals(openAccountModel.getDownloadUrl())) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }
                Log.i("SalesDepartmentListBaseItem", "userid: " + intent.getStringExtra(USER_ID) + " | username : " + intent.getStringExtra(USER_NAME));
                // Any exception while building or starting the intent, such as no activity
                // handling the scheme, is logged and a short toast is shown.
                getContext().startActivity(intent);
            } catch (Exception e) {
                Log.d(TAG, "Failed to start third-party app, scheme=" + openAccountModel.getOpenAccountJumpType() + ", error=" + e);
                ToastUtil.showTextToastOnMain(getContext(), "跳转异常，请稍后再试", 2000);
            }
        } else {
            // A target that cannot be launched is treated as not installed, and the user is
            // offered a download.
            showDownloadDialog(UNINSTALL, openAccountModel);
        }
    }

    public void setQsid(String qsid) {
        // Stores the id only; the button and salesModel are refreshed on the next onForeground
        // call.
        this.qsid = qsid;
    }
}
