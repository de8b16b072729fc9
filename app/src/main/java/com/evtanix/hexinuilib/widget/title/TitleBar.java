/*
 * Builds and restyles an app title bar from a TitleBarStruct, placing a back or close control, an
 * optional home button, a title and right-side buttons into four child containers that come from
 * the inflated layout. setTitleBarStruct is the entry point. It clears the bar and paints the bar
 * and status bar background. It then shows a caller-supplied whole bar, hides the bar, builds a
 * plain back-plus-title layout, or runs layoutTitleBarContents to fill and size each container.
 * The back button, title TextView and back click listener are created once and reused on later
 * builds, and the stored back and close listeners are read at click time, so they can be changed
 * after the bar is built.
 */
package com.evtanix.hexinuilib.widget.title;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.BaseThemeInflaterFactory;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.interfacemoudle.proxy.callback.OnCloseActionOnTopListener;
import com.evtanix.interfacemoudle.proxy.callback.TitleBarViewBuilderInterface;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Most methods begin with a PatchProxy check against changeQuickRedirect; when it reports
 * isSupported, the method returns at once, handing back proxy.result where a value is expected,
 * and none of the logic below it runs.
 */
public class TitleBar extends RelativeLayout implements OnThemeChangeListener {
    /**
     * Static redirect handle passed to every PatchProxy check in this class, so it is shared by
     * all TitleBar instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 顶栏cbasid
     */
    public static final String CBAS_ID = "9003";

    /**
     * 左侧返回按钮
     */
    private ImageView backButton = null;

    /**
     * pad程序主界面顶栏home按钮
     */
    private ImageView homeButton = null;

    /**
     * 标题
     */
    private TextView titleView = null;

    /**
     * 左区容器，包含返回按钮
     */
    private LinearLayout leftContainer = null;

    /**
     * 当前leftLayout 对象的 layoutParams是否尚未保存
     */
    private boolean leftLayoutSaved = true;

    /**
     * 保存当前leftLayout的layoutParams
     */
    private ViewGroup.LayoutParams savedLeftLayoutParams = null;

    /**
     * 中区容器，包含标题
     */
    private LinearLayout middleContainer = null;
    /**
     * 右区容器，包含若干按钮
     */
    private LinearLayout rightContainer = null;

    /**
     * pad程序主界面顶栏home按钮
     */
    private LinearLayout homeContainer = null;
    /**
     * 记录顶栏在当前界面时的返回监听
     */
    private onBackActionOnTopListener onBackActionListener = null;
    /**
     * 记录顶栏在当前界面时的关闭监听
     */
    private OnCloseActionOnTopListener onCloseActionListener = null;

    /**
     * 返回按钮的点击事件
     */
    private OnClickListener backClickListener = null;

