/*
 * Holdings list page: it builds a title bar with a back icon and two right-hand icons that share a
 * screenshot of the page or flip a stored show/hide-amount preference. onFinishInflate finds the
 * list component and its account RecyclerView, which the helpers scan for the fund row and
 * unsynced-account rows. Coming to the foreground sets the skin background, may schedule a guide
 * and, at the next pre-draw, copies the window image and blurs it on a pool thread into
 * blurredBitmap. Going to the background cancels the guide and frees the bitmap and window cache;
 * removal releases the guide.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.util.FastBlur;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.view.ChiCangGuideView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChiCangListPage extends LinearLayout implements ComponentContainer, IComponentRemoveListener {
    /**
     * Alpha out of 255 used when painting the tint colour over the blurred capture, so 160 covers
     * about 63% (160 / 255).
     */
    public static final int VALUE_ALPHA = 160;
    /**
     * Found in onFinishInflate; told about show/hide-amount changes by toggleZcInfo.
     */
    private ChiCangListComponent listComponent;
    /**
     * Account rows of listComponent, scanned child by child, so only rows the RecyclerView
     * currently has attached are reached.
     */
    private RecyclerView accountList;
    /**
     * Latest blurred, tinted window capture; replaced on the UI thread, and recycled when replaced
     * or when the page goes to the background.
     */
    private Bitmap blurredBitmap;

    /**
     * Created on foreground only when the guide should be shown, so it may stay null; cancelled on
     * background and released on removal.
     */
    private ChiCangGuideView guideView;
    /**
     * Passed to the PatchProxy.proxy calls in this class's methods: when the proxy reports the
     * call as supported, the method returns at once, with the proxy's result where it has a return
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChiCangListPage(Context context) {
        super(context);
    }

    public ChiCangListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建一个只有返回的图片
     */
    public static View createChiCangBackView(Context context, int id1, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, id1, listener}, null, changeQuickRedirect, true, 96276, new Class[]{Context.class, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // An id1 of -1 means no icon: the caller gets null and no views are created.
        if (id1 == -1) {
            return null;
        }
        // Two nested layouts share one LayoutParams instance. The inner one carries the
        // background, the title_bar_img id and the click listener; the outer one is returned. A
        // listener that tests for title_bar_img therefore reacts to taps on the inner layout.
        LinearLayout allTitlebarLayout = new LinearLayout(context);
        LinearLayout titlebarContainerLayout = new LinearLayout(context);
        LayoutParams containerParams = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_left_all_width), context.getResources().getDimensionPixelSize(R.dimen.DP_44));
        allTitlebarLayout.setLayoutParams(containerParams);
        titlebarContainerLayout.setLayoutParams(containerParams);
        allTitlebarLayout.setGravity(Gravity.CENTER);
        // Square icon size, using the right-view width dimension for both sides.
        LayoutParams layoutParams1 = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width), context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width));
        ImageView imageView2 = new ImageView(context);
        allTitlebarLayout.setBackgroundResource(HxThemeManager.resolveDayKey(context, R.drawable.ui_drawable_title_bar_search));
        imageView2.setLayoutParams(layoutParams1);
        //为标题栏设置一个不重复的id
        allTitlebarLayout.setId(R.id.title_bar_img);
        imageView2.setImageDrawable(SkinManager.getInstance().getDrawable(id1));
        allTitlebarLayout.addView(imageView2);
        titlebarContainerLayout.addView(allTitlebarLayout);
        // With a null listener the icon is still built but does nothing when tapped.
        if (listener != null) {
            allTitlebarLayout.setOnClickListener(listener);
        }
        return titlebarContainerLayout;
    }

    /**
     * 创建两个图标的布局
     */
    public static View createChiCangTwoImgView(Context context, int id1, int id2, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, id1, id2, listener}, null, changeQuickRedirect, true, 96277, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Horizontal row of two equal cells, each centring one square icon; the cell ids
        // title_bar_right1 and title_bar_right2 let one shared listener tell the taps apart.
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_all_width), context.getResources().getDimensionPixelSize(R.dimen.DP_44));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Both cells share these params, so they always get the same width and height.
        LayoutParams childLayoutParams = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_width), context.getResources().getDimensionPixelSize(R.dimen.DP_44));

        LinearLayout innerLayout1 = new LinearLayout(context);
        innerLayout1.setLayoutParams(childLayoutParams);
        innerLayout1.setGravity(Gravity.CENTER);

        LinearLayout innerLayout2 = new LinearLayout(context);
        innerLayout2.setLayoutParams(childLayoutParams);
        innerLayout2.setGravity(Gravity.CENTER);

        LayoutParams imageLayoutParams = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width), context.getResources().getDimensionPixelSize(R.dimen.chicang_titlebar_right_view_width));

        ImageView imgView = new ImageView(context);
        innerLayout1.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        imgView.setLayoutParams(imageLayoutParams);
        //为标题栏设置一个不重复的id
        innerLayout1.setId(R.id.title_bar_right1);
        imgView.setImageDrawable(SkinManager.getInstance().getDrawable(id1));
        innerLayout1.addView(imgView);

        ImageView imgView2 = new ImageView(context);
        innerLayout2.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        imgView2.setLayoutParams(imageLayoutParams);
        //为第二个图标设置不重复的id
        innerLayout2.setId(R.id.title_bar_right2);
        imgView2.setImageDrawable(SkinManager.getInstance().getDrawable(id2));
        innerLayout2.addView(imgView2);

        // The same listener is set on both cells; it receives the cell layout, not the ImageView,
        // as its view argument.
        if (listener != null) {
            innerLayout1.setOnClickListener(listener);
            innerLayout2.setOnClickListener(listener);
        }

        linearLayout.addView(innerLayout1);
        linearLayout.addView(innerLayout2);
        return linearLayout;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96272, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // Builds a fresh struct and fresh views on every call, so the right icon reflects the
        // stored show/hide preference at that moment.
        TitleBarStruct barStruct = new TitleBarStruct();
        View rightView = createRightView();
        barStruct.setRightView(rightView);
        // 返回
        barStruct.setLeftView(createLeftView());
        return barStruct;
    }

    // 左侧返回
    private View createLeftView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96273, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return createChiCangBackView(getContext(), R.drawable.chicang_list_back_view, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96290, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener sits only on the inner layout with id title_bar_img, so this check
                // passes for every tap it receives.
                if (view.getId() == R.id.title_bar_img) {
                    goBack();
                }
            }
        });
    }

    private void goBack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96275, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQBackAction(1));
    }

    // 右侧分享和资产显隐
    private View createRightView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96274, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The preference defaults to true, so on first use amounts count as shown and the yincang
        // icon is displayed; toggleZcInfo later flips both the preference and the icon.
        boolean isShowZcInfo = SPUtils.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
        int showZcImg = isShowZcInfo ? R.drawable.chicang_zichan_yincang : R.drawable.chicang_zichan_zhangkai;
        return createChiCangTwoImgView(getContext(), R.drawable.capital_share_icon, showZcImg, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96291, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cell 1 shares a screenshot of the page; cell 2 flips amount visibility and is
                // passed on so its icon can be swapped.
                if (view.getId() == R.id.title_bar_right1) {
                    shareCapitalScreen();
                } else if (view.getId() == R.id.title_bar_right2) {
                    toggleZcInfo(view);
                }
            }
        });
    }

    /**
     * 分享资金的图片
     */
    private void shareCapitalScreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96279, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Context context = getContext();
        // 截图前隐藏未同步账户
        if (ChiCangSyncManagerUtil.getSyncedAccounts().size() > 0) {
            setNotSyncAccountViewVisibility(View.INVISIBLE);
        }
        // May already hide the fund row when its status is not 3; the result says whether it must
        // be made visible again after the capture.
        boolean isIfundStatusOK = checkIfundStatus();
        // Drops any earlier cache so getDrawingCache below renders the page as it is now, without
        // the rows just hidden.
        destroyDrawingCache();
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        // Captured before the hidden rows are restored, so the image leaves them out while the
        // screen shows them again right after.
        Bitmap bitmap = getDrawingCache();
        if (!isIfundStatusOK) {
            setIfundCapitialViewVisibility(View.VISIBLE);
        }
        if (ChiCangSyncManagerUtil.getSyncedAccounts().size() > 0) {
            setNotSyncAccountViewVisibility(View.VISIBLE);
        }
        // Only a usable bitmap is shared; a null or recycled capture skips the share dialog
        // without notice.
        if (bitmap != null && !bitmap.isRecycled()) {
            ShareManager shareManager = new ShareManager(context);
            ShareModel shareModel = new ShareModel();
            shareModel.source = 3;
            shareModel.title = getResources().getString(R.string.trade_capital_name);
            shareModel.bitmap = bitmap;
            shareModel.shareType = 4;
            shareManager.setShareModel(shareModel);
            shareManager.showDefaultShareDialog();
        }
    }

    private boolean checkIfundStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96284, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 基金账户状态不正常时，分享前先隐藏该账户的view
        ZCListIfundSlideView ifundSlideView = findIfundSlideView();
        // Any status other than 3 hides the fund row and returns false; a missing row or status 3
        // returns true and leaves visibility unchanged.
        if (ifundSlideView != null && ifundSlideView.getIfundAccountCurrentStatus() != 3) {
            ifundSlideView.setVisibility(View.INVISIBLE);
            return false;
        }
        return true;
    }

    /**
     * 查找基金账户的view
     */
    private ZCListIfundSlideView findIfundSlideView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96286, new Class[0], ZCListIfundSlideView.class);
        if (proxyResult.isSupported) {
            return (ZCListIfundSlideView) proxyResult.result;
        }
        if (accountList != null) {
            // Walks the attached children from last to first and returns the match with the
            // highest child index; a row scrolled out of the RecyclerView is not seen, so null may
            // also mean it is off screen.
            for (int i = accountList.getChildCount() - 1; i >= 0; i--) {
                View child = accountList.getChildAt(i);
                if (child instanceof ZCListIfundSlideView) {
                    return (ZCListIfundSlideView) child;
                }
            }
        }
        return null;
    }

    /**
     * 设置基金账户资金view的可见性
     */
    private void setIfundCapitialViewVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 96285, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Looks the row up again instead of keeping it from checkIfundStatus; if no row is found,
        // nothing changes.
        ZCListIfundSlideView ifundView = findIfundSlideView();
        if (ifundView != null) {
            ifundView.setVisibility(visibility);
        }
    }

    /**
     * 隐藏和显示所有的未同步账户的View
     */
    private void setNotSyncAccountViewVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 96280, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (accountList != null) {
            // Applies to every attached unsynced-account row; rows not currently attached keep
            // their visibility.
            for (int i = accountList.getChildCount() - 1; i >= 0; i--) {
                View child = accountList.getChildAt(i);
                if (child instanceof ZCListNotSyncAccountItemView) {
                    child.setVisibility(visibility);
                }
            }
        }
    }

    private void toggleZcInfo(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96278, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the negation of the stored flag (default true), so each tap flips it: stored true
        // becomes false and the component is told to hide amounts.
        boolean isShowZcInfo = SPUtils.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
        SPUtils.putBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", !isShowZcInfo);
        if (listComponent != null) {
            listComponent.notifyShowOrHideZCInfoChanged(!isShowZcInfo);
        }
        // The icon follows the new state: with stored true the amounts are now hidden, so zhangkai
        // is shown; with stored false they are now shown, so yincang is shown, matching
        // createRightView.
        int showZcImg = isShowZcInfo ? R.drawable.chicang_zichan_zhangkai : R.drawable.chicang_zichan_yincang;

        // v is the second cell from createChiCangTwoImgView, whose only child is the ImageView.
        LinearLayout linearLayout = (LinearLayout) v;
        if (linearLayout.getChildAt(0) != null) {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            SkinManager.getInstance().setImageResource(imageView, showZcImg);
        }

        // cbas统计
        TradeCBASUtil.sendFunctionPointCbas(isShowZcInfo ? "hidezcdetail" : "showzcdetail");
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        // Back presses are not consumed here; goBack is reached only from the title bar icon.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }


    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The layout must hold a ChiCangListComponent with id chicang_zichan_list that contains
        // the RecyclerView chicang_account_list; every later row lookup goes through accountList.
        listComponent = (ChiCangListComponent) findViewById(R.id.chicang_zichan_list);
        accountList = (RecyclerView) listComponent.findViewById(R.id.chicang_account_list);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The colour is read from the skin on each foreground call, so a theme change made while
        // away is picked up.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        // 需要时弹出认知引导页
        if (ChiCangSyncManagerUtil.shouldShowYindaoTip(2)) {
            // A new guide view is created on each qualifying foreground call, replacing the
            // reference to any earlier one.
            guideView = new ChiCangGuideView(this, 2);
            guideView.scheduleShow();
        }
        // Only a fund row already attached to the list is initialised; if none is attached,
        // nothing is loaded here.
        ZCListIfundSlideView ifundView = findIfundSlideView();
        if (ifundView != null) {
            /**
             * 进入持仓页面初始化数据
             */
            ifundView.initData();
        }
        // On API level 10 and below the window capture is skipped; onComponentContainerBackground
        // uses the matching check before clearing the cache.
        if (Build.VERSION.SDK_INT <= 10) {
            return;
        }
        // The capture waits for the next pre-draw so the window has been laid out; the listener
        // removes itself first, so each foreground call captures once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96294, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                getViewTreeObserver().removeOnPreDrawListener(this);
                captureBackground();
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    private void captureBackground() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96281, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        View decorView = TradeProxy.getDecorView(TradeProxy.getCurrentActivity());
        // Nothing is captured when the decor view is null.
        if (decorView != null) {
            // Clears the old cache and sets low quality before enabling it, so getDrawingCache
            // renders a fresh, cheaper image of the whole window.
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
            decorView.setDrawingCacheEnabled(true);
            final Bitmap drawingCache = decorView.getDrawingCache();
            // Copied because the drawing cache stays owned by the decor view and is freed by
            // clearCapturedView; the blur then works on the copy off the main thread.
            final Bitmap cache = drawingCache != null ? drawingCache.copy(drawingCache.getConfig(), true) : null;
            if (cache != null) {
                HexinThreadPool.getExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96292, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        applyBlurBackground(cache);
                    }
                });
            }
        }
    }

    private void applyBlurBackground(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 96283, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Radius-10 blur of the copy; the result is painted on directly, so it must be mutable for
        // the Canvas below.
        final Bitmap blurred = FastBlur.blur(bmp, 10, true);
        // Same-size overlay filled with ggqq_yindao_bg_color, then drawn over the blurred image at
        // VALUE_ALPHA, tinting it with about 63% of that colour.
        Bitmap temp = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred
                .getConfig());
        temp.eraseColor(getResources().getColor(R.color.ggqq_yindao_bg_color));
        temp.setHasAlpha(true);
        Canvas tempCanvas = new Canvas(blurred);
        Paint p = new Paint();
        p.setAlpha(VALUE_ALPHA);
        p.setFlags(Paint.FILTER_BITMAP_FLAG);
        tempCanvas.drawBitmap(temp, 0, 0, p);

        // The swap is posted to the view's thread, so the field is not written from the pool
        // thread; the previous bitmap is recycled before being replaced.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96293, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (blurredBitmap != null) {
                    blurredBitmap.recycle();
                    blurredBitmap = null;
                }
                blurredBitmap = blurred;
            }
        });
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the guide scheduled in onComponentContainerForeground, if one was created.
        if (guideView != null) {
            guideView.cancelPending();
        }
        // Frees the capture on leaving; a blur still running posts its result later and sets the
        // field again.
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        // Same API-level check as the capture, so the cache is cleared only where it may have been
        // enabled.
        if (Build.VERSION.SDK_INT > 10) {
            clearCapturedView();
        }
    }

    private void clearCapturedView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View decorView = TradeProxy.getDecorView(TradeProxy.getCurrentActivity());
        if (decorView != null) {
            // Undoes captureBackground: frees the cache, restores auto quality and turns caching
            // off on the decor view.
            decorView.destroyDrawingCache();
            decorView.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO);
            decorView.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Last cleanup of the guide; the blurred bitmap is handled by
        // onComponentContainerBackground.
        if (guideView != null) {
            guideView.release();
        }
    }
}
