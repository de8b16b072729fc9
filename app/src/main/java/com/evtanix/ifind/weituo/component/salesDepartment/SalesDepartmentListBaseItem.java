/*
 * A list row that shows one sales department: a logo, a name, a strip of advertisement images,
 * bullet-joined labels cut to fit the width, a slogan and an open-account button. After inflation,
 * onFinishInflate looks up the child views and applies theme colours. The list must then call
 * initData with a model, which fills the views and makes this row the click listener for both the
 * button and the whole row. A click sends analytics events shaped by searchMode, historyMode and
 * indexAdapter, and then jumpToModel picks a route from the jump model's type: an in-app frame, an
 * external URL, a plugin activity, or launching another app, with a download dialog when that app
 * cannot be launched.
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
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.OnLineAccountJumpModel;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.netmodule.update.EQSiteInfoBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SalesDepartmentListBaseItem extends LinearLayout implements View.OnClickListener {

    /**
     * The only dialog type showDownloadDialog acts on; launchApp passes it when the target package
     * is not launchable.
     */
    public static final int UNINSTALL = 0;
    /**
     * Extra keys under which launchApp passes the current user's id and name, with null replaced
     * by an empty string.
     */
    public static final String USER_ID = "userid";
    public static final String USER_NAME = "username";
    private static final String TAG = "SalesDepartmentListBaseItem";
    /**
     * Every method here first calls PatchProxy.proxy with this field and a method-specific number.
     * When the result reports isSupported, the method returns at once without running its own
     * body. Each anonymous class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView salesImageView;
    private TextView nameView;
    private TextView labelView;
    private TextView sloganView;
    private Button openAccountButton;
    private LinearLayout activitiesLayout;
    private RelativeLayout itemLayout;

    /**
     * Set by the adapter before initData. In either search or history mode, no recommend image is
     * prepended, and a click saves broker info instead of sending the "place" event.
     */
    private boolean searchMode = false;
    private boolean historyMode = false;
    /**
     * Zero-based row position, reported one-based in search analytics: index 0 becomes
     * "search.res.1".
     */
    private int indexAdapter;
    /**
     * Assigned only in initData, which is also where the click listeners are attached, so onClick
     * never runs before a model is present.
     */
    protected SalesDepartmentListModel salesDepartmentModel = null;

    public SalesDepartmentListBaseItem(Context context) {
        super(context);
    }

    public SalesDepartmentListBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexAdapter(int index) {
        indexAdapter = index;
    }

    public void showDivider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.divider).setVisibility(View.GONE);
    }


    /**
     * Must be called before initData, because showAdvertise reads the flag while building the
     * image list.
     */
    public void setSearchModen(boolean search) {
        searchMode = search;
    }

    public void setHistoryModen(boolean isHistory) {
        historyMode = isHistory;
    }

    /**
     * Relies on the fields filled by initView, so it must run after it; onFinishInflate keeps that
     * order.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button background goes through resolveDayKey and SkinManager, while the text colours
        // are looked up directly as skin colours.
        int openAccountBgId = HxThemeManager.resolveDayKey(getContext(), R.drawable.btn_open_account);
        int divisionId = HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_division);
        nameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_yyb_text_name_color));
        labelView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_label));
        sloganView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_label));
        openAccountButton.setBackground(SkinManager.getInstance().getDrawable(openAccountBgId));
        // Clearing the state list animator removes the default press elevation animation that
        // Material buttons get on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openAccountButton.setStateListAnimator(null);
        }
        salesImageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_open_account_logo));
        findViewById(R.id.divider).setBackgroundColor(divisionId);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        salesImageView = (ImageView) findViewById(R.id.imageview_sales);
        nameView = (TextView) findViewById(R.id.name);
        activitiesLayout = (LinearLayout) findViewById(R.id.imageview_activities);
        labelView = (TextView) findViewById(R.id.label);
        sloganView = (TextView) findViewById(R.id.label1);
        openAccountButton = (Button) findViewById(R.id.openaccount_btn);
        itemLayout = (RelativeLayout) findViewById(R.id.relativelayout_adapteritem);
    }

    /**
     * A null model is ignored, so a recycled row keeps whatever it showed before.
     */
    public void initData(SalesDepartmentListModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 90291, new Class[]{SalesDepartmentListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        this.salesDepartmentModel = model;
        nameView.setText(model.getSales_department_name());
        int defaultLogo = R.drawable.qs_logo_default_new;
        // Any theme other than 0 uses the night variant of the default logo. The same drawable is
        // passed in all three image-option slots.
        if (HxThemeManager.getCurrentTheme() != 0) {
            defaultLogo = R.drawable.qs_logo_default_new_night;
        }
        ImageLoader.getInstance().displayImage(model.getSj_logo(), salesImageView,
                HexinUtils.getDisplayImageOptions(defaultLogo, defaultLogo, defaultLogo, Bitmap.Config.ARGB_8888));
        // The advertisement strip, labels and slogan each hide their own view when their data is
        // empty, so a recycled row does not show stale content.
        showAdvertise(model);
        showLabels(model.getLabels());
        showSlogan(model.getSlogan());

        openAccountButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
    }

    /**
     * Reuses the ImageViews already in the strip. Extra children are removed from the end, and
     * missing ones are created, so the child count matches the number of URLs.
     */
    private void showAdvertise(SalesDepartmentListModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 90292, new Class[]{SalesDepartmentListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> advertises = model.getAdvertise();
        String recommandUrl = model.getRecommendUrl();
        // Only in the normal list mode does the recommend URL become the first image. It goes into
        // a copy, so the model's own list is left unchanged. Example: advertises [a, b] with
        // recommend URL r gives [r, a, b].
        if (!searchMode && !historyMode && !TextUtils.isEmpty(recommandUrl)) {
            List<String> newList = (advertises != null && !advertises.isEmpty()) ? new ArrayList<>(advertises) : new ArrayList<>();
            newList.add(0, recommandUrl);
            advertises = newList;
        }
        if (advertises == null || advertises.isEmpty()) {
            activitiesLayout.setVisibility(View.GONE);
            return;
        }
        activitiesLayout.setVisibility(View.VISIBLE);
        int newChildCount = advertises.size();
        int oldChildCount = activitiesLayout.getChildCount();
        if (oldChildCount > newChildCount) {
            activitiesLayout.removeViews(newChildCount, oldChildCount - newChildCount);
        }

        for (int i = 0; i < newChildCount; i++) {
            // The cast holds because every child of the strip is created by
            // createActivityImageView.
            ImageView activity = (ImageView) activitiesLayout.getChildAt(i);
            if (activity == null) {
                activity = createActivityImageView();
                activitiesLayout.addView(activity);
            }

            // Only a non-null result is applied here. The overridden setImageBitmap then sizes the
            // view to the bitmap.
            Bitmap bitmap = BitmapHelper.loadBitmapWithDefault(advertises.get(i), activity, 0);
            if (bitmap != null) {
                activity.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * The work is posted so that it runs after layout, when labelView has a real width to measure
     * against.
     */
    private void showLabels(final String[] labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 90293, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (labels == null || labels.length == 0) {
            labelView.setVisibility(View.GONE);
            return;
        }

        labelView.setVisibility(View.VISIBLE);
        labelView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90306, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int maxWidth = labelView.getWidth() - labelView.getPaddingLeft() - labelView.getPaddingRight();
                StringBuilder builder = new StringBuilder();
                String text = "";
                // Greedy fit: each label is appended and the whole string is measured. While it
                // fits, it is kept as the text, and the separator is added so the next measurement
                // includes it. The first label that does not fit stops the loop. Example: if "A •
                // B" fits but "A • B • C" does not, the text becomes "A • B". If the first label
                // alone is too wide, the text is empty.
                for (int i = 0; i < labels.length; i++) {
                    builder.append(labels[i]);
                    String label = builder.toString();
                    if (labelView.getPaint().measureText(label) <= maxWidth) {
                        text = builder.toString();
                        if (i != labels.length - 1) {
                            builder.append(" \u2022 ");
                        }
                    } else {
                        break;
                    }
                }
                labelView.setText(text);
            }
        });
    }

    private void showSlogan(String slogan) {
        if (PatchProxy.proxy(new Object[]{slogan}, this, changeQuickRedirect, false, 90294, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is cleared as well as hidden, so a recycled row carries no old slogan.
        if (slogan == null || slogan.isEmpty()) {
            sloganView.setVisibility(View.GONE);
            sloganView.setText("");
        } else {
            sloganView.setVisibility(View.VISIBLE);
            sloganView.setText(slogan);
        }
    }

    /**
     * When the proxy handles the call, its result is returned as the ImageView.
     */
    private ImageView createActivityImageView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90288, new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        // Zero-by-zero layout params, together with the INVISIBLE state set at the end, keep a new
        // image from taking any space until a bitmap arrives and sets its real size.
        LinearLayout.LayoutParams lpUnEffective = new LinearLayout.LayoutParams(0, 0);

        ImageView activity = new ImageView(getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setImageBitmap(final Bitmap bm) {
                if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 90302, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The sizing is posted to the strip's queue so that it reads the strip height
                // after layout. super.setImageBitmap below runs right away, before this resize.
                activitiesLayout.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90303, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        //---------------ajust size----------------
                        if (bm != null) {
                            // A GONE view becomes INVISIBLE, so it is laid out again and the
                            // layout listener can decide whether it fits.
                            if (getVisibility() != VISIBLE) {
                                setVisibility(INVISIBLE);
                            }
                            int layoutHeight = activitiesLayout.getHeight() - activitiesLayout.getPaddingTop() - activitiesLayout.getPaddingBottom();
                            // The width keeps the bitmap's aspect ratio at the strip's inner
                            // height, truncated by integer division. Example: a 200x100 bitmap in
                            // a strip with 40 px inner height gives a width of 80.
                            int needWidth = bm.getWidth() * layoutHeight / bm.getHeight();

                            ViewGroup.LayoutParams lp = getLayoutParams();
                            // The params are reset only when the width changes, which avoids an
                            // extra layout pass when the same bitmap size is set again.
                            if (needWidth != lp.width) {
                                lp.width = needWidth;
                                lp.height = layoutHeight;
                                setLayoutParams(lp);
                            }
                        } else {
                            setVisibility(INVISIBLE);
                        }
                    }
                });

                super.setImageBitmap(bm);
            }
        };
        activity.setLayoutParams(lpUnEffective);
        // The right padding leaves a one-dp gap between neighbouring images.
        activity.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_1), 0);

        activity.setAdjustViewBounds(true);
        // adjustViewBounds together with this maximum width caps each image at 85 dp. FIT_XY then
        // stretches the bitmap to whatever bounds result.
        activity.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp_85));
        activity.setScaleType(ImageView.ScaleType.FIT_XY);

        activity.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLayoutChange(final View v, int left, int top, final int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 90304, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Views that are still zero-width, such as newly created ones, are skipped.
                if (right - left > 0) {
                    activitiesLayout.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90305, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // An image whose right edge passes the strip's inner right edge is
                            // made INVISIBLE rather than shown clipped. Example: a strip 300 wide
                            // with right padding 10 gives a limit of 290, so an image ending at
                            // 295 is hidden.
                            int layoutRight = activitiesLayout.getWidth() - activitiesLayout.getPaddingRight();
                            if (right > layoutRight) {
                                v.setVisibility(View.INVISIBLE);
                            } else {
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
        activity.setVisibility(INVISIBLE);
        return activity;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90300, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int vId = v.getId();
        // The button uses the model's open-account jump model, while a tap on the row body uses
        // the area jump model.
        if (vId == R.id.openaccount_btn || vId == R.id.relativelayout_adapteritem) {
            OnLineAccountJumpModel airdOnLineAccountJumpModel = salesDepartmentModel.getOnLineAccountJumpModel();
            if (v.getId() == R.id.relativelayout_adapteritem) {
                airdOnLineAccountJumpModel = salesDepartmentModel.getAreaOnLineAccountJumpModel();
            }

            // Search and history clicks save the broker info. Search also reports the department
            // id and the one-based position. Normal list clicks report the model's sort value
            // instead.
            if (searchMode || historyMode) {
                TradeProxy.saveBrokerInfo(salesDepartmentModel);
                if (searchMode) {
                    TradeCBASUtil.sendExtraTargidCbas("qs_" + salesDepartmentModel.getSales_department_id());
                    int place = salesDepartmentModel != null ? indexAdapter + 1 : -1;

                    TradeCBASUtil.sendBehaviorCbas("search.res." + place, true);
                }
            } else {
                TradeCBASUtil.sendBehaviorCbas("place" + salesDepartmentModel.getSort(), true);
            }

            String des;
            // The event name is "btn." or "des." followed by id.area.sort. Example: id 12, area 3
            // and sort 5 give "btn.12.3.5". The same string is then passed on to jumpToModel.
            if (v.getId() == R.id.openaccount_btn) {
                des = "btn." + (salesDepartmentModel != null ? salesDepartmentModel.getSales_department_id() + "." + salesDepartmentModel.getArea_code() + "." + salesDepartmentModel.getSort() : -1);
                TradeCBASUtil.sendBehaviorCbas(des, true);
            } else {
                des = "des." + (salesDepartmentModel != null ? salesDepartmentModel.getSales_department_id() + "." + salesDepartmentModel.getArea_code() + "." + salesDepartmentModel.getSort() : -1);
                TradeCBASUtil.sendBehaviorCbas(des, true);
            }

            this.jumpToModel(airdOnLineAccountJumpModel, des);
        }
    }

    /**
     * A null jump model does nothing. The type string picks the route, and any type other than
     * "3", "4" or "5" falls through to launchApp.
     */
    public void jumpToModel(final OnLineAccountJumpModel openAccountModel, final String des) {
        if (PatchProxy.proxy(new Object[]{openAccountModel, des}, this, changeQuickRedirect, false, 90301, new Class[]{OnLineAccountJumpModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (openAccountModel == null) {
            return;
        }
        String jumpType = openAccountModel.getOpenAccountJumpType();
        if ("3".equals(jumpType)) {
            EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 2804);
            final String url = openAccountModel.getOpenAccountJumpUrl();
            // An empty URL returns before the frame action is sent and before the analytics event
            // is sent.
            if (url == null || "".equals(url))
                return;
            // The frame action replaces the current frame instead of stacking on top of it, and
            // carries the URL as its parameter.
            eqGotoFrameAction.setReplaceOld(true);
            eqGotoFrameAction.setParam(new EQGotoParam(19, url));
            TradeProxy.sendGotoFrame(eqGotoFrameAction);
            TradeCBASUtil.sendCbasEvent("kaihuzhuanhu.mashangkaihu.web." + (salesDepartmentModel != null ? salesDepartmentModel.getSales_department_id() : -1));
        } else if ("4".equals(jumpType)) {
            final String url = openAccountModel.getOpenAccountJumpUrl();
            if (url == null || "".equals(url))
                return;
            CommonUtils.openUrl(TradeProxy.getCurrentActivity(), url);
        } else if ("5".equals(jumpType)) {
//            插件相关
            if (TextUtils.isEmpty(openAccountModel.getPackageName()) || TextUtils.isEmpty(openAccountModel.getClassName())) {
                Log.d(TAG, "Failed to start plugin for param is error" + ", packagename=" + openAccountModel.getPackageName() + ", className=" + openAccountModel.getClassName());
                return;
            }
            DLIntent intent = new DLIntent();
            intent.setPluginPackage(openAccountModel.getPackageName());
            intent.setPluginClass(openAccountModel.getClassName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            putModelExtras(intent, openAccountModel);

            // Download or start failures reported through onError show a two-second error toast.
            BullBundleManager.getOrCreateInstance(getContext()).startBundleActivity(getContext(), intent, new BullBundleManager.OnDownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(String str) {
                    if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 90310, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.saledepartment_error_tip), 2000);
                }
            });

        } else {
            TradeCBASUtil.sendBehaviorCbas("kaihuzhuanhu.mashangkaihu." + (salesDepartmentModel != null ? salesDepartmentModel.getSales_department_id() : -1), true);
            launchApp(openAccountModel);
        }
    }

    private void launchApp(final OnLineAccountJumpModel onLineAccountJumpModel) {
        if (PatchProxy.proxy(new Object[]{onLineAccountJumpModel}, this, changeQuickRedirect, false, 90297, new Class[]{OnLineAccountJumpModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onLineAccountJumpModel == null) {
            return;
        }
        if (!CommonUtils.isPackageLaunchable(getContext(), onLineAccountJumpModel.getPackageName())) {
            showDownloadDialog(UNINSTALL, onLineAccountJumpModel);
        } else {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(onLineAccountJumpModel.getJumpScheme() + "://"));
                // The model's params are copied first, so a param named "userid" or "username" is
                // overwritten by the user values put right after.
                putModelExtras(intent, onLineAccountJumpModel);
                String userid = TradeProxy.getUserId();
                String username = TradeProxy.getUserName();
                intent.putExtra(USER_ID, userid == null ? "" : userid);
                intent.putExtra(USER_NAME, username == null ? "" : username);

                // setFlags replaces any flags on the intent. The flag is applied only when the
                // target package is this app itself.
                if (getContext().getPackageName().equals(onLineAccountJumpModel.getPackageName())) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }

                Log.i(TAG, "userid: " + intent.getStringExtra(USER_ID) + " | username : " + intent.getStringExtra(USER_NAME));
                getContext().startActivity(intent);
            } catch (Exception e) {
                Log.d(TAG, "Failed to launch app, packagename=" + onLineAccountJumpModel.getPackageName() + ", error=" + e);
                ToastUtil.showToast(getContext(), getContext().getString(R.string.saledepartment_error_tip), 2000);
            }
        }

    }

    private void showDownloadDialog(int type, final OnLineAccountJumpModel model) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), model}, this, changeQuickRedirect, false, 90298, new Class[]{Integer.TYPE, OnLineAccountJumpModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types other than UNINSTALL show nothing.
        if (type == UNINSTALL) {
            final Dialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), "提示", "点击下载星河专用开户app", "取消", "确定");
            ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90308, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.sendFunctionPoints("kaihuzhuanhu.xiazaitishi.quedin",1);
                    // Without mounted external storage, a storage notice is shown instead of
                    // starting the download.
                    if (!CommonUtils.isExternalStorageMounted()) {
                        showSdcardDialog();
                    } else {
                        if (null != model) {
                            // The file name is the last path segment of the download URL, so
                            // ".../app.apk" gives "app.apk". When there is none, the name becomes
                            // the package name plus ".apk". If no site bean can be built, nothing
                            // is downloaded.
                            String filename = CommonUtils.getLastPathSegment(model.getDownloadUrl());
                            if (filename == null) {
                                filename = model.getPackageName() + ".apk";
                            }
                            EQSiteInfoBean siteBean = EQSiteInfoBean.buildEQSiteInfoBean(model.getDownloadUrl(), filename, model.getPackageName(), "");
                            if (siteBean != null) {
                                EQDownloadManager.getInstance().downloadApkUseService(getContext(), siteBean);
                            }
                        }
                    }
                    // The dialog is dismissed on every path, including after the storage notice
                    // has been shown.
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
            ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90309, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.sendFunctionPoints("kaihuzhuanhu.xiazaitishi.quxiao",1);
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    private void showSdcardDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String title = getResources().getString(R.string.notice);
        String message = getResources().getString(R.string.needSdcard);
        String ok = getResources().getString(R.string.label_ok_key);
        // If the factory returns no dialog, nothing is shown.
        final Dialog sdcardDialog = HXDialogFactory.createOneButtonDialog(getContext(), title, message, ok);
        if (sdcardDialog != null) {
            ((Button) sdcardDialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90307, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (sdcardDialog != null) {
                        sdcardDialog.dismiss();
                    }
                }
            });
            sdcardDialog.show();
        }
    }

    /**
     * Each map entry becomes a string extra. A later putExtra with the same key replaces it.
     */
    private void putModelExtras(Intent intent, OnLineAccountJumpModel model) {
        if (PatchProxy.proxy(new Object[]{intent, model}, this, changeQuickRedirect, false, 90296, new Class[]{Intent.class, OnLineAccountJumpModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = model.getParams();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            intent.putExtra(key, params.get(key));
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first, then initView fills the fields that initTheme uses, so this order must
        // be kept.
        super.onFinishInflate();
        initView();
        initTheme();
    }
}