    /**
     * One LayoutParams instance (wrap content both ways) is given to any caller-supplied left view
     * in createLeftView, so every such view of this bar shares the same params object.
     */
    private LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Type 2 bars get the main text color; all others, a null struct included, get the title bar
     * title color. Both are read from SkinManager so they follow the active skin.
     */
    private void applyTitleTextColor(TitleBarStruct struct, TextView mTitleView) {
        if (PatchProxy.proxy(new Object[]{struct, mTitleView}, this, changeQuickRedirect, false, 58862, new Class[]{TitleBarStruct.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (struct != null && struct.getTitleBarType() == 2) {
            mTitleView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
        } else {
            mTitleView.setTextColor(SkinManager.getInstance().getColor(R.color.common_title_bar_title_color));
        }
    }

    /**
     * Paints the bar and the separate status bar view in matching colors: type 2 uses the
     * white-background drawable for the bar and its matching color for the status bar, every other
     * case (null struct included) uses status_title_bar_color for both; the status bar mode is set
     * last so it matches the chosen background.
     */
    private void applyBackground(TitleBarStruct titleBarStruct) {
        if (PatchProxy.proxy(new Object[]{titleBarStruct}, this, changeQuickRedirect, false, 58852, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Can be null; then only the bar itself is recolored and applyStatusBarStyle leaves the
        // status bar mode unchanged.
        View mainActivity = ModuleProxy.getStatusBarView(getContext());
        if (titleBarStruct != null && titleBarStruct.getTitleBarType() == 2) {
            setBackground(SkinManager.getInstance().getDrawable(R.drawable.title_area_new_white_bk));
            setStatusBarColor(mainActivity, SkinManager.getInstance().getColor(R.color.title_area_new_white_bk));
        } else {
            setBackgroundColor(SkinManager.getInstance().getColor(R.color.status_title_bar_color));
            setStatusBarColor(mainActivity, SkinManager.getInstance().getColor(R.color.status_title_bar_color));
        }
        applyStatusBarStyle(mainActivity, titleBarStruct);
    }

    /**
     * Tolerates a null view so applyBackground can pass the status bar view straight through.
     */
    private void setStatusBarColor(View mainActivity, int color) {
        if (PatchProxy.proxy(new Object[]{mainActivity, new Integer(color)}, this, changeQuickRedirect, false, 58854, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mainActivity != null) {
            mainActivity.setBackgroundColor(color);
        }
    }

    /**
     * Light status bar mode is chosen only for a type 2 bar in the day theme; the night theme or
     * any other bar type gets dark mode. The mode is applied to the current activity from
     * ModuleProxy, while the view passed in only decides whether anything happens at all.
     */
    private void applyStatusBarStyle(View mainActivity, TitleBarStruct titleBarStruct) {
        if (PatchProxy.proxy(new Object[]{mainActivity, titleBarStruct}, this, changeQuickRedirect, false, 58853, new Class[]{View.class, TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mainActivity == null) {
            return;
        }
        if (!HxThemeManager.isNightTheme()) {
            if (titleBarStruct != null && titleBarStruct.getTitleBarType() == 2) {
                QMUIStatusBarHelper.setStatusBarLightMode(ModuleProxy.getCurrentActivity());
            } else {
                QMUIStatusBarHelper.setStatusBarDarkMode(ModuleProxy.getCurrentActivity());
            }
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(ModuleProxy.getCurrentActivity());
        }
    }

    /**
     * Chooses the left-area view in priority order: a caller-supplied left view, then (when the
     * close control is requested) a back/close pair from the TitleBarViewBuilderInterface,
     * otherwise the shared back button. A null control takes the last path with the default
     * 55dp-wide, full-height sizing.
     */
    private View createLeftView(final TitleBarStruct control) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{control}, this, changeQuickRedirect, false, 58858, new Class[]{TitleBarStruct.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View leftView = null;
        if (control != null) {
            leftView = control.getLeftView();
        }
        if (leftView != null) {
            leftView.setLayoutParams(defaultLayoutParams);
            return leftView;
        }

        if (null != control && control.isTitleBarLeftCloseVisible()) {
            // Close mode needs a builder from ModuleProxy; without one this empty View is
            // returned, so the left container still receives a child.
            View view = new View(getContext());
            TitleBarViewBuilderInterface builderUtil = ModuleProxy.getTitleBarViewBuilder();
            if (builderUtil != null) {
                // Both built buttons share this one listener and are told apart by view id:
                // title_bar_right1 acts as back, title_bar_right2 as close, and any other id does
                // nothing.
                return builderUtil.buildButton(getContext(), R.drawable.titlebar_back_normal_img,
                        R.drawable.titlebar_close_normal_img, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58871, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                if (v.getId() == R.id.title_bar_right1) {
                                    Log.d("PDFBACK", "onClick: mOnBackActionOnTopListener = " + onBackActionListener);
                                    // ModuleProxy is notified of the back press first; then the
                                    // stored back listener handles it if set, otherwise an
                                    // EQBackAction(1) is executed against the activity found from
                                    // this view's context.
                                    ModuleProxy.onTitleBarBack();
                                    if (null != onBackActionListener) {
                                        onBackActionListener.onBackAction();
                                    } else {
                                        Log.d("PDFBACK", "onClick: ModuleProxy.executorAction(backAction)");
                                        EQBackAction backAction = new EQBackAction(1);
                                        ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
                                    }
                                } else if (v.getId() == R.id.title_bar_right2) {
                                    Log.d("PDFBACK", "onClick: ModuleProxy.executorAction(backAction) title_bar_right2");
                                    // With no close listener stored, close runs the same default
                                    // back action, so an unset close listener behaves like back.
                                    if (onCloseActionListener != null) {
                                        onCloseActionListener.onCloseAction();
                                    } else {
                                        EQBackAction backAction = new EQBackAction(1);
                                        ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
                                    }
                                }
                            }
                        });
            }
            return view;
        } else {
            // Default sizing is 55dp wide by the full bar height; type 2 bars switch to the
            // white-background back image in a 24dp square with a 16dp left margin.
            int imgRes = R.drawable.titlebar_back_normal_img;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_55), RelativeLayout.LayoutParams.MATCH_PARENT);

            if (control != null && control.getTitleBarType() == 2) {
                imgRes = R.drawable.titlebar_back_white_bg_img;
                params = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_24), getContext().getResources().getDimensionPixelOffset(R.dimen.DP_24));
                params.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16);
            }
            // Created only on the first call; later builds reuse the same button and only update
            // its size, image and listener, so getmBackButton keeps returning one object.
            if (backButton == null) {
                backButton = TitleBarViewUtil.instance.createTitleImage(getContext(), imgRes);
            }
            backButton.setLayoutParams(params);
            backButton.setImageDrawable(SkinManager.getInstance().getDrawable(imgRes));

            // Built once and kept; it reads onBackActionListener when clicked, so setting or
            // removing that listener later takes effect without rebuilding the bar.
            if (backClickListener == null) {
                backClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58872, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.d("PDFBACK", "onClick: TitleBar normalBack");
                        ModuleProxy.onTitleBarBack();
                        if (null != onBackActionListener) {
                            Log.d("PDFBACK", "onClick: TitleBar normalBack mOnBackActionOnTopListener != null");
                            Log.d("PDFBACK", "onClick: TitleBar normalBack mOnBackActionOnTopListener:" + onBackActionListener);
                            onBackActionListener.onBackAction();
                        } else {
                            Log.d("PDFBACK", "onClick: TitleBar normalBack mOnBackActionOnTopListener == null");
                            EQBackAction backAction = new EQBackAction(1);
                            ModuleProxy.executeAction(AppProvider.instance.findActivityFrom(getContext()), backAction);
                        }
                    }
                };
            }
            // A click listener carried by the struct replaces the default one entirely, so in that
            // case neither ModuleProxy.onTitleBarBack nor the stored back listener runs.
            if (control != null && control.getOnBackActionOnTopListener() != null) {
                Log.d("PDFBACK", "TitleBar backButton setCustomClickListener:" + control.getOnBackActionOnTopListener());
                backButton.setOnClickListener(control.getOnBackActionOnTopListener());
            } else {
                Log.d("PDFBACK", "TitleBar backButton setOnClickListener");
                backButton.setOnClickListener(backClickListener);
            }
            return backButton;
        }
    }

    /**
     * Builds a new home button on each call and overwrites homeButton. The context must be an
     * Activity because it is cast to read the inflater factory; registration happens only when
     * that factory is a ThemeInflaterFactory, and otherwise the icon is left as created.
     */
    private View getHomeView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58857, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        homeButton = (ImageView) HxViewUtil.createTitleBarImage(getContext(), R.drawable.ifind_drawable_navigation_bar_home_normal);
        LayoutInflater.Factory factory = ((Activity) getContext()).getLayoutInflater().getFactory();
        ThemeInflaterFactory themeInflaterFactory = null;
        if (factory instanceof ThemeInflaterFactory) {
            themeInflaterFactory = (ThemeInflaterFactory) factory;
        }
        if (themeInflaterFactory != null) {
            // The skin attribute is registered on the home button created above.
            themeInflaterFactory.addSkinAttr(getContext(), homeButton, "src", R.drawable.ifind_drawable_navigation_bar_home_normal);
        }
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 58870, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ModuleProxy.goHome();
            }
        });
        homeButton.setTag("1000");
        return homeButton;
    }

    /**
     * Returns the caller's middle view untouched when there is one; otherwise it reuses a single
     * title TextView, created on first use, and sets its text and color. The struct's title wins
     * unless it is null or empty: struct title "" with title "Quotes" shows "Quotes", while struct
     * title "Detail" shows "Detail". The local titleView shadows the field, so this.titleView is
     * the reused one.
     */
    private View createTitleView(TitleBarStruct control, String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{control, title}, this, changeQuickRedirect, false, 58861, new Class[]{TitleBarStruct.class, String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View titleView = null;
        String controlTitle = null;
        if (control != null) {
            titleView = control.getMiddleView();
            controlTitle = control.getTitle();
        }

        if (titleView != null) {
            return titleView;
        }
        if (null == this.titleView) {
            this.titleView = TitleBarViewUtil.instance.createTitleText(getContext(), title);
            this.titleView.setTag("1001");
            CompatibilityMethod.fixTextViewCompat(this.titleView);
        }
        String resultTitle = (null == controlTitle || "".equals(controlTitle)) ? title : controlTitle;
        this.titleView.setText(resultTitle);
        applyTitleTextColor(control, this.titleView);
        return this.titleView;
    }

    /**
     * Detaches a view so it can be added to a container again, since adding a view that still has
     * a parent throws IllegalStateException; null or parentless views are ignored.
     */
    private void removeFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 58856, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Resets the back button's item background and reloads its image as a cached bitmap, using the
     * day-theme key resolved for the current theme; it does nothing before the back button exists.
     */
    private void refreshBackButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != backButton) {
            backButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
            backButton.setImageBitmap(BitmapCacheManager.getInstance()
                    .getResourceBitmap(getContext(), HxThemeManager.resolveDayKeyForTheme(getContext(), HxThemeManager.getCurrentTheme(), R.drawable.titlebar_back_normal_img)));
        }
    }

    /**
     * Replaces everything in the right container with the given view; there is no effect before
     * onFinishInflate has found the container.
     */
    public void addSetFontView(View setFontView) {
        if (PatchProxy.proxy(new Object[]{setFontView}, this, changeQuickRedirect, false, 58869, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != rightContainer) {
            rightContainer.removeAllViews();
            rightContainer.addView(setFontView);
        }
    }

    /**
     * 填充需要的元素并且根据逻辑封装UI
     *
     * @param canHome 是否有home 按钮
     */
    private void layoutTitleBarContents(TitleBarStruct control, String title, boolean canHome) {
        // Relies on the containers bound in onFinishInflate: left, middle and right are used
        // without null checks, and only homeContainer may be missing. Every container is emptied
        // first, so views from an earlier struct never linger.
        if (PatchProxy.proxy(new Object[]{control, title, new Byte(canHome ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58855, new Class[]{TitleBarStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 先清空原有view
        if (null != homeContainer) {
            homeContainer.removeAllViews();
        }
        leftContainer.removeAllViews();
        middleContainer.removeAllViews();
        rightContainer.removeAllViews();

        // A null title becomes "" so createTitleView always has a fallback string.
        if (title == null) {
            title = "";
        }
        View leftView = createLeftView(control);
        View titleView = createTitleView(control, title);
        // rightView is only the struct's own custom right view; when there is none, setRightView
        // adds default icons or a text button straight into rightContainer, and rightView stays
        // null.
        View rightView = control == null ? null : control.getRightView();

        if (rightView == null && control != null)//如果右侧区域没有传进来，使用默认控件，传入了控件使用传入控件
        {
            setRightView(control);
        }

        // The home view goes into its own homeContainer rather than the left container, so back
        // and home can appear together.
        if (canHome) {
            View homeView = getHomeView();
            removeFromParent(leftView);
            if (null != homeContainer) {
                homeContainer.addView(homeView);
            }
        }
        // Each view is detached before being added below, because caller-supplied views may still
        // belong to an earlier parent.
        removeFromParent(leftView);
        removeFromParent(titleView);
        removeFromParent(rightView);

        if (control != null && control.isTitleBarLeftVisible()) {
            //左侧返回按钮支持长宽自适应--适配单独关闭按钮
            if (control.isTitleBarLeftCloseVisible()) {
                //保存默认TitleBarContainer
                if (leftLayoutSaved) {
                    // The container's original params are captured once, on the first close-mode
                    // build, and put back on any later non-close build, so switching between modes
                    // restores the normal left layout.
                    savedLeftLayoutParams = leftContainer.getLayoutParams();
                    leftLayoutSaved = false;
                }
                // In close mode the left container wraps its content horizontally to fit the
                // back/close pair at full bar height.
                RelativeLayout.LayoutParams singleCloseLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                leftContainer.setLayoutParams(singleCloseLayoutParams);
            } else {
                if (savedLeftLayoutParams != null) {
                    leftContainer.setLayoutParams(savedLeftLayoutParams);
                }
            }
            leftContainer.addView(leftView);
            leftContainer.setVisibility(View.VISIBLE);
        } else {
            leftContainer.setVisibility(View.GONE);
        }

        if (control != null && control.isTitleBarMiddleVisible()) {
            middleContainer.addView(titleView);
            middleContainer.setVisibility(View.VISIBLE);
        } else {
            middleContainer.setVisibility(View.GONE);
        }

        // This width rule runs after the save and restore step and changes whichever params object
        // is now current, so it takes precedence: wrap content when the struct asks for it, else
        // title_bar_left_width. Once the saved params have been restored, this also changes the
        // saved object itself.
        ViewGroup.LayoutParams layoutParams = leftContainer.getLayoutParams();
        if (layoutParams != null) {
            if (control != null && control.isTitleBarLeftLayoutLayoutParamsWidthWRAPCONTENT()) {//参数为true,宽度为WRAP_CONTENT
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.title_bar_left_width);
            }
            leftContainer.setLayoutParams(layoutParams);
        }
        // rightView is non-null only when control is non-null, so control cannot be null here. In
        // the other branch the container ends visible, which keeps any default buttons added by
        // setRightView on screen.
        if (rightView != null && control.isTitleBarRightVisible()) {
            rightContainer.addView(rightView);
        } else {
            rightContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.VISIBLE);
        }
        // The right area wraps its content when isRightViewWrap is set, otherwise it takes the
        // fixed global_90 width.
        ViewGroup.LayoutParams rightLayoutParams = rightContainer.getLayoutParams();
        if (rightLayoutParams != null) {
            if (control != null && control.isRightViewWrap()) {
                rightLayoutParams.width = LayoutParams.WRAP_CONTENT;
            } else {
                rightLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.global_90);
            }
            rightContainer.setLayoutParams(rightLayoutParams);
        }

        // While either side area is configured (or there is no struct), the title area gets a
        // fixed width and is centered in the bar, independent of how wide the side areas are;
        // close mode widens it to global_160. Only when both sides are hidden does the middle fill
        // the whole bar.
        if (control == null || control.isTitleBarRightVisible() || control.isTitleBarLeftVisible()) {
            int widthId = R.dimen.title_bar_middle_width;
            //动态修改Middle控件的宽度
            if (control != null && control.isTitleBarLeftCloseVisible()) {
                widthId = R.dimen.global_160;
            }
            RelativeLayout.LayoutParams midParam = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(widthId), RelativeLayout.LayoutParams.MATCH_PARENT);
            midParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            middleContainer.setLayoutParams(midParam);
        } else {
            middleContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void foldChange(boolean isFold) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFold ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58850, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshView();// 顶栏可能在折叠或者展开时，有所变化
    }

    @Override
    public void addView(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 58849, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != child) {
            super.addView(child);
        }
    }

    public String getTitle() {
        // Returns null until createTitleView has built the shared title TextView; a
        // caller-supplied middle view is never consulted.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58866, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (titleView != null) {
            return titleView.getText().toString();
        } else {
            return null;
        }

    }

    public ImageView getmBackButton() {
        return backButton;
    }

    public LinearLayout getmHome() {
        return homeContainer;
    }

    public LinearLayout getmLeftContainer() {
        return leftContainer;
    }

    public LinearLayout getmMiddleContainer() {
        return middleContainer;
    }

    public LinearLayout getmRightContainer() {
        return rightContainer;
    }

    public TextView getmTitleView() {
        return titleView;
    }

    public void notifyNotVipTheme() {

    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyTitleTheme();
    }

    public void notifyVipTheme() {

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        leftContainer = this.findViewById(R.id.title_bar_left_container);
        homeContainer = this.findViewById(R.id.title_bar_left_container_home);
        middleContainer = this.findViewById(R.id.title_bar_middle_container);
        rightContainer = this.findViewById(R.id.title_bar_right_container);
    }

    /**
     * Re-reads titlebar_height through DimensHelper and applies it, so the bar height follows
     * configuration changes. The bar must already have layout params, for example from being
     * inflated into a parent.
     */
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.titlebar_height);
        this.setLayoutParams(params);
        this.requestLayout();
    }

    /**
     * After clearing, back clicks on the default back button fall through to executing the default
     * back action.
     */
    public void removeOnBackActionOnTopListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnBackActionOnTopListener(null);
    }

    /**
     * After clearing, the close button of the close-mode pair runs the default back action
     * instead.
     */
    public void removeOnCloseActionOnTopListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOnCloseActionOnTopListener(null);
    }

    public void removeRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != rightContainer) {
            rightContainer.removeAllViews();
        }
    }

    /**
     * Removes only the first TextView child found and keeps any icon ImageViews; the loop stops
     * right after the removal, so the shifted child indexes are never read.
     */
    public void removeRightTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rightContainer == null) return;
        int childCount = rightContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rightContainer.getChildAt(i);
            if (view instanceof TextView) {
                rightContainer.removeView(view);
                break;
            }
        }
    }

    /**
     * 设置顶栏背景大图
     */

    public void setBGBitmapRes(int resID) {
        if (PatchProxy.proxy(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, 58845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(resID);
    }

    /**
     * 设置顶栏背景颜色
     */

    public void setBGColorRes(int color) {
        // Takes a color int as passed to setBackgroundColor, not a resource id.
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 58846, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(color);
    }

    /**
     * 设置返回按钮在顶栏时的点击监听
     */
    public void setOnBackActionOnTopListener(onBackActionOnTopListener mOnBackActionOnTopListener) {
        // Read at click time by the default back listener and the close-mode back button, so no
        // rebuild is needed after changing it.
        this.onBackActionListener = mOnBackActionOnTopListener;
    }

    /**
     * 设置关闭按钮在顶栏时的点击监听
     */
    public void setOnCloseActionOnTopListener(OnCloseActionOnTopListener mOnCloseActionOnTopListener) {
        // Read at click time by the close-mode close button.
        this.onCloseActionListener = mOnCloseActionOnTopListener;
    }

    /**
     * Adds default right-side controls to rightContainer without clearing it. The struct must
     * supply at least two image resource entries, with -1 meaning none, and click listeners at
     * matching indexes; any image takes precedence over the text button. For example, images {-1,
     * someIcon} add only the second icon, at index 0. Icons are inserted in order ahead of
     * existing children, and the text button gets a 16dp end margin.
     */
    public void setRightView(TitleBarStruct titleBarStruct) {
        if (PatchProxy.proxy(new Object[]{titleBarStruct}, this, changeQuickRedirect, false, 58863, new Class[]{TitleBarStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] imageList = titleBarStruct.getRightImageViewRes();
        String textTitle = titleBarStruct.getRightTextView();
        View.OnClickListener[] imageListener = titleBarStruct.getRightImageViewClickListener();

        if (imageList[0] != -1 || imageList[1] != -1) {
            int iconIndex = 0;
            for (int i = 0; i < 2; i++) {
                if (imageList[i] != -1) {
                    ImageView iconImage = TitleBarViewUtil.instance.createIconImage(getContext(), imageList[i]);
                    if (null != iconImage) {
                        iconImage.setOnClickListener(imageListener[i]);
                        rightContainer.addView(iconImage, iconIndex);
                        iconIndex++;
                    }

                }
            }
        } else if (!TextUtils.isEmpty(textTitle)) {
            TextView iconText = TitleBarViewUtil.instance.createTextButton(getContext(), textTitle);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mLayoutParams.setMarginEnd(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_16));
            if (iconText != null) {
                iconText.setLayoutParams(mLayoutParams);
                iconText.setOnClickListener(titleBarStruct.getRightTextViewClickListener());
                rightContainer.addView(iconText);
            }
        }
    }

    public void setTitle(String title) {
        // Updates only the shared title TextView; with a custom middle view, or before any title
        // was built, it does nothing.
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 58865, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * 程序主界面外框的外框顶栏组装
     */
    public void setTitleBarStruct(TitleBarStruct control, String title) {
        // Same as the three-argument form with the home button turned off.
        if (PatchProxy.proxy(new Object[]{control, title}, this, changeQuickRedirect, false, 58847, new Class[]{TitleBarStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitleBarStruct(control, title, false);
    }

    /**
     * 程序主界面外框的外框顶栏组装
     */
    public void setTitleBarStruct(TitleBarStruct control, String title, boolean canHome) {
        // Always starts from an empty bar and re-adds the containers in the order left, home,
        // middle, right. A null struct gets the default back plus title; a struct carrying its own
        // bar view shows only that view; a struct marked invisible hides the bar and empties the
        // containers; otherwise layoutTitleBarContents fills them. Background and status bar are
        // painted first in every case, even when the bar ends up hidden.
        if (PatchProxy.proxy(new Object[]{control, title, new Byte(canHome ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58848, new Class[]{TitleBarStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();

        applyBackground(control);

        if (control == null) {
            addView(leftContainer);
            if (null != homeContainer) {
                addView(homeContainer);
            }

            addView(middleContainer);
            addView(rightContainer);
            setVisibility(View.VISIBLE);
            setDefaultTitle(title);
        } else {
            if (null != control.getmTitleBar()) {
                setVisibility(View.VISIBLE);
                addView(control.getmTitleBar());
            } else if (!control.isTitleBarVisible()) {
                setVisibility(View.GONE);
                leftContainer.removeAllViews();
                middleContainer.removeAllViews();
                rightContainer.removeAllViews();

            } else {
                addView(leftContainer);
                if (null != homeContainer) {
                    addView(homeContainer);
                }

                addView(middleContainer);
                addView(rightContainer);
                setVisibility(View.VISIBLE);
                layoutTitleBarContents(control, title, canHome);
            }
        }
    }

    /**
     * 没有顶栏配置时的默认顶栏
     */
    private void setDefaultTitle(String title) {
        // Builds the fallback layout used when no struct is given: the default back button and the
        // plain title, with the home and right containers left empty.
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 58851, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        leftContainer.removeAllViews();
        if (null != homeContainer) {
            homeContainer.removeAllViews();
        }

        middleContainer.removeAllViews();
        rightContainer.removeAllViews();
        if (title == null) {
            title = "";
        }
        View leftView = createLeftView(null);
        View titleView = createTitleView(null, title);
        leftContainer.addView(leftView);
        middleContainer.addView(titleView);
        leftContainer.setVisibility(View.VISIBLE);
        middleContainer.setVisibility(View.VISIBLE);

    }

    /**
     * 顶栏主题变换
     */
    private void applyTitleTheme() {
        // Reapplies the title color from the current skin and registers the textColor skin
        // attribute on the title view, so later skin switches recolor it too. Like getHomeView it
        // needs an Activity context, and it does nothing before the title view exists.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58860, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (null != titleView) {
            titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.titlebar_title_color));
            LayoutInflater.Factory titleFactory = ((Activity) getContext()).getLayoutInflater().getFactory();

            BaseThemeInflaterFactory titleFactory2 = null;
            if (titleFactory instanceof ThemeInflaterFactory) {
                titleFactory2 = (ThemeInflaterFactory) titleFactory;
            }
            if (titleFactory2 != null) {
                titleFactory2.addSkinAttr(getContext(), titleView, "textColor", R.color.titlebar_title_color);
            }
        }
    }
}
