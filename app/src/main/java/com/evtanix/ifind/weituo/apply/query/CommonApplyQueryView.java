/*
 * Shows a list of new-stock subscription records as timeline rows, with tip bars above it, an
 * optional footer holding a switch and a notification row, a one-row empty screen, and a
 * full-window medal share popup over a blurred screenshot. Child views are looked up in
 * onFinishInflate, so the data and theme methods assume inflation has finished. A subclass
 * supplies the presenter. User actions reach the presenter through onViewEvent, as integer event
 * codes with integer-keyed parameter maps, and the presenter pushes data back through the setter
 * methods. The share flow runs from handleMedalSharePopupWindow to a posted screenshot, then a
 * worker-thread blur, then a posted popup.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.text.TitleBarTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.blur.StackBlurManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.apply.ApplyQueryList;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申购查询ui,用于显示申购数据
 */
public abstract class CommonApplyQueryView extends BaseLinearComponent implements IApplyQueryView, ComponentContainer, View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class and its anonymous classes.
     * When the proxy reports a call as supported, the method returns at once; methods with a
     * result return the proxy's result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hosts either StockApplyAdapter or NoDataAdapter, plus the footer. This view also listens to
     * its scrolling so it can toggle dividerLine2.
     */
    private ApplyQueryList applyListView;
    /**
     * 中签勋章图标
     */
    private ImageView medalImage;
    /**
     * zqInfoText sits inside zqLayout and infoText inside topInfoLayout. showZhongQianTip fills
     * only one of them, chosen by hasZhongQian.
     */
    private TextView zqInfoText;
    private TextView infoText;
    /**
     * 中签顶部view
     */
    private View zqLayout;

    /**
     * Plain tip bar, used instead of zqLayout while hasZhongQian is false.
     */
    private View topInfoLayout;

    /**
     * Assigned once in the constructor and never replaced. Clicks, switch toggles, foreground and
     * removal are all forwarded to it.
     */
    private IApplyQueryPresenter presenter;
    private ImageView medalWallImage;
    /**
     * Inflated once in initViews and reused. setApplyQueryViewData detaches it and adds it again
     * for each non-empty data set, so it is never attached twice.
     */
    private View yzqFootView;
    /**
     * Assigned only in initFootView, so it stays null until the first non-empty data set arrives.
     * setYuZhongQianBtn and onRemove check for null for that reason.
     */
    private HXSwitchButtonNew yzqSwitch;
    private View medalWallView;
    /**
     * dividerLine1 follows whether there is data, while dividerLine2 follows the scroll position
     * in onScroll.
     */
    private View dividerLine1;
    private View dividerLine2;
    /**
     * 是否有帮助气泡
     */
    private boolean hasHelpTips = false;

    /**
     * 是否中签
     */
    private boolean hasZhongQian = false;

    /**
     * 勋章图片
     */
    private int[] medalResIds = new int[]{HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky1),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky2),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky3),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky4),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky5),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky6),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky7),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky8),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky9),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky10),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky10_more),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky20),
            HxThemeManager.resolveDayKey(getContext(), R.drawable.image_medal_lucky20_more),
    };

    /**
     * Field initialisers, including medalResIds, run after super returns and before the presenter
     * is created, so getContext() is already valid inside them.
     */
    public CommonApplyQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getApplyQueryPresenter runs while the subclass is still being constructed. Under Java
        // rules the subclass's own field initialisers have not run yet, so its implementation must
        // not depend on them. No child views have been looked up at this point either.
        presenter = getApplyQueryPresenter();
    }


    /**
     * 由子类创建对应类型的presenter
     */
    public abstract CommonApplyQueryPresenter getApplyQueryPresenter();

    /**
     * Runs on the worker thread started in postShareDisplay. It blurs the capture with radius 16
     * and stretches it to display size. It then draws a full-screen layer filled with
     * blur_bg_color_night over it, and posts the finished drawable through GlobalHandler instead
     * of building the popup on this thread.
     */
    final void blurAndShowShare(final Bitmap bitmap, final MedalWallInfo info) {
        if (PatchProxy.proxy(new Object[]{bitmap, info}, this, changeQuickRedirect, false, 88111, new Class[]{Bitmap.class, MedalWallInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // 高斯模糊
            StackBlurManager stackBlurManager = new StackBlurManager(bitmap);
            Bitmap blurBitmap = stackBlurManager.applyBlur(16);
            // Both sizes come from the current activity's display, so the blurred image and the
            // tint layer have the same width and height and the tint covers the image exactly.
            final int[] wh = {ScreenUtils.getDisplayWidth(TradeProxy.getCurrentActivity()),
                    ScreenUtils.getDisplayHeight(TradeProxy.getCurrentActivity())};
            blurBitmap = BitmapUtils.scaleBitmap(blurBitmap, wh[0], wh[1]);
            // The copy is made mutable because a Canvas can only draw into a mutable bitmap.
            blurBitmap = blurBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap bgBitmap = Bitmap.createBitmap(wh[0], wh[1], blurBitmap.getConfig());
            bgBitmap.eraseColor(getContext().getResources().getColor(R.color.blur_bg_color_night));
            bgBitmap.setHasAlpha(true);
            Canvas canvas = new Canvas(blurBitmap);
            final Paint paint = new Paint();
            // Alpha 153 out of 255 is 60% opacity, so the tint dims the blur instead of hiding it.
            paint.setAlpha(153);
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bgBitmap, 0, 0, paint);
            final Drawable blurDrawable = new BitmapDrawable(blurBitmap);

            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88127, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The popup is shown only if TradeProxy.getIntEvent8() is 2651 or 2883 at the
                    // moment the posted runnable runs. Otherwise the drawable is dropped and
                    // nothing is displayed.
                    if (TradeProxy.getIntEvent8() == 2651 || TradeProxy.getIntEvent8() == 2883) {
                        showSharePopup(info, blurDrawable);
                    }
                }
            });
        } catch (Exception e) {
            // A failure during blur, scaling or drawing is only logged, and no popup appears.
            Log.printStackTrace(e);
        } finally {
            // The captured bitmap is recycled whether blurring succeeded or threw. Only the scaled
            // copy lives on inside the drawable, so callers must not use the input after this
            // call.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Posting to this view's message queue runs the capture later instead of inside the caller.
     * The capture uses a 0.6 factor and is given the title bar height and the tab bar height. The
     * costly blur then runs on a new plain thread, one thread per call.
     */
    private void postShareDisplay(final MedalWallInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 88110, new Class[]{MedalWallInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88125, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Activity currentActivity = ModuleProxy.getCurrentActivity();
                final Bitmap bitmap = BitmapUtils.captureView(
                        0.6f, true, currentActivity, ModuleProxy.getRootView(),
                        UIFrameworkConfig.getTitleBarHeight(HXCommonContext.getAppContext()),
                        currentActivity.getResources().getDimensionPixelSize(R.dimen.tabbar_height));
                // A null or already recycled capture ends the flow silently, with no blur and no
                // popup.
                if (bitmap != null && !bitmap.isRecycled()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88126, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            blurAndShowShare(bitmap, info);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * 获取勋章图片id
     */
    private int getMedalResId(int zqPassDays) {
        // Maps a day count to a medal drawable. Counts 1 to 10 pick indices 0 to 9, 11 to 19 all
        // share index 10, exactly 20 uses index 11, and anything above 20 uses index 12. For
        // example, 5 gives medalResIds[4] and 15 gives medalResIds[10]. Zero or a negative count
        // returns 0 instead of a drawable id.
        int zqDays = 0;
        if (zqPassDays > 0) {
            if (zqPassDays <= 10) {
                zqDays = medalResIds[zqPassDays - 1];
            } else if (zqPassDays > 10 && zqPassDays < 20) {
                zqDays = medalResIds[10];
            } else if (zqPassDays == 20) {
                zqDays = medalResIds[11];
            } else {
                zqDays = medalResIds[12];
            }
        }
        return zqDays;
    }

    /**
     * Called from onFinishInflate. Later methods use the fields set here without null checks; the
     * exceptions are yzqSwitch, and dividerLine2 in onScroll.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyListView = (ApplyQueryList) findViewById(R.id.listview);
        applyListView.setDivider(null);
        applyListView.setOnScrollListener(this);
        zqInfoText = (TextView) findViewById(R.id.myaccount_zq_info);
        infoText = (TextView) findViewById(R.id.myaccount_info);
        zqLayout = findViewById(R.id.topmyaccount_zq_layout);
        topInfoLayout = findViewById(R.id.topmyaccount_layout);
        medalImage = (ImageView) findViewById(R.id.medal);
        // The footer and medal wall layouts are inflated without a parent, so they are not part of
        // the hierarchy until something adds them.
        yzqFootView = LayoutInflater.from(getContext()).inflate(R.layout.yuzhongqian_query, null);
        medalWallView = (View) LayoutInflater.from(getContext()).inflate(R.layout.stock_query_medal_wall, null);
        medalWallImage = (ImageView) medalWallView.findViewById(R.id.medal_wall);
        medalWallImage.setOnClickListener(this);
        dividerLine1 = findViewById(R.id.dividerline1);
        dividerLine2 = findViewById(R.id.dividerline2);
    }

    /**
     * Notifies the presenter first, then enters full screen before showing the popup. The dismiss
     * listener clears the full-screen flags, so the window is restored however the popup closes,
     * including by the back key.
     */
    private void showSharePopup(MedalWallInfo info, Drawable decorDrawable) {
        if (PatchProxy.proxy(new Object[]{info, decorDrawable}, this, changeQuickRedirect, false, 88112, new Class[]{MedalWallInfo.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        presenter.onMedalClick();
        TradeProxy.enterFullScreen();
        final ApplyQuerySharePopupView sharePopupView =
                (ApplyQuerySharePopupView) LayoutInflater.from(getContext()).inflate(R.layout.view_apply_query_share_popupview, null);
        sharePopupView.setBackgroundBlurDrawable(decorDrawable);
        sharePopupView.initData(info);
        // The popup covers the whole window. Setting
        // it focusable lets back presses close it.
        final PopupWindow popupWindow = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Touches outside do not dismiss it; it fills the whole window in any case.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);

        sharePopupView.setSharePopWindowListener(new ApplyQuerySharePopupView.ISharePopupWindowListener() {
            @Override
            public void onClose() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88128, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both the content view's own dismiss and the window's dismiss are called. The
                // window's dismiss triggers the OnDismissListener below, which restores the
                // screen.
                sharePopupView.dismiss();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88129, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Undoes the TradeProxy.enterFullScreen call made before the popup was shown.
                TradeProxy.clearFullScreenFlags();
            }
        });
    }

    /**
     * Does nothing unless both strings are non-empty, and even then it shows only zqTipText; zqTip
     * serves only as a gate. setHasZhongQian must already have been called for the zq bar to be
     * used instead of the plain bar.
     */
    private void showZhongQianTip(String zqTip, String zqTipText) {
        if (PatchProxy.proxy(new Object[]{zqTip, zqTipText}, this, changeQuickRedirect, false, 88119, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeiTuoUtil.allNotEmpty(zqTip, zqTipText)) {
            if (hasZhongQian) {
                zqLayout.setVisibility(View.VISIBLE);
                zqInfoText.setText(zqTipText);
            } else {
                topInfoLayout.setVisibility(View.VISIBLE);
                infoText.setText(zqTipText);
            }
        }
    }


    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88114, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The help view's look depends on a stored flag. hasHelpTips records which variant was
        // built, and onClick later sends that value, so the title must be built before a help
        // click is handled.
        WeituoTitleBuilder weituoTitleBuilder = new WeituoTitleBuilder();
        weituoTitleBuilder.setTitle(getContext().getString(R.string.weituo_firstpage_xgsg_text));
        boolean showFirPage = SPUtils.getBoolean("sp_weituo_popup_state", "apply_help_tips", false);
        TitleBarTextView rightView;
        // The stored flag defaults to false, so the badged variant is built until the flag is
        // true.
        if (!showFirPage) {
            hasHelpTips = true;
            int resId = HxThemeManager.resolveDayKey(getContext(), R.drawable.ipo_new_bg);
            rightView = (TitleBarTextView) HxViewUtil.createLeftTitleWithTips(getContext(), getResources().getString(R.string.apply_stock_help),
                    1, this, resId, "新规");
        } else {
            hasHelpTips = false;
            rightView = (TitleBarTextView) HxViewUtil.createLeftTitleView(getContext(), getResources().getString(R.string.apply_stock_help),
                    1, this);
        }
        // Both variants are set to GONE before they are placed in the title bar.
        rightView.setVisibility(View.GONE);
        weituoTitleBuilder.setRightView(rightView);
        return weituoTitleBuilder.getTitleBar(getContext());
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * Both heights return 0 here. NoDataAdapter subtracts them when it sizes its row, so a
     * subclass that overrides them makes that row shorter.
     */
    @Override
    public int getNoticeYunyingHeight() {
        return 0;
    }

    @Override
    public int getTextYunyingHeight() {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Entry point the presenter uses to start the share flow. It only schedules the work, so the
     * popup appears later, if at all.
     */
    @Override
    public void handleMedalSharePopupWindow(MedalWallInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 88109, new Class[]{MedalWallInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        postShareDisplay(info);
    }

    /**
     * Rebuilds the footer's switch row on every call: a new listener replaces the old one and the
     * colours are applied again. preZQQuerySwitch must be non-null, because equals is called on
     * it.
     */
    public void initFootView(String preZQQuerySwitch, String preZQQuerySwitchTitle, String preZQQuerySwitchContent) {
        if (PatchProxy.proxy(new Object[]{preZQQuerySwitch, preZQQuerySwitchTitle, preZQQuerySwitchContent}, this, changeQuickRedirect, false, 88120, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout  yzqConfigLayout = (RelativeLayout) yzqFootView.findViewById(R.id.yzq_config);
        TextView yzkTitleView = (TextView) yzqFootView.findViewById(R.id.yzq_text);
        TextView yzqContentView = (TextView) yzqFootView.findViewById(R.id.yzq_detail);
        yzqSwitch = (HXSwitchButtonNew) yzqFootView.findViewById(R.id.yzq_button);
        yzqSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew switchButton, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{switchButton, new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88130, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A toggle sends event 7, with key 4 holding the new checked state.
                Map<Integer, Object> params = new HashMap<>();
                params.put(4, checkState);
                presenter.onViewEvent(switchButton, 7, params);
            }
        });

        yzqConfigLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_apply_query_content_color));
        yzkTitleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        yzqContentView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_query_text_tip_color));
        // The switch is shown only when preZQQuerySwitch is "1" and both title and content are
        // non-empty. Otherwise only the switch is hidden, and the title and detail keep their
        // layout text.
        if (preZQQuerySwitch.equals("1") && WeiTuoUtil.allNotEmpty(preZQQuerySwitchTitle, preZQQuerySwitchContent)) {
            yzkTitleView.setText(preZQQuerySwitchTitle);
            yzqContentView.setText(preZQQuerySwitchContent);
            yzqSwitch.setVisibility(View.VISIBLE);
        } else {
            yzqSwitch.setVisibility(View.GONE);
        }
    }


    /**
     * Calls the base theming first, then recolours the tip bars, the medal wall image and both
     * dividers. It needs initViews to have run already.
     */
    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        zqInfoText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        infoText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        topInfoLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_apply_query_content_color));
        zqLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_apply_query_content_color));
        SkinManager.getInstance().setImageResource(medalWallImage, R.drawable.new_stock_query_medal_wall);
        dividerLine1.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.hkus_openaccount_unable_color));
        dividerLine2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.hkus_openaccount_unable_color));
    }

    /**
     * The medal wall image sends event 5 with no parameters. Every other click that reaches this
     * listener sends event 6 with key 3 holding hasHelpTips; this includes the title-bar view that
     * was built with this view passed to HxViewUtil.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88116, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == medalWallImage) {
            presenter.onViewEvent(v, 5, null);
        } else {
            Map<Integer, Object> map = new HashMap<>();
            map.put(3, hasHelpTips);
            presenter.onViewEvent(v, 6, map);

        }
    }

    /**
     * super.onFinishInflate runs first, so the child views exist before initViews looks them up.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        presenter.onForeground();
    }

    /**
     * Hides the list, medal, both tip bars and dividerLine1, so a later display starts empty until
     * new data arrives. Then it tells the presenter.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // The list becomes INVISIBLE instead of GONE and keeps its space; setApplyQueryViewData
        // makes it visible again.
        applyListView.setVisibility(View.INVISIBLE);
        medalImage.setVisibility(View.GONE);
        zqLayout.setVisibility(View.GONE);
        topInfoLayout.setVisibility(View.GONE);
        dividerLine1.setVisibility(View.INVISIBLE);
        presenter.onRemove();
        // The listener is detached so that a toggle after removal sends no event to the presenter.
        if (yzqSwitch != null) {
            yzqSwitch.setOnChangedListener(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Shows dividerLine2 once the list scrolls past its first item, and hides it again at the top.
     * For example, firstVisibleItem 0 hides the line and 3 shows it. The visibility checks stop
     * this frequent callback from setting the same state on every frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 88106, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (firstVisibleItem == 0) {
            if (dividerLine2 != null && dividerLine2.getVisibility() == View.VISIBLE) {
                dividerLine2.setVisibility(View.GONE);
            }
        } else {
            if (dividerLine2 != null && dividerLine2.getVisibility() != View.VISIBLE) {
                dividerLine2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Null or empty text shows nothing. Otherwise a prompt dialog with the tishi title and the OK
     * label is shown, and its OK button only dismisses it.
     */
    @Override
    public void setAlertDialogData(String queryInfo) {
        if (PatchProxy.proxy(new Object[]{queryInfo}, this, changeQuickRedirect, false, 88123, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(queryInfo)) {
            return;
        }

        String dialogTitle = getResources().getString(R.string.dialog_title_tishi);
        String dialogLeftBtnName = getResources().getString(R.string.label_ok_key);
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(), dialogTitle, queryInfo, dialogLeftBtnName);
        View btn = dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88132, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * If either argument is null the call is ignored and the previous content stays. An empty list
     * hides both tip bars and dividerLine1 and installs the one-row NoDataAdapter. A non-empty
     * list updates the tip bar, rebuilds the footer and installs a StockApplyAdapter. In both
     * cases the list is made visible again.
     */
    @Override
    public void setApplyQueryViewData(List<ApplyInfo> applyInfoList, Map<String, String> querySettingsMap) {
        if (PatchProxy.proxy(new Object[]{applyInfoList, querySettingsMap}, this, changeQuickRedirect, false, 88118, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        if (applyInfoList == null || querySettingsMap == null) {
            return;
        }
        // Each setting is read by a fixed key, and a missing key yields null. For example, a
        // missing tipNOData leaves the empty row's text blank.
        String tipNoData = querySettingsMap.get("tipNOData");
        String preZQQuerySwitch = querySettingsMap.get("preZQQuerySwitch");
        String preZQQuerySwitchTitle = querySettingsMap.get("preZQQuerySwitchTitle");
        String preZQQuerySwitchContent = querySettingsMap.get("preZQQuerySwitchContent");
        String zqTip = querySettingsMap.get("zqTip");
        String tipZQText = querySettingsMap.get("tipZQText");

        // The empty branch never touches the footer, so an attached footer stays in place under
        // the no-data row.
        if (applyInfoList.isEmpty()) { //无数据
            zqLayout.setVisibility(View.GONE);
            topInfoLayout.setVisibility(View.GONE);
            dividerLine1.setVisibility(View.GONE);
            applyListView.setAdapter(new NoDataAdapter(tipNoData));
        } else {
            showZhongQianTip(zqTip, tipZQText);
            dividerLine1.setVisibility(View.VISIBLE);
            // The footer is the only footer added in this class, so a count above zero means it is
            // attached. Its switch listener is cleared, and it is removed before initFootView
            // rebuilds it, so addFooterView never adds it twice.
            if (applyListView.getFooterViewsCount() > 0) {
                if (yzqSwitch != null) {
                    yzqSwitch.setOnChangedListener(null);
                }
                applyListView.removeFooterView(yzqFootView);
            }
            initFootView(preZQQuerySwitch, preZQQuerySwitchTitle, preZQQuerySwitchContent);
            // The footer is added again only when push is allowed and pure-entrustment mode is
            // off. Otherwise it stays detached, even though initFootView has just filled it.
            if (WTModuleSwitchUtils.isXgPushAllowed() && !WTModuleSwitchUtils.isPureEntrustmenOn()) {
                applyListView.addFooterView(yzqFootView);
            }
            // addFooterView has already run before setAdapter here, which is the order that older
            // Android ListView versions require for footers.
            StockApplyAdapter adapter = new StockApplyAdapter(applyInfoList);
            applyListView.setAdapter(adapter);
        }
        applyListView.setVisibility(View.VISIBLE);
    }

    /**
     * Only ever sets the flag to true, and nothing in this class resets it. Once it is set,
     * showZhongQianTip uses zqLayout instead of topInfoLayout.
     */
    @Override
    public void setHasZhongQian() {
        hasZhongQian = true;
    }

    /**
     * Shows the given TextView in a default dialog that also closes on a touch outside it.
     */
    @Override
    public void setHelpDialogData(TextView tv) {
        if (PatchProxy.proxy(new Object[]{tv}, this, changeQuickRedirect, false, 88124, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog dialog = HXDialogFactory.createDefaultDialog(getContext(), tv);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Works on the notification row inside the footer, recolouring it on every call. With
     * openButNotSet false, the row and its detail become INVISIBLE, so they keep their space in
     * the footer.
     */
    @Override
    public void setOpenNotificationBtn(boolean openButNotSet, String yzqNotifyOpenContent, String yzqNotifyOpenTitle) {
        if (PatchProxy.proxy(new Object[]{new Byte(openButNotSet ? (byte) 1 : (byte) 0), yzqNotifyOpenContent, yzqNotifyOpenTitle}, this, changeQuickRedirect, false, 88122, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout openNotifyLayout = (RelativeLayout) yzqFootView.findViewById(R.id.set_yzq_button);
        TextView openNotifyTitle = (TextView) yzqFootView.findViewById(R.id.set_yzq_text);
        TextView openNotifyContent = (TextView) yzqFootView.findViewById(R.id.set_yzq_detail);
        openNotifyLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_apply_query_content_color));
        openNotifyTitle.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        openNotifyContent.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_query_text_tip_color));
        if (openButNotSet) {
            openNotifyLayout.setVisibility(View.VISIBLE);
            openNotifyContent.setVisibility(View.VISIBLE);
            // Text and a click listener that sends event 8 are set only when both strings are
            // non-empty. With an empty string, the row becomes visible but keeps its layout text,
            // and this call sets no listener.
            if (WeiTuoUtil.allNotEmpty(yzqNotifyOpenContent, yzqNotifyOpenTitle)) {
                openNotifyTitle.setText(yzqNotifyOpenTitle);
                openNotifyContent.setText(yzqNotifyOpenContent);
                openNotifyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88131, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        presenter.onViewEvent(v, 8, null);
                    }
                });
            }

        } else {
            // This is the branch that setYuZhongQianBtn reaches when the user setting is not "1".
            openNotifyLayout.setVisibility(View.INVISIBLE);
            openNotifyContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing until initFootView has created the switch. With openNotify false the switch is
     * hidden and nothing else changes. pre_zq_user_set must be non-null when openNotify is true,
     * because equals is called on it.
     */
    @Override
    public void setYuZhongQianBtn(boolean openNotify, String pre_zq_user_set, String yzqNotifyOpenContent, String yzqNotifyOpenTitle) {
        if (PatchProxy.proxy(new Object[]{new Byte(openNotify ? (byte) 1 : (byte) 0), pre_zq_user_set, yzqNotifyOpenContent, yzqNotifyOpenTitle}, this, changeQuickRedirect, false, 88121, new Class[]{Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported || yzqSwitch == null) {
            return;
        }

        if (!openNotify) {
            yzqSwitch.setVisibility(View.GONE);
            return;
        }
        yzqSwitch.setVisibility(View.VISIBLE);
        // "1" checks the switch. Any other value unchecks it and hides the notification row
        // through setOpenNotificationBtn(false, ...).
        if (pre_zq_user_set.equals("1")) {
            yzqSwitch.setChecked(true);
        } else {
            yzqSwitch.setChecked(false);
            setOpenNotificationBtn(false, yzqNotifyOpenContent, yzqNotifyOpenTitle);
        }
    }

    /**
     * Sets the medal drawable from getMedalResId(days), then sets the image to GONE, so the medal
     * stays hidden after this call.
     */
    @Override
    public void showZhongQianTips(int days) {
        if (PatchProxy.proxy(new Object[]{new Integer(days)}, this, changeQuickRedirect, false, 88117, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SkinManager.getInstance().setImageResource(medalImage, getMedalResId(days));
        medalImage.setVisibility(View.GONE);
    }

    /**
     * 纯申购列表的adapter对象
     */
    public class StockApplyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The constructor copies the list, so later changes to the caller's list do not change the
         * row count the ListView sees.
         */
        private List<ApplyInfo> applyInfos;

        StockApplyAdapter(List<ApplyInfo> applyInfos) {
            this.applyInfos = new ArrayList<ApplyInfo>(applyInfos);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88134, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return applyInfos.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 88135, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return applyInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position.
            return i;
        }

        /**
         * Inflates and looks up child views only when there is no view to reuse, then keeps the
         * holder in the row's tag. The reason and help listeners are attached once per inflated
         * row and read the position from tags. The price and peihao listeners are replaced on
         * every bind and use the record captured at that bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 88136, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.apply_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.divider = convertView.findViewById(R.id.listview_divider);
                viewHolder.pointFirst = (ImageView) convertView.findViewById(R.id.point_first);
                viewHolder.pointSecond = (ImageView) convertView.findViewById(R.id.point_second);
                viewHolder.pointThird = (ImageView) convertView.findViewById(R.id.point_third);
                viewHolder.pointForth = (ImageView) convertView.findViewById(R.id.point_forth);
                viewHolder.verticalLine1 = (ImageView) convertView.findViewById(R.id.vertical_line_1);
                viewHolder.verticalLine2 = (ImageView) convertView.findViewById(R.id.vertical_line_2);
                viewHolder.verticalLine3 = (ImageView) convertView.findViewById(R.id.vertical_line_3);
                viewHolder.rightArrow = (ImageView) convertView.findViewById(R.id.rightarrow);
                viewHolder.stockName = (TextView) convertView.findViewById(R.id.tvstock_name);
                viewHolder.stockCode = (TextView) convertView.findViewById(R.id.tvstock_code);
                viewHolder.applyPriceTips = (TextView) convertView.findViewById(R.id.applypricetips);
                viewHolder.applyPrice = (TextView) convertView.findViewById(R.id.applyprice);
                viewHolder.contentFirst = (TextView) convertView.findViewById(R.id.content_first);
                viewHolder.secondItemLayout = (LinearLayout) convertView.findViewById(R.id.second_item_layout);
                viewHolder.contentSecond = (TextView) convertView.findViewById(R.id.content_second);
                viewHolder.lookAtReasonButton = (DrawableTextView) convertView.findViewById(R.id.look_at_reason);
                viewHolder.lookAtReasonButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88142, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The position is read from the view's tag, which is set on every bind, so
                        // a recycled row reports the stock it currently shows. Event 2 is sent with
                        // key 1 set to the code and key 2 set to 10000.
                        String stockCode = applyInfos.get((Integer) v.getTag()).stockCode;
                        Map<Integer, Object> params = new HashMap<Integer, Object>();
                        params.put(1, stockCode);
                        params.put(2, 10000);
                        presenter.onViewEvent(v, 2, params);
                    }
                });
                viewHolder.contentThird = (TextView) convertView.findViewById(R.id.content_third);
                viewHolder.contentForth = (TextView) convertView.findViewById(R.id.content_forth);
                viewHolder.helpLayout = (LinearLayout) convertView.findViewById(R.id.help_layout);
                viewHolder.helpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88143, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The same tagged position applies here. This sends event 3 with key 2
                        // set to 10003.
                        String stockCode = applyInfos.get((Integer) v.getTag()).stockCode;
                        Map<Integer, Object> params = new HashMap<Integer, Object>();
                        params.put(1, stockCode);
                        params.put(2, 10003);
                        presenter.onViewEvent(v, 3, params);
                    }
                });
                viewHolder.helpImage = (ImageView) convertView.findViewById(R.id.help_image);
                viewHolder.priceContent = (RelativeLayout) convertView.findViewById(R.id.pricecontent);
                viewHolder.listViewHeader = convertView.findViewById(R.id.listviewheader);
                viewHolder.peihaoButton = (Button) convertView.findViewById(R.id.peihao_and_zhongqian_button);
                viewHolder.dividerView = convertView.findViewById(R.id.dividerview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // These tags must be refreshed on every bind, recycled or not. The listeners attached
            // at inflation learn the current row only from them.
            viewHolder.lookAtReasonButton.setTag(position);
            viewHolder.helpLayout.setTag(position);
            // Theme colours are applied again on every bind, so a row recycled after a skin change
            // picks up the current skin.
            applyHolderTheme(viewHolder);
            convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_apply_query_content_color));
            // The position indexes the adapter's private copy, so it matches getCount.
            final ApplyInfo info = applyInfos.get(position);
            if (info != null) {
                // 股票名称
                viewHolder.stockName.setText(WeiTuoUtil.truncateStockName(info.stockName));
                viewHolder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_larger));
                // 股票代码
                viewHolder.stockCode.setText(info.stockCode);
                // 申购价格
                viewHolder.applyPrice.setText(info.stockPrice);
                // 申购价格区域点击
                viewHolder.priceContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88144, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Event 1 carries only the stock code, under key 1.
                        Map<Integer, Object> params = new HashMap<Integer, Object>();
                        params.put(1, info.stockCode);
                        presenter.onViewEvent(v, 1, params);
                    }
                });

                // True when entrustStatus is non-empty. It drives the second-stage colours and,
                // through isStatusRowVisible, whether that row appears.
                boolean hasWTZT = !TextUtils.isEmpty(info.entrustStatus);
                bindStatusStyle(viewHolder, info, hasWTZT);

                viewHolder.contentFirst.setText(String.format("申购（%s）", info.applyDate) + " " + info.applyMsg);//设置申购时间和申购信息

                // When this is true, bindStatusStyle has just highlighted the first stage with
                // hasWTZT set, so the visible second row is always coloured orange in the same
                // bind.
                if (isStatusRowVisible(hasWTZT, info)) {
                    viewHolder.secondItemLayout.setVisibility(View.VISIBLE);
                    viewHolder.verticalLine2.setVisibility(View.VISIBLE);
                    viewHolder.contentSecond
                            .setText(String.format("您的申购状态为:%s", new Object[]{info.entrustStatus})); //申购状态提示

                    // The reason button appears only when the status text contains 废单. It is
                    // hidden in every other case, so a recycled row does not keep a stale button.
                    if (info.entrustStatus.contains("废单")) {
                        viewHolder.lookAtReasonButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lookAtReasonButton.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.secondItemLayout.setVisibility(View.GONE);
                    viewHolder.verticalLine2.setVisibility(View.GONE);
                    viewHolder.lookAtReasonButton.setVisibility(View.GONE);
                }

                // 配号情况
                int status = info.peiHaoType;
                // peiHaoType 1 shows the dated text without the help icon. 2 shows the help icon
                // and the message only. Any other value shows the message only.
                if (status == 1) {
                    viewHolder.helpLayout.setVisibility(View.GONE);
                    viewHolder.contentThird.setText(String.format("配号（%s）", info.peiHaoDate) + " " + info.peiHaoMsg);
                } else if (status == 2) {
                    viewHolder.helpLayout.setVisibility(View.VISIBLE);
                    viewHolder.contentThird.setText(info.peiHaoMsg);
                } else {
                    viewHolder.helpLayout.setVisibility(View.GONE);
                    viewHolder.contentThird.setText(info.peiHaoMsg);
                }

                int zhongQianResult = info.zhongQianType;
                // zhongQianType 1 or 2 uses the dated format. Any other value, for example 0,
                // shows the message with no date.
                if (zhongQianResult != 1 && zhongQianResult != 2) {
                    viewHolder.contentForth.setText(info.zhongQianMsg);
                } else {
                    viewHolder.contentForth.setText(String.format("中签（%s）", info.zhongQianDate) + " " + info.zhongQianMsg);
                }

                // The button needs webZQQueryRuKou equal to 1 and non-empty content. Otherwise the
                // button and its divider are hidden, which also clears what a recycled row showed.
                if (info.webZQQueryRuKou == 1 && !TextUtils.isEmpty(info.webZQQueryRuKouContent)) {
                    viewHolder.peihaoButton.setVisibility(View.VISIBLE);
                    viewHolder.dividerView.setVisibility(View.VISIBLE);
                    viewHolder.peihaoButton.setTextColor(HxThemeManager
                            .getSkinColor(getContext(), R.color.zt_text_red_color));
                    viewHolder.peihaoButton.setText(info.webZQQueryRuKouContent);
                    viewHolder.peihaoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88145, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Event 4 carries the stock code under key 1.
                            Map<Integer, Object> params = new HashMap<Integer, Object>();
                            params.put(1, info.stockCode);
                            presenter.onViewEvent(v, 4, params);
                        }
                    });
                } else {
                    viewHolder.peihaoButton.setVisibility(View.GONE);
                    viewHolder.dividerView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * None of these colours or drawables depend on the record. bindStatusStyle then overrides
         * the stage colours for each record.
         */
        private void applyHolderTheme(ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 88141, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            if (holder == null) {
                return;
            }
            holder.divider.setBackgroundColor(HxThemeManager
                    .getSkinColor(getContext(), R.color.list_buttom_divide_color));
            holder.rightArrow
                    .setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_firstpage_forward));
            holder.stockName.setTextColor(HxThemeManager
                    .getSkinColor(getContext(), R.color.ifind_common_text));
            holder.stockCode
                    .setTextColor(HxThemeManager
                            .getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
            holder.applyPriceTips.setTextColor(HxThemeManager
                    .getSkinColor(getContext(), R.color.ifind_common_text));
            holder.applyPrice.setTextColor(HxThemeManager
                    .getSkinColor(getContext(), R.color.zt_text_red_color));
            holder.helpImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.question_xmlbg));
            holder.listViewHeader
                    .setBackgroundColor(HxThemeManager
                            .getSkinColor(getContext(), R.color.query_recordbg));
            holder.peihaoButton
                    .setBackground(SkinManager.getInstance().getDrawable(R.drawable.ph_zq_bt_okbg));
            holder.dividerView
                    .setBackgroundColor(HxThemeManager
                            .getSkinColor(getContext(), R.color.ifind_apply_query_content_color));
        }

        /**
         * Highlights the latest stage reached. zhongQianType 1 colours the fourth text red, and 2
         * colours it orange; no other stage is highlighted then. Otherwise the fourth stays
         * default, peiHaoType 1 makes the third stage orange, and any other peiHaoType makes the
         * first stage orange, plus the second when hasWTZT is set. For example, zhongQianType 0
         * with peiHaoType 1 gives an orange third stage only.
         */
        private void bindStatusStyle(ViewHolder holder, ApplyInfo info, boolean hasWTZT) {
            if (PatchProxy.proxy(new Object[]{holder, info, new Byte(hasWTZT ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88137, new Class[]{ViewHolder.class, ApplyInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            int status = info.zhongQianType;
            if (1 == status) {//中签
                applyContentColor(holder,2);
                applyLineTheme(holder, false);
                applyPointTheme(holder, false, hasWTZT);
            } else if (2 == status) {//未中签
                applyContentColor(holder,1);
                applyLineTheme(holder, false);
                applyPointTheme(holder, false, hasWTZT);
            } else {
                applyContentColor(holder,0);
                if (1 == info.peiHaoType) {//配号
                    applyLineTheme(holder, true);
                    applyPointTheme(holder, false, hasWTZT);
                } else {
                    applyLineTheme(holder, false);
                    applyPointTheme(holder, true, hasWTZT);
                }
            }

        }

        /**
         * The default branch resets only the first stage and leaves the second-stage views alone.
         * Whenever this runs with isHighlight false, isStatusRowVisible is false, so the second
         * row is hidden.
         */
        private void applyPointTheme(ViewHolder holder, boolean isHighlight, boolean hasWTZT) {
            if (PatchProxy.proxy(new Object[]{holder, new Byte(isHighlight ? (byte) 1 : (byte) 0), new Byte(hasWTZT ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88138, new Class[]{ViewHolder.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (holder == null) {
                return;
            }
            if (isHighlight) {
                holder.contentFirst.setTextColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.query_original_point_orange));
                SkinManager.getInstance().setImageResource(holder.pointFirst, R.drawable.original_point);
                SkinManager.getInstance().setImageResource(holder.verticalLine1, R.drawable.circular_vertical_moulding_orange);
                if (hasWTZT) {
                    holder.contentSecond.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.query_original_point_orange));
                    SkinManager.getInstance().setImageResource(holder.pointSecond, R.drawable.original_point);
                    SkinManager.getInstance().setImageResource(holder.verticalLine2, R.drawable.circular_vertical_moulding_orange);
                    holder.lookAtReasonButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
                }

            } else {
                holder.contentFirst.setTextColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
                SkinManager.getInstance().setImageResource(holder.pointFirst, R.drawable.original_point_default);
                SkinManager.getInstance().setImageResource(holder.verticalLine1, R.drawable.circular_vertical_moulding_default);
            }
        }

        /**
         * Colours the third stage's text, point and line orange when highlighted, and in the
         * default subtitle colour otherwise.
         */
        private void applyLineTheme(ViewHolder holder, boolean isHighlight) {
            if (PatchProxy.proxy(new Object[]{holder, new Byte(isHighlight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88139, new Class[]{ViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (holder == null) {
                return;
            }
            if (isHighlight) {
                holder.contentThird.setTextColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.query_original_point_orange));
                SkinManager.getInstance().setImageResource(holder.pointThird, R.drawable.original_point);
                SkinManager.getInstance().setImageResource(holder.verticalLine3, R.drawable.circular_vertical_moulding_orange);
            } else {
                holder.contentThird.setTextColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
                SkinManager.getInstance().setImageResource(holder.pointThird, R.drawable.original_point_default);
                SkinManager.getInstance().setImageResource(holder.verticalLine3, R.drawable.circular_vertical_moulding_default);
            }
        }

        /**
         * Status 2 colours the fourth text red and 1 colours it orange, both with the filled
         * point. 0 uses the default colour and point. Other values change nothing, and
         * bindStatusStyle passes only 0, 1 or 2.
         */
        private void applyContentColor(ViewHolder holder,int status) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(status)}, this, changeQuickRedirect, false, 88140, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (holder == null) {
                return;
            }
            if (status == 2) {//中签
                holder.contentForth.setTextColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.zt_text_red_color));
                SkinManager.getInstance().setImageResource(holder.pointForth, R.drawable.original_point);
            } else if (status == 1) {//不中签
                holder.contentForth.setTextColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.query_original_point_orange));
                SkinManager.getInstance().setImageResource(holder.pointForth, R.drawable.original_point);
            } else if (status == 0) {//不中签不配号
                holder.contentForth.setTextColor(HxThemeManager
                        .getSkinColor(getContext(), R.color.weituo_textyunying_subtitle));
                SkinManager.getInstance().setImageResource(holder.pointForth, R.drawable.original_point_default);
            }

        }

        /**
         * True only when there is a status, zhongQianType is neither 1 nor 2, and peiHaoType is
         * not 1. For example, a non-empty status with zhongQianType 0 and peiHaoType 2 gives true,
         * and the same record with peiHaoType 1 gives false.
         */
        private boolean isStatusRowVisible(boolean hasWt, ApplyInfo info) {
            if (!hasWt) {
                return false;
            }
            if (1 == info.zhongQianType || 2 == info.zhongQianType) {
                return false;
            }
            if (1 == info.peiHaoType) {
                return false;
            }
            return true;
        }

        /**
         * Stored in each inflated row's tag. Its fields are filled once at inflation and reused on
         * every later bind of that row.
         */
        public class ViewHolder {
            ImageView pointFirst;
            ImageView pointSecond;
            ImageView pointThird;
            ImageView pointForth;
            ImageView verticalLine1;
            ImageView verticalLine2;
            ImageView verticalLine3;
            ImageView rightArrow;
            TextView stockName;
            TextView stockCode;
            TextView applyPriceTips;
            TextView applyPrice;
            TextView contentFirst;
            LinearLayout secondItemLayout;
            TextView contentSecond;
            DrawableTextView lookAtReasonButton;
            TextView contentThird;
            TextView contentForth;
            ImageView helpImage;
            RelativeLayout priceContent;
            View listViewHeader;
            LinearLayout helpLayout;
            View divider;
            Button peihaoButton;
            View dividerView;


            ViewHolder() {
            }
        }
    }

    /**
     * 简单的适配器用于显示无数据的ui
     */
    public class NoDataAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null when the given tip is empty. The TextView then shows empty text.
         */
        private String noDataTip;

        NoDataAdapter(String noDataTip) {
            if (!TextUtils.isEmpty(noDataTip)) {
                this.noDataTip = noDataTip;
            }
        }

        @Override
        public int getCount() {
            // Always exactly one row, which fills the list's area.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 88133, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Built only when there is no view to reuse, so the height and text are fixed when the
            // row is created. A reused view is returned unchanged.
            if (convertView == null) {
                // The row height is the display height minus the status bar, the title bar dimen,
                // the DP_44 dimen and both yunying heights. For example, a 1920 px display with a
                // 60 px status bar and 132 px for each dimen gives 1920 − 60 − 132 − 132 − 0 − 0 =
                // 1596 px.
                int height = (int) (ScreenUtils.getDisplayHeight(HXCommonContext.getAppContext())
                        - ScreenUtils.getStatusBarHeight(TradeProxy.getCurrentActivity())
                        - getResources().getDimension(R.dimen.weituo_title_bar_height)
                        - getResources().getDimension(R.dimen.DP_44)
                        - getNoticeYunyingHeight()
                        - getTextYunyingHeight());
                AbsListView.LayoutParams noDataParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.stock_query_nodata, parent, false);
                // ListView 的item高度设为剩余的屏幕高度
                convertView.setLayoutParams(noDataParams);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tips_nodata);
                SkinManager.getInstance().setImageResource(imageView, R.drawable.ic_no_applydata);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_tips_nodata);
                textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.query_text_black));
                textView.setText(noDataTip);
            }
            return convertView;
        }
    }


}
