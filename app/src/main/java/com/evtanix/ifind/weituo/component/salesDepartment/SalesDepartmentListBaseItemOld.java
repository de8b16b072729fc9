/*
 * Shows one SalesDepartmentListModel as a list row and acts on taps on its button or on the whole
 * row. After inflation, onFinishInflate looks up the child views and applies theme colors. This
 * must happen before initData, which fills in the name, logo, advertisement strip and label, and
 * only then attaches the click listeners. onClick sends statistics and then branches on the
 * model's jump type. It may open a frame, open a URL, start a plugin bundle, or launch another
 * app, offering a download dialog when that app cannot be launched. The fields model, searchMode
 * and adapterIndex are set from outside and read during clicks.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.bitmap.BitmapHelper;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.OnLineAccountJumpModel;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SalesDepartmentListBaseItemOld extends LinearLayout implements OnClickListener {
    /**
     * The only dialog type showDownloadDialog acts on; any other value shows nothing.
     */
    public static final int UNINSTALL = 0;
    /**
     * Extra keys under which the current user's id and name are passed to the launched app.
     */
    public static final String USER_ID = "userid";
    public static final String USER_NAME = "username";
    private static final String LOG_TAG = "SalesDepartmentListBaseItem";
    private TextView scoreText;
    private ImageView salesLogo;
    private TextView nameText;
    private LinearLayout activitiesLayout;
    private TextView labelText;
    private Button openAccountButton;
    /**
     * Zero-based row position set by the adapter; in search mode it is reported one-based, so
     * index 2 sends "search.res.3".
     */
    private int adapterIndex;
    /**
     * When true, onClick sends extra search-result statistics.
     */
    private boolean searchMode = false;
    /**
     * Last non-null model given to initData. onClick reads it directly, which relies on the
     * listeners being attached only after it is assigned.
     */
    SalesDepartmentListModel model = null;
    private RelativeLayout itemLayout;

    public SalesDepartmentListBaseItemOld(Context context) {
        super(context);
    }

    public SalesDepartmentListBaseItemOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化每条的数据
     */
    public void initData(SalesDepartmentListModel model) {
        // A null model leaves the row's previous content and listeners as they were.
        if (null == model) {
            return;
        }
        this.model = model;
        nameText.setText(model.getSales_department_name());
        int placeDrawableRsId = R.drawable.qs_logo_default_new;
        // 当前是夜间模式， 设置夜间的占位符图
        if (HxThemeManager.getCurrentTheme() != 0) {
            placeDrawableRsId = R.drawable.qs_logo_default_new_night;
        }
        Bitmap bitmap = BitmapHelper.loadBitmapWithDefault(model.getSj_logo(),
                salesLogo,
                placeDrawableRsId);
        // If no bitmap comes back, the placeholder resource is set directly instead.
        if (null != bitmap) {
            salesLogo.setImageBitmap(bitmap);
        } else {
            salesLogo.setImageResource(placeDrawableRsId);
        }
        showAdvertise(model);
        showLabels(model.getSlogan());

        // handle clicks on the open account button and on the whole item.
        openAccountButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
    }



    private void showLabels(String labels) {
        // Null or empty text hides the label and clears it, so a reused row shows no earlier text.
        if (labels == null || labels.isEmpty()) {
            labelText.setVisibility(GONE);
            labelText.setText("");
            return;
        }
        labelText.setVisibility(VISIBLE);
        labelText.setText(labels);
    }

    /**
     * 展示活动的事件
     * 初始化广告活动图片
     */
    private void showAdvertise(SalesDepartmentListModel model) {
        List<String> showAdvertises = model.getAdvertise();
        String recommendUrl = model.getRecommendUrl();
        // A recommend URL goes first in the image list. The advertise list is copied before
        // insertion, so the model's own list stays unchanged: [a, b] with r gives [r, a, b] here.
        if (!TextUtils.isEmpty(recommendUrl)) {
            // 如果整个广告列表是空的，则重新new一个
            if (showAdvertises == null || showAdvertises.isEmpty()) {
                showAdvertises = new ArrayList<>();
            } else {
                showAdvertises = new ArrayList<String>(showAdvertises);
            }
            showAdvertises.add(0, recommendUrl);
        }
        // With no images at all, the whole strip is hidden.
        if (showAdvertises == null || showAdvertises.isEmpty()) {
            activitiesLayout.setVisibility(GONE);
            return;
        }
        activitiesLayout.setVisibility(VISIBLE);
        int adSize = showAdvertises.size();
        int childCount = activitiesLayout.getChildCount();
        // Existing image children are reused by position. Surplus ones are removed from the end
        // and missing ones are created in the loop, e.g. 5 children and 3 images removes children
        // 3 and 4.
        if (childCount > adSize) {
            // 移除多余的view,不够的在后面添加
            activitiesLayout.removeViews(adSize, childCount - adSize);
        }
        ImageView child;
        for (int i = 0; i < adSize; i++) {
            child = (ImageView) activitiesLayout.getChildAt(i);
            if (child == null) {
                child = createAdvertiseImageView();
                activitiesLayout.addView(child);
            }
            // A placeholder id of 0 asks for no default image; only a returned bitmap is set here.
            Bitmap bitmap = BitmapHelper.loadBitmapWithDefault(showAdvertises.get(i), child, 0);
            if (bitmap != null) {
                child.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Builds an image view for the strip that sizes itself to each bitmap it receives and hides
     * itself when it does not fit in the strip's width.
     */
    private ImageView createAdvertiseImageView() {
        LinearLayout.LayoutParams params;
        // Starts at 0x0, so the view takes no room until a bitmap gives it a size.
        params = new LinearLayout.LayoutParams(0, 0);
        ImageView imageView = new ImageView(getContext()) {
            @Override
            public void setImageBitmap(final Bitmap bitmap) {
                // Posted so the strip has been laid out and its height is known when the size is
                // computed.
                activitiesLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            // Width keeps the bitmap's aspect ratio at the strip's inner height:
                            // inner height 60 and a 200x100 bitmap give width 120.
                            int height = activitiesLayout.getHeight() - activitiesLayout.getPaddingTop() - activitiesLayout.getPaddingBottom();
                            int width = height * bitmap.getWidth() / bitmap.getHeight();
                            ViewGroup.LayoutParams params = getLayoutParams();
                            // On a width change the view is hidden until the layout-change check
                            // decides whether it still fits; an unchanged width keeps the current
                            // visibility.
                            if (width != params.width) {
                                if (getVisibility() == View.VISIBLE) {
                                    setVisibility(INVISIBLE);
                                }
                                params.width = width;
                                params.height = height;
                                setLayoutParams(params);
                            }
                        } else {
                            // A null bitmap hides the view.
                            setVisibility(INVISIBLE);
                        }
                    }
                });

                // The bitmap is set right away; the posted resize runs later on the strip's queue.
                super.setImageBitmap(bitmap);
            }
        };
        imageView.setLayoutParams(params);
        // 1dp right padding leaves a gap between neighbouring images.
        imageView.setPadding(0, 0, getResources()
                .getDimensionPixelSize(R.dimen.dp_1), 0);
        imageView.setAdjustViewBounds(true);
        // With adjustViewBounds on, this caps each image at 85dp wide.
        imageView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp_85));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // After each layout with a positive width, a posted check hides the image if its right
        // edge passes the strip's width minus right padding. For example, width 300 with padding
        // 10 gives a limit of 290, so an image ending at 295 is hidden rather than clipped.
        imageView.addOnLayoutChangeListener((View.OnLayoutChangeListener) (new View.OnLayoutChangeListener() {
            public void onLayoutChange(final View target, int left, int top, final int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 这个处理用于广告可以正确显示
                if (right - left > 0) {
                    activitiesLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int windowWidth = activitiesLayout.getWidth() - activitiesLayout.getPaddingRight();
                            if (right > windowWidth) {
                                target.setVisibility(INVISIBLE);
                            } else {
                                target.setVisibility(VISIBLE);
                            }
                        }
                    });
                }
            }

        }));
        // Invisible until the layout check decides it fits.
        imageView.setVisibility(INVISIBLE);
        return imageView;
    }

    /*
     * find子view控件
     */
    private void bindViews() {
        // All view fields are null until this runs from onFinishInflate; applyTheme and initData
        // depend on them.
        salesLogo = (ImageView) findViewById(R.id.imageview_sales);
        nameText = (TextView) findViewById(R.id.name);
        activitiesLayout = (LinearLayout) findViewById(R.id.imageview_activities);
        scoreText = (TextView) findViewById(R.id.tv_score);
        labelText = (TextView) findViewById(R.id.label);
        openAccountButton = (Button) findViewById(R.id.openaccount_btn);
        itemLayout = (RelativeLayout) findViewById(R.id.relativelayout_adapteritem);
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // Each color and drawable is resolved through the theme manager, so the row follows the
        // current skin.
        int openAccountBtnBgRsId = HxThemeManager.resolveDayKey(getContext(), R.drawable.btn_open_account);
        int divisionColor = HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_division);
        int nameTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_yyb_text_name_color);
        int scoreColor = HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_score);
        int labelColor = HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_label);

        nameText.setTextColor(nameTextColor);
        scoreText.setTextColor(scoreColor);
        labelText.setTextColor(labelColor);
        openAccountButton.setBackground(SkinManager.getInstance().getDrawable(openAccountBtnBgRsId));
        // On API 21 and later, clearing the state list animator removes the button's default press
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            openAccountButton.setStateListAnimator(null);
        }
        salesLogo.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_open_account_logo));
        View divisionView = findViewById(R.id.divider);
        divisionView.setBackgroundColor(divisionColor);
    }

    /**
     * 隐藏divider
     */
    public void hideDivider() {
        // The divider is looked up on every call rather than kept in a field.
        View view = findViewById(R.id.divider);
        view.setVisibility(GONE);
    }

    public void showDivider() {
        View view = findViewById(R.id.divider);
        view.setVisibility(VISIBLE);
    }

    /**
     * 判断APP是否已安装。若安装，则启动APP；未安装，弹出下载提示框。
     */
    private void launchThirdPartyApp(OnLineAccountJumpModel model) {
        // A null jump model does nothing.
        if (model == null) {
            return;
        }
        // If the target package cannot be launched, the download prompt is shown instead and
        // nothing is started.
        if (!CommonUtils.isPackageLaunchable(getContext(), model.getPackageName())) {
            showDownloadDialog(SalesDepartmentListBaseItemOld.UNINSTALL, model);
            return;
        }
        try {
            String userId = TradeProxy.getUserId();
            String userName = TradeProxy.getUserName();
            Intent intent = new Intent();
            intent.setData(Uri.parse(model.getJumpScheme() + "://"));
            putModelExtras(intent, model);
            // A null id or name is sent as an empty string, so the key is always present.
            intent.putExtra(USER_ID, userId == null ? "" : userId);
            intent.putExtra(USER_NAME, userName == null ? "" : userName);
            // 对跳入本应用做特殊标识
            if (getContext().getPackageName().equals(model.getPackageName())) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            }
            Log.info(LOG_TAG, new StringBuilder().append(USER_ID).append(": ").append(intent.getStringExtra(USER_ID)).append(" | ").append(USER_NAME).append(" : ").append(intent.getStringExtra(USER_NAME)).toString());
            // Any failure while launching, such as no activity for the scheme, is logged and
            // a toast is shown.
            getContext().startActivity(intent);
        } catch (Exception e) {
            Log.error(LOG_TAG, "Failed to launch app, packagename=" + model.getPackageName() + ", error=" + e);
            ToastUtil.showToast(getContext(), getContext().getString(R.string.saledepartment_error_tip), 2000);
        }
    }

    /**
     * 从界面的model中获取自定义的额外信息注入intent中
     */
    private void putModelExtras(Intent intent, OnLineAccountJumpModel model) {
        // Every param entry is copied as a string extra. A null map throws here; on the launch
        // path that throw lands in the catch, which logs it and shows the toast.
        Map<String, String> map = model.getParams();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            Log.debug("SaleDepartmentListBaseItem", "key = " + key + "; value = " + value);
            intent.putExtra(key, value);
        }
    }

    /**
     * 显示未安装APP时的下载提示框
     */
    private void showDownloadDialog(int type, final OnLineAccountJumpModel jumpModel) {
        // Dialog title, message and button labels are fixed strings.
        final String title = "提示";
        final String content = "点击下载示例专用开户app";
        String negaBtn = "取消";
        String posBtn = "确定";
        // Any type other than UNINSTALL returns without building a dialog.
        if (type == UNINSTALL) {
            final Dialog downloadDialog = HXDialogFactory.createTwoButtonDialog(getContext(), title, content, negaBtn, posBtn);
            Button posBt = (Button) downloadDialog.findViewById(R.id.ok_btn);
            posBt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradeCBASUtil.sendFunctionPoints("kaihuzhuanhu.xiazaitishi.quedin", 1);
                    // Without mounted external storage, a notice dialog is shown instead of
                    // downloading; the prompt is dismissed in either case.
                    if (!CommonUtils.isExternalStorageMounted()) {
                        showNoSdcardDialog();
                    } else if (null != jumpModel) {
                        // The APK file name is the last path segment of the download URL, falling
                        // back to the package name plus ".apk", e.g. "com.x.y.apk".
                        String apkName = CommonUtils.getLastPathSegment(jumpModel.getDownloadUrl());
                        if (apkName == null) {
                            apkName = new StringBuilder().append(jumpModel.getPackageName()).append(".apk").toString();
                        }
                        EQSiteInfoBean siteInfoBean = EQSiteInfoBean.buildEQSiteInfoBean(jumpModel.getDownloadUrl(), apkName, jumpModel.getPackageName(), "");
                        // If the site info cannot be built, no download starts.
                        if (null != siteInfoBean) {    // 下载第三方APK
                            com.evtanix.netmodule.update.EQDownloadManager.getInstance().downloadApkUseService(getContext(), siteInfoBean);
                        }
                    }
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                }
            });
            Button negaBt = (Button) downloadDialog.findViewById(R.id.cancel_btn);
            negaBt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel records a statistics point and closes the dialog without downloading.
                    TradeCBASUtil.sendFunctionPoints("kaihuzhuanhu.xiazaitishi.quxiao", 1);
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                }
            });
            downloadDialog.show();
        }
    }

    /**
     * Turns on the extra search statistics sent on click.
     */
    public void setSearchModen(boolean searchModen) {
        searchMode = searchModen;
    }

    /**
     * Stores the row's position for the search statistics.
     */
    public void setIndexAdapter(int indexAdapter) {
        adapterIndex = indexAdapter;
    }

    private void showNoSdcardDialog() {
        String title = getResources().getString(R.string.notice);
        String msg = getResources().getString(R.string.needSdcard);
        String str = getResources().getString(R.string.label_ok_key);
        final Dialog sdcardDialog = HXDialogFactory.createOneButtonDialog(getContext(), title, msg, str);
        // If the factory returns no dialog, nothing is shown.
        if (null != sdcardDialog) {
            Button okBtn = (Button) sdcardDialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (null != sdcardDialog) {
                        sdcardDialog.dismiss();
                    }
                }
            });
            sdcardDialog.show();
        }
    }

    /*
     * 执行打开或者开户操作
     */
    @Override
    public void onClick(View v) {
        int btnOpenAccount = R.id.openaccount_btn;
        int btnItemLayout = R.id.relativelayout_adapteritem;
        // Only the button and the row layout are handled; clicks from any other view are ignored.
        if (v.getId() != btnOpenAccount && v.getId() != btnItemLayout) return;
        // Read before any branch; a null value later ends the click after statistics are sent.
        OnLineAccountJumpModel onLineJumpInfo = model.getOnLineAccountJumpModel();
        // Button and row taps send different keys built from id, area and sort: id 12, area 01,
        // sort 3 gives "btn.12.01.3" or "des.12.01.3".
        if (v.getId() == btnOpenAccount) {
            //券商开户btn点击计数
            TradeCBASUtil.sendBehaviorCbas("btn." + (model != null ? model.getSales_department_id() + "." + model.getArea_code() + "." + model.getSort() : -1), true);
        } else {
            //券商开户条目点击计数
            TradeCBASUtil.sendBehaviorCbas("des." + (model != null ? model.getSales_department_id() + "." + model.getArea_code() + "." + model.getSort() : -1), true);
        }
        //券商开户点击计数，搜索页面
        if (searchMode) {
            // In search mode, a target id and the one-based position are also recorded.
            TradeCBASUtil.sendExtraTargidCbas("qs_" + model.getSales_department_id());
            TradeCBASUtil.sendBehaviorCbas("search.res." + (model != null ? adapterIndex + 1 : -1), true);
        }
        if (onLineJumpInfo == null) {
            // 如果没有配置信息，则不进行任何事情
            return;
        }
        String jumpType = onLineJumpInfo.getOpenAccountJumpType();
        // Type "2" does nothing beyond the statistics already sent.
        if ("2".equals(jumpType)) {
            // 不做处理
        } else if ("3".equals(jumpType)) {
            // Type "3" opens a frame with the URL as its parameter, replacing the current frame.
            // An empty URL returns before the frame is sent and before its statistic.
            EQGotoFrameAction eqGotoAction = new EQGotoFrameAction(1,
                    2804);
            String url = onLineJumpInfo.getOpenAccountJumpUrl();
            if (url == null || "".equals(url)) {
                return;
            }
            eqGotoAction.setReplaceOld(true);
            EQGotoParam guideUrlParam = new EQGotoParam(19, url);
            eqGotoAction.setParam(guideUrlParam);
            TradeProxy.sendGotoFrame(eqGotoAction);
            //点击统计
            TradeCBASUtil.sendCbasEvent("kaihuzhuanhu.mashangkaihu.web." + (model != null ? model.getSales_department_id() : -1));
        } else if ("4".equals(jumpType)) {
            // Type "4" opens the URL from the current activity; an empty URL does nothing.
            String url = onLineJumpInfo.getOpenAccountJumpUrl();

            if (url == null || "".equals(url)) {
                return;
            }

            CommonUtils.openUrl(TradeProxy.getCurrentActivity(), url);
        } else if ("5".equals(jumpType)) {
            // Type "5" needs both a package and a class name. It starts the plugin as a bundle
            // service with the model's params as extras, and logs and stops if either name is
            // missing.
            if (TextUtils.isEmpty(onLineJumpInfo.getPackageName()) || TextUtils.isEmpty(onLineJumpInfo.getClassName())) {
                Log.error(LOG_TAG, "Failed to start plugin for param is error, packagename=" + onLineJumpInfo.getPackageName() + ", className=" + onLineJumpInfo.getClassName());
                return;
            }
            DLIntent intent = new DLIntent();
            intent.setPluginPackage(onLineJumpInfo.getPackageName());
            intent.setPluginClass(onLineJumpInfo.getClassName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            putModelExtras(intent, onLineJumpInfo);
            BullBundleManager.getOrCreateInstance(getContext()).startBundleService(getContext(), intent);
        } else { // 默认使用第三方开户
            //券商开户点击计数，秒开户+N按钮
            TradeCBASUtil.sendBehaviorCbas("kaihuzhuanhu.mashangkaihu." + (model != null ? model.getSales_department_id() : -1), true);
            // Any other type, including null, sends its statistic first and then tries the other
            // app, so the statistic is recorded even when only the download prompt follows.
            launchThirdPartyApp(onLineJumpInfo);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views must be found before applyTheme styles them.
        bindViews();
        applyTheme();
    }
}
